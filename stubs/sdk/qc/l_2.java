// Stand-in for Google Sign-In's internal logger (play-services-auth is not served here).
package qc;

public class l_2 {
    public static final l_2 a = new l_2();
}

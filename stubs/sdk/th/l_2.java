// Stand-in for Firebase Messaging's broadcast processor; not served here. Only its static lock object is read here.
package th;

public final class l_2 {
    public static final Object b = new Object();
}

// Stand-in for the Cardinal SDK's action-code numbering (minified, not served here): the code
// itself.
package u;

public class f_2 {
    public static int d(int actionCode) {
        return actionCode;
    }
}

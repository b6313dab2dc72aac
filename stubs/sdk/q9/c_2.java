// Stand-in for the Cardinal SDK's validation answer (minified, not served here): a is the action
// code (0 ERROR, 1 SUCCESS, 2 NOACTION, 3 FAILURE, 4 CANCEL, 5 TIMEOUT), b the error description.
package q9;

import java.io.Serializable;

public class c_2 implements Serializable {
    public int a;
    public String b;
}

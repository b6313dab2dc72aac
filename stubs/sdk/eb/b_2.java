// Stand-in for the Facebook SDK's on-device model (not served here)
package eb;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    /** Weight names of the file mapped to the names the model uses. */
    public static Map<String, String> n = new HashMap<>();

    public final Map<String, a_2> weights;

    public b_2(Map<String, a_2> weights) {
        this.weights = weights;
    }
}

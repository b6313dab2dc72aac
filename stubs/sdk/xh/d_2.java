// Stand-in for Firebase Remote Config's config container (not served here)
package xh;

import org.json.JSONArray;

public class d_2 {
    /** The A/B testing experiments of the config. */
    public JSONArray d = new JSONArray();
}

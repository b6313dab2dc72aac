// Stand-in for the Facebook SDK's suggested-events feature extractor (not rebuilt here): no features.
package hb;

import org.json.JSONObject;

public final class a_2 {
    public static float[] e(JSONObject viewTree, String appName) {
        return null;
    }

    public static String g(String buttonText, String activityName, String appName) {
        return "";
    }
}

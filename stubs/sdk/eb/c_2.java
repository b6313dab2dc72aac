// Stand-in for the Facebook SDK's model manager (not served here)
package eb;

public final class c_2 {
    /** One model task: its use case, asset URI and version. */
    public static class b_2 {
        public String a;
        public String c;
        public String d;
    }

    /** The model tasks; only the app-event prediction is named here. */
    public enum a_2 {
        MTML_APP_EVENT_PREDICTION
    }

    /** predict: no model is downloaded here, so there is no prediction. */
    public static String[] f(a_2 task, float[][] denses, String[] texts) {
        return null;
    }
}

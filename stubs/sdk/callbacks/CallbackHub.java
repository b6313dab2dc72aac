// Stand-in for an unidentified library's callback registry (not served here): the callback type app/activity/DualCallbackListener implements.
package callbacks;

public final class CallbackHub {
    public interface Callback {
    }
}

// Stand-in for the Braze SDK's in-app message view wrapper (marketing is not rebuilt here)
package inappmessage;

import android.view.View;

import com.braze.models.inappmessage.IInAppMessage;

public class MessageViewWrapper {
    public interface LifecycleListener {
        void onClicked(Object closer, View messageView, IInAppMessage message);
    }

    public IInAppMessage inAppMessage;
    public LifecycleListener lifecycleListener;
    public Object closer;
    public View messageView;
}

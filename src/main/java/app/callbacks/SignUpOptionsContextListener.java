/*
 * Injects the owning activity the first time it gets a context. The flag is set before injecting,
 * so later context callbacks skip it. The component must implement SignUpOptionsInjector, and the
 * owner must be a SignUpOptionsActivity.
 */
package app.callbacks;

import android.content.Context;

import com.app.tgtg.activities.access.SignUpOptionsActivity;

public class SignUpOptionsContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final HiltComponentActivity owner;

    public SignUpOptionsContextListener(HiltComponentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onContextAvailable(Context context) {
        HiltComponentActivity owner = this.owner;
        if (!owner.injected) {
            owner.injected = true;
            ((SignUpOptionsInjector) owner.generatedComponent()).inject((SignUpOptionsActivity) owner);
        }
    }
}

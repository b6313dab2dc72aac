/*
 * Injects the activity through its generated component the first time a context becomes available.
 */
package app.payment.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity;

public class PaymentDetailInjectionListener implements OnContextAvailableListener {
    public final InjectableActivity activity;

    public PaymentDetailInjectionListener(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            // The flag is set before inject, so a second context callback does nothing. The
            // activity must be a PaymentDetailActivity, or the cast throws ClassCastException.
            activity.injected = true;
            ((PaymentDetailInjector) activity.generatedComponent()).inject((PaymentDetailActivity) activity);
        }
    }
}

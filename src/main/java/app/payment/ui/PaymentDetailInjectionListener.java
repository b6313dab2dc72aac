package app.payment.ui;

import android.content.Context;

import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity;

/**
 * Injects the activity once its context is available. The injected flag keeps later callbacks from
 * injecting again.
 */
public class PaymentDetailInjectionListener implements d.b_2 {
    public final InjectableActivity activity;

    public PaymentDetailInjectionListener(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Context context) {
        if (!activity.injected) {
            activity.injected = true;
            ((PaymentDetailInjector) activity.i()).inject((PaymentDetailActivity) activity);
        }
    }
}

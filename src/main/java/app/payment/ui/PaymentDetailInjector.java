/*
 * Declares the injection entry point for PaymentDetailActivity.
 */
package app.payment.ui;

import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity;

public interface PaymentDetailInjector {
    public void inject(PaymentDetailActivity paymentMethodActivity);
}

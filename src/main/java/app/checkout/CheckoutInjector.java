package app.checkout;

import com.app.tgtg.activities.postpurchase.success.impact.PostPurchaseImpactActivity;

/**
 * Injection hook on the generated component: the Hilt base of PostPurchaseImpactActivity casts its component to this
 * and calls it once per instance.
 */
public interface CheckoutInjector {
    void injectPostPurchaseImpactActivity(PostPurchaseImpactActivity postPurchaseImpactActivity);
}

package app.postpurchase.share;

import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity;

/**
 * Injection hook on the generated component: the Hilt base of PurchaseSuccessActivity casts its component to this
 * and calls it once per instance.
 */
public interface ShareInjector {
    void injectPurchaseSuccessActivity(PurchaseSuccessActivity purchaseSuccessActivity);
}

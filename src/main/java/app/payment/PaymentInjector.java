package app.payment;

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock.UnlockHiddenStoreActivity;

/**
 * Injection hook on the generated component: the Hilt base of UnlockHiddenStoreActivity casts its component to this
 * and calls it once per instance.
 */
public interface PaymentInjector {
    void injectUnlockHiddenStoreActivity(UnlockHiddenStoreActivity unlockHiddenStoreActivity);
}

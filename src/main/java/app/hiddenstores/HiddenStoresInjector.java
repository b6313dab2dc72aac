package app.hiddenstores;

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresActivity;

/**
 * Injection hook on the generated component: the Hilt base of HiddenStoresActivity casts its component to this
 * and calls it once per instance.
 */
public interface HiddenStoresInjector {
    void injectHiddenStoresActivity(HiddenStoresActivity hiddenStoresActivity);
}

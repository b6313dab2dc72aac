package alviza;

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaActivity;

/**
 * Injection hook on the generated component: the Hilt base of AlviZaActivity casts its component to this
 * and calls it once per instance.
 */
public interface PrivacyInjector {
    void injectAlviZaActivity(AlviZaActivity alviZaActivity);
}

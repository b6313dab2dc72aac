/*
 * Copies each checked or unchecked change of the box it listens to into the consent view's consent
 * flag, with no other effect.
 */
package app.callbacks;

import android.widget.CompoundButton;

import com.app.tgtg.activities.access.TermsConsentView;

public final class TermsConsentCheckListenerAlt implements CompoundButton.OnCheckedChangeListener {
    public final TermsConsentView consentView;

    public TermsConsentCheckListenerAlt(TermsConsentView consentView) {
        this.consentView = consentView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        consentView.setConsentChecked(isChecked);
    }
}

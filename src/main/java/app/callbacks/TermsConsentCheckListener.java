/*
 * Forwards each change of a check box's state to the consent view, so the view's consent flag
 * follows the box this listener is attached to.
 */
package app.callbacks;

import android.widget.CompoundButton;

import com.app.tgtg.activities.access.TermsConsentView;

public final class TermsConsentCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final TermsConsentView consentView;

    public TermsConsentCheckListener(TermsConsentView consentView) {
        this.consentView = consentView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        consentView.setConsentChecked(isChecked);
    }
}

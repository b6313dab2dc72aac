/*
 * Ties the sign-up button to a check box: checking enables the button and unchecking disables it,
 * so sign-up can only be pressed while the box is checked.
 */
package app.callbacks;

import android.widget.Button;
import android.widget.CompoundButton;

import com.app.tgtg.R;
import com.app.tgtg.activities.access.EmailAccessActivity;

public final class SignupButtonToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final EmailAccessActivity activity;

    public SignupButtonToggleListener(EmailAccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        ((Button) activity.findCachedViewById(R.id.btnSignup)).setEnabled(isChecked);
    }
}

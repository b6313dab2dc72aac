/*
 * Turns the keyboard's done action on the code field into a verification request: it shows the
 * loading view, then hands the field's text to the activity's view model.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.app.tgtg.R;
import com.app.tgtg.activities.access.EmailCodeAccessActivity;
import com.app.tgtg.customview.TGTGLoadingView;
import com.google.android.material.textfield.TextInputEditText;

public final class EmailCodeSubmitListener implements TextView.OnEditorActionListener {
    public final EmailCodeAccessActivity activity;
    public final TextInputEditText input;

    public EmailCodeSubmitListener(EmailCodeAccessActivity activity, TextInputEditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = false;
        // 6 is the IME "done" action
        if (actionId == 6) {
            ((TGTGLoadingView) activity.findCachedViewById(R.id.loading)).setVisibility(View.VISIBLE);
            // String.valueOf turns a null text into the literal "null" rather than failing, so
            // verifyCode always receives a string.
            activity.getViewModel().verifyCode(String.valueOf(input.getText()));
            handled = true;
        }
        // Returning true consumes the done action; any other action returns false and keeps its
        // default handling.
        return handled;
    }
}

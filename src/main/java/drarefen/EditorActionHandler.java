/*
 * Turns a release of the Enter key or the IME done action into a confirm step, with the mode
 * choosing the owner's type.
 */
package drarefen;

import android.view.KeyEvent;
import android.widget.TextView;

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity;

/**
 * Handles the IME "done" action: mode 0 is for the phone prompt, any other mode for
 * {@link EditDataActivity}.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int mode;
    public final Object owner;

    public EditorActionHandler(Object obj, int i) {
        this.mode = i;
        this.owner = obj;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (this.mode) {
            case 0:
                DrareFenView drareFenView = (DrareFenView) this.owner;
                // Key code 66 is KEYCODE_ENTER and action 1 is ACTION_UP, so Enter fires once, on
                // release. Action id 6 is IME_ACTION_DONE, for which the event may be null.
                if ((keyEvent != null && keyEvent.getAction() == 1 && keyEvent.getKeyCode() == 66) || i == 6) {
                    drareFenView.binding.confirmButton.performClick();
                }
                // Returning true consumes the event even when it matched neither case.
                return true;
            default:
                EditDataActivity editDataActivity = (EditDataActivity) this.owner;
                if ((keyEvent != null && keyEvent.getAction() == 1 && keyEvent.getKeyCode() == 66) || i == 6) {
                    editDataActivity.onDoneAction();
                }
                return true;
        }
    }
}

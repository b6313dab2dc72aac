/*
 * Moves focus from the prefix field to the number field when the user presses Enter or the IME
 * next action.
 */
package drarefen;

import android.view.KeyEvent;
import android.widget.TextView;

public final class PrefixEditorActionListener implements TextView.OnEditorActionListener {
    public final DrareFenView owner;

    public PrefixEditorActionListener(DrareFenView drareFenView) {
        this.owner = drareFenView;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        DrareFenView drareFenView = this.owner;
        // Action id 5 is IME_ACTION_NEXT; true is returned in every case, so the event is always
        // consumed.
        if ((keyEvent != null && keyEvent.getAction() == 1 && keyEvent.getKeyCode() == 66) || i == 5) {
            drareFenView.binding.phoneNumberInput.requestFocus();
        }
        return true;
    }
}

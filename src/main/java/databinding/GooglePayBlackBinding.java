package databinding;

import android.widget.RelativeLayout;

/** The black Google Pay button of the checkout sheet. */
public final class GooglePayBlackBinding {
    public final RelativeLayout root;

    public GooglePayBlackBinding(RelativeLayout root) {
        this.root = root;
    }
}

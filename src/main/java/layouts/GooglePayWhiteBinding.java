package layouts;

import android.widget.RelativeLayout;

/** The white Google Pay button of the checkout sheet. */
public final class GooglePayWhiteBinding {
    public final RelativeLayout root;

    public GooglePayWhiteBinding(RelativeLayout root) {
        this.root = root;
    }
}

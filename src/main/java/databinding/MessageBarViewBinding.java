/*
 * Holds message_bar_view's views as the caller passes them in; nothing is looked up or checked, so
 * each field is only as good as its argument.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Views of layout message_bar_view. */
public final class MessageBarViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView icon;
    public final TextView label;
    public final ConstraintLayout messageBar;

    /**
     * rootView and messageBar are separate parameters and may hold the same layout.
     */
    public MessageBarViewBinding(ConstraintLayout rootView, ImageView icon, TextView label, ConstraintLayout messageBar) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
        this.messageBar = messageBar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}

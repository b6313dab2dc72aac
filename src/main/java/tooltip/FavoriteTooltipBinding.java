/*
 * Holds the views of one inflated tooltip layout as fields so callers need not look them up; the
 * root is kept private and is read only through getRoot.
 */
package tooltip;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Views of the favourite tooltip of the item screen. */
public final class FavoriteTooltipBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout main;
    public final View toolTip;
    public final View triangle;

    public FavoriteTooltipBinding(ConstraintLayout rootView, ConstraintLayout main, View toolTip, View triangle) {
        this.rootView = rootView;
        this.main = main;
        this.toolTip = toolTip;
        this.triangle = triangle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}

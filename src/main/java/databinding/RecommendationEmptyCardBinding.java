/*
 * Holds views of the recommendation_empty_card layout that the caller has already looked up and
 * passed to the public constructor; it does no lookups itself. The getters return the same views
 * under other names: title, the edit button, tvNoResults as the body text and
 * tvNoResultsDescription as the description.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Views of layout recommendation_empty_card. */
public final class RecommendationEmptyCardBinding {
    private final ConstraintLayout rootView;
    public final Button btnEdit;
    public final ImageView icDonut;
    public final TextView title;
    public final TextView tvNoResults;
    public final TextView tvNoResultsDescription;

    /**
     * Arguments are stored as given, without checks, so the caller must pass them in this order:
     * root, edit button, icon, title, no-results text, description.
     */
    public RecommendationEmptyCardBinding(ConstraintLayout rootView, Button btnEdit, ImageView icDonut, TextView title,
            TextView tvNoResults, TextView tvNoResultsDescription) {
        this.rootView = rootView;
        this.btnEdit = btnEdit;
        this.icDonut = icDonut;
        this.title = title;
        this.tvNoResults = tvNoResults;
        this.tvNoResultsDescription = tvNoResultsDescription;
    }

    /** The names the Discover row reads these views by. */
    public TextView getCardTitleTextView() { return title; }

    public Button getEditCategoriesButton() { return btnEdit; }

    /**
     * The body is tvNoResults; tvNoResultsDescription is returned only by
     * getNoCategoriesDescriptionTextView.
     */
    public TextView getEmptyStateBodyTextView() { return tvNoResults; }

    public TextView getNoCategoriesDescriptionTextView() { return tvNoResultsDescription; }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}

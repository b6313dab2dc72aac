/*
 * Inflates the favourites tab layout and looks up its views once by id, keeping them as final
 * fields. inflate creates the view tree, optionally adds it to the parent, and passes it to the
 * private constructor. The constructor finds each view and builds the nested EmptyState from the
 * same root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tgtg.R;
import com.app.tgtg.customview.GenericErrorView;

/** Views of layout favorite_list, the favourites tab. */
public final class FavoriteListBinding {
    private final View rootView;
    public final View contentView;
    public final TextView titleText;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final View loadingIndicator;
    public final GenericErrorView stateView;
    public final EmptyState emptyState;

    /** The empty-favourites block of the layout. */
    public static final class EmptyState {
        public final View emptyContainer;
        public final LottieAnimationView animation;
        public final Button gotoDiscoverBtn;
        public final TextView emptyHint;

        /**
         * The lookup starts at the whole layout root, so these ids must be unique within that
         * layout. findViewById returns null for an id that is not present.
         */
        EmptyState(View rootView) {
            this.emptyContainer = rootView.findViewById(R.id.emptyContainer);
            this.animation = rootView.findViewById(R.id.animation);
            this.gotoDiscoverBtn = rootView.findViewById(R.id.gotoDiscoverBtn);
            this.emptyHint = rootView.findViewById(R.id.emptyHint);
        }
    }

    /**
     * Private, so instances come only from inflate.
     */
    private FavoriteListBinding(View rootView) {
        this.rootView = rootView;
        this.contentView = rootView.findViewById(R.id.contentView);
        this.titleText = rootView.findViewById(R.id.titleText);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        this.loadingIndicator = rootView.findViewById(R.id.loadingIndicator);
        this.stateView = rootView.findViewById(R.id.stateView);
        this.emptyState = new EmptyState(rootView);
    }

    public View getRoot() {
        return rootView;
    }

    public static FavoriteListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the new root view itself is returned. Here parent only
        // supplies layout params.
        View view = inflater.inflate(R.layout.favorite_list, parent, false);
        // When attaching, parent must be non-null, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return new FavoriteListBinding(view);
    }
}

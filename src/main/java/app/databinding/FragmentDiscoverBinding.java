/*
 * Holds the Discover screen's views as public final fields, set once by the constructor; nothing
 * here looks any view up. The two banners arrive as bindings of their own, so their inner views
 * are reached through panicMessageView and verifyEmail.
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tgtg.customview.GenericErrorView;
import com.app.tgtg.customview.MessageBarView;
import com.app.tgtg.customview.TGTGLoadingView;

/** Views of the discover screen (discover_view), found by DiscoverFragment. */
public final class FragmentDiscoverBinding {
    public final ConstraintLayout root;
    public final RecyclerView bucketListRecyclerView;
    public final MessageBarView discoverMessageBar;
    public final GenericErrorView errorView;
    public final TGTGLoadingView loadingProgressBar;
    public final HeaderBinding panicMessageView;
    public final FooterBinding verifyEmail;

    /**
     * Stores each argument exactly as given, with no null checks, so a null passed in stays null
     * in its field.
     */
    public FragmentDiscoverBinding(ConstraintLayout root, RecyclerView bucketListRecyclerView,
                                   MessageBarView discoverMessageBar, GenericErrorView errorView,
                                   TGTGLoadingView loadingProgressBar, HeaderBinding panicMessageView,
                                   FooterBinding verifyEmail) {
        this.root = root;
        this.bucketListRecyclerView = bucketListRecyclerView;
        this.discoverMessageBar = discoverMessageBar;
        this.errorView = errorView;
        this.loadingProgressBar = loadingProgressBar;
        this.panicMessageView = panicMessageView;
        this.verifyEmail = verifyEmail;
    }
}

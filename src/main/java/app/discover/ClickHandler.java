/*
 * Click listener that picks its behaviour from an integer type and two untyped captured objects.
 * Type 0 opens the blog in an in-app web view when the device is online, and otherwise shows a
 * connection error on the fragment. Every other type forwards the click to the captured card view.
 */
package app.discover;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.app.tgtg.R;
import com.appboy.models.cards.CaptionedImageCard;
import com.appboy.ui.widget.CaptionedImageCardView;

import analytics.Analytics;
import analytics.EventAction;

import kotlin.jvm.internal.Intrinsics;

import helpers.AppUtils;

import webview.WebViewNavigator;

public final class ClickHandler implements View.OnClickListener {

    public final int type;

    /**
     * Cast per branch: a MoreStuffFragment for type 0, a CaptionedImageCardView otherwise.
     */
    public final Object first;

    /**
     * The blog URL for type 0, a CaptionedImageCard otherwise.
     */
    public final Object second;

    public ClickHandler(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                MoreStuffFragment fragment = (MoreStuffFragment) this.first;
                String blogUrl = (String) this.second;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                // Connectivity is checked before the screen is logged, so the blog screen is
                // logged only when the web view actually opens.
                if (AppUtils.hasInternetConnection(context)) {
                    Analytics.instance.logScreen(EventAction.SCREEN_BLOG);
                    FragmentActivity activity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                    WebViewNavigator.openWebView(activity, "blog", blogUrl, R.string.webview_blog_title);
                } else {
                    fragment.showErrorMessage(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later);
                }
                return;
            }
            default:
                // Every type other than 0 lands here, so both captured objects must match these
                // card classes.
                CaptionedImageCardView.b((CaptionedImageCardView) this.first, (CaptionedImageCard) this.second, view);
                return;
        }
    }
}

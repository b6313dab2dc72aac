/*
 * Shows the overlay's alert banner and replays its entrance: the banner is made visible, loading
 * is shown when either flag is set, any running banner animation is cleared, and the banner slides
 * and fades to rest over 400 ms. For a user whose voucher tooltip flag is still false, the tooltip
 * box and triangle slide with it and the popup background fades with it. The flag is read twice
 * from AppSettings2.settings and then set to true, so both reads see the value from before this
 * run.
 */
package app.main;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.tgtg.R;
import com.app.tgtg.customview.AlertBanner;
import com.app.tgtg.customview.BottomFadingScrollView;

import java.util.ArrayList;

import settings.AppSettings2;
import session.UserSession;

public final class ShowBannerRunnable
implements Runnable {
    public final MainOverlayView f$0;
    public final boolean f$1;
    public final boolean f$2;

    public ShowBannerRunnable(MainOverlayView mainOverlayView, boolean first, boolean second) {
        this.f$0 = mainOverlayView;
        this.f$1 = first;
        this.f$2 = second;
    }

    @Override
    public final void run() {
        MainOverlayView mainOverlayView = this.f$0;
        boolean first = this.f$1;
        boolean second = this.f$2;
        Intrinsics.checkNotNullParameter(mainOverlayView, "this$0");
        ((AlertBanner)mainOverlayView.findViewCached(R.id.alertBanner)).setVisibility(View.VISIBLE);
        // Loading is requested when either constructor flag is true.
        if (first || second) {
            mainOverlayView.showLoading();
        }
        ((AlertBanner)mainOverlayView.findViewCached(R.id.alertBanner)).clearAnimation();
        // The voucher tooltip joins the banner animations until the user has seen it.
        View[] slidingViews = new View[1];
        AlertBanner banner = (AlertBanner)mainOverlayView.findViewCached(R.id.alertBanner);
        Intrinsics.checkNotNullExpressionValue(banner, "alertBanner");
        slidingViews[0] = banner;
        ArrayList slidingList = CollectionsKt.arrayListOf(slidingViews);
        String userId = UserSession.instance.getUser().getUserId();
        SharedPreferences settings = AppSettings2.settings;
        // If the settings store was never assigned, this throws
        // UninitializedPropertyAccessException, so nothing below runs against a null store.
        if (settings == null) {
            Intrinsics.throwUninitializedPropertyAccessException("usersettings");
            throw null;
        }
        // The key is the user id plus the suffix, so user id "7" checks
        // "7_voucherToolTipHasBeenSeen"; a missing key means unseen.
        if (!settings.getBoolean(Intrinsics.stringPlus(userId, "_voucherToolTipHasBeenSeen"), false)) {
            slidingList.add((BottomFadingScrollView)mainOverlayView.findViewCached(R.id.svPopupBox));
            slidingList.add((ImageView)mainOverlayView.findViewCached(R.id.ivTriangle));
        }
        for (View view : (ArrayList<View>)slidingList) {
            // Each listed view returns to translationY 0 over 400 ms at constant speed.
            view.animate().translationY(0.0f).setInterpolator(new LinearInterpolator()).setDuration(400L).start();
        }
        View[] fadingViews = new View[1];
        AlertBanner banner2 = (AlertBanner)mainOverlayView.findViewCached(R.id.alertBanner);
        Intrinsics.checkNotNullExpressionValue(banner2, "alertBanner");
        fadingViews[0] = banner2;
        ArrayList fadingList = CollectionsKt.arrayListOf(fadingViews);
        String userId2 = UserSession.instance.getUser().getUserId();
        SharedPreferences settings2 = AppSettings2.settings;
        if (settings2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("usersettings");
            throw null;
        }
        // Only the popup background joins the fade; the box and triangle slide without fading
        // here.
        if (!settings2.getBoolean(Intrinsics.stringPlus(userId2, "_voucherToolTipHasBeenSeen"), false)) {
            fadingList.add((ConstraintLayout)mainOverlayView.findViewCached(R.id.clPopupBackground));
        }
        for (View view : (ArrayList<View>)fadingList) {
            view.animate().alpha(1.0f).setInterpolator(new LinearInterpolator()).setDuration(400L).start();
        }
        String userId3 = UserSession.instance.getUser().getUserId();
        SharedPreferences settings3 = AppSettings2.settings;
        if (settings3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("usersettings");
            throw null;
        }
        // Plain concatenation builds the same key the reads used, so after this the tooltip is
        // skipped for this user.
        settings3.edit().putBoolean(userId3 + "_voucherToolTipHasBeenSeen", true).apply();
    }
}

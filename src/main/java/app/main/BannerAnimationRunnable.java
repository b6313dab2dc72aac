/*
 * Runs one of two overlay actions picked by switching_field: a nonzero value hides the debug view,
 * and zero replays the alert banner's entrance. The entrance clears any running banner animation,
 * slides and fades the banner to rest over 400 ms, and hides the bottom text, bottom icon and top
 * icon. For a user whose voucher tooltip flag is still false, it also animates the tooltip box,
 * triangle and background and makes them visible. The per-user flag in AppSettings2.settings is
 * read three times and set to true only at the end, so every read in one run sees the old value.
 */
package app.main;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.tgtg.R;
import com.app.tgtg.customview.AlertBanner;
import com.app.tgtg.customview.BottomFadingScrollView;

import java.util.ArrayList;

import settings.AppSettings2;
import session.UserSession;

public final class BannerAnimationRunnable
implements Runnable {
    /**
     * Zero selects the banner entrance; every other value selects hiding the debug view.
     */
    public final int switching_field;
    public final MainOverlayView f$0;

    public BannerAnimationRunnable(MainOverlayView mainOverlayView, int index) {
        this.switching_field = index;
        this.f$0 = mainOverlayView;
    }

    @Override
    public final void run() {
        if (this.switching_field != 0) {
            MainOverlayView mainOverlayView = this.f$0;
            // Throws at once if the overlay reference is null, before any view is touched.
            Intrinsics.checkNotNullParameter(mainOverlayView, "this$0");
            mainOverlayView.setDebugVisible(false);
            return;
        }
        MainOverlayView mainOverlayView = this.f$0;
        Intrinsics.checkNotNullParameter(mainOverlayView, "this$0");
        ((AlertBanner)mainOverlayView.findViewCached(R.id.alertBanner)).clearAnimation();
        // The voucher tooltip joins the banner animations until the user has seen it.
        View[] slidingViews = new View[1];
        AlertBanner banner = (AlertBanner)mainOverlayView.findViewCached(R.id.alertBanner);
        Intrinsics.checkNotNullExpressionValue(banner, "alertBanner");
        slidingViews[0] = banner;
        ArrayList slidingList = CollectionsKt.arrayListOf(slidingViews);
        // The flag key is the user id followed by the suffix, so user id "42" reads
        // "42_voucherToolTipHasBeenSeen"; a missing key counts as unseen.
        String userId = UserSession.instance.getUser().getUserId();
        SharedPreferences settings = AppSettings2.settings;
        // If the settings store was never assigned, this throws
        // UninitializedPropertyAccessException naming usersettings, and the throw after it is
        // never reached.
        if (settings == null) {
            Intrinsics.throwUninitializedPropertyAccessException("usersettings");
            throw null;
        }
        if (!settings.getBoolean(Intrinsics.stringPlus(userId, "_voucherToolTipHasBeenSeen"), false)) {
            slidingList.add((BottomFadingScrollView)mainOverlayView.findViewCached(R.id.svPopupBox));
            slidingList.add((ImageView)mainOverlayView.findViewCached(R.id.ivTriangle));
        }
        // translationY 0 returns each view to its laid-out position, moving at constant speed over
        // 400 ms.
        for (View view : (ArrayList<View>)slidingList) {
            view.animate().translationY(0.0f).setInterpolator(new LinearInterpolator()).setDuration(400L).start();
        }
        // The fade list holds the banner plus, for an unseen tooltip, only the popup background;
        // the box and triangle slide but are not faded here.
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
        if (!settings2.getBoolean(Intrinsics.stringPlus(userId2, "_voucherToolTipHasBeenSeen"), false)) {
            fadingList.add((ConstraintLayout)mainOverlayView.findViewCached(R.id.clPopupBackground));
        }
        for (View view : (ArrayList<View>)fadingList) {
            view.animate().alpha(1.0f).setInterpolator(new LinearInterpolator()).setDuration(400L).start();
        }
        ((TextView)mainOverlayView.findViewCached(R.id.tvBottomText)).setVisibility(View.GONE);
        ((ImageView)mainOverlayView.findViewCached(R.id.ivBottomIcon)).setVisibility(View.GONE);
        ((ImageView)mainOverlayView.findViewCached(R.id.ivTopIcon)).setVisibility(View.GONE);
        ((TextView)mainOverlayView.findViewCached(R.id.tvBottomTitle)).setVisibility(View.GONE);
        UserSession session = UserSession.instance;
        String userId3 = session.getUser().getUserId();
        SharedPreferences settings3 = AppSettings2.settings;
        if (settings3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("usersettings");
            throw null;
        }
        // For an unseen tooltip the popup parts are made visible and the box fully opaque, so they
        // are shown alongside the banner.
        if (!settings3.getBoolean(Intrinsics.stringPlus(userId3, "_voucherToolTipHasBeenSeen"), false)) {
            ((TextView)mainOverlayView.findViewCached(R.id.tvTopText)).setGravity(17);
            ((ConstraintLayout)mainOverlayView.findViewCached(R.id.clPopupBackground)).setVisibility(View.VISIBLE);
            ((BottomFadingScrollView)mainOverlayView.findViewCached(R.id.svPopupBox)).setVisibility(View.VISIBLE);
            ((ImageView)mainOverlayView.findViewCached(R.id.ivTriangle)).setVisibility(View.VISIBLE);
            ((BottomFadingScrollView)mainOverlayView.findViewCached(R.id.svPopupBox)).setAlpha(1.0f);
        }
        String userId4 = session.getUser().getUserId();
        SharedPreferences settings4 = AppSettings2.settings;
        if (settings4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("usersettings");
            throw null;
        }
        // Written last with apply, which updates the stored value in memory at once and saves it
        // in the background; later runs for this user then skip the tooltip.
        settings4.edit().putBoolean(Intrinsics.stringPlus(userId4, "_voucherToolTipHasBeenSeen"), true).apply();
    }
}

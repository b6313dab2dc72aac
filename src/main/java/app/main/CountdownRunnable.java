/*
 * Shows a single collection-window message in the overlay's alert banner, chosen by comparing
 * TimeUtils.now() with the window's start and end in milliseconds. Before the start it counts down
 * to the start, before the end it counts down to the end, and afterwards it states the formatted
 * end time. Wording for the two countdowns comes from MainOverlayView.formatCollectionTime and the
 * string resources passed to it.
 */
package app.main;

import kotlin.jvm.internal.Intrinsics;

import com.app.tgtg.R;
import com.app.tgtg.customview.AlertBanner;

import utils.TimeUtils;

import java.util.concurrent.TimeUnit;

public final class CountdownRunnable
implements Runnable {
    public final long f$0;
    public final long f$1;
    public final MainOverlayView f$2;
    public final String f$3;
    public final String f$4;

    public CountdownRunnable(long startMillis, long endMillis, MainOverlayView mainOverlayView, String startTime, String endTime) {
        this.f$0 = startMillis;
        this.f$1 = endMillis;
        this.f$2 = mainOverlayView;
        this.f$3 = startTime;
        this.f$4 = endTime;
    }

    @Override
    public final void run() {
        long startMillis = this.f$0;
        long endMillis = this.f$1;
        MainOverlayView mainOverlayView = this.f$2;
        String startTime = this.f$3;
        String endTime = this.f$4;
        Intrinsics.checkNotNullParameter(mainOverlayView, "this$0");
        Intrinsics.checkNotNullParameter(startTime, "$startTime");
        Intrinsics.checkNotNullParameter(endTime, "$endTime");
        long now = TimeUtils.now();
        long untilStart = startMillis - now;
        long untilEnd = endMillis - now;
        // toSeconds truncates, so 90,700 ms left becomes 90 seconds and anything under 1,000 ms
        // becomes 0, which counts as reached.
        long secondsToStart = TimeUnit.MILLISECONDS.toSeconds(untilStart);
        long secondsToEnd = TimeUnit.MILLISECONDS.toSeconds(untilEnd);
        // The start branch wins whenever a full second remains before the start, even though the
        // end is then also ahead.
        if (secondsToStart > 0L) {
            ((AlertBanner)mainOverlayView.findViewCached(R.id.alertBanner)).showMessage(mainOverlayView.formatCollectionTime(secondsToStart, startTime, R.string.banner_collection_starts_at_xx_today, R.string.banner_collection_starts_at_xx_tomorrow, R.string.banner_collection_starts_at_xx_date, R.string.banner_collection_starts_in, R.string.banner_collection_starts_in_one_minute));
            return;
        }
        // At least a second before the end, the end message passes -1 in the slot where the start
        // message passes its date string.
        if (secondsToEnd > 0L) {
            ((AlertBanner)mainOverlayView.findViewCached(R.id.alertBanner)).showMessage(mainOverlayView.formatCollectionTime(secondsToEnd, endTime, R.string.banner_collection_ends_at_today, R.string.banner_collection_ends_at_tomorrow, -1, R.string.banner_collection_ends_in, R.string.banner_collection_ends_in_one_minute));
            return;
        }
        // Reached once less than a second remains before the end, including when the whole window
        // lies in the past.
        AlertBanner banner = (AlertBanner)mainOverlayView.findViewCached(R.id.alertBanner);
        String message = mainOverlayView.getResources().getString(R.string.banner_collection_ended_at, TimeUtils.formatTime(mainOverlayView.getContext(), endTime));
        Intrinsics.checkNotNullExpressionValue(message, "resources.getString(\n   \u2026me)\n                    )");
        banner.showMessage(message);
    }
}

/*
 * Adapts a no-argument Kotlin callback to PopupWindow's dismiss listener and runs it on each
 * dismiss; the overlay is held but only null-checked.
 */
package app.main;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.widget.PopupWindow;

public final class PopupDismissListener
implements PopupWindow.OnDismissListener {
    public final MainOverlayView f$0;
    public final Function0<Unit> f$1;

    public PopupDismissListener(MainOverlayView mainOverlayView, Function0<Unit> onDismiss) {
        this.f$0 = mainOverlayView;
        this.f$1 = onDismiss;
    }

    @Override
    public final void onDismiss() {
        MainOverlayView mainOverlayView = this.f$0;
        Function0<Unit> onDismiss = this.f$1;
        // Either check throws before the callback runs if its reference is null.
        Intrinsics.checkNotNullParameter(mainOverlayView, "this$0");
        Intrinsics.checkNotNullParameter(onDismiss, "$onDismiss");
        onDismiss.invoke();
    }
}

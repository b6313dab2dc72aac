package app.main;

import android.widget.PopupWindow;

public final class PopupDismissListener
implements PopupWindow.OnDismissListener {
    public final MainOverlayView f$0;
    public final gp.a_2 f$1;

    public PopupDismissListener(MainOverlayView mainOverlayView, gp.a_2 onDismiss) {
        this.f$0 = mainOverlayView;
        this.f$1 = onDismiss;
    }

    @Override
    public final void onDismiss() {
        MainOverlayView mainOverlayView = this.f$0;
        gp.a_2 onDismiss = this.f$1;
        // Both captured values must be non-null. Beyond this check, the overlay is not used.
        // Dismissal is only forwarded to the callback.
        b9.c_2.i(mainOverlayView, "this$0");
        b9.c_2.i(onDismiss, "$onDismiss");
        onDismiss.invoke();
    }
}

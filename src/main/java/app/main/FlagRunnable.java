/*
 * Carries a target and a boolean into a deferred call picked by switching_field: zero turns the
 * main presenter's navigation bar on or off, and any other value passes the boolean to c on the
 * target.
 */
package app.main;

import kotlin.jvm.internal.Intrinsics;

public final class FlagRunnable
implements Runnable {
    public final int switching_field;
    public final Object f$0;
    public final boolean f$1;

    public FlagRunnable(Object target, boolean flag, int index) {
        this.switching_field = index;
        this.f$0 = target;
        this.f$1 = flag;
    }

    @Override
    public final void run() {
        if (this.switching_field != 0) {
            // The target's type must match the index, or the cast throws ClassCastException.
            oh.c_2 component = (oh.c_2)this.f$0;
            boolean flag = this.f$1;
            component.c(flag);
            return;
        }
        MainPresenter mainPresenter = (MainPresenter)this.f$0;
        boolean enabled = this.f$1;
        Intrinsics.checkNotNullParameter(mainPresenter, "this$0");
        mainPresenter.setNavBarEnabled(enabled);
    }
}

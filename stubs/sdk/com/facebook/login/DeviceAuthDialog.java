// Stand-in for the Facebook SDK's device sign-in dialog (sign-in is not rebuilt here); p stands for
// its cancel-click lambda and s for its poll of the sign-in result
package com.facebook.login;

public class DeviceAuthDialog {
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }

    public boolean cancelled;

    public void p() {
        cancelled = true;
    }

    /** No device sign-in is under way here, so the poll finds nothing to report. */
    public void s() {
    }
}

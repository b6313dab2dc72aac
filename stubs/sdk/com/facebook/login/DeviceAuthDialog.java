// Stand-in for the Facebook SDK's device sign-in dialog (sign-in is not rebuilt here); p stands for
// its cancel-click lambda
package com.facebook.login;

public class DeviceAuthDialog {
    public boolean cancelled;

    public void p() {
        cancelled = true;
    }
}

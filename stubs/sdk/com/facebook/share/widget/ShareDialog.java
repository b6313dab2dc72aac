// Stand-in for the Facebook SDK's share dialog (sign-in and sharing are not rebuilt here): nothing
// is posted, and a registered callback hears that the share was cancelled
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;
    private boolean shown;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(ShareLinkContent content) {
        shown = true;
        if (callback != null) {
            callback.onCancel();
        }
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
        if (shown) {
            callback.onCancel();
        }
    }
}

// Stand-in for the Braze UI SDK's InAppMessageFullView (marketing service, not rebuilt here): a plain layout.
package com.braze.ui.inappmessage.views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class InAppMessageFullView extends RelativeLayout {
    public InAppMessageFullView(Context context) {
        super(context);
    }

    /** The click on the message's close area: the message view closes. */
    public static void c(InAppMessageFullView messageView, View clicked) {
        messageView.setVisibility(View.GONE);
    }
}

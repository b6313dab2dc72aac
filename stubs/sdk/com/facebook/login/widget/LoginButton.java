// Stand-in for the Facebook SDK's LoginButton; a tap opens the log-in of its LoginManager for its
// permissions. Facebook internals are not rebuilt here.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends AppCompatButton {
    public static final String O = "LoginButton";

    /** The callback manager that gets the log-in's activity result. */
    public va.i_2 N;

    private final List<String> permissions = new ArrayList<>();

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> getLoginManager().logIn(activity(), permissions));
    }

    public void setPermissions(List<String> permissions) {
        this.permissions.clear();
        this.permissions.addAll(permissions);
    }

    public sb.n_2 getLoginManager() {
        return sb.n_2.j.a();
    }

    private Activity activity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}

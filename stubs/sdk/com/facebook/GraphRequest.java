// Stand-in for the Facebook SDK's GraphRequest (the "me" request only): it answers from the account
// of the access token; Facebook internals are not rebuilt here.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, Object response);
    }

    public static final Companion j = new Companion();

    public static final class Companion {
        /** newMeRequest */
        public GraphRequest i(AccessToken token, GraphJSONObjectCallback callback) {
            return new GraphRequest(token, callback);
        }
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    /** The request's parameters. */
    public Bundle d;

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    /** executeAsync: answers on the main thread with the asked fields of the account. */
    public void d() {
        JSONObject me = new JSONObject();
        try {
            String fields = d == null ? "" : d.getString("fields", "");
            if (fields.contains("name")) me.put("name", token.name);
            if (fields.contains("email")) me.put("email", token.email);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(me, null));
    }
}

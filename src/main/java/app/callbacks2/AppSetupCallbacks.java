/*
 * Provides four shared callback instances that serve several small setup hooks: reading the app's
 * minimum SDK level, starting event tracking when a flag turns on, turning a shared photo into OG
 * image JSON, delegating JSON reads, testing a cursor for a row, and forwarding failures. No
 * method reads or writes instance state, so the four constants behave alike.
 */
package app.callbacks2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.JsonReader;

import appevents.EventTracker;

import bo.app.l1_2;

import com.facebook.FacebookException;
import com.facebook.share.model.SharePhoto;

import config.Config;

import crashshield.CrashGuard;

import eventstore.NotificationStore.FlagListener;

import fbinternal.FacebookUtils;
import fbinternal.JsonTypes.Parser;

import jsonread.JsonReaders;
import jsonread.JsonReaders.ReaderListener;

import libversion.Requests.Listener;

import ogshare.OgBuilder.Converter;

import org.json.JSONException;
import org.json.JSONObject;

import tasks.ResultMapper;

public final class AppSetupCallbacks implements ResultMapper, Parser, Converter, FlagListener, Listener, ReaderListener {

    public static final AppSetupCallbacks first = new AppSetupCallbacks();
    public static final AppSetupCallbacks second = new AppSetupCallbacks();

    public static final AppSetupCallbacks third = new AppSetupCallbacks();
    public static final AppSetupCallbacks fourth = new AppSetupCallbacks();


    @Override
    public final String getMinSdkVersion(Object object) {
        Context context = (Context) object;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // minSdkVersion on ApplicationInfo exists only from API 24, so older devices and a missing
        // ApplicationInfo both yield an empty string.
        if (applicationInfo == null || Build.VERSION.SDK_INT < 24) {
            return "";
        }
        return String.valueOf(applicationInfo.minSdkVersion);
    }

    @Override
    public final void onFlagChanged(boolean enabled) {
        if (enabled) {
            EventTracker eventTracker = EventTracker.INSTANCE;
            // Initialization is skipped while the crash guard has EventTracker disabled, and any
            // Throwable it raises goes to the guard instead of propagating.
            if (!CrashGuard.isDisabled(EventTracker.class)) {
                try {
                    FacebookUtils.initialize(Config.DEFAULT);
                }
                catch (Throwable e) {
                    CrashGuard.handleError(e, EventTracker.class);
                }
            }
        }
    }

    @Override
    public final JSONObject toOgImageJson(SharePhoto photo) {
        Uri imageUrl = photo.c;
        // Only web URIs are accepted; any other URI raises FacebookException before any JSON is
        // built.
        if (!FacebookUtils.isWebUri(imageUrl))
            throw new FacebookException("Only web images may be used in OG objects shared via the web dialog");


        JSONObject jsonObject = new JSONObject();
        try {
            // The result holds a single url key set to the URI's string form.
            jsonObject.put("url", String.valueOf(imageUrl));
            return jsonObject;
        }
        catch (JSONException e) {
            throw new FacebookException("Unable to attach images", e);
        }
    }

    @Override
    public final Object readJson(JsonReader jsonReader) {
        return JsonReaders.readJson(jsonReader);
    }

    @Override
    public final Object apply(Object object) {
        Cursor cursor = (Cursor) object;
        // Advancing the cursor is the check itself: the result is true when at least one more row
        // remains, and the cursor is left on that row.
        boolean hasNext = cursor.moveToNext();
        return hasNext;
    }

    @Override
    public final void onFailure(Exception e) {
        l1_2.a(e);
    }
}

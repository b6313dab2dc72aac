package drarefen;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

import mf.q_2;
import mf.r_2;

import org.json.JSONException;
import org.json.JSONObject;

import settings.AppSettings2;

import sf.x_2;

import postpurchase.PostPurchaseNavigation;

import xf.o_2;

/**
 * Holds two values whose meaning depends on the constructor used. Built from a context, it
 * keeps the network data provider used by {@link #toJson()}.
 */
public class SessionData implements x_2, xf.a_2 {

    /**
     * The meaning of primary and secondary depends on the constructor used; every method below
     * casts them to the types it needs.
     */
    public Object primary;
    public Object secondary;

    public SessionData(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Removes the stored entry from the owner's set once the task completes.
     */
    @Override
    public void a(o_2 task) {
        // These casts require the two-argument Object constructor with an sf.o_2 and an xf.l_2;
        // any other pair throws ClassCastException here.
        sf.o_2 owner = (sf.o_2) this.primary;
        xf.l_2 source = (xf.l_2) this.secondary;
        synchronized (owner.f) {
            owner.e.remove(source);
        }
    }

    /**
     * Expects an Activity in primary and a String in secondary. The pending flag is cleared only
     * when shouldReset is true. The list is copied before it is handed on.
     */
    public void onResult(ArrayList list, boolean shouldReset) {
        if (shouldReset) {
            AppSettings2.setPending(false);
        }
        PostPurchaseNavigation.showNext((Activity) primary, (String) secondary, new ArrayList<>(list));
    }

    @Override
    public Object e() {
        // Both fields must be x_2 instances, and primary must also be an mf.j_2.
        Context context = ((mf.j_2) ((x_2) this.primary)).a();
        r_2 intentParams = (r_2) ((x_2) this.secondary).e();

        return new q_2(context, intentParams);
    }

    /**
     * Constructs session data and initializes the network data provider.
     *
     * @param context Context of the app.
     */
    public SessionData(Context context) {
        // Leaves secondary null, so toJson() emits only NetworkData.
        init(context);
    }

    /**
     * The argument order is reversed on storage: str goes to secondary and inputString to primary.
     */
    public SessionData(String str, String inputString) {
        this.secondary = str;
        this.primary = inputString;
    }

    /**
     * Creates the network data provider.
     */
    public void init(Context context) {
        primary = new na.e_2(context);
    }

    /**
     * Generates a JSONObject with the bluetooth and network data, where present.
     *
     * @return A {@link JSONObject} that packs the data of the available providers.
     */
    public JSONObject toJson() {
        JSONObject sessionDataJson = new JSONObject();
        try {
            // A null provider skips its key, and putOpt also skips a null value. On a
            // JSONException, keys added before the failure are still returned.
            na.b_2 bluetoothDataProvider = (na.b_2) this.secondary;
            if (bluetoothDataProvider != null) {
                sessionDataJson.putOpt("BluetoothData", bluetoothDataProvider.a());
            }
            na.e_2 networkDataProvider = (na.e_2) this.primary;
            if (networkDataProvider != null) {
                sessionDataJson.putOpt("NetworkData", networkDataProvider.a());
            }
        } catch (JSONException executionException) {
            ra.b_2.f().d(String.valueOf(13101L), executionException.getLocalizedMessage(), null);
        }
        return sessionDataJson;
    }
}

// Stand-in for Adyen Checkout's redirect component (not served here): it opens the page of a redirect
// action, and hands the details that the return address carries (its query) back to its observers,
// with the action's payment data. Whether the payment is then paid is the backend's answer.
package com.adyen.checkout.redirect;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.adyen.checkout.components.ActionComponentData;
import com.adyen.checkout.components.ComponentError;
import com.adyen.checkout.components.model.payments.response.Action;

import org.json.JSONException;
import org.json.JSONObject;

public class RedirectComponent {
    private final MutableLiveData<ActionComponentData> data = new MutableLiveData<>();
    private final MutableLiveData<ComponentError> errors = new MutableLiveData<>();
    private String paymentData;

    public void observe(LifecycleOwner owner, Observer<? super ActionComponentData> observer) {
        data.observe(owner, observer);
    }

    public void observeErrors(LifecycleOwner owner, Observer<? super ComponentError> observer) {
        errors.observe(owner, observer);
    }

    /** Opens the action's page (the bank's) in the browser or the bank's app. */
    public void handleAction(Activity activity, Action action) {
        paymentData = action.getPaymentData();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(action.getUrl())));
        } catch (ActivityNotFoundException e) {
            errors.setValue(new ComponentError("Redirect to app failed."));
        }
    }

    /** The shopper came back to the return address: its query parameters are the details. */
    public void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) return;
        JSONObject details = new JSONObject();
        try {
            for (String name : uri.getQueryParameterNames()) details.put(name, uri.getQueryParameter(name));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ActionComponentData result = new ActionComponentData();
        result.setDetails(details);
        result.setPaymentData(paymentData);
        data.setValue(result);
    }
}

/*
 * A single object that serves several listener interfaces, each of which treats first and second
 * as different types. accept uses type to choose between adding window-inset padding to two view
 * arrays and passing on a hidden-store unlock result. onTextChanged forwards MB Way text edits, b
 * passes each map entry to its target, and a starts a 3D Secure follow-up on a CheckoutFragment.
 * Each instance must be built with first and second of the types that the called method casts to,
 * or the cast throws.
 */
package app.payments.callbacks;

import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import app.checkout.callbacks.CheckoutFragment;
import app.checkout.callbacks.ThreeDSecureCallback;
import app.functions.Callback;
import app.activity.BaseActivity;
import repository.ItemRepository;

import com.adyen.checkout.components.ui.view.AdyenTextInputEditText;
import com.adyen.checkout.mbway.MBWayView;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock.UnlockHiddenStoreViewModel;
import com.app.tgtg.model.remote.hiddenstores.response.UnlockHiddenStoreResponse;
import com.braintreepayments.api.ThreeDSecureRequest;
import com.braintreepayments.api.ThreeDSecureResult;
import com.braintreepayments.api.i1_2;
import com.braintreepayments.api.ThreeDSecureClient;
import com.braintreepayments.api.m1_2;
import com.google.android.material.textfield.TextInputLayout;

import ic.j_2;

import java.util.Map;
import java.util.Objects;

import kc.a_2;

import kotlin.text.StringsKt;

/**
 * An adapter (multi) callback is a callback that is used
 * for different purposes (based on the kind)
 */
public final class MultiCallbackAdapter implements AdyenTextInputEditText.Listener, io.reactivex.functions.Consumer, m1_2, a_2.a_3
{
    //pseudo enum, 1 - insets padding, anything else - hidden store unlock result
    public final int type;
    /**
     * Its type depends on the method that reads it: View[], UnlockHiddenStoreViewModel, MBWayView,
     * j_2 or CheckoutFragment.
     */
    public final Object first;
    public final Object second;

    public MultiCallbackAdapter(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public void accept(Object o) {
        switch (type) {
            //insets padding
            case 1: {
                // With type 1, first and second must be View arrays and o a BaseActivity.Point.
                // Any other type casts them as the hidden store objects instead, so a mismatch
                // throws ClassCastException.
                View[] topElements = (View[]) first;
                View[] bottomElements = (View[]) second;
                BaseActivity.Point indents = (BaseActivity.Point) o;
                Intrinsics.checkNotNullParameter(topElements, "$topElements");
                Intrinsics.checkNotNullParameter(bottomElements, "$bottomElements");
                // Top views get getDx added to their top padding, and bottom views get getDy added
                // to their bottom padding. For example, a top padding of 8 with dx 24 becomes 32.
                // The values are added to the current padding, so repeated calls add up.
                for (View view : topElements) view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + indents.getDx(), view.getPaddingRight(), view.getPaddingBottom());
                for (View view : bottomElements) view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom() + indents.getDy());
            } break;
            //hidden store unlock result
            default: {
                UnlockHiddenStoreViewModel _this = (UnlockHiddenStoreViewModel) first;
                Callback callback = (Callback) second;

                UnlockHiddenStoreResponse res = (UnlockHiddenStoreResponse) o;
                Intrinsics.checkNotNullParameter(_this, "this$0");
                String res1 = res.component1();
                Objects.requireNonNull(_this.repository);
                // ItemRepository.lastFetchTime is set to 0 on every response, whatever its status,
                // before the result is passed on.
                ItemRepository.lastFetchTime = 0L;
                Intrinsics.checkNotNull(callback);
                // The callback receives true when the status equals "OK" or "ALREADY_UNLOCKED",
                // ignoring case. Any other status, including null, gives false.
                callback.accept(StringsKt.equals(res1, "OK", true) || StringsKt.equals(res1, "ALREADY_UNLOCKED", true));
            }
        }
    }

    @Override
    public void onTextChanged(Editable text) {
        // Passes the edited text and the TextInputLayout to MBWayView.a. first and second must be
        // the MBWayView and the TextInputLayout.
        MBWayView.a((MBWayView) first, (TextInputLayout) second, text);
    }

    @Override
    public Object b() {
        j_2 target = (j_2) first;
        Map<String, Integer> map = (Map<String, Integer>) second;

        Objects.requireNonNull(target);
        // Each entry's value and key are passed to target.i.d with INVALID_PAYLOD. An empty map
        // makes no calls, and the method always returns null.
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            target.i.d(entry.getValue(), gc.c_2.a_2.INVALID_PAYLOD, entry.getKey());
        }
        return null;
    }

    @Override
    public void a(ThreeDSecureResult threeDSecureResult, Exception e) {
        CheckoutFragment _this = (CheckoutFragment) first;
        ThreeDSecureRequest threeDSecureRequest = (ThreeDSecureRequest) second;
        Intrinsics.checkNotNullParameter(_this, "this$0");
        Intrinsics.checkNotNullParameter(threeDSecureRequest, "$payload");
        // An exception is shown as a short toast with its message. A result that arrives together
        // with it is still handled below.
        if (e != null) {
            Toast.makeText(_this.requireContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // A non-null result is passed, along with the activity and the original request, into a
        // new i1_2 that runs through client.b, together with a ThreeDSecureCallback for the same
        // fragment. The fragment's ThreeDSecureClient must be set, or checkNotNull throws.
        if (threeDSecureResult != null) {
            ThreeDSecureClient client = _this.getThreeDSecureClient();
            Intrinsics.checkNotNull(client);
            FragmentActivity requireActivity = _this.requireActivity();
            client.b.b(new i1_2(client, requireActivity, threeDSecureRequest, threeDSecureResult, new ThreeDSecureCallback(_this)));
        }
    }
}

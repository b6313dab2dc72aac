/*
 * One LiveData observer class serves nine screens. The constructor stores a screen object and a
 * kind, and onChanged casts both that object and the emitted value to the types the kind expects.
 * Kinds 0 to 7 cover a QR payment status, onboarding and opt-in navigation, Adyen checkout
 * authorization, filter application, favorite toggles on the item page, discover-page state and
 * the favorites badge. Every other kind builds the store-signup country picker. A mismatch between
 * kind, stored object and value type ends in ClassCastException.
 */
package app.observers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.adyen.checkout.components.ActionComponentData;
import com.adyen.checkout.components.status.model.StatusResponse;
import com.adyen.checkout.qrcode.QRCodeComponent;
import com.app.tgtg.R;
import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel;
import com.app.tgtg.activities.filter.FilterActivity;
import com.app.tgtg.activities.itemview.ItemViewActivity;
import com.app.tgtg.activities.optin.OptInActivity;
import com.app.tgtg.activities.storesignup.StoreSignupCountryFragment;
import com.app.tgtg.customview.GenericErrorView;
import com.app.tgtg.customview.TGTGLoadingView;
import com.app.tgtg.model.local.StoreFilter;
import com.app.tgtg.model.remote.Country;
import com.app.tgtg.model.remote.item.response.Item;
import com.app.tgtg.model.remote.order.AuthorizationPayload;


import java.util.ArrayList;

import navigation.AccessNavigationResult;
import navigation.AccessResultState;

import viewstate.BrowseViewState;

import app.discover.DiscoverFragment;

import app.itemlist.FavoritesFragment;

import app.onboarding.OnboardingFragment;

import settings.AppSettings2;

import app.storesignup.CountrySelectListener;
import app.storesignup.CountryViewClickListener;

import app.tracking.Tracker;

import app.ui.CountryPopup;
import app.ui.LoadingPopup;

import app.databinding.ItemViewBinding;
import app.databinding.FragmentDiscoverBinding;

import app.checkout.callbacks.CheckoutFragment;

import session.UserSession;

import kotlin.jvm.internal.Intrinsics;

// Routes each observed value to the screen selected by kind.
public final class ScreenObserver implements Observer {
    public final int kind;
    public final Object observer;

    /**
     * The kind must match the observer's type; for example, new ScreenObserver(filterActivity, 3)
     * applies each emitted StoreFilter to that activity.
     */
    public ScreenObserver(Object observer, int i) {
        this.kind = i;
        this.observer = observer;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                QRCodeComponent.o((QRCodeComponent) this.observer, (StatusResponse) obj);
                return;
            case 1:
                OnboardingFragment onboardingFragment = (OnboardingFragment) this.observer;
                AccessResultState accessResultState = (AccessResultState) obj;
                Intrinsics.checkNotNullParameter(onboardingFragment, "this$0");
                // Only a navigation result does anything; other access states are ignored. The
                // slide animation is set straight after startActivity so it applies to this
                // transition, and finishAffinity then clears the task when the result asks for it.
                if (accessResultState instanceof AccessNavigationResult) {
                    AccessNavigationResult accessNavigationResult = (AccessNavigationResult) accessResultState;
                    Context requireContext = onboardingFragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireActivity()");
                    onboardingFragment.startActivity(accessNavigationResult.createIntent(requireContext));
                    onboardingFragment.requireActivity().overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left);
                    if (accessNavigationResult.clearTask) {
                        onboardingFragment.requireActivity().finishAffinity();
                    }
                }
                return;
            case 2:
                CheckoutFragment checkoutFragment = (CheckoutFragment) this.observer;
                ActionComponentData actionComponentData = (ActionComponentData) obj;
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                // Without a payment id there is no session to authorize against, so the loader is
                // dismissed and a generic error toast is shown instead of submitting.
                if (checkoutFragment.getPaymentViewModel().getPaymentId() == null) {
                    LoadingPopup loadingPopup = checkoutFragment.getLoadingPopup();
                    if (loadingPopup != null) {
                        loadingPopup.dismissLoader();
                    }
                    Toast.makeText(checkoutFragment.requireContext(), R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show();
                } else {
                    PaymentViewModel paymentViewModel = checkoutFragment.getPaymentViewModel();
                    String sessionId = checkoutFragment.getPaymentViewModel().getPaymentId();
                    Intrinsics.checkNotNull(sessionId);
                    // The action details are sent in string form (String.valueOf gives "null" for
                    // null details), together with the payment data and the guest-checkout flag,
                    // under the provider name ADYEN.
                    String valueOf = String.valueOf(actionComponentData.getDetails());
                    String paymentData = actionComponentData.getPaymentData();
                    boolean flag = checkoutFragment.getPaymentViewModel().guestCheckout;
                    paymentViewModel.submitAuthorization(sessionId, "ADYEN", new AuthorizationPayload(flag, null, "adyenAdditionalAuthorizationPayload", null, valueOf, paymentData, null));
                }
                return;
            case 3:
                FilterActivity filterActivity = (FilterActivity) this.observer;
                StoreFilter storeFilter = (StoreFilter) obj;
                Intrinsics.checkNotNullParameter(filterActivity, "this$0");
                // A null filter throws at this check instead of reaching applyFilter.
                Intrinsics.checkNotNullExpressionValue(storeFilter, "filter");
                filterActivity.applyFilter(storeFilter);
                return;
            case 4:
                ItemViewActivity itemViewActivity = (ItemViewActivity) this.observer;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(itemViewActivity, "this$0");
                // A null value is ignored entirely, and no result or message is produced.
                if (bool != null) {
                    boolean booleanValue = bool;
                    // A result is set only when another activity sits below this one in the task,
                    // so the caller can update its copy of the item; -1 is RESULT_OK. The item and
                    // its id must already be loaded, because a null fails the checks.
                    if (!itemViewActivity.isTaskRoot()) {
                        Item item = (Item) itemViewActivity.getViewModel().getItem().getValue();
                        Intrinsics.checkNotNull(item);
                        String itemId = item.getInformation().getItemId();
                        Intrinsics.checkNotNull(itemId);
                        Intent intent = new Intent();
                        intent.putExtra("favorite_changed", true);
                        intent.putExtra("itemId", itemId);
                        intent.putExtra("favorite", booleanValue);
                        itemViewActivity.setResult(-1, intent);
                    }
                    // Only adding a favorite shows the snack message; removing one shows nothing
                    // here.
                    if (booleanValue) {
                        ItemViewBinding itemViewBinding = itemViewActivity.binding;
                        if (itemViewBinding != null) {
                            itemViewBinding.messageBar.showMessage(R.string.added_to_favorites_snack_message, R.drawable.ic_heart_small);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    return;
                }
                return;
            case 5:
                DiscoverFragment discoverFragment = (DiscoverFragment) this.observer;
                BrowseViewState browseViewState = (BrowseViewState) obj;
                Intrinsics.checkNotNullParameter(discoverFragment, "this$0");
                // A null state is ignored. Otherwise the list is refilled, the loading spinner is
                // hidden and every non-null state is handed to the error view; a null binding
                // fails its check.
                if (browseViewState != null) {
                    discoverFragment.populateAdapter();
                    FragmentDiscoverBinding fragmentDiscoverBinding = discoverFragment.getBinding();
                    Intrinsics.checkNotNull(fragmentDiscoverBinding);
                    ((TGTGLoadingView) fragmentDiscoverBinding.loadingProgressBar).setVisibility(View.GONE);
                    FragmentDiscoverBinding fragmentDiscoverBinding2 = discoverFragment.getBinding();
                    Intrinsics.checkNotNull(fragmentDiscoverBinding2);
                    ((GenericErrorView) fragmentDiscoverBinding2.errorView).setError(browseViewState);
                    return;
                }
                return;
            case 6:
                FavoritesFragment favoritesFragment = (FavoritesFragment) this.observer;
                Boolean bool2 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(favoritesFragment, "this$0");
                // The badge is updated only when the host activity implements Tracker; a null
                // Boolean throws at the null check before reaching the tracker.
                if (favoritesFragment.requireActivity() instanceof Tracker) {
                    Tracker tracker = (Tracker) favoritesFragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(bool2, "it");
                    tracker.updateBadge(bool2);
                    return;
                }
                return;
            case 7:
                OptInActivity optInActivity = (OptInActivity) this.observer;
                AccessResultState accessResultState2 = (AccessResultState) obj;
                Intrinsics.checkNotNullParameter(optInActivity, "this$0");
                if (accessResultState2 instanceof AccessNavigationResult) {
                    // There are three outcomes. A first-time opt-in closes this screen and opens
                    // the next one. A re-opt-in accepted while notifications are off records a
                    // per-user seen flag and opens the next screen without finishing this one.
                    // Anything else just closes with a downward slide.
                    if (!optInActivity.getReOptIn()) {
                        optInActivity.finish();
                        optInActivity.startActivity(((AccessNavigationResult) accessResultState2).createIntent(optInActivity));
                        optInActivity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left);
                    } else if (optInActivity.getReOptIn() && !optInActivity.getNotificationsEnabled() && optInActivity.getAccepted()) {
                        String userId = UserSession.instance.getCurrentUser().getUserId();
                        // The key is the user id followed by "_reOptInPushSeen", so user 42 gets
                        // "42_reOptInPushSeen"; an unset settings store throws before anything is
                        // written, and apply saves the change asynchronously.
                        SharedPreferences preferences = AppSettings2.settings;
                        if (preferences == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("usersettings");
                            throw null;
                        }
                        preferences.edit().putBoolean(userId + "_reOptInPushSeen", true).apply();
                        optInActivity.startActivity(((AccessNavigationResult) accessResultState2).createIntent(optInActivity));
                        optInActivity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left);
                    } else {
                        optInActivity.finish();
                        optInActivity.overridePendingTransition(R.anim.stay, R.anim.slide_out_from_top_to_bottom);
                    }
                }
                return;
            default:
                StoreSignupCountryFragment storeSignupCountryFragment = (StoreSignupCountryFragment) this.observer;
                ArrayList arrayList = (ArrayList) obj;
                Intrinsics.checkNotNullParameter(storeSignupCountryFragment, "this$0");
                Context context = storeSignupCountryFragment.getContext();
                Intrinsics.checkNotNullExpressionValue(arrayList, "countries");
                // Each emission of the country list builds a new popup that replaces any earlier
                // one, and the country view's click listener is set again to open it.
                CountrySelectListener countrySelectListener = new CountrySelectListener(storeSignupCountryFragment);
                CountryPopup countryPopup2 = new CountryPopup(context, arrayList, countrySelectListener);
                storeSignupCountryFragment.countryPopup = countryPopup2;
                TextView textView = storeSignupCountryFragment.countryView;
                if (textView != null) {
                    textView.setOnClickListener(new CountryViewClickListener(storeSignupCountryFragment));
                }
                // If a country was already chosen, its display name is shown in the country view;
                // a missing view is skipped without error.
                Country selectedCountry = storeSignupCountryFragment.getViewModel().selectedCountry;
                if (selectedCountry != null) {
                    TextView textView2 = storeSignupCountryFragment.countryView;
                    if (textView2 != null) {
                        textView2.setText(selectedCountry.getDisplayName());
                        return;
                    }
                    return;
                }
                return;
        }
    }
}

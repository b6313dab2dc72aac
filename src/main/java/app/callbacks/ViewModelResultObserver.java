/*
 * A single LiveData observer whose kind picks one of seven reactions, with target cast to the
 * screen or function that kind expects. The reactions are navigation after email access,
 * order-creation error dialogs, an email-verified notice, a map list's loading popup, profile
 * fields, favourites list contents, and one-shot event delivery. Each branch also casts value to
 * the type its LiveData emits, so an observer built with the wrong kind or target fails with
 * ClassCastException on the first change.
 */
package app.callbacks;

import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.tgtg.R;
import com.app.tgtg.activities.access.EmailAccessActivity;
import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileViewModel;
import com.app.tgtg.customview.MenuItemView;
import com.app.tgtg.customview.TGTGLoadingView;
import com.app.tgtg.model.remote.UserData;
import com.app.tgtg.model.remote.order.response.CreateOrderResponse;

import analytics.Analytics;
import analytics.EventAction;
import app.browse.map.BoxListFragment;
import app.discover.DiscoverFragment;
import app.ui.ErrorDialogFragment;
import app.ui.LoadingPopup;
import databinding.ProfileBinding;
import event.SingleEvent;
import app.itemlist.FavoritesFragment;
import navigation.AccessNavigationResult;
import navigation.AccessResultState;
import session.AppConfig;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ViewModelResultObserver implements Observer {
    public final int kind;
    public final Object target;

    public ViewModelResultObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                EmailAccessActivity activity = (EmailAccessActivity) target;
                AccessResultState state = (AccessResultState) value;
                ((TGTGLoadingView) activity.findViewById(R.id.loading)).setVisibility(View.GONE);
                if (state instanceof AccessNavigationResult) {
                    AccessNavigationResult navigation = (AccessNavigationResult) state;
                    activity.startActivity(navigation.createIntent(activity));
                    // Back navigation slides left to right and forward navigation right to left;
                    // the transition is set right after startActivity so that it applies to that
                    // launch.
                    if (navigation.isBackNavigation) {
                        activity.overridePendingTransition(R.anim.slide_out_from_left_to_right,
                                R.anim.slide_in_from_left_to_right);
                    } else {
                        activity.overridePendingTransition(R.anim.slide_in_from_right_to_left,
                                R.anim.slide_out_from_right_to_left);
                    }
                    if (navigation.clearTask) {
                        // finishAffinity runs after the new activity is started, so clearing the
                        // task removes this activity and those below it while the new one
                        // survives.
                        activity.finishAffinity();
                    }
                }
                return;
            }
            case 1: {
                EmbeddedCheckoutFragment fragment = (EmbeddedCheckoutFragment) target;
                CreateOrderResponse.CreateOrderState state = (CreateOrderResponse.CreateOrderState) value;
                LoadingPopup loadingPopup = fragment.getLoadingDialog();
                if (loadingPopup != null) {
                    loadingPopup.dismiss();
                }
                Bundle bundle = new Bundle();
                int reason;
                // A null state maps to reason -1 and falls to the unknown-state texts, as do
                // ordinal 0 and any ordinal above 5; e.g. ordinal 3 shows the sold-out title and
                // message.
                if (state == null) {
                    reason = -1;
                } else {
                    reason = state.ordinal();
                }
                switch (reason) {
                    case 1:
                        bundle.putInt("title", R.string.reservation_error_title_user_blocked);
                        bundle.putInt("message", R.string.reservation_error_description_user_blocked);
                        break;
                    case 2:
                        bundle.putInt("title", R.string.reservation_error_title_sale_closed);
                        bundle.putInt("message", R.string.reservation_error_description_sale_closed);
                        // Only the sale-closed case adds button_text; every other case leaves that
                        // argument unset.
                        bundle.putInt("button_text", R.string.reservation_error_btn_sale_closed);
                        break;
                    case 3:
                        bundle.putInt("title", R.string.reservation_error_title_sold_out);
                        bundle.putInt("message", R.string.reservation_error_description_sold_out);
                        break;
                    case 4:
                        bundle.putInt("title", R.string.reservation_error_title_over_user_limit);
                        bundle.putInt("message", R.string.reservation_error_description_over_user_limit);
                        break;
                    case 5:
                        bundle.putInt("title", R.string.reservation_error_title_insufficient_stock);
                        bundle.putInt("message", R.string.reservation_error_description_insufficient_stock);
                        break;
                    default:
                        bundle.putInt("title", R.string.reservation_error_title_unknown_state);
                        bundle.putInt("message", R.string.reservation_error_description_unknown_state);
                        break;
                }
                ErrorDialogFragment errorDialog = new ErrorDialogFragment();
                errorDialog.setArguments(bundle);
                errorDialog.show(fragment.getChildFragmentManager(), "error_view");
                // After the dialog is shown, checkout goes back to step 1, and the event logs the
                // state's name, or "null" when no state arrived.
                fragment.goToStep(1);
                Analytics.INSTANCE.trackEvent(EventAction.DEBUG_PAY_PRESENTING_ORDER_ERROR, "Reason", state == null ? "null" : state.name());
                return;
            }
            case 2: {
                DiscoverFragment fragment = (DiscoverFragment) target;
                Boolean verified = (Boolean) value;
                // Null and false are both ignored; only true marks the email as verified and shows
                // the long toast.
                if (verified != null && verified) {
                    fragment.onEmailVerified();
                    Toast.makeText(fragment.getContext(), R.string.verify_email_title, Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 3: {
                BoxListFragment fragment = (BoxListFragment) target;
                Boolean isLoading = (Boolean) value;
                // The anchored loader appears only when loading is true, the fragment is visible
                // and its display mode is 1; every other combination dismisses it, so leaving that
                // mode also hides a loader that was showing.
                if (isLoading && fragment.isVisible() && fragment.getDisplayMode() == 1) {
                    fragment.getLoadingPopup().showAnchored(fragment.getAnchorView());
                } else {
                    fragment.getLoadingPopup().dismissLoader();
                }
                return;
            }
            case 4: {
                ProfileActivity activity = (ProfileActivity) target;
                UserData userData = (UserData) value;
                // The emitted UserData only gates the update; each field below is read again from
                // the view model's current user data, so the texts reflect getValue at this
                // moment.
                if (userData != null) {
                    ProfileBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextView versionText = binding.tvVersion;
                    Objects.requireNonNull(activity.getViewModel());
                    // The version line is a fixed string, set independently of the user data.
                    versionText.setText("22.6.1 (783)");

                    MenuItemView nameItem = binding.miName;
                    UserData nameData = (UserData) activity.getViewModel().getUserData().getValue();
                    String name;
                    if (nameData == null) {
                        name = null;
                    } else {
                        name = nameData.getName();
                    }
                    String nameSubtitle;
                    // A missing or blank name shows the optional label, lowercased in the default
                    // locale, inside parentheses; e.g. "Optional" becomes "(optional)" in an
                    // English locale.
                    if (name == null || StringsKt.isBlank(name)) {
                        String optional = activity.getResources().getString(R.string.profile_edit_name_optional);
                        Locale locale = Locale.getDefault();
                        String lowerCase = optional.toLowerCase(locale);
                        nameSubtitle = "(" + lowerCase + ")";
                    } else {
                        UserData currentData = (UserData) activity.getViewModel().getUserData().getValue();
                        nameSubtitle = currentData == null ? null : currentData.getName();
                    }
                    nameItem.setSubTitle(nameSubtitle);

                    MenuItemView emailItem = binding.miEmail;
                    UserData emailData = (UserData) activity.getViewModel().getUserData().getValue();
                    emailItem.setSubTitle(emailData == null ? null : emailData.getEmail());

                    MenuItemView phoneItem = binding.miPhoneNumber;
                    ProfileViewModel viewModel = activity.getViewModel();
                    UserData phoneData = (UserData) viewModel.getUserData().getValue();
                    String phoneSubtitle;
                    // The phone subtitle stays empty unless a phone number exists.
                    if ((phoneData == null ? null : phoneData.getPhoneNumber()) != null) {
                        UserData codeData = (UserData) viewModel.getUserData().getValue();
                        String callingCode;
                        // The user's own country code wins; without one, the app settings'
                        // suggested code is used, and a null from either leaves the prefix empty.
                        if ((codeData == null ? null : codeData.getPhoneCountryCode()) != null) {
                            UserData currentCodeData = (UserData) viewModel.getUserData().getValue();
                            if (currentCodeData == null) {
                                callingCode = null;
                            } else {
                                callingCode = currentCodeData.getPhoneCountryCode();
                            }
                        } else {
                            callingCode = AppConfig.instance.getSettings().getPhoneCountryCodeSuggestion();
                        }
                        UserData numberData = (UserData) viewModel.getUserData().getValue();
                        String phoneNumber;
                        if (numberData == null) {
                            phoneNumber = null;
                        } else {
                            phoneNumber = numberData.getPhoneNumber();
                        }
                        Intrinsics.checkNotNull(phoneNumber);
                        String localNumber = StringsKt.replace(phoneNumber, "+", "", false);
                        // Every '+' is stripped from both parts and a single one is put in front:
                        // code "+45" and number "12345678" give "+4512345678", which is then
                        // formatted for the user's country ISO.
                        String fullNumber = new StringBuilder().append('+')
                                .append(callingCode == null ? "" : StringsKt.replace(callingCode, "+", "", false))
                                .append(localNumber).toString();
                        UserData countryData = (UserData) viewModel.getUserData().getValue();
                        String countryCode = null;
                        if (countryData != null) {
                            countryCode = countryData.getCountryIso();
                        }
                        phoneSubtitle = PhoneNumberUtils.formatNumber(fullNumber, countryCode);
                    } else {
                        phoneSubtitle = "";
                    }
                    phoneItem.setSubTitle(phoneSubtitle);

                    MenuItemView countryItem = binding.miCountry;
                    ProfileViewModel countryViewModel = activity.getViewModel();
                    Objects.requireNonNull(countryViewModel);
                    String displayCountry;
                    try {
                        // The country comes from the repository settings, not from the user data.
                        // A Locale with an empty language and that ISO code gives the country name
                        // in the default locale, and any exception falls back to the
                        // country_unknown text.
                        displayCountry = new Locale("", countryViewModel.getRepository().getSettings().getCountryIso())
                                .getDisplayCountry();
                    } catch (Exception e) {
                        displayCountry = activity.getString(R.string.country_unknown);
                    }
                    countryItem.setSubTitle(displayCountry);
                }
                return;
            }
            case 5: {
                FavoritesFragment fragment = (FavoritesFragment) target;
                ArrayList list = (ArrayList) value;
                // The loading dialog is dismissed and the pull-to-refresh spinner stopped for
                // every delivered list, before the contents are decided.
                fragment.getLoadingDialog().dismiss();
                // A null binding is reported the same way as an uninitialised property, naming
                // swipeLayout.
                SwipeRefreshLayout swipeLayout = fragment.getBinding() == null ? null : fragment.getBinding().swipeRefresh;
                if (swipeLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("swipeLayout");
                    throw null;
                }
                swipeLayout.setRefreshing(false);
                // The empty state appears only when both the new list and the adapter are empty.
                // Otherwise the adapter's items are replaced wholesale, so an empty list arriving
                // while items are shown clears them and keeps the list visible.
                if (list.size() == 0 && fragment.getAdapter().getItemCount() == 0) {
                    fragment.showEmptyState();
                } else {
                    fragment.getAdapter().getItems().clear();
                    fragment.getAdapter().getItems().addAll(list);
                    // notifyDataSetChanged is needed because the item list is mutated in place,
                    // with no finer-grained change notifications.
                    fragment.getAdapter().notifyDataSetChanged();
                    fragment.getBinding().recyclerView.setVisibility(android.view.View.VISIBLE);
                }
                return;
            }
            default: {
                Function1 onEventUnhandled = (Function1) target;
                SingleEvent event = (SingleEvent) value;
                if (event != null) {
                    // content stays null for an already handled event, so repeat deliveries, such
                    // as LiveData re-emitting its last value to a new observer, invoke nothing.
                    Object content = null;
                    // Each event is delivered only once.
                    if (!event.hasBeenHandled) {
                        // The flag is set before invoking, so the event counts as handled even if
                        // its content is null or the callback throws.
                        event.hasBeenHandled = true;
                        content = event.content;
                    }
                    if (content != null) {
                        onEventUnhandled.invoke(content);
                    }
                }
                return;
            }
        }
    }
}

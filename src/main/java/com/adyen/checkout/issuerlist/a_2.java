/*
 * One Observer class serves six screens. The int passed to the constructor picks a branch in
 * onChanged, and the Object is cast to that branch's owner type, so the two arguments must be
 * paired to match or the cast throws ClassCastException. Branches 0 to 4 update an issuer spinner,
 * handle email-verification polling, drive the item screen's tooltip and impression, show a
 * favorites message, or apply a filter. Any other selector handles the result of removing a
 * payment method. Several branches read and write the shared user session settings in
 * UserRepository.instance and the preference stores in AppSettings2.
 */
package com.adyen.checkout.issuerlist;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji2.text.k_2;
import androidx.lifecycle.Observer;

import adapters.ItemListAdapter;

import auth.AuthFlow;
import auth.UserSource;

import kotlin.jvm.internal.Intrinsics;

import com.app.tgtg.R.id;
import com.app.tgtg.R.drawable;
import com.app.tgtg.R.string;
import com.app.tgtg.activities.access.EmailCodeAccessActivity;
import com.app.tgtg.activities.itemview.ItemViewActivity;
import com.app.tgtg.activities.recommendation.RecommendationActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity;
import com.app.tgtg.customview.MessageBarView;
import com.app.tgtg.model.remote.UserItemPreferences;
import com.app.tgtg.model.remote.UserSettings;
import com.app.tgtg.model.remote.item.response.Item;
import com.app.tgtg.services.user.AuthPolling;

import app.databinding.ItemViewBinding;

import app.discover.DiscoverFragment;

import app.analytics.ItemCache;
import app.analytics.ListType;

import itemview.BottomNavLayoutListener;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.payment.ui.PaymentMethodsAdapter;

import repository.UserRepository;

import settings.AppSettings2;

import app.ui.SnackbarHelper;

import utils.StringUtils2;

import kotlin.Pair;

/**
 * Observer that forwards a LiveData change to the screen selected by {@code a}.
 */
public final class a_2 implements Observer {

    /**
     * Branch selector: 0 to 4 pick the named cases, and any other value, negatives included, falls
     * through to the payment-detail branch.
     */
    public final int a;
    /**
     * Owner of the callback, cast in onChanged to the type that matches a.
     */
    public final Object b;

    /**
     * Nothing is checked here, so a mismatched owner and selector only fails when the first value
     * is delivered.
     */
    public a_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int selector = this.a;
        // Starts true, and branch 3 and the default branch each clear it under their own
        // condition.
        boolean flag = true;
        switch (selector) {
            case 0:
                IssuerListSpinnerView spinnerView = (IssuerListSpinnerView)this.b;
                List issuers = (List)obj;
                // Passes the received list to the spinner view without checking its contents.
                spinnerView.onIssuersChanged(issuers);
                return;
            case 1:
                EmailCodeAccessActivity emailActivity = (EmailCodeAccessActivity)this.b;
                AuthPolling.PollState pollState = (AuthPolling.PollState)obj;
                Intrinsics.checkNotNullParameter(emailActivity, "this$0");
                Log.d("Polling", Intrinsics.stringPlus("activity, state: ", pollState));
                // Maps SUCCESS to 1, FAILED to 2 and every other state to -1, so any other state
                // reaches the early return below.
                int stateIndex = pollState == AuthPolling.PollState.SUCCESS ? 1 : pollState == AuthPolling.PollState.FAILED ? 2 : -1;
                if (stateIndex == 1) {
                    AuthFlow authFlow = emailActivity.getAuthFlow();
                    UserRepository.Companion userCompanion = UserRepository.Companion;
                    // Marks the email as verified by reading the session settings, mutating them
                    // and writing them back before the signup or login flow runs.
                    UserSettings emailSettings = UserRepository.instance.getUserSession().getSettings();
                    emailSettings.setUserEmailVerified(true);
                    UserRepository.instance.getUserSession().setSettings(emailSettings);

                    SharedPreferences appsettings = AppSettings2.appsettings;

                    // appsettings is a late-initialised field, and reading it before setup throws
                    // instead of treating the flag as false.
                    if (appsettings == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appsettings");
                        throw null;
                    }
                    // A missing emailSignupOngoing key reads as false, so the flow completes as a
                    // login.
                    if (appsettings.getBoolean("emailSignupOngoing", false)) {
                        authFlow.completeSignup(UserSource.EMAIL_USER, "Polling");
                    } else {
                        authFlow.completeLogin(UserSource.EMAIL_USER, "Polling");
                    }
                    AuthPolling authPolling = AuthPolling.INSTANCE;
                    // Setting IDLE re-notifies observers. IDLE maps to -1 and returns at once, so
                    // completion is not repeated.
                    AuthPolling.state.setValue(AuthPolling.PollState.IDLE);
                    return;
                }
                if (stateIndex != 2) {
                    return;
                }
                // A failed poll closes the activity unless it is already finishing, then shows a
                // long error toast.
                if (!emailActivity.isFinishing()) {
                    emailActivity.finish();
                }
                Toast.makeText(emailActivity, string.generic_err_undefined_error, Toast.LENGTH_LONG).show();
                return;
            case 2:
                ItemViewActivity itemActivity = (ItemViewActivity)this.b;
                Boolean changed = (Boolean)obj;
                Intrinsics.checkNotNullParameter(itemActivity, "this$0");
                Object value = itemActivity.getViewModel().getItem().getValue();
                // The item LiveData must already hold a value, otherwise checkNotNull throws
                // NullPointerException.
                Intrinsics.checkNotNull(value);
                Item item = (Item)value;

                // When the item needs the bottom-nav layout, a global-layout listener is attached
                // and the tooltip logic is skipped, but the impression below is still recorded.
                if (StringUtils2.needsBottomNavLayout(item)) {
                    ItemViewBinding binding = itemActivity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View bottomNav = binding.bottomNav;
                    Intrinsics.checkNotNullExpressionValue(bottomNav, "bottomNav");
                    bottomNav.getViewTreeObserver().addOnGlobalLayoutListener(new BottomNavLayoutListener(bottomNav, binding, itemActivity));
                } else {
                    boolean isFavorite = item.getFavorite();
                    long currentTimeMillis = System.currentTimeMillis();
                    if (!isFavorite) {
                        SharedPreferences usersettings = AppSettings2.settings;
                        if (usersettings == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("usersettings");
                            throw null;
                        }
                        UserRepository.Companion repositoryCompanion = UserRepository.Companion;
                        UserRepository repository = UserRepository.instance;

                        // The tooltip appears at most once per seven days for each user. The key
                        // is the user id plus a fixed suffix, and a missing key reads as 0, so a
                        // first visit always qualifies. For example, a tooltip last shown 8 days
                        // ago gives 691,200,000 ms, which exceeds the 7-day limit of 604,800,000
                        // ms.
                        if (currentTimeMillis - usersettings.getLong(Intrinsics.stringPlus(repository.currentUser().getUserId(), "_addToFavoritesToolTipShownItemView"), 0) > TimeUnit.DAYS.toMillis(7L)) {
                            long shownTime = System.currentTimeMillis();
                            SharedPreferences settingsToEdit = AppSettings2.settings;
                            if (settingsToEdit == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("usersettings");
                                throw null;
                            }

                            String tooltipKey = Intrinsics.stringPlus(repository.currentUser().getUserId(), "_addToFavoritesToolTipShownItemView");
                            // The new timestamp is saved with apply before the animation starts,
                            // so the seven-day window runs from this visit.
                            settingsToEdit.edit().putLong(tooltipKey, shownTime).apply();

                            ItemViewBinding binding = itemActivity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // Fade and slide the favorite tooltip in after a short delay
                            ConstraintLayout toolTip = (ConstraintLayout)binding.favoriteTooltip.toolTip;
                            // The starting state is transparent and 20 px above its final
                            // position, then made visible so the animator can bring it in.
                            toolTip.setAlpha(0.0F);
                            toolTip.setTranslationY(-20.0F);
                            toolTip.setVisibility(View.VISIBLE);
                            ViewPropertyAnimator animator = toolTip.animate();
                            animator.setDuration(400L);
                            animator.alpha(1.0F);
                            animator.translationY(0.0F);
                            // After the 1000 ms delay and the 400 ms animation, the tooltip is
                            // fully shown about 1.4 s after this call.
                            animator.setStartDelay(1000L);
                            animator.withEndAction(new k_2(toolTip, 2));
                            animator.start();

                            String deeplinkId = (String)itemActivity.getViewModel().getSavedStateHandle().get("deeplink_id");
                            // Returns here because the impression was already recorded on this
                            // path and must not be counted twice.
                            ItemCache.getInstance(itemActivity).recordImpression(item, null, ListType.DETAIL, 0, 0, deeplinkId);
                            return;
                        }
                    }

                    // Reached for favorited items, or when the tooltip was shown within the last
                    // seven days, in which case it is hidden instead.
                    ItemViewBinding binding = itemActivity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View toolTip = (ConstraintLayout)binding.favoriteTooltip.toolTip;
                    Intrinsics.checkNotNullExpressionValue(toolTip, "binding.favoriteTooltip.toolTip");
                    toolTip.setVisibility(View.GONE);
                }
                // Shared by the bottom-nav path and the hidden-tooltip path. Each records one
                // DETAIL impression with the deeplink id saved in the view model's state, which
                // may be null.
                String deeplinkId = (String)itemActivity.getViewModel().getSavedStateHandle().get("deeplink_id");
                ItemCache.getInstance(itemActivity).recordImpression(item, null, ListType.DETAIL, 0, 0, deeplinkId);
                return;
            case 3:
                DiscoverFragment discoverFragment = (DiscoverFragment)this.b;
                Boolean added = (Boolean)obj;
                Intrinsics.checkNotNullParameter(discoverFragment, "this$0");
                // Only an explicit true clears flag, so null or false shows nothing.
                if (added != null && added) {
                    flag = false;
                }
                if (!flag) {
                    // The message bar is looked up in the host activity's view tree, and
                    // requireActivity throws if the fragment is not attached.
                    MessageBarView messageBarView = (MessageBarView)discoverFragment.requireActivity()
                            .findViewById(id.discoverMessageBar);
                    messageBarView.showMessage(string.added_to_favorites_snack_message, drawable.ic_heart_small);
                    return;
                }
                return;
            case 4:
                RecommendationActivity recommendationActivity = (RecommendationActivity)this.b;
                UserItemPreferences userItemPreferences = (UserItemPreferences)obj;
                Intrinsics.checkNotNullParameter(recommendationActivity, "this$0");
                // A null filter throws here before applyFilter is reached.
                Intrinsics.checkNotNullExpressionValue(userItemPreferences, "filter");
                recommendationActivity.applyFilter(userItemPreferences);
                return;
            default:
                PaymentDetailActivity paymentActivity = (PaymentDetailActivity)this.b;
                Pair result = (Pair)obj;
                Intrinsics.checkNotNullParameter(paymentActivity, "this$0");
                // The first element of the pair is the success flag and the second is the adapter
                // position to remove. On failure only a toast is shown and the list is left
                // unchanged.
                if (!((Boolean)result.getFirst())) {
                    paymentActivity.showToast(string.payment_methods_toast_unknown_error);
                    return;
                }

                ItemListAdapter<PaymentMethodsAdapter> itemListAdapter = paymentActivity.getExpiredMethodsAdapter();
                if (itemListAdapter != null) {
                    // Removal is skipped when no adapter is set.
                    itemListAdapter.removeAt(((Number)result.getSecond()).intValue());
                }

                ItemListAdapter<PaymentMethodsAdapter> adapterAfterRemoval = paymentActivity.getExpiredMethodsAdapter();
                // flag stays true only when an adapter exists and is now empty. For example,
                // removing the only expired card leaves a count of 0, so the add-card label is
                // shown, while a missing adapter hides it.
                if (adapterAfterRemoval == null || adapterAfterRemoval.getItemCount() != 0) {
                    flag = false;
                }
                paymentActivity.setAddCardLabelVisible(flag);
                UserRepository.Companion paymentCompanion = UserRepository.Companion;
                UserSettings settings = UserRepository.instance.getUserSession().getSettings();
                ItemListAdapter<PaymentMethodsAdapter> currentAdapter = paymentActivity.getExpiredMethodsAdapter();
                // The session flag is true only when expired methods remain, and a missing adapter
                // counts as none.
                settings.setHasExpiredPaymentMethods((currentAdapter != null) && (currentAdapter.getItemCount() != 0));
                UserRepository.instance.getUserSession().setSettings(settings);
                SnackbarHelper snackbarHelper = new SnackbarHelper(paymentActivity);
                snackbarHelper.setMessageRes(string.payment_method_snack_card_removed);
                snackbarHelper.setComponentReference(paymentActivity);
                // The snackbar is created only after the list and session settings have been
                // updated.
                snackbarHelper.showWhenBound();
                return;
        }
    }
}

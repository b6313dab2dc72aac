/*
 * Routes clicks for many unrelated screens through one View.OnClickListener. The constructor pairs
 * an owner object with an actionId, and onClick casts the owner to the type that id expects and
 * runs that screen's action. Ids 0 to 10 each have their own branch, and any other id treats the
 * owner as a TrackingConsentActivity. A mismatched owner and id compiles fine and fails with a
 * ClassCastException only when the view is clicked. Some branches act on the owner directly, and
 * others build a dialog, popup or activity and hand its follow-up work to separate callback
 * objects.
 */
package app.landing

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.activity.BaseActivity
import analytics.Analytics
import analytics.EventAction
import app.browse.map.BoxListFragment
import listener.ClickWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import app.compat.TrackingDescriptions
import app.cookies.CookiesFragment
import app.di.DispatchingHandler
import app.discover.ActionConsumer
import app.discover2.RecommendationHolder
import app.popup.WindowDismisser
import app.profile.ProfileEditor
import session.UserSession
import settings.AppSettings2
import app.ui.ConfirmPopupBuilder
import utils.StringUtils2
import com.app.tgtg.R
import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.recommendation.RecommendationActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.model.TrackingConsentCategory
import com.google.android.gms.maps.model.LatLng
import drarefen.DrareFenView
import alviza.DeleteAccountAction
import alviza.EmailConfirmListener
import alviza.PopupDismissListener
import alviza.SendDataAction

/**
 * owner is typed Any, so each call site must pass the exact type its actionId expects;
 * LandingFragment, for example, attaches ClickHandler(this, 0) to its start button.
 */
internal class ClickHandler(val owner: Any, val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // actionId selects which kind of owner this listener serves and what it does
        when (actionId) {
            // Start button on LandingFragment: both paths log a sign-up press through
            // trackLandingButton(true) before anything opens.
            0 -> {
                val f0 = owner as LandingFragment
                // Once cookie consent has been handled, the cookies dialog is skipped and the
                // sign-up options open.
                if (AppSettings2.trackingSettings().consentGiven) {
                    f0.trackLandingButton(true)
                    OpenSignUpCallback(f0).invoke()
                } else {
                    f0.trackLandingButton(true)
                    val fragmentManager = f0.parentFragmentManager
                    // The same OpenSignUpCallback used on the consent-given path is built here, so
                    // both routes end in the same sign-up screen.
                    val openCookies = OpenSignUpCallback(f0)
                    val nullCheck = NullCheckCallback(f0)
                    val isFromAppStart = true
                    val isFromDeepLink = f0.fromDeepLink
                    val isLoggedIn = UserSession.instance.isLoggedIn
                    // The no-op NullCheckCallback goes in as the first callback and
                    // OpenSignUpCallback, run once the sheet is answered, as the second.
                    val cookiesFragment = CookiesFragment(nullCheck, openCookies)
                    // IS_FROM_APP_START is always put as true. IS_FROM_DEEPLINK is left out when
                    // fromDeepLink is null, which happens when the activity, its intent or its
                    // extras are absent.
                    val args = Bundle()
                    if (isFromAppStart != null) {
                        args.putBoolean("IS_FROM_APP_START", true)
                    }
                    if (isFromDeepLink != null) {
                        args.putBoolean("IS_FROM_DEEPLINK", isFromDeepLink)
                    }
                    if (isLoggedIn != null) {
                        args.putBoolean("IS_LOGGED_IN", isLoggedIn)
                    }
                    cookiesFragment.setArguments(args)
                    cookiesFragment.show(fragmentManager, "Cookies Fragment")
                }
            }
            // Passes the fixed option 2 to the embedded checkout's quantity selection.
            1 -> {
                (owner as EmbeddedCheckoutFragment).selectQuantityOption(2)
            }
            2 -> {
                val itemView = owner as ItemViewActivity
                // showProgress is set to false before onBackPressed, so the view model no longer
                // reports progress while the screen is left.
                itemView.viewModel.showProgress.setValue(false)
                itemView.onBackPressed()
            }
            // Here the owner is the AlertDialog itself, and the click only dismisses it.
            3 -> {
                (owner as AlertDialog).dismiss()
            }
            4 -> {
                val fragment = owner as BoxListFragment
                // Without a known user location the click does nothing.
                if (fragment.userLocation != null) {
                    // Fit the camera to the bounds when possible, otherwise centre on the location
                    var moved: Unit? = null
                    val bounds = fragment.bounds
                    if (bounds != null) {
                        val map = fragment.map
                        if (map != null) {
                            // A padding of 0 fits the bounds exactly to the map's edges.
                            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0))
                            moved = Unit
                        }
                    }
                    // moved stays null whenever bounds or map is missing. For example, bounds
                    // present but map null still ends here and centres on the user's coordinates.
                    if (moved == null) {
                        val latitude = fragment.userLocation!!.latitude
                        val longitude = fragment.userLocation!!.longitude
                        fragment.moveToLocation(LatLng(latitude, longitude))
                    }
                }
            }
            5 -> {
                (owner as DrareFenView).presenter.handleClick()
            }
            6 -> {
                val holder = owner as RecommendationHolder
                // The holder's context may be a wrapper, so Hilt's findActivity unwraps it to the
                // hosting activity before the cast to BaseActivity.
                val context = dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(holder.context)
                val baseActivity = context as BaseActivity
                val intent = Intent(baseActivity, RecommendationActivity::class.java)
                intent.putExtra("IS_FROM_DISCOVER", true)
                // Started for a result with request code 656, so the reply comes back to this
                // activity's onActivityResult under that code; IS_FROM_DISCOVER is set true for
                // the opened screen to read.
                baseActivity.startActivityForResult(intent, 656)
                // Replaces the default transition with right-to-left slides; it is called straight
                // after starting the activity so that it applies to that launch.
                baseActivity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
            }
            7 -> {
                (owner as EditDataActivity).onBackPressed()
            }
            8 -> {
                val editor = owner as ProfileEditor
                // Hands the editor's current value to its own stored callback.
                editor.callback.accept(editor.value)
            }
            9 -> {
                // A delete-account request gets a warning-styled confirm popup. Otherwise a data
                // request needs an email: when none is stored, a popup asks for one; when one is
                // stored, a confirmation shows it.
                val activity = owner as AlviZaActivity
                if (activity.viewModel.isDeleteAccountAction()) {
                    val popup = ConfirmPopupBuilder(activity)
                    val title = R.string.privacy_delete_account_popup_title
                    popup.setTitle(title)
                    val desc = R.string.privacy_delete_account_popup_description
                    popup.setMessage(desc)
                    val positiveText = R.string.privacy_delete_account_popup_positive_button
                    popup.setPositiveText(positiveText)
                    val negativeText = R.string.privacy_delete_account_popup_negative_button
                    popup.setNegativeText(negativeText)
                    val positiveBg = R.drawable.button_primary_warning_bg_states
                    popup.setPositiveBackground(positiveBg)
                    val deleteAccountAction = DeleteAccountAction(activity)
                    // DeleteAccountAction runs only when the positive button is pressed; the
                    // return below keeps the data-request flow from also running.
                    popup.setPositiveAction(deleteAccountAction)
                    popup.show()
                    return
                }
                val user = activity.viewModel.userRepository.currentUser()
                val email = user.email
                // With no stored email, the user must enter one first. EmailConfirmListener gets
                // the input field, the EMAIL_VALIDATOR dispatcher, the error TextView and the
                // popup window to work with.
                if (StringUtils2.isMissing(email)) {
                    val dispatcher = DispatchingHandler.EMAIL_VALIDATOR
                    val name = "layout_inflater"
                    val systemService = activity.getSystemService(name)
                    val inflater = systemService as LayoutInflater
                    // Inflated with a null parent because the PopupWindow, not an existing view
                    // tree, hosts this layout.
                    val viewLayout = inflater.inflate(R.layout.email_confirm_popup, null)
                    val publicImplementation = PopupWindow(viewLayout, -1, -2)
                    val btnConfirm = viewLayout.findViewById<Button>(R.id.btnPositive)
                    val btnCancel = viewLayout.findViewById<Button>(R.id.btnNegative)
                    val emailField = viewLayout.findViewById<EditText>(R.id.etEmail)
                    val textView = viewLayout.findViewById<TextView>(R.id.tvError)
                    val popupExterior = viewLayout.findViewById<View>(R.id.clPopupExterior)
                    val windowDismisser = WindowDismisser(publicImplementation, 4)
                    // Taps on the exterior view are routed through WindowDismisser, which holds
                    // the popup window.
                    popupExterior.setOnClickListener(ClickWrapper(windowDismisser))
                    val confirmListener = EmailConfirmListener(activity, emailField, dispatcher, textView, publicImplementation)
                    btnConfirm.setOnClickListener(ClickWrapper(confirmListener))
                    val cancelListener = ActionConsumer(publicImplementation, 4)
                    btnCancel.setOnClickListener(ClickWrapper { cancelListener.accept(it) })
                    val isFocusable2 = true
                    // The popup must be focusable for the EditText inside it to take keyboard
                    // input.
                    publicImplementation.setFocusable(isFocusable2)
                    val softInputMode = 16
                    publicImplementation.setSoftInputMode(softInputMode)
                    val viewBinding = activity.binding
                    val constraintLayout = viewBinding.contentLayout as ConstraintLayout
                    // Shown over the activity's content layout, which supplies the window the
                    // popup attaches to.
                    publicImplementation.showAtLocation(constraintLayout, 17, 0, 0)
                    val service2 = "input_method"
                    val systemService2 = activity.getSystemService(service2)
                    val imm = systemService2 as InputMethodManager
                    // The soft keyboard is toggled only after the popup is on screen.
                    imm.toggleSoftInput(1, 0)
                    val dismissListener = PopupDismissListener(activity)
                    publicImplementation.setOnDismissListener(dismissListener)
                    StringUtils2.applyBackgroundDim(publicImplementation)
                    return
                }
                // When an email is stored, the confirm popup shows that address as its message,
                // and SendDataAction runs on the positive button.
                val popup2 = ConfirmPopupBuilder(activity)
                val title2 = R.string.privacy_request_data_popup_description
                popup2.setTitle(title2)
                popup2.message = email!!
                val positiveText2 = R.string.privacy_request_data_popup_positive_button
                popup2.setPositiveText(positiveText2)
                val negativeText2 = R.string.privacy_request_data_popup_negative_button
                popup2.setNegativeText(negativeText2)
                val sendDataAction = SendDataAction(activity)
                popup2.setPositiveAction(sendDataAction)
                popup2.show()
            }
            10 -> {
                // Dismiss path of the cookies sheet. It records a refusal (tracking not allowed)
                // as an answered consent, saves and applies it, runs update only if the manager
                // asks for it, refreshes the sheet's state, and logs Opt_In as Dismissed.
                val cookiesFragment = owner as CookiesFragment
                cookiesFragment.consentManager().setTrackingAllowed(false)
                cookiesFragment.consentManager().setConsentAnswered(true)
                cookiesFragment.consentManager().saveConsent()
                cookiesFragment.consentManager().applyConsent()
                if (cookiesFragment.consentManager().isUpdateRequired()) {
                    cookiesFragment.consentManager().update()
                }
                cookiesFragment.updateConsentState()
                Analytics.logEvent(EventAction.ACTION_TRACKING_OPTIN, "Opt_In", "Dismissed")
                // onDismissed is optional; the safe call skips it when null, and the sheet is
                // dismissed either way.
                cookiesFragment.onDismissed?.invoke()
                cookiesFragment.dismiss()
            }
            else -> {
                // Any other actionId, for example 11, opens the BASIC_DATA_COLLECTION category,
                // built from the two basic tracking descriptions with the technically-necessary
                // header and detail strings.
                val activity2 = owner as TrackingConsentActivity
                val trackingCompanyConsents = arrayListOf(
                    TrackingDescriptions.firstBasicDescription(),
                    TrackingDescriptions.secondBasicDescription()
                )
                val basicCategory = TrackingConsentCategory("BASIC_DATA_COLLECTION", R.string.privacy_tracking_consent_technically_necessary_header, R.string.privacy_tracking_consent_technically_necessary_detail_description, trackingCompanyConsents)
                activity2.showCategory(basicCategory)
            }
        }
    }
}

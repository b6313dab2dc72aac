/*
 * Builds a title, a description and a button in code and fills them either from a BrowseViewState
 * or from a location problem. Each call makes the view visible and rewrites the texts, the
 * button's visibility and its listener, so a reused view keeps nothing from the previous state.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.app.tgtg.R
import app.ui.LocationPermissionClick
import app.ui.SettingsRedirectClick
import settings.AppSettings2
import viewstate.BrowseViewState

/** Stands in place of a list that has nothing to show: says why, and offers what can be done. */
class GenericErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val title = TextView(context)
    private val description = TextView(context)
    private val button = Button(context)

    /**
     * The three children are stacked vertically in this order and centred.
     */
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(title)
        addView(description)
        addView(button)
    }

    fun setError(state: BrowseViewState) {
        visibility = View.VISIBLE
        // Only Retry, Error and ShowSignInAction set this, and whether it is set decides below if
        // the button shows.
        var action: ((View) -> Unit)? = null
        // NoInternet and NoConnection share the same texts; any state not listed gets the
        // undefined-error title with the retry description.
        val (titleId, descriptionId) = when (state) {
            BrowseViewState.NoInternet, BrowseViewState.NoConnection ->
                R.string.generic_error_view_no_internet_title to R.string.generic_error_view_no_internet_description
            BrowseViewState.NoLocationSelected ->
                R.string.generic_error_view_no_location_title to R.string.generic_error_view_no_location_description
            BrowseViewState.NoResultsFilter ->
                R.string.generic_error_view_no_results_title to R.string.generic_error_view_no_results_filter_description
            BrowseViewState.NoResultsLocation ->
                R.string.generic_error_view_no_results_title to R.string.generic_error_view_no_results_location_description
            is BrowseViewState.Retry -> {
                // Wraps the state's own action, ignoring the clicked view.
                action = { state.action() }
                R.string.generic_err_undefined_error to R.string.generic_error_view_retry_description
            }
            is BrowseViewState.Error -> {
                action = { state.action() }
                R.string.generic_err_undefined_error to R.string.generic_error_view_retry_description
            }
            is BrowseViewState.ShowSignInAction -> {
                action = { state.action() }
                R.string.generic_error_view_sign_in_title to R.string.generic_error_view_sign_in_description
            }
            else -> R.string.generic_err_undefined_error to R.string.generic_error_view_retry_description
        }
        title.setText(titleId)
        description.setText(descriptionId)
        // For example, NoResultsFilter leaves the action null, so the button is gone and only the
        // texts show.
        button.visibility = if (action != null) View.VISIBLE else View.GONE
        button.setText(R.string.generic_error_view_button)
        // A null listener removes any left by an earlier call, so a hidden button keeps no old
        // action.
        button.setOnClickListener(action?.let { View.OnClickListener(it) })
    }

    /**
     * A location problem. Without the permission, the button asks for it (LocationPermissionClick)
     * until it has been asked once, and then offers the settings (SettingsRedirectClick); otherwise
     * it runs [action].
     */
    fun setLocationError(titleId: Int, descriptionId: Int, isPermission: Boolean, action: () -> Unit) {
        visibility = View.VISIBLE
        title.setText(titleId)
        description.setText(descriptionId)
        button.visibility = View.VISIBLE
        // Read once per call, so a permission request made later changes the button only when this
        // method runs again.
        val asked = AppSettings2.isLocationPermissionRequested()
        // For example, a permission error that has not been asked yet gets the allow-location
        // text; a non-permission error gets the open-settings text while its tap runs [action].
        button.setText(if (isPermission && !asked) R.string.location_picker_allow_location else R.string.location_picker_open_settings)
        // The non-permission case is checked first, so it runs [action] whether or not the
        // permission was ever requested.
        val click: (View) -> Unit = when {
            !isPermission -> { _ -> action() }
            asked -> SettingsRedirectClick(this)
            else -> LocationPermissionClick(this)
        }
        button.setOnClickListener(click)
    }
}

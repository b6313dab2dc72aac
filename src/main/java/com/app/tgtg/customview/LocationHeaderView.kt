/*
 * A ConstraintLayout header that shows the chosen location label, a matching icon and the search
 * radius for the signed-in user, all read from per-user preference keys. The view is its own
 * LifecycleOwner, and init subscribes two preference-backed LiveData to it: address changes go to
 * updateLocationLabel, and radius changes go to refreshLocation, which redraws both the distance
 * and the label. Attaching and detaching the view moves that lifecycle, so the observers run only
 * while it is on screen. Taps are passed on to the host through the two nullable callbacks, which
 * do nothing until set.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.app.tgtg.R
import com.app.tgtg.model.remote.user.response.Impact
import databinding.LocationHeaderViewBinding
import distance.DistanceUtils
import experiments.ExperimentConfig
import extensions.SharedPreferenceDoubleLiveData
import extensions.SharedPreferenceStringLiveData
import utils.onClick
import session.UserSession
import settings.AppSettings2 as AppSettings

class LocationHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), LifecycleOwner {

    /**
     * Starts in INITIALIZED and is moved only by the attach and detach overrides below.
     */
    val lifecycleRegistry = LifecycleRegistry(this)
    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    fun updateDiscoverIconVisibility() {
        val userId = UserSession.instance.currentUser.userId
        val totalMagicBag = AppSettings.settings.getInt("${userId}_magicBagCount", 0)
        val hasClickedOnImpactPrompt = AppSettings.settings.getBoolean("${userId}_hasClickedOnImpactPrompt", false)
        // The icon is visible only when both hold: the stored flag says the impact prompt was not
        // clicked, and the experiment variant equals "Discover_icon", ignoring case.
        binding.ivDiscoverUserProfile.visibility = if (
            !Impact(totalMagicBag, hasClickedOnImpactPrompt).hasClickedOnImpactPrompt &&
                    ExperimentConfig.getVariant().equals("Discover_icon", true)
        ) View.VISIBLE else View.GONE
    }

    fun refreshLocation() {
        showDistance(AppSettings.getRadius())

        val userId = UserSession.instance.currentUser.userId
        // The stored address defaults to the empty string, which makes updateLocationLabel fall
        // back to a string resource.
        updateLocationLabel(
                AppSettings.settings.getString("${userId}_yourlocation", "")!!)
    }

    fun showDistance(distanceInKm: Double) {
        binding.tvDistance.visibility = View.VISIBLE

        // Without a chosen radius the default is 5 miles (8.045 km) or 10 km
        binding.tvDistance.text = String.format(context.getString(R.string.location_picker_distance_toolbar),
                if (distanceInKm == 0.0)
                    DistanceUtils.formatDistance(if (DistanceUtils.usesMiles()) 8.045 else 10.0)
                else
                    DistanceUtils.formatDistance(distanceInKm))
    }

    fun updateLocationLabel(address: String) {
        // Any value other than these three leaves the label, icon and picker as they were.
        when (AppSettings.selectedLocation()) {
            "Selected location" -> {
                binding.discoverLocationPicker.visibility = View.VISIBLE
                binding.tvLocation.text = if (address.isEmpty())
                    resources.getString(R.string.location_picker_chosen_location) else address
                setLocationIcon(R.drawable.ic_map_marker_green)
            }
            "Your location" -> {
                binding.discoverLocationPicker.visibility = View.VISIBLE
                binding.tvLocation.text = if (address.isEmpty())
                    resources.getString(R.string.location_picker_your_location) else address
                setLocationIcon(R.drawable.ic_location_arrow_solid)
            }
            "No selected location" -> {
                binding.discoverLocationPicker.visibility = View.GONE
                val userId = UserSession.instance.currentUser.userId
                // Writes null under the same key that the address observer in init watches.
                AppSettings.settings.edit().putString("${userId}_yourlocation", null).apply()
            }
        }

    }


    companion object {
        /**
         * Both keys are built on each read, from the user signed in at that time, and are shared
         * by every instance.
         */
        val yourLocationKey get() = UserSession.instance.currentUser.userId + "_yourlocation"
        val customSelectedRadiusKey get() = UserSession.instance.currentUser.userId + "_customSelectedRadiusLong"
    }

    /**
     * Assigned first thing in init, before any method here can read it.
     */
    lateinit var binding: LocationHeaderViewBinding

    init {
        binding = LocationHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)

        binding.discoverLocationPicker.onClick {
            onChangeLocation?.invoke()
        }

        binding.ivDiscoverUserProfile.setOnClickListener {
            onUserIconClick?.invoke()
        }

        // It is registered while the lifecycle is still INITIALIZED, so nothing is delivered until
        // the view is first attached.
        SharedPreferenceStringLiveData(AppSettings.settings, yourLocationKey, resources.getString(R.string.location_picker_your_location))
                .observe(this, { address ->
                    updateLocationLabel(address)
                })

        // The radius is stored as the raw bits of a double
        SharedPreferenceDoubleLiveData(AppSettings.settings, customSelectedRadiusKey, 0.0.toBits())
                .observe(this, {
                    // The emitted value is ignored, because refreshLocation reads the radius again
                    // through AppSettings.getRadius().
                    refreshLocation()
                })
    }

    var onChangeLocation: (() -> Unit)? = null

    var onUserIconClick: (() -> Unit)? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reaching RESUMED makes both observers active, so LiveData can deliver the latest stored
        // values.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    /**
     * Moving to CREATED pauses the observers added in init until the view is attached again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    fun setLocationIcon(resId: Int) {
        // Sets the drawable as the view background, not as its image content.
        binding.ivLocationIcon.background = ContextCompat.getDrawable(context, resId)
    }

}

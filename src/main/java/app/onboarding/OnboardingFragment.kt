/*
 * Shows a four-page onboarding pager with next, back, skip and got-it controls. onCreateView
 * builds the binding by hand, and onViewCreated then fills the pager, links the tab indicator and
 * wires the listeners and callbacks. onDestroyView unregisters the page callback and clears the
 * binding. Every later access uses !!, so the binding is read only between onCreateView and
 * onDestroyView. OnboardingPageChangeCallback reads and writes backHidden, while the click
 * listeners and back callback reach the view model and pager through this fragment.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import analytics.Analytics
import analytics.EventAction
import app.callbacks.OnboardingViewModel
import app.databinding.OnboardingBinding
import core.LocationManager
import app.observers.ScreenObserver
import androidx.viewbinding.ViewBindings
import com.app.tgtg.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import javax.inject.Inject

class OnboardingFragment : BaseOnboardingFragment(R.layout.onboarding_fragment) {

    @Inject
    lateinit var eventTrackingManager: Analytics

    @Inject
    lateinit var locationManager: LocationManager

    /**
     * The view model is scoped to the host activity. The factory, with its location-enabled flag,
     * is used only when no instance exists yet. Later fragments of the same activity get the
     * existing instance and its original flag.
     */
    val viewModel: OnboardingViewModel by activityViewModels {
        OnboardingViewModel.ViewModelFactory(locationManager.isLocationEnabled())
    }

    var binding: OnboardingBinding? = null

    val viewsById = mutableMapOf<Int, View>()
    lateinit var onPageChangeCallback: ViewPager2.OnPageChangeCallback

    /**
     * Starts true and is reset to true on page 0. For example, moving 0 to 1 fades back in and
     * sets it false, so 1 to 2 to 1 shows no fade, but 1 to 0 to 1 fades again.
     */
    var backHidden = true

    /**
     * The indexes follow the order of the adapter list built in onViewCreated; any other index
     * yields an empty string.
     */
    val currentPageName: String
        get() = when (binding!!.onboardingViewPager.currentItem) {
            0 -> "Explore_The_Stores"
            1 -> "Its_A_Surprise"
            2 -> "Be_On_time"
            3 -> "Collect_And_Celebrate"
            else -> ""
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without attaching it to the container; the root must be a
        // ConstraintLayout or the binding construction below fails its cast.
        val view = inflater.inflate(R.layout.onboarding_fragment, container, false)

        // missingId always holds the ID currently being looked up, so the exception names the
        // first absent view. For example, if btnNext is missing, the lookups stop there and
        // R.id.btnNext is reported.
        var missingId = R.id.btnBack
        val btnBack = ViewBindings.findChildViewById(view, R.id.btnBack) as AppCompatButton?
        if (btnBack != null) {
            missingId = R.id.btnGotIt
            val btnGotIt = ViewBindings.findChildViewById(view, R.id.btnGotIt) as AppCompatButton?
            if (btnGotIt != null) {
                missingId = R.id.btnNext
                val btnNext = ViewBindings.findChildViewById(view, R.id.btnNext) as AppCompatButton?
                if (btnNext != null) {
                    missingId = R.id.btnSkip
                    val btnSkip = ViewBindings.findChildViewById(view, R.id.btnSkip) as AppCompatTextView?
                    if (btnSkip != null) {
                        missingId = R.id.ivBackArrow
                        val ivBackArrow = ViewBindings.findChildViewById(view, R.id.ivBackArrow) as AppCompatImageView?
                        if (ivBackArrow != null) {
                            missingId = R.id.onboardingTabLayout
                            val tabLayout = ViewBindings.findChildViewById(view, R.id.onboardingTabLayout) as TabLayout?
                            if (tabLayout != null) {
                                missingId = R.id.onboardingViewPager
                                val viewPager = ViewBindings.findChildViewById(view, R.id.onboardingViewPager) as ViewPager2?
                                if (viewPager != null) {
                                    val inflated = OnboardingBinding(
                                        view as ConstraintLayout,
                                        btnBack,
                                        btnGotIt,
                                        btnNext,
                                        btnSkip,
                                        ivBackArrow,
                                        tabLayout,
                                        viewPager
                                    )
                                    this.binding = inflated
                                    return inflated.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry name, which makes the error message
        // readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This must run while the binding is still set. The callback instance is the one stored in
        // onViewCreated, so the same object is removed.
        binding!!.onboardingViewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        binding = null
        viewsById.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Four pages are shown. Index 3, the last, is the page on which
        // OnboardingPageChangeCallback shows got-it, and the order must stay aligned with
        // currentPageName.
        binding!!.onboardingViewPager.adapter = OnboardingAdapter(
            listOf(
                OnboardingItemData(
                    animationFile = "onboarding_store_journey.json",
                    title = getString(R.string.onboarding_explore_title),
                    body = getString(R.string.onboarding_explore_body)
                ),
                OnboardingItemData(
                    animationFile = "onboarding_surprise.json",
                    title = getString(R.string.onboarding_ready_title),
                    body = getString(R.string.onboarding_ready_body)
                ),
                OnboardingItemData(
                    animationFile = "onboarding_pickup.json",
                    title = getString(R.string.onboarding_reserve_title),
                    body = getString(R.string.onboarding_reserve_body)
                ),
                OnboardingItemData(
                    animationFile = "onboarding_collection.json",
                    title = getString(R.string.onboarding_collect_title),
                    body = getString(R.string.onboarding_collect_body)
                )
            )
        )
        // The tab configuration does nothing, so the tabs carry no text or icon and only mirror
        // the pager position.
        TabLayoutMediator(
            binding!!.onboardingTabLayout,
            binding!!.onboardingViewPager
        ) { _, _ -> }.attach()
        eventTrackingManager.logEvent(EventAction.SCREEN_HOW_IT_WORKS, "Source", "Onboarding")
        // Next and back move the pager by one page; their visibility at the edges is managed by
        // the page callback, not here.
        binding!!.btnNext.setOnClickListener { binding!!.onboardingViewPager.currentItem += 1 }
        binding!!.btnBack.setOnClickListener { binding!!.onboardingViewPager.currentItem -= 1 }
        // Skip and got-it both mark onboarding seen and finish the activity; only skip logs the
        // page it was pressed on.
        binding!!.btnSkip.setOnClickListener(DialogClickListener(this, 0))
        binding!!.btnGotIt.setOnClickListener(ActionClickListener(this, 0))
        // The callback is kept in a field so that onDestroyView can unregister this exact
        // instance.
        onPageChangeCallback = OnboardingPageChangeCallback(this)
        binding!!.onboardingViewPager.registerOnPageChangeCallback(onPageChangeCallback)
        // Bound to viewLifecycleOwner, so the observer and the back callback below are removed
        // when the view is destroyed, not when the fragment is.
        viewModel.events.observe(viewLifecycleOwner, ScreenObserver(this, 1))
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            OnboardingBackCallback(this)
        )
    }

    /**
     * The alpha is forced to 0 first, so the fade always runs the full 700 ms from invisible, even
     * if the view was already shown.
     */
    fun animateFadeIn(view: View) {
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(700).start()
    }
}

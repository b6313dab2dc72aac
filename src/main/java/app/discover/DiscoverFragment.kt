/*
 * Drives the discover tab: the fragment binds its views by hand, shows a vertical list of buckets
 * through a BucketAdapter, and manages a panic banner and a verify-email banner. Data comes from
 * DiscoverViewModel. onResume asks it to load and registers observers for its events.
 * onViewCreated wires the list, the adapter callbacks and the banners, and fills the list with a
 * placeholder. The listener and handler classes call back into the fragment's public methods.
 * binding is non-null only between onCreateView and onDestroyView, and most methods dereference it
 * with !!, so they must run while the view exists.
 */
package app.discover

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import androidx.viewbinding.ViewBindings
import app.bucketitems.PlaceholderBucket
import app.discover2.BucketAdapter
import app.discover2.BucketView
import app.callbacks.BannerStateObserver
import app.callbacks.LiveDataObserver
import app.callbacks.ScreenChangeObserver
import app.callbacks.ViewModelResultObserver
import app.checkout.callbacks.MultiCaseObserver
import app.databinding.FooterBinding
import app.databinding.FragmentDiscoverBinding
import app.databinding.HeaderBinding
import app.handlers.FavoriteHandler
import app.listeners.NotificationHandler
import app.observers.MultiObserver
import app.observers.ObserverDispatcher
import app.observers.ScreenObserver
import listitem.SubItemAdapter
import app.tracking.Tracker
import repository.UserRepository
import utils.AnimatorListener as SimpleAnimatorListener
import utils.StringUtils2
import common.TabType
import app.util.listen
import app.util.setVisible
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.tabdiscover.discover_refactored.DiscoverViewModel
import com.app.tgtg.customview.GenericErrorView
import com.app.tgtg.customview.MessageBarView
import com.app.tgtg.customview.TGTGLoadingView
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.app.tgtg.R as AppboyR
import kotlin.math.roundToInt

class DiscoverFragment : InjectableFragment() {
    /**
     * Set only when every required view is found in onCreateView, and cleared in onDestroyView.
     * Methods that use binding!! throw outside that window, while showRecommendationTooltip checks
     * for null instead.
     */
    var binding: FragmentDiscoverBinding? = null

    var helper: SubItemAdapter? = null
    val viewModel: DiscoverViewModel by viewModels()
    /**
     * Assigned in onViewCreated. populateAdapter and handleRefreshIntent throw
     * UninitializedPropertyAccessException if they run before that.
     */
    lateinit var adapter: BucketAdapter
    /**
     * The host activity cast to Tracker in onViewCreated. It is passed to every loadDiscover call,
     * so any load made before the view is created receives null.
     */
    var callbacks: Tracker? = null

    /**
     * The recommendation tooltip most recently shown, if any; onResume dismisses it.
     */
    var tooltipPopup: PopupWindow? = null

    /**
     * Start value of the offset animation in hideVerifyEmailBanner, which runs down to topOffset
     * minus the banner height; for example 180 with a 120-pixel banner animates from 180 to 60.
     */
    var topOffset = 0
    var bottomOffset = 0

    /**
     * Gate for showRecommendationTooltip: nothing shows while it is false, and showing a tooltip
     * resets it, so a later idle scroll does not show another.
     */
    var tooltipPending = false

    override val currentScreen: TabType get() = TabType.DISCOVER

    /**
     * Acts only when hosted by MainActivity. It subscribes a LayoutUpdateConsumer, holding this
     * fragment, the given offset and the activity, to the activity's layout events, and hands the
     * subscription to the activity. The offset is 0 on creation and on panic close, and a measured
     * banner height minus 2 from the layout listeners.
     */
    fun requestMainActivityData(offset: Int) {
        if (activity is MainActivity) {
            val mainActivity = activity as MainActivity
            mainActivity.addSubscription(mainActivity.getLayoutEvents().subscribe(LayoutUpdateConsumer(this, offset, mainActivity)))
        }
    }

    /** The user's email got verified: the verify-email banner goes away. */
    fun onEmailVerified() = hideVerifyEmailBanner()

    /**
     * Fades the verify-email banner out while sliding it up by its own height over 350 ms. When
     * that ends, an ActionConsumer built on the banner binding is run with null. Requires binding
     * to be set.
     */
    fun hideVerifyEmailBanner() {
        val verifyBinding = binding!!.verifyEmail
        val height = verifyBinding.verifyEmailBanner.height
        val animator = verifyBinding.verifyEmailBanner.animate().alpha(0f).translationYBy(-height.toFloat()).setDuration(350L)
        val listener = SimpleAnimatorListener()
        listener.onEnd = { ActionConsumer(verifyBinding, 0).accept(null) }
        animator.setListener(listener).start()

        // At the same time, a second 350 ms animation steps an integer from topOffset down by the
        // banner height, and each step goes to an AnimationUpdateHandler built on this fragment.
        val offsetAnimator = ValueAnimator.ofInt(topOffset, topOffset - height)
        offsetAnimator.addUpdateListener(AnimationUpdateHandler(this, 0))
        offsetAnimator.duration = 350L
        offsetAnimator.start()
    }

    /**
     * Builds the panic, verify-email and fragment bindings from the looked-up views. On success it
     * sets binding and returns the root; otherwise it throws a NullPointerException naming the
     * first view that was not found.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.discover_view, container, false)

        // Views are bound by hand; a missing one is reported by its resource name
        var missingId = R.id.bucketListRecyclerView
        // missingId is moved forward just before each lookup, so when a lookup fails the throw at
        // the end reports that view; for example a missing errorView leaves missingId at
        // R.id.errorView.
        val bucketListRecyclerView = ViewBindings.findChildViewById(view, R.id.bucketListRecyclerView) as RecyclerView?
        if (bucketListRecyclerView != null) {
            missingId = R.id.discoverMessageBar
            val discoverMessageBar = ViewBindings.findChildViewById(view, R.id.discoverMessageBar) as MessageBarView?
            if (discoverMessageBar != null) {
                missingId = R.id.errorView
                val errorView = ViewBindings.findChildViewById(view, R.id.errorView) as GenericErrorView?
                if (errorView != null) {
                    missingId = R.id.loadingProgressBar
                    val loadingProgressBar = ViewBindings.findChildViewById(view, R.id.loadingProgressBar) as TGTGLoadingView?
                    if (loadingProgressBar != null) {
                        missingId = R.id.panicMessageView
                        val panicMessageView = ViewBindings.findChildViewById<View>(view, R.id.panicMessageView)
                        if (panicMessageView != null) {
                            // The panic banner must be a ConstraintLayout, or this cast throws
                            // ClassCastException. Its children use their own tracker,
                            // missingPanicId, which the throw after this block reports.
                            val panicBanner = panicMessageView as ConstraintLayout
                            var missingPanicId = R.id.panicClose
                            val panicClose = ViewBindings.findChildViewById(panicMessageView, R.id.panicClose) as ImageView?
                            if (panicClose != null) {
                                missingPanicId = R.id.panicIcon
                                val panicIcon = ViewBindings.findChildViewById(panicMessageView, R.id.panicIcon) as ImageView?
                                if (panicIcon != null) {
                                    missingPanicId = R.id.panicMessage
                                    val panicMessage = ViewBindings.findChildViewById(panicMessageView, R.id.panicMessage) as TextView?
                                    if (panicMessage != null) {
                                        val panicBinding = HeaderBinding(panicBanner, panicBanner, panicClose, panicIcon, panicMessage)
                                        val verifyEmailView = ViewBindings.findChildViewById<View>(view, R.id.verifyEmailView)
                                        // verifyEmailView has no tracker of its own and throws at
                                        // once when absent; its children are tracked with
                                        // missingVerifyId.
                                        if (verifyEmailView == null) {
                                            val resourceName = view.resources.getResourceName(R.id.verifyEmailView)
                                            throw NullPointerException("Missing required view with ID: $resourceName")
                                        }
                                        var missingVerifyId = R.id.attentionIcon
                                        val attentionIcon = ViewBindings.findChildViewById(verifyEmailView, R.id.attentionIcon) as ImageView?
                                        if (attentionIcon != null) {
                                            missingVerifyId = R.id.continueIcon
                                            val continueIcon = ViewBindings.findChildViewById(verifyEmailView, R.id.continueIcon) as ImageView?
                                            if (continueIcon != null) {
                                                missingVerifyId = R.id.description
                                                val description = ViewBindings.findChildViewById(verifyEmailView, R.id.description) as TextView?
                                                if (description != null) {
                                                    missingVerifyId = AppboyR.id.title
                                                    val title = ViewBindings.findChildViewById(verifyEmailView, AppboyR.id.title) as TextView?
                                                    if (title != null) {
                                                        val verifyEmailBanner = verifyEmailView as ConstraintLayout
                                                        val verifyBinding = FooterBinding(verifyEmailBanner, attentionIcon, continueIcon, description, title, verifyEmailBanner)
                                                        val root = view as ConstraintLayout
                                                        // binding is assigned only here, after every lookup
                                                        // has succeeded, so a failed inflation never leaves
                                                        // a partial binding behind.
                                                        binding = FragmentDiscoverBinding(root, bucketListRecyclerView, discoverMessageBar, errorView, loadingProgressBar, panicBinding, verifyBinding)
                                                        return root
                                                    }
                                                }
                                            }
                                        }
                                        // Reached only when one of the four verify-email children
                                        // is missing.
                                        val resourceName = verifyEmailView.resources.getResourceName(missingVerifyId)
                                        throw NullPointerException("Missing required view with ID: $resourceName")
                                    }
                                }
                            }
                            val resourceName = panicMessageView.resources.getResourceName(missingPanicId)
                            throw NullPointerException("Missing required view with ID: $resourceName")
                        }
                    }
                }
            }
        }
        // Reached when a top-level view is missing; missingId holds the id of the lookup that
        // failed.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone; any later binding!! access throws.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The static needsRefresh flag is used once and then reset, so only the first resume after
        // it is set forces a refresh.
        viewModel.loadDiscover(MainActivity.needsRefresh, callbacks)
        MainActivity.needsRefresh = false
        // Once per view: the observers stay until the view is destroyed, so a later resume adds none.
        if (!viewModel.bucketsEvent.hasObservers()) {
            viewModel.bucketsEvent.observe(viewLifecycleOwner, MultiCaseObserver(this, 3))
            viewModel.screenEvent.observe(viewLifecycleOwner, ObserverDispatcher(this, 4))
            viewModel.analyticsEvent.observe(viewLifecycleOwner, MultiObserver(this, 4))
            viewModel.loadingEvent.observe(viewLifecycleOwner, ScreenObserver(this, 5))
            viewModel.issuersEvent.observe(viewLifecycleOwner, LiveDataObserver(this, 1))
            viewModel.dialogEvent.observe(viewLifecycleOwner, ViewModelResultObserver(this, 2))
            viewModel.messageEvent.observe(viewLifecycleOwner, ScreenChangeObserver(this, 2))
            viewModel.bannerEvent.observe(viewLifecycleOwner, BannerStateObserver(this, 4))
            viewModel.errorEvent.observe(viewLifecycleOwner, com.adyen.checkout.issuerlist.a_2(this, 3))
        }

        // A tooltip still open from an earlier visit is closed on every resume.
        tooltipPopup?.dismiss()

        with(viewModel) {
            // A pending tooltip timer runnable is run now, at most once, and cleared before banner
            // visibility is requested.
            _tooltipTimer?.run()
            _tooltipTimer = null
            requestBannerVisibility()
        }

        val userRepository = UserRepository.instance
        if (userRepository.hasPanicMessage()) {
            // hasPanicMessage is taken to mean that the config holds a panic message; the !!
            // throws otherwise.
            val message = userRepository.getConfig().panicMessage!!

            binding!!.panicMessageView.run {
                // The banner height is only known after layout, so a one-shot layout listener
                // reports it through requestMainActivityData.
                panicBanner.viewTreeObserver.addOnGlobalLayoutListener(PanicBannerLayoutListener(panicBanner, this@DiscoverFragment, this))

                messageTextView.text = message

                panicBanner.setVisible(true)
                // Setting a click listener makes the banner clickable, so taps on it are consumed
                // by the banner instead of reaching views beneath.
                panicBanner.setOnClickListener(EmptyClickListener.INSTANCE)

                panicClose.listen(PanicCloseHandler(this, this@DiscoverFragment))
            }
        }

        // Visible bucket views are refreshed on every resume, not only after scrolling.
        refreshVisibleItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host must implement Tracker; the cast throws ClassCastException otherwise.
        callbacks = requireActivity() as Tracker

        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // relaying itself out.
        binding!!.bucketListRecyclerView.setHasFixedSize(true)
        binding!!.bucketListRecyclerView.addItemDecoration(BucketSpacingDecoration())
        // The scroll listener refreshes visible items and triggers the tooltip; the attach
        // listener passes the items of attached buckets to ItemCache.
        binding!!.bucketListRecyclerView.addOnScrollListener(DiscoverScrollListener(this))
        binding!!.bucketListRecyclerView.addOnChildAttachStateChangeListener(ItemAttachListener())

        with (LinearLayoutManager(context)) {
            binding!!.bucketListRecyclerView.layoutManager = this
        }

        adapter = BucketAdapter().apply {
            onItemClickListener = ItemClickHandler(this@DiscoverFragment)
            onItemInfoListener = StoreInfoConsumer(this@DiscoverFragment)

            onFavoriteConsumer = FavoriteHandler(this@DiscoverFragment, 2)

            onNotificationListener = NotificationHandler(this@DiscoverFragment, 2)

            // Attached inside apply, so the adapter has all its listeners before the RecyclerView
            // first uses it.
            binding!!.bucketListRecyclerView.adapter = this
        }

        // Starts with offset 0; once a banner is laid out, its layout listener calls again with
        // the measured height minus 2.
        requestMainActivityData(DEFAULT_INDEX)
        // A single placeholder bucket fills the list until real buckets arrive.
        populateAdapter()

        // Only a user who still needs verification sees the banner. Like the panic banner, it is
        // measured after layout, and tapping it opens the email editor.
        if (UserRepository.instance.needsEmailVerification()) {
            binding!!.verifyEmail.run {
                verifyEmailBanner.viewTreeObserver.addOnGlobalLayoutListener(VerifyEmailLayoutListener(verifyEmailBanner, this@DiscoverFragment, this))

                verifyEmailBanner.setVisible(true)

                verifyEmailBanner.listen(EmailVerifyClickHandler(this@DiscoverFragment))
            }
        } else {
            binding!!.verifyEmail.run {
                verifyEmailBanner.setVisible(false)
            }
        }
    }

    /**
     * Shows a tooltip at a completely visible bucket view whose bucket is a DiscoverBucket with
     * display type PREFERENCES. It does so only while tooltipPending is true, the view exists and
     * the host activity is not finishing.
     */
    fun showRecommendationTooltip() {
        if (tooltipPending) {
            val currentBinding = binding
            if (currentBinding != null) {
                val manager = currentBinding.bucketListRecyclerView.layoutManager as LinearLayoutManager
                val first = manager.findFirstCompletelyVisibleItemPosition()
                val last = manager.findLastCompletelyVisibleItemPosition()

                // Both positions are NO_POSITION when no item is completely visible, for example
                // when one tall item overflows the screen, and the loop is then skipped.
                if (first != NO_POSITION && last != NO_POSITION && first <= last) {
                    for (index in first..last) {
                        val view = manager.findViewByPosition(index)
                        if (view is BucketView) {
                            val bucket = view.bucket
                            if (bucket is DiscoverBucket && bucket.displayType == "PREFERENCES") {
                                val hostActivity = activity
                                if (hostActivity != null && !hostActivity.isFinishing) {
                                    val context = requireContext()
                                    // When exactly one item is completely visible, the tooltip
                                    // goes above the view with its bottom arrow; otherwise it goes
                                    // below with its top arrow.
                                    val showAbove = first == last
                                    tooltipPending = false

                                    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                                    val tooltipView = inflater.inflate(R.layout.recommendation_tooltip_layout, null)
                                    val topArrow = tooltipView.findViewById<View>(R.id.topArrow)
                                    val bottomArrow = tooltipView.findViewById<View>(R.id.bottomArrow)
                                    if (showAbove) {
                                        topArrow.visibility = View.GONE
                                        bottomArrow.visibility = View.VISIBLE
                                    } else {
                                        topArrow.visibility = View.VISIBLE
                                        bottomArrow.visibility = View.GONE
                                    }

                                    tooltipPopup = PopupWindow(tooltipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                                    tooltipPopup!!.animationStyle = R.style.PopupWindowAnimation
                                    val popup = tooltipPopup!!
                                    val gravity = (if (showAbove) Gravity.TOP else Gravity.BOTTOM) and Gravity.START
                                    val x = view.x.roundToInt()
                                    // Example: a view at y 400 with height 300, and dpToPx(10)
                                    // returning 30, gives y = 400 - 150 - 30 = 220 above, or 300 +
                                    // 400 - 30 = 670 below.
                                    val y = if (showAbove) {
                                        view.y.roundToInt() - view.height / 2 - StringUtils2.dpToPx(10)
                                    } else {
                                        view.height + view.y.roundToInt() - StringUtils2.dpToPx(10)
                                    }
                                    popup.showAtLocation(view, gravity, x, y)
                                    tooltipPopup!!.isOutsideTouchable = false

                                    // After RECOMMENDATION_TOOLTIP_DELAY (3000 ms), a runnable
                                    // built on this fragment runs on the main thread.
                                    Handler(Looper.getMainLooper()).postDelayed(androidx.emoji2.text.k_2(this, 3), RECOMMENDATION_TOOLTIP_DELAY)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces any items with one PlaceholderBucket and rebinds the whole list; with a single
     * item, BucketSpacingDecoration adds no bottom space.
     */
    fun populateAdapter() {
        val buckets = listOf(PlaceholderBucket())

        adapter.items.clear()
        adapter.items.addAll(buckets)
        adapter.notifyDataSetChanged()
    }

    /**
     * Calls refresh on every BucketView that is at least partly visible; other view types and an
     * empty list are skipped. Needs binding to be set.
     */
    fun refreshVisibleItems() {
        with (binding!!.bucketListRecyclerView.layoutManager as LinearLayoutManager) {
            val first = findFirstVisibleItemPosition()
            val last = findLastVisibleItemPosition()

            if (first != NO_POSITION && last != NO_POSITION) {
                for (index in first..last) {
                    (findViewByPosition(index) as? BucketView)?.refresh()
                }
            }
        }
    }


    /**
     * Always forces a fresh load, unlike onResume, which forces one only when
     * MainActivity.needsRefresh is set.
     */
    fun refreshDiscover() {
        viewModel.loadDiscover(true, callbacks)
    }

    /**
     * Acts only when the intent carries a true "refresh" extra: it shows the loading view, empties
     * the list and forces a reload. Without the extra, nothing changes.
     */
    fun handleRefreshIntent(intent: Intent) {
        if (intent.getBooleanExtra("refresh", false)) {
            binding!!.loadingProgressBar.run {
                visibility = View.VISIBLE

                adapter.items.clear()
                adapter.notifyDataSetChanged()

                viewModel.loadDiscover(true, callbacks)
            }
        }
    }

    /**
     * Adds bottom space after the last bucket only, and only when the list has at least two items;
     * for example with 5 items, position 4 gets a bottom offset of StringUtils2.dpToPx(65).
     */
    class BucketSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            with (parent.adapter) {
                if (this == null || this.itemCount <= 1) {
                    return
                }

                if (parent.getChildAdapterPosition(view) == this.itemCount - 1) {
                    outRect.bottom = StringUtils2.dpToPx(65)
                }
            }
        }
    }

    companion object {
        /**
         * Milliseconds, passed to postDelayed in showRecommendationTooltip.
         */
        const val RECOMMENDATION_TOOLTIP_DELAY = 3000L

        /**
         * Offset 0, passed to requestMainActivityData when no banner height applies.
         */
        const val DEFAULT_INDEX = 0
    }
}

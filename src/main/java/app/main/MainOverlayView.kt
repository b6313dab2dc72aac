/*
 * Builds the main screen overlay as a single ConstraintLayout that inflates main_view and drives
 * the alert banner at the bottom, the explanatory popup above it, the bottom navigation bar,
 * tooltips, an order-changed popup and the in-app update snackbar. Views are reached through
 * findViewCached, which stores each found view in viewCache so repeated lookups skip findViewById.
 * The banner paths (showBanner, showDialog, showOrderSummary, showStoreDetails) share
 * bannerIsActive, the first-show flags and pendingBannerTimer, and each new banner disposes the
 * timer left by the previous one. setDebugVisible hides the banner and checkPermissions hides the
 * popup. Play Core update info is queried at creation and in onResume, and a downloaded update
 * leads to a snackbar whose action calls completeUpdate.
 */
package app.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.MutableLiveData

import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.customview.AlertBanner
import com.app.tgtg.customview.MessageBarView
import com.app.tgtg.model.local.StoreFilter
import com.app.tgtg.model.remote.Order
import com.app.tgtg.util.CustomTypefaceSpan
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import app.callbacks2.CallbackDispatcher
import session.AppConfig
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import analytics.Analytics
import analytics.EventAction
import app.ui.ConfirmPopupBuilder
import app.ui.MaxHeightLayout
import app.util.AnimatorListener
import utils.TimeUtils
import app.util.dpToPx
import app.util.hideKeyboard
import app.util.isTablet
import app.util.onClick

import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * The view only offers a Context constructor, so it is built in code rather than from layout XML,
 * and the annotation silences the lint check about that.
 */
@SuppressLint("ViewConstructor")
class MainOverlayView(context: Context) : ConstraintLayout(context), MainPresenterApi, InstallStateUpdatedListener {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Insertion-ordered map from view id to the view found for it. findViewCached fills it lazily
     * and nothing here clears it, so a view removed or replaced after its first lookup would still
     * be returned from here.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Assigned in setPresenter. Reading it before then, as applyFilterSelection does, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: MainView
    /**
     * Holds the timer tied to the current banner, either the countdown or the auto-hide. Every new
     * banner and setDebugVisible dispose it and reset it to null, so an old timer cannot change or
     * hide a newer banner.
     */
    private var pendingBannerTimer: Disposable? = null
    /**
     * True while a banner is shown. It is set to false in init before anything reads it, because
     * calculateBottomInset and setDebugVisible unwrap it with !!.
     */
    val bannerIsActive: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The cast makes MainActivity a hard precondition: any other Context throws ClassCastException
     * during construction.
     */
    private val activity: MainActivity = context as MainActivity
    val appUpdateManager: AppUpdateManager = AppConfig.instance.appUpdateManager(context)

    /**
     * firstVoucherBanner belongs to showDialog and firstBanner to showBanner. Each is cleared on
     * first use, so the start offsets (and, for showBanner, the 1000 ms delay) apply only once per
     * view instance.
     */
    private var firstVoucherBanner = true
    private var firstBanner = true

    init {
        bannerIsActive.value = false
        View.inflate(activity, R.layout.main_view, this)

        // Tapping the dimmed background or the close icon runs checkPermissions, which fades out
        // the popup box, triangle and background and sets them GONE.
        findViewCached(R.id.clPopupBackground)!!.setOnClickListener { checkPermissions() }
        findViewCached(R.id.ivClose)!!.setOnClickListener { checkPermissions() }
        // The tooltip swallows touches so they do not reach the views below it
        findViewCached(R.id.favoritesForSaleTooltip)!!.setOnTouchListener { _, _ -> true }

        (findViewCached(R.id.bottomNavigationBar) as BottomNavigationView).itemIconTintList = null
        // Offers a flexible update when Play has one.
        appUpdateManager.appUpdateInfo.addOnSuccessListener(CallbackDispatcher(this, 5))
    }

    /**
     * Each bottom tab's title is rewrapped in a SpannableString carrying a CustomTypefaceSpan from
     * index 0 to its length. The !! requires the font resource to resolve to a non-null typeface.
     * Titles assigned later, such as the plain string in setTabsEnabled or the items re-inflated
     * by setBottomNavigation, come without this span.
     */
    override fun setBottomTabsFont(fontRes: Int) {
        val newTypeface = ResourcesCompat.getFont(context, fontRes)
        for (i in 0 until (findViewCached(R.id.bottomNavigationBar) as BottomNavigationView).menu.size()) {
            val item = (findViewCached(R.id.bottomNavigationBar) as BottomNavigationView).menu.getItem(i)
            val spannableString = SpannableString(item.title)
            spannableString.setSpan(CustomTypefaceSpan("", newTypeface!!), 0, spannableString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            item.title = spannableString
        }
    }

    /**
     * Returns the height in pixels taken by the bottom chrome: the nav bar height, plus the banner
     * height when a banner is up or the caller asks for it. The sum is done in floats and
     * truncated once, so 147.0 and 168.0 px give 315. With no active banner and the flag false,
     * only the nav height counts.
     */
    fun calculateBottomInset(useAlertBannerHeight: Boolean): Int {
        var bottomInset = resources.getDimension(R.dimen.bottom_nav_view_height)
        if (bannerIsActive.value!! || useAlertBannerHeight) {
            bottomInset += resources.getDimension(R.dimen.alert_banner_height)
        }
        return bottomInset.toInt()
    }

    /**
     * collectionTime is in seconds. Above 30 minutes (1800 s) it names a clock time: today,
     * tomorrow, or a date plus time when a future label is given. Passing -1 for that label yields
     * an empty string for later days. At 1800 s or less it counts down instead: 60 s or less uses
     * the seconds label with no number, otherwise whole minutes rounded down, so 1799 s shows 29
     * and exactly 1800 s shows 30.
     */
    fun formatCollectionTime(collectionTime: Long,
            isoDateString: String,
            @StringRes collectionAtTodayLabel: Int,
            @StringRes collectionAtTomorrowLabel: Int,
            @StringRes collectionAtFutureLabel: Int,
            @StringRes collectionInMinutesLabel: Int,
            @StringRes collectionInSecondsLabel: Int): String =
        when {
            collectionTime > TimeUnit.MINUTES.toSeconds(30) -> when {
                TimeUtils.isToday(isoDateString) -> resources.getString(collectionAtTodayLabel, TimeUtils.formatTime(context, isoDateString))
                TimeUtils.isTomorrow(isoDateString) -> resources.getString(collectionAtTomorrowLabel, TimeUtils.formatTime(context, isoDateString))
                collectionAtFutureLabel != -1 -> resources.getString(collectionAtFutureLabel, TimeUtils.getDateString(context, isoDateString), TimeUtils.formatTime(context, isoDateString))
                else -> ""
            }
            else -> when {
                collectionTime <= 60 -> resources.getString(collectionInSecondsLabel)
                else -> resources.getString(collectionInMinutesLabel, TimeUnit.SECONDS.toMinutes(collectionTime).toString())
            }
        }

    /**
     * Shows the banner in message mode, with the title hidden and the message set from stringId,
     * and on phones optionally the popup above it. It marks the banner active and disposes any
     * pending banner timer first. The popup is prepared synchronously, and the entry animation
     * runs on the main thread after 1000 ms on the first call and 0 ms on later calls, starting
     * from the prepared offsets and alpha.
     */
    fun showBanner(@StringRes stringId: Int, showPopup: Boolean, showMoreTab: Boolean, multipleItems: Boolean, storeName: String?, action: (View) -> Unit) {
        bannerIsActive.value = true
        pendingBannerTimer?.let {
            it.dispose()
            pendingBannerTimer = null
        }

        val alertBanner = findViewCached(R.id.alertBanner) as AlertBanner
        alertBanner.visibility = View.VISIBLE
        alertBanner.onClick(action)
        alertBanner.binding.apply {
            title.visibility = View.GONE
            message.visibility = View.VISIBLE
            message.setText(stringId)
        }
        alertBanner.setStoreName(true, storeName)

        val duration: Long
        // On the first banner only, showPopup places the banner one banner height below its
        // resting place so it slides up. Without showPopup it is only made fully opaque.
        if (firstBanner) {
            firstBanner = false
            duration = 1000
            val bannerHeight = resources.getDimension(R.dimen.alert_banner_height)
            if (showPopup) {
                alertBanner.translationY = bannerHeight
            } else {
                alertBanner.alpha = 1.0f
            }
        } else {
            duration = 0
        }

        // The popup is skipped on tablets. Box and triangle start 32 dp above rest and the
        // background starts transparent; the delayed block then slides them to 0 and fades the
        // background in over 300 ms. showMoreTab hides the bottom text, icons and title and shows
        // the alternative title and centered description. Otherwise the default title, explanation
        // and a tap title are shown. multipleItems picks plural or singular strings.
        if (!context.isTablet && (showPopup || showMoreTab)) {
            val offset = -dpToPx(32).toFloat()
            findViewCached(R.id.svPopupBox)!!.translationY = offset
            findViewCached(R.id.ivTriangle)!!.translationY = offset
            val bottomVisibility = if (showMoreTab) View.GONE else View.VISIBLE
            findViewCached(R.id.tvBottomText)!!.visibility = bottomVisibility
            findViewCached(R.id.ivBottomIcon)!!.visibility = bottomVisibility
            findViewCached(R.id.ivTopIcon)!!.visibility = bottomVisibility
            findViewCached(R.id.tvBottomTitle)!!.visibility = bottomVisibility
            if (showMoreTab) {
                (findViewCached(R.id.tvPopupTitle) as TextView).setText(if (multipleItems) R.string.banner_popup_alt_title_plural else R.string.banner_popup_alt_title)
                (findViewCached(R.id.tvTopText) as TextView).setText(if (multipleItems) R.string.banner_popup_alt_description_plural else R.string.banner_popup_alt_description)
            } else {
                (findViewCached(R.id.tvPopupTitle) as TextView).setText(R.string.banner_whats_next)
                (findViewCached(R.id.tvTopText) as TextView).setText(R.string.banner_magic_bag_explanation)
                (findViewCached(R.id.tvBottomTitle) as TextView).setText(if (multipleItems) R.string.banner_tap_to_get_order_plural else R.string.banner_tap_to_get_order)
            }
            (findViewCached(R.id.tvTopText) as TextView).gravity = if (showMoreTab) Gravity.CENTER else Gravity.START

            findViewCached(R.id.clPopupBackground)!!.alpha = 0f
            findViewCached(R.id.clPopupBackground)!!.visibility = View.VISIBLE

            findViewCached(R.id.svPopupBox)!!.visibility = View.VISIBLE
            findViewCached(R.id.ivTriangle)!!.visibility = View.VISIBLE
        }

        // The Disposable returned here is not kept in pendingBannerTimer, so disposing that timer
        // does not stop this delayed entry animation.
        AndroidSchedulers.mainThread().scheduleDirect({
            alertBanner.animate().alpha(1.0f).translationY(0f).setDuration(500).setInterpolator(DecelerateInterpolator()).setListener(null).start()
            if (!context.isTablet && (showPopup || showMoreTab)) {
                findViewCached(R.id.clPopupBackground)!!.animate().alpha(1.0f).setDuration(300).start()
                findViewCached(R.id.svPopupBox)!!.animate().translationY(0f).setDuration(300).start()
                findViewCached(R.id.ivTriangle)!!.animate().translationY(0f).setDuration(300).start()
            }
        }, duration, TimeUnit.MILLISECONDS)
    }

    override fun showMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Waits for the activity's marginEmitter to emit once, then shows the snackbar over this view.
     * The same text serves as message and action label, and the action installs the downloaded
     * update through completeUpdate. The subscription is registered through
     * activity.addDisposable.
     */
    fun showUpdateDownloadedSnackbar() {
        // uppercase() uses the invariant locale. LENGTH_INDEFINITE keeps the snackbar up until it is
        // dismissed.
        val text = context.getString(R.string.in_app_update_download_complete_action).uppercase()
        activity.addDisposable(
            activity.marginEmitter
                .take(1L).subscribe { Snackbar.make(this, text, Snackbar.LENGTH_INDEFINITE).setAction(text) { appUpdateManager.completeUpdate() }.show() })
    }

    /**
     * Caps the popup box height at the background height minus 200 dp. It returns early when that
     * limit is zero or negative, as before layout when heights are 0, or when the box already
     * fits. Example: a 1500 px background at 3x density gives 1500 - 600 = 900, so a 1200 px box
     * is set to 900 px and an 800 px box is left alone.
     */
    override fun showLoading() {
        val maxHeight = findViewCached(R.id.clPopupBackground)!!.height - dpToPx(200)
        if (maxHeight <= 0 || findViewCached(R.id.svPopupBox)!!.height <= maxHeight) {
            return
        }

        findViewCached(R.id.svPopupBox)!!.apply {
            val layoutParams = layoutParams
            layoutParams.height = maxHeight
            setLayoutParams(layoutParams)
        }
    }

    /**
     * isRefreshing reports this same loaderContainer visibility.
     */
    override fun hideLoading() {
        findViewCached(R.id.loaderContainer)!!.visibility = View.GONE
    }

    override fun hideMoreMenuTooltip() {
        findViewCached(R.id.moreMenuRecommendationTooltip)!!.visibility = View.GONE
    }

    /**
     * Sets only the checked state of the item with itemId. Ids absent from the current menu are
     * ignored, which matters after setBottomNavigation swaps menus.
     */
    override fun setBadgeCount(itemId: Int, checked: Boolean) {
        if ((findViewCached(R.id.bottomNavigationBar) as BottomNavigationView).menu.findItem(itemId) != null) {
            (findViewCached(R.id.bottomNavigationBar) as BottomNavigationView).menu.findItem(itemId).isChecked = checked
        }
    }

    override fun updateNavBadge(itemIcon: Int, itemId: Int) {
        (findViewCached(R.id.messageBar) as MessageBarView).showMessage(itemIcon, itemId)
    }

    /**
     * Requires the context to be an Activity. The popup gets a title, a message and a positive
     * button that runs btnAction.
     */
    override fun showRatingPrompt(title: Int, message: Int, actionBtn: Int, btnAction: () -> Unit) {
        ConfirmPopupBuilder(context as Activity).apply {
            setTitle(title)
            setMessage(message)
            setPositiveText(actionBtn)
            setPositiveAction(btnAction)
        }.show()
    }

    /**
     * Builds the order-changed popup inside a MaxHeightLayout. Width is the screen width minus 64
     * dp, capped at 400 dp: at 1080 px and 3x density that is min(888, 1200) = 888 px. Height
     * wraps content up to the screen height minus 64 dp. The popup appears after two seconds,
     * while the analytics event with the order count is logged at once.
     */
    override fun showOrdersDialog(orders: List<Order>, onPositive: () -> Unit, onNegative: () -> Unit) {
        val parent = MaxHeightLayout(context)

        val size = Point()
        (context as Activity).windowManager.defaultDisplay.getSize(size)
        val nrPixels = min(size.x - dpToPx(64), dpToPx(400))
        val popupMaxHeight = size.y - dpToPx(64)
        parent.inflateWithMaxHeight(popupMaxHeight, R.layout.collection_changed_popup)

        val ivLogo = parent.findViewById<ImageView>(R.id.logo)

        val popup = PopupWindow(parent, nrPixels, ViewGroup.LayoutParams.WRAP_CONTENT)

        // handled keeps onNegative from running twice. Each button sets it before dismissing, so
        // the dismiss listener only calls onNegative for other dismissals, such as an outside
        // touch. The positive button dismisses before running onPositive; the negative one runs
        // onNegative first.
        var handled = false
        val btnPositive = parent.findViewById<Button>(R.id.btnPositive)
        btnPositive.onClick {
            handled = true
            popup.dismiss()
            onPositive()
        }
        val btnNegative = parent.findViewById<Button>(R.id.btnNegative)
        btnNegative.onClick {
            handled = true
            onNegative()
            popup.dismiss()
        }

        popup.isOutsideTouchable = true
        popup.setOnDismissListener { if (!handled) onNegative() }

        // The no-argument Handler binds to the calling thread's Looper, so this method has to be
        // called on a thread that has one.
        Handler().postDelayed({ popup.showAtLocation(this, Gravity.CENTER, 0, 0) }, 2000)

        Analytics.logEvent(EventAction.SCREEN_ORDER_CHANGED_ALERT, "Order_Changed_Count", orders.size)
    }

    override fun showLoginScreen() {
        findViewCached(R.id.favoritesForSaleTooltip)!!.visibility = View.GONE
    }

    /**
     * Shows the favorites tooltip only when the popup background is not visible and the banner is
     * either hidden or in the title mode that showDialog sets; otherwise nothing changes. The
     * tooltip fades in from 20 px above over 400 ms and is hidden 3 s after that animation ends.
     * Returns whether it was shown.
     */
    override fun isLoggedIn(): Boolean {
        val shouldShowTooltip = findViewCached(R.id.clPopupBackground)!!.visibility != View.VISIBLE && (findViewCached(R.id.alertBanner) as AlertBanner).let { it.visibility != View.VISIBLE || it.binding.title.visibility == View.VISIBLE }
        if (shouldShowTooltip) {
            val tooltip = findViewCached(R.id.favoritesForSaleTooltip)!!
            with(tooltip) {
                alpha = 0f
                translationY = -20f
                visibility = View.VISIBLE
                animate()
                    .setDuration(400)
                    .alpha(1f)
                    .translationY(0f)
                    .setStartDelay(0)
                    .withEndAction { postDelayed({ visibility = View.GONE }, 3000) }
                    .start()
            }
        }
        return shouldShowTooltip
    }

    /**
     * Swaps the favourites tab icon between the dotted and plain drawables. It then marks this
     * whole overlay selected exactly when favourites is the selected tab.
     */
    override fun setFavoritesDotVisible(isShowing: Boolean) {
        (findViewCached(R.id.bottomNavigationBar) as BottomNavigationView).menu.findItem(R.id.item_favourites).let {
            val resourceId = if (isShowing) R.drawable.ic_favorites_dot else R.drawable.ic_favorites
            it.icon = resources.getDrawable(resourceId, null)
        }
        isSelected = (findViewCached(R.id.bottomNavigationBar) as BottomNavigationView).selectedItemId == R.id.item_favourites
    }

    /**
     * showMoreLabel chooses the me icons and label, otherwise the more icons and label; haveMore
     * chooses the dotted variant of either. For example, showMoreLabel false with haveMore true
     * gives ic_more_dot with the more label.
     */
    override fun setTabsEnabled(haveMore: Boolean, showMoreLabel: Boolean) {
        (findViewCached(R.id.bottomNavigationBar) as BottomNavigationView).menu.findItem(R.id.item_more).let {
            val icon = when {
                showMoreLabel -> when {
                    haveMore -> R.drawable.ic_me_dot
                    else -> R.drawable.ic_me
                }
                else -> when {
                    haveMore -> R.drawable.ic_more_dot
                    else -> R.drawable.ic_more
                }
            }
            it.icon = resources.getDrawable(icon, null)
            it.title = context.getString(when {
                showMoreLabel -> R.string.bottom_navigation_me
                else -> R.string.bottom_navigation_more
            })
        }
    }

    /**
     * Includes the banner height only while bannerIsActive is true.
     */
    fun getBottomNavViewHeight(): Int = calculateBottomInset(false)

    /**
     * Hides the keyboard before handing the filter on; setPresenter must already have run.
     */
    override fun applyFilterSelection(filter: StoreFilter) {
        hideKeyboard(activity)
        presenter.applyFilter(filter)
    }

    /**
     * Shows the banner in voucher mode: the title is visible with a fixed voucher title and icon,
     * message and subtitle are hidden, and the popup texts switch to the voucher ones. Like
     * showBanner, it marks the banner active and disposes the pending timer. The popup views are
     * only offset here, not made visible. The entry animation always waits 1000 ms, and only the
     * first voucher banner starts one banner height lower with the popup offset 32 dp up.
     */
    override fun showDialog(title: String, description: String, action: (View) -> Unit) {
        bannerIsActive.value = true
        pendingBannerTimer?.let {
            it.dispose()
            pendingBannerTimer = null
        }

        val alertBanner = findViewCached(R.id.alertBanner) as AlertBanner
        alertBanner.onClick(action)

        val binding = alertBanner.binding
        binding.title.visibility = View.VISIBLE
        binding.message.visibility = View.GONE
        binding.subtitle.visibility = View.GONE
        binding.title.setText(R.string.active_voucher_banner_title)
        binding.icon.setImageResource(R.drawable.ic_voucher_circle)
        alertBanner.visibility = View.VISIBLE

        (findViewCached(R.id.tvPopupTitle) as TextView).setText(R.string.active_voucher_popup_title)
        (findViewCached(R.id.tvTopText) as TextView).setText(R.string.active_voucher_popup_description)

        if (firstVoucherBanner) {
            firstVoucherBanner = false

            val bannerHeight = resources.getDimension(R.dimen.alert_banner_height)

            alertBanner.translationY = bannerHeight

            val offset = dpToPx(-32).toFloat()
            findViewCached(R.id.svPopupBox)!!.translationY = offset
            findViewCached(R.id.ivTriangle)!!.translationY = offset
        }

        AndroidSchedulers.mainThread().scheduleDirect({
            alertBanner.animate().alpha(1.0f).translationY(0f).setDuration(500).setInterpolator(DecelerateInterpolator()).setListener(null).start()
        }, 1000, TimeUnit.MILLISECONDS)
    }

    override fun isRefreshing(): Boolean = findViewCached(R.id.loaderContainer)!!.visibility == View.VISIBLE

    /**
     * Box and triangle fade out while rising by half the banner height, and the background fades;
     * each takes 300 ms and is set GONE when its animation ends.
     */
    override fun checkPermissions() {
        val alertBanner = findViewCached(R.id.alertBanner) as AlertBanner
        for (view in arrayOf(findViewCached(R.id.svPopupBox)!!, findViewCached(R.id.ivTriangle)!!)) {
            view.clearAnimation()
            view.animate().alpha(0f).translationY(-alertBanner.height / 2.0f).setDuration(300)
                .setInterpolator(AccelerateInterpolator())
                .setListener(AnimatorListener(onEnd = { view.visibility = View.GONE })).start()
        }
        findViewCached(R.id.clPopupBackground)!!.apply {
            clearAnimation()
            animate().alpha(0f).setDuration(300).setInterpolator(AccelerateInterpolator()).setListener(AnimatorListener(onEnd = { visibility = View.GONE })).start()
        }
    }

    /**
     * Only hides the keyboard, casting the context to MainActivity.
     */
    override fun hideSplash() {
        hideKeyboard(context as MainActivity)
    }

    /**
     * Rechecks on every resume, so an update downloaded earlier is offered again when the screen
     * comes back.
     */
    override fun onResume() {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { if (it.installStatus() == InstallStatus.DOWNLOADED) showUpdateDownloadedSnackbar() }
    }

    /**
     * Shows a single-item banner, then adds pickup timing. startsIn is the number of seconds until
     * pickupStart, and timeUntilBannerVisible is that minus 30 minutes. When pickup is more than
     * 30 minutes away, the subtitle shows the start time for today, tomorrow or a date. The
     * countdown then starts after timeUntilBannerVisible seconds and ticks each second, switching
     * the subtitle to the end time while now lies in [start, end). Example: pickup in 2 h gives
     * startsIn 7200 and a 5400 s delay.
     */
    override fun showOrderSummary(
            @StringRes stringId: Int,
            pickupStart: String,
            pickupEnd: String,
            showPopup: Boolean,
            showMoreTab: Boolean,
            storeName: String?,
            action: (View) -> Unit
    ) {
        showBanner(stringId, showPopup, showMoreTab, false, storeName, action)

        val alertBanner = findViewCached(R.id.alertBanner) as AlertBanner
        alertBanner.binding.ivStoreLogo2.visibility = View.GONE

        // parseTime and now are treated as milliseconds, since their difference goes through
        // MILLISECONDS.toSeconds.
        val startTime = TimeUtils.parseTime(pickupStart)
        val endTime = TimeUtils.parseTime(pickupEnd)
        val startsIn = TimeUnit.MILLISECONDS.toSeconds(startTime - TimeUtils.now())
        val timeUntilBannerVisible = startsIn - TimeUnit.MINUTES.toSeconds(30)
        if (timeUntilBannerVisible > 0) {
            if (startsIn > 0) {
                val date = TimeUtils.getDateString(context, pickupStart)
                val text = if (TimeUtils.isToday(pickupStart)) {
                    resources.getString(R.string.banner_collection_starts_at_xx_today, TimeUtils.formatTime(context, pickupStart))
                } else if (TimeUtils.isTomorrow(pickupStart)) {
                    resources.getString(R.string.banner_collection_starts_at_xx_tomorrow, TimeUtils.formatTime(context, pickupStart))
                } else {
                    resources.getString(R.string.banner_collection_starts_at_xx_date, date, TimeUtils.formatTime(context, pickupStart))
                }
                alertBanner.binding.subtitle.apply {
                    visibility = View.VISIBLE
                    setText(text)
                }
            } else {
                val text = resources.getString(if (TimeUtils.isTomorrow(pickupEnd)) R.string.banner_collection_ends_at_tomorrow else R.string.banner_collection_ends_at_today, TimeUtils.formatTime(context, pickupEnd))
                alertBanner.binding.subtitle.apply {
                    visibility = View.VISIBLE
                    setText(text)
                }
            }
        }

        val countdownRunnable = Runnable {
            val now = TimeUtils.now()
            if (now >= startTime && now < endTime) {
                val endsAtText = resources.getString(if (TimeUtils.isTomorrow(pickupEnd)) R.string.banner_collection_ends_at_tomorrow else R.string.banner_collection_ends_at_today, TimeUtils.formatTime(context, pickupEnd))
                alertBanner.binding.subtitle.apply {
                    visibility = View.VISIBLE
                    setText(endsAtText)
                }
            }
        }

        // Runs the countdown every second on the main thread, starting once the banner window opens
        val timer = AndroidSchedulers.mainThread()
            .schedulePeriodicallyDirect(countdownRunnable, timeUntilBannerVisible, 1L, TimeUnit.SECONDS)

        // Kept so that the next banner or setDebugVisible can stop the countdown. It is also
        // registered with the activity.
        pendingBannerTimer = timer
        activity.addDisposable(timer)
    }

    /**
     * Called with Play Core install state updates; only the DOWNLOADED status leads to the
     * snackbar.
     */
    override fun onStateUpdate(installState: InstallState) {
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateDownloadedSnackbar()
        }
    }

    /**
     * Hides the banner. bannerIsActive becomes false when visible is false and keeps its value
     * otherwise. The pending timer is disposed, and the banner fades out while sliding down by its
     * own height over 500 ms, then goes GONE. showStoreDetails schedules a call with false.
     */
    override fun setDebugVisible(visible: Boolean) {
        bannerIsActive.value = bannerIsActive.value!! && visible
        pendingBannerTimer?.let {
            it.dispose()
            pendingBannerTimer = null
        }

        (findViewCached(R.id.alertBanner) as AlertBanner).apply {
            clearAnimation()
            animate().alpha(0f).translationY(height.toFloat()).setDuration(500).setInterpolator(AccelerateInterpolator()).setListener(AnimatorListener(onEnd = {
                visibility = View.GONE
            })).start()
        }
    }

    /**
     * Replaces the menu: tabs 0 loads the my-store menu and any other value the default one, and
     * the previous selection is restored by id. The items are recreated from XML, so title spans,
     * icons and checked states set on the old items do not carry over.
     */
    override fun setBottomNavigation(tabs: Int) {
        (findViewCached(R.id.bottomNavigationBar) as BottomNavigationView).apply {
            val selectedId = selectedItemId
            menu.clear()
            when(tabs) {
                0 -> inflateMenu(R.menu.bottom_navigation_mystore)
                else -> inflateMenu(R.menu.bottom_navigation)
            }
            selectedItemId = selectedId
        }
    }

    /**
     * Unlocked lets the drawer open; locked closed keeps it shut.
     */
    override fun setDebugMenuVisibility(visible: Boolean) {
        (findViewCached(R.id.drawerLayout) as DrawerLayout).setDrawerLockMode(
                if(visible) DrawerLayout.LOCK_MODE_UNLOCKED
                else DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    override fun setDrawerItemSelectedListener(listener: NavigationView.OnNavigationItemSelectedListener) =
        (findViewCached(R.id.navigationDrawer) as NavigationView).setNavigationItemSelectedListener(listener)

    override fun setOnNavBarItemReselectedListener(listener: BottomNavigationView.OnNavigationItemReselectedListener) =
            (findViewCached(R.id.bottomNavigationBar) as BottomNavigationView).setOnNavigationItemReselectedListener(listener)

    override fun setOnNavBarItemSelectedListener(listener: BottomNavigationView.OnNavigationItemSelectedListener) =
            (findViewCached(R.id.bottomNavigationBar) as BottomNavigationView).setOnNavigationItemSelectedListener(listener)

    /**
     * Shows a multi-item banner with ivStoreLogo2 visible and the subtitle taken from subtext. It
     * then schedules setDebugVisible(false) for 10 minutes after pickupTime; a pickup 20 minutes
     * from now gives a 30 minute delay. The timer is kept in pendingBannerTimer, so a newer banner
     * cancels this auto-hide.
     */
    override fun showStoreDetails(
            @StringRes stringId: Int,
            @StringRes subtext: Int,
            pickupTime: String,
            showPopup: Boolean,
            showMoreTab: Boolean,
            logoUrl: String?,
            storeName: String?,
            action: (View) -> Unit
    ) {
        showBanner(stringId, showPopup, showMoreTab, true, logoUrl, action)

        val trimmedStoreName = resources.getString(subtext)

        val alertBanner = findViewCached(R.id.alertBanner) as AlertBanner
        alertBanner.binding.subtitle.apply {
            visibility = View.VISIBLE
            text = trimmedStoreName
        }

        alertBanner.binding.ivStoreLogo2.visibility = View.VISIBLE
        alertBanner.setStoreName(false, storeName)

        val timer = AndroidSchedulers.mainThread().scheduleDirect({ setDebugVisible(false) },
                (TimeUtils.parseTime(pickupTime) - TimeUtils.now()) + TimeUnit.MINUTES.toMillis(10),
                TimeUnit.MILLISECONDS)
        pendingBannerTimer = timer

        if (timer != null) {
            activity.addDisposable(timer)
        }
    }

    override fun setBottomBarVisible(visible: Boolean) {
        findViewCached(R.id.bottomNavigationBar)!!.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setPresenter(presenter: MainView) {
        this.presenter = presenter
    }

    /**
     * Returns the cached view for id, falling back to findViewById and caching only non-null
     * results. An id missing from the hierarchy is therefore searched again on every call and
     * returns null, and the callers' !! and casts then throw.
     */
    fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}

/*
 * Runs a multi-step order rating dialog as a bottom sheet. The intro, the star ratings for content
 * and service, the reason tags, the bag contents text and the positive feedback tags are all shown
 * and hidden inside one inflated layout. Each button or star tap ends in advance(), which branches
 * on StateStep.stepOf(state), stores the next state and rebuilds the visible views for that step.
 * Steps that change content record the current root height in sheetHeight, let one layout pass
 * run, then animate to a measured targetHeight through animateHeight. Scores and chosen reasons
 * live on the shared orderRating object and the selected reason fields, which sendRating posts in
 * a coroutine and reports to the listener, the activity result and, optionally, analytics.
 */
package app.ui

import analytics.Analytics
import analytics.EventAction
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import app.compat.AppHelpers
import app.network.api.ApiClient
import com.app.tgtg.R
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderRatingItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.RatingSheetBinding
import app.orderitems.ExpandableCardFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rating.RatingReason
import steps.StateStep
import utils.AnimatorListener
import auth.TokenRefresher
import util.dpToPx
import util.hide
import app.network.matchCode as isHttpError
import utils.isNotNullOrEmpty
import util.makeInvisible
import util.setOnClick
import util.show
import extensions.showError
import app.ui.BottomSheetHeightUpdater as BottomSheetHeightUpdator
import util.totalHeight

/**
 * isPositiveFlow decides which of two paths the first advance takes, and isPurchaseFlow decides
 * which result code sendRating sets on activity.
 */
class RatingBottomSheet(
    private val activity: Activity,
    private val order: Order,
    val orderRating: OrderRatingItem,
    private val scope: CoroutineScope,
    private val listener: ExpandableCardFragment.Listener,
    private val isPositiveFlow: Boolean,
    private val isPurchaseFlow: Boolean = false,
    private val source: String? = null
) : BottomSheetDialog(activity, com.app.tgtg.R.style.AppBottomSheetDialogTheme) {

    companion object {
        private const val INITIAL_VALUE: Int = 0
    }

    /**
     * Reason tags offered when the content score is under 4; showReasons builds one tag per entry
     * in this order, and a tap stores that entry in selectedContentReason.
     */
    val contentReasons: ArrayList<RatingReason> =
        arrayListOf(
            RatingReason.CONTENT_NOTHING_IN_PARTICULAR,
            RatingReason.CONTENT_NOT_ENOUGH_FOOD,
            RatingReason.CONTENT_NOT_ENOUGH_VARIETY,
            RatingReason.CONTENT_NOT_FRESH,
            RatingReason.CONTENT_BAD_TASTE,
            RatingReason.CONTENT_EXPECTED_SOMETHING_ELSE,
            RatingReason.CONTENT_OTHER_REASON
        )

    /**
     * Reason tags offered when the service score is under 4; a tap stores the entry in
     * selectedServiceReason.
     */
    val serviceReasons: ArrayList<RatingReason> =
        arrayListOf(
            RatingReason.STOREEXPERIENCE_NOTHING_IN_PARTICULAR,
            RatingReason.STOREEXPERIENCE_UNTRAINED_STAFF,
            RatingReason.STOREEXPERIENCE_FELT_UNWELCOME,
            RatingReason.STOREEXPERIENCE_SWIPING_CONFUSION,
            RatingReason.STOREEXPERIENCE_LONG_WAIT,
            RatingReason.STOREEXPERIENCE_BAD_PACKING,
            RatingReason.STOREEXPERIENCE_OTHER_REASON
        )

    /**
     * Used only by selectPositiveReasonAndShowFeedback, which lays out one RatingReasonView per
     * entry.
     */
    private val goodReasons: ArrayList<RatingReason> = arrayListOf(
        RatingReason.GOOD_RATING_REASON_GREAT_VALUE,
        RatingReason.GOOD_RATING_REASON_GREAT_AMOUNT,
        RatingReason.GOOD_RATING_REASON_DELICIOUS_FOOD,
        RatingReason.GOOD_RATING_REASON_FRIENDLY_STAFF,
        RatingReason.GOOD_RATING_REASON_GREAT_VARIETY,
        RatingReason.GOOD_RATING_REASON_QUICK_COLLECTION
    )

    /**
     * Bottom margin added to the measured views in the bag contents step; 32dp is 64px at a
     * density of 2.
     */
    private val extraPadding = 32.dpToPx()
    val binding =
        RatingSheetBinding.inflate(layoutInflater)
    /**
     * Set by reason tag taps and read only in sendRating, for analytics and for the
     * CONTENT_NOT_FRESH flag passed to onFeedbackSubmitted; they stay null if no tag was tapped.
     */
    private var selectedContentReason: RatingReason? = null
    private var selectedServiceReason: RatingReason? = null

    // position of the current step, counted from 1
    private var state: Int = 1
    /**
     * Start and end of the latest height animation; each step overwrites sheetHeight with the
     * root's current height before its layout pass, so animations start from what is on screen.
     */
    var sheetHeight = 0
    var targetHeight = 0
    /**
     * Index order matters: selectRating lights indexes 0 until the chosen count, so starOne must
     * stay first and starFive last.
     */
    val stars = arrayListOf(
        binding.starOne,
        binding.starTwo,
        binding.starThree,
        binding.starFour,
        binding.starFive
    )
    /**
     * Assigned in init from the container that holds binding.root, so it exists only after
     * setContentView; the sheet callback registered there reads it as well.
     */
    val sheetBehavior: BottomSheetBehavior<View>

    /**
     * Called once from init and then by button and star handlers. It branches on the step
     * StateStep.stepOf derives from state, not on state itself, and every branch except 7 writes
     * the next state before doing its work, so a nested call such as the fadeOutView callback in
     * branch 1 already sees the new value.
     */
    fun advance() {
        when (StateStep.stepOf(state)) {
            0 -> {
                // The positive flow skips the star steps and goes straight to the feedback tags;
                // the negative flow shows the intro texts and both buttons.
                if (isPositiveFlow) {
                    state = 7
                    selectPositiveReasonAndShowFeedback()
                } else {
                    state = 2
                    val introViews = listOf(binding.title, binding.bodyText, binding.btnPositive, binding.btnNegative)
                    binding.title.text = context.getString(R.string.order_rating_bottomsheet_title_intro)
                    binding.bodyText.text =
                        context.getString(R.string.order_rating_bottomsheet_description_intro)
                    AppHelpers.fadeInViews(
                        introViews
                    )
                }
            }

            1 -> {
                state = 3
                // advance is handed to fadeOutView as its callback, so the next step starts from
                // state 3 without another tap.
                AppHelpers.fadeOutView(binding.root, this::advance)
            }

            2 -> {
                state = 4
                // Posts the rating so far; sendRating first fills a zero content or service score
                // with the overall score.
                sendRating(false)
                // Local flag captured by the star handlers below, so the content reasons are built
                // at most once in this step however many stars are tapped.
                var reasonsShown = false
                binding.btnPositive.text =
                    context.getString(R.string.order_rating_bottomsheet_btn_next)
                // Replaces the handlers set in branch 3, so star taps here only rescore and may
                // reveal reasons instead of advancing.
                stars.forEach { imageView ->
                    imageView.setOnClick { view ->
                        onStarSelected(view) {
                            if (orderRating.content.score < 4 && !reasonsShown) {
                                reasonsShown = true
                                showReasons(contentReasons, "content")
                            }
                        }
                    }
                }
                // The content score was set by the star tap that led here; 1 to 3 stars shows the
                // reason tags, otherwise showFinalStep only reveals the next button.
                if (orderRating.content.score < 4) {
                    reasonsShown = true
                    showReasons(contentReasons, "content")
                } else
                    showFinalStep()
            }

            3 -> {
                state = 5
                // Captured before the views are hidden so the height animation starts from the
                // sheet's current size.
                sheetHeight = binding.root.height
                val ratingViews = listOf(
                    binding.subtitle,
                    binding.scrollViewForList,
                    binding.btnPositive,
                    binding.topRatingSpacer,
                    binding.bottomSpace
                )

                stars.forEach {
                    it.setOnClick {
                        // In this step a star tap sets the score and, once the highlight delay
                        // ends, moves on to the next step.
                        onStarSelected(it, ::advance)
                    }
                }

                val minHeight = 190.dpToPx()
                // The views are hidden first and measured in the one-shot layout listener; the
                // target is their total height plus 190dp, e.g. 200px of views at density 2 gives
                // 200 + 380 = 580px.
                ratingViews.hide()
                val root = binding.root
                root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removed first so the listener runs for one layout pass only; later
                        // passes would otherwise start the animation again.
                        root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val totalViewsHeight = ratingViews.totalHeight()
                        targetHeight = totalViewsHeight + minHeight
                        animateHeight(sheetHeight, targetHeight) {}
                    }
                })
            }

            // Mirrors branch 2 for the service score and serviceReasons, with its own reasonsShown
            // flag.
            4 -> {
                state = 6
                sendRating(false)
                var reasonsShown = false
                binding.btnPositive.text =
                    context.getString(R.string.order_rating_bottomsheet_btn_next)
                stars.forEach { imageView ->
                    imageView.setOnClick { view ->
                        onStarSelected(view) {
                            if (orderRating.service.score < 4 && !reasonsShown) {
                                reasonsShown = true
                                showReasons(serviceReasons, "service")
                            }
                        }
                    }
                }
                if (orderRating.service.score < 4) {
                    reasonsShown = true
                    showReasons(serviceReasons, "service")
                } else
                    showFinalStep()
            }

            5 -> {
                // Steps 5 and 6 both lead to the bag contents step.
                state = 8
                showBagContentsStep()
            }

            6 -> {
                state = 8
                showBagContentsStep()
            }

            7 -> {
                // Last step: posts with analytics tracking and closes the sheet; state is left as
                // it is.
                sendRating(true)
                dismiss()
            }
        }
    }

    init {
        // Must run before BottomSheetBehavior.from below, because the behavior is read from the
        // container that becomes binding.root's parent.
        setContentView(binding.root)
        window?.attributes?.windowAnimations = R.style.DialogAnimation
        binding.ivClose.setOnClick {
            // Closing reports the feedback as not submitted and posts nothing.
            listener.onFeedbackSubmitted(false, false)
            dismiss()
        }
        binding.btnPositive.setOnClick {
            advance()
        }
        binding.btnNegative.setOnClick {
            // The negative button posts the current rating with tracking and dismisses, skipping
            // any remaining steps.
            sendRating(true)
            dismiss()
        }

        sheetBehavior = BottomSheetBehavior.from(binding.root.parent as View)
        val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Any state change is forced back to expanded, so dragging cannot collapse or hide
                // the sheet.
                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }
        sheetBehavior.addBottomSheetCallback(sheetCallback)

        Analytics.AnalyticsLogger.logEvent(EventAction.SCREEN_RATING_ELABORATED)

        // Runs the first step with state 1 as soon as the dialog is built.
        advance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Together these keep the sheet open until a button or the close icon dismisses it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    /**
     * Rebuilds the tag list from views and grows the sheet to fit it; reasonPart decides which
     * selected reason field a tap writes, and values other than "content" or "service" write
     * neither.
     */
    fun showReasons(views: ArrayList<RatingReason>, reasonPart: String) {
        // Clears the tags from any earlier call so content and service reasons do not pile up.
        binding.tags.removeAllViewsInLayout()

        sheetHeight = binding.root.height

        val animatedViews = listOf(
            binding.subtitle,
            binding.scrollViewForList,
            binding.btnPositive,
            binding.topRatingSpacer,
            binding.bottomSpace
        )

        val list = arrayListOf<BadOrderRatingTag>()

        // create the views to select the reason
        views.forEach {
            val badRatingTag = BadOrderRatingTag(context).apply {
                setReason(it)
                binding.tags.addView(this)
            }
            list.add(badRatingTag)
            // A tap makes this tag the only checked one and enables the next button; the last
            // tapped reason wins.
            badRatingTag.setOnClick {

                //unselect previous selected tag
                list.forEach { tag -> tag.setChecked(false) }
                badRatingTag.setChecked(true)
                binding.btnPositive.isEnabled = true


                //Analytics collect the reason
                if (reasonPart == "content")
                    selectedContentReason = badRatingTag.getReason()
                else if (reasonPart == "service")
                    selectedServiceReason = badRatingTag.getReason()
            }
        }

        val minLandscapeHeight = 680.dpToPx()
        sheetBehavior.peekHeight = sheetHeight
        animatedViews.makeInvisible()

        val root = binding.root
        root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val additionalHeight = animatedViews.totalHeight()
                // The target is the current height plus the hidden views' height, raised to at
                // least 680dp; e.g. at density 2 a 500px sheet with 300px of views gives 800px,
                // lifted to 1360px.
                targetHeight = (sheetHeight + additionalHeight).let {
                    if (it < minLandscapeHeight) minLandscapeHeight else it
                }
                animateHeight(sheetHeight, targetHeight) {
                    animatedViews.show()
                    val windowManager = activity.windowManager
                    // Window height without system bars: on API 30 and above the top and bottom
                    // system bar insets are subtracted from the window bounds, older versions use
                    // the display height in pixels.
                    val windowHeight = if (Build.VERSION.SDK_INT >= 30) {
                        val windowMetrics = windowManager.currentWindowMetrics
                        val insets = windowMetrics.windowInsets
                            .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
                        windowMetrics.bounds.height() - insets.top - insets.bottom
                    } else {
                        val metrics = DisplayMetrics()
                        windowManager.defaultDisplay.getMetrics(metrics)
                        metrics.heightPixels
                    }

                    //the target height is higher than the window height
                    //so, reduce the space taken by the reasons list
                    if (windowHeight < targetHeight) {
                        binding.scrollViewForList.layoutParams =
                            binding.scrollViewForList.layoutParams.apply {
                                // E.g. a 1200px window, a 1360px target and 900px of tags give a
                                // list height of 900 - 160 = 740px.
                                val verticalSpace = targetHeight - windowHeight
                                height = binding.tags.height - verticalSpace
                            }
                    }
                }
            }
        })
    }

    private fun sendRating(trackEvent: Boolean) {
        // Unset sub-scores are filled from the overall score before posting, e.g. overall 4 with
        // content 0 sends content 4; this changes orderRating itself, so later score < 4 checks
        // see the filled value.
        if (orderRating.content.score == 0) {
            orderRating.content.score = orderRating.overall.score
        }
        if (orderRating.service.score == 0) {
            orderRating.service.score = orderRating.overall.score
        }
        scope.launch {
            try {
                // Refreshes the token if needed before the first attempt; a failure here skips the
                // post and lands in the outer catch.
                TokenRefresher.ensureValidToken()
                try {
                    // The shared client is created on demand when none exists.
                    if (ApiClient.instance == null) {
                        ApiClient.instance = ApiClient(true, false)
                    }
                    ApiClient.instance!!.api.rateOrder(
                        order.orderId,
                        orderRating
                    )
                } catch (e: Exception) {
                    // on 401 retry once if the token could be refreshed
                    if (!e.isHttpError(401)) throw e
                    // A failed retry, or a refresh that returns false, reaches the outer catch and
                    // is shown with showError.
                    if (TokenRefresher.refreshToken()) {
                        if (ApiClient.instance == null) {
                            ApiClient.instance = ApiClient(true, false)
                        }
                        ApiClient.instance!!.api.rateOrder(
                            order.orderId,
                            orderRating
                        )
                    } else {
                        throw e
                    }
                }
                // The listener, analytics and activity result are handled on the main thread after
                // a successful post.
                withContext(Dispatchers.Main) {
                    if (isPositiveFlow)
                        // The positive flow reports whether the overall score is 5; the negative
                        // flow reports submission plus whether the content reason was
                        // CONTENT_NOT_FRESH.
                        listener.onOverallRated(orderRating.overall.score == 5)
                    else
                        listener.onFeedbackSubmitted(true, selectedContentReason == RatingReason.CONTENT_NOT_FRESH)

                    if (trackEvent) {
                        // Optional keys are added only when present: each selected reason's
                        // analyticsName, a non-empty positiveFeedback list and a non-empty source.
                        var mParams = mapOf<String, Any?>(
                            "Overall" to orderRating.overall.score,
                            "Content" to orderRating.content.score,
                            "Service" to orderRating.service.score
                        )
                        selectedContentReason?.run {
                            mParams = mParams + ("Content_Reason" to analyticsName)
                        }
                        selectedServiceReason?.run {
                            mParams = mParams + ("Service_Reason" to analyticsName)
                        }
                        if(positiveFeedback.isNotNullOrEmpty()) {
                            mParams = mParams + ("Positive_Feedback" to positiveFeedback)
                        }
                        if(source.isNullOrEmpty().not()) {
                            mParams = mParams + ("Source" to source)
                        }
                        Analytics.AnalyticsLogger.logEventWithParams(EventAction.CORE_PURCHASE_RATED, mParams)
                    }
                    // The purchase flow sets result code 130 with no data; otherwise 128 is set
                    // with the order id and overall score as extras. sendRating can run several
                    // times per sheet, so the last successful call decides the result.
                    if (isPurchaseFlow) {
                        activity.setResult(130)
                    } else {
                        val intent = Intent().apply {
                            putExtra("orderId", order.orderId)
                            putExtra("overallRating", orderRating.overall.score)
                        }
                        activity.setResult(128, intent)
                    }
                }
            } catch (t: Throwable) {
                // Any Throwable from the token, network or main-thread part is shown to the user
                // and not rethrown.
                context.showError(t)
            }
        }
    }

    fun onStarSelected(
        imageView: View,
        onDone: () -> Unit
    ) {
        // Maps the tapped star's id to its count; a view with any other id does nothing, and
        // onDone is never called for it.
        when (imageView.id) {
            R.id.starOne -> selectRating(1, onDone)
            R.id.starFive -> selectRating(5, onDone)
            R.id.starFour -> selectRating(4, onDone)
            R.id.starThree -> selectRating(3, onDone)
            R.id.starTwo -> selectRating(2, onDone)
        }
    }

    private fun selectRating(
        starNum: Int,
        onDone: () -> Unit
    ) {
        // The score written depends on the step at tap time: steps 2 or 3 set content, 4 or 5 set
        // service, and any other step only redraws the stars.
        when (StateStep.stepOf(state)) {
            2, 3 -> {
                orderRating.content.score = starNum
            }
            4, 5 -> {
                orderRating.service.score = starNum
            }
        }
        // Stars light one after another 10ms apart, and onDone runs 200ms after the last; e.g. 3
        // stars light at 110, 120 and 130ms and onDone runs at 330ms, while stars 4 and 5 are
        // cleared at once.
        var highlightDelay = 100L
        (0 until starNum).forEach {
            highlightDelay += 10L
            Handler(Looper.getMainLooper()).postDelayed({ stars[it].setImageResource(R.drawable.star_selected) }, highlightDelay)
        }
        (starNum until stars.size).forEach {
            stars[it].setImageResource(R.drawable.star_deselected)
        }
        Handler(Looper.getMainLooper()).postDelayed(onDone, highlightDelay + 200L)
    }

    private fun hideStars() {
        stars.forEach {
            // GONE rather than invisible, so later height measurements leave the stars out.
            it.visibility = View.GONE
        }
    }

    /**
     * This class only reads it, in sendRating, where it goes into analytics only when non-empty.
     */
    val positiveFeedback: ArrayList<String> by lazy { arrayListOf<String>() }
    /**
     * Its submit button stores the text in bagContentsDescription only when it is non-empty and
     * then calls advance, so an empty box leaves the field unchanged.
     */
    private fun showBagContentsStep() {
        val viewsToHide = listOf(binding.topRatingSpacer, binding.subtitle, binding.scrollViewForList, binding.btnNegative)
        val viewsToShow = listOf(binding.topSpace, binding.title, binding.bodyText, binding.bagContentsScope, binding.btnPositive, binding.bottomSpace)
        sheetHeight = binding.root.height
        binding.title.text = context.getString(R.string.ratingview_what_did_you_get_bottomsheet_title)
        binding.bodyText.text = context.getString(R.string.ratingview_what_did_you_get_bottomsheet_subtitle)
        binding.btnPositive.text = context.getString(R.string.order_rating_bottomsheet_btn_submit)
        binding.btnPositive.setOnClick {
            if(binding.editBagContents.text.isNullOrEmpty().not()) orderRating.bagContentsDescription = binding.editBagContents.text.toString()
            advance()
        }

        hideStars()
        viewsToHide.hide()
        viewsToShow.makeInvisible()

        val root = binding.root
        root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val additionalHeight = viewsToShow.totalHeight()
                // Unlike the other steps, sheetHeight is not added: the target is the shown views
                // plus extraPadding, so the sheet may shrink.
                targetHeight = additionalHeight + extraPadding
                animateHeight(sheetHeight, targetHeight) {
                    AppHelpers.fadeInViews(viewsToShow)
                }
            }
        })

        val editBagContents = binding.editBagContents
        // Focuses the text box and asks implicitly for the soft keyboard.
        editBagContents.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(editBagContents, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Reveals only the next button; the target is the current height plus the button's height plus
     * bottomSpace's height.
     */
    private fun showFinalStep() {
        val finalStepViews = listOf(binding.btnPositive)
        sheetHeight = binding.root.height
        finalStepViews.makeInvisible()
        val root = binding.root
        root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val additionalHeight = finalStepViews.totalHeight()
                targetHeight = sheetHeight + additionalHeight + binding.bottomSpace.height

                animateHeight(sheetHeight, targetHeight) {
                    AppHelpers.fadeInViews(finalStepViews)
                }
            }
        })
    }

    /**
     * Animates the sheet height over 400ms; BottomSheetHeightUpdator receives this sheet and is
     * attached as the update listener, and onEnd runs from the listener's endAction.
     */
    fun animateHeight(from: Int, to: Int, onEnd: () -> Unit) {
        ValueAnimator.ofInt(from, to).apply {
            addUpdateListener(BottomSheetHeightUpdator(this@RatingBottomSheet))
            addListener(AnimatorListener().apply {
                endAction = {
                    onEnd()
                }
            })
            duration = 400
        }.start()
    }

    /**
     * Only step of the positive flow before the last: it builds one RatingReasonView per good
     * reason, wires the buttons through AdvanceClick and DismissClick, and shows the views at
     * once. On the next layout it hands root, those views and a 540dp height to
     * GlobalLayoutRemover. Unlike showReasons, it does not clear binding.tags first.
     */
    private fun selectPositiveReasonAndShowFeedback() {
        val feedbackReasons = goodReasons
        sheetHeight = binding.root.height
        hideStars()
        val viewsToBeShown = listOf(
            binding.scrollViewForList,
            binding.btnPositive,
            binding.bottomSpace,
            binding.ivClose
        )

        // create the views to select the reason
        feedbackReasons.forEach {
            val ratingReasonView = RatingReasonView(context).apply {
                reason = it
                binding.tags.addView(this)
            }
            ratingReasonView.setOnClickListener(RatingReasonClickAction(ratingReasonView, this))
        }
        binding.title.text = context.getString(R.string.order_rating_bottomsheet_positive_feedback_title)
        binding.bodyText.text = context.getString(R.string.order_rating_bottomsheet_positive_feedback_body_text)
        binding.btnPositive.text = context.getString(R.string.order_rating_bottomsheet_btn_next)
        binding.btnPositive.setOnClick(AdvanceClick(this))
        binding.ivClose.setOnClick(DismissClick(this))
        val height = 540.dpToPx()
        viewsToBeShown.show()
        binding.root.apply {
            viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutRemover(binding.root, viewsToBeShown, this@RatingBottomSheet, height))
        }
    }
}

/*
 * Shows a teaser bottom sheet with thumbs-up and thumbs-down choices and logs a screen event when
 * built. Tapping either choice highlights it at once. A background coroutine then checks that the
 * token is valid and sends the impact prompt for the current user, retrying once after a 401 if a
 * refresh succeeds. Only after the request completes does it switch to the main thread, save that
 * the prompt was clicked, fade the choices out, fade a confirmation in, and close the sheet. Any
 * failure along the way goes to the reporter and the sheet stays open.
 */
package app.ui

import analytics.Analytics
import analytics.EventAction
import android.app.Activity
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.viewbinding.ViewBindings
import app.network.api.ApiClient
import bindings.ImpactBinding
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.BulletTextView
import com.app.tgtg.model.remote.user.response.Impact
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.util.HttpErrors
import utils.StringUtils2
import auth.TokenRefresher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import session.UserSession
import settings.AppSettings2

class ImpactComingSoonBottomSheet(val activity: Activity) :
    BottomSheetDialog(activity, R.style.AppBottomSheetDialogTheme) {

    /**
     * Built by hand in init from views looked up in the inflated layout; every lookup must succeed
     * or construction throws.
     */
    val binding: ImpactBinding

    val model by lazy { LoadingPopup(activity) }

    companion object {
        private const val DEFAULT_OFFSET = 0
    }

    init {
        // Inflated without a parent, so the layout is attached only when setContentView is called
        // below.
        val view = layoutInflater.inflate(R.layout.impact_coming_soon_bottomsheet, null, false)

        // Finds a child of the inflated layout or fails with the resource name of the missing view
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val ivConfirmation = requireChild<ImageView>(R.id.ivConfirmation)
        val ivThumbsDown = requireChild<ImageView>(R.id.ivThumbsDown)
        val ivThumbsUp = requireChild<ImageView>(R.id.ivThumbsUp)
        val ivWatermelon = requireChild<ImageView>(R.id.ivWatermelon)
        val llThumbsDown = requireChild<LinearLayout>(R.id.llThumbsDown)
        val llThumbsUp = requireChild<LinearLayout>(R.id.llThumbsUp)
        // The inflated root is itself the ConstraintLayout, so it is cast rather than looked up.
        val root = view as ConstraintLayout
        val subTitle = requireChild<TextView>(R.id.subTitle)
        val title = requireChild<TextView>(R.id.title)
        val tvBullet1 = requireChild<BulletTextView>(R.id.tvBullet1)
        val tvBullet2 = requireChild<BulletTextView>(R.id.tvBullet2)
        val tvBullet3 = requireChild<BulletTextView>(R.id.tvBullet3)
        val tvConfirmation = requireChild<TextView>(R.id.tvConfirmation)
        val tvDescription = requireChild<TextView>(R.id.tvDescription)
        val tvThumbsDown = requireChild<TextView>(R.id.tvThumbsDown)
        val tvThumbsUp = requireChild<TextView>(R.id.tvThumbsUp)
        binding = ImpactBinding(
            root, ivConfirmation, ivThumbsDown, ivThumbsUp, ivWatermelon,
            llThumbsDown, llThumbsUp, root, subTitle, title,
            tvBullet1, tvBullet2, tvBullet3, tvConfirmation, tvDescription, tvThumbsDown,
            tvThumbsUp
        )

        setContentView(binding.root)
        window?.let { it.attributes.windowAnimations = R.style.DialogAnimation }

        // Both choices call the same handler with their own icon, label and container; the payload
        // sent to the server is the same for either.
        binding.llThumbsUp.setOnClickListener { sendImpactPrompt(binding.ivThumbsUp, binding.tvThumbsUp, binding.llThumbsUp) }
        binding.llThumbsDown.setOnClickListener {
            sendImpactPrompt(binding.ivThumbsDown, binding.tvThumbsDown, binding.llThumbsDown)
        }

        Analytics.logEvent(EventAction.SCREEN_IMPACT_TEASER)
    }

    /**
     * The highlight is applied synchronously on the calling thread before any network work, so the
     * tap gets feedback even if the request later fails.
     */
    fun sendImpactPrompt(ivThumbsUp: ImageView, tvThumbsUp: TextView, llThumbsUp: LinearLayout) {
        ImageViewCompat.setImageTintList(ivThumbsUp, ColorStateList.valueOf(ContextCompat.getColor(context, android.R.color.white)))
        tvThumbsUp.setTextColor(ContextCompat.getColor(context, android.R.color.white))
        llThumbsUp.background = AppCompatResources.getDrawable(context, R.drawable.button_impact_selected_bg)
        // Runs the token check and request off the main thread, in a new scope created for this
        // tap.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                TokenRefresher.ensureValidToken()
                try {
                    // Creates the shared client on first use when no instance has been set yet.
                    if (ApiClient.instance == null) {
                        ApiClient.instance = ApiClient(true, false)
                    }
                    // A missing user id throws here; since that is not a 401, the catch below
                    // rethrows it to the outer reporter.
                    ApiClient.instance!!.apiService.updateImpactPrompt(UserSession.instance.currentUser.userId!!, Impact(0, true))
                } catch (exception: Exception) {
                    // Retry once if the request was unauthorized and the token could be refreshed
                    if (HttpErrors.hasStatusCode(exception, 401) && TokenRefresher.refreshToken()) {
                        if (ApiClient.instance == null) {
                            ApiClient.instance = ApiClient(true, false)
                        }
                        ApiClient.instance!!.apiService.updateImpactPrompt(UserSession.instance.currentUser.userId!!, Impact(0, true))
                    } else {
                        // Non-401 errors, or a 401 whose refresh fails, go to the outer catch.
                        throw exception
                    }
                }
                // View changes and the settings write happen back on the main thread, and only
                // after the request has succeeded.
                withContext(Dispatchers.Main) {
                    with(binding) {
                        val impact = AppSettings2.loadImpact()
                        impact.hasClickedOnImpactPrompt = true
                        // Persists the flag through a load-modify-save of the whole impact
                        // settings object.
                        AppSettings2.saveImpact(impact)
                        // The choices fade out over 0 to 350 ms; the confirmation starts after a
                        // 350 ms delay and finishes at 700 ms.
                        llThumbsDown.animate().alpha(0F).setDuration(350)
                        llThumbsUp.animate().alpha(0F).setDuration(350)
                        ivConfirmation.apply {
                            alpha = 0F
                            translationY = StringUtils2.dp(8)
                            visibility = View.VISIBLE
                            animate().alpha(1F).setDuration(350).setStartDelay(350)
                            // Both calls configure the same view animator, so alpha and
                            // translation run together; moving by minus the current offset brings
                            // the view back to translationY 0.
                            animate().translationYBy(-translationY).setDuration(350).setStartDelay(350)
                        }
                        tvConfirmation.apply {
                            alpha = 0F
                            translationY = StringUtils2.dp(8)
                            visibility = View.VISIBLE
                            animate().alpha(1F).setDuration(350).setStartDelay(350)
                            animate().translationYBy(-translationY).setDuration(350).setStartDelay(350)
                        }
                        // Closing at 1300 ms leaves about 600 ms after the confirmation animation
                        // ends at 700 ms.
                        Handler(Looper.getMainLooper()).postDelayed({ dismiss() }, 1300L)
                    }
                }
            } catch (throwable: Throwable) {
                // Catches any Throwable from either attempt or the main-thread block; it runs on
                // the IO thread, and the sheet is left open with the choice still highlighted.
                StringUtils2.report(context, throwable)
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }
}

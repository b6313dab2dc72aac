/*
 * Shows a dismissible card that opens HowDoesItWorkActivity and plays a Lottie logo animation.
 * setDiscoverRow binds the title, close button and margins, and records per user the first time
 * the card was bound. It also wires the taps: the card opens the activity, while the close button
 * stores a per-user dismissed flag, logs an analytics event and runs the parent's removal
 * callback. The shared logoAnimationPending flag makes the next bound card fade its animation in
 * after a short delay instead of loading it directly.
 */
package app.discover2

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import settings.AppSettings2
import analytics.Analytics
import analytics.EventAction
import i7.dpToPx
import util.setSafeClickListener as setSafeOnClickListener
import app.activity.BaseActivity
import u6.DiscoverHowDoesItWorkBinding
import session.UserSession
import v5.BucketItem
import v5.HowDoesItWorkBucketItem

class HowDoesItWorkRowView (context: Context):DiscoverRowView(context, null, 0) {
    private lateinit var bucket: DiscoverBucket
    var binding: DiscoverHowDoesItWorkBinding
    private var selfRemovalRunnable: Runnable? = null
    private var showCloseButton:Boolean = false
    private var inset:Boolean = false

    private lateinit var discoverRow: BucketItem

    companion object{

        /**
         * Fades the animation view from its current alpha to fully opaque over 300 ms and loads
         * the composition asynchronously; the listener sets it on the view once parsing finishes.
         */
        private fun runSetup(t: HowDoesItWorkRowView){
            t.binding.animationView.animate().alpha(1f).setDuration(300)
            
            com.airbnb.lottie.LottieCompositionFactory.fromAsset(t.context, "logo_animation_how_does_it_work.json")
                .addListener { composition -> t.binding.animationView.setComposition(composition) }
        }

        /**
         * Companion state, so it is shared by all instances. The first view bound while it is true
         * clears it, so only one card plays the delayed fade.
         */
        var logoAnimationPending = false
    }

    private fun prefs() = AppSettings2.usersettings

    init {
        // Overwritten from the bound item in setDiscoverRow.
        showCloseButton = true
        val inflater = LayoutInflater.from(context)
        binding = DiscoverHowDoesItWorkBinding.inflate(inflater, this, true)
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Throws UninitializedPropertyAccessException until a HowDoesItWorkBucketItem has been bound.
     */
    fun getBucket(): BucketItem {
        return this.discoverRow
    }

    override fun setDiscoverRow(discoverRow: BucketItem) {
        if(discoverRow !is HowDoesItWorkBucketItem)
            return
        this.discoverRow = discoverRow
        bucket = discoverRow.bucket
        inset = discoverRow.inset
        showCloseButton = discoverRow.showCloseButton

        // A missing key reads as 0, so the timestamp is written on this user's first bind and kept
        // on later ones. The user id prefix gives each account its own key.
        if (prefs().getLong("${UserSession.instance.currentUser().userId}howDoesItWorkCardTimeStamp", 0) <= 0) {
            prefs().edit().putLong("${UserSession.instance.currentUser().userId}howDoesItWorkCardTimeStamp", System.currentTimeMillis()).apply()
        }

        binding.titleTextView.text = bucket.title
        if(showCloseButton)
            binding.closeBtn.visibility = View.VISIBLE
        else
            binding.closeBtn.visibility = View.GONE
        val params = binding.cardView.layoutParams as ViewGroup.MarginLayoutParams
        // Side margins of 8 dp are applied only when the item is not inset; otherwise the card's
        // margins are left as they are.
        if (!inset) {
            params.setMargins(dpToPx(8), 0, dpToPx(8), 0)
        }
        binding.cardView.layoutParams = params
        setSafeOnClickListener {
            val activity = dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(context) as BaseActivity
            activity.startActivity(
                Intent(activity, HowDoesItWorkActivity::class.java)
                    .putExtra("IS_FROM_SIGN_UP", false)
            )
            activity.overridePendingTransition(R.anim.slide_in_from_right_to_left,R.anim.slide_out_from_right_to_left)
        }
        // The dismissed flag and the analytics event are written before selfRemovalRunnable runs.
        // If no runnable was set, the card stays visible but the flag is still stored.
        binding.closeBtn.setSafeOnClickListener {
            val userId = UserSession.instance.currentUser().userId
            prefs().edit().putBoolean(userId + "howDoesItworkCardDismissed", true).apply()
            Analytics.instance.trackEvent(EventAction.ACTION_DISCOVER_CARD_DISMISSED, "Type", "How_It_Works")
            selfRemovalRunnable?.run()
        }

        if (logoAnimationPending) {
            logoAnimationPending = false
            // Alpha starts at 0 so that runSetup's delayed fade brings the view in from invisible.
            binding.animationView.alpha = 0.0f
            Handler().postDelayed({ runSetup(this) },100)
        } else
            com.airbnb.lottie.LottieCompositionFactory.fromAsset(context, "logo_animation_how_does_it_work.json")
                .addListener { composition -> binding.animationView.setComposition(composition) }
    }

    fun setSelfRemovalRunnable(removeSelfFromParent: Runnable) {
        selfRemovalRunnable = removeSelfFromParent
    }

}

/*
 * Runs the purchase success screen. It plays a celebration animation, offers share buttons for the
 * installed apps, adds the bought quantity to the stored impact and passes on to the next
 * post-purchase destination. The activity builds the share helper, callback manager and image
 * provider in onCreate and hands them to the view model. The view model's LiveData streams close
 * the screen, handle the offline and banner states and start share intents. onDestroy clears the
 * share helper and callback manager again, and results from other activities are passed on to the
 * same callback manager.
 */
package com.app.tgtg.activities.postpurchase.success.purchase

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import androidx.activity.viewModels
import com.app.tgtg.R
import com.app.tgtg.databinding.PurchaseSuccessViewBinding
import com.app.tgtg.model.remote.user.response.Impact
import app.util.dpToPx
import app.util.onClick as onThrottledClickListener
import extensions.setStatusBarColor
import postpurchase.PostPurchaseNavigation
import com.facebook.CallbackManager
import app.ui.LoadingPopup
import settings.AppSettings2 as AppSettings
import share.ShareHelper
import share.ImageProvider
import com.app.tgtg.services.sharing.SharingButtonTag as ShareTarget
import sharebase.ShareBaseActivity
import com.airbnb.lottie.LottieCompositionFactory
import app.observers.ClickDispatcher

class PurchaseSuccessActivity : ShareBaseActivity(), DialogInterface.OnCancelListener {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Plays the animation again half a second after the window attaches; binding is already
        // set because onCreate runs before attachment.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.animationView.playAnimation()
        }, 500)
    }

    val viewModel: PurchaseSuccessViewModel by viewModels()
    /**
     * Created lazily on first use, which onResume always triggers when it dismisses the loader.
     */
    val shareHelper : LoadingPopup by lazy { LoadingPopup(this) }

    private lateinit var callbackManager: CallbackManager
    lateinit var binding: PurchaseSuccessViewBinding
    /**
     * Every share button made in onCreate, kept so that onCancel can make them all clickable
     * again.
     */
    private val sharingButtons = arrayListOf<Button>()

    override fun onBackPressed() {
        super.onBackPressed()
        shareHelper.dismissLoader()
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
    }

    override fun onCancel(dialog: DialogInterface) {
        sharingButtons.forEach { it.isClickable = true }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setStatusBarColor(this, R.color.background_beige)

        binding = PurchaseSuccessViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        callbackManager = CallbackManager.Factory.create()

        viewModel.callbackManager = callbackManager
        // Only the top part of the background image is shown
        val backgroundImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.purchase_success_background_image)
        // Keeps the full width of the image but only the top rows, up to the height that
        // dpToPx(210) returns; the decoded image must be at least that tall or createBitmap
        // throws.
        binding.tophalfImage.setImageBitmap(Bitmap.createBitmap(backgroundImage, 0,
                0, backgroundImage.getWidth(), dpToPx(210)))

        // Loads the animation from assets asynchronously and plays it as soon as the composition
        // is ready, separately from the delayed replay in onAttachedToWindow.
        LottieCompositionFactory.fromAsset(applicationContext, "purchase_success_animation.json").addListener { composition ->
            binding.animationView.setComposition(composition)
            binding.animationView.playAnimation()
        }

        viewModel.shareHelper = ShareHelper(this).apply {
            val buttons = mutableListOf<Button>()
            if(isInstalled("com.facebook.katana")) {
                buttons.add(
                    createButton(ShareTarget.FACEBOOK, R.drawable.share_button_facebook_purchase)
                )
            }
            if(isInstalled("com.instagram.android")) {
                buttons.add(
                    createButton(ShareTarget.INSTAGRAM, R.drawable.share_button_instagram_purchase)
                )
            }
            if(isInstalled("com.snapchat.android")) {
                buttons.add(
                    createButton(ShareTarget.SNAPCHAT, R.drawable.share_button_snapchat_purchase)
                )
            }
            // Caps the row at four buttons: if all three earlier apps are installed the size is 3
            // and this button is skipped, while the OTHER button below is always added.
            if(isInstalled("com.twitter.android") && buttons.size <= 2) {
                buttons.add(
                    createButton(ShareTarget.TWITTER, R.drawable.share_button_twitter_purchase)
                )
            }
            buttons.add(
                createButton(ShareTarget.OTHER, R.drawable.share_button_generic_purchase)
            )

            buttons.forEach {
                binding.sharingLayout.addView(it)
                sharingButtons.add(it)
                // Each button gets its own ClickDispatcher bound to this activity.
                it.setOnClickListener(ClickDispatcher(this@PurchaseSuccessActivity, 4))
            }
        }

        setupBaseViews()

        // Any screen-change event closes the screen in the same way as back, whatever the event's
        // value.
        viewModel.screenChangeEvents.observe(this) {
            onBackPressed()
        }

        viewModel.liveDataEvents.observe(this) {
            handleNoInternetAvailableState(it)
        }

        viewModel.imageProvider = ImageProvider(this)
        viewModel.shareIntent.observe(this) { startShare(it) }

        viewModel.bannerState.observe(this) {
            handleBannerState(it)
        }

        binding.btnNegative.onThrottledClickListener { handleDone() }

        binding.btnPositive.onThrottledClickListener { handleDone() }

        // Add the purchased quantity to the stored impact
        val impact: Impact = AppSettings.loadImpact()
        // A missing QUANTITY adds nothing; for example, a stored count of 5 with QUANTITY 2 saves
        // 7.
        impact.magicBagCount = impact.magicBagCount + (viewModel.savedStateHandle.get<Int>("QUANTITY") ?: 0)
        AppSettings.saveImpact(impact)
    }

    /**
     * An empty destination list finishes the screen with the slide transition; otherwise the
     * receipt ID and the destinations go to PostPurchaseNavigation.showNext.
     */
    private fun handleDone() {
        with(viewModel.destinations) {
            if (isEmpty()) {
                finish()
                overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
            } else {
                PostPurchaseNavigation.showNext(
                    this@PurchaseSuccessActivity,
                    viewModel.savedStateHandle.get<String>("RECEIPT_ID"),
                    viewModel.destinations
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model outlives the activity across configuration changes, and the share helper
        // was built with this activity, so both references are cleared here.
        viewModel.shareHelper = null
        viewModel.callbackManager = null
    }

    override fun onResume() {
        super.onResume()

        // Dismisses any loader left showing when the screen returns to the foreground.
        shareHelper.dismissLoader()
    }
}

/*
 * Shows one donation item and runs its payment. The item comes either as a parcelable extra or,
 * given only an id, is fetched first and the screen is recreated. Once the item is set, onCreate
 * fills the logo, title and description, wires the donate button to a checkout sheet, and can
 * reopen an interrupted payment. Payment results that arrive later as new intents or activity
 * results go to the CheckoutFragment tagged "EmbeddedPaymentFragment". The ItemActions callbacks
 * each open an EmbeddedCheckoutFragment variant under the "CHECKOUT" tag.
 */
package com.app.tgtg.activities.donations

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import analytics.Analytics
import analytics.EventAction
import base.BaseActivity
import base.DonationViewModel
import app.checkout.adyen.ItemActions
import com.app.tgtg.R
import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.item.response.Item
import app.ui.ErrorDialogFragment
import app.ui.WaitForThirdPartyDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import app.checkout.callbacks.CheckoutFragment
import core.AppModule
import common.Action2
import utils.AnimationEndListener
import common.TabType
import utils.loadImage
import utils.onClick

class DonationActivity : BaseActivity(),
        ErrorDialogFragment.Listener,
        WaitForThirdPartyDialog.ThirdPartyCancelListener,
        ItemActions
{
    val viewModel: DonationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.donation_view)
        // There are three cases. A "donation" extra sets the item and the screen continues. An
        // "itemId" extra alone starts a fetch and returns. With neither extra, the screen shows an
        // error and closes.
        if (intent.hasExtra("donation"))
        {
            // The !! throws if the extra is present but reads back as null.
            viewModel.item = intent.getParcelableExtra<Item>("donation")!!
        }
        else if (intent.hasExtra("itemId"))
        {
            val itemId = intent.getStringExtra("itemId")!!
            // The item is fetched off the main thread; the screen is then made again with it.
            launch {
                try {
                    // The fetched item goes under the "donation" key, which is what the first
                    // branch reads.
                    intent.putExtra("donation", viewModel.fetchItem(itemId))
                    recreate()
                } catch (e: Exception) {
                    // Cancellation is rethrown so that stopping the coroutine is not reported as a
                    // failed lookup.
                    if (e is CancellationException) throw e
                    // the item stays unset when the lookup fails, so the screen closes
                    Toast.makeText(this@DonationActivity, R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
                    finishAfterTransition()
                }
            }
            // Returning here skips all view setup below, because that setup reads the item, which
            // is not set yet.
            return
        }
        else
        {
            Toast.makeText(this, R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
            finishAfterTransition()
            return
        }
   
        // This is false unless the caller asks to resume a payment that was interrupted earlier.
        var resumePaymentFlow = intent.getBooleanExtra("resumePaymentFlow", false)
        // The checkout sheet opened from here takes donations.
        androidx.lifecycle.ViewModelProvider(this)[com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel::class.java].isDonation = true

        val backButton = findViewById<ImageButton>(R.id.ibBack)
        
        backButton.onClick {
            onBackPressed()
        }
        
        val btnPositive = findViewById<Button>(R.id.btnPositive)
        // Each tap opens a new checkout sheet for the current item, passing the "donation" type
        // and the donation return URL.
        btnPositive.onClick {
            EmbeddedCheckoutFragment.newBasicInstance(
                    this.viewModel.currentItem(), "donation", "adyencheckout://com.app.tgtg.donation")
                .show(supportFragmentManager, "CHECKOUT")
        }

        // The payment sheet is rebuilt from the pending payment data held by AppModule. Its
        // "EmbeddedPaymentFragment" tag is what onNewIntent, onActivityResult and
        // dismissPaymentSheet look up.
        if (resumePaymentFlow)
        {
            val resumePaymentData = AppModule.instance.pendingPayment()
            CheckoutFragment.newInstance(
                resumePaymentData.selectedPaymentMethods,
                resumePaymentData.returnUrl,
                resumePaymentData.isDonation,
                true,
                resumePaymentData.itemId,
                resumePaymentData.hasBeenRedirected,
                ""
            ).show(supportFragmentManager, "EmbeddedPaymentFragment")
        }

        val donationLogo = findViewById<ImageView>(R.id.donationLogo)
        loadImage(this, this.viewModel.currentItem().information.logoPicture.currentUrl,
                donationLogo)

        val donationTitle: TextView = findViewById(R.id.donationTitle)
        // The !! throws if the store has no name and branch.
        donationTitle.text = this.viewModel.currentItem().store.storeNameAndBranch!!

        val localDescription = findViewById<TextView>(R.id.localDescription)
        localDescription.text = this.viewModel.currentItem().information.description!!

        val bottomNav = findViewById<LinearLayout>(R.id.bottomNav)
        // The listener runs after the first layout pass, once the bar has a real height to animate
        // from.
        bottomNav.viewTreeObserver.addOnGlobalLayoutListener(BottomNavLayoutListener(bottomNav, this))

        // Each event from the bus opens a success sheet for its order id. The subscription is
        // registered through addDisposable.
        this.addDisposable(this.eventBus().subscribe {
            EmbeddedCheckoutFragment.newSuccessInstance(it.orderId).show(supportFragmentManager, "CHECKOUT")
        })

        Analytics.logEvent(EventAction.SCREEN_DONATION)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // For a braintree-scheme redirect, the intent is stored with setIntent. If the payment
        // fragment exists, it is asked to check the pending payment; otherwise only the stored
        // intent remains.
        if (intent?.data != null && intent.data?.scheme == "com.app.tgtg.donation.braintree") 
        {
            Analytics.logEvent(EventAction.DEBUG_PAY_REDIRECT_RESULT_RECEIVED)
            val embeddedPaymentFragment: CheckoutFragment? =
                    supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment?
            setIntent(intent)
            if (embeddedPaymentFragment == null) 
            {
                return
            }
            embeddedPaymentFragment.checkPendingPayment()
            return
        }
        // Any other non-null intent is handed to the payment fragment's redirect component.
        // Nothing happens if no such fragment is shown.
        intent?.let {
            Analytics.logEvent(EventAction.DEBUG_PAY_REDIRECT_RESULT_RECEIVED)
            val embeddedPaymentFragment: CheckoutFragment? =
                    supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment?
            embeddedPaymentFragment?.redirectComponent()?.handleIntent(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 1245 are forwarded to the payment fragment; all others are
        // ignored here.
        if (requestCode == 1245)
        {
            val embeddedPaymentFragment: CheckoutFragment? = supportFragmentManager.findFragmentByTag(
                "EmbeddedPaymentFragment") as CheckoutFragment?
            
            embeddedPaymentFragment?.handleActivityResult(resultCode, data)
        }
    }

    override fun onBackPressed() {
        // When other activities sit below this one, back works normally with a left-to-right
        // slide.
        if (!isTaskRoot)
        {
            super.onBackPressed()
            overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
            return
        }

        // opened as the task root: go back to the main screen instead
        startActivity(Intent(this, MainActivity::class.java)
                .putExtra("DESTINATION", TabType.DISCOVER)
                .putExtra("ACTION", Action2.NONE)
                .putExtra("FILTER", null as Parcelable?)
                .putExtra("TOKEN", null as String?))

        overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
        // This closes this screen and the activities below it that share its affinity, leaving the
        // new main screen.
        this.finishAffinity()
    }

    // This closes only the "EmbeddedPaymentFragment" sheet; sheets tagged "CHECKOUT" stay open.
    override fun dismissPaymentSheet(animated: Boolean) {
        (supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment?)?.dismiss()
    }

    override fun onThirdPartyCancelled(orderId: String?) {
        
        // The payment sheet is dismissed 500 ms after the third party cancels.
        Handler().postDelayed({
            dismissPaymentSheet(true)
        }, 500)
    }

    // This opens the no-provider checkout variant for the given item and order.
    override fun notifyItemRemoved(item: Item, orderId: String) {
        EmbeddedCheckoutFragment.newNoProviderInstance(item, orderId,
            "adyencheckout://com.app.tgtg.donation", true)
            .show(supportFragmentManager, "CHECKOUT")
    }

    // This opens the user-aborted checkout variant for the given item and order.
    override fun notifyItemSelected(item: Item, orderId: String) {
        EmbeddedCheckoutFragment.newUserAbortedInstance(item, orderId,
            "adyencheckout://com.app.tgtg.donation")
            .show(supportFragmentManager, "CHECKOUT")
    }

    // This opens the standard checkout variant, passing along whether the order was paid with
    // credits.
    override fun setItemFavorite(item: Item, orderId: String, wasPayedWithCredits: Boolean) {
        EmbeddedCheckoutFragment.newInstance(item, orderId,
            "adyencheckout://com.app.tgtg.donation", true, wasPayedWithCredits)
            .show(supportFragmentManager, "CHECKOUT")
    }

    // Slides the bottom bar up into place the first time the layout settles.
    private class BottomNavLayoutListener(
            val view: View,
            val activity: DonationActivity): ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            // The listener removes itself on its first call, so later layout passes never schedule
            // the animation again.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)

            // The bar starts 1.5 times its own height below its resting place and moves up to it.
            // For example, a 100 px bar starts 150 px down.
            val translateDownAnim = TranslateAnimation(
                    0f,
                    0f,
                    (activity.findViewById<LinearLayout>(R.id.bottomNav).height * 1.5).toFloat(),
                    0f)
            translateDownAnim.duration = 500
            // The two callbacks reveal bottomNavLayout and bottomNavShadow around the slide.
            translateDownAnim.setAnimationListener(AnimationEndListener({
                activity.findViewById<LinearLayout>(R.id.bottomNavLayout).visibility = View.VISIBLE
            }, {
                activity.findViewById<ImageView>(R.id.bottomNavShadow).visibility = View.VISIBLE
            }))

            // The slide begins 500 ms after layout and lasts another 500 ms, so it ends about one
            // second after the first layout.
            Handler().postDelayed({
                activity.findViewById<LinearLayout>(R.id.bottomNav)
                        .startAnimation(translateDownAnim)
            }, 500)
        }
    }
}

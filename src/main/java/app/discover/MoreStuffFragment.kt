/*
 * Drives the menu tab: it shows rows for profile, account details, receipts, blog, help, terms,
 * impact and a customer/business mode switch, and routes taps to screens, web tabs, dialogs or
 * toasts. onCreateView records whether the session user is a business and sets the lateinit
 * binding, which every later callback reads, so it must run first. onViewCreated sets the
 * mode-dependent rows once and wires click handlers, while onResume refreshes rows whose data can
 * change while the fragment is away. The mode switch stores the choice under the "isBusinessMode"
 * setting and reuses updateModeUi to relabel and hide rows.
 */
package app.discover

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity

import analytics.Analytics
import analytics.EventAction
import android.text.TextUtils as StringUtils
import common.TabType
import com.app.tgtg.diagnostics.FeatureFlags
import databinding.MoreStuffBinding
import session.UserSession
import settings.AppSettings2 as AppSettings
import app.ui.LoadingPopup
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity

class MoreStuffFragment : BaseFragment() {
    /**
     * Public and mutable, so outside code can read or replace the popup; loadingPopup below is a
     * read-only view of the same value.
     */
    var viewModel: LoadingPopup? = null

    /** The loading popup over the receipts row; null until that row is first tapped. */
    val loadingPopup: LoadingPopup? get() = viewModel

    /**
     * Set from the session user's business flag in onCreateView and flipped by the mode switch; it
     * decides which rows onViewCreated and onResume show.
     */
    private var isBusinessMode = false

    override val currentScreen: TabType
        get() = TabType.MORE

    lateinit var binding: MoreStuffBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        isBusinessMode = UserSession.instance.currentUser.isBusiness

        val view = inflater.inflate(R.layout.fragment_more_stuff, container, false)

        binding = MoreStuffBinding.bind(view)

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Business users get no store sign-up banner; INVISIBLE keeps its space in the layout,
        // unlike GONE.
        if (isBusinessMode)
            binding.storeSignUp.visibility = View.INVISIBLE
        else
            binding.storeSignUp.visibility = View.VISIBLE

        // Re-read on every resume, so a payment method that expired while the user was away is
        // marked on return.
        binding.miProfile.setExpiredPaymentBreadcrumb(UserSession.instance.settings.hasExpiredPaymentMethods)

        val blogUrl = UserSession.instance.settings.blogUrl

        // A null or empty blog URL hides the row; otherwise this listener replaces the one set in
        // onViewCreated, since onResume runs after it, and both open the same URL.
        if (StringUtils.isEmpty(blogUrl))
            binding.miBlog.visibility = View.GONE
        else
            binding.miBlog.setOnClickListener {
                WebViewTabs.openInTab(
                    requireActivity(), blogUrl
                )
            }

        Analytics.logEvent(EventAction.SCREEN_MENU)
    }

    /**
     * The switch row is titled with the mode the user would move to: business mode offers customer
     * mode and hides receipts and the help desk, while customer mode offers business mode and
     * shows them. switchBetweenCustomerAndBusinessMode reads this title back to tell the current
     * mode.
     */
    private fun updateModeUi(isBusinessMode: Boolean) {
        if (isBusinessMode) {
            binding.miSwitchMode.setTitle(R.string.more_stuff_menu_item_customer_mode)
            binding.miReceipts.visibility = View.GONE
            binding.helpDesk.visibility = View.GONE
        } else {
            binding.miSwitchMode.setTitle(R.string.more_stuff_menu_item_business_mode)
            binding.miReceipts.visibility = View.VISIBLE
            binding.helpDesk.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (context is MainActivity) {
            val activity = context as MainActivity?

            activity?.addDisposable(activity.marginEmitter.subscribe {
            })
        }

        // The screen title follows the configured menu naming variant
        binding.tvTitle.setText(
            getString(
                if (FeatureFlags.menuVariant().equals(
                        "Me_Menu", true
                    )
                ) R.string.bottom_navigation_me else R.string.bottom_navigation_more
            )
        )

        if (isBusinessMode) {
            // A business user may last have chosen customer mode, so the saved flag decides the
            // rows, with the user's own business flag as the default when nothing is saved yet.
            val isBusinessModeSaved = AppSettings.settings.getBoolean(
                "isBusinessMode", UserSession.instance.currentUser.isBusiness
            )

            updateModeUi(isBusinessModeSaved)

            binding.miSwitchMode.visibility = View.VISIBLE
            binding.miTerms.visibility = View.GONE

            binding.cvImpactMagicBags.visibility = View.GONE
        } else {
            binding.miSwitchMode.visibility = View.GONE
            binding.helpDesk.visibility = View.VISIBLE
            binding.cvImpactMagicBags.visibility = View.VISIBLE
        }

        // The impact prompt row disappears once the stored impact state records a click; the
        // stored state is loaded again below for the bag count.
        binding.miSeeImpact.visibility =
            if (AppSettings.loadImpact().hasClickedOnImpactPrompt)
                View.GONE
            else
                View.VISIBLE

        val magicBags = AppSettings.loadImpact().magicBagCount
        binding.tvMagicBagNumber.text = magicBags.toString()

        binding.miSeeImpact.setOnClickListener {
            ImpactFragment.show(
                activity as FragmentActivity, binding
            )
        }
        binding.miReceipts.setOnClickListener {
            // Created with the activity on the first tap and reused, so later taps show the same
            // popup instance.
            if (viewModel == null) {
                viewModel =
                    LoadingPopup(requireActivity())
            }
            viewModel!!.showAnchored(binding.miReceipts)
            // A new dialog fragment is created and shown on each tap under the tag
            // ItemsButtonsFragment.
            val fragment = ItemsButtonsFragment.newInstance()
            fragment.show(
                (activity as FragmentActivity).supportFragmentManager,
                "ItemsButtonsFragment"
            )
        }

        binding.miProfile.setOnClickListener { viewProfile() }
        // The account details: the profile and the payment methods.
        binding.miAccountDetails.setTitle(R.string.account_details_title)
        binding.miAccountDetails.setOnClickListener(app.observers.ClickDispatcher(this, 3))
        binding.miBlog.setOnClickListener { viewBlog() }
        binding.miSwitchMode.setOnClickListener { switchBetweenCustomerAndBusinessMode() }
        binding.helpDesk.setOnClickListener { viewHelpCenter() }
        // The terms row shows again after a switch to customer mode, so it always opens the terms.
        binding.miTerms.setOnClickListener { viewTerms() }
        if (!isBusinessMode) {
            binding.miTerms.visibility = View.VISIBLE
        }

        // For non-business users the banner button reads contact us and opens the contact flow.
        if (!UserSession.instance.currentUser.isBusiness) {
            binding.tvStoreSignUpButton.setText(R.string.more_stuff_contact_us_button)
            binding.storeSignUp.setOnClickListener { viewHelpDesk() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun switchBetweenCustomerAndBusinessMode() {
        // The mode is read from the title: if it offers customer mode, the user is in business
        // mode, so customer is true and false is stored; a title offering business mode gives
        // customer false and stores true.
        val customer = binding.miSwitchMode.title.text.toString() == getString(R.string.more_stuff_menu_item_customer_mode)

        // apply writes in the background, but the in-memory preferences hold the new value at
        // once, so a later read in onViewCreated sees the choice.
        AppSettings.settings.edit()
            .putBoolean("isBusinessMode", !customer)
            .apply()

        isBusinessMode = !customer

        updateModeUi(isBusinessMode)

        // Terms follow the same rule as in onViewCreated, hidden in business mode and shown in
        // customer mode, and a toast confirms the new mode.
        if (isBusinessMode) {
            binding.miTerms.visibility = View.GONE

            showToast(R.string.toast_switched_to_business_mode)
        } else {
            binding.miTerms.visibility = View.VISIBLE

            showToast(R.string.toast_switched_to_customer_mode)
        }
    }

    fun showToast(messageId: Int) {
        // requireContext throws if the fragment is detached, so call this only while attached.
        Toast.makeText(
            context, requireContext().getString(messageId), Toast.LENGTH_SHORT
        ).show()
    }

    private fun viewProfile() {
        startActivity(Intent(requireActivity(), ProfileActivity::class.java))
    }

    private fun viewBlog() {
        val blogUrl = UserSession.instance.settings.blogUrl

        WebViewTabs.openInTab(requireActivity(), blogUrl)
    }

    private fun viewHelpDesk() {
        Utils.contactUs(requireContext())
    }

    private fun viewTerms() {
        // Runs inside WebViewHandler's scope so openChromeTab can be called on the activity.
        WebViewHandler.run {
            requireActivity().openChromeTab(AppConstants.URL_TERMS_OF_SERVICE)
        }
    }

    private fun viewHelpCenter() {
        WebViewHandler.run {
            requireActivity().openChromeTab(AppConstants.URL_FAQ)
        }
    }

    companion object {
        const val NONE_FLAG = 0
    }

    /**
     * Errors are reported the same way as other messages, as a short toast built from a string
     * resource.
     */
    fun showErrorMessage(messageId: Int) {
        showToast(messageId)
    }
}

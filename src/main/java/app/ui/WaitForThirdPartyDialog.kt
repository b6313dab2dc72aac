/*
 * Full-screen, non-cancelable dialog shown while a third-party payment is pending. onCreateView
 * must build `binding` first, because onViewCreated reads it. onViewCreated then fills the logo
 * and texts from the "logo" and "name" arguments and starts loading a Lottie asset. It also wires
 * the cancel button to a confirm popup. That popup's negative action runs
 * CancelThirdPartyPaymentAction, which reads `cancelListener` and `dialog` from this fragment and
 * dismisses it. Arguments must be set, since requireArguments throws without them.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import app.databinding.CompositionBinding
import app.itemlist.LottieResultListener
import app.util.onClick as handleClick
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.app.tgtg.R

class WaitForThirdPartyDialog : DialogFragment() {
    /**
     * Receives the "orderId" argument, which is null when the caller did not pass one.
     */
    interface ThirdPartyCancelListener {
        fun onThirdPartyCancelled(id: String?)
    }

    private val viewCache = mutableMapOf<Int, View>()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Takes priority over the host activity when cancelling. If it is null,
     * CancelThirdPartyPaymentAction falls back to checking whether the activity is an
     * ItemViewActivity or a DonationActivity.
     */
    var cancelListener: ThirdPartyCancelListener? = null
    /**
     * Assigned only when every required child is found in onCreateView; any access before that
     * throws.
     */
    lateinit var binding: CompositionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style gives the full-screen look; onStart also stretches the window to match the
        // parent in both directions.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.full_screen_dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.wait_for_third_party_view, container, false)
        // id of the required child that was looked up last, reported when it is missing
        var missingId = R.id.animationLogo
        // Each child is looked up in turn, and missingId moves ahead before each lookup. For
        // example, if animationLogo and btnCancel exist but description_bottom does not, the chain
        // stops with missingId set to description_bottom, and the exception names that resource.
        val animationLogo = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.animationLogo)
        if (animationLogo != null) {
            missingId = R.id.btnCancel
            val btnCancel = ViewBindings.findChildViewById<Button>(view, R.id.btnCancel)
            if (btnCancel != null) {
                missingId = R.id.description_bottom
                val descriptionBottom = ViewBindings.findChildViewById<TextView>(view, R.id.description_bottom)
                if (descriptionBottom != null) {
                    missingId = R.id.description_middle
                    val descriptionMiddle = ViewBindings.findChildViewById<TextView>(view, R.id.description_middle)
                    if (descriptionMiddle != null) {
                        missingId = R.id.description_top
                        val descriptionTop = ViewBindings.findChildViewById<TextView>(view, R.id.description_top)
                        if (descriptionTop != null) {
                            missingId = R.id.paymentLogo
                            val paymentLogo = ViewBindings.findChildViewById<ImageView>(view, R.id.paymentLogo)
                            if (paymentLogo != null) {
                                missingId = R.id.title
                                val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                                if (title != null) {
                                    missingId = R.id.topGuideLine
                                    val topGuideLine = ViewBindings.findChildViewById<Guideline>(view, R.id.topGuideLine)
                                    if (topGuideLine != null) {
                                        missingId = R.id.tvHeader
                                        val tvHeader = ViewBindings.findChildViewById<TextView>(view, R.id.tvHeader)
                                        if (tvHeader != null) {
                                            // The root is cast to ConstraintLayout, so a different
                                            // root type in the layout throws ClassCastException
                                            // here.
                                            binding = CompositionBinding(view as ConstraintLayout, animationLogo, btnCancel,
                                                    descriptionBottom, descriptionMiddle, descriptionTop, paymentLogo, title,
                                                    topGuideLine, tvHeader)
                                            return binding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // The dialog exists by onStart, so its window is sized to MATCH_PARENT on both axes
            // and covers the screen.
            it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setWindowAnimations(R.style.waiting_third_party_popup_animation)
        // Back presses and outside touches no longer dismiss the dialog; it closes through the
        // cancel flow, which calls dismiss.
        isCancelable = false

        // "logo" holds a drawable id. The card_outline default is used only if the stored value is
        // not an int, since the key is known to be present.
        if (requireArguments().containsKey("logo")) {
            (binding.paymentLogo as ImageView).setImageResource(requireArguments().getInt("logo", R.drawable.card_outline))
        } else {
            // INVISIBLE rather than GONE keeps the view's space, so constrained neighbours do not
            // shift.
            binding.paymentLogo.visibility = View.INVISIBLE
        }

        if (requireArguments().containsKey("name")) {
            // "name" holds a string resource id. Its text fills the placeholder in both the middle
            // and bottom description templates.
            val paymentName: String = requireContext().getString(requireArguments().getInt("name"))
            val descriptionMiddle: String = requireContext().getString(R.string.waiting_third_party_description_middle).format(paymentName)
            val descriptionBottom: String = requireContext().getString(R.string.waiting_third_party_description_bottom).format(paymentName)
            (binding.descriptionMiddle as TextView).text = descriptionMiddle
            (binding.descriptionBottom as TextView).text = descriptionBottom
        } else {
            binding.descriptionMiddle.visibility = View.INVISIBLE
            binding.descriptionBottom.visibility = View.INVISIBLE
        }
        // Loads the animation asset asynchronously and delivers the result to LottieResultListener
        // along with this dialog.
        LottieCompositionFactory.fromAsset(context, "logo_animation.json").addListener(LottieResultListener(this, 1))

        // Read once here and captured by the click handler, so the cancel action reports the id
        // passed in at creation.
        val orderId: String? = requireArguments().getString("orderId")

        binding.btnCancel.handleClick {
            // With a "name" argument, the popup message is the description template formatted with
            // the payment name; without one, the template is used unformatted.
            var pName: String
            if (requireArguments().containsKey("name")) {
                pName = requireContext().getString(requireArguments().getInt("name"))
                pName = getString(R.string.waiting_third_party_popup_description).format(pName)
            } else {
               pName = getString(R.string.waiting_third_party_popup_description)
            }

            // The popup is anchored to this dialog's view. Its positive button keeps waiting by
            // doing nothing, and its negative button cancels the payment and closes this dialog.
            ConfirmPopupBuilder(requireActivity()).apply {
                setAnchorView(requireView())
                animated = true
                setTitle(R.string.waiting_third_party_popup_title)
                message = pName
                setPositiveText(R.string.waiting_third_party_popup_positive_btn)
                setPositiveAction(NoOpAction)
                setNegativeText(R.string.waiting_third_party_popup_negative_btn)
                setNegativeAction(CancelThirdPartyPaymentAction(this@WaitForThirdPartyDialog, orderId))
            }.show()
        }
    }
}

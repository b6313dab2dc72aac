/*
 * Collects the More tab's views as @JvmField properties, so Java reads them as plain fields. bind
 * finds each one by id under the given view, which must be a ViewGroup or the cast throws
 * ClassCastException. The properties are non-null Kotlin types, so an id missing from the layout
 * makes bind throw instead of returning a binding with nulls.
 */
package databinding

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.tgtg.R
import com.app.tgtg.customview.MenuItemView

/** Views of the More tab. */
class MoreStuffBinding(
    @JvmField val root: ViewGroup,
    @JvmField val tvTitle: TextView,
    @JvmField val storeSignUp: View,
    @JvmField val tvStoreSignUpButton: TextView,
    @JvmField val cvImpactMagicBags: View,
    @JvmField val tvMagicBagNumber: TextView,
    @JvmField val miSeeImpact: MenuItemView,
    @JvmField val miProfile: MenuItemView,
    @JvmField val miAccountDetails: MenuItemView,
    @JvmField val miReceipts: MenuItemView,
    @JvmField val miBlog: MenuItemView,
    @JvmField val miSwitchMode: MenuItemView,
    @JvmField val helpDesk: MenuItemView,
    @JvmField val miTerms: MenuItemView
) {
    companion object {
        /**
         * Lets Java call MoreStuffBinding.bind(view) directly instead of going through Companion.
         */
        @JvmStatic
        fun bind(view: View) = MoreStuffBinding(
            view as ViewGroup,
            view.findViewById(R.id.tvTitle),
            view.findViewById(R.id.storeSignUp),
            view.findViewById(R.id.tvStoreSignUpButton),
            view.findViewById(R.id.cvImpactMagicBags),
            view.findViewById(R.id.tvMagicBagNumber),
            view.findViewById(R.id.miSeeImpact),
            view.findViewById(R.id.miProfile),
            view.findViewById(R.id.miAccountDetails),
            view.findViewById(R.id.miReceipts),
            view.findViewById(R.id.miBlog),
            view.findViewById(R.id.miSwitchMode),
            view.findViewById(R.id.helpDesk),
            view.findViewById(R.id.miTerms)
        )
    }
}

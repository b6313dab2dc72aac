/*
 * Holds the payment methods screen's views, handed in already found; the constructor stores them
 * and checks nothing. One view has two names: iconsLayout and llAcceptedPaymentTypes are the same
 * object, so a change through either shows in both. The toolbar is kept as its own nested binding,
 * so its views are reached through that binding.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tgtg.customview.TGTGLoadingView;

/** Views of the payment methods screen (payment_detail_view), found by PaymentDetailActivity. */
public final class PaymentDetailBinding {
    public final ConstraintLayout root;
    public final CardView clAddVoucher;
    public final ConstraintLayout clOtherMethods;
    public final LinearLayout expiredLayout;
    public final LinearLayout llAcceptedPaymentTypes;
    /** The row of accepted payment types' icons (llAcceptedPaymentTypes). */
    public final LinearLayout iconsLayout;
    public final TGTGLoadingView loadingAnimation;
    public final RecyclerView rvActiveVouchers;
    public final RecyclerView rvExpiredPaymentMethods;
    public final RecyclerView rvPaymentMethods;
    public final ScrollView scrollView;
    public final ToolbarBinding toolbar;
    public final TextView tvAddCardLabel;
    public final TextView tvAddVoucherLabel;
    public final TextView tvOtherMethodsExplanation;
    public final TextView tvSavedCards;
    public final TextView tvVouchers;

    /**
     * Arguments are positional and many share a type, such as three RecyclerViews in a row and
     * five TextViews at the end, so a swapped pair still compiles and binds the wrong views.
     */
    public PaymentDetailBinding(ConstraintLayout root, CardView clAddVoucher, ConstraintLayout clOtherMethods,
                                LinearLayout expiredLayout, LinearLayout llAcceptedPaymentTypes,
                                TGTGLoadingView loadingAnimation, RecyclerView rvActiveVouchers,
                                RecyclerView rvExpiredPaymentMethods, RecyclerView rvPaymentMethods,
                                ScrollView scrollView, ToolbarBinding toolbar, TextView tvAddCardLabel,
                                TextView tvAddVoucherLabel, TextView tvOtherMethodsExplanation,
                                TextView tvSavedCards, TextView tvVouchers) {
        this.root = root;
        this.clAddVoucher = clAddVoucher;
        this.clOtherMethods = clOtherMethods;
        this.expiredLayout = expiredLayout;
        this.llAcceptedPaymentTypes = llAcceptedPaymentTypes;
        // Assigned from the same argument as the line above, not looked up; changing one
        // assignment without the other splits the two names onto different views.
        this.iconsLayout = llAcceptedPaymentTypes;
        this.loadingAnimation = loadingAnimation;
        this.rvActiveVouchers = rvActiveVouchers;
        this.rvExpiredPaymentMethods = rvExpiredPaymentMethods;
        this.rvPaymentMethods = rvPaymentMethods;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.tvAddCardLabel = tvAddCardLabel;
        this.tvAddVoucherLabel = tvAddVoucherLabel;
        this.tvOtherMethodsExplanation = tvOtherMethodsExplanation;
        this.tvSavedCards = tvSavedCards;
        this.tvVouchers = tvVouchers;
    }
}

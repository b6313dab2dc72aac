/*
 * Gathers the checkout views into one holder whose fields are all final and set once, at
 * construction. Most views arrive as constructor arguments, but the seven payment-form views are
 * found by id under rootView inside the full constructor, so they are null whenever the layout
 * lacks those ids. The one-argument constructor wraps a bare root for the payment sheet: it reuses
 * that root as container and passes null for every other view, relying on those id lookups to fill
 * the payment fields. getRoot returns the root either way.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tgtg.customview.TGTGLoadingView;

import layouts.GooglePayWhiteBinding;

/**
 * View binding of layout embedded_checkout, built by EmbeddedCheckoutFragment from the views it
 * looks up. The Google Pay buttons and their helper text are absent from some layouts (null).
 */
public final class CheckoutBinding {
    /**
     * The view whose subtree the payment-form lookups search; every lookup in the constructor runs
     * against it.
     */
    @NonNull
    public final CoordinatorLayout rootView;

    /**
     * A separate argument in the full form, but the root itself in the one-argument form.
     */
    @NonNull
    public final CoordinatorLayout container;

    @NonNull
    public final Button btnAllergensPositive;

    @NonNull
    public final Button btnBuy;

    /** The pay button of the card form (R.id.btnPay), when the layout has one. */
    @Nullable
    public final Button payButton;

    /** The card form's "save this card" box (R.id.saveCardCheckbox), when the layout has one. */
    public final android.widget.CheckBox saveCardCheckbox;

    /** The card form's "save this card" box of Braintree cards (R.id.checkBox), when the layout has one. */
    public final android.widget.CheckBox checkBox;

    /** The payment sheet's label over the pay button, its payment method row, the container of the embedded checkout and the overlay over it (R.id.*), when the layout has them. */
    public final TextView payLabel;
    /**
     * Typed View, so whatever class carries that id is accepted without a cast failure.
     */
    public final View paymentMethodRow;
    /**
     * Typed ViewGroup, so the id must sit on a layout class or construction throws
     * ClassCastException.
     */
    public final android.view.ViewGroup checkoutContainer;
    public final FrameLayout overlayContainer;

    /**
     * Wraps the button's RelativeLayout; also null in any binding built by the one-argument form.
     */
    @Nullable
    public final GooglePayBlackBinding btnGooglePayBlack;

    @Nullable
    public final GooglePayWhiteBinding btnGooglePayWhite;

    @NonNull
    public final Button btnPaymentOther;

    @NonNull
    public final ToggleButton donationOne;

    @NonNull
    public final LinearLayout donationQuantitySelector;

    @NonNull
    public final ToggleButton donationThree;

    @NonNull
    public final ToggleButton donationTwo;

    /**
     * Passed separately from the two Google Pay bindings, so any one of the three can be null
     * without the others.
     */
    @Nullable
    public final TextView googlePayHelperText;

    @NonNull
    public final ImageView ivDecreaseQuantity;

    @NonNull
    public final ImageView ivIncreaseQuantity;

    @NonNull
    public final View line3;

    @NonNull
    public final LinearLayout llAllergens;

    @NonNull
    public final LinearLayout llAllergensList;

    @NonNull
    public final LinearLayout llCheckout;

    @NonNull
    public final FrameLayout llContainer;

    @NonNull
    public final LinearLayout llFeeWarning;

    @NonNull
    public final LinearLayout llPaymentMethods;

    @NonNull
    public final LinearLayout llPaymentOptions;

    @NonNull
    public final TGTGLoadingView loadingView;

    @NonNull
    public final LinearLayout oldLayout;

    /**
     * A RecyclerView, so its rows need an adapter and a layout manager set before they show.
     */
    @NonNull
    public final RecyclerView optionList;

    @NonNull
    public final LinearLayout pickup;

    @NonNull
    public final ImageView pickupIcon;

    @NonNull
    public final LinearLayout priceLoader;

    /**
     * A ListView, unlike optionList, so its rows come from a ListAdapter rather than a
     * RecyclerView adapter.
     */
    @NonNull
    public final ListView priceParts;

    @NonNull
    public final LinearLayout quantityAndPrice;

    @NonNull
    public final LinearLayout quantitySelector;

    /**
     * title and tvTitle are separate arguments and fields; nothing here ties them to the same
     * view.
     */
    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvFeeWarning;

    @NonNull
    public final TextView tvItemName;

    @NonNull
    public final TextView tvMaxQuantity;

    @NonNull
    public final TextView tvPickupTime;

    @NonNull
    public final TextView tvSelectQuantity;

    @NonNull
    public final TextView tvSelectedQuantity;

    @NonNull
    public final TextView tvStoreName;

    @NonNull
    public final TextView tvTerms;

    @NonNull
    public final TextView tvTitle;

    /**
     * Stores each argument as passed with no checks; only the payment-form views are found here
     * instead of passed in.
     */
    public CheckoutBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull CoordinatorLayout container,
            @NonNull Button btnAllergensPositive,
            @NonNull Button btnBuy,
            @Nullable GooglePayBlackBinding btnGooglePayBlack,
            @Nullable GooglePayWhiteBinding btnGooglePayWhite,
            @NonNull Button btnPaymentOther,
            @NonNull ToggleButton donationOne,
            @NonNull LinearLayout donationQuantitySelector,
            @NonNull ToggleButton donationThree,
            @NonNull ToggleButton donationTwo,
            @Nullable TextView googlePayHelperText,
            @NonNull ImageView ivDecreaseQuantity,
            @NonNull ImageView ivIncreaseQuantity,
            @NonNull View line3,
            @NonNull LinearLayout llAllergens,
            @NonNull LinearLayout llAllergensList,
            @NonNull LinearLayout llCheckout,
            @NonNull FrameLayout llContainer,
            @NonNull LinearLayout llFeeWarning,
            @NonNull LinearLayout llPaymentMethods,
            @NonNull LinearLayout llPaymentOptions,
            @NonNull TGTGLoadingView loadingView,
            @NonNull LinearLayout oldLayout,
            @NonNull RecyclerView optionList,
            @NonNull LinearLayout pickup,
            @NonNull ImageView pickupIcon,
            @NonNull LinearLayout priceLoader,
            @NonNull ListView priceParts,
            @NonNull LinearLayout quantityAndPrice,
            @NonNull LinearLayout quantitySelector,
            @NonNull TextView title,
            @NonNull TextView tvFeeWarning,
            @NonNull TextView tvItemName,
            @NonNull TextView tvMaxQuantity,
            @NonNull TextView tvPickupTime,
            @NonNull TextView tvSelectQuantity,
            @NonNull TextView tvSelectedQuantity,
            @NonNull TextView tvStoreName,
            @NonNull TextView tvTerms,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        // Searched depth-first from rootView itself, so the id may sit at any depth; an absent id
        // yields null and a repeated id yields the first match.
        this.payButton = rootView.findViewById(com.app.tgtg.R.id.btnPay);
        this.saveCardCheckbox = rootView.findViewById(com.app.tgtg.R.id.saveCardCheckbox);
        // These lookups run once, so views added under rootView after construction are never
        // picked up by the binding.
        this.checkBox = rootView.findViewById(com.app.tgtg.R.id.checkBox);
        // Each result is cast to the field's type, so an id on a view of another class throws
        // ClassCastException at this point.
        this.payLabel = rootView.findViewById(com.app.tgtg.R.id.payLabel);
        this.paymentMethodRow = rootView.findViewById(com.app.tgtg.R.id.paymentMethodRow);
        this.checkoutContainer = rootView.findViewById(com.app.tgtg.R.id.checkoutContainer);
        this.overlayContainer = rootView.findViewById(com.app.tgtg.R.id.overlayContainer);
        this.container = container;
        this.btnAllergensPositive = btnAllergensPositive;
        this.btnBuy = btnBuy;
        // The Google Pay bindings are kept as passed, null included; nothing is inferred from the
        // layout for them.
        this.btnGooglePayBlack = btnGooglePayBlack;
        this.btnGooglePayWhite = btnGooglePayWhite;
        this.btnPaymentOther = btnPaymentOther;
        this.donationOne = donationOne;
        this.donationQuantitySelector = donationQuantitySelector;
        this.donationThree = donationThree;
        this.donationTwo = donationTwo;
        this.googlePayHelperText = googlePayHelperText;
        this.ivDecreaseQuantity = ivDecreaseQuantity;
        this.ivIncreaseQuantity = ivIncreaseQuantity;
        this.line3 = line3;
        this.llAllergens = llAllergens;
        this.llAllergensList = llAllergensList;
        this.llCheckout = llCheckout;
        this.llContainer = llContainer;
        this.llFeeWarning = llFeeWarning;
        this.llPaymentMethods = llPaymentMethods;
        this.llPaymentOptions = llPaymentOptions;
        this.loadingView = loadingView;
        this.oldLayout = oldLayout;
        this.optionList = optionList;
        this.pickup = pickup;
        this.pickupIcon = pickupIcon;
        this.priceLoader = priceLoader;
        this.priceParts = priceParts;
        this.quantityAndPrice = quantityAndPrice;
        this.quantitySelector = quantitySelector;
        this.title = title;
        this.tvFeeWarning = tvFeeWarning;
        this.tvItemName = tvItemName;
        this.tvMaxQuantity = tvMaxQuantity;
        this.tvPickupTime = tvPickupTime;
        this.tvSelectQuantity = tvSelectQuantity;
        this.tvSelectedQuantity = tvSelectedQuantity;
        this.tvStoreName = tvStoreName;
        this.tvTerms = tvTerms;
        this.tvTitle = tvTitle;
    }

    /** The binding of the payment sheet (layout checkout_payment_sheet): only its payment views are set. */
    public CheckoutBinding(@NonNull CoordinatorLayout rootView) {
        // Passes the root twice, as root and as container, and null for all else; the payment
        // views still get filled because the full constructor looks them up from this root.
        this(rootView, rootView, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        // In the sheet form this is also container.
        return rootView;
    }
}

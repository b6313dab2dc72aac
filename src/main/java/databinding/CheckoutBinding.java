package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tgtg.customview.TGTGLoadingView;

import layouts.GooglePayWhiteBinding;

/**
 * Views of the checkout sheet (embedded_checkout), found by EmbeddedCheckoutFragment. The Google Pay
 * buttons and googlePayHelperText are null in layouts without them.
 */
public final class CheckoutBinding {
    public final CoordinatorLayout rootView;
    public final CoordinatorLayout container;
    public final Button btnAllergensPositive;
    public final Button btnBuy;
    public final GooglePayBlackBinding btnGooglePayBlack;
    public final GooglePayWhiteBinding btnGooglePayWhite;
    public final Button btnPaymentOther;
    public final ToggleButton donationOne;
    public final LinearLayout donationQuantitySelector;
    public final ToggleButton donationThree;
    public final ToggleButton donationTwo;
    public final TextView googlePayHelperText;
    public final ImageView ivDecreaseQuantity;
    public final ImageView ivIncreaseQuantity;
    public final View line3;
    public final LinearLayout llAllergens;
    public final LinearLayout llAllergensList;
    public final LinearLayout llCheckout;
    public final FrameLayout llContainer;
    public final LinearLayout llFeeWarning;
    public final LinearLayout llPaymentMethods;
    public final LinearLayout llPaymentOptions;
    public final TGTGLoadingView loadingView;
    public final LinearLayout oldLayout;
    public final RecyclerView optionList;
    public final LinearLayout pickup;
    public final ImageView pickupIcon;
    public final LinearLayout priceLoader;
    public final ListView priceParts;
    public final LinearLayout quantityAndPrice;
    public final LinearLayout quantitySelector;
    public final TextView title;
    public final TextView tvFeeWarning;
    public final TextView tvItemName;
    public final TextView tvMaxQuantity;
    public final TextView tvPickupTime;
    public final TextView tvSelectQuantity;
    public final TextView tvSelectedQuantity;
    public final TextView tvStoreName;
    public final TextView tvTerms;
    public final TextView tvTitle;

    public CheckoutBinding(CoordinatorLayout rootView, CoordinatorLayout container, Button btnAllergensPositive, Button btnBuy, GooglePayBlackBinding btnGooglePayBlack, GooglePayWhiteBinding btnGooglePayWhite, Button btnPaymentOther, ToggleButton donationOne, LinearLayout donationQuantitySelector, ToggleButton donationThree, ToggleButton donationTwo, TextView googlePayHelperText, ImageView ivDecreaseQuantity, ImageView ivIncreaseQuantity, View line3, LinearLayout llAllergens, LinearLayout llAllergensList, LinearLayout llCheckout, FrameLayout llContainer, LinearLayout llFeeWarning, LinearLayout llPaymentMethods, LinearLayout llPaymentOptions, TGTGLoadingView loadingView, LinearLayout oldLayout, RecyclerView optionList, LinearLayout pickup, ImageView pickupIcon, LinearLayout priceLoader, ListView priceParts, LinearLayout quantityAndPrice, LinearLayout quantitySelector, TextView title, TextView tvFeeWarning, TextView tvItemName, TextView tvMaxQuantity, TextView tvPickupTime, TextView tvSelectQuantity, TextView tvSelectedQuantity, TextView tvStoreName, TextView tvTerms, TextView tvTitle) {
        this.rootView = rootView;
        this.container = container;
        this.btnAllergensPositive = btnAllergensPositive;
        this.btnBuy = btnBuy;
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
}

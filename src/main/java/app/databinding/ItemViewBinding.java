/*
 * Holds typed references to the item screen's views: cover and store name, pickup day and time,
 * old and new price, rating, status, bottom bar, and module views such as address, description,
 * packaging, nearby stores and sold-out state. Apart from loadingAnchor, every reference comes in
 * through the constructor already found, so the binding does no lookup for them. It sets nothing
 * on any view; what they show is left to the code holding the binding, which reaches the top
 * MotionLayout through getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.app.tgtg.R;
import com.app.tgtg.activities.itemview.modules.DescriptionModuleView;
import com.app.tgtg.activities.itemview.modules.ItemAddressModuleView;
import com.app.tgtg.activities.itemview.modules.ItemRatingModuleView;
import com.app.tgtg.activities.itemview.modules.NearByStoresModuleView;
import com.app.tgtg.activities.itemview.modules.PackagingInfoModuleView;
import com.app.tgtg.activities.itemview.modules.SoldOutStateModuleView;
import com.app.tgtg.customview.FavoriteIconView;
import com.app.tgtg.customview.MessageBarView;

import tooltip.FavoriteTooltipBinding;

/** Views of layout item_view_view, the item screen; ItemViewActivity looks them up and passes them in. */
public final class ItemViewBinding {
    /**
     * Kept private and exposed only through getRoot, unlike every other reference here; it is also
     * the view under which loadingAnchor is searched.
     */
    @NonNull
    private final MotionLayout rootView;
    @NonNull
    public final ItemAddressModuleView addressView;
    @NonNull
    public final LinearLayout bottomNav;
    @NonNull
    public final LinearLayout bottomNavLayout;
    @NonNull
    public final ImageView bottomNavShadow;
    @NonNull
    public final TextView bottomStatus;
    @NonNull
    public final Button btnPositive;
    @NonNull
    public final TextView collectText;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final DescriptionModuleView descriptionView;
    /**
     * A nested binding, not a view: the tooltip's own views are reached through it, while
     * favoriteTooltipContainer is a separate LinearLayout passed on its own.
     */
    @NonNull
    public final FavoriteTooltipBinding favoriteTooltip;
    @NonNull
    public final LinearLayout favoriteTooltipContainer;
    @NonNull
    public final RelativeLayout fomoLayout;
    @NonNull
    public final TextView fomoTimer;
    @NonNull
    public final ImageButton ibBack;
    @NonNull
    public final LinearLayout ibBackContainer;
    @NonNull
    public final LinearLayout ibFavoriteContainer;
    @NonNull
    public final ImageButton ibShare;
    @NonNull
    public final LinearLayout ibShareContainer;
    @NonNull
    public final ConstraintLayout itemInfo;
    @NonNull
    public final ConstraintLayout itemInfoMain;
    @NonNull
    public final TextView itemName;
    @NonNull
    public final TextView itemRating;
    @NonNull
    public final TextView itemRatingCount;
    @NonNull
    public final FavoriteIconView itemViewFavIcon;
    @NonNull
    public final NestedScrollView itemViewScrollView;
    @NonNull
    public final ImageView ivStoreLogo;
    @NonNull
    public final LinearLayout llData;
    @NonNull
    public final LinearLayout llRating;
    @NonNull
    public final ImageView magicBagIcon;
    @NonNull
    public final MessageBarView messageBar;
    /**
     * A second MotionLayout reference besides rootView; the constructor stores both as given and
     * does not check how they relate.
     */
    @NonNull
    public final MotionLayout itemViewMotionLayout;
    @NonNull
    public final NearByStoresModuleView nearByStoresView;
    @NonNull
    public final TextView newLabel;
    @NonNull
    public final LinearLayout newLabelContainer;
    @NonNull
    public final PackagingInfoModuleView packagingView;
    @NonNull
    public final TextView pickupDay;
    @NonNull
    public final TextView pickupTime;
    @NonNull
    public final LinearLayout priceLayout;
    @NonNull
    public final ImageView ratingIcon;
    @NonNull
    public final ItemRatingModuleView ratingView;
    @NonNull
    public final SoldOutStateModuleView soldOutView;
    @NonNull
    public final View spacer;
    @NonNull
    public final TextView status;
    @NonNull
    public final LinearLayout statusContainer;
    @NonNull
    public final TextView storeName;
    @NonNull
    public final ImageView storeNameGradient;
    @NonNull
    public final LinearLayout timeInfoLayout;
    @NonNull
    public final LinearLayout topNamesLayout;
    @NonNull
    public final TextView tvNoRating;
    @NonNull
    public final TextView tvOldPrice;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvStoreNameTop;
    /** The view the loading popup is anchored to. */
    @NonNull
    public final View loadingAnchor;

    public ItemViewBinding(@NonNull MotionLayout rootView,
            @NonNull ItemAddressModuleView addressView,
            @NonNull LinearLayout bottomNav,
            @NonNull LinearLayout bottomNavLayout,
            @NonNull ImageView bottomNavShadow,
            @NonNull TextView bottomStatus,
            @NonNull Button btnPositive,
            @NonNull TextView collectText,
            @NonNull ImageView coverImage,
            @NonNull DescriptionModuleView descriptionView,
            @NonNull FavoriteTooltipBinding favoriteTooltip,
            @NonNull LinearLayout favoriteTooltipContainer,
            @NonNull RelativeLayout fomoLayout,
            @NonNull TextView fomoTimer,
            @NonNull ImageButton ibBack,
            @NonNull LinearLayout ibBackContainer,
            @NonNull LinearLayout ibFavoriteContainer,
            @NonNull ImageButton ibShare,
            @NonNull LinearLayout ibShareContainer,
            @NonNull ConstraintLayout itemInfo,
            @NonNull ConstraintLayout itemInfoMain,
            @NonNull TextView itemName,
            @NonNull TextView itemRating,
            @NonNull TextView itemRatingCount,
            @NonNull FavoriteIconView itemViewFavIcon,
            @NonNull NestedScrollView itemViewScrollView,
            @NonNull ImageView ivStoreLogo,
            @NonNull LinearLayout llData,
            @NonNull LinearLayout llRating,
            @NonNull ImageView magicBagIcon,
            @NonNull MessageBarView messageBar,
            @NonNull MotionLayout itemViewMotionLayout,
            @NonNull NearByStoresModuleView nearByStoresView,
            @NonNull TextView newLabel,
            @NonNull LinearLayout newLabelContainer,
            @NonNull PackagingInfoModuleView packagingView,
            @NonNull TextView pickupDay,
            @NonNull TextView pickupTime,
            @NonNull LinearLayout priceLayout,
            @NonNull ImageView ratingIcon,
            @NonNull ItemRatingModuleView ratingView,
            @NonNull SoldOutStateModuleView soldOutView,
            @NonNull View spacer,
            @NonNull TextView status,
            @NonNull LinearLayout statusContainer,
            @NonNull TextView storeName,
            @NonNull ImageView storeNameGradient,
            @NonNull LinearLayout timeInfoLayout,
            @NonNull LinearLayout topNamesLayout,
            @NonNull TextView tvNoRating,
            @NonNull TextView tvOldPrice,
            @NonNull TextView tvPrice,
            @NonNull TextView tvStoreNameTop) {
        // Assigned first because the loadingAnchor lookup at the end of the constructor reads this
        // field; moving that lookup above this line would search a null root.
        this.rootView = rootView;
        this.addressView = addressView;
        this.bottomNav = bottomNav;
        this.bottomNavLayout = bottomNavLayout;
        this.bottomNavShadow = bottomNavShadow;
        this.bottomStatus = bottomStatus;
        this.btnPositive = btnPositive;
        this.collectText = collectText;
        this.coverImage = coverImage;
        this.descriptionView = descriptionView;
        this.favoriteTooltip = favoriteTooltip;
        this.favoriteTooltipContainer = favoriteTooltipContainer;
        this.fomoLayout = fomoLayout;
        this.fomoTimer = fomoTimer;
        this.ibBack = ibBack;
        this.ibBackContainer = ibBackContainer;
        this.ibFavoriteContainer = ibFavoriteContainer;
        this.ibShare = ibShare;
        this.ibShareContainer = ibShareContainer;
        this.itemInfo = itemInfo;
        this.itemInfoMain = itemInfoMain;
        this.itemName = itemName;
        this.itemRating = itemRating;
        this.itemRatingCount = itemRatingCount;
        this.itemViewFavIcon = itemViewFavIcon;
        this.itemViewScrollView = itemViewScrollView;
        this.ivStoreLogo = ivStoreLogo;
        this.llData = llData;
        this.llRating = llRating;
        this.magicBagIcon = magicBagIcon;
        this.messageBar = messageBar;
        this.itemViewMotionLayout = itemViewMotionLayout;
        this.nearByStoresView = nearByStoresView;
        this.newLabel = newLabel;
        this.newLabelContainer = newLabelContainer;
        this.packagingView = packagingView;
        this.pickupDay = pickupDay;
        this.pickupTime = pickupTime;
        this.priceLayout = priceLayout;
        this.ratingIcon = ratingIcon;
        this.ratingView = ratingView;
        this.soldOutView = soldOutView;
        this.spacer = spacer;
        this.status = status;
        this.statusContainer = statusContainer;
        this.storeName = storeName;
        this.storeNameGradient = storeNameGradient;
        this.timeInfoLayout = timeInfoLayout;
        this.topNamesLayout = topNamesLayout;
        this.tvNoRating = tvNoRating;
        this.tvOldPrice = tvOldPrice;
        this.tvPrice = tvPrice;
        this.tvStoreNameTop = tvStoreNameTop;
        // The one view the binding finds itself instead of receiving it: findViewById searches
        // rootView and its descendants and returns null when no view has the id, so the layout
        // under rootView must contain loadingAnchor.
        this.loadingAnchor = rootView.findViewById(R.id.loadingAnchor);
    }

    /**
     * The only way to reach rootView from outside; it returns the same MotionLayout that was
     * passed in, not a copy.
     */
    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }
}

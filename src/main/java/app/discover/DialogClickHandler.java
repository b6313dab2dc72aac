/*
 * Click listener with three behaviours, chosen by an integer type over two captured objects. Type
 * 0 closes the permission dialog and opens the app's system settings page. Type 1 resets
 * recommendation preferences to every category and time range, saves them and redraws the screen.
 * Any other type hands an order to the contact-us presenter and throws if that presenter was never
 * set.
 */
package app.discover;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.app.tgtg.activities.recommendation.RecommendationActivity;
import com.app.tgtg.activities.recommendation.RecommendationViewModel;
import com.app.tgtg.model.remote.Order;

import bindings.RecommendationBinding;

import kotlin.jvm.internal.Intrinsics;

import contactus.ContactUsLayout;
import contactus.ContactUsPresenter;

import filters.ItemCategory;
import filters.TimeRange;

import java.util.ArrayList;

public final class DialogClickHandler implements View.OnClickListener {

    public final int type;

    /**
     * What this holds depends on type: a fragment, an activity or a layout; the second field holds
     * a dialog, a binding or an order in the same order.
     */
    public final Object first;

    public final Object second;

    public DialogClickHandler(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        if (i == 0) {
            MyStoreFragment myStoreFragment = (MyStoreFragment) this.first;
            AlertDialog alertDialog = (AlertDialog) this.second;
            alertDialog.dismiss();
            // Open the app's system settings so the permission can be granted there.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + myStoreFragment.getActivity().getPackageName()));
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setFlags(268435456);
            myStoreFragment.startActivity(intent);
        } else if (i == 1) {
            RecommendationActivity recommendationActivity = (RecommendationActivity) this.first;
            RecommendationBinding recommendationBinding = (RecommendationBinding) this.second;
            Intrinsics.checkNotNullParameter(recommendationActivity, "this$0");
            Intrinsics.checkNotNullParameter(recommendationBinding, "$this_with");
            RecommendationViewModel viewModel = recommendationActivity.getViewModel();
            // Recommendations are switched on before saving, so the flag passed to savePreferences
            // below is true exactly when the on-screen switch is unchecked.
            viewModel.getPreferences().setEnabled(true);
            ArrayList<String> itemCategories = viewModel.getPreferences().getItemCategories();
            ArrayList arrayList = new ArrayList();
            for (ItemCategory category : ItemCategory.values()) {
                arrayList.add(category.name());
            }
            // SHOW_ALL is excluded, so it is never added, and a SHOW_ALL entry already in the list
            // is left in place.
            arrayList.remove("SHOW_ALL");
            // Every category name is removed before all are added back, which leaves each name
            // exactly once at the end of the list. For example, a list holding one category twice
            // plus SHOW_ALL becomes SHOW_ALL followed by every other category once. Strings that
            // are not category names survive.
            itemCategories.removeAll(arrayList);
            ArrayList<String> itemCategories2 = viewModel.getPreferences().getItemCategories();
            ArrayList arrayList2 = new ArrayList();
            for (ItemCategory category2 : ItemCategory.values()) {
                arrayList2.add(category2.name());
            }
            arrayList2.remove("SHOW_ALL");
            itemCategories2.addAll(arrayList2);
            // Diet filters are cleared entirely, not filled with every value.
            viewModel.getPreferences().setDietCategories(new ArrayList());
            ArrayList<String> collectionTimeRanges = viewModel.getPreferences().getCollectionTimeRanges();
            ArrayList arrayList3 = new ArrayList();
            for (TimeRange range : TimeRange.values()) {
                arrayList3.add(range.name());
            }
            // Same remove-then-add pattern for time ranges, with no exclusion, so every TimeRange
            // name ends up in the list once.
            collectionTimeRanges.removeAll(arrayList3);
            ArrayList<String> collectionTimeRanges2 = viewModel.getPreferences().getCollectionTimeRanges();
            ArrayList arrayList4 = new ArrayList();
            for (TimeRange range2 : TimeRange.values()) {
                arrayList4.add(range2.name());
            }
            collectionTimeRanges2.addAll(arrayList4);
            // The second argument compares the switch with the enabled flag, which is now always
            // true.
            recommendationActivity.savePreferences(recommendationActivity.getViewModel().getPreferences(), recommendationBinding.enabledSwitch.isChecked() != recommendationActivity.getViewModel().getPreferences().getEnabled());
            // Redraws the category, time and diet views from the reset preferences.
            recommendationActivity.updateCategoryViews(recommendationActivity.getViewModel().getPreferences());
            recommendationActivity.updateTimeRangeViews(recommendationActivity.getViewModel().getPreferences());
            recommendationActivity.updateDietViews(recommendationActivity.getViewModel().getPreferences());
            recommendationActivity.refreshState();
        } else {
            ContactUsLayout contactUsLayout = (ContactUsLayout) this.first;
            Order order = (Order) this.second;
            Intrinsics.checkNotNullParameter(contactUsLayout, "this$0");
            Intrinsics.checkNotNullParameter(order, "$order");
            ContactUsPresenter contactUsPresenter = contactUsLayout.presenter;
            if (contactUsPresenter != null) {
                contactUsPresenter.onOrderClicked(order);
            } else {
                // The Kotlin intrinsic always throws, so the throw after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
        }
    }
}

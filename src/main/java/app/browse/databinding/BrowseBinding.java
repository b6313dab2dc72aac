/*
 * Holds the views of browse_view as fields, passed in already found, so callers reach them without
 * lookups. getRoot returns the outer RelativeLayout that was passed as rootView.
 */
package app.browse.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.app.tgtg.activities.main.fragments.browse.ui.filter.FilterListView;
import com.app.tgtg.customview.LocationHeaderView;
import com.google.android.material.tabs.TabLayout;

/** Views of layout browse_view. */
public final class BrowseBinding {
    /**
     * rootView is private and is reached only through getRoot.
     */
    private final RelativeLayout rootView;
    public final ViewPager pager;
    public final RelativeLayout browseView;
    public final LinearLayout filterLayout;
    public final FilterListView filterList;
    public final LocationHeaderView locationView;
    public final TabLayout tabLayout;

    /**
     * The constructor only stores the references it is given and does no lookup or null check.
     */
    public BrowseBinding(RelativeLayout rootView, ViewPager pager, RelativeLayout browseView,
            LinearLayout filterLayout, FilterListView filterList, LocationHeaderView locationView,
            TabLayout tabLayout) {
        this.rootView = rootView;
        this.pager = pager;
        this.browseView = browseView;
        this.filterLayout = filterLayout;
        this.filterList = filterList;
        this.locationView = locationView;
        this.tabLayout = tabLayout;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}

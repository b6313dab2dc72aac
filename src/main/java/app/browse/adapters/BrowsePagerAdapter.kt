/*
 * Builds a two-page pager with the list page at position 0 and a map page at position 1. The map
 * fragment is chosen once, when the adapter is constructed, from a stored boolean setting. The
 * adapter also makes custom tab views and restyles them. A freshly created left tab looks selected
 * (white text on the selected drawable), and a fresh right tab looks unselected (dark green text
 * with no background). selectTab and deselectTab restyle a view that already exists and return
 * that same view, so callers can use the result in place.
 */
package app.browse.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import settings.AppSettings2
import com.app.tgtg.R
import androidx.core.content.ContextCompat
import app.browse.map.BoxListFragment
import app.browse.map.BrowseListActivity
import app.browse.map.BrowseMapHuawei

// Behaviour 1: only the current fragment is resumed.
@Suppress("DEPRECATION")
class BrowsePagerAdapter(
    fragmentManager: FragmentManager,
    val activity: Activity
) : FragmentPagerAdapter(fragmentManager, 1) {
    /**
     * Fixed at two pages, which matches the two entries placed in fragments by init.
     */
    override fun getCount(): Int {
        return 2
    }

    /**
     * Hands back the same instance on every call, so each page keeps one fragment for the
     * adapter's whole life; any position outside 0..1 throws IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * Only position 0 gets the list title; every other position gets the map title.
     */
    override fun getPageTitle(position: Int): CharSequence {
        if (position == 0) return activity.getString(R.string.browse_tab_list)
        return activity.getString(R.string.browse_tab_map)
    }

    /**
     * Has no initializer, so the init block must assign it before getItem can be called.
     */
    var fragments: List<Fragment>

    /**
     * The layout is inflated with a null parent, so the layout_* attributes on the tab's root are
     * not applied to the returned view.
     */
    fun createTabView(position: Int): View {
        return if (position == 0) {
            LayoutInflater.from(activity).inflate(R.layout.browse_viewpager_left_tab, null).also { v ->
                v.findViewById<TextView>(R.id.tabTitle).also { tvTitle ->
                    tvTitle.setTextColor(ContextCompat.getColor(activity, android.R.color.white))
                    tvTitle.text = getPageTitle(position)
                    tvTitle.background =
                        activity.getDrawable(R.drawable.browse_viewpager_left_tab_selected)
                }
            }
        } else {
            LayoutInflater.from(activity).inflate(R.layout.browse_viewpager_right_tab, null).also { v ->
                v.findViewById<TextView>(R.id.tabTitle).also { tvTitle ->
                    tvTitle.setTextColor(ContextCompat.getColor(activity, R.color.brand_green_dark))
                    tvTitle.text = getPageTitle(position)
                    tvTitle.background = null
                }
            }
        }
    }

    /**
     * The right tab has its own selected drawable, but both tabs use white text when selected.
     */
    fun selectTab(v: View, position: Int): View {
        if (position == 0) {
            v.findViewById<TextView>(R.id.tabTitle).also { tvTitle ->
                tvTitle.setTextColor(ContextCompat.getColor(activity, android.R.color.white))
                tvTitle.text = getPageTitle(position)
                tvTitle.background =
                    activity.getDrawable(R.drawable.browse_viewpager_left_tab_selected)
            }
        } else {
            v.findViewById<TextView>(R.id.tabTitle).also { tvTitle ->
                tvTitle.setTextColor(ContextCompat.getColor(activity, android.R.color.white))
                tvTitle.text = getPageTitle(position)
                tvTitle.background =
                    activity.getDrawable(R.drawable.browse_viewpager_right_tab_selected)
            }
        }
        return v;
    }

    /**
     * Both branches apply the same unselected look; only the title differs by position.
     */
    fun deselectTab(v: View, position: Int): View {
        if (position == 0) {
            v.findViewById<TextView>(R.id.tabTitle).also { tvTitle ->
                tvTitle.setTextColor(ContextCompat.getColor(activity, R.color.brand_green_dark))
                tvTitle.text = getPageTitle(position)
                tvTitle.background = null
            }
        } else {
            v.findViewById<TextView>(R.id.tabTitle).also { tvTitle ->
                tvTitle.setTextColor(ContextCompat.getColor(activity, R.color.brand_green_dark))
                tvTitle.text = getPageTitle(position)
                tvTitle.background = null
            }
        }
        return v;
    }

    init {
        // If the key is absent or false, BrowseMapHuawei fills the map slot.
        val hasGooglePlay = AppSettings2.appsettings.getBoolean("_googlePlayAvailable", false)
        val mapFragment = if (hasGooglePlay) BoxListFragment() else BrowseMapHuawei()
        // The order here fixes the pages: index 0 is the list and index 1 is the map, which
        // getPageTitle relies on.
        fragments = listOf(BrowseListActivity(), mapFragment)
    }
}

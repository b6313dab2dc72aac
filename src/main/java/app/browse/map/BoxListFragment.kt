package app.browse.map

import android.view.View
import androidx.fragment.app.Fragment
import app.ui.LoadingPopup

/** The browse map on devices with Google Play services: a map of stores with a list beneath. */
class BoxListFragment : Fragment() {

    /** Whether the location header was last slid out of view; null before the first change. */
    var lastHidden: Boolean? = null

    /** How far, in pixels, the location header slides when hidden or shown. */
    var offset: Float = 0f

    /** 1 while the map is shown, 0 while the list is. */
    @JvmField var displayMode: Int = 1

    /** The view the loading popup is shown over. */
    @JvmField var anchorView: View? = null

    private val popup by lazy { LoadingPopup(requireContext()) }

    fun getLoadingPopup(): LoadingPopup = popup

    /** A view of this page's layout by id; null before the view exists or after it is gone. */
    fun findView(id: Int): View? = view?.findViewById(id)
}

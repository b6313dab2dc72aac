package app.storesignup

import android.view.View
import com.app.tgtg.activities.storesignup.StoreSignupCountryFragment

/** Opens the country popup under the clicked country view. */
class CountryViewClickListener(private val fragment: StoreSignupCountryFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.countryPopup?.showAsDropDown(view)
    }
}

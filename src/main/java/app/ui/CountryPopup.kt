/*
 * A focusable popup that lists countries by displayName. A tap on an item is handed to
 * CountryItemClick along with this popup, which exposes countries and listener.
 */
package app.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import com.app.tgtg.R
import com.app.tgtg.model.remote.Country

class CountryPopup(
    context: Context?, val countries: ArrayList<Country>, val listener: OnCountrySelectedListener
) : PopupWindow(context) {

    init {
        // Inflated without a parent, so its size comes from the WRAP_CONTENT width and height set
        // below.
        contentView = LayoutInflater.from(context).inflate(R.layout.country_popup, null)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        elevation = 20F
        isFocusable = true

        // Names are added in the order of countries, so a list position is also an index into
        // countries.
        val displayNames = ArrayList<String>()
        countries.forEach { item ->
            displayNames.add(item.displayName)
        }

        // Throws if context is null.
        val adapter = ArrayAdapter(context!!, R.layout.country_list_item, displayNames)
        contentView.findViewById<ListView>(R.id.countryList).adapter = adapter
        contentView.findViewById<ListView>(R.id.countryList).onItemClickListener = CountryItemClick(this)
    }

    interface OnCountrySelectedListener {
        fun onCountrySelected(country: Country)
    }
}

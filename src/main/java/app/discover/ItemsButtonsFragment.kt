package app.discover

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.app.tgtg.R

/** The receipts entry of the More tab: tells where receipts of orders are sent. */
class ItemsButtonsFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.more_stuff_receipts_title)
            .setMessage(R.string.more_stuff_receipts_message)
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        fun newInstance() = ItemsButtonsFragment()
    }
}

package app.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * An error with the title and message given as string resources in the arguments "title" and
 * "message". When it goes away, a host activity that is a [Listener] closes its payment sheet.
 */
class ErrorDialogFragment : DialogFragment() {

    /** Told when an error dialog has been dismissed. */
    interface Listener {
        fun dismissPaymentSheet(animated: Boolean)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getInt("title"))
            .setMessage(args.getInt("message"))
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? Listener)?.dismissPaymentSheet(true)
    }
}

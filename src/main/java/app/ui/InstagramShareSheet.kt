/*
 * Bottom sheet listing the Instagram share options available on the device. For each share target
 * it matches the activity name to fill in and show the story or feed option. It wires both icons
 * to click handlers and opens fully expanded. Dragging the sheet hidden is turned into a cancel
 * through SheetStateCallback, which runs the given cancel listener.
 */
package app.ui

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.landing.SheetClickListener
import com.app.tgtg.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import popup.PopupDismissListener
import com.app.tgtg.services.sharing.ShareTarget

class InstagramShareSheet(
	context: Context,
	val shareTargets: List<ShareTarget>,
	val onConfirm: Runnable,
	val onDismiss: Runnable,
	val cancelListener: DialogInterface.OnCancelListener
) : BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme) {

	companion object{
		private const val DEFAULT_FLAG = 0
	}

	init {
		val contentView = View.inflate(this.context, R.layout.instagram_bottom_sheet_selector, null)
		setContentView(contentView)

		// Targets whose activity name matches neither handler are skipped; if both match, both
		// boxes are shown, and a repeated match overwrites the same views.
		for (shareTarget in shareTargets) {
			val appIcon = shareTarget.icon
			val activityName = shareTarget.activityName

			if (activityName == "com.instagram.share.handleractivity.StoryShareHandlerActivity") {
				findViewById<ImageView>(R.id.storyIcon)!!.background = appIcon
				findViewById<TextView>(R.id.storyText)!!.text = this.context.getText(R.string.purchase_success_shareable_instagram_story)
				findViewById<LinearLayout>(R.id.storyBox)!!.visibility = View.VISIBLE
			} else if (activityName == "com.instagram.share.handleractivity.ShareHandlerActivity") {
				findViewById<TextView>(R.id.feedText)!!.text = this.context.getText(R.string.purchase_success_shareable_instagram_feed)
				findViewById<ImageView>(R.id.feedIcon)!!.background = appIcon
				findViewById<LinearLayout>(R.id.feedBox)!!.visibility = View.VISIBLE
			}
		}

		// Listeners are set even when no matching target made the story or feed box visible.
		findViewById<ImageView>(R.id.storyIcon)!!.setOnClickListener(SheetClickListener(this, 7))

		findViewById<ImageView>(R.id.feedIcon)!!.setOnClickListener(PopupDismissListener(this, 6))

		setOnCancelListener(cancelListener)

		// The dialog wraps the content view in its sheet container during setContentView, so its
		// parent is the view carrying the behavior; this must come after that call.
		val bottomSheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(contentView.parent as View)
		bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
		bottomSheetBehavior.addBottomSheetCallback(
			SheetStateCallback(
				this
			)
		)
		if (window != null) {
			window!!.attributes.windowAnimations = R.style.DialogAnimation
		}
	}
}

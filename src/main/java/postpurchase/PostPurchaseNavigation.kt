package postpurchase

import android.app.Activity
import android.content.Intent
import com.app.tgtg.R
import com.app.tgtg.activities.postpurchase.email.EmailPromptActivity
import com.app.tgtg.activities.postpurchase.emailexplanation.EmailExplanationActivity
import com.app.tgtg.activities.postpurchase.phone.PhonePromptActivity
import com.app.tgtg.activities.postpurchase.phoneexplanation.PhoneExplanationActivity

/** Opens the screens that follow a purchase, one after the other. */
object PostPurchaseNavigation {
    /**
     * Opens the first of [destinations] with the receipt id, the store name [activity] was given
     * and the rest of the list, and closes [activity]; a destination without a screen only closes it.
     */
    @JvmStatic
    fun showNext(activity: Activity, receiptId: String?, destinations: ArrayList<String>) {
        val screen = when (destinations.first()) {
            "EMAIL_EXPLANATION" -> EmailExplanationActivity::class.java
            "PHONE_EXPLANATION" -> PhoneExplanationActivity::class.java
            "EmailPromptActivity" -> EmailPromptActivity::class.java
            "PhonePromptActivity" -> PhonePromptActivity::class.java
            else -> null
        }
        if (screen != null) {
            activity.startActivity(
                Intent(activity, screen)
                    .putExtra("RECEIPT_ID", receiptId)
                    .putExtra("STORE_NAME", activity.intent.getStringExtra("STORE_NAME"))
                    .putStringArrayListExtra("DESTINATIONS", ArrayList(destinations.drop(1)))
            )
        }
        activity.finish()
        activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }

    /**
     * Goes on from the prompt [screen] (its name among the destinations): opens the next
     * destination after it, or only closes [activity] when none is left.
     */
    fun showNextAfter(activity: Activity, screen: String) {
        val rest = ArrayList(activity.intent.getStringArrayListExtra("DESTINATIONS").orEmpty().filter { it != screen })
        if (rest.isEmpty()) activity.finish() else showNext(activity, activity.intent.getStringExtra("RECEIPT_ID"), rest)
    }
}

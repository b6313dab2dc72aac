package app.discover

import android.content.Context
import android.content.Intent
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity

/** Helpers of the More tab. */
object Utils {
    /** Opens the contact-us screen, where users and stores send support tickets. */
    fun contactUs(context: Context) {
        context.startActivity(Intent(context, ContactUsActivity::class.java))
    }
}

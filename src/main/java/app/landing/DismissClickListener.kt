package app.landing

import android.view.View
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaActivity

/** Kind 4: the cancel button of the data request or account deletion screen, which leaves it. */
class DismissClickListener(val owner: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        (owner as AlviZaActivity).onBackPressed()
    }
}

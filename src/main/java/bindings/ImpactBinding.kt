package bindings

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.BulletTextView

/** Views of the impact_coming_soon_bottomsheet layout. */
class ImpactBinding(
    val root: ConstraintLayout,
    val ivConfirmation: ImageView,
    val ivThumbsDown: ImageView,
    val ivThumbsUp: ImageView,
    val ivWatermelon: ImageView,
    val llThumbsDown: LinearLayout,
    val llThumbsUp: LinearLayout,
    val container: ConstraintLayout,
    val subTitle: TextView,
    val title: TextView,
    val tvBullet1: BulletTextView,
    val tvBullet2: BulletTextView,
    val tvBullet3: BulletTextView,
    val tvConfirmation: TextView,
    val tvDescription: TextView,
    val tvThumbsDown: TextView,
    val tvThumbsUp: TextView,
)

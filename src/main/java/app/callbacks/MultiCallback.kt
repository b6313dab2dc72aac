/*
 * One object implements several callback interfaces. Each method casts source to the type it
 * needs, so an instance works only for the callback whose source type matches; any other type
 * throws ClassCastException. number picks the branch inside accept and inside then(value). accept
 * applies the x and y of a Point as top and bottom insets to the chosen activity's views. execute
 * schedules active contexts, onEvent relays events, then(task) copies a task's outcome into a
 * completion source, and onFailure tries to resolve an API error.
 */
package app.callbacks

import android.app.Activity
import android.content.IntentSender
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.tgtg.R
import com.app.tgtg.activities.access.TermsAccessActivity
import com.app.tgtg.activities.filter.FilterActivity
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity
import com.app.tgtg.activities.tabdiscover.browsebuckets.BucketBrowserActivity
import com.app.tgtg.customview.BottomFadingScrollView
import com.app.tgtg.customview.RecommendationEmptyCard
import com.google.firebase.messaging.FirebaseMessaging
import com.huawei.hms.common.ResolvableApiException
import dj.GuardedBlock
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.SuccessContinuation
import i7.applyBottomInset
import i7.applyTopInset
import i7.dpToPx
import i7.setMargins
import ic.SchedulerInitializer
import kc.EventConnector
import app.activity.BaseActivity
import qg.EventRelay
import com.huawei.hmf.tasks.OnFailureListener
import th.g0_2 as TopicSubscriptions
import io.reactivex.functions.Consumer

// One callback object serving several listener types; `number` selects the behaviour.
class MultiCallback(val source: Any, val number: Int) : Consumer<Any?>, GuardedBlock, EventConnector.EventListener, OnFailureListener, Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?> {

    /**
     * `number` 0 to 2 picks the activity and any other value means BucketBrowserActivity. `value`
     * must be BaseActivity.Point, or the cast throws.
     */
    override fun accept(value: Any?) = when (number) {
        0 -> {
            val activity = source as TermsAccessActivity
            // In every branch, x is applied as a top inset and y as a bottom inset.
            val margins = value as BaseActivity.Point
            (activity.findViewCached(R.id.header) as ConstraintLayout).applyTopInset(margins.x)
            (activity.findViewCached(R.id.content) as ScrollView).applyBottomInset(margins.y)
        }
        1 -> {
            val activity = source as FilterActivity
            val margins = value as BaseActivity.Point
            (activity.findViewCached(R.id.toolbar) as LinearLayout).setMargins(top = margins.x)
            (activity.findViewCached(R.id.btnPositive) as Button).applyBottomInset(margins.y)
        }
        2 -> {
            val activity = source as HowDoesItWorkActivity
            val margins = value as BaseActivity.Point
            (activity.findViewCached(R.id.toolbar) as ConstraintLayout).layoutParams.height =
                dpToPx(65) + margins.x
            (activity.findViewCached(R.id.toolbar) as ConstraintLayout).requestLayout()
            val layoutParams = (activity.findViewCached(R.id.scrollView) as BottomFadingScrollView).layoutParams
            (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = margins.y
        }
        else -> {
            val activity = source as BucketBrowserActivity
            val margins = value as BaseActivity.Point
            val card: ViewGroup = activity.findViewCached(R.id.recommendationEmptyCard) as RecommendationEmptyCard
            val paddingLeft = (activity.findViewCached(R.id.recommendationEmptyCard) as RecommendationEmptyCard).paddingLeft
            // Keeps the existing horizontal padding, sets the top to 48 dp plus x, and replaces
            // the bottom padding with y.
            card.setPadding(
                paddingLeft,
                dpToPx(48) + margins.x,
                (activity.findViewCached(R.id.recommendationEmptyCard) as RecommendationEmptyCard).paddingRight,
                margins.y
            )
        }
    }

    override fun execute(): Any? {
        val initializer = source as SchedulerInitializer
        for (context in initializer.store.activeContexts()) {
            // Every active context is scheduled with the same argument, 1.
            initializer.scheduler.schedule(context, 1)
        }
        // The block produces no value, so callers receive null.
        return null
    }

    /**
     * Passes name and bundle unchanged to the relay's listener.
     */
    override fun onEvent(name: String?, bundle: Bundle?) {
        (source as EventRelay).listener.onEvent(name, bundle)
    }

    override fun then(value: Any?): Task<Any?> = when (number) {
        // Any number other than 8 ignores value and returns an already completed task that holds
        // source.
        8 -> FirebaseMessaging.k(source as String, value as TopicSubscriptions)
        else -> Tasks.forResult(source as com.google.firebase.remoteconfig.internal.a_2.a_3)
    }

    override fun then(task: Task<Any?>): Any? {
        val resultSource = source as TaskCompletionSource<Any?>
        // Mirrors the finished task: success passes its result on, and failure passes its
        // exception, which the !! requires to be non-null.
        if (task.isSuccessful) {
            resultSource.setResult(task.result)
        } else {
            resultSource.setException(task.exception!!)
        }
        return null
    }

    override fun onFailure(e: Exception?) {
        // The cast runs for every failure, including ones that cannot be resolved.
        val activity = source as Activity
        if (e is ResolvableApiException) {
            // Let the user resolve the problem; a failed attempt is ignored.
            try {
                // The resolution result comes back to the activity under request code 222.
                e.startResolutionForResult(activity, 222)
            } catch (ignored: IntentSender.SendIntentException) {
            }
        }
    }
}

/*
 * Turns window inset changes into per-subscriber deltas that pad or shift views, and routes
 * app-wide server messages, lost sessions and in-progress immediate updates to the activity in
 * front. onCreate builds the inset stream and registers a message listener on AppConfig. onResume
 * registers it again, runs pending actions, installs the unauthorized handler and resumes any
 * update flow. onDestroy disposes subscriptions, cancels the coroutine job and drops the listener
 * if it is still this activity's.
 */
package app.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import session.AppConfig
import session.UserSession
import app.rx.DisposableManager
import com.app.tgtg.R
import com.app.tgtg.activities.ServerMessageActivity
import com.app.tgtg.activities.access.SignUpOptionsActivity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class BaseActivity : AppCompatActivity(), CoroutineScope {

    companion object {
        const val NO_RESULT_CODE = 0
    }

    /**
     * Created in onCreate, so addDisposable and the inset helpers must not run before it.
     */
    private lateinit var disposableManager: DisposableManager
    lateinit var marginEmitter: Observable<Point>

    /**
     * Last Point built by the insets listener; the next callback computes its deltas against this
     * one.
     */
    @JvmField
    var previousPoint: Point? = null

    /**
     * Coroutines launched here run on the main thread and are cancelled with job in onDestroy.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    private var job: Job = Job()

    private lateinit var updateManager: AppUpdateManager

    /**
     * Kept so onDestroy can tell whether AppConfig still holds this activity's listener before
     * clearing it.
     */
    private var messageStateListener: ((Boolean) -> Unit)? = null

    /**
     * Actions that are run every time the activity resumes.
     */
    val pendingActions = ArrayList<Runnable>()

    fun addDisposable(disposable: Disposable) {
        disposableManager.compositeDisposable.add(disposable)
    }

    /** Pads the content by the insets of the system bars. */
    fun setupBaseViews() {
        addInsetPaddingToContent()
    }

    /** Tells the user that the internet cannot be reached, when [noInternet] is true. */
    fun handleNoInternetAvailableState(noInternet: Boolean) {
        if (noInternet) {
            android.widget.Toast.makeText(this, R.string.generic_error_unable_to_connect_to_internet_please_try_again_later, android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    /** Tells the user that the servers are busy, when [shown] is true. */
    fun handleBannerState(shown: Boolean) {
        if (shown) {
            android.widget.Toast.makeText(this, R.string.generic_error_servers_are_busy, android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    /** Shows the server's message or app block that is already pending, as onCreate's listener would. */
    fun showListeningError() {
        // Invokes whatever listener AppConfig currently holds, which belongs to the most recently
        // created or resumed activity, not necessarily this one.
        if (AppConfig.instance.blockApp || AppConfig.instance.showMessage) {
            AppConfig.instance.onMessageStateChanged?.invoke(true)
        }
    }

    /**
     * Holds the top inset as x and the bottom inset as y, with dx and dy the changes from
     * previousPoint, where null counts as zero: previous (24, 0) and new (48, 16) give dx 24 and
     * dy 16.
     */
    inner class Point(x: Int, y: Int, previousPoint: Point?) {
        var x: Int = 0
        var y: Int = 0
        var dx = 0
        var dy = 0

        init {
            val previousX = previousPoint?.x ?: 0
            val previousY = previousPoint?.y ?: 0

            this.x = x
            this.y = y
            dx = x - previousX
            dy = y - previousY
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 1268 is the request code onResume passes to startUpdateFlowForResult; result code 1 and
        // NO_RESULT_CODE both close the activity, and any other result leaves it open.
        when (requestCode) {
            1268 -> {
                when (resultCode) {
                    1 -> finish()
                    NO_RESULT_CODE -> finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disposableManager = DisposableManager()

        // Shares the latest window insets, together with the change since the previous ones
        val insets = Observable.create<Point> { emitter ->
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets ->
                val point = Point(insets.systemWindowInsetTop, insets.systemWindowInsetBottom, previousPoint)
                previousPoint = point
                emitter.onNext(point)
                // Hands the insets on to the default handling so the views still receive them.
                ViewCompat.onApplyWindowInsets(view, insets)
            }
        }.replay(1).autoConnect()
        // replay(1).autoConnect installs the listener on the first subscription and gives later
        // subscribers the latest insets. defer gives each subscriber its own seen, so its deltas
        // start from zero: with top insets 24 and then 48, a subscriber gets dx 24 and then 24,
        // which adds up to 48.
        marginEmitter = Observable.defer<Point> {
            var seen: Point? = null
            insets.map { point -> Point(point.x, point.y, seen).also { seen = it } }
        }

        updateManager = AppConfig.instance.appUpdateManager(this)

        fun checkMessagePage() {
            try {
                // Skipped inside ServerMessageActivity so the message screen is not opened on top
                // of itself.
                if (this@BaseActivity !is ServerMessageActivity) {
                    if (AppConfig.instance.blockApp || AppConfig.instance.showMessage) {
                        val intent = Intent(this@BaseActivity, ServerMessageActivity::class.java)
                        intent.putExtra("MESSAGE_URL", AppConfig.instance.serverMessage.openMessageUrl)
                        intent.putExtra("BLOCK_APP", AppConfig.instance.blockApp)

                        // A blocked app starts the screen, without a result, only once the update
                        // info request succeeds; otherwise the screen is started for a result with
                        // request code 911.
                        if (AppConfig.instance.blockApp) {
                            updateManager.appUpdateInfo.addOnSuccessListener { startActivity(intent) }
                        } else {
                            startActivityForResult(intent, 911)
                        }
                    }
                }
            } catch (e: Exception) {
                // unable to display dialog
            }
        }
        messageStateListener = { shouldBeShown: Boolean ->
            if (shouldBeShown) checkMessagePage()
        }
        // The last activity to register wins, so onResume registers again to give the listener to
        // the foreground activity.
        AppConfig.instance.onMessageStateChanged = messageStateListener
    }

    override fun onDestroy() {
        super.onDestroy()
        disposableManager.compositeDisposable.clear()
        job.cancel()
        // Cleared only while it is still this activity's listener, because another activity may
        // have replaced it in its own onResume.
        if (AppConfig.instance.onMessageStateChanged === messageStateListener) {
            AppConfig.instance.onMessageStateChanged = null
        }
    }

    override fun onResume() {
        super.onResume()

        AppConfig.instance.onMessageStateChanged = messageStateListener

        // The list is not emptied, so each action runs again on every resume.
        for (pendingAction in pendingActions) {
            pendingAction.run()
        }
        // Sends the user back to the sign-up screen once the session is no longer authorized
        UserSession.instance.onUnauthorized = {
            val intent = Intent(this, SignUpOptionsActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("unauthorized", true)
            intent.putExtra("deleted", false)
            intent.putExtra("fromLogout", true)
            this@BaseActivity.startActivity(intent)
            this@BaseActivity.overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out)
            this@BaseActivity.finish()
        }

        // Picks up an immediate update that is already in progress; its result returns through
        // onActivityResult with request code 1268.
        updateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                updateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, 1268)
            }
        }
    }

    fun addInsetMargins(topView: View?, bottomView: View?) {
        addInsetMarginsToAll(arrayOf(topView), arrayOf(bottomView))
    }

    /**
     * Null views and views without MarginLayoutParams are skipped. Each delta is added to the
     * existing margin, so a view keeps its own margin plus the current inset. The subscription
     * lasts until onDestroy.
     */
    fun addInsetMarginsToAll(topViews: Array<View?>?, bottomViews: Array<View?>?) {
        addDisposable(marginEmitter.subscribe { point ->
            topViews?.forEach { view ->
                val params = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return@forEach
                params.topMargin += point.dx
                view.layoutParams = params
            }
            bottomViews?.forEach { view ->
                val params = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return@forEach
                params.bottomMargin += point.dy
                view.layoutParams = params
            }
        })
    }

    /**
     * Adds the top and bottom inset deltas to the existing padding of the content root, in the
     * same way as the margins above.
     */
    fun addInsetPaddingToContent() {
        val view = findViewById<View>(android.R.id.content)
        addDisposable(marginEmitter.subscribe { point ->
            view.setPadding(
                view.paddingLeft,
                view.paddingTop + point.dx,
                view.paddingRight,
                view.paddingBottom + point.dy
            )
        })
    }

    /** The view of the content with the given id, or null. */
    fun findViewCached(id: Int): View? = findViewById(id)

    /** The orders paid from now on (see PaidOrders). */
    fun eventBus(): Observable<PaidOrder> = PaidOrders.events
}

/*
 * Hosts the landing screen. It inflates the layout into a LandingBinding, wires the start and
 * have-account buttons, and subscribes to the activity's margin emitter. Below API 23,
 * onViewCreated hides the video view in favour of a static background; otherwise it attaches an
 * IntroVideoSurfaceListener, and onResume attaches a fresh one on every resume. The MediaPlayer
 * sits in the public mediaPlayer field so the surface listener can replace it, and onDestroyView
 * frees it along with the subscription and binding. binding is non-null from onCreateView until
 * onDestroyView, and the !! reads depend on that window.
 */
package app.landing

import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.Analytics
import analytics.EventAction
import app.callbacks2.TaggedCallbacks
import app.databinding.LandingBinding
import app.util.HttpErrors
import com.app.tgtg.R
import com.app.tgtg.activities.access.landing.LandingActivity
import io.reactivex.disposables.Disposable

class LandingFragment : BaseFragment() {
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Null when the activity, its intent or its extras are absent. Otherwise it holds
     * FROM_DEEP_LINK's value, which is false when the key is missing.
     */
    var fromDeepLink: Boolean? = null
    /**
     * Must be set before onViewCreated, which logs through it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var eventTrackingManager: Analytics
    var binding: LandingBinding? = null
    @JvmField
    var mediaPlayer: MediaPlayer? = null
    private var marginSubscription: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.landing_testing_c_fragment, container, false)
        // Tracks the first required view that could not be found
        var missingId = R.id.btnHaveAccount
        // missingId is advanced just before each lookup. For example, if btnHaveAccount exists but
        // btnStart does not, control falls out with missingId set to btnStart, and the exception
        // names that resource.
        val btnHaveAccount = root.findViewById<AppCompatButton>(R.id.btnHaveAccount)
        if (btnHaveAccount != null) {
            missingId = R.id.btnStart
            val btnStart = root.findViewById<AppCompatButton>(R.id.btnStart)
            if (btnStart != null) {
                // The root must itself be a ConstraintLayout; cl fills two of the binding's slots.
                val cl = root as ConstraintLayout
                val textureView = root.findViewById<TextureView>(R.id.introVideoTextureView)
                if (textureView != null) {
                    val bgIv = root.findViewById<AppCompatImageView>(R.id.ivBackground)
                    if (bgIv != null) {
                        val tvTitle = root.findViewById<TextView>(R.id.tvTitle)
                        if (tvTitle != null) {
                            binding = LandingBinding(cl, btnHaveAccount, btnStart, cl, textureView, bgIv, tvTitle)
                            return cl
                        }
                        missingId = R.id.tvTitle
                    } else {
                        missingId = R.id.ivBackground
                    }
                } else {
                    missingId = R.id.introVideoTextureView
                }
            }
        }
        val resources = root.resources
        val resourceName = resources.getResourceName(missingId)
        throw java.lang.NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is released before the binding is cleared, so playback does not outlive the
        // view.
        releaseMediaPlayer()
        marginSubscription?.dispose()
        marginSubscription = null
        binding = null
        viewCache.clear()
    }

    /**
     * Stops and releases the current player and sets the field to null, so the next listener
     * starts from an empty slot; with no player set it does nothing.
     */
    fun releaseMediaPlayer() {
        val mediaPlayer = this.mediaPlayer
        if (mediaPlayer != null) {
            if (mediaPlayer != null) {
                mediaPlayer.stop()
            }
            if (mediaPlayer != null) {
                mediaPlayer.release()
            }
            this.mediaPlayer = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including on API levels below 23, where onViewCreated hid the
        // video view.
        val textureViewListener = IntroVideoSurfaceListener(this)
        binding!!.introVideoTextureView.setSurfaceTextureListener(textureViewListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fromDeepLink = activity?.intent?.extras?.getBoolean("FROM_DEEP_LINK")
        eventTrackingManager.logEvent(EventAction.CORE_LANDING_PRESENTED)
        // The start button uses ClickHandler action 0 (cookies sheet or sign-up); the have-account
        // button uses ButtonClickHandler with id 0.
        binding!!.btnStart.setOnClickListener(ClickHandler(this, 0))
        binding!!.btnHaveAccount.setOnClickListener(ButtonClickHandler(this, 0))
        val landingActivity = activity as LandingActivity
        val func = TaggedCallbacks(this, 1)
        // The subscription is kept by the fragment and disposed together with the view.
        marginSubscription = landingActivity.marginEmitter.subscribe(func)
        val sdkVersion = Build.VERSION.SDK_INT
        // Below API 23, the static background image replaces the video.
        if (sdkVersion < 23) {
            val textureView = binding!!.introVideoTextureView
            HttpErrors.setVisible(textureView, false)
            val background = binding!!.ivBackground
            HttpErrors.setVisible(background, true)
        } else {
            val listener = IntroVideoSurfaceListener(this)
            binding!!.introVideoTextureView.setSurfaceTextureListener(listener)
        }
    }

    fun trackLandingButton(isSignup: Boolean) {
        val action = EventAction.ACTION_TRACKING_LANDING_BUTTONS
        val key = "Type"
        // true logs Type=Sign_Up and false logs Type=Sign_In.
        val buttonType = if (isSignup) "Sign_Up" else "Sign_In"
        eventTrackingManager.logEvent(action, key, buttonType)
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}

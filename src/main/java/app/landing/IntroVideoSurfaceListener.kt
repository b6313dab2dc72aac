/*
 * Starts the looping intro video once the TextureView's surface exists. Any previous player on the
 * LandingFragment is released, and a new MediaPlayer is created from the raw resource and stored
 * back on the fragment. The player is then pointed at the surface and given a
 * VideoPreparedListener for when it is ready. Exceptions during setup are printed, and the landing
 * screen carries on without video.
 */
package app.landing

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.Surface
import android.view.TextureView
import com.app.tgtg.R

internal class IntroVideoSurfaceListener(val owner: LandingFragment) : TextureView.SurfaceTextureListener {
    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        try {
            val f = owner
            f.releaseMediaPlayer()

            val id = R.raw.signup_video
            // MediaPlayer.create returns null when the resource cannot be opened, hence the null
            // check below.
            val firstMediaPlayer = MediaPlayer.create(f.requireActivity(), id)
            f.mediaPlayer = firstMediaPlayer
            val mediaPlayer = f.mediaPlayer
            if (mediaPlayer != null) {
                val surface3 = Surface(surfaceTexture)
                mediaPlayer.setSurface(surface3)
                surface3.release()
                mediaPlayer.setLooping(true)
                // Crop-scaling fills the view while keeping the video's aspect ratio.
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                val listener = VideoPreparedListener(f)
                mediaPlayer.setOnPreparedListener(listener)
            }
        } catch (e: Exception) {
            System.err.println("Error playing intro video: " + e.message)
        }
    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture.
     */
    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean = true
    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) = Unit
    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) = Unit
}

package app.landing

import android.media.MediaPlayer

/** Starts the intro video once the player is prepared. */
internal class VideoPreparedListener(val owner: LandingFragment) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        mediaPlayer.start()
    }
}

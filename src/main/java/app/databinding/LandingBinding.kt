package app.databinding

import android.view.TextureView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

/** Views of the landing_testing_c_fragment layout. */
class LandingBinding(
    val root: ConstraintLayout,
    val btnHaveAccount: AppCompatButton,
    val btnStart: AppCompatButton,
    val contentLayout: ConstraintLayout,
    val introVideoTextureView: TextureView,
    val ivBackground: AppCompatImageView,
    val tvTitle: TextView,
)

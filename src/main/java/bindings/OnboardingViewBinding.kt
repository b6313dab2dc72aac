package bindings

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

/** Views of the onboarding_view layout (one onboarding page). */
class OnboardingViewBinding(
    val rootView: ConstraintLayout,
    val lottieAnimationView: View,
    val middle: Guideline,
    val tvBody: AppCompatTextView,
    val tvTitle: AppCompatTextView,
)

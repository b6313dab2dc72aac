package app.databinding

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/** Views of the onboarding_fragment layout. */
class OnboardingBinding(
    val root: ConstraintLayout,
    val btnBack: AppCompatButton,
    val btnGotIt: AppCompatButton,
    val btnNext: AppCompatButton,
    val btnSkip: AppCompatTextView,
    val ivBackArrow: AppCompatImageView,
    val onboardingTabLayout: TabLayout,
    val onboardingViewPager: ViewPager2,
)

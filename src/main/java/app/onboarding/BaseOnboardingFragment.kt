package app.onboarding

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** Base of the onboarding fragments, built with their layout. */
abstract class BaseOnboardingFragment(@LayoutRes layoutId: Int) : Fragment(layoutId)

/*
 * Holds an OnboardingViewBinding so the adapter can reach its views; the binding's root must be a
 * ConstraintLayout.
 */
package app.onboarding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import bindings.OnboardingViewBinding

class OnboardingViewHolder(val binding: OnboardingViewBinding) :
    RecyclerView.ViewHolder(binding.rootView as ConstraintLayout)

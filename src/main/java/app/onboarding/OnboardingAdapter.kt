/*
 * Turns a list of onboarding items into pages that each show a Lottie animation, a title and a
 * body. onCreateViewHolder inflates the layout and binds its views by id. onBindViewHolder then
 * loads the item at the given position into those views.
 */
package app.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import bindings.OnboardingViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R
import androidx.viewbinding.ViewBindings

class OnboardingAdapter(val items: List<OnboardingItemData>) : RecyclerView.Adapter<OnboardingViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView attaches the view itself.
        val view = inflater.inflate(R.layout.onboarding_view, parent, false)
        // Binds each required child view in turn, remembering the first id that is missing
        var missingId = R.id.lottieAnimationView
        val animationView = ViewBindings.findChildViewById(view, R.id.lottieAnimationView) as LottieAnimationView?
        if (animationView != null) {
            missingId = R.id.middle
            val middle = ViewBindings.findChildViewById(view, R.id.middle) as Guideline?
            if (middle != null) {
                missingId = R.id.tvBody
                val tvBody = ViewBindings.findChildViewById(view, R.id.tvBody) as AppCompatTextView?
                if (tvBody != null) {
                    missingId = R.id.tvTitle
                    val tvTitle = ViewBindings.findChildViewById(view, R.id.tvTitle) as AppCompatTextView?
                    if (tvTitle != null) {
                        // The binding takes the root as a ConstraintLayout, so the layout's root
                        // must be one.
                        val binding = OnboardingViewBinding(view as ConstraintLayout, animationView, middle, tvBody, tvTitle)
                        return OnboardingViewHolder(binding)
                    }
                }
            }
        }
        // Reached when any lookup fails; if tvBody is missing, missingId is still R.id.tvBody and
        // its resource name goes into the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: OnboardingViewHolder, position: Int) {
        // position must lie within 0 until items.size, or the list lookup throws.
        val item = items[position]

        (holder.binding.lottieAnimationView as LottieAnimationView).setAnimation(item.animationFile)
        (holder.binding.tvTitle as AppCompatTextView).text = item.title
        (holder.binding.tvBody as AppCompatTextView).text = item.body
    }

}

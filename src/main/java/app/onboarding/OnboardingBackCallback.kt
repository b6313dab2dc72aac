/*
 * On the first page, back is consumed and nothing happens, so the user is not taken out. On any
 * other page, the pager is handed to StringUtils2.scrollPage.
 */
package app.onboarding

import androidx.activity.OnBackPressedCallback
import utils.StringUtils2

class OnboardingBackCallback(private val fragment: OnboardingFragment) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        val binding = fragment.binding
        if (binding!!.onboardingViewPager.currentItem == 0) {
            return
        }

        val binding2 = fragment.binding
        StringUtils2.scrollPage(binding2!!.onboardingViewPager)
    }
}

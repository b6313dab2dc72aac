/*
 * Sets the onboarding buttons' visibility each time a page is selected. Page 0 sets only skip
 * visible. Page 3, the last page, sets back and got-it visible and fades got-it in. Pages 1 and 2
 * set skip and back visible. The fragment's backHidden flag limits the back fade to arriving at
 * page 1 after page 0 was last selected.
 */
package app.onboarding

import androidx.viewpager2.widget.ViewPager2
import app.util.HttpErrors

class OnboardingPageChangeCallback(private val fragment: OnboardingFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        when {
            position == 0 -> {
                fragment.backHidden = true
                HttpErrors.setVisible(fragment.binding!!.btnBack, false)
                HttpErrors.setVisible(fragment.binding!!.btnSkip, true)
                HttpErrors.setVisible(fragment.binding!!.btnGotIt, false)
            }

            position == 3 -> {
                HttpErrors.setVisible(fragment.binding!!.btnBack, true)
                HttpErrors.setVisible(fragment.binding!!.btnSkip, false)
                HttpErrors.setVisible(fragment.binding!!.btnGotIt, true)
                fragment.animateFadeIn(fragment.binding!!.btnGotIt)
            }

            else -> {
                HttpErrors.setVisible(fragment.binding!!.btnSkip, true)
                HttpErrors.setVisible(fragment.binding!!.btnBack, true)
                HttpErrors.setVisible(fragment.binding!!.btnGotIt, false)
                // A jump from page 0 straight to page 2 shows back without fading and leaves
                // backHidden true, so a later visit to page 1 still fades it in. Page 3 never
                // changes the flag.
                if (position == 1 && fragment.backHidden) {
                    fragment.animateFadeIn(fragment.binding!!.btnBack)
                    fragment.backHidden = false
                }
            }
        }
    }
}

/*
 * Builds the consent screen's text for the technically necessary tracking category as resource
 * ids. Each call returns a new TrackingConsentDescription that pairs one paragraph string with a
 * new mutable list of its two bullet strings, so a caller that changes its copy does not affect
 * later calls.
 */
package app.compat

import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.model.TrackingConsentDescription

/** The module that the singleton component builds the local database with. */
class TrackingDescriptions {
    /** The two paragraphs of the technically necessary (basic) tracking category. */
    companion object {
        /**
         * Paragraph 1 with its bullets 1 and 2, in list order.
         */
        fun firstBasicDescription() = TrackingConsentDescription(
            R.string.privacy_tracking_consent_technically_necessary_description_1,
            arrayListOf(
                R.string.privacy_tracking_consent_technically_necessary_description_1_bullet_1,
                R.string.privacy_tracking_consent_technically_necessary_description_1_bullet_2,
            ),
        )

        /**
         * Same shape as the first, built from the paragraph-2 strings.
         */
        fun secondBasicDescription() = TrackingConsentDescription(
            R.string.privacy_tracking_consent_technically_necessary_description_2,
            arrayListOf(
                R.string.privacy_tracking_consent_technically_necessary_description_2_bullet_1,
                R.string.privacy_tracking_consent_technically_necessary_description_2_bullet_2,
            ),
        )
    }
}

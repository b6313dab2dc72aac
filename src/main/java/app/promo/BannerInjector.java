package app.promo;

import com.app.tgtg.activities.donations.DonationActivity;

/**
 * Injection hook on the generated component: the Hilt base of DonationActivity casts its component to this
 * and calls it once per instance.
 */
public interface BannerInjector {
    void injectDonationActivity(DonationActivity donationActivity);
}

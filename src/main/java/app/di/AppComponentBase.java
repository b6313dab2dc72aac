package app.di;

import app.activity.SplashCallback;
import app.callbacks.SignUpOptionsInjector;
import app.checkout.CheckoutInjector;
import app.config.ConfigInjector;
import app.editdata.EditDataInjector;
import app.explore.DiscoverInjector;
import app.hiddenstores.HiddenStoresInjector;
import app.item.ItemInjector;
import app.landing.LandingInjector;
import app.main.ActivityInjector;
import app.notifications.NotificationInjector;
import app.onboarding.OnboardingInjector;
import app.payment.PaymentInjector;
import app.payment.ui.PaymentDetailInjector;
import app.postpurchase.share.ShareInjector;
import app.profile.ProfileInjector;
import app.promo.BannerInjector;
import app.tracking.ConsentInjector;
import app.tracking.TrackingInjector;
import alviza.PrivacyInjector;

/**
 * Hilt component base that implements the generated injector interfaces of the app's screens.
 */
public abstract class AppComponentBase implements SplashCallback, SignUpOptionsInjector,
    LandingInjector, OnboardingInjector, BannerInjector, ConfigInjector, ActivityInjector,
    ItemInjector, ShareInjector, ProfileInjector, PaymentDetailInjector, CheckoutInjector,
    HiddenStoresInjector, EditDataInjector, NotificationInjector, PaymentInjector,
    DiscoverInjector, PrivacyInjector, TrackingInjector, ConsentInjector, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
    dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent,
    dagger.hilt.android.components.ActivityComponent {
}

/*
 * Declares the fragment-scoped Hilt component type as one abstract base implementing every listed
 * fragment injector and callback interface plus Hilt's fragment view-model entry point, so a
 * single component object can be cast to whichever of these a fragment needs.
 */
package app.di;

import app.browse.list.MapListener;
import app.browse.map.MapCallback;
import app.browse.map.MapFragmentInjector;
import app.checkout.callbacks.CheckoutFragmentCallback;
import app.checkout.callbacks.ResultCallback;
import app.landing.LandingFragmentInjector;
import app.onboarding.OnboardingFragmentInjector;
import app.tracking.ProfileFragmentInjector;

public abstract class BaseSharedComponent implements LandingFragmentInjector, OnboardingFragmentInjector,
    CheckoutFragmentCallback, ResultCallback, app.discover.FragmentInjector, app.banner.FragmentInjector,
    app.itemlist.FragmentInjector, MapFragmentInjector, MapCallback, MapListener, ProfileFragmentInjector,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent,
    dagger.hilt.android.components.FragmentComponent {
}

/*
 * Injects the fragments of one activity. Fields are filled from the singleton's cached providers
 * or from plain singleton objects. View-model factory requests are passed up to the activity
 * component that created this one. As a result, fragments see the same allowed view-model names as
 * their activity.
 */
package app.di;

import androidx.fragment.app.Fragment;

import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment;

import app.banner.BrowseFragment;
import app.browse.map.BoxListFragment;
import app.browse.map.BrowseListActivity;
import app.browse.map.BrowseMapHuawei;
import app.checkout.callbacks.CheckoutFragment;
import app.cookies.CookiesFragment;
import app.discover.DiscoverFragment;
import app.itemlist.FavoritesFragment;
import app.landing.LandingFragment;
import app.onboarding.OnboardingFragment;
import analytics.Analytics;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import com.app.tgtg.diagnostics.FeatureFlags;

public final class FragmentComponent extends BaseSharedComponent {

  public final SingletonComponent singletonC;

  /**
   * Always the ActivityComponent whose fragmentComponentBuilder made the builder, since that
   * method passes its own self-reference. It is therefore never null when
   * getHiltInternalFactoryFactory delegates to it.
   */
  public final ActivityComponent activityInjector;

  public FragmentComponent(SingletonComponent singletonC,
      ActivityRetainedComponent activityRetainedC, ActivityComponent activityInjector,
      Fragment fragment) {
    this.singletonC = singletonC;
    this.activityInjector = activityInjector;
  }

  @Override
  public void injectOnboardingFragment(OnboardingFragment onboardingFragment) {
    // The same LocationManager instance the activity injections receive, because
    // authRepositoryProvider caches it. Both fields are overwritten on every injection.
    onboardingFragment.locationManager = singletonC.authRepositoryProvider.get();
    onboardingFragment.eventTrackingManager = Analytics.INSTANCE;
  }

  @Override
  public void onResult(CheckoutFragment checkoutFragment) {
  }

  @Override
  public void injectLandingFragment(LandingFragment landingFragment) {
    FeatureFlags diagnosticsProvider = FeatureFlags.INSTANCE;
    landingFragment.eventTrackingManager = Analytics.INSTANCE;
  }

  @Override
  public void injectBrowseListActivity(BrowseListActivity browseListActivity) {
  }

  @Override
  public void onFragmentReady(EmbeddedCheckoutFragment embeddedCheckoutFragment) {
  }

  @Override
  public void inject(DiscoverFragment discoverFragment) {
  }

  @Override
  public void injectBoxListFragment(BoxListFragment boxListFragment) {
  }

  @Override
  public void inject(FavoritesFragment favoritesFragment) {
  }

  @Override
  public void injectCookiesFragment(CookiesFragment cookiesFragment) {
    // Only the analytics field is set, and it comes from the plain Analytics singleton rather than
    // a provider.
    cookiesFragment.eventTrackingManager = Analytics.INSTANCE;
  }

  @Override
  public void injectBrowseMapHuawei(BrowseMapHuawei browseMapHuawei) {
  }

  @Override
  public void injectFragment(BrowseFragment browseFragment) {
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Returns a new factory on each call, built by the activity component. Fragments and their
    // activity therefore share one view-model name set.
    return activityInjector.getHiltInternalFactoryFactory();
  }
}

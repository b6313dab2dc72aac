/*
 * Serves as the injector for a single activity. Its inject methods fill an activity's fields from
 * bindings held by the singleton component, and it also hands out fragment builders and the
 * view-model factory for that activity. Shared repositories are read through the singleton's
 * caching providers, so every activity injected here gets the same instance of each. Fragments
 * built from here receive this component and call back into it for view models, so an activity and
 * its fragments share one set of allowed view-model names.
 */
package app.di;

import android.app.Activity;
import android.app.Application;

import androidx.core.app.NotificationManagerCompat;

import com.app.tgtg.activities.SplashActivity;
import com.app.tgtg.activities.access.SignUpOptionsActivity;
import com.app.tgtg.activities.access.landing.LandingActivity;
import com.app.tgtg.activities.access.onboarding.OnboardingActivity;
import com.app.tgtg.activities.donations.DonationActivity;
import com.app.tgtg.activities.itemview.ItemViewActivity;
import com.app.tgtg.activities.main.MainActivity;
import com.app.tgtg.activities.postpurchase.success.impact.PostPurchaseImpactActivity;
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity;
import com.app.tgtg.activities.recommendation.RecommendationActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock.UnlockHiddenStoreActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentDetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.main.MainRepositoryImpl;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import manager.PushTokenStore;
import storage.OrderRepository;
import com.app.tgtg.diagnostics.FeatureFlags;
import analytics.Analytics;

/**
 * Keeps only the two parent components and a reference to itself. Two instances built for
 * different activities therefore inject identical values.
 */
public final class ActivityComponent extends AppComponentBase {

  /**
   * Supplies every shared binding used here. Its providers cache, so each get() after the first
   * returns the same object.
   */
  public final SingletonComponent singletonC;

  /**
   * Passed on unchanged to the fragment and view-model builders, so all of them share this
   * activity's retained scope.
   */
  public final ActivityRetainedComponent activityRetainedC;

  /**
   * Self-reference handed to fragment builders, so
   * FragmentComponent.getHiltInternalFactoryFactory() can delegate back to this activity scope.
   */
  public final ActivityComponent activityInjector = this;

  /**
   * Only the parent components are stored. Injection reads nothing from the activity itself.
   */
  public ActivityComponent(SingletonComponent singletonC,
      ActivityRetainedComponent activityRetainedC, Activity activity) {
    this.singletonC = singletonC;
    this.activityRetainedC = activityRetainedC;
  }

  @Override
  public void injectEditDataActivity(EditDataActivity editDataActivity) {
  }

  @Override
  public void injectHiddenStoresActivity(HiddenStoresActivity hiddenStoresActivity) {
  }

  @Override
  public void inject(MainActivity mainActivity) {
    // Each injection builds a new MainRepositoryImpl and a new OrderRepository. The four
    // repositories come from the singleton's DoubleCheck providers, so every MainActivity shares
    // them. Both context arguments are taken from appContextModule, not from the activity.
    mainActivity.repository = new MainRepositoryImpl(singletonC.authInteractorProvider.get(),
        singletonC.userRepositoryProvider.get(), singletonC.favoritesRepositoryProvider.get(),
        singletonC.authRepositoryProvider.get(),
        new OrderRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.appContextModule)),
        FeatureFlags.INSTANCE, PushTokenStore.INSTANCE,
        NotificationManagerCompat.from(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.appContextModule)));
  }

  @Override
  public void onSplashComplete(SplashActivity splashActivity) {
    // The first call to this provider builds the whole UserRepository chain: ApiService,
    // LocationManager and the Room database. Later calls return the cached instance.
    splashActivity.userService = singletonC.userRepositoryProvider.get();
  }

  @Override
  public void injectNotificationSettingsActivity(
      NotificationSettingsActivity notificationSettingsActivity) {
  }

  @Override
  public void injectTrackingConsentDetailActivity(
      TrackingConsentDetailActivity trackingConsentDetailActivity) {
  }

  @Override
  public void injectRecommendationActivity(RecommendationActivity recommendationActivity) {
  }

  @Override
  public void injectTrackingConsentActivity(TrackingConsentActivity trackingConsentActivity) {
  }

  @Override
  public void injectUnlockHiddenStoreActivity(UnlockHiddenStoreActivity unlockHiddenStoreActivity) {
  }

  @Override
  public void injectAlviZaActivity(AlviZaActivity alviZaActivity) {
  }

  @Override
  public void injectPostPurchaseImpactActivity(
      PostPurchaseImpactActivity postPurchaseImpactActivity) {
  }

  @Override
  public void injectOnboardingActivity(OnboardingActivity onboardingActivity) {
  }

  @Override
  public void injectLandingActivity(LandingActivity landingActivity) {
    // The field named locationManager receives the LocationManager that authRepositoryProvider
    // caches. SignUpOptionsActivity and OnboardingFragment receive the same instance.
    landingActivity.locationManager = singletonC.authRepositoryProvider.get();
  }

  @Override
  public void inject(PaymentDetailActivity paymentDetailActivity) {
  }

  @Override
  public void injectItemViewActivity(ItemViewActivity itemViewActivity) {
  }

  @Override
  public void injectPurchaseSuccessActivity(PurchaseSuccessActivity purchaseSuccessActivity) {
  }

  @Override
  public void inject(SignUpOptionsActivity signUpOptionsActivity) {
    // Same cached LocationManager as LandingActivity. Injecting again just writes the identical
    // instance back.
    signUpOptionsActivity.locationManager = singletonC.authRepositoryProvider.get();
    // Analytics is a plain singleton object, not a provider binding, so nothing is built or cached
    // here.
    signUpOptionsActivity.eventTrackingManager = Analytics.INSTANCE;
  }

  @Override
  public void injectDonationActivity(DonationActivity donationActivity) {
  }

  @Override
  public void injectPrivacyActivity(PrivacyActivity privacyActivity) {
  }

  @Override
  public void injectProfileActivity(ProfileActivity profileActivity) {
  }

  @Override
  public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
    // Returns a new builder on each call. Passing activityInjector lets every fragment component
    // send its view-model requests back to this component. The null fills the marker parameter,
    // which the builder does not store.
    return new FragmentComponentBuilder(singletonC, activityRetainedC, activityInjector, null);
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Each call rebuilds the name list, the set and a new ViewModelComponentBuilder. Nothing is
    // cached, so every call returns a new factory built from identical inputs.
    Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.appContextModule);
    // Class names of the view models that can be created through Hilt
    ArrayList list = new ArrayList<>(17);
    list.add("com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel");
    list.add("com.app.tgtg.activities.tabdiscover.discover_refactored.DiscoverViewModel");
    list.add("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataViewModel");
    list.add("com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel");
    list.add("com.app.tgtg.activities.main.fragments.favorites.FragmentFavoritesViewModel");
    list.add("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresViewModel");
    list.add("com.app.tgtg.activities.itemview.ItemViewViewModel");
    list.add("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsViewModel");
    list.add("com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailViewModel");
    list.add("com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel");
    list.add("com.app.tgtg.activities.postpurchase.success.impact.PostPurchaseImpactViewModel");
    list.add("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaViewModel");
    list.add("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileViewModel");
    list.add("com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessViewModel");
    list.add("com.app.tgtg.activities.recommendation.RecommendationViewModel");
    list.add("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentViewModel");
    list.add("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock.UnlockHiddenStoreViewModel");
    // With the 17 names above, neither short branch applies. The list goes into a HashSet wrapped
    // as unmodifiable, so any duplicate name would collapse and callers cannot add names.
    Set set = list.isEmpty() ? Collections.emptySet()
        : list.size() == 1 ? Collections.singleton(list.get(0))
        : Collections.unmodifiableSet(new HashSet<>(list));
    // The factory receives the application, the allowed view-model class names and a builder that
    // makes one ViewModelComponent per view model. That builder gets the singleton and retained
    // components but not this activity component.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, set,
        new ViewModelComponentBuilder(singletonC, activityRetainedC, null));
  }
}

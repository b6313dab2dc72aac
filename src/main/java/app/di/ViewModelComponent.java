/*
 * Hilt's view-model factory asks this component for getHiltViewModelMap, finds the requested view
 * model's class name there, and calls get on the matching provider. The constructor creates
 * seventeen SwitchingProviders with indices 0 to 16. SwitchingProvider.get switches on its index
 * and builds the view model from repositories, DAOs and modules held by the SingletonComponent,
 * shared instances such as Analytics.INSTANCE, and this component's SavedStateHandle. Each index,
 * its provider field, its map key and its switch case must line up. The cast in get is unchecked,
 * so a mismatch hands back a view model of the wrong class.
 */
package app.di;

import android.content.SharedPreferences;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import analytics.Analytics;
import auth.BiometricsManager;
import session.AppConfig;
import app.core.PrivacyConfig;
import app.di.providers.SessionModule;
import app.checkout.adyen.PaymentStatusInteractor;
import prefs.PrefsHelper;
import repository.UserRepository;
import settings.AppSettings2;
import app.unlock.UnlockConfig;
import app.util.PaymentHelper;
import utils.StringUtils2;

import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel;
import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel;
import com.app.tgtg.activities.itemview.ItemViewViewModel;
import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel;
import com.app.tgtg.activities.main.fragments.favorites.FragmentFavoritesViewModel;
import com.app.tgtg.activities.postpurchase.success.impact.PostPurchaseImpactViewModel;
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessViewModel;
import com.app.tgtg.activities.recommendation.RecommendationViewModel;
import com.app.tgtg.activities.tabdiscover.discover_refactored.DiscoverViewModel;
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailViewModel;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileViewModel;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataViewModel;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresViewModel;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock.UnlockHiddenStoreViewModel;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsViewModel;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaViewModel;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentViewModel;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.MapBuilder;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import marker.ComponentMarker;

/**
 * Per-view-model component. It holds one SwitchingProvider for each view model, and
 * getHiltViewModelMap() exposes them keyed by class name. Each provider builds a fresh view model
 * with this component's SavedStateHandle.
 */
public final class ViewModelComponent extends ViewModelComponentBase {

    /**
     * Always the same object as this.
     */
    public final ViewModelComponent selfReference;
    public final ActivityRetainedComponent activityRetainedComponent;
    /**
     * Source of the repositories, DAO factories and modules that SwitchingProvider.get reads.
     */
    public final SingletonComponent singletonComponent;
    /**
     * Passed to the view models of cases 2, 3, 6, 9, 10, 11, 13 and 15. Every view model this
     * component builds receives this same handle.
     */
    public final SavedStateHandle savedStateHandle;
    /**
     * Each field's SwitchingProvider index equals the case in get that builds its declared type.
     * For example, browseProvider uses 0, and case 0 creates a BrowseViewModel.
     */
    public Provider<BrowseViewModel> browseProvider;
    public Provider<DiscoverViewModel> discoverProvider;
    public Provider<EditDataViewModel> editDataProvider;
    public Provider<EmbeddedCheckoutViewModel> embeddedCheckoutProvider;
    public Provider<FragmentFavoritesViewModel> favoritesProvider;
    public Provider<HiddenStoresViewModel> hiddenStoresProvider;
    public Provider<ItemViewViewModel> itemViewProvider;
    public Provider<NotificationSettingsViewModel> notificationSettingsProvider;
    public Provider<PaymentDetailViewModel> paymentDetailProvider;
    public Provider<PaymentViewModel> paymentProvider;
    public Provider<PostPurchaseImpactViewModel> postPurchaseImpactProvider;
    public Provider<AlviZaViewModel> alviZaProvider;
    public Provider<ProfileViewModel> profileProvider;
    public Provider<PurchaseSuccessViewModel> purchaseSuccessProvider;
    public Provider<RecommendationViewModel> recommendationProvider;
    public Provider<TrackingConsentViewModel> trackingConsentProvider;
    public Provider<UnlockHiddenStoreViewModel> unlockHiddenStoreProvider;

    /**
     * Providers capture this but read savedStateHandle only when get runs, so construction itself
     * builds no view model.
     */
    public ViewModelComponent(SingletonComponent singletonComponent,
              ActivityRetainedComponent activityRetainedComponentParam,
              SavedStateHandle savedStateHandleParam, ComponentMarker viewModelOwnerParam) {
        this.selfReference = this;
        this.activityRetainedComponent = activityRetainedComponentParam;
        this.singletonComponent = singletonComponent;
        this.savedStateHandle = savedStateHandleParam;
        // Indices run from 0 to 16 in the same order as the fields and the switch cases. Adding a
        // view model needs a new field, the next index here, a map entry and a new case.
        browseProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponentParam, this, 0);
        discoverProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponentParam, this, 1);
        editDataProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponentParam, this, 2);
        embeddedCheckoutProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponentParam, this, 3);
        favoritesProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponentParam, this, 4);
        hiddenStoresProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponentParam, this, 5);
        itemViewProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponentParam, this, 6);
        notificationSettingsProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponentParam, this, 7);
        paymentDetailProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponentParam, this, 8);
        paymentProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponentParam, this, 9);
        postPurchaseImpactProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponentParam, this, 10);
        alviZaProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponentParam, this, 11);
        profileProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponentParam, this, 12);
        purchaseSuccessProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponentParam, this, 13);
        recommendationProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponentParam, this, 14);
        trackingConsentProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponentParam, this, 15);
        unlockHiddenStoreProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponentParam, this, 16);
    }

    /**
     * A new builder is made on every call, so each call returns a separate map that points at the
     * same seventeen provider objects.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // Capacity 17 equals the number of put calls below.
        MapBuilder builder = MapBuilder.newMapBuilder(17);
        // Keys are fully qualified class names. A key that differs from the view model's real
        // class name makes the lookup for that class miss.
        builder.put("com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel", browseProvider);
        builder.put("com.app.tgtg.activities.tabdiscover.discover_refactored.DiscoverViewModel", discoverProvider);
        builder.put("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataViewModel", editDataProvider);
        builder.put("com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel", embeddedCheckoutProvider);
        builder.put("com.app.tgtg.activities.main.fragments.favorites.FragmentFavoritesViewModel", favoritesProvider);
        builder.put("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresViewModel", hiddenStoresProvider);
        builder.put("com.app.tgtg.activities.itemview.ItemViewViewModel", itemViewProvider);
        builder.put("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsViewModel", notificationSettingsProvider);
        builder.put("com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailViewModel", paymentDetailProvider);
        builder.put("com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel", paymentProvider);
        builder.put("com.app.tgtg.activities.postpurchase.success.impact.PostPurchaseImpactViewModel", postPurchaseImpactProvider);
        builder.put("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaViewModel", alviZaProvider);
        builder.put("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileViewModel", profileProvider);
        builder.put("com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessViewModel", purchaseSuccessProvider);
        builder.put("com.app.tgtg.activities.recommendation.RecommendationViewModel", recommendationProvider);
        builder.put("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentViewModel", trackingConsentProvider);
        builder.put("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock.UnlockHiddenStoreViewModel", unlockHiddenStoreProvider);
        // Callers get an unmodifiable map and cannot register providers through it.
        return builder.build();
    }

    /**
     * Creates the view model selected by {@code id}.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        /**
         * Read on each get call for repositories, DAOs, modules and the application context
         * module.
         */
        public final SingletonComponent singletonComponent;
        /**
         * Gives get access to the owning component's savedStateHandle.
         */
        public final ViewModelComponent viewModelComponent;
        /**
         * Set by the ViewModelComponent constructor and used to select the case in get.
         */
        public final int id;

        public SwitchingProvider(SingletonComponent singletonComponent,
                  ActivityRetainedComponent activityRetainedComp, ViewModelComponent viewModelComp, int id) {
            this.singletonComponent = singletonComponent;
            this.viewModelComponent = viewModelComp;
            this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            // Dependencies are fetched at call time, so a view model created later sees whatever
            // the repository providers and static instances hold at that point.
            switch (id) {
                case 0:
                    return (T) new BrowseViewModel(this.singletonComponent.orderRepositoryProvider.get());

                case 1:
                    // Takes the order and user repositories, a session built from the singleton's
                    // analytics module, and Analytics.INSTANCE. Unlike case 2, it gets no saved
                    // state.
                    return (T) new DiscoverViewModel(
                            this.singletonComponent.orderRepositoryProvider.get(),
                            this.singletonComponent.userRepositoryProvider.get(),
                            SessionModule.provideSession(this.singletonComponent.analyticsModule),
                            Analytics.INSTANCE);

                // AppConfig.instance is read when the view model is built. If it is still null,
                // requireNonNull throws a NullPointerException with the Provides message and no
                // EditDataViewModel is created.
                case 2:
                    return (T) new EditDataViewModel(
                            this.viewModelComponent.savedStateHandle,
                            this.singletonComponent.userRepositoryProvider.get(),
                            Analytics.INSTANCE,
                            SessionModule.provideSession(this.singletonComponent.analyticsModule),
                            Objects.requireNonNull(AppConfig.instance, "Cannot return null from a non-@Nullable @Provides method"));

                case 3:
                    // Each call builds its own PaymentStatusInteractor from the order and store DAOs.
                    return (T) new EmbeddedCheckoutViewModel(
                            this.viewModelComponent.savedStateHandle,
                            new PaymentStatusInteractor(
                                    this.singletonComponent.provideOrderDao(),
                                    this.singletonComponent.provideStoreDao()));

                case 4:
                    // Like case 0, this builds from the order repository alone.
                    return (T) new FragmentFavoritesViewModel(this.singletonComponent.orderRepositoryProvider.get());

                case 5:
                    // Like case 16, this gets the order repository and a session, but no
                    // UnlockConfig.
                    return (T) new HiddenStoresViewModel(
                            this.singletonComponent.orderRepositoryProvider.get(),
                            SessionModule.provideSession(this.singletonComponent.analyticsModule));

                case 6:
                    // The saved state handle is the last argument here but the first in cases 2, 3
                    // and 9, so the argument order follows each constructor rather than a common
                    // pattern.
                    return (T) new ItemViewViewModel(
                            this.singletonComponent.orderRepositoryProvider.get(),
                            SessionModule.provideSession(this.singletonComponent.analyticsModule),
                            Analytics.INSTANCE,
                            this.viewModelComponent.savedStateHandle);

                case 7:
                    // Builds from a session, the user repository and Analytics.INSTANCE, with no
                    // saved state.
                    return (T) new NotificationSettingsViewModel(
                            SessionModule.provideSession(this.singletonComponent.analyticsModule),
                            this.singletonComponent.userRepositoryProvider.get(),
                            Analytics.INSTANCE);

                case 8:
                    // sessionStore is assigned after construction, so the constructor itself must
                    // not rely on it. It is the store of the user's payment methods and
                    // biometric cards, not the order DAO.
                    PaymentDetailViewModel vm = new PaymentDetailViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.singletonComponent.appContextModule));
                    vm.sessionStore = new BiometricsManager();
                    return (T) vm;

                // Like case 3, this gets its own PaymentStatusInteractor, so the payment and
                // embedded checkout view models never share one. It also receives the Application
                // from the context module and a new PaymentHelper.
                case 9:
                    return (T) new PaymentViewModel(
                            ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.singletonComponent.appContextModule),
                            this.viewModelComponent.savedStateHandle,
                            new PaymentStatusInteractor(
                                    this.singletonComponent.provideOrderDao(),
                                    this.singletonComponent.provideStoreDao()),
                            this.singletonComponent.userRepositoryProvider.get(),
                            new PaymentHelper());

                // Cases 10 and 13 take only the saved state and Analytics.INSTANCE.
                case 10:
                    return (T) new PostPurchaseImpactViewModel(
                            this.viewModelComponent.savedStateHandle,
                            Analytics.INSTANCE);

                case 11:
                    // Receives the saved state, the user repository, a session and the shared
                    // PrivacyConfig.INSTANCE object.
                    return (T) new AlviZaViewModel(
                            this.viewModelComponent.savedStateHandle,
                            this.singletonComponent.userRepositoryProvider.get(),
                            SessionModule.provideSession(this.singletonComponent.analyticsModule),
                            PrivacyConfig.INSTANCE);

                case 12:
                    // Case 12 needs only a session from SessionModule.
                    return (T) new ProfileViewModel(SessionModule.provideSession(this.singletonComponent.analyticsModule));

                case 13:
                    return (T) new PurchaseSuccessViewModel(
                            this.viewModelComponent.savedStateHandle,
                            Analytics.INSTANCE);

                case 14:
                    // Case 14 needs only the user repository.
                    return (T) new RecommendationViewModel(this.singletonComponent.userRepositoryProvider.get());

                case 15:
                    // Both dependencies are fetched before the preferences check, so the user
                    // repository provider runs even when that check then throws.
                    SavedStateHandle consentStateHandle = this.viewModelComponent.savedStateHandle;
                    UserRepository consentUserRepository = this.singletonComponent.userRepositoryProvider.get();
                    // The consent screen id is created once and then kept in the app settings.
                    SharedPreferences appSettings = AppSettings2.appsettings;
                    // If the preferences were never set, the uninitialized-property error is thrown
                    // for "appsettings". If that call returns, throw null raises a NullPointerException, so this case
                    // never proceeds with null preferences.
                    if (appSettings == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appsettings");
                        throw null;
                    }
                    String uuid = appSettings.getString("consentScreenUUID", null);
                    // On the first call nothing is stored, so a random UUID in its 36-character
                    // text form is generated and written. Later calls read the same value back and
                    // skip this block.
                    if (uuid == null) {
                        uuid = UUID.randomUUID().toString();
                        // The settings are read again instead of reusing appSettings, and the same
                        // uninitialized check guards the write.
                        SharedPreferences settingsToUpdate = AppSettings2.appsettings;
                        if (settingsToUpdate == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("appsettings");
                            throw null;
                        }
                        // The UUID is stored before the view model is built, so even if
                        // construction fails, the id stays the same on the next attempt.
                        PrefsHelper.putString(settingsToUpdate, "consentScreenUUID", uuid);
                    }
                    return (T) new TrackingConsentViewModel(
                            consentStateHandle,
                            consentUserRepository,
                            Objects.requireNonNull(uuid, "Cannot return null from a non-@Nullable @Provides method"),
                            StringUtils2.getAppVersion(ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonComponent.appContextModule)));

                case 16:
                    // UnlockConfig.INSTANCE must be non-null when the view model is created, or
                    // requireNonNull throws a NullPointerException carrying the Provides message.
                    return (T) new UnlockHiddenStoreViewModel(
                            this.singletonComponent.orderRepositoryProvider.get(),
                            SessionModule.provideSession(this.singletonComponent.analyticsModule),
                            Objects.requireNonNull(UnlockConfig.INSTANCE, "Cannot return null from a non-@Nullable @Provides method"));

                default:
                    // Reached only for an index outside 0 to 16, which the ViewModelComponent
                    // constructor never passes. The AssertionError carries that index.
                    throw new AssertionError(id);
            }
        }
    }
}

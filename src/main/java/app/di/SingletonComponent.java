/*
 * Holds the application-wide bindings. Each provider field wraps a SwitchingProvider that builds
 * one binding by id, and a caching wrapper makes that build happen once. Bindings pull their
 * dependencies through the other cached providers, so the first request for one can create several
 * others. The component also injects the application's worker factory, exposes the two database
 * DAOs, and creates the retained and service builders that the lower scopes start from.
 * Construction only wires providers; nothing is built until a get() call.
 */
package app.di;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.app.tgtg.MainApplication;
import com.app.tgtg.activities.checkout.workers.PaymentStatusPolling;
import com.app.tgtg.gateway.local.LocalDatabase;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import analytics.AnalyticsModule;
import app.checkout.adyen.PaymentStatusInteractor;
import app.compat.TrackingDescriptions;
import app.di.providers.ByteBufferEncoder;
import app.di.providers.SessionModule;
import app.network.api.ApiClient;
import app.network.api.ApiService;
import core.BiometricsManager;
import core.LocationManager;
import core.StoreDao;
import diagnostics.Diagnostics;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;
import hilt.HiltWorkerFactory;
import hilt.WorkerCreator;
import javax.inject.Provider;
import marker.ComponentMarker;
import payment.PaymentStatusTimer;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import preferences.PreferencesStore;
import repository.AppRepository;
import repository.ItemRepository;
import repository.UserRepository;
import repository.VoucherRepository;
import session.AppConfig;
import session.UserSession;

public final class SingletonComponent extends BaseWorkerComponent {

  public final ByteBufferEncoder appModule;

  public final TrackingDescriptions databaseModule;

  public final ApplicationContextModule appContextModule;

  public final AnalyticsModule analyticsModule;

  public final ByteBufferEncoder gatewayModule;

  public final ByteBufferEncoder contextModule;

  /**
   * Self-reference used when handing this component to new builders.
   */
  public final SingletonComponent singletonC = this;

  /**
   * Cached Room database. Both DAO methods and the UserRepository binding read it, so they all use
   * one database instance.
   */
  public Provider<LocalDatabase> localDatabaseProvider;

  /**
   * Yields the WorkerCreator of id 0. It is stored as the value in the worker map given to
   * HiltWorkerFactory.
   */
  public Provider<Object> workerFactoryProvider;

  /**
   * Yields the LocationManager built by id 2.
   */
  public Provider<LocationManager> authRepositoryProvider;

  /**
   * Yields the ApiService of id 4, which ids 3, 5, 6 and 7 all depend on.
   */
  public Provider<ApiService> tokenStoreProvider;

  public Provider<AppRepository> authInteractorProvider;

  public Provider<UserRepository> userRepositoryProvider;

  public Provider<VoucherRepository> favoritesRepositoryProvider;

  public Provider<ItemRepository> orderRepositoryProvider;

  public SingletonComponent(ApplicationContextModule appContextModule, ByteBufferEncoder contextModule,
      AnalyticsModule analyticsModule, TrackingDescriptions databaseModule,
      ByteBufferEncoder gatewayModule, ByteBufferEncoder appModule, ComponentMarker marker) {
    this.appModule = appModule;
    this.databaseModule = databaseModule;
    this.appContextModule = appContextModule;
    this.analyticsModule = analyticsModule;
    this.gatewayModule = gatewayModule;
    this.contextModule = contextModule;
    // Each provider is wrapped in a caching provider unless it already is one
    Provider localDatabase = new SwitchingProvider<>(this, 1);
    // DoubleCheck locks around the first build. Concurrent first requests therefore still produce
    // only one Room database instance.
    this.localDatabaseProvider = DoubleCheck.provider(localDatabase);
    // SingleCheck caches without locking. Concurrent first requests may each create a
    // WorkerCreator, though later calls return the stored one.
    Provider workerFactory = new SwitchingProvider<>(this, 0);
    // Uses SingleCheck instead of DoubleCheck. A provider that is already either kind is kept as
    // it is.
    this.workerFactoryProvider = SingleCheck.provider(workerFactory);
    Provider authRepository = new SwitchingProvider<>(this, 2);
    this.authRepositoryProvider = DoubleCheck.provider(authRepository);
    // Wiring order carries no dependency constraint, because no get() runs during construction.
    // For example, id 3 needing id 4 is resolved only at first use.
    Provider tokenStore = new SwitchingProvider<>(this, 4);
    this.tokenStoreProvider = DoubleCheck.provider(tokenStore);
    Provider authInteractor = new SwitchingProvider<>(this, 3);
    this.authInteractorProvider = DoubleCheck.provider(authInteractor);
    Provider userRepository = new SwitchingProvider<>(this, 5);
    this.userRepositoryProvider = DoubleCheck.provider(userRepository);
    Provider favoritesRepository = new SwitchingProvider<>(this, 6);
    this.favoritesRepositoryProvider = DoubleCheck.provider(favoritesRepository);
    Provider orderRepository = new SwitchingProvider<>(this, 7);
    this.orderRepositoryProvider = DoubleCheck.provider(orderRepository);
  }

  // Creates the binding selected by id
  public static final class SwitchingProvider<T> implements Provider<T> {
    public final SingletonComponent singletonC;

    /**
     * Chooses the binding in get(). An id outside 0 to 7 raises AssertionError there.
     */
    public final int id;

    public SwitchingProvider(SingletonComponent singletonC, int id) {
      this.singletonC = singletonC;
      this.id = id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
      // Id to binding: 0 worker creator, 1 database, 2 LocationManager, 3 AppRepository, 4
      // ApiService, 5 UserRepository, 6 VoucherRepository, 7 ItemRepository.
      switch (id) {
        case 0:
        // Each create() call builds a new PaymentStatusPolling with a new interactor. The DAOs it
        // receives all come from the single cached database.
        return (T) new WorkerCreator() {
          @Override
          public ListenableWorker create(Context context, WorkerParameters parameters) {
            SingletonComponent component = SwitchingProvider.this.singletonC;
            PaymentStatusPolling polling = new PaymentStatusPolling(context, parameters, PaymentStatusTimer.INSTANCE);
            polling.interactor = new PaymentStatusInteractor(component.provideOrderDao(), component.provideStoreDao());
            // provideStoreDao is called separately for the interactor and for this field. Both
            // calls read the same cached database.
            polling.storeDao = component.provideStoreDao();
            return polling;
          }
        };

        case 1: {
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.appContextModule);
          // Opens the Room database file named receiptdb with the application context, so its
          // lifetime is not tied to any activity.
          RoomDatabase.Builder builder = Room.databaseBuilder(context, LocalDatabase.class, "receiptdb");
          builder.addMigrations(LocalDatabase.MIGRATION_1, LocalDatabase.MIGRATION_2, LocalDatabase.MIGRATION_3,
              LocalDatabase.MIGRATION_4, LocalDatabase.MIGRATION_5, LocalDatabase.MIGRATION_6,
              LocalDatabase.MIGRATION_7, LocalDatabase.MIGRATION_8, LocalDatabase.MIGRATION_9,
              LocalDatabase.MIGRATION_10);
          // For a stored version from 1 to 6 with no migration path, Room may drop and recreate
          // the database instead of failing. Data from those versions is then lost.
          builder.fallbackToDestructiveMigrationFrom(1, 2, 3, 4, 5, 6);
          // build() only configures the database. Room opens the file and runs migrations on first
          // access.
          return (T) builder.build();
        }

        case 2:
        return (T) new LocationManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.appContextModule));

        case 3:
        // Reads the cached ApiService, which creates the ApiClient first if it does not exist yet.
        return (T) new AppRepository(singletonC.tokenStoreProvider.get());

        case 4: {
          // Lazily created shared client
          if (ApiClient.instance == null) {
            // Runs at most once per component, because tokenStoreProvider caches the result. An
            // existing ApiClient.instance is reused instead of being replaced.
            ApiClient.instance = new ApiClient(true, true);
          }
          ApiService apiService = ApiClient.instance.apiService;
          // A client with a null apiService stops here with a NullPointerException carrying this
          // message. Without the check, it would fail later inside a repository.
          Objects.requireNonNull(apiService, "Cannot return null from a non-@Nullable @Provides method");
          return (T) apiService;
        }

        case 5: {
          // Nested get() calls create dependencies on demand. The graph has no cycle: 5 needs 4,
          // 2 and 1, 3 and 6 need 4, and 7 needs 4, 5 and 2. So resolution always ends.
          ApiService apiService = singletonC.tokenStoreProvider.get();
          LocationManager locationManager = singletonC.authRepositoryProvider.get();
          Diagnostics diagnostics = new Diagnostics(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.appContextModule));
          UserSession userSession = SessionModule.provideSession(singletonC.analyticsModule);
          AppConfig appConfig = AppConfig.instance;
          // If AppConfig.instance is still null when UserRepository is first requested, that
          // request fails here with a NullPointerException.
          Objects.requireNonNull(appConfig, "Cannot return null from a non-@Nullable @Provides method");
          // The database is requested here too. So the first UserRepository request also runs the
          // Room builder of id 1.
          return (T) new UserRepository(apiService, locationManager, diagnostics, userSession, appConfig, singletonC.localDatabaseProvider.get());
        }

        case 6: {
          ApiService apiService = singletonC.tokenStoreProvider.get();
          // SessionModule is called again in each of ids 5, 6 and 7. Whether they share one
          // session depends on SessionModule.
          UserSession userSession = SessionModule.provideSession(singletonC.analyticsModule);
          return (T) new VoucherRepository(apiService, userSession);
        }

        case 7: {
          ApiService apiService = singletonC.tokenStoreProvider.get();
          UserRepository userRepository = singletonC.userRepositoryProvider.get();
          LocationManager locationManager = singletonC.authRepositoryProvider.get();
          UserSession userSession = SessionModule.provideSession(singletonC.analyticsModule);
          PreferencesStore instance = PreferencesStore.INSTANCE;
          PreferencesStore store = PreferencesStore.DEFAULT;
          // A null PreferencesStore.DEFAULT aborts the ItemRepository build with a
          // NullPointerException.
          Objects.requireNonNull(store, "Cannot return null from a non-@Nullable @Provides method");
          return (T) new ItemRepository(apiService, userRepository, locationManager, userSession, store);
        }

        // Reached only for an id outside 0 to 7. The constructor passes none.
        default: throw new AssertionError(id);
      }
    }
  }

  @Override
  public void inject(MainApplication mainApplication) {
    // Only PaymentStatusPolling has an entry. The map holds the provider itself, so the
    // WorkerCreator is built when the first worker is requested, not during injection.
    Map map = Collections.singletonMap("com.app.tgtg.activities.checkout.workers.PaymentStatusPolling", workerFactoryProvider);
    mainApplication.workerFactory = new HiltWorkerFactory(map);
  }

  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    // An empty set means no module contributes a value, so Hilt keeps its default behaviour for
    // this setting.
    return Collections.<Boolean>emptySet();
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Returns a new builder on each call. Every retained component built from it shares this
    // singleton.
    return new ActivityRetainedComponentBuilder(singletonC);
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new app.di.ServiceComponentBuilder(singletonC, null);
  }

  /**
   * Reads the cached database on each call and returns its orderDao. A null DAO throws
   * NullPointerException with the message shown.
   */
  public final BiometricsManager provideOrderDao() {
    LocalDatabase database = localDatabaseProvider.get();
    BiometricsManager orderDao = database.orderDao();
    Objects.requireNonNull(orderDao, "Cannot return null from a non-@Nullable @Provides method");
    return orderDao;
  }

  /**
   * Same pattern as provideOrderDao, for the store DAO. Both methods share the one database
   * instance.
   */
  public final StoreDao provideStoreDao() {
    LocalDatabase database = localDatabaseProvider.get();
    StoreDao storeDao = database.storeDao();
    Objects.requireNonNull(storeDao, "Cannot return null from a non-@Nullable @Provides method");
    return storeDao;
  }
}

/*
 * Provides the retained-scope lifecycle object and creates activity component builders that share
 * this component and its singleton parent. The lifecycle object comes from a provider wrapped in
 * DoubleCheck. So on one instance, every call to getActivityRetainedLifecycle returns the same
 * object.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import javax.inject.Provider;
import marker.ComponentMarker;
import dagger.internal.DoubleCheck;

public final class ActivityRetainedComponent extends BaseServiceComponent {

  public final SingletonComponent singletonC;

  public final ActivityRetainedComponent activityRetainedComponent = this;

  /**
   * Raw Provider type. The object it yields is cast to ActivityRetainedLifecycle where it is used.
   */
  public Provider builderProvider;

  public ActivityRetainedComponent(SingletonComponent singletonC, ComponentMarker marker) {
    this.singletonC = singletonC;
    Provider provider = new ActivityRetainedBuilderProvider<>(singletonC, this, 0);
    // Wrap in a double-checked provider unless it already is one
    this.builderProvider = DoubleCheck.provider(provider);
  }

  public static final class ActivityRetainedBuilderProvider<T> implements Provider<T> {
    /**
     * The arguments are not kept, and get() depends on nothing from either component.
     */
    public ActivityRetainedBuilderProvider(SingletonComponent singletonC,
        ActivityRetainedComponent activityRetainedComponent, int id) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
      return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
    }
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    // The cast throws ClassCastException if the provider's object is not an
    // ActivityRetainedLifecycle.
    return (ActivityRetainedLifecycle) builderProvider.get();
  }

  @Override
  public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityComponentBuilder(singletonC, activityRetainedComponent, null);
  }
}

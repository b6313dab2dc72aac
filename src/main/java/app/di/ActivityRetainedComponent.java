package app.di;

import builders.ComponentBuilder;
import inject.Provider;
import marker.ComponentMarker;
import retained.ActivityRetainedComponentBuilder;
import scope.DoubleCheck;

public final class ActivityRetainedComponent extends BaseActivityRetainedComponent {

  public final SingletonComponent singletonC;

  public final ActivityRetainedComponent activityRetainedComponent = this;

  public Provider builderProvider;

  public ActivityRetainedComponent(SingletonComponent singletonC, ComponentMarker marker) {
    this.singletonC = singletonC;
    // get() builds a new object on every call. The DoubleCheck below keeps one instance per
    // retained component.
    Provider provider = new ActivityRetainedBuilderProvider<>(singletonC, this, 0);
    Object uninitialized = DoubleCheck.UNINITIALIZED;
    // Wrap in a double-checked provider unless it already is one
    this.builderProvider = !(provider instanceof DoubleCheck) ? new DoubleCheck<>(provider) : provider;
  }

  public static final class ActivityRetainedBuilderProvider<T> implements Provider<T> {
    public ActivityRetainedBuilderProvider(SingletonComponent singletonC,
        ActivityRetainedComponent activityRetainedComponent, int id) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
      return (T) new dagger.hilt.android.internal.managers.c_2.d_2();
    }
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // The cast throws ClassCastException if the provider's object is not an
    // ActivityRetainedComponentBuilder.
    return (ActivityRetainedComponentBuilder) builderProvider.get();
  }

  @Override
  public ComponentBuilder activityComponentBuilder() {
    // Each call makes a new builder, and all of them share this retained component.
    return new ActivityComponentBuilder(singletonC, activityRetainedComponent, null);
  }
}

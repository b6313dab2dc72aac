/*
 * Builds the activity-retained component from the singleton component given at construction; build
 * takes no other input and returns a new component on every call.
 */
package app.di;

/**
 * Builds the activity-retained component. SingletonComponent.retainedComponentBuilder() hands it
 * the singleton component.
 */
public final class ActivityRetainedComponentBuilder
    implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {

  public final SingletonComponent singletonC;

  public ActivityRetainedComponentBuilder(SingletonComponent singletonC) {
    this.singletonC = singletonC;
  }

  @Override
  public ActivityRetainedComponent build() {
    return new ActivityRetainedComponent(singletonC, null);
  }
}

/*
 * Collects the activity for one activity component, then builds it from the singleton and retained
 * components this builder was created with.
 */
package app.di;

import android.app.Activity;

import marker.ComponentMarker;

public final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {

  public final SingletonComponent singletonC;

  public final ActivityRetainedComponent activityRetainedC;

  /**
   * Set by activity() before build(), which passes it to the new component. It stays null if
   * activity() is never called.
   */
  public Activity activity;

  public ActivityComponentBuilder(SingletonComponent singletonC,
      ActivityRetainedComponent activityRetainedC, ComponentMarker marker) {
    this.singletonC = singletonC;
    this.activityRetainedC = activityRetainedC;
  }

  @Override
  public ActivityComponentBuilder activity(Activity activity) {
    this.activity = activity;
    return this;
  }

  /** Builds the activity's component; ActivityComponentManager calls this once per activity. */
  @Override
  public ActivityComponent build() {
    return new ActivityComponent(singletonC, activityRetainedC, activity);
  }
}

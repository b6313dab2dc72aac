package app.di;

import android.app.Activity;

import builders.ComponentBuilder;
import marker.ComponentMarker;

/**
 * Holds the singleton and activity-retained components that
 * ActivityRetainedComponent.activityComponentBuilder() passes down. The marker is not kept.
 */
public final class ActivityComponentBuilder implements ComponentBuilder {

  public final SingletonComponent singletonC;

  public final ActivityRetainedComponent activityRetainedC;

  public Activity activity;

  public ActivityComponentBuilder(SingletonComponent singletonC,
      ActivityRetainedComponent activityRetainedC, ComponentMarker marker) {
    this.singletonC = singletonC;
    this.activityRetainedC = activityRetainedC;
  }
}

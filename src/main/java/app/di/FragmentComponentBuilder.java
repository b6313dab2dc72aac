package app.di;

import androidx.fragment.app.Fragment;

import builders.FragmentBuilder;
import marker.ComponentMarker;

/**
 * Carries the three parent components from ActivityComponent.fragmentComponentBuilder(). A
 * fragment scope can then reach singleton, retained and activity bindings.
 */
public final class FragmentComponentBuilder implements FragmentBuilder {

  public final SingletonComponent singletonC;

  public final ActivityRetainedComponent activityRetainedC;

  public final ActivityComponent activityInjector;

  public Fragment fragment;

  public FragmentComponentBuilder(SingletonComponent singletonC,
      ActivityRetainedComponent activityRetainedC, ActivityComponent activityInjector,
      ComponentMarker marker) {
    this.singletonC = singletonC;
    this.activityRetainedC = activityRetainedC;
    this.activityInjector = activityInjector;
  }
}

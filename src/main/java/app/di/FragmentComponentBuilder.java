/*
 * Carries the three parent components and the fragment into a new FragmentComponent on each
 * build().
 */
package app.di;

import androidx.fragment.app.Fragment;

import marker.ComponentMarker;

public final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {

  public final SingletonComponent singletonC;

  public final ActivityRetainedComponent activityRetainedC;

  /**
   * The activity component whose view-model factory the built fragment component will use.
   */
  public final ActivityComponent activityInjector;

  /**
   * Set by fragment() before build(). The fragment component receives it but does not store it.
   */
  public Fragment fragment;

  public FragmentComponentBuilder(SingletonComponent singletonC,
      ActivityRetainedComponent activityRetainedC, ActivityComponent activityInjector,
      ComponentMarker marker) {
    this.singletonC = singletonC;
    this.activityRetainedC = activityRetainedC;
    this.activityInjector = activityInjector;
  }

  @Override
  public FragmentComponentBuilder fragment(Fragment fragment) {
    this.fragment = fragment;
    return this;
  }

  /** Builds the fragment's component; FragmentComponentManager calls this once per fragment. */
  @Override
  public FragmentComponent build() {
    return new FragmentComponent(singletonC, activityRetainedC, activityInjector, fragment);
  }
}

package app.di;

import androidx.lifecycle.b0_2;

import builders.ViewModelBuilder;
import marker.ComponentMarker;

/**
 * Built by ActivityComponent.getViewModelFactory() with the singleton and retained components. The
 * lifecycle field is not set here.
 */
public final class ViewModelComponentBuilder implements ViewModelBuilder {

  public final SingletonComponent singletonC;

  public final ActivityRetainedComponent activityRetainedC;

  public b0_2 lifecycle;

  public ViewModelComponentBuilder(SingletonComponent singletonC,
      ActivityRetainedComponent activityRetainedC, ComponentMarker marker) {
    this.singletonC = singletonC;
    this.activityRetainedC = activityRetainedC;
  }
}

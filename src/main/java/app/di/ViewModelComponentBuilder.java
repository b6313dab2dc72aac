package app.di;

import androidx.lifecycle.SavedStateHandle;

import marker.ComponentMarker;

/**
 * Built by ActivityComponent.getHiltInternalFactoryFactory() with the singleton and retained
 * components. The lifecycle field (the view model's SavedStateHandle) is set by savedStateHandle().
 */
public final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {

  public final SingletonComponent singletonC;

  public final ActivityRetainedComponent activityRetainedC;

  public SavedStateHandle lifecycle;

  public ViewModelComponentBuilder(SingletonComponent singletonC,
      ActivityRetainedComponent activityRetainedC, ComponentMarker marker) {
    this.singletonC = singletonC;
    this.activityRetainedC = activityRetainedC;
  }

  @Override
  public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
    this.lifecycle = handle;
    return this;
  }

  /** Builds one view model's component; HiltViewModelFactory calls this for each view model. */
  @Override
  public ViewModelComponent build() {
    return new ViewModelComponent(singletonC, activityRetainedC, lifecycle, null);
  }
}

package app.di;

/**
 * Base class of the view model scoped component, which supplies the view model factory map.
 */
public abstract class ViewModelComponentBase implements dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    dagger.hilt.internal.GeneratedComponent, dagger.hilt.android.components.ViewModelComponent {
}

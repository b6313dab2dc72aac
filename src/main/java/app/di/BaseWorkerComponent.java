package app.di;

/**
 * Base class of the Hilt component that injects the main application.
 */
public abstract class BaseWorkerComponent implements AppInjector, kn.a_2.a_3,
    dagger.hilt.android.internal.managers.c_2.a_2, on.a_2 {
}

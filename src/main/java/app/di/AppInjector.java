package app.di;

import com.app.tgtg.MainApplication;

/**
 * Interface responsible for injecting dependencies into the main application.
 * This acts as the entry point for dependency injection.
 */
public interface AppInjector {

    /**
     * Injects dependencies into the provided MainApplication instance.
     * @param mainApplication The application instance to inject dependencies into.
     */
    void inject(MainApplication mainApplication);
}

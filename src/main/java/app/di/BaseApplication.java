/*
 * Builds the application-wide Hilt component through a component manager and uses it to inject the
 * MainApplication once, during onCreate. Hilt's ApplicationComponentManager asks the inner
 * supplier for a SingletonComponent on first use and keeps it, so generatedComponent returns that
 * same component to every later caller.
 */
package app.di;

import android.app.Application;

import analytics.AnalyticsModule;
import app.compat.TrackingDescriptions;
import app.di.providers.ByteBufferEncoder;

import com.app.tgtg.MainApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base application class that holds the Hilt singleton component and injects the main application.
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {

    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ShadowSingletonProvider());

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    public boolean injected = false;

    @Override
    public void onCreate() {
        // The flag stops a repeated onCreate from injecting twice. The cast fails with
        // ClassCastException unless this object is a MainApplication.
        if (!injected) {
            injected = true;
            ((AppInjector) componentManager.generatedComponent()).inject((MainApplication) this);
        }
        super.onCreate();
    }

    /**
     * Supplies the singleton component instance.
     */
    private class ShadowSingletonProvider implements ComponentSupplier {
        @Override
        public Object get() {
            // Module instances are passed by position, so their order must match the
            // SingletonComponent constructor's parameters.
            return new SingletonComponent(
                new ApplicationContextModule(BaseApplication.this),
                new ByteBufferEncoder(1),
                new AnalyticsModule(),
                new TrackingDescriptions(),
                new ByteBufferEncoder(2),
                new ByteBufferEncoder(0),
                null
            );
        }
    }
}

package app.di;

import android.app.Application;

import app.compat.TrackingDescriptions;
import app.di.providers.ByteBufferEncoder;

import com.app.tgtg.MainApplication;

/**
 * Base application class that holds the Hilt singleton component and injects the main application.
 */
public abstract class BaseApplication extends Application implements on.b_2 {

    /**
     * The component manager obtains the singleton component from ShadowSingletonProvider, and i()
     * returns it.
     */
    public final dagger.hilt.android.internal.managers.d_2 componentManager =
            new dagger.hilt.android.internal.managers.d_2(new ShadowSingletonProvider());

    @Override
    public final Object i() {
        return componentManager.i();
    }

    public boolean injected = false;

    @Override
    public void onCreate() {
        // The flag keeps injection to one run even if onCreate is entered again. Injection happens
        // before super.onCreate(). The cast requires the runtime class to be MainApplication.
        if (!injected) {
            injected = true;
            ((AppInjector) componentManager.i()).inject((MainApplication) this);
        }
        super.onCreate();
    }

    /**
     * Supplies the singleton component instance.
     */
    private class ShadowSingletonProvider implements dagger.hilt.android.internal.managers.e_2 {
        @Override
        public Object a() {
            return new SingletonComponent(
                new nn.a_2(BaseApplication.this),
                new ByteBufferEncoder(1),
                new jb.g_2(),
                new TrackingDescriptions(),
                new ByteBufferEncoder(2),
                new ByteBufferEncoder(0),
                null
            );
        }
    }
}

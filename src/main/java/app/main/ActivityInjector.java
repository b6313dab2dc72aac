package app.main;

import com.app.tgtg.activities.main.MainActivity;

/**
 * Used on the object returned by InjectableActivity.generatedComponent(). It receives the concrete MainActivity.
 */
public interface ActivityInjector {
   void inject(MainActivity activity);
}

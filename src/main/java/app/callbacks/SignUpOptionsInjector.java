package app.callbacks;

import com.app.tgtg.activities.access.SignUpOptionsActivity;

/**
 * The object returned by generatedComponent() must implement this for SignUpOptionsActivity injection to work.
 */
public interface SignUpOptionsInjector {
    void inject(SignUpOptionsActivity activity);
}

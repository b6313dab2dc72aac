// Stand-in for the Facebook SDK's CallbackManager (served, kept as a plain stand-in here)
package com.facebook;

import android.content.Intent;

/** Routes activity results to the Facebook dialogs that asked for them; this stand-in has none. */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}

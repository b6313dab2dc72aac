// Stand-in for the Facebook SDK (sign-in and sharing are not rebuilt here)
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}

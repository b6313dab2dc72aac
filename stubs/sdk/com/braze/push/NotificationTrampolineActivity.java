// Stand-in for the Braze SDK's notification trampoline activity (not served here)
package com.braze.push;

import android.app.Activity;

public class NotificationTrampolineActivity extends Activity {
}

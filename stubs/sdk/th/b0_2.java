// Stand-in for Firebase Messaging's shared-preferences queue (not served here): its preferences, key, separator and entries.
package th;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

public class b0_2 {
    public SharedPreferences a;
    public String b;
    public String c;
    public final ArrayDeque<String> d = new ArrayDeque<>();
}

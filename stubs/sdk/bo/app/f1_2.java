// Stand-in for an internal of the Braze SDK (not served here)
package bo.app;

import com.google.android.gms.tasks.Task;

public class f1_2 {
    /** A task of this object completed. */
    public static void a(f1_2 owner, Task<?> task) {
    }
}

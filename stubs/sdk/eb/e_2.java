// Stand-in for the Facebook SDK's model file helpers (not served here)
package eb;

import java.io.File;

public final class e_2 {
    public static File dir;

    /** The directory the model files are kept in. */
    public static File b() {
        return dir;
    }
}

// Stand-in for the Facebook SDK's view indexer (codeless app indexing), not rebuilt here: the timer it keeps.
package ya;

import java.util.Timer;

public class g_2 {
    /** The log tag. */
    public static final String f = "ViewIndexer";
    /** The indexing timer. */
    public Timer c;
    /** The digest of the last indexed view tree. */
    public String d;
}

// Stand-in for the Facebook SDK's FacebookSdk (its executor and application id only); Facebook internals are not rebuilt here.
package va;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public final class r_2 {
    /** getExecutor: the SDK's background executor. */
    public static Executor e() {
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }

    /** applicationId: the Facebook application id the SDK uses. */
    public static volatile String d;

    /** autoInitEnabled: whether the SDK starts on its own. */
    public static volatile boolean t;

    /** getApplicationContext: the context the app set at start (sdk.Sdk). */
    public static android.content.Context a() {
        return sdk.Sdk.getApplicationContext();
    }
}

/*
 * Dispatches work on one untyped target whose meaning depends on an integer kind, so each method
 * casts target to the type its kind expects. Kind 6 holds a ConnectionPool, which
 * closeIdleConnections drains of unused connections; other constructors store a SparseArray, a
 * ReferenceHolder or any object the caller supplies. execute treats target as a PendingIntent and
 * registers it with a connected client service, wrapping the callback in a WalletClientImpl.
 * deliver builds the license screen of an OssLicensesActivity when kind is 3, and otherwise passes
 * the result, with a latch, to a FirebaseInstanceId helper.
 */
package support;

import android.app.PendingIntent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import app.compat.CompatUtils;

import internal.Intrinsics;

import com.app.tgtg.R;
import com.google.android.gms.internal.oss_licenses.zzc;
import com.google.android.gms.oss.licenses.OssLicensesActivity;
import com.google.firebase.iid.FirebaseInstanceId;

import dynamic.ReferenceHolder;

import tasks.ResultCallback;
import tasks.ResultReceiver;
import tasks.ResultSource;

import java.io.IOException;
import java.net.Socket;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import clients.ClientContext;
import clients.ClientService;
import clients.ResultRequest;

import handlers.ClickHandler;

import util.SocketUtils;

import resources.ResourceInfo;

import calls.TaskCallback;

import scheduling.ExecutorConfig;

import common.ClientBase;
import common.Preconditions;

import connection.ConnectionPool;
import connection.PooledConnection;

import licenses.LicenseLoader;

public class TaskDispatcher implements TaskCallback, ResultReceiver {

    /**
     * Callers must pair this with a matching kind, or the casts in execute, deliver and
     * closeIdleConnections throw ClassCastException.
     */
    public Object target;
    /**
     * Selects the branch in deliver; execute ignores it because its switch has only a default
     * case.
     */
    public int kind;

    /**
     * Any kind other than 6 gets an empty SparseArray, so kinds that need a specific target, such
     * as 3 in deliver, must come from the two-argument constructor instead.
     */
    public TaskDispatcher(int kind) {
        this.kind = kind;
        if (kind != 6) {
            target = new SparseArray<>();
            return;
        }
        // Kind 6 holds a connection pool with the default limits
        target = new ConnectionPool(ExecutorConfig.DEFAULT_EXECUTOR, 5, 5L, TimeUnit.MINUTES);
    }

    /**
     * No type check happens here; a mismatch between target and kind shows up only later, as a
     * ClassCastException in whichever method casts target.
     */
    public TaskDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind to 2 and rejects a null holder at once with a NullPointerException whose message
     * is "null reference".
     */
    public TaskDispatcher(ReferenceHolder holder) {
        kind = 2;
        this.target = Objects.requireNonNull(holder, "null reference");
    }

    /**
     * Builds a pool with caller-chosen limits on the default executor; a null timeUnit fails
     * before the pool is created.
     */
    public TaskDispatcher(int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit){
        kind = 6;
        Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
        target =  new ConnectionPool(ExecutorConfig.DEFAULT_EXECUTOR, maxIdleConnections, keepAliveDuration, timeUnit);
    }

    /**
     * Wraps an existing pool as kind 6 so closeIdleConnections can work on it.
     */
    public TaskDispatcher(ConnectionPool pool){
        kind = 6;
        target = pool;
    }

    @Override
    public void execute(Object client, Object callback) {
        // The switch has only a default branch, so every kind takes this path.
        switch (kind) {
            default: {
                // Wraps the caller's callback so that a later result reaches
                // WalletClientImpl.onResult, which passes it on as a Status with a null value.
                WalletClientImpl cb = new WalletClientImpl((ResultCallback) callback);
                ClientBase ctx = (ClientContext) client;
                // The client is connected before its service is fetched for registration.
                ctx.connect();

                // The local shadows the field; here target must be a non-null PendingIntent.
                PendingIntent target = (PendingIntent) this.target;
                Preconditions.checkNotNull(target, "PendingIntent must be specified.");
                // The request carries the wrapper, and registration uses the PendingIntent and the
                // client's own package name.
                ResultRequest request = new ResultRequest(cb);
                ((ClientService)ctx.getService()).register(target, request, ctx.context.getPackageName());
            }
        }
    }

    @Override
    public void deliver(ResultSource result) {
        switch (kind) {
            case 3: {
                OssLicensesActivity activity = (OssLicensesActivity) target;
                // The screen is built only while the activity is neither destroyed nor finishing.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    String packageName = activity.getPackageName();
                    // The package that resources are loaded from defaults to the activity's own
                    // and is replaced by g.k() only when g.o() returns true.
                    if (activity.g.o()) {
                        packageName = activity.g.k();
                    }

                    LicenseLoader loader = activity.h;
                    activity.i = LicenseLoader.load(activity, packageName);
                    LicenseLoader loader1 = activity.h;
                    LayoutInflater inflater = activity.getLayoutInflater();
                    ResourceInfo layoutInfo = activity.i;
                    Resources layoutResources = (Resources) layoutInfo.resources;
                    // Layout and view ids are resolved by name through getIdentifier on the loaded
                    // resources, not from the app's R class; getIdentifier returns 0 when no match
                    // exists.
                    int layoutId = layoutResources.getIdentifier("libraries_social_licenses_license_activity", "layout", (String) layoutInfo.packageName);
                    XmlResourceParser layoutParser = layoutResources.getXml(layoutId);
                    View inflatedView = inflater.inflate(layoutParser, null, false);
                    activity.setContentView(inflatedView);

                    LicenseLoader loader4 = activity.h;
                    ResourceInfo resourceInfo = activity.i;
                    int scrollViewId = ((Resources) resourceInfo.resources).getIdentifier("license_activity_scrollview", "id", (String) resourceInfo.packageName);
                    activity.c = (ScrollView)activity.findViewById(scrollViewId);

                    LicenseLoader loader3 = activity.h;
                    ResourceInfo resourceInfo2 = activity.i;
                    int textViewId = ((Resources) resourceInfo2.resources).getIdentifier("license_activity_textview", "id", (String) resourceInfo2.packageName);
                    activity.d = (TextView)activity.findViewById(textViewId);

                    // When f.o() is true, b is taken from f.k() before the loading below is
                    // considered.
                    if (activity.f.o()) {
                        activity.b = activity.f.k();
                    }

                    // Loading happens only when b is still null or empty; the long, int and path
                    // from field a are passed unchanged to the reader.
                    if (activity.b == null || activity.b.isEmpty()) {
                        zzc config = activity.a;
                        long j = config.b;
                        int len = config.c;
                        String path = config.d;
                        String licenseText = null;
                        // An empty path reads the raw resource bundled with the app; otherwise the
                        // archive at that path is opened.
                        if (path.isEmpty()) {
                            licenseText = CompatUtils.readRawResourceText(activity, "third_party_licenses", j, len);
                        } else {
                            // The license text is read from the archive at the given path
                            JarFile file = null;
                            try {
                                file = new JarFile(path);
                                JarEntry entry = file.getJarEntry("res/raw/third_party_licenses");
                                if (entry != null) {
                                    licenseText = CompatUtils.readStreamText(file.getInputStream(entry), j, len);
                                }
                            } catch (IOException e) {
                                // Any I/O failure while opening or reading the archive is rethrown
                                // unchecked, after the finally block has tried to close the file.
                                throw new RuntimeException("Failed to read license text.", e);
                            } finally {
                                if (file != null) {
                                    try {
                                        file.close();
                                    } catch (IOException e) {
                                        // Ignore failure to close file.
                                    }
                                }
                            }

                            // A missing entry leaves licenseText null, which becomes an exception
                            // naming the path; the builder is presized for the path plus the
                            // 46-character suffix.
                            if (licenseText == null) {
                                StringBuilder log = new StringBuilder(path.length() + 46);
                                log.append(path);
                                log.append(" does not contain res/raw/third_party_licenses");
                                throw new RuntimeException(log.toString());
                            }
                        }

                        activity.b = licenseText;
                    }

                    // If b is still null here, a string resource replaces it, so setText below
                    // always receives text.
                    if (activity.b == null)
                    {
                        activity.b = activity.getString(R.string.license_content_error);
                    }

                    activity.d.setText(activity.b);
                    // When e is nonzero, a ClickHandler tagged with kind 3 is posted to the scroll
                    // view, so it runs later on the UI thread and not inside this call.
                    if (activity.e != 0) {
                        activity.c.post(new ClickHandler(this,  3));
                    }
                }
            } break;
            // Every other kind expects target to be a CountDownLatch, which is handed to the
            // FirebaseInstanceId helper together with the result.
            default: {
                CountDownLatch latch = (CountDownLatch) target;
                FirebaseInstanceId._lambda$awaitTaskAllowOnMainThread$4$FirebaseInstanceId(latch, result);
            }
        }

    }

    /**
     * Closes each pooled connection that has no allocations, then notifies the pool's idle
     * listener if none remain; target must be a ConnectionPool.
     */
    public void closeIdleConnections(){
        ConnectionPool pool = (ConnectionPool)target;
        Iterator connections = pool.connections.iterator();
        Intrinsics.checkNotNullExpressionValue(connections, "connections.iterator()");
        while (connections.hasNext()){
            PooledConnection connection = (PooledConnection) connections.next();
            Intrinsics.checkNotNullExpressionValue(connection, "connection");
            Socket socketToClose = null;
            // The allocation check, the removal and the closed flag change together under the
            // connection's lock, so no allocation can start between them.
            synchronized (connection) {
                if (connection.allocations.isEmpty()){
                    connections.remove();
                    connection.closed = true;
                    socketToClose = connection.socket;
                    Intrinsics.checkNotNull(socketToClose);
                }
            }
            // The socket is closed after the synchronized block ends, so the lock is not held
            // during the close.
            if (socketToClose != null) {
                SocketUtils.closeQuietly(socketToClose);
            }
        }
        // The listener is skipped while any connection remains; for example, with three
        // connections of which one is allocated, two are closed and onIdle is not called.
        if(!pool.connections.isEmpty()){
            return;
        }
        pool.idleListener.onIdle();
    }
}

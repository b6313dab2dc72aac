/*
 * Static helpers plus three shared instances that let the class act as a component factory, a task
 * continuation and a config value source. Certificate parsing runs in two steps:
 * toEncodedCertificates turns a JSON array into Base64 values, and toX509Certificates decodes
 * those into X509Certificate objects; both report the failing index in a ParseException.
 * checkSelfPermission passes the caller's own pid, uid and package to checkOpPermission, which
 * combines the runtime permission check with an app-op check. The remaining methods cover view
 * fades, cursor column lookup, split APK naming and small numeric checks.
 */
package app.compat;

import android.app.AppOpsManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.iid.Registrar;

import java.io.File;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import appops.AppOpsCompat;

import callbacks.DispatchingCallback;

import certs.CollectionsHelper;

import components.ComponentCreator;
import components.ComponentLookup;

import encoding.Base64Value;

import ipc.IpcConfig;

import json.JsonList;

import shared.SettingsFlagsHolder;
import shared.ValueCallable;

import tasks.ResultContinuation;
import tasks.ResultSource;
import tasks.ResultSources;

import config.ConfigRegistry;
import config.ConfigSnapshot;
import config.ConfigValueProvider;

public class AppHelpers implements ComponentCreator, ResultContinuation, ConfigValueProvider {
    /**
     * The class has no instance fields, so one instance per role can be shared by every caller
     * that needs a ComponentCreator, ResultContinuation or ConfigValueProvider.
     */
    public static final ComponentCreator registrarInstance = new AppHelpers();
    
    public static final AppHelpers listInstance = new AppHelpers();
    public static final AppHelpers helperInstance = new AppHelpers();

    /**
     * Null input yields null rather than an empty list. Any null or non-String element stops
     * parsing with a ParseException naming its index; for example, a number at index 2 gives "The
     * X.509 certificate at position 2 must be encoded as a Base64 string". Entries are wrapped
     * here, not decoded.
     */
    public static List toEncodedCertificates(JsonList jsonArray) throws ParseException {
        if (jsonArray == null) {
            return null;
        }
        LinkedList encodedCerts = new LinkedList();
        for (int i = 0; i < jsonArray.size(); i++) {
            Object obj = jsonArray.get(i);
            if (obj == null) {
                throw new ParseException(StringConcatUtils.concatWithInt("The X.509 certificate at position ", i, " must not be null"), 0);
            } else if (!(obj instanceof String)) {
                throw new ParseException(StringConcatUtils.concatWithInt("The X.509 certificate at position ", i, " must be encoded as a Base64 string"), 0);
            } else {
                encodedCerts.add(new Base64Value((String) obj));
            }
        }
        return encodedCerts;
    }

    /**
     * Expects Base64Value elements such as toEncodedCertificates produces. Null entries are
     * skipped, so the result can be shorter than the input. A CertificateException and a null
     * parse result are treated alike and reported as "Invalid X.509 certificate at position i".
     */
    public static List toX509Certificates(List certs64) throws ParseException {
        if (certs64 == null) {
            return null;
        }
        LinkedList certs = new LinkedList<>();
        for (int i = 0; i < certs64.size(); i++) {
            if (certs64.get(i) != null) {
                byte[] cert = ((Base64Value) certs64.get(i)).decode();
                X509Certificate decodedCert = null;
                try {
                    decodedCert = CollectionsHelper.parseCertificate(cert);
                } catch (CertificateException ignored) {
                }
                if (decodedCert == null) {
                    throw new ParseException(StringConcatUtils.concatWithInt("Invalid X.509 certificate at position ", i, ""), 0);
                }
                certs.add(decodedCert);
            }
        }
        return certs;
    }

    @Override
    public Object create(ComponentLookup container) {
        return Registrar._lambda$getComponents$0$Registrar(container);
    }

    @Override
    public ResultSource then(Object obj) {
        Bundle value = (Bundle) obj;
        int code = IpcConfig.code;
        boolean hasMessageId = (value != null) && value.containsKey("google.messenger");
        return ResultSources.completed(hasMessageId ? null : value);
    }

    @Override
    public Object get() {
        ConfigSnapshot provider = ConfigRegistry.current;
        return SettingsFlagsHolder.instance.get().value();
    }

    /**
     * Animates alpha to 0 over 250 ms and hands onRemoved to the end listener. The view's
     * visibility and parent are not changed here, so any removal happens in the callback.
     */
    public static final void fadeOutView(View view, kotlin.jvm.functions.Function0<kotlin.Unit> onRemoved) {
        ViewPropertyAnimator animator = view.animate().alpha(0.0f).setDuration(250L);
        app.util.AnimatorListener listener = new app.util.AnimatorListener();
        listener.onEnd = new DispatchingCallback(onRemoved, 8);
        animator.setListener(listener);
    }

    public static void checkArgument(boolean b) {
        if (!b) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Falls back to the backtick-quoted name, for example "order" and then "`order`". Only the
     * second lookup throws, as getColumnIndexOrThrow's IllegalArgumentException, when neither name
     * exists.
     */
    public static int getColumnIndexCompat(@NonNull Cursor cursor, @NonNull String columnName) {
        int index = cursor.getColumnIndex(columnName);
        if (index >= 0) {
            return index;
        }
        return cursor.getColumnIndexOrThrow("`" + columnName + "`");
    }

    public static int checkSelfPermission(@NonNull Context context, @NonNull String permission) {
        return checkOpPermission(context, permission, android.os.Process.myPid(), android.os.Process.myUid(), context.getPackageName());
    }

    /**
     * A null class loader means the bootstrap loader is asked. Where it cannot find the framework
     * class, the lookup throws and the method reports false.
     */
    public static boolean isAndroidAvailable() {
        boolean result = false;
        try {
            Class.forName("android.app.Application", false, null);
            result = true;
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Returns 0 when granted. Returns -1 (PackageManager.PERMISSION_DENIED) when the runtime check
     * fails or no package can be found for uid. Returns -2 when the permission is held but the
     * app-op result is not MODE_ALLOWED (0).
     */
    public static int checkOpPermission(@NonNull Context context, @NonNull String permission, int pid, int uid, @Nullable String packageName) {
        if (context.checkPermission(permission, pid, uid) == -1) {
            return -1;
        } else {
            // AppOpsManager.permissionToOp exists only from API 23, so on older releases holding
            // the permission is enough.
            if (Build.VERSION.SDK_INT < 23) {
                return 0;
            }

            String op = AppOpsManager.permissionToOp(permission);
            // A permission with no mapped op is decided by the runtime check alone.
            if (op == null) {
                return 0;
            }
            if (packageName == null) {
                String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
                if (packagesForUid == null || packagesForUid.length <= 0) {
                    return -1;
                }
                // When no package is given, the first package registered for uid is used for the
                // op check.
                packageName = packagesForUid[0];
            }
            boolean sameProcess = (android.os.Process.myUid() == uid) &&
                    Objects.equals(context.getPackageName(), packageName);
            int result;

            // For the caller's own uid and package on API 29+, the op is checked for the Binder
            // calling uid and, if allowed, again for uid with the context's op package. Other
            // cases note the op once, without throwing.
            if (sameProcess) {
                if (Build.VERSION.SDK_INT >= 29) {
                    AppOpsManager appOpsMgr = AppOpsCompat.Api29.getManager(context);
                    result = AppOpsCompat.Api29.checkOp(appOpsMgr, op, Binder.getCallingUid(), packageName);
                    if (result == 0) {
                        result = AppOpsCompat.Api29.checkOp(appOpsMgr, op, uid, AppOpsCompat.Api29.getOpPackage(context));
                    }
                } else {
                    result = AppOpsCompat.noteOpNoThrow(context, op, packageName);
                }
            } else {
                result = AppOpsCompat.noteOpNoThrow(context, op, packageName);
            }

            // Every non-zero op mode is collapsed into the single -2 result.
            return result != 0 ? -2 : 0;
        }
    }

    public static final void fadeInViews(List views) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(views, "views");
        // Each view starts transparent and visible so the fade has a visible start. Passing null
        // to setListener drops any end listener left on the view's shared animator, such as
        // fadeOutView's, which would otherwise run when the fade-in ends.
        for (View view : (List<View>) views) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<this>");
            view.setAlpha(0.0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1.0f).setDuration(500L).setListener(null);
        }
    }

    /**
     * The first call runs under the current calling identity. Only if it throws SecurityException
     * is it retried with the identity cleared; a second SecurityException propagates. Restoring in
     * finally resets the identity even when the retry throws.
     */
    public static Object callWithoutIdentity(@NonNull ValueCallable aVar) {
        try {
            return aVar.call();
        } catch (SecurityException e1) {
            long ident = Binder.clearCallingIdentity();
            try {
                return aVar.call();
            } finally {
                Binder.restoreCallingIdentity(ident);
            }
        }
    }

    /**
     * Euclidean distance via Math.hypot; for example, (0,0) to (3,4) gives 5.
     */
    public static float distanceBetween(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * Strips an optional "_<digits>" suffix and ".apk", then maps the name. "base-master.apk"
     * gives "", "base-xxhdpi.apk" gives "config.xxhdpi", "feature-en_2.apk" gives
     * "feature.config.en" and "feature-master.apk" gives "feature".
     */
    public static String splitNameToPackage(File file) {
        if (!file.getName().endsWith(".apk")) {
            throw new IllegalArgumentException("Non-apk found in splits directory.");
        }
        String splitName = file.getName().replaceFirst("(_\\d+)?\\.apk", "");
        if (splitName.equals("base-master") || splitName.equals("base-main")) {
            return "";
        } else if (splitName.startsWith("base-")) {
            return splitName.replace("base-", "config.");
        } else {
            return splitName.replace("-", ".config.").replace(".config.master", "").replace(".config.main", "");
        }
    }

    /**
     * The result is not clamped: progress 0 gives start, 1 gives end, and 0.25 from 0 to 8 gives
     * 2. Values outside 0..1 extrapolate.
     */
    public static float lerpFloat(float start, float end, float progress) {
        return (progress * end) + ((1.0f - progress) * start);
    }

    /**
     * Java bytes are signed, so the values 0..127 are exactly the non-negative ones.
     */
    public static boolean isAsciiByte(byte b) {
        return b >= 0;
    }

    /**
     * False only for -128..-65, which as unsigned bytes are 0x80..0xBF.
     */
    public static boolean isUtf8LeadByte(byte b) {
        return b > -65;
    }
}

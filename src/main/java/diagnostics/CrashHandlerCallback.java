/*
 * Callback for several SDK setup hooks; the work done in c depends on the variant given at
 * construction. Variant 1 sets i_2.b and calls i_2.a() unless ob.a_2.b(i_2.class) is true. Every
 * other variant installs a default uncaught exception handler once. When the CrashShield feature
 * check passes, it also sends the stored instrument reports that qualify as one batch of Graph API
 * requests. b returns the app's installer package name in a processed form, and onSuccess chains
 * two remote-config tasks; neither reads the variant.
 */
package diagnostics;

import android.content.Context;
import android.util.Log;

import b9.c_2;

import bb.i_2;

import com.facebook.GraphRequest;
import com.google.firebase.FirebaseCommonRegistrar;

import ee.e_2;
import ee.g_2;
import ee.j_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import jb.j0_2;
import jb.k0_2;
import jb.s_2;

import jc.o_2;

import org.json.JSONException;
import org.json.JSONObject;

import va.r_2;
import va.w_2;

import vh.f_2;

import wa.l_2;

public final class CrashHandlerCallback implements e_2, s_2.a_2, f_2.a_2 {
    public static final CrashHandlerCallback crashShieldTask = new CrashHandlerCallback(1);
    public static final CrashHandlerCallback crashReportTask = new CrashHandlerCallback(2);
    public static final CrashHandlerCallback installerNameTask = new CrashHandlerCallback(0);
    public static final CrashHandlerCallback unusedTask = new CrashHandlerCallback(3);
    /**
     * 1 selects the i_2 branch of c, while 0, 2 and 3 select the handler and report branch.
     */
    public final int variant;

    public CrashHandlerCallback(int i) {
        this.variant = i;
    }

    @Override
    public final String b(Object obj) {
        String str;
        Context context = (Context) obj;
        // getInstallerPackageName returns null when no installer is recorded; that case yields an
        // empty string instead of a call to FirebaseCommonRegistrar.a.
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (installerPackageName != null) {
            str = FirebaseCommonRegistrar.a(installerPackageName);
        } else {
            str = "";
        }
        return str;
    }

    @Override
    public final void c(boolean enabled) {
        int i = this.variant;
        if (i != 1) {
            if (enabled) {
                nb.b_2.a_2 companion = nb.b_2.b;
                // Locking on the companion makes the check of nb.b_2.d and the install a single
                // step, so two concurrent calls here cannot both install a handler.
                synchronized (companion) {
                    r_2 facebookSdk = r_2.a;
                    if (r_2.c()) {
                        companion.a();
                    }
                    if (nb.b_2.d != null) {
                        nb.b_2.a_2 currentCompanion = nb.b_2.b;
                        Log.w(nb.b_2.c, "Already enabled!");
                    } else {
                        // The new handler receives the previous default handler and is stored in
                        // nb.b_2.d before being set, so a later call logs the warning instead of
                        // wrapping it again.
                        Thread.setDefaultUncaughtExceptionHandler(nb.b_2.d = new nb.b_2(Thread.getDefaultUncaughtExceptionHandler(), null));
                    }
                }
                s_2 featureManager = s_2.a;
                if (s_2.c(s_2.b_2.CrashShield)) {
                    dd.b_2.c = true;
                    if (r_2.c() && !k0_2.C()) {
                        File reportDir = l_2.b();
                        // A null report directory gives an empty array; listFiles can still return
                        // null on an I/O error, which is handled next.
                        File[] listFiles = reportDir == null ? new File[0] : reportDir.listFiles(j0_2.c);
                        if (listFiles == null) {
                            listFiles = new File[0];
                        }
                        ArrayList<GraphRequest> arrayList = new ArrayList<>();
                        for (File reportFile : listFiles) {
                            lb.a_2 instrumentData = lb.a_2.a_3.a(reportFile);
                            // Files for which instrumentData.b() is false get no request.
                            if (instrumentData.b()) {
                                JSONObject jSONObject = new JSONObject();
                                // A JSONException from put drops only this file's request, and the
                                // loop goes on.
                                try {
                                    jSONObject.put("crash_shield", instrumentData.toString());
                                    GraphRequest.c_2 requestFactory = GraphRequest.j;
                                    r_2 sdk = r_2.a;
                                    // The request path is r_2.b() followed by "/instruments".
                                    String format = String.format("%s/instruments", Arrays.copyOf(new Object[]{r_2.b()}, 1));
                                    c_2.h(format, "java.lang.String.format(format, *args)");
                                    arrayList.add(requestFactory.j(null, format, jSONObject, new va.s_2(instrumentData, 1)));
                                } catch (JSONException unused) {
                                }
                            }
                        }
                        // All requests go out together as one batch, and nothing is sent when no
                        // file qualified.
                        if (!arrayList.isEmpty()) {
                            GraphRequest.j.d(new w_2(arrayList));
                        }
                    }
                    ob.a_2 shieldHandler = ob.a_2.a;
                    ob.a_2.c = true;
                }
                s_2 featureManager2 = s_2.a;
                s_2.c(s_2.b_2.ThreadCheck);
            }
        } else if (enabled) {
            i_2 instance = i_2.a;
            if (!ob.a_2.b(i_2.class)) {
                // Any Throwable from this setup is passed to ob.a_2.a along with the class instead
                // of propagating.
                try {
                    i_2.b.set(true);
                    i_2.a();
                } catch (Throwable th) {
                    ob.a_2.a(th, i_2.class);
                }
            }
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        Void result = (Void) obj;
        wh.a_2 remoteConfig = ExperimentsConfig.remoteConfig;
        // Both tasks come from the remote config's d and e fields. j_2.g combines them, and o_2 is
        // given remoteConfig.c together with the config and both tasks.
        g_2<xh.d_2> configTask = remoteConfig.d.b();
        g_2<xh.d_2> otherConfigTask = remoteConfig.e.b();
        // DiagnosticsTask.transportContextsQuery is passed to the chain's b method; that object's
        // e(g_2) reads the experiment values whatever its variant.
        j_2.g(configTask, otherConfigTask).i(remoteConfig.c, new o_2(remoteConfig, configTask, otherConfigTask)).b(DiagnosticsTask.transportContextsQuery);
    }
}

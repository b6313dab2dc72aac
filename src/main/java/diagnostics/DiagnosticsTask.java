/*
 * Callback implementing four hook interfaces, with only c depending on the variant. apply lists
 * the transport contexts that have at least one event in an SQLite database. c either registers
 * crash, error and ANR report callbacks, or collects stored error report files and sends up to
 * 1000 of them. d returns j_2.e(null) for any input. e gathers six remote-config experiment values
 * and forwards them as JSON when bd.a_2.d.A().b is true.
 */
package diagnostics;

import android.database.sqlite.SQLiteDatabase;

import b9.c_2;

import ee.f_2;
import ee.g_2;
import ee.j_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import jb.j0_2;
import jb.k0_2;
import jb.s_2;

import jc.p_2;

import org.json.JSONArray;
import org.json.JSONObject;

import va.q_2;
import va.r_2;

import vo.h_2;

import wa.l_2;

import wo.m_2;
import wo.z_2;

public final class DiagnosticsTask implements ee.c_2, s_2.a_2, p_2.b_2, f_2 {
    public static final DiagnosticsTask crashReportsFlusher = new DiagnosticsTask(1);
    public static final DiagnosticsTask uploadSettingsSender = new DiagnosticsTask(3);
    public static final DiagnosticsTask transportContextsQuery = new DiagnosticsTask(0);
    public static final DiagnosticsTask upsellSettingsSender = new DiagnosticsTask(2);
    public static final DiagnosticsTask unusedTask = new DiagnosticsTask(4);
    /**
     * 1 selects the registration branch of c and any other value selects the error report branch,
     * so crashReportsFlusher is the only instance that registers.
     */
    public final int variant;

    public DiagnosticsTask(int i) {
        this.variant = i;
    }

    @Override
    public final Object apply(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        zb.b_2 encoding = p_2.f;
        // The join keeps only contexts referenced by some events.context_id, and distinct removes
        // repeats; for example, three events on one context give one row. The query has no
        // placeholders, so the argument array is empty.
        return (List) p_2.p(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), q_2.e);
    }

    @Override
    public final void c(boolean enabled) {
        if (this.variant == 1) {
            r_2 facebookSdk = r_2.a;
            if (enabled && r_2.c()) {
                s_2 featureManager = s_2.a;
                // crashReportTask has variant 2, so its c takes the handler-install branch;
                // upsellSettingsSender is variant 2 of this class, so its c collects error
                // reports.
                s_2.a(s_2.b_2.CrashReport, CrashHandlerCallback.crashReportTask);
                s_2.a(s_2.b_2.ErrorReport, upsellSettingsSender);
                s_2.a(s_2.b_2.AnrReport, va.p_2.c);
                return;
            }
            return;
        }
        // This branch is reached by every variant other than 1. It does nothing unless enabled is
        // true, r_2.c() is true and k0_2.C() is false.
        if (enabled) {
            r_2 facebookSdk = r_2.a;
            if (r_2.c() && !k0_2.C()) {
                File reportDir = l_2.b();
                File[] listFiles = reportDir == null ? new File[0] : reportDir.listFiles(j0_2.d);
                c_2.h(listFiles, "reportDir.listFiles { dir, name ->\n      name.matches(Regex(String.format(\"^%s[0-9]+.json$\", InstrumentUtility.ERROR_REPORT_PREFIX)))\n    }");
                ArrayList arrayList = new ArrayList();
                for (File file : listFiles) {
                    pb.a_2 errorReport = new pb.a_2(file);
                    // Reports whose b or c field is null are dropped before the list is ordered
                    // and sent.
                    if (!(errorReport.b == null || errorReport.c == null)) {
                        arrayList.add(errorReport);
                    }
                }
                m_2.s(arrayList, x7.a_2.c);
                JSONArray jSONArray = new JSONArray();
                int i = 0;
                // At most the first 1000 reports go into the array. For example, 1500 kept reports
                // give 1000 entries, while pb.b_2 still receives the full list of 1500.
                while (i < arrayList.size() && i < 1000) {
                    jSONArray.put(arrayList.get(i));
                    i++;
                }
                l_2.f("error_reports", jSONArray, new pb.b_2(arrayList));
            }
        }
    }

    @Override
    public final g_2 d(Object obj) {
        xh.d_2 container = (xh.d_2) obj;
        // The container is ignored, and every call returns j_2.e(null).
        return j_2.e(null);
    }

    @Override
    public final void e(g_2 task) {
        try {
            ExperimentsConfig config = ExperimentsConfig.INSTANCE;
            c_2.i(task, "it");
            h_2[] pairs = new h_2[6];
            ExperimentsConfig config2 = ExperimentsConfig.INSTANCE;
            wh.a_2 remoteConfig = ExperimentsConfig.remoteConfig;
            String upsellValue = remoteConfig.b("Upsell_On_Order_View");
            pairs[0] = new h_2<>("Upsell_On_Order_View", upsellValue);
            String polishPaymentValue = remoteConfig.b("Polish_Payment_Method");
            Locale locale = Locale.ROOT;
            // Locale.ROOT keeps upper-casing independent of the device locale; under a Turkish
            // default locale, for example, a lowercase i would otherwise become a dotted capital
            // İ.
            String upperCase = polishPaymentValue.toUpperCase(locale);
            c_2.h(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
            pairs[1] = new h_2<>("Polish_Payment_Method", upperCase);
            String upperCase2 = remoteConfig.b("Google_Pay_Button_Experiment").toUpperCase(locale);
            c_2.h(upperCase2, "this as java.lang.String).toUpperCase(Locale.ROOT)");
            pairs[2] = new h_2<>("Google_Pay_Button_Experiment", upperCase2);
            String impactTrackingValue = remoteConfig.b("Impact_Tracking_On_Celebration_Screen");
            pairs[3] = new h_2<>("Impact_Tracking_On_Celebration_Screen", impactTrackingValue);
            String discoverValue = remoteConfig.b("Discover_Experiment");
            pairs[4] = new h_2<>("Discover_Experiment", discoverValue);
            // The sixth pair comes from getSwitchMenuIcon instead of a direct remote-config read.
            String switchMenuIconValue = config2.getSwitchMenuIcon();
            pairs[5] = new h_2<>("Switch_Menu_Icon", switchMenuIconValue);
            Map map = z_2.I(pairs);
            // The values reach n3.a_2.a().q only when bd.a_2.d.A().b is true; otherwise the map is
            // built and then dropped.
            if (bd.a_2.d.A().b) {
                JSONObject jSONObject = new JSONObject();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    jSONObject.put((String) entry.getKey(), entry.getValue());
                }
                n3.a_2.a().q(jSONObject);
            }
        } catch (Throwable thrown) {
            // JSONObject.put throws the checked JSONException, which e cannot declare. sneakyThrow
            // rethrows it unchanged, and the throw keyword only tells the compiler that this path
            // ends.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any exception, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the same object is thrown without being wrapped.
        throw (T) thrown;
    }
}

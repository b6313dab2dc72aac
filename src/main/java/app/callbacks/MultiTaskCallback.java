/*
 * Bundles several callbacks behind one class, with target cast per method and kind choosing the
 * branch. accept applies inset values to sign-up option views, to a list's padding or to a
 * snackbar. f turns a completed task into a result: either finishing a crash report upload or
 * extracting a registration string from a reply bundle. onPageFinished opens a wrapper's view, and
 * b delegates to the target. Checked exceptions thrown in f escape through rethrow, so callers see
 * the original IOException despite the interface signature.
 */
package app.callbacks;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tgtg.activities.access.SignUpOptionsActivity;
import com.braze.support.BrazeLogger;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import app.activity.BaseActivity;
import app.ui.SnackbarHelper;
import databinding.SignUpOptionsBinding;
import utils.StringUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class MultiTaskCallback implements tn.b_2, f8.g_2, kc.a_2.a_3, ee.a_2 {
    public final int kind;
    public final Object target;

    public MultiTaskCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (this.kind) {
            case 0: {
                SignUpOptionsActivity activity = (SignUpOptionsActivity) this.target;
                BaseActivity.Point margins = (BaseActivity.Point) value;
                SignUpOptionsBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                AppCompatTextView title = binding.tvTitle;
                StringUtils2.setTopMargin(title, margins.getX());
                // binding is read and checked again rather than reusing the first local; both
                // reads throw UninitializedPropertyAccessException if it was never set.
                SignUpOptionsBinding currentBinding = activity.binding;
                if (currentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                AppCompatButton emailButton = currentBinding.btnEmail;
                StringUtils2.setBottomMargin(emailButton, margins.getY());
                return;
            }
            case 1: {
                RecyclerView list = (RecyclerView) this.target;
                BaseActivity.Point margins = (BaseActivity.Point) value;
                int paddingLeft = list.getPaddingLeft();
                int paddingTop = list.getPaddingTop();
                int paddingRight = list.getPaddingRight();
                int bottomInset = margins.getY();
                // Left, top and right padding are kept; the bottom becomes dpToPx(32) plus the
                // inset y, e.g. if dpToPx(32) gives 64 and y is 48, the bottom padding is 112.
                list.setPadding(paddingLeft, paddingTop, paddingRight, StringUtils2.dpToPx(32) + bottomInset);
                return;
            }
            default: {
                SnackbarHelper helper = (SnackbarHelper) this.target;
                BaseActivity.Point margins = (BaseActivity.Point) value;
                // The margin is set before show, so the snackbar appears already offset by the
                // bottom inset.
                helper.setBottomMarginPx(margins.getY());
                helper.show();
                return;
            }
        }
    }

    @Override
    public Object f(ee.g_2 task) {
        try {
            switch (this.kind) {
                case 5: {
                    Objects.requireNonNull((ug.j0_2) this.target);
                    boolean enqueued;
                    // When o() is true, the value from k() is logged and its file from b() is
                    // deleted, and true is returned even if the delete fails and is only logged;
                    // otherwise the warning carries j() and false is returned.
                    if (task.o()) {
                        ug.z_2 report = (ug.z_2) task.k();
                        f.i_2 logger = f.i_2.b;
                        logger.o(android.support.v4.media.a_2.b("Crashlytics report successfully enqueued to DataTransport: ")
                                .append(report.c()).toString());
                        File file = report.b();
                        if (file.delete()) {
                            logger.o(android.support.v4.media.a_2.b("Deleted report file: ").append(file.getPath())
                                    .toString());
                        } else {
                            logger.I(android.support.v4.media.a_2.b("Crashlytics could not delete report file: ")
                                    .append(file.getPath()).toString());
                        }
                        enqueued = true;
                    } else {
                        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport",
                                task.j());
                        enqueued = false;
                    }
                    return enqueued;
                }
                default: {
                    Objects.requireNonNull((th.q_2) this.target);
                    // A null bundle is reported as SERVICE_NOT_AVAILABLE; any IOException raised
                    // by l is caught below and rethrown as is.
                    Bundle bundle = (Bundle) task.l(IOException.class);
                    if (bundle == null) {
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                    // Keys are tried in order: registration_id, then unregistered, then error.
                    // E.g. {error: "RST"} throws INSTANCE_ID_RESET, {error: "X"} throws
                    // IOException("X"), and a bundle with none of the three logs a warning and
                    // throws SERVICE_NOT_AVAILABLE.
                    String token = bundle.getString("registration_id");
                    if (token == null) {
                        token = bundle.getString("unregistered");
                        if (token == null) {
                            String error = bundle.getString("error");
                            if ("RST".equals(error)) {
                                throw new IOException("INSTANCE_ID_RESET");
                            }
                            if (error != null) {
                                throw new IOException(error);
                            }
                            Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                            throw new IOException("SERVICE_NOT_AVAILABLE");
                        }
                    }
                    return token;
                }
            }
        } catch (Throwable thrown) {
            // rethrow is typed to return RuntimeException so this line compiles as a throw, yet
            // the original Throwable, checked or not, leaves the method unchanged.
            throw rethrow(thrown);
        }
    }

    @Override
    public void onPageFinished() {
        c8.a_2 wrapper = (c8.a_2) this.target;
        Objects.requireNonNull(wrapper);
        try {
            // The view is opened only when both u and a_5 are set; otherwise the page finishing
            // does nothing.
            if (wrapper.u != null && wrapper.a_5 != null) {
                BrazeLogger.d(c8.a_2.x, "Page has finished loading. Opening in-app message view wrapper.");
                wrapper.u.open(wrapper.a_5);
            }
        } catch (Exception e) {
            BrazeLogger.e(c8.a_2.x, "Failed to open view wrapper in page finished listener", e);
        }
    }

    @Override
    public Object b() {
        return ((jc.c_2) this.target).c();
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased at run time,
        // so the compiler accepts throwing a checked exception here without a throws clause.
        throw (T) thrown;
    }
}

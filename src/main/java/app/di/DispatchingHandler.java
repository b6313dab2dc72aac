/*
 * Packs several small callbacks into one class. The id given at construction picks how accept and
 * apply behave, while the JSON reader, the boolean callback and then ignore it. accept reports or
 * drops errors. apply either checks an email, turns a throwable into a lock-timeout exception or
 * serializes a payload to bytes. The remaining methods parse a thread entry from JSON and schedule
 * a task when enabled.
 */
package app.di;

import android.util.JsonReader;

import app.compat.MessageBuilder;
import utils.StringUtils2;

import com.app.tgtg.MainApplication;
import com.app.tgtg.R;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import io.reactivex.exceptions.OnErrorNotImplementedException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Objects;

/**
 * One class behind several callback interfaces; {@link #id} selects what
 * {@code accept} and {@code apply} do.
 */
public final class DispatchingHandler implements io.reactivex.functions.Consumer, androidx.arch.core.util.Function, jb.s_2.a_2, jc.p_2.b_2, xg.a_2.a_3, com.google.android.gms.tasks.Continuation,
    zb.e_2 {

    /**
     * Any id without its own case falls to the default branch, so for example id 3 drops errors in
     * accept and encodes payloads in apply.
     */
    public final int id;

    public DispatchingHandler(int id) {
        this.id = id;
    }

    public static final DispatchingHandler ERROR_REPORTER = new DispatchingHandler(0);
    public static final DispatchingHandler EMAIL_VALIDATOR = new DispatchingHandler(1);
    public static final DispatchingHandler PAYLOAD_ENCODER = new DispatchingHandler(2);
    public static final DispatchingHandler NO_OP_CONSUMER = new DispatchingHandler(3);
    public static final DispatchingHandler LOCK_TIMEOUT_MAPPER = new DispatchingHandler(4);
    public static final DispatchingHandler JSON_PARSER = new DispatchingHandler(5);
    public static final DispatchingHandler FEATURE_CALLBACK = new DispatchingHandler(6);
    public static final DispatchingHandler COMPONENT_FACTORY = new DispatchingHandler(7);

    /**
     * Reads a thread entry with its name, importance and frames.
     */
    @Override
    public Object a(JsonReader jsonReader) throws IOException {
        fh.a_2 format = xg.a_2.a;
        String name = null;
        Integer importance = null;
        wg.b0_2 frames = null;
        jsonReader.beginObject();
        // Keys may come in any order. Unknown keys are skipped with skipValue so the reader stays
        // aligned, and a repeated key overwrites the earlier value.
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            switch (nextName) {
                case "frames":
                    frames = xg.a_2.c(jsonReader, wa.j_2.d);
                    break;
                case "importance":
                    importance = jsonReader.nextInt();
                    break;
                case "name":
                    name = jsonReader.nextString();
                    if (name == null) {
                        throw new NullPointerException("Null name");
                    }
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // Each absent key adds its name to this text. An object holding only name therefore
        // produces a message listing importance and frames, and no entry is built.
        String missing = "";
        if (name == null) {
            missing = missing + " name";
        }
        if (importance == null) {
            missing = MessageBuilder.append(missing, " importance");
        }
        if (frames == null) {
            missing = MessageBuilder.append(missing, " frames");
        }
        if (missing.isEmpty()) {
            return new wg.q_2(name, importance, frames, null);
        }
        throw new IllegalStateException(MessageBuilder.append("Missing required properties:", missing));
    }

    @Override
    public void accept(Object value) {
        switch (id) {
            // Id 0 wraps the error in RxJava's OnErrorNotImplementedException and hands it to the
            // reporter. Every other id drops it.
            case 0:
                Throwable rxError = (Throwable) value;
                int mainAccessToken = MainApplication.DEFAULT_ZERO;
                StringUtils2.reportError(new OnErrorNotImplementedException(rxError));
                break;
            default:
                Throwable ignoredError = (Throwable) value;
                break;
        }
    }

    @Override
    public Object apply(Object value) {
        switch (id) {
            case 1: {
                String email = (String) value;
                int mainAccessToken4 = MainApplication.DEFAULT_ZERO;
                // Returns -1 when the address passes the check. Otherwise it returns the string
                // resource id of the error message.
                return StringUtils2.isValidEmail(email) ? -1 : Integer.valueOf(R.string.privacy_request_data_error_enter_valid_email);
            }
            case 4: {
                Throwable timeout = (Throwable) value;
                zb.b_2 encoding = jc.p_2.f;
                // This branch never returns. Every input becomes a SynchronizationException that
                // carries the input as its cause.
                throw new SynchronizationException("Timed out while trying to acquire the lock.", timeout);
            }
            default: {
                uh.b_2 payload = (uh.b_2) value;
                ih.h_2 encoder = th.v_2.a;
                Objects.requireNonNull(encoder);
                // The encoder writes into an in-memory stream. If it throws an IOException, the
                // exception is caught and the bytes written up to that point are returned.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                try {
                    encoder.a(payload, baos);
                } catch (IOException e) {
                }
                return baos.toByteArray();
            }
        }
    }

    @Override
    public void c(boolean enabled) {
        if (enabled) {
            xa.a_2 tracker = xa.a_2.a;
            // Returns at once, without scheduling, when the check on xa.a_2's class reports true.
            // A false argument does nothing at all.
            if (ob.a_2.b(xa.a_2.class)) return;
            try {
                try {
                    va.r_2.e().execute(v2.f_2.d);
                } catch (Exception e) {
                    // A failure to schedule the task is ignored.
                }
            } catch (Throwable t) {
                // Any other throwable from the guarded block is passed to ob.a_2.a together with
                // the class instead of propagating.
                ob.a_2.a(t, xa.a_2.class);
            }
        }
    }

    @Override
    public Object then(com.google.android.gms.tasks.Task container) {
        Object defaults = th.l_2.b;
        // The task argument is not read, and every call continues with the value 403.
        return 403;
    }
}

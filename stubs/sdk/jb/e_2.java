// Stand-in for the Facebook SDK's CallbackManagerImpl; Facebook internals are not rebuilt here.
package jb;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public final class e_2 implements va.i_2 {
    /** A callback for the results of one request code. */
    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    /** The request codes of the SDK's screens. */
    public enum c_2 {
        Login(0);

        private final int offset;

        c_2(int offset) {
            this.offset = offset;
        }

        /** toRequestCode */
        public int a() {
            return 0xface + offset;
        }
    }

    public final Map<Integer, Callback> a = new HashMap<>();

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = a.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}

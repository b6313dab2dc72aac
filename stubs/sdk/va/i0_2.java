// Stand-in for the Facebook SDK's UserSettingsManager (the auto-init setting only); Facebook internals are not rebuilt here.
package va;

import java.util.concurrent.atomic.AtomicBoolean;

public final class i0_2 {
    /** A user setting: its value (c) and when it was set (d). */
    public static final class Setting {
        public Boolean c;
        public long d;
    }

    public static final i0_2 a = new i0_2();
    /** Whether the settings were initialized. */
    public static final AtomicBoolean b = new AtomicBoolean(false);
    /** The auto-init setting. */
    public static final Setting d = new Setting();

    /** Keeps a setting once initialized. */
    public void j(Setting setting) {
    }

    /** Initializes the settings. */
    public void d() {
        b.set(true);
    }
}

// Stand-in for a phenotype flags holder (Google's flags library, not served here): a flag with no value set.
package shared;

public final class SettingsFlagsHolder {
    public static final SettingsFlagsHolder instance = new SettingsFlagsHolder();

    public SettingsFlagsHolder get() {
        return this;
    }

    public Object value() {
        return null;
    }
}

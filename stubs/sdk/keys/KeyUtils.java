// Stand-in for a signature library's key array helpers (internal, not served here).
package keys;

public final class KeyUtils {
    private KeyUtils() {
    }

    public static boolean isNull(byte[][] keys) {
        if (keys == null) return true;
        for (byte[] key : keys) {
            if (key == null) return true;
        }
        return false;
    }

    public static byte[][] deepCopy(byte[][] keys) {
        byte[][] copy = new byte[keys.length][];
        for (int i = 0; i < keys.length; i++) copy[i] = keys[i].clone();
        return copy;
    }
}

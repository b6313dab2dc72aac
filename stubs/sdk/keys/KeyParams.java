// Stand-in for a signature library's key parameters (internal, not served here).
package keys;

public final class KeyParams {
    public final int keyCount;
    public final int keyLength;

    public KeyParams(int keyCount, int keyLength) {
        this.keyCount = keyCount;
        this.keyLength = keyLength;
    }
}

// Stand-in for the Huawei location kit's VDR file manager (not served here)
package vdr;

public class VersionStore {
    public String storedVersion;

    public boolean hasVersion() {
        return storedVersion != null;
    }
}

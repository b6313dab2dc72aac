// Stand-in for a Play services IPC constant holder (not served here): the field AppHelpers reads.
package ipc;

public final class IpcConfig {
    public static int code;
}

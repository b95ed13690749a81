package android.util;

/**
 * Stand-in for the vendor ROM's device info (part of the phone maker's framework, not of
 * Android): this host is a plain phone, neither foldable nor a tablet.
 */
public final class FtDeviceInfo {
    private FtDeviceInfo() {
    }

    public static String getDeviceType() {
        return "phone";
    }
}

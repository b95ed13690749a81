package android.os;

/**
 * Stand-in for the vendor ROM's build info (part of the phone maker's framework, not of Android):
 * this host is a plain Android device with no vendor ROM, so its ROM version is 0 and it is not an
 * overseas build.
 */
public final class FtBuild {
    private FtBuild() {
    }

    public static float getRomVersion() {
        return 0f;
    }

    public static boolean isOverSeas() {
        return false;
    }
}

/*
 * Stand-in for the vendor's native bspatch binding (not served by any registry): the method is the
 * native entry point that ReLinker loads; without the library the loader fails first.
 */
package com.vivo.patch;

public final class PatchUtils {

    private PatchUtils() {
    }

    /** Writes newPath from oldPath and the patch at patchPath; returns 0 on success. */
    public static native int bspatch(String oldPath, String newPath, String patchPath);
}

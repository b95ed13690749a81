/*
 * Stand-in for the vendor's native library loader (not served by any registry). It loads the
 * library from the system path; when the library is missing, as on a desktop JVM, it fails with an
 * unchecked exception as the loader does, so callers take their fallback path.
 */
package com.vivo.patch;

import android.content.Context;

public final class ReLinker {

    private ReLinker() {
    }

    public static void loadLibrary(Context context, String library) {
        try {
            System.loadLibrary(library);
        } catch (UnsatisfiedLinkError e) {
            throw new IllegalStateException("Could not find library " + library, e);
        }
    }
}

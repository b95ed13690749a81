/*
 * Stand-in for the debug switch of com.vivo.v5.webkit, the phone maker's own web engine, which no
 * registry serves and which is not rebuilt here. Only isDebug() is called (by multiwebview's
 * Reflector, to print the errors it keeps); the engine's release build has it off.
 */
package com.vivo.v5.webkit;

public final class DebugFlags {
    private DebugFlags() {
    }

    public static boolean isDebug() {
        return false;
    }
}

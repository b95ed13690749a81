package com.vivo.seckeysdk.platform.utils;

/**
 * The per-cipher state that SecLog asks for the prefix of its lines.
 */
public interface PayCallbacks {

    /**
     * SecLog takes the state, as OooO0O0_2 passes it, and puts this text at the start of each
     * line.
     */
    String getLogPrefix();
}

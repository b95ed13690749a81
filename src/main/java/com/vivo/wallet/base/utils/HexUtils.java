/*
 * Converts a byte array to lowercase hexadecimal with exactly two digits per byte, restoring the
 * leading zeros that BigInteger's conversion drops.
 */
package com.vivo.wallet.base.utils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.math.BigInteger;

public class HexUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String toHex(byte[] bytes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 5466, new Class[]{byte[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str = new BigInteger(1, bytes).toString(16);
        // Pad with leading zeros so every byte takes two hex digits
        int length = (bytes.length * 2) - str.length();
        if (length > 0) {
            // For {0x00, 0x0f}, BigInteger gives "f", so length is 4 - 1 = 3, and "%03d" formats 0
            // as "000", giving "000f".
            return String.format("%0" + length + "d", 0) + str;
        }
        return str;
    }
}

package com.vivo.wallet.base.utils;

/**
 * String helpers of the wallet screens.
 */
public class StringUtils {

    /**
     * Joins the parts in order; a null part adds nothing.
     */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        // concat((String[]) null) gives ""; concat("a", null, "b") gives "ab".
        if (parts != null) {
            for (String part : parts) {
                if (part != null) {
                    builder.append(part);
                }
            }
        }
        return builder.toString();
    }
}

/*
 * Static predicates that sort integer and string result codes into groups.
 */
package app.cashier;

import com.vivo.robust.ChangeQuickRedirect;

public class ErrorCodes {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True for exactly the twelve listed codes and false for all others.
     */
    public static boolean isSpecialCode(int i) {
        return i == 50 || i == 60 || i == 70 || i == 80 || i == 81 || i == 888 || i == 12 || i == 25 || i == 91 || i == 92 || i == 93 || i == 94;
    }

    public static boolean isCode30(int i) {
        return i == 30;
    }

    /**
     * Maps 30, 31, 43 and 44 to "5" and every other code to an empty string, never null.
     */
    public static String getCodeType(int i) {
        if (i == 30 || i == 31 || i == 43 || i == 44) {
            return "5";
        }
        return "";
    }

    /** A response code other than "0" (success) is an error that the platform answered. */
    public static boolean isPlatformError(String code) {
        // Null and empty count as no error, so true is returned only for a non-empty code other
        // than "0".
        return code != null && !code.isEmpty() && !"0".equals(code);
    }
}

/*
 * Returns the value unchanged, or throws NullPointerException carrying the message when the value
 * is null.
 */
package app.util;

public final class NonNullChecks {
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}

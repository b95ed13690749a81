package utils;

/**
 * Argument checks of the rx helpers.
 */
public final class DatePickerUtils {

    private DatePickerUtils() {
    }

    /**
     * Returns its argument, so the check can wrap an assignment.
     */
    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}

package app.error;

/**
 * Exposes an ErrorSource's protected error to callers outside the app.error package.
 */
public final class ErrorUtils {

    public static Throwable extractError(ErrorSource source) {
        return source.getError();
    }
}

package app.error;

/**
 * Represents a source of a Throwable error.
 */
public abstract class ErrorSource {

    protected ErrorSource() {
    }

    /**
     * Returns the error.
     */
    protected abstract Throwable getError();
}

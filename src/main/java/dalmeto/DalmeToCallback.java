package dalmeto;

/**
 * Empty base type; subclasses carry whatever the dialog service calls back.
 */
public abstract class DalmeToCallback {
    /** The guest dialog was passed. */
    public void onComplete() {
    }

    /** The guest dialog was dismissed or failed. */
    public void onCancel(Throwable throwable) {
    }
}

/*
 * Lazy holder using double-checked locking. The first get calls create under the instance lock,
 * and later gets return the cached value without locking. volatile makes the stored value visible
 * to other threads. If create returns null, every get calls it again.
 */
package app.util2;

public abstract class LazyValue<T> {

    private volatile T value;

    public final T get() {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = create();
                }
            }
        }
        return value;
    }

    protected abstract T create();
}

/*
 * Named adapter that reads and writes a float property on objects of type T.
 */
package app.model;

public abstract class PropertyAccessor<T> {
    final String name;

    public PropertyAccessor(String name) {
        this.name = name;
    }

    public abstract float readValue(T source);
    public abstract void writeValue(T target, float value);
}

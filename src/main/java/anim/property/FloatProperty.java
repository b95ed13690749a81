/*
 * Base for Float-valued android.util.Property objects; subclasses supply get and set for their
 * target type.
 */
package anim.property;

import android.util.Property;

public abstract class FloatProperty<T> extends Property<T, Float> {
    public FloatProperty(String name) {
        super(Float.class, name);
    }

    @Override
    public abstract void set(T object, Float value);
}

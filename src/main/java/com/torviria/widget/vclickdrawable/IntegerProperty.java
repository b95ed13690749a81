package com.torviria.widget.vclickdrawable;

import android.util.Property;

public abstract class IntegerProperty<T> extends Property<T, Integer> {

        public IntegerProperty(String name) {
            super(Integer.class, name);
        }

        /**
         * A type-specific variant of {@link #set(Object, Object)} for <code>int</code> values.
         */
        public abstract void setValue(T object, int value);

        @Override
        public final void set(T object, Integer value) {
            // A boxed null here throws NullPointerException on unboxing.
            setValue(object, value);
        }
}

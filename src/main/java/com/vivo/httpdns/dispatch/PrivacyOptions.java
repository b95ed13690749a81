/*
 * Keeps privacy choices in a small Object array indexed by constant keys, where null means unset
 * and therefore not granted. Builder fills the array through protected setters, and the
 * constructor copies it with Arrays.copyOf, so later builder changes do not reach the built
 * object. merge overlays only the non-null entries of another instance, and toString lists the set
 * entries by name.
 */
package com.vivo.httpdns.dispatch;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * 隐私选项
 * 所有选项默认不授权（null）
 */
public class PrivacyOptions {

    public static class Builder {
        private static final int PRIVACY_AGREED = 0;
        /**
         * One past the last key. A new key needs an index below it and a case in getValueName.
         */
        private static final int MAX_SIZE = PRIVACY_AGREED + 1;

        protected Builder() {
        }

        private final Object[] values = new Object[MAX_SIZE];

        /**
         * 是否同意隐私选项
         */
        protected Builder setPrivacyAgreed(boolean value) {
            values[PRIVACY_AGREED] = value;
            return this;
        }
    }

    protected PrivacyOptions(Builder builder) {
        values = Arrays.copyOf(builder.values, builder.values.length);
    }

    private final Object[] values;

    private Object getValue(int key) {
        return values[key];
    }

    private String getValueName(int key) {
        switch (key) {
            case Builder.PRIVACY_AGREED:
                return "privacyAgreed";
        }
        // Keys without a case are shown as their number.
        return String.valueOf(key);
    }

    public boolean isPrivacyAgreed() {
        Object value = values[Builder.PRIVACY_AGREED];
        // An unset value counts as not agreed, and a stored false also gives false.
        return value != null && ((boolean)value);
    }

    /**
     * Non-null entries in options overwrite ours and null ones keep ours. For example, merging
     * agreed=true into an unset instance sets it, while merging an unset instance changes nothing.
     * A null argument is ignored.
     */
    public void merge(PrivacyOptions options) {
        if (options == null) return;
        for (int i = 0; i < options.values.length; i++) {
            Object value = options.values[i];
            if (value != null) {
                values[i] = value;
            }
        }
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        builder.append("[");
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                if (first) {
                    first = false;
                } else {
                    builder.append(", ");
                }
                builder.append(getValueName(i));
                builder.append(":");
                builder.append(getValue(i));
            }
        }
        builder.append("]");
        return builder.toString();
    }
}

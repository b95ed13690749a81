/*
 * Pairs a fixed key with a mutable value. toString renders them as key(value), so a key "a" with
 * value "1" gives "a(1)", and a null value prints as "null".
 */
package com.vivo.ic.crashcollector.model;

public final class NamedValue {
    public final String key;
    public String value;

    public NamedValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final String toString() {
        return new StringBuilder(this.key).append("(").append(this.value).append(")").toString();
    }
}

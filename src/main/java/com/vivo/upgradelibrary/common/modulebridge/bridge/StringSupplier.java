/*
 * Declares three string operations: lookup by key, varargs joining, and a default.
 */
package com.vivo.upgradelibrary.common.modulebridge.bridge;

public interface StringSupplier {
    String resolve(String key);
    String concat(String... strings);
    String getDefault();
}

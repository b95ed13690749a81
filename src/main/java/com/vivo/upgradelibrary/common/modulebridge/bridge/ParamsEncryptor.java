/*
 * Empty type; the params builder casts its instance to SecurityManager for encryption.
 */
package com.vivo.upgradelibrary.common.modulebridge.bridge;

public interface ParamsEncryptor {
}

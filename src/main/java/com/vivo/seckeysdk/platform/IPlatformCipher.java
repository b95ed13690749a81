package com.vivo.seckeysdk.platform;

import com.vivo.seckeysdk.utils.ISecurityKeyCipher;
import com.vivo.seckeysdk.utils.SecurityKeyException;

/**
 * The platform (TEE-backed) cipher: the common cipher calls plus the TEE key queries.
 */
public interface IPlatformCipher extends ISecurityKeyCipher {
    boolean isSupportTEE();

    int getTEEKeyVersion(int keyType);

    int getSoftKeyVersion(int keyType);

    boolean updateKeyFromBusinessServer(String url4GET) throws SecurityKeyException;
}

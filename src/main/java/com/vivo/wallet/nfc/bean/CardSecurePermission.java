/*
 * Plain data holder with one public string field and no behaviour of its own.
 */
package com.vivo.wallet.nfc.bean;

public class CardSecurePermission {
    public String nfcSecurePermission; // 是否可用安全域权限
}

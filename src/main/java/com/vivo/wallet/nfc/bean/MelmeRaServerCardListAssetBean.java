/*
 * Asset entry pairing a text amount with a type code string.
 */
package com.vivo.wallet.nfc.bean;

public class MelmeRaServerCardListAssetBean {
    public String amount; // 卡内余额
    public String typeCode;
}

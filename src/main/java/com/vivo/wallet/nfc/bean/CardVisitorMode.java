/*
 * Plain data holder with a single public string field, unset until assigned.
 */
package com.vivo.wallet.nfc.bean;

public class CardVisitorMode {
    public String nfcVisitorMode; // 是否支持访客模式
}

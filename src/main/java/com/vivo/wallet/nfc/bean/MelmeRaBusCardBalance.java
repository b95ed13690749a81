/*
 * Data holder keeping the card balance as text rather than a number.
 */
package com.vivo.wallet.nfc.bean;

public class MelmeRaBusCardBalance {
    public String cardBusBalance; // 交通卡卡内余额
}

/*
 * Card entry as sent by the server; every field is a public string.
 */
package com.vivo.wallet.nfc.bean;

public class MelmeRaServerCardListCardBean {
    public String aid;
    public String iconUrl; // 图标链接
    public String name; // 卡片名称
    public String remark;
    public String typeCode;
}

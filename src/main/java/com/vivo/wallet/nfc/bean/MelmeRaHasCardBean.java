/*
 * Flat holder for one displayed card, every field a public string; images may come from a local
 * name or a server URL.
 */
package com.vivo.wallet.nfc.bean;

public class MelmeRaHasCardBean {
    public String cardNum;

    // 卡片名称
    public String cardName;
    public String cardPic; // 本地图片
    public String cardStatus;

    // 卡片类型
    public String cardType;
    public String keyType;
    public String logoUrl; // 服务器图片
    public String cardLink; // 卡片link
    public String cardAid;

}

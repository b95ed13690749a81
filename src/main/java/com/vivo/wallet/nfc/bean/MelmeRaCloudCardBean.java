package com.vivo.wallet.nfc.bean;

/**
 * Data for the cloud card entry: a title, an icon and the icon's link, all strings.
 */
public class MelmeRaCloudCardBean {
    /**
     * 云卡入口标题
     */
    public String cardShiftTitle;

    /**
     * 云卡入口 icon
     */
    public String cardShiftPic;

    /**
     * 云卡入口 icon 跳转链接
     */
    public String cardShiftLink;

}

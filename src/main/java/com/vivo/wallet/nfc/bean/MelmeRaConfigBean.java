/*
 * Wrapper with one public field nesting the info object; it stays null until set.
 */
package com.vivo.wallet.nfc.bean;

/**
 * 卡包全量配置
 */
public class MelmeRaConfigBean {
    public MelmeRaConfigInfoBean data; // 卡包配置信息
}

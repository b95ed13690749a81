/*
 * Server response envelope: code and message as strings plus a data payload.
 */
package com.vivo.wallet.nfc.bean;

/**
 * 服务器实体类
 */
public class MelmeRaServerCardBean {
    public String code;
    public String msg;
    public MelmeRaServerCardInfoBean data; // 基本信息
}

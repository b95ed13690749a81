/*
 * Holds the list of setting items in one public field, null until assigned.
 */
package com.vivo.wallet.nfc.bean;

import java.util.List;

import wallet.settings.model.SettingItem;

public class MelmeRaConfigInfoBean {
    public List<SettingItem> items; // 卡包配置项
}

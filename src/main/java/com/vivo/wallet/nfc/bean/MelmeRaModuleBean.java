/*
 * Groups cards under one module with a type, a title and an integer display flag; cards are
 * attached through the public list field.
 */
package com.vivo.wallet.nfc.bean;

import java.util.List;

/**
 * 卡包模块全量配置实体类
 */
public class MelmeRaModuleBean {
    // 卡片所属模块类型
    public String cardModuleType;

    // 卡片模块标题
    public String cardModuleTitle;

    // 卡片模块是否需要显示标题
    public int needShow;

    // 一个模块下所有的卡片列表
    public List<MelmeRaHasCardBean> cardList;

    public MelmeRaModuleBean() {

    }

    /**
     * Sets only the three header fields; cardList stays null.
     */
    public MelmeRaModuleBean(String type, String title, int show) {
        this.cardModuleType = type;
        this.cardModuleTitle = title;
        this.needShow = show;

    }
}

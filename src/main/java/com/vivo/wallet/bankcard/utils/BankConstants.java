/*
 * Fixed lookup data for the bank-card screens: bank names, two card-type labels, and a section
 * index of "#" followed by A to Z, which is 27 entries in a fixed-size list.
 */
package com.vivo.wallet.bankcard.utils;

import java.util.Arrays;
import java.util.List;

import app.api.AppConfig;

public class BankConstants extends AppConfig {

    public static final String[] bankNames = {"中国银行", "建设银行", "光大银行", "兴业银行", "浦发银行",
        "平安银行", "农业银行", "中信银行", "工商银行", "交通银行",
        "民生银行", "华夏银行", "中国邮政储蓄银行", "招商银行",
        "广发银行", "恒丰银行", "渤海银行", "浙商银行"};

    public static final String[] cardTypes = {"储蓄卡", "信用卡"};

    public static final List<String> indexLetters = Arrays.asList("#", "A", "B",
            "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
            "Y", "Z");

}

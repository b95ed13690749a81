/*
 * Payload holding separate asset and display card lists plus a query error flag.
 */
package com.vivo.wallet.nfc.bean;

import java.util.List;

public class MelmeRaServerCardInfoBean {
    public List<MelmeRaServerCardListAssetBean> assets; // 卡资产列表
    public List<MelmeRaServerCardListCardBean> cards; // 展示卡列表
    public boolean hasQueryError; // 是否有查询异常的产品
}

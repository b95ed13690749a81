/*
 * Lists two ID card types, normal and Mongol, as plain constants with no behaviour.
 */
package com.vivo.wallet.service.ocr.tencent.custom;

import com.vivo.robust.ChangeQuickRedirect;

public enum IDCardAttr$IDCardType {
    /**
     * 普通身份证
     */
    NORMAL,
    /**
     * 蒙古民族身份证
     */
    MONGOL;

    public static ChangeQuickRedirect changeQuickRedirect;
}

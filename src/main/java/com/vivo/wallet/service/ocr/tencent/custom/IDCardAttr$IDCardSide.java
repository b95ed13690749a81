/*
 * Names the ID card side being captured; IDCardIndicator draws the front image for
 * IDCARD_SIDE_FRONT, the back otherwise.
 */
package com.vivo.wallet.service.ocr.tencent.custom;

import com.vivo.robust.ChangeQuickRedirect;

public enum IDCardAttr$IDCardSide {
    /**
     * 拍摄身份证正面
     */
    IDCARD_SIDE_FRONT,
    /**
     * 拍摄身份证反面
     */
    IDCARD_SIDE_BACK;

    public static ChangeQuickRedirect changeQuickRedirect;
}

/*
 * Enum of three tone styles; the constants carry no fields or methods.
 */
package com.vivo.wallet.resources.pinyin;

import com.vivo.robust.ChangeQuickRedirect;

public enum PinyinFormat {
    WITH_TONE_MARK,
    WITHOUT_TONE,
    WITH_TONE_NUMBER;

    public static ChangeQuickRedirect changeQuickRedirect;

}

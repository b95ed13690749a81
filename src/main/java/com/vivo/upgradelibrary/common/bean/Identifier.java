package com.vivo.upgradelibrary.common.bean;

import com.vivo.upgradelibrary.common.interfaces.IIdentifierInter;

/**
 * The device identifiers that the app hands to the upgrade library; those it leaves out are
 * empty, and the advertising identifier counts as limited.
 */
public interface Identifier extends IIdentifierInter {
    @Override
    default String getSn() {
        // Empty rather than null when the app does not supply it.
        return "";
    }

    @Override
    default String getGaid() {
        return "";
    }

    @Override
    default boolean getGaidLimited() {
        // True by default, to match the empty advertising identifier above.
        return true;
    }
}

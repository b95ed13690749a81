package com.vivo.upgradelibrary.upmode;

/**
 * Told each upgrade state change.
 */
public interface UpgradeStateCallBack {
    /**
     * Every UpGradeState value is a cancel reason, so each call reports a stop.
     */
    void onUpgradeCallBack(UpGradeState state);
}

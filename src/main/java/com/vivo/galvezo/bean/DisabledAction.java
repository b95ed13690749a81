/*
 * Holds whether uploads for one action are disabled and until when; isDisable combines the upload
 * flag with the deadline, treating -1 as a deadline that never passes.
 */
package com.vivo.galvezo.bean;

import java.util.Date;

import galvezo.util.DateTimeUtils;

/**
 * 禁用行为实体
 */
public class DisabledAction {

    /**
     * 行为Id
     */
    private String mActionId;

    /**
     * 禁用令牌
     */
    private String mToken;

    /**
     * 禁用上传标志
     */
    private boolean mDisableUpload;

    /**
     * 禁用有效期截止时间
     */
    private long mDisableUntil;

    public DisabledAction(String actionId, String tk, boolean disabledUpload, long disableUntil) {
        this.mActionId = actionId;
        this.mToken = tk;
        this.mDisableUpload = disabledUpload;
        this.mDisableUntil = disableUntil;
    }

    public String getActionId() {
        return mActionId;
    }

    public long getDisableUntil() {
        return mDisableUntil;
    }

    public String getToken() {
        return mToken;
    }

    public boolean isDisableUpload() {
        return mDisableUpload;
    }

    /**
     * Returns true only when mDisableUpload is set and either mDisableUntil is -1 or the current
     * value from DateTimeUtils.getDateAsLong is still below it; for example, with the flag set and
     * a deadline of 100, a current value of 99 gives true and 100 gives false.
     */
    public boolean isDisable() {
        if (mDisableUpload) {
            if (-1 == mDisableUntil) {
                return true;
            } else {
                long now = DateTimeUtils.getDateAsLong(new Date(), Long.MAX_VALUE);
                if (now < mDisableUntil) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setActionId(String actionId) {
        this.mActionId = actionId;
    }

    public void setDisableUntil(long disableUntil) {
        this.mDisableUntil = disableUntil;
    }

    public void setDisableUpload(boolean disableUpload) {
        this.mDisableUpload = disableUpload;
    }

    public void setToken(String token) {
        this.mToken = token;
    }
}

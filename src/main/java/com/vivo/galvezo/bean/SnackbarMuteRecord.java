/*
 * Tracks, for one open id, how many times the snackbar was closed and how many times it timed out,
 * plus the time of the last update, and can hold the NotifyConfigBean.Business mute config linked
 * to it.
 */
package com.vivo.galvezo.bean;

import galvezo.util.CommUtils;

public class SnackbarMuteRecord {

    private String openId;

    private int closeCounter; // 关闭次数

    private int timeoutCounter; // 超时次数

    private long updateTimestamp; // 最新更新时间

    /**
     * Package-private and not set by the constructor, so it is null until setMuteConfig or
     * same-package code assigns it.
     */
    NotifyConfigBean.Business muteConfig; // 关联的静默配置

    public SnackbarMuteRecord(long timestamp, String oId) {
        this.updateTimestamp = timestamp;
        // A null id becomes an empty string here, but setOpenId stores null as given.
        this.openId = (oId == null ? "" : oId);
    }

    /**
     * Counters start at 0 and rise by one per call; neither increment touches updateTimestamp,
     * which changes only through the constructor or setUpdateTimestamp.
     */
    public void addCloseCounter() {
        ++closeCounter;
    }

    public void addTimeoutCounter() {
        ++timeoutCounter;
    }

    public int getCloseCounter() {
        return closeCounter;
    }

    public NotifyConfigBean.Business getMuteConfig() {
        return muteConfig;
    }

    public String getOpenId() {
        return openId;
    }

    public int getTimeoutCounter() {
        return timeoutCounter;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setCloseCounter(int closeCounter) {
        this.closeCounter = closeCounter;
    }

    public void setMuteConfig(NotifyConfigBean.Business muteConfig) {
        this.muteConfig = muteConfig;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setTimeoutCounter(int timeoutCounter) {
        this.timeoutCounter = timeoutCounter;
    }

    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    @Override
    public String toString() {
        return "SnackbarMuteRecord{" + "closeCounter=" + closeCounter + ", timeoutCounter="
                + timeoutCounter + ", openId='" + CommUtils.maskString(openId) + '\''
                + ", updateTimestamp=" + updateTimestamp + ", muteConfig=" + muteConfig + '}';
    }
}

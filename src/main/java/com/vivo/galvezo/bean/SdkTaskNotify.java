/*
 * Holds one task reminder: the task's identifiers and source, button text and jump target, popup
 * link, reminder content and icons, display flags and delay, a mute bypass flag and the claimable
 * points. It is a Serializable plain holder with one getter and one setter per field and no logic
 * of its own.
 */
package com.vivo.galvezo.bean;

import java.io.Serializable;

/**
 * 任务提醒信息
 */

public class SdkTaskNotify implements Serializable {
    /**
     * Both constants equal 0, the default of every int field here, so any int field left unset,
     * such as buttonAction or fullDisplay, already equals them.
     */
    public static final int ACTION_DEFAULT = 0;
    public static final int DISPLAY_TYPE_FULL = 0;

    private String taskId; // 任务id
    private int taskType; // 任务类型
    private int taskFrom; // 任务来源
    private int buttonAction; // 按钮的跳转行为
    private String buttonContent; // 按钮话术
    private String jumpUrl; // 跳转地址
    private String actionId; // actionId
    private String popWinUrl; // 弹窗链接
    private String notifyContent; // 提醒内容
    private String notifyIcon; // 提醒icon
    private int notifyType; // 提醒类型
    private String extraInfo; // 额外信息
    /**
     * fullDisplay and syncReceive are int flags; ignoreMute below is the only boolean field.
     */
    private int fullDisplay; // 是否全屏显示
    private int syncReceive; // 是否同步领取
    /**
     * No unit is fixed here; the value is stored and returned unchanged.
     */
    private int delay; // 展示延时
    private boolean ignoreMute; // 是否忽略静默机制展示卡片
    private String receivedNotifyIcon; // 已领状态icon

    /**
     * Starts at -1 so an unset points value can be told apart from a real 0 points.
     */
    private long points = -1; // 可领积分，默认-1

    // getters
    public String getActionId() {
        return actionId;
    }

    public int getButtonAction() {
        return buttonAction;
    }

    public String getButtonContent() {
        return buttonContent;
    }

    public int getDelay() {
        return delay;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getFullDisplay() {
        return fullDisplay;
    }

    /**
     * Uses a get prefix rather than is for the boolean, so code or tools that look for
     * isIgnoreMute will not find this accessor.
     */
    public boolean getIgnoreMute() {
        return ignoreMute;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getNotifyContent() {
        return notifyContent;
    }

    public String getNotifyIcon() {
        return notifyIcon;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public long getPoints() {
        return points;
    }

    public String getPopWinUrl() {
        return popWinUrl;
    }

    public String getReceivedNotifyIcon() {
        return receivedNotifyIcon;
    }

    public int getSyncReceive() {
        return syncReceive;
    }

    public int getTaskFrom() {
        return taskFrom;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getTaskType() {
        return taskType;
    }

    // setters
    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setButtonAction(int buttonAction) {
        this.buttonAction = buttonAction;
    }

    public void setButtonContent(String buttonContent) {
        this.buttonContent = buttonContent;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFullDisplay(int fullDisplay) {
        this.fullDisplay = fullDisplay;
    }

    public void setIgnoreMute(boolean ignoreMute) {
        this.ignoreMute = ignoreMute;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setNotifyContent(String notifyContent) {
        this.notifyContent = notifyContent;
    }

    public void setNotifyIcon(String notifyIcon) {
        this.notifyIcon = notifyIcon;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    /**
     * Accepts any long, including -1, which makes the value read as unset again.
     */
    public void setPoints(long points) {
        this.points = points;
    }

    public void setPopWinUrl(String popWinUrl) {
        this.popWinUrl = popWinUrl;
    }

    public void setReceivedNotifyIcon(String receivedNotifyIcon) {
        this.receivedNotifyIcon = receivedNotifyIcon;
    }

    public void setSyncReceive(int syncReceive) {
        this.syncReceive = syncReceive;
    }

    public void setTaskFrom(int taskFrom) {
        this.taskFrom = taskFrom;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }
}

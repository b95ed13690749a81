/*
 * Carries the notification configuration payload inside a BaseBean subclass: NotifyConfigData
 * holds a version, an icon list, texts and three nested parts, which are Business with snackbar
 * mute counts and days, a list of Toasts with per-style content and colours, and Sdk with client
 * switches and intervals. All nested classes are Serializable plain holders. Only Business adds
 * equals and toString, which lets SnackbarMuteRecord print its linked mute config and lets two
 * configs be compared by value.
 */
package com.vivo.galvezo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 通知配置
 */

public class NotifyConfigBean extends BaseBean {
    /**
     * Null until setData is called; a chain such as getData().getSdk() must handle both levels
     * being null.
     */
    private NotifyConfigData data;

    public NotifyConfigData getData() {
        return data;
    }

    public void setData(NotifyConfigData data) {
        this.data = data;
    }

    /**
     * Serializable, and every nested type it holds (Business, Toasts, Sdk) also implements
     * Serializable; a field of a non-serializable type here would make Java serialization of the
     * payload fail.
     */
    public static class NotifyConfigData implements Serializable {
        // 配置版本号
        private long version;
        // 积分icon
        private List<String> taskNotifyIcons;
        // 业务相关弹窗配置
        private Business business;
        // 弹窗样式配置
        private List<Toasts> toasts;
        // 风险用户失败文案
        private String riskUserFailedText;
        // 用户令牌失效文案
        private String userTokenExpiredText;
        // 客户端sdk相关配置
        private Sdk sdk;


        /**
         * The only constructor takes the toast list, so Java provides no no-argument constructor,
         * and every other field starts unset: version 0, and the lists, texts, business and sdk
         * null.
         */
        public NotifyConfigData(List<Toasts> toasts) {
            this.toasts = toasts;
        }

        public Business getBusiness() {
            return business;
        }

        public String getRiskUserFailedText() {
            return riskUserFailedText;
        }

        public Sdk getSdk() {
            return sdk;
        }

        public List<String> getTaskNotifyIcons() {
            return taskNotifyIcons;
        }

        public List<Toasts> getToasts() {
            return toasts;
        }

        public String getUserTokenExpiredText() {
            return userTokenExpiredText;
        }

        public long getVersion() {
            return version;
        }

        public void setBusiness(Business business) {
            this.business = business;
        }

        public void setRiskUserFailedText(String riskUserFailedText) {
            this.riskUserFailedText = riskUserFailedText;
        }

        public void setSdk(Sdk sdk) {
            this.sdk = sdk;
        }

        public void setTaskNotifyIcons(List<String> taskNotifyIcons) {
            this.taskNotifyIcons = taskNotifyIcons;
        }

        /**
         * Replaces the list reference; the list passed to the constructor is not copied either, so
         * outside changes to it show up here.
         */
        public void setToasts(List<Toasts> toasts) {
            this.toasts = toasts;
        }

        public void setUserTokenExpiredText(String userTokenExpiredText) {
            this.userTokenExpiredText = userTokenExpiredText;
        }

        public void setVersion(long version) {
            this.version = version;
        }
    }

    /**
     * Mute limits for the snackbar, in two pairs: a count and a day span after the user closes it,
     * and a count and a day span after it times out; all four default to 0.
     */
    public static class Business implements Serializable {
        // 用户点击关闭后的静默次数与天数
        private int snackbarMuteCountByClose;
        private int snackbarMuteDaysByClose;
        // 超时后的静默次数与天数
        private int snackbarMuteCountByTimeout;
        private int snackbarMuteDaysByTimeout;

        public int getSnackbarMuteCountByClose() {
            return snackbarMuteCountByClose;
        }

        public int getSnackbarMuteCountByTimeout() {
            return snackbarMuteCountByTimeout;
        }

        public int getSnackbarMuteDaysByClose() {
            return snackbarMuteDaysByClose;
        }

        public int getSnackbarMuteDaysByTimeout() {
            return snackbarMuteDaysByTimeout;
        }

        public void setSnackbarMuteCountByClose(int snackbarMuteCountByClose) {
            this.snackbarMuteCountByClose = snackbarMuteCountByClose;
        }

        public void setSnackbarMuteCountByTimeout(int snackbarMuteCountByTimeout) {
            this.snackbarMuteCountByTimeout = snackbarMuteCountByTimeout;
        }

        public void setSnackbarMuteDaysByClose(int snackbarMuteDaysByClose) {
            this.snackbarMuteDaysByClose = snackbarMuteDaysByClose;
        }

        public void setSnackbarMuteDaysByTimeout(int snackbarMuteDaysByTimeout) {
            this.snackbarMuteDaysByTimeout = snackbarMuteDaysByTimeout;
        }

        /**
         * Equal only when o is exactly Business (a subclass never matches) and all four ints
         * match, e.g. close limits 3 and 7 with timeout limits 2 and 1 on both sides.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || Business.class != o.getClass())
                return false;
            Business that = (Business) o;
            if (snackbarMuteCountByClose != that.snackbarMuteCountByClose)
                return false;
            if (snackbarMuteCountByTimeout != that.snackbarMuteCountByTimeout)
                return false;
            if (snackbarMuteDaysByClose != that.snackbarMuteDaysByClose)
                return false;
            return snackbarMuteDaysByTimeout == that.snackbarMuteDaysByTimeout;
        }

        /**
         * Prints all four limits; SnackbarMuteRecord.toString embeds this text for its muteConfig.
         */
        @Override
        public String toString() {
            return "Business{" + "snackbarMuteCountByClose=" + snackbarMuteCountByClose
                    + ", snackbarMuteCountByTimeout=" + snackbarMuteCountByTimeout
                    + ", snackbarMuteDaysByClose=" + snackbarMuteDaysByClose
                    + ", snackbarMuteDaysByTimeout=" + snackbarMuteDaysByTimeout + '}';
        }
    }

    /**
     * One toast style entry; colours are kept as strings and styles, patterns and types as ints,
     * with no parsing or range check in this class.
     */
    public static class Toasts implements Serializable {
        // 风格版本
        private int styleVersion;
        // 提醒模式
        private int notifyPattern;
        // 提醒icon
        private String notifyIcon;
        // 提醒内容
        private String notifyContent;
        // 提醒样式
        private int notifyType;
        // 背景色
        private String notifyBackColour;
        // 按钮色
        private String notifyButtonColour;
        // 按钮文本色
        private String notifyButtonContentColour;

        public String getNotifyBackColour() {
            return notifyBackColour;
        }

        public String getNotifyButtonColour() {
            return notifyButtonColour;
        }

        public String getNotifyButtonContentColour() {
            return notifyButtonContentColour;
        }

        public String getNotifyContent() {
            return notifyContent;
        }

        public String getNotifyIcon() {
            return notifyIcon;
        }

        public int getNotifyPattern() {
            return notifyPattern;
        }

        public int getNotifyType() {
            return notifyType;
        }

        public int getStyleVersion() {
            return styleVersion;
        }

        public void setNotifyBackColour(String notifyBackColour) {
            this.notifyBackColour = notifyBackColour;
        }

        public void setNotifyButtonColour(String notifyButtonColour) {
            this.notifyButtonColour = notifyButtonColour;
        }

        public void setNotifyButtonContentColour(String notifyButtonContentColour) {
            this.notifyButtonContentColour = notifyButtonContentColour;
        }

        public void setNotifyContent(String notifyContent) {
            this.notifyContent = notifyContent;
        }

        public void setNotifyIcon(String notifyIcon) {
            this.notifyIcon = notifyIcon;
        }

        public void setNotifyPattern(int notifyPattern) {
            this.notifyPattern = notifyPattern;
        }

        public void setNotifyType(int notifyType) {
            this.notifyType = notifyType;
        }

        public void setStyleVersion(int styleVersion) {
            this.styleVersion = styleVersion;
        }

    }

    /**
     * Client-side SDK settings; only subThreadSnackbarInit has an explicit default, -1, so an
     * instance whose setter was never called reads -1 rather than 0, while every other int
     * defaults to 0 and whiteHostList to null.
     */
    public static class Sdk implements Serializable {
        private int subThreadSnackbarInit = -1; // 子线程初始化snackbar的配置，默认-1
        /**
         * The Min and Ms suffixes are the only unit hints for these values; nothing here converts
         * between them.
         */
        private int actionRefreshIntervalMin;
        private int aggRequestDelayMs;
        private int uiConfigValidPeriodMin;
        private int sdkSwitch;
        /**
         * Returned by reference from getWhiteHostList, so a caller that edits the list changes
         * this config.
         */
        private List<String> whiteHostList;
        private int wuKongSnackbarSwitch;

        public int getActionRefreshIntervalMin() {
            return actionRefreshIntervalMin;
        }

        public int getAggRequestDelayMs() {
            return aggRequestDelayMs;
        }

        public int getSdkSwitch() {
            return sdkSwitch;
        }

        public int getSubThreadSnackbarInit() {
            return subThreadSnackbarInit;
        }

        public int getUiConfigValidPeriodMin() {
            return uiConfigValidPeriodMin;
        }

        public List<String> getWhiteHostList() {
            return whiteHostList;
        }

        public int getWuKongSnackbarSwitch() {
            return wuKongSnackbarSwitch;
        }

        public void setActionRefreshIntervalMin(int actionRefreshIntervalMin) {
            this.actionRefreshIntervalMin = actionRefreshIntervalMin;
        }

        public void setAggRequestDelayMs(int aggRequestDelayMs) {
            this.aggRequestDelayMs = aggRequestDelayMs;
        }

        public void setSdkSwitch(int sdkSwitch) {
            this.sdkSwitch = sdkSwitch;
        }

        public void setSubThreadSnackbarInit(int subThreadSnackbarInit) {
            this.subThreadSnackbarInit = subThreadSnackbarInit;
        }

        public void setUiConfigValidPeriodMin(int uiConfigValidPeriodMin) {
            this.uiConfigValidPeriodMin = uiConfigValidPeriodMin;
        }

        public void setWhiteHostList(List<String> whiteHostList) {
            this.whiteHostList = whiteHostList;
        }

        public void setWuKongSnackbarSwitch(int wuKongSnackbarSwitch) {
            this.wuKongSnackbarSwitch = wuKongSnackbarSwitch;
        }
    }
}

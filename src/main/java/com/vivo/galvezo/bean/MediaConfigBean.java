/*
 * Carries one MediaConfigData payload inside a BaseBean subclass; the nested class is a plain
 * Serializable holder of activity and template addresses, a template marker, a preload switch, an
 * interval and a page title, with no checks on any value.
 */
package com.vivo.galvezo.bean;

import java.io.Serializable;

/**
 * 流量媒体配置
 */

public class MediaConfigBean extends BaseBean {
    private  MediaConfigData data;

    public MediaConfigData getData() {
        return data;
    }

    public void setData(MediaConfigData data) {
        this.data = data;
    }

    /**
     * No field has an initial value, so until a setter runs the ints read 0 and the strings null.
     */
    public static class MediaConfigData implements Serializable{

        // 流量媒体活动h5地址
        private String mediaActivityUrl;
        // 预加载开关
        private int preLoadSwitch;
        // 流量媒体模板地址
        private String mediaTemplateUrl;
        // 流量媒体识别模板标记
        private String mediaTemplateReg;
        // 间隔时间
        private int intervalTime;
        // 页面标题
        private String pageTitle;

        /**
         * Plain accessors follow; nothing here validates or converts, so the unit of intervalTime
         * and the meaning of each preLoadSwitch value rest with whoever reads them.
         */
        public int getIntervalTime() {
            return intervalTime;
        }

        public String getMediaActivityUrl() {
            return mediaActivityUrl;
        }

        public String getMediaTemplateReg() {
            return mediaTemplateReg;
        }

        public String getMediaTemplateUrl() {
            return mediaTemplateUrl;
        }

        public String getPageTitle() {
            return pageTitle;
        }

        public int getPreLoadSwitch() {
            return preLoadSwitch;
        }

        public void setIntervalTime(int intervalTime) {
            this.intervalTime = intervalTime;
        }

        public void setMediaActivityUrl(String mediaActivityUrl) {
            this.mediaActivityUrl = mediaActivityUrl;
        }

        public void setMediaTemplateReg(String mediaTemplateReg) {
            this.mediaTemplateReg = mediaTemplateReg;
        }

        public void setMediaTemplateUrl(String mediaTemplateUrl) {
            this.mediaTemplateUrl = mediaTemplateUrl;
        }

        public void setPageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
        }

        public void setPreLoadSwitch(int preLoadSwitch) {
            this.preLoadSwitch = preLoadSwitch;
        }
    }

}

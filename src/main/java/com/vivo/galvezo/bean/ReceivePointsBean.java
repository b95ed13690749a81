package com.vivo.galvezo.bean;

import java.io.Serializable;

/**
 * 领取积分结果。
 */
public class ReceivePointsBean extends BaseBean {
    /**
     * Null when the response carries no data; check before reading the text.
     */
    private ReceivePointsData data;

    public ReceivePointsData getData() {
        return data;
    }

    public static class ReceivePointsData implements Serializable {
        // 领取成功后展示的文案
        private String afterReceivePointContent;

        public String getAfterReceivePointContent() {
            return afterReceivePointContent;
        }
    }
}

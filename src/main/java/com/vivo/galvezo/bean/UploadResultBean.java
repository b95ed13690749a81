package com.vivo.galvezo.bean;

import java.io.Serializable;

/**
 * 行为上报结果：是否停止上报、停止到何时，以及需要展示的任务通知。
 */
public class UploadResultBean extends BaseBean {
    private UploadResultData data;

    public UploadResultData getData() {
        return data;
    }

    public static class UploadResultData implements Serializable {
        /**
         * Absent keys read as false and 0.
         */
        private boolean disableUpload;
        // 停止上报截止时间（毫秒时间戳）
        private long disableUntil;
        private SdkTaskNotify sdkTaskNotifyVo;

        public boolean isDisableUpload() {
            return disableUpload;
        }

        public long getDisableUntil() {
            return disableUntil;
        }

        public SdkTaskNotify getSdkTaskNotifyVo() {
            return sdkTaskNotifyVo;
        }
    }
}

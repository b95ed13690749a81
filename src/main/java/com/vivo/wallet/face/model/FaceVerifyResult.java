package com.vivo.wallet.face.model;

import com.vivo.wallet.base.network.model.NetworkResult;

/**
 * Answer of the face verification query: the status of the record and, on a failure, why.
 */
public class FaceVerifyResult extends NetworkResult {
    /**
     * This class never assigns the field, so getData() may return null; check it before reading
     * status or failReason.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String faceRecordNo;
        private String status;
        private String failReason;

        public String getFaceRecordNo() {
            return faceRecordNo;
        }

        public String getStatus() {
            return status;
        }

        public String getFailReason() {
            return failReason;
        }
    }
}

package com.vivo.wallet.face.model;

import com.vivo.wallet.base.network.model.NetworkResult;

/**
 * Answer of the face verification start: the record of this attempt and what the face SDK needs
 * to run it.
 */
public class FaceInitResult extends NetworkResult {
    /**
     * This class never assigns the field, so getData() may return null; check it before reading
     * the fields.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String faceRecordNo;
        private String faceStatus;
        private String token;
        private String verifyUrl;
        private String nonce;
        private String sign;
        /**
         * Primitive, so it defaults to 0 and cannot show absence the way the String fields can
         * with null.
         */
        private int remainTimes;

        public String getFaceRecordNo() {
            return faceRecordNo;
        }

        public String getFaceStatus() {
            return faceStatus;
        }

        public String getToken() {
            return token;
        }

        public String getVerifyUrl() {
            return verifyUrl;
        }

        public String getNonce() {
            return nonce;
        }

        public String getSign() {
            return sign;
        }

        public int getRemainTimes() {
            return remainTimes;
        }
    }
}

/*
 * Models a network response whose "data" object carries identity-document OCR fields, and turns it
 * back into JSON once local values are filled in. getResult writes the caller's values into the
 * nested DataBean, creating the bean when the response had none. It then serializes the whole
 * response with Gson under the @SerializedName keys, inherited NetworkResult fields included. The
 * nested bean is shared, mutable state: each getResult call overwrites it, so a later getData call
 * sees the values from the last call.
 */
package com.vivo.wallet.service.ocr.tencent.response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;

public class VerifySingleResponse extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gson maps the JSON key "data" to this field. It stays null when the payload has no such key,
     * and getResult handles that by creating a fresh bean.
     */
    @SerializedName("data")
    private DataBean mData;

    public DataBean getData() {
        return mData;
    }

    /**
     * Fills the data bean from the arguments and returns the serialized response. Fields not
     * passed in (idNo, fullName, ocrResult) keep whatever the parsed response held. On a freshly
     * created bean they stay null, and under Gson's default settings they are left out of the
     * output. For example, with no prior data and address "A", the result contains "address":"A"
     * and "cropPhoto":"" but no "idNo" key.
     */
    public String getResult(String indate, String ocrRecordNo, String expandFields, String address, String authority, String photoFront, String photoReverse) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{indate, ocrRecordNo, expandFields, address, authority, photoFront, photoReverse}, this, changeQuickRedirect, false, 14217, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, String.class);
        // When the patch proxy reports isSupported, its result is returned and none of the code
        // below runs; the same check opens the other patched method in this file.
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (null == mData) {
            mData = new DataBean();
        }
        mData.setOcrRecordNo(ocrRecordNo);
        mData.setIndate(indate);
        mData.setExpandFields(expandFields);
        // The crop photo is reset to an empty string rather than left null, so the "cropPhoto" key
        // always appears in the JSON this method returns.
        mData.setCropPhoto("");
        mData.setAddress(address);
        mData.setAuthority(authority);
        mData.setPhotoFront(photoFront);
        mData.setPhotoReverse(photoReverse);
        // Serializing this rather than mData keeps the outer structure, so the bean's fields
        // appear nested under the "data" key.
        return new Gson().toJson(this);
    }

    public void setData(DataBean data) {
        mData = data;
    }

    /**
     * Gson reads and writes the annotated private fields directly through reflection, not through
     * these getters and setters.
     */
    public static class DataBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void setAuthority(String mAuthority) {
            authority = mAuthority;
        }

        @SerializedName("ocrRecordNo")
        private String ocrRecordNo;
        /**
         * idNo, fullName and ocrResult have no accessors in this class, so their values come from
         * Gson parsing.
         */
        @SerializedName("idNo")
        private String idNo;
        @SerializedName("fullName")
        private String fullName;
        /**
         * 身份证/护照有效时间
         */
        @SerializedName("indate")
        private String indate;
        @SerializedName("expandFields")
        private String expandFields;
        @SerializedName("cropPhoto")
        private String cropPhoto;
        @SerializedName("ocrResult")
        private String ocrResult;
        /**
         * 地址
         */
        @SerializedName("address")
        private String address;
        /**
         * 签发机关
         */
        @SerializedName("authority")
        private String authority;
        /**
         * 身份证正面照
         */
        @SerializedName("photoFront")
        private String photoFront;
        /**
         * 身份证反面照
         */
        @SerializedName("photoReverse")
        private String photoReverse;

        public String getAddress() {
            return address;
        }

        public String getAuthority() {
            return authority;
        }

        public String getCropPhoto() {
            return cropPhoto;
        }

        public String getExpandFields() {
            return expandFields;
        }

        public String getPhotoFront() {
            return photoFront;
        }

        public String getIndate() {
            return indate;
        }

        public String getPhotoReverse() {
            return photoReverse;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCropPhoto(String cropPhoto) {
            this.cropPhoto = cropPhoto;
        }

        public void setExpandFields(String expandFields) {
            this.expandFields = expandFields;
        }

        public void setIndate(String indate) {
            this.indate = indate;
        }

        public void setPhotoFront(String photoFront) {
            this.photoFront = photoFront;
        }

        public void setOcrRecordNo(String ocrRecordNo) {
            this.ocrRecordNo = ocrRecordNo;
        }

        public void setPhotoReverse(String photoReverse) {
            this.photoReverse = photoReverse;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14218, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Prints only ocrRecordNo, idNo, fullName, indate, expandFields, cropPhoto and
            // ocrResult, each under a label with an "m" prefix. Address, authority and both photo
            // strings are not included.
            return "DataBean{" + "mOcrRecordNo='" + ocrRecordNo + '\'' + ", mIdNo='" + idNo + '\'' + ", mFullName='" + fullName + '\'' + ", mIndate='" + indate + '\'' + ", mExpandFields='" + expandFields + '\'' + ", mCropPhoto='" + cropPhoto + '\'' + ", mOcrResult='" + ocrResult + '\'' + '}';
        }
    }
}

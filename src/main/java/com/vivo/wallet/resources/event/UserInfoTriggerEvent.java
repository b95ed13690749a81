/*
 * A mutable event object that carries a fixed Source value plus optional user account and status
 * fields. The constructor sets only the source; every other field keeps its Java default (null or
 * 0) until its setter is called, so a reader sees only what the sender chose to fill. toString
 * first calls PatchProxy.proxy and returns that result when it reports isSupported; otherwise it
 * builds a debug string from the fields.
 */
package com.vivo.wallet.resources.event;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class UserInfoTriggerEvent {
    /**
     * Passed to PatchProxy.proxy by toString; this class never assigns it, so it holds whatever
     * value other code puts there.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by the constructor and has no setter, so an event's source cannot change after
     * creation; a null source is accepted without a check.
     */
    private Source mSource;
    private String mIsSupportFingerprintPay;
    private String mIsSetPassword;
    private String mRiskGrade;
    private String mIsOpenAccount;
    private String mIDStatus;
    private String mQrStatus;
    private String mOcrRecordNo;
    private String mUploadStatus;
    /**
     * The three int fields start at 0, so a reader cannot tell an unset value from an explicit 0.
     */
    private int mBusinessType;
    private int mQrStatusWithChannel;
    private int mEventFromPageHashCode;

    /**
     * Kinds of change an event can report; each event is built with exactly one of them.
     */
    public enum Source {
        SET_PWD_SUCCESS,
        UPDATE_FINGER_PAY_STATUS,
        UPLOAD_ID_FILE_SUCCESS,
        UPLOAD_ID_FILE_FAIL,
        BALANCE_CHANGE,
        FINANCIAL_BALANCE_CHANGE,
        UPDATE_RISK_GRADE,
        OPEN_ACCOUNT,
        LIVING_BODY_PASS,
        QR_STATUS,
        RED_PACKET_BALANCE_CHANGE,
        FINANCIAL_PURCHASE,
        UPDATE_INFO_BY_H5,
        UPLOAD_ACCOUNT_UPGRADE_INFO_SUCCESS,
        RED_PACKET_GRANT,
        RED_PACKET_TRANS,
        RED_PACKET_EXPIRE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Only the source is required here; other data is attached afterwards through the setters.
     */
    public UserInfoTriggerEvent(Source source) {
        mSource = source;
    }

    public int getBusinessType() {
        return mBusinessType;
    }

    public int getEventFromPageHashCode() {
        return mEventFromPageHashCode;
    }

    public String getIDStatus() {
        return mIDStatus;
    }

    public String getIsOpenAccount() {
        return mIsOpenAccount;
    }

    public String getIsSetPassword() {
        return mIsSetPassword;
    }

    public String getIsSupportFingerprintPay() {
        return mIsSupportFingerprintPay;
    }

    public String getOcrRecordNo() {
        return mOcrRecordNo;
    }

    public String getQrStatus() {
        return mQrStatus;
    }

    public int getQrStatusWithChannel() {
        return mQrStatusWithChannel;
    }

    public String getRiskGrade() {
        return mRiskGrade;
    }

    public Source getSource() {
        return mSource;
    }

    public String getUploadStatus() {
        return mUploadStatus;
    }

    public void setBusinessType(int business) {
        this.mBusinessType = business;
    }

    public void setEventFromPageHashCode(int hashCode) {
        this.mEventFromPageHashCode = hashCode;
    }

    public void setIDStatus(String IDStatus) {
        this.mIDStatus = IDStatus;
    }

    public void setIsOpenAccount(String IsOpenAccount) {
        this.mIsOpenAccount = IsOpenAccount;
    }

    public void setIsSetPassword(String IsSetPassword) {
        this.mIsSetPassword = IsSetPassword;
    }

    public void setIsSupportFingerprintPay(String IsSupportFingerprintPay) {
        this.mIsSupportFingerprintPay = IsSupportFingerprintPay;
    }

    public void setOcrRecordNo(String OcrRecordNo) {
        this.mOcrRecordNo = OcrRecordNo;
    }

    public void setQrStatus(String qrStatus) {
        this.mQrStatus = qrStatus;
    }

    public void setQrStatusWithChannel(int qrStatusWithChannel) {
        this.mQrStatusWithChannel = qrStatusWithChannel;
    }

    public void setRiskGrade(String RiskGrade) {
        this.mRiskGrade = RiskGrade;
    }

    public void setUploadStatus(String uploadStatus) {
        this.mUploadStatus = uploadStatus;
    }

    @Override
    public String toString() {
        // No arguments, id 11103 and a String return type are passed; when isSupported is true the
        // proxied string replaces the body below.
        PatchProxyResult pr = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11103, new Class[0], String.class);
        if (pr.isSupported) {
            return (String) pr.result;
        }
        // Null strings print as the text null inside quotes, for example mRiskGrade='null'. The
        // int fields are quoted too, and mEventFromPageHashCode is not part of the output.
        return "UserInfoTriggerEvent{" +
                "mSource=" + mSource +
                ", mIsSupportFingerprintPay='" + mIsSupportFingerprintPay + '\'' +
                ", mIsSetPassword='" + mIsSetPassword + '\'' +
                ", mRiskGrade='" + mRiskGrade + '\'' +
                ", mIsOpenAccount='" + mIsOpenAccount + '\'' +
                ", mIDStatus='" + mIDStatus + '\'' +
                ", mQrStatus='" + mQrStatus + '\'' +
                ", mOcrRecordNo='" + mOcrRecordNo + '\'' +
                ", mUploadStatus='" + mUploadStatus + '\'' +
                ", mBusinessType='" + mBusinessType + '\'' +
                ", qrStatusWithChannel='" + mQrStatusWithChannel + '\'' +
                '}';
    }
}

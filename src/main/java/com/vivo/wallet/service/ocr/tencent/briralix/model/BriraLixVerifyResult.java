/*
 * Combines the server's bank card verification response with OCR state kept on the client. Gson
 * fills the "data" object with the card number, valid date and a warning code, while the SDK's
 * EXBankCardResult and a card number entered by the user are stored through setters.
 * getBankCardNoPhoto reads the photo from the stored SDK result and returns null when none was
 * set.
 */
package com.vivo.wallet.service.ocr.tencent.briralix.model;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;
import com.tencent.cloud.huiyansdkocr.net.EXBankCardResult;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;

/**
 * 银行卡验证结果
 */
public class BriraLixVerifyResult extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled through setBankCardResult; getBankCardNoPhoto reads its photo.
     */
    private EXBankCardResult mBankCardResult;
    /**
     * Card number as changed by the user, kept apart from bankCardNo in Data so that both the
     * server value and the edited value stay available.
     */
    private String mUserChangeCardNo;
    @SerializedName("data")
    private Data mData;

    public Bitmap getBankCardNoPhoto() {
        EXBankCardResult eXBankCardResult = mBankCardResult;
        if (eXBankCardResult != null) {
            return eXBankCardResult.bankcardNoPhoto;
        }
        return null;
    }

    public EXBankCardResult getBankCardResult() {
        return mBankCardResult;
    }


    public Data getData() {
        return mData;
    }

    public String getUserChangeCardNo() {
        return mUserChangeCardNo;
    }

    public void setBankCardResult(EXBankCardResult eXBankCardResult) {
        mBankCardResult = eXBankCardResult;
    }

    public void setData(Data data) {
        mData = data;
    }

    public void setUserChangeCardNo(String str) {
        mUserChangeCardNo = str;
    }

    public class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("bankCardNo")
        private String bankCardNo;
        @SerializedName("bankCardValidDate")
        private String bankCardValidDate;
        @SerializedName("multiWarnCode")
        private String multiWarnCode;

        public Data() {
        }

        public String getBankCardNo() {
            return bankCardNo;
        }

        public String getBankCardValidDate() {
            return bankCardValidDate;
        }
    }
}

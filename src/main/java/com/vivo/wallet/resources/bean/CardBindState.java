/*
 * Mutable state for a card-binding step: a bind token, phone, status code, bank name, extra info,
 * verification, agreement and loading flags, tips, an error message, a page URL and an extras map,
 * each with a getter and a setter. Five more fields (foldEnabled, fromWallet, bankCardId, cardId,
 * sceneExternalUsePaySdk) can be set but have no getter in this class. No method validates its
 * input or synchronizes, so callers that share one instance across threads must coordinate
 * themselves.
 */
package com.vivo.wallet.resources.bean;

import com.vivo.robust.ChangeQuickRedirect;

import java.util.Map;

public class CardBindState {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String bindToken;
    private String phone;
    /**
     * Held by reference: setExtraInfo and getExtraInfo pass the same object through unchanged.
     */
    private BindCardExtraInfo extraInfo;
    /**
     * Plain int with no defined range here; a new instance reads 0 until setBindStatus is called.
     */
    private int bindStatus;
    private String bankName;
    private boolean needVerify;
    private String errorMessage;
    private String tips;
    private String pageUrl;
    private boolean agreed;
    /**
     * Explicitly false, the same as the Java default, so a fresh state is not loading until
     * setLoading(true) is called.
     */
    private boolean loading = false;
    /**
     * No copy is taken: the map passed to setExtras is the one getExtras returns, so later edits
     * by either side are visible to both. It stays null until it is set.
     */
    private Map<String, String> extras;
    private boolean foldEnabled;
    private boolean fromWallet;
    private String bankCardId;
    private String cardId;
    private String sceneExternalUsePaySdk;

    public String getBindToken() {
        return bindToken;
    }

    public String getPhone() {
        return phone;
    }

    public BindCardExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public String getBankName() {
        return bankName;
    }

    public String getTips() {
        return tips;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public boolean getNeedVerify() {
        return needVerify;
    }

    public boolean getAgreed() {
        return agreed;
    }

    public boolean getLoading() {
        return loading;
    }

    public void setExtraInfo(BindCardExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setNeedVerify(boolean needVerify) {
        this.needVerify = needVerify;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setBindToken(String bindToken) {
        this.bindToken = bindToken;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setFoldEnabled(boolean foldEnabled) {
        this.foldEnabled = foldEnabled;
    }

    public void setFromWallet(boolean fromWallet) {
        this.fromWallet = fromWallet;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /** "1" when the bind is started for a pay request from another app. */
    public void setSceneExternalUsePaySdk(String sceneExternalUsePaySdk) {
        this.sceneExternalUsePaySdk = sceneExternalUsePaySdk;
    }
}

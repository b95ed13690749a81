/*
 * Holds settings for binding a card as plain private fields with getters and setters, with no JSON
 * annotations and no patch-proxied methods. Six fields can be changed through setters here.
 * cardNoEnabled, qrEnabled, maxRetry and showBanner have getters only, so within this class they
 * keep the Java defaults false and 0.
 */
package com.vivo.wallet.resources.bean;

import com.vivo.robust.ChangeQuickRedirect;

public class CardBindConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean cardNoEnabled;
    private boolean qrEnabled;
    private boolean autoRefresh;
    private int maxRetry;
    private int bindLimit;
    private String cardHint;
    private String cardLogo;
    private boolean showBanner;
    private String cardColor;
    private boolean needSign;

    public boolean getAutoRefresh() {
        return autoRefresh;
    }

    public String getCardHint() {
        return cardHint;
    }

    public String getCardLogo() {
        return cardLogo;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public String getCardColor() {
        return cardColor;
    }

    public boolean getCardNoEnabled() {
        return cardNoEnabled;
    }

    public int getBindLimit() {
        return bindLimit;
    }

    public boolean getQrEnabled() {
        return qrEnabled;
    }

    public boolean getShowBanner() {
        return showBanner;
    }

    public boolean getNeedSign() {
        return needSign;
    }

    public void setCardHint(String hint) {
        cardHint = hint;
    }

    public void setCardLogo(String logo) {
        cardLogo = logo;
    }

    public void setNeedSign(boolean needSign1) {
        needSign = needSign1;
    }

    public void setAutoRefresh(boolean auto_refresh) {
        autoRefresh = auto_refresh;
    }

    public void setCardColor(String color) {
        cardColor = color;
    }

    /**
     * The limit is stored exactly as given; no range check is made, so zero or negative values
     * pass through.
     */
    public void setBindLimit(int bind_limit) {
        bindLimit = bind_limit;
    }
}

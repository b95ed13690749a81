/*
 * Describes one card entry whose values are set only by a constructor and read through getters;
 * there are no setters. The six-argument constructor leaves price, period and code null and
 * selected false, while the ten-argument one fills those too.
 */
package com.vivo.wallet.resources.bean;

import com.vivo.robust.ChangeQuickRedirect;

public class CardDetail {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String title;
    private String subtitle;
    private String url;
    private String iconUrl;
    private String buttonText;
    private String description;
    private String price;
    private String period;
    private String code;
    private boolean selected;
    /**
     * enabled and expanded start false and have no accessors in this class, so neither constructor
     * nor any caller changes them here.
     */
    private boolean enabled = false;
    private boolean expanded = false;

    public boolean getSelected() {
        return selected;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPeriod() {
        return period;
    }

    public String getDescription() {
        return description;
    }

    public String getCode() {
        return code;
    }

    /**
     * Used for entries without pricing: getPrice, getPeriod and getCode then return null, and
     * callers must handle that.
     */
    public CardDetail(String title, String subtitle, String url, String iconUrl, String buttonText, String description) {
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.iconUrl = iconUrl;
        this.buttonText = buttonText;
        this.description = description;
    }

    public CardDetail(String title, String subtitle, String url, String iconUrl, String buttonText, String description, String price, String period, String code, boolean selected) {
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.iconUrl = iconUrl;
        this.buttonText = buttonText;
        this.description = description;
        this.price = price;
        this.period = period;
        this.code = code;
        this.selected = selected;
    }
}

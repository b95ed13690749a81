package com.vivo.ic.webview.immersive;

import com.vivo.ic.webview.CommonWebView;

/** The bar laid over the top of a web page in immersive mode, whose colours and alphas follow the page's scroll. */
public interface ImmNavigationBar {
    /**
     * Takes the scroll offset, so callers ask again as the page scrolls.
     */
    CommonWebView getCommonWebView();

    void setCommonWebView(CommonWebView webView);

    float getImmAlpha();

    void setImmAlpha(float alpha);

    int getImmAlphaOffset();

    void setImmAlphaOffset(int alpha);

    float getImmBackIconAlpha();

    void setImmBackIconAlpha(float alpha);

    int getImmBackIconColor();

    void setImmBackIconColor(int color);

    int getImmColor(int scrollY);

    void setImmColor(int color);

    int getImmHeight();

    int getImmWidth();

    float getImmTitleAlpha();

    void setImmTitleAlpha(float alpha);

    int getImmTitleColor();

    void setImmTitleColor(int color);

    void setImmTitleText(String title);

    void reset();
}

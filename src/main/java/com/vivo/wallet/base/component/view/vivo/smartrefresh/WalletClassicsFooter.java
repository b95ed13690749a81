/*
 * Pull-up loading footer whose status texts for pulling, release, loading, refreshing, finish,
 * failure and no more data are replaced with strings from ResIdsMain.
 */
package com.vivo.wallet.base.component.view.vivo.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.torviria.widget.smartrefresh.footer.VClassicsFooter;

import app.res3.ResIdsMain;

/**
 * 响应式上拉加载
 */
public class WalletClassicsFooter extends VClassicsFooter {
    public WalletClassicsFooter(Context context) {
        super(context);
    }

    /**
     * The strings are read through getResources during construction, so they match the
     * configuration in effect then. Only the attribute constructor calls this; the one-argument
     * constructor keeps the superclass texts.
     */
    private void setFooterTexts() {
        setTextPulling(getResources().getString(ResIdsMain.footerPulling));
        setTextRelease(getResources().getString(ResIdsMain.footerRelease));
        setTextLoading(getResources().getString(ResIdsMain.footerLoading));
        setTextRefreshing(getResources().getString(ResIdsMain.footerRefreshing));
        setTextFinish(getResources().getString(ResIdsMain.footerFinish));
        setTextFailed(getResources().getString(ResIdsMain.footerFailed));
        setNoMoreDataText(getResources().getString(ResIdsMain.footerNoMoreData));
    }

    public WalletClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFooterTexts();
    }
}

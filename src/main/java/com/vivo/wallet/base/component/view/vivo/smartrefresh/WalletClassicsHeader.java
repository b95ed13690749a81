/*
 * Pull-down refresh header that replaces each of its seven status texts with a string from
 * ResIdsMain when it is built with attributes.
 */
package com.vivo.wallet.base.component.view.vivo.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.torviria.widget.smartrefresh.header.VClassicsHeader;

import app.res3.ResIdsMain;

/**
 * 响应式下拉刷新
 */
public class WalletClassicsHeader extends VClassicsHeader {
    public WalletClassicsHeader(Context context) {
        super(context);
    }

    /**
     * The strings are read through getResources during construction, so they match the
     * configuration in effect then. Only the attribute constructor calls this; the one-argument
     * constructor keeps the superclass texts.
     */
    private void setHeaderTexts() {
        setTextPulling(getResources().getString(ResIdsMain.headerPulling));
        setTextRefreshing(getResources().getString(ResIdsMain.headerRefreshing));
        setTextLoading(getResources().getString(ResIdsMain.headerLoading));
        setTextRelease(getResources().getString(ResIdsMain.headerRelease));
        setTextFinish(getResources().getString(ResIdsMain.headerFinish));
        setTextFailed(getResources().getString(ResIdsMain.headerFailed));
        setNoMoreDataText(getResources().getString(ResIdsMain.headerNoMoreData));
    }

    public WalletClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHeaderTexts();
    }
}

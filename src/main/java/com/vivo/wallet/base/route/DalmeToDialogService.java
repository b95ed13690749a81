package com.vivo.wallet.base.route;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

import dalmeto.DalmeToCallback;

/**
 * 以提供者的形式提供游客模式的弹窗展示
 */
public interface DalmeToDialogService extends IProvider {

    /**
     * 目标 activity 上是否正在显示游客模式的弹窗
     */
    boolean  isDialogShowing(Activity targetActivity);

    /**
     * 展示游客模式的提示弹窗，跳转地址为空
     */
    default void showGuestDialog(Activity targetActivity, DalmeToCallback dalmeToCallback) {
        // Passes an empty string, not null, as the jump address when there is no page to open.
        showGuestDialogForUrl(targetActivity, "", dalmeToCallback);
    }

    /**
     * 展示游客模式的提示弹窗
     * @param targetActivity 展示弹窗的目标 Activity
     * @param skipUrl 跳转的网页地址
     * @param dalmeToCallback 游客模式的回调
     */
    void showGuestDialogForUrl(Activity targetActivity, String skipUrl, DalmeToCallback dalmeToCallback);

    /**
     * 游客模式展示提示框
     * @param targetActivity 展示弹窗的目标 Activity
     * @param skipUrl 跳转的网页地址
     */
    void showGuestTip(Activity targetActivity, String skipUrl);
}

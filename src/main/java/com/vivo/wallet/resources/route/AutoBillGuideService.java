/*
 * ARouter provider contract for the automatic bill feature. Callers can ask whether it is
 * supported, enabled, or its guide already shown; start it; show the guide in an activity; or
 * build a guide dialog that reports through BillGuideCallback.
 */
package com.vivo.wallet.resources.route;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

import app.dialog2.BaseDialog;

import guide.BillGuideCallback;

public interface AutoBillGuideService extends IProvider {
    BaseDialog createBillGuideView(Context context, String title, String message, boolean cancelable, String positive, String negative, BillGuideCallback callback, boolean isSelected, String billPager, String businessType);

    boolean isAutoBillEnabled();

    boolean isAutoBillSupported();

    boolean isBillGuideShown();

    void showBillGuide(FragmentActivity activity);

    void startAutoBill();
}

/*
 * ARouter provider contract for opening the pay page by order number and the pay result page from
 * a params string. It also shows a SecurityDialogFragment that answers through PayTypeCallback.
 */
package com.vivo.wallet.resources.route;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.vivo.wallet.base.component.dialog.SecurityDialogFragment;

import app.callback2.PayTypeCallback;

public interface PayRouteService extends IProvider {
    void openPayPage(String orderNum, String from);

    void openPayResult(String params, String from);

    SecurityDialogFragment showSecurityDialog(FragmentActivity activity, Bundle bundle, PayTypeCallback callback);
}

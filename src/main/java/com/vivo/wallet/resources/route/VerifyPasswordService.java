/*
 * ARouter provider contract that verifies a password on a FragmentActivity and answers through a
 * callback with either a result string or a failure message.
 */
package com.vivo.wallet.resources.route;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface VerifyPasswordService extends IProvider {
    interface VerifyPasswordCallback {
        void onSucess(String result);

        void onFailure(String message);
    }

    void verifyPassword(FragmentActivity fragmentActivity, VerifyPasswordCallback verifyPasswordCallback);
}

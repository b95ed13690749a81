/*
 * Sets up a pay activity that draws no background color, closes without a transition animation and
 * never finishes itself on a logon error. It also gives the activity a device id that is kept
 * across launches. The id is read from WalletStore under "deviceId", and only when it is empty is
 * a new one generated and stored back.
 */
package com.vivo.wallet.pay.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.fingerprint.FingerprintAuthHelper;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.component.BaseActivity;

import java.util.Random;

public class AbstractNfcPayActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected String deviceId;

    @Override
    public boolean isNeedFinishByLogonError() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the whole body is skipped, including
        // super.onCreate. The same guard recurs in the methods below.
        if (PatchProxy.proxy(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 6302, new Class[] { Bundle.class }, void.class).isSupported) {
            return;
        }
        setIsSetBgColor(false);
        super.onCreate(savedInstanceState);

        deviceId = WalletStore.getString("deviceId", "", false);
        if (TextUtils.isEmpty(deviceId)) {
            // A fresh random seed is used only when no id was stored; every later creation takes
            // the stored value above and skips this branch.
            deviceId = new FingerprintAuthHelper(this).getDeviceId3(new Random().nextLong());
            WalletStore.putString("deviceId", deviceId, false);
        }
    }

    @Override
    public void finish() {
        boolean isSupported = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6304, new Class[0], Void.TYPE).isSupported;
        if (isSupported) {
            return;
        }

        super.finish();
        // Passing 0 for both animations closes the screen without any transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public String getRequestTag() {
        return "AbstractPayActivity";
    }
}

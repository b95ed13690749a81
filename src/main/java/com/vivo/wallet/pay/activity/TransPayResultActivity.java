/*
 * Acts as a pass-through screen that forwards a payment status from the data URI of its launching
 * intent and then closes at once. onCreate calls handleMiniProgramResult, which posts a Tag2
 * carrying the aliMiniProgramPayStatus query value on EventBus when that value is present. It then
 * sets RESULT_OK with an empty intent and finishes. launch and launchForResult start it with an
 * explicit intent that has no data URI, so those starts post no status.
 */
package com.vivo.wallet.pay.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.LogUtils2;

import dcep.event.Tag2;

import org.greenrobot.eventbus.EventBus;

public class TransPayResultActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // android.app.Activity
    @SuppressLint({"SecDev_Intent_08"})
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6673, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        LogUtils2.info("TransPayResultActivity", "TransPayResultActivity onCreate");
        handleMiniProgramResult();
        try {
            setResult(-1, new Intent());
            finish();
        } catch (Exception e) {
            LogUtils2.error("TransPayResultActivity", "finish error");
        }
    }

    private void handleMiniProgramResult() {
        Uri uri;
        String status;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6674, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Intent intent = getIntent();
            // Posts only when a data URI exists and the parameter is non-empty. For example, a URI
            // ending in ?aliMiniProgramPayStatus=abc posts Tag2("abc"), while a missing or empty
            // value posts nothing.
            if ((uri = intent.getData()) != null && !TextUtils.isEmpty(status = uri.getQueryParameter("aliMiniProgramPayStatus"))) {
                EventBus.getDefault().post(new Tag2(status));
            }
        } catch (Exception e) {
            // The error is logged and swallowed, so onCreate still sets the result and finishes.
            LogUtils2.error("TransPayResultActivity", "handleMiniProgramResult error");
        }
    }

    public static void launch(Activity activity) {
        // Returns without starting anything when ActivityUtils.isActivityAlive rejects the caller;
        // the same guard is used in launchForResult.
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 6675, new Class[]{Activity.class}, Void.TYPE).isSupported || !ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        Intent intent = new Intent(activity, TransPayResultActivity.class);
        activity.startActivity(intent);
    }

    public static void launchForResult(Activity activity, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, Integer.valueOf(requestCode)}, null, changeQuickRedirect, true, 6676, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported || !ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        Intent intent = new Intent(activity, TransPayResultActivity.class);
        // The caller gets RESULT_OK with an empty intent under this requestCode; no status is
        // passed back through the result.
        activity.startActivityForResult(intent, requestCode);
    }
}

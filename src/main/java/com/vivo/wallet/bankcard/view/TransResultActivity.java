/*
 * Immediately returns RESULT_OK with an empty intent and finishes without animation. A host
 * launched through startForResult therefore gets a success result for its request code.
 * startForResult does nothing when the host activity is not alive.
 */
package com.vivo.wallet.bankcard.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.AppLog;

public class TransResultActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // close anim before finish
        overridePendingTransition(0, 0);
        AppLog.i("TransResultActivity", "TransResultActivity onCreate");

        // return success result
        setResult(RESULT_OK, new Intent());
        finish();
    }

    public static void startForResult(Activity hostActivity, int requestCode) {
        if (!ActivityUtils.isActivityAlive(hostActivity)) {
            return;
        }
        Intent intent = new Intent(hostActivity, TransResultActivity.class);
        hostActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Animation arguments are ignored; every call forwards 0 and 0.
        super.overridePendingTransition(0, 0);
    }
}

/*
 * The activity reads an NFC tag from its intent's EXTRA_TAG extra and posts it, wrapped in
 * NfcTagHolder, on the default EventBus for any registered subscriber. It never shows content and
 * closes in the same onCreate call.
 */
package com.vivo.wallet.bankcard.view;

import android.annotation.SuppressLint;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import com.vivo.wallet.base.utils.AppLog;
import com.vivo.wallet.resources.component.BaseActivity;

import app.pay.redirect.NfcTagHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * NFC结果返回层：取出NFC标签，通过EventBus发出后立即关闭
 */
public class NfcResultDelegateActivity extends BaseActivity {
    @Override
    public String getRequestTag() {
        return "NfcResultDelegateActivity";
    }

    @SuppressLint("SecDev_Intent_02_2")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the flag is already in place when the base class's onCreate
        // runs.
        setIsSetBgColor(false);
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        Tag tag = (Tag) getIntent().getParcelableExtra(NfcAdapter.EXTRA_TAG);
        AppLog.d("NfcResultDelegateActivity", "NfcResult tag is null? " + (tag == null));
        if (tag != null) {
            // When the intent carries no tag, nothing is posted, but the activity still finishes
            // below.
            EventBus.getDefault().post(new NfcTagHolder(tag));
        }

        finish();
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Whatever animation ids a caller passes, this always forwards 0 and 0, so the activity
        // never plays a transition.
        super.overridePendingTransition(0, 0);
    }
}

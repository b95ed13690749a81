package app.safecheck;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.vivo.safecenter.aidl.payment.PaymentResult;
import com.vivo.wallet.base.utils.LogUtils2;

import java.util.ArrayList;

import app.payment.result.PaymentResultBuilder;

/**
 * 与 mms 的交互逻辑。
 * mms管理了安全隐患的选项</br>
 * 1.是否识别短信中的链接：<b>key_name</b> = pref_key_sms_recognition</br>
 * 2.识别短信中的验证码:  <b>key_name</b> = pref_key_verify_code</br>
 *
 */
public class MmsScanner extends BaseScanner {
    /**
     * Rows read from the provider; nothing clears this list, so each loadSettings call appends to
     * the rows of earlier calls and the loop below rereads them all.
     */
    private ArrayList<SettingEntry> entries = new ArrayList<>();
    /**
     * Both flags start true and keep their value when the provider yields no row for their key or
     * the query fails, so a failed first read reports 6.
     */
    private boolean smsRecognitionEnabled = true;
    private boolean verifyCodeEnabled = true;

    public MmsScanner(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public boolean scan() {
        try {
            // An exception from the scan leaves result at its previous value; both paths return
            // true, so the return value never signals failure.
            int doScan = doScan();
            result = doScan;
            return true;
        } catch (Exception e) {
            LogUtils2.e("MmsScanner", "sleep interrupted when doing MmsUrlScanner scan");
            return true;
        }
    }

    public int doScan() {
        // Gives 6 when link recognition is on and 0 when it is off; for example a row with key
        // pref_key_sms_recognition and result "false" gives 0.
        return loadSettings() ? 6 : 0;
    }

    public int getScanResult() {
        return result;
    }
    //真正开启短信保护功能
    public static void enableSafeMessage(Context context) {
        LogUtils2.d("MmsScanner", "setSafeMessageEnabled()");
        Bundle bundle = new Bundle();
        bundle.putString("type", "putBoolean");
        bundle.putString("key", "pref_key_sms_recognition");
        bundle.putBoolean("value", true);
        // Failures of the provider call are logged and swallowed, so the caller gets no sign
        // whether the flag was stored.
        try {
            context.getContentResolver().call(Uri.parse("content://mms-setting"), "method_set_value", null, bundle);
        } catch (Exception e) {
            LogUtils2.e("MmsScanner", "setSafeMessage failed:" + e);
        }
    }

    private boolean loadSettings() {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse("content://mms-setting/key_action"), null, null, null, null);
            // Columns are read by position: 0 is the key, 1 the result as text, 2 the action
            // value; getCount and moveToFirst keep an empty cursor from being read.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    SettingEntry settingEntry = new SettingEntry();
                    settingEntry.key = cursor.getString(0);
                    settingEntry.result = cursor.getString(1);
                    settingEntry.actionValue = cursor.getString(2);
                    entries.add(settingEntry);
                    LogUtils2.d("MmsScanner", "key_name = " + settingEntry.key + ", result = " + settingEntry.result + ", action_value = " + settingEntry.actionValue);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogUtils2.e("MmsScanner", "query is exception!" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Only entries with the two known keys change a flag, and only the exact string "true"
        // turns one on; "TRUE", "1" or a null result turn it off. When a key appears in more than
        // one entry, the last one wins.
        for (int i = 0; i < entries.size(); i++) {
            String str = entries.get(i).key;
            str.hashCode();
            if (!str.equals("pref_key_verify_code")) {
                if (str.equals("pref_key_sms_recognition")) {
                    if ("true".equals(entries.get(i).result)) {
                        smsRecognitionEnabled = true;
                    } else {
                        smsRecognitionEnabled = false;
                    }
                }
            } else if ("true".equals(entries.get(i).result)) {
                verifyCodeEnabled = true;
            } else {
                verifyCodeEnabled = false;
            }
        }
        // Only the link-recognition flag decides the return value; the verification-code flag is
        // kept for getVerifyCodeResult.
        return smsRecognitionEnabled;
    }

    public static void openMmsSettings(Context context){
        if (context == null) {
            LogUtils2.d("MmsScanner", "context is null");
            return;
        }
        Intent intent = new Intent("com.android.mms.action.MESSAGE_SETTTING");
        intent.putExtra("is_from_i_manager", true);
        intent.putExtra("source_from", "vivo_wallet");
        intent.setFlags(268435456);
        intent.setPackage("com.android.mms");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils2.d("MmsScanner", e.getMessage());
        }
    }

    private int getVerifyCodeResult() {
        return verifyCodeEnabled ? 6 : 0;
    }

    public static void enableVerifyCode(Context context) {
        LogUtils2.d("MmsScanner", "setIdentifyMessageEnabled()");
        Bundle bundle = new Bundle();
        bundle.putString("type", "putBoolean");
        bundle.putString("key", "pref_key_verify_code");
        bundle.putBoolean("value", true);
        try {
            context.getContentResolver().call(Uri.parse("content://mms-setting"), "method_set_value", null, bundle);
        } catch (Exception e) {
            LogUtils2.e("MmsScanner", "setIdentifyMessage failed:" + e);
        }
    }
    public void sendResults() {
        Message message = handler.obtainMessage();
        int scanResult = getScanResult();
        int rank = 0;
        // A result of 0 is paired with rank 2 and a result of 6 with rank 0; the verification-code
        // message below uses the same mapping.
        if (scanResult == 0) {
            rank = 2;
        }
        PaymentResult build = new PaymentResultBuilder()
                .setSort(3).setDetailID(22).setResult(scanResult).setRank(rank).build();
        message.what = 22;
        message.obj = build;
        handler.sendMessage(message);
        Message message2 = handler.obtainMessage();
        int verifyCodeResult = getVerifyCodeResult();
        int rank2 = verifyCodeResult == 0 ? 2 : 0;
        PaymentResult build2 = new PaymentResultBuilder()
                .setSort(3).setDetailID(23).setResult(verifyCodeResult).setRank(rank2).build();
        message2.what = 23;
        message2.obj = build2;
        handler.sendMessage(message2);
    }

    @Override
    public void run() {
        scan();
        LogUtils2.d("MmsScanner", "MmsScanner:" + Thread.currentThread().getName());
        sendResults();
    }
    public class SettingEntry {
        String key;
        String actionValue;
        String result;

        SettingEntry() {
        }
    }
}

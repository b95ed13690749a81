package com.vivo.wallet.base.account;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.LogUtils2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import thread2.ThreadUtils;

public class SmsCodeObserver extends ContentObserver {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must be non-null: fetchSmsCode calls obtainMessage on it without a check, and it is also
     * where onChange is dispatched.
     */
    private Handler handler;

    public SmsCodeObserver(Handler handler) {
        super(handler);
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // When PatchProxy.proxy reports the call as supported, the rest of the method is skipped.
        if (PatchProxy.proxy(new Object[]{new Byte(selfChange ? (byte) 1 : (byte) 0), uri}, this, changeQuickRedirect, false, 1997, new Class[] { Boolean.TYPE, Uri.class }, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.debug("SmsCodeContentObserver", "SmsCodeContentObserver onChange");
        if (uri == null) {
            return;
        }
        LogUtils2.debug("SmsCodeContentObserver", "SmsCodeContentObserver onChange uri: " + uri.toString());
        // Changes reported on the raw URI are ignored; only other URIs lead to an inbox read.
        if ("content://sms/raw".equals(uri.toString())) {
            return;
        }
        // Hands the inbox query to ThreadUtils.execute instead of querying inside the callback.
        ThreadUtils.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1999, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                fetchSmsCode();
            }
        });
    }

    private void fetchSmsCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1998, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Cursor cursor = null;

        try {
            Uri inboxUri = Uri.parse("content://sms/inbox");
            // Sorting by date desc makes moveToFirst land on the newest message; an empty inbox
            // makes moveToFirst return false, and nothing is sent.
            cursor = BaseLib.getContext().getContentResolver().query(inboxUri, null,
                    null, null, "date desc");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String body = DeviceInfo.getStringColumn(cursor, "body");
                    // Finds the first run of six digits anywhere in the body: in a body holding
                    // 12345678 it matches 123456, while a five-digit code gives no match.
                    Pattern p = Pattern.compile("(\\d{6})");
                    Matcher m = p.matcher(body);
                    if (m.find()) {
                        String smsCode = m.group(0);
                        LogUtils2.debug("SmsCodeContentObserver", "smsCode found");
                        // what = 1 carries the parsed code to the handler
                        handler.obtainMessage(1, smsCode).sendToTarget();
                    }
                }
            } else {
                LogUtils2.debug("SmsCodeContentObserver", "fetchSmsCode cursor is null");
            }
        } catch (Exception e) {
            // Any failure, including a null body reaching the matcher, is only logged, and no
            // message is sent.
            LogUtils2.error("SmsCodeContentObserver", "fetchSmsCode error : ", e);
        } finally {
            // Closes the cursor on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}

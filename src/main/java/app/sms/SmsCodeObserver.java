/*
 * Watches SMS content changes and, on each relevant change, reads the newest inbox message on a
 * background thread and extracts the first six-digit run as a code. The code goes to the
 * registered callback on the main thread and is also sent as a message to the handler given at
 * construction, the same handler the observer reports changes on. setCallback may be called at any
 * time; a null callback only skips that delivery.
 */
package app.sms;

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

/**
 * @Description To monitor the inbox change
 */
public class SmsCodeObserver extends ContentObserver {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Handler handler;
    private SmsCodeCallback callback;

    public SmsCodeObserver(Handler handler) {
        super(handler);
        this.handler = handler;
    }

    public void setCallback(SmsCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onChange(boolean selfChange, @SuppressWarnings("NullableProblems") Uri uri) {
        if(PatchProxy.proxy(new Object[]{new Byte(selfChange ? (byte) 1 : (byte) 0),uri}, this, changeQuickRedirect, false, 5842, new Class[]{boolean.class, Uri.class}, Void.TYPE).isSupported){
            return;
        }
        String uriStr;
        // A null URI and the exact inbox URI string return without reading; any other changed URI
        // schedules a fetch.
        if (uri == null) {
            return;
        } else {
            uriStr = uri.toString();
            if ("content://sms/inbox".equals(uriStr)) {
                return;
            }
        }
        // The provider query runs off the thread that delivered the change.
        ThreadUtils.runOnBackground(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5844, new Class[0], Void.TYPE).isSupported){
                    return;
                }
                fetchSmsCode();
            }
        });
    }

    private void fetchSmsCode() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5843, new Class[0], Void.TYPE).isSupported){
            return;
        }
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://sms/inbox");
            // Sorted newest first so moveToFirst lands on the latest message.
            cursor = BaseLib.getContext().getContentResolver().query(uri, null, null, null, "date desc");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String body = DeviceInfo.getStringColumn(cursor, "body");
                    // Finds the first six consecutive digits, e.g. a body "code 123456 expires"
                    // gives 123456, and a longer run such as 12345678 yields its first six,
                    // 123456.
                    Pattern pattern = Pattern.compile("(\\d{6})");
                    Matcher matcher = pattern.matcher(body);
                    if (matcher.find()) {
                        final String code = matcher.group(0);
                        thread2.ThreadUtils.runOnMainThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5845, new Class[0], Void.TYPE).isSupported){
                                    return;
                                }
                                if (callback != null) {
                                    callback.onSmsCode(code);
                                }
                            }
                        });
                        // Message what is 1 with the code as obj, sent from the background thread
                        // while the callback is posted to the main thread, so the two deliveries
                        // have no fixed order.
                        if (handler != null) {
                            handler.obtainMessage(1, code).sendToTarget();
                        }
                    }
                }
            } else {
                LogUtils2.logDebug("SmsCodeObserver", "fetchSmsCode cursor is null");
            }
        } catch (Exception error) {
            // Errors are logged and swallowed, and no code is delivered.
            LogUtils2.logError("SmsCodeObserver", "fetchSmsCode error : ", error);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}

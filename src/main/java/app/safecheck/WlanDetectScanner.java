/*
 * Runs a WLAN risk check on a worker thread that has its own Looper, and reports three verdicts to
 * the handler as PaymentResult messages with what codes 3, 4 and 5. A daemon watchdog thread
 * sleeps 5 seconds and then, if the callback has not yet delivered a result, tells the callback to
 * drop any later result and sends timeout verdicts instead. The resultSent flag means the first of
 * the scan callback and the watchdog to finish sends the three messages, and later calls return
 * early. release quits the worker Looper, so it needs the scan thread to have run Looper.prepare
 * first.
 */
package app.safecheck;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.safecenter.aidl.payment.PaymentResult;
import com.vivo.wallet.base.utils.LogUtils2;

import app.security.WifiDetectUtils;

import soltevio.result.WifiScanResult;

import soltevio.callback.SolteVioCallback;

import soltevio.impl.SolteVioManager;

import app.payment.result.PaymentResultBuilder;

/**
 * @Description : wlan detect scanner
 */

public class WlanDetectScanner extends BaseScanner {

    private static final String TAG = "WlanDetectScanner";
    // wifi扫描
    private SolteVioManager wifiScanner;
    /**
     * Written by the callback's onResult and read by the three send methods on the non-timeout
     * path; it stays null until a result arrives.
     */
    private WifiScanResult scanResult;
    /**
     * Set only when WLAN is available; the watchdog reads its flags to decide whether to send
     * timeout results.
     */
    private SolteVioCallback scanListener;
    // 扫描线程
    private Thread scanThread;
    /**
     * Captured on the scan thread so release can quit that thread's message loop from another
     * thread.
     */
    private Looper scanLooper;
    // 检查线程
    private Thread checkThread;
    // 标识是否已发送结果
    private boolean resultSent = false;

    /**
     * context and handler are fields declared in BaseScanner; the handler receives every result
     * message.
     */
    public WlanDetectScanner(Context c, Handler h) {
        context = c;
        handler = h;
    }

    /**
     * Starts both threads and returns at once; results arrive later on the handler.
     */
    @Override
    public void run() {
        LogUtils2.info(TAG, "WlanDetectScanner:" + Thread.currentThread().getName());
        startScan();
    }

    public boolean startScan() {
       /**
        * 5S超时,调用失败
        * */
       checkThread = new Thread(new Runnable() {
           @Override
           public void run() {
               try {
                   Thread.sleep(5 * 1000);
                   // isWifiEnabled stays true until the first onResult, so this branch runs only
                   // when no result came within 5 seconds. Passing true sets ignoreResult, so a
                   // late onResult is dropped. If startWifiScan returned early, scanListener is
                   // null, and the call throws into the catch below, which only logs it.
                   if (null != scanThread && true == scanListener.isWifiEnabled()) {
                       scanListener.onWifiStateChanged(true);
                       sendTimeoutResult();
                   }
               } catch (Exception e) {
                   LogUtils2.error(TAG, TAG + " mCheckThread error:" + e);
               }
           }
       });
       checkThread.setDaemon(true);
       checkThread.start();

        /**
         * 扫描
         * */
       scanThread = new Thread(new Runnable() {
           @Override
           public void run() {
               try {
                   // 当前线程中创建Looper
                   Looper.prepare();
                   // 得到Looper的引用之后
                   scanLooper = Looper.myLooper();
                   // result is a BaseScanner field; it gets -1 when WLAN is unavailable and 5 once
                   // the scanner has been started.
                   result = startWifiScan();
                   // 调用Looper.loop()方法，让程序进入无限的消息循环之中
                   Looper.loop();
               } catch (Exception e) {
                   LogUtils2.error(TAG, TAG + " mDoScanThread error:" + e);
               }
           }
       });
       scanThread.start();
       return true;
    }

    /**
     * Returns -1 without creating the listener or the scanner when WLAN is unavailable, so no
     * onResult call can follow.
     */
    public int startWifiScan() {
        // 1.判断是否Wifi连接
        if (!WifiDetectUtils.isWifiAvailable(context)) {
            LogUtils2.info(TAG, "wifi is not connect");
            return -1;
        }
        // 2.开始检测WiFi
        // 监听器，接收检测结果
        scanListener = new SolteVioCallback() {

            // Starts true and flips to false on the first accepted result, which both makes later
            // results skip sending and turns off the watchdog's timeout branch.
            private boolean wifiEnabled = true;
            // Set by the watchdog through onWifiStateChanged(true); once true, every later
            // onResult returns before scanResult is written.
            private boolean ignoreResult = false;

            @Override
            public void onStart() {}

            @Override
            public void onWifiStateChanged(boolean isEnabled) {
                ignoreResult = isEnabled;
            }

            @Override
            public boolean isWifiEnabled() {
                return wifiEnabled;
            }

            @Override
            public void onResult(WifiScanResult results) {
                if (ignoreResult) {
                    return;
                }

                scanResult = results;
                LogUtils2.info(TAG, TAG + " onScanEnd:" + scanResult);
                if (wifiEnabled) {
                    wifiEnabled = false;
                    sendScanResults();
                }
            }

        };

        wifiScanner = new SolteVioManager(context);
        // The listener passed here receives the WifiScanResult through onResult.
        wifiScanner.stopWifiWithDelay(0, 4500, scanListener);

        return 5;
    }

    public void sendScanResults() {
        // Makes the three messages go out at most once, whichever of this method and
        // sendTimeoutResult runs first.
        if (resultSent) {
            return;
        }

        // 发送数据检测返回的数据
        sendDataCheckResult(false);
        // 发送wlan连接检测结果
        sendWifiCheckResult(false);
        // 发送wlan中间人攻击检测结果
        sendSignalCheckResult(false);

        resultSent = true;
    }

    /**
     * Builds verdicts without reading scanResult, which may still be null at this point.
     */
    public void sendTimeoutResult() {
        if (resultSent) {
            return;
        }

        LogUtils2.info(TAG, TAG + " sendTimeOutResult");

        sendDataCheckResult(true);
        sendWifiCheckResult(true);
        sendSignalCheckResult(true);

        resultSent = true;
    }

    /**
     * A result of 1 or 2 gives result 0 and rank 3; for example 2 gives (0, 3), while 0 or 5 gives
     * (6, 0).
     */
    private void sendDataCheckResult(boolean isTimeOut) {
        PaymentResult paymentResult;
        int statu = 0;
        int rank;
        // 检测值为1或2时rank为3，其余情况（含超时）statu为6、rank为0
        if (!isTimeOut) {
            int intEvilDeviceResult = scanResult.getEvilDeviceResult();
            if (1 == intEvilDeviceResult || 2 == intEvilDeviceResult) {
                rank = 3;
            } else {
                statu = 6;
                rank = 0;
            }
        } else {
            statu = 6;
            rank = 0;
        }

        paymentResult = new PaymentResultBuilder().
                setSort(1).
                setDetailID(3).
                setResult(statu).
                setRank(rank).
                build();
        // The message what code matches the detail ID (3), so the handler can tell the three
        // verdicts apart.
        Message msg = handler.obtainMessage(3);
        msg.obj = paymentResult;
        handler.sendMessage(msg);
    }

    /**
     * Same mapping as sendDataCheckResult, but it uses the ARP value and detail ID 4.
     */
    private void sendWifiCheckResult(boolean isTimeOut) {
        PaymentResult paymentResult;
        int statu = 0;
        int rank;
        // 检测值为1或2时rank为3，其余情况（含超时）statu为6、rank为0
        if (!isTimeOut) {
            int intRiskLevel = scanResult.getArpResult();
            if (1 == intRiskLevel || 2 == intRiskLevel) {
                rank = 3;
            } else {
                statu = 6;
                rank = 0;
            }
        } else {
            statu = 6;
            rank = 0;
        }

        paymentResult = new PaymentResultBuilder().
                setSort(1).
                setDetailID(4).
                setResult(statu).
                setRank(rank).
                build();
        Message msg = handler.obtainMessage(4);
        msg.obj = paymentResult;
        handler.sendMessage(msg);
    }

    /**
     * Same mapping, using the middle-attack value and detail ID 5.
     */
    private void sendSignalCheckResult(boolean isTimeOut) {
        PaymentResult paymentResult;
        int statu = 0;
        int rank;
        // 检测值为1或2时rank为3，其余情况（含超时）statu为6、rank为0
        if (!isTimeOut) {
            int intMiddleAttackScanResult = scanResult.getMiddleAttackResult();
            if (1 == intMiddleAttackScanResult || 2 == intMiddleAttackScanResult) {
                rank = 3;
            } else {
                statu = 6;
                rank = 0;
            }
        } else {
            statu = 6;
            rank = 0;
        }

        paymentResult = new PaymentResultBuilder().
                setSort(1).
                setDetailID(5).
                setResult(statu).
                setRank(rank).
                build();
        Message msg = handler.obtainMessage(5);
        msg.obj = paymentResult;
        handler.sendMessage(msg);
    }

    /**
     * Static and independent of any scan: it sends an explicit broadcast to the named settings
     * receiver with action com.iqooSecureservice.wifidetect and status 0.
     */
    public static void disconnectWlan(Context context) {
        LogUtils2.info(TAG, "disConnectWlan()");

        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.android.wifisettings",
                "com.android.wifisettings.wifi.WifiDetectReceiver"));
        intent.setAction("com.iqooSecureservice.wifidetect");
        intent.putExtra("status", 0);

        context.sendBroadcast(intent);
    }

    public void release() {
        if (null != scanResult) {
            scanResult = null;
        }
        // scanLooper is set only once the scan thread has called Looper.prepare; if release runs
        // before that, this call throws.
        scanLooper.quit();
        if (null != wifiScanner) {
            wifiScanner = null;
        }
    }

}

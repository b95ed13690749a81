/*
 * Tracks a network quality score (0 bad, 1 normal, 2 good, -1 unknown) from two sources, QoE and
 * ping, each with its own value and timestamp, and delivers it to a callback. getNetQuality first
 * tries a fresh QoE value, then a fresh cached ping value, and otherwise pings on a ThreadHelper
 * worker, stores the result and calls back from that thread. onNetChanged is an EventBus
 * subscriber on the main thread that resets both values when connectivity changes. All of this
 * state is static and shared by every caller.
 */
package com.vivo.wallet.resources.utils;

import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.VisitorModeManager;
import com.vivo.wallet.resources.bean.NetQuality;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event2.EnabledHolder;
import thread2.ThreadHelper;

public class NetQualityUtil {
    private static final String TAG = "NetQualityUtil";
    private final static NetQualityUtil instance = new NetQualityUtil();
    private static boolean qoeDisabled = false;
    private static boolean qoeAvailable = false;//qoe是否可用
    private static boolean pingDisabled = false; // true=仅ping，false=获取QoE和ping结果
    private static int qoeNetQuality = -1; // QoE 网络质量（分数），-1=未设置，0=bad，1=normal，2=good
    private static long qoeQualityTime; // QoE 网络质量时间
    private static int pingNetQuality = -1; // Ping 网络质量（分数），-1=未初始化，0=bad，1=normal，2=good
    private static long pingQualityTime; // Ping 网络质量时间
    /**
     * 5 * 60 * 1000 = 300000 ms; both the QoE and ping values use this freshness window.
     */
    private static int cacheValidityMillis = 5 * 60 * 1000; // 缓存时长

    static int getPingNetQuality() {
        return pingNetQuality;
    }

    static void setPingNetQuality(int pingNetQuality) {
        NetQualityUtil.pingNetQuality = pingNetQuality;
    }

    static long getPingQualityTime() {
        return pingQualityTime;
    }

    static void setPingQualityTime(long pingQualityTime) {
        NetQualityUtil.pingQualityTime = pingQualityTime;
    }

    /**
     * 解析网络质量（分数）
     *
     * @param quality 网络质量
     * @return 网络质量值，-1=未初始化，0=bad，1=normal，2=good
     */
    private static int parseNetQuality(String quality) {
        // Each comparison puts the constant first, so a null quality returns -1 without throwing.
        // Any other text, including "Good" in a different case, also maps to -1.
        if ("bad".equals(quality)) {
            return 0;
        } else if ("good".equals(quality)) {
            return 2;
        } else if ("normal".equals(quality)) {
            return 1;
        } else {
            return -1;
        }
    }

     /**
      * Gives package-level callers access to the private parser.
      */
     static int parseNetQualityLevel(String quality) {
        return parseNetQuality(quality);
    }

    public interface NetQualityCallback {
        // 网络质量结果：参数 netQuality 网络质量，-1=未初始化，0=bad，1=normal，2=good
        void onNetQualityResult(NetQuality netQuality);
    }

    /**
     * 获取网络质量结果（type=1 网络QoE信息,type=2 ping信息）
     * 规则：1.有qoe数据且5分钟内，直接返回
     * 2.否则取缓存，如果有缓存且缓存未超过5分钟，直接返回缓存
     * 3.如果缓存也不满足，开启线程ping，ping的结果更新到缓存，然后执行回调返回ping的结果
     */
    public static void getNetQuality(NetQualityCallback callback) {
        if (callback == null) {
            return;
        }

        // Unless isVisitorRestricted() is true, the method returns here and the callback is never
        // called.
        if (!VisitorModeManager.getInstance().isVisitorRestricted()) {
            return;
        }
        // 1.如果qoe返回了结果，有且在5分钟内直接返回
        if (!pingDisabled && qoeAvailable && qoeNetQuality != -1
                && Math.abs(System.currentTimeMillis() - qoeQualityTime) < cacheValidityMillis) {
            LogUtils2.i(TAG,"getNetQuality: qoeNetQuality=" + qoeNetQuality);
            // Type 1 marks a QoE result. This branch also needs pingDisabled false and
            // qoeAvailable true. Math.abs makes a timestamp ahead of the clock count by its
            // distance, so a value stamped 2 minutes in the future is treated as 2 minutes old.
            callback.onNetQualityResult(new NetQuality(qoeNetQuality, qoeQualityTime, 1));
            return;
        }
        // 2.判断缓存，如果有缓存且缓存未超过5分钟，直接返回缓存
        if (pingNetQuality != -1 && Math.abs(System.currentTimeMillis() - pingQualityTime) < cacheValidityMillis) {
            LogUtils2.i(TAG,"getNetQuality from cache: pingNetQuality=" + pingNetQuality);
            // Type 2 marks a ping result. For example, a ping at time t is served from cache up to
            // t+299999 ms, and a request at t+300000 pings again.
            callback.onNetQualityResult(new NetQuality(pingNetQuality, pingQualityTime, 2));
            return;
        }
        // 3.如果缓存也不满足，开启线程ping，ping的结果更新到缓存，然后执行回调返回ping的结果
        pingNetQuality(callback);
    }


    /**
     * 获取网络质量ping结果（type=2 ping信息）
     */
    private static void pingNetQuality(NetQualityCallback callback) {
        // The ping runs off the caller's thread, and the callback fires on the ThreadHelper
        // thread. Several calls made while the cache is stale each start their own ping.
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                LogUtils2.i(TAG,"getNetQuality ping now");
                // An unrecognised ping result is stored as -1, which the cache check treats as
                // empty, so the next request pings again.
                setPingNetQuality(parseNetQualityLevel(GlowShader.getPingResult()));
                setPingQualityTime(System.currentTimeMillis());
                if (callback != null) {
                    LogUtils2.i(TAG,"getNetQuality realtime: pingNetQuality=" + getPingNetQuality());
                    callback.onNetQualityResult(new NetQuality(getPingNetQuality(), getPingQualityTime(), 2));
                }
            }
        });
    }

    /**
     * 网络状态变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetChanged(EnabledHolder enabledHolder) {
        LogUtils2.i(TAG,"onNetChanged:" + enabledHolder.isEnabled());
        // On connect, both values go back to -1 so the next request re-measures. On disconnect,
        // both become 0 (bad).
        if (enabledHolder.isEnabled()) {
            // 网络连接，重置网络质量结果
            qoeNetQuality = -1;
            pingNetQuality = -1;
        } else {
            // 网络断开，重置值=0（bad）
            qoeNetQuality = 0;
            pingNetQuality = 0;
        }
        // Both timestamps are set to now. After a disconnect, requests within five minutes
        // therefore get 0 from the ping cache as type 2, unless qoeAvailable lets the QoE branch
        // answer first.
        pingQualityTime = qoeQualityTime = System.currentTimeMillis();
    }
}

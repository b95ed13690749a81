package com.vivo.wallet.base.account;

import android.app.Activity;

/**
 * 钱包activity持有者
 * 存放从钱包sdk跳转过来的activity等一系列信息
 *
 */
public class ActivityHolder {

    public static String payPackageName;

    /**
     * 从钱包sdk跳转过来的activity
     */
    public static Activity sdkActivity = null;

    public static Activity activity02 = null;
    /** The activity that a UnionPay payment was started from, until it is destroyed. */
    public static Activity payActivity = null;
    public static Activity activity04 = null;

}

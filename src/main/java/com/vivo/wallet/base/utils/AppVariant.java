/*
 * Classifies the running app by comparing the BaseLib context's package name against fixed
 * literals, and for the shared loan package also the static appName. Each package check returns
 * false while no context exists, so every query, getAppType included, answers negatively then.
 */
package com.vivo.wallet.base.utils;

import android.content.Context;

import com.vivo.ic.BaseLib;

public class AppVariant {

    private static String appName;

    /**
     * Checks run in priority order. The two loan variants share one package and differ only by
     * appName, and an empty string means nothing matched.
     */
    public static String getAppType() {
        if (isWalletApp()) {
            return "app";
        }

        if (isVivoLoanApp()) {
            return "vivoLoanApp";
        }

        if (isFengRongApp()) {
            return "wyLoanApp";
        }

        return "";
    }

    public static boolean isFengRongApp() {
        return isFengRongPackage() && "fengRong".equals(appName);
    }

    public static boolean isFengRongPackage() {
        Context context = BaseLib.getContext();
        if (context== null){
            return false;
        }
        return "com.fengrongkeji.loan".equals(context.getPackageName());
    }

    public static boolean isVivoLoanApp() {
        return isFengRongPackage() && "vivoLoan".equals(appName);
    }

    public static boolean isWalletApp() {
        Context context = BaseLib.getContext();
        if (context== null){
            return false;
        }
        return "com.vivo.wallet".equals(context.getPackageName());
    }

    public static boolean isVivoPayApp() {
        Context context = BaseLib.getContext();
        if (context== null){
            return false;
        }
        return "com.vivo.pay".equals(context.getPackageName());
    }
}

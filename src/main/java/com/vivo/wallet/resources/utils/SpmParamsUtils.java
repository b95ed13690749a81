/*
 * Copies SPM tracking codes into DataReporter, taken either from a single value or from the h5_spm
 * and i_spm parameters of a deep link. Both public entry points go through saveSpmParams, which
 * applies the values in a fixed order.
 */
package com.vivo.wallet.resources.utils;

import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;

import analytics.DataReporter;

/**
 * Passes SPM tracking codes from deep links or callers to DataReporter.
 */
public class SpmParamsUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 保存h5_spm和i_spm
     *
     * @param h5Spm  h5 跳转地址带的SPM码
     * @param i_spm  客户端上报SPM码
     * @param isBack 返回app时是否有h5_spm的字段
     */
    private static void saveSpmParams(String h5Spm, String i_spm, boolean isBack) {
        if (PatchProxy.proxy(new Object[]{h5Spm, i_spm, new Byte(isBack ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12237, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A non-empty h5Spm also resets DataReporter's launch time to the current time; an empty
        // one leaves both the launch time and the h5 code unchanged.
        if (!TextUtils.isEmpty(h5Spm)) {
            DataReporter.setLaunchTime(System.currentTimeMillis());
            DataReporter.setH5Spm(h5Spm);
        }
        if (!TextUtils.isEmpty(i_spm)) {
            DataReporter.setISpm(i_spm);
        }

        // This step runs after the i_spm step, so with isBack true and both codes present, the
        // i_spm that ends up set equals h5Spm.
        if (isBack && !TextUtils.isEmpty(h5Spm)) {
            DataReporter.setISpm(h5Spm);
        }
    }
    public static void saveSpm(String spm, boolean isBack) {
        if (PatchProxy.proxy(new Object[]{spm, new Byte(isBack ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12236, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passes an empty i_spm, so only the h5 code is set, plus its copy as i_spm when isBack is
        // true.
        saveSpmParams(spm, "", isBack);
    }

    public static void saveSpmFromUrl(String sht, boolean isBack) {
        if (PatchProxy.proxy(new Object[]{sht, new Byte(isBack ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12235, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty link returns without changing anything.
        if (TextUtils.isEmpty(sht)) {
            return;
        }

        //从schema里面拿h5_spm跟i_spm
        String h5_spm = UrlHelpers.getDeepLinkParam(sht, "h5_spm");
        String i_spm = UrlHelpers.getDeepLinkParam(sht, "i_spm");
        LogUtils2.debug("SpmParamsUtils","h5_spm from url = " + h5_spm);
        saveSpmParams(h5_spm, i_spm, isBack);
    }
}

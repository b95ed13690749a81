/*
 * Holds one domain string for each carrier slot (CM, CT, CU) plus a default, filled through plain
 * setters and read back through getters. isAllEmpty reports whether any slot has a value, and
 * toString prints all four for logging.
 */
package com.vivo.httpdns.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * 运营商域名对象
 * */
public class CarrierDomains {

    //默认域名
    private String defaultDomain;

    //CM域名
    private String cmDomain;

    //CT域名
    private String ctDomain;
    //CU域名
    private String cuDomain;

    public String getDefaultDomain() {
        return defaultDomain;
    }

    public String getCmDomain() {
        return cmDomain;
    }

    public String getCtDomain() {
        return ctDomain;
    }

    public String getCuDomain() {
        return cuDomain;
    }

    /**
     * True only when all four fields are null or empty, since TextUtils.isEmpty treats both alike;
     * one non-empty slot makes it false.
     */
    public boolean isAllEmpty() {
        return TextUtils.isEmpty(cmDomain) && TextUtils.isEmpty(cuDomain)
                && TextUtils.isEmpty(ctDomain) && TextUtils.isEmpty(defaultDomain);
    }

    @NonNull
    @Override
    public String toString() {
        return "CM:" + cmDomain + ", CU:" + cuDomain + ", CT:" + ctDomain + ", default:" + defaultDomain;
    }

    public void setDefaultDomain(String domain) {
        defaultDomain = domain;
    }

    public void setCmDomain(String domain) {
        cmDomain = domain;
    }

    public void setCtDomain(String domain) {
        ctDomain = domain;
    }

    public void setCuDomain(String domain) {
        cuDomain = domain;
    }

}

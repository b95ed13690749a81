/*
 * Describes one banner parsed by Gson and gives banners a natural order by displaySequence, so a
 * list of them sorts ascending. compareTo delegates to compareSequence. equals and hashCode both
 * use the same five fields (bannerName, picUrl, skipUrl, displaySequence, skipType) and leave out
 * bannerId and spmContent, so two banners that differ only in those count as equal. Each method
 * that holds logic first asks PatchProxy and returns its result when it reports isSupported.
 */
package com.vivo.wallet.resources.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.Objects;

/**
 * Implements raw Comparable, so compareTo receives Object and must cast it.
 */
public class BannerInfo implements Comparable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("bannerId")
    private String bannerId;
    @SerializedName("bannerName")
    private String bannerName;
    @SerializedName("picUrl")
    private String picUrl;
    @SerializedName("skipUrl")
    private String skipUrl;
    @SerializedName("skipType")
    private int skipType;
    @SerializedName("displaySequence")
    private int displaySequence;
    @SerializedName("spmContent")
    private String spmContent;


    /**
     * Returns the difference of display sequences: 2 against 5 gives -3, which places this banner
     * first in an ascending sort, and equal sequences give 0.
     */
    public int compareSequence(@NonNull BannerInfo bannerInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bannerInfo}, this, changeQuickRedirect, false, 10105, new Class[]{BannerInfo.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else {
            return displaySequence - bannerInfo.getDisplaySequence();
        }
    }

    public String getBannerId() {
        return bannerId;
    }

    public int getDisplaySequence() {
        return displaySequence;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public int getSkipType() {
        return skipType;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 10109, new Class[]{Object.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else {
            // The argument must be a BannerInfo, otherwise the cast throws ClassCastException; a
            // null argument makes compareSequence throw NullPointerException.
            return compareSequence((BannerInfo) o);
        }
    }


    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 10107, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (this == o) {
            return true;
        } else if (o != null && getClass() == o.getClass()) {
            BannerInfo bannerInfo = (BannerInfo) o;
            if (this.displaySequence != bannerInfo.displaySequence) {
                return false;
            }
            if (this.skipType != bannerInfo.skipType) {
                return false;
            }
            // Objects.equals treats two null strings as equal and a null against a non-null string
            // as different.
            if (!Objects.equals(this.bannerName, bannerInfo.bannerName)) {
                return false;
            }
            if (!Objects.equals(this.picUrl, bannerInfo.picUrl)) {
                return false;
            }
            if (!Objects.equals(this.skipUrl, bannerInfo.skipUrl)) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10108, new Class[]{}, Integer.TYPE);
        // Hashes exactly the fields equals compares, so banners that are equal also produce equal
        // hashes.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : Objects.hash(this.bannerName, this.picUrl, this.skipUrl, Integer.valueOf(this.displaySequence), Integer.valueOf(this.skipType));
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10106, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            // Labels are joined to values with no separators, e.g. a banner named X with no picUrl
            // prints as bannerName:XpicUrl:null followed by the rest.
            return "bannerName:" + this.bannerName + "picUrl:" + this.picUrl + "skipUrl:" + this.skipUrl + "displaySequence:" + this.displaySequence + "mSkipType" + this.skipType;
        }
    }
}

/*
 * Feeds a ViewPager with banner pages built from a list of BannerInfo. getCount sizes the pager
 * from the list. instantiateItem inflates one FrameLayout per position, loads its picture with
 * Glide, attaches it to the pager and returns the view itself as the page key, and destroyItem
 * removes that same view. A click on a page sends an analytics event and then routes to the
 * banner's target. The list, context, package name and SDK version are set once in the constructor
 * and shared by every page and click handler.
 */
package com.vivo.wallet.pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.arouter.facade.Postcard;
import com.bumptech.glide.Glide;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.resources.utils.WalletUtils;
import com.vivo.wallet.resources.utils.TraceUtils;

import java.util.List;

import webview2.WebviewSecurityConfig;

public class PayUltraPagerAdapter extends PagerAdapter {
    /**
     * Passed to PatchProxy.proxy at the start of each overriding method except isViewFromObject;
     * when the proxy result is supported, that result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<com.vivo.wallet.resources.bean.BannerInfo> adBanners;
    private Context context;
    private String packageName;
    private int sdkVersion;

    /** packageName and sdkVersion are the calling app's, and go with each banner click report. */
    public PayUltraPagerAdapter(Context context, List<com.vivo.wallet.resources.bean.BannerInfo> adBanners, String packageName, int sdkVersion) {
        this.context = context;
        this.adBanners = adBanners;
        this.packageName = packageName;
        this.sdkVersion = sdkVersion;
    }

    @Override
    public void destroyItem(@androidx.annotation.NonNull android.view.ViewGroup viewGroup, int i, @androidx.annotation.NonNull java.lang.Object obj) {
        if (com.vivo.robust.PatchProxy.proxy(new Object[]{viewGroup, new Integer(i), obj}, this, changeQuickRedirect, false, 6788, new Class[]{android.view.ViewGroup.class, Integer.TYPE, java.lang.Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because instantiateItem returns the inflated FrameLayout as the page
        // object.
        viewGroup.removeView((android.widget.FrameLayout) obj);
    }

    @Override
    public int getCount() {
        com.vivo.robust.PatchProxyResult proxy = com.vivo.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6786, new Class[0], Integer.TYPE);
        // Throws if the list given to the constructor is null.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.adBanners.size();
    }

    @Override
    @androidx.annotation.NonNull
    public java.lang.Object instantiateItem(@androidx.annotation.NonNull android.view.ViewGroup viewGroup, int i) {
        com.vivo.robust.PatchProxyResult proxy = com.vivo.robust.PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 6787, new Class[]{android.view.ViewGroup.class, Integer.TYPE}, java.lang.Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // Inflated with a null parent, so no layout parameters from the pager are applied while
        // inflating; addView below attaches the page.
        android.widget.FrameLayout frameLayout2 = (FrameLayout) android.view.LayoutInflater.from(viewGroup.getContext()).inflate(com.vivo.wallet.pay.PayResourceIds2.ultra_pager_item, (android.view.ViewGroup) null);
        android.widget.ImageView imageView = (ImageView) frameLayout2.findViewById(com.vivo.wallet.pay.PayResourceIds.banner_image);
        // Glide shows banner_default while the picture loads and also when the picture URL is
        // null.
        Glide.with(com.vivo.ic.BaseLib.getContext()).load(this.adBanners.get(i).getPicUrl()).fallback(com.vivo.wallet.pay.PayDrawableIds.banner_default).placeholder(com.vivo.wallet.pay.PayDrawableIds.banner_default).into(imageView);
        viewGroup.addView(frameLayout2);
        // The listener captures position i, so a click looks up the banner at that index of
        // adBanners when the click happens.
        frameLayout2.setOnClickListener(new android.view.View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(android.view.View view) {
                // The click is dropped when DoubleClickHelper flags a repeat for this position
                // within 1000 ms, or when the list is now null or no longer holds index i, so a
                // shrunken list cannot cause an out-of-bounds get.
                if (com.vivo.robust.PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6789, new Class[]{View.class}, Void.TYPE).isSupported || com.vivo.wallet.base.utils.DoubleClickHelper.isFastDoubleClickWithinInterval(i, 1000L) || com.vivo.wallet.pay.adapter.PayUltraPagerAdapter.this.adBanners == null || i < 0 || i >= com.vivo.wallet.pay.adapter.PayUltraPagerAdapter.this.adBanners.size()) {
                    return;
                }
                // Any exception from reporting or routing is caught and logged instead of
                // propagating out of the click.
                try {
                    com.vivo.wallet.resources.bean.BannerInfo bannerInfo = com.vivo.wallet.pay.adapter.PayUltraPagerAdapter.this.adBanners.get(i);
                    java.util.HashMap hashMap = new java.util.HashMap();
                    hashMap.put("business_type", "888");
                    hashMap.put("ad_id", bannerInfo.getBannerId());
                    hashMap.put("ad_pos", String.valueOf(bannerInfo.getDisplaySequence()));
                    hashMap.put("is_vivopay_sdk", "1");
                    hashMap.put("vivopay_sdk_version", com.vivo.wallet.pay.adapter.PayUltraPagerAdapter.this.sdkVersion + "");
                    String str = "";
                    // A null package name is reported as an empty string.
                    hashMap.put("package", com.vivo.wallet.pay.adapter.PayUltraPagerAdapter.this.packageName != null ? com.vivo.wallet.pay.adapter.PayUltraPagerAdapter.this.packageName : str);
                    // The event is sent before the skip URL is checked, so a banner with no URL is
                    // still counted.
                    TraceUtils.reportEvent("019|004|01|033", hashMap, 2);
                    String skipUrl = bannerInfo.getSkipUrl();
                    if (TextUtils.isEmpty(skipUrl)) {
                        return;
                    }
                    // Skip type 1 opens the URL in the common web activity route, passing it as
                    // web_url and bypassing ARouter interceptors through greenChannel; any other
                    // type goes to the postcard builders below.
                    if (1 == bannerInfo.getSkipType()) {
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/common/base_web_activity").withString("web_url", skipUrl).greenChannel().navigation(com.vivo.wallet.pay.adapter.PayUltraPagerAdapter.this.context);
                        return;
                    }
                    Postcard postcard;
                    // A true deep_link_green parameter in the URL selects buildDeepLinkPostcard
                    // with true, otherwise buildPostcard is used; a null postcard means no
                    // navigation.
                    if (WebviewSecurityConfig.isParamTrue(skipUrl, "deep_link_green")) {
                        postcard = WalletUtils.buildDeepLinkPostcard(skipUrl, true);
                    } else {
                        postcard = WalletUtils.buildPostcard(skipUrl);
                    }
                    if (postcard != null) {
                        postcard.navigation(com.vivo.wallet.pay.adapter.PayUltraPagerAdapter.this.context);
                    }
                } catch (java.lang.Exception e) {
                    com.vivo.wallet.base.utils.LogUtils2.e("PayUltraPagerAdapter", "mHomeBanner onItemClick error", e);
                }
            }
        });
        return frameLayout2;
    }

    @Override
    public boolean isViewFromObject(@androidx.annotation.NonNull android.view.View view, @androidx.annotation.NonNull java.lang.Object obj) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == obj;
    }
}

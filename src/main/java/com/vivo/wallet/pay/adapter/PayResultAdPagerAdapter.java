/*
 * Shows ad banners on the pay-result screen as ViewPager pages, one per AdBannerInfo, loading each
 * picture with Glide through shared rounded-corner options and a placeholder. setPayData stores
 * order and payment details that the click handler later sends to PayDataReporter together with
 * the banner's ids, so it has to be called before a tap for the report to carry them. A tap opens
 * the banner's link as a deep link or as a web page, the latter in-app when AppVariant reports the
 * wallet app. Pages are FrameLayouts added to and removed from the container by instantiateItem
 * and destroyItem, and isViewFromObject matches them by identity.
 */
package com.vivo.wallet.pay.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.MultiWindowUtils;
import com.vivo.wallet.base.utils.TalkbackUtils;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.bean.AdBannerInfo;
import com.vivo.wallet.pay.bean.request.PaySdkData;
import com.vivo.wallet.resources.utils.LegacyAppUtils;

import java.util.ArrayList;
import java.util.List;

import animation5.ViewPressUtils;

import app.pay.item.PayDataReporter;

import app.ui.common.RoundedCornersTransformation;

import pay.apk.PayApkUtils;

public class PayResultAdPagerAdapter extends PagerAdapter {
    /**
     * Never null after construction: a null list becomes an empty one.
     */
    private List<AdBannerInfo> adBanners;
    private Context context;
    private PaySdkData paySdkData;
    private String orderNo;
    private String tradeNo;
    private String prePayInfo;
    private String payTypeName;
    private String sourceName;
    /**
     * Shared by every page's image request.
     */
    private RequestOptions imageOptions;
    public static ChangeQuickRedirect changeQuickRedirect;

    public PayResultAdPagerAdapter(List<AdBannerInfo> adBanners, Context context) {
        initImageLoader();
        this.adBanners = adBanners == null ? new ArrayList<>() : adBanners;
        this.context = context;
    }

    private void initImageLoader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6784, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rounded corners of 12 via the transformation; the same drawable shows while loading,
        // when the URL is null (fallback) and when loading fails (error).
        this.imageOptions = RequestOptions.bitmapTransform(new RoundedCornersTransformation(this.context, 12)).placeholder(PayDrawableIds.adBannerPlaceholder).fallback(PayDrawableIds.adBannerPlaceholder).error(PayDrawableIds.adBannerPlaceholder);
    }

    /**
     * Values passed through unchanged to the banner click report.
     */
    public void setPayData(PaySdkData paySdkData, String orderNo, String tradeNo, String prePayInfo, String payTypeName, String sourceName) {
        this.paySdkData = paySdkData;
        this.orderNo = orderNo;
        this.tradeNo = tradeNo;
        this.payTypeName = payTypeName;
        this.prePayInfo = prePayInfo;
        this.sourceName = sourceName;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 6783, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only FrameLayout pages are removed, which is the type instantiateItem returns.
        if (object instanceof FrameLayout) {
            container.removeView((FrameLayout) object);
        }
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6781, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.adBanners.size();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so the key and the view are the same
        // object.
        return view == object;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 6782, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Inflated with no parent; it is attached to the container below after setup.
        FrameLayout frame = (FrameLayout) inflater.inflate(PayResourceIds2.adBannerItem, null);
        ImageView ad = (ImageView) frame.findViewById(PayResourceIds.adBannerImage);
        FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) ad.getLayoutParams();
        Context context = this.context;
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // Side margins apply only for a valid Activity context, outside horizontal split screen,
        // and with more than one banner.
        boolean waterFoldEffect = activity != null && LegacyAppUtils.isActivityValid(activity) && !MultiWindowUtils.isHorizontalSplitScreen(activity) && getCount() > 1;
        // Unit 1 is dip: 25dp per side, e.g. 75px at density 3.0; otherwise 0.
        layoutParam.rightMargin = (int) TypedValue.applyDimension(1, waterFoldEffect ? 25.0f : 0.0f, this.context.getResources().getDisplayMetrics());
        layoutParam.leftMargin = layoutParam.rightMargin;
        ad.setLayoutParams(layoutParam);
        Glide.with(this.context).load(this.adBanners.get(position).getAdPictureUrl()).apply(this.imageOptions).into(ad);
        container.addView(frame);
        String desc = this.adBanners.get(position).getActivityName();
        // An empty description is set in place of null.
        ad.setContentDescription(TextUtils.isEmpty(desc) ? "" : desc);
        // TalkBack announces the banner as a plain View.
        TalkbackUtils.setCustomClassName(ad, View.class.getName());
        ViewPressUtils.setPressEffect(ad, 1, 0.6f, 1.0f);
        ad.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Ignores fast repeated taps (tracked by position) and positions no longer inside
                // the banner list.
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6785, new Class[]{View.class}, Void.TYPE).isSupported && !DoubleClickHelper.isFastDoubleClickWithId(position) && PayResultAdPagerAdapter.this.adBanners != null && position >= 0 && position < PayResultAdPagerAdapter.this.adBanners.size()) {
                    AdBannerInfo adBannerInfo = PayResultAdPagerAdapter.this.adBanners.get(position);
                    if (adBannerInfo != null) {
                        String adUrl = adBannerInfo.getAdPictureLink();
                        String activityName = adBannerInfo.getActivityName();
                        // The click is reported before any navigation, for every link type.
                        PayDataReporter.reportBannerClick(adBannerInfo.getActivityNo(), activityName, PayResultAdPagerAdapter.this.tradeNo, PayResultAdPagerAdapter.this.orderNo, PayResultAdPagerAdapter.this.payTypeName, PayResultAdPagerAdapter.this.prePayInfo, PayResultAdPagerAdapter.this.paySdkData, PayResultAdPagerAdapter.this.sourceName);
                        // Link types other than deep link and http are only reported and logged.
                        if (adBannerInfo.isLinkTypeDeeplink()) {
                            PayApkUtils.openDeepLink(PayResultAdPagerAdapter.this.context, adUrl);
                        } else if (adBannerInfo.isLinkTypeHttp()) {
                            // The wallet app opens the link in its own H5 page and returns before
                            // the log line.
                            if (AppVariant.isWalletApp()) {
                                PayApkUtils.openWalletH5(PayResultAdPagerAdapter.this.context, adUrl, null);
                                return;
                            } else {
                                PayApkUtils.openUrl(PayResultAdPagerAdapter.this.context, adUrl, null, true);
                            }
                        }
                    }
                    LogUtils2.d("PayResultAdPagerAdapter", "AD Banner onClick");
                }
            }
        });
        return frame;
    }
}

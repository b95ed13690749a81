/*
 * Shows advertisement banner images in a ViewPager. instantiateItem inflates each page, adds it to
 * the container and returns the view itself as the page key. isViewFromObject compares that key by
 * identity, and destroyItem removes it again. Images load through Glide using one shared set of
 * rounded-corner request options built in the constructor. Tapping an image opens the banner's
 * link as a deep link or as a URL, depending on its link type, and repeated fast taps at the same
 * position are filtered out.
 */
package com.vivo.wallet.bankcard.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.bankcard.bean.AdBannerData;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.utils.LegacyAppUtils;

import java.util.ArrayList;
import java.util.List;

import resources.DrawableResourceIds;
import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

import app.ui.common.RoundedCornersTransformation;

import pay.apk.PayApkUtils;

public class CardBindResultAdPagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<AdBannerData.AdBannerInfo2> ads;
    private Context context;
    private RequestOptions requestOptions;

    public CardBindResultAdPagerAdapter(List<AdBannerData.AdBannerInfo2> ads, Context context) {
        initRequestOptions();
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        List<AdBannerData.AdBannerInfo2> list = new ArrayList<>();
        if (ads != null) {
            list = ads;
        }
        this.ads = list;
        this.context = context;
    }

    private void initRequestOptions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RoundedCornersTransformation cornersTransformation = new RoundedCornersTransformation(this.context, 12);
        // The same placeholder image appears while loading, on a load error and when the picture
        // URL is null; corners are rounded with a 12 radius.
        this.requestOptions = RequestOptions.bitmapTransform(cornersTransformation).placeholder(DrawableResourceIds.adBannerPlaceholder).error(DrawableResourceIds.adBannerPlaceholder).fallback(DrawableResourceIds.adBannerPlaceholder);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 31, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // instantiateItem always returns a FrameLayout, so this removes the page it added.
        if (object instanceof FrameLayout) {
            container.removeView((FrameLayout)object);
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer)proxy.result).intValue();
        }
        return this.ads.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Works because each page's key is its own root view.
        return view == object;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 30, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // Inflated without a parent and attached to the container only after the image is set up.
        FrameLayout mLayoutView = (FrameLayout)LayoutInflater.from(container.getContext()).inflate(ResourceIds.adBannerItemLayout, (ViewGroup) null);
        ImageView adImage = (ImageView)mLayoutView.findViewById(ViewResourceIds.adImage);
        // The cast assumes the ad image sits directly inside a FrameLayout in the banner layout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)adImage.getLayoutParams();
        // Unit 1 is dip: with debug mode on and more than one banner, each side gets 25dp (75px at
        // density 3.0); otherwise both margins are 0.
        int badgeMargin = (int) TypedValue.applyDimension(1, (LegacyAppUtils.isDebugMode() && getCount() > 1) ? 25.0f : 0.0f, this.context.getResources().getDisplayMetrics());
        lp.rightMargin = badgeMargin;
        lp.leftMargin = badgeMargin;
        adImage.setLayoutParams(lp);
        Glide.with(this.context).load(this.ads.get(position).getAdPictureUrl()).apply(this.requestOptions).into(adImage);
        container.addView(mLayoutView);
        // Accessibility services see the image as non-clickable and with no text, even though a
        // click listener is set below.
        adImage.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                if (PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 33, new Class[]{View.class, AccessibilityNodeInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                info.setClickable(false);
                info.setText("");
            }
        });
        adImage.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // Skips the tap if the patch proxy handled it, if the same position was tapped
                // again too quickly, or if there is no ad list.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34, new Class[]{View.class}, Void.TYPE).isSupported || DoubleClickHelper.isFastDoubleClickWithId(position) || CardBindResultAdPagerAdapter.this.ads == null) {
                    return;
                }
                int i = position;
                // The position captured when the page was created is checked against the current
                // list size before it is used as an index.
                if (i >= 0 && i < CardBindResultAdPagerAdapter.this.ads.size()) {
                    AdBannerData.AdBannerInfo2 adBanner = CardBindResultAdPagerAdapter.this.ads.get(position);
                    if (adBanner != null) {
                        String link = adBanner.getAdPictureLink();
                        // Link type two opens as a deep link and type one as a URL; a banner of
                        // neither type opens nothing, but the log line below is still written.
                        if (adBanner.isAdLinkTypeTwo()) {
                            PayApkUtils.openDeepLink(CardBindResultAdPagerAdapter.this.context, link);
                        } else if (adBanner.isAdLinkTypeOne()) {
                            PayApkUtils.openUrl(CardBindResultAdPagerAdapter.this.context, link, null, true);
                        }
                    }
                    LogUtils2.logInfo("CardBindResultAdPagerAdapter", "AD Banner onClick");
                }
            }
        });
        return mLayoutView;
    }
}

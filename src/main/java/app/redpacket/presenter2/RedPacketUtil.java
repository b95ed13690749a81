/*
 * Static helpers for the red-packet screen. bindWonderfulEvents lays out one image per
 * AdBannerInfo, sizes each with calcColumnCount, getScaleRatio and setViewSize, loads pictures
 * through Glide, and wires click jumps with tracking. The other helpers label card kinds, card
 * tails and weekdays, test statuses and same-day times, read the stored announcement close time,
 * throttle a refresh toast through the shared lastRefreshTime, and replace one entry of a cached
 * subscription list. Every method except getScaleRatio first calls PatchProxy.proxy and skips its
 * body when that reports isSupported, returning the supplied result where there is one.
 */
package app.redpacket.presenter2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.vivo.expose.model.ExposeItem;
import com.vivo.expose.view.ExposableImageView;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.TalkbackUtils;
import com.vivo.wallet.base.utils.WalletPreferences;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.pay.DrawableIds;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.bean.AdBannerInfo;
import com.vivo.wallet.redpacket.bean.SubscriptionInfo;
import com.vivo.wallet.redpacket.bean.SubscriptionInfoListResponse;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.JumpUtils;
import com.vivo.wallet.resources.utils.WalletUtils;
import com.vivo.wallet.resources.utils.LegacyAppUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.expose.facade.ExposeApi;

import analytics.DataReporter;

import animation5.ViewPressUtils;

public class RedPacketUtil {
    /**
     * Minimum gap between refresh tips; with 2000 ms, two calls 1.5 s apart show only one tip.
     */
    private static final long DEFAULT_REFRESH_INTERVAL_MS = 2000;
    private static final String MODULE_LOCATION_RED_PACKET_WONDERFUL_ACTIVITY = "redpacket_wonderful_activity";
    /**
     * Converted to pixels in bindWonderfulEvents and subtracted from the base width before it is
     * split into two columns.
     */
    private static final float RECOMMEND_COLUMN_GAP_DP = 48.0f;
    private static final String TAG = "RedPacketUtil";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every wonderful-event image, each pairing it with its own AdBannerInfo through
     * setExposeData.
     */
    public static final ExposeItem wonderfulActivityExpose = new ExposeItem("home").withEvent("207|007|02|033", MODULE_LOCATION_RED_PACKET_WONDERFUL_ACTIVITY);
    /**
     * Shared by all callers; -1 means no tip has been shown yet, so the first call always shows
     * one.
     */
    private static long lastRefreshTime = -1;

    /**
     * Does nothing when the layout map or the ad list is null or empty. The map is keyed by ad
     * count, and the layout for a count is expected to hold that many ExposableImageView children
     * in display order.
     */
    public static void bindWonderfulEvents(final Activity activity, LinearLayout mWonderfulEventsLayout, SparseArray<RelativeLayout> mWonderfulEventsItemLayouts, List<AdBannerInfo> mWonderfulEventAdList) {
        Context context = activity;
        if (PatchProxy.proxy(new Object[]{activity, mWonderfulEventsLayout, mWonderfulEventsItemLayouts, mWonderfulEventAdList}, null, changeQuickRedirect, true, 9737, new Class[]{Activity.class, LinearLayout.class, SparseArray.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mWonderfulEventsItemLayouts != null && mWonderfulEventsItemLayouts.size() != 0 && mWonderfulEventAdList != null && mWonderfulEventAdList.size() != 0) {
            // When the activity is no longer alive, the application context is used for sizing and
            // image loading, while the click jump still uses the captured activity.
            if (!ActivityUtils.isActivityAlive(activity)) {
                context = BaseLib.getContext();
            }
            int imageViewCount = mWonderfulEventAdList.size();
            // The item layout is chosen by the number of ads to show.
            RelativeLayout currentLayout = mWonderfulEventsItemLayouts.get(imageViewCount);
            // When no layout is registered for this count, the whole section is hidden and nothing
            // is bound.
            if (currentLayout == null) {
                mWonderfulEventsLayout.setVisibility(View.GONE);
                LogUtils2.d(TAG, "mWonderfulEventsLayout currentLayout is null.");
                return;
            }
            // markView runs before the children get new expose data and resetView after all of
            // them have it.
            ExposeApi.markView(mWonderfulEventsLayout);
            mWonderfulEventsLayout.setVisibility(View.VISIBLE);
            currentLayout.setVisibility(View.VISIBLE);
            // Width is half of the base width minus the gap, so two items fit side by side. Height
            // uses the slot-0 ratio, e.g. width 400 gives height 461 at 1.1538461.
            int iconItemWidth = calcColumnCount(context, WalletUtils.dpToPx(activity, RECOMMEND_COLUMN_GAP_DP), 2, 156);
            float scaleRatio = getScaleRatio(imageViewCount, 0);
            int iconItemHeight = (int) (iconItemWidth * scaleRatio);
            for (int i = 0; i < imageViewCount; i++) {
                ExposableImageView item = (ExposableImageView) currentLayout.getChildAt(i);
                ViewPressUtils.setPressEffect(item, 1, 0.6f, 1.0f);
                // With three ads, slot 0 keeps the tall height and slot 1 switches to the short
                // ratio. Slot 2 reuses that short height, e.g. 220 for width 400.
                if (imageViewCount == 3 && i == 1) {
                    iconItemHeight = (int) (iconItemWidth * getScaleRatio(imageViewCount, i));
                }
                // The third of three items gets a top margin of about 5% of the width, 20 px for
                // width 400.
                if (imageViewCount == 3 && i == 2) {
                    ((RelativeLayout.LayoutParams) item.getLayoutParams()).topMargin = (int) (0.05128205f * iconItemWidth);
                }
                // setViewSize edits the item's own LayoutParams; handing them back through
                // setLayoutParams makes the new size take effect.
                item.setLayoutParams(setViewSize(item, iconItemWidth, iconItemHeight));
                final AdBannerInfo mWonderfulEventAdItem = mWonderfulEventAdList.get(i);
                item.setExposeData(wonderfulActivityExpose, mWonderfulEventAdItem);
                // The same drawable serves as Glide placeholder and fallback, and as the plain
                // image when the context is no longer alive.
                int drawableId = PayDrawableIds.drawableId74;
                if (ActivityUtils.isContextAlive(context)) {
                    Glide.with(context).load(mWonderfulEventAdItem.getAdPictureUrl()).fallback(drawableId).placeholder(drawableId).apply(RequestOptions.bitmapTransform(new RoundedCorners(context.getResources().getDimensionPixelSize(DrawableIds.iconCheck)))).into(item);
                } else {
                    item.setImageResource(drawableId);
                }
                item.setContentDescription(mWonderfulEventAdItem.getActivityName());
                TalkbackUtils.setViewClassName(item);
                // Each listener captures its own ad, so a click jumps to that ad's link and
                // reports its id, name and url.
                item.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9743, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        JumpUtils.jumpByServerSimple(activity, mWonderfulEventAdItem.getAdPictureLinkType(), mWonderfulEventAdItem.getAdPictureLink(), true);
                        Map<String, String> params = new HashMap<>();
                        params.put("act_id", mWonderfulEventAdItem.getActivityNo());
                        params.put("act_name", mWonderfulEventAdItem.getActivityName());
                        params.put("url", mWonderfulEventAdItem.getAdPictureLink());
                        DataReporter.trackTraceEventWithParams("207|007|01|033", params, 2);
                    }
                });
            }
            ExposeApi.resetView(mWonderfulEventsLayout);
        }
    }

    // Height-to-width ratio: short items for four ads and the second and third of three, tall otherwise.
    public static float getScaleRatio(int retCount, int i) {
        if (retCount == 4 || (retCount == 3 && i != 0)) {
            return 0.55128205f;
        }
        return 1.1538461f;
    }

    /**
     * Returns a column width in pixels, not a count: the base width minus gap, split into minCount
     * columns. The base comes from DeviceInfo.getFoldFreeFormWidth2 on low-memory devices and from
     * LegacyAppUtils.getTargetVersionCode otherwise.
     */
    public static int calcColumnCount(Context context, int gap, int minCount, int maxWidth) {
        int columnCount;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(gap), new Integer(minCount), new Integer(maxWidth)}, null, changeQuickRedirect, true, 9735, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (context == null) {
            context = BaseLib.getContext();
        }
        if (LegacyAppUtils.isLowMemoryDevice()) {
            columnCount = DeviceInfo.getFoldFreeFormWidth2(context);
        } else {
            columnCount = LegacyAppUtils.getTargetVersionCode();
        }
        // In home free-form mode on other devices the gap grows by 15%, e.g. 144 px becomes 165
        // after truncation.
        if (AppUtils.getInstance().getIsHomeFreeForm() && !LegacyAppUtils.isLowMemoryDevice()) {
            gap = (int) (gap * 1.15d);
        }
        // Base 1080, gap 144 and minCount 2 give (1080 - 144) / 2 = 468; with the widened gap 165
        // they give 915 / 2 = 457.
        int columnWidth = (columnCount - gap) / minCount;
        // A result of zero or less returns maxWidth as given, 156 from bindWonderfulEvents, with
        // no pixel conversion.
        if (columnWidth <= 0) {
            return maxWidth;
        }
        return columnWidth;
    }

    /**
     * Kind "5" gives the savings-card label, and "10" or "15" give the credit-card label; any
     * other kind, null included, gives null.
     */
    public static String getCardTypeName(String cardKind) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cardKind}, null, changeQuickRedirect, true, 9733, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!"5".equals(cardKind)) {
            if ("10".equals(cardKind) || "15".equals(cardKind)) {
                return "信用卡";
            }
            return null;
        }
        return "储蓄卡";
    }

    /**
     * Mutates and returns the view's existing LayoutParams, so the view must already have them.
     */
    public static ViewGroup.LayoutParams setViewSize(View view, int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 9736, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, ViewGroup.LayoutParams.class);
        if (result.isSupported) {
            return (ViewGroup.LayoutParams) result.result;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        return params;
    }

    public static boolean isAnnouncementClosed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9732, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // 0 when no close was ever stored; the epoch is never today, so that case returns true.
        long lastCloseTime = WalletPreferences.getInstance().getLong("com.vivo.wallet.spkey.RED_PACKET_CLOSE_ANNOUNCEMENT_TIME", 0);
        long currentTime = System.currentTimeMillis();
        // True only for a close time earlier than now and on another calendar day. Closed
        // yesterday gives true, closed this morning gives false, and a close time ahead of the
        // clock gives false.
        if (lastCloseTime >= currentTime || isSameDay(currentTime, lastCloseTime)) {
            return false;
        }
        return true;
    }

    public static String getBankCardTail(String bankAccountNo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bankAccountNo}, null, changeQuickRedirect, true, 9734, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(bankAccountNo)) {
            return "";
        }
        try {
            // Keeps the last four characters when there are more than four, e.g. 6222021234567890
            // gives 7890; 123 comes back whole.
            if (bankAccountNo.length() > 4) {
                return bankAccountNo.substring(bankAccountNo.length() - 4, bankAccountNo.length());
            }
        } catch (Exception e) {
            LogUtils2.w(TAG, "getBankCardNumber error", e);
        }
        return bankAccountNo;
    }

    public static boolean isValidStatus(String status) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{status}, null, changeQuickRedirect, true, 9742, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the exact strings "1" and "2" pass; null gives false.
        return "1".equals(status) || "2".equals(status);
    }

    public static String getWeekdayName(Date date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 9738, new Class[]{Date.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Ordered from Sunday because Calendar field 7, DAY_OF_WEEK, runs from 1 for Sunday to 7
        // for Saturday, so subtracting 1 gives indexes 0 to 6.
        String[] weekdays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int weekday = calendar.get(7) - 1;
        if (weekday < 0) {
            weekday = 0;
        }
        return weekdays[weekday];
    }

    public static boolean isSameDay(long time1, long time2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time1), new Long(time2)}, null, changeQuickRedirect, true, 9731, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // Both calendars use the default time zone, so days split at local midnight; any
            // exception is logged and counted as different days.
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            Calendar calendarOther = Calendar.getInstance(Locale.CHINA);
            calendar.setTime(new Date(time1));
            calendarOther.setTime(new Date(time2));
            // Same era, same year and same day of year.
            if (calendar.get(0) == calendarOther.get(0) && calendar.get(1) == calendarOther.get(1) && calendar.get(6) == calendarOther.get(6)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            LogUtils2.printError(TAG, "isSameData error", e);
            return false;
        }
    }

    public static void refreshNow() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // -1 is not a positive resource id, so the default tip text is shown.
        throttledRefresh(-1);
    }

    // Shows the refresh tip, at most once per interval.
    public static void throttledRefresh(int refreshTipResId) {
        int refreshTips;
        if (PatchProxy.proxy(new Object[]{new Integer(refreshTipResId)}, null, changeQuickRedirect, true, 9741, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (lastRefreshTime < 0) {
            lastRefreshTime = System.currentTimeMillis();
            if (refreshTipResId > 0) {
                refreshTips = refreshTipResId;
            } else {
                refreshTips = ResourceIds.resId2131821261;
            }
            ToastUtils.show(refreshTips);
        } else if (Math.abs(System.currentTimeMillis() - lastRefreshTime) >= DEFAULT_REFRESH_INTERVAL_MS) {
            int refreshTips2 = refreshTipResId > 0 ? refreshTipResId : ResourceIds.resId2131821261;
            ToastUtils.show(refreshTips2);
            lastRefreshTime = System.currentTimeMillis();
        }
    }

    public static void updateSubscriptionCache(String cacheKey, String actId, String subscribeStatus, String url) {
        if (PatchProxy.proxy(new Object[]{cacheKey, actId, subscribeStatus, url}, null, changeQuickRedirect, true, 9739, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns without writing when the key holds no list.
        SubscriptionInfoListResponse.SubscriptionInfoListData redPacketList = WalletStore.getParcelable(cacheKey, null, SubscriptionInfoListResponse.SubscriptionInfoListData.class, true);
        if (redPacketList == null || redPacketList.getInfoList() == null) {
            return;
        }
        LogUtils2.d(TAG, "updateSubscriptionCache, sceneCode = " + actId + ", status = " + subscribeStatus);
        List<SubscriptionInfo> infoList = redPacketList.getInfoList();
        Iterator<SubscriptionInfo> it = infoList.iterator();
        // Replaces the first entry with a matching scene code; nothing is saved when none matches.
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            SubscriptionInfo item = it.next();
            // A null actId never matches, so the cache stays untouched.
            if (actId != null && actId.equals(item.getSceneCode())) {
                // The replacement, built from actId, subscribeStatus and url with two empty
                // strings, is appended at the end, so the entry moves to the last position. The
                // loop breaks right after, before the iterator advances past the removal.
                if (infoList.remove(item)) {
                    infoList.add(new SubscriptionInfo(actId, subscribeStatus, "", url, ""));
                }
                break;
            }
        }
        // Reached only after a match, and the list is written back even if the removal reported
        // false.
        WalletStore.putParcelable(cacheKey, redPacketList, true);
    }
}

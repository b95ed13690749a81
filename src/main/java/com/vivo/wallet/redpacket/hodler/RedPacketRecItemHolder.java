/*
 * Binds one recommended red-packet task into a list row and turns a tap on the row or its action
 * button into a tracked redirect. The constructor looks up each child view once and sets the row's
 * press feedback. bind() stores the item and the style flag in fields, fills the texts, reloads
 * the picture only when its URL changed, and registers exposure data. onClick() reads those
 * fields: it drops fast repeat taps and clicks from other views, reports an event, then
 * openRedirect() opens the URL by its scheme and posts an event on the default EventBus.
 */
package com.vivo.wallet.redpacket.hodler;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.torviria.widget.vclickdrawable.ClickHighlightDrawable;
import com.vivo.expose.model.ExposeItem;
import com.vivo.expose.view.ExposableLinearLayout;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.LogUtils;
import com.vivo.wallet.pay.DrawableIds;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.redpacket.bean.RedPacketRecItemData;
import com.vivo.wallet.redpacket.bean.RedPacketRecommendResult;
import com.vivo.wallet.resources.utils.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import animation5.ViewPressUtils;

import analytics.DataReporter;

import app.redpacket.placeholder.RedPacketPlaceholder;

import pay.apk.PayApkUtils;

import org.greenrobot.eventbus.EventBus;

public class RedPacketRecItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One exposure model shared by every row; bind() pairs it with each row's own data on
     * exposeLayout, so all rows report under the same page and event keys.
     */
    public static final ExposeItem exposeModel = new ExposeItem("redpacket_home_page").withEvent("207|004|02|033", "redpacket_home_page_rec_item");
    private final ExposableLinearLayout exposeLayout;//埋点
    private final View bottomLine;//底部分隔线

    private final TextView appNameView;
    private final ImageView pictureView;
    private final TextView taskNameView;
    private final TextView taskDescView;
    private final WalletButton actionButton;//按钮
    private final TextView grantCountView;
    private final Context context;
    /**
     * Set only by bind() and null until a bind with a non-null item, which is why onClick() checks
     * it. A later bind with null data keeps the previous item.
     */
    private RedPacketRecommendResult.RecommendItem recommendItem;//数据
    /**
     * Taken from the bound data; onClick() reports it as act_style B when true and A when false.
     */
    private boolean styleB;

    public RedPacketRecItemHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.bottomLine = itemView.findViewById(PayResourceIds.bottomLineId);
        this.appNameView = itemView.findViewById(PayResourceIds.appNameId);
        this.pictureView = itemView.findViewById(PayResourceIds.pictureId);
        this.taskNameView = itemView.findViewById(PayResourceIds.taskNameId);
        DeviceInfo.setNightMode(taskNameView, DeviceInfo.featureFlagB);
        this.taskDescView = itemView.findViewById(PayResourceIds.taskDescId);
        DeviceInfo.setNightMode(taskDescView, DeviceInfo.featureFlagB);
        this.actionButton = itemView.findViewById(PayResourceIds.actionButtonId);
        this.grantCountView = itemView.findViewById(PayResourceIds.grantCountId);
        this.exposeLayout = itemView.findViewById(PayResourceIds.exposeLayoutId);

        DeviceInfo.setNightMode(bottomLine, DeviceInfo.featureFlagA);
        DeviceInfo.setNightMode(grantCountView, DeviceInfo.featureFlagB);
        // The highlight background and press effect are set once here, not in bind(), because the
        // same holder is reused for many rows.
        itemView.setBackground(new ClickHighlightDrawable(context, context.getColor(ValueIds.colorShadow)));
        ViewPressUtils.setPressEffect(itemView, 1, 0.6F, 1.0F);
    }

    public void bind(RedPacketRecItemData itemData) {
        // When the PatchProxy call reports itself as supported, the method returns at once and
        // nothing below runs; the other guarded methods in these files follow the same pattern.
        if (PatchProxy.proxy(new Object[]{itemData}, this, changeQuickRedirect, false, 9613, new Class[]{RedPacketRecItemData.class},
                void.class).isSupported) {
            return;
        }
        // Null data or a null item leaves every view and field as the previous bind left them.
        if (itemData == null || itemData.recommendItem == null) {
            return;
        }
        this.recommendItem = itemData.recommendItem;
        this.styleB = itemData.isStyleB;
        actionButton.setTextColor(ContextCompat.getColor(context, ValueIds.stringTitle));

        // Both click listeners point at this holder; onClick() tells them apart only by view id.
        this.actionButton.setOnClickListener(this);
        appNameView.setText(recommendItem.getAppName());
        taskNameView.setText(recommendItem.getTaskName());
        taskNameView.setTypeface(Typeface.DEFAULT_BOLD);
        taskNameView.setTextColor(ContextCompat.getColor(context, ValueIds.colorPurple));
        taskDescView.setTextColor(ContextCompat.getColor(context, ValueIds.dimenDialogHeight));
        taskDescView.setText(recommendItem.getTaskDesc());

        grantCountView.setTextColor(ContextCompat.getColor(context, ValueIds.stringEmpty));

        // The end time is parsed with the yyyy-MM-dd pattern, and a result of 0 counts as a failed
        // parse, so the raw string is shown unchanged. On success it is reformatted, and a month
        // or day with a leading zero loses that zero.
        long time = DateUtil.parseTimeMillis(recommendItem.getEndTime(), "yyyy-MM-dd");
        String endDateStr = recommendItem.getEndTime();//过期时间
        if (time != 0) {
            //转格式 yyyy/M/d
            endDateStr = DateUtil.formatDate(new Date(time), "yyyy/M/d");
        }
        // The format string gets two arguments in this order: the grant count, then the end date
        // string from above.
        grantCountView.setText(context.getString(ResourceIds.resId2131822217, recommendItem.getTaskGrantCount(), endDateStr));

        // The picture URL is kept as a tag on the view, and Glide loads only when the tag is
        // missing or differs. Rebinding the same item to a reused holder therefore skips a reload,
        // while a null URL on a fresh view still loads and shows the fallback drawable.
        Object oldTag = pictureView.getTag(PayResourceIds.pictureTagId);
        if (oldTag == null || !oldTag.equals(recommendItem.getTaskPicture())) {
            Glide.with(context).load(recommendItem.getTaskPicture()).apply(RequestOptions.bitmapTransform(new RoundedCorners(context.getResources().getDimensionPixelOffset(DrawableIds.iconCheck)))).fallback(PayDrawableIds.drawableId75).placeholder(PayDrawableIds.drawableId75).into(pictureView);
            // The tag is stored right after the request so the next bind can compare against it.
            pictureView.setTag(PayResourceIds.pictureTagId, recommendItem.getTaskPicture());
        }

        // The exposure data is the whole item data, not only the recommendation.
        exposeLayout.setExposeData(exposeModel, itemData);//埋点
        exposeLayout.setOnClickListener(this);//点击事件
    }

    /**
     * 打开推荐项的跳转链接
     */
    private void openRedirect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9615, new Class[0], void.class).isSupported) {
            return;
        }
        // Nothing opens when the URL is empty or the redirect type is zero or negative; beyond
        // this check the type's value is not used here.
        if (TextUtils.isEmpty(recommendItem.getRedirectUrl()) || recommendItem.getRedirectType() <= 0) {
            LogUtils.logDebug("RedPacketRecItemHolder", "clickItemData url or type is null");
            return;
        }
        try {
            Uri uri = Uri.parse(recommendItem.getRedirectUrl());
            String scheme = uri.getScheme();
            // Uri.parse does not validate its input, so a URL with no scheme, such as a relative
            // path, stops here without a log line.
            if (TextUtils.isEmpty(scheme)) {
                return;
            }
            // The scheme comparison ignores case, so HTTPS and https both go to openUrl; any other
            // scheme goes to openDeepLink.
            if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                PayApkUtils.openUrl(context, recommendItem.getRedirectUrl(), null, false);
            } else {
                PayApkUtils.openDeepLink(context, recommendItem.getRedirectUrl());
            }
            // The event is posted only when neither opening call throws; any exception from
            // parsing or opening goes to the catch and skips the post.
            EventBus.getDefault().post(new RedPacketPlaceholder());
        } catch (Exception e) {
            LogUtils.logError("RedPacketRecItemHolder", "uri parse exception");
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9614, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // Fast repeat taps on the same view id are dropped first, before the null check.
        if (DoubleClickHelper.isFastDoubleClickWithId(v.getId())) {
            return;
        }
        if (recommendItem == null) {
            return;
        }
        // Only the row layout and the action button lead to reporting and opening; clicks from any
        // other view id return here.
        if (v.getId() != PayResourceIds.exposeLayoutId &&
                v.getId() != PayResourceIds.actionButtonId) {
            return;
        }
        // The event is tracked before openRedirect(), so it is sent even when the redirect is
        // skipped for an empty URL or a bad type.
        Map<String, String> resParams = new HashMap<>();
        resParams.put("act_id", recommendItem.getActivityId());
        resParams.put("act_name", recommendItem.getTaskName());
        resParams.put("act_style", styleB ? "B" : "A");
        resParams.put("url", recommendItem.getRedirectUrl());
        DataReporter.trackTraceEventWithParams("207|004|01|033", resParams, 2);
        openRedirect();
    }
}

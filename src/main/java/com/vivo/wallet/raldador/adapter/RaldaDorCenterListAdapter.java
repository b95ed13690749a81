/*
 * Binds each LinkInfo row of a list. It styles the title and summary, fills in the app name and
 * link text, and shows the app logo loaded by Glide. When there is no logo URL or the context is
 * no longer alive, it shows a default drawable instead. Every drawable shown passes through the
 * dark-mode tint. The last row gets extra bottom padding on top of the first bound row's layout
 * padding. A click on a row is passed, with the row's position, to the listener set through
 * setListener.
 */
package com.vivo.wallet.raldador.adapter;

import target.ResourceTarget;

import com.bumptech.glide.request.transition.Transition;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.torviria.widget.vclickdrawable.ClickHighlightDrawable;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.adapter.ListBaseAdapter;
import com.vivo.wallet.base.component.adapter.SuperViewHolder;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DisplayUtils;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.resources.utils.DarkModeDrawables;
import com.vivo.wallet.resources.utils.ViewStyleUtils;

import app.expiry.LinkInfo;

import app.refresh2.ItemClickListener;

/**
 * 虚拟币列表适配器
 */
public class RaldaDorCenterListAdapter extends ListBaseAdapter<LinkInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ItemClickListener listener;

    /**
     * Bottom padding of the item layout as first seen, where -1 means not yet captured. It is kept
     * so that the last row's extra space is not added again when a view is rebound.
     */
    private int baseBottomPadding = -1;

    public RaldaDorCenterListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId() {
        return PayResourceIds2.raldadorCenterListItem;
    }

    @Override
    public void onBindItem(final SuperViewHolder holder, final int position) {
        // When the patch proxy reports the call as supported, the default body is skipped.
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 14939, new Class[]{SuperViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ImageView icon = (ImageView) holder.findView(PayResourceIds.centerItemIcon);
        TextView title = (TextView) holder.findView(PayResourceIds.centerItemTitle);
        DeviceInfo.setNightMode(title, DeviceInfo.featureFlagB);
        title.setTextColor(ContextCompat.getColor(context, ValueIds.colorSheet));
        TextView summary = (TextView) holder.findView(PayResourceIds.centerItemSummary);
        DeviceInfo.setNightMode(summary, DeviceInfo.featureFlagB);
        summary.setTextColor(ContextCompat.getColor(context, ValueIds.colorSecondaryText));
        ViewStyleUtils.setDefaultIcon(holder.findView(PayResourceIds.centerItemEndIcon));

        LinkInfo linkInfo = getItemAt(position);
        // The styling above runs even when the position has no item; only the content is skipped.
        if (linkInfo == null) return;
        title.setText(linkInfo.getAppName());
        summary.setText(linkInfo.getLinkContent());

        int flag = linkInfo.getFlag();
        // The flag is used as a drawable id, and a value of zero or below falls back to the
        // default app icon.
        if (flag <= 0) {
            flag = PayDrawableIds.defaultAppIcon;
        }
        Drawable defaultIcon = DarkModeDrawables.tintDrawable(ContextCompat.getDrawable(context, flag));
        String iconUrl = linkInfo.getAppLogo();
        boolean isLive = ActivityUtils.isContextAlive(context);
        DeviceInfo.setNightMode(icon, DeviceInfo.featureFlagA);
        if (TextUtils.isEmpty(iconUrl) || !isLive) {
            icon.setImageDrawable(defaultIcon);
        } else {
            // The same tinted default covers both the wait and a failed load. The custom target
            // tints the loaded drawable before it sets it on the icon.
            Glide.with(context).asDrawable().load(iconUrl).placeholder(defaultIcon).error(defaultIcon).into((new ResourceTarget() {
                @Override
                public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                    if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 14941, new Class[]{Object.class, Transition.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    applyDrawable((Drawable) resource, transition);

                }

                // Left empty, so a cleared request leaves whatever drawable the icon already
                // shows.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                public void applyDrawable(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 14940, new Class[]{Drawable.class, Transition.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    icon.setImageDrawable(DarkModeDrawables.tintDrawable(resource));
                }
            }));
        }

        WalletDivider divider = (WalletDivider) holder.findView(PayResourceIds.centerItemDivider);
        if (position == 0) {
            //第一条不显示分割线
            divider.setVisibility(View.GONE);
        }

        // The last item gets 4dp on top of the layout's bottom padding; other rows are set back
        // to the layout's bottom padding.
        if (baseBottomPadding < 0) {
            baseBottomPadding = holder.itemView.getPaddingBottom();
        }
        int bottomPadding = baseBottomPadding;
        // For example, with a layout bottom padding of 12px and 4dp at a density of 3, the last
        // row gets 24px and every other row gets 12px.
        if (position == getItemCount() - 1) {
            //多补充4dp的高度
            bottomPadding += DisplayUtils.dpToPx(context, 4.0F);
        }
        holder.itemView.setPadding(
                holder.itemView.getPaddingLeft(),
                holder.itemView.getPaddingTop(),
                holder.itemView.getPaddingRight(),
                bottomPadding);

        holder.itemView.setBackground(new ClickHighlightDrawable(context, BaseLib.getContext().getColor(ValueIds.colorShadow)));
        // The listener captures position as it was at bind time, so it reports that value until
        // the row is bound again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14942, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    /**
     * Returns null instead of throwing when the list is unset or the position falls outside it.
     * onBindItem relies on this to skip the row.
     */
    public LinkInfo getItemAt(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 14938, new Class[]{Integer.TYPE}, LinkInfo.class);
        if (result.isSupported) {
            return (LinkInfo) result.result;
        }
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}

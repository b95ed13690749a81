/*
 * Binds a list of payment options to list rows: one row per PayType, plus a trailing row that
 * offers adding a new payment way. getView inflates or recycles a row, caches its child views in a
 * ViewHolder kept in the view tag, and hands the row to bindView. bindView resets every toggled
 * child to a baseline, then fills the row from its PayType. The row whose position equals
 * defaultPosition shows a checked radio button, and every other pay-type row is unchecked.
 * getCount, getItem, getView and bindView each first ask PatchProxy for a patched result and
 * return it when isSupported is true.
 */
package app.pay.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.WalletRadioButton;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.AppLog;
import com.vivo.wallet.base.utils.CollectionUtils2;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.pay.DrawableIds;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.util.MarketingManager;
import com.vivo.wallet.resources.bean.PayType;
import com.vivo.wallet.resources.utils.ViewStyleUtils;

import java.util.List;

public class PayWayListAdapter extends BaseAdapter {
    /**
     * Handle passed to each PatchProxy.proxy call below, together with that method's arguments and
     * return type.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<PayType> payTypes;
    private Context context;
    /**
     * Adapter position whose radio button is checked. It comes from the constructor's
     * defaultPayWay argument and is compared directly with row positions, so it is read as an
     * index into payTypes.
     */
    private int defaultPosition;
    /**
     * Passed to MarketingManager when a pay type has no copy lines of its own.
     */
    private int bizType;

    public PayWayListAdapter(Context context, List<PayType> payTypes, int defaultPayWay, int bizType) {
        this.context = context;
        this.payTypes = payTypes;
        this.defaultPosition = defaultPayWay;
        this.bizType = bizType;
        AppLog.log("SubPayWayListAdapter", "defaultPosition is " + defaultPayWay);
    }

    /**
     * Caches a row's child views so a recycled row skips findViewById; one is created per inflated
     * row and stored in that row's tag.
     */
    public static class ViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public TextView nameView;
        public TextView copyView1;
        public TextView copyView2;
        public TextView cornerMarkView;
        public ImageView addIcon;
        public WalletRadioButton radioButton;
        public LinearLayout nameContainer;
        public LinearLayout copyContainer;
        public RelativeLayout itemLayout;
        public WalletDivider divider;

        ViewHolder() {}
    }
    @Override
    public int getCount() {
        // When the proxy reports isSupported, its result replaces the count computed below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6794, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // one extra row after the pay types
        return payTypes.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6795, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return payTypes.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position itself as the row id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 6796, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        ViewHolder viewHolder;
        // No recycled row: inflate it without attaching it to the parent, look up each child once,
        // and apply per-view setup that survives recycling.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(PayResourceIds2.payWayListItem, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iconView = (ImageView) convertView.findViewById(PayResourceIds.iconId);
            viewHolder.titleView = (TextView) convertView.findViewById(PayResourceIds.titleId);
            // Night-mode handling is applied per text view with one of two DeviceInfo flags; the
            // corner mark uses featureFlagA and the other text views use featureFlagB.
            DeviceInfo.setNightMode(viewHolder.titleView, DeviceInfo.featureFlagB);
            viewHolder.nameContainer = (LinearLayout) convertView.findViewById(PayResourceIds.nameContainerId);
            viewHolder.nameView = (TextView) convertView.findViewById(PayResourceIds.nameId);
            DeviceInfo.setNightMode(viewHolder.nameView, DeviceInfo.featureFlagB);
            viewHolder.cornerMarkView = (TextView) convertView.findViewById(PayResourceIds.cornerMarkId);
            DeviceInfo.setNightMode(viewHolder.cornerMarkView, DeviceInfo.featureFlagA);
            viewHolder.copyContainer = (LinearLayout) convertView.findViewById(PayResourceIds.copyContainerId);
            viewHolder.copyView1 = (TextView) convertView.findViewById(PayResourceIds.copyId1);
            viewHolder.copyView2 = (TextView) convertView.findViewById(PayResourceIds.copyId2);
            DeviceInfo.setNightMode(viewHolder.copyView1, DeviceInfo.featureFlagB);
            DeviceInfo.setNightMode(viewHolder.copyView2, DeviceInfo.featureFlagB);
            viewHolder.addIcon = (ImageView) convertView.findViewById(PayResourceIds.addIconId);
            viewHolder.radioButton = (WalletRadioButton) convertView.findViewById(PayResourceIds.radioId);
            // Checked and unchecked colours are set only here, because a recycled row keeps them.
            viewHolder.radioButton.setRadioBackgroundAndFrameColor(ContextCompat.getColor(context, ValueIds.radioCheckedColor), ContextCompat.getColor(context, ValueIds.radioUncheckedColor));
            viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(PayResourceIds.itemLayoutId);
            viewHolder.divider = (WalletDivider) convertView.findViewById(PayResourceIds.dividerId);
            convertView.setTag(viewHolder);
        } else {
            // Recycled row: the holder saved by setTag at inflation is reused, so every row passed
            // in must come from the inflate branch above.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The trailing add row has no list entry, so a new empty PayType is passed to get past
        // bindView's null check; bindView then recognises that row by its position, not by the
        // PayType.
        if (position == payTypes.size()) {
            bindView(convertView, viewHolder, new PayType(), position);
        } else {
            bindView(convertView, viewHolder, payTypes.get(position), position);
        }
        return convertView;
    }

    /**
     * Fills one row. It resets shared state, then either draws the add row and returns, or draws a
     * pay type's logo, name, corner mark, copy lines, size and radio state, building the
     * accessibility text along the way.
     */
    private void bindView(View parentView, ViewHolder viewHolder, PayType payType, int position) {
        // A patched result or a null payType returns before any reset, leaving the row as it was
        // last bound.
        if (PatchProxy.proxy(new Object[]{parentView, viewHolder, payType, new Integer(position)}, this, changeQuickRedirect, false, 6797, new Class[]{View.class, ViewHolder.class, PayType.class, Integer.TYPE}, Void.TYPE).isSupported || payType == null) {
            return;
        }
        // Baseline reset: a recycled row still shows what its previous position set, so each view
        // the branches below may toggle is put back first.
        viewHolder.titleView.setVisibility(View.GONE);
        viewHolder.nameContainer.setVisibility(View.GONE);
        viewHolder.copyContainer.setVisibility(View.GONE);
        viewHolder.copyView1.setVisibility(View.GONE);
        viewHolder.copyView2.setVisibility(View.GONE);
        viewHolder.radioButton.setVisibility(View.VISIBLE);
        viewHolder.addIcon.setVisibility(View.GONE);
        // The divider is hidden only on the first row; for example, position 0 has none and
        // position 1 shows one.
        viewHolder.divider.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
        viewHolder.titleView.setTextColor(ContextCompat.getColor(context, ValueIds.primaryTextColor));
        viewHolder.nameView.setTextColor(ContextCompat.getColor(context, ValueIds.primaryTextColor));
        viewHolder.copyView1.setTextColor(ContextCompat.getColor(context, ValueIds.secondaryTextColor));
        viewHolder.copyView2.setTextColor(ContextCompat.getColor(context, ValueIds.secondaryTextColor));
        // Add row: the icon, title and add icon are shown and the radio is hidden. Returning early
        // keeps the name and copy containers hidden from the reset.
        if (position == payTypes.size()) {
            viewHolder.iconView.setImageResource(PayDrawableIds.addPayWayIcon);
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            viewHolder.titleView.setText(context.getResources().getString(ResourceIds.addPayWayTitle));
            viewHolder.addIcon.setVisibility(View.VISIBLE);
            ViewStyleUtils.setDefaultIcon(viewHolder.addIcon);
            viewHolder.radioButton.setVisibility(View.GONE);
            return;
        }
        // Spoken description with parts joined by a full-width comma; for example, name Card,
        // corner mark New and copy lines A and B give Card，New，A，B.
        StringBuilder accessInfo = new StringBuilder();
        // The default icon shows while the logo loads and when the logo URL is null.
        Glide.with(context).load(payType.getLogoUrl()).fallback(PayDrawableIds.defaultPayWayIcon).placeholder(PayDrawableIds.defaultPayWayIcon).into(viewHolder.iconView);
        viewHolder.nameContainer.setVisibility(View.VISIBLE);
        viewHolder.nameView.setText(payType.getPaymentWayName());
        accessInfo.append(payType.getPaymentWayName());
        // The corner mark is shown only for non-empty text and is hidden otherwise, since the
        // reset above does not touch it.
        if (!TextUtils.isEmpty(payType.getCornerMarkInfo())) {
            viewHolder.cornerMarkView.setVisibility(View.VISIBLE);
            viewHolder.cornerMarkView.setText(payType.getCornerMarkInfo());
            accessInfo.append("，");
            accessInfo.append(payType.getCornerMarkInfo());
        } else {
            viewHolder.cornerMarkView.setVisibility(View.GONE);
        }

        // When the pay type carries no copy lines, marketing copy looked up by bizType, the fixed
        // DCEP key and the payment way code is used instead; the null check below covers a missing
        // result.
        List<String> copyWriting = payType.getCopyWritings();
        if (CollectionUtils2.isEmpty(copyWriting)) {
            copyWriting = MarketingManager.getInstance().getSecondCornerInfo(bizType, "DCEP", payType.getPaymentWayCode());
        }
        // copyView1 and copyView2 start hidden from the baseline reset; an empty first
        // entry with a non-empty second still shows the container and the second line.
        if (copyWriting != null && !copyWriting.isEmpty()) {
            if (!TextUtils.isEmpty(copyWriting.get(0))) {
                viewHolder.copyContainer.setVisibility(View.VISIBLE);
                viewHolder.copyView1.setVisibility(View.VISIBLE);
                viewHolder.copyView1.setText(copyWriting.get(0));
                accessInfo.append("，");
                accessInfo.append(copyWriting.get(0));
            }
            // Only the first two entries are read; any further entries are ignored.
            if (copyWriting.size() > 1 && !TextUtils.isEmpty(copyWriting.get(1))) {
                viewHolder.copyContainer.setVisibility(View.VISIBLE);
                viewHolder.copyView2.setVisibility(View.VISIBLE);
                viewHolder.copyView2.setText(copyWriting.get(1));
                accessInfo.append("，");
                accessInfo.append(copyWriting.get(1));
            }
        }
        // Row height and name padding depend on whether any copy line became visible: one
        // minimum-height and padding pair with copy, another without. requestLayout then applies
        // the new sizes.
        if (viewHolder.copyContainer.getVisibility() == View.VISIBLE) {
            viewHolder.itemLayout.setMinimumHeight((int) viewHolder.itemLayout.getResources().getDimension(DrawableIds.ribbonRed));
            int paddingVertical = (int) viewHolder.itemLayout.getResources().getDimension(DrawableIds.placeholderCard);
            viewHolder.nameContainer.setPadding(viewHolder.nameContainer.getPaddingLeft(), paddingVertical, viewHolder.nameContainer.getPaddingRight(), paddingVertical);
            viewHolder.itemLayout.requestLayout();
        } else {
            viewHolder.itemLayout.setMinimumHeight((int) viewHolder.itemLayout.getResources().getDimension(DrawableIds.switchThumb));
            int paddingVertical = (int) viewHolder.itemLayout.getResources().getDimension(DrawableIds.itemPadding);
            viewHolder.nameContainer.setPadding(viewHolder.nameContainer.getPaddingLeft(), paddingVertical, viewHolder.nameContainer.getPaddingRight(), paddingVertical);
            viewHolder.itemLayout.requestLayout();
        }
        // Cleared first so that a recycled, previously checked radio does not stay checked; only
        // the row at defaultPosition ends up checked.
        viewHolder.radioButton.setChecked(false);
        if (position == defaultPosition) {
            viewHolder.radioButton.setChecked(true);
        }
        // Passes the joined text to the accessibility helper together with the row and its radio
        // button.
        AccessibilityUtils.setRadioButtonDescription(parentView, accessInfo.toString(), viewHolder.radioButton);
    }
}

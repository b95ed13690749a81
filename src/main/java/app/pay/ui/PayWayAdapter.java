/*
 * Feeds a list view of payment ways in three bands: each usable pay type with a radio button, then
 * one fixed row that offers to add a payment way, then the disabled pay types, dimmed and given a
 * reason line. getCount, getItem and getView all map a position to its band by comparing it with
 * the size of the usable list, so both lists must be non-null. Selection lives in two fields, a
 * pay way code and a bank card id, which getView reads each time it binds a usable row. Each
 * public binding method first hands its arguments to PatchProxy.proxy and returns that result when
 * it reports isSupported.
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
import com.torviria.widget.components.divider.VDivider;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletRadioButton;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.CollectionUtils2;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DeviceTypeHelper;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.DrawableIds;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.bean.PaymentChannelDiscount;
import com.vivo.wallet.pay.util.MarketingManager;
import com.vivo.wallet.pay.util.PayWayDealer;
import com.vivo.wallet.resources.bean.PayType;
import com.vivo.wallet.resources.utils.ViewStyleUtils;
import com.vivo.wallet.resources.utils.WalletUtils;

import java.util.List;

/**
 * Rows are recycled through a ViewHolder stored as the row's tag, so getView first resets the
 * alpha, corner-text and divider state that differs between branches, and each branch then sets
 * the rest of its views itself.
 */
public class PayWayAdapter extends BaseAdapter {
    /**
     * Passed to every PatchProxy.proxy call here; when the returned result is not supported, the
     * method's own body runs instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Positions after the add row index into this list offset by the usable size plus one.
     */
    private List<PayType> disabledPayTypes;
    private LayoutInflater inflater;
    /**
     * Turns a bank card id into the text shown under a usable row's name; while it is null no card
     * text is shown.
     */
    private PayWayDealer.PayWayTextMapper cardNameResolver;
    private Context context;
    /**
     * A value of 31 picks the alternate strings for the add row title and for the hint of disabled
     * pay types of type "2"; any other value uses the defaults.
     */
    private int payScene;
    /**
     * Used for the radio check when the pay way code is empty or does not match; cleared by
     * setSelectedPayWayCode.
     */
    private String selectedBankCardId;
    private String selectedPayWayCode;
    /**
     * Key passed to MarketingManager when a usable pay type has no corner texts of its own.
     */
    private int discountType;
    private List<PayType> usablePayTypes;

    /**
     * Returns null when no resolver is set or the id is empty, otherwise whatever the resolver
     * maps the id to; getView uses this as the second choice for the line under the name.
     */
    private String resolveBankCardName(String bankCardId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bankCardId}, this, changeQuickRedirect, false, 6793, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (cardNameResolver == null || TextUtils.isEmpty(bankCardId)) {
            return null;
        } else {
            return cardNameResolver.mapText(bankCardId);
        }
    }

    /**
     * Child views of one inflated row, looked up once and kept as the row's tag; accessibilityText
     * is replaced on every bind and collects the spoken parts, each followed by a full-width
     * comma.
     */
    public class ViewHolder {
        public StringBuilder accessibilityText;
        public View contentView;
        public TextView copyWritingBottom;
        public LinearLayout copyWritingContainer;
        public TextView copyWritingTop;
        public VDivider divider;
        public ImageView arrowView;
        public ImageView logoView;
        public TextView nameView;
        public RelativeLayout rootLayout;
        public WalletRadioButton radioButton;
        public TextView limitView;

        ViewHolder() {
        }
    }

    public void setPayScene(int payScene2) {
        this.payScene = payScene2;
    }

    public void setDiscountType(int discountType2) {
        this.discountType = discountType2;
    }

    /**
     * Lists are kept as given, so changes to them show after the list is refreshed; the inflater
     * comes from the same context used for colours and strings.
     */
    public PayWayAdapter(Context context2, List<PayType> usablePayTypes2, List<PayType> disabledPayTypes2, String selectedPayWayCode2, String selectedBankCardId2) {
        this.context = context2;
        this.usablePayTypes = usablePayTypes2;
        this.disabledPayTypes = disabledPayTypes2;
        this.selectedPayWayCode = selectedPayWayCode2;
        this.selectedBankCardId = selectedBankCardId2;
        this.inflater = LayoutInflater.from(context2);
    }

    /**
     * Clearing the card id means a usable row is then checked only when its payment way code or
     * card id equals this code; with an empty code no row is checked. The list must be refreshed
     * for the change to show.
     */
    public void setSelectedPayWayCode(String selectedPayWayCode2) {
        this.selectedPayWayCode = selectedPayWayCode2;
        this.selectedBankCardId = "";
    }

    public void setCardNameResolver(PayWayDealer.PayWayTextMapper cardNameResolver2) {
        this.cardNameResolver = cardNameResolver2;
    }

    // usable items, one extra row between the lists, then the disabled items
    public int getCount() {
        // For example 3 usable and 2 disabled pay types give 6 rows: positions 0 to 2 usable, 3
        // the add row, 4 and 5 disabled.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6790, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.usablePayTypes.size() + this.disabledPayTypes.size() + 1;
    }

    /**
     * Returns null for the add row, so callers must check before casting.
     */
    public Object getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6791, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        if (position < this.usablePayTypes.size()) {
            return this.usablePayTypes.get(position);
        }
        if (position == this.usablePayTypes.size()) {
            return null;
        }
        // With 3 usable items, position 4 maps to 4 - 3 - 1 = 0, the first disabled item.
        return this.disabledPayTypes.get(position - this.usablePayTypes.size() - 1);
    }

    /**
     * Ids are only positions, so they change whenever either list changes.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, viewGroup}, this, changeQuickRedirect, false, 6792, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, so the layout params declared on the item's root are not
            // applied.
            convertView = this.inflater.inflate(PayResourceIds2.payWayItem, null);
            viewHolder = new ViewHolder();
            viewHolder.rootLayout = (RelativeLayout) convertView.findViewById(PayResourceIds.rootLayoutId);
            viewHolder.contentView = convertView.findViewById(PayResourceIds.contentViewId);
            viewHolder.logoView = (ImageView) convertView.findViewById(PayResourceIds.logoViewId);
            viewHolder.nameView = (TextView) convertView.findViewById(PayResourceIds.nameViewId);
            DeviceInfo.setNightMode(viewHolder.nameView, DeviceInfo.featureFlagB);
            viewHolder.limitView = (TextView) convertView.findViewById(PayResourceIds.limitViewId);
            DeviceInfo.setNightMode(viewHolder.limitView, DeviceInfo.featureFlagB);
            viewHolder.arrowView = (ImageView) convertView.findViewById(PayResourceIds.arrowViewId);
            viewHolder.radioButton = (WalletRadioButton) convertView.findViewById(PayResourceIds.radioButtonId);
            // Radio colours are set here at inflation and set again on each bind of usable and
            // disabled rows.
            viewHolder.radioButton.setRadioBackgroundAndFrameColor(ContextCompat.getColor(this.context, ValueIds.colorTrack), ContextCompat.getColor(this.context, ValueIds.colorInputStroke));
            viewHolder.copyWritingTop = (TextView) convertView.findViewById(PayResourceIds.copyWritingTopId);
            viewHolder.copyWritingBottom = (TextView) convertView.findViewById(PayResourceIds.copyWritingBottomId);
            DeviceInfo.setNightMode(viewHolder.copyWritingTop, DeviceInfo.featureFlagB);
            DeviceInfo.setNightMode(viewHolder.copyWritingBottom, DeviceInfo.featureFlagB);
            viewHolder.copyWritingContainer = (LinearLayout) convertView.findViewById(PayResourceIds.copyWritingContainerId);
            viewHolder.divider = (VDivider) convertView.findViewById(PayResourceIds.dividerId);
            // Keeping the holder as the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A fresh builder per bind stops the description of a previous row from carrying over to
        // the recycled view.
        viewHolder.accessibilityText = new StringBuilder();
        // Disabled rows dim the logo and radio to 0.7 and only some rows show corner texts, so
        // these are restored before every bind.
        viewHolder.logoView.setAlpha(1.0f);
        viewHolder.radioButton.setAlpha(1.0f);
        viewHolder.copyWritingContainer.setVisibility(View.GONE);
        viewHolder.copyWritingTop.setVisibility(View.GONE);
        viewHolder.copyWritingBottom.setVisibility(View.GONE);
        // The first row has no divider above it; every later row shows one.
        viewHolder.divider.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
        // Usable band: positions below the usable list's size.
        if (position < this.usablePayTypes.size()) {
            LogUtils2.logDebug("PayWayAdapter", "usablepayways" + position);
            viewHolder.radioButton.setVisibility(View.VISIBLE);
            viewHolder.radioButton.setRadioBackgroundAndFrameColor(ContextCompat.getColor(this.context, ValueIds.colorTrack), ContextCompat.getColor(this.context, ValueIds.colorInputStroke));
            PayType payType = this.usablePayTypes.get(position);
            if (payType != null) {
                viewHolder.logoView.setTag(payType.getLogoUrl());
                // The default logo shows while loading and also when the URL is null.
                Glide.with(BaseLib.getContext()).load(payType.getLogoUrl()).fallback(PayDrawableIds.defaultPayLogo).placeholder(PayDrawableIds.defaultPayLogo).into(viewHolder.logoView);
                String name = WalletUtils.getPayTypeDisplayName(payType);
                viewHolder.accessibilityText.append(name).append("，");
                viewHolder.nameView.setTextColor(this.context.getResources().getColor(ValueIds.colorPurple));
                String cardNo = resolveBankCardName(payType.getBankCardId());
                // The line under the name takes the first that applies: unbind tips, then the
                // resolved card text, then the limit text; each shown choice is also added to the
                // spoken description.
                if (!TextUtils.isEmpty(payType.getVirtualUnBindTips())) {
                    viewHolder.limitView.setVisibility(View.VISIBLE);
                    viewHolder.limitView.setText(payType.getVirtualUnBindTips());
                    viewHolder.accessibilityText.append(payType.getVirtualUnBindTips()).append("，");
                    viewHolder.limitView.setTextColor(this.context.getResources().getColor(ValueIds.dimenCornerSmall));
                } else if (!TextUtils.isEmpty(cardNo)) {
                    viewHolder.limitView.setVisibility(View.VISIBLE);
                    viewHolder.limitView.setText(cardNo);
                    viewHolder.accessibilityText.append(cardNo).append("，");
                    viewHolder.limitView.setTextColor(this.context.getResources().getColor(ValueIds.stringButton));
                } else if (TextUtils.isEmpty(payType.getOnceLimit()) || "-1".equals(payType.getOnceLimit()) || !payType.isShowOnceLimit()) {
                    viewHolder.limitView.setVisibility(View.GONE);
                } else {
                    boolean showDayLimit;
                    // The daily limit joins the text only when it is present and flagged to show;
                    // otherwise only the single-payment format is used.
                    if (TextUtils.isEmpty(payType.getDayLimit()) || !payType.isShowDayLimit()) {
                        showDayLimit = false;
                    } else {
                        showDayLimit = true;
                    }
                    viewHolder.limitView.setVisibility(View.VISIBLE);
                    String limitText;
                    if (showDayLimit) {
                        limitText = String.format(this.context.getResources().getString(ResourceIds.onceAndDayLimitFormat), new Object[]{WalletUtils.formatYuanWithGrouping(payType.getOnceLimit()), WalletUtils.formatYuanWithGrouping(payType.getDayLimit())});
                    } else {
                        limitText = String.format(this.context.getResources().getString(ResourceIds.onceLimitFormat), new Object[]{WalletUtils.formatYuanWithGrouping(payType.getOnceLimit())});
                    }
                    viewHolder.limitView.setText(limitText);
                    viewHolder.accessibilityText.append(limitText).append("，");
                    viewHolder.limitView.setTextColor(this.context.getResources().getColor(ValueIds.stringButton));
                }
                // Usable rows select by radio, so the arrow is hidden.
                viewHolder.arrowView.setVisibility(View.GONE);
                // An empty code or the literal string "null" falls back to matching the card id; a
                // non-empty code checks a row whose payment way code or card id equals it, and
                // rows that do not match still fall back to the card id. For example with code "A"
                // and an empty card id, only rows with code or card id "A" are checked.
                if (TextUtils.isEmpty(this.selectedPayWayCode) || "null".equals(this.selectedPayWayCode)) {
                    if (TextUtils.isEmpty(this.selectedBankCardId)) {
                        viewHolder.radioButton.setChecked(false);
                    } else {
                        viewHolder.radioButton.setChecked(this.selectedBankCardId.equals(payType.getBankCardId()));
                    }
                } else if (this.selectedPayWayCode.equals(payType.getPaymentWayCode()) || this.selectedPayWayCode.equals(payType.getCardId())) {
                    viewHolder.radioButton.setChecked(true);
                } else if (TextUtils.isEmpty(this.selectedBankCardId)) {
                    viewHolder.radioButton.setChecked(false);
                } else {
                    viewHolder.radioButton.setChecked(this.selectedBankCardId.equals(payType.getBankCardId()));
                }
                // corner texts are only shown when no limit line is visible
                if (viewHolder.limitView.getVisibility() == View.GONE) {
                    // The pay type's own corner texts win; only when they are empty are the
                    // marketing discount texts for this discount type and payment way code used.
                    List<String> copyWritings = payType.getCopyWritings();
                    if (CollectionUtils2.isEmpty(copyWritings)) {
                        PaymentChannelDiscount discount = MarketingManager.getInstance().getPaymentChannelDiscount(this.discountType, payType.getPaymentWayCode());
                        if (discount != null) {
                            copyWritings = discount.getCornerWritingInfoList();
                        }
                    }
                    // The first entry goes to the top text and the second to the bottom; empty
                    // entries are skipped and entries beyond two are ignored.
                    if (copyWritings != null && copyWritings.size() > 0) {
                        if (!TextUtils.isEmpty(copyWritings.get(0))) {
                            viewHolder.copyWritingContainer.setVisibility(View.VISIBLE);
                            viewHolder.copyWritingTop.setVisibility(View.VISIBLE);
                            viewHolder.copyWritingTop.setTextColor(ContextCompat.getColor(this.context, ValueIds.colorYellow));
                            viewHolder.copyWritingTop.setText(copyWritings.get(0));
                            viewHolder.accessibilityText.append(copyWritings.get(0)).append("，");
                        }
                        if (copyWritings.size() > 1 && !TextUtils.isEmpty(copyWritings.get(1))) {
                            viewHolder.copyWritingContainer.setVisibility(View.VISIBLE);
                            viewHolder.copyWritingBottom.setVisibility(View.VISIBLE);
                            viewHolder.copyWritingBottom.setTextColor(ContextCompat.getColor(this.context, ValueIds.colorYellow));
                            viewHolder.copyWritingBottom.setText(copyWritings.get(1));
                            viewHolder.accessibilityText.append(copyWritings.get(1));
                        }
                    }
                }
                // A row with a second line or corner texts gets larger vertical padding and
                // minimum height; a single-line row gets the compact sizes.
                if (viewHolder.limitView.getVisibility() != View.GONE || viewHolder.copyWritingContainer.getVisibility() != View.GONE) {
                    int verticalMargin = (int) viewHolder.contentView.getResources().getDimension(DrawableIds.placeholderCard);
                    viewHolder.contentView.setPadding(viewHolder.contentView.getPaddingLeft(), verticalMargin, viewHolder.contentView.getPaddingRight(), verticalMargin);
                    viewHolder.rootLayout.setMinimumHeight((int) viewHolder.rootLayout.getResources().getDimension(DrawableIds.ribbonRed));
                    viewHolder.rootLayout.requestLayout();
                } else {
                    int verticalMargin2 = (int) viewHolder.contentView.getResources().getDimension(DrawableIds.itemPaddingCompact);
                    viewHolder.contentView.setPadding(viewHolder.contentView.getPaddingLeft(), verticalMargin2, viewHolder.contentView.getPaddingRight(), verticalMargin2);
                    viewHolder.rootLayout.setMinimumHeight((int) viewHolder.rootLayout.getResources().getDimension(DrawableIds.switchThumb));
                    viewHolder.rootLayout.requestLayout();
                }
                // The name is set after the layout changes; the radio button then receives the
                // whole collected description through the helper.
                viewHolder.nameView.setText(name);
                AccessibilityUtils.setRadioButtonDescription(convertView, viewHolder.accessibilityText.toString(), viewHolder.radioButton);
            }
        } else if (position == this.usablePayTypes.size()) {
            // the extra row after the usable pay ways
            LogUtils2.logDebug("PayWayAdapter", position + " last");
            // Add row: the icon is loaded from a drawable resource through Glide, the same path as
            // the logos of the other rows.
            Glide.with(BaseLib.getContext()).load(PayDrawableIds.addPayWayIcon).into(viewHolder.logoView);
            // Scene 31 shows the alternate title; any other scene shows the default one.
            if (this.payScene == 31) {
                viewHolder.nameView.setText(ResourceIds.addPayWayTitleAlt);
            } else {
                viewHolder.nameView.setText(ResourceIds.addPayWayTitle);
            }
            // A value of 1 is IMPORTANT_FOR_ACCESSIBILITY_YES, so the title is read out on its
            // own.
            viewHolder.nameView.setImportantForAccessibility(1);
            viewHolder.nameView.setTextColor(this.context.getResources().getColor(ValueIds.colorPurple));
            viewHolder.limitView.setVisibility(View.GONE);
            viewHolder.arrowView.setVisibility(View.VISIBLE);
            ViewStyleUtils.setDefaultIcon(viewHolder.arrowView);
            // The add row shows an arrow instead of a radio and has no second line.
            viewHolder.radioButton.setVisibility(View.GONE);
            // Tablets get their own minimum height; the vertical padding below is zeroed so the
            // minimum height alone sets the row's size.
            if (DeviceTypeHelper.isTabletDevice()) {
                viewHolder.rootLayout.setMinimumHeight(this.context.getResources().getDimensionPixelSize(DrawableIds.itemMinHeightTablet));
            } else {
                viewHolder.rootLayout.setMinimumHeight(this.context.getResources().getDimensionPixelSize(DrawableIds.switchThumb));
            }
            viewHolder.contentView.setPadding(viewHolder.contentView.getPaddingLeft(), 0, viewHolder.contentView.getPaddingRight(), 0);
            viewHolder.rootLayout.requestLayout();
        } else {
            // Disabled band: every position after the add row.
            viewHolder.radioButton.setVisibility(View.VISIBLE);
            viewHolder.radioButton.setRadioBackgroundAndFrameColor(ContextCompat.getColor(this.context, ValueIds.colorTrack), ContextCompat.getColor(this.context, ValueIds.colorInputStroke));
            viewHolder.nameView.setTextColor(this.context.getResources().getColor(ValueIds.colorTextDisabled));
            // Same offset as getItem: with 3 usable items, position 5 reads disabled index 1.
            PayType payType2 = this.disabledPayTypes.get((position - this.usablePayTypes.size()) - 1);
            if (payType2 != null) {
                Glide.with(BaseLib.getContext()).load(payType2.getLogoUrl()).fallback(PayDrawableIds.defaultPayLogo).placeholder(PayDrawableIds.defaultPayLogo).into(viewHolder.logoView);
                // The dimming is undone at the top of the next bind, so a recycled view does not
                // stay faded.
                viewHolder.logoView.setAlpha(0.7f);
                viewHolder.radioButton.setAlpha(0.7f);
                String name2 = WalletUtils.getPayTypeDisplayName(payType2).trim();
                viewHolder.nameView.setText(name2);
                viewHolder.nameView.setTextColor(this.context.getResources().getColor(ValueIds.colorInputFill));
                // Every disabled row shows a reason; pay type "2" replaces the generic text with
                // its own hint, again with an alternate for scene 31.
                String hint = this.context.getString(ResourceIds.payWayUnavailable);
                if ("2".equals(payType2.getPayType())) {
                    if (this.payScene == 31) {
                        hint = this.context.getString(ResourceIds.payTypeTwoHintAlt);
                    } else {
                        hint = this.context.getString(ResourceIds.payTypeTwoHint);
                    }
                }
                viewHolder.limitView.setText(hint);
                viewHolder.limitView.setTextColor(this.context.getResources().getColor(ValueIds.colorLabelPlaceholder));
                viewHolder.limitView.setVisibility(View.VISIBLE);
                viewHolder.nameView.setImportantForAccessibility(1);
                viewHolder.limitView.setImportantForAccessibility(1);
                viewHolder.arrowView.setVisibility(View.GONE);
                // Disabled rows are never shown as checked, whatever the selection fields hold.
                viewHolder.radioButton.setChecked(false);
                viewHolder.nameView.setText(name2);
                // Removes the click action the accessibility service would announce for this row.
                AccessibilityUtils.removeClickAction(convertView);
                // The hint line is always visible here, so the row uses the same tall padding and
                // minimum height as a usable row with a second line.
                int verticalMargin3 = (int) viewHolder.contentView.getResources().getDimension(DrawableIds.placeholderCard);
                viewHolder.contentView.setPadding(viewHolder.contentView.getPaddingLeft(), verticalMargin3, viewHolder.contentView.getPaddingRight(), verticalMargin3);
                viewHolder.rootLayout.setMinimumHeight((int) viewHolder.rootLayout.getResources().getDimension(DrawableIds.ribbonRed));
                viewHolder.rootLayout.requestLayout();
            }
        }
        // Returns either the recycled view or the newly inflated one, with its holder still
        // attached as the tag.
        return convertView;
    }
}

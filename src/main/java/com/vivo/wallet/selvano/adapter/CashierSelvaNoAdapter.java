/*
 * Shows a list of payment methods as single-choice radio rows in a RecyclerView. Some rows can
 * expand a QR-code area. setPayTypes copies the list, picks the default row and triggers a full
 * rebind. The full bind runs a fixed chain of helpers in order: reset, corner writing, corner
 * mark, icon and height, click, radio, divider, then the accessibility text. A click moves
 * selectedIndex and refreshes only the old and new rows through Bundle payloads, which the partial
 * onBindViewHolder applies. The listener hears of the selection when it is set and on every click.
 */
package com.vivo.wallet.selvano.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torviria.widget.vclickdrawable.ClickHighlightDrawable;
import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.WalletRadioButton;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.CollectionUtils2;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.DrawableIds;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.bean.PaymentChannelDiscount;
import com.vivo.wallet.pay.util.MarketingManager;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.selvano.bean.SelvaNoType;

import java.util.ArrayList;
import java.util.List;

import animation5.AnimUtils;
import thread2.ThreadUtils;

public class CashierSelvaNoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Passed with each payment-way code to MarketingManager to look up the discount texts shown as
     * corner mark and corner writing.
     */
    protected int scene;
    private PayTypeSelectListener listener;
    private Context context;

    /**
     * Owned by the adapter; setPayTypes replaces its contents rather than the list object.
     */
    private List<SelvaNoType> payTypes = new ArrayList<>();
    private boolean showBottomPadding;
    /**
     * Row currently selected; -1 until setPayTypes runs.
     */
    private int selectedIndex = -1;
    /**
     * Row selected before the latest click; equal to selectedIndex after setPayTypes, which lets
     * bindRadio check the radio without delay.
     */
    private int checkedIndex = -1;

    public CashierSelvaNoAdapter(Context context, int scene) {
        super();
        this.context = context;
        this.scene = scene;
    }

    /**
     * Picks the row height from four dimension resources. Large font uses shadowLarge or
     * chipNormal depending on whether corner writing is visible; font level 5 with corner writing
     * uses selectorCheck; anything else uses switchThumb. It reads the corner-writing visibility,
     * so bindCornerWriting must run first.
     */
    private void applyRowHeight(View itemView, ViewHolder viewHolder, int pos) {
        boolean largeFont = FontSizeUtils.isLargeFont();

        // Only the root item view gets the extra first and last row padding; any other view, such
        // as the QR row's container, is sized without it.
        if (itemView == viewHolder.itemView) {
            if (largeFont) {
                if (viewHolder.cornerWritingContainer.getVisibility() == View.VISIBLE) {
                    applyItemLayout(itemView, context.getResources().getDimensionPixelOffset(DrawableIds.shadowLarge), pos, true);
                } else {
                    applyItemLayout(itemView, context.getResources().getDimensionPixelOffset(DrawableIds.chipNormal), pos, true);
                }
            } else if (FontSizeUtils.getFontLevel() == 5
                    && (viewHolder.cornerWritingContainer.getVisibility() == View.VISIBLE)) {
                applyItemLayout(itemView, context.getResources().getDimensionPixelOffset(DrawableIds.selectorCheck), pos, true);
            } else {
                applyItemLayout(itemView, context.getResources().getDimensionPixelOffset(DrawableIds.switchThumb), pos, true);
            }
        } else if (largeFont) {
            if (viewHolder.cornerWritingContainer.getVisibility() == View.VISIBLE) {
                applyItemLayout(itemView, context.getResources().getDimensionPixelOffset(DrawableIds.shadowLarge), pos, false);
            } else {
                applyItemLayout(itemView, context.getResources().getDimensionPixelOffset(DrawableIds.chipNormal), pos, false);
            }
        } else if (FontSizeUtils.getFontLevel() == 5
                && (viewHolder.cornerWritingContainer.getVisibility() == View.VISIBLE)) {

            applyItemLayout(itemView, context.getResources().getDimensionPixelOffset(DrawableIds.selectorCheck), pos, false);
        } else {
            applyItemLayout(itemView, context.getResources().getDimensionPixelOffset(DrawableIds.switchThumb), pos, false);
        }
    }

    /**
     * Lays out a QR-pay row and shows or hides its QR area. The first and last rows get
     * marginSmall above or below on the root, while the inner container gets the plain height.
     * isInit is true from a full bind and false from a payload, so the QR area appears without
     * animation on first display.
     */
    private void updateQrPayMethodItem(ViewHolder holder, SelvaNoType payType, int pos, boolean isInit) {
        int margin = context.getResources().getDimensionPixelOffset(DrawableIds.marginSmall);
        boolean isTop = pos == 0;
        // With a single row, pos 0 is both top and bottom, so it gets margin on both sides.
        boolean isBottom = pos == getItemCount() - 1;
        holder.itemView.setPadding(holder.itemView.getPaddingLeft(), isTop ? margin : 0,
                holder.itemView.getPaddingRight(), isBottom ? margin : 0);

        applyRowHeight(holder.container, holder, pos);
        holder.qrHint.setText(PayUtil.buildQrPayHint(payType, context));
        if (selectedIndex == pos) {
            if (holder.qrContainer.getVisibility() != View.VISIBLE) {
                holder.qrContainer.setVisibility(View.VISIBLE);
                //首次初始化,无动画
                if (!isInit) {
                    AnimUtils.showAnimated(holder.qrContainer, -1, false);
                }
            }
            // The bitmap is null after a qr_code=false payload has cleared it; the error is logged
            // and the image view keeps whatever it showed before.
            Bitmap qrBitmap = payType.getQrBitmap();
            if (qrBitmap != null) {
                holder.qrImage.setImageBitmap(qrBitmap);
            } else {
                LogUtils2.e(CashierSelvaNoAdapter.class.getSimpleName()
                , "updateQrPayMethodItem error null QrCode");
            }
        } else {
            // Rows that are not selected fade the QR area out and only then set it GONE in the
            // callback.
            AnimUtils.hideAnimated(holder.qrContainer, 0, false, () -> {
                hideQrLoading(holder);
            });
        }
    }

    /**
     * Final step of the hide animation: takes the QR area out of layout.
     */
    private static void hideQrLoading(ViewHolder holder) {
        holder.qrContainer.setVisibility(View.GONE);
    }

    /**
     * Runs from the delayed post in bindRadio so the radio is checked after the row has rebound.
     */
    private static void checkRadio(ViewHolder holder) {
        holder.radioButton.setChecked(true);
    }

    /**
     * Selects the first row whose isDefault is "1", else row 0. For ["0","1","1"] the result is 1.
     * With an empty list selectedIndex becomes 0 with no row behind it, which the bounds checks in
     * getSelectedPayType and setPayTypeSelectListener handle.
     */
    private void updateDefaultSelection() {
        // 没有默认项时选中第一项
        selectedIndex = 0;
        for (int i = 0; i < payTypes.size(); i++) {
            if ("1".equals(payTypes.get(i).getIsDefault())) {
                selectedIndex = i;
                break;
            }
        }
        checkedIndex = selectedIndex;
    }

    /**
     * Shows up to two discount texts for this payment way and appends them to the row's spoken
     * name. The container becomes visible only when the first text is non-empty. For ["A","B"] the
     * builder receives "A，B"; for ["","B"] only the second label shows, with the container left
     * GONE.
     */
    private void bindCornerWriting(ViewHolder viewHolder, @NonNull SelvaNoType payType) {
        PaymentChannelDiscount paymentChannelDiscount = MarketingManager.getInstance().getPaymentChannelDiscount(scene, payType.getPaymentWayCode());
        List<String> cornerWriterInfoList = paymentChannelDiscount == null ? null : paymentChannelDiscount.getCornerWritingInfoList();
        if (cornerWriterInfoList != null && cornerWriterInfoList.size() > 0) {
            if (!TextUtils.isEmpty(cornerWriterInfoList.get(0))) {
                viewHolder.cornerWritingContainer.setVisibility(View.VISIBLE);
                viewHolder.cornerWriting1.setVisibility(View.VISIBLE);
                viewHolder.cornerWriting1.setBackground(ContextCompat.getDrawable(context, PayDrawableIds.cornerWritingBackground));
                viewHolder.cornerWriting1.setText(cornerWriterInfoList.get(0));
                // The full-width comma separates parts of the accessibility description.
                viewHolder.payNameBuilder.append(cornerWriterInfoList.get(0)).append("，");
            }
            if (cornerWriterInfoList.size() > 1 && !TextUtils.isEmpty(cornerWriterInfoList.get(1))) {
                viewHolder.cornerWriting2.setVisibility(View.VISIBLE);
                viewHolder.cornerWriting2.setBackground(ContextCompat.getDrawable(context, PayDrawableIds.cornerWritingBackground));
                viewHolder.cornerWriting2.setText(cornerWriterInfoList.get(1));
                viewHolder.payNameBuilder.append(cornerWriterInfoList.get(1));
            }
        }
    }

    /**
     * Clears everything a recycled holder may still show from its previous row. The spoken-name
     * builder is recreated so the description does not grow across binds.
     */
    private void resetItemViews(ViewHolder viewHolder, boolean viewTypeChanged) {
        viewHolder.payNameBuilder = new StringBuilder();
        viewHolder.cornerMark.setVisibility(View.GONE);
        viewHolder.cornerWritingContainer.setVisibility(View.GONE);
        viewHolder.cornerWritingContainer.setVisibility(View.GONE);
        viewHolder.cornerWriting2.setVisibility(View.GONE);
        viewHolder.divider.setVisibility(View.VISIBLE);
        viewHolder.qrContainer.setVisibility(View.GONE);

        // Heights are rewritten only when the holder switches view type. Type 1 gets a fixed root
        // height with the container filling it; type 2 wraps content so the QR area can expand.
        // Other types keep their current heights.
        if (viewTypeChanged) {
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            ViewGroup.LayoutParams containerLayoutParams = viewHolder.container.getLayoutParams();
            if (viewHolder.viewType == 1) {
                layoutParams.height = context.getResources().getDimensionPixelSize(DrawableIds.shadowLarge2);
                containerLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (viewHolder.viewType == 2) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                containerLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
    }

    /**
     * Prepends the corner mark and then the payment name. The description therefore reads
     * name，mark，writing1，writing2. Example: name "X", mark "M", writings ["A"] gives "X，M，A，".
     * This depends on bindCornerWriting having appended first.
     */
    private void bindCornerMark(SelvaNoType payType, ViewHolder viewHolder) {
        PaymentChannelDiscount paymentChannelDiscount = MarketingManager.getInstance().getPaymentChannelDiscount(scene, payType.getPaymentWayCode());
        String cornerMark = paymentChannelDiscount == null || !CollectionUtils2.isNotEmpty(paymentChannelDiscount.getCornerMarkInfoList())
                ? "" : paymentChannelDiscount.getCornerMarkInfoList().get(0);
        if (!TextUtils.isEmpty(cornerMark)) {
            viewHolder.cornerMark.setVisibility(View.VISIBLE);
            viewHolder.cornerMark.setBackground(ContextCompat.getDrawable(context, PayDrawableIds.cornerMarkBackground));
            viewHolder.cornerMark.setText(cornerMark);
            viewHolder.payNameBuilder.insert(0, cornerMark + "，");
        }
        // Runs whether or not there is a mark, so every description starts with the payment name.
        viewHolder.payNameBuilder.insert(0, payType.getPaymentWayName() + "，");
    }

    /**
     * Captures pos at bind time, so the listener reports the row this holder was last bound to.
     */
    private void bindClickListener(int pos, ViewHolder viewHolder) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old selection is remembered before moving; bindRadio compares the two to
                // decide whether to delay the check.
                checkedIndex = selectedIndex;
                selectedIndex = pos;

                // 前一个选中位置改变
                if (selectedIndex != checkedIndex) {
                    // 刷新前一个选中项
                    int idx = checkedIndex;
                    // Partial refresh of the previous row only. For a type-2 row the payload also
                    // carries qr_code=false, which clears its bitmap and hides its QR area.
                    notifyItemRangeChanged(idx, 1, buildPayload(idx, false, null));
                    // 刷新当前选中项
                    idx = selectedIndex;
                    // The new row gets only check_state=true, so its radio is set directly by the
                    // partial bind.
                    notifyItemRangeChanged(idx, 1, buildPayload(idx, true, null));
                }
                // Clicking the already selected row skips the refresh but still notifies the
                // listener with fromInit false.
                if (listener != null) {
                    listener.onPayTypeSelected(payTypes.get(pos), false);
                }
                // Spoken announcement meaning "selected" for accessibility users.
                AccessibilityUtils.announceDelayed(viewHolder.itemView, "已选中");
            }
        });
    }

    /**
     * The last row drops its divider; resetItemViews makes it visible again on every other bind.
     */
    private void hideDividerIfLast(ViewHolder viewHolder, int pos) {
        if (pos == getItemCount() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the name and chooses a local placeholder icon by payWayCode. Alipay and WeChat rows are
     * sized on the root view; the QR row goes through updateQrPayMethodItem with isInit true. Any
     * other code keeps the default icon and does not change height here.
     */
    private void bindPayIcon(ViewHolder viewHolder, SelvaNoType payType, int pos) {
        viewHolder.payName.setText(payType.getPaymentWayName());
        viewHolder.payName.setTextColor(ContextCompat.getColor(context, ValueIds.stringError));

        int placeholder = PayDrawableIds.defaultPayIcon;
        switch (payType.getPayWayCode()) {
            case "ALIPAY_CONTRACT":
                placeholder = PayDrawableIds.alipayIcon;
                applyRowHeight(viewHolder.itemView, viewHolder, pos);
                break;
            case "WECHAT_CONTRACT":
                placeholder = PayDrawableIds.wechatIcon;
                applyRowHeight(viewHolder.itemView, viewHolder, pos);
                break;
            case "UNIFY_CONTRACT_QR_PAY":
                placeholder = PayDrawableIds.qrPayIcon;
                updateQrPayMethodItem(viewHolder, payType, pos, true);
                break;
        }
        // Glide shows the placeholder while the icon URL loads and the fallback when the URL is
        // null.
        Glide.with(context)
                .load(payType.getIconUrl())
                .fallback(placeholder)
                .placeholder(placeholder)
                .into(viewHolder.icon);
    }

    /**
     * Applies a height, adding marginSmall padding to the first and last rows when applyPadding is
     * set. Example: height 100, padding 8, three rows: row 0 becomes 108 with top padding 8. Row 2
     * becomes 108 with bottom padding 8 only if showBottomPadding is false. A single row in that
     * case becomes 116.
     */
    private void applyItemLayout(View view, int height, int pos, boolean applyPadding) {
        if (applyPadding) {
            int padding = context.getResources().getDimensionPixelOffset(DrawableIds.marginSmall);
            // 首尾项额外加上内边距
            if (pos == 0 || pos == getItemCount() - 1) {
                height = pos == 0 ? height + padding : height;
                boolean bottom = pos == getItemCount() - 1 && !showBottomPadding;
                if (bottom) {
                    height += padding;
                }
                view.setPadding(view.getPaddingLeft(), pos == 0 ? padding : 0, view.getPaddingRight(),
                        bottom ? padding : 0);
            } else {
                // Middle rows have any earlier edge padding removed, since recycled views may come
                // from a first or last row.
                view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), 0);
            }
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // setLayoutParams requests a new layout, so it is skipped when the height is already
        // right.
        if (layoutParams.height != height) {
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Colours the radio and sets its state. The selected row is checked at once when nothing has
     * moved (initial bind or a repeat click). After a move it is checked 50 ms later through
     * ThreadUtils. Every other row is unchecked.
     */
    private void bindRadio(int pos, ViewHolder viewHolder) {
        viewHolder.radioButton.setRadioBackgroundAndFrameColor(ContextCompat.getColor(context, ValueIds.colorTrack),
                ContextCompat.getColor(context, ValueIds.colorInputStroke));

        if (selectedIndex == pos) {
            if (checkedIndex == selectedIndex) {
                viewHolder.radioButton.setChecked(true);
            } else {
                ThreadUtils.postDelayed(() -> {
                    checkRadio(viewHolder);
                }, 50);
            }
        } else {
            viewHolder.radioButton.setChecked(false);
        }
    }

    /**
     * Builds a partial-update Bundle. "check_state" sets the radio; "qr_code" false clears the QR
     * bitmap, and both refresh the QR area. Unchecking a type-2 row implies qr_code=false, but an
     * explicit showQrCode is written last and wins. Example: (3, false, null) on a type-2 row
     * gives {check_state:false, qr_code:false}.
     */
    public Bundle buildPayload(int pos, Boolean checkState, Boolean showQrCode) {
        Bundle bundle = new Bundle();
        if (checkState != null) {
            bundle.putBoolean("check_state", checkState);
            if (2 == getItemViewType(pos) && !checkState) {
                bundle.putBoolean("qr_code", false);
            }
        }

        if (showQrCode != null) {
            bundle.putBoolean("qr_code", showQrCode);
        }
        return bundle;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Returns null instead of throwing when the list is empty or the index is out of range.
     */
    public SelvaNoType getSelectedPayType() {
        List<SelvaNoType> payTypes = this.payTypes;
        return (payTypes != null && payTypes.size() > 0 && selectedIndex >= 0 && selectedIndex < payTypes.size()) ? payTypes.get(selectedIndex) : null;
    }

    /**
     * Read by applyItemLayout during binding, so a change shows only on the next bind of the last
     * row.
     */
    public void setShowBottomPadding(boolean showBottomPadding) {
        this.showBottomPadding = showBottomPadding;
    }

    /**
     * 设置支付方式列表
     */
    public void setPayTypes(List<SelvaNoType> payTypes) {
        // A null list is ignored and the current rows stay.
        if (payTypes == null) {
            return;
        }
        this.payTypes.clear();
        // Elements are copied into the adapter's own list, so later changes to the caller's list
        // are not seen until setPayTypes is called again.
        this.payTypes.addAll(payTypes);
        updateDefaultSelection();
        notifyDataSetChanged();
    }

    public void setPayTypeSelectListener(PayTypeSelectListener listener) {
        this.listener = listener;
        // Reports the current selection at once with fromInit true. Before setPayTypes,
        // selectedIndex is -1 and nothing is reported.
        if (listener != null && selectedIndex >= 0 && selectedIndex < payTypes.size()) {
            listener.onPayTypeSelected(payTypes.get(selectedIndex), true);
        }
    }

    @Override
    public int getItemCount() {
        return payTypes != null ? payTypes.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list or a null item gives type -1. Real items use the view type from the
        // SelvaNoType.
        if (!payTypes.isEmpty() && payTypes.get(position) != null) {
            return payTypes.get(position).getViewType();
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {

        ViewHolder viewHolder = (ViewHolder) holder;
        if (!CollectionUtils2.isEmpty(payloads)) {
            for (int i = 0; i < payloads.size(); i++) {
                // Payloads are assumed to be Bundles from buildPayload.
                Bundle bundle = (Bundle) payloads.get(i);
                if (bundle.containsKey("check_state")) {
                    boolean checkState = bundle.getBoolean("check_state");
                    viewHolder.radioButton.setChecked(checkState);
                }
                if (bundle.containsKey("qr_code")) {
                    SelvaNoType selvaNoType = payTypes.get(position);
                    boolean qrCode = bundle.getBoolean("qr_code");

                    // The model's bitmap is cleared before the refresh, so a hidden QR row no
                    // longer holds its image.
                    if (!qrCode) {
                        selvaNoType.setQrBitmap(null);
                    }
                    updateQrPayMethodItem(viewHolder, payTypes.get(position), position, false);
                }
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same layout; types differ only in the heights set by
        // resetItemViews and the helpers run while binding.
        return new ViewHolder(LayoutInflater.from(context).inflate(PayResourceIds2.itemCashierSelvaNo, parent, false));
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (payTypes == null) {
            return;
        }
        SelvaNoType payType = payTypes.get(position);
        if (payType == null) {
            return;
        }

        ViewHolder viewHolder = (ViewHolder) holder;

        // A new highlight drawable is created on each full bind.
        viewHolder.itemView.setBackground(new ClickHighlightDrawable(context, BaseLib.getContext().getColor(ValueIds.colorShadow)));
        // A new holder starts at viewType -1, so its first bind always counts as a type change and
        // sets its heights.
        boolean viewTypeChanged = viewHolder.viewType != getItemViewType(position);
        viewHolder.viewType = getItemViewType(position);
        resetItemViews(viewHolder, viewTypeChanged);
        bindCornerWriting(viewHolder, payType);
        bindCornerMark(payType, viewHolder);
        bindPayIcon(viewHolder, payType, position);
        bindClickListener(position, viewHolder);
        bindRadio(position, viewHolder);
        hideDividerIfLast(viewHolder, position);
        // Uses the description assembled by bindCornerWriting and bindCornerMark and ties it to
        // the radio for accessibility.
        AccessibilityUtils.setRadioButtonDescription(viewHolder.itemView, viewHolder.payNameBuilder.toString(), viewHolder.radioButton);
    }

    /**
     * fromInit is true when called from setPayTypeSelectListener and false when called from a row
     * click.
     */
    public interface PayTypeSelectListener {
        void onPayTypeSelected(SelvaNoType payType, boolean fromInit);
    }
    /**
     * Inner class because its constructor reads the adapter's context for the radio colours.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        WalletDivider divider;
        RelativeLayout container;
        ImageView icon;
        TextView payName;
        WalletRadioButton radioButton;
        TextView cornerMark;
        TextView cornerWriting1;
        TextView cornerWriting2;
        LinearLayout cornerWritingContainer;
        ViewGroup qrContainer;
        ImageView qrImage;
        TextView qrHint;
        StringBuilder payNameBuilder;
        /**
         * Last view type bound to this holder; compared in onBindViewHolder to decide whether
         * heights must be reset.
         */
        int viewType = -1;

        ViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(PayResourceIds.selvaNoDivider);
            container = itemView.findViewById(PayResourceIds.selvaNoItemLayout);
            icon = itemView.findViewById(PayResourceIds.selvaNoIcon);
            payName = itemView.findViewById(PayResourceIds.selvaNoName);
            radioButton = itemView.findViewById(PayResourceIds.selvaNoRadio);
            radioButton.setRadioBackgroundAndFrameColor(ContextCompat.getColor(context, ValueIds.colorTrack),
                    ContextCompat.getColor(context, ValueIds.colorInputStroke));
            cornerMark = itemView.findViewById(PayResourceIds.selvaNoCornerMark);
            cornerWriting1 = itemView.findViewById(PayResourceIds.selvaNoCornerWriting1);
            cornerWriting2 = itemView.findViewById(PayResourceIds.selvaNoCornerWriting2);
            cornerWritingContainer = itemView.findViewById(PayResourceIds.selvaNoCornerWritingLayout);
            qrContainer = itemView.findViewById(PayResourceIds.selvaNoQrLayout);
            qrImage = itemView.findViewById(PayResourceIds.selvaNoQrImage);
            qrHint = itemView.findViewById(PayResourceIds.selvaNoQrHint);
            // Night-mode styling for the discount labels and the QR hint, set once per holder.
            DeviceInfo.setNightMode(cornerMark, DeviceInfo.labelNightMode);
            DeviceInfo.setNightMode(cornerWriting1, DeviceInfo.labelNightMode);
            DeviceInfo.setNightMode(cornerWriting2, DeviceInfo.labelNightMode);
            DeviceInfo.setNightMode(qrHint, DeviceInfo.hintNightMode);
        }
    }
}

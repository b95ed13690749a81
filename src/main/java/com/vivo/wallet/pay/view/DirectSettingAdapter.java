/*
 * Binds a list of CouponOptions rows into a RecyclerView of switch settings, and lets the user
 * pick a payment method for a row through a dialog. Each row's couponCount doubles as its view
 * type (1, 2 or 3), and bindSettingItem shapes one shared row layout differently for each type.
 * Switch flips and dialog picks both go to the SwitchChangeListener. The host later calls
 * updateSwitchState with the outcome, which clears the row's visible flag (set while a method
 * change is pending), applies the new state and refreshes the list. One dialog and one
 * DialogAdapter are created lazily and reused, and the DialogAdapter writes back into the row it
 * was opened for.
 */
package com.vivo.wallet.pay.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.torviria.widget.selection.VRadioButton;
import com.torviria.widget.vclickdrawable.ClickHighlightDrawable;
import com.vivo.wallet.base.component.adapter.ListBaseAdapter;
import com.vivo.wallet.base.component.adapter.SuperViewHolder;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.WalletMoveBoolButton;
import com.vivo.wallet.base.component.view.vivo.WalletProgressBar;
import com.vivo.wallet.base.component.view.vivo.WalletRadioButton;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.AppLog;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.MultiWindowUtils;
import com.vivo.wallet.base.utils.TalkbackUtils;
import com.vivo.wallet.pay.DrawableIds;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayLayoutIds;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.bean.response.WisdomSettingInitData;
import com.vivo.wallet.pay.bean.response.WisdomSwitchResult;
import com.vivo.wallet.pay.PayStyleIds;
import com.vivo.wallet.resources.utils.DarkModeUtils;
import com.vivo.wallet.resources.utils.ViewStyleUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.DataReporter;

import app.expiry.CouponOptions;

import animation5.WidgetStyleUtils;

public class DirectSettingAdapter extends RecyclerView.Adapter {
    private static final String TAG = "DirectSettingAdapter";
    private final Activity activity;
    private final List<CouponOptions> switchItems;
    private final SwitchChangeListener listener;
    /**
     * Created on the first dialog open and reused afterwards; showPayMethodDialog gives it the
     * current row and options each time instead of building a new adapter.
     */
    private DialogAdapter dialogAdapter;
    /**
     * Built once on the first open; later opens reuse it and show it only when it is not already
     * showing. DismissDialogTask and the cancel button both act on this instance.
     */
    private VAlertDialog dialog;
    /**
     * Read once in the constructor from the split-screen check and never reassigned;
     * bindSettingItem uses it to stack the content area vertically instead of horizontally.
     */
    private boolean isVertical;

    /**
     * Used to look up bound holders for TalkBack announcements and to post delayed work;
     * focusItemDelayed posts on it directly, so it must be non-null whenever TalkBack is on.
     */
    private RecyclerView recyclerView;

    public DirectSettingAdapter(Activity activity, List<CouponOptions> list, SwitchChangeListener listener, RecyclerView recyclerView) {
        this.activity = activity;
        this.switchItems = list;
        this.listener = listener;
        this.isVertical = MultiWindowUtils.isHorizontalSplitScreen(activity);
        this.recyclerView = recyclerView;
    }

    /**
     * Returns "" for a missing view or missing text, so the accessibility descriptions built by
     * concatenation never contain "null".
     */
    private String getTextOrEmpty(TextView textView) {
        return textView == null || textView.getText() == null ? "" : textView.getText().toString();
    }

    /**
     * Guards updateSwitchState, so the loops after it can iterate the list without a null check.
     */
    private boolean hasItems() {
        return switchItems != null && switchItems.size() > 0;
    }

    /**
     * The visible flag is set by onOptionClicked while a method change is pending; while it is
     * true a tap only logs and the dialog is not opened again. Otherwise the dialog opens and a
     * tracking event records the row label, with the current hint as pay_method only when deductOn
     * is true.
     */
    private void onItemClick(CouponOptions item, int suffix, View view) {
        if (item.visible) {
            AppLog.w(TAG, "mIsSwitchMerchantSwitching is true");
            return;
        }
        showPayMethodDialog(item, suffix);
        Map<String, String> map = new HashMap<>();
        map.put("switch_name", item.label);
        map.put("pay_method", item.deductOn ? item.hint : "");
        DataReporter.trackTraceEventWithParams("769|006|01|033", map, 1);
    }

    /**
     * Flips deductOn on the model before notifying, so the stored state follows the switch before
     * the host answers; with no listener nothing is flipped. For type 2 rows the hint is sent as
     * the method only when turning on an unlocked row with a non-empty hint, e.g. checked, locked
     * false, hint "X" sends "X"; turning off always sends "". The listener gets type 1.
     */
    private void onSwitchChecked(int itemViewType, CouponOptions item, WalletMoveBoolButton button, boolean isChecked) {
        if (listener != null) {
            String payMethod = "";
            if (itemViewType == 2) {
                if (isChecked && !item.locked && !TextUtils.isEmpty(item.hint)) {
                    payMethod = item.hint;
                }
            }
            item.deductOn = !item.deductOn;
            listener.onSwitchToggled(item, isChecked, payMethod, 1);
        }
    }

    /**
     * findViewHolderForAdapterPosition returns null when the row is not laid out, in which case
     * the instanceof check fails and nothing is announced.
     */
    private void announceItemChange(int suffix, CouponOptions item) {
        if (recyclerView != null) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(suffix);
            if (holder instanceof SettingViewHolder) {
                AccessibilityUtils.announceSwitchState(((SettingViewHolder) holder).switchButton, item.deductOn);
            }
        }
    }

    /**
     * Each call inflates a new content view, while the dialog itself is built only once; the
     * shared dialogAdapter, updated here with the row and its coupons list, supplies the options
     * shown.
     */
    private void showPayMethodDialog(CouponOptions item, int suffix) {
        View dialogView = LayoutInflater.from(activity).inflate(PayLayoutIds.payMethodDialogLayout, null);
        RecyclerView dialogRecycler = dialogView.findViewById(PayResourceIds.recyclerViewId);
        AccessibilityUtils.setClassNameToView(dialogRecycler);
        dialogRecycler.setPadding(0, 0, 0, 0);
        dialogRecycler.setNestedScrollingEnabled(false);
        if (dialogAdapter == null) {
            dialogAdapter = new DialogAdapter(activity);
        }
        // suffix is the row's adapter position; DialogAdapter uses it to refresh that row after a
        // pick.
        dialogAdapter.setCurrentItem(item, suffix);
        dialogAdapter.replaceItems(item.coupons);
        dialogRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        dialogRecycler.setBackgroundColor(ContextCompat.getColor(activity, ValueIds.colorStatusBar));
        dialogRecycler.setAdapter(dialogAdapter);
        dialogRecycler.setNestedScrollingEnabled(false);
        DeviceInfo.setNightMode(dialogRecycler, DeviceInfo.containerNightMode);
        if (dialog == null) {
            dialog = new VAlertDialogBuilder(activity, -2).setTitle(activity.getString(ResourceIds.payMethodDialogTitle)).setView(dialogView).create();
            // Registered only when the dialog is first created; the handler cancels the dialog and
            // reports a tracking event.
            dialog.setButton(-2, activity.getString(ResourceIds.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialog.cancel();
                    Map<String, String> map = new HashMap<>();
                    map.put("switch_name", item.label);
                    DataReporter.trackTraceEventWithParams("769|009|01|033", map, 1);
                }
            });
        }
        // Showing and its tracking event happen only when the dialog is not already visible, so a
        // repeated click does not log a second open.
        if (!dialog.isShowing()) {
            dialog.show();
            Map<String, String> map = new HashMap<>();
            map.put("switch_name", item.label);
            DataReporter.trackTraceEventWithParams("769|007|02|033", map, 1);
        }
        // Applied on every call, including when the dialog was already showing.
        WidgetStyleUtils.applyButtonTextStyle(dialog);
    }

    /**
     * Acts only in the non-full-pay case: a type 2 row whose couponNo equals payCode gets its
     * visible flag cleared, ending the pending-switch display. With isFullPay true or an empty
     * payCode nothing changes. Relies on the caller having checked that switchItems is non-null.
     */
    private void clearSwitchingFlag(boolean isFullPay, String payCode) {
        for (CouponOptions switchSettingItem : switchItems) {
            if (!isFullPay && switchSettingItem != null && switchSettingItem.couponCount == 2) {
                if (!TextUtils.isEmpty(payCode) && payCode.equals(switchSettingItem.couponNo)) {
                    switchSettingItem.visible = false;
                }
            }
        }
    }

    /**
     * Adds marginSmall as top padding on the first row and as bottom padding on the last, zeroing
     * vertical padding elsewhere and keeping left and right. With three rows, row 0 gets top m and
     * bottom 0, row 1 gets 0 and 0, row 2 gets 0 and m; a single row gets both.
     */
    private void applyItemPadding(View view, int position) {
        int padding = this.activity.getResources().getDimensionPixelOffset(DrawableIds.marginSmall);
        boolean isFirst = false;
        boolean isLast = false;
        if (position == 0 || position == this.getItemCount() - 1) {
            isFirst = position == 0;
            if (position == this.getItemCount() - 1) {
                isLast = true;
            }

            View target = view;
            int left = view.getPaddingLeft();
            int top;
            if (isFirst) {
                top = padding;
            } else {
                top = 0;
            }

            int right = view.getPaddingRight();
            // padding is reused as the bottom value: kept for the last row, zeroed otherwise.
            if (!isLast) {
                padding = 0;
            }

            target.setPadding(left, top, right, padding);
        } else {
            view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), 0);
        }

    }

    /**
     * Defers the TalkBack announcement by 100 ms on the RecyclerView, so it runs after the
     * notifyDataSetChanged issued by updateSwitchState has been posted rather than during it.
     */
    private void focusItemDelayed(CouponOptions item) {
        if (switchItems == null) {
            return;
        }
        // indexOf matches by equals on CouponOptions. An item no longer in the list is
        // skipped.
        int pos = switchItems.indexOf(item);
        if (pos < 0) {
            return;
        }
        // The position is captured now; if the list changes within the delay, announceItemChange
        // looks up whatever holder sits at that position.
        recyclerView.postDelayed(() -> announceItemChange(pos, item), 100L);
    }


    /**
     * Posted with a delay from onOptionClicked; the isShowing check leaves a dialog the user
     * already closed alone.
     */
    private class DismissDialogTask implements Runnable {
        DismissDialogTask() {
        }

        @Override
        public void run() {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
        }
    }

    /**
     * Called with type 1 when a row's switch is toggled and type 2 when a different payment method
     * is picked in the dialog; payMethod is the chosen code, or "" when none applies.
     */
    public interface SwitchChangeListener {
        void onSwitchToggled(CouponOptions switchInfo, boolean isChecked, String payMethod, int type);
    }

    /**
     * One holder type serves every view type; the constructor looks up all sub-views and applies
     * night-mode text styling once per inflated row.
     */
    public static class SettingViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView labelView;
        public TextView valueView;
        public TextView hintView;
        public LinearLayout contentLayout;
        public ImageView iconView;
        public TextView summaryView;
        public ImageView helpIcon;
        public WalletMoveBoolButton switchButton;
        public WalletProgressBar progressBar;
        public WalletDivider dividerView;

        public SettingViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(PayResourceIds.titleId);
            DeviceInfo.setNightMode(titleView, DeviceInfo.textNightMode);
            labelView = itemView.findViewById(PayResourceIds.labelId);
            DeviceInfo.setNightMode(labelView, DeviceInfo.textNightMode);
            valueView = itemView.findViewById(PayResourceIds.valueId);
            DeviceInfo.setNightMode(valueView, DeviceInfo.textNightMode);
            hintView = itemView.findViewById(PayResourceIds.hintId);
            contentLayout = itemView.findViewById(PayResourceIds.contentId);
            iconView = itemView.findViewById(PayResourceIds.iconId);
            summaryView = itemView.findViewById(PayResourceIds.summaryId);
            DeviceInfo.setNightMode(summaryView, DeviceInfo.textNightMode);
            helpIcon = itemView.findViewById(PayResourceIds.helpIconId);
            ViewStyleUtils.setColoredIcon(helpIcon, ValueIds.colorNavBar, PayDrawableIds.helpIcon);
            switchButton = itemView.findViewById(PayResourceIds.switchId);
            progressBar = itemView.findViewById(PayResourceIds.progressId);
            dividerView = itemView.findViewById(PayResourceIds.dividerId);
            dividerView.updateDividerHeight();
        }

        static void resetHolder(SettingViewHolder holder) {
            holder.resetViews();
        }

        /**
         * Returns every view that bindSettingItem's branches touch to its default before each
         * bind, because RecyclerView reuses holders and a previous row may have hidden views or
         * disabled the switch. The type 3 layout-param change is not undone here; it stays with
         * type 3 holders because RecyclerView pools holders by view type.
         */
        private void resetViews() {
            valueView.setVisibility(View.VISIBLE);
            labelView.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            contentLayout.setEnabled(true);
            iconView.setVisibility(View.VISIBLE);
            helpIcon.setVisibility(View.VISIBLE);
            hideProgress();
            switchButton.setAlpha(1.0f);
            switchButton.setEnabled(true);
            dividerView.setVisibility(View.VISIBLE);
        }

        /**
         * Hides the bar and stops its animation together, so a hidden bar is not left animating.
         */
        public void hideProgress() {
            progressBar.setVisibility(View.GONE);
            progressBar.stopLoadingAnimation();
        }
    }

    /**
     * Lists the payment options of the row the dialog was opened for, marking the one whose code
     * matches that row's hint; picking a different option starts a switch through the outer
     * listener.
     */
    public class DialogAdapter extends ListBaseAdapter<WisdomSettingInitData.WisdomPay.PayWay2> {

        /**
         * The outer row being edited, set by setCurrentItem before each dialog open; onBindItem
         * binds nothing until it is set.
         */
        private CouponOptions switchItem;
        private int selectedPosition;

        public DialogAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayoutId() {
            return PayLayoutIds.payMethodItemLayout;
        }

        @Override
        public void onBindItem(SuperViewHolder holder, int position) {
            // Skips out-of-range positions, and binds nothing before setCurrentItem has supplied a
            // row.
            if (items == null || position < 0 || position > items.size() - 1 || switchItem == null) {
                return;
            }
            DeviceInfo.setNightMode(holder.itemView, DeviceInfo.containerNightMode);
            holder.itemView.setBackground(new ClickHighlightDrawable(activity, activity.getColor(ValueIds.colorShadow)));
            WisdomSettingInitData.WisdomPay.PayWay2 item = items.get(position);
            RelativeLayout optionLayout = (RelativeLayout) holder.findView(PayResourceIds.optionLayoutId);
            ImageView optionIcon = (ImageView) holder.findView(PayResourceIds.optionIconId);
            WalletDivider optionDivider = (WalletDivider) holder.findView(PayResourceIds.optionDividerId);
            // Hides the divider above the first option only.
            optionDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            TextView optionText = (TextView) holder.findView(PayResourceIds.optionTextId);
            DeviceInfo.setNightMode(optionText, DeviceInfo.textNightMode);
            optionText.setTextColor(ContextCompat.getColor(activity, ValueIds.dimenPaddingMedium));
            // This second call sets the final text color, chosen by whether the system is in dark
            // mode.
            optionText.setTextColor(ContextCompat.getColor(activity, DarkModeUtils.isSystemDarkMode(activity)
                    ? ValueIds.colorChipSelected : ValueIds.stringWarning));
            VRadioButton radioButton = (WalletRadioButton) holder.findView(PayResourceIds.radioId);
            radioButton.setRadioBackgroundAndFrameColor(ContextCompat.getColor(activity, ValueIds.colorTrack),
                    ContextCompat.getColor(activity, ValueIds.colorInputStroke));
            // An option is selected when the row's hint equals its code; an empty hint leaves
            // every radio unchecked.
            boolean isChecked = !TextUtils.isEmpty(switchItem.hint) && switchItem.hint.equals(item.code);
            radioButton.setChecked(isChecked);
            optionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isChecked is captured at bind time, so the click acts on the selection state
                    // shown when the option was last bound.
                    onOptionClicked(optionLayout, isChecked, item, view);
                }
            });
            // Only the code "WECHAT_APP" gets its own icon; every other code uses the default.
            optionIcon.setImageResource("WECHAT_APP".equals(item.code) ? PayDrawableIds.wechatPayOptionIcon : PayDrawableIds.defaultPayOptionIcon);
            optionText.setText(item.name);
            AccessibilityUtils.setRadioButtonDescription(optionLayout, item.name, radioButton);

        }

        public void setCurrentItem(CouponOptions item, int position) {
            switchItem = item;
            selectedPosition = position;
        }

        /**
         * Always schedules the dialog to close 200 ms later. Re-picking the selected option only
         * reports a tracking event with result "1". A different option marks the row as switching
         * through visible, redraws that row so it shows the progress state, and asks the listener
         * to switch to the option's code with type 2.
         */
        private void onOptionClicked(RelativeLayout optionLayout, boolean isChecked, WisdomSettingInitData.WisdomPay.PayWay2 item, View view) {
            optionLayout.postDelayed(new DismissDialogTask(), 200L);
            if (isChecked) {
                Map<String, String> map = new HashMap<>();
                map.put("switch_name", switchItem.label);
                map.put("result", "1");
                map.put("pay_method", item.code);
                DataReporter.trackTraceEventWithParams("769|008|01|033", map, 1);
                return;
            }
            switchItem.visible = true;
            // Qualified with the outer instance because the inner adapter has its own notify
            // methods; selectedPosition is the outer row set by setCurrentItem.
            DirectSettingAdapter.this.notifyItemChanged(selectedPosition);
            if (listener != null) {
                listener.onSwitchToggled(switchItem, true, item.code, 2);
            }
        }
    }


    /**
     * Every view type inflates the same row layout; bindSettingItem shapes it per type.
     */
    @NonNull
    public SettingViewHolder createSettingViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(PayLayoutIds.settingItemLayout, parent, false);
        return new SettingViewHolder(view);
    }

    /**
     * Applies the outcome of a switch request, clearing the pending flag for groupKey first. With
     * no data the state is toggled locally: every type 1 row when isFullPay, or the type 2 row
     * whose couponNo equals groupKey when source is 1. For example, isFullPay false, groupKey "A",
     * source 2 clears A's pending flag but toggles and announces nothing. With data, each non-null
     * row goes to data.applyWisdomPay.
     */
    public void updateSwitchState(boolean isFullPay, String groupKey, int source, WisdomSwitchResult.WisdomSwitchData data) {
        if (!hasItems()) {
            return;
        }
        clearSwitchingFlag(isFullPay, groupKey);
        if (data == null) {
            CouponOptions switchInfo = null;
            for (CouponOptions item : switchItems) {
                if (isFullPay && item != null && item.couponCount == 1) {
                    item.deductOn = !item.deductOn;
                    switchInfo = item;
                }
                if (!isFullPay && item != null && item.couponCount == 2) {
                    if (!TextUtils.isEmpty(groupKey) && groupKey.equals(item.couponNo)) {
                        if (1 == source) {
                            item.deductOn = !item.deductOn;
                            switchInfo = item;
                        }
                    }
                }
            }
            // After the refresh, TalkBack announces the last row that was toggled, if any.
            notifyDataSetChanged();
            if (switchInfo != null && TalkbackUtils.isTalkbackEnabled()) {
                focusItemDelayed(switchInfo);
            }
            return;
        }
        for (CouponOptions switchItem : switchItems) {
            if (switchItem != null) {
                // applyWisdomPay receives every row along with the request context; which rows it
                // changes is decided there.
                data.applyWisdomPay(isFullPay, groupKey, switchItem);
            }
        }
        notifyDataSetChanged();
        // 是否打开了无障碍服务
        if (TalkbackUtils.isTalkbackEnabled()) {
            // Announces the first type 1 row for a full-pay update, otherwise the first row whose
            // couponNo matches groupKey; a null groupKey matches nothing.
            if (isFullPay) {
                for (CouponOptions switchItem : switchItems) {
                    if (switchItem != null && switchItem.couponCount == 1) {
                        focusItemDelayed(switchItem);
                        break;
                    }
                }
            } else {
                for (CouponOptions switchItem : switchItems) {
                    if (switchItem != null) {
                        if (groupKey != null && groupKey.equals(switchItem.couponNo)) {
                            focusItemDelayed(switchItem);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Reached for every detached row through onViewDetachedFromWindow, after the base adapter's
     * own handling.
     */
    public void detachHolder(@NonNull SettingViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder != null) {
            // A progress bar is reset only if it was showing when the row left the window.
            if (holder.progressBar.getVisibility() == View.VISIBLE) {
                holder.progressBar.stopLoadingAnimation();
            }

        }
    }

    @Override
    public int getItemCount() {
        return switchItems != null ? switchItems.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a row's id changes whenever rows before it are added
        // or removed.
        return position;
    }

    /**
     * A row's couponCount is its view type; a null row or an out-of-range position gives 0, which
     * bindSettingItem treats as nothing to bind.
     */
    @Override
    public int getItemViewType(int position) {
        if (switchItems != null && position < switchItems.size() && position >= 0) {
            CouponOptions switchItem = switchItems.get(position);
            return switchItem != null ? switchItem.couponCount : 0;
        }
        return 0;
    }

    public void bindSettingItem(@NonNull SettingViewHolder holder, int position) {
        int viewType = this.getItemViewType(position);
        // Type 0 or lower, or a position past the list, leaves the holder as it was.
        if (viewType <= 0 || this.switchItems == null || position >= this.switchItems.size()) {
            return;
        }
        CouponOptions item = this.switchItems.get(position);

        // The reset must come before the per-type branches, which only change what differs from
        // the defaults.
        SettingViewHolder.resetHolder(holder);
        this.applyItemPadding(holder.itemView, position);
        // Hides the divider above the first row only.
        holder.dividerView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        holder.titleView.setTextColor(ContextCompat.getColor(activity, ValueIds.stringButton));
        holder.contentLayout.setOrientation(isVertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        holder.summaryView.setTextColor(ContextCompat.getColor(activity, ValueIds.stringError));
        holder.valueView.setTextColor(ContextCompat.getColor(activity, ValueIds.stringButton));
        holder.labelView.setTextColor(ContextCompat.getColor(activity, ValueIds.stringError));

        // The old listener is removed before setChecked; otherwise setting the state of a recycled
        // holder would fire the previous row's listener and flip that row's deductOn through
        // onSwitchChecked.
        holder.switchButton.setOnBBKCheckedChangeListener(null);
        holder.switchButton.setChecked(item.deductOn);
        // Captures item and position at bind time; contentLayout stays hidden from resetViews
        // unless a branch below shows it, so type 1 and type 3 rows give this click no visible
        // target.
        holder.contentLayout.setOnClickListener(v -> onItemClick(item, position, v));
        holder.switchButton.setOnBBKCheckedChangeListener((buttonView, isChecked) -> onSwitchChecked(viewType, item, buttonView, isChecked));

        // Type 1 row: a fixed title, with title or desc as the value depending on deductOn.
        if (viewType == 1) {
            holder.labelView.setVisibility(View.VISIBLE);
            holder.labelView.setText(ResourceIds.fullPaySwitchTitle);
            holder.valueView.setVisibility(View.VISIBLE);
            holder.valueView.setText(item.deductOn ? item.title : item.desc);
            AccessibilityUtils.setSwitchDescription(holder.itemView, getTextOrEmpty(holder.labelView) + "," + getTextOrEmpty(holder.valueView), holder.switchButton);
        } else if (viewType == 2) {
            // Type 2 rows take one of three layouts: on and selected, locked, or the default that
            // shows the current method.
            if (item.deductOn && item.selected) {
                holder.labelView.setVisibility(View.VISIBLE);
                holder.labelView.setText(item.label);
                holder.valueView.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.iconView.setVisibility(View.GONE);
                // While visible is set, the summary reads as switching and the progress bar
                // replaces the help icon.
                holder.summaryView.setText(activity.getString(item.visible ? ResourceIds.switching : ResourceIds.selectPayMethod));
                holder.helpIcon.setVisibility(item.visible ? View.GONE : View.VISIBLE);
                holder.progressBar.setVisibility(item.visible ? View.VISIBLE : View.GONE);
                if (item.visible) {
                    holder.progressBar.applyProgressStyle(activity, PayStyleIds.switchingProgress);
                }

                // The method area is clickable only when the row has at least one coupon; a null
                // or empty list disables it.
                holder.contentLayout.setEnabled(item.coupons != null && item.coupons.size() > 0);
                if (!holder.contentLayout.isEnabled()) {
                    AccessibilityUtils.setClassNameToView(holder.contentLayout);
                }

                AccessibilityUtils.setSwitchDescription(holder.itemView, item.label + "," + getTextOrEmpty(holder.summaryView), holder.switchButton);
            } else if (item.locked) {
                holder.labelView.setVisibility(View.GONE);
                holder.valueView.setVisibility(View.GONE);
                holder.hintView.setVisibility(View.VISIBLE);
                holder.hintView.setText(item.label);
                // Locked rows dim the switch to 40% opacity and disable it; resetViews restores
                // both on the next bind.
                holder.switchButton.setAlpha(0.4F);
                holder.switchButton.setEnabled(false);
                AccessibilityUtils.setSwitchDescription(holder.itemView, item.label, holder.switchButton);
            } else {
                holder.labelView.setVisibility(View.VISIBLE);
                holder.labelView.setText(item.label);
                holder.valueView.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);
                // The help icon and the clickable method area depend on hasMultipleCoupons; a
                // pending switch (visible) then overrides the icon and summary with the switching
                // state.
                holder.helpIcon.setVisibility(item.hasMultipleCoupons() ? View.VISIBLE : View.GONE);
                if (item.visible) {
                    holder.iconView.setVisibility(View.GONE);
                    holder.summaryView.setText(activity.getString(ResourceIds.switching));
                    holder.helpIcon.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.applyProgressStyle(activity, PayStyleIds.switchingProgress);
                } else {
                    // The icon is chosen from the current method code held in hint.
                    holder.iconView.setImageResource("WECHAT_APP".equals(item.hint) ? PayDrawableIds.wechatPayIcon : PayDrawableIds.defaultPayIcon);
                    holder.summaryView.setText(item.msg);
                }

                holder.contentLayout.setEnabled(item.hasMultipleCoupons());
                // With a single choice the area also loses its click action and is hidden from
                // accessibility, so TalkBack offers no action that does nothing.
                if (!item.hasMultipleCoupons()) {
                    AccessibilityUtils.removeClickAction(holder.contentLayout);
                    holder.contentLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                }

                AccessibilityUtils.setSwitchDescription(holder.itemView, item.label + activity.getString(ResourceIds.talkbackSeparator) + activity.getString(ResourceIds.payMethodPrefix) + getTextOrEmpty(holder.summaryView), holder.switchButton);
            }
        } else if (viewType == 3) {
            // Type 3 moves the switch from vertical centring to a fixed top margin, a dimension
            // chosen by whether large fonts are on.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.switchButton.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.topMargin = activity.getResources().getDimensionPixelSize(FontSizeUtils.isLargeFont() ? DrawableIds.placeholderAvatar : DrawableIds.toolbarShadow);
            holder.switchButton.setLayoutParams(layoutParams);
            holder.labelView.setVisibility(View.VISIBLE);
            holder.labelView.setText(ResourceIds.extraSwitchTitle);
            holder.valueView.setVisibility(View.VISIBLE);
            holder.valueView.setText(item.deductOn ? item.title : item.desc);
            holder.contentLayout.setVisibility(View.GONE);
            AccessibilityUtils.setSwitchDescription(holder.itemView, getTextOrEmpty(holder.labelView) + activity.getString(ResourceIds.talkbackSeparator) + getTextOrEmpty(holder.valueView), holder.switchButton);
        }

    }


    /**
     * The cast holds because onCreateViewHolder always returns a SettingViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindSettingItem((SettingViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createSettingViewHolder(parent, viewType);
    }

    /**
     * Delegates to detachHolder, which also calls the base implementation.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        detachHolder((SettingViewHolder) holder);
    }

}

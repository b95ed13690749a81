/*
 * Bottom-sheet dialog that lists coupons passed in arguments and reports the user's pick. onAttach
 * stores the context, onCreate reads the list and the selected number, and onCreateDialog builds a
 * PayDialog and then calls initViews to wire the list, adapter, scrollbar and padding. Choosing a
 * row dispatches a "selectCoupon" notification with the whole list and the chosen coupon, then
 * cancels the dialog 200 ms later. Configuration changes recompute side padding and split-screen
 * content width, and re-theme the dialog and rows where night mode is supported.
 */
package com.vivo.wallet.pay.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.scrollbar.FastScroller;
import com.torviria.widget.scrollbar.FastScrollBuilder;
import com.vivo.wallet.base.component.view.LoadingView;
import com.vivo.wallet.base.utils.CollectionUtils2;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.base.utils.MultiWindowUtils;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.adapter.CashierCouponListAdapter;
import com.vivo.wallet.pay.bean.response.CouponInfo;
import com.vivo.wallet.resources.utils.WalletUtils;
import com.vivo.wallet.resources.utils.LegacyAppUtils;

import java.util.ArrayList;
import java.util.List;

import app.sheet.PayDialog;

import thread2.ThreadUtils;

import app.expiry.NotifyData;

import app.pay.model2.CouponSelection;

public class CouponFragment extends BaseSheetFragment {
    private PayDialog dialog;

    /**
     * Set in onAttach; onCreateDialog and initViews need it, so it must be set before the dialog
     * is built.
     */
    private Context attachedContext;

    /**
     * Set by refreshCouponList through findCouponByNo and replaced whenever a row is picked.
     */
    private CouponInfo selectedCoupon;
    private List<CouponInfo> couponList;
    /**
     * Placeholder with mStatus 2, built in readArguments and used when no coupon matches or the
     * listener gets null.
     */
    private CouponInfo defaultCoupon;
    private RecyclerView recyclerView;
    private LoadingView loadingView;
    private CashierCouponListAdapter adapter;
    //当前选中优惠券编号
    private String couponNo;
    private FastScrollBuilder scrollBarHelper;

    /**
     * A null pick maps to defaultCoupon before the notification is sent. The cancel runs 200 ms
     * later on the list's queue, and only if the dialog is still showing.
     */
    CashierCouponListAdapter.OnCouponSelectListener itemClickListener =
            new CashierCouponListAdapter.OnCouponSelectListener() {
                @Override
                public void onCouponSelected(CouponInfo couponInfo, int position) {
                    selectedCoupon = couponInfo == null ? defaultCoupon : couponInfo;
                    dispatchNotify(new NotifyData("selectCoupon",
                            new CouponSelection(couponList, selectedCoupon)));
                    if (recyclerView != null) {
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.cancel();
                                }
                            }
                        }, 200L);
                    }
                }
            };

    private static void enableScrollBar(FastScroller scrollBar) {
        scrollBar.setTrackEnabled(true);
    }

    /**
     * Returns defaultCoupon for a null or empty list, a null couponNo or no match. For example,
     * couponNo "A" against a list holding only "B" yields defaultCoupon.
     */
    private CouponInfo findCouponByNo(String couponNo) {
        if (couponList == null || couponList.size() <= 0) {
            return defaultCoupon;
        }
        for (CouponInfo couponInfo : couponList) {
            if (couponNo != null && couponNo.equals(couponInfo.mUserCouponNo)) {
                return couponInfo;
            }
        }
        return defaultCoupon;
    }

    /**
     * The builder is kept so onConfigurationChanged can forward new configurations to it.
     */
    private FastScroller initScrollBar(RecyclerView recyclerView) {
        scrollBarHelper = new FastScrollBuilder(recyclerView);
        return scrollBarHelper.setPaddingValues(0, 0, 0, 0).build();
    }

    private void refreshOnConfigChange(@NonNull Configuration newConfig) {
        // On devices without night-mode support nothing is refreshed here; otherwise the dialog is
        // re-themed and every row is rebound.
        boolean shouldRefresh = DeviceInfo.isNightModeSupported();
        if (shouldRefresh) {
            dialog.updateForConfiguration(newConfig);
            if (CollectionUtils2.isNotEmpty(couponList)) {
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            }
        }
    }

    private void refreshCouponList() {
        selectedCoupon = findCouponByNo(couponNo);
        // A non-empty list replaces the adapter items and shows the list; otherwise the list is
        // hidden.
        if (couponList != null && couponList.size() > 0) {
            adapter.replaceItems(couponList);
            setListVisibility(View.VISIBLE);
        } else {
            setListVisibility(View.INVISIBLE);
        }
    }

    private void setListVisibility(int visibility) {
        // Any value other than VISIBLE hides the list with GONE, while the loading view receives
        // the raw value.
        if (visibility == View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        loadingView.updateLoadingState2(visibility);
    }

    private void refreshPadding() {
        if (recyclerView == null) {
            return;
        }
        int padding;
        // 横向分屏时不设置左右padding
        if (LegacyAppUtils.isActivityValid(getActivity())
                && !MultiWindowUtils.isHorizontalSplitScreen(getActivity())) {
            padding = WalletUtils.dpToPx(getContext(), 46.0F);
        } else {
            padding = 0;
        }
        recyclerView.setPadding(padding, 0, padding, 0);
        // Chained here so a configuration change also updates the adapter's content width.
        refreshSplitMargin();
    }

    /**
     * 分屏模式下，设置页面一部分外边距
     */
    private void refreshSplitMargin() {
        if (MultiWindowUtils.isHorizontalSplitScreen(getActivity())) {
            LogUtils2.i("CouponDialogFragment", "refreshSplitMargin HorizontalSplitScreenMode");
            //分屏横屏模式
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.i("CouponDialogFragment", "refreshSplitMargin setSplitWidth:"
                            + recyclerView.getWidth());
                    adapter.setContentWidth(recyclerView.getWidth());
                }
            }, 300L);
        } else {
            LogUtils2.i("CouponDialogFragment", "refreshSplitMargin normal mode");
            adapter.setContentWidth(0);
        }
    }

    /**
     * With a bundle but an empty list, the fragment dismisses and returns early, leaving
     * defaultCoupon null. Without a bundle, couponList stays null and the placeholder is still
     * built.
     */
    public void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            couponList = bundle.getParcelableArrayList("cashiercouponlist");
            couponNo = bundle.getString("cashiercouponno");
            if (couponList == null || couponList.size() == 0) {
                LogUtils2.e("CouponDialogFragment", "CouponInfoList is not null");
                dismiss();
                return;
            }
        }
        defaultCoupon = new CouponInfo();
        defaultCoupon.mStatus = 2;
    }

    public void initViews(View contentView) {
        contentView.setClickable(true);
        recyclerView = contentView.findViewById(ResourceIds.list);

        // The platform vertical scrollbar is turned off in favour of the FastScroller, and the
        // track enabling is posted to run after the list's pending work.
        FastScroller scrollBar = initScrollBar(recyclerView);
        recyclerView.setVerticalScrollBarEnabled(false);
        scrollBar.setTrackEnabledWithSize(true);
        recyclerView.post(() -> enableScrollBar(scrollBar));

        loadingView = contentView.findViewById(ResourceIds.loading_status);
        loadingView.setBackgroundColor(
                ContextCompat.getColor(attachedContext, ValueIds.sheet_background));
        loadingView.setIsInSheetPage(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // An existing adapter is reused; the listener and the selected number are reapplied either
        // way.
        if (adapter == null) {
            adapter = new CashierCouponListAdapter(getContext());
        }
        adapter.setListener(itemClickListener);
        // The adapter gets the current number before items are loaded by refreshCouponList.
        adapter.selectCoupon(couponNo);
        recyclerView.setAdapter(adapter);
        refreshCouponList();
        refreshPadding();
        refreshSplitMargin();
        // With large fonts, only the dialog title is passed for resizing, so the dialog must
        // already exist.
        if (FontSizeUtils.isLargeFont()) {
            List<TextView> textViews = new ArrayList<>();
            textViews.add(dialog.getTitleView());
            FontSizeUtils.resetFontSizeIfNeeded(getActivity(), textViews, 5);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        attachedContext = context;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshPadding();
        refreshOnConfigChange(newConfig);
        if (null != scrollBarHelper) {
            scrollBarHelper.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated without a parent because the view becomes the dialog content.
        View view = getLayoutInflater().inflate(PayResourceIds2.coupon_list_layout, null, false);
        dialog = new PayDialog(attachedContext);
        dialog.setContentView(view);
        dialog.setTitle(PayResourceIds.coupon_title);
        if (NavigationUtils.isImmersiveV2Supported()) {
            dialog.setEdgeToEdge(true);
        }
        dialog.applyContentView();
        dialog.setCloseButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed only on ACTION_UP while attached to an activity; ACTION_DOWN
                // and other keys return false for default handling.
                if (getActivity() != null && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    CouponFragment.this.dialog.cancel();
                    return true;
                }
                return false;
            }
        });
        // Runs last, since initViews reads the dialog's title view.
        initViews(view);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the adapter's selection when the fragment is destroyed.
        if (adapter != null) {
            adapter.resetSelection();
        }
    }
}

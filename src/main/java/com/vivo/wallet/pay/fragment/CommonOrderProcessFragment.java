/*
 * Base for cashier order fragments that lazily builds a BookKeepHelper for the auto-bill floating
 * bar and keeps it refreshed. The helper is created on the first showAutoBill call, and only in
 * the wallet app variant. Main-thread EventBus handlers then refresh its bar when a floating bar
 * with payload "autoBill" closes or when an AutoBillOpenEvent arrives. Configuration changes
 * update the helper's background. bindViews must run before showAutoBill, because the helper
 * captures rootView when it is constructed.
 */
package com.vivo.wallet.pay.fragment;

import android.content.res.Configuration;
import android.view.View;

import androidx.annotation.NonNull;

import com.torviria.core.utils.VViewUtils;
import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.DisplayUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.util.BookKeepHelper;
import com.vivo.wallet.resources.component.floatingbar.CommonFloatingBarView;

import animation5.WidgetStyleUtils;

import event.AutoBillOpenEvent;

import app.grid.GridIndentListener;
import app.grid.GridContainer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class CommonOrderProcessFragment extends BaseCashierFragment {
    /**
     * Stays null until showAutoBill runs in the wallet variant, so every use null-checks it.
     */
    private BookKeepHelper autoBillController;
    protected View rootView;

//<editor-fold defaultstate="collapsed" desc="自动记账同步相关">

    private void cancelAutoBill() {
        if (autoBillController != null) {
            autoBillController.refreshBar();
        }
    }

    /**
     * 隐藏自动记账
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void floatingBarClose(CommonFloatingBarView.CloseEvent
                                         event) {
        LogUtils2.i("commonOrderProcessFragment", "floatingBarClose event.type = " + event.getPayload());
        // Constant-first equals lets a null payload fall through without refreshing.
        if ("autoBill".equals(event.getPayload())) {
            cancelAutoBill();
        }
    }

    @Override
    public void bindViews(View rootView) {
        this.rootView = rootView;
    }

    public void showAutoBill(String positionId, String payFrom) {
        if (!AppVariant.isWalletApp()) {
            return;
        }
        // Built only once: positionId and payFrom from later calls are ignored and the first
        // helper is reused.
        if (autoBillController == null) {
            autoBillController = new BookKeepHelper(this, rootView, positionId, payFrom);
        }

        autoBillController.requestBookKeepShow();
    }

    public void bindGridIndent(final GridContainer gridContainer, final View indentView,
            final View... views) {
        gridContainer.setGridIndentListener(new GridIndentListener() {
            @Override
            public boolean onIndentChanged(int indentWidth, boolean isFullGrid) {
                // On each indent change, a view is added to the container when it is full column;
                // otherwise its left and right padding are cleared to 0.
                for (View gridItem : views) {

                    if (gridContainer.isFullColumn()) {
                        gridContainer.addGridView(gridItem);
                    } else {
                        VViewUtils.setPaddingLeftRight(gridItem, 0, 0);
                    }
                }
                // Example: with indentWidth 40 px and 20 dp equal to 60 px at density 3, the
                // scrollbar case gives a margin of 100; otherwise it is 0.
                int rightWidth =
                        WidgetStyleUtils.shouldShowScrollbar((View) gridContainer, indentWidth, isFullGrid)
                                ? indentWidth + DisplayUtils.dpToPx(BaseLib.getContext(), 20.0F) : 0;
                VViewUtils.setMarginStartEnd(indentView, rightWidth);
                // Always returns false.
                return false;
            }
        });
    }

    /**
     * 收起自动记账
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoBillOpenEvent(AutoBillOpenEvent event) {
        cancelAutoBill();
    }

//</editor-fold>


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        if (autoBillController != null) {
            autoBillController.updateBackground();
        }
    }
}

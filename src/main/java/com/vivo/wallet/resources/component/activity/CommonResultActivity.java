/*
 * Shows a result page with a status image, title, subtitle, action button and circular loading
 * view, all taken from the activity_status_page layout in onCreate through init. The four
 * show*State methods switch these shared views between success, failure, loading and retry looks,
 * so init must have run before any of them is called or the fields are still null. Both the
 * toolbar navigation icon and the action button end the activity through finish. Every state
 * method hides the subtitle, and only the loading state disables the button.
 */
package com.vivo.wallet.resources.component.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.component.view.CircleLoadingView;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.resources.component.BaseActivity;

import app.ids2.ColorIds;
import app.ids2.DrawableIds;
import res.LayoutIds;
import res.StringIds;
import app.ids2.ViewIds;

/**
 * Subclasses reach the views through the protected fields; the activity is itself the click
 * listener for the action button, so its clicks arrive in onClick.
 */
public class CommonResultActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed to each PatchProxy.proxy call; when the proxy reports a call as supported, the method
     * returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected WalletToolBar toolbar;
    protected ImageView statusImage;
    protected TextView titleView;
    protected TextView subtitleView;
    protected WalletButton actionButton;
    protected LinearLayout contentLayout;
    protected CircleLoadingView loadingView;

    /**
     * Finds the views by id in the layout set by onCreate, so it must run after setContentView; an
     * id missing from that layout leaves a null field, and the calls below on toolbar or
     * actionButton would then throw.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10661, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.toolbar = (WalletToolBar) findViewById(ViewIds.toolbar_res);
        this.statusImage = (ImageView) findViewById(ViewIds.top_iv);
        this.titleView = (TextView) findViewById(ViewIds.top_title_tv);
        this.subtitleView = (TextView) findViewById(ViewIds.top_subtitle_tv);
        this.actionButton = (WalletButton) findViewById(ViewIds.action_btn);
        this.contentLayout = (LinearLayout) findViewById(ViewIds.content_layout);
        // The loading view is looked up under the failure_footer id.
        this.loadingView = (CircleLoadingView) findViewById(ViewIds.failure_footer);
        this.toolbar.setNavigationIcon(3859);
        // A navigation click goes through onNavigationClick, which only finishes the activity.
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CommonResultActivity.this.onNavigationClick(view);
            }
        });
        this.actionButton.setOnClickListener(this);
    }

    private void onNavigationClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10667, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    @Override
    public String getRequestTag() {
        return "CommonResultActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10660, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout has to be in place before init, which searches it for every view.
        setContentView(LayoutIds.activity_status_page);
        StatusBarUtils.setStatusBarColor2(this, getResources().getColor(ColorIds.main_content_bg_color), true);
        init();
    }

    public void showSuccessState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10665, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The status image and the loading view are never shown together.
        this.statusImage.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.GONE);
        // Rotation started by showLoadingState is stopped here, so the hidden view does not keep
        // animating.
        this.loadingView.stopRotation();
        this.statusImage.setImageResource(DrawableIds.result_success_img);
        // Success and failure both label the button with the same string; only the image differs
        // between them.
        this.actionButton.setText(getString(StringIds.use_paywithcard));
        this.subtitleView.setVisibility(View.GONE);
        this.actionButton.setEnabled(true);
    }

    public void showFailureState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10663, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.statusImage.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.GONE);
        this.loadingView.stopRotation();
        this.statusImage.setImageResource(DrawableIds.result_error_imge);
        this.subtitleView.setVisibility(View.GONE);
        this.actionButton.setEnabled(true);
        this.actionButton.setText(getString(StringIds.use_paywithcard));
    }

    public void showLoadingState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10664, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.statusImage.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.VISIBLE);
        this.subtitleView.setVisibility(View.GONE);
        this.loadingView.startRotation();
        // Only this state disables the button, so the user cannot leave through it while loading;
        // the toolbar navigation icon still finishes the activity.
        this.actionButton.setEnabled(false);
    }

    public void showRetryState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10662, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.statusImage.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.VISIBLE);
        // Retry shows the loading view again with startLoading, but unlike loading it keeps the
        // button enabled and relabels it with the retry text.
        this.loadingView.startLoading();
        this.subtitleView.setVisibility(View.GONE);
        this.actionButton.setEnabled(true);
        this.actionButton.setText(getString(StringIds.payment_we_chat_smap_verify_retry));
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10666, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        // Only clicks from action_btn or retry_tv end the activity; a click from any other view is
        // ignored.
        if (id == ViewIds.action_btn || id == ViewIds.retry_tv) {
            finish();
        }
    }
}

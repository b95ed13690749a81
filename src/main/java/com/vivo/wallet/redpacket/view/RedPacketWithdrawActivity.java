/*
 * Runs a withdrawal screen for a red-packet balance. A WithdrawPresenter loads the withdrawable
 * amount and the list of payout methods, and the user picks either the card in the bank-card row
 * or an entry in the other-methods list. A withdrawal then starts along a path chosen by the pay
 * type string. The presenter reports back through the WithdrawView methods, which record
 * per-request status in loadStatus, fill the views and gate the confirm button through
 * refreshConfirmBtnStatus. Three shared fields hold the choice: selectedPayType is the card in the
 * bank row, currentPayType is what a withdrawal will use, and hasSelectedPayType enables
 * confirmation. Most methods start with a PatchProxy.proxy check and return early, or return the
 * proxied result, when it reports isSupported.
 */
package com.vivo.wallet.redpacket.view;

import app.blur.BlurRatioListener;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.torviria.widget.blank.VBlankView;
import com.torviria.widget.components.divider.VDivider;
import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vclickdrawable.ClickHighlightDrawable;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.base.component.dialog.SecurityDialogFragment;
import com.vivo.wallet.base.component.view.vivo.WalletBlankView;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletRadioButton;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.HashUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.base.utils.TalkbackUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayLayoutIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.redpacket.adapter.RedPacketOtherWithdrawAdapter;
import com.vivo.wallet.redpacket.bean.RedPacketWithdrawBean;
import com.vivo.wallet.redpacket.bean.WithdrawInitResponse;
import com.vivo.wallet.redpacket.bean.WithdrawableCashResponse;
import com.vivo.wallet.resources.bean.AccountInfo;
import com.vivo.wallet.resources.bean.BindCardExtraInfo;
import com.vivo.wallet.resources.bean.CardBindState;
import com.vivo.wallet.resources.bean.CardStyle;
import com.vivo.wallet.resources.bean.PayType;
import com.vivo.wallet.resources.bean.QueryPayTypeResponse;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.event.UserInfoTriggerEvent;
import com.vivo.wallet.resources.route.BankCardService;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.DarkModeUtils;
import com.vivo.wallet.resources.utils.JumpUtils;
import com.vivo.wallet.resources.utils.UserInfoManager;
import com.vivo.wallet.resources.utils.ViewStyleUtils;
import com.vivo.wallet.resources.utils.WG2CornerUtil;
import com.vivo.wallet.resources.utils.WalletBlurUtil;
import com.vivo.wallet.resources.utils.WalletUtils;
import com.vivo.wallet.service.verifypwd.VerifyPwdActivity;
import com.vivo.wallet.service.verifypwd.model.VerifyParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.DataReporter;

import animation5.WidgetStyleUtils;

import app.callback2.PayTypeCallback;

import app.event2.BillDetailItem;

import app.redpacket.api.RedPacketUrls;

import app.redpacket.mvp.WithdrawPresenter;
import app.redpacket.mvp.WithdrawView;

import app.redpacket.placeholder.IntHolder;

import app.redpacket.presenter2.RedPacketWithdrawPresenterImpl;

import network.callback.JsonCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import thread2.ThreadUtils;

/**
 * Registered under the router path /pay/red_packet_withdraw so other code can open it by path. The
 * activity serves as the presenter's WithdrawView, as the click listener for its own rows and
 * confirm button, and as the selection listener of the other-methods adapter.
 */
@Route(path = "/pay/red_packet_withdraw")
public class RedPacketWithdrawActivity extends BaseActivity implements WithdrawView, View.OnClickListener, RedPacketOtherWithdrawAdapter.PayTypeSelectListener {
    /**
     * Static hook read by every PatchProxy.proxy call made in this class's own methods; each
     * anonymous class below declares its own field of the same name for its own calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView balanceTitleText;
    private View contentView;
    /**
     * Created in initData, before initView and loadData run. Methods that use it check it for null
     * first, and onDestroy detaches this view from it.
     */
    private WithdrawPresenter presenter;
    private WalletBlankView blankView;
    private WalletToolBar toolBar;
    private TextView balanceText;
    private WalletButton confirmButton;
    private ViewGroup checkContainer;
    private TextView subtitleText;
    private TextView labelText;
    private ImageView logoImage;
    private TextView payTypeNameText;
    private ImageView emptyImage;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private View hintView;
    private RelativeLayout selectedPayTypeLayout;
    private WalletRadioButton payTypeRadio;
    private LinearLayout bankCardLayout;
    private TextView bankCardHintText;
    private RedPacketOtherWithdrawAdapter otherPayTypeAdapter;
    private RecyclerView otherPayTypeRecycler;
    private WalletButton bindCardButton;
    private RelativeLayout footerLayout;
    private LinearLayout otherPayTypeLayout;
    /**
     * Holds the pay-way dialog returned by JumpUtils.showPayWayDialog after a successful
     * queryPayWays; every successful query replaces it.
     */
    public SecurityDialogFragment securityDialog;
    private NestedScrollView scrollView;
    /**
     * Redirect url taken from the other-methods adapter in refreshPayTypeViews. When it is empty,
     * jumpAliPayInfoFillPage falls back to RedPacketUrls.withdrawPageUrl and stores that value
     * here.
     */
    private String alipayInfoUrl;
    /**
     * Last pay-type response with non-null data. refreshPayTypeViews reads only this field, so
     * showPayTypes stores the response before calling it.
     */
    private QueryPayTypeResponse payTypeResponse;
    /**
     * Created once by showBindWechatDialog and reused on later calls, so its listeners keep their
     * first setup.
     */
    private VAlertDialog confirmDialog;
    private AccountInfo userInfo;
    /**
     * Balance string, first from the intent extra and later from the withdrawable-cash reply.
     * Long.parseLong reads it for the button state and the limit checks, formatYuanWithGrouping
     * formats it for display, and buildWithdrawParams sends it unchanged as amount.
     */
    private String redPacketBalance;
    /**
     * Card shown in the bank-card row: either the first entry with status "1" in the pay-type
     * reply or the entry chosen in the pay-way dialog. Null turns the row into an add-card entry,
     * and a tap on it opens card binding.
     */
    private PayType selectedPayType;
    /**
     * Pay type a withdrawal will use. It is the bank-row card, an item of the other-methods list,
     * or null once the user unchecks the current choice. onConfirmClick does nothing while it is
     * null.
     */
    private PayType currentPayType;
    /**
     * True while some pay type is chosen. Together with a balance above zero it enables the
     * confirm button.
     */
    private boolean hasSelectedPayType;
    private List<PayType> otherPayTypes;
    /**
     * Only "1" shows the bank-card row and its hint. Any other value, null included, hides them
     * and leaves the bank entry out of the exposure report.
     */
    private String bankCardEnabled;
    private boolean shouldHideFooter;
    /**
     * Serial number copied from the password-verification data of the init reply. The withdraw
     * request sends it back as pwdReqSerialNo.
     */
    private String pwdReqSerialNo;
    /**
     * Token from the init reply of the bank-card path. It is sent again in every withdraw request
     * built by buildWithdrawRequestParams.
     */
    private String withdrawToken;
    /**
     * Token returned by the password screen. Each later withdraw request built by
     * buildWithdrawRequestParams includes it.
     */
    private String pwdToken;
    /**
     * Verification type returned by the password screen, 1 when the extra is absent.
     * getPaymentVerification turns it into the paymentVerification value.
     */
    private int verifyType;
    /**
     * Largest per-method maximum among the other pay types "15" and "20", computed in
     * refreshPayTypeViews. A value of 0 makes checkWithdrawLimit skip this shared cap.
     */
    private long maxLimit;
    /**
     * Set after the web page opens; the next onResume clears it and reloads the withdrawable cash,
     * because the balance may have changed while the page was open.
     */
    private boolean returnFromAlipay;
    /**
     * Starts false, so the first onResume after creation does not repeat the exposure report that
     * refreshPayTypeViews sends.
     */
    private boolean paused = false;
    // [0]: withdrawable cash, [1]: pay types; 0 = loading, 1 = loaded, 2 = failed
    private int[] loadStatus = new int[2];
    /**
     * Receives the entry chosen in the pay-way dialog that queryPayWays opens. The entry becomes
     * the bank-row card and, through showBankCardPayType, also the current pay type. A null choice
     * is ignored.
     */
    final PayTypeCallback payTypeSelectListener = new PayTypeCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPayTypeSelected(PayType payType) {
            if (PatchProxy.proxy(new Object[]{payType}, this, changeQuickRedirect, false, 9992, new Class[]{PayType.class}, Void.TYPE).isSupported || payType == null) {
                return;
            }
            RedPacketWithdrawActivity.this.selectedPayType = payType;
            RedPacketWithdrawActivity.this.showBankCardPayType();
            // With TalkBack on, focus is cleared from the row (128 is
            // AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS) and the row is marked not
            // important for accessibility (2) so that focus can move to checkContainer. After 300
            // ms the row is made important (1) again.
            if (TalkbackUtils.isTalkbackEnabled()) {
                RedPacketWithdrawActivity.this.selectedPayTypeLayout.performAccessibilityAction(128, null);
                RedPacketWithdrawActivity.this.selectedPayTypeLayout.setImportantForAccessibility(2);
                ThreadUtils.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        // The delayed task touches the views only while the activity is still
                        // alive, so a screen that closed during the delay is left alone.
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9993, new Class[0], Void.TYPE).isSupported || !ActivityUtils.isActivityAlive(RedPacketWithdrawActivity.this)) {
                            return;
                        }
                        AccessibilityUtils.refocusView(RedPacketWithdrawActivity.this.checkContainer);
                        RedPacketWithdrawActivity.this.selectedPayTypeLayout.setImportantForAccessibility(1);
                    }
                }, 300L);
            }
        }
    };
    /**
     * Callback for the background card binding started by bindCardInBackground. The start, cancel
     * and finish callbacks each hide the loading dialog that was shown for the withdrawal.
     */
    BankCardService.BankCardCallback bankCardCallback = new BankCardService.BankCardCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onStart() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9995, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            RedPacketWithdrawActivity.this.dismissLoading();
        }

        @Override
        public void onCancel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9997, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            RedPacketWithdrawActivity.this.dismissLoading();
        }

        @Override
        public void onResult(String str, String str2, String str3) {
            if (PatchProxy.proxy(new Object[]{str, str2, str3}, this, changeQuickRedirect, false, 9994, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // A binding result sends the withdraw request again, now with the bank-card fields
            // added. The first argument becomes bankCardReqSerialNo and the second bankCardToken,
            // next to the stored withdraw token, password token and serial number. Nothing is sent
            // without a presenter or a current pay type.
            if (RedPacketWithdrawActivity.this.presenter != null && RedPacketWithdrawActivity.this.currentPayType != null) {
                RedPacketWithdrawActivity.this.presenter.withdraw(RedPacketWithdrawActivity.this.getRequestTag(), RedPacketWithdrawActivity.this.buildBankCardWithdrawParams(RedPacketWithdrawActivity.this.currentPayType.getBankCardId(), str2, str));
            }
        }

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9996, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // After binding ends the pay ways are queried again. On success this opens the pay-way
            // dialog with the current card preselected.
            RedPacketWithdrawActivity.this.dismissLoading();
            RedPacketWithdrawActivity.this.queryPayWays();
        }
    };

    /**
     * Must run before initView, which formats redPacketBalance and lets initFooter read
     * shouldHideFooter. A missing balance extra leaves the balance null, so the confirm button
     * stays disabled until the cash reply arrives.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9923, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.presenter = new RedPacketWithdrawPresenterImpl(this);
        this.userInfo = UserInfoManager.getInstance().getUserInfo();
        Intent intent = getIntent();
        try {
            this.redPacketBalance = intent.getStringExtra("com.vivo.wallet.ikey.red_package_balance");
            // The footer is hidden while data reporting has not been agreed; initFooter passes
            // this flag to WalletUtils.isFooterHidden.
            this.shouldHideFooter = !DataReporter.isDataAgreed();
        } catch (Exception e) {
            LogUtils2.error("RedPacketWithdrawActivity", "initData error:" + e);
        }
    }

    /**
     * Looks up the views after setContentView and wires the listeners. The balance line shows the
     * intent value until showWithdrawableCash replaces it. refreshConfirmBtnStatus starts the
     * button disabled because hasSelectedPayType is still false.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9915, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setContentView(PayLayoutIds.activityRedPacketWithdraw);
        this.toolBar = (WalletToolBar) findViewById(PayResourceIds.toolBarId);
        initToolBar();
        this.contentView = findViewById(PayResourceIds.contentViewId);
        this.blankView = (WalletBlankView) findViewById(PayResourceIds.blankViewId);
        initBlankView();
        this.balanceTitleText = (TextView) findViewById(PayResourceIds.balanceTitleId);
        DeviceInfo.setNightMode(this.balanceTitleText, DeviceInfo.featureFlagB);
        this.balanceText = (TextView) findViewById(PayResourceIds.balanceTextId);
        DeviceInfo.setNightMode(this.balanceText, DeviceInfo.featureFlagB);
        this.bankCardLayout = (LinearLayout) findViewById(PayResourceIds.bankCardLayoutId);
        this.checkContainer = (ViewGroup) findViewById(PayResourceIds.checkContainerId);
        this.checkContainer.setBackground(new ClickHighlightDrawable(this, BaseLib.getContext().getColor(ValueIds.colorShadow)));
        this.labelText = (TextView) findViewById(PayResourceIds.labelTextId);
        DeviceInfo.setNightMode(this.labelText, DeviceInfo.featureFlagA);
        this.subtitleText = (TextView) findViewById(PayResourceIds.subtitleTextId);
        DeviceInfo.setNightMode(this.subtitleText, DeviceInfo.featureFlagA);
        this.logoImage = (ImageView) findViewById(PayResourceIds.logoImageId);
        this.payTypeNameText = (TextView) findViewById(PayResourceIds.payTypeNameId);
        DeviceInfo.setNightMode(this.payTypeNameText, DeviceInfo.featureFlagB);
        this.arrowImage = (ImageView) findViewById(PayResourceIds.arrowImageId);
        this.payTypeRadio = (WalletRadioButton) findViewById(PayResourceIds.payTypeRadioId);
        this.payTypeRadio.setRadioBackgroundAndFrameColor(ContextCompat.getColor(this, ValueIds.colorTrack), ContextCompat.getColor(this, ValueIds.colorInputStroke));
        DeviceInfo.setNightMode(this.payTypeRadio, DeviceInfo.featureFlagA);
        this.hintView = findViewById(PayResourceIds.hintViewId);
        this.selectedPayTypeLayout = (RelativeLayout) findViewById(PayResourceIds.selectedPayTypeLayoutId);
        this.selectedPayTypeLayout.setBackground(new ClickHighlightDrawable(this, BaseLib.getContext().getColor(ValueIds.colorShadow)));
        this.emptyImage = (ImageView) findViewById(PayResourceIds.emptyImageId);
        this.progressBar = (ProgressBar) findViewById(PayResourceIds.progressBarId);
        this.otherPayTypeLayout = (LinearLayout) findViewById(PayResourceIds.otherPayTypeLayoutId);
        this.bankCardHintText = (TextView) findViewById(PayResourceIds.bankCardHintTextId);
        DeviceInfo.setNightMode(this.bankCardHintText, DeviceInfo.featureFlagB);
        this.otherPayTypeRecycler = (RecyclerView) findViewById(PayResourceIds.otherPayTypeRecyclerId);
        this.confirmButton = (WalletButton) findViewById(PayResourceIds.confirmButtonId);
        this.confirmButton.getButtonTextView().setTypeface(FontUtils.getVivoTypefaceByWeight(FontUtils.buttonFontWeight, FontUtils.buttonFontStyle));
        this.footerLayout = (RelativeLayout) findViewById(PayResourceIds.footerLayoutId);
        this.bindCardButton = (WalletButton) findViewById(PayResourceIds.bindCardButtonId);
        this.otherPayTypeAdapter = new RedPacketOtherWithdrawAdapter(this);
        this.otherPayTypeAdapter.setListener(this);
        this.selectedPayTypeLayout.setOnClickListener(this);
        this.checkContainer.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        this.otherPayTypeRecycler.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.otherPayTypeRecycler.setAdapter(this.otherPayTypeAdapter);
        // The same format is applied again in showWithdrawableCash, so both places show the
        // balance the same way.
        this.balanceText.setText(getResources().getString(ResourceIds.redPacketBalanceFormat, WalletUtils.formatYuanWithGrouping(this.redPacketBalance)));
        WG2CornerUtil.setViewsOutlineDefaultRadius(this.bankCardLayout, this.otherPayTypeLayout);
        initFooter();
        initAccessibility();
        refreshConfirmBtnStatus();
        NestedScrollLayout nestedScrollLayout = (NestedScrollLayout) findViewById(PayResourceIds.nestedScrollLayoutId);
        this.scrollView = (NestedScrollView) findViewById(PayResourceIds.scrollViewId);
        final VDivider vDivider = (VDivider) findViewById(PayResourceIds.dividerId);
        // The toolbar blur follows the scroll position. setTopBlur shows the title divider once
        // the ratio rises above zero and passes the ratio to updateToolbarBlur, and setBottomBlur
        // drives the footer divider.
        WalletBlurUtil.bindToolbarBlur(this.toolBar, null, this.scrollView, nestedScrollLayout, 165, new BlurRatioListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void setTopBlur(float f) {
                if (PatchProxy.proxy(new Object[]{new Float(f)}, this, changeQuickRedirect, false, 9982, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                RedPacketWithdrawActivity.this.toolBar.setTitleDividerVisibility(f > 0.0f);
                WalletBlurUtil.updateToolbarBlur(RedPacketWithdrawActivity.this, RedPacketWithdrawActivity.this.toolBar, f);
            }

            @Override
            public void setBottomBlur(float f) {
                if (PatchProxy.proxy(new Object[]{new Float(f)}, this, changeQuickRedirect, false, 9983, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The divider is only shown over a visible footer, with alpha following the blur
                // ratio.
                if (RedPacketWithdrawActivity.this.footerLayout.getVisibility() == View.VISIBLE) {
                    vDivider.setVisibility(View.VISIBLE);
                    vDivider.setAlpha(f);
                }
            }
        });
        refreshIconStyle();
    }

    /**
     * Sends both requests together; each reply fills its own slot of loadStatus and
     * refreshContentState decides from both. onRetryClick resets the slots and calls this again.
     * Nothing is sent when the presenter is missing.
     */
    private void loadData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9924, new Class[0], Void.TYPE).isSupported && this.presenter != null) {
            this.presenter.loadWithdrawableCash(getRequestTag());
            this.presenter.loadPayTypes(getRequestTag());
        }
    }

    @Override
    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9929, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideLoadingDialog();
    }

    /**
     * Marks the cash request loaded only when the reply and its data exist. The new amount
     * replaces the intent value, so the button state is recomputed: for example an amount of "0"
     * disables the button even with a pay type chosen.
     */
    @Override
    public void showWithdrawableCash(WithdrawableCashResponse withdrawableCashResponse) {
        if (PatchProxy.proxy(new Object[]{withdrawableCashResponse}, this, changeQuickRedirect, false, 9930, new Class[]{WithdrawableCashResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if (withdrawableCashResponse != null && withdrawableCashResponse.getData() != null) {
            this.loadStatus[0] = 1;
            this.redPacketBalance = withdrawableCashResponse.getData().getAmount();
            this.balanceText.setText(getResources().getString(ResourceIds.redPacketBalanceFormat, WalletUtils.formatYuanWithGrouping(this.redPacketBalance)));
            refreshConfirmBtnStatus();
        } else {
            this.loadStatus[0] = 2;
        }
        refreshContentState();
    }

    /**
     * Treats the error as a failed cash request. Slot 0 becomes 2, and once the pay-type request
     * has also finished the blank view with its retry button appears.
     */
    @Override
    public void showWithdrawError(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 9931, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.loadStatus[0] = 2;
        refreshConfirmBtnStatus();
        refreshContentState();
    }

    /**
     * Failure path for a withdrawal. The server message is shown when present, otherwise the
     * generic withdrawFailed text. showWithdrawV3Result calls this with null when the reply has no
     * withdraw data, which gives the generic text.
     */
    @Override
    public void showWithdrawResult(RedPacketWithdrawBean redPacketWithdrawBean) {
        if (PatchProxy.proxy(new Object[]{redPacketWithdrawBean}, this, changeQuickRedirect, false, 9934, new Class[]{RedPacketWithdrawBean.class}, Void.TYPE).isSupported) {
            return;
        }
        dismissLoading();
        if (redPacketWithdrawBean != null) {
            LogUtils2.error("RedPacketWithdrawActivity", "onPacketWithdrawFail result code:" + redPacketWithdrawBean.getCode());
            if (!TextUtils.isEmpty(redPacketWithdrawBean.getMessage())) {
                ToastUtils.showToast(redPacketWithdrawBean.getMessage());
                return;
            }
            ToastUtils.showToast(ResourceIds.withdrawFailed);
            return;
        }
        ToastUtils.showToast(ResourceIds.withdrawFailed);
    }

    @Override
    public void showWithdrawV3Result(RedPacketWithdrawBean redPacketWithdrawBean) {
        if (PatchProxy.proxy(new Object[]{redPacketWithdrawBean}, this, changeQuickRedirect, false, 9933, new Class[]{RedPacketWithdrawBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (redPacketWithdrawBean != null && redPacketWithdrawBean.getWithdrawData() != null) {
            RedPacketWithdrawBean.WithdrawData withdrawData = redPacketWithdrawBean.getWithdrawData();
            // Only the bank-card type "10" can ask for a background card binding. The loading
            // dialog stays up here, and bankCardCallback hides it.
            if (this.currentPayType != null && "10".equals(this.currentPayType.getPayType()) && 1 == withdrawData.getNeedBankCard()) {
                LogUtils2.info("RedPacketWithdrawActivity", "onPacketWithdrawSuccess need to bind card in background");
                bindCardInBackground(withdrawData.getBankCardData());
                return;
            }
            LogUtils2.info("RedPacketWithdrawActivity", "onPacketWithdrawSuccess do not need to bind card in background, jump to withdraw result page");
            dismissLoading();
            // The balance-change event is posted before the screen is left, so subscribers on the
            // event bus can refresh user info.
            EventBus.getDefault().post(new UserInfoTriggerEvent(UserInfoTriggerEvent.Source.RED_PACKET_BALANCE_CHANGE));
            jumpToWithdrawResult(withdrawData);
            return;
        }
        showWithdrawResult(null);
    }

    /**
     * Shows the reply message, or the requestFailed text when the reply is null.
     */
    @Override
    public void showWithdrawInitV2(WithdrawInitResponse withdrawInitResponse) {
        if (PatchProxy.proxy(new Object[]{withdrawInitResponse}, this, changeQuickRedirect, false, 9968, new Class[]{WithdrawInitResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showToast(withdrawInitResponse != null ? withdrawInitResponse.getMessage() : getResources().getString(ResourceIds.requestFailed));
    }

    /**
     * Second step of the bank-card path. It keeps the withdraw token, builds verification
     * parameters (which also stores the password serial number) and opens the password screen. A
     * null reply or null data is only logged, so the flow stops here.
     */
    @Override
    public void showWithdrawInit(WithdrawInitResponse withdrawInitResponse) {
        if (PatchProxy.proxy(new Object[]{withdrawInitResponse}, this, changeQuickRedirect, false, 9965, new Class[]{WithdrawInitResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if (withdrawInitResponse != null && withdrawInitResponse.getData() != null) {
            this.withdrawToken = withdrawInitResponse.getData().getWithdrawToken();
            startVerifyPwd(buildVerifyParams(withdrawInitResponse.getData().getPwdVerifyData()));
            return;
        }
        LogUtils2.error("RedPacketWithdrawActivity", "onWithdrawInitSuccess error: response is null or empty");
    }

    /**
     * Failure handling for the pay-type request, also reached from showPayTypes on an empty reply.
     * Both selections are cleared, the other-methods list is hidden and the bank row switches to
     * add-card mode, and only then is the load state refreshed.
     */
    @Override
    public void showPayTypeList(QueryPayTypeResponse queryPayTypeResponse) {
        if (PatchProxy.proxy(new Object[]{queryPayTypeResponse}, this, changeQuickRedirect, false, 9942, new Class[]{QueryPayTypeResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        this.loadStatus[1] = 2;
        this.selectedPayType = null;
        this.currentPayType = null;
        this.otherPayTypeLayout.setVisibility(View.GONE);
        showAddBankCard();
        refreshContentState();
    }

    @Override
    public void showPayTypes(QueryPayTypeResponse queryPayTypeResponse) {
        if (PatchProxy.proxy(new Object[]{queryPayTypeResponse}, this, changeQuickRedirect, false, 9936, new Class[]{QueryPayTypeResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // A reply with data counts as loaded and redraws both sections; anything else goes through
        // the same path as a failed request.
        if (queryPayTypeResponse != null && queryPayTypeResponse.getData() != null) {
            this.loadStatus[1] = 1;
            this.payTypeResponse = queryPayTypeResponse;
            refreshPayTypeViews();
            refreshContentState();
            return;
        }
        showPayTypeList(null);
    }

    /**
     * Navigation finishes the activity, and a tap on the title scrolls the content back to the top
     * through onTitleClick.
     */
    private void initToolBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9916, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatusBarUtils.setStatusBarColor2(this, getResources().getColor(ValueIds.colorRipple), true);
        this.toolBar.applyBlackTheme();
        this.toolBar.setTitle(getString(ResourceIds.withdrawTitle));
        this.toolBar.setNavigationIcon(3859);
        this.toolBar.setNavigationContentDescription(getString(ResourceIds.backDescription));
        this.toolBar.setNavigationOnClickListener(view -> onNavigationClick(view));
        this.toolBar.setOnTitleClickListener(view -> onTitleClick(view));
    }

    /**
     * The single center button of the blank view calls onRetryClick, which restarts both loads.
     */
    private void initBlankView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9918, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new VBlankView.Builder(this.blankView)
                .setCenterButtons(getString(ResourceIds.blankViewText), "", view -> onRetryClick(view), null)
                .setCenterButtonColor(getColor(ValueIds.colorWarning)).build();
    }

    /**
     * When the footer is shown, its exposure event is sent once here. The same map goes to the
     * click handler, which changes its url entry before sending the click event.
     */
    private void initFooter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9917, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (WalletUtils.isFooterHidden(this.shouldHideFooter)) {
            this.footerLayout.setVisibility(View.GONE);
        } else {
            this.footerLayout.setVisibility(View.VISIBLE);
            Map<String, String> map = new HashMap<>();
            map.put("button_name", this.bindCardButton.getButtonTextView().getText().toString());
            // An absent value is replaced by an empty string, so the tracking map never holds a
            // null url.
            map.put("url", DataReporter.getFSpm() == null ? "" : DataReporter.getFSpm());
            DataReporter.trackTraceEventWithParams("210|009|02|033", map, 1);
            this.bindCardButton.setOnClickListener(view -> onFooterButtonClick(map, view));
        }
    }

    /**
     * Makes the confirm button read as a Button for accessibility. The balance description is the
     * displayed text plus a suffix, taken at this moment.
     */
    private void initAccessibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9919, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AccessibilityUtils.setCustomClassName(this.confirmButton, Button.class.getName());
        AccessibilityUtils.setClassNameToView(this.otherPayTypeRecycler);
        TextView textView = this.balanceText;
        textView.setContentDescription(textView.getText().toString() + getString(ResourceIds.balanceDescriptionSuffix));
    }

    /**
     * Rebuilds the bank row and the other-methods list from payTypeResponse, and returns early
     * when the response or its data is null.
     */
    private void refreshPayTypeViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9937, new Class[0], Void.TYPE).isSupported || this.payTypeResponse == null || this.payTypeResponse.getData() == null) {
            return;
        }
        this.bankCardEnabled = this.payTypeResponse.getData().getEnableBankCard();
        if ("1".equals(this.bankCardEnabled)) {
            this.bankCardLayout.setVisibility(View.VISIBLE);
            this.bankCardHintText.setVisibility(View.VISIBLE);
            this.bankCardHintText.setText(getResources().getString(ResourceIds.bankCardHint));
            // The first card with status "1" becomes both the bank-row card and the current pay
            // type. Without such a card the row becomes an add-card entry and nothing is selected.
            this.selectedPayType = getAvailableChannel(this.payTypeResponse.getData().getPayTypes());
            this.currentPayType = this.selectedPayType;
            if (this.selectedPayType != null) {
                showBankCardPayType();
            } else {
                showAddBankCard();
            }
        } else {
            this.bankCardLayout.setVisibility(View.GONE);
            this.bankCardHintText.setVisibility(View.GONE);
        }
        this.otherPayTypes = this.payTypeResponse.getData().getOtherPayTypes();
        List<PayType> list = this.otherPayTypes;
        if (list != null && !list.isEmpty()) {
            this.otherPayTypeLayout.setVisibility(View.VISIBLE);
            this.otherPayTypeAdapter.replaceItems(this.otherPayTypes);
            // The adapter receives the new items before the redirect url is read from it.
            this.alipayInfoUrl = this.otherPayTypeAdapter.findRedirectUrl();
            // The shared cap is the largest maximum among types "15" and "20": maxima of 20000 and
            // 50000 give 50000. A list with neither type leaves it at 0, and 0 switches the cap
            // check off.
            long j = 0;
            for (PayType payType : this.otherPayTypes) {
                if (payType != null && ("15".equals(payType.getPayType()) || "20".equals(payType.getPayType()))) {
                    j = Math.max(j, payType.getmMaxLimit());
                }
            }
            this.maxLimit = j;
        } else {
            this.otherPayTypeLayout.setVisibility(View.GONE);
        }
        // Exposure is reported after every refresh, and onResume reports it again after each
        // pause.
        reportPayTypeExposure();
    }

    /**
     * Card style of the base activity, colored with colorRipple like the status bar and navigation
     * bar.
     */
    @Override
    public CardStyle getBaseActivityConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9914, new Class[0], CardStyle.class);
        return proxy.isSupported ? (CardStyle) proxy.result : new CardStyle.Builder().setColorRes(ValueIds.colorRipple).build();
    }

    /**
     * Constant tag sent with each presenter request from this screen; handleWechatAuthResult
     * passes the same literal directly.
     */
    @Override
    public String getRequestTag() {
        return "RedPacketWithdrawActivity";
    }

    /**
     * Called by the other-methods adapter. The item's checked flag, as read here, decides the
     * action. False makes this item the current pay type and unchecks the bank radio. True clears
     * the current pay type, so nothing is chosen and the button is disabled.
     */
    @Override
    public void onPayTypeSelected(PayType payType, int i) {
        if (PatchProxy.proxy(new Object[]{payType, new Integer(i)}, this, changeQuickRedirect, false, 9969, new Class[]{PayType.class, Integer.TYPE}, Void.TYPE).isSupported || payType == null) {
            return;
        }
        boolean isChecked = payType.isChecked();
        if (!isChecked) {
            this.payTypeRadio.setChecked(false);
            AccessibilityUtils.setRadioButtonDescription(this.checkContainer, this.payTypeNameText.getText().toString(), this.payTypeRadio);
        }
        this.currentPayType = !isChecked ? payType : null;
        this.hasSelectedPayType = !isChecked;
        refreshConfirmBtnStatus();
        // The click event reports the tapped type either way, whether it was just chosen or
        // cleared.
        Map<String, String> arrayMap = new ArrayMap<>(1);
        arrayMap.put("pay_type", payType.getPayType());
        DataReporter.trackTraceEventWithParams("210|004|01|033", arrayMap, 2);
    }

    /**
     * Fingerprint support is requested every time this builds params. The password fields are
     * copied only when pwdVerifyData exists, and its serial number is also kept for
     * buildWithdrawRequestParams. With null data the params carry only the fingerprint flag.
     */
    private VerifyParams buildVerifyParams(WithdrawInitResponse.PwdVerifyData pwdVerifyData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pwdVerifyData}, this, changeQuickRedirect, false, 9966, new Class[]{WithdrawInitResponse.PwdVerifyData.class}, VerifyParams.class);
        if (proxy.isSupported) {
            return (VerifyParams) proxy.result;
        }
        VerifyParams verifyParams = new VerifyParams();
        verifyParams.setIsUserSupportFp(true);
        if (pwdVerifyData != null) {
            this.pwdReqSerialNo = pwdVerifyData.getReqSerialNo();
            verifyParams.setReqSerialNum(this.pwdReqSerialNo);
            verifyParams.setBizData(pwdVerifyData.getBizData());
            verifyParams.setAppId(pwdVerifyData.getAppId());
            verifyParams.setBusinessScene(pwdVerifyData.getBusinessSence());
            verifyParams.setPvBusiType(pwdVerifyData.getBusiType());
        }
        return verifyParams;
    }

    /**
     * Request code 9000 is the code that onActivityResult sends to handleVerifyPwdResult.
     */
    private void startVerifyPwd(VerifyParams verifyParams) {
        if (PatchProxy.proxy(new Object[]{verifyParams}, this, changeQuickRedirect, false, 9967, new Class[]{VerifyParams.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(this, VerifyPwdActivity.class);
        intent.putExtra("com.vivo.wallet.ikey.VERIFY_PARAMS_KEY", verifyParams);
        intent.putExtra("com.vivo.wallet.ikey.VERIFY_PARAMS_SELECT_NON_IMMERSIVE", true);
        startActivityForResult(intent, 9000);
    }

    /**
     * initData must run before initView (balance and footer flag) and before loadData (presenter).
     * The content is shown before any reply arrives.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 9913, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        initData();
        initView();
        navigationBarConfig(null, true, ValueIds.colorRipple, ValueIds.colorRipple);
        loadData();
    }

    /**
     * Colors are set again through updateNightMode, which acts only when the change switched dark
     * mode.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 9920, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(configuration);
        updateNightMode();
    }

    /**
     * Detaching from the presenter after super.onDestroy keeps late replies from reaching this
     * view's methods.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9958, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.detachView();
        }
    }

    /**
     * Routes results by request code: 9000 from startVerifyPwd, 4 from the route in the bind
     * dialog, and 2 to the real-name handler. Other codes are ignored.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        Object[] objArr = {new Integer(i), new Integer(i2), intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[1] = Integer.TYPE;
        clsArr[0] = clsArr[1];
        clsArr[2] = Intent.class;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 9951, clsArr, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(i, i2, intent);
        if (i == 2) {
            handleRealNameResult(i2);
        } else if (i == 9000) {
            handleVerifyPwdResult(intent);
        } else if (i == 4) {
            handleWechatAuthResult(intent, i2);
        }
    }

    /**
     * Result 0 counts as success here; a missing result extra defaults to 1, and then nothing is
     * sent. The verify type and token are stored even on failure. A success shows loading and
     * sends the withdraw request for the current card id.
     */
    private void handleVerifyPwdResult(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 9953, new Class[]{Intent.class}, Void.TYPE).isSupported || intent == null) {
            return;
        }
        int intExtra = intent.getIntExtra("com.vivo.wallet.ikey.VERIFY_RESULT_KEY", 1);
        this.verifyType = intent.getIntExtra("verifyType", 1);
        this.pwdToken = intent.getStringExtra("com.vivo.wallet.ikey.VERIFY_TOKEN_KEY");
        if (intExtra == 0 && this.presenter != null && this.currentPayType != null) {
            showLoading();
            this.presenter.withdraw(getRequestTag(), buildWithdrawRequestParams(this.currentPayType.getBankCardId()));
        }
    }

    /**
     * Turns the verify type from the password screen into a flag: 1, also the default, gives "1",
     * and any other value gives "0".
     */
    private String getPaymentVerification() {
        return this.verifyType == 1 ? "1" : "0";
    }

    /**
     * Adds the tokens from the init and password steps to the base map. After showWithdrawInit and
     * a verification that succeeded, the map holds withdrawAccountId, amount, withdrawWay,
     * paymentVerification, withdrawToken, pwdToken, pwdReqSerialNo and encryptedEc.
     * buildBankCardWithdrawParams builds on it.
     */
    private Map<String, String> buildWithdrawRequestParams(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 9956, new Class[]{String.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        Map<String, String> params = buildWithdrawParams(str, getPaymentVerification());
        params.put("withdrawToken", this.withdrawToken);
        params.put("pwdToken", this.pwdToken);
        params.put("pwdReqSerialNo", this.pwdReqSerialNo);
        // A failure while hashing the device id is only logged, and the request is then sent
        // without encryptedEc.
        try {
            params.put("encryptedEc", HashUtils.hash(AppUtils.getInstance().getEmmcId()));
        } catch (Exception e) {
            LogUtils2.error("RedPacketWithdrawActivity", "setWithdrawRequestParams error:" + e);
        }
        return params;
    }

    /**
     * Acts only on RESULT_OK (-1) and only when the presenter, user info and current pay type all
     * exist. Type "2" sends sceneType "5" without a card, and any other type sends the card id
     * with sceneType "10". The full name comes from the user info read once in initData.
     */
    private void handleRealNameResult(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 9952, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (i == -1 && this.presenter != null && this.userInfo != null && this.currentPayType != null) {
            showLoading();
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("realName", this.userInfo.getFullName());
            if ("2".equals(this.currentPayType.getPayType())) {
                hashMap.put("sceneType", "5");
            } else {
                hashMap.put("bankCardId", this.currentPayType.getBankCardId());
                hashMap.put("sceneType", "10");
            }
            this.presenter.withdraw(getRequestTag(), hashMap);
        }
    }

    /**
     * When both requests have finished and at least one failed, the blank view with its retry
     * button is shown. While either request is still loading, the content stays visible.
     */
    private void refreshContentState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (1 == getLoadState()) {
            this.contentView.setVisibility(View.GONE);
        } else if (2 == getLoadState()) {
            this.contentView.setVisibility(View.VISIBLE);
            this.blankView.show();
        } else {
            this.contentView.setVisibility(View.VISIBLE);
        }
    }

    // 1: both requests loaded, 2: both finished with at least one failure, 0: still loading
    private int getLoadState() {
        if (this.loadStatus[0] == 1 && this.loadStatus[1] == 1) {
            return 1;
        }
        // For example, slots [1, 2] give 2, slots [2, 0] give 0 because the pay-type request is
        // still pending, and slots [2, 2] give 2.
        return (this.loadStatus[0] == 0 || this.loadStatus[1] == 0) ? 0 : 2;
    }

    /**
     * Called only from onConfirmClick for types "15" and "20", and needs a non-null
     * currentPayType. The shared cap is checked first, then the type's own minimum and maximum; a
     * limit of 0 or below switches that check off. With maxLimit 0, minimum 100 and maximum 0, an
     * amount of 50 shows the below-minimum dialog and returns false, and 150 returns true.
     */
    private boolean checkWithdrawLimit(long j) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, 9962, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.maxLimit > 0 && j > this.maxLimit) {
            showMessageDialog(getString(ResourceIds.exceedTotalLimitMessage, WalletUtils.formatFenWithGrouping(this.maxLimit)), getString(ResourceIds.dialogConfirm));
            return false;
        }
        long j2 = this.currentPayType.getmMinLimit();
        long j3 = this.currentPayType.getmMaxLimit();
        if (j2 > 0 && j < j2) {
            showMessageDialog(getString(ResourceIds.belowMinLimitMessage, WalletUtils.formatFenWithGrouping(j2)), getString(ResourceIds.dialogConfirm));
            return false;
        } else if (j3 > 0 && j > j3) {
            showMessageDialog(getString(ResourceIds.exceedMaxLimitMessage, WalletUtils.formatFenWithGrouping(j3)), getString(ResourceIds.dialogConfirm));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Switches the bank row to add-card mode: the add icon, arrow and hint are shown, and the
     * radio and change-card row are hidden. Clearing hasSelectedPayType then disables the confirm
     * button.
     */
    private void showAddBankCard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9940, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.logoImage.setImageResource(PayDrawableIds.addBankCardIcon);
        this.payTypeRadio.setVisibility(View.GONE);
        this.arrowImage.setVisibility(View.VISIBLE);
        this.hintView.setVisibility(View.VISIBLE);
        this.selectedPayTypeLayout.setVisibility(View.GONE);
        this.payTypeNameText.setText(getResources().getString(ResourceIds.addBankCardText));
        this.hasSelectedPayType = false;
        setCheckContainerAccessibility();
        refreshConfirmBtnStatus();
    }

    /**
     * Makes the row read as a clickable plain View. Its text is the current pay-type name, read
     * each time the node is built, so later renames are announced.
     */
    private void setCheckContainerAccessibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9941, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewCompat.setAccessibilityDelegate(this.checkContainer, new AccessibilityDelegateCompat() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
                if (PatchProxy.proxy(new Object[]{view, accessibilityNodeInfoCompat}, this, changeQuickRedirect, false, 9984, new Class[]{View.class, AccessibilityNodeInfoCompat.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                if (accessibilityNodeInfoCompat != null) {
                    accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                    accessibilityNodeInfoCompat.setClickable(true);
                    accessibilityNodeInfoCompat.setClassName(View.class.getName());
                    accessibilityNodeInfoCompat.setText(RedPacketWithdrawActivity.this.payTypeNameText.getText().toString());
                }
            }
        });
    }

    /**
     * Fetches pay ways with sceneType "5" through JumpUtils instead of the presenter. The same
     * params map is handed to showPayWayDialog. Both outcomes hide the spinner started by
     * showPayWayLoading.
     */
    private void queryPayWays() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9971, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final Map<String, String> params = new ArrayMap<>();
        params.put("sceneType", "5");
        JumpUtils.queryPayType("RedPacketWithdrawActivity", RedPacketUrls.withdrawReceiverListUrl, params, new JsonCallback<QueryPayTypeResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Call call, Exception exc, int i) {
                if (PatchProxy.proxy(new Object[]{call, exc, new Integer(i)}, this, changeQuickRedirect, false, 9989, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                RedPacketWithdrawActivity.this.hidePayWayLoading();
                // A fixed failure toast; no dialog opens and the current choice stays as it was.
                ToastUtils.showToast("获取银行卡数据失败");
            }

            @Override
            public void onSuccess(QueryPayTypeResponse obj, int i) {
                if (PatchProxy.proxy(new Object[]{obj, new Integer(i)}, this, changeQuickRedirect, false, 9991, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                handlePayTypeResponse(obj, i);
            }

            public void handlePayTypeResponse(QueryPayTypeResponse queryPayTypeResponse, int i) {
                if (PatchProxy.proxy(new Object[]{queryPayTypeResponse, new Integer(i)}, this, changeQuickRedirect, false, 9990, new Class[]{QueryPayTypeResponse.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                RedPacketWithdrawActivity.this.hidePayWayLoading();
                RedPacketWithdrawActivity redPacketWithdrawActivity = RedPacketWithdrawActivity.this;
                String str = RedPacketUrls.withdrawReceiverListUrl;
                String string = redPacketWithdrawActivity.getString(ResourceIds.selectPayWayTitle);
                // The dialog preselects the current card id, or an empty string when nothing is
                // current, and reports the user's choice to payTypeSelectListener.
                redPacketWithdrawActivity.securityDialog = JumpUtils.showPayWayDialog(redPacketWithdrawActivity, str, string, 31, params, queryPayTypeResponse, redPacketWithdrawActivity.payTypeSelectListener, redPacketWithdrawActivity.currentPayType != null ? redPacketWithdrawActivity.currentPayType.getCardId() : "");
            }
        });
    }

    /**
     * Shows selectedPayType in the bank row and makes it the checked, current choice. The
     * other-methods selection is cleared first, so only the bank row stays selected. Glide shows
     * the placeholder while loading and uses the fallback image when the logo url is null.
     */
    private void showBankCardPayType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9939, new Class[0], Void.TYPE).isSupported || this.selectedPayType == null) {
            return;
        }
        Glide.with(BaseLib.getContext()).load(this.selectedPayType.getLogoUrl()).fallback(PayDrawableIds.bankLogoPlaceholder).placeholder(PayDrawableIds.bankLogoPlaceholder).into(this.logoImage);
        this.payTypeRadio.setVisibility(View.VISIBLE);
        this.arrowImage.setVisibility(View.GONE);
        this.hintView.setVisibility(View.GONE);
        this.selectedPayTypeLayout.setVisibility(View.VISIBLE);
        this.payTypeRadio.setChecked(true);
        AccessibilityUtils.setRadioButtonDescription(this.checkContainer, WalletUtils.getPayTypeDisplayName(this.selectedPayType), this.payTypeRadio);
        this.otherPayTypeAdapter.clearSelection();
        this.payTypeNameText.setText(WalletUtils.getPayTypeDisplayName(this.selectedPayType));
        this.currentPayType = this.selectedPayType;
        this.hasSelectedPayType = true;
        refreshConfirmBtnStatus();
    }

    /**
     * Swaps the spinner back to the empty image once the pay-way query ends; it does nothing if
     * either view is missing.
     */
    private void hidePayWayLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9972, new Class[0], Void.TYPE).isSupported || this.progressBar == null || this.emptyImage == null) {
            return;
        }
        this.progressBar.setVisibility(View.GONE);
        this.emptyImage.setVisibility(View.VISIBLE);
    }

    /**
     * Resets both slots to loading before reloading, so getLoadState returns 0 and the content
     * stays visible until new replies arrive.
     */
    private void onRetryClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9978, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Arrays.fill(this.loadStatus, 0);
        this.contentView.setVisibility(View.VISIBLE);
        this.blankView.setVisibility(View.GONE);
        loadData();
    }

    /**
     * Opens the home screen and sends the click event with a fixed url entry, which
     * DataReporter.setFSpm also stores. The same map was sent earlier as the exposure event in
     * initFooter.
     */
    private void onFooterButtonClick(Map<String, String> map, View view) {
        if (PatchProxy.proxy(new Object[]{map, view}, this, changeQuickRedirect, false, 9979, new Class[]{Map.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        WalletUtils.jumpToHomeActivity(this);
        map.put("url", "1_1_568_1_12_20230905");
        DataReporter.setFSpm("1_1_568_1_12_20230905");
        DataReporter.trackTraceEventWithParams("210|009|01|033", map, 1);
    }

    private void onNavigationClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9981, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    /**
     * Scrolls the content to the top; it does nothing before the scroll view has been found.
     */
    private void onTitleClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9980, new Class[]{View.class}, Void.TYPE).isSupported || this.scrollView == null) {
            return;
        }
        this.scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Opens the web page with finishpage=1 added to the query: a url ending in ?a=b becomes
     * ?a=b&finishpage=1. If building the url throws, the url opens unchanged. The flag set
     * afterwards makes onResume reload the withdrawable cash.
     */
    private void jumpAliPayInfoFillPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9963, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(this.alipayInfoUrl)) {
            this.alipayInfoUrl = RedPacketUrls.withdrawPageUrl;
        }
        String str = "";
        try {
            Uri.Builder buildUpon = Uri.parse(this.alipayInfoUrl).buildUpon();
            buildUpon.appendQueryParameter("finishpage", "1");
            str = buildUpon.build().toString();
        } catch (Exception e) {
            LogUtils2.error("RedPacketWithdrawActivity", "jumpAliPayInfoFillPage:", e);
        }
        ARouter.getInstance().build("/common/base_web_activity").withString("web_url", TextUtils.isEmpty(str) ? this.alipayInfoUrl : str).navigation(this);
        this.returnFromAlipay = true;
    }

    /**
     * Reports which pay types are visible. With the bank row enabled, a current card of type "10"
     * and other types "15" and "20", the list is ["10","15","20"] and bankcard_id is set. With the
     * bank row enabled but no card, the list starts with "0".
     */
    private void reportPayTypeExposure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9927, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> arrayMap = new ArrayMap<>(2);
        List<String> arrayList = new ArrayList<>();
        if ("1".equals(this.bankCardEnabled)) {
            if (this.selectedPayType != null) {
                arrayMap.put("bankcard_id", this.selectedPayType.getBankCardId());
                arrayList.add(this.selectedPayType.getPayType());
            } else {
                arrayList.add("0");
            }
        }
        if (this.otherPayTypes != null && !this.otherPayTypes.isEmpty()) {
            for (PayType payType : this.otherPayTypes) {
                if (payType != null) {
                    arrayList.add(payType.getPayType());
                }
            }
        }
        // Gson turns the collected type strings into a JSON array for the single paytype_list
        // value.
        arrayMap.put("paytype_list", new Gson().toJson(arrayList));
        DataReporter.trackTraceEventWithParams("210|003|02|033", arrayMap, 1);
    }

    /**
     * Built once and reused. The positive button opens /app/WXEntryActivity with request code 4,
     * and its result reaches handleWechatAuthResult. Both buttons cancel the dialog, which is
     * created non-cancelable and so cannot be closed in any other way.
     */
    private void showBindWechatDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.confirmDialog == null) {
            this.confirmDialog = createConfirmDialog(getResources().getString(ResourceIds.bindWechatMessage), getResources().getString(ResourceIds.goBind), getResources().getString(ResourceIds.cancel), new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 9987, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    ARouter.getInstance().build("/app/WXEntryActivity").greenChannel().navigation(RedPacketWithdrawActivity.this, 4);
                    RedPacketWithdrawActivity.this.confirmDialog.cancel();
                }
            }, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 9988, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    RedPacketWithdrawActivity.this.confirmDialog.cancel();
                }
            });
        }
        // Showing only when the dialog is not already visible keeps repeated confirm taps from
        // stacking it.
        if (!this.confirmDialog.isShowing()) {
            this.confirmDialog.show();
        }
        // The button style is applied again on every call, after the dialog is shown.
        WidgetStyleUtils.applyPositiveButtonStyle(this.confirmDialog);
    }

    /**
     * Resets the arrow and empty icons to the default style; updateNightMode calls this again
     * after a theme switch.
     */
    private void refreshIconStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9922, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewStyleUtils.setDefaultIcon(this.arrowImage);
        ViewStyleUtils.setDefaultIcon(this.emptyImage);
    }

    /**
     * On RESULT_OK this withdraws to the returned open id, used as the account id, with
     * paymentVerification "2" and the nickname as accountName. No password step comes before this
     * request.
     */
    private void handleWechatAuthResult(Intent intent, int i) {
        if (PatchProxy.proxy(new Object[]{intent, new Integer(i)}, this, changeQuickRedirect, false, 9954, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE).isSupported || intent == null || i != -1) {
            return;
        }
        String stringExtra = intent.getStringExtra("wx_open_id");
        String stringExtra2 = intent.getStringExtra("wx_nickname");
        if (this.presenter != null) {
            Map<String, String> params = buildWithdrawParams(stringExtra, "2");
            params.put("accountName", stringExtra2);
            this.presenter.withdraw("RedPacketWithdrawActivity", params);
        }
    }

    /**
     * Base map for every withdraw request. withdrawWay is left out when there is no current pay
     * type, and amount is the whole balance string.
     */
    private Map<String, String> buildWithdrawParams(String str, String str2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 9955, new Class[]{String.class, String.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        Map<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("withdrawAccountId", str);
        arrayMap.put("amount", this.redPacketBalance);
        if (this.currentPayType != null) {
            arrayMap.put("withdrawWay", this.currentPayType.getPayType());
        }
        arrayMap.put("paymentVerification", str2);
        return arrayMap;
    }

    /**
     * First request of the bank-card path. It carries the type, the card id and the whole balance;
     * showWithdrawInit handles the init reply.
     */
    private void initBankCardWithdraw() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9964, new Class[0], Void.TYPE).isSupported || this.presenter == null || this.currentPayType == null) {
            return;
        }
        this.presenter.withdrawWithParams(getRequestTag(), this.currentPayType.getPayType(), this.currentPayType.getBankCardId(), this.redPacketBalance);
    }

    /**
     * Adds the binding token and serial number to the full withdraw map, so the request after
     * binding repeats the earlier tokens.
     */
    private Map<String, String> buildBankCardWithdrawParams(String str, String str2, String str3) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2, str3}, this, changeQuickRedirect, false, 9957, new Class[]{String.class, String.class, String.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        Map<String, String> params = buildWithdrawRequestParams(str);
        params.put("bankCardToken", str2);
        params.put("bankCardReqSerialNo", str3);
        return params;
    }

    /**
     * Returns the first non-null entry whose status is "1": statuses ["0","1","1"] pick the second
     * entry. A null or empty list is logged and returns null, and so does a list without status
     * "1".
     */
    private PayType getAvailableChannel(List<PayType> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 9938, new Class[]{List.class}, PayType.class);
        if (proxy.isSupported) {
            return (PayType) proxy.result;
        }
        if (list == null || list.isEmpty()) {
            LogUtils2.error("RedPacketWithdrawActivity", "getAvailableChannel withDrawList is null or empty");
            return null;
        }
        for (PayType payType : list) {
            if (payType != null && "1".equals(payType.getStatus())) {
                return payType;
            }
        }
        return null;
    }

    /**
     * Marks the binding as external use of the pay SDK. It carries the current card id when there
     * is one, plus the serial number and business data from the withdraw reply; with null data the
     * extra info stays empty.
     */
    private CardBindState buildBindCardParams(RedPacketWithdrawBean.BankCardData bankCardData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bankCardData}, this, changeQuickRedirect, false, 9976, new Class[]{RedPacketWithdrawBean.BankCardData.class}, CardBindState.class);
        if (proxy.isSupported) {
            return (CardBindState) proxy.result;
        }
        CardBindState cardBindState = new CardBindState();
        cardBindState.setBindStatus(31);
        cardBindState.setSceneExternalUsePaySdk("1");
        if (this.currentPayType != null) {
            cardBindState.setBankCardId(this.currentPayType.getBankCardId());
        }
        BindCardExtraInfo bindCardExtraInfo = new BindCardExtraInfo();
        if (bankCardData != null) {
            bindCardExtraInfo.setReqSerialNum(bankCardData.getReqSerialNo());
            bindCardExtraInfo.setBindBizData(bankCardData.getBizData());
        }
        cardBindState.setExtraInfo(bindCardExtraInfo);
        return cardBindState;
    }

    /**
     * Passes the withdraw data and cash type 2 to the result screen. Finishing this activity keeps
     * the back action from returning here.
     */
    private void jumpToWithdrawResult(RedPacketWithdrawBean.WithdrawData withdrawData) {
        if (PatchProxy.proxy(new Object[]{withdrawData}, this, changeQuickRedirect, false, 9935, new Class[]{RedPacketWithdrawBean.WithdrawData.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("RedPacketWithdraw", withdrawData);
        intent.putExtra("PersonBalanceCashType", 2);
        intent.setClass(this, CashResultSuccessActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Opens card binding with the same source value and SDK flag that buildBindCardParams uses for
     * background binding.
     */
    private void jumpToBindCard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9947, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ARouter.getInstance().build("/bankcard/bindcard_activity").withInt("BindCardSourceKey", 31).withString("scene_external_use_pay_sdk", "1").navigation(this);
    }

    /**
     * Runs only when DarkModeUtils reports a change from mIsNightMode. The flag is flipped first,
     * each themed view gets its color again, and the adapter rebinds its rows.
     */
    private void updateNightMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9921, new Class[0], Void.TYPE).isSupported || !DarkModeUtils.isDarkModeChanged(this, this.mIsNightMode)) {
            return;
        }
        this.mIsNightMode = !this.mIsNightMode;
        this.toolBar.applyBlackTheme();
        this.bankCardLayout.setBackground(ContextCompat.getDrawable(this, PayDrawableIds.cardBackground));
        this.otherPayTypeLayout.setBackground(ContextCompat.getDrawable(this, PayDrawableIds.cardBackground));
        this.labelText.setTextColor(ContextCompat.getColor(this, ValueIds.colorLabelText));
        this.subtitleText.setTextColor(ContextCompat.getColor(this, ValueIds.colorLabelText));
        this.footerLayout.setBackgroundColor(ContextCompat.getColor(this, ValueIds.colorFooterBackground));
        this.checkContainer.setBackground(new ClickHighlightDrawable(this, BaseLib.getContext().getColor(ValueIds.colorShadow)));
        this.payTypeRadio.setRadioBackgroundAndFrameColor(ContextCompat.getColor(this, ValueIds.colorTrack), ContextCompat.getColor(this, ValueIds.colorInputStroke));
        this.balanceTitleText.setTextColor(ContextCompat.getColor(this, ValueIds.colorBalanceTitle));
        this.balanceText.setTextColor(ContextCompat.getColor(this, ValueIds.colorMask));
        this.payTypeNameText.setTextColor(ContextCompat.getColor(this, ValueIds.colorPurple));
        this.bankCardHintText.setTextColor(ContextCompat.getColor(this, ValueIds.colorHintText));
        this.confirmButton.setFillColor(ContextCompat.getColor(this, ValueIds.colorWarning));
        refreshIconStyle();
        this.otherPayTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Enables the button only for a balance above zero with a chosen pay type. "1200" with a
     * choice enables it, "0" disables it, and a string that fails to parse counts as 0 and
     * disables it. An empty or null balance disables it without parsing.
     */
    private void refreshConfirmBtnStatus() {
        boolean z = false;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9932, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(this.redPacketBalance)) {
            this.confirmButton.setEnabled(false);
            return;
        }
        long j = 0;
        try {
            j = Long.parseLong(this.redPacketBalance);
        } catch (Exception e) {
            LogUtils2.error("RedPacketWithdrawActivity", "refreshConfirmBtnStatus error:" + e);
        }
        WalletButton walletButton = this.confirmButton;
        if (j > 0 && this.hasSelectedPayType) {
            z = true;
        }
        walletButton.setEnabled(z);
    }

    /**
     * Shows the spinner in place of the empty image while queryPayWays runs; it does nothing if
     * either view is missing.
     */
    private void showPayWayLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9973, new Class[0], Void.TYPE).isSupported || this.progressBar == null || this.emptyImage == null) {
            return;
        }
        this.progressBar.setVisibility(View.VISIBLE);
        this.emptyImage.setVisibility(View.GONE);
    }

    /**
     * Looks up the card service by route and starts binding with bankCardCallback. The withdraw
     * request that follows is sent from that callback's onResult.
     */
    private void bindCardInBackground(RedPacketWithdrawBean.BankCardData bankCardData) {
        if (PatchProxy.proxy(new Object[]{bankCardData}, this, changeQuickRedirect, false, 9975, new Class[]{RedPacketWithdrawBean.BankCardData.class}, Void.TYPE).isSupported) {
            return;
        }
        BankCardService bankCardService = (BankCardService) ARouter.getInstance().build("/bankcard/bank_card_service").navigation(this);
        if (bankCardService != null) {
            bankCardService.addBankCard(getRequestTag(), this, buildBindCardParams(bankCardData), this.bankCardCallback);
        }
    }

    /**
     * Recording the pause lets onResume tell a return to this screen from the first start.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        this.paused = true;
    }

    /**
     * Exposure is reported again only after a pause. A pending return from the web page reloads
     * only the withdrawable cash, not the pay types.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9926, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (this.paused) {
            this.paused = false;
            reportPayTypeExposure();
        }
        if (this.returnFromAlipay && this.presenter != null) {
            this.returnFromAlipay = false;
            this.presenter.loadWithdrawableCash(getRequestTag());
        }
    }

    /**
     * Confirm and the change-card row ignore fast repeat taps, and the bank row applies the same
     * check only on its bind-card branch.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9959, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        if (id == PayResourceIds.confirmButtonId) {
            if (!DoubleClickHelper.isFastDoubleClickWithId(id)) {
                onConfirmClick();
            }
        } else if (id == PayResourceIds.checkContainerId) {
            // The fixed announcement is spoken for each tap on the bank row, before the branch
            // below runs.
            AccessibilityUtils.announceDelayed(this.checkContainer, "已选中");
            Map<String, String> arrayMap = new ArrayMap<>(1);
            // With no card in the row, a tap opens card binding and reports type "0"; a fast
            // repeat still sends the event, with an empty map. With a card, the tap toggles it.
            if (this.selectedPayType == null && !DoubleClickHelper.isFastDoubleClickWithId(id)) {
                jumpToBindCard();
                arrayMap.put("pay_type", "0");
            } else if (this.selectedPayType != null) {
                toggleBankCardPayType();
                arrayMap.put("pay_type", this.selectedPayType.getPayType());
            }
            DataReporter.trackTraceEventWithParams("210|004|01|033", arrayMap, 2);
        } else if (id == PayResourceIds.selectedPayTypeLayoutId && !DoubleClickHelper.isFastDoubleClickWithId(id)) {
            // The spinner replaces the empty image until queryPayWays ends.
            showPayWayLoading();
            queryPayWays();
            DataReporter.trackTraceEvent("210|008|01|033", 2);
        }
    }

    /**
     * Flips the bank radio. Turning it on clears the other-methods selection and makes the card
     * current; turning it off leaves nothing current and disables the button.
     */
    private void toggleBankCardPayType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isChecked = this.payTypeRadio.isChecked();
        if (!isChecked) {
            this.otherPayTypeAdapter.clearSelection();
        }
        this.currentPayType = !isChecked ? this.selectedPayType : null;
        this.payTypeRadio.setChecked(!isChecked);
        AccessibilityUtils.setRadioButtonDescription(this.checkContainer, this.payTypeNameText.getText().toString(), this.payTypeRadio);
        this.hasSelectedPayType = !isChecked;
        refreshConfirmBtnStatus();
    }

    /**
     * Dispatches on the current pay type. "10" starts the bank-card init request. "15" and "20"
     * must first pass checkWithdrawLimit and then open the web page or the bind dialog. Other
     * types only send the click event. A balance that fails to parse counts as 0, so a type with a
     * positive minimum shows the below-minimum dialog.
     */
    private void onConfirmClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9961, new Class[0], Void.TYPE).isSupported || this.currentPayType == null) {
            return;
        }
        long j = 0;
        try {
            j = Long.parseLong(this.redPacketBalance);
        } catch (Exception e) {
            LogUtils2.error("RedPacketWithdrawActivity", "refreshConfirmBtnStatus error:" + e);
        }
        String payType = this.currentPayType.getPayType();
        Map<String, String> arrayMap = new ArrayMap<>(2);
        if ("10".equals(payType)) {
            initBankCardWithdraw();
            arrayMap.put("bankcard_id", this.currentPayType.getBankCardId());
        } else if ("15".equals(payType)) {
            if (!checkWithdrawLimit(j)) {
                return;
            }
            jumpAliPayInfoFillPage();
        } else if ("20".equals(payType)) {
            if (!checkWithdrawLimit(j)) {
                return;
            }
            showBindWechatDialog();
        }
        arrayMap.put("pay_type", payType);
        DataReporter.trackTraceEventWithParams("210|001|01|033", arrayMap, 2);
    }

    /**
     * Runs on the main thread. An enabled BillDetailItem reloads only the pay types, and the reply
     * passes through showPayTypes and redraws both sections.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BillDetailItem billDetailItem) {
        if (PatchProxy.proxy(new Object[]{billDetailItem}, this, changeQuickRedirect, false, 9948, new Class[]{BillDetailItem.class}, Void.TYPE).isSupported || isFinishing() || billDetailItem == null || !billDetailItem.isEnabled() || this.presenter == null) {
            return;
        }
        this.presenter.loadPayTypes(getRequestTag());
    }

    /**
     * Any non-null IntHolder event closes the screen while it is alive; the held value is not
     * read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWithDrawEnterEvent(IntHolder intHolder) {
        if (PatchProxy.proxy(new Object[]{intHolder}, this, changeQuickRedirect, false, 9949, new Class[]{IntHolder.class}, Void.TYPE).isSupported || intHolder == null || !ActivityUtils.isActivityAlive(this)) {
            return;
        }
        LogUtils2.debug("RedPacketWithdrawActivity", "onWithDrawEnterEvent finish");
        finish();
    }

    /**
     * Button -1 is DialogInterface.BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE. The builder makes
     * the dialog non-cancelable, so only these buttons close it.
     */
    private VAlertDialog createConfirmDialog(String str, String str2, String str3, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2, str3, onClickListener, onClickListener2}, this, changeQuickRedirect, false, 9946, new Class[]{String.class, String.class, String.class, DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class}, VAlertDialog.class);
        if (proxy.isSupported) {
            return (VAlertDialog) proxy.result;
        }
        VAlertDialog create = new VAlertDialogBuilder(this, -2).setMessage(str).setCancelable(false).create();
        create.setButton(-1, str2, onClickListener);
        create.setButton(-2, str3, onClickListener2);
        return create;
    }

    /**
     * Asks the toolbar to click its title view; the title listener set in initToolBar is
     * onTitleClick.
     */
    @Override
    public void scrollTopBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9977, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VToolbar toolbar = this.toolBar;
        if (toolbar != null) {
            toolbar.performClickTitleView();
        }
    }
}

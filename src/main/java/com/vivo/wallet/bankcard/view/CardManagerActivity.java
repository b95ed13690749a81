/*
 * Shows the management page for one bank card. It reads the card number, account number and two
 * contact numbers from the launching intent, then sets up a list row and two call buttons. Tapping
 * the row opens UnbindCardManageActivity, and tapping a button calls customer service with that
 * button's number. Tapping the title scrolls back to the top. A configuration change recolours the
 * page when dark mode flips, and a DeleteBankCardEvent closes it.
 */
package com.vivo.wallet.bankcard.view;

import app.blur.BlurRatioListener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.torviria.widget.vclickdrawable.ClickHighlightDrawable;
import com.torviria.core.utils.VViewUtils;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.bankcard.utils.BankCardFilterUtils;
import com.vivo.wallet.bankcard.utils.BankcardReportUtils;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletListContent;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.resources.bean.CardStyle;
import com.vivo.wallet.resources.utils.DarkModeUtils;
import com.vivo.wallet.resources.utils.WalletBlurUtil;

import res.ColorIds;
import res.DimenIds;
import app.bankcard.resources.ViewResourceIds;
import app.bankcard.resources.StringResourceIds;
import app.bankcard.resources.ResourceIds;

import event.DeleteBankCardEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description 银行卡管理
 */
public class CardManagerActivity extends BasicWalletActivity {
    // 卡号
    private String cardNo;
    // 卡账号
    private String cardAccountNo;
    // 电话
    private String telNumber;
    /**
     * Second contact number, paired with phoneButton; the button is hidden when this is null or
     * empty.
     */
    private String phoneNumber;
    private WalletToolBar toolBar;
    private NestedScrollView scrollView;
    private WalletListContent cardListContent;
    private WalletButton telButton;
    private WalletButton phoneButton;

    /**
     * The page background comes from ColorIds.pageColor through the CardStyle builder.
     */
    @Override
    public CardStyle getBaseActivityConfig() {
        return new CardStyle.Builder().setColorRes(ColorIds.pageColor).build();
    }

    @Override
    public boolean isNeedForceResize() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.cardManagerLayout);
        StatusBarUtils.setStatusBarColor2(this, getResources().getColor(ColorIds.statusBarColor), true);
        // Order matters: initView reads telNumber and phoneNumber, so initData must run first, and
        // initBlur needs toolBar and scrollView already assigned by the two earlier calls.
        initToolBar();
        initData();
        initView();
        initBlur();
    }

    @SuppressLint("SecDev_Intent_02_2")
    private void initData() {
        Intent intent = this.getIntent();
        // Any missing extra leaves its field null, and TextUtils.isEmpty treats null as empty, so
        // a missing number just hides its button.
        cardNo = intent.getStringExtra("com.vivo.wallet.ikey.cardNo");
        cardAccountNo = intent.getStringExtra("com.vivo.wallet.ikey.cardAcctNo");
        telNumber = intent.getStringExtra("com.vivo.wallet.ikey.bankcard_tel");
        phoneNumber = intent.getStringExtra("com.vivo.wallet.ikey.bankcard_phone");
    }

    private void initView() {
        scrollView = findViewById(ViewResourceIds.scrollViewId);
        cardListContent = findViewById(ViewResourceIds.cardListId);
        // Top and bottom margins use the same spacing dimension; the float dimension is truncated
        // to whole pixels by the int cast.
        VViewUtils.setMarginTop(cardListContent, (int) getResources().getDimension(DimenIds.listItemSpacing));
        VViewUtils.setMarginBottom(cardListContent, (int) getResources().getDimension(DimenIds.listItemSpacing));
        cardListContent.setMarginStartAndEnd((int) getResources().getDimension(DimenIds.listMarginStartEnd));
        cardListContent.setSwitchState(false, false);
        ClickHighlightDrawable clickHighlightDrawable = new ClickHighlightDrawable(this,
                getColor(ColorIds.listBackgroundColor));
        cardListContent.setBackground(clickHighlightDrawable);
        cardListContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when the helper reports a fast click, so a quick double tap does
                // not start the unbind page or send its reports twice.
                if (DoubleClickHelper.isFastClick()) {
                    return;
                }
                // 上报解绑银行卡埋点
                BankcardReportUtils.reportCardId(cardAccountNo);
                jumpToCardUnbindManagerActivity();
                // The report is sent after startActivity returns, with an empty middle value and
                // "1".
                BankcardReportUtils.reportCardButtonResult(cardAccountNo, "", "1");
            }
        });
        telButton = findViewById(ViewResourceIds.telButtonId);
        telButton.getButtonTextView().setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

        telButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click handler is set even when telNumber is empty, but the button is then
                // GONE and cannot be tapped.
                BankCardFilterUtils.callCustomerService(CardManagerActivity.this, telNumber);
                //上报电话
                BankcardReportUtils.reportCardButtonResult(cardAccountNo, "", "1");
            }
        });
        if (!TextUtils.isEmpty(telNumber)) {
            // The resource format string receives telNumber as its only argument, so a number such
            // as 95555 is placed wherever the template's placeholder sits.
            telButton.setText(String.format(getResources().getString(StringResourceIds.telFormatId), telNumber));
        } else {
            telButton.setVisibility(View.GONE);
        }
        phoneButton = findViewById(ViewResourceIds.phoneButtonId);
        phoneButton.getButtonTextView().setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone button uses its own number but sends the same report as the tel
                // button.
                BankCardFilterUtils.callCustomerService(CardManagerActivity.this, phoneNumber);
                //上报电话
                BankcardReportUtils.reportCardButtonResult(cardAccountNo, "", "1");
            }
        });

        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneButton.setText(String.format(getResources().getString(StringResourceIds.phoneFormatId), phoneNumber));
        } else {
            phoneButton.setVisibility(View.GONE);
        }
    }

    private void jumpToCardUnbindManagerActivity() {
        Intent intent = new Intent(this, UnbindCardManageActivity.class);
        // Only the card number is passed on, under the key "BANK_CARD_NO"; the account number
        // stays here for reporting.
        intent.putExtra("BANK_CARD_NO", cardNo);
        startActivity(intent);
    }

    private void initToolBar() {
        toolBar = findViewById(ViewResourceIds.toolBarId);
        toolBar.applyBlackTheme();
        toolBar.setNavigationIcon(3859);
        toolBar.setNavigationContentDescription(getString(StringResourceIds.backDescId));
        // Navigation taps go to onNavigationClick, which closes the page.
        toolBar.setNavigationOnClickListener(view -> CardManagerActivity.this.onNavigationClick(view));
        toolBar.setTitle(getString(StringResourceIds.titleStringId));
        // Title taps go to onTitleClick, which scrolls the content back to the top.
        toolBar.setOnTitleClickListener(view -> CardManagerActivity.this.onTitleClick(view));
    }

    private void initBlur() {
        NestedScrollLayout scrollLayout = findViewById(ViewResourceIds.nestedLayoutId);
        // Scrolling of scrollView inside the nested layout feeds a ratio back. Only the top ratio
        // is passed to updateToolbarBlur to change the toolbar blur.
        WalletBlurUtil.bindToolbarNestedBlur(toolBar, scrollView, scrollLayout, new BlurRatioListener() {
            @Override
            public void setTopBlur(float ratio) {
                WalletBlurUtil.updateToolbarBlur(CardManagerActivity.this, toolBar, ratio);
            }

            @Override
            public void setBottomBlur(float ratio) {
            }
        });
    }

    private void onNavigationClick(View view) {
        finish();
    }

    private void onTitleClick(View view) {
        // scrollView is assigned in initView, so the null check covers a title tap that arrives
        // before then.
        if (null != scrollView) {
            scrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void scrollTopBack() {
        if (null != toolBar) {
            // Simulating a title click sends control through onTitleClick, so scroll-to-top
            // behaves the same as a real title tap.
            toolBar.performClickTitleView();
        }
    }

    private void refreshNightMode() {
        // mIsNightMode comes from the base class. It is toggled rather than re-read, so it follows
        // each change that DarkModeUtils reports.
        boolean isDarkModeChanged = DarkModeUtils.isDarkModeChanged(this, mIsNightMode);
        if (isDarkModeChanged) {
            mIsNightMode = !mIsNightMode;
            toolBar.applyBlackTheme();
            telButton.setTextColor(ContextCompat.getColor(this, ColorIds.buttonTextColor));
            phoneButton.setTextColor(ContextCompat.getColor(this, ColorIds.buttonTextColor));

            // A new drawable is built because the colour is fixed at construction. It uses
            // listBackgroundChangedColor, not the listBackgroundColor used in initView.
            ClickHighlightDrawable clickHighlightDrawable = new ClickHighlightDrawable(this,
                    getColor(ColorIds.listBackgroundChangedColor));
            cardListContent.setBackground(clickHighlightDrawable);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This runs after super has handled the new configuration, so the colours looked up here
        // reflect the current mode.
        refreshNightMode();
    }

    /**
     * Delivered on the main thread, so finish is called from the UI thread whichever thread posted
     * the deletion.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteBankCardEvent(DeleteBankCardEvent event) {
        LogUtils2.log("CardManagerActivity", "deleteBankCardEvent");
        finish();
    }
}

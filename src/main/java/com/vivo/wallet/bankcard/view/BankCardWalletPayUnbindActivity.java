/*
 * Shows a screen where the user picks one of four radio options and then unbinds a card. Tapping
 * delete opens VerifyPwdActivity, and a result code of 0 leads to CardListViewModel.unbindCard
 * with the token and serial number it returns. The card itself is looked up by bankCardNo, and the
 * view model's card-info LiveData stores it in bankCard. The unbind reply comes back on the view
 * model's network-result LiveData, which on success removes the local copy, posts events, shows a
 * toast and closes the screen. When the launching intent's source matches the pay-source constant,
 * LoadBankCardsTask reloads the card list in the background, and each list change looks the card
 * up again. onCreate reads the intent extras before observeViewModel, because the query and the
 * source check both need them.
 */
package com.vivo.wallet.bankcard.view;

import app.blur.BlurRatioListener;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.torviria.widget.selection.VRadioButton;
import com.vivo.ic.VLog;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.bankcard.bean.FastBankCard;
import com.vivo.wallet.bankcard.db.BankCardDao;
import com.vivo.wallet.bankcard.model.CardListViewModel;
import com.vivo.wallet.bankcard.utils.BankcardReportUtils;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.WalletRadioButton;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.network.model.NetworkResult;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.DeviceTypeHelper;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.MultiWindowUtils;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.base.utils.TalkbackUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.resources.bean.CardStyle;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.utils.WG2CornerUtil;
import com.vivo.wallet.resources.utils.WalletBlurUtil;
import com.vivo.wallet.service.verifypwd.VerifyPwdActivity;
import com.vivo.wallet.service.verifypwd.model.VerifyParams;

import java.util.ArrayList;
import java.util.List;

import bankres.ColorResourceIds;
import bankres.DimenResourceIds;
import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.StringResourceIds;
import app.bankcard.resources.ViewResourceIds;

import app.pay.redirect.CardVerifyHolder;
import app.pay.redirect.CodeHolder;

import animation5.WidgetStyleUtils;

import thread2.ThreadPool2;

import payevent.CardUnboundEvent;
import app.event2.FlagHolder;
import app.event2.ToggleHolder;

import pay.apk.PayApkUtils;

import commonres.CommonStringIds;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/bankcard/wallet_pay_unbind_activity")
public class BankCardWalletPayUnbindActivity extends BaseActivity {
    /**
     * TAG also serves as the request tag from getRequestTag, which PostBankCardsRunnable passes to
     * queryFastCardList.
     */
    private static final String TAG = "UnbindCardManageActivity";
    private static final String SOURCE_FROM_VIVO_PAY = "source_from_vivo_pay";
    private static final String BANK_CARD_NO = "BANK_CARD_NO";
    private static final String JUMP_FROM_SOURCE = "JUMP_FROM_SOURCE";
    /**
     * Intent extra keys shared with VerifyPwdActivity: the first two go out with the request, and
     * the last three are read back in onActivityResult.
     */
    private static final String VERIFY_PARAMS_KEY = "com.vivo.wallet.ikey.VERIFY_PARAMS_KEY";
    private static final String VERIFY_PARAMS_SELECT_NON_IMMERSIVE = "com.vivo.wallet.ikey.VERIFY_PARAMS_SELECT_NON_IMMERSIVE";
    private static final String VERIFY_RESULT_KEY = "com.vivo.wallet.ikey.VERIFY_RESULT_KEY";
    private static final String VERIFY_TOKEN_KEY = "com.vivo.wallet.ikey.VERIFY_TOKEN_KEY";
    private static final String VERIFY_REQSERIALNUM_KEY = "com.vivo.wallet.ikey.VERIFY_REQSERIALNUM_KEY";

    /**
     * Text of the last tapped option, or only the bank text for the fourth option. It is reported
     * with the delete click, as an empty string if no option was chosen.
     */
    private String selectedInfo;
    private CardListViewModel cardListViewModel;
    private VAlertDialog networkErrorDialog;
    private WalletToolBar toolBar;
    private LinearLayout cardOneLayout;
    private WalletRadioButton cardOneRadio;
    private TextView cardOneText;
    private TextView cardTwoText;
    private TextView cardThreeText;
    private LinearLayout cardTwoLayout;
    private WalletRadioButton cardTwoRadio;
    private LinearLayout cardThreeLayout;
    private WalletRadioButton cardThreeRadio;
    private ConstraintLayout cardFourLayout;
    private WalletRadioButton cardFourRadio;
    private TextView cardFourBankText;
    private TextView cardFourTypeText;
    private WalletButton callButton;
    private WalletDivider divider;
    private WalletButton deleteButton;


    private String bankCardNo;
    /**
     * Set by the card-info observer and null until that query answers. While it is null, a
     * successful verification sends no unbind request and only dismisses the loading dialog.
     */
    private FastBankCard bankCard;
    /**
     * Read from the launching intent. Only the pay-source value turns on the card-list refresh and
     * the ToggleHolder events.
     */
    private String jumpFromSource;
    /**
     * The four option radios in layout order; setCheckedRadio walks this list to keep just one
     * checked.
     */
    private List<WalletRadioButton> radioButtons = new ArrayList<>();

    @Override
    public CardStyle getBaseActivityConfig() {
        // Fills the page background from the page color resource.
        CardStyle build = new CardStyle.Builder()
                .setColorRes(ColorResourceIds.pageBackground)
                .build();
        return build;
    }

    @Override
    public boolean isNeedForceResize() {
        return false;
    }

    /**
     * Binds every view field and builds the radio list, so it must run before any method here
     * touches a view.
     */
    private void initView() {
        toolBar = findViewById(ViewResourceIds.toolbar);
        toolBar.setNavigationIcon(3859);
        toolBar.setNavigationContentDescription(getString(StringResourceIds.back));
        toolBar.setNavigationOnClickListener(v -> onNavigationClick(v));
        toolBar.setTitle(getString(StringResourceIds.unbindTitle));

        // Cleared first so that calling initView again does not add the same radios twice.
        radioButtons.clear();

        cardOneLayout = findViewById(ViewResourceIds.cardOneLayout);
        cardOneRadio = findViewById(ViewResourceIds.cardOneRadio);
        cardOneText = findViewById(ViewResourceIds.cardOneText);
        radioButtons.add(cardOneRadio);
        cardOneLayout.setBackground(WG2CornerUtil.createBeldeDexStyle1(this));

        cardTwoLayout = findViewById(ViewResourceIds.cardTwoLayout);
        cardTwoRadio = findViewById(ViewResourceIds.cardTwoRadio);
        cardTwoText = findViewById(ViewResourceIds.cardTwoText);
        radioButtons.add(cardTwoRadio);
        cardTwoLayout.setBackground(WG2CornerUtil.createBeldeDexStyle1(this));

        cardThreeLayout = findViewById(ViewResourceIds.cardThreeLayout);
        cardThreeRadio = findViewById(ViewResourceIds.cardThreeRadio);
        cardThreeText = findViewById(ViewResourceIds.cardThreeText);
        radioButtons.add(cardThreeRadio);
        cardThreeLayout.setBackground(WG2CornerUtil.createBeldeDexStyle1(this));

        cardFourLayout = findViewById(ViewResourceIds.cardFourLayout);
        cardFourBankText = findViewById(ViewResourceIds.cardFourBankText);
        cardFourRadio = findViewById(ViewResourceIds.cardFourRadio);
        radioButtons.add(cardFourRadio);
        cardFourLayout.setBackground(WG2CornerUtil.createBeldeDexStyle1(this));
        LinearLayout bankContainer = (LinearLayout) findViewById(ViewResourceIds.bankContainer);
        WG2CornerUtil.setViewsOutlineDefaultRadius(bankContainer);
        cardFourTypeText = findViewById(ViewResourceIds.cardFourTypeText);

        callButton = findViewById(ViewResourceIds.callButton);
        divider = findViewById(ViewResourceIds.divider);
        deleteButton = findViewById(ViewResourceIds.deleteButton);
    }

    /**
     * Connects the view model: card-info fills bankCard, network-result handles the unbind reply,
     * and for the pay source a card-list load drives repeat lookups. bankCardNo and jumpFromSource
     * must already be read from the intent.
     */
    private void observeViewModel() {
        cardListViewModel = ViewModelProviders.of(this).get(CardListViewModel.class);

        cardListViewModel.getCardInfoData().observe(this, new Observer<FastBankCard>() {
            @Override
            public void onChanged(@Nullable final FastBankCard fastBankCard) {
                LogUtils2.info(TAG, "onChanged  ~~~");
                bankCard = fastBankCard;
            }
        });

        // Starts the lookup whose answer arrives through the card-info observer registered just
        // above; bankCardNo is passed as read, even if it is null.
        cardListViewModel.queryBankCardInfo(bankCardNo);

        cardListViewModel.getNetworkResultData().observe(this, new Observer<NetworkResult>() {
            @Override
            public void onChanged(@Nullable NetworkResult networkResult) {
                // Posted on every reply, success or not. Code 2 is the case messageEventBus
                // handles by hiding the loading dialog opened in onActivityResult.
                EventBus.getDefault().post(new CodeHolder(2));
                // Only the code string "0" counts as success. A null result or any other code
                // takes the failure path below.
                if (networkResult != null && "0".equals(networkResult.getCode())) {
                    // Removes the cached copy of the card, using the bankCard instance set by the
                    // card-info observer.
                    BankCardDao.getInstance().deleteCardAsync(bankCard);
                    EventBus.getDefault().post(new CardVerifyHolder("2"));

                    EventBus.getDefault().post(new FlagHolder(true));
                    String hint = getString(StringResourceIds.unbindSuccess);
                    ToastUtils.showToast(hint);
                    BankcardReportUtils.reportNfcDeleteResult(true, hint);
                    EventBus.getDefault().post(new CardUnboundEvent());

                    // Sends ToggleHolder(true) to a pay-source caller; it does nothing for other
                    // sources.
                    postPayStateEvent(true);

                    // Closes the screen and returns, so none of the failure handling below runs.
                    finish();
                    return;
                }

                // msg stays empty when the server message goes into a dialog, so no toast appears
                // and the failure report carries an empty string. Otherwise msg becomes the
                // generic failure text.
                String msg = "";
                if (networkResult != null && !TextUtils.isEmpty(networkResult.getMessage())) {
                    showMessageDialog(networkResult.getMessage(),
                            getString(StringResourceIds.dialogConfirm),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    hideMessageDialog();
                                    // The install-wallet prompt follows only when AppVariant
                                    // reports the pay app variant.
                                    if (AppVariant.isVivoPayApp()) {
                                        PayApkUtils.promptInstallWallet(BankCardWalletPayUnbindActivity.this);
                                    }
                                }
                            });
                } else {
                    msg = getResources().getString(StringResourceIds.unbindFailed);
                }

                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(msg);
                }
                // Every failure is reported, with whatever msg ended up holding.
                BankcardReportUtils.reportNfcDeleteResult(false, msg);
            }
        });
        // Only for the pay source: each change to the card list looks the single card up again,
        // and the list itself is loaded off the main thread.
        if (SOURCE_FROM_VIVO_PAY.equals(jumpFromSource)) {
            cardListViewModel.getBankCardListData().observe(this, new Observer<List<FastBankCard>>() {
                @Override
                public void onChanged(List<FastBankCard> fastBankCards) {
                    LogUtils2.info(TAG, "fastBankCards onChange");
                    cardListViewModel.queryBankCardInfo(bankCardNo);
                }
            });

            // The task reads the database in the background and posts a non-empty list back, which
            // triggers the list observer above.
            ThreadPool2.backgroundExecutor.execute(new LoadBankCardsTask(this, cardListViewModel));
        }
    }

    /**
     * Builds and shows the dialog only when there is no active network or it is not connected. It
     * returns nothing, so the caller carries on either way.
     */
    private void showNetworkErrorDialog() {
        ConnectivityManager cManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cManager.getActiveNetworkInfo();

        if (info == null || !info.isConnected()) {
            // Built once and kept in the field; later calls only show it again.
            if (networkErrorDialog == null) {
                networkErrorDialog = new VAlertDialogBuilder(this, -2)
                        .setTitle(StringResourceIds.networkErrorTitle)
                        .setMessage(StringResourceIds.networkErrorMessage)
                        .setPositiveButton(StringResourceIds.goToSettings,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        Intent netIntent = new Intent(
                                                Settings.ACTION_WIRELESS_SETTINGS);
                                        startActivity(netIntent);
                                    }
                                }).setNegativeButton(StringResourceIds.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                }).create();
            }

            // show is skipped while the dialog is already visible, but the positive-button style
            // is applied again on every offline call.
            if (!networkErrorDialog.isShowing()) {
                networkErrorDialog.show();
            }
            WidgetStyleUtils.applyPositiveButtonStyle(networkErrorDialog);
        }
    }

    private void adjustButtonMargin() {
        // Applies only in horizontal split screen on devices that are not treated as fold-as-pad.
        // The delete button's bottom margin goes to 0 and its top margin comes from a dimension
        // resource.
        if (!DeviceTypeHelper.isFoldAndScreenAsPad() && MultiWindowUtils.isHorizontalSplitScreen(this)) {
            WalletButton deleteBtn = findViewById(ViewResourceIds.deleteButton);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) deleteBtn.getLayoutParams();
            layoutParams.bottomMargin = 0;
            layoutParams.topMargin = getResources().getDimensionPixelSize(DimenResourceIds.buttonTopMargin);
            deleteBtn.setLayoutParams(layoutParams);
        }
    }

    /**
     * Reads the labels from the current texts once, after initView in onCreate. The fourth label
     * joins the bank and type texts with a comma, so "X" and "Y" give "X,Y".
     */
    private void setupAccessibilityLabels() {
        bindRadioAccessibility(cardOneLayout, String.valueOf(cardOneText.getText()), cardOneRadio);
        bindRadioAccessibility(cardTwoLayout, String.valueOf(cardTwoText.getText()), cardTwoRadio);
        bindRadioAccessibility(cardThreeLayout, String.valueOf(cardThreeText.getText()), cardThreeRadio);
        bindRadioAccessibility(cardFourLayout, cardFourBankText.getText() + "," + cardFourTypeText.getText(), cardFourRadio);
    }

    /**
     * Each option tap records selectedInfo and checks that option's radio. A tap is dropped
     * whenever isFastClick returns true.
     */
    private void setClickListeners() {
        cardOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickHelper.isFastClick()) {
                    return;
                }
                selectedInfo = String.valueOf(cardOneText.getText());
                setCheckedRadio(cardOneLayout, selectedInfo, cardOneRadio);
            }
        });

        cardTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickHelper.isFastClick()) {
                    return;
                }
                selectedInfo = String.valueOf(cardTwoText.getText());
                setCheckedRadio(cardTwoLayout, String.valueOf(cardTwoText.getText()), cardTwoRadio);
            }
        });

        cardThreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickHelper.isFastClick()) {
                    return;
                }
                selectedInfo = String.valueOf(cardThreeText.getText());
                setCheckedRadio(cardThreeLayout, String.valueOf(cardThreeText.getText()), cardThreeRadio);
            }
        });

        cardFourLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickHelper.isFastClick()) {
                    return;
                }
                // selectedInfo keeps only the bank text, while the radio gets the combined label.
                // For example, "X" and "Y" give selectedInfo "X" and the label "X,Y".
                selectedInfo = String.valueOf(cardFourBankText.getText());
                String bankInfo = BankCardWalletPayUnbindActivity.this.selectedInfo + "," + String.valueOf(cardFourTypeText.getText());
                setCheckedRadio(cardFourLayout, bankInfo, cardFourRadio);
            }
        });

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickHelper.isFastClick()) {
                    return;
                }
                // startActivity can throw, for example when no app handles the dial action. The
                // error is only logged, and the click report below is still sent.
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.DIAL");
                    intent.setData(Uri.parse("tel:4000000000"));
                    BankCardWalletPayUnbindActivity.this.startActivity(intent);
                } catch (Exception e) {
                    LogUtils2.error(TAG, "action aidl error");
                }
                BankcardReportUtils.reportPageClick(getString(StringResourceIds.callServiceLabel),
                        getString(StringResourceIds.pageName));
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickHelper.isFastClick()) {
                    return;
                }
                // Shows a dialog only when offline; the verification screen below is launched in
                // either case.
                showNetworkErrorDialog();
                VLog.d(TAG, "deleteQuickPay");
                Intent intent = new Intent(BankCardWalletPayUnbindActivity.this,
                        VerifyPwdActivity.class);
                // Verification request: fingerprint allowed, business type "3", a loading tip and
                // empty business data.
                VerifyParams params = new VerifyParams();
                params.setIsUserSupportFp(true);
                params.setPvBusiType("3");
                params.setLoadingTip(getString(StringResourceIds.verifyLoadingTip));
                params.setBizData("");

                intent.putExtra(VERIFY_PARAMS_KEY, params);
                intent.putExtra(VERIFY_PARAMS_SELECT_NON_IMMERSIVE, true);
                // onActivityResult checks for request code 9000 to recognise this flow.
                BankCardWalletPayUnbindActivity.this.startActivityForResult(intent, 9000);

                BankcardReportUtils.reportNfcClick(getString(StringResourceIds.deleteLabel),
                        getString(StringResourceIds.pageName),
                        TextUtils.isEmpty(selectedInfo) ? "" : selectedInfo);
            }
        });
    }

    /**
     * Toolbar back: sends ToggleHolder(false) to a pay-source caller and then closes, the same
     * effect as onBackPressed.
     */
    private void onNavigationClick(View v) {
        postPayStateEvent(false);
        finish();
    }

    /**
     * Called after a configuration change so the navigation icon and the call button colors are
     * looked up again from the current resources.
     */
    private void refreshThemeColors() {
        toolBar.setNavigationIcon(3859);
        callButton.setFillColor(ContextCompat.getColor(this, ColorResourceIds.callButtonFill));
        callButton.setTextColor(ContextCompat.getColor(this, ColorResourceIds.callButtonText));
    }

    /**
     * Sets the layout's radio description now and again on every check change. It announces the
     * "selected" text when the radio becomes checked. The label stays as passed at bind time, even
     * if the shown text changes later.
     */
    private void bindRadioAccessibility(final View targetView, final String labelText, final WalletRadioButton targetRadio) {
        AccessibilityUtils.setRadioButtonDescription(targetView, labelText, targetRadio);

        targetRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AccessibilityUtils.setRadioButtonDescription(targetView, labelText, targetRadio);
                if (isChecked) {
                    TalkbackUtils.announceText(targetView, getResources().getString(CommonStringIds.selected));
                }
            }
        });
    }

    /**
     * Does nothing unless the screen was opened from the pay source.
     */
    private void postPayStateEvent(boolean enabled) {
        if (SOURCE_FROM_VIVO_PAY.equals(jumpFromSource)) {
            EventBus.getDefault().post(new ToggleHolder(enabled));
        }
    }

    /**
     * Checks only the radio passed in and unchecks the others, comparing by identity. selectedView
     * and selectedText are not used, and a null radio leaves every state unchanged.
     */
    private void setCheckedRadio(View selectedView, String selectedText, WalletRadioButton selectedRadio) {
        if (selectedRadio == null) {
            return;
        }
        for (VRadioButton radio : radioButtons) {
            radio.setChecked(radio == selectedRadio);
        }
    }

    @Override
    public String getRequestTag() {
        return TAG;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CodeHolder event) {
        VLog.i(TAG, "BankLoadingEvent::");
        if (event == null) {
            return;
        }
        switch (event.code) {
            case 1:
                VLog.i(TAG, " 接收对话框消息 show");
                break;
            case 2:
                VLog.i(TAG, " 接收对话框消息 hide");
                hideLoadingDialog();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9000) {
            // Defaults to 1 (failure) when data is null or lacks the extra. A result of 0
            // therefore means data is non-null, which the reads below rely on.
            int result = data == null ? 1 : data.getIntExtra(VERIFY_RESULT_KEY, 1);
            if (result == 0) {
                // The loading dialog stays up until the network-result observer posts
                // CodeHolder(2).
                showLoadingDialog(getString(StringResourceIds.unbindingTip), false);
                String token = data.getStringExtra(VERIFY_TOKEN_KEY);
                String reqSeriaNum = data.getStringExtra(VERIFY_REQSERIALNUM_KEY);
                // With no card loaded, nothing is sent and the loading dialog just shown is
                // dismissed.
                if (bankCard != null) {
                    cardListViewModel.unbindCard(token, bankCard.cardId, reqSeriaNum);
                } else {
                    EventBus.getDefault().post(new CodeHolder(2));
                }
            } else {
                if (bankCard != null) {
                    // After a failed or cancelled verification, the card's account number is
                    // reported if the card is known.
                    BankcardReportUtils.reportCardIdAction(bankCard.cardAcctNo);
                }
                EventBus.getDefault().post(new CodeHolder(2));
            }
        } else {
            EventBus.getDefault().post(new CodeHolder(2));
        }
    }

    @Override
    public void onBackPressed() {
        // super handles finishing, and ToggleHolder(false) is posted after it.
        super.onBackPressed();
        postPayStateEvent(false);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshThemeColors();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.walletPayUnbindLayout);
        StatusBarUtils.setStatusBarColor2(this, getResources().getColor(ColorResourceIds.statusBar), true);
        initView();
        navigationBarConfig(null, true,
                ColorResourceIds.statusBar, ColorResourceIds.statusBar);

        // Extras are read before observeViewModel, which uses bankCardNo for the query and
        // jumpFromSource for the pay-source branch. If reading throws, both stay null, so no
        // pay-source behavior is turned on.
        if (getIntent() != null) {
            try {
                bankCardNo = getIntent().getStringExtra(BANK_CARD_NO);
                jumpFromSource = getIntent().getStringExtra(JUMP_FROM_SOURCE);
            } catch (Exception e) {
                LogUtils2.error(TAG, e.getMessage());
            }
        }

        observeViewModel();
        adjustButtonMargin();
        // Needs the views from initView, and it defers its own work until the first layout.
        initBlurEffect();
        setClickListeners();
        setupAccessibilityLabels();
        BankcardReportUtils.reportNfcPageShow(getString(StringResourceIds.pageName));
    }

    /**
     * Sets up the blur once the first global layout has run, when view sizes and positions are
     * known.
     */
    private void initBlurEffect() {
        NestedScrollLayout nestedScrollLayout = findViewById(ViewResourceIds.nestedScrollLayout);
        NestedScrollView scrollView = findViewById(ViewResourceIds.scrollView);
        ConstraintLayout bottomLayout = findViewById(ViewResourceIds.cardFourLayout);
        LinearLayout bottomBar = findViewById(ViewResourceIds.bottomBar);

        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed immediately so the setup runs only for the first layout pass.
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Space left below the fourth option. For example, a container height of 2000 and
                // an option top of 1400 with height 300 give 300. Zero or a negative value, when
                // the content reaches the bottom, is raised to 1.
                int blurRadius = (int) (nestedScrollLayout.getHeight() - bottomLayout.getY() - bottomLayout.getHeight());
                if (blurRadius <= 0) {
                    blurRadius = 1;
                }

                WalletBlurUtil.bindToolbarBlur(toolBar, bottomBar, scrollView, nestedScrollLayout, blurRadius, new BlurRatioListener() {
                    @Override
                    public void setTopBlur(float ratio) {
                        WalletBlurUtil.updateToolbarBlur(BankCardWalletPayUnbindActivity.this,
                                toolBar, ratio);
                    }

                    @Override
                    public void setBottomBlur(float ratio) {
                        // Shows the divider only while the bottom blur ratio is above zero.
                        divider.setVisibility(ratio > 0 ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
    }
}

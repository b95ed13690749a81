/*
 * Screen for unbinding a saved bank card after a verification step in VerifyPwdActivity. onCreate
 * reads the card number and source from the intent, then observeCardData wires the view model:
 * card info fills bankCard, and a network result either removes the card locally and broadcasts
 * success events or reports the failure. The unbind button starts verification for a result;
 * onActivityResult turns a success code into cardListViewModel.unbindCard, and its other paths
 * post CodeHolder(2), which messageEventBus handles by hiding the loading dialog. When opened from
 * the pay source, the screen also loads stored cards through LoadCardsTask and posts a
 * ToggleHolder on back navigation and after a successful unbind.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.vivo.ic.VLog;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.bankcard.bean.FastBankCard;
import com.vivo.wallet.bankcard.db.BankCardDao;
import com.vivo.wallet.bankcard.model.CardListViewModel;
import com.vivo.wallet.bankcard.utils.BankcardReportUtils;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.network.model.NetworkResult;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DeviceTypeHelper;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.MultiWindowUtils;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.resources.bean.CardStyle;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.utils.WalletBlurUtil;
import com.vivo.wallet.service.verifypwd.VerifyPwdActivity;
import com.vivo.wallet.service.verifypwd.model.VerifyParams;

import java.util.List;

import resources.ColorResourceIds;
import bankcardresources.DimenResourceIds;
import resources.LayoutResourceIds;
import app.bankcard.resources.StringResourceIds;
import app.bankcard.resources.ViewResourceIds;

import analytics.DataReporter;

import thread2.ThreadPool2;

import event.DeleteBankCardEvent;
import app.event2.FlagHolder;
import app.event2.ToggleHolder;

import app.pay.redirect.CardVerifyHolder;
import app.pay.redirect.CodeHolder;

import animation5.WidgetStyleUtils;

import pay.apk.PayApkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/bankcard/unbind_card_manager_activity")
public class UnbindCardManageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Also returned by getRequestTag, so PostCardsRunnable's fast-card query is tagged with this
     * value.
     */
    private static final String TAG = "UnbindCardManageActivity";

    private TextView tipTextView;
    private TextView subTipTextView;
    private WalletButton cancelButton;
    private WalletButton unbindButton;
    private WalletButton serviceButton;
    private WalletToolBar toolBar;
    /**
     * Built lazily on the first offline unbind tap and reused afterwards; it is only shown when
     * not already showing.
     */
    private VAlertDialog networkDialog;

    /**
     * Set only by the card-info observer and stays null until the model delivers card info;
     * onActivityResult checks it before unbinding.
     */
    private FastBankCard bankCard;
    /**
     * From the JUMP_FROM_SOURCE extra; only the pay-source marker enables the card-list observer,
     * the background card load and the ToggleHolder posts.
     */
    private String jumpFromSource;

    private TextView hintTextView;

    private CardListViewModel cardListViewModel;

    /**
     * From the BANK_CARD_NO extra; it stays null if the extra is absent or reading it throws, and
     * it is passed to queryBankCardInfo on start and on every card-list change.
     */
    private String bankCardNo;
    /**
     * Visible only while the bottom blur ratio is positive.
     */
    private WalletDivider divider;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each method opens with this PatchProxy check: when the redirect reports the call as
        // supported, the method returns without running its own body.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1732, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(LayoutResourceIds.activity_unbind_card_manager);
        StatusBarUtils.setStatusBarColor2(this, getResources().getColor(ColorResourceIds.page_background), true);
        // initView needs the layout already inflated, because it looks up every view by id.
        initView();
        navigationBarConfig(null, true, ColorResourceIds.page_background, ColorResourceIds.page_background);
        try {
            if (null != getIntent()) {
                bankCardNo = getIntent().getStringExtra("BANK_CARD_NO");
                jumpFromSource = getIntent().getStringExtra("JUMP_FROM_SOURCE");
            }
        } catch (Exception e) {
            LogUtils2.error(TAG, e.getMessage());
        }
        // Must follow the extra reads: observeCardData queries with bankCardNo and branches on
        // jumpFromSource, so calling it earlier would query with null and skip the pay-source
        // path.
        observeCardData();
        adjustBottomMargin();

        // The blur setup only registers a layout listener here; the real work waits until the
        // views have been measured.
        setupBlurBackground();
    }

    @Override
    public CardStyle getBaseActivityConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1734, new Class[0], CardStyle.class);
        if (result.isSupported) {
            // Unlike the void methods, a supported proxy result here is returned in place of the
            // default style.
            return (CardStyle) result.result;
        }

        // Without a proxy result, the page uses the activity background colour resource.
        return new CardStyle.Builder().setColorRes(ColorResourceIds.activity_background).build();
    }

    @Override
    public boolean isNeedForceResize() {
        return false;
    }

    @Override
    public String getRequestTag() {
        // Read by PostCardsRunnable through loadTask.activity, so the model's request carries this
        // screen's tag.
        return TAG;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1735, new Class[0], void.class).isSupported) {
            return;
        }

        toolBar = findViewById(ViewResourceIds.toolbar);
        toolBar.setNavigationIcon(3859);
        toolBar.setNavigationContentDescription(getString(StringResourceIds.pay_navigation));
        // Toolbar back goes through onBackClick, so a ToggleHolder(false) is posted before the
        // screen closes.
        toolBar.setNavigationOnClickListener((view) -> onBackClick(view));
        toolBar.setTitle(getString(StringResourceIds.pay_eunbind_service_title));

        tipTextView = findViewById(ViewResourceIds.tip_text_view);
        DeviceInfo.setNightMode(tipTextView, DeviceInfo.primaryTextFlag);
        subTipTextView = findViewById(ViewResourceIds.pay_sub_tip_text_view);
        DeviceInfo.setNightMode(subTipTextView, DeviceInfo.secondaryTextFlag);

        cancelButton = findViewById(ViewResourceIds.cancel_button);
        cancelButton.getButtonTextView().setTypeface(FontUtils.getVivoTypefaceByWeight(FontUtils.buttonWeight, FontUtils.buttonWeightIndex));
        cancelButton.setOnClickListener(this);

        serviceButton = findViewById(ViewResourceIds.service_button);
        serviceButton.setOnClickListener(this);

        hintTextView = findViewById(ViewResourceIds.hint_text);
        DeviceInfo.setNightMode(hintTextView, DeviceInfo.secondaryTextFlag);
        unbindButton = findViewById(ViewResourceIds.unbind_button);
        unbindButton.getButtonTextView().setTypeface(FontUtils.getVivoTypefaceByWeight(FontUtils.buttonWeight, FontUtils.buttonWeightIndex));
        unbindButton.setOnClickListener(this);

        divider = findViewById(ViewResourceIds.divider);
    }

    private void adjustBottomMargin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1745, new Class[0], void.class).isSupported) {
            return;
        }

        // Applies only in horizontal split screen on a device that is not a fold treated as a pad:
        // the unbind button drops its bottom margin and takes a fixed top margin from resources
        // instead.
        if (!DeviceTypeHelper.isFoldAndScreenAsPad() && MultiWindowUtils.isHorizontalSplitScreen(this)) {
            WalletButton unbindButton = findViewById(ViewResourceIds.unbind_button);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) unbindButton.getLayoutParams();
            layoutParams.bottomMargin = 0;
            layoutParams.topMargin = getResources().getDimensionPixelSize(DimenResourceIds.unbind_button_top_margin);
            unbindButton.setLayoutParams(layoutParams);
        }
    }

    private void showNetworkErrorDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1740, new Class[0], void.class).isSupported) {
            return;
        }

        //check network
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, so both null and a
        // not-connected network count as offline, whatever the transport type.
        NetworkInfo mWifi = connManager.getActiveNetworkInfo();
        if (mWifi == null || !mWifi.isConnected()) {
            // The dialog and its two listeners are created once; later offline taps reuse the same
            // instance.
            if (networkDialog == null) {
                networkDialog = new VAlertDialogBuilder(this, -2)
                        .setTitle(StringResourceIds.pay_net_status_wrong_title)
                        .setMessage(StringResourceIds.pay_net_status_wrong_content)
                        .setPositiveButton(StringResourceIds.pay_settings, new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 1758,
                                        new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                                    return;
                                }

                                // The positive button opens the system wireless settings screen
                                // and leaves this dialog as is.
                                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(StringResourceIds.cancelable, new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 1757,
                                        new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                                    return;
                                }

                                // The negative button only cancels the dialog; networkDialog keeps
                                // the instance for the next offline tap.
                                dialogInterface.cancel();
                            }
                        })
                        .create();
            }

            // Guards against calling show on a dialog that is already on screen when the user taps
            // unbind again.
            if (!networkDialog.isShowing()) {
                networkDialog.show();
            }

            // The positive-button style is reapplied on every offline call, after show.
            WidgetStyleUtils.applyPositiveButtonStyle(networkDialog);
        }
    }

    private void onBackClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1747, new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        // The event is posted before finish, with false because no unbind took place.
        postUnbindEvent(false);
        finish();
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1739, new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        int id = view.getId();
        // Each id is checked in a separate if, but a view has one id, so at most one branch runs
        // per click.
        if (id == ViewResourceIds.service_button) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:4000000000"));
                startActivity(intent);
            } catch (Exception e) {
                LogUtils2.error(TAG, "action aidl error");
            }
            BankcardReportUtils.reportPageClick(getString(StringResourceIds.pay_service), getString(StringResourceIds.pay_eunbind_manager_page_name));
        }

        if (id == ViewResourceIds.cancel_button) {
            // Cancel finishes without calling postUnbindEvent, unlike toolbar back and the system
            // back key.
            finish();
            BankcardReportUtils.reportPageClick(getString(StringResourceIds.cancel), getString(StringResourceIds.pay_eunbind_manager_page_name));
        }

        if (id == ViewResourceIds.unbind_button) {
            // A rapid repeat tap returns before the network check, the verification launch and the
            // click report.
            if (DoubleClickHelper.isFastClick()) {
                return;
            }
            // The offline dialog appears only without a connection; either way the code goes on to
            // launch verification.
            showNetworkErrorDialog();
            VLog.d(TAG, "deleteQuickPay");

            Intent intent = new Intent(this, VerifyPwdActivity.class);
            VerifyParams verifyParams = new VerifyParams();
            // Verification allows fingerprint, uses business type "3", shows the verify tip while
            // loading and sends empty business data.
            verifyParams.setIsUserSupportFp(true);
            verifyParams.setPvBusiType("3");
            String tips = getString(StringResourceIds.pay_verify_tips);
            verifyParams.setLoadingTip(tips);
            verifyParams.setBizData("");
            intent.putExtra("com.vivo.wallet.ikey.VERIFY_PARAMS_KEY", verifyParams);
            intent.putExtra("com.vivo.wallet.ikey.VERIFY_PARAMS_SELECT_NON_IMMERSIVE", true);
            // 9000 is the request code that onActivityResult matches to read the verification
            // outcome.
            startActivityForResult(intent, 9000);
            BankcardReportUtils.reportPageClick(getString(StringResourceIds.pay_delete_btn), getString(StringResourceIds.pay_eunbind_manager_page_name));
        }
    }

    private void setupBlurBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1746, new Class[0], void.class).isSupported) {
            return;
        }

        NestedScrollLayout nestedScrollLayout = findViewById(ViewResourceIds.nestedScrollLayout);

        NestedScrollView scrollView = findViewById(ViewResourceIds.scrollView);
        RelativeLayout anchorLayout = findViewById(ViewResourceIds.anchor_layout);
        RelativeLayout blurTargetLayout = findViewById(ViewResourceIds.blur_target_layout);

        // The anchor height needs measured sizes, so the work waits for the scroll view's first
        // global layout, and the listener removes itself so it runs only once.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1759, new Class[0], void.class).isSupported) {
                    return;
                }

                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The space from the anchor's bottom edge to the bottom of the nested scroll
                // layout; for example, a height of 2000 with the anchor at y 1500 and 300 tall
                // gives 200.
                int anchorHeight = (int) ((float) nestedScrollLayout.getHeight() - anchorLayout.getY() - anchorLayout.getHeight());
                // If the anchor reaches or passes the bottom, for example 2000 - 1800 - 300 =
                // -100, the height is clamped to 1 so the blur binding never gets zero or a
                // negative value.
                if (anchorHeight <= 0) {
                    anchorHeight = 1;
                }

                WalletBlurUtil.bindToolbarBlur(toolBar, blurTargetLayout, scrollView, nestedScrollLayout, anchorHeight, new BlurRatioListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void setTopBlur(float blurRatio) {
                        if (PatchProxy.proxy(new Object[]{new Float(blurRatio)}, this, changeQuickRedirect, false, 1760,
                                new Class[]{float.class}, void.class).isSupported) {
                            return;
                        }

                        // The top blur ratio drives the toolbar's blur effect directly.
                        WalletBlurUtil.updateToolbarBlur(UnbindCardManageActivity.this, toolBar, blurRatio);
                    }

                    @Override
                    public void setBottomBlur(float blurRatio) {
                        if (PatchProxy.proxy(new Object[]{new Float(blurRatio)}, this, changeQuickRedirect, false, 1761,
                                new Class[]{float.class}, void.class).isSupported) {
                            return;
                        }

                        // A ratio of 0 hides the divider; any positive ratio shows it.
                        divider.setVisibility(blurRatio > 0 ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
    }

    private void postUnbindEvent(boolean result) {
        // The boolean is passed to PatchProxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1744,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }

        // With any other source, including a null one, nothing is posted, so callers outside the
        // pay flow get no toggle event.
        if ("source_from_vivo_pay".equals(jumpFromSource)) {
            EventBus.getDefault().post(new ToggleHolder(result));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 1742,
                new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code also post CodeHolder(2), which hides a loading dialog
        // if one is showing.
        if (requestCode == 9000) {
            // A null intent or a missing key defaults to 1, so only an explicit 0 counts as
            // verified; for example, a cancelled verification with no data is treated as failed.
            int isSuccess = data == null ? 1 : data.getIntExtra("com.vivo.wallet.ikey.VERIFY_RESULT_KEY", 1);
            if (isSuccess == 0) {
                // The loading dialog stays up until the network-result observer posts
                // CodeHolder(2) when the unbind request answers.
                showLoadingDialog(getString(StringResourceIds.pay_delet_loading_tip), false);
                // data is non-null here, since isSuccess can only be 0 when an intent carried the
                // key.
                String token = data.getStringExtra("com.vivo.wallet.ikey.VERIFY_TOKEN_KEY");
                String reqSerial = data.getStringExtra("com.vivo.wallet.ikey.VERIFY_REQSERIALNUM_KEY");
                if (bankCard != null) {
                    cardListViewModel.unbindCard(token, bankCard.cardId, reqSerial);
                } else {
                    EventBus.getDefault().post(new CodeHolder(2));
                }
            } else {
                if (bankCard != null) {
                    // On failed or cancelled verification, the card's account number is reported
                    // when the card is known, and the loading dialog is hidden either way.
                    BankcardReportUtils.reportCardIdAction(bankCard.cardAcctNo);
                }
                EventBus.getDefault().post(new CodeHolder(2));
            }
        } else {
            EventBus.getDefault().post(new CodeHolder(2));
        }
    }

    private void observeCardData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1736, new Class[0], void.class).isSupported) {
            return;
        }

        // The view model is scoped to this activity, so every observer below and LoadCardsTask
        // share one instance.
        cardListViewModel = ViewModelProviders.of(this).get(CardListViewModel.class);
        cardListViewModel.getCardInfoData().observe(this, new Observer<FastBankCard>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(@Nullable FastBankCard fastBankCard) {
                if (PatchProxy.proxy(new Object[]{fastBankCard}, this, changeQuickRedirect, false, 1748,
                        new Class[]{FastBankCard.class}, void.class).isSupported) {
                    return;
                }

                LogUtils2.debug(TAG, "onChanged  ~~~");
                bankCard = fastBankCard;
            }
        });
        // The card-info observer is registered before the query, so the reply lands in bankCard.
        cardListViewModel.queryBankCardInfo(bankCardNo);
        cardListViewModel.getNetworkResultData().observe(this, new Observer<NetworkResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(@Nullable NetworkResult networkResult) {
                if (PatchProxy.proxy(new Object[]{networkResult}, this, changeQuickRedirect, false, 1750,
                        new Class[]{NetworkResult.class}, void.class).isSupported) {
                    return;
                }

                // Posted first on both branches, so the loading dialog from onActivityResult is
                // hidden before any toast, dialog or finish.
                EventBus.getDefault().post(new CodeHolder(2));
                // Success requires the code to be exactly "0"; a null result counts as failure.
                if (networkResult != null && "0".equals(networkResult.getCode())) {//success
                    // Removes the local copy of the card that the card-info observer last
                    // delivered, then broadcasts the card-verify, flag and delete events.
                    BankCardDao.getInstance().deleteCardAsync(bankCard);
                    EventBus.getDefault().post(new CardVerifyHolder("2"));
                    EventBus.getDefault().post(new FlagHolder(true));
                    String successMessage = getString(StringResourceIds.pay_unbind_card_succede_message);
                    ToastUtils.show(successMessage);
                    BankcardReportUtils.reportNfcDeleteResult(true, successMessage);
                    EventBus.getDefault().post(new DeleteBankCardEvent());

                    // true is posted just before finish, so pay-source callers learn that the
                    // unbind succeeded.
                    postUnbindEvent(true);
                    finish();
                } else {//fail
                    // The message stays empty when the server text goes into a dialog, so no toast
                    // is shown and the report gets an empty string; a null or empty server message
                    // instead gives a toast and a report with the generic delete-error text.
                    String message = "";
                    if (networkResult != null && !TextUtils.isEmpty(networkResult.getMessage())) {
                        showMessageDialog(networkResult.getMessage(), getString(StringResourceIds.pay_confirm), new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1752,
                                        new Class[]{View.class}, void.class).isSupported) {
                                    return;
                                }

                                hideMessageDialog();
                                // Confirming hides the dialog and, only in the pay app variant,
                                // prompts the user to install the wallet.
                                if (AppVariant.isVivoPayApp()) {
                                    PayApkUtils.promptInstallWallet(UnbindCardManageActivity.this);
                                }
                            }
                        });
                    } else {
                        message = getResources().getString(StringResourceIds.pay_delet_error);
                    }

                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.show(message);
                    }
                    BankcardReportUtils.reportNfcDeleteResult(false, message);
                }
            }
        });
        if ("source_from_vivo_pay".equals(jumpFromSource)) {
            // Each list change re-queries card info for the same number, refreshing bankCard
            // through the card-info observer.
            cardListViewModel.getBankCardListData().observe(this, new Observer<List<FastBankCard>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onChanged(List<FastBankCard> fastBankCards) {
                    if (PatchProxy.proxy(new Object[]{fastBankCards}, this, changeQuickRedirect, false, 1753,
                            new Class[]{List.class}, void.class).isSupported) {
                        return;
                    }

                    LogUtils2.debug(TAG, "fastBankCards onChange");
                    cardListViewModel.queryBankCardInfo(bankCardNo);
                }
            });
            // The database read runs on the background executor; a non-empty result reaches the
            // observer above through postValue on the UI thread.
            ThreadPool2.backgroundExecutor.execute(new LoadCardsTask(this, cardListViewModel));
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1743, new Class[0], void.class).isSupported) {
            return;
        }

        // Unlike onBackClick, the event is posted after super.onBackPressed.
        super.onBackPressed();
        postUnbindEvent(false);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 1737,
                new Class[]{Configuration.class}, void.class).isSupported) {
            return;
        }

        super.onConfigurationChanged(newConfig);
        // Colours are re-read after the configuration change, so views pick up the resources for
        // the new configuration.
        applyThemeColors();
    }

    private void applyThemeColors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1738, new Class[0], void.class).isSupported) {
            return;
        }

        toolBar.setNavigationIcon(3859);
        tipTextView.setTextColor(ContextCompat.getColor(this, ColorResourceIds.tip_text_color));
        subTipTextView.setTextColor(ContextCompat.getColor(this, ColorResourceIds.sub_tip_text_color));
        serviceButton.setFillColor(ContextCompat.getColor(this, ColorResourceIds.service_button_fill));
        serviceButton.setTextColor(ContextCompat.getColor(this, ColorResourceIds.button_text_color));
        hintTextView.setTextColor(ContextCompat.getColor(this, ColorResourceIds.hint_text_color));
        cancelButton.setFillColor(ContextCompat.getColor(this, ColorResourceIds.cancel_button_fill));
        unbindButton.setTextColor(ContextCompat.getColor(this, ColorResourceIds.button_text_color));
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1733, new Class[0], void.class).isSupported) {
            return;
        }

        super.onResume();
        // Fires on every resume, including a return from the verification screen, not only on
        // first display.
        DataReporter.trackTraceEvent("446|001|02|033", 1);
    }

    /**
     * 接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CodeHolder event) {
        // ThreadMode.MAIN delivers the event on the main thread, where hideLoadingDialog changes
        // views.
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1741,
                new Class[]{CodeHolder.class}, void.class).isSupported) {
            return;
        }

        VLog.i(TAG, "BankLoadingEvent::");
        // A null event is only logged and then ignored.
        if (event == null) {
            return;
        }
        // Code 2 hides the loading dialog, code 1 is only logged, and any other code is ignored.
        switch (event.code) {
            case 1:
                VLog.i(TAG, " 接收对话框消息 show");
                break;
            case 2:
                VLog.i(TAG, " 接收对话框消息 hide");
                hideLoadingDialog();
                break;
            default:
                break;
        }
    }

}

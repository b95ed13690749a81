/*
 * Shows the user's saved fast-pay bank cards, or an add-card screen when there are none, inside
 * one toolbar-topped activity. onCreate reads intent extras, sets up the status and navigation
 * bars, builds the toolbar, then starts the view model flow. A background read of cached cards may
 * post data early, and a remote query always follows. A LiveData observer swaps between the two
 * fragments on every update. Event bus handlers show or hide a loading dialog and trigger a fresh
 * query after card verification. cardList, both fragments, addMenuItemId and pendingTransition are
 * shared between these paths.
 */
package com.vivo.wallet.bankcard.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.VToolbarInternal;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.ic.BaseLib;
import com.vivo.ic.VLog;
import com.vivo.wallet.bankcard.bean.FastBankCard;
import com.vivo.wallet.bankcard.db.BankCardDao;
import com.vivo.wallet.bankcard.fragment.AddBankCardFragment;
import com.vivo.wallet.bankcard.fragment.BankCardListFragment;
import com.vivo.wallet.bankcard.model.CardListViewModel;
import com.vivo.wallet.bankcard.utils.BankcardReportUtils;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.AppLog;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.resources.bean.CardStyle;
import com.vivo.wallet.resources.utils.LifecycleRunnableHelper;
import com.vivo.wallet.resources.utils.WindowUtils;

import java.util.ArrayList;
import java.util.List;

import resources.ColorResourceIds;
import app.bankcard.resources.ViewResourceIds;
import app.bankcard.resources.StringResourceIds;
import app.bankcard.resources.ResourceIds;

import app.pay.redirect.CardVerifyHolder;

import app.pay.redirect.CodeLabel;

import thread2.ThreadPool2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through the ARouter route path; the activity keeps no card data beyond the last list
 * delivered by the view model.
 */
@Route(path = "/bankcard/cardlist_activity")
public class FastPayCardListActivity extends BasicWalletActivity {

    private static final String TAG = "FastPayCardListActivity";

    /**
     * Last list delivered by the observer; it can be replaced by null, so readers check null and
     * size before use.
     */
    private List<FastBankCard> cardList = new ArrayList<>();
    /**
     * Both fragments are created lazily on first use and then reused, so switching screens hides
     * and shows the same instances.
     */
    private BankCardListFragment cardListFragment;
    private AddBankCardFragment addCardFragment;
    private CardListViewModel viewModel;
    /**
     * Id of the toolbar help item; it stays 0 when the menu is not added, and the fragment-switch
     * methods then skip toggling its visibility.
     */
    private int addMenuItemId;
    private WalletToolBar toolBar;
    /**
     * Transition extra from the launching intent, 0 when absent; used when finishing and passed to
     * the fragments' status bar methods on back press.
     */
    private int pendingTransition;
    /**
     * Raw string extra, possibly null, forwarded unchanged into each fragment's arguments under
     * the same key.
     */
    private String hasBindBankCard;
    /**
     * Set up in initViewModel; onBankPageRefreshEvent hands its work to this helper's
     * runWhenResumed.
     */
    private LifecycleRunnableHelper runnableHelper;

    @Override
    public String getRequestTag() {
        // Sent with every queryFastCardList call made by this activity.
        return "FastPayCardListActivity";
    }

    @Override
    public boolean isNeedForceResize() {
        return false;
    }

    @Override
    public CardStyle getBaseActivityConfig() {
        // Non-clickable style using the activity background color.
        return new CardStyle.Builder()
                .setClickable(false)
                .setColorRes(ColorResourceIds.activity_background).build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below for the top layout, root
        // layout and toolbar.
        setContentView(ResourceIds.activity_fast_pay_card_list);
        //解析传入的参数
        parseIntentData();
        StatusBarUtils.setStatusBarFullScreen(this);
        StatusBarUtils.setStatusBarLightText(getWindow(), true);
        StatusBarUtils.adjustViewForStatusBar(findViewById(ViewResourceIds.top_layout));
        // When adjustment is needed the window goes immersive with gesture-bar mode; otherwise
        // immersion is restored and the root view gets the page background color.
        NavigationUtils.setNavigationBarRaisedListener(this, findViewById(ViewResourceIds.root_layout),
                (isNeedAdjust, v, insets) -> applyLightStatusBar(isNeedAdjust, v, insets));
        // 初始化标题栏
        initToolBar();
        //检查卡信息
        initViewModel();
    }

    // 不保存Fragment状态，重建时不恢复
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Clearing these keys after super drops saved fragment and registry state, so a recreated
        // activity rebuilds its fragments from the observer in initViewModel.
        super.onSaveInstanceState(outState);
        outState.putParcelable("android:support:fragments", null);
        outState.putParcelable("android:fragments", null);
        outState.putParcelable("androidx.lifecycle.BundlableSavedStateRegistry.key", null);
    }

    private void initToolBar() {
        toolBar = findViewById(ViewResourceIds.toolbar);
        toolBar.applyBlackTheme();
        toolBar.setNavigationIcon(3859);
        toolBar.setNavigationContentDescription(getString(StringResourceIds.back_description));
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VLog.d(TAG, "返回按钮点击");

                // Return type "1" marks the toolbar back button, while onBackPressed sends "2"; it
                // is only reported while the list fragment exists and is visible.
                if (cardListFragment != null && !cardListFragment.isHidden()) {
                    BankcardReportUtils.reportReturnType(cardListFragment.bankCardStatus, "1");
                }
                // The activity finishes first, then WindowUtils applies the exit transition chosen
                // by pendingTransition.
                FastPayCardListActivity.this.finish();
                WindowUtils.finishActivity(FastPayCardListActivity.this, pendingTransition);
            }
        });
        toolBar.setTitle(getString(StringResourceIds.bottom_menu_card_wallet));
        // 部分版本不展示帮助菜单
        if (!AppVariant.isFengRongPackage()) {
            toolBar.startAddMenu();
            // The returned id is kept so the item can be hidden while the add-card screen is
            // showing.
            addMenuItemId = toolBar.addMenuItem(3892);
            toolBar.setMenuItemContentDescription(addMenuItemId,
                    getString(StringResourceIds.reddot_menu_item_desc));
            toolBar.endAddMenu();
            toolBar.setMenuItemClickListener(new VToolbarInternal.OnMenuItemClickListener() {
                @SuppressLint("RestrictedApi")
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    toAppFAQ("vivowallet");
                    // The click always opens the FAQ page; the report is only sent when at least
                    // one card is loaded, since cardList may be null after an empty update.
                    if (cardList != null && cardList.size() > 0) {
                        BankcardReportUtils.reportCardInfoSubmit("", "", "", "2", "12");
                    }
                    return true;
                }
            });
        }
    }

    private void initViewModel() {
        runnableHelper = new LifecycleRunnableHelper(this);
        viewModel = ViewModelProviders.of(this).get(CardListViewModel.class);
        // Runs on each data change: a non-empty list shows the card list, while null or empty
        // shows the add-card screen, so the visible screen follows the latest data.
        viewModel.getBankCardListData().observe(this, new Observer<List<FastBankCard>>() {
            @Override
            public void onChanged(@Nullable List<FastBankCard> fastBankCards) {
                AccessibilityUtils.interruptAccessibilityFeedback(FastPayCardListActivity.this);
                cardList = fastBankCards;
                if (cardList != null && cardList.size() > 0) {
                    VLog.i(TAG, "展示银行卡列表页面::");
                    openBankCardListFragment();
                } else {
                    VLog.i(TAG, "showChildFragment: 展示空卡页面 mList is empty ");
                    openAddBankCardFragment();
                }
            }
        });
        // Cached cards are read off the main thread, and the decision below then runs on the UI
        // thread.
        ThreadPool2.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final List<FastBankCard> cards = BankCardDao.getInstance().queryAllCards();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: the cache returns 3 cards, so they are posted at once, the list
                        // appears, and the query runs with isShowLoading false as a silent
                        // refresh; a null or empty cache posts nothing and the query runs with
                        // loading shown.
                        boolean isShowLoading = true;
                        if (cards != null && cards.size() > 0) {
                            viewModel.getBankCardListData().postValue(cards);
                            isShowLoading = false;
                        }
                        AppLog.logInfo(TAG, "initViewModel requestFastPayData isShowLoading:" + isShowLoading);
                        viewModel.queryFastCardList(getRequestTag(), isShowLoading);
                    }
                });
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The black toolbar theme is re-applied only on devices reporting night mode support, then
        // a navigation-bar watcher is registered again.
        refreshToolBarLayout();
        NavigationUtils.watchNavigationBarRaised(FastPayCardListActivity.this, (isNeedAdjust, v, insets)
                -> adjustNavigationBar(isNeedAdjust, v, insets));
    }

    /**
     * Unlike applyLightStatusBar, nothing happens when no adjustment is needed, so the root
     * background is not reset on configuration changes.
     */
    private void adjustNavigationBar(boolean isNeedAdjust, View view, WindowInsets insets) {
        if (isNeedAdjust) {
            NavigationUtils.setActivityImmersion(this);
            NavigationUtils.applyNavGestureBarMode(this);
        }
    }

    private void applyLightStatusBar(boolean isNeedAdjust, View view, WindowInsets insets) {
        if (isNeedAdjust) {
            NavigationUtils.setActivityImmersion(FastPayCardListActivity.this);
            NavigationUtils.applyNavGestureBarMode(FastPayCardListActivity.this);
        } else {
            NavigationUtils.restorePageImmersion(this.getWindow());
            view.setBackgroundColor(
                    ContextCompat.getColor(BaseLib.getContext(), ColorResourceIds.page_background));
        }
    }

    private void refreshToolBarLayout() {
        if (DeviceInfo.isNightModeSupported()) {
            toolBar.applyBlackTheme();
        }
    }

    private void openAddBankCardFragment() {
        // Any exception in the fragment switch is logged at info level and not rethrown.
        try {
            if (addCardFragment == null) {
                addCardFragment = new AddBankCardFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putString("has_bind_bank_card", hasBindBankCard);
            // Arguments are set again on every call, including on a reused instance.
            addCardFragment.setArguments(bundle);
            hideFragment(getSupportFragmentManager(), cardListFragment);
            addFragment(getSupportFragmentManager(), addCardFragment, "No");
            showFragment(getSupportFragmentManager(), addCardFragment);
            toolBar.setTitle(getString(StringResourceIds.bottom_menu_card_wallet));
            // The help item is hidden on the add-card screen, and only when it was added.
            if (addMenuItemId > 0) {
                toolBar.setMenuItemVisibility(addMenuItemId, false);
            }
        } catch (Exception e) {
            VLog.i(TAG, "openAddBankCardFragment Exception " + e.getMessage());
        }
    }

    private void openBankCardListFragment() {
        try {
            if (cardListFragment == null) {
                cardListFragment = new BankCardListFragment();
                // The view model is bound only when the fragment is created, so a reused instance
                // keeps that binding.
                cardListFragment.bindViewModel(viewModel);
            }
            Bundle bundle = new Bundle();
            bundle.putString("has_bind_bank_card", hasBindBankCard);
            cardListFragment.setArguments(bundle);
            hideFragment(getSupportFragmentManager(), addCardFragment);
            addFragment(getSupportFragmentManager(), cardListFragment, "Install");
            showFragment(getSupportFragmentManager(), cardListFragment);
            toolBar.setTitle(getString(StringResourceIds.bottom_menu_card_wallet));
            if (addMenuItemId > 0) {
                toolBar.setMenuItemVisibility(addMenuItemId, true);
            }
            // Toolbar blur and title-click handling are applied again on each data change that
            // shows the list.
            cardListFragment.applyToolbarBlur(toolBar);
            cardListFragment.bindToolbarTitleClick(toolBar);
        } catch (Exception e) {
            VLog.i(TAG, "openBankCardListFragment Exception " + e.getMessage());
        }
    }

    private void parseIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A failure while reading extras is logged, leaving pendingTransition and
            // hasBindBankCard at their current values.
            try {
                pendingTransition = intent.getIntExtra("com.vivo.wallet.ikey.arouter_pending_transition",0);
                hasBindBankCard = intent.getStringExtra("has_bind_bank_card");
            } catch (Exception e) {
                AppLog.logError(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (cardListFragment != null && !cardListFragment.isHidden()) {
            // Return type "2" marks the system back action, reported only while the list fragment
            // is visible.
            BankcardReportUtils.reportReturnType(cardListFragment.bankCardStatus, "2");
        }
        // The fragment in the container applies its status bar handling with pendingTransition; an
        // empty container or another fragment type is ignored.
        Fragment fragment = getFragmentInContainer(getSupportFragmentManager());
        if (fragment != null) {
            if (fragment instanceof AddBankCardFragment) {
                ((AddBankCardFragment) fragment).setStatusBarMode(pendingTransition);
            } else if (fragment instanceof BankCardListFragment) {
                ((BankCardListFragment) fragment).setStatusBarColor(pendingTransition);
            }
        }
    }

    /**
     * Delivered on the main thread by EventBus; code 1 shows the loading dialog with the event's
     * label, code 2 hides it, and a null event or any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBankLoadingEvent(CodeLabel loadingEvent) {
        VLog.i(TAG, "BankLoadingEvent::");
        if (loadingEvent == null) {
            return;
        }
        switch (loadingEvent.code) {
            case 1:
                VLog.i(TAG, " 接收对话框消息 show");
                showLoadingDialog(loadingEvent.label);
                break;
            case 2:
                VLog.i(TAG, " 接收对话框消息 hide");
                hideLoadingDialog();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBankPageRefreshEvent(final CardVerifyHolder verifyHandler) {
        AppLog.logInfo(TAG, "FastPayCardListActivity onBankPageRefreshEvent");
        // The work is handed to runnableHelper.runWhenResumed instead of running directly in the
        // handler.
        runnableHelper.runWhenResumed(new Runnable() {
            @Override
            public void run() {
                // When getCardNumber returns "1", a toast shows the bank name and card number
                // followed by the suffix string, and reportTlStatus gets the card id, or an empty
                // id when there is no verify result.
                if ("1".equals(verifyHandler.getCardNumber())) {
                    String cardId = "";
                    FastBankCard verifyResult = verifyHandler.getVerifyResult();
                    if (verifyResult != null) {
                        cardId = verifyResult.cardId;
                    }
                    String bankCardSuffo = FastPayCardListActivity.this.getString(StringResourceIds.bank_card_suffix);
                    if (verifyResult != null) {
                        ToastUtils.showToast(verifyResult.bankName + "(" + verifyResult.cardNo + ")"
                                + bankCardSuffo);
                    }
                    BankcardReportUtils.reportTlStatus(0, cardId, "");
                }
                // The list is queried again with loading shown in every case, and the observer
                // then picks the fragment from the new result.
                if (viewModel != null) {
                    viewModel.queryFastCardList(getRequestTag(), true);
                }
            }
        });
    }
}

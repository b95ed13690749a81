/*
 * Lists the user's bound bank cards so one can be picked for verification or a new card added,
 * then opens password input once an event reports that binding or verification succeeded. onCreate
 * builds the views and then a CardVerifyListPresenter, which reports back through
 * BankCardListCallback. onStepChanged and onListLoaded decide whether the list or the loading view
 * shows, and onBankCardsResult fills the adapter and sets the exposure type reported on each
 * resume. Taps on a card or on the add button start the next input activity, and two EventBus
 * subscribers react to the outcome. Nearly every method first calls PatchProxy.proxy and returns
 * early when it reports isSupported.
 */
package com.vivo.wallet.bankcard.view;

import app.blur.BlurRatioListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.bankcard.bean.BankCard;
import com.vivo.wallet.base.component.view.LoadingView;
import com.vivo.wallet.base.component.view.vivo.WalletListContent;
import com.vivo.wallet.base.component.view.vivo.WalletListHeading;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.AppLog;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.utils.BankCardUtils;
import com.vivo.wallet.resources.utils.DarkModeUtils;
import com.vivo.wallet.resources.utils.TraceUtils;
import com.vivo.wallet.resources.utils.WG2CornerUtil;
import com.vivo.wallet.resources.utils.WalletBlurUtil;
import com.vivo.wallet.resources.utils.WalletUtils;
import com.vivo.wallet.service.verifypwd.PwdInputActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.bankcard.list.BankCardAdapter2;

import app.bankcard.resources.ResIdBlockA;
import app.bankcard.resources.ResIdBlockB;
import app.bankcard.resources.ViewResourceIds;
import app.bankcard.resources.StringResourceIds;
import app.bankcard.resources.ResourceIds;

import bankcard.callback.BankCardListCallback;

import bankcard.presenter.CardVerifyListPresenter;

import app.event2.BillDetailItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.pay.redirect.SmsVerifyInfo;

/**
 * 银行卡验证列表页
 */
@Route(path = "/bankcard/card_info_verify_activity")
public class CardVerifyListActivity extends BaseActivity implements BankCardListCallback, View.OnClickListener {

    /**
     * Redirect handed to PatchProxy.proxy by every guarded method; when the result reports
     * isSupported, that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Always this activity, so the toolbar back listener can cast it to Activity and finish it.
     */
    private Context context = this;
    private View rootView;
    private WalletListContent contentLayout;
    private NestedScrollView scrollView;
    private BankCardAdapter2 cardAdapter;    //绑定过的银行卡列表适配器

    /**
     * Replaced wholesale by onBankCardsResult; onCardItemClick indexes into it, so it must stay
     * the same list the adapter was given.
     */
    private ArrayList<BankCard> cardList;    //绑定过的银行卡列表
    private CardVerifyListPresenter presenter;

    private WalletToolBar toolBar;

    private ListView cardListView;    // 绑定过的银行卡列表
    private WalletListHeading heading;
    private View headingContainer;
    private View bottomView;
    private LoadingView loadingView;

    /**
     * 页面曝光类型："1" 有银行卡，"2" 无银行卡
     */
    private String exposureType;

    /**
     * 银行卡选择回调接口
     */
    public interface CardSelectCallback {

        /**
         * 用户点击了某张银行卡
         * @param pos 银行卡在列表中的位置
         */
        void onCardSelected(int pos);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1479, new Class[]{Bundle.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The decor color is set before super.onCreate, and the status and navigation bars get the
        // same wallet background color.
        setDecorViewColorInt(ContextCompat.getColor(BaseLib.getContext(), ResIdBlockA.wallet_bg));
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.bankcard_activity_verify_list);

        StatusBarUtils.setStatusBarColor2(this, ContextCompat.getColor(this, ResIdBlockA.wallet_bg), true);
        setNavigationBarColor(getResources().getColor(ResIdBlockA.wallet_bg));
        // init must run before setupBlurEffect, because the blur binding reads toolBar and
        // scrollView, which init looks up.
        init();
        navigationBarConfig(null, true, ResIdBlockA.wallet_bg, ResIdBlockA.wallet_bg);
        setupBlurEffect();
        //加载数据
        presenter = new CardVerifyListPresenter(this);
        // The presenter is created only after all views exist, so its callbacks find the adapter
        // and loading view ready.
        presenter.reload();
    }

    @Override
    public String getRequestTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1490, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Tag is the presenter's class name, so requests made for this page share one tag.
        return CardVerifyListPresenter.class.getName();
    }

    /**
     * Static accessors let the anonymous listeners below read this activity's private fields.
     */
    static WalletToolBar getToolBar(CardVerifyListActivity activity) {
        return activity.toolBar;
    }

    static Context getContext(CardVerifyListActivity activity) {
        return activity.context;
    }

    static CardVerifyListPresenter getPresenter(CardVerifyListActivity activity) {
        return activity.presenter;
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1481, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cardList = new ArrayList<>();
        toolBar = findViewById(ViewResourceIds.toolbar);

        //初始化”所有银行卡“列表布局
        cardListView = findViewById(ViewResourceIds.list_view_all_card);
        cardListView.setVerticalScrollBarEnabled(false);
        // The adapter shares cardList and passes the tapped row index to onCardItemClick.
        cardAdapter = new BankCardAdapter2(context, cardList, ResourceIds.bankcard_item_bank_card_for_card_verify, i -> onCardItemClick(i));
        cardListView.setAdapter(cardAdapter);

        toolBar.applyBlackTheme();
        scrollView = (NestedScrollView) findViewById(ViewResourceIds.scroll_view);

        toolBar.setTitle(getString(StringResourceIds.bankcard_card_info_verify));
        toolBar.setNavigationIcon(3859);
        toolBar.setNavigationContentDescription(getString(StringResourceIds.bankcard_click_back));
        // Back navigation finishes this activity through the stored context.
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1503,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ((Activity) getContext(CardVerifyListActivity.this)).finish();
            }
        });
        // Tapping the title scrolls to the top; scrollTopBack reaches the same path by simulating
        // this click.
        toolBar.setOnTitleClickListener(v -> scrollToTop(v));
        loadingView = findViewById(ViewResourceIds.loading_view);
        // Must follow the loadingView lookup above, since setupLoadingView sets its listeners and
        // initial state.
        setupLoadingView();
        rootView = findViewById(ViewResourceIds.root_view);
        headingContainer = findViewById(ViewResourceIds.heading_container);
        heading = headingContainer.findViewById(ViewResourceIds.heading);
        heading.setMarginStartAndEnd((int) getResources().getDimension(ResIdBlockB.resIdB14));
        bottomView = headingContainer.findViewById(ViewResourceIds.bottomView);
        //新增银行卡
        contentLayout = headingContainer.findViewById(ViewResourceIds.add_card_button);
        contentLayout.setOnClickListener(this);
        // Gives the bottom area and the card list the default rounded outline.
        WG2CornerUtil.setViewsOutlineDefaultRadius(bottomView, cardListView);
        setupAccessibility();
    }

    /**
     * 业务无障碍优化
     */
    private void setupAccessibility(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1485, new Class[0],
                Void.TYPE).isSupported){
            return;
        }
    //银行卡列表
        AccessibilityUtils.setClassNameToView(cardListView);
    }

    private void openCardNumberInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1493, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, CardNumberInputActivity.class);
        // The new-card path passes verify type 1 as a String, together with a bind source of 19.
        intent.putExtra("com.vivo.wallet.ikey.find_back_password_verify_type", String.valueOf(1));
        intent.putExtra("BindCardSourceKey", 19);
        // The identity key is the current time formatted by BankCardUtils.
        intent.putExtra("bindCardSourceIdentityKey", BankCardUtils.formatCurrentTime());
        startActivity(intent);
    }

    private void openCardVerifyInfo(BankCard dataObj) {
        if (PatchProxy.proxy(new Object[]{dataObj}, this, changeQuickRedirect, false, 1492, new Class[]{BankCard.class},
                Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, CardVerifyInfoInputActivity.class);
        // The selected-card path passes verify type 2 and the chosen BankCard as the verify data.
        intent.putExtra("com.vivo.wallet.ikey.find_back_password_verify_type", 2);
        intent.putExtra("com.vivo.wallet.ikey.find_back_password_verify_data", dataObj);
        startActivity(intent);
    }

    /**
     * 为页面添加模糊效果
     */
    private void setupBlurEffect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1494, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        //模糊效果所载体
        NestedScrollLayout blurLayout = findViewById(ViewResourceIds.blur_layout);

        // Only the top blur ratio is forwarded, to tint the toolbar as the scroll view moves; the
        // bottom ratio is ignored.
        WalletBlurUtil.bindToolbarNestedBlur(toolBar, scrollView, blurLayout, new BlurRatioListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void setTopBlur(float ratio) {
                if (PatchProxy.proxy(new Object[]{Float.valueOf(ratio)}, this,
                        changeQuickRedirect, false, 1506, new Class[]{float.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                WalletBlurUtil.updateToolbarBlur(CardVerifyListActivity.this, getToolBar(CardVerifyListActivity.this), ratio);
            }

            @Override
            public void setBottomBlur(float ratio) {

            }
        });
    }

    private void setupLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1482, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Starts in state 1, which hides the list until a state 0 arrives through onStepChanged.
        setContentVisible(1);
        loadingView.setHomeClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1504,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The home button opens the wallet home and closes this page.
                WalletUtils.toHomeActivity(getContext(CardVerifyListActivity.this));
                CardVerifyListActivity.this.finish();
            }
        });

        loadingView.setRetryClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1505,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Retry asks the presenter for loadCardList rather than the reload used at
                // startup.
                getPresenter(CardVerifyListActivity.this).loadCardList();
            }
        });
    }

    private void scrollToTop(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1501, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        NestedScrollView view = scrollView;
        // Guards against a title tap arriving before init has found the scroll view.
        if (view != null) {
            view.smoothScrollTo(0, 0);
        }
    }

    private void onCardItemClick(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 1502, new Class[]{int.class},
                Void.TYPE).isSupported) {
            return;
        }

        // Rapid repeat taps are dropped so only one verify page opens.
        if (!DoubleClickHelper.isFastDoubleClick()) {
            int headerCount = cardListView.getHeaderViewsCount();
            // The adapter index counts list headers, so they are subtracted; with no headers
            // (count 0) a tap at index 2 reads cardList.get(2).
            final BankCard dataObj = cardList.get(index - headerCount);
            TraceUtils.reportEventCode("006|001|01|033", 2);
            openCardVerifyInfo(dataObj);
        }
    }

    private void refreshNightMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1484, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (DarkModeUtils.isDarkModeChanged(this, mIsNightMode)) {
            // The flag is flipped so the next configuration change is compared against the mode
            // now applied.
            mIsNightMode = !mIsNightMode;

            rootView.setBackgroundColor(ContextCompat.getColor(this, ResIdBlockA.bankcard_c01));
            toolBar.applyBlackTheme();

            cardListView.setBackgroundColor(ContextCompat.getColor(this, ResIdBlockA.bankcard_c02));
            bottomView.setBackgroundColor(ContextCompat.getColor(this, ResIdBlockA.bankcard_c02));
            // Rebinds the visible rows so they pick up colors for the new mode.
            cardAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 1483, new Class[]{
                Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(config);
        refreshNightMode();
    }

    private void setContentVisible(int state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 1486, new Class[]{int.class},
                Void.TYPE).isSupported) {
            return;
        }
        // State 0 shows the list and any other value hides it, for example 1 makes it GONE; the
        // same state also goes to the loading view.
        switch (state) {
            case 0:
                cardListView.setVisibility(View.VISIBLE);
                break;
            default:
                cardListView.setVisibility(View.GONE);
                break;
        }
        loadingView.updateLoadingState2(state);
    }

    @Override
    public void onBankCardsResult(ArrayList<BankCard> backCards) {
        if (PatchProxy.proxy(new Object[]{backCards}, this, changeQuickRedirect, false, 1489, new Class[]{
                ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // The field now points to the presenter's list, and the adapter receives that same
        // reference.
        cardList = backCards;
        cardAdapter.setItems(cardList);

        // A non-empty result sets type "1" and shows the card heading; a null or empty result sets
        // type "2" and keeps the heading hidden.
        if (cardList != null && cardList.size() > 0) {
            exposureType = "1";
            WalletListHeading heading1 = findViewById(ViewResourceIds.card_heading);
            heading1.setMarginStartAndEnd((int) getResources().getDimension(ResIdBlockB.resIdB14));
            heading1.setVisibility(View.VISIBLE);
        } else {
            exposureType = "2";
        }
        // Reports the exposure as soon as data arrives, since the onResume report before this
        // point was skipped.
        reportPageExposure();
    }

    @Override
    public void onStepChanged(int state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 1488, new Class[]{int.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The presenter's step value maps straight onto list and loading visibility.
        setContentVisible(state);
    }

    @Override
    public void onListLoaded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1487, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Passes state 1, the same state set when the page is first created.
        setContentVisible(1);
    }


    @Override
    public boolean isNeedForceResize() {
        return false;
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1491, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        //快速双击限制
        if (DoubleClickHelper.isFastDoubleClickWithId(id)) {
            return;
        }

        //新增银行卡
        if (id == ViewResourceIds.add_card_button) {
            TraceUtils.reportEventCode("006|002|01|033", 2);
            openCardNumberInput();
        }
    }


    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1480, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Until onBankCardsResult sets exposureType it is null and nothing is reported; after that
        // every resume reports again.
        reportPageExposure();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1500, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Detaches the presenter before the activity tears down so late results are not delivered
        // to this page.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void scrollTopBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1498, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (null != toolBar) {
            // Simulates a title tap, which runs scrollToTop through the listener set in init.
            toolBar.performClickTitleView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BillDetailItem event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1495, new Class[]{
                BillDetailItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Bind-card result: isEnabled is the success flag, the title carries the token and the
        // code carries the request number.
        AppLog.d("CardVerifyListActivity", "BindCardEvent isSuccess=" + event.isEnabled());

        if (event.isEnabled()) {
            String token = event.getTitle();
            String reqNo = event.getCode();
            // Operation type 1 marks the password step as following a card bind.
            openPwdInput(token, 1, reqNo);
        }
    }

    /**
     * 页面open上报
     */
    private void reportPageExposure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1499, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(exposureType)) {
            Map<String, String> map = new HashMap<>();
            map.put("type", exposureType);
            TraceUtils.reportEvent("006|000|02|033", map, 1);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SmsVerifyInfo event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1496,
                new Class[]{SmsVerifyInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Verify-card result: isFlag is the success flag, the title carries the token and the
        // content carries the request number.
        AppLog.d("CardVerifyListActivity", "VerifyCardEvent isSuccess=" + event.isFlag());
        if (event.isFlag()) {
            String token = event.getTitle();
            String reqNo = event.getContent();
            // Operation type 2 marks the password step as following a card verification.
            openPwdInput(token, 2, reqNo);
        }
    }


    private void openPwdInput(String token, int operationType, String requestNo){

        if(PatchProxy.proxy(new Object[]{token, new Integer(operationType),
                requestNo}, this, changeQuickRedirect, false, 1497, new Class[]{
                String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported){
            return;
        }
        Intent intent = new Intent(context, PwdInputActivity.class);
        // Page type 17 together with token, operation type and request number tells
        // PwdInputActivity which flow it is completing.
        intent.putExtra("com.vivo.wallet.password.pwd_input_page_type", 17);
        intent.putExtra("com.vivo.wallet.password.pwd_input_page_token", token);
        intent.putExtra("com.vivo.wallet.password.pwd_operation", operationType);
        intent.putExtra("com.vivo.wallet.password.pwd_operation_req_no", requestNo);
        startActivity(intent);
        // This list is closed after the password page starts, so going back from it does not
        // return here.
        finish();
    }
}

/*
 * Runs the cashier payment page: it shows the merchant, the amount and the pay types, and starts
 * payment through WeChat, Alipay or the wallet's own card flow. bindViews fills the views and
 * picks one of two selectors, the multi-type list adapter or the single card view. Every later
 * selection goes through setSelectedPayType, which keeps selectedPayType, the content view model
 * and that selector in step and refreshes the pay button label. Clicks, dismissal and bind results
 * send named notifications ("toPayWayFragment", "clickVivoPay" and others) to the host rather than
 * switching screens here. Card binding goes through the routed BankCardService, and every
 * non-success callback ends in finishWithBindCallback.
 */
package com.vivo.wallet.pay.fragment;

import app.blur.ScrollViewScrollBlur;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torviria.core.utils.VRomVersionUtils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.PkgInstallUtils;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.PayTypeView;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.activity.AbstractCashierActivity;
import com.vivo.wallet.pay.adapter.CashierFragmentAdapter;
import com.vivo.wallet.pay.model.CashierContentViewModel;
import com.vivo.wallet.pay.util.BindCardHelper;
import com.vivo.wallet.pay.util.PayCallback;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.resources.bean.AccountInfo;
import com.vivo.wallet.resources.bean.BaseRequestParams;
import com.vivo.wallet.resources.bean.BindCardExtraInfo;
import com.vivo.wallet.resources.bean.CardBindState;
import com.vivo.wallet.resources.bean.CashierParams;
import com.vivo.wallet.resources.bean.PayType;
import com.vivo.wallet.resources.bean.QueryPayTypeResponse;
import com.vivo.wallet.resources.route.BankCardService;
import com.vivo.wallet.resources.route.UserInfoService;
import com.vivo.wallet.resources.utils.BindCardExtraInfoManager;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.RequestParamsUtil;
import com.vivo.wallet.resources.utils.WG2CornerUtil;
import com.vivo.wallet.resources.utils.WalletUtils;

import javax.annotation.Nullable;

import thread2.ThreadUtils;

import app.cashier.CashierLauncher;
import app.expiry.NotifyData;
import app.expiry.PayChannel;

import app.pay.model2.IndexHolder;

import app.cashier.presenter.PayWayPresenter;

import app.cashier.ui.PayTypeCardView;

/**
 * Also receives pay-type results from PayWayPresenter through showPayTypes, and click and dismiss
 * events from the pay-type views.
 */
public class CashierFragment extends CashierContentFragment implements PayTypeView, View.OnClickListener, PayCallback.ActionCallback {
    private static final String LOG_TAG = "CashierFragment";

    private RelativeLayout contentLayout6;
    private ImageView headerIcon;
    private ImageView bannerIcon;
    private RecyclerView payTypeList;
    private TextView merchantText;
    private TextView titleText;
    private TextView amountText;
    private ImageView closeButton;
    private WalletButton payButton;
    private ScrollView scrollContainer;
    private RelativeLayout topLayout;
    private WalletDivider divider;

    /**
     * Created in initViews, so initViews must run before bindViews or loadPayWays can query pay
     * types.
     */
    private PayWayPresenter payWayLoader;
    /**
     * Assigned in bindViews. Each selection change and each pay-switch toggle is forwarded here,
     * so it must be set before setSelectedPayType or setPayTypeEnabled runs.
     */
    private PayCallback payTypeSelector;
    private CashierFragmentAdapter payTypeAdapter;
    private PayTypeCardView singlePayTypeView;
    private PayType selectedPayType;

    /**
     * Set on each resume and used as the start time for the confirm-click timing reports.
     */
    private long resumeTimeMillis;
    /**
     * A fresh session id is generated on each pay-button click and read back through getRequestId.
     */
    private String requestId;
    /**
     * Decided once in initViews from bindCardParams. It chooses list mode or single-card mode for
     * the whole life of the fragment.
     */
    private boolean showMultiPayType;

    @Override
    public int getLayoutId() {
        return PayResourceIds2.resId79;
    }

    @Override
    public void initViews() {
        this.payWayLoader = new PayWayPresenter(this);

        this.showMultiPayType = (this.bindCardParams != null && this.bindCardParams.isShowMultiPayType());
    }

    @Override
    public void bindViews(View baseView) {
        // Without cashier params there is nothing to show, so the activity is finished before any
        // view is touched. None of the fields below are assigned in that case.
        if (this.cashierParams == null) {
            LogUtils2.warn(LOG_TAG, "mCashierParams is null finish activity, viewModel address: " + this.paramsViewModel);
            finish();
            return;
        }
        StatusBarUtils.adjustViewForStatusBar(baseView.findViewById(PayResourceIds.statusBarViewId));

        topLayout = baseView.findViewById(PayResourceIds.topLayoutId);
        adjustViewHeight(getContext(), topLayout);

        divider = baseView.findViewById(PayResourceIds.dividerId);
        closeButton = baseView.findViewById(PayResourceIds.closeButtonId);
        closeButton.setOnClickListener(this);

        scrollContainer = (ScrollView) baseView.findViewById(PayResourceIds.scrollContainerId);

        payButton = baseView.findViewById(PayResourceIds.payButtonId);
        payButton.getButtonTextView().setTypeface(FontUtils.getTypefaceByWeight(FontUtils.weight80, FontUtils.index0));
        payButton.setOnClickListener(this);
        contentLayout6 = baseView.findViewById(PayResourceIds.contentLayoutId);

        bannerIcon = baseView.findViewById(PayResourceIds.bannerIconId);

        // Older ROMs center the banner horizontally instead of placing it before its sibling
        if (VRomVersionUtils.getCurrentRomVersion() < 14.0f) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerIcon.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.START_OF);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            bannerIcon.setLayoutParams(layoutParams);
        }

        headerIcon = (ImageView) baseView.findViewById(PayResourceIds.headerIconId);
        ImageView imageView = bannerIcon;
        // Default icons are chosen per package variant here. refreshBankIcons and
        // refreshThemeColors may replace them later for large fonts.
        int drawableId = AppVariant.isFengRongPackage() ? PayDrawableIds.drawableId32 : PayDrawableIds.drawableId45;
        imageView.setImageResource(drawableId);
        headerIcon.setImageResource(AppVariant.isFengRongPackage() ? PayDrawableIds.drawableId23 : PayDrawableIds.drawableId24);

        merchantText = baseView.findViewById(PayResourceIds.merchantTextId);
        DeviceInfo.setNightMode(merchantText, DeviceInfo.featureFlagA);
        // An empty or null title falls back to a string resource.
        merchantText.setText(TextUtils.isEmpty(this.cashierParams.getTitle())
                ? getString(ResourceIds.resId2131821967)
                : this.cashierParams.getTitle());

        titleText = baseView.findViewById(PayResourceIds.titleTextId);
        amountText = baseView.findViewById(PayResourceIds.amountTextId);
        DeviceInfo.setNightMode(titleText, DeviceInfo.featureFlagA);
        DeviceInfo.setNightMode(amountText, DeviceInfo.featureFlagA);
        String amount = this.cashierParams.getAmount();
        // The raw amount string is formatted for display. The same unformatted value is later
        // handed to cashierController.
        amountText.setText(WalletUtils.formatYuanWithGrouping(amount));

        this.singlePayTypeView = new PayTypeCardView(baseView, this.cashierParams, this);
        // In list mode the single card view is disabled, because the adapter becomes the selector.
        this.singlePayTypeView.setDisabled(this.showMultiPayType);

        payTypeList = baseView.findViewById(PayResourceIds.payTypeListId);
        payTypeList.setVisibility(showMultiPayType ? View.VISIBLE : View.GONE);
        WG2CornerUtil.setViewsOutlineDefaultRadius(payTypeList);
        payTypeAdapter = new CashierFragmentAdapter(getContext(), this);
        // A tap in the list reports the tapped key and relabels the button. The label depends on
        // that key, for example "ALIPAY_APP" always gives the default pay label.
        payTypeAdapter.setListener(key -> {
            CashierFragment.this.cashierHelper.reportPayWayClick(key);
            CashierFragment.this.updatePayButtonText(key);
        });

        if (this.showMultiPayType) {
            payTypeList.setVisibility(View.VISIBLE);
            payTypeList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            payTypeAdapter.replaceItems(PayChannel.buildChannels(this.cashierParams.getPayType(), this.bindCardParams));
            payTypeList.setAdapter(payTypeAdapter);
            // The adapter is the selector only in list mode. Otherwise the single card view
            // receives the selection callbacks.
            payTypeSelector = payTypeAdapter;
        } else {
            payTypeList.setVisibility(View.GONE);
            payTypeSelector = singlePayTypeView;
        }
        // Must follow the selector assignment above, since setSelectedPayType calls
        // payTypeSelector. The true flag copies the bind state from the cashier params onto the
        // initial pay type.
        setSelectedPayType(this.cashierParams.getPayType(), true);

        UserInfoService userInfoService = (UserInfoService) ARouter.getInstance().
                build("/resources/userinformation_service").navigation();
        if (userInfoService != null) {
            AccountInfo userInfo = userInfoService.getUserInfo();
            // Pay types are queried only for a user with an open account when getPayType() returns
            // null. Otherwise the page keeps the pay type from the params.
            if (userInfo != null && userInfo.isOpenAccount() && getPayType() == null) {
                LogUtils2.debug(LOG_TAG, "CashierFragment getPayWay");
                this.payWayLoader.queryPayType(LOG_TAG, bindCardParams);
            }
        }

        cashierController.setPayAmount(amount);
        refreshBankIcons();
        bindScrollListener();
        refreshContentDescription();
    }

    @Override
    public void dismissLoading() {

    }

    public String getRequestId() {
        // A detached fragment reports an empty id instead of whatever was stored from the last
        // click.
        if (!isAdded()) {
            return "";
        }
        return this.requestId;
    }

    /**
     * NO_HIDE_DESCENDANTS hides the whole content subtree from accessibility services.
     * showToAccessibility undoes it.
     */
    public void hideFromAccessibility() {
        if (this.contentLayout6 != null) {
            this.contentLayout6.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    /**
     * Single entry point for changing the selection. A null payType is accepted and stored; the
     * button then shows its no-selection label unless a WeChat or Alipay key is active.
     */
    public void setSelectedPayType(PayType payType, boolean isInit) {
        // Only the initial selection from bindViews takes its bind flag from the cashier params.
        // Later selections keep the flag already set on the PayType.
        boolean isTrue = (isInit && payType != null);
        if (isTrue) {
            payType.setIsBind(this.cashierParams.getIsBind());
        }
        this.selectedPayType = payType;
        this.contentViewModel.setPayType(payType);
        BindCardHelper.addBindCardBizData(this.bindCardSource, this.cashierParams, this.selectedPayType);
        this.payTypeSelector.onPayTypeSelected(payType);
        // In single-card mode the key is always "WALLET_PAY", so the button label depends only on
        // selectedPayType.
        String tag = showMultiPayType ? payTypeAdapter.getSelectedKey() : "WALLET_PAY";
        updatePayButtonText(tag);
    }

    public void loadPayWays() {
        // Skipped when the fragment is not attached, so a late caller cannot start a query for a
        // detached page.
        if (!isAdded()) {
            return;
        }
        this.payWayLoader.queryPayType(LOG_TAG, bindCardParams);
    }

    public void setPayTypeEnabled(boolean z) {
        this.payTypeSelector.onPaySwitched(z);
    }

    public void showToAccessibility() {
        if (this.contentLayout6 != null) {
            this.contentLayout6.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    @Override
    public void onClick(View view) {
        // Fast repeated taps on either button are dropped before any report or payment starts.
        if (DoubleClickHelper.isFastDoubleClick()) {
            LogUtils2.debug(LOG_TAG, "click double");
            return;
        }
        if (view.getId() == PayResourceIds.payButtonId) {
            this.requestId = RequestParamsUtil.getSessionId();
            // payWay follows the branch taken. For example, in list mode with "ALIPAY_APP"
            // selected it ends as "ALIPAY_APP"; in single-card mode both checks fail and it ends
            // as "WALLET_PAY".
            String payWay = "WECHAT_APP";
            if (this.isPayTypeSelected("WECHAT_APP")) {
                payWithWechat();
            } else {
                payWay = "ALIPAY_APP";
                if (this.isPayTypeSelected("ALIPAY_APP")) {
                    payWithAlipay();
                } else {
                    payWithSelectedType();
                    payWay = "WALLET_PAY";
                }
            }

            cashierHelper.reportButtonClickInterval(getString(ResourceIds.resId2131822066),
                    resumeTimeMillis, payWay, requestId);

            PayUtil.reportConfirmClick("1", this.orderNo,
                    this.cashierParams.getOrderNo(), payWay, resumeTimeMillis);
        } else if (view.getId() == PayResourceIds.closeButtonId) {
            // Closing only asks the host to show the give-up dialog. The report uses 0L as start
            // time and an empty request id, and the key is empty in single-card mode.
            sendNotify("showGiveUpDialog");
            String tag = showMultiPayType ? payTypeAdapter.getSelectedKey() : "";
            cashierHelper.reportButtonClickInterval(
                    getString(ResourceIds.resId2131822059),
                    0L, tag, "");
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recolors views that do not pick up theme changes by themselves, such as after a switch
        // between day and night modes.
        refreshThemeColors();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTimeMillis = System.currentTimeMillis();
        long bridgeActivityDuration =
                backEnabled ? cashierParams.getBridgeActivityTime() : -1L;
        // payTypeAdapter is created in bindViews, so this line needs bindViews to have completed.
        String key = payTypeAdapter.getCurrentKey();
        cashierHelper.reportPageView(getString(ResourceIds.resId2131821983), bridgeActivityDuration, key);

        String activityType = "1";
        // The local orderNo below shadows the field, so subOrderNo holds the field value and
        // orderNo holds the value from the cashier params.
        String subOrderNo = orderNo;
        String orderNo = cashierParams.getOrderNo();
        boolean hasBackPressed = backEnabled;
        CashierContentViewModel strategyScenes = contentViewModel;
        boolean isCashOut = strategyScenes != null && strategyScenes.isConfirmed();
        PayUtil.reportPaymentEvent(activityType, subOrderNo, orderNo, false,
                hasBackPressed, isCashOut,
                bridgeActivityDuration, -1L);

        // Cleared after reporting, so only the first resume after backEnabled is set carries the
        // bridge time. Later resumes report -1L.
        backEnabled = false;
    }

    private void refreshThemeColors() {
        // Does nothing on devices without night-mode support. There, colors stay as the layout set
        // them.
        if (DeviceInfo.isNightModeSupported()) {
            contentLayout6.setBackgroundColor(ContextCompat.getColor(getContext(), ValueIds.colorTeal));
            merchantText.setTextColor(ContextCompat.getColor(getContext(), ValueIds.dimenMarginSmall));
            titleText.setTextColor(ContextCompat.getColor(getContext(), ValueIds.dimenPaddingSmall));
            amountText.setTextColor(ContextCompat.getColor(getContext(), ValueIds.colorMask));
            if (this.showMultiPayType) {
                payTypeList.setBackground(ContextCompat.getDrawable(getContext(), PayDrawableIds.drawableId33));
                // Rebinds every row, from 0 to getItemCount(), so each item rereads its theme
                // colors.
                payTypeAdapter.notifyItemRangeChanged(0,
                        payTypeAdapter.getItemCount());
            } else {
                singlePayTypeView.applyTheme();
            }
            closeButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), PayDrawableIds.drawableId4));
            // The FengRong package keeps the icons set in bindViews. Other packages choose them by
            // font size, in the same way refreshBankIcons does.
            if (!AppVariant.isFengRongPackage()) {
                bannerIcon.setImageResource(FontSizeUtils.isLargeFont()
                        ? PayDrawableIds.drawableId35
                        : PayDrawableIds.drawableId45);
            }
            payButton.setFillColor(ContextCompat.getColor(getActivity(), ValueIds.colorWarning));
            if (!AppVariant.isFengRongPackage()) {
                headerIcon.setImageResource(FontSizeUtils.isLargeFont()
                        ? PayDrawableIds.drawableId21
                        : PayDrawableIds.drawableId24);
            }
        }
    }


    /**
     * Returns true when it starts the bind-card flow for an unusable selection, and callers then
     * stop their own handling. A false result leaves the selection unchanged.
     */
    private boolean handleUnboundPayType() {
        if (!PayUtil.isPayTypeAvailable(selectedPayType)) {
            PayUtil.startBindCardFlow(getActivity(), this.bindCardSource, false, false);
            cashierHelper.reportCode(
                    "018|005|01|033",
                    getString(ResourceIds.resId2131822048));
            return true;
        }
        return false;
    }

    /**
     * Records a confirm that did not go on to payment, with behaviorKey giving the reason, such as
     * "apkUninstall" or "unbindCard".
     */
    private void reportPayEvent(String payWay, String behaviorKey) {
        PayUtil.reportConfirmCancel(
                "1",
                orderNo,
                cashierParams.getOrderNo(),
                payWay,
                behaviorKey);
    }

    /**
     * Static bridge that lets the anonymous BankCardCallback in bindBankCard reach the private
     * finishWithBindCallback.
     */
    static void dispatchBindCallback(CashierFragment fragment, BindResultCallback bindResultCallback) {
        fragment.finishWithBindCallback(bindResultCallback);
    }

    private void payWithSelectedType() {
        // With no pay type chosen, the host is sent to the pay-way page (index 4) instead of
        // paying.
        if (selectedPayType == null) {
            dispatchNotify(new NotifyData("toPayWayFragment", new IndexHolder(4)));
            return;
        }
        if (handleUnboundPayType()) {
            reportPayEvent("WALLET_PAY", "toBindCard");
            return;
        }
        // An unbound selection that is newly added is bound in place without SMS verification. Any
        // other unbound card sends the user to the pay-way page.
        if (selectedPayType != null && "0".equals(selectedPayType.getIsBind())) {
            if (selectedPayType.isNewAdded()) {
                bindBankCard(selectedPayType, (success, mobile) -> {
                    onBindResult(success, mobile);
                }, false);
            } else {
                dispatchNotify(new NotifyData("toPayWayFragment", new IndexHolder()));
                cashierHelper.reportPayWayClick("WALLET_PAY");
                reportPayEvent("WALLET_PAY", "unbindCard");
            }
        } else {
            // Only bound and available selections get here. A new session id is stamped from the
            // current time before the host is asked to pay.
            paramsViewModel.setSessionId(System.currentTimeMillis());
            sendNotify("clickVivoPay");
        }
    }

    private void payWithWechat() {
        // If WeChat is missing, the user gets a toast and the store page for the WeChat package,
        // and the abandoned confirm is reported. No payment notification is sent.
        if (!WXAPIFactory.createWXAPI(getContext(), null).isWXAppInstalled()) {
            ToastUtils.showToast(getString(ResourceIds.resId2131822334));
            PkgInstallUtils.jumpToAppStoreDetail(getContext(), "com.tencent.mm");
            reportPayEvent("WECHAT_APP", "apkUninstall");
        } else {
            paramsViewModel.setSessionId(System.currentTimeMillis());
            sendNotify("wetChatToPay");
        }
    }

    private void payWithAlipay() {
        int versionCode = AppUtils.getAppVersionCode(getActivity(), "com.eg.android.AlipayGphone");
        // A version code of zero or below counts as Alipay not being installed, and this branch
        // mirrors the WeChat one.
        if (versionCode <= 0) {
            ToastUtils.showToast(getString(ResourceIds.resId2131822329));
            PkgInstallUtils.jumpToAppStoreDetail(getActivity(), "com.eg.android.AlipayGphone");
            reportPayEvent("ALIPAY_APP", "apkUninstall");
        }
        else {
            paramsViewModel.setSessionId(System.currentTimeMillis());
            sendNotify("aliPayToPay");
        }
    }

    private void refreshBankIcons() {
        // Runs after bindViews has set the default icons, and swaps in the large-font variants
        // outside the FengRong package.
        if (!AppVariant.isFengRongPackage() && FontSizeUtils.isLargeFont()) {
            headerIcon.setImageResource(PayDrawableIds.drawableId21);
            bannerIcon.setImageResource(PayDrawableIds.drawableId35);
        }
    }

    private boolean isPayTypeSelected(String payType) {
        if (!isAdded()) {
            return false;
        }
        // Always false in single-card mode or while the list is hidden. For example, with
        // showMultiPayType false, onClick falls through to payWithSelectedType.
        return this.showMultiPayType && this.payTypeList.getVisibility() == View.VISIBLE && payType.equals(this.payTypeAdapter.getSelectedKey());
    }

    private void bindScrollListener() {
        // One blur helper is created here and reused for every scroll event of the container.
        final ScrollViewScrollBlur scrollBlur = new ScrollViewScrollBlur();
        this.scrollContainer.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                CashierFragment.this.onScrollChanged(scrollBlur, v, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    /**
     * Receives the bind outcome. mobile is the number returned on success, or "" on every failure
     * path.
     */
    public interface BindResultCallback {
        void onCardBound(boolean bindSuccess, String mobile);
    }

    /**
     * On success the selection is marked bound ("1"), and the mobile number is kept only if it is
     * non-empty. Reselecting it relabels the button. A failure changes nothing here, because
     * finishWithBindCallback has already redirected the user.
     */
    private void onBindResult(boolean bindSuccess, String mobile) {
        if (bindSuccess) {
            selectedPayType.setIsBind("1");
            if (!TextUtils.isEmpty(mobile)) {
                selectedPayType.setBindMobileNo(mobile);
            }
            setSelectedPayType(selectedPayType, false);
        }
    }

    private void onScrollChanged(ScrollViewScrollBlur scrollBlur, View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The scroll offsets are not used; the helper reads the container and top layout itself. A
        // new ScrollAlphaListener is built on each event, and it toggles the divider through
        // getDivider.
        scrollBlur.calculateScrollDeprecated(this.scrollContainer, this.topLayout, null,
                new CashierFragment$ScrollAlphaListener(this));
    }

    private void refreshContentDescription() {
        // The spoken label is the displayed formatted amount followed by a string resource.
        String contentDescription = amountText.getText().toString() +
                getString(ResourceIds.resId2131821375);
        amountText.setContentDescription(contentDescription);
    }

    /**
     * Static accessor for the divider, used by ScrollAlphaListener, which holds only the fragment
     * reference.
     */
    static WalletDivider getDivider(CashierFragment fragment) {
        return fragment.divider;
    }

    static void bindBankCardFor(CashierFragment cashierFragment, PayType payType, BindResultCallback bindResultCallback, boolean needSendSms) {
        cashierFragment.bindBankCard(payType, bindResultCallback, needSendSms);
    }

    /**
     * Returns silently when either argument is null or when the routed service cannot be found. In
     * those cases no callback is ever fired.
     */
    private void bindBankCard(final PayType payType, final BindResultCallback bindResultCallback, boolean needSendSms) {
        if (payType == null || bindResultCallback == null) {
            return;
        }
        BankCardService bankCardService = (BankCardService) ARouter.getInstance().
                build("/bankcard/bank_card_service").navigation();
        if (bankCardService == null) {
            return;
        }
        CardBindState cardState = new CardBindState();
        cardState.setLoading(true);
        cardState.setNeedVerify(needSendSms);
        // Extra info is taken from the bind params first, then looked up by bind source, and a new
        // object is created if both are null. tryWhenBindFail is set to "0" on whichever object is
        // used.
        if (this.bindCardParams != null) {
            cardState.setExtras(this.bindCardParams.getParams());
            int bindStatus = this.bindCardParams.getBindCardSource();
            BindCardExtraInfo extraInfo = this.bindCardParams.getExtraInfo();
            if (extraInfo == null) {
                extraInfo = BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(bindStatus);
            }
            if (extraInfo == null) {
                extraInfo = new BindCardExtraInfo();
            }
            extraInfo.setTryWhenBindFail("0");
            cardState.setExtraInfo(extraInfo);
            cardState.setBindStatus(bindStatus);
        }
        String cardId = payType.getBankCardId();
        // A non-empty bank card id is passed through setPhone. Otherwise the card id from
        // getCardId is passed through setBankName.
        if (!TextUtils.isEmpty(cardId)) {
            cardState.setPhone(cardId);
        } else {
            cardState.setBankName(payType.getCardId());
        }
        cardState.setTips(payType.getBindMobileNo());
        CashierParams cashierParams = this.cashierParams;
        // Without cashier params, an empty page URL is sent instead of an order number.
        cardState.setPageUrl(cashierParams != null ? cashierParams.getOrderNo() : "");
        cardState.setErrorMessage(payType.getCardNo());

        bankCardService.bindBankCard("PayWayDealer",
                (AbstractCashierActivity) getActivity(), cardState, false,
                new BankCardService.BankCardCallback() {
                    // onStart, onCancel and onFinish all end in finishWithBindCallback, which
                    // reports a failed bind. Only onResult reports success.
                    @Override
                    public void onStart() {
                        LogUtils2.info(LOG_TAG, "background bindCardFail");
                        CashierFragment.dispatchBindCallback(CashierFragment.this,
                                bindResultCallback);
                    }

                    @Override
                    public void onCancel() {
                        LogUtils2.info(LOG_TAG, "background stopTransaction");
                        CashierFragment.dispatchBindCallback(CashierFragment.this,
                                bindResultCallback);
                    }

                    @Override
                    public void onResult(String orderNo, String cardInfo, @Nullable String mobile) {
                        LogUtils2.info(LOG_TAG, "background bindCardSuccess");
                        // Only the mobile number is forwarded. The returned order number and card
                        // info are dropped.
                        bindResultCallback.onCardBound(true, mobile);
                    }

                    @Override
                    public void onFinish() {
                        LogUtils2.info(LOG_TAG, "background changeBankCard");
                        CashierFragment.dispatchBindCallback(CashierFragment.this,
                                bindResultCallback);
                    }
                });
    }

    /**
     * Order matters: the activity's cashier state is reset before the caller is told that binding
     * failed. Then the current selection is pushed back to the view model, and the pay-way page is
     * opened.
     */
    private void finishWithBindCallback(BindResultCallback bindResultCallback) {
        if (bindResultCallback == null) {
            return;
        }
        ((AbstractCashierActivity) getActivity()).resetCashierState();
        bindResultCallback.onCardBound(false, "");
        contentViewModel.setPayType(selectedPayType);
        dispatchNotify(new NotifyData("toPayWayFragment", new IndexHolder()));
        cashierHelper.reportPayWayClick("WALLET_PAY");
    }

    @Override
    public void onDismiss() {
        // Mirrors payWithSelectedType, except that a null selection opens the pay-way page at
        // index 0 instead of 4.
        if (selectedPayType == null) {
            dispatchNotify(new NotifyData("toPayWayFragment",
                    new IndexHolder(0)));
            return;
        } else {
            // An unusable selection starts binding and skips the pay-way navigation below.
            if (handleUnboundPayType()) {
                return;
            }
        }
        dispatchNotify(new NotifyData("toPayWayFragment", new IndexHolder()));
        cashierHelper.reportPayWayClick("WALLET_PAY");
    }

    @Override
    public void showPayTypes(QueryPayTypeResponse response) {
        QueryPayTypeResponse.Data data = response.getData();
        // A response with no data or no pay-type list leaves the current selection as it is.
        if (data == null || data.getPayTypes() == null) {
            return;
        }
        // The first available entry found by CashierLauncher becomes the selection. The false flag
        // keeps that entry's own bind state.
        setSelectedPayType(
                CashierLauncher.findFirstAvailablePayType(data.getPayTypes()),
                false);
    }

    public void onPayTypeClick(final PayType payType) {
        if (payType == null) return;
        // A bound card is selected at once. An unbound card is handled after a 200 ms delay on
        // ThreadUtils.
        if (TextUtils.equals("0", payType.getIsBind())) {
            // Unbound card: verify the binding in the background after a short delay
            ThreadUtils.postDelayed(new Runnable() {
                // On success the card is marked bound ("1"), and a non-empty returned mobile
                // number is stored. Only then is it selected, so a failed bind leaves the previous
                // selection in place.
                private void handleBindResult(PayType payType, boolean success, String orderNoOrError) {
                    if (success) {
                        payType.setIsBind("1");
                        if (!TextUtils.isEmpty(orderNoOrError)) {
                            payType.setBindMobileNo(orderNoOrError);
                        }
                        CashierFragment.this.setSelectedPayType(payType, false);
                    }
                }

                @Override
                public void run() {
                    // Existing unbound cards are bound with SMS verification (true) before
                    // selection. Newly added cards are selected directly, without binding.
                    if (!payType.isNewAdded()) {
                        bindBankCardFor(CashierFragment.this, payType, (success, orderNoOrError) -> {
                            handleBindResult(payType, success, orderNoOrError);
                        }, true);
                    }
                    else {
                        CashierFragment.this.setSelectedPayType(payType, false);
                        LogUtils2.warn(LOG_TAG, "New added card, skip checkCardBind");
                    }
                }
            }, 200L);
        }
        else
            setSelectedPayType(payType, false);
    }

    public void updatePayButtonText(String activeMode) {
        // WeChat and Alipay keys always get the default pay label, whatever selectedPayType holds.
        boolean usesDefaultLabel = "WECHAT_APP".equals(activeMode) || "ALIPAY_APP".equals(activeMode);
        if (usesDefaultLabel) {
            payButton.setText(getString(ResourceIds.resId2131821130));
        } else if (selectedPayType == null) {
            payButton.setText(getString(ResourceIds.resId2131822265));
        } else if (TextUtils.equals("0", selectedPayType.getIsBind())) {
            payButton.setText(getString(ResourceIds.resId2131821130));
        } else {
            // A bound selection gets the default label only when PayUtil says it is available.
            // Otherwise it gets the alternate label that matches the bind-card path in
            // handleUnboundPayType.
            payButton.setText(getString(PayUtil.isPayTypeAvailable(selectedPayType) ? ResourceIds.resId2131821130 : ResourceIds.resId2131822065));
        }
    }
}

/*
 * Drives the balance recharge screen in a fixed order: onCreate makes the trade presenter,
 * initViews unpacks the arguments into amount lists and quits on bad input, and bindViews builds
 * the views from that data, so initViews must run before bindViews. A tap on the recharge button
 * passes the agreement, amount and pay-way checks, then real-name auth, then
 * TradeOrderPresenter.submitTrade. The presenter answers through the TradeSubmitView callbacks: a
 * confirmed submit opens the cashier, some pay results start a trade query, and outcomes go on
 * through notifyTradeResult with the shared orderId. Selection is split across two amount
 * adapters, and one shared item listener keeps them mutually exclusive.
 */
package com.vivo.wallet.raldador.fragment;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.ic.BaseLib;
import com.vivo.ic.webview.rebound.sybenix.nestedScroll.ScrollUtils;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.base.component.view.SafeKeyboard;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletCheckBox;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.StringUtils;
import com.vivo.wallet.base.utils.VisitorModeManager;
import com.vivo.wallet.base.utils.MultiWindowUtils;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.bean.request.PaySdkData;
import com.vivo.wallet.pay.fragment.BaseCashierFragment;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.resources.utils.NightModeUtils;
import com.vivo.wallet.base.utils.DeviceTypeHelper;
import com.vivo.wallet.resources.utils.WG2CornerUtil;
import com.vivo.wallet.resources.utils.WalletBlurUtil;
import com.vivo.wallet.resources.utils.WalletUtils;
import com.vivo.wallet.resources.utils.ViewStyleUtils;
import com.vivo.wallet.raldador.adapter.GridSpaceItemDecoration;
import com.vivo.wallet.raldador.adapter.RaldaDorPayWayAdapter;
import com.vivo.wallet.raldador.adapter.RaldaDorRechargeAdapter;
import com.vivo.wallet.raldador.bean.PayWayBean;
import com.vivo.wallet.raldador.bean.RaldaDorTradeInitResult;
import com.vivo.wallet.raldador.bean.RaldaDorTradeQueryResult;
import com.vivo.wallet.raldador.bean.RaldaDorTradeResultNotifyData;
import com.vivo.wallet.raldador.bean.RaldaDorTradeSubmitResult;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.account.WalletAccountUtils;

import animation5.ViewPressUtils;
import animation5.WidgetStyleUtils;

import analytics.DataReporter;

import thread2.ThreadUtils;

import app.expiry.NotifyData;

import dcep.event.PayFlag;

import app.selection.PageState;

import callback2.Callback2;

import callback2.TradeSubmitView;

import app.raldador.presenter.TradeOrderPresenter;

import raldador.RealNameDialogHelper;
import raldador.RaldaDorUtil;

import error.SelvaNoResult;

import com.vivo.wallet.base.utils.DisplayUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Recharge screen for the RaldaDor balance. It reads a trade-init result from its arguments, shows
 * fixed and history amounts plus pay ways, and submits a trade once the agreement is ticked and
 * real-name auth completes. Nearly every method first asks PatchProxy; when the result reports
 * isSupported, that result is used and the normal body is skipped.
 */
public class RaldaDorRechargeFragment extends BaseCashierFragment implements View.OnClickListener, TradeSubmitView {

    /**
     * Passed to each PatchProxy.proxy call made by the outer class's own methods. The anonymous
     * and inner classes each declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set from the arguments in initViews. When it is null, initViews finishes the screen and
     * bindViews returns early, so the code that binds and uses views assumes it is non-null.
     */
    private RaldaDorTradeInitResult tradeInitResult;

    private String sourceFrom;
    private String thirdAppName;
    private PaySdkData paySdkData;
    /**
     * Empty until onSubmitConfirmed stores the order number. onPayResult queries the trade with
     * it, and notifyTradeResult copies it into every notify payload, including failures that
     * happen before any confirmed submit.
     */
    private String orderId = "";

    private WalletToolBar toolbar;
    private NestedScrollView scrollView;
    /**
     * Comes from the arguments and may be null or empty there. onSubmitConfirmed fills it from the
     * submit result only in that case, then passes it to the pay-start report.
     */
    private String appId = "";

    /**
     * Container the SafeKeyboard is built in. It is hidden once the keyboard height is known, and
     * setContentLayoutVisible toggles the visibility of its children.
     */
    private RelativeLayout contentLayout10;
    private RealNameDialogHelper payHelper;
    private ImageView guideIcon;

    /**
     * Created in onCreate with this fragment as its view. It submits trades and queries results,
     * and its answers arrive through the TradeSubmitView callbacks below.
     */
    private TradeOrderPresenter tradeHelper;
    private RelativeLayout headerLayout;
    private ImageView userAvatar;
    private TextView balanceText;
    private TextView balanceTitle;
    private TextView accountText;
    private LinearLayout billLayout;

    private TextView bannerText;
    private TextView rechargeTitle;
    private TextView amountTitle;

    private RecyclerView productRecycler;
    private RaldaDorRechargeAdapter productAdapter;
    /**
     * Fixed product amounts from the init result plus one trailing expanded PageState built with
     * 0. After initViews passes its checks, the list therefore has at least one item.
     */
    private List<PageState> productList;

    private TextView historyTitle;
    private RecyclerView historyRecycler;
    private RaldaDorRechargeAdapter historyAdapter;
    /**
     * Stays null unless the init result carries at least one history amount. bindViews checks for
     * null before showing the history section.
     */
    private List<PageState> historyList;

    private RecyclerView payWayRecycler;
    private RaldaDorPayWayAdapter payWayAdapter;

    private LinearLayout payWaySwitchLayout;
    private TextView switchText;
    private ImageView switchArrow;
    /**
     * Set in updateBlurOverlay from ScrollUtils.canScroll. BlurSlideListener reads it to keep the
     * divider shown while a scrollable page is at its top.
     */
    private boolean scrollable = false;
    private View backgroundView;
    private WalletDivider divider;

    private ImageView payIcon;
    private WalletButton rechargeButton;

    private LinearLayout agreementLayout;
    private WalletCheckBox agreementCheckBox;
    private TextView agreementText;
    /**
     * Single SafeKeyboard shared with both amount adapters through setCallback. The history
     * adapter receives it during binding and the product adapter only once the keyboard height is
     * ready.
     */
    private SafeKeyboard scrollHelper;

    /**
     * Package-level accessors used by BlurSlideListener to reach the private toolbar, scroll view,
     * divider and scrollable flag.
     */
    static WalletToolBar getToolbar(RaldaDorRechargeFragment fragment) {
        return fragment.toolbar;
    }

    static boolean isScrollable(RaldaDorRechargeFragment fragment) {
        return fragment.scrollable;
    }

    static NestedScrollView getScrollView(RaldaDorRechargeFragment fragment) {
        return fragment.scrollView;
    }

    static WalletDivider getAgreementDivider(RaldaDorRechargeFragment fragment) {
        return fragment.divider;
    }

    @Override
    public int getLayoutId() {
        return PayResourceIds2.fragment_raldador_recharge;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15004, new Class[0],
                void.class).isSupported) {
            return;
        }
        // The arguments are optional. With no bundle every field stays unset, and the null check
        // below closes the screen.
        Bundle bundle = getArguments();
        if (bundle != null) {
            tradeInitResult = bundle.getParcelable("argsKeyTradeInitResult");
            sourceFrom = bundle.getString("argsKeySourceFrom");
            paySdkData = bundle.getParcelable("argsKeyPaySdkData");
            appId = bundle.getString("argsKeyAppId");
            // thirdAppName is set only when pay SDK data was passed. It later goes into the
            // pre-pay request built in onSubmitConfirmed.
            if (paySdkData != null) {
                thirdAppName = paySdkData.mThirdAppName;
            }
        }
        // Finishing here leaves productList, historyList and payHelper unset. bindViews relies on
        // its own null check of tradeInitResult to skip all view setup in that case.
        if (tradeInitResult == null) {
            LogUtils2.logError("RaldaDorRechargeFragment", "mTradeInitResult is null");
            finish();
            return;
        }
        List<PayWayBean> payWays = tradeInitResult.getPayWays();
        // An init result whose pay-way list is null or empty also closes the screen, so the
        // pay-way adapter never starts from an empty getPayWays.
        if (payWays == null || payWays.isEmpty()) {
            LogUtils2.logError("RaldaDorRechargeFragment", "mValidPayWays is empty");
            finish();
            return;
        }
        // Null entries are skipped. Every other pay way gets a default icon resolved from its
        // payment way code before any adapter shows it.
        for (PayWayBean payWay : payWays) {
            if (payWay == null) {
                continue;
            }
            payWay.setDefaultIconResId(PayUtil.getPayWayIconResId(payWay.getPaymentWayCode()));
        }

        productList = new ArrayList<>();
        if (tradeInitResult.getProducts() != null) {
            // Each product value becomes a PageState built with that number. refreshAmountText
            // formats getIndex() as the amount, and submitTrade sends getIndex() as the amount, so
            // the index carries money, not a position.
            for (int index : tradeInitResult.getProducts()) {
                productList.add(new PageState(index));
            }
        }

        // One trailing PageState, built with 0 and marked expanded, is always appended after the
        // products. In two-column mode getSpanSize gives this last position both columns. onClick
        // refuses any selection whose index is 0 or less.
        PageState pageState = new PageState(0);
        pageState.setExpanded(1);
        productList.add(pageState);

        // History entries are all created with setSelected(1). Later, onComplete branches on
        // isSelected to choose the cashier tap report over the recharge tap report.
        if (tradeInitResult.getHistories() != null && tradeInitResult.getHistories().length > 0) {
            historyList = new ArrayList<>();
            int[] histories = tradeInitResult.getHistories();
            for (int index : histories) {
                PageState state = new PageState(index);
                state.setSelected(1);
                historyList.add(state);
            }
        }
        // Created only after both checks pass, so it exists only when the screen stays open.
        // onDestroy dismisses it only when it is non-null.
        payHelper = new RealNameDialogHelper(getActivity(), getPageName(),
                getString(ResourceIds.raldador_recharge_title));
    }

    @Override
    public void bindViews(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 15005, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // Skips all binding when initViews found no init result. Every view field below then stays
        // null.
        if (tradeInitResult == null) {
            return;
        }
        toolbar = rootView.findViewById(PayResourceIds.toolbar);
        toolbar.applyBlackTheme();
        toolbar.setTitle(getString(ResourceIds.raldador_recharge_title));
        toolbar.setNavigationIcon(3859);
        toolbar.setNavigationContentDescription(getString(ResourceIds.back_description));
        // Navigation goes through onBackClick. A tap on the title smooth-scrolls the page to the
        // top.
        toolbar.setNavigationOnClickListener(v -> onBackClick(v));
        toolbar.setOnTitleClickListener(v -> scrollToTop(v));
        scrollView = rootView.findViewById(PayResourceIds.scroll_view);

        headerLayout = rootView.findViewById(PayResourceIds.header_layout);
        userAvatar = rootView.findViewById(PayResourceIds.user_avatar);
        // Glide shows the default avatar while the image loads and also when the user icon model
        // is null.
        Glide.with(this)
                        .load(tradeInitResult.getUserIcon())
                        .fallback(PayDrawableIds.avatar_default)
                .placeholder(PayDrawableIds.avatar_default).into(userAvatar);

        // The view with id account_text is stored as balanceText and shows the account, while the
        // balance_text view is stored as accountText and shows the formatted balance. Later code
        // goes by these field names.
        balanceText = rootView.findViewById(PayResourceIds.account_text);
        DeviceInfo.setNightMode(balanceText, DeviceInfo.featureFlagB);
        balanceText.setText(tradeInitResult.getAccount());

        balanceTitle = rootView.findViewById(PayResourceIds.balance_title);
        DeviceInfo.setNightMode(balanceTitle, DeviceInfo.featureFlagB);
        accountText = rootView.findViewById(PayResourceIds.balance_text);
        DeviceInfo.setNightMode(accountText, DeviceInfo.featureFlagB);
        // The balance goes through RaldaDorUtil.formatAmount and is inserted as argument 0 of the
        // balance_format pattern via MessageFormat.
        accountText.setText(MessageFormat.format(getString(ResourceIds.balance_format),
                RaldaDorUtil.formatAmount(tradeInitResult.getBalance())));
        billLayout = rootView.findViewById(PayResourceIds.bill_layout);
        billLayout.setOnClickListener(this);
        ViewPressUtils.enablePressEffect(billLayout, 1);

        bannerText = rootView.findViewById(PayResourceIds.banner_text);

        guideIcon = rootView.findViewById(PayResourceIds.guide_icon);
        ViewStyleUtils.setSmallIcon(guideIcon,
                PayDrawableIds.guide_icon);

        DeviceInfo.setNightMode(bannerText, DeviceInfo.featureFlagB);
        rechargeTitle = rootView.findViewById(PayResourceIds.recharge_title);
        DeviceInfo.setNightMode(rechargeTitle, DeviceInfo.featureFlagB);
        amountTitle = rootView.findViewById(PayResourceIds.amount_title);
        DeviceInfo.setNightMode(amountTitle, DeviceInfo.featureFlagB);
        backgroundView = rootView.findViewById(PayResourceIds.background_view);
        divider = rootView.findViewById(PayResourceIds.divider);
        agreementLayout = rootView.findViewById(PayResourceIds.agreement_layout);
        agreementCheckBox = rootView.findViewById(PayResourceIds.agreement_check_box);
        agreementText = rootView.findViewById(PayResourceIds.agreement_text);
        setupAgreementText();

        payIcon = rootView.findViewById(PayResourceIds.pay_icon);

        // Temporary input attached to the keyboard; removed once the keyboard is ready
        EditText editText = new EditText(getContext());
        editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        headerLayout.addView(editText);
        contentLayout10 = rootView.findViewById(PayResourceIds.keyboard_container);
        // The keyboard lives in contentLayout10. Because of setHideVisibility it turns GONE rather
        // than invisible when hidden.
        scrollHelper = new SafeKeyboard(getActivity(), contentLayout10,
                true);
        scrollHelper.setHideVisibility(View.GONE);
        // The keyboard is attached to the temporary EditText added to the header above, with the
        // options as given, so it has a real input to measure against.
        scrollHelper.attachWithOptions(editText,
                1, false, true);
        scrollHelper.setStateListener(
                new SafeKeyboard.KeyboardStateListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onHide() {
                    }

                    @Override
                    public void onKeyboardHeightReady() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15044,
                                new Class[0], void.class).isSupported) {
                            return;
                        }
                        // When the height is ready, the container is hidden, the temporary field
                        // is removed, and only then does productAdapter receive the keyboard. The
                        // history adapter already got it during binding.
                        contentLayout10.setVisibility(View.GONE);
                        headerLayout.removeView(editText);
                        productAdapter.setCallback(scrollHelper);
                        // After 200 ms, and only if the fragment is still alive by then, the
                        // recharge button is re-laid out above keyboard_anchor. The liveness check
                        // keeps the delayed task from touching views of a fragment that has gone.
                        ThreadUtils.postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15045,
                                        new Class[0], void.class).isSupported) {
                                    return;
                                }
                                if (ActivityUtils.isFragmentAlive(RaldaDorRechargeFragment.this)) {
                                    if (rechargeButton != null) {
                                        ViewGroup.LayoutParams layoutParams = rechargeButton.getLayoutParams();
                                        // Only RelativeLayout params accept the ABOVE rule, so a
                                        // button inside any other parent keeps its params
                                        // unchanged.
                                        if (layoutParams instanceof RelativeLayout.LayoutParams) {
                                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams;
                                            lp.addRule(RelativeLayout.ABOVE, PayResourceIds.keyboard_anchor);

                                            rechargeButton.setLayoutParams(lp);
                                        }
                                    }
                                }
                            }
                        }, 200L);
                    }
                });

        productRecycler = rootView.findViewById(PayResourceIds.product_recycler);
        productAdapter = new RaldaDorRechargeAdapter();
        productAdapter.setItems(productList);
        productAdapter.setListener(itemClickListener);
        // Two columns are used in horizontal split screen, or with large font unless the device is
        // a fold used as a pad; otherwise three. For example, large font on a phone gives 2, and
        // large font on a fold-as-pad outside split screen gives 3.
        boolean splitScreen =
                MultiWindowUtils.isHorizontalSplitScreen(
                        getActivity());
        boolean large =
                FontSizeUtils.isLargeFont() && !DeviceTypeHelper.isFoldAndScreenAsPad();
        boolean useTwoColumns = splitScreen || large;

        GridLayoutManager productLayout = new GridLayoutManager(getContext(), useTwoColumns ? 2 : 3);
        if (useTwoColumns) {
            productLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getSpanSize(int position) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this,
                            changeQuickRedirect, false, 15046,
                            new Class[]{int.class}, int.class);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                    return (productList != null && position == productList.size() - 1) ? 2 : 1;
                }
            });
        }
        productRecycler.setLayoutManager(productLayout);
        productRecycler.setAdapter(productAdapter);
        // Item spacing uses the same column count as the layout manager, with 8 dp and 10 dp gaps
        // converted to pixels.
        productRecycler.addItemDecoration(new GridSpaceItemDecoration(useTwoColumns ? 2 : 3,
                DisplayUtils.dp2px(BaseLib.getContext(), 8.0f),
                DisplayUtils.dp2px(BaseLib.getContext(), 10.0f)));

        historyTitle = rootView.findViewById(PayResourceIds.history_title);
        DeviceInfo.setNightMode(historyTitle, DeviceInfo.featureFlagB);
        historyRecycler = rootView.findViewById(PayResourceIds.history_recycler);
        GridLayoutManager historyLayout = new GridLayoutManager(getContext(), useTwoColumns ? 2 : 3);
        historyRecycler.setLayoutManager(historyLayout);
        historyRecycler.addItemDecoration(new GridSpaceItemDecoration(useTwoColumns ? 2 : 3,
                DisplayUtils.dp2px(BaseLib.getContext(), 8.0f),
                DisplayUtils.dp2px(BaseLib.getContext(), 10.0f)));
        historyAdapter = new RaldaDorRechargeAdapter();
        // The history adapter receives the keyboard at once, unlike productAdapter, which waits
        // for onKeyboardHeightReady.
        historyAdapter.setCallback(scrollHelper);
        historyRecycler.setAdapter(historyAdapter);
        historyAdapter.setListener(itemClickListener);
        // The history title and list keep their layout-defined visibility unless there is at least
        // one history amount. In that case both are shown and filled.
        if (historyList != null && historyList.size() > 0) {
            historyTitle.setVisibility(View.VISIBLE);
            historyRecycler.setVisibility(View.VISIBLE);
            historyAdapter.setItems(historyList);
        }

        payWayRecycler = rootView.findViewById(PayResourceIds.pay_way_recycler);
        payWayRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        payWayRecycler.setHasFixedSize(true);
        payWayRecycler.setNestedScrollingEnabled(false);
        payWayAdapter = new RaldaDorPayWayAdapter(getContext());
        // At first only the first three pay ways are shown. The switch row in onClick toggles
        // between these and the full list.
        List<PayWayBean> products = tradeInitResult.getSubPayWays(3);
        if (products != null && !products.isEmpty()) {
            payWayAdapter.replaceItems(products);
        }
        payWayRecycler.setAdapter(payWayAdapter);

        payWaySwitchLayout = rootView.findViewById(PayResourceIds.pay_way_switch_layout);
        // The switch row appears only with more than 3 pay ways. With exactly 3, the short list
        // already holds them all and the row is GONE.
        payWaySwitchLayout.setVisibility(
                tradeInitResult.getPayWaySize() <= 3 ? View.GONE : View.VISIBLE);
        payWaySwitchLayout.setOnClickListener(this);
        switchText = rootView.findViewById(PayResourceIds.switch_text);
        DeviceInfo.setNightMode(switchText, DeviceInfo.featureFlagB);
        switchArrow = rootView.findViewById(PayResourceIds.switch_arrow);
        // Starts in the collapsed state, with the expand arrow matching the three-item list set
        // above.
        updateSwitchIcon(true);

        rechargeButton = rootView.findViewById(PayResourceIds.recharge_button);
        rechargeButton.getButtonTextView()
                .setTypeface(FontUtils.getVivoTypefaceByWeight(FontUtils.weight80, FontUtils.index0));
        rechargeButton.setOnClickListener(this);
        // These calls come after every view is bound because they read text from and resize the
        // views found above. setupBlur comes last and defers its own work by 300 ms.
        updateAccessibility();
        applyCornerRadius();
        applyLayoutForScreen();
        applyDividerColor();
        setupBlur(rootView);
    }

    /**
     * Shared by both amount adapters. Picking an amount in one list clears the other, so at most
     * one adapter holds a selection after a click.
     */
    private final RaldaDorRechargeAdapter.RechargeActionListener itemClickListener =
            new RaldaDorRechargeAdapter.RechargeActionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(int selectedIndex, int expandIndex, View view,
                                        RaldaDorRechargeAdapter adapter) {
                    if (PatchProxy.proxy(
                            new Object[]{Integer.valueOf(selectedIndex), Integer.valueOf(expandIndex), view,
                                    adapter}, this, changeQuickRedirect, false, 15050,
                            new Class[]{int.class, int.class, View.class, RaldaDorRechargeAdapter.class},
                            void.class).isSupported) {
                        return;
                    }
                    // Both adapters are cleared first. Only the adapter that raised the click then
                    // gets its highlight and selected positions. Both refresh so the cleared list
                    // redraws too.
                    productAdapter.clearSelection();
                    historyAdapter.clearSelection();
                    if (productAdapter.equals(adapter)) {
                        productAdapter.setHighlightPosition(expandIndex);
                        productAdapter.setSelectedPosition(selectedIndex);
                    } else {
                        historyAdapter.setHighlightPosition(expandIndex);
                        historyAdapter.setSelectedPosition(selectedIndex);
                    }
                    productAdapter.notifyDataSetChanged();
                    historyAdapter.notifyDataSetChanged();
                    refreshAmountText();
                }

                @Override
                public void onAmountChanged(String amount) {
                    // A typed amount only rebuilds the button label. The label reads the value
                    // back through getSelectedAmount, not from the passed string.
                    if (!PatchProxy.proxy(new Object[]{amount}, this, changeQuickRedirect, false, 15051, new Class[]
                            {String.class}, void.class).isSupported) {
                        refreshAmountText();
                    }
                }
            };


    /**
     * Runs from setupBlur's delayed post, so the fragment may already be gone, which is why
     * liveness is checked before any view is touched.
     */
    private void updateBlurOverlay(NestedScrollLayout scrollLayout, View fadingBackground) {
        if (PatchProxy.proxy(new Object[]{scrollLayout, fadingBackground}, this, changeQuickRedirect, false, 15041,
                new Class[]{NestedScrollLayout.class, View.class}, void.class).isSupported) {
            return;
        }
        if (!ActivityUtils.isFragmentAlive(this)) {
            return;
        }
        // A scrollable page shows the divider at once. On a page that can't scroll,
        // BlurSlideListener's bottom ratio alone decides the divider.
        scrollable = ScrollUtils.canScroll(scrollView);
        if (scrollable) {
            divider.setVisibility(View.VISIBLE);
        }
        // The blur distance is the gap below the bottom layout inside the scroll layout, clamped
        // to at least 1. Example: a 2000 px layout with the bottom view at y 1700 and 200 px tall
        // gives 100. A bottom view that reaches or passes the end gives 1, so the binding never
        // gets zero or a negative distance.
        int scrollDistancePx = (int) (scrollLayout.getHeight() - fadingBackground.getY()
                - fadingBackground.getHeight());
        int safeScrollDistance = scrollDistancePx <= 0 ? 1 : scrollDistancePx;
        WalletBlurUtil.bindToolbarBlur(toolbar, backgroundView, scrollView,
                scrollLayout, safeScrollDistance, new BlurSlideListener(this));
    }

    @Override
    public void onQueryError(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 15022,
                new Class[]{Throwable.class}, void.class).isSupported) {
            return;
        }
        ToastUtils.showToast(getString(ResourceIds.request_failed_tip));
    }

    @Override
    public void onQueryConfirmed(RaldaDorTradeQueryResult queryResult) {
        if (PatchProxy.proxy(new Object[]{queryResult}, this, changeQuickRedirect, false, 15023,
                new Class[]{RaldaDorTradeQueryResult.class}, void.class).isSupported) {
            return;
        }
        // Only a paid order reports trade_query_success with the query result attached. Any other
        // state reports trade_query_fail without it.
        if (queryResult.isOrderPaySuccess()) {
            notifyTradeResult("trade_query_success", queryResult);
        } else {
            notifyTradeResult("trade_query_fail", null);
        }
    }

    @Override
    public void onQuerySuccess(RaldaDorTradeQueryResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 15024,
                new Class[]{RaldaDorTradeQueryResult.class}, void.class).isSupported) {
            return;
        }
        if (result != null) {
            LogUtils2.logDebug("RaldaDorRechargeFragment",
                    result.toString());
        }
        notifyTradeResult("trade_query_fail", null);
    }

    public void onPayResult(SelvaNoResult payResult) {
        if (PatchProxy.proxy(new Object[]{payResult}, this, changeQuickRedirect, false, 15026,
                new Class[]{SelvaNoResult.class}, void.class).isSupported) {
            return;
        }
        if (payResult == null) {
            return;
        }
        // Code 0 shows a tip toast, 1 falls through to 4 and both query the trade by the stored
        // orderId, 3 reports pay_timeout, and 5 reports trade_query_fail. Any other code does
        // nothing. The query is skipped when tradeHelper is null.
        switch(payResult.getResultCode()) {
            case 0:
                ToastUtils.showToastRes(
                        ResourceIds.pay_result_tip);
                break;
            case 1:

            case 4:
                if (tradeHelper != null) {
                    tradeHelper.queryTradeResult("RaldaDorRechargeFragment", orderId);
                }
                break;
            case 3:
                notifyTradeResult("pay_timeout", null);
                break;
            case 5:
                notifyTradeResult("trade_query_fail", null);
                break;
        }

    }

    private void refreshAmountText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15017, new Class[0],
                void.class).isSupported) {
            return;
        }
        // With a selection, the label is recharge_amount_format filled with the formatted amount,
        // so a selected index of 50 gives that pattern with formatAmount("50"). With no selection
        // the label falls back to recharge_now.
        PageState state = getSelectedAmount();
        String text = state != null ?
                MessageFormat.format(getString(ResourceIds.recharge_amount_format),
                        RaldaDorUtil.formatAmount(String.valueOf(state.getIndex())))
                : getString(ResourceIds.recharge_now);
        rechargeButton.setText(text);
    }

    private PageState getSelectedAmount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15016,
                new Class[0], PageState.class);
        if (proxyResult.isSupported) {
            return (PageState) proxyResult.result;
        }
        // Prefers the product list's selection and falls back to history. Because onItemClick
        // clears both before selecting, normally only one of them is set.
        PageState result = productAdapter.getSelectedItem();
        if (result == null) {
            result = historyAdapter.getSelectedItem();
        }
        return result;
    }

    private void updateAccessibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15007, new Class[0],
                void.class).isSupported) {
            return;
        }
        AccessibilityUtils.setClassNameToView(productRecycler);
        AccessibilityUtils.setClassNameToView(historyRecycler);
        AccessibilityUtils.setClassNameToView(payWayRecycler);
        AccessibilityUtils.setCustomClassName(billLayout, Button.class.getName());
        billLayout.setContentDescription(getString(ResourceIds.bill_description));
        // Must run after bindViews has set the account and balance text, because it copies the
        // current text into content descriptions. The account description gets a suffix, and the
        // balance description is lower-cased.
        String accountDesc = balanceText.getText().toString();
        String balanceDesc = getString(ResourceIds.account_description_suffix);
        balanceText.setContentDescription(
                StringUtils.concat(
                        accountDesc, balanceDesc));
        accountText.setContentDescription(accountText.getText().toString().toLowerCase());
    }

    private void scrollToTop(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15042, new Class[]
                {View.class}, void.class).isSupported) {
            return;
        }
        NestedScrollView nestedScrollView = this.scrollView;
        if (nestedScrollView != null) {
            nestedScrollView.smoothScrollTo(0, 0);
        }
    }

    private void applyLayoutForScreen() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15029, new Class[0],
                void.class).isSupported) {
            // Only large font changes the layout. A fold used as a pad outside horizontal split
            // screen gets a 111 dp header and a 19 dp avatar top margin. Every other large-font
            // case moves the balance below its title, aligned to the title's start, pushes the
            // bill row down 44 dp and uses a 145 dp header.
            if (!FontSizeUtils.isLargeFont()) {
                return;
            }
            if (DeviceTypeHelper.isFoldAndScreenAsPad() &&
                    !MultiWindowUtils.isHorizontalSplitScreen(getActivity())) {
                ViewGroup.LayoutParams headerLayoutParams = headerLayout.getLayoutParams();
                headerLayoutParams.height =
                        WalletUtils.dpToPx(getContext(), 111.0f);
                headerLayout.setLayoutParams(headerLayoutParams);
                ViewGroup.LayoutParams avatarLayoutParams = userAvatar.getLayoutParams();
                if (avatarLayoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) avatarLayoutParams).topMargin =
                            WalletUtils.dpToPx(getActivity(), 19.0f);
                    userAvatar.setLayoutParams(avatarLayoutParams);
                }
            } else {
                ViewGroup.LayoutParams balanceLayoutParams = accountText.getLayoutParams();
                if (balanceLayoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams balanceLayout = (RelativeLayout.LayoutParams) balanceLayoutParams;
                    balanceLayout.removeRule(RelativeLayout.ALIGN_BASELINE);
                    balanceLayout.removeRule(RelativeLayout.END_OF);
                    balanceLayout.addRule(RelativeLayout.BELOW, balanceTitle.getId());
                    balanceLayout.addRule(RelativeLayout.ALIGN_START, balanceTitle.getId());
                    accountText.setLayoutParams(balanceLayout);
                }
                ViewGroup.LayoutParams layoutParams = billLayout.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams;
                    lp.topMargin = WalletUtils.dpToPx(getContext(), 44.0f);
                    billLayout.setLayoutParams(lp);
                }
                ViewGroup.LayoutParams headerParams = headerLayout.getLayoutParams();
                headerParams.height = WalletUtils.dpToPx(getContext(), 145.0f);
                headerLayout.setLayoutParams(headerParams);
            }
            // Both large-font paths end by swapping in the large pay icon. Normal font keeps the
            // icon from the layout.
            payIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(),
                    PayDrawableIds.pay_icon_large));
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 15006, new Class[]
                {Configuration.class}, void.class).isSupported) {
            return;
        }
        // Corners are reapplied on every configuration change. Theme colors change only when
        // applyNightMode detects a switch.
        super.onConfigurationChanged(newConfig);
        applyCornerRadius();
        applyNightMode();
    }

    private void updateSwitchIcon(boolean isMoreItem) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isMoreItem ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 15014, new Class[]
                {boolean.class}, void.class).isSupported) {
            return;
        }
        // true draws the expand arrow used while the list is collapsed, and false draws the
        // collapse arrow used while all pay ways show.
        if (isMoreItem) {
            ViewStyleUtils.setCircleIcon(switchArrow,
                    PayDrawableIds.arrow_expand);
        } else {
            ViewStyleUtils.setSecondaryIcon(switchArrow,
                    PayDrawableIds.arrow_collapse);
        }
    }

    private void applyCornerRadius() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15012, new Class[0],
                void.class).isSupported) {
            return;
        }
        WG2CornerUtil.setViewsOutlineDefaultRadius(headerLayout);
    }

    private void applyNightMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15013, new Class[0],
                void.class).isSupported) {
            return;
        }
        // isFullScreen is passed as the previous state and flipped after a detected change. The
        // next configuration change then compares against the new mode, and repeated changes
        // without a switch skip the restyle.
        if (NightModeUtils.isNightModeChanged(
                getContext(), this.isFullScreen)) {
            this.isFullScreen = !this.isFullScreen;
            toolbar.applyBlackTheme();
            headerLayout.setBackground(ContextCompat.getDrawable(getActivity(),
                    PayDrawableIds.header_background));
            applyDividerColor();
            balanceText.setTextColor(ContextCompat.getColor(getActivity(),
                    ValueIds.text_primary));
            balanceTitle.setTextColor(ContextCompat.getColor(getActivity(),
                    ValueIds.text_primary));
            accountText.setTextColor(ContextCompat.getColor(getActivity(),
                    ValueIds.balance_text_color));
            bannerText.setTextColor(ContextCompat.getColor(getActivity(),
                    ValueIds.text_primary));
            rechargeTitle.setTextColor(ContextCompat.getColor(getActivity(),
                    ValueIds.title_text));
            historyTitle.setTextColor(ContextCompat.getColor(getActivity(),
                    ValueIds.title_text));
            switchText.setTextColor(ContextCompat.getColor(getActivity(),
                    ValueIds.switch_text_color));
            amountTitle.setTextColor(ContextCompat.getColor(getActivity(),
                    ValueIds.amount_title_text));
            rechargeButton.setFillColor(ContextCompat.getColor(getActivity(),
                    ValueIds.button_fill));
            // The adapters rebind their items so each row picks up resources for the new mode.
            productAdapter.notifyDataSetChanged();
            historyAdapter.notifyDataSetChanged();
            payWayAdapter.notifyDataSetChanged();
            if (FontSizeUtils.isLargeFont()) {
                payIcon.setImageDrawable(
                        ContextCompat.getDrawable(getActivity(),
                                PayDrawableIds.pay_icon_large));
            } else {
                payIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(),
                        PayDrawableIds.pay_icon_normal));
            }
            boolean isNight =
                    NightModeUtils.isNightMode(
                            getContext());
            agreementText.setTextColor(
                    ContextCompat.getColor(getContext(), isNight ? ValueIds.agreement_text_night :
                            ValueIds.agreement_text));
            agreementCheckBox.setCheckBackgroundColor(
                    ContextCompat.getColor(getContext(), ValueIds.check_box_background));
            agreementCheckBox.resetDefaultColor(getContext(), false, true,
                    true, true);
            ViewStyleUtils.setSmallIcon(guideIcon,
                    PayDrawableIds.guide_icon);
            // The arrow is redrawn to match the current switch text. more_pay_ways means the list
            // is collapsed, so the expand arrow is drawn.
            if (switchText != null && switchText.getText() != null) {
                updateSwitchIcon(getString(ResourceIds.more_pay_ways).equals(switchText.getText().toString()));
            }
        }
    }

    private void applyDividerColor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15015, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Styles backgroundView with a plain color resource at night and with the
        // bottom_background drawable otherwise.
        if (NightModeUtils.isNightMode(
                getActivity())) {
            backgroundView.setBackgroundColor(ContextCompat.getColor(getActivity(),
                    ValueIds.bottom_background_night));
        } else {
            backgroundView.setBackground(
                    ContextCompat.getDrawable(getActivity(),
                            PayDrawableIds.bottom_background));
        }
    }

    private void setupAgreementText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15038, new Class[0],
                void.class).isSupported) {
            return;
        }
        String fullText = getString(ResourceIds.agreement_full_text);
        String firstLink = getString(ResourceIds.agreement_first_link);
        String secondLink = getString(ResourceIds.agreement_second_link);
        SpannableString spannableString = new SpannableString(fullText);
        // Each link span covers the first occurrence of its link text inside the full text. Both
        // link strings must occur in agreement_full_text, because indexOf returns -1 otherwise and
        // setSpan rejects a negative start.
        spannableString.setSpan(new
                        WebLinkSpan(true), fullText.indexOf(firstLink),
                fullText.indexOf(firstLink) + firstLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new
                        WebLinkSpan(false), fullText.indexOf(secondLink),
                fullText.indexOf(secondLink) + secondLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) ->
                reportProtocolCheck(compoundButton, isChecked));
        // The whole agreement row is presented to accessibility as an unselected checkbox. Its
        // text is the full agreement, and its state string is one of two fixed strings chosen by
        // the checkbox's current state.
        ViewCompat.setAccessibilityDelegate(agreementLayout, new
                AccessibilityDelegateCompat() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onInitializeAccessibilityNodeInfo(View v,
                                                                  AccessibilityNodeInfoCompat info) {
                        if (PatchProxy.proxy(new Object[]{v, info}, this, changeQuickRedirect, false,
                                15052, new Class[]{View.class, AccessibilityNodeInfoCompat.class}, void.class)
                                .isSupported) {
                            return;
                        }
                        super.onInitializeAccessibilityNodeInfo(v, info);
                        if (info != null) {
                            info.setSelected(false);
                            info.setClassName(CheckBox.class.getName());
                            info.setStateDescription(
                                    agreementCheckBox.isChecked() ? "已勾选" : "未勾选");
                            info.setText(fullText);
                        }
                    }
                });
        // The click action (id 16) is replaced by a labelled action that toggles through
        // performClick, so the change listener still reports the tick. The new state string is
        // then announced after a delay.
        ViewCompat.replaceAccessibilityAction(agreementLayout,
                new
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat(16, ""), "切换",
                new AccessibilityViewCommand() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override

                    public boolean perform(@NonNull View view, @Nullable AccessibilityViewCommand.CommandArguments
                            commandArguments) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, commandArguments}, this,
                                changeQuickRedirect, false, 15053,
                                new Class[]{View.class, AccessibilityViewCommand.CommandArguments.class},
                                boolean.class);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        agreementCheckBox.performClick();
                        AccessibilityUtils.announceDelayed(agreementCheckBox,
                                agreementCheckBox.isChecked() ? "已勾选" : "未勾选");
                        return true;
                    }
                });
    }

    private void onBackClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15043, new Class[]
                {View.class}, void.class).isSupported) {
            return;
        }
        // Back reports the tap, dismisses the progress dialog and closes the screen.
        reportConfirmTap(getString(ResourceIds.back));
        dismissProgressDialog();
        finish();
    }

    /**
     * Static, so PatchProxy gets null as the target and true as the static flag. tick_status is
     * "1" when checked and "0" when unchecked.
     */
    private static void reportProtocolCheck(CompoundButton buttonView, boolean interactionB) {
        if (PatchProxy.proxy(
                new Object[]{buttonView, Byte.valueOf(interactionB ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 15040,
                new Class[]{CompoundButton.class, boolean.class}, void.class).isSupported) {
            return;
        }
        LogUtils2.logInfo("RaldaDorRechargeFragment", "UserProtocolCheckBox check change");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("tick_status", interactionB ? "1" : "0");
        DataReporter.trackTraceEventWithParams(
                "583|007|01|033", paramMap, 1);
    }

    private void reportCashierTap(String buttonName) {
        if (PatchProxy.proxy(new Object[]{buttonName}, this, changeQuickRedirect, false, 15034,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Each tap report starts from a fresh buildReportParams map and adds button_name. Only the
        // event id differs between the cashier, recharge and confirm reports.
        Map<String, String> reportParams = buildReportParams();
        reportParams.put("button_name", buttonName);
        DataReporter.trackTraceEventWithParams(
                "583|004|01|033", reportParams, 1);
    }

    private void reportRechargeTap(String buttonName) {
        if (PatchProxy.proxy(new Object[]{buttonName}, this, changeQuickRedirect, false, 15033, new Class[]
                {String.class}, void.class).isSupported) {
            return;
        }
        Map<String, String> reportParams = buildReportParams();
        reportParams.put("button_name", buttonName);
        DataReporter.trackTraceEventWithParams(
                "583|003|01|033", reportParams, 1);
    }

    private void reportBillTap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15032, new Class[0],
                void.class).isSupported) {
            return;
        }
        // The bill tap sends only the base params, and passes 2 as the last argument where the
        // other reports pass 1.
        DataReporter.trackTraceEventWithParams(
                "583|002|01|033", buildReportParams(), 2);
    }

    private void reportPayMethodTap(String paymentWayCode) {
        if (PatchProxy.proxy(new Object[]{paymentWayCode}, this, changeQuickRedirect, false, 15035,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        Map<String, String> reportParams = buildReportParams();
        // Records the chosen payment way code under pay_method, on top of the base params.
        reportParams.put("pay_method", paymentWayCode);
        DataReporter.trackTraceEventWithParams(
                "583|005|01|033", reportParams, 1);
    }

    private void reportPageShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15031, new Class[0],
                void.class).isSupported) {
            return;
        }
        DataReporter.trackTraceEventWithParams(
                "583|001|02|033", buildReportParams(), 1);
    }

    private void reportConfirmTap(String buttonName) {
        if (PatchProxy.proxy(new Object[]{buttonName}, this, changeQuickRedirect, false, 15036,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        Map<String, String> reportParams = buildReportParams();
        reportParams.put("button_name", buttonName);
        DataReporter.trackTraceEventWithParams(
                "583|006|01|033", reportParams, 1);
    }

    private Map<String, String> buildReportParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15037,
                new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // Returns a new mutable map on each call so callers can add keys. package holds the
        // third-party app name. Without pay SDK data, package and the SDK version are empty and
        // the SDK flag is "0"; the flag is also "0" when mIsFromSdk is false.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("package",
                paySdkData == null ? "" : paySdkData.mThirdAppName);
        paramMap.put("vivopay_sdk_version",
                paySdkData == null ? "" : String.valueOf(paySdkData.mSdkVersion));
        paramMap.put("is_vivopay_sdk",
                paySdkData == null || !paySdkData.mIsFromSdk ? "0" : "1");
        // A missing source becomes an empty string, so none of the four values is null.
        paramMap.put("source_from", sourceFrom == null ? "" : sourceFrom);
        return paramMap;
    }

    /**
     * Inner rather than static because it needs the fragment's context and resources to draw and
     * to navigate.
     */
    public class WebLinkSpan extends ClickableSpan {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final boolean useFirstUrl;

        public WebLinkSpan(boolean useFirstUrl) {
            this.useFirstUrl = useFirstUrl;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 15055,
                    new Class[]{TextPaint.class}, void.class).isSupported) {
                return;
            }
            // Drawn without underline, in the link_text color, on a black background in night mode
            // and a white one otherwise.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.bgColor =
                    NightModeUtils.isNightMode(
                            getContext()) ? Color.BLACK : Color.WHITE;
            ds.setColor(getResources().getColor(ValueIds.link_text));
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15054,
                    new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            // Fast repeat taps are ignored. useFirstUrl picks which of two fixed pages opens in
            // the common web activity, and visitor exit is marked pending after navigating.
            if (DoubleClickHelper.isFastClick()) {
                return;
            }
            String url;
            if (useFirstUrl) {
                url = "https://pages.example/finance/wk24123156442018";
            } else {
                url = "https://pages.example/finance/wk241210d0141560";
            }
            ARouter.getInstance().build("/common/base_web_activity")
                    .withString("web_url", url).greenChannel().
                    navigation(getContext());
            VisitorModeManager.getInstance().setVisitorExitPending(true);
        }
    }

    @Override
    public void onSubmitConfirmed(RaldaDorTradeSubmitResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 15020, new Class[]
                {RaldaDorTradeSubmitResult.class}, void.class).isSupported) {
            return;
        }
        // A null result only hides the loading state and opens nothing.
        if (result == null) {
            this.hideLoading();
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            appId = result.getAppId();
        }
        // The order number is kept for later trade queries and notify payloads. The result becomes
        // a pre-pay request JSON built with the third-party app name and the default token, and
        // the cashier starts with request code 1.
        orderId = result.getOrderNumber();
        ARouter.getInstance().build("/pay/CashierPrePayActivity").
                withString("prepayparam",
                        new Gson().toJson(result.toPrePayRequestInfo(thirdAppName,
                                WalletAccountUtils.getVivoTokenDefault()))).
                withInt("payType", 3).
                withString("paySourceFrom", "raldaDorRecharge").
                withString("scene_external_use_pay_sdk", "1").
                withParcelable("sdktocashierpay", paySdkData).
                greenChannel().
                navigation(getActivity(), 1);
        PayUtil.reportPayStartLoad("4", appId,
                result.getMerchantOrderNo());
    }

    @Override
    public void onSubmitError(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 15025,
                new Class[]{Throwable.class}, void.class).isSupported) {
            return;
        }
        // Submit failures are logged and reported as trade_query_fail. They carry whatever orderId
        // is stored, which is empty before any confirmed submit.
        LogUtils2.logError("RaldaDorRechargeFragment",
                throwable.getMessage());
        notifyTradeResult("trade_query_fail", null);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15010, new Class[]
                {View.class}, void.class).isSupported) {
            return;
        }
        // One listener serves the bill row, the pay-way switch and the recharge button. Fast
        // repeat taps are dropped before any of them is matched.
        if (DoubleClickHelper.isFastClick()) {
            return;
        }
        if (billLayout.equals(v)) {
            // Falls back to a fixed bill page when the init result's bill URL is null or empty.
            String url = TextUtils.isEmpty(tradeInitResult.getBillUrl())
                    ? "https://wallet.example/finance-raldador-recharge/#/recording" :
                    tradeInitResult.getBillUrl();
            ARouter.getInstance().build("/common/base_web_activity").
                    withString("web_url", url).
                    greenChannel().
                    navigation(getActivity());
            VisitorModeManager.getInstance().setVisitorExitPending(true);
            reportBillTap();
        } else if (payWaySwitchLayout.equals(v)) {
            // The switch state is read from its own text. more_pay_ways means collapsed, so a tap
            // shows all pay ways; any other text collapses the list back to the first three.
            if (getString(ResourceIds.more_pay_ways).equals(switchText.getText().toString())) {
                switchText.setText(ResourceIds.collapse_pay_ways);
                updateSwitchIcon(false);
                payWayAdapter.replaceItems(tradeInitResult.getPayWays());
            } else {
                switchText.setText(ResourceIds.more_pay_ways);
                updateSwitchIcon(true);
                payWayAdapter.replaceItems(tradeInitResult.getSubPayWays(3));
            }
        } else if (rechargeButton.equals(v)) {
            // Checks run in order: agreement ticked, then the tap is reported, then a positive
            // amount, then a chosen pay way. Each failure shows a tip and stops, so the tap report
            // fires even when a later check fails.
            if (!agreementCheckBox.isChecked()) {
                ToastUtils.showToastRes(ResourceIds.agree_protocol_tip);
                return;
            }
            reportConfirmTap(getString(ResourceIds.recharge_now));
            PageState state = getSelectedAmount();
            if (state == null || state.getIndex() <= 0) {
                ToastUtils.showToastRes(ResourceIds.select_amount_tip);
                return;
            }
            PayWayBean payWay = payWayAdapter.getSelectedPayWay();
            if (payWay == null) {
                ToastUtils.showToastRes(ResourceIds.select_pay_way_tip);
                return;
            }
            // Submission waits for real-name auth. onComplete uses the state and pay way captured
            // at tap time, so list changes made in between don't affect this submit.
            payHelper.startRealNameAuth(new Callback2() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onComplete() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15049, new
                            Class[0], void.class).isSupported) {
                        return;
                    }
                    tradeHelper.submitTrade("RaldaDorRechargeFragment", state.getIndex(),
                            payWay.getPaymentWayCode());
                    reportPayMethodTap(payWay.getPaymentWayCode());
                    // History amounts were created with setSelected(1), so isSelected picks the
                    // cashier tap report for them and the recharge tap report otherwise.
                    if (state.isSelected()) {
                        reportCashierTap(String.valueOf(state.getIndex()));
                    } else {
                        reportRechargeTap(String.valueOf(state.getIndex()));
                    }
                }
            }, true);
        }
    }

    @Override
    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15018, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Loading is not drawn here. It is signalled to the host as the notify string
        // show_loading, and hideLoading sends hide_loading.
        this.sendNotify("show_loading");
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15019, new Class[0],
                void.class).isSupported) {
            return;
        }
        this.sendNotify("hide_loading");
    }

    @Override
    public void onSubmitSuccess(RaldaDorTradeSubmitResult submitResult) {
        if (PatchProxy.proxy(new Object[]{submitResult}, this, changeQuickRedirect, false, 15021, new Class[]
                {RaldaDorTradeSubmitResult.class}, void.class).isSupported) {
            return;
        }
        if (submitResult == null) {
            return;
        }
        // Shows only the message carried by the submit result. A null result shows nothing.
        ToastUtils.showToast(submitResult.getMessage());
    }

    private void notifyTradeResult(String resultDesc, RaldaDorTradeQueryResult queryResult) {
        if (PatchProxy.proxy(
                new Object[]{resultDesc, queryResult}, this, changeQuickRedirect, false, 15027, new
                        Class[]{String.class, RaldaDorTradeQueryResult.class}, void.class).isSupported) {
            return;
        }
        if (resultDesc == null) {
            return;
        }
        // The description string doubles as the notify key. result is true only for
        // trade_query_success, so pay_timeout yields false. The query result is attached only when
        // one is given.
        RaldaDorTradeResultNotifyData tradeResure = new RaldaDorTradeResultNotifyData();
        tradeResure.setOrderId(orderId);
        tradeResure.setResult("trade_query_success".equals(resultDesc));
        if (queryResult != null) {
            tradeResure.setRaldaDorTradeQueryResult(queryResult);
        }
        dispatchNotify(new NotifyData(resultDesc, tradeResure));
    }

    /**
     * EventBus delivers PayFlag on the main thread. true shows loading and false hides it, both
     * through the notify strings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadingStatus(PayFlag event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 15028, new Class[]
                {PayFlag.class}, void.class).isSupported) {
            return;
        }
        if (event == null) {
            return;
        }
        if (event.getFlag()) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    public void setContentLayoutVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 15011, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Public hook that toggles the children of the keyboard container rather than the
        // container itself.
        WidgetStyleUtils.setChildVisibility(contentLayout10, visible);
    }

    public void performToolbarTitleClick() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15030, new Class[0],
                void.class).isSupported) {
            // Triggers the title listener set in bindViews, which scrolls to the top. Before
            // binding the toolbar is null and nothing happens.
            VToolbar vToolbar = this.toolbar;
            if (vToolbar != null) {
                vToolbar.performClickTitleView();
            }
        }
    }

    private void setupBlur(@NonNull View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 15008, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        NestedScrollLayout scrollLayout = (NestedScrollLayout) rootView.findViewById(PayResourceIds.nested_scroll_layout);
        View fadingBackground = rootView.findViewById(PayResourceIds.bottom_layout);
        // Defers the blur setup by 300 ms through the scroll view's message queue.
        // updateBlurOverlay re-checks liveness because the post can outlive the fragment.
        scrollView.postDelayed(() -> updateBlurOverlay(scrollLayout, fadingBackground), 300L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15003,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Created here, before any view exists, so the click path and onPayResult find the
        // presenter ready.
        tradeHelper = new TradeOrderPresenter(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15009, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        // A page-show event is reported on every resume while the fragment isn't hidden, so
        // returning from the cashier reports again.
        if (!isHidden()) {
            reportPageShow();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15039, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // The real-name dialog is dismissed only if initViews got far enough to create the helper.
        if (payHelper != null) {
            this.payHelper.dismiss();
        }
    }

}

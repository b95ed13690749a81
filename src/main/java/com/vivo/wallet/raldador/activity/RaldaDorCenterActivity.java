/*
 * Shows the RaldaDor balance screen: a balance header, a dismissible rule reminder, a recording
 * entry, a recharge button and a list of link tiles from the server. onCreate tints the window and
 * turns away users who are not logged in. It then binds and styles the views, wires the toolbar
 * blur and the scroll divider, and creates two helpers. The RaldaDorPresenter calls back into the
 * QueryView methods here: it loads the list at start, reloads the balance on every onResume and is
 * detached in onDestroy. Recharge goes through RealNameDialogHelper before an ARouter navigation
 * that carries the appId chosen from the launch source.
 */
package com.vivo.wallet.raldador.activity;

import app.blur.BlurRatioListener;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.ic.BaseLib;
import com.vivo.ic.webview.rebound.sybenix.nestedScroll.ScrollUtils;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.WalletListHeading;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.component.view.vivo.responsive.WalletNestedScrollView;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.base.utils.MmkvManager;
import com.vivo.wallet.pay.R;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.utils.DarkModeUtils;
import com.vivo.wallet.resources.utils.WG2CornerUtil;
import com.vivo.wallet.resources.utils.WalletBlurUtil;
import com.vivo.wallet.resources.utils.JumpUtils;
import com.vivo.wallet.resources.utils.WalletUtils;
import com.vivo.wallet.resources.utils.WindowUtils;
import com.vivo.wallet.resources.utils.LegacyAppUtils;
import com.vivo.wallet.resources.utils.DarkModeDrawables;
import com.vivo.wallet.resources.utils.ViewStyleUtils;
import com.vivo.wallet.raldador.adapter.RaldaDorCenterListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.account.WalletAccountUtils;

import animation5.ViewPressUtils;

import app.refresh2.ItemClickListener;

import analytics.DataReporter;

import app.expiry.LinkInfo;

import callback2.Callback2;
import callback2.QueryView;

import app.raldador.presenter.RaldaDorPresenter;

import raldador.RealNameDialogHelper;

import animation5.AnimUtils;

/**
 * Registered with ARouter under this path, so it is opened by path; the recharge, recording and
 * notice pages are opened the same way with greenChannel navigation.
 */
@Route(path = "/pay/RaldaDorCenterActivity")
public class RaldaDorCenterActivity extends BaseActivity implements QueryView, View.OnClickListener {
    private TextView ruleTitleText;
    private TextView ruleDescText;
    private TextView balanceText;
    private WalletToolBar toolBar;
    private LinearLayout balanceLayout;
    private RelativeLayout reminderLayout;
    private RelativeLayout recordingLayout;
    private WalletNestedScrollView scrollView;
    private ImageView iconView;
    private RaldaDorCenterListAdapter adapter;
    private WalletButton rechargeButton;
    private WalletButton ruleButton;
    private LinearLayout reminderCloseLayout;
    private WalletListHeading listHeading;
    /**
     * Real-name check helper that gates recharge; created in initData and dismissed in onDestroy.
     */
    private RealNameDialogHelper presenter;
    private String sourceFrom;
    private int transitionType;
    private ViewGroup contentGroup;
    private WalletDivider divider;
    private LinearLayout rulesLayout;
    private RecyclerView recyclerView;
    /**
     * Presenter that loads the list, app list and balance and calls back into this view; it stays
     * null when onCreate returned early for a logged-out user, which is why onResume and onDestroy
     * check it.
     */
    private RaldaDorPresenter resumeTracker;

    /**
     * Starts true, so the divider logic treats the content as scrollable until checkCanScroll
     * measures it about 200 ms after setup.
     */
    private boolean canScroll = true;
    /**
     * Stays empty unless the launch source is the personal center; the recharge route always
     * receives it.
     */
    private String appId = "";

    /**
     * Runs once the real-name check started in onClick completes; it reads appId at that moment,
     * so it sees the value set in initData.
     */
    private final Callback2 rechargeListener = new Callback2() {
        @Override
        public void onComplete() {
            ARouter.getInstance().build("/pay/RaldaDorRechargeActivity")
                    .withString("argsKeySourceFrom", "from_raldador_center")
                    .withString("argsKeyAppId", appId)
                    .withString("scene_external_use_pay_sdk", "1")
                    .greenChannel().navigation(RaldaDorCenterActivity.this);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setDecorViewColorInt(ContextCompat.getColor(BaseLib.getContext(), R.color.color_eef1ff));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raldador_center);
        // Status bar and navigation bar share the page tint used for the decor view, and the
        // status bar also gets light text.
        StatusBarUtils.setStatusBarColor2(this, getResources().getColor(R.color.color_eef1ff), true);
        setNavigationBarColor(getColor(R.color.color_eef1ff));
        StatusBarUtils.setStatusBarLightText(getWindow(), true);

        // The login check runs after setContentView, so a rejected user gets a toast while the
        // activity finishes; returning here leaves both helpers and all views unset.
        if (!WalletAccountUtils.isLoggedIn(this)) {
            ToastUtils.showToast(R.string.vip_activity_entrance_blocked);
            finish();
            return;
        }

        // Order matters: initView binds the views setupBlurAndScroll needs (toolBar, rulesLayout,
        // scrollView, divider), and initData starts loads whose callbacks write into those views.
        initView();
        setupBlurAndScroll();
        initData();
    }

    private void initData() {
        resumeTracker = new RaldaDorPresenter(this);
        resumeTracker.loadRaldaDorList("RaldaDorActivity");
        presenter = new RealNameDialogHelper(this, getRequestTag(), getString(R.string.raldador));

        try {
            // Extras are read inside try so a malformed intent only logs; sourceFrom then stays
            // null and transitionType stays 0.
            sourceFrom = getIntent().getStringExtra("source");
            transitionType = getIntent().getIntExtra("com.vivo.wallet.ikey.arouter_pending_transition", 0);
        } catch (Exception exception) {
            LogUtils2.logException("RaldaDorActivity", "initData error", exception);
        }

        // visits from the personal center carry a fixed app id
        if ("Wallet_PersonCenter".equals(sourceFrom)) {
            appId = "YOUR_APP_ID";
        }
    }

    private void initView() {
        // setupRecyclerView, setClickListeners and setupAccessibility all use views that bindViews
        // finds, so they must follow it.
        setupToolBar();
        bindViews();
        setupRecyclerView();
        setClickListeners();
        setupAccessibility();

        applyTopMargin();
        setupCornerBackground();
        setupIconImage();
    }

    @SuppressLint("RestrictedApi")
    private void setupBlurAndScroll() {
        NestedScrollLayout layout = findViewById(R.id.raldador_nested_layout);
        // The top ratio drives the toolbar's blur; the bottom ratio only decides whether the
        // divider shows.
        WalletBlurUtil.bindToolbarBlur(toolBar, rulesLayout, scrollView, layout, 1, new BlurRatioListener() {
            @Override
            public void setTopBlur(float ratio) {
                WalletBlurUtil.updateToolbarBlur(RaldaDorCenterActivity.this, toolBar, ratio);
            }

            @Override
            public void setBottomBlur(float ratio) {
                // While the content can scroll and sits at its top, the divider stays shown;
                // otherwise it shows only for a positive ratio, e.g. ratio 0 hides it and 0.3
                // shows it.
                if (canScroll && scrollView.getScrollY() <= 0) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(ratio > 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
        RaldaDorCenterActivity activity = this;
        // Delayed 200 ms so the scroll view has been laid out before it is asked whether it can
        // scroll.
        scrollView.postDelayed(() -> activity.checkCanScroll(), 200L);
    }

    private void checkCanScroll() {
        // This only ever turns the divider on; when the content cannot scroll, visibility is left
        // to the bottom blur callback.
        canScroll = ScrollUtils.canScroll(scrollView);
        if (canScroll) {
            divider.setVisibility(View.VISIBLE);
        }
    }

    private boolean onMenuItemClick(int i, MenuItem menuItem) {
        // Only the item added in setupToolBar opens the legal notice page, yet every click returns
        // true as handled.
        if (menuItem.getItemId() == i) {
            ARouter.getInstance().build("/common/base_web_activity")
                    .withString("title", getString(R.string.raldador_legal_notice_title))
                    .withString("web_url", "https://promo.example/finance/raldador-notice")
                    .greenChannel().navigation(this);
        }
        return true;
    }

    /**
     * Title taps scroll the content back to the top; scrollTopBack reaches this through a
     * simulated title click.
     */
    private void onTitleClick(View view) {
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }
    }

    private void setupAccessibility() {
        AccessibilityUtils.setClassNameToView(recyclerView);
        // The description joins the label, the current balance text and a unit suffix;
        // showCountdown rebuilds it each time the balance changes.
        balanceLayout.setContentDescription(getString(R.string.raldador_balance) + balanceText.getText().toString() + "\u4e2a");
        rulesLayout.setContentDescription("");
        rulesLayout.setOnClickListener(this);
        AccessibilityUtils.removeClickAction(rulesLayout);
    }

    private void applyTopMargin() {
        // Only large-font mode gets the extra 16 dp above the balance, and only when the parent
        // hands out LinearLayout params; onConfigurationChanged reruns this.
        if (!FontSizeUtils.isLargeFont()) {
            return;
        }
        ViewGroup.LayoutParams params = balanceText.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).topMargin = WalletUtils.dpToPx(this, 16.0F);
            balanceText.setLayoutParams(params);
        }
    }

    private void bindViews() {
        balanceLayout = findViewById(R.id.raldador_balance_layout);
        balanceText = findViewById(R.id.raldador_balance);
        reminderLayout = findViewById(R.id.raldador_rule_reminder_layout);
        ruleButton = findViewById(R.id.raldador_rule_reminder_btn);
        reminderCloseLayout = findViewById(R.id.raldador_rule_reminder_close_layout);
        recordingLayout = findViewById(R.id.raldador_recording);
        ruleTitleText = findViewById(R.id.raldador_rule_title);
        iconView = findViewById(R.id.raldador_icon_image);
        rechargeButton = findViewById(R.id.btn_recharge);
        rechargeButton.getButtonTextView().setTypeface(FontUtils.getVivoTypefaceByWeight(FontUtils.weight80, FontUtils.DEFAULT_STYLE));
        listHeading = findViewById(R.id.raldador_list_layout);
        listHeading.applyTitleStyle();
        contentGroup = findViewById(R.id.raldador_center_content);
        recyclerView = findViewById(R.id.raldador_center_list);
        rulesLayout = findViewById(R.id.raldador_rule_layout);
        ruleDescText = findViewById(R.id.raldador_rule_desc);
        divider = findViewById(R.id.raldador_center_divider);
        scrollView = findViewById(R.id.raldador_center_container);
        scrollView.setViewIndent(true);

        // The reminder shows until the user closes it; the close branch of onClick stores true
        // under this key, so later visits start with it hidden.
        boolean isReminderVisible = !MmkvManager.getBoolean("is_close_raldador_rule_reminder", false, true);
        setReminderVisible(isReminderVisible);

        DeviceInfo.setNightMode(ruleTitleText, DeviceInfo.featureFlagB);
        DeviceInfo.setNightMode(ruleDescText, DeviceInfo.featureFlagB);

        ViewPressUtils.enablePressEffect(reminderCloseLayout, 1);
        applyIconTint();
    }

    private void setupToolBar() {
        toolBar = findViewById(R.id.raldador_toolbar);
        toolBar.applyBlackTheme();
        toolBar.setTitle(getString(R.string.raldador));
        // The navigation handler tracks the tap as a system back, then finishes with the
        // transition type read from the intent.
        toolBar.setNavigationIcon(3859);
        toolBar.setNavigationContentDescription(getString(R.string.back));
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackClick(getString(R.string.back_system));
                WindowUtils.finishActivity(RaldaDorCenterActivity.this, transitionType);
            }
        });

        toolBar.startAddMenu();
        // The returned id is what onMenuItemClick compares against, so it is captured as final for
        // the lambda below.
        final int addMenuItem = toolBar.addMenuItem(3892);
        toolBar.setMenuItemContentDescription(addMenuItem, getString(R.string.activity_detail));
        toolBar.endAddMenu();

        toolBar.setMenuItemClickListener(menuItem -> RaldaDorCenterActivity.this.onMenuItemClick(addMenuItem, menuItem));
        toolBar.setOnTitleClickListener(view -> RaldaDorCenterActivity.this.onTitleClick(view));
    }

    private void setupRecyclerView() {
        adapter = new RaldaDorCenterListAdapter(this);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Guarded per view id, so a quick second tap on the same tile is dropped.
                if (DoubleClickHelper.isFastDoubleClickWithId(view.getId())) {
                    return;
                }

                LinkInfo linkInfo = adapter.getItemAt(i);
                // A position with no item is logged and ignored rather than jumped.
                if (linkInfo == null) {
                    LogUtils2.logMessage("RaldaDorActivity", "mRaldaDorListAdapter content is wrong");
                    return;
                }

                // Link type 3 is jumped as type 6; every other type is passed through unchanged.
                if (linkInfo.getLinkType() == 3) {
                    JumpUtils.jumpByServerSimple(RaldaDorCenterActivity.this, 6, linkInfo.getLinkUrl(), true);
                } else {
                    JumpUtils.jumpByServerSimple(RaldaDorCenterActivity.this, linkInfo.getLinkType(), linkInfo.getLinkUrl(), true);
                }

                Map<String, String> map = new HashMap<>();
                map.put("button_name", linkInfo.getAppName());
                // Position is reported 1-based: the tile at index 0 is sent as "1".
                map.put("icon_pos", String.valueOf(i + 1));
                DataReporter.trackTraceEventWithParams("582|002|01|033", map, 1);
            }
        });
    }

    private void setClickListeners() {
        recordingLayout.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        ruleButton.setOnClickListener(this);
        reminderCloseLayout.setOnClickListener(this);
    }

    private void setupCornerBackground() {
        // Rounds the outlines of the four content panels with the shared default radius.
        WG2CornerUtil.setViewsOutlineDefaultRadius(balanceLayout, reminderLayout, recordingLayout, contentGroup);
        recordingLayout.setBackground(WG2CornerUtil.createBeldeDexStyle4(this));
    }

    private void setupIconImage() {
        ImageView iconImage = findViewById(R.id.raldador_rule_icon_image);
        DeviceInfo.setNightMode(iconImage, DeviceInfo.featureFlagA);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.raldador_rule_icon);
        iconImage.setImageDrawable(DarkModeDrawables.tintDrawable(drawable));
    }

    private void setReminderVisible(boolean visible) {
        // The cast assumes the recording entry's parent gives it margin params; both branches edit
        // this same object.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recordingLayout.getLayoutParams();
        if (!visible) {
            reminderLayout.setVisibility(View.GONE);
            // A hidden reminder leaves no gap above the recording entry.
            layoutParams.topMargin = 0;
            recordingLayout.setLayoutParams(layoutParams);
        } else {
            reminderLayout.setVisibility(View.VISIBLE);
            // push the recording entry below the reminder once its height is known
            reminderLayout.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after layout, so getHeight is the measured height; e.g. a 120 px
                    // reminder and 40 px of spacing give a 160 px top margin.
                    int reminderHeight = reminderLayout.getHeight();
                    int extraMargin = getResources().getDimensionPixelSize(R.dimen.space_iv_40);
                    layoutParams.topMargin = reminderHeight + extraMargin;
                    recordingLayout.setLayoutParams(layoutParams);
                }
            });
        }
    }

    private void applyIconTint() {
        ViewStyleUtils.setDefaultIcon(iconView);
        ViewStyleUtils.setHeavyIcon(findViewById(R.id.raldador_icon_layout), R.drawable.raldador_icon_bg);
    }

    private void trackClick(String buttonName) {
        // Shared click tracker for toolbar back, system back and the recording and recharge
        // buttons.
        Map<String, String> map = new HashMap<>();
        map.put("button_name", buttonName);
        DataReporter.trackTraceEventWithParams("582|003|01|033", map, 1);
    }

    @Override
    public void showCountdown(long j) {
        // The raw value is formatted with grouping, and the accessibility description is rebuilt
        // from the formatted text so both match.
        balanceText.setText(WalletUtils.formatFenWithGrouping(j));
        balanceLayout.setContentDescription(getString(R.string.raldador_balance) + balanceText.getText().toString() + "\u4e2a");
    }

    @Override
    public String getRequestTag() {
        // The same tag is used for the presenter loads, the real-name helper and log messages.
        return "RaldaDorActivity";
    }

    @Override
    public boolean isNeedForceResize() {
        return false;
    }

    @Override
    public void showProgress() {
        // When called back, this starts the presenter's app list load; a null presenter means the
        // page never finished setup.
        if (resumeTracker != null) {
            resumeTracker.loadRaldaDorAppList("RaldaDorActivity");
        }
    }

    @Override
    public void showList(List<LinkInfo> list, boolean isSuccess) {
        // Items are applied only on success and, in large-font mode, only in debug mode; otherwise
        // the heading and adapter are left as they are.
        if (isSuccess && (!FontSizeUtils.isLargeFont() || LegacyAppUtils.isDebugMode())) {
            listHeading.setVisibility(View.VISIBLE);
            adapter.replaceItems(list);
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the tap is tracked and the page finishes with the
        // intent's transition type.
        super.onBackPressed();
        trackClick(getString(R.string.back_system));
        WindowUtils.finishActivity(this, transitionType);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // One shared guard covers every button here, unlike the per-id guard on list tiles.
        if (DoubleClickHelper.isFastDoubleClick()) {
            return;
        }

        if (id == R.id.raldador_recording) {
            trackClick(getString(R.string.raldador_recording));
            ARouter.getInstance().build("/common/base_web_activity")
                    .withString("title", getString(R.string.raldador_recording))
                    .withString("scene_external_use_pay_sdk", "1")
                    .withString("web_url", "https://pay.example/raldador-recharge/#/recording")
                    .greenChannel().navigation(this);
        } else if (id == R.id.btn_recharge) {
            trackClick(getString(R.string.btn_recharge_now));
            // Recharge waits on the real-name check; rechargeListener navigates only when it
            // completes.
            presenter.startRealNameAuth(rechargeListener, true);
        } else if (id == R.id.raldador_rule_reminder_btn) {
            ARouter.getInstance().build("/common/base_web_activity")
                    .withString("title", getString(R.string.raldador_legal_notice_title))
                    .withString("web_url", "https://promo.example/finance/raldador-notice")
                    .greenChannel().navigation(this);
        } else if (id == R.id.raldador_rule_reminder_close_layout) {
            // Stored before the animation starts, so the dismissal persists even if the page
            // closes mid-animation.
            MmkvManager.putBoolean("is_close_raldador_rule_reminder", true, true);

            // collapse the reminder and shrink the gap above the recording entry with it
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recordingLayout.getLayoutParams();
            AnimUtils.animatePressScale(reminderLayout, new AnimUtils.FractionCallback() {
                @Override
                public void onFraction(float f) {
                    // Each callback scales the margin as it now stands: at f = 0.5 a 100 px margin
                    // becomes 50 px, and the next frame scales that reduced value again.
                    layoutParams.topMargin = (int) (layoutParams.topMargin * (1.0F - f));
                    recordingLayout.setLayoutParams(layoutParams);
                    // Hidden near the end of the animation; onEnd hides it again in case no
                    // fraction passes 0.9.
                    if (f > 0.9F && reminderLayout.getVisibility() == View.VISIBLE) {
                        reminderLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onEnd() {
                    reminderLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumeTracker != null) {
            // The balance reloads on every resume, so coming back from the recharge page starts a
            // fresh balance load.
            resumeTracker.loadRaldaDorBalance("RaldaDorActivity");
        }

        Map<String, String> map = new HashMap<>();
        // sourceFrom is null when the launch intent had no source extra, and it is reported as is.
        map.put("source_from", sourceFrom);
        DataReporter.trackTraceEventWithParams("582|001|02|033", map, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both helpers are null when onCreate returned early for a logged-out user, hence the
        // checks.
        if (resumeTracker != null) {
            resumeTracker.detachView();
        }
        if (presenter != null) {
            presenter.dismiss();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Colors are repainted first, then the large-font margin is reapplied for the new
        // configuration.
        applyNightMode();
        applyTopMargin();
    }

    private void applyNightMode() {
        // mIsNightMode belongs to the base class and is flipped only when the helper reports a
        // change, so a configuration change without a mode switch repaints nothing.
        if (DarkModeUtils.isDarkModeChanged(this, mIsNightMode)) {
            mIsNightMode = !mIsNightMode;
            toolBar.applyBlackTheme();
            ruleTitleText.setTextColor(ContextCompat.getColor(this, R.color.bg_corner_white));
            rechargeButton.setFillColor(ContextCompat.getColor(this, R.color.color_6a71ff));
            ruleDescText.setTextColor(ContextCompat.getColor(this, R.color.color_CED7FE));
            recordingLayout.setBackgroundColor(getColor(R.color.color_0D0D0D));
            // The reminder background is repainted only while it is shown; once dismissed it stays
            // gone.
            if (reminderLayout.getVisibility() == View.VISIBLE) {
                reminderLayout.setBackground(ContextCompat.getDrawable(this, R.color.color_0D0D0D));
            }
            contentGroup.setBackgroundColor(getColor(R.color.color_0D0D0D));
            // Rebinding every row lets the list pick up the new mode's colors.
            adapter.notifyDataSetChanged();
            listHeading.applyTitleStyle();
            applyIconTint();
            setupIconImage();
        }
    }

    @Override
    public void scrollTopBack() {
        if (toolBar != null) {
            // Delegates to a title click, whose listener from setupToolBar smooth-scrolls to the
            // top; a null toolbar means setup never ran.
            toolBar.performClickTitleView();
        }
    }
}

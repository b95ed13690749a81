/*
 * Shows the screen that follows a bank card bind, in one of two layouts. onCreate reads the bind
 * source, image status and jump type from the intent, picks an ad app id, then calls initView.
 * initView binds the views and builds either the card-info layout (jump type 1) or the ad layout
 * (jump type 2). The ad layout sets up the banner pager and asks MarketingAdPresenter for banners;
 * the SignCallback methods pass the answer to updateBanner, which fills the shared banners list,
 * rebuilds the adapter and calls adjustBannerLayout. Most methods first call PatchProxy.proxy and,
 * when its result reports isSupported, return that result instead of running their own body.
 */
package com.vivo.wallet.bankcard.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.tmall.ultraviewpager.UltraViewPager;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.bankcard.adapter.CardBindResultAdPagerAdapter;
import com.vivo.wallet.bankcard.bean.BankCard;
import com.vivo.wallet.bankcard.bean.AdBannerData;
import com.vivo.wallet.bankcard.utils.CommonHelpers;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.resources.bean.BindCardExtraInfo;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.utils.BindCardExtraInfoManager;
import com.vivo.wallet.resources.utils.DarkModeUtils;
import com.vivo.wallet.resources.utils.LegacyAppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import resources.ColorIds;
import resources.DimenIds;
import resources.DrawableIds;
import app.bankcard.resources.ViewResourceIds;
import app.bankcard.resources.StringResourceIds;
import resources.LayoutIds;

import bankcard.callback.SignCallback;

import bankcard.presenter.MarketingAdPresenter;

import app.account.WalletAccountUtils;

import cardevent.CardBindResultClosedEvent;

import app.pay.redirect.EmptyMarker;

import org.greenrobot.eventbus.EventBus;

public class CardBindResultActivity extends BaseActivity implements OnClickListener, SignCallback {
    /**
     * Static field passed to each PatchProxy.proxy call in this class; the class itself never
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used to reach this activity, for example when the back handlers cast it to Activity and call
     * finish.
     */
    private Context context = this;
    private WalletToolBar toolBar;
    private ImageView iconView;
    private TextView titleView;
    private TextView cardInfoView;
    private TextView subtitleView;
    private UltraViewPager bannerPager;
    private CardBindResultAdPagerAdapter pagerAdapter;
    private WalletButton actionButton;
    /**
     * Read from an intent extra in onCreate; isSupportedCardType checks it to decide the done
     * button's label.
     */
    private String imgStatus;
    /**
     * 1 selects the card-info layout and 2 the ad layout. Any other value runs neither, leaving
     * the inflated layout with no toolbar title or back handler. Defaults to 2 when the extra is
     * absent, but stays 0 if getIntent returns null.
     */
    private int jumpType;
    /**
     * Starts at 0 and is overwritten from the intent. Source 17 can relabel the done button. A
     * value still 0 after the app id lookup becomes 404.
     */
    private int bindCardSource = 0;
    private String appId;
    /**
     * Capped at five entries by updateBanner. The same list object is handed to every
     * CardBindResultAdPagerAdapter that is created.
     */
    private ArrayList<AdBannerData.AdBannerInfo2> banners = new ArrayList<>();
    /**
     * Built with this activity, which implements SignCallback; onSignSuccess and onSignFailure
     * hand banner data to updateBanner.
     */
    private final MarketingAdPresenter presenter = new MarketingAdPresenter(this);

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1210, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The findViewById calls need onCreate to have already called setContentView.
        this.toolBar = (WalletToolBar) findViewById(ViewResourceIds.toolbar);
        // 3859 selects the toolbar's back icon style
        this.toolBar.setNavigationIcon(3859);
        this.toolBar.setNavigationContentDescription(getString(StringResourceIds.navigation_back));
        this.iconView = (ImageView) findViewById(ViewResourceIds.iv_result_icon);
        this.titleView = (TextView) findViewById(ViewResourceIds.tv_result_title);
        DeviceInfo.setNightMode(this.titleView, DeviceInfo.defaultNightMode);
        this.cardInfoView = (TextView) findViewById(ViewResourceIds.tv_card_info);
        DeviceInfo.setNightMode(this.cardInfoView, DeviceInfo.defaultNightMode);
        this.subtitleView = (TextView) findViewById(ViewResourceIds.tv_result_subtitle);
        DeviceInfo.setNightMode(this.subtitleView, DeviceInfo.defaultNightMode);
        this.bannerPager = (UltraViewPager) findViewById(ViewResourceIds.vp_ad_banner);
        this.actionButton = (WalletButton) findViewById(ViewResourceIds.btn_done);
        this.actionButton.setOnClickListener(this);
        // Only values 1 and 2 are handled; any other jump type keeps the default views untouched.
        if (this.jumpType == 1) {
            showCardInfo();
        } else if (this.jumpType == 2) {
            showAdLayout();
        }
    }

    @SuppressLint({"SecDev_Intent_02_2"})
    private void showCardInfo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1211, new Class[0], Void.TYPE).isSupported) {
            // The extra may be missing, in which case the card line keeps its inflated text.
            BankCard bankCard = (BankCard) getIntent().getParcelableExtra("com.vivo.wallet.ikey.BIND_CARD_RESULT_CARD_INFO");
            // Relabeling needs both conditions. For example, source 17 with status "03" relabels
            // the button, but source 17 with status "01" keeps the default label.
            if (this.bindCardSource == 17 && isSupportedCardType(this.imgStatus)) {
                this.actionButton.setText(getString(StringResourceIds.bind_result_continue));
            }
            this.toolBar.setTitle(getString(StringResourceIds.bind_card_result_title));
            this.toolBar.setNavigationOnClickListener(view -> onBackClick(view));
            if (bankCard != null) {
                String cardTypeName = CommonHelpers.getCardTypeName(this.context, bankCard.getCardType());
                String cardNo = bankCard.getCardNo();
                // only the last four digits of the card number are shown
                if (!TextUtils.isEmpty(cardNo)) {
                    if (cardNo.length() > 4) {
                        // For example, "6222021234567890" becomes "  **** **** **** 7890", while a
                        // three-digit "123" takes the else branch and becomes "  **** **** ****
                        // 123".
                        cardNo = "  **** **** **** " + cardNo.substring(cardNo.length() - 4);
                    } else {
                        cardNo = "  **** **** **** " + cardNo;
                    }
                } else {
                    cardNo = "  **** **** **** ";
                }
                // Bank name, card type name and the masked number are joined with no separator, so
                // any spacing comes only from the mask's leading blanks.
                this.cardInfoView.setText(bankCard.getBankName() + cardTypeName + cardNo);
            }
        }
    }

    private void setupBanner() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1217, new Class[0], Void.TYPE).isSupported) {
            // The banners list is normally still empty here, so the first adapter has nothing to
            // show until updateBanner replaces it.
            this.pagerAdapter = new CardBindResultAdPagerAdapter(this.banners, this);
            this.bannerPager.setAdapter(this.pagerAdapter);
            setupAccessibility();
            // Configures the pager's indicator through a builder chain: horizontal orientation,
            // the focused and normal indicator drawables, an offset of 5 dp (unit 1 of
            // applyDimension is dip) as the fourth value, then 81, and finally build.
            this.bannerPager.OooO0o().OooO0Oo(UltraViewPager.Orientation.HORIZONTAL).OooO0OO(DrawableIds.banner_indicator_focus).OooO00o(DrawableIds.banner_indicator_normal).OooO0o0(0, 0, 0, (int) TypedValue.applyDimension(1, 5.0f, BaseLib.getContext().getResources().getDisplayMetrics())).OooO0O0(81).build();
            // Each of the three page callbacks is empty, so page changes trigger nothing here.
            this.bannerPager.setOnPageChangeListener(new OnPageChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int i, float f, int i2) {
                }

                @Override
                public void onPageSelected(int i) {
                }
            });
            // Requests banners for the success page using the resolved appId and the open id when
            // the user is logged in. The result comes back later through onSignSuccess or
            // onSignFailure, not as a return value.
            this.presenter.queryAdBannerInfo(this.appId, WalletAccountUtils.getOpenIdIfLoggedIn(), "BANKCARD_SUCCESS_PAGE", "AD");
        }
    }

    /**
     * Expects bannerPager to already have an adapter, because getAdapter() is dereferenced without
     * a null check. A single banner stops looping, hides the indicator and gets side margins:
     * 20 dp, or 159 dp in debug mode. With more banners the indicator is shown, the pager loops
     * and it scrolls automatically every 3000 ms.
     */
    private void adjustBannerLayout() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1222, new Class[0], Void.TYPE).isSupported) {
            boolean isDebugMode = LegacyAppUtils.isDebugMode();
            if (this.bannerPager != null) {
                // The adapter read here is the one updateBanner has just set. For a count of 1,
                // looping stops and the pager is narrowed by equal left and right margins.
                if (this.bannerPager.getAdapter().getCount() == 1) {
                    this.bannerPager.setInfiniteLoop(false);
                    this.bannerPager.OooO0OO();
                    ((View) this.bannerPager.getIndicator()).setVisibility(View.INVISIBLE);
                    // For example, on a display with density 3.0 the non-debug margin is 20 dp × 3
                    // = 60 px on each side.
                    int applyDimension = (int) TypedValue.applyDimension(1, isDebugMode ? 159.0f : 20.0f, getResources().getDisplayMetrics());
                    LayoutParams layoutParams = (LayoutParams) this.bannerPager.getLayoutParams();
                    layoutParams.leftMargin = applyDimension;
                    layoutParams.rightMargin = applyDimension;
                    this.bannerPager.setLayoutParams(layoutParams);
                    return;
                }
                // In debug mode each page fills half the pager width; otherwise each page fills
                // the whole width.
                this.bannerPager.setMultiScreen(isDebugMode ? 0.5f : 1.0f);
                ((View) this.bannerPager.getIndicator()).setVisibility(View.VISIBLE);
                this.bannerPager.setInfiniteLoop(true);
                this.bannerPager.setAutoScroll(3000);
            }
        }
    }

    private void setupAccessibility() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1221, new Class[0], Void.TYPE).isSupported) {
            // The delegate is set on the inner ViewPager, and it is set again after each adapter
            // swap in updateBanner.
            ViewCompat.setAccessibilityDelegate(this.bannerPager.getViewPager(), new AccessibilityDelegateCompat() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
                    if (!PatchProxy.proxy(new Object[]{view, accessibilityNodeInfoCompat}, this, changeQuickRedirect, false, 1227, new Class[]{View.class, AccessibilityNodeInfoCompat.class}, Void.TYPE).isSupported) {
                        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                        // Reports the pager as a plain ViewPager that cannot scroll and has empty
                        // text, so its own page text is not read out as one node.
                        accessibilityNodeInfoCompat.setClassName(ViewPager.class.getName());
                        accessibilityNodeInfoCompat.setScrollable(false);
                        accessibilityNodeInfoCompat.setText("");
                    }
                }

                @Override
                public boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
                    Object obj;
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, view, accessibilityEvent}, this, changeQuickRedirect, false, 1226, new Class[]{ViewGroup.class, View.class, AccessibilityEvent.class}, Boolean.TYPE);
                    if (proxy.isSupported) {
                        obj = proxy.result;
                    } else if (accessibilityEvent.getEventType() == 128 || accessibilityEvent.getEventType() == 8) {
                        obj = super.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent) ? Boolean.TRUE : Boolean.FALSE;
                    } else {
                        obj = Boolean.FALSE;
                    }
                    return ((Boolean) obj).booleanValue();
                }

                @Override
                public boolean performAccessibilityAction(View view, int i, Bundle bundle) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, Integer.valueOf(i), bundle}, this, changeQuickRedirect, false, 1228, new Class[]{View.class, Integer.TYPE, Bundle.class}, Boolean.TYPE);
                    // No special handling; actions fall through to the default delegate.
                    return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : super.performAccessibilityAction(view, i, bundle);
                }
            });
        }
    }

    private void onBackClick(View view) {
        // Called from the back arrow in the card-info layout. The cast works because context holds
        // this activity.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1224, new Class[]{View.class}, Void.TYPE).isSupported) {
            ((Activity) this.context).finish();
        }
    }

    /**
     * Layout used for jump type 2. The card-info views are set to GONE and the banner is set to
     * VISIBLE.
     */
    private void showAdLayout() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1212, new Class[0], Void.TYPE).isSupported) {
            this.toolBar.setTitle(getString(StringResourceIds.bind_card_success_title));
            // Behaves the same as onBackClick, closing the screen.
            this.toolBar.setNavigationOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1225, new Class[]{View.class}, Void.TYPE).isSupported) {
                        ((Activity) CardBindResultActivity.this.context).finish();
                    }
                }
            });
            Resources resources = getResources();
            LayoutParams layoutParams = (LayoutParams) this.iconView.getLayoutParams();
            // The ad layout pushes the icon and title down using dimension resources and replaces
            // the icon with the success drawable.
            layoutParams.topMargin = resources.getDimensionPixelSize(DimenIds.result_icon_top_margin);
            this.iconView.setLayoutParams(layoutParams);
            this.iconView.setImageResource(DrawableIds.bind_success_icon);
            LayoutParams layoutParams2 = (LayoutParams) this.titleView.getLayoutParams();
            layoutParams2.topMargin = resources.getDimensionPixelSize(DimenIds.result_title_top_margin);
            this.titleView.setLayoutParams(layoutParams2);
            this.titleView.setTypeface(Typeface.DEFAULT_BOLD);
            this.titleView.setText(getString(StringResourceIds.bind_card_success_message));
            this.cardInfoView.setVisibility(View.GONE);
            this.subtitleView.setVisibility(View.GONE);
            this.bannerPager.setVisibility(View.VISIBLE);
            LayoutParams layoutParams3 = (LayoutParams) this.actionButton.getLayoutParams();
            // Removes RelativeLayout rule 3 (BELOW) and adds 12 (ALIGN_PARENT_BOTTOM), so the
            // button is pinned to the bottom of the screen rather than placed under the views
            // above it.
            layoutParams3.removeRule(3);
            layoutParams3.addRule(12);
            layoutParams3.bottomMargin = resources.getDimensionPixelSize(DimenIds.done_button_bottom_margin);
            this.actionButton.setLayoutParams(layoutParams3);
            // Runs last, after the pager has been made visible, because it attaches the adapter
            // and starts the banner request.
            setupBanner();
        }
    }

    private boolean isSupportedCardType(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1214, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Null and empty strings are both reported as unsupported.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Only the four codes listed return true; any other status, for example "01", returns
        // false.
        switch (str) {
            case "00":
            case "03":
            case "04":
            case "05":
                return true;
            default:
                return false;
        }
    }

    private void refreshNightMode() {
        // mIsNightMode comes from the base activity and records the last applied mode. Flipping it
        // after a detected change means the next configuration change is compared against the mode
        // just applied.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1216, new Class[0], Void.TYPE).isSupported && DarkModeUtils.isDarkModeChanged(this, this.mIsNightMode)) {
            this.mIsNightMode = !this.mIsNightMode;
            // Colors are resolved again from resources, so each view picks up the values for the
            // current night mode.
            this.toolBar.setNavigationIcon(3859);
            this.titleView.setTextColor(ContextCompat.getColor(this, ColorIds.title_text));
            this.cardInfoView.setTextColor(ContextCompat.getColor(this, ColorIds.secondary_text));
            this.subtitleView.setTextColor(ContextCompat.getColor(this, ColorIds.secondary_text));
            this.actionButton.setFillColor(ContextCompat.getColor(this, ColorIds.button_fill));
        }
    }

    /**
     * A null list is treated as empty. At most five entries are copied into banners. When the
     * caller passes banners itself, the clear is skipped, so the list is not emptied before the
     * copy. An empty result hides the pager.
     */
    private void updateBanner(List<AdBannerData.AdBannerInfo2> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1220, new Class[]{List.class}, Void.TYPE).isSupported) {
            if (list == null) {
                list = new ArrayList<>();
            }
            if (this.banners != null) {
                // This is an identity check. Passing banners itself skips the clear-and-copy,
                // because clearing first would empty the source list before anything could be
                // copied.
                if (list != this.banners) {
                    this.banners.clear();
                    // keep at most five banners
                    for (int i = 0; i < list.size() && i < 5; i++) {
                        this.banners.add(list.get(i));
                    }
                }
                // Logs the size of the incoming list, not the stored one. For example, 8 incoming
                // banners log 8 while banners keeps 5.
                LogUtils2.d("CardBindResultActivity", "updateBanner size  = " + list.size());
                try {
                    if (!this.banners.isEmpty()) {
                        this.bannerPager.setVisibility(View.VISIBLE);
                        PagerAdapter adapter = this.bannerPager.getViewPager().getAdapter();
                        // Throws when the pager has no adapter yet; the catch below logs the error
                        // and leaves the pager as it was.
                        Objects.requireNonNull(adapter);
                        adapter.notifyDataSetChanged();
                        // A new adapter is created on every non-empty refresh, so the pager is
                        // rebuilt from the current banners list.
                        this.pagerAdapter = new CardBindResultAdPagerAdapter(this.banners, this);
                        this.bannerPager.setAdapter(this.pagerAdapter);
                        setupAccessibility();
                        // This is always true here because the list was just checked as non-empty.
                        if (this.banners.size() >= 1) {
                            adjustBannerLayout();
                        }
                        this.bannerPager.OooO();
                    } else {
                        // Hiding the pager also removes it from layout, so the done button is the
                        // only element left below the title.
                        this.bannerPager.setVisibility(View.GONE);
                        this.bannerPager.OooO0OO();
                    }
                } catch (Exception e) {
                    LogUtils2.e("CardBindResultActivity", "refresh ViewPager error", e);
                }
            }
        }
    }

    @Override
    public String getRequestTag() {
        // Returns a constant string equal to the log tag used in updateBanner.
        return "CardBindResultActivity";
    }

    @Override
    public void onSignSuccess(AdBannerData adBannerData) {
        if (!PatchProxy.proxy(new Object[]{adBannerData}, this, changeQuickRedirect, false, 1219, new Class[]{AdBannerData.class}, Void.TYPE).isSupported) {
            // A missing response or missing data clears the banner list, which hides the pager.
            updateBanner(adBannerData != null ? adBannerData.getData() : null);
        }
    }

    @Override
    public void onSignFailure(AdBannerData adBannerData) {
        // A failure that still carries data shows that data. A failure with no data leaves the
        // current banners unchanged, unlike onSignSuccess.
        if (!PatchProxy.proxy(new Object[]{adBannerData}, this, changeQuickRedirect, false, 1218, new Class[]{AdBannerData.class}, Void.TYPE).isSupported && adBannerData != null && adBannerData.getData() != null) {
            updateBanner(adBannerData.getData());
        }
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1213, new Class[]{View.class}, Void.TYPE).isSupported) {
            int id = view.getId();
            // Repeated fast clicks are filtered before the id is checked. Only the done button
            // closes the screen.
            if (!DoubleClickHelper.isFastDoubleClickWithId(id) && id == ViewResourceIds.btn_done) {
                finish();
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        if (!PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 1215, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            // super runs first so the base activity handles the configuration change before colors
            // are re-applied.
            super.onConfigurationChanged(configuration);
            refreshNightMode();
        }
    }

    @Override
    @SuppressLint({"SecDev_Intent_02_2"})
    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 1209, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(bundle);
            setContentView(LayoutIds.activity_card_bind_result);
            // Sets the status bar color before initView runs.
            StatusBarUtils.setStatusBarColor2(this, getResources().getColor(ColorIds.status_bar_background), true);
            Intent intent = getIntent();
            if (intent != null) {
                // Missing extras fall back to source 0, a null image status and jump type 2, so an
                // intent without extras shows the ad layout.
                this.bindCardSource = intent.getIntExtra("BindCardSourceKey", 0);
                this.imgStatus = intent.getStringExtra("com.vivo.wallet.ikey.BIND_CARD_RESULT_ID_IMG_STATUS");
                this.jumpType = intent.getIntExtra("com.vivo.wallet.ikey.BIND_CARD_RESULT_JUMP_TYPE", 2);
            }
            // The lookup uses the raw source value, before the replacement of 0 by 404 below.
            BindCardExtraInfo bindCardExtraInfo = BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(this.bindCardSource);
            if (bindCardExtraInfo == null || TextUtils.isEmpty(bindCardExtraInfo.getAppId())) {
                // A missing record or a blank app id falls back to a fixed app id string used for
                // the banner query.
                this.appId = "YOUR_AD_APP_ID";
            } else {
                this.appId = bindCardExtraInfo.getAppId();
            }
            if (this.bindCardSource == 0) {
                this.bindCardSource = 404;
            }
            // Must come after the extras are read, because initView branches on jumpType, and the
            // layouts read bindCardSource, imgStatus and appId.
            initView();
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1223, new Class[0], Void.TYPE).isSupported) {
            // Posts two events to the default EventBus, CardBindResultClosedEvent then
            // EmptyMarker, before super.onDestroy runs.
            EventBus.getDefault().post(new CardBindResultClosedEvent());
            EventBus.getDefault().post(new EmptyMarker());
            super.onDestroy();
        }
    }
}

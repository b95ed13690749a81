/*
 * Shows a cashier panel where the user types an integer integral amount on a SafeKeyboard, then
 * confirms it, sends 0 through the secondary button, or closes. initViews fills reportParams from
 * the fragment arguments, onInitBackView starts the enter animation, and bindViews wires the
 * views, listeners and accessibility. setIntegralInfo must be called before bindViews, because
 * bindViews reads the CashierInfo at once. The edit text's InputListener feeds setIntegralAmount,
 * which keeps integralAmount and both labels in step, and onClick passes that amount or 0 to
 * dispatchNotify before going back. Each method first asks PatchProxy about the call, and when the
 * result isSupported the patch's answer replaces the body.
 */
package com.vivo.wallet.pay.fragment;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.widget.sheet.VCustomRoundRectLayout;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.SafeKeyboard;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DeviceTypeHelper;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.MultiWindowUtils;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.pay.DrawableIds;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.bean.request.PaySdkData;
import com.vivo.wallet.pay.util.CashierAnimatorDealer;
import com.vivo.wallet.pay.util.ViewMarginAdjuster;
import com.vivo.wallet.pay.view.IntegralEditText;
import com.vivo.wallet.resources.utils.BaseView;
import com.vivo.wallet.resources.utils.LegacyAppUtils;
import com.vivo.wallet.resources.utils.WalletUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import animation5.ViewPressUtils;
import animation5.WidgetStyleUtils;

import analytics.DataReporter;

import app.expiry.CashierInfo;
import app.expiry.NotifyData;

public class IntegralFragment extends BaseCashierFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled in bindViews only when the CashierInfo status code has two or more digits; otherwise
     * it is hidden.
     */
    private TextView amountSuffixText;
    private TextView amountText;
    private TextView balanceText;
    private WalletButton confirmButton;
    private RelativeLayout contentLayout8;
    private ImageView closeButton;
    private IntegralEditText integralEditText;
    private CashierInfo integralInfo;
    /**
     * Last amount reported by the edit text's InputListener, and the amount sent and reported when
     * confirm is clicked.
     */
    private int integralAmount = 0;
    /**
     * Reset to true in bindViews and cleared by the first focus gain, so only that focus change
     * attaches the keyboard with options.
     */
    private boolean firstFocus = true;
    private View navigationBarSpacer;
    private SafeKeyboard panelController;
    private RelativeLayout headerLayout;
    private TextView rangeText;
    private WalletButton secondaryButton;
    private VCustomRoundRectLayout roundRectLayout;
    private View rootView;
    private ViewMarginAdjuster screenAdapter;
    private TextView titleText;
    private TextView unitText;
    /**
     * Base analytics parameters (package, orderid, tradeType) shared by both report events; each
     * event copies it before adding its own keys, so these base keys stay as initViews set them.
     */
    private final Map<String, String> reportParams = new HashMap();

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8097, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no arguments reportParams stays empty, and the later reports carry only their own
        // keys.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // The package key is added only when the parcelable is present, while orderid and
        // tradeType are always put, possibly with null values.
        PaySdkData sdkData = (PaySdkData) bundle.getParcelable("paysdkparams");
        if (sdkData != null) {
            this.reportParams.put("package", sdkData.mThirdAppName);
        }
        this.reportParams.put("orderid", bundle.getString("tradeOrderNo"));
        this.reportParams.put("tradeType", bundle.getString("tradeType"));
    }

    @Override
    public void onInitBackView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 8106, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The sheet layout and its background are handed to the animator, whose offset uses the
        // same dimension that updateLayoutSize uses for the header height outside freeform mode.
        View backView = rootView.findViewById(PayResourceIds.sheetLayout);
        View secondaryLayout = rootView.findViewById(PayResourceIds.sheetBackground);
        this.backHandler = new CashierAnimatorDealer(this, secondaryLayout, backView, getResources().getDimensionPixelOffset(DrawableIds.bgGreen));
        this.backHandler.startEnterAnimator();
    }

    @Override
    public void bindViews(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 8098, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clickable root consumes touches, so taps on empty panel space do not reach views behind
        // the fragment.
        rootView.setClickable(true);
        this.rootView = rootView;
        this.contentLayout8 = (RelativeLayout) rootView.findViewById(PayResourceIds.keyboardLayout);
        // The callback only forwards isInputShow to onWindowInsetsChanged, and the keyboard view
        // and insets are ignored.
        NavigationUtils.setNavigationBarRaisedListener(getActivity(), this.rootView,
                (isInputShow, keyboardView, windowInsets) -> this.onWindowInsetsChanged(isInputShow, keyboardView, windowInsets));
        this.panelController = new SafeKeyboard(rootView.getContext(), this.contentLayout8, true);
        this.panelController.setHideVisibility(8);
        // Initial choice: wide keyboard only on low-memory devices outside freeform.
        // updateLayoutSize later recomputes this with tablet and split-screen checks.
        this.panelController.setUseWideKeyboard(LegacyAppUtils.isLowMemoryDevice() && !DeviceInfo.isVivoFreeForm(getActivity()));
        this.roundRectLayout = (VCustomRoundRectLayout) this.rootView.findViewById(PayResourceIds.roundRectLayout);
        this.navigationBarSpacer = this.rootView.findViewById(PayResourceIds.navigationBarSpace);
        // The spacer is only used where the layout draws edge to edge (Android 15 and above)
        this.navigationBarSpacer.setVisibility(Build.VERSION.SDK_INT >= 35 ? View.VISIBLE : View.GONE);
        // The listener is installed only on the same API levels that show the spacer, because
        // onApplyWindowInsets sizes that spacer.
        if (Build.VERSION.SDK_INT >= 35) {
            ViewCompat.setOnApplyWindowInsetsListener(this.rootView,
                    (insetsView, insetsCompat) -> this.onApplyWindowInsets(insetsView, insetsCompat));
        }
        DeviceInfo.setNightMode(this.roundRectLayout, DeviceInfo.featureFlagA);
        this.roundRectLayout.setFollowSystemRadius(true);
        WidgetStyleUtils.setDefaultRoundedBackground(this.roundRectLayout, getActivity());
        this.headerLayout = (RelativeLayout) rootView.findViewById(PayResourceIds.sheetLayout);
        this.integralEditText = (IntegralEditText) rootView.findViewById(PayResourceIds.integralEditText);
        // Dereferences integralInfo, so setIntegralInfo must have been called before the views are
        // bound.
        this.integralEditText.setAmountConfig(this.integralInfo);
        int retryCount = this.integralInfo.getRetryCount();
        int statusCode = this.integralInfo.getStatusCode();
        // The hint is formatted with the status code and gets a trailing space appended.
        String hint = getString(ResourceIds.integralInputHint, Integer.valueOf(statusCode)) + " ";
        this.integralEditText.setHint(hint);
        // Prefill is the integer quotient, so the remainder is dropped. For example, retryCount
        // 2550 with statusCode 100 gives "25". A status code below 10 skips the prefill, which
        // also avoids dividing by zero.
        if (retryCount > 0 && statusCode >= 10) {
            this.integralEditText.setText(String.valueOf(retryCount / statusCode));
        }
        this.integralEditText.setReportParamMap(this.reportParams);
        // Requesting focus here lets the focus listener below see the first focus gain, which
        // attaches the keyboard.
        this.integralEditText.requestFocus();
        this.firstFocus = true;
        this.integralEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8111, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Open the keyboard only on the first focus after the views are bound
                if (hasFocus && IntegralFragment.this.firstFocus) {
                    IntegralFragment.this.panelController.attachWithOptions(IntegralFragment.this.integralEditText, 0, true, true);
                    IntegralFragment.this.firstFocus = false;
                }
            }
        });
        this.integralEditText.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 8112, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Returning false lets the edit text still handle the touch itself, for example
                // cursor placement, after the keyboard is attached.
                IntegralFragment.this.panelController.attachTo2(IntegralFragment.this.integralEditText, 0);
                return false;
            }
        });
        this.integralEditText.setInputListener(new IntegralEditText.InputListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAmountChanged(int integralAmount) {
                if (PatchProxy.proxy(new Object[]{new Integer(integralAmount)}, this, changeQuickRedirect, false, 8113, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                IntegralFragment.this.setIntegralAmount(integralAmount);
            }
        });
        this.amountText = (TextView) rootView.findViewById(PayResourceIds.integralAmountText);
        this.confirmButton = (WalletButton) rootView.findViewById(PayResourceIds.confirmButton);
        this.confirmButton.getButtonTextView().setTypeface(FontUtils.getVivoTypefaceByWeight(FontUtils.weight80, FontUtils.index0));
        this.confirmButton.setOnClickListener(this);
        // Must come after amountText and confirmButton are looked up, because setIntegralAmount
        // writes to both. It shows the zero state before any input arrives.
        setIntegralAmount(0);
        this.rangeText = (TextView) rootView.findViewById(PayResourceIds.integralRangeText);
        // Range text is built from the status code and the CashierInfo timeout value.
        this.rangeText.setText(getString(ResourceIds.resId2131822001, Integer.valueOf(this.integralInfo.getStatusCode()), Integer.valueOf(this.integralInfo.getTimeout())));
        this.amountSuffixText = (TextView) rootView.findViewById(PayResourceIds.integralSuffixText);
        String statusCodeString = String.valueOf(statusCode);
        // Shows the status code without its first digit. For example, 100 shows "00" and 10 shows
        // "0"; any value below 10 hides the view.
        if (statusCode < 10 || statusCodeString.length() < 2) {
            this.amountSuffixText.setVisibility(View.GONE);
        } else {
            this.amountSuffixText.setText(String.valueOf(statusCode).substring(1));
        }
        this.balanceText = (TextView) rootView.findViewById(PayResourceIds.integralBalanceText);
        this.unitText = (TextView) rootView.findViewById(PayResourceIds.integralUnitText);
        this.titleText = (TextView) rootView.findViewById(PayResourceIds.titleText);
        this.titleText.setText(getString(ResourceIds.resId2131821994));
        this.titleText.setImportantForAccessibility(1);
        this.closeButton = (ImageView) rootView.findViewById(PayResourceIds.closeButton);
        this.closeButton.setOnClickListener(this);
        ViewPressUtils.enablePressEffect(this.closeButton, 1);
        this.secondaryButton = (WalletButton) rootView.findViewById(PayResourceIds.secondaryButton);
        this.secondaryButton.setText(getString(ResourceIds.resId2131822125));
        this.secondaryButton.setOnClickListener(this);
        // The left margin is changed only when the button sits in a RelativeLayout; other parent
        // layouts keep their XML margins.
        ViewGroup.LayoutParams params = this.secondaryButton.getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
            layoutParams.leftMargin = getResources().getDimensionPixelOffset(DrawableIds.textHint);
            this.secondaryButton.setLayoutParams(layoutParams);
        }
        // Under large font both lists are passed with the same argument 5: the plain text views
        // through the activity and the edit text through the app context.
        if (FontSizeUtils.isLargeFont()) {
            List<TextView> textViews = new ArrayList<>();
            List editTexts = new ArrayList<>();
            textViews.add(this.titleText);
            textViews.add(this.secondaryButton.getButtonTextView());
            textViews.add(this.rangeText);
            textViews.add(this.balanceText);
            textViews.add(this.amountSuffixText);
            textViews.add(this.unitText);
            textViews.add(this.amountText);
            textViews.add(this.confirmButton.getButtonTextView());
            editTexts.add(this.integralEditText);
            FontSizeUtils.resetFontSizeIfNeeded(getActivity(), textViews, 5);
            FontSizeUtils.resetFontSizeForAppContext(editTexts, 5);
        }
        DeviceInfo.setNightMode(this.titleText, DeviceInfo.featureFlagB);
        DeviceInfo.setNightMode(this.secondaryButton.getButtonTextView(), DeviceInfo.featureFlagA);
        DeviceInfo.setNightMode(this.balanceText, DeviceInfo.featureFlagB);
        DeviceInfo.setNightMode(this.amountSuffixText, DeviceInfo.featureFlagB);
        DeviceInfo.setNightMode(this.integralEditText, DeviceInfo.featureFlagB);
        DeviceInfo.setNightMode(this.unitText, DeviceInfo.featureFlagB);
        DeviceInfo.setNightMode(this.amountText, DeviceInfo.featureFlagB);
        // Created before updateLayoutSize runs, because that method returns early while
        // screenAdapter is null.
        this.screenAdapter = new ViewMarginAdjuster(getActivity());
        updateLayoutSize();
        // A copy of the base parameters, so the integral_type key does not leak into later button
        // reports.
        Map<String, String> reportMap = new HashMap<>(this.reportParams);
        reportMap.put("integral_type", "2");
        DataReporter.trackTraceEventWithParams("079|014|02|033", reportMap, 1);
        // Runs last, because it needs titleText, closeButton, integralEditText and panelController
        // to be already bound.
        initAccessibility();
    }

    @Override
    public boolean supportsExitAnimation() {
        return true;
    }

    /**
     * Must be called before bindViews and before accessibility nodes are built, because both read
     * this object without a null check.
     */
    public void setIntegralInfo(CashierInfo cashierInfo) {
        this.integralInfo = cashierInfo;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8103, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fast repeat taps on the same view id are dropped before any report or dispatch.
        if (DoubleClickHelper.isFastDoubleClickWithId(v.getId())) {
            LogUtils2.info("IntegralFragment", "click too fast or is animator runing");
            return;
        }
        // Confirm sends the current integralAmount, secondary sends 0, and close sends nothing.
        // Any id that passes the double-click check, matched or not, ends in handleBackClick.
        if (v.getId() == PayResourceIds.confirmButton) {
            reportButtonClick("3");
            dispatchNotify(new NotifyData("selectIntegralAmount", this.integralAmount));
        } else if (v.getId() == PayResourceIds.secondaryButton) {
            reportButtonClick("2");
            dispatchNotify(new NotifyData("selectIntegralAmount", 0));
        } else if (v.getId() == PayResourceIds.closeButton) {
            reportButtonClick("1");
        }
        handleBackClick();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 8099, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Recomputes sizes first, because the screen or window mode may have changed; then it
        // reapplies colors and the rounded background for the new configuration.
        updateLayoutSize();
        updateThemeColors();
        WidgetStyleUtils.setDefaultRoundedBackground(this.roundRectLayout, getActivity());
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8105, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Called after super.onDestroy, and it assumes bindViews already ran, since
        // integralEditText is not null-checked here.
        this.integralEditText.unregisterTextWatcher();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8104, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewStateRestored(savedInstanceState);
        // Both checks matter because restore can happen before setIntegralInfo or bindViews. It
        // reapplies the prefill from the CashierInfo rather than keeping the restored text.
        if (this.integralInfo != null && this.integralEditText != null) {
            int retryCount = this.integralInfo.getRetryCount();
            int oneCredit = this.integralInfo.getStatusCode();
            // No positive retry count means the field is emptied. Otherwise the quotient is
            // written only when the divisor is positive, for example 300 / 100 gives "3".
            if (retryCount <= 0) {
                Editable editable = this.integralEditText.getText();
                if (editable != null) {
                    editable.clear();
                }
            } else if (oneCredit > 0) {
                this.integralEditText.setText(String.valueOf(retryCount / oneCredit));
            }
        }
    }

    private void initAccessibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Schedules an accessibility event on the title, so a screen reader can announce the panel
        // title after it opens.
        AccessibilityUtils.sendAccessibilityEventDelayed(this.titleText);
        this.titleText.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                if (PatchProxy.proxy(new Object[]{host, event}, this, changeQuickRedirect, false, 8114, new Class[]{View.class, AccessibilityEvent.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPopulateAccessibilityEvent(host, event);
                // Event type 128 is AccessibilityEvent.TYPE_VIEW_HOVER_ENTER. While live, the
                // description is the plain title. When the inherited isDestroyed flag is set,
                // three strings are joined into one description and the flag is cleared, so this
                // happens once.
                if (!IntegralFragment.this.isDestroyed && event != null && event.getEventType() == 128) {
                    IntegralFragment.this.titleText.setContentDescription(IntegralFragment.this.titleText.getText().toString());
                } else if (IntegralFragment.this.isDestroyed) {
                    IntegralFragment.this.titleText.setContentDescription(IntegralFragment.this.getString(ResourceIds.resId2131821335) + IntegralFragment.this.getString(ResourceIds.resId2131821085) + IntegralFragment.this.getString(ResourceIds.resId2131821994));
                    IntegralFragment.this.isDestroyed = false;
                }
            }
        });
        // Reports the close image to accessibility services as a Button class.
        AccessibilityUtils.setCustomClassName(this.closeButton, Button.class.getName());
        ViewCompat.setAccessibilityDelegate(this.integralEditText, new AccessibilityDelegateCompat() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                if (PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 8116, new Class[]{View.class, AccessibilityNodeInfoCompat.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Node text is rewritten only when the field has text. For example, "25" with
                // status code 100 becomes "25," followed by the resource string formatted with
                // "2500".
                if (info != null && !TextUtils.isEmpty(info.getText())) {
                    try {
                        int amount = Integer.parseInt(info.getText().toString());
                        info.setText(amount + "," + IntegralFragment.this.getString(ResourceIds.resId2131821974, String.valueOf(amount * IntegralFragment.this.integralInfo.getStatusCode())));
                    } catch (Exception e) {
                        LogUtils2.error("IntegralFragment", "onInitializeAccessibilityNodeInfo:", e);
                    }
                    BaseView.setupKeyboardAccessibility(info, IntegralFragment.this.integralEditText, IntegralFragment.this.panelController);
                }
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host, new Integer(action), args}, this, changeQuickRedirect, false, 8115, new Class[]{View.class, Integer.TYPE, Bundle.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // 16 is ACTION_CLICK: show the keyboard for the edit text
                if (action == 16) {
                    IntegralFragment.this.panelController.attachTo2(IntegralFragment.this.integralEditText, 0);
                    // Returning true marks the click as handled, so the default click path is
                    // skipped; other actions fall through to super.
                    return true;
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });
    }

    private WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, insets}, this, changeQuickRedirect, false, 8109, new Class[]{View.class, WindowInsetsCompat.class}, WindowInsetsCompat.class);
        if (proxy.isSupported) {
            return (WindowInsetsCompat) proxy.result;
        }
        boolean hasGestureNavBar;
        // Nav-bar insets count only with gesture navigation or a taskbar; otherwise Insets.NONE
        // gives the spacer height 0.
        if (!NavigationUtils.isGestureNavigationEnabled(getContext()) && !NavigationUtils.isTaskBarEnabled()) {
            hasGestureNavBar = false;
        } else {
            hasGestureNavBar = true;
        }
        Insets insetsResult = hasGestureNavBar ? insets.getInsets(WindowInsetsCompat.Type.navigationBars()) : Insets.NONE;
        ViewGroup.LayoutParams spaceParam = this.navigationBarSpacer.getLayoutParams();
        // Height is bottom minus top of the chosen insets. For example, a nav-bar inset with
        // bottom 48 and top 0 gives a 48px spacer.
        spaceParam.height = insetsResult.bottom - insetsResult.top;
        this.navigationBarSpacer.setLayoutParams(spaceParam);
        // The inverse of the gesture flag is passed, so the child visibility of contentLayout8
        // follows the navigation mode.
        WidgetStyleUtils.setChildVisibility(this.contentLayout8, !hasGestureNavBar);
        // Consuming the insets stops them from being dispatched to child views, so only the spacer
        // accounts for the navigation bar.
        return WindowInsetsCompat.CONSUMED;
    }

    private void updateThemeColors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without night-mode support nothing is changed. With it, tablets and other devices get
        // different background color resources, while the text, button, drawable and close-icon
        // updates are the same on both.
        if (DeviceInfo.isNightModeSupported()) {
            if (DeviceTypeHelper.isTabletDevice()) {
                WidgetStyleUtils.setRoundedBackground(this.roundRectLayout, getActivity(), ValueIds.colorPrimary);
            } else {
                WidgetStyleUtils.setRoundedBackground(this.roundRectLayout, getActivity(), ValueIds.colorError);
            }
            this.titleText.setTextColor(ContextCompat.getColor(getActivity(), ValueIds.colorHint));
            this.secondaryButton.setTextColor(ContextCompat.getColor(getActivity(), ValueIds.colorOutline));
            this.secondaryButton.setFillColor(ContextCompat.getColor(getActivity(), ValueIds.colorPrimaryDark));
            this.rangeText.setBackground(ContextCompat.getDrawable(getActivity(), PayDrawableIds.drawableId34));
            this.balanceText.setTextColor(ContextCompat.getColor(getActivity(), ValueIds.colorLink));
            this.amountSuffixText.setTextColor(ContextCompat.getColor(getActivity(), ValueIds.colorLink));
            this.integralEditText.setTextColor(ContextCompat.getColor(getActivity(), ValueIds.colorLink));
            this.unitText.setTextColor(ContextCompat.getColor(getActivity(), ValueIds.colorLink));
            this.amountText.setTextColor(ContextCompat.getColor(getActivity(), ValueIds.colorOrange));
            this.closeButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), PayDrawableIds.drawableId3));
        }
    }

    private void reportButtonClick(String btnName) {
        if (PatchProxy.proxy(new Object[]{btnName}, this, changeQuickRedirect, false, 8108, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> map = new HashMap(this.reportParams);
        map.put("zf_button_name", btnName);
        // integral_num carries the real amount only for the confirm code "3". The secondary and
        // close reports always send "0".
        map.put("integral_num", "3".equals(btnName) ? String.valueOf(this.integralAmount) : "0");
        map.put("integral_type", "2");
        DataReporter.trackTraceEventWithParams("079|015|01|033", map, 1);
    }

    private void updateLayoutSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8100, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Guards calls from onConfigurationChanged that arrive before bindViews created these
        // views and the adapter.
        if (this.roundRectLayout == null || this.screenAdapter == null) {
            return;
        }
        boolean isFreeform = DeviceInfo.isVivoFreeForm(getActivity());
        RelativeLayout.LayoutParams headerParam = (RelativeLayout.LayoutParams) this.headerLayout.getLayoutParams();
        // In freeform the header matches its parent (-1) and is pushed below the status bar plus a
        // fixed offset. Otherwise it gets a fixed height and no top margin.
        if (isFreeform) {
            headerParam.height = -1;
            int status_height = DeviceInfo.getStatusBarHeight(getContext());
            headerParam.topMargin = getResources().getDimensionPixelOffset(DrawableIds.bgRed) + status_height;
        } else {
            headerParam.height = getResources().getDimensionPixelOffset(DrawableIds.bgGreen);
            headerParam.topMargin = 0;
        }
        this.headerLayout.setLayoutParams(headerParam);
        ViewGroup.LayoutParams layoutParams = this.titleText.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            int margin = 0;
            // Symmetric title margins apply only in horizontal split screen while the secondary
            // button is visible; in every other case both margins are reset to 0.
            if (MultiWindowUtils.isHorizontalSplitScreen(getActivity()) && this.secondaryButton.getVisibility() == View.VISIBLE) {
                margin = getResources().getDimensionPixelOffset(DrawableIds.buttonDisabled);
            }
            marginLayoutParams.leftMargin = margin;
            marginLayoutParams.rightMargin = margin;
            this.titleText.setLayoutParams(marginLayoutParams);
        }
        boolean vSplit = MultiWindowUtils.isVerticalSplitScreenMode(getActivity());
        View statusView = this.rootView.findViewById(PayResourceIds.statusBarView);
        // The status bar placeholder is shown and adjusted only in vertical split-screen mode, and
        // it is hidden otherwise.
        statusView.setVisibility(vSplit ? View.VISIBLE : View.GONE);
        if (vSplit) {
            StatusBarUtils.adjustViewForStatusBar(statusView);
        }
        // Everything below runs only on low-memory or tablet devices; other phones stop here with
        // the sizes set above.
        if (!LegacyAppUtils.isLowMemoryDevice() && !DeviceTypeHelper.isTabletDevice()) {
            return;
        }
        RelativeLayout.LayoutParams vCardPkgLp = (RelativeLayout.LayoutParams) this.roundRectLayout.getLayoutParams();
        // Width picks 452dp for a fold used as a pad, 552dp for a tablet, or -1 (match parent)
        // otherwise, converted to pixels through dpToPx.
        vCardPkgLp.width = DeviceTypeHelper.isFoldAndScreenAsPad() ? WalletUtils.dpToPx(getContext(), 452.0f) : DeviceTypeHelper.isTabletDevice() ? WalletUtils.dpToPx(getContext(), 552.0f) : -1;
        this.roundRectLayout.setLayoutParams(vCardPkgLp);
        this.screenAdapter.applyMargins();
        // Wide keyboard needs a low-memory or tablet device and neither horizontal split screen
        // nor freeform, so a mode change can switch it back off.
        this.panelController.setUseWideKeyboard((LegacyAppUtils.isLowMemoryDevice() || DeviceTypeHelper.isTabletDevice()) && !MultiWindowUtils.isHorizontalSplitScreen(getActivity()) && !isFreeform);
        if (!DeviceTypeHelper.isTabletDevice()) {
            WidgetStyleUtils.setRoundedBackground(this.roundRectLayout, getActivity(), ValueIds.colorPrimary);
        }
    }

    /**
     * Called from the edit text's InputListener and once from bindViews with 0, and it stores the
     * value that onClick later sends.
     */
    private void setIntegralAmount(int integralAmount) {
        if (PatchProxy.proxy(new Object[]{new Integer(integralAmount)}, this, changeQuickRedirect, false, 8107, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.integralAmount = integralAmount;
        // The amount passes through addThousandSeparators and is then inserted into the resource
        // pattern by MessageFormat.
        this.amountText.setText(MessageFormat.format(getString(ResourceIds.resId2131822099), WalletUtils.addThousandSeparators(String.valueOf(integralAmount))));
        // The confirm button label uses the raw integer, without separators, so the two labels can
        // show the amount differently.
        this.confirmButton.setText(getString(ResourceIds.resId2131821973, Integer.valueOf(integralAmount)));
    }

    private void onWindowInsetsChanged(boolean isInputShow, View keyboardView, WindowInsets windowInsets) {
        if (PatchProxy.proxy(new Object[]{new Byte(isInputShow ? (byte) 1 : (byte) 0), keyboardView, windowInsets}, this, changeQuickRedirect, false, 8110, new Class[]{Boolean.TYPE, View.class, WindowInsets.class}, Void.TYPE).isSupported) {
            return;
        }
        // Receives the input-shown flag from the navigation bar listener set in bindViews and
        // forwards it unchanged as the child visibility of contentLayout8.
        WidgetStyleUtils.setChildVisibility(this.contentLayout8, isInputShow);
    }

    @Override
    public int getLayoutId() {
        return PayResourceIds2.resId23;
    }
}

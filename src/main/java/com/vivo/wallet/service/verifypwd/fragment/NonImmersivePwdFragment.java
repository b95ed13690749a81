/*
 * Shows a password-entry sheet that collects an encrypted password through a SafeKeyboard, hands
 * it to the action listener for verification, and reacts to the result. onCreate reads
 * VerifyParams and the back-to-fingerprint flag from the arguments, and onCreateView then inflates
 * the layout, binds views in initViews and starts the presenter countdown from the creation time.
 * When PwdEditText reports a complete entry, the fragment logs an analytics event, keeps the
 * encrypted text and calls startVerify with verifyCallback. Its callbacks toggle the loading view,
 * show remaining attempts, open an options dialog or pass the outcome to updateFingerprintState.
 * Most methods first ask PatchProxy whether the call is redirected and return early when it is.
 */
package com.vivo.wallet.service.verifypwd.fragment;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torviria.widget.sheet.VCustomRoundRectLayout;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.SafeKeyboard;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.CommonUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.TimeUtils;
import com.vivo.wallet.base.utils.EdgeToEdgeUtils;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.base.utils.NavigationBarListener;
import com.vivo.wallet.base.utils.MultiWindowUtils;
import com.vivo.wallet.resources.component.PwdEditText;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.LegacyAppUtils;
import com.vivo.wallet.resources.utils.DialogUtil;
import com.vivo.wallet.service.verifypwd.model.BusinessVerifyData;
import com.vivo.wallet.service.verifypwd.model.BusinessVerifyResult;
import com.vivo.wallet.service.verifypwd.model.VerifyParams;

import java.util.Map;

import animation5.ViewPressUtils;
import animation5.WidgetStyleUtils;

import app.ids2.StringIdsA;

import app.ocr.res.ResColorIds;
import app.ocr.res.ResDrawableIds;
import app.ocr.res.ResLayoutIds;
import app.ocr.res.ResStringIds;
import app.ocr.res.ResViewIds;

import app.pwd.view.FingerprintRegisterView;
import app.pwd.view.PwdVerifyView;

import app.analytics.AnalyticsReporter;

public class NonImmersivePwdFragment extends BaseVerifyFragment {
    /**
     * Static redirect handle that every PatchProxy.proxy call in this class passes. When the
     * returned result reports isSupported, the method skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private VCustomRoundRectLayout roundRectLayout;
    private RelativeLayout keyboardContainer = null;
    private RelativeLayout topContainer = null;
    protected SafeKeyboard keyboardHelper = null;
    private RelativeLayout titleContainer = null;
    private ScrollView scrollView = null;
    private TextView titleView = null;
    private WalletButton forgotButton = null;
    private ImageView backButton = null;
    protected PwdEditText pwdEditText = null;
    protected TextView remainingTipView = null;
    private WalletButton cardVerifyButton = null;
    private RelativeLayout optionLayout = null;
    private RelativeLayout loadingLayout = null;
    private TextView loadingTextView = null;
    /**
     * Whether a verification is in flight. setLoadingShown stores a change only while the fragment
     * is visible, and onResume reads the flag so it does not clear the field during a request.
     */
    private boolean loadingShown = false;
    private VerifyParams verifyParams = null;
    /**
     * Whether the user may return to fingerprint verification. It comes from the arguments or
     * setCanBackFp, and it decides both the header button and what navigateBack does.
     */
    private boolean canBackFp = false;
    private String loadingTip = null;
    /**
     * One-shot switch for the typed-length announcement. The wrong-password path sets it to false
     * so the next incomplete-input event only sets it back to true and does not speak a count over
     * the remaining-attempts tip.
     */
    private boolean tipShowable = true;
    /**
     * Starts false and is reset to false at the end of each onResume. No shown code sets it to
     * true, so the clear in onResume runs only if another class sets it.
     */
    private boolean pendingRefresh = false;
    /**
     * Last complete encrypted entry, stored just before startVerify is called. It holds the value
     * PwdEditText delivered, never plain digits read from the field.
     */
    public String inputPassword = null;
    /**
     * Wall-clock millis taken at the start of onCreateView. It is also passed to the presenter's
     * startCountdown, so the countdown and this stamp share one start point.
     */
    public long createTime = 0;

    /**
     * Callback handed to startVerify. onConfirm and onCancel switch the loading view and the
     * loadingShown flag together, and onResult sorts the outcome by result code.
     */
    private final BaseVerifyFragment.VerifyCallback verifyCallback = new BaseVerifyFragment.VerifyCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Called when the request starts: hides the title and input area behind the loading view
        // and records that loading is shown.
        @Override
        public void onConfirm() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14441, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            NonImmersivePwdFragment.this.showLoading();
            NonImmersivePwdFragment.this.setLoadingShown(true);
        }

        // Called when the request is abandoned: restores the input area and clears loadingShown so
        // a later onResume may clear the field again.
        @Override
        public void onCancel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14442, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            NonImmersivePwdFragment.this.hideLoading();
            NonImmersivePwdFragment.this.setLoadingShown(false);
        }

        // Needs both a result and its data to branch on the code. If either is null the field is
        // cleared and a generic verify-failed toast is shown, with nothing sent to the action
        // listener.
        @Override
        public void onResult(BusinessVerifyResult result, String extra, boolean flag) {
            if (PatchProxy.proxy(new Object[]{result, extra, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14443, new Class[]{BusinessVerifyResult.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (result != null && result.getData() != null) {
                BusinessVerifyData data = result.getData();
                String code = result.getCode();
                switch (code) {
                    // Success path: hides loading and reports true with the verify token, plus the
                    // extra string, code and message passed through unchanged.
                    case "0": {
                        NonImmersivePwdFragment.this.hideLoading();
                        PwdVerifyView pwdVerifyView = NonImmersivePwdFragment.this.actionListener;
                        if (pwdVerifyView != null) {
                            pwdVerifyView.updateFingerprintState(true, data.getVerifyToken(), extra, result.getCode(), result.getMessage());
                        }
                        break;
                    }
                    case "20006":
                        // wrong password: show the remaining attempts while any are left
                        if (result.getData().getRemainingAvailable() > 0) {
                            // Set before clearInput. If clearing the field fires the input
                            // listener with an incomplete entry, that event only resets the flag
                            // and does not announce "0 entered" over the tip.
                            NonImmersivePwdFragment.this.tipShowable = false;
                            NonImmersivePwdFragment.this.clearInput();
                            NonImmersivePwdFragment.this.remainingTipView.setVisibility(View.VISIBLE);
                            // The format string gets the remaining count as an Integer, for
                            // example 2 remaining attempts fills the placeholder with 2. The text
                            // is then made visible, scrolled into view and announced.
                            NonImmersivePwdFragment.this.remainingTipView.setText(String.format(AppUtils.getInstance().getApplicationContext().getString(StringIdsA.remainingAttemptsFormat), Integer.valueOf(result.getData().getRemainingAvailable())));
                            NonImmersivePwdFragment.this.scrollIfScrollable();
                            NonImmersivePwdFragment.this.announceTip();
                            break;
                        }
                        // With no attempts left, code 20006 takes the same options dialog as code
                        // 20008.
                        NonImmersivePwdFragment.this.showOptionsDialog();
                        break;
                    case "20008":
                        NonImmersivePwdFragment.this.showOptionsDialog();
                        break;
                    case "102512":
                        // The server message is shown with a single confirm button. Only tapping
                        // it reports failure to the listener, so the result is held until the user
                        // dismisses the message.
                        NonImmersivePwdFragment.this.showMessageDialog2(result.getMessage(), NonImmersivePwdFragment.this.getString(ResStringIds.confirm), new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View view) {
                                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14444, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                PwdVerifyView pwdVerifyView = NonImmersivePwdFragment.this.actionListener;
                                if (pwdVerifyView != null) {
                                    pwdVerifyView.updateFingerprintState(false, data.getVerifyToken(), extra, result.getCode(), result.getMessage());
                                }
                            }
                        });
                        break;
                    default: {
                        // Any other code reports failure right away with the token, code and
                        // message. Loading is not hidden here, so the listener's handling decides
                        // what the user sees next.
                        PwdVerifyView pwdVerifyView = NonImmersivePwdFragment.this.actionListener;
                        if (pwdVerifyView != null) {
                            pwdVerifyView.updateFingerprintState(false, data.getVerifyToken(), extra, result.getCode(), result.getMessage());
                        }
                        break;
                    }
                }
                return;
            }
            // Also reached when the code is one of the handled values but getData() returned null,
            // because the null check comes before the switch.
            NonImmersivePwdFragment.this.clearInput();
            ToastUtils.showToast(ResStringIds.verifyFailed);
        }
    };

    /**
     * Fills the header from state set by readArguments or setCanBackFp. It expects the header
     * views to be bound already, and the getActivity check only stops it while detached.
     */
    private final void refreshHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        VerifyParams verifyParams = this.verifyParams;
        // A null params object or an empty pwdTitle both fall back to the default title resource.
        if (verifyParams != null && !TextUtils.isEmpty(verifyParams.getPwdTitle())) {
            this.titleView.setText(this.verifyParams.getPwdTitle());
        } else {
            this.titleView.setText(ResStringIds.pwdTitleDefault);
        }
        // The forgot button is reused as a back-to-fingerprint button. Its visibility feeds the
        // title-margin rule in updateLayoutMargins, so this method must run before that one.
        if (this.canBackFp) {
            this.forgotButton.setVisibility(View.VISIBLE);
            this.forgotButton.setText(getString(ResStringIds.backToFingerprint));
            this.forgotButton.setOnClickListener(this.backClickListener);
        } else {
            this.forgotButton.setVisibility(View.GONE);
        }
        this.backButton.setOnClickListener(this.confirmClickListener);
    }

    /**
     * Runs from onCreate, before onCreateView, so verifyParams, canBackFp and loadingTip are ready
     * when initViews reads them.
     */
    private final void readArguments() {
        Bundle arguments;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getArguments() != null && (arguments = getArguments()) != null) {
            this.verifyParams = (VerifyParams) arguments.getParcelable("com.vivo.wallet.ikey.VERIFY_PARAMS_KEY");
            // getBoolean yields false when the key is missing, so the fallback button stays hidden
            // unless the caller asks for it.
            this.canBackFp = arguments.getBoolean("extra_can_back_fp_key");
        }
        VerifyParams verifyParams = this.verifyParams;
        if (verifyParams != null) {
            // Without params loadingTip stays null, and initViews and hideLoading then keep or set
            // the default verifying text.
            this.loadingTip = verifyParams.getLoadingTip();
        }
    }

    /**
     * Runs last in initViews because it reads the title text set by refreshHeader and the
     * keyboardHelper created earlier.
     */
    private final void setupAccessibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14417, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AccessibilityUtils.sendAccessibilityEventDelayed(this.titleContainer);
        this.titleContainer.setContentDescription(this.titleView.getText().toString());
        ViewCompat.setAccessibilityDelegate(this.pwdEditText, new AccessibilityDelegateCompat() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat accessibilityNodeInfo) {
                String str;
                if (PatchProxy.proxy(new Object[]{host, accessibilityNodeInfo}, this, changeQuickRedirect, false, 14439, new Class[]{View.class, AccessibilityNodeInfoCompat.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The base node info is filled first and then its text is replaced. The field's
                // digits are never exposed; only a count of entered characters is given.
                super.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo);
                if (host instanceof PwdEditText && accessibilityNodeInfo != null) {
                    if (TextUtils.isEmpty(NonImmersivePwdFragment.this.pwdEditText.getText().toString())) {
                        accessibilityNodeInfo.setText(NonImmersivePwdFragment.this.getString(ResStringIds.inputCountDescription, Integer.valueOf(0)));
                    } else {
                        // The length is taken after trim(), for example three characters give the
                        // count-description string with 3.
                        accessibilityNodeInfo.setText(NonImmersivePwdFragment.this.getString(ResStringIds.inputCountDescription, NonImmersivePwdFragment.this.pwdEditText.getText().toString().trim().length()));
                    }
                    // Reports a max length of 6 once the field says it is full, otherwise 100.
                    accessibilityNodeInfo.setMaxTextLength(NonImmersivePwdFragment.this.pwdEditText.isFull() ? 6 : 100);
                    if (accessibilityNodeInfo.getText() != null) {
                        str = accessibilityNodeInfo.getText().toString();
                    } else {
                        str = "";
                    }
                    // while the keyboard is up the text is announced as being edited
                    SafeKeyboard safeKeyboard = NonImmersivePwdFragment.this.keyboardHelper;
                    accessibilityNodeInfo.setText(CommonUtils.toChineseNumberReading(safeKeyboard.isShowing() || safeKeyboard.isVisible() ? "正在编辑，" + str : str, BaseLib.getContext().getString(StringIdsA.pwdAccessibilitySuffix)));
                }
            }

            @Override
            public boolean performAccessibilityAction(View host, int i, Bundle bundle) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host, new Integer(i), bundle}, this, changeQuickRedirect, false, 14440, new Class[]{View.class, Integer.TYPE, Bundle.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Only ACTION_CLICK (16) is handled here. It re-attaches the secure keyboard to
                // the field and reports the action as handled, while other actions go to the
                // default handling.
                if (i != 16) {
                    return super.performAccessibilityAction(host, i, bundle);
                }
                NonImmersivePwdFragment.this.keyboardHelper.attachTo2(NonImmersivePwdFragment.this.pwdEditText, 0);
                return true;
            }
        });
    }

    /**
     * Recomputes sheet and title geometry for the current window mode. It runs from initViews and
     * onConfigurationChanged, and it dereferences keyboardHelper, roundRectLayout and titleView,
     * so they must be bound first.
     */
    private final void updateLayoutMargins() {
        int i = 0;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14416, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.topContainer == null && getActivity() == null) {
            return;
        }
        boolean isVivoFreeForm = DeviceInfo.isVivoFreeForm(getActivity());
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.topContainer.getLayoutParams();
        if (isVivoFreeForm) {
            // In freeform mode the top container is pushed down by the status-bar height so the
            // sheet does not sit under it. In any other mode the margin goes back to 0.
            layoutParams2.topMargin = DeviceInfo.getStatusBarHeight(getContext());
        } else {
            layoutParams2.topMargin = 0;
        }
        this.topContainer.setLayoutParams(layoutParams2);
        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) this.roundRectLayout.getLayoutParams();
        boolean isHorizontalSplitScreen = MultiWindowUtils.isHorizontalSplitScreen(getActivity());
        // Side margins are applied only when isDebugMode() is true and the window is not in
        // horizontal split screen. Otherwise they are reset to 0, so repeated configuration
        // changes do not leave stale margins.
        if (LegacyAppUtils.isDebugMode() && !isHorizontalSplitScreen) {
            layoutParams4.leftMargin = getActivity().getResources().getDimensionPixelSize(ResDrawableIds.sheetHorizontalMargin);
            layoutParams4.rightMargin = getActivity().getResources().getDimensionPixelSize(ResDrawableIds.sheetHorizontalMargin);
        } else {
            layoutParams4.leftMargin = 0;
            layoutParams4.rightMargin = 0;
        }
        this.roundRectLayout.setLayoutParams(layoutParams4);
        // Overrides the wide-keyboard choice made in initViews, which had no split-screen check.
        // Horizontal split screen therefore also turns the wide keyboard off.
        this.keyboardHelper.setUseWideKeyboard(LegacyAppUtils.isLowMemoryDevice() && !DeviceInfo.isVivoFreeForm(getActivity()) && !isHorizontalSplitScreen);
        WidgetStyleUtils.setDefaultRoundedBackground(this.roundRectLayout, getActivity());
        ViewGroup.LayoutParams layoutParams5 = this.titleView.getLayoutParams();
        if (layoutParams5 instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams5;
            // The title gets side margins only in horizontal split screen while the fallback
            // button is VISIBLE. Otherwise the margins are reset to 0.
            if (MultiWindowUtils.isHorizontalSplitScreen(getActivity()) && this.forgotButton.getVisibility() == View.VISIBLE) {
                i = getResources().getDimensionPixelOffset(ResDrawableIds.titleHorizontalMargin);
            }
            marginLayoutParams.rightMargin = i;
            marginLayoutParams.leftMargin = i;
            this.titleView.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Same effect as the navigation-bar listener set in initViews: it shows or hides the keyboard
     * container's children according to the raised-bar flag.
     */
    private final void applyInsets(boolean z, View view, WindowInsets windowInsets) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), view, windowInsets}, this, changeQuickRedirect, false, 14434, new Class[]{Boolean.TYPE, View.class, WindowInsets.class}, Void.TYPE).isSupported) {
            return;
        }
        WidgetStyleUtils.setChildVisibility(this.keyboardContainer, z);
    }

    /**
     * Hides the input area and the option row, then shows a three-string dialog built from title,
     * positive and negative ids. Every exit from the dialog ends in navigateBack.
     */
    private final void showOptionsDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.topContainer.setVisibility(View.GONE);
        this.optionLayout.setVisibility(View.GONE);
        int[] iArr = {ResStringIds.optionsDialogTitle, ResStringIds.optionsDialogPositive, ResStringIds.optionsDialogNegative};
        final DialogUtil dialogUtil = new DialogUtil();
        dialogUtil.showIdsDialogAlt(getActivity(), iArr, new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14445, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Positive choice opens the bank-card info verification route, with no context
                // argument, before closing the dialog and leaving this screen.
                ARouter.getInstance().build("/bankcard/card_info_verify_activity").navigation();
                dialogUtil.cancelDialogs();
                NonImmersivePwdFragment.this.navigateBack();
            }
        }, new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14446, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialogUtil.cancelDialogs();
                NonImmersivePwdFragment.this.navigateBack();
            }
        });
        dialogUtil.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i), keyEvent}, this, changeQuickRedirect, false, 14447, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Only the back key (KEYCODE_BACK, 4) is taken over and treated like the negative
                // button. Returning false for other keys leaves them to the dialog's normal
                // handling.
                if (i != 4) {
                    return false;
                }
                dialogUtil.cancelDialogs();
                NonImmersivePwdFragment.this.navigateBack();
                return true;
            }
        });
    }

    /**
     * Does nothing without an action listener. With canBackFp it cancels password verification and
     * asks the listener to show its loading state; otherwise it only asks the listener to clear
     * the password input.
     */
    @Override
    public void navigateBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14424, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PwdVerifyView pwdVerifyView = this.actionListener;
        if (pwdVerifyView != null) {
            if (this.canBackFp) {
                pwdVerifyView.onVerifyCancel();
                this.actionListener.showVerifyLoading();
                return;
            }
            pwdVerifyView.clearPasswordInput();
        }
    }

    /**
     * Safe to call before views are bound, since a null field is skipped.
     */
    public void clearInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14430, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView textView = this.pwdEditText;
        if (textView != null) {
            textView.setText("");
        }
    }

    /**
     * Order matters here: the header is filled before updateLayoutMargins reads the forgot
     * button's visibility, keyboardHelper is built before updateLayoutMargins changes it, and
     * accessibility is set up last.
     */
    public void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14414, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.topContainer = (RelativeLayout) view.findViewById(ResViewIds.topContainer);
        this.roundRectLayout = (VCustomRoundRectLayout) view.findViewById(ResViewIds.roundRectLayout);
        // Shows or hides the keyboard container's children as the navigation bar is raised or
        // lowered. onCreateView registers a second listener with the same effect through
        // NavigationUtils.
        EdgeToEdgeUtils.enableEdgeToEdgeWithListener(getActivity(), this.topContainer, new NavigationBarListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNavigationBarRaisedChanged(boolean z, View view2, WindowInsets windowInsets) {
                if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), view2, windowInsets}, this, changeQuickRedirect, false, 14435, new Class[]{Boolean.TYPE, View.class, WindowInsets.class}, Void.TYPE).isSupported) {
                    return;
                }
                WidgetStyleUtils.setChildVisibility(NonImmersivePwdFragment.this.keyboardContainer, z);
            }
        });
        DeviceInfo.setNightMode(this.roundRectLayout, DeviceInfo.nightModeForLayout);
        this.roundRectLayout.setFollowSystemRadius(true);
        this.titleContainer = (RelativeLayout) view.findViewById(ResViewIds.titleContainer);
        this.forgotButton = (WalletButton) view.findViewById(ResViewIds.forgotButton);
        this.titleView = (TextView) view.findViewById(ResViewIds.titleView);
        this.backButton = (ImageView) view.findViewById(ResViewIds.backButton);
        ViewPressUtils.enablePressEffect(this.backButton, 1);
        DeviceInfo.setNightMode(this.forgotButton, DeviceInfo.nightModeForLayout);
        DeviceInfo.setNightMode(this.titleView, DeviceInfo.nightModeForText);
        AccessibilityUtils.setCustomClassName(this.backButton, Button.class.getName());
        this.remainingTipView = (TextView) view.findViewById(ResViewIds.remainingTipView);
        DeviceInfo.setNightMode(this.remainingTipView, DeviceInfo.nightModeForText);
        this.remainingTipView.setVisibility(View.GONE);
        this.scrollView = (ScrollView) view.findViewById(ResViewIds.scrollView);
        this.optionLayout = (RelativeLayout) view.findViewById(ResViewIds.optionLayout);
        this.keyboardContainer = (RelativeLayout) view.findViewById(ResViewIds.keyboardContainer);
        this.pwdEditText = (PwdEditText) view.findViewById(ResViewIds.pwdEditText);
        DeviceInfo.setNightMode(this.pwdEditText, DeviceInfo.nightModeForLayout);
        this.loadingLayout = (RelativeLayout) view.findViewById(ResViewIds.loadingLayout);
        this.loadingTextView = (TextView) view.findViewById(ResViewIds.loadingTextView);
        DeviceInfo.setNightMode(this.loadingTextView, DeviceInfo.nightModeForText);
        // Sets the custom loading text early so the first showLoading already shows it; the
        // layout's own text stays when no tip was given.
        if (!TextUtils.isEmpty(this.loadingTip)) {
            this.loadingTextView.setText(this.loadingTip);
        }
        refreshHeader();
        // The keyboard draws into keyboardContainer, and setHideVisibility(8) uses View.GONE as
        // its hidden state.
        this.keyboardHelper = new SafeKeyboard(getActivity(), this.keyboardContainer, true);
        this.keyboardHelper.setHideVisibility(8);
        this.keyboardHelper.setUseWideKeyboard(LegacyAppUtils.isLowMemoryDevice() && !DeviceInfo.isVivoFreeForm(getActivity()));
        updateLayoutMargins();
        // With a large system font the field gets a taller height from resources so the enlarged
        // characters fit.
        if (FontSizeUtils.isLargeFont()) {
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.pwdEditText.getLayoutParams();
            layoutParams2.height = getResources().getDimensionPixelOffset(ResDrawableIds.pwdEditLargeHeight);
            this.pwdEditText.setLayoutParams(layoutParams2);
        }
        // Attaches the keyboard at once so it is ready when the sheet appears. The touch listener
        // below attaches it again on each touch and returns false, so the field still gets the
        // touch.
        this.keyboardHelper.attachTo2(this.pwdEditText, 0);
        this.pwdEditText.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent mp) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, mp}, this, changeQuickRedirect, false, 14436, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                NonImmersivePwdFragment.this.keyboardHelper.attachTo2(NonImmersivePwdFragment.this.pwdEditText, 0);
                LogUtils2.log("NonImmersivePwdFragment", "NonImmersivePwdFragment keyboard is showing:" + NonImmersivePwdFragment.this.keyboardContainer.getVisibility());
                return false;
            }
        });
        this.pwdEditText.setInputEncryptListener(new PwdEditText.InputEncryptListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onEncryptedInput(boolean isComplete, String encryptedPwd, int length) {
                if (PatchProxy.proxy(new Object[]{new Byte(isComplete ? (byte) 1 : (byte) 0), encryptedPwd, new Integer(length)}, this, changeQuickRedirect, false, 14437, new Class[]{Boolean.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A complete entry is reported with the verify type and submit time, then stored
                // and sent for verification. Without an action listener nothing is verified and
                // the entry just stays in the field.
                if (isComplete) {
                    Map<String, String> buildBusinessParams = AnalyticsReporter.getInstance().buildBusinessParams(NonImmersivePwdFragment.this.verifyParams);
                    buildBusinessParams.put("checkpasw_type", String.valueOf(NonImmersivePwdFragment.this.verifyType));
                    buildBusinessParams.put("submit_time", TimeUtils.getCurrentTimeMillisText());
                    AnalyticsReporter.getInstance().reportEvent263002184(buildBusinessParams);
                    NonImmersivePwdFragment.this.inputPassword = encryptedPwd;
                    PwdVerifyView pwdVerifyView = NonImmersivePwdFragment.this.actionListener;
                    if (pwdVerifyView != null) {
                        pwdVerifyView.startVerify(encryptedPwd, NonImmersivePwdFragment.this.verifyCallback);
                    }
                } else if (NonImmersivePwdFragment.this.tipShowable) {
                    EditText text = NonImmersivePwdFragment.this.pwdEditText;
                    // Incomplete entries announce the current length after a 200 ms delay, for
                    // example "2 entered" after the second digit. An empty field is announced as
                    // 0.
                    AccessibilityUtils.announceWithDelay(text, NonImmersivePwdFragment.this.getString(ResStringIds.inputCountDescription, Integer.valueOf(TextUtils.isEmpty(text.getText().toString()) ? 0 : NonImmersivePwdFragment.this.pwdEditText.getText().toString().length())), 200L);
                } else {
                    NonImmersivePwdFragment.this.tipShowable = true;
                }
            }
        });
        this.cardVerifyButton = (WalletButton) view.findViewById(ResViewIds.cardVerifyButton);
        DeviceInfo.setNightMode(this.cardVerifyButton, DeviceInfo.nightModeForText);
        this.cardVerifyButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view2) {
                if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 14438, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Opens the same bank-card verification route as the options dialog, here with the
                // activity as the navigation context.
                ARouter.getInstance().build("/bankcard/card_info_verify_activity").navigation(NonImmersivePwdFragment.this.getActivity());
            }
        });
        setupAccessibility();
    }

    /**
     * Ignored while the fragment is not visible, so a result arriving in the background leaves the
     * previous value in place.
     */
    public void setLoadingShown(boolean flag) {
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14429, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isVisible()) {
            return;
        }
        this.loadingShown = flag;
    }

    /**
     * Interrupts any speech in progress so the remaining-attempts tip is heard next; the delayed
     * event is sent only if the tip is actually visible.
     */
    public void announceTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14418, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AccessibilityUtils.interruptAccessibilityFeedback(getContext());
        if (this.remainingTipView.getVisibility() == View.VISIBLE) {
            AccessibilityUtils.sendAccessibilityEventDelayed(this.remainingTipView);
        }
    }

    /**
     * Scrolls only when content overflows in either direction. The scroll is posted so it runs
     * after the current call, once the newly shown tip can take part in layout.
     */
    public void scrollIfScrollable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ScrollView scrollView = this.scrollView;
        if (scrollView != null && (scrollView.canScrollVertically(1) || this.scrollView.canScrollVertically(-1))) {
            this.scrollView.post(() -> scrollToBottom());
        }
    }

    private final void scrollToBottom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14433, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 130 is View.FOCUS_DOWN, so the view jumps to its bottom, where the tip is expected to be
        // visible.
        this.scrollView.fullScroll(130);
    }

    /**
     * Refreshes the header right away so the fallback button matches the new flag. The title
     * margins are not recomputed until the next updateLayoutMargins call.
     */
    public void setCanBackFp(boolean canBack) {
        if (PatchProxy.proxy(new Object[]{new Byte(canBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14432, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.canBackFp = canBack;
        refreshHeader();
    }

    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // INVISIBLE rather than GONE keeps the layout size while the loading view is shown.
        this.titleView.setVisibility(View.INVISIBLE);
        this.scrollView.setVisibility(View.INVISIBLE);
        this.loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the loading text to the custom tip or the default verifying string before hiding it,
     * so the next showLoading starts from that text.
     */
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14428, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(this.loadingTip)) {
            this.loadingTextView.setText(this.loadingTip);
        } else {
            this.loadingTextView.setText(ResStringIds.verifying);
        }
        this.loadingLayout.setVisibility(View.GONE);
        this.titleView.setVisibility(View.VISIBLE);
        this.scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Fixed page name string; the same text is used as the log tag in this class.
     */
    @Override
    public String getPageName() {
        return "NonImmersivePwdFragment";
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 14425, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        updateLayoutMargins();
        applyThemeColors();
    }

    /**
     * Skipped entirely when night mode is not supported, so the colours from inflation stay in
     * place.
     */
    private final void applyThemeColors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14426, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (DeviceInfo.isNightModeSupported()) {
            this.forgotButton.setTextColor(ContextCompat.getColor(getActivity(), ResColorIds.forgotButtonText));
            this.forgotButton.setFillColor(ContextCompat.getColor(getActivity(), ResColorIds.forgotButtonFill));
            this.pwdEditText.setColors(ContextCompat.getColor(getActivity(), ResColorIds.pwdEditFirstColor), ContextCompat.getColor(getActivity(), ResColorIds.pwdEditSecondColor));
            this.remainingTipView.setTextColor(ContextCompat.getColor(getActivity(), ResColorIds.remainingTipText));
            refreshThemeColors();
        }
    }

    /**
     * The card verify button is the forgot button's twin in the options row: it takes the same
     * text and fill colours again.
     */
    private void refreshThemeColors() {
        this.cardVerifyButton.setTextColor(ContextCompat.getColor(getActivity(), ResColorIds.forgotButtonText));
        this.cardVerifyButton.setFillColor(ContextCompat.getColor(getActivity(), ResColorIds.forgotButtonFill));
    }

    /**
     * Arguments are read before the view exists, and initViews depends on them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14411, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 14413, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        this.createTime = System.currentTimeMillis();
        View inflate = inflater.inflate(ResLayoutIds.nonImmersivePwdFragment, container, false);
        initViews(inflate);
        FingerprintRegisterView fingerprintPresenter = this.presenter;
        if (fingerprintPresenter != null) {
            fingerprintPresenter.startCountdown(this.createTime);
        }
        NavigationUtils.setNavigationBarRaisedListener(getActivity(), inflate, (z, view, windowInsets) -> applyInsets(z, view, windowInsets));
        return inflate;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    /**
     * When the fragment is shown again the keyboard is re-attached to the field. The null check
     * covers calls that come before initViews has created the keyboard.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14419, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        if (!hidden) {
            SafeKeyboard safeKeyboard = this.keyboardHelper;
            if (safeKeyboard != null) {
                safeKeyboard.attachTo2(this.pwdEditText, 0);
            }
        }
    }

    /**
     * Each resume logs a page-show event with the verify type and time, then clears the field only
     * if a refresh is pending, the fragment is visible and no verification is loading.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14422, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        LogUtils2.log("NonImmersivePwdFragment", "verify nonImmersive pwd fragment onResume");
        Map<String, String> buildBusinessParams = AnalyticsReporter.getInstance().buildBusinessParams(this.verifyParams);
        buildBusinessParams.put("checkpasw_type", String.valueOf(this.verifyType));
        buildBusinessParams.put("page_show_time", TimeUtils.getCurrentTimeMillisText());
        AnalyticsReporter.getInstance().reportEvent26300102(buildBusinessParams);
        if (this.pendingRefresh && isVisible() && !this.loadingShown) {
            clearInput();
        }
        this.pendingRefresh = false;
    }

    /**
     * After the framework restores view state, the field is emptied so no previous entry comes
     * back with a recreated view.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14421, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewStateRestored(savedInstanceState);
        this.pwdEditText.getText().clear();
    }
}

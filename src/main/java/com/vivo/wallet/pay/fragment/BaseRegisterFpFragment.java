/*
 * Runs a fingerprint verification page inside a cashier flow. It gets a registration token and
 * challenge from the cashier params or by asking the presenter for a new registration, checks that
 * fingerprint payment is available locally, starts authentication through FingerPrintHelper, and
 * passes a successful signature to the subclass's onFpSuccess. Failures, lockouts, cancellations
 * and the password option all end in exitToPassword, which cancels authentication and asks the
 * host to switch to the password page. The shared registration data, its timestamp and its expiry
 * let retryFpAuth choose between registering again and authenticating at once.
 */
package com.vivo.wallet.pay.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vivo.wallet.base.biometric.BiometricResult;
import com.vivo.wallet.base.biometric.BiometricUtils;
import com.vivo.wallet.base.component.view.CircleLoadingView;
import com.vivo.wallet.base.fingerprint.FingerPrintHelper;
import com.vivo.wallet.base.fingerprint.OnFingerPrintCallback;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.LogUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.activity.CommonCashierActivity;
import com.vivo.wallet.pay.bean.notifybean.PassWordJumpData;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.resources.bean.RegisterFpData;
import com.vivo.wallet.resources.bean.RegisterFpResponse;
import com.vivo.wallet.resources.component.CashierHalfPageTitleLayout;
import com.vivo.wallet.resources.utils.RequestParamsUtil;

import java.text.MessageFormat;

import callback.BiometricResultListener;

import thread2.ThreadUtils;

import app.expiry.NotifyData;

import app.cashier.presenter.FingerprintPresenter;

import dcep.event.ReservedThree;

import org.greenrobot.eventbus.EventBus;

import pay.core.FingerprintView;

/**
 * Subclasses supply only onFpSuccess; the registration, authentication and exit logic lives here
 * and reaches the host through the FingerprintView callbacks and notify messages.
 */
public abstract class BaseRegisterFpFragment extends CashierContentFragment implements FingerprintView {
    private FingerPrintHelper fingerPrintManager;
    protected CashierHalfPageTitleLayout titleLayout;
    private TextView fpTipText;
    protected FrameLayout loadingContainer;
    private LinearLayout rootLayout;
    private ImageView fpIcon;
    /**
     * Counts AUTHENTICATION_FAIL results since the last startFpAuth; when it reaches 5, the page
     * leaves fingerprint mode.
     */
    protected int failCount = 0;
    private View backgroundView;
    private FingerprintPresenter fpController;
    private RegisterFpData registerFpData;
    /**
     * Together with expireDuration, this starting value makes the expiry check in retryFpAuth
     * always fail before any registration is recorded: now minus -10000 is always greater than -1,
     * so it registers again.
     */
    private long registerTime = -10000L;
    private long expireDuration = -1L;
    /**
     * Set in onStop and consumed in onResume, so the resume branch runs only when the fragment
     * returns from being stopped.
     */
    private boolean pendingResume;
    /**
     * Cleared while a successful result is processed (hideFpTip); handleBackPressed returns false
     * while it is cleared.
     */
    protected boolean clickEnabled = true;
    /**
     * While true, cancelFpAuth does nothing; exitToPassword sets it for a delayed cancel, and
     * resumeFpAuth clears it.
     */
    private boolean cancelBlocked = false;

    /**
     * Receives the signature bytes from either success path, after the tip has been hidden and a
     * new request number has been set on the cashier controller.
     */
    public abstract void onFpSuccess(byte[] signData);


    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return PayResourceIds2.cashier_fragment_pay_fp;
    }

    /**
     * Does nothing once the activity is gone. On a CommonCashierActivity host it dismisses that
     * activity's loading dialog; any other host gets a progress dialog showing msg.
     */
    @Override
    public void onFpMessage(String msg) {
        FragmentActivity activity = getActivity();
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        if (activity instanceof CommonCashierActivity) {
            ((CommonCashierActivity) activity).dismissLoadingDialog();
        } else {
            showProgressDialog(msg);
        }
    }

    /**
     * The counterpart of onFpMessage, used by showFpView: it clears whichever loading indicator
     * the host type uses.
     */
    @Override
    public void onFpStart() {
        FragmentActivity activity = getActivity();
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        if (activity instanceof CommonCashierActivity) {
            ((CommonCashierActivity) activity).dismissLoading();
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * The response data must be non-null, because its expire time is read unconditionally. The
     * registration time is taken now, so the expiry window starts at this callback. launch true
     * starts authentication directly; false first runs checkFpSupport.
     */
    @Override
    public void onFpRegisterResult(RegisterFpResponse response, boolean launch) {
        RegisterFpData data = response.getData();
        cashierParams.setRegisterFpData(data);
        registerFpData = data;
        registerTime = System.currentTimeMillis();
        expireDuration = PayUtil.parseSecondsToMillis(data.getExpireTime());
        if (launch) {
            launchFpFlow();
        } else {
            checkFpSupport();
        }
    }

    @Override
    public void onFpRegisterError(RegisterFpResponse response) {
        // The toast appears only when there is no response at all. Both cases leave for the
        // password page and still allow coming back to fingerprint.
        if (response == null) {
            ToastUtils.showToast(ResourceIds.fp_register_fail_toast);
        }
        exitFpDefault(true, false);
    }

    @Override
    public void onFragmentShown() {
        // Refreshes the amount and wipes any password typed earlier each time the page is shown
        // again.
        super.onFragmentShown();
        updateAmountText();
        clearPasswordInput();
    }

    @Override
    public void initViews() {
        pendingResume = false;
        clearPasswordInput();
    }

    @Override
    public void bindViews(View rootView) {
        // The secure window flag stays set while the page is shown; it is cleared when the page is
        // hidden or destroyed.
        PayUtil.setSecureFlag(getActivity());
        rootView.setClickable(true);
        View fpHelpView = rootView.findViewById(PayResourceIds.fp_help_view);
        // The help view is hidden on the system biometric path.
        if (BiometricUtils.needUseBiometric()) {
            fpHelpView.setVisibility(View.GONE);
        }
        fpTipText = (TextView) rootView.findViewById(PayResourceIds.fp_tip_text);
        DeviceInfo.setNightMode(fpTipText, DeviceInfo.isFeatureFlagB);
        titleLayout = (CashierHalfPageTitleLayout) rootView.findViewById(PayResourceIds.title_layout);
        titleLayout.setTitleText(ResourceIds.fp_verify_title);
        titleLayout.setLeftTitleText(ResourceIds.fp_negative_button_text);
        titleLayout.getCloseIv().setVisibility(View.INVISIBLE);
        // The left title button is the password option: it records the click, clears the signature
        // and exits to the password page.
        titleLayout.setLeftTitleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cashierHelper.onUsePasswordClick();
                onNegativeClick();
            }
        });
        rootLayout = (LinearLayout) rootView.findViewById(PayResourceIds.root_layout);
        loadingContainer = (FrameLayout) rootView.findViewById(PayResourceIds.loading_container);
        fpIcon = (ImageView) rootView.findViewById(PayResourceIds.fp_icon);
        backgroundView = rootView.findViewById(PayResourceIds.background_view);
        contentLayout = (LinearLayout) rootView.findViewById(PayResourceIds.content_layout);
        loadingView = (CircleLoadingView) rootView.findViewById(PayResourceIds.loading_view);
        statusText = (TextView) rootView.findViewById(PayResourceIds.status_text);
        loadingContainer.setVisibility(View.GONE);
        // The views must be bound before this call, because initFpController can reach
        // launchFpFlow, which touches loadingContainer, fpIcon and fpTipText. setFpCallbacks must
        // run after it, since the helper is created there.
        initFpController();
        setFpCallbacks();
        updateAmountText();
        setupAccessibility();
    }

    /**
     * 初始化
     */
    private void initFpController() {
        // The helper and presenter are created before the flag check, so that setFpCallbacks and
        // onDestroy find them even when the page exits straight away.
        fingerPrintManager = new FingerPrintHelper(getActivity());
        fpController = new FingerprintPresenter(getContext(), this);
        // When the flag is off, the page exits with bankChecked false, so the password page is
        // told not to offer a return to fingerprint.
        if (!contentViewModel.isBankChecked()) {
            LogUtils.i("BaseCashierFragment", "user hardware is not supportFingerPrint or user not open supportFingerPrint");
            exitFp(true, false, false);
            return;
        }
        registerFpData = cashierParams.getRegisterFpData();
        // If any of challenge, expire time or token is empty, the data is unusable; the page
        // registers again with launch true, and the answer comes back through onFpRegisterResult.
        if (registerFpData == null || TextUtils.isEmpty(registerFpData.getChallenge()) ||
                TextUtils.isEmpty(registerFpData.getExpireTime()) || TextUtils.isEmpty(registerFpData.getToken())) {
            fpController.registerFingerprint(getPageName(), true, fromSdk);
        } else {
            // A zero stored time leaves registerTime at -10000, so retryFpAuth registers again
            // with launch false. That answer goes through checkFpSupport and then back into
            // retryFpAuth with a fresh time.
            if (registerFpData.getRegisterTime() != 0) {
                registerTime = registerFpData.getRegisterTime();
            }
            expireDuration = PayUtil.parseSecondsToMillis(registerFpData.getExpireTime());
            checkFpSupport();
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Returns true when the page is hidden or not in direct pay mode. Returns false while
        // clicks are disabled, and in direct pay mode after cancelling authentication and asking
        // the host to show the give-up dialog.
        if (!isVisible()) {
            return true;
        }
        if (!clickEnabled) {
            return false;
        }
        if (cashierParams.isDirectPayModel()) {
            showFpView(true);
            sendNotify("showGiveUpDialog");
            return false;
        }
        return true;
    }

    public void showFpState(int state) {
        // States 1 and 3 show the verify title, state 2 shows the failure tip, and state 4 calls
        // showFpView(true), which cancels authentication. State 0, used by launchFpFlow, and any
        // other value change nothing.
        switch (state) {
            case 3:
            case 1:
                fpTipText.setVisibility(View.VISIBLE);
                fpTipText.setText(ResourceIds.fp_verify_title);
                AccessibilityUtils.sendFocusEvent(fpTipText);
                break;
            case 2:
                fpTipText.setVisibility(View.VISIBLE);
                fpTipText.setText(ResourceIds.fp_verify_fail_tip);
                AccessibilityUtils.sendFocusEvent(fpTipText);
                break;
            case 4:
                showFpView(true);
                break;
            default:
                break;
        }
    }

    public void setupAccessibility() {
        //开启无障碍
        if (!BiometricUtils.needUseBiometric()) {
            final TextView titleView = titleLayout.getTitleTextView();
            titleView.setContentDescription(getString(ResourceIds.title_description_prefix) + titleView.getText().toString());
            AccessibilityUtils.sendFocusEvent(titleView);
            ViewCompat.setAccessibilityDelegate(titleView, new AccessibilityDelegateCompat() {
                @Override
                public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                    super.onPopulateAccessibilityEvent(host, event);
                    if (event != null && !isDestroyed && event.getEventType() ==
                            AccessibilityEvent.TYPE_VIEW_HOVER_EXIT) {
                        titleView.setContentDescription(titleView.getText().toString());
                        return;
                    }
                    if (event != null && isDestroyed && event.getEventType() == AccessibilityEvent.TYPE_VIEW_HOVER_EXIT) {
                        isDestroyed = false;
                    }
                }
            });
        }
    }

    /**
     * 重试指纹验证
     */
    public void retryFpAuth() {
        // Does nothing while the flag is off, so hidden or resumed pages do not restart
        // authentication after a lockout.
        if (!contentViewModel.isBankChecked()) {
            return;
        }
        // For example, with expireDuration 60000, a registration made 70000 ms ago triggers a new
        // registration (launch false), while one made 30000 ms ago starts authentication directly.
        if (System.currentTimeMillis() - registerTime > expireDuration) {
            fpController.registerFingerprint("BaseCashierFragment", false, fromSdk);
        } else {
            launchFpFlow();
        }
    }

    /**
     * 持续指纹识别
     */
    private void startFpAuth() {
        // Only installs the listener; the prompt itself is started by fingerPrintPay in
        // launchFpFlow, so this must run before that call. Each launch restarts the failure count
        // at zero.
        failCount = 0;
        fingerPrintManager.setAuthCallback(new BiometricResultListener() {
            @Override
            public void onResult(@NonNull BiometricResult result) {
                BiometricResult.Type type = result.getType();
                switch (type) {
                    case SUCCESS:
                        // The fixed message goes through onFpMessage, which picks the loading
                        // handling that fits the host.
                        onFpMessage("\u6307\u7eb9\u9a8c\u8bc1\u4e2d");
                        hideFpTip();
                        cashierController.setRequestNo(RequestParamsUtil.getSessionId());
                        onFpSuccess(result.getData());
                        break;
                    case ERROR:
                        handleAuthError(result);
                        break;
                    case INFO:
                        // Only AUTHENTICATION_FAIL info results are counted; other info results
                        // are ignored.
                        if (BiometricResult.Reason.AUTHENTICATION_FAIL.equals(result.getReason())) {
                            cashierHelper.onFpVerifyFail();
                            LogUtils.d("BaseCashierFragment", "fingerAuthenticate info" + result.getReason());
                            ++failCount;
                            if (failCount >= 5) {
                                // The flag is cleared before exitToPassword, which reads it, so
                                // canBackFp comes out false. The exit delays cancellation by 450
                                // ms, and the lockout is reported with the result's timestamp.
                                contentViewModel.setBankChecked(false);
                                exitToPassword(true, false, false, true);
                                cashierHelper.onFpLockout(result.getTimestamp());
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils.d("BaseCashierFragment", "fingerAuthenticate error" + e.getMessage());
                cashierHelper.onFpVerifyFail();
                exitFpDefault(true, false);
            }
        });
    }

    private void handleAuthError(BiometricResult result) {
        LogUtils.d("BaseCashierFragment", "finger authenticate type error" + result.getReason());
        // A lockout clears the flag and exits with no return. A user or system cancel restores the
        // fingerprint view and cancels authentication. The negative button behaves like the
        // title's password option. Any other reason counts as a failure and exits with return
        // allowed.
        switch (result.getReason()) {
            case LOCKOUT:
            case LOCKOUT_PERMANENT:
                cashierHelper.onFpLockout(result.getTimestamp());
                contentViewModel.setBankChecked(false);
                exitFp(true, false, false);
                break;
            case USER_CANCELED:
            case CANCELED:
                showFpState(4);
                break;
            case NEGATIVE_BUTTON:
                cashierHelper.onUsePasswordClick();
                onNegativeClick();
                break;
            default:
                cashierHelper.onFpVerifyFail();
                exitFpDefault(true, false);
        }
    }


    private void onNegativeClick() {
        // Clears the stored fingerprint signature before switching to the password page.
        cashierController.setFingerprintSign("");
        exitFpDefault(true, false);
    }

    private void updateAmountText() {
        Bundle args = getArguments();
        // Skips silently until bindViews has set fpTipText and while arguments or params are
        // missing. Cashier type 31 uses the recharge format, and every other type uses the pay
        // format. MessageFormat fills {0} with payShowAmount, so a format like "Pay {0}" with
        // "12.00" gives "Pay 12.00"; a missing key prints "null".
        if (args != null && fpTipText != null && cashierParams != null) {
            String showAmount = args.getString("payShowAmount");
            String tipFormat = cashierParams.getCashierType() == 31 ?
                    getString(ResourceIds.fp_recharge_amount_format) : getString(ResourceIds.fp_pay_amount_format);
            fpTipText.setText(MessageFormat.format(tipFormat, showAmount));
        }
    }

    private void setFpCallbacks() {
        // onSuccess hides the tip and disables clicks before calling onFpSuccess. onFail exits
        // only on UNKNOWN_ERROR; any other failure shows the failure tip and leaves authentication
        // running.
        fingerPrintManager.setResultCallback(new FingerPrintHelper.ResultCallback() {
            @Override
            public void onSuccess(final byte[] signData) {
                showLoading();
                hideFpTip();
                showFpState(1);
                cashierController.setRequestNo(RequestParamsUtil.getSessionId());
                onFpSuccess(signData);
            }

            @Override
            public void onFail(OnFingerPrintCallback.FaileResult result, int times, String msg) {
                LogUtils.d("BaseCashierFragment", "result:" + result + "errorCode:" + times);
                cashierHelper.onFpVerifyFail();
                switch (result) {
                    case UNKNOWN_ERROR:
                        exitFpDefault(true, false);
                        break;
                    default:
                        showFpState(2);
                        break;
                }
            }

            @Override
            public void onCancel() {
                //nothing to do 暂未使用改接口
            }

            @Override
            public void onHelp(Long remainingTime, int times) {
                contentViewModel.setBankChecked(false);
                cashierHelper.onFpLockout(remainingTime);
                showFpState(3);
                exitFp(true, false, false);
            }
        });
    }

    private void checkFpSupport() {
        // The token must be non-empty and the helper must confirm payment is available. Otherwise
        // exitFpDefault runs with isFromFingerPrint false, which only cancels authentication and
        // sends no navigation notification.
        if (registerFpData != null && !TextUtils.isEmpty(registerFpData.getToken()) &&
                fingerPrintManager.isPayAvailable(registerFpData.getToken())) {
            LogUtils.i("BaseCashierFragment", "user is supportFingerPrint");
            retryFpAuth();
        } else {
            LogUtils.i("BaseCashierFragment", "user is not open local FingerPrint");
            exitFpDefault(false, false);
        }
    }

    /**
     * 指纹验证
     */
    public void launchFpFlow() {
        // Both branches set the balance flag, and exitToPassword clears it. With null registration
        // data, nothing is started beyond these UI changes.
        if (BiometricUtils.needUseBiometric()) {
            contentViewModel.setBalanceChecked(true);
            if (registerFpData != null) {
                // The listener is installed before the title, description and fingerPrintPay call,
                // so the first result is not missed.
                startFpAuth();
                fingerPrintManager.setTitle(getString(ResourceIds.fp_dialog_title));
                fingerPrintManager.setDescription(getString(ResourceIds.fp_negative_button_text));
                fingerPrintManager.fingerPrintPay(this,
                        registerFpData.getToken(), registerFpData.getChallenge());
            }
        } else {
            contentViewModel.setBalanceChecked(true);
            loadingContainer.setVisibility(View.VISIBLE);
            // The fingerprint icon is shown only when the helper holds no key yet.
            fpIcon.setVisibility(fingerPrintManager.hasKey() ? View.INVISIBLE : View.VISIBLE);
            if (registerFpData != null) {
                showFpState(0);
                fingerPrintManager.prepareKey(registerFpData.getToken(), registerFpData.getChallenge());
            }
        }
    }

    public boolean isFpAvailable() {
        // Same test as checkFpSupport, plus the flag; it has no side effects.
        if (registerFpData != null && !TextUtils.isEmpty(registerFpData.getToken()) &&
                contentViewModel.isBankChecked() &&
                fingerPrintManager.isPayAvailable(registerFpData.getToken())) {
            return true;
        }
        return false;
    }

    public void showFpView(boolean fpCancel) {
        // Does nothing while hidden. It re-enables the tip and clicks, clears loading, and then
        // either cancels or restarts authentication.
        if (!isVisible()) {
            return;
        }
        hideLoading();
        showFpTip();
        onFpStart();
        if (fpCancel) {
            cancelFpAuth();
        } else {
            retryFpAuth();
        }
    }

    public void hideFpTip() {
        // hideFpTip and showFpTip always toggle the title clicks and clickEnabled together.
        titleLayout.setClickEnable(false);
        fpTipText.setVisibility(View.GONE);
        clickEnabled = false;
    }

    public void showFpTip() {
        titleLayout.setClickEnable(true);
        fpTipText.setVisibility(View.VISIBLE);
        clickEnabled = true;
    }

    /**
     * 跳回密码页，允许从密码页返回指纹
     */
    public void exitFpDefault(boolean isFromFingerPrint, boolean showAutoOpenTip) {
        exitFp(isFromFingerPrint, showAutoOpenTip, true);
    }

    /**
     * 关闭指纹监听并跳回密码页
     */
    public void exitFp(boolean isFromFingerPrint, boolean showAutoOpenTip, boolean bankChecked) {
        // Cancels at once; only the five-failure path asks for a delayed cancel.
        exitToPassword(isFromFingerPrint, showAutoOpenTip, bankChecked, false);
    }

    /**
     * canBackFp needs both the current flag and the bankChecked argument. With delayCancel, every
     * cancelFpAuth call in the next 450 ms returns early; after that, resumeFpAuth cancels once.
     * The password page is notified only when isFromFingerPrint is true.
     */
    public void exitToPassword(boolean isFromFingerPrint, boolean showAutoOpenTip, boolean bankChecked, boolean delayCancel) {
        contentViewModel.setBalanceChecked(false);
        if (delayCancel) {
            cancelBlocked = true;
            ThreadUtils.postDelayed(this::resumeFpAuth, 450L);
        } else {
            cancelFpAuth();
        }
        if (isFromFingerPrint) {
            PassWordJumpData data = new PassWordJumpData();
            data.setCanBackFp(contentViewModel.isBankChecked() && bankChecked);
            data.setNeedShowAutoOpenFpTip(showAutoOpenTip);
            dispatchNotify(new NotifyData("toPassWordFragment",
                    data));
        }
    }

    public void cancelFpAuth() {
        if (cancelBlocked) {
            LogUtils.i("BaseCashierFragment", "cancelFingerPrint stop");
            return;
        }
        // The helper is null until initFpController runs, for example if onStop comes first.
        if (fingerPrintManager != null) {
            fingerPrintManager.cancelAuthentication();
        }
    }

    private void resumeFpAuth() {
        // The block is cleared before cancelling, because cancelFpAuth would otherwise return
        // early again. The cancel runs only if the fragment is still alive after the 450 ms delay.
        cancelBlocked = false;
        if (ActivityUtils.isFragmentAlive(BaseRegisterFpFragment.this)) {
            cancelFpAuth();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Reloads the background drawable and colour resources so the views match the new
        // configuration.
        super.onConfigurationChanged(newConfig);
        rootLayout.setBackground(ContextCompat.getDrawable(getActivity(), PayDrawableIds.root_layout_background));
        backgroundView.setBackgroundColor(ContextCompat.getColor(getActivity(), ValueIds.stringSuccess));
        fpTipText.setTextColor(ContextCompat.getColor(getActivity(), ValueIds.dimenMarginMedium));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the secure flag and calls detach on the presenter when one exists.
        PayUtil.clearSecureFlag(getActivity());
        if (fpController != null) {
            fpController.detach();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the page is shown again, retryFpAuth may register again if the window has expired.
        // isDestroyed is set so the reinstalled accessibility delegate keeps the title prefix
        // through the first hover exit. Hiding the page clears the secure flag but does not cancel
        // authentication.
        if (!hidden) {
            retryFpAuth();
            isDestroyed = true;
            setupAccessibility();
            PayUtil.setSecureFlag(getActivity());
        } else {
            PayUtil.clearSecureFlag(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only when the page is visible after a stop. In direct pay mode it exits to the
        // password page with return allowed and posts a ReservedThree event; otherwise it asks the
        // host to hide this fragment. The pending flag is always cleared.
        if (isVisible() && pendingResume) {
            if (cashierParams.isDirectPayModel()) {
                exitFpDefault(true, false);
                EventBus.getDefault().post(new ReservedThree());
            } else {
                sendNotify("hideFpFragment");
            }
        }
        pendingResume = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // A cancel made within 450 ms of a delayed exit is swallowed by the cancelBlocked check.
        cancelFpAuth();
        pendingResume = true;
    }

    private void clearPasswordInput() {
        // Sets an empty password on the controller when there is one.
        if (cashierController != null) {
            cashierController.setPayPassword("");
        }
    }

}

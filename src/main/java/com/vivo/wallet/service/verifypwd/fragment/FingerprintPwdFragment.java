/*
 * Runs the fingerprint step of a password check and decides whether to offer fingerprint pay or
 * fall back to the password. It uses the verify parameters, the account info and the registration
 * data (token, challenge, expire time), and checks that the registration has not expired. Then it
 * either starts a system biometric prompt or shows an in-page fingerprint area. Both callback
 * paths end in one of two places: the presenter receives the Base64 result, or finishFingerprint
 * hides the area, cancels authentication and tells the action listener the outcome. onCreate must
 * run before bindViews, because the helper and parameters it creates are read there.
 */
package com.vivo.wallet.service.verifypwd.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.wallet.base.biometric.BiometricResult;
import com.vivo.wallet.base.biometric.BiometricUtils;
import com.vivo.wallet.base.fingerprint.FingerPrintHelper;
import com.vivo.wallet.base.fingerprint.OnFingerPrintCallback;
import com.vivo.wallet.base.utils.TalkbackUtils;
import com.vivo.wallet.base.utils.LogUtils;
import com.vivo.wallet.base.utils.TimeUtils;
import com.vivo.wallet.base.utils.EdgeToEdgeUtils;
import com.vivo.wallet.resources.bean.RegisterFpData;
import com.vivo.wallet.resources.bean.AccountInfo;
import com.vivo.wallet.resources.route.UserInfoService;
import com.vivo.wallet.resources.utils.FingerGotPosHelper;
import com.vivo.wallet.service.verifypwd.model.VerifyParams;

import java.util.Map;

import callback.BiometricResultListener;

import app.ocr.res.ResDrawableIds;
import app.ocr.res.ResLayoutIds;
import app.ocr.res.ResViewIds;
import app.ocr.res.ResStringIds;

import app.analytics.AnalyticsReporter;

public class FingerprintPwdFragment extends BaseVerifyFragment implements View.OnClickListener {

    // Layout views
    private FrameLayout fingerprintLayout;
    private TextView titleText;
    private ImageView fingerprintIcon;
    private TextView errorText;
    private TextView retryText;
    private ViewGroup contentContainer;
    private ImageView confirmButton;

    // State and params
    private VerifyParams verifyParams;
    private FingerPrintHelper fingerPrintHelper;
    private RegisterFpData registerFpData;
    /**
     * Set on success by either callback path, and cleared to empty when the retry text is tapped
     * while fingerprint is active.
     */
    public String encodedResult; // 指纹认证返回数据的 Base64 编码
    /**
     * Counts only AUTHENTICATION_FAIL infos from the biometric prompt path, and is reset each time
     * setupAuthCallback runs.
     */
    private int failCount = 0;
    public long startTime;
    /**
     * True while the fingerprint area or prompt is active; the retry click and onResume act only
     * when it is set.
     */
    private boolean fingerprintActive;
    /**
     * Set in onStop; nothing in this class clears it.
     */
    private boolean wasStopped;
    private boolean fingerprintAvailable;
    /**
     * Stays at -10000 when the registration data carries a register time of 0; the delta from the
     * current epoch time then far exceeds any usual expiry, so the registration counts as expired.
     */
    private long registerTime = -10000;
    /**
     * Holds the expire time in milliseconds; for example "300" seconds gives 300000. If parsing
     * fails it stays -1, and since any delta is greater than -1 the registration is treated as
     * expired.
     */
    private long expireMillis = -1;

    // ================================================================
    // Initialization
    // ================================================================

    /**
     * 从 Fragment 参数中解析到验证信息
     */
    private void parseArguments() {
        if (getArguments() != null) {
            // If the key is absent, verifyParams stays null.
            verifyParams = getArguments().getParcelable("com.vivo.wallet.ikey.VERIFY_PARAMS_KEY");
        }
    }

    /**
     * 初始化指纹相关工具类和注册数据
     */
    private void initHelpers() {
        fingerPrintHelper = new FingerPrintHelper(getActivity());
        registerFpData = new RegisterFpData();

        if (verifyParams == null) {
            LogUtils.debug("FingerprintPwdFragment", "verify params is null");
            finish();
        }
    }

    /**
     * 根据 Biometric 的结果回调处理指纹失败情况
     */
    private void handleBiometricResult(BiometricResult result) {
        // Both cancel reasons tell the presenter to show setup success and clear the password
        // input. NEGATIVE_BUTTON ends fingerprint without reporting an error and reports an event.
        // Every other error reason ends fingerprint as a failure.
        switch (result.getReason()) {
            case CANCELED:
            case USER_CANCELED:
                if (presenter != null) {
                    presenter.showSetupSuccess();
                    if (actionListener != null) {
                        actionListener.clearPasswordInput();
                    }
                }
                break;
            case NEGATIVE_BUTTON: {
                finishFingerprint(true);
                Map<String, String> map = AnalyticsReporter.getInstance().buildBusinessParams(verifyParams);
                AnalyticsReporter.getInstance().reportEvent26200201(map);
                break;
            }
            default:
                finishFingerprint(false);
                break;
        }
    }

    /**
     * 检查用户硬件与账户指纹支付能力
     */
    private void initFingerprintSupport() {
        // The user info service is looked up by route path; if the service or its account is null,
        // fingerprintAvailable stays false.
        UserInfoService userInfoService = (UserInfoService) ARouter.getInstance().build("/resources/userinformation_service").navigation();
        AccountInfo accountInfo = userInfoService != null ? userInfoService.getUserInfo() : null;

        if (accountInfo != null && verifyParams != null) {
            // Fingerprint pay needs four things: user support in the params, the account flag,
            // business support, and the helper accepting the account's fingerprint token.
            boolean supported = verifyParams.isUserSupportFp() && accountInfo.isSupportFingerprintPay();
            fingerprintAvailable = supported;
            fingerprintAvailable = fingerprintAvailable
                    && verifyParams.isBusinessSupportFp()
                    && fingerPrintHelper.isPayAvailable(accountInfo.getFingerprintToken());
        }

        if (fingerprintAvailable && fingerPrintHelper.isHardwareDetected()) {
            // The start time and countdown are recorded only when a fingerprint attempt will
            // follow.
            startTime = System.currentTimeMillis();
            if (presenter != null) {
                presenter.startCountdown(startTime);
            }
            // Replaces the empty registration data made in initHelpers, and may be null.
            registerFpData = verifyParams.getRegisterFpData();

            boolean validData = registerFpData != null
                    && !TextUtils.isEmpty(registerFpData.getChallenge())
                    && !TextUtils.isEmpty(registerFpData.getExpireTime())
                    && !TextUtils.isEmpty(registerFpData.getToken());

            // Incomplete data does not end fingerprint as a failure; it only enables password
            // input.
            if (validData) {
                if (registerFpData.getRegisterTime() != 0) {
                    registerTime = registerFpData.getRegisterTime();
                }
                try {
                    // The expire time is given in seconds and converted to milliseconds.
                    expireMillis = Long.parseLong(registerFpData.getExpireTime()) * 1000L;
                } catch (Exception e) {
                    LogUtils.error("FingerprintPwdFragment", e.getMessage());
                }
                showFingerprintIfSupported();
            } else if (actionListener != null) {
                actionListener.setInputEnabled(true);
            }
        } else {
            LogUtils.debug("FingerprintPwdFragment", "user hardware is not supportFingerPrint or user don't open supportFingerPrint");
            // retryText must already be bound, which bindViews does before calling this method.
            finishFingerprint(false);
            retryText.setVisibility(View.GONE);
        }
    }

    /**
     * 设置生物识别的认证回调
     */
    private void setupAuthCallback() {
        // Resetting here gives each new prompt five attempts.
        failCount = 0;
        fingerPrintHelper.setAuthCallback(new BiometricResultListener() {
            @Override
            public void onResult(@NonNull BiometricResult result) {
                switch (result.getType()) {
                    case INFO:
                        // INFO results other than AUTHENTICATION_FAIL are ignored and do not count
                        // as failures.
                        if (!BiometricResult.Reason.AUTHENTICATION_FAIL.equals(result.getReason())) {
                            return;
                        }
                        LogUtils.info("FingerprintPwdFragment", "fingerAuthenticate Info" + result.getReason());
                        failCount++;
                        // On the fifth failed match, the prompt is cancelled and fingerprint ends
                        // with an error.
                        if (failCount >= 5) {
                            fingerPrintHelper.cancelAuthentication();
                            finishFingerprint(false);
                        }
                        break;
                    case SUCCESS:
                        // Base64.DEFAULT wraps long output and ends with a newline, so the string
                        // passed on may contain line breaks.
                        encodedResult = Base64.encodeToString(result.getData(), Base64.DEFAULT);
                        if (presenter != null) {
                            presenter.showTip(encodedResult);
                        }
                        break;
                    case ERROR:
                        handleBiometricResult(result);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils.info("FingerprintPwdFragment", "fingerAuthenticate error" + e.getMessage());
                // Any exception from the prompt is treated as a failure.
                finishFingerprint(false);
            }
        });
    }

    /**
     * 设置指纹认证帮助类的结果回调
     */
    private void setupResultCallback() {
        // These callbacks serve the in-page fingerprint path, not the biometric prompt.
        fingerPrintHelper.setResultCallback(new FingerPrintHelper.ResultCallback() {
            @Override
            public void onSuccess(byte[] result) {
                errorText.setVisibility(View.GONE);
                encodedResult = Base64.encodeToString(result, Base64.DEFAULT);
                if (presenter != null) {
                    presenter.showTip(encodedResult);
                }
            }

            @Override
            public void onFail(OnFingerPrintCallback.FaileResult faileResult, int attempts, String message) {
                LogUtils.info("FingerprintPwdFragment", "result:" + faileResult + "errorCode:" + attempts);
                // Only UNKNOWN_ERROR ends fingerprint; TRY_AGAIN and any other result keep the
                // area open and show the retry tip.
                switch (faileResult) {
                    case UNKNOWN_ERROR:
                        finishFingerprint(false);
                        break;
                    case TRY_AGAIN:
                    default:
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText(ResStringIds.fingerprintRetryTip);
                        break;
                }
            }

            @Override
            public void onCancel() {
                // A cancel only notifies the presenter; fingerprint stays marked active.
                if (presenter != null) {
                    presenter.showSetupSuccess();
                }
            }

            @Override
            public void onHelp(Long remained, int attempts) {
                // A help event hides both texts and ends fingerprint as a failure, whatever
                // remained and attempts hold.
                errorText.setVisibility(View.GONE);
                retryText.setVisibility(View.GONE);
                finishFingerprint(false);
            }
        });
    }

    /**
     * 检查注册有效性并决定显示指纹区域或者失败
     */
    private void checkRegisterValidity() {
        // Also guards against a null helper, so the method can be called before initHelpers or
        // without hardware.
        if (!fingerprintAvailable || fingerPrintHelper == null || !fingerPrintHelper.isHardwareDetected()) {
            return;
        }
        // Example: registered at 1,000,000 ms, now 1,250,000 ms, expiry 300,000 ms gives a delta
        // of 250,000, so the fingerprint view is shown. At 1,400,000 ms the delta of 400,000
        // exceeds the expiry and input is disabled instead.
        long delta = System.currentTimeMillis() - registerTime;
        if (delta > expireMillis) {
            if (actionListener != null) {
                actionListener.setInputEnabled(false);
            }
        } else {
            showFingerprintView();
        }
    }

    /**
     * 动态调整内容区高度
     * @param needTokenInit 为 true 时按指纹位置计算最小高度
     */
    private void adjustLayoutHeight(boolean needTokenInit) {
        Resources res = getResources();
        // The base height from resources is the minimum; the sensor-based sum can only raise it.
        int totalHeight = res.getDimensionPixelOffset(ResDrawableIds.fpLayoutHeight);
        if (needTokenInit) {
            int hotAreaHeight = FingerGotPosHelper.getFingerprintBottomDistance();
            // A zero or negative sensor distance leaves the base height unchanged.
            if (hotAreaHeight > 0) {
                int others = hotAreaHeight
                        + res.getDimensionPixelOffset(ResDrawableIds.fpAreaMarginTop)
                        + res.getDimensionPixelOffset(ResDrawableIds.fpAreaTitleHeight)
                        + res.getDimensionPixelOffset(ResDrawableIds.fpAreaTipHeight)
                        + res.getDimensionPixelOffset(ResDrawableIds.fpAreaButtonHeight)
                        + res.getDimensionPixelOffset(ResDrawableIds.fpAreaMarginBottom);
                LogUtils.debug("FingerprintPwdFragment", "initAllLayoutHeight except height:" + others);
                // Example: a base of 300 px, a sensor distance of 200 px and the five dimensions
                // summing to 150 px give 350 px.
                totalHeight = Math.max(totalHeight, others);
            }
        }
        LogUtils.debug("FingerprintPwdFragment", "initAllLayoutHeight allLayoutHeight:" + totalHeight);

        // contentContainer must already be bound, so this runs only after bindViews has found it.
        ViewGroup.LayoutParams lp = contentContainer.getLayoutParams();
        lp.height = totalHeight;
        contentContainer.setLayoutParams(lp);
    }

    // ================================================================
    // Public Interface Methods
    // ================================================================

    /**
     * 如果有注册数据, 用其 token 与 challenge 调用 FingerPrintHelper
     */
    public void prepareRegisterKey() {
        // Does nothing without registration data, and clears any earlier error text before
        // preparing the key.
        if (registerFpData != null) {
            errorText.setVisibility(View.GONE);
            errorText.setText("");
            fingerPrintHelper.prepareKey(registerFpData.getToken(), registerFpData.getChallenge());
        }
    }

    /**
     * The order matters: every view is bound first, because the support check can show or finish
     * fingerprint at once and touch those views. The result callback is set last.
     */
    public void bindViews(View container) {
        contentContainer = container.findViewById(ResViewIds.contentContainer);
        EdgeToEdgeUtils.enableEdgeToEdge(getActivity(), contentContainer);

        titleText = container.findViewById(ResViewIds.titleText);
        fingerprintLayout = container.findViewById(ResViewIds.fingerprintLayout);
        retryText = container.findViewById(ResViewIds.retryText);
        errorText = container.findViewById(ResViewIds.errorText);
        fingerprintIcon = container.findViewById(ResViewIds.fingerprintIcon);
        confirmButton = container.findViewById(ResViewIds.confirmButton);

        errorText.setVisibility(View.GONE);
        fingerprintLayout.setVisibility(View.GONE);

        retryText.setOnClickListener(this);

        // On the biometric prompt path a system dialog is used, so the in-page container is
        // hidden.
        if (BiometricUtils.needUseBiometric()) {
            contentContainer.setVisibility(View.GONE);
        }

        initFingerprintSupport();

        confirmButton.setOnClickListener(confirmClickListener);

        setupResultCallback();
    }

    public boolean isFingerprintPayAvailable() {
        // Unlike the support check, this asks the helper about the registration token rather than
        // the account token.
        return registerFpData != null
                && !TextUtils.isEmpty(registerFpData.getToken())
                && fingerprintAvailable
                && fingerPrintHelper.isPayAvailable(registerFpData.getToken());
    }

    /**
     * This runs after the registration data has been validated; the retry text is shown once the
     * validity check has run.
     */
    public void showFingerprintIfSupported() {
        if (registerFpData != null
                && !TextUtils.isEmpty(registerFpData.getToken())
                && fingerPrintHelper.isPayAvailable(registerFpData.getToken())) {
            LogUtils.debug("FingerprintPwdFragment", "user is supportFingerPrint");
            checkRegisterValidity();
            retryText.setVisibility(View.VISIBLE);
        } else {
            LogUtils.debug("FingerprintPwdFragment", "user is not open local FingerPrint");
            finishFingerprint(false);
            retryText.setVisibility(View.GONE);
        }
    }

    public void showFingerprintView() {
        // The biometric path hands the prompt to the helper; the other path builds the in-page
        // area and prepares the key itself.
        if (BiometricUtils.needUseBiometric()) {
            fingerprintActive = true;
            setupAuthCallback();
            fingerPrintHelper.setTitle(getString(ResStringIds.fingerprintTitle));
            fingerPrintHelper.setDescription(getString(ResStringIds.fingerprintSwitchTip));
            fingerPrintHelper.fingerPrintPay(this, registerFpData.getToken(), registerFpData.getChallenge());
        } else {
            // verifyType is set only while it is still -1, so whichever of this method and
            // finishFingerprint runs first decides it.
            if (verifyType == -1) {
                verifyType = 2;
            }
            fingerprintActive = true;
            fingerprintLayout.setVisibility(View.VISIBLE);
            // The helper's key state decides whether the icon is hidden and whether the height
            // accounts for the sensor position.
            boolean hasToken = fingerPrintHelper.hasKey();
            fingerprintIcon.setVisibility(hasToken ? View.INVISIBLE : View.VISIBLE);
            titleText.setText(ResStringIds.fingerprintTitle);
            retryText.setText(ResStringIds.fingerprintSwitchTip);
            prepareRegisterKey();
            adjustLayoutHeight(hasToken);
            TalkbackUtils.resetPaneTitleAndFocus(titleText);
        }

        // A page-show event with the current time is reported on both paths.
        Map<String, String> map = AnalyticsReporter.getInstance().buildBusinessParams(verifyParams);
        map.put("page_show_time", TimeUtils.getCurrentTimeMillisText());
        AnalyticsReporter.getInstance().reportEvent26200102(map);
    }

    /**
     * The expiry is measured from this call rather than from a register time in the data; if
     * parsing fails, the previous expireMillis is kept.
     */
    public void setRegisterData(RegisterFpData data) {
        registerFpData = data;
        registerTime = System.currentTimeMillis();
        try {
            expireMillis = Long.parseLong(data.getExpireTime()) * 1000L;
        } catch (Exception e) {
            LogUtils.error("FingerprintPwdFragment", e.getMessage());
        }
    }

    /**
     * With true, fingerprint ends without an error and the verify button is enabled. With false, a
     * password error is reported and the button is disabled.
     */
    public void finishFingerprint(boolean isAction) {
        if (verifyType == -1) {
            verifyType = 1;
        }
        fingerprintActive = false;
        fingerprintLayout.setVisibility(View.GONE);
        // Cancels authentication even when no prompt or area is active.
        fingerPrintHelper.cancelAuthentication();
        if (actionListener != null) {
            if (!isAction) {
                actionListener.onVerifyPasswordError();
            }
            actionListener.setVerifyButtonEnabled(isAction);
        }
    }

    @Override
    public void onClick(View v) {
        // The retry text ends an active fingerprint without an error; the event is reported even
        // when fingerprint is not active.
        if (v.getId() == ResViewIds.retryText) {
            if (fingerprintActive) {
                encodedResult = "";
                finishFingerprint(true);
            }

            Map<String, String> map = AnalyticsReporter.getInstance().buildBusinessParams(verifyParams);
            AnalyticsReporter.getInstance().reportEvent26200201(map);
        }
    }

    // ================================================================
    // Lifecycle
    // ================================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
        initHelpers();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(ResLayoutIds.fingerprintPwdFragment, container, false);
        bindViews(root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.info("FingerprintPwdFragment", "verify fp fragment onResume");
        // If the fragment was stopped mid-fingerprint, onStop has already cancelled
        // authentication, so on return the flow falls back to the password without an error.
        if (fingerprintActive && wasStopped && isVisible()) {
            finishFingerprint(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.info("FingerprintPwdFragment", "verify fp fragment onStop");
        // Cancelling here keeps authentication from running while the fragment is not visible.
        wasStopped = true;
        if (fingerPrintHelper != null) {
            fingerPrintHelper.cancelAuthentication();
        }
    }
}

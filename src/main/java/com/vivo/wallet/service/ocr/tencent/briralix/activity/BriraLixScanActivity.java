/*
 * Runs a camera screen that feeds preview frames to the Tencent Cloud OCR SDK until a bank card is
 * recognised, then has a presenter verify it and reports one outcome to the verify callback held
 * by TencentBriraLixSDKHelper. Frames arrive in onPreviewFrame, which checks for an all-zero first
 * frame, enforces the timeout and passes each frame to the SDK in portrait or landscape mode. The
 * SDK reports through three singleton dispatchers: onRecognizingProcess updates the hint text,
 * onWarning logs, and onFinish either starts verification or sends the failure. The flags
 * resultReceived and resultReady stop frame handling while a result is in flight, and every exit
 * path calls finish after or alongside sendResult.
 */
package com.vivo.wallet.service.ocr.tencent.briralix.activity;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.tencent.cloud.huiyansdkocr.WbCloudOcrSDK;
import com.tencent.cloud.huiyansdkocr.WbCloudOcrSimpleSDK;
import com.tencent.cloud.huiyansdkocr.contants.WbCloudOcrError;
import com.tencent.cloud.huiyansdkocr.listeners.WbCloudOcrRecognizedResultListener;
import com.tencent.cloud.huiyansdkocr.listeners.WbCloudSimpleOcrProgressListener;
import com.tencent.cloud.huiyansdkocr.listeners.WbCloudSimpleOcrWarningListener;
import com.tencent.cloud.huiyansdkocr.net.EXBankCardResult;
import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.torviria.core.utils.VViewUtils;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.TalkbackUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.resources.bean.CardStyle;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.utils.LegacyAppUtils;
import com.vivo.wallet.resources.utils.ViewStyleUtils;
import com.vivo.wallet.service.ocr.tencent.briralix.TencentBriraLixSDKHelper;
import com.vivo.wallet.service.ocr.tencent.briralix.model.BriraLixVerifyResult;
import com.vivo.wallet.service.ocr.tencent.briralix.view.BankCardIndicator;
import com.vivo.wallet.service.ocr.tencent.briralix.view.CameraPreview;

import java.util.concurrent.atomic.AtomicBoolean;

import animation5.ViewPressUtils;

import thread2.ThreadUtils;

import ocrres.ColorRes;
import ocrres.DimenRes;
import ocrres.DrawableRes;
import ocrres.IdRes;
import ocrres.LayoutRes;
import ocrres.StringRes;

import briralix.BriraLixVerifyPresenter;

import app.briralix.presenter.BriraLixVerifyView;

import app.ocr.listener.OcrProgressDispatcher;
import app.ocr.listener.OcrResultDispatcher;
import app.ocr.listener.OcrWarningDispatcher;

import app.ocr.report.DeviceUtils2;
import app.ocr.report.OcrReportUtils;

/**
 * 银行卡OCR扫描界面
 */
public class BriraLixScanActivity extends BaseActivity implements Camera.PreviewCallback, View.OnClickListener,
        BriraLixVerifyView, WbCloudOcrRecognizedResultListener,
        WbCloudSimpleOcrProgressListener, WbCloudSimpleOcrWarningListener {

    /**
     * Log tag, also returned as the request tag and passed to the presenter's verify call.
     */
    private static final String TAG = "BankScanActivity";

    private WalletToolBar toolbar;
    private CameraPreview cameraPreview;
    private BankCardIndicator cardIndicator;
    private LottieAnimationView scanAnimation;
    private TextView tipText, statusText;

    private BriraLixVerifyPresenter presenter;
    /**
     * Set once the SDK reports a final result; after that each preview frame only refreshes
     * startTime, so the timeout cannot fire while verification runs.
     */
    private AtomicBoolean resultReceived = new AtomicBoolean(false);
    /**
     * Created lazily in sendResult when the presenter has not supplied one.
     */
    private BriraLixVerifyResult verifyResult;
    private EXBankCardResult cardResult;
    private String recordNo;

    private long startTime;
    /**
     * Maximum scan time in milliseconds measured from startTime; defaults to 20000 when the extra
     * is absent, zero or negative.
     */
    private long timeoutMillis;
    private int bindCardSource;
    private int menuItemId;
    private boolean isNfc;
    /**
     * Ensures the scan animation is laid out only on the first window focus gain.
     */
    private boolean focusHandled = false;
    private boolean torchOn = false;
    private boolean lowMemoryDevice = false;
    /**
     * Chooses between the portrait and landscape SDK recognition calls in onPreviewFrame.
     */
    private boolean portrait = true;
    /**
     * True between a successful OCR result and the presenter's answer; while set, frames are not
     * sent to the SDK.
     */
    private boolean resultReady = false;
    private String bankSource;
    /**
     * Zero until the first frame has been checked for sensor privacy mode, so that check runs
     * once.
     */
    private int lastFrameLength = 0;

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    /**
     * 设置Toolbar的属性
     */
    private void setupToolbar() {
        toolbar.setCustomVToolBarBackground(new ColorDrawable(ContextCompat.getColor(this, ColorRes.color_F4F6F7)));
        toolbar.setTitle(getResources().getString(StringRes.ocr_exp_ocr_bank_scan_desc));
        toolbar.setTitleTextColor(getColor(ColorRes.color_182431));
        toolbar.setTitleViewShadowLayer(getResources().getDimension(DimenRes.dp_2), 0, 0, getColor(ColorRes.color_000000));
        toolbar.setHighlightColor(false, getResources().getColor(ColorRes.color_FFC456));
        toolbar.setNavigationIcon(3859);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        // Keeps the returned id so clicks can be matched and the icon later replaced in the same
        // slot.
        menuItemId = toolbar.addMenuItem(ViewStyleUtils.createIconDrawable(this, DrawableRes.ic_menu_light));
        toolbar.setMenuItemClickListener(this::onMenuItemClick);
    }

    private boolean onMenuItemClick(MenuItem item) {
        // Flips the torch flag and swaps the icon by re-adding the item under the same id; the
        // camera is only told when the preview exists. Returning false leaves the event
        // unconsumed.
        if (item.getItemId() == menuItemId) {
            torchOn = !torchOn;
            if (cameraPreview != null) {
                cameraPreview.setTorchEnabled(torchOn);
                toolbar.addMenuItem(torchOn ? ViewStyleUtils.createIconDrawableAlt(this, DrawableRes.ic_menu_light_off) :
                        ViewStyleUtils.createIconDrawable(this, DrawableRes.ic_menu_light), menuItemId);
            }
        }
        return false;
    }

    /**
     * 发送识别结果
     *
     * @param code   结果
     * @param result 结果
     */
    private void sendResult(String code, String result) {
        // Every outcome goes through this callback; with none registered the result is dropped
        // silently.
        TencentBriraLixSDKHelper.OcrVerifyCallback verifyCallback = TencentBriraLixSDKHelper.getInstance().getVerifyCallback();
        if (verifyCallback == null) {
            return;
        }
        // Code "0" is the only success path: the SDK's stored bank card result is attached and the
        // passed string is recorded as the user-changed card number.
        if ("0".equals(code)) {
            if (verifyResult == null) {
                verifyResult = new BriraLixVerifyResult();
            }
            verifyResult.setBankCardResult(WbCloudOcrSDK.getInstance().getBankCardResult());
            verifyResult.setUserChangeCardNo(result);
            verifyCallback.onVerifySuccess(verifyResult);
        } else {
            // Any other code is translated to a message by the helper before onVerifyFailed.
            String msg = TencentBriraLixSDKHelper.getInstance().getMessage(code);
            verifyCallback.onVerifyFailed(code, msg);
        }
    }

    /**
     * 布局扫描效果图片
     */
    private void layoutScanAnimation() {
        if (scanAnimation == null) {
            return;
        }
        scanAnimation.setImageAssetsFolder("ocr/images/");
        scanAnimation.setRepeatMode(LottieDrawable.RESTART);
        scanAnimation.setRepeatCount(LottieDrawable.INFINITE);
        scanAnimation.setAnimation("ocr/ocr_scan.json");
        // Sizes the animation to the indicator's visible rectangle: for a rect of left 40, top
        // 300, right 1040, bottom 930 the view becomes 1000 by 630 with a top margin of 300.
        Rect showPosition = cardIndicator.getRealShowPosition();
        if (scanAnimation.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) scanAnimation.getLayoutParams();
            lp.height = showPosition.bottom - showPosition.top;
            lp.width = showPosition.right - showPosition.left;
            lp.setMargins(0, showPosition.top, 0, 0);
            scanAnimation.setLayoutParams(lp);
        }
    }

    /**
     * 数据初始化
     */
    public void initData() {
        presenter = new BriraLixVerifyPresenter(this);
        // Uses the isNfc flag from readIntentExtras, so extras must be read before this runs.
        tipText.setText(isNfc ? StringRes.ocr_exp_ocr_tip_parking : StringRes.ocr_exp_ocr_tip);
        // Registers this activity as the target of the three SDK dispatchers that onPreviewFrame
        // passes to every recognition call.
        OcrProgressDispatcher.getInstance().setListener(this);
        OcrWarningDispatcher.getInstance().setListener(this);
        OcrResultDispatcher.getInstance().setListener(this);
        lowMemoryDevice = LegacyAppUtils.isLowMemoryDevice();
        // Read once here; a later rotation does not update it because onConfigurationChanged ends
        // the screen instead.
        portrait = VViewUtils.isScreenOrientationPortrait(BaseLib.getContext());
    }

    /**
     * 界面元素初始化
     */
    public void initView() {
        toolbar = findViewById(IdRes.ocr_tool_bar);
        cameraPreview = findViewById(IdRes.camera_preview);
        // The preview delivers each camera frame to onPreviewFrame.
        cameraPreview.setCameraPreviewCallback(this);
        cardIndicator = findViewById(IdRes.bank_card_indicator);
        scanAnimation = findViewById(IdRes.lav_ocr_scan);
        tipText = findViewById(IdRes.bank_exp_card_tip);
        ViewStyleUtils.setTextColorStyle(tipText, ColorRes.color_tip_text);
        TextView modelB = findViewById(IdRes.ocr_model_b4_desc);
        ViewStyleUtils.setTextStyleWithDims(
                modelB, ColorRes.color_tip_text, DimenRes.sp_16, DimenRes.sp_17);
        DeviceInfo.setNightMode(tipText, DeviceInfo.SETTING_OPEN);
        DeviceInfo.setNightMode(modelB, DeviceInfo.SETTING_OPEN);
        statusText = findViewById(IdRes.tips_content);
        // Tapping the tip text is handled in onClick and leaves the scan as a cancellation.
        tipText.setOnClickListener(this);
        ViewPressUtils.setPressEffect(tipText, 1, 0.6f, 0.0f);
        setupAccessibility();
        setupToolbar();
    }

    /**
     * 启动扫描动画
     */
    public void startScanAnimation() {
        // Skips when already running so repeated onResume calls do not restart it.
        if (scanAnimation == null || scanAnimation.isAnimating()) {
            return;
        }
        // Starts 800 ms later on low-memory devices and immediately otherwise; the view is shown
        // only when playback begins.
        scanAnimation.postDelayed(() -> {
            scanAnimation.playAnimation();
            scanAnimation.setVisibility(View.VISIBLE);
        }, lowMemoryDevice ? 800 : 0);
    }

    /**
     * 停止扫描动画
     */
    public void stopScanAnimation() {
        // Only acts while the animation runs, so calling it from both onPause and onFinish is
        // harmless.
        if (scanAnimation == null || !scanAnimation.isAnimating()) {
            return;
        }
        scanAnimation.cancelAnimation();
        scanAnimation.setVisibility(View.INVISIBLE);
    }

    private void exitOnScreenChange() {
        TencentBriraLixSDKHelper.OcrVerifyCallback verifyCallback = TencentBriraLixSDKHelper.getInstance().getVerifyCallback();
        if (verifyCallback != null) {
            LogUtils2.info(TAG, "screen changed");
            // Reports failure code 300101 with no message before closing the screen.
            verifyCallback.onVerifyFailed("300101", null);
        }
        finish();
    }

    private void setupAccessibility() {
        TalkbackUtils.sendFocusEventDelayed(toolbar);
        toolbar.setContentDescription(BaseLib.getContext().getString(StringRes.ocr_exp_ocr_bank_scan_desc));
        // Polite live region makes screen readers announce each hint written by
        // onRecognizingProcess.
        statusText.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
    }

    /**
     * 读取Intent传递的参数
     */
    public void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        recordNo = bundle.getString("KEY_BANK_OCR_RECORD_NO");
        // Bundle.getLong returns 20000 only when the key is missing; the check below also replaces
        // zero or negative values.
        timeoutMillis = bundle.getLong("KEY_BANK_OCR_TIMEOUT", 20000);
        if (timeoutMillis <= 0) {
            timeoutMillis = 20000;
        }
        bankSource = bundle.getString("KEY_BANK_SOURCE");
        bindCardSource = bundle.getInt("KEY_BIND_CARD_SOURCE");
        isNfc = bundle.getBoolean("KEY_BANK_OCR_IS_NFC", false);
    }

    @Override
    public void onCancel() {
        hideLoadingDialog();
    }

    @Override
    public void onVerifyStart() {
        showLoadingDialog();
    }

    @Override
    public boolean isNeedForceResize() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Leaving by back navigation reports code 200101 to the callback before closing.
        sendResult("200101", null);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Repeated taps on the same view within the helper's interval are ignored.
        if (DoubleClickHelper.isFastDoubleClickWithId(v.getId())) return;
        int id = v.getId();
        if (id == IdRes.bank_exp_card_tip) {
            finish();
            // Reports the same code 200101 used for back navigation.
            sendResult("200101", null);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change handed to this activity, such as a rotation, ends the scan with
        // a failure instead of rebuilding the layout.
        exitOnScreenChange();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In vivo free-form window mode a toast is shown and the screen reports failure and
        // finishes.
        if (DeviceInfo.isVivoFreeForm(this)) {
            ToastUtils.showToast(StringRes.ocr_exp_exit_freeform);
            exitOnScreenChange();
        }
        Window window = getWindow();
        if (window != null) {
            // Keeps the display on so the camera preview is not interrupted during the scan.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        setContentView(LayoutRes.ocr_bank_scan_activity);
        // Order matters: extras supply isNfc, initView finds tipText and toolbar, and initData
        // then uses both.
        readIntentExtras();
        initView();
        initData();
        // Resets the SDK's recognition flags before any frame is submitted from this screen.
        WbCloudOcrSimpleSDK.getInstance().resetFlags();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the dispatcher listeners so the singletons stop calling into this finished
        // activity.
        OcrProgressDispatcher.getInstance().setListener(null);
        OcrWarningDispatcher.getInstance().setListener(null);
        OcrResultDispatcher.getInstance().setListener(null);
        // Page duration is reported with the same fixed platform label used by the other reports
        // in this class.
        OcrReportUtils.reportPageDuration(bankSource, bindCardSource, "\u817e\u8baf\u4e91");
        WbCloudOcrSimpleSDK.getInstance().pauseRecognize();
    }

    @Override
    public void onFinish(boolean isSuccess, WbCloudOcrError wbCloudSimpleOcrError, Object recoResult) {
        // Marked first so frames arriving meanwhile stop feeding the SDK and only refresh
        // startTime.
        resultReceived.set(true);
        stopScanAnimation();
        LogUtils2.info(TAG, "onFinish isSuccess" + isSuccess);
        LogUtils2.info(TAG, "onFinish isSuccess" + (wbCloudSimpleOcrError != null ? wbCloudSimpleOcrError : ""));
        // Each final result is reported, with the error message or null, the success flag, the raw
        // result and the record number.
        OcrReportUtils.reportOcrResult(bindCardSource, "\u817e\u8baf\u4e91",
                wbCloudSimpleOcrError != null ? wbCloudSimpleOcrError.getMsg() : null, isSuccess, recoResult, recordNo);
        if (isSuccess) {
            LogUtils2.info(TAG, "recoResult:" + recoResult);
            if (recoResult instanceof EXBankCardResult) {
                EXBankCardResult bankCardResult = (EXBankCardResult) recoResult;
                cardResult = bankCardResult;
                // Passes elapsed milliseconds as text, for example 1500 ms since startTime becomes
                // "1500"; the presenter answers through onVerifyResult or onVerifyError.
                presenter.verify(TAG, recordNo, String.valueOf(System.currentTimeMillis() - startTime));
                statusText.setVisibility(View.INVISIBLE);
                resultReady = true;
            } else {
                cardResult = null;
            }
            // Stores the card result, or null when the result is of another type, in the SDK
            // singleton; sendResult reads it back on success.
            WbCloudOcrSDK.getInstance().setBankCardResult(cardResult);
        } else {
            // Uses code 200103 when the SDK gives no error object, otherwise the SDK's own code
            // and message.
            sendResult(wbCloudSimpleOcrError == null ? "200103" : wbCloudSimpleOcrError.getCode(),
                    wbCloudSimpleOcrError != null ? wbCloudSimpleOcrError.getMsg() : null);
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera whenever the screen is hidden; onResume starts the preview again.
        cameraPreview.releaseCamera();
        stopScanAnimation();
        // The torch goes off with the camera, so the flag is reset to match and onResume redraws
        // the unlit icon.
        torchOn = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // 首帧检查摄像头是否处于传感器隐私模式
        if (lastFrameLength == 0 && DeviceUtils2.isSpecialModel()) {
            // On listed models an all-zero first frame is treated as the camera being blocked by
            // sensor privacy, reported as 300201.
            boolean sensorPrivacyMode = DeviceUtils2.isAllZero(data);
            // Recording the length ends this check for later frames whenever the first frame is
            // non-empty.
            lastFrameLength = data.length;
            if (sensorPrivacyMode) {
                LogUtils2.warn(TAG, "OcrSensorPrivacyUtils.isSensorPrivacyMode(data) true");
                sendResult("300201", getString(StringRes.ocr_exp_camera));
                finish();
            }
        }
        if (resultReceived.get()) {
            // Keeps pushing the deadline forward so the timeout below never triggers once a result
            // exists.
            startTime = System.currentTimeMillis();
            return;
        }
        // With the default 20000, a frame arriving 20001 ms after startTime reports 200102 and
        // closes the screen.
        if (System.currentTimeMillis() - startTime > timeoutMillis) {
            sendResult("200102", getString(StringRes.ocr_exp_request));
            finish();
            return;
        }
        // Frames are skipped while the presenter is verifying a card.
        if (resultReady) {
            return;
        }
        try {
            if (portrait) {
                // Each frame goes to the SDK with the preview size and the indicator's visible
                // rectangle as the scan area, using bank card side mode; results come back through
                // the dispatchers.
                WbCloudOcrSimpleSDK.getInstance().startRecoginizeSampleBuffer(data, portrait, cameraPreview.getPreviewWidth(), cameraPreview.getPreviewHeight(),
                        WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide, cardIndicator.getRealShowPosition(),
                        OcrProgressDispatcher.getInstance(), OcrWarningDispatcher.getInstance(), OcrResultDispatcher.getInstance());
            } else {
                //横屏
                WbCloudOcrSimpleSDK.getInstance().startRecoginizeSampleBufferLandscape(data, portrait, cameraPreview.getPreviewWidth(), cameraPreview.getPreviewHeight(),
                        WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide, cardIndicator.getRealShowPosition(),
                        new Rect(0, 0, 2160, 1916),
                        OcrProgressDispatcher.getInstance(), OcrWarningDispatcher.getInstance(), OcrResultDispatcher.getInstance());
            }
        } catch (Exception e) {
            // Recognition errors on a single frame are only logged so scanning continues with the
            // next frame.
            LogUtils2.warn(TAG, e.getMessage());
        }
    }

    @Override
    public void onRecognizingProcess(boolean isOCRErrorClear, boolean isOCRErrorBorder, boolean isOCRErrorCloser) {
        LogUtils2.info(TAG, "onRecognizingProcess isClear:" + isOCRErrorClear + ",hasBorder:" + isOCRErrorBorder + ",getCloser:" + isOCRErrorCloser);
        // Text updates are posted to the main thread because they change views.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                String text;
                // Hints are chosen in priority order: clarity first, then card border, then
                // distance, and otherwise a centring hint.
                if (!isOCRErrorClear) {
                    text = getString(StringRes.ocr_exp_clear);
                } else if (!isOCRErrorBorder) {
                    text = getString(StringRes.ocr_exp_border);
                } else if (isOCRErrorCloser) {
                    text = getString(StringRes.ocr_exp_closer);
                } else {
                    text = getString(StringRes.ocr_exp_center);
                }
                LogUtils2.info(TAG, "onRecognizingProcess text:" + text);
                statusText.setText(text);
                // Hint becomes visible again here after onFinish hid it.
                statusText.setVisibility(View.VISIBLE);
                statusText.setContentDescription(text);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraPreview.startCameraPreview();
        // Timeout is measured from each resume, so time spent paused does not count.
        startTime = System.currentTimeMillis();
        startScanAnimation();
        // Re-adds the torch icon in the saved slot so it matches torchOn, which onPause has reset
        // to false.
        toolbar.addMenuItem(torchOn ? ViewStyleUtils.createIconDrawableAlt(this, DrawableRes.ic_menu_light_off) :
                ViewStyleUtils.createIconDrawable(this, DrawableRes.ic_menu_light), menuItemId);
    }

    @Override
    public void onWarning(WbCloudOcrError wbCloudSimpleOcrError) {
        // Warnings are only logged and do not change the scan state.
        if (wbCloudSimpleOcrError != null) {
            LogUtils2.info(TAG, "onWarning  getMsg" + wbCloudSimpleOcrError.getMsg()
                    + "getCode" + wbCloudSimpleOcrError.getCode());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The animation is laid out once, on the first focus gain, sized from the indicator's
        // rectangle.
        if (hasFocus && !focusHandled) {
            focusHandled = true;
            layoutScanAnimation();
        }
    }

    @Override
    public void onVerifyResult(BriraLixVerifyResult result) {
        // A result without data closes the screen without calling the verify callback.
        if (result != null && result.getData() != null) {
            this.verifyResult = result;
            // Cleared before posting, so the flag is off even while the finish waits on the main
            // thread.
            resultReady = false;
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    OcrReportUtils.reportPageShow(bankSource, bindCardSource, "\u817e\u8baf\u4e91");
                    // Success reports code "0" with the verified card number, which sendResult
                    // stores as the user-changed number.
                    sendResult("0", result.getData().getBankCardNo());
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onVerifyError(String code, String msg) {
        // The presenter's message, when present, is shown as a toast; the screen then closes
        // without calling sendResult.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
        resultReady = false;
        finish();
    }

    @Override
    public CardStyle getBaseActivityConfig() {
        // Base card styling is hidden and uses the same background colour as the toolbar.
        return new CardStyle.Builder()
                .setVisible(false)
                .setColorRes(ColorRes.color_F4F6F7)
                .build();
    }

    @Override
    public String getRequestTag() {
        return TAG;
    }
}

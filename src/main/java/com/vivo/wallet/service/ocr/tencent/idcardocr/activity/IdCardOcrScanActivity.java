/*
 * Runs a camera screen that scans both sides of an ID card with the WbCloudOcr SDK, front first
 * and then back, and hands the verified result back to the caller. Frames from CameraPreview reach
 * onPreviewFrame, which passes them to WbCloudOcrSimpleSDK; the SDK answers through
 * onRecognizingProcess, onWarning and onFinish. A read whose order number matches recordNo goes to
 * OcrVerifyRequest, whose answer arrives in onVerifySingle or onVerifyResult and then switches
 * sequenceType to the back side, finishes with RESULT_OK, ends the screen or resumes scanning. The
 * busy and result flags together gate frame handling: startRecognizing pauses, stopRecognizing
 * resumes, and dialogs and result paths pair the two calls. An idle timeout measured from
 * lastActivityTime opens a help dialog, and a fixed 120-second limit from first setup ends the
 * screen.
 */
package com.vivo.wallet.service.ocr.tencent.idcardocr.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.tencent.cloud.huiyansdkocr.WbCloudOcrSDK;
import com.tencent.cloud.huiyansdkocr.WbCloudOcrSimpleSDK;
import com.tencent.cloud.huiyansdkocr.contants.WbCloudOcrError;
import com.tencent.cloud.huiyansdkocr.listeners.WbCloudOcrRecognizedResultListener;
import com.tencent.cloud.huiyansdkocr.listeners.WbCloudSimpleOcrProgressListener;
import com.tencent.cloud.huiyansdkocr.listeners.WbCloudSimpleOcrWarningListener;
import com.tencent.cloud.huiyansdkocr.net.EXIDCardResult;
import com.tencent.cloud.huiyansdkocr.tools.WbCloudOcrConfig;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DeviceTypeHelper;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.resources.bean.CardStyle;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.utils.DialogUtil;
import com.vivo.wallet.resources.utils.LegacyAppUtils;
import com.vivo.wallet.service.ocr.tencent.briralix.view.CameraPreview;
import com.vivo.wallet.service.ocr.tencent.idcardocr.view.IdCardMaskView;
import com.vivo.wallet.service.ocr.tencent.response.VerifySingleResponse;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ui.common.CommonDialog;
import app.ocr.report.DeviceUtils2;
import app.ocr.report2.IdCardOcrReport;
import app.res5.ColorRes2;
import app.res5.DrawableRes2;
import ocrres.IdRes;
import app.res5.LayoutRes2;
import app.res5.StringRes2;
import app.ocr.verify.OcrVerifyRequest;
import app.ocr.presenter.OcrVerifyView;
import app.permission.PermissionManager;
import thread2.ThreadUtils;

public class IdCardOcrScanActivity extends BaseActivity implements IdCardMaskView.Callback2, Camera.PreviewCallback, WbCloudSimpleOcrWarningListener, WbCloudSimpleOcrProgressListener, WbCloudOcrRecognizedResultListener, OcrVerifyView, PermissionManager.PermissionCallback {
    /**
     * Static handle passed to each PatchProxy.proxy call in this class, including those in the
     * anonymous inner classes; when a call reports isSupported, its result replaces the method
     * body and the method returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Side the SDK is asked to recognize, read from the SDK singleton when the activity is
     * constructed; handleFrontSideResult switches it to the back side once the front is verified.
     */
    private WbCloudOcrSDK.WBOCRTYPEMODE sequenceType = WbCloudOcrSimpleSDK.getInstance().getSequenceType();
    private CameraPreview cameraPreview;
    /**
     * Side last reported as exposed; onPreviewFrame compares it with sequenceType so an exposure
     * is reported once per side change, and onPause clears it so the exposure is reported again
     * after resume.
     */
    private WbCloudOcrSDK.WBOCRTYPEMODE lastSequenceType;
    /**
     * While true, onPreviewFrame drops frames. startRecognizing sets it and stopRecognizing clears
     * it, so startRecognizing pauses scanning and stopRecognizing resumes it.
     */
    private final AtomicBoolean busy = new AtomicBoolean(false);

    private volatile IdCardMaskView maskView;
    /**
     * Idle limit in ms before the help dialog opens; readIntentExtras replaces this 2000 with the
     * time_out extra or its 30000 default, so 2000 applies only if reading the extras throws
     * first.
     */
    private int timeOutMs = 2000;
    private OcrVerifyRequest resultReporter;
    private int businessType;
    private String busiParams;

    private String recordNo;
    private VAlertDialog loadingDialog;
    /**
     * elapsedRealtime mark of the last progress point (resume, verify answer, dismissal of the
     * timeout dialog, continue in the exit dialog); onPreviewFrame measures the idle timeout from
     * it.
     */
    private long lastActivityTime = 0;
    /**
     * Set once in initData; onPreviewFrame ends the screen 120000 ms after this mark.
     */
    private long startTime = 0;
    /**
     * Wall-clock time of the latest exposure, reused as the start time passed to reportResult.
     */
    private long recoStartTime = 0;
    private int pageStayMs;//结果页停留的时间

    /**
     * Front-side verify response kept so the back-side success path can build the combined result
     * from it.
     */
    private VerifySingleResponse verifyResponse;
    /**
     * frontImage receives the front data's address and backImage its photoFront; both go into
     * getResult when the back side succeeds.
     */
    private String frontImage;
    private String backImage;
    private String timeOutFrontUrl;
    private String timeOutBackUrl;
    private PermissionManager permissionHelper;
    private boolean isVerticalScreen = true;
    /**
     * True on low-memory devices; onResume then waits 800 ms before letting frames through.
     */
    private boolean isClear = false;
    private VAlertDialog errorDialog = null;
    private DialogUtil dialogHelper;
    /**
     * True from sending a verify request until a verify handler clears it; while true, frames are
     * skipped even when busy is false.
     */
    private boolean result = false;
    /**
     * Stays 0 until the first frame has been checked on special models; storing the frame length
     * makes that check run only once.
     */
    private int previewFrameLength = 0;

    @Override
    public CardStyle getBaseActivityConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14136, new Class[0], CardStyle.class);
        if (proxy.isSupported) {
            return (CardStyle) proxy.result;
        }
        // Only the page background colour is set on the builder.
        CardStyle activityConfig = new CardStyle.Builder()
                .setColorRes(ColorRes2.pageBackground)
                .build();
        return activityConfig;
    }


    @Override
    public String getRequestTag() {
        return "IdCardOcrScanActivity";
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14135, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // finish() only asks for the activity to end, so after the free-form toast the rest of
        // onCreate still runs and sets up the views.
        super.onCreate(savedInstanceState);
        //分屏（自由窗口）模式下弹Toast并且结束当前页面
        if (DeviceInfo.isVivoFreeForm(this)) {
            ToastUtils.show(getString(StringRes2.freeFormUnsupported));
            finish();
        }
        setContentView(LayoutRes2.activityIdCardOcrScan);
        // Extras are read first, and initData uses the views that initView looks up, so these
        // three calls must stay in this order.
        readIntentExtras();
        initView();
        initData();
        LogUtils2.i("IdCardOcrScanActivity", "onCreate");
        WbCloudOcrSimpleSDK.getInstance().resetFlags();
    }

    private void readIntentExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14139, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        try {
            // Defaults when an extra is absent: business type 999, result page stay 3000 ms, idle
            // timeout 30000 ms; the string extras stay null, and an empty recordNo means
            // matchesOrderNo rejects every OCR result.
            businessType = intent.getIntExtra("KEY_BUSINESS_TYPE", 999);
            busiParams = intent.getStringExtra("busiParams");
            pageStayMs = intent.getIntExtra("page_stay_ms", 3000);
            timeOutMs = intent.getIntExtra("time_out", 30000);
            timeOutFrontUrl = intent.getStringExtra("time_out_front_url");
            timeOutBackUrl = intent.getStringExtra("time_out_back_url");
            recordNo = intent.getStringExtra("KEY_IDCARD_OCR_RECORD_NO");
        } catch (Exception e) {
            LogUtils2.e("IdCardOcrScanActivity", "getExtra err");
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both views must exist in the layout; most later calls use maskView and cameraPreview
        // without null checks.
        cameraPreview = findViewById(IdRes.cameraPreview);
        
        maskView = findViewById(IdRes.idCardMaskView);
        maskView.setupAccessibility();
        // The polite live region lets accessibility services announce tip changes without
        // interrupting current speech.
        if (maskView.getOcrTipView() != null) {
            maskView.getOcrTipView().setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
        }
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14138, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The mask view reports flash toggles to onFlashSwitched, and the preview delivers camera
        // frames to onPreviewFrame.
        maskView.setOnCallBack(this);
        cameraPreview.setCameraPreviewCallback(this);
        resultReporter = new OcrVerifyRequest(this);
        // The guard keeps the first start time if initData runs again, so the 120-second limit
        // counts from the first setup.
        if (startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
        }
        WbCloudOcrConfig.getInstance().setRetCrop(true);
        permissionHelper = new PermissionManager(this);
        permissionHelper.setCallback(this);
        isClear = LegacyAppUtils.isLowMemoryDevice();
        // Orientation is read once here; onConfigurationChanged finishes the activity instead of
        // recomputing it.
        isVerticalScreen = !DeviceTypeHelper.isLandscape(BaseLib.getContext());
    }


    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14142, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The camera is released below on each pause; onResume requests the permission again and
        // onRequest restarts the preview.
        super.onPause();

        // 不可见时释放相机
        cameraPreview.releaseCamera();


        // With lastSequenceType cleared, the first frame after resume reports the exposure again.
        lastSequenceType = null;
    }

    private boolean isFrontSide() {
        // Any value other than the front-side mode, including null, counts as the back side.
        return sequenceType == WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide;
    }

    /**
     * orderNo 是否匹配
     */
    private boolean matchesOrderNo(Object recoResult) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{recoResult}, this, changeQuickRedirect, false, 14150, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // The cast assumes the caller has already checked that recoResult is an EXIDCardResult, as
        // onFinish does before calling this.
        return !TextUtils.isEmpty(recordNo) && recordNo.equals(((EXIDCardResult) recoResult).orderNo);
    }

    /**
     * 预览回调
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (PatchProxy.proxy(new Object[]{data, camera}, this, changeQuickRedirect, false, 14145, new Class[]{byte[].class, Camera.class}, Void.TYPE).isSupported) {
            return;
        }
        // On special models only, the first frame is tested; storing its length means later frames
        // skip this block.
        if (previewFrameLength == 0 && DeviceUtils2.isSpecialModel()) {
            //首帧数据全为0时认为相机不可用
            boolean isScreenOff = DeviceUtils2.isAllZero(data);
            previewFrameLength = data.length;
            if (isScreenOff) {
                LogUtils2.e("IdCardOcrScanActivity", "OcrSensorPrivacyUtils.isSensorPrivacyMode(data) true");
                // finishWithReason does not leave this method, so the frame still goes through the
                // checks below.
                finishWithReason(BaseLib.getContext().getString(StringRes2.cameraUnavailable));
            }
        }
        //暂停识别时不处理预览帧
        if (busy.get()) {
            return;
        }

        // Example: lastActivityTime 10000, timeOutMs 30000, a frame at 40000 gives 30000 >= 30000,
        // so the help dialog opens and startRecognizing sets busy; later frames are dropped until
        // the dialog's dismiss listener resets lastActivityTime and resumes.
        if (SystemClock.elapsedRealtime() - lastActivityTime >= timeOutMs) {
            onRecognitionTimeout();
            startRecognizing();
            return;
        }

        // Unlike lastActivityTime, startTime is never reset, so this limit counts from first setup
        // regardless of later activity; it is checked only on frames that pass the busy and idle
        // checks.
        if (SystemClock.elapsedRealtime() - startTime >= 120000L) {
            ToastUtils.show(StringRes2.scanTimeout);
            finishWithReason("TIMEOUT");
            return;
        }

        // True on the first frame, after onPause, and after a verified front side switches
        // sequenceType to back.
        if (sequenceType != lastSequenceType) {
            //当type改变时才算被曝光
            recoStartTime = System.currentTimeMillis();

            IdCardOcrReport.reportExposure(sequenceType == WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide, recoStartTime, businessType, recordNo);
            lastSequenceType = sequenceType;
        }
        // Frames are skipped while a verify request is outstanding.
        if (result) {
            return;
        }
        // Portrait and landscape use different SDK entry points, the landscape one also taking a
        // fixed Rect; this activity is passed for all three listener parameters, so answers return
        // through onWarning, onRecognizingProcess and onFinish.
        try {
            if (isVerticalScreen) {
                WbCloudOcrSimpleSDK.getInstance().startRecoginizeSampleBuffer(data, isVerticalScreen, cameraPreview.getPreviewWidth(), cameraPreview.getPreviewHeight(), sequenceType, maskView.getRealShowPosition(), this, this, this);
            } else {
                WbCloudOcrSimpleSDK.getInstance().startRecoginizeSampleBufferLandscape(data, isVerticalScreen, cameraPreview.getPreviewWidth(), cameraPreview.getPreviewHeight(), sequenceType, maskView.getRealShowPosition(), new Rect(0, 0, 2160, 1916), this, this, this);
            }
        } catch (Exception e) {
            // An SDK exception is only logged; the frame is dropped and the next one tries again.
            LogUtils2.e("IdCardOcrScanActivity", e.getMessage());
        }
    }


    /**
     * 超时时
     */
    public void onRecognitionTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posted to the main thread because it creates, inflates and shows views.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14173, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    boolean isFront = sequenceType == WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide;

                    // The dialog is reused while non-null; its dismiss listener sets the field to
                    // null, so each later timeout builds a fresh one.
                    if (loadingDialog == null) {
                        loadingDialog = new VAlertDialogBuilder(IdCardOcrScanActivity.this, -1).create();
                    }

                    // The content view is inflated anew on each timeout with the current side's
                    // button text, bundled drawable and image url.
                    View view = LayoutInflater.from(IdCardOcrScanActivity.this).inflate(LayoutRes2.timeoutDialog, null, false);
                    ImageView imgView = view.findViewById(IdRes.timeoutImage);
                    String positiveText = isFront ? getString(StringRes2.timeoutFrontButton) : getString(StringRes2.timeoutBackButton);
                    int idCardDrawableRes = isFront ? DrawableRes2.idCardFront : DrawableRes2.idCardBack;
                    String url = isFront ? timeOutFrontUrl : timeOutBackUrl;
                    // The bundled card drawable serves as both placeholder and error image, so a
                    // failed load of the url still shows a card picture.
                    RequestBuilder<?> asBitmap = Glide.with(IdCardOcrScanActivity.this).load(url).placeholder(idCardDrawableRes).error(idCardDrawableRes);
                    asBitmap.into(imgView);
                    loadingDialog.setCustomView(view);

                    // The button only dismisses; the resume work sits in the dismiss listener so
                    // it runs however the dialog is closed.
                    loadingDialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 14174, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    // Captured copies make the button report use the side that was shown, even if
                    // sequenceType changes before dismissal.
                    final boolean finalIsFront = isFront;
                    final String finalPositiveText = positiveText;
                    loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 14175, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                                loadingDialog = null;
                                // The idle mark is reset before resuming so the next frame does
                                // not hit the timeout again at once.
                                lastActivityTime = SystemClock.elapsedRealtime();
                                stopRecognizing();
                                IdCardOcrReport.reportPopButton(finalIsFront, businessType, "tencent", finalPositiveText);

                            }
                        }
                    });
                    loadingDialog.show();
                    IdCardOcrReport.reportSubmit(isFront, businessType, "tencent");

                } catch (Exception e) {
                    LogUtils2.d("IdCardOcrScanActivity", "e " + e.getMessage());
                }
            }
        });
    }

    /**
     * 完成回调 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
     *
     * @param finish 识别是否成功
     */
    @Override
    public void onFinish(final boolean finish, WbCloudOcrError error, Object recoResult) {
        if (PatchProxy.proxy(new Object[]{new Byte(finish ? (byte) 1 : (byte) 0), error, recoResult}, this, changeQuickRedirect, false, 14149, new Class[]{boolean.class, WbCloudOcrError.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.d("IdCardOcrScanActivity", "mType----->>>>" + sequenceType);
        LogUtils2.d("IdCardOcrScanActivity", "recoResult----->>>>" + (recoResult == null ? "null" : recoResult));
        LogUtils2.d("IdCardOcrScanActivity", "error----->>>>" + (error != null ? error.getCode() + error.getMsg() : "null"));
        // Frames are paused first; each branch below decides when scanning resumes, or keeps it
        // paused while verification runs.
        startRecognizing();
        IdCardOcrReport.reportOcrResult(businessType, "tencent", error != null ? error.getMsg() : null, finish, recoResult, recordNo);
        //当识别结果不为空时且finish为true时进行接口调用
        if (recoResult != null && finish && recoResult instanceof EXIDCardResult && matchesOrderNo(recoResult)) {
            LogUtils2.i("IdCardOcrScanActivity", "onFinish:recoResult " + recoResult);
            //转型
            WbCloudOcrSDK.getInstance().setIdCardResult((EXIDCardResult) recoResult);

            // ocrType names the side from the current sequenceType; the verify answer comes back
            // through onVerifySingle or onVerifyResult.
            String ocrType = getString(isFrontSide() ? StringRes2.ocrTypeFront : StringRes2.ocrTypeBack);
            resultReporter.requestVerify("IdCardOcrScanActivity", recordNo, ocrType, busiParams);
            // result and busy both stay set until a verify handler clears them, so no frame is
            // recognized meanwhile.
            result = true;
        } else {
            LogUtils2.i("IdCardOcrScanActivity", "isSuccess = " + finish + " or orderNo is not equal");
            // For this one SDK error code a fixed toast is shown and scanning resumes only after
            // 1000 ms, keeping frames paused while the toast is visible.
            if (error != null && "66661003".equals(error.getCode())) {
                ToastUtils.show("不支持失效身份证");
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14176, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        stopRecognizing();
                    }
                }, 1000);
                return;
            }
            // Any other failure or order-number mismatch resumes scanning at once.
            stopRecognizing();
        }
    }

    @Override
    public void onVerifySingle(VerifySingleResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14151, new Class[]{VerifySingleResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isfrontSide = isFrontSide();
        IdCardOcrReport.reportResult(isfrontSide, true, null, businessType, recoStartTime);    //上报后台返回结果
        // The idle timer restarts here so a slow verify request does not trigger the timeout
        // dialog right after it returns.
        lastActivityTime = SystemClock.elapsedRealtime();

        // The side is read before dispatch; the front handler changes it to the back side only
        // inside its main-thread runnable.
        if (isfrontSide) {
            handleFrontSideResult(response);
        } else {
            handleBackSideResult(response);
        }
    }

    private void handleBackSideResult(VerifySingleResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14154, new Class[]{VerifySingleResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // A back-side answer counts as success only with a non-empty indate; otherwise result is
        // cleared and scanning resumes for another try.
        if (response != null && response.getData() != null && !TextUtils.isEmpty(response.getData().getIndate())) {
            //后端返回true
            //成功 展示反面识别结果并返回结果
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14179, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    result = false;
                    VerifySingleResponse.DataBean data = response.getData();
                    String cropPhoto = data == null ? "" : data.getCropPhoto();
                    maskView.showTip(true, getString(StringRes2.backSideSuccess));
                    maskView.showBackImage(cropPhoto);
                    // verifyResponse is null when handleFrontSideResult never stored a front
                    // response in this instance; a new object is then used only to build the
                    // result string.
                    if (verifyResponse == null) {
                        verifyResponse = new VerifySingleResponse();
                    }
                    Intent intent = new Intent();
                    if (data != null) {
                        String indate = data.getIndate();
                        String expandFields = data.getExpandFields();
                        String authority = data.getAuthority();
                        String photoReverse = data.getPhotoReverse();
                        // getResult combines the back-side fields with recordNo and the stored
                        // frontImage and backImage into the DATA extra.
                        intent.putExtra("DATA", verifyResponse.getResult(indate, recordNo, expandFields, frontImage, authority, backImage, photoReverse));
                    }
                    // RESULT_OK is set even when data is null, in which case the intent carries no
                    // DATA extra.
                    setResult(RESULT_OK, intent);
                }
            });

            // new Handler() binds to the calling thread's Looper, so onVerifySingle must run on a
            // thread that has one; busy is still set from onFinish, so no frames are handled
            // during the pageStayMs pause before finishing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14180, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    finish();
                }
            }, pageStayMs); //这里控制结果页面的停留

        } else {
            //后端返回false
            result = false;
            stopRecognizing();
        }



    }

    private void handleFrontSideResult(VerifySingleResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14153, new Class[]{VerifySingleResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing response or data counts as failure: scanning resumes on the front side.
        if (response == null || response.getData() == null) {
            result = false;
            stopRecognizing();
        } else {
            //成功 展示正面识别结果
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14178, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    result = false;
                    // The whole front response is kept so the back-side success path can build the
                    // final result from it.
                    verifyResponse = response;
                    VerifySingleResponse.DataBean data = response.getData();
                    String cropPhoto = data == null ? "" : data.getCropPhoto();
                    if (data != null) {
                        frontImage = data.getAddress();
                        backImage = data.getPhotoFront();
                    }
                    // Switching to the back side makes the next frame report a new exposure and
                    // recognize the back of the card.
                    sequenceType = WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide;
                    maskView.showFrontImage(cropPhoto);
                    maskView.showTip(true, getString(StringRes2.frontSideSuccess));

                    maskView.setIDCardFrontSide(false);
                    // Scanning resumes only after the side switch, so no frame after a verified
                    // front is sent in front mode.
                    stopRecognizing();
                }
            });

        }
    }

    /**
     * 识别结果变更回调
     *
     * @param isIDCardBorder 是否出现边框
     * @param isInPositon    是否增大
     */
    @Override
    public void onRecognizingProcess(boolean openFlash, boolean isIDCardBorder, boolean isInPositon) {
        if (PatchProxy.proxy(new Object[]{new Byte(openFlash ? (byte) 1 : (byte) 0), new Byte(isIDCardBorder ? (byte) 1 : (byte) 0), new Byte(isInPositon ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14148, new Class[]{boolean.class, boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.e("IdCardOcrScanActivity", "onRecognizingProcess isClear:" + openFlash + ",hasBorder:" + isIDCardBorder + ",getCloser:" + isInPositon);
        // Tips are chosen in priority order: unclear image, then missing border with side-specific
        // text, then getCloser when isInPositon is true, else border found; for example (true,
        // true, false) gives tipBorderFound and (false, true, true) gives tipNotClear.
        String tip;
        if (!openFlash) {
            //当isClear为false时，提示光线太暗
            tip = getString(StringRes2.tipNotClear);
        } else if (!isIDCardBorder) {
            boolean isFrontSide = isFrontSide();
            tip = isFrontSide ? getString(StringRes2.tipNoBorderFront) : getString(StringRes2.tipNoBorderBack);
        } else if (isInPositon) {
            tip = getString(StringRes2.tipGetCloser);
        } else {
            tip = getString(StringRes2.tipBorderFound);
        }
        LogUtils2.i("IdCardOcrScanActivity", "onRecognizingProcess text:" + tip);
        // Live hints use showTip(false, ...), while verified-side success tips use true.
        maskView.showTip(false, tip);
        if (maskView.getOcrTipView() != null) {
            // The content description carries the tip for the live region to announce.
            maskView.getOcrTipView().setContentDescription(tip);
        }
        IdCardOcrReport.reportMsg(businessType, "tencent", tip);
    }

    @Override
    public void onWarning(WbCloudOcrError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14147, new Class[]{WbCloudOcrError.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null error shows no tip but is still reported, with a null message.
        if (error != null) {
            LogUtils2.i("IdCardOcrScanActivity", "onWarning  getMsg" + error.getMsg() + "getCode" + error.getCode());
            maskView.showTip(false, error.getMsg());
        }
        IdCardOcrReport.reportMsg(businessType, "tencent", error != null ? error.getMsg() : null);
    }
////↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑



    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The back key opens the same exit dialog as the toolbar, passing "2" as the reason.
        onToolbarAction("2");
    }


    public void finishWithReason(String reason) {
        if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 14159, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Callers pass a readable message, "TIMEOUT", an error message or the toolbar reason; each
        // ends the screen with RESULT_CANCELED and that reason as an extra.
        Intent intent = new Intent();
        intent.putExtra("reason", reason);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    private void startRecognizing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Setting busy makes onPreviewFrame drop frames; if the view throws, the error is
            // logged and busy stays set.
            busy.set(true);
            maskView.stopScanAnimation();
        } catch (Exception e) {
            LogUtils2.e("IdCardOcrScanActivity", "e" + e);
        }
    }

    private void stopRecognizing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Clearing busy lets frames through again, but onPreviewFrame still skips them while
            // result is true.
            busy.set(false);
            maskView.startScanAnimation();
        } catch (Exception e) {
            LogUtils2.e("IdCardOcrScanActivity", "e" + e);
        }
    }

    @Override
    public void onFlashSwitched(boolean new_value) {
        if (PatchProxy.proxy(new Object[]{new Byte(new_value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14144, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A call arriving while cameraPreview is null is ignored.
        if (cameraPreview == null) {
            return;
        }
        cameraPreview.setTorchEnabled(new_value);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Request code 2 must match the check in onRequest, which starts the camera preview.
        permissionHelper.requestPermission("android.permission.CAMERA", 2);
        // The mask's flash switch is reset to off on each resume.
        maskView.setSwitchFlash(false);
        // Low-memory devices keep frames dropped for the first 800 ms; the runnable does what
        // stopRecognizing does, without its try/catch.
        if (isClear) {
            maskView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14169, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    busy.set(false);
                    maskView.startScanAnimation();
                }
            }, 800);
        } else {
            stopRecognizing();
        }
        // The idle timer restarts on each resume so time spent in the background does not count
        // toward the timeout.
        lastActivityTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14160, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // A showing dialog is dismissed before the activity goes away, which avoids a leaked
        // window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        WbCloudOcrSimpleSDK.getInstance().pauseRecognize();

    }

    @Override
    public void onVerifyResult(String code, String msg, VerifySingleResponse response) {
        if (PatchProxy.proxy(new Object[]{code, msg, response}, this, changeQuickRedirect, false, 14152, new Class[]{String.class, String.class, VerifySingleResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // The outcome is reported with the message before the code decides the branch.
        IdCardOcrReport.reportResult(isFrontSide(), false, msg, businessType, recoStartTime);
        // Clearing result lets frames reach the SDK again once busy is cleared.
        result = false;
        // These two codes end the screen at once, with the whole response serialized by Gson as
        // the DATA extra.
        if ("62014".equals(code) || "62020".equals(code)) {
            LogUtils2.e("IdCardOcrScanActivity", "getIdCardOcrVerifyFail code" + code + "msg" + msg);
            Intent intent = new Intent();
            intent.putExtra("DATA", new Gson().toJson(response));
            setResult(RESULT_CANCELED, intent);
            finish();
        } else if (isRetryableCode(code) && !TextUtils.isEmpty(msg)) {
            showErrorDialog(msg);
        } else {
            // Any other code shows the message if present and resumes scanning after 2000 ms.
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.show(msg);
            }
            if (maskView == null) {
                return;
            }
            maskView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14177, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    stopRecognizing();
                }
            }, 2000);
        }
    }

    private boolean isRetryableCode(String code) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 14161, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Matches exactly these eight codes; a null code returns false because equals on a literal
        // with null is false.
        return "50006".equals(code) || "62013".equals(code) || "62015".equals(code) || "62017".equals(code) || "62018".equals(code) || "62024".equals(code) || "62025".equals(code) || "62027".equals(code);
    }

    private void showErrorDialog(final String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 14162, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // One dialog instance is reused; the message and both listeners are set again on each
        // call, so they capture the latest message.
        if (errorDialog == null) {
            errorDialog = new VAlertDialogBuilder(this, -1).create();
        }

        errorDialog.setMessage(message);
        errorDialog.setButton(DialogInterface.BUTTON_POSITIVE, BaseLib.getContext().getString(StringRes2.dialogConfirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 14181, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                // Confirm and cancel both finish with the message as reason; frames stay paused
                // meanwhile because busy is still set from onFinish.
                finishWithReason(message);
            }
        });
        errorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 14182, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                finishWithReason(message);
            }
        });
        errorDialog.show();
    }

    @Override
    public void onToolbarAction(final String reason) {
        if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 14163, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rapid repeat presses are ignored.
        if (DoubleClickHelper.isFastClick()) {
            return;
        }
        if (dialogHelper == null) {
            dialogHelper = new DialogUtil();
        }
        // The first listener only closes the dialog and restarts the idle timer; the second
        // finishes with the given reason and reports the quit.
        dialogHelper.showStringArrayDialog(this, new String[]{getString(StringRes2.exitDialogTitle), getString(StringRes2.exitDialogContinue), getString(StringRes2.exitDialogQuit)},
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14170, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogHelper.cancelDialogs();
                        lastActivityTime = SystemClock.elapsedRealtime();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14171, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        finishWithReason(reason);
                        dialogHelper.cancelDialogs();
                        IdCardOcrReport.reportQuit(businessType, "tencent", reason);
                    }
                }
        );
        // Closing the dialog, by either button or otherwise, resumes scanning.
        dialogHelper.setDismissListener(new CommonDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14172, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                stopRecognizing();
            }
        });
        // Frames are paused while the exit dialog is up; the dismiss listener above resumes them.
        startRecognizing();
    }

    @Override
    public void onGranted() {

    }

    /**
     * 用于权限回调
     */
    @Override
    public void onRequest(int requestCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 14166, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Code 2 is the camera request made in onResume; other codes are ignored.
        if (requestCode == 2) {
            cameraPreview.startCameraPreview();
        }
    }

    @Override
    public void onDenied(ArrayList<String> arrayList) {
        if (PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, 14167, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // On denial the helper's settings dialog is shown and the preview is not started.
        permissionHelper.showSettingDialog(arrayList);

    }

    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The loading dialog shows the verifying text; onFailure hides it again.
        showLoadingDialog(getString(StringRes2.verifying));
    }

    @Override
    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideLoadingDialog();
    }

    @Override
    public void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        permissionHelper.dismissDialogs();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14140, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // Runs on each focus gain, including after dialogs close.
        if (hasFocus) {
            maskView.prepareScanAnimation();
        }
    }

    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 14165, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera permissions still denied are forwarded, together with the raw
        // grantResults, so the helper works from the current denial list rather than the system's
        // permissions array.
        permissionHelper.onRequestPermissionsResult(requestCode, permissionHelper.getDeniedPermissions(new String[]{"android.permission.CAMERA"}), grantResults);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 14143, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Any configuration change delivered here ends the screen, so the isVerticalScreen value
        // read in initData is never used with a new orientation.
        finish();
    }
}

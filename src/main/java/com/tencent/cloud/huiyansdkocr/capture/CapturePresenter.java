/*
 * Turns camera preview frames into a server card-recognition result. onPreviewFrame drops frames
 * for 300 ms after the first one. It then passes one frame at a time through the readyForFrame
 * gate to the handler thread. There processFrame crops the frame, rejects blurry frames, finds
 * card corners natively, and needs two frames in a row where the card fills enough of the capture
 * rectangle. That frame is saved as a JPEG and uploaded with a fresh AES key on the endpoint for
 * the card type chosen in the constructor; the decrypted reply is written into the SDK's shared
 * result objects before the activity is told. Every failure either reopens the gate and shows a
 * tip, or finishes the activity with the SDK's error code and message.
 */
package com.tencent.cloud.huiyansdkocr.capture;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.cloud.huiyansdkface.normal.thread.ThreadOperate;
import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;
import com.tencent.cloud.huiyansdkface.wehttp2.BaseCallback;
import com.tencent.cloud.huiyansdkface.wehttp2.WeReq;
import com.tencent.cloud.huiyansdkocr.WbCloudOcrSDK;
import com.tencent.cloud.huiyansdkocr.net.EXBankCardResult;
import com.tencent.cloud.huiyansdkocr.net.EXIDCardResult;
import com.tencent.cloud.huiyansdkocr.net.GetBankCardResultEn;
import com.tencent.cloud.huiyansdkocr.net.GetDriverLicenseResultEn;
import com.tencent.cloud.huiyansdkocr.net.GetIDCardResultEn;
import com.tencent.cloud.huiyansdkocr.net.GetVehicleLicenseResultEn;
import com.tencent.cloud.huiyansdkocr.net.Param;
import com.tencent.cloud.huiyansdkocr.net.Result;
import com.tencent.cloud.huiyansdkocr.net.ResultOfBank;
import com.tencent.cloud.huiyansdkocr.net.ResultOfDriverLicense;
import com.tencent.cloud.huiyansdkocr.net.VehicleLicenseResult;
import com.tencent.cloud.huiyansdkocr.net.VehicleLicenseResultOriginal;
import com.tencent.cloud.huiyansdkocr.net.VehicleLicenseResultTranscript;
import com.tencent.cloud.huiyansdkocr.tools.AesKeyGenerator;
import com.tencent.cloud.huiyansdkocr.tools.CameraGlobalDataUtils;
import com.tencent.cloud.huiyansdkocr.tools.ReportManager;
import com.tencent.cloud.huiyansdkocr.tools.ResponseDecoder;
import com.tencent.cloud.huiyansdkocr.tools.Utils;
import com.tencent.cloud.huiyansdkocr.tools.WbCloudOcrConfig;
import com.tencent.cloud.huiyansdkocr.ui.CaptureActivity;
import com.tencent.cloud.huiyansdkocr.ui.component.PreviewMaskView;
import com.tencent.fujikoli.recdetectdemo.Jni.ScanRecNative;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Properties;

/**
 * Acts as the camera's preview callback. It keeps a strong reference to the activity, taken once
 * from the weak reference, and shares state with the rest of the SDK through
 * WbCloudOcrSDK.getInstance() and the static Param values.
 */
public class CapturePresenter implements Camera.PreviewCallback {
    private static final String logTag = "c";

    private Context appContext;
    /**
     * Side being captured. It picks the JPEG file, the flag sent with ID card uploads and the tip
     * wording. switchCamera flips it in continuous mode.
     */
    private boolean isFrontSide;
    private Handler handler;
    private PreviewMaskView previewMaskView;
    private CaptureActivity activity;
    private File frontImageFile;
    private File backImageFile;
    /**
     * Screen size in pixels. It is paired crosswise with cameraResolution (screen x over camera y)
     * to get the scale used for the capture rectangle.
     */
    private Point displaySize;
    /**
     * Smallest share of the capture rectangle's area that the detected card must cover before a
     * frame counts. It is read from the SDK in initCaptureState.
     */
    private float sizePercent;
    private double captureRectArea = 0.0;
    /**
     * Crop region handed to the native converter. It is built on the first frame for which the SDK
     * has an on-screen preview rectangle and is then reused for every later frame.
     */
    private Rect previewCaptureRect = null;
    /**
     * Consecutive frames that passed the blur, edge and size checks. Reaching 2 starts an upload.
     * Any rejected frame, side switch or server result sets it back to 0.
     */
    private volatile int detectedFrameCount;
    private Point[] cardCorners;
    /**
     * Number of consecutive rejections of one kind after which a tip is shown. The counters are
     * compared with ==, so a single long streak shows its tip at most once.
     */
    private int tipFrameCount;
    /**
     * Time of the first preview frame. Later frames within 300 ms of it are dropped.
     */
    private long previewStartTime;
    private long requestStartTime;
    private long responseTime;
    private int[] cornerBuffer = new int[8];
    private boolean preDetectStarted = false;
    /**
     * Keeps at most one frame queued or being processed. It is cleared when a frame is posted. It
     * is set again after a rejected frame or a failed save, by switchCamera, and by a retry
     * result. After a successful recognition it stays cleared, so no further frames are processed.
     */
    private volatile boolean readyForFrame = true;
    /**
     * Only the first frame sees true. Nothing here sets it back, so the 300 ms warm-up runs once
     * per presenter.
     */
    private volatile boolean firstFrame = true;
    private CameraGlobalDataUtils cameraDataUtils;
    /**
     * Frames whose native blur score is below this value are rejected. Every capture that is not a
     * bank card uses the ID card setting, because only isBankCard chooses between the two.
     */
    private float blurThreshold;
    /**
     * Camera frame size, loaded in setHandler. It is the divisor for the preview scale and the
     * NV21 width and height used when saving JPEGs.
     */
    private Point cameraResolution;
    /**
     * Result holders fetched from the SDK and filled in place, so the caller reads them back from
     * the SDK. Only the holder for the current card type is fetched; the others stay null.
     */
    private EXIDCardResult idCardResult;
    private EXBankCardResult bankCardResult;
    private VehicleLicenseResultOriginal vehicleOriginalResult;
    private VehicleLicenseResultTranscript vehicleTranscriptResult;
    /**
     * 0 for the ID card modes, 1 for bank card, 2 for driver licence, 3 for everything else. It is
     * fixed in the constructor, and processFrame uses it to pick the recognize method.
     */
    private int cardType;
    /**
     * Set of recognized ID card sides: a front adds 1 and a back adds 2. After one of each the
     * value is 3, which is what continuous mode waits for.
     */
    private short recognizedSides = 0;
    /**
     * How long, in milliseconds, a shown tip blocks the next one. resetTipRunnable is posted with
     * this delay.
     */
    private int tipShowTime;
    /**
     * Tip throttle. showTip clears it when it displays a tip, and resetTipRunnable sets it again
     * after tipShowTime, so one tip cannot replace another sooner than that.
     */
    private volatile boolean canShowTip = true;
    /**
     * Posted on the worker handler by showTip so that tips may be shown again.
     */
    Runnable resetTipRunnable = new Runnable() {
        @Override
        public void run() {
            WLogger.d(logTag, "updatePreviewMaskView multiWarnings reset flag=false ");
            canShowTip = true;
        }
    };

    /**
     * Number of uploads started, meaning two passing frames in a row, over this presenter's life.
     * It is sent with each StartRecognizeRequest event.
     */
    private long successCount = 0;

    /**
     * Given by the caller, separately from cardType. It selects the bank card detector, blur
     * threshold and capture rectangle, turns on the 90 degree rotation before the JPEG is saved,
     * and skips creating the back-side file.
     */
    private boolean isBankCard;

    public long getSuccessCount() {
        return successCount;
    }

    /**
     * Resolves the activity once and keeps it; the weak reference must still hold an activity here
     * or the next line throws. The SDK mode chooses cardType and the result holders to fill: the
     * four ID card modes share type 0, and any mode not matched earlier falls into type 3.
     */
    public CapturePresenter(WeakReference<CaptureActivity> captureActivity, boolean isBankCard) {
        activity = captureActivity.get();
        appContext = activity.getApplicationContext();
        this.isBankCard = isBankCard;
        if (WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeNormal.equals(WbCloudOcrSDK.getInstance().getModeType())
                || WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeContinus.equals(WbCloudOcrSDK.getInstance().getModeType())
                || WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide.equals(WbCloudOcrSDK.getInstance().getModeType())
                || WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide.equals(WbCloudOcrSDK.getInstance().getModeType())) { //正反面or续扫or正面or反面
            cardType = 0;
            idCardResult = WbCloudOcrSDK.getInstance().getResultReturn();
        } else if (WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide.equals(WbCloudOcrSDK.getInstance().getModeType())) {
            cardType = 1;
            bankCardResult = WbCloudOcrSDK.getInstance().getBankCardResult();
        } else if (WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeDriverLicenseSide.equals(WbCloudOcrSDK.getInstance().getModeType())) {
            // No holder is fetched for driver licences. saveDriverLicenseResult gives the decoded
            // object to the SDK instead.
            cardType = 2;
        } else {
            cardType = 3;
            vehicleOriginalResult = WbCloudOcrSDK.getInstance().getVehicleLicenseResultOriginal();
            vehicleTranscriptResult = WbCloudOcrSDK.getInstance().getVehicleLicenseResultTranscript();
        }
        // Must run after activity is set, because it reads the side, the mask view and the files
        // directory from it.
        initCaptureState();
    }

    /**
     * Reopens the frame gate so the next preview frame is taken. It does the same as
     * resetFrameFlag.
     */
    private void allowNextFrame() {
        readyForFrame = true;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        String tag = logTag;
        WLogger.d(tag, "onPreviewFrame---------");
        // Records the warm-up start from the first frame delivered, not from when the preview was
        // started.
        if (firstFrame) {
            firstFrame = false;
            previewStartTime = System.currentTimeMillis();
            WLogger.d(tag, "start preview time:" + previewStartTime);
        }

        long time = System.currentTimeMillis();
        // Example: if the first frame arrives at 1000 ms, frames at 1100 and 1250 are dropped and
        // the frame at 1300 is processed.
        if (time - previewStartTime < 300) {
            WLogger.d(tag, "preview throw away first second data!");
            return;
        }
        try {
            // Frames that arrive while the gate is closed are dropped, not queued. The posted
            // runnable keeps the byte array and reads it later on the handler thread.
            if (readyForFrame) {
                readyForFrame = false;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checks the camera argument of this callback; when it is null the frame
                        // is not processed.
                        boolean exit = (camera == null);
                        if (exit) {
                            return;
                        }
                        // Frame dimensions come from the SDK's preview size, not from the camera
                        // object.
                        processFrame(data, WbCloudOcrSDK.getInstance().getPreviwWidth(), WbCloudOcrSDK.getInstance().getPreviewHeight());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed post, for example before setHandler when handler is still null, reopens the
            // gate so later frames are tried again.
            readyForFrame = true;
        }
    }

    /**
     * Reads side, mask view and thresholds, and prepares fixed JPEG paths under filesDir/ocr/.
     * Each capture of a side overwrites the same file. If a file cannot be created, the error is
     * only logged; saveYuvAsJpeg still opens the path later.
     */
    private void initCaptureState() {
        isFrontSide = activity.shouldFront();
        previewMaskView = activity.getPreviewMaskView();
        // The directory is created once, and mkdirs also creates missing parent directories.
        String path = activity.getFilesDir().getAbsolutePath() + "/ocr/";
        File fileDir = new File(path);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        // face_side.jpg holds every front or single-side capture, including bank cards and driver
        // licences.
        frontImageFile = new File(path + "face_side.jpg");
        if(!frontImageFile.exists()){
            try {
                frontImageFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        cameraDataUtils = CameraGlobalDataUtils.getInstance(activity.getApplicationContext());
        displaySize = cameraDataUtils.getRealDisplaySize();

        // Bank cards have a single side, so the back file is prepared only for other captures; for
        // bank cards backImageFile stays null.
        if(!isBankCard) {
            backImageFile = new File(path + "nation_side.jpg");
            if(!backImageFile.exists()){
                try {
                    backImageFile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The ID card blur setting also covers driver and vehicle licences, because this
            // branch only tests isBankCard.
            blurThreshold = WbCloudOcrSDK.getInstance().getIdCardBlur();
        }else{
            blurThreshold = WbCloudOcrSDK.getInstance().getBankCardBlur();
        }
        sizePercent = WbCloudOcrSDK.getInstance().getSizePercent();
        tipFrameCount = WbCloudOcrSDK.getInstance().getFrameCount();
        tipShowTime = WbCloudOcrSDK.getInstance().getOcrResultTextTime();
    }

    /**
     * Uploads the saved bank card JPEG and turns the reply into a stored result or an
     * onServerResult call. The plain AES key is sent encrypted as enAESKey. The same plain key
     * decrypts the reply's enMsg, which is why finalAESKey is captured for the callback.
     */
    private void uploadBankCard(File paramFile) {
        requestStartTime = System.currentTimeMillis();
        String appId = Param.getAppId();
        String aesKey = AesKeyGenerator.generateKey();

        // If the first key comes back empty, one more key is generated; the second result is used
        // as it is.
        if (TextUtils.isEmpty(aesKey)) {
            aesKey = AesKeyGenerator.generateKey();
        }

        String enAESKey = null;
        // If encrypting the key throws, enAESKey stays null and the request is still sent.
        try {
            enAESKey = Utils.encryptClientRandomKey(aesKey.getBytes("utf8"));
            WLogger.d(logTag, "get enAESKey:" + enAESKey);
        } catch (Exception ex) {
            ex.printStackTrace();
            WLogger.e(logTag, "enAESKey failed:" + ex.getLocalizedMessage());
        }

        final String finalAESKey = aesKey;

        // The order tag is the app id and the order number joined with no separator.
        GetBankCardResultEn.requestExec(WbCloudOcrSDK.getInstance().getWeOkHttp(), "api/bankcardocrapp/uploadEn?Tag_orderNo=" + appId + Param.getOrderNo(),
                aesKey, enAESKey, paramFile.getAbsolutePath(), new WeReq.Callback<GetBankCardResultEn.GetBankCardResultEnResponse>() {

                    @Override
                    public void onStart(WeReq req) {

                    }

                    @Override
                    public void onSuccess(WeReq req, GetBankCardResultEn.GetBankCardResultEnResponse getBankCardResult) {
                        responseTime = System.currentTimeMillis();
                        WLogger.d(logTag, "GetBankCardResultEn onSuccess");
                        // All four uploads handle replies the same way. An empty enMsg, a null
                        // response, a decode exception or a network failure ends the page with
                        // retry "0". Server code "0" stores the result. Any other code stores that
                        // code and message and then follows the server's retry field, using "1"
                        // when the field is empty.
                        if (getBankCardResult != null) {
                            String json = getBankCardResult.enMsg;
                            if (TextUtils.isEmpty(json)) {
                                WLogger.d(logTag, "GetBankCardResultEn.enMsg is null");
                                // Error code and message are placed in the SDK before
                                // onServerResult, which reads the message back for the tip or the
                                // exit.
                                WbCloudOcrSDK.getInstance().setErrorCode("300101");
                                WbCloudOcrSDK.getInstance().setErrorMsg("不合法请求(" + getBankCardResult.code + ")");
                                ReportManager.getInstance().trackEvent(null, "RecognizeDecryptFailed", "code=" + WbCloudOcrSDK.getInstance().getErrorCode() + " msg=" + WbCloudOcrSDK.getInstance().getErrorMsg(), null);
                                onServerResult("0");
                                return;
                            }
                            WLogger.d(logTag, "GetBankCardResultEn Result begin");

                            Properties eventParam = null;
                            try {
                                // decode throws when the key or payload does not match, and the
                                // catch below turns that into a page exit.
                                ResultOfBank decodeResult = ResponseDecoder.getInstance().decode(json, ResultOfBank.class, finalAESKey);
                                WLogger.d(logTag, "GetBankCardResultEn result=" + decodeResult.bankcardNo);
                                if ("0".equals(decodeResult.code)) {
                                    eventParam = new Properties();
                                    eventParam.put("orderNo", decodeResult.orderNo);
                                    eventParam.put("ocrId", decodeResult.ocrId);
                                    ReportManager.getInstance().trackEvent(null, "RecognizeSucceed", null, eventParam);
                                    WLogger.d(logTag, "卡号 is " + decodeResult.bankcardNo);
                                    // On success the SDK error fields are set to the server's code
                                    // "0" and message, so callers see the success code.
                                    WbCloudOcrSDK.getInstance().setErrorCode(decodeResult.code);
                                    WbCloudOcrSDK.getInstance().setErrorMsg(decodeResult.msg);
                                    saveBankCardResult(decodeResult);
                                } else {
                                    WLogger.d(logTag, "GetBankCardResultEn.code is " + decodeResult.code);
                                    WLogger.d(logTag, "GetBankCardResultEn result is null");
                                    String code = decodeResult.code;
                                    // A reply with no code gets the local code -30000 and a
                                    // message naming the card kind, so the error is never empty.
                                    if (TextUtils.isEmpty(code)) {
                                        WbCloudOcrSDK.getInstance().setErrorCode("-30000");
                                        WbCloudOcrSDK.getInstance().setErrorMsg("bankcard enMsg code null");
                                    } else {
                                        WbCloudOcrSDK.getInstance().setErrorCode(code);
                                        WbCloudOcrSDK.getInstance().setErrorMsg(decodeResult.msg);
                                    }
                                    ReportManager.getInstance().trackEvent(null, "RecognizeFailed", "code=" + WbCloudOcrSDK.getInstance().getErrorCode() + " msg=" + WbCloudOcrSDK.getInstance().getErrorMsg(), null);
                                    // The server decides whether the user may try again: "1" keeps
                                    // capturing, while any other non-empty value ends the page.
                                    if (!TextUtils.isEmpty(decodeResult.retry)) {
                                        onServerResult(decodeResult.retry);
                                    } else {
                                        WLogger.d(logTag, "onFinish result.retry ----");
                                        onServerResult("1");
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                WbCloudOcrSDK.getInstance().setErrorCode("300101");
                                WbCloudOcrSDK.getInstance().setErrorMsg("不合法请求(300102)");
                                ReportManager.getInstance().trackEvent(null, "RecognizeDecryptFailed", "code=" + WbCloudOcrSDK.getInstance().getErrorCode() + " msg=" + WbCloudOcrSDK.getInstance().getErrorMsg(), null);
                                onServerResult("0");
                            }
                        } else {
                            // A null parsed response is treated like an undecodable one and ends
                            // the page.
                            WbCloudOcrSDK.getInstance().setErrorCode("-30000");
                            WbCloudOcrSDK.getInstance().setErrorMsg("bankcard response null");
                            WLogger.i(logTag, "GetBankCardResultEn is null！");
                            ReportManager.getInstance().trackEvent(null, "RecognizeDecryptFailed", "code=" + WbCloudOcrSDK.getInstance().getErrorCode() + " msg=" + WbCloudOcrSDK.getInstance().getErrorMsg(), null);
                            onServerResult("0");
                        }
                    }

                    @Override
                    public void onFailed(WeReq req, WeReq.ErrType errType, int errCode, String errMsg, IOException e) {
                        // A network failure is reported with the card kind and always ends the
                        // page; it never leads to a retry.
                        String type = "bankcard";
                        Properties eventParam = new Properties();
                        eventParam.put("type", type);
                        ReportManager.getInstance().trackErrorEvent(null, "ocrservice_upload_network_fail",
                                "code=" + errCode + " msg=" + errMsg + " errType=" + errType, eventParam);
                        WLogger.d(logTag, "onFinish onFailed");
                        responseTime = System.currentTimeMillis();
                        WbCloudOcrSDK.getInstance().setErrorCode("100101");
                        WbCloudOcrSDK.getInstance().setErrorMsg("网络出小差啦");
                        WLogger.i(logTag, "user no net！" + errMsg);
                        onServerResult("0");
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void resetFrameFlag() {
        readyForFrame = true;
    }

    /**
     * Moves to the other ID card side in continuous mode without changing the camera itself. The
     * counters restart, the gate reopens, and the mask view and activity are told about the new
     * side.
     */
    private void switchCamera() {
        frameIndex = 0;
        detectedFrameCount = 0;
        readyForFrame = true;
        isFrontSide = !isFrontSide;
        previewMaskView.setShouldFront(isFrontSide);
        activity.onSwitchSide();
    }

    /**
     * Same request and reply flow as uploadBankCard, on the driver licence endpoint. The plain key
     * aesKey is effectively final, so the callback can capture it for decoding.
     */
    private void uploadDriverLicense(File fileToUpload) {
        requestStartTime = System.currentTimeMillis();
        String appId = Param.getAppId();

        final String AESKey = AesKeyGenerator.generateKey();
        String aesKey = TextUtils.isEmpty(AESKey) ? AesKeyGenerator.generateKey() : AESKey;

        String enAESKey = null;
        try {
            enAESKey = Utils.encryptClientRandomKey(aesKey.getBytes("utf8"));
            WLogger.d(logTag, "get enAESKey:" + enAESKey);
        } catch (Exception ex) {
            ex.printStackTrace();
            WLogger.e(logTag, "enAESKey failed:" + ex.getLocalizedMessage());
        }

        GetDriverLicenseResultEn.requestExec(WbCloudOcrSDK.getInstance().getWeOkHttp(), "api/driverlicenseocrapp/uploadEn?Tag_orderNo=" + appId + Param.getOrderNo(), aesKey, enAESKey,
                fileToUpload.getAbsolutePath(), new WeReq.Callback<GetDriverLicenseResultEn.GetDriverLicenseResultResponseEn>() {

                    @Override
                    public void onStart(WeReq req) {

                    }

                    @Override
                    public void onSuccess(WeReq req, GetDriverLicenseResultEn.GetDriverLicenseResultResponseEn getDriverLicenseInfoEn) {
                        responseTime = System.currentTimeMillis();
                        if (getDriverLicenseInfoEn != null) {
                            responseTime = System.currentTimeMillis();
                            WLogger.d(logTag, "网络返回数据时刻耗时：" + (responseTime - requestStartTime));
                            String responseJson = getDriverLicenseInfoEn.enMsg;
                            if (TextUtils.isEmpty(responseJson)) {
                                WLogger.d(logTag, "getDriverLicenseInfoEn.enMsg is null");
                                WbCloudOcrSDK.getInstance().setErrorCode("300101");
                                WbCloudOcrSDK.getInstance().setErrorMsg("不合法请求(" + getDriverLicenseInfoEn.code + ")");
                                ReportManager.getInstance().trackEvent(null, "RecognizeDecryptFailed", "code=" + WbCloudOcrSDK.getInstance().getErrorCode() + " msg=" + WbCloudOcrSDK.getInstance().getErrorMsg(), null);
                                onServerResult("0");
                                return;
                            }
                            Properties eventParam = null;
                            WLogger.d(logTag, "getDriverLicenseInfoEn Result begin");

                            try {
                                ResultOfDriverLicense decodeResult = ResponseDecoder.getInstance().decode(responseJson, ResultOfDriverLicense.class, aesKey);
                                WLogger.d(logTag, "getDriverLicenseInfoEn result=" + decodeResult.address);
                                if ("0".equals(decodeResult.code)) {
                                    eventParam = new Properties();
                                    eventParam.put("orderNo", decodeResult.orderNo);
                                    eventParam.put("ocrId", decodeResult.ocrId);
                                    ReportManager.getInstance().trackEvent(null, "RecognizeSucceed", null, eventParam);
                                    // saveDriverLicenseResult sets the SDK error fields itself.
                                    // The bank card path sets them before it saves.
                                    saveDriverLicenseResult(decodeResult);
                                } else {
                                    WLogger.d(logTag, "getDriverLicenseInfoEn.code is " + decodeResult.code);
                                    WLogger.d(logTag, "getDriverLicenseInfoEn result is null");
                                    String code = decodeResult.code;
                                    if (TextUtils.isEmpty(code)) {
                                        WbCloudOcrSDK.getInstance().setErrorCode("-30000");
                                        WbCloudOcrSDK.getInstance().setErrorMsg("driver enMsg code null");
                                    } else {
                                        WbCloudOcrSDK.getInstance().setErrorCode(code);
                                        WbCloudOcrSDK.getInstance().setErrorMsg(decodeResult.msg);
                                    }
                                    ReportManager.getInstance().trackEvent(null, "RecognizeFailed", "code=" + WbCloudOcrSDK.getInstance().getErrorCode() + " msg=" + WbCloudOcrSDK.getInstance().getErrorMsg(), null);
                                    if (!TextUtils.isEmpty(decodeResult.retry)) {
                                        onServerResult(decodeResult.retry);
                                    } else {
                                        onServerResult("1");
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                WbCloudOcrSDK.getInstance().setErrorCode("300101");
                                WbCloudOcrSDK.getInstance().setErrorMsg("不合法请求(300102)");
                                ReportManager.getInstance().trackEvent(null, "RecognizeDecryptFailed", "code=" + WbCloudOcrSDK.getInstance().getErrorCode() + " msg=" + WbCloudOcrSDK.getInstance().getErrorMsg(), null);
                                onServerResult("0");
                            }
                        } else {
                            WbCloudOcrSDK.getInstance().setErrorCode("-30000");
                            WbCloudOcrSDK.getInstance().setErrorMsg("driver response null");
                            WLogger.i(logTag, "内部服务异常");
                            ReportManager.getInstance().trackEvent(null, "RecognizeDecryptFailed", "code=" + WbCloudOcrSDK.getInstance().getErrorCode() + " msg=" + WbCloudOcrSDK.getInstance().getErrorMsg(), null);
                            onServerResult("0");
                        }
                    }

                    @Override
                    public void onFailed(WeReq req, WeReq.ErrType errType, int errCode, String errMsg, IOException e) {
                        String type = "driverLicense";
                        Properties eventParam = new Properties();
                        eventParam.put("type", type);
                        ReportManager.getInstance().trackErrorEvent(null, "ocrservice_upload_network_fail",
                                "code=" + errCode + " msg=" + errMsg + " errType=" + errType, eventParam);
                        responseTime = System.currentTimeMillis();
                        WbCloudOcrSDK.getInstance().setErrorCode("100101");
                        WbCloudOcrSDK.getInstance().setErrorMsg("网络出小差啦");
                        WLogger.i(logTag, "user no net！" + errMsg);
                        onServerResult("0");
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * sideType is kept in a field rather than passed, so uploadVehicleLicense must run right after
     * it is set. "1" marks the front and "2" the back.
     */
    private void recognizeVehicleLicense(byte[] data) {
        sideType = isFrontSide ? "1" : "2";
        if (isFrontSide) {
            if (saveYuvAsJpeg(data, this.frontImageFile)) {
                uploadVehicleLicense(this.frontImageFile);
            } else {
                // When the JPEG cannot be written, the gate reopens and nothing is uploaded, so
                // later passing frames can try again.
                resetFrameFlag();
            }
        } else {
            if (saveYuvAsJpeg(data, this.backImageFile)) {
                uploadVehicleLicense(this.backImageFile);
            } else {
                resetFrameFlag();
            }
        }
    }

    /**
     * Vehicle licence side of the upload in progress. It is written by recognizeVehicleLicense and
     * pushed into Param by uploadVehicleLicense.
     */
    private String sideType;

    /**
     * Same flow as the other uploads. The captured side is placed in Param before the request is
     * built.
     */
    private void uploadVehicleLicense(File paramFile) {
        requestStartTime = System.currentTimeMillis();
        String appId = Param.getAppId();

        final String AESKey = AesKeyGenerator.generateKey();
        String aesKey = TextUtils.isEmpty(AESKey) ? AesKeyGenerator.generateKey() : AESKey;

        String enAESKey = null;
        try {
            enAESKey = Utils.encryptClientRandomKey(aesKey.getBytes("utf8"));
            WLogger.d(logTag, "get enAESKey:" + enAESKey);
        } catch (Exception ex) {
            ex.printStackTrace();
            WLogger.e(logTag, "enAESKey failed:" + ex.getLocalizedMessage());
        }

        // Must come before requestExec, because the side is set globally in Param rather than
        // passed to the request.
        Param.setVehicleLicenseSide(sideType);

        GetVehicleLicenseResultEn.requestExec(WbCloudOcrSDK.getInstance().getWeOkHttp(), "api/vehiclelicenseocrapp/uploadEn?Tag_orderNo=" + appId + Param.getOrderNo(), aesKey, enAESKey,
                paramFile.getAbsolutePath(), new WeReq.Callback<GetVehicleLicenseResultEn.GetVehicleLicenseResultResponseEn>() {

                    @Override
                    public void onStart(WeReq req) {

                    }

                    @Override
                    public void onSuccess(WeReq req, GetVehicleLicenseResultEn.GetVehicleLicenseResultResponseEn getVehicleLicenseResultEn) {
                        responseTime = System.currentTimeMillis();
                        WLogger.d(logTag, "网络返回数据时刻耗时：" + (responseTime - requestStartTime));

                        if (getVehicleLicenseResultEn != null) {
                            String json = getVehicleLicenseResultEn.enMsg;

                            if (TextUtils.isEmpty(json)) {
                                WLogger.d(logTag, "getVehicleLicenseInfoEn.enMsg is null");
                                WbCloudOcrSDK.getInstance().setErrorCode("300101");
                                WbCloudOcrSDK.getInstance().setErrorMsg("不合法请求(code=" + getVehicleLicenseResultEn.code + ")");
                                ReportManager.getInstance().trackEvent(null, "RecognizeDecryptFailed", "code=" + WbCloudOcrSDK.getInstance().getErrorCode() + " msg=" + WbCloudOcrSDK.getInstance().getErrorMsg(), null);
                                onServerResult("0");
                                return;
                            }

                            WLogger.d(logTag, "getVehicleLicenseInfoEn Result begin");

                            Properties eventParam;
                            try {
                                VehicleLicenseResult decodeResult = ResponseDecoder.getInstance().decode(json, VehicleLicenseResult.class, aesKey);
                                WLogger.d(logTag, "getVehicleLicenseInfoEn result=" + decodeResult.toString());
                                if ("0".equals(decodeResult.code)) {
                                    eventParam = new Properties();
                                    eventParam.put("orderNo", decodeResult.orderNo);
                                    eventParam.put("ocrId", decodeResult.ocrId);
                                    ReportManager.getInstance().trackEvent(null, "RecognizeSucceed", null, eventParam);
                                    saveVehicleLicenseResult(getVehicleLicenseResultEn, decodeResult);
                                } else {
                                    WLogger.d(logTag, "getVehicleLicenseInfoEn.code is " + decodeResult.code);
                                    WLogger.d(logTag, "getVehicleLicenseInfoEn result is null");
                                    String code = decodeResult.code;
                                    if (TextUtils.isEmpty(code)) {
                                        WbCloudOcrSDK.getInstance().setErrorCode("-30000");
                                        WbCloudOcrSDK.getInstance().setErrorMsg("vehicle enMsg code null");
                                    } else {
                                        WbCloudOcrSDK.getInstance().setErrorCode(code);
                                        WbCloudOcrSDK.getInstance().setErrorMsg(decodeResult.msg);
                                    }
                                    ReportManager.getInstance().trackEvent(null, "RecognizeFailed", "code=" + WbCloudOcrSDK.getInstance().getErrorCode() + " msg=" + WbCloudOcrSDK.getInstance().getErrorMsg(), null);
                                    if (!TextUtils.isEmpty(decodeResult.retry)) {
                                        onServerResult(decodeResult.retry);
                                    } else {
                                        onServerResult("1");
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                WbCloudOcrSDK.getInstance().setErrorCode("300101");
                                WbCloudOcrSDK.getInstance().setErrorMsg("不合法请求(300102)");
                                ReportManager.getInstance().trackEvent(null, "RecognizeDecryptFailed", "code=" + WbCloudOcrSDK.getInstance().getErrorCode() + " msg=" + WbCloudOcrSDK.getInstance().getErrorMsg(), null);
                                onServerResult("0");
                            }
                        } else {
                            WbCloudOcrSDK.getInstance().setErrorCode("-30000");
                            WbCloudOcrSDK.getInstance().setErrorMsg("vehicle response null");
                            WLogger.i(logTag, "getVehicleLicenseInfoEn baseResponse is null！");
                            ReportManager.getInstance().trackEvent(null, "RecognizeDecryptFailed", "code=" + WbCloudOcrSDK.getInstance().getErrorCode() + " msg=" + WbCloudOcrSDK.getInstance().getErrorMsg(), null);
                            onServerResult("0");
                        }
                    }

                    @Override
                    public void onFailed(WeReq req, WeReq.ErrType errType, int errCode, String errMsg, IOException e) {
                        String type = "vehicleLicense";
                        Properties eventParam = new Properties();
                        eventParam.put("type", type);
                        ReportManager.getInstance().trackErrorEvent(null, "ocrservice_upload_network_fail",
                                "code=" + errCode + " msg=" + errMsg + " errType=" + errType, eventParam);

                        responseTime = System.currentTimeMillis();
                        WLogger.d(logTag, "网络返回数据时刻耗时：" + (responseTime - requestStartTime));

                        WbCloudOcrSDK.getInstance().setErrorCode("100101");
                        WbCloudOcrSDK.getInstance().setErrorMsg("网络出小差啦");
                        onServerResult("0");
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Shows a tip on the UI thread unless the same text is already shown or an earlier tip is
     * still inside its tipShowTime window. canShowTip is read on the calling thread but cleared on
     * the UI thread.
     */
    private void showTip(final String tip) {
        WLogger.d(logTag, "updatePreviewMaskView multiWarnings" + tip);
        // Comparing with the text already on screen lets a repeated tip through even while
        // canShowTip is false, because nothing needs to change.
        if (!previewMaskView.getTipInfo().equals(tip)) {
            if (canShowTip) {
                ThreadOperate.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WLogger.d(logTag, "updatePreviewMaskView multiWarnings true ");
                        canShowTip = false;
                        previewMaskView.setTipInfo(tip);
                        // Without a handler the reset is never posted, and canShowTip stays false
                        // for the rest of this presenter's life.
                        if (handler != null) {
                            handler.postDelayed(resetTipRunnable, tipShowTime);
                        }
                    }
                });
            }
        }
    }

    /**
     * Finds the first '1' in the warning flag string and returns the SDK multi-warning message at
     * that position. Example: "00100000" checks positions 0 and 1, finds '1' at 2 and returns
     * entry 2. The string must contain a '1' at a position the message array covers; both callers
     * only call it when the string is not "00000000".
     */
    private String getMultiWarnMessage(String multiWarnings, int index) {
        if ('1' == multiWarnings.charAt(index)) {
            String[] warnings = WbCloudOcrSDK.getInstance().getMultiWarnCodes();
            return warnings[index];
        }
        return getMultiWarnMessage(multiWarnings, index + 1);
    }

    /**
     * Handles every server and network outcome. Retry "1" reopens capture and shows the SDK error
     * message as a tip. Any other value, including "0" or an unexpected string, reports the exit
     * and finishes the activity with that message.
     */
    private void onServerResult(String retry) {
        // The frame counters restart for the next attempt, whatever the outcome.
        frameIndex = 0;
        detectedFrameCount = 0;
        // Only the exact string "1" means retry; null or any other text takes the exit branch.
        if ("1".equals(retry)) {
            readyForFrame = true;
            // processFrame shows its own tips only while the activity reports tips as updatable.
            // Turning that off here keeps the error tip from being replaced at once.
            activity.setTipUpdatable(false);
            showTip(WbCloudOcrSDK.getInstance().getErrorMsg());
        } else {
            WLogger.d(logTag, "serverFailCallback onFinish exit");
            ReportManager.getInstance().trackEvent(activity, "RecognizePageFailedExit", "code=" + WbCloudOcrSDK.getInstance().getErrorCode() + ",msg=" + WbCloudOcrSDK.getInstance().getErrorMsg(), null);
            // The message given to the activity is whatever the upload callback last stored in the
            // SDK.
            activity.finishWithError(WbCloudOcrSDK.getInstance().getErrorMsg(), false, false);
        }
    }

    /**
     * The side decides both the file and which half of idCardResult the reply will fill. A failed
     * save reopens the gate instead of uploading.
     */
    private void recognizeIdCard(byte[] data) {
        if (isFrontSide) {
            if (saveYuvAsJpeg(data, this.frontImageFile)) {
                uploadIdCard(this.frontImageFile);
            } else {
                resetFrameFlag();
            }
        } else {
            if (saveYuvAsJpeg(data, this.backImageFile)) {
                uploadIdCard(this.backImageFile);
            } else {
                resetFrameFlag();
            }
        }
    }

    /**
     * Driver licences have one side, so the front file is always used, whatever isFrontSide says.
     */
    private void recognizeDriverLicense(byte[] data) {
        if (saveYuvAsJpeg(data, this.frontImageFile)) {
            uploadDriverLicense(this.frontImageFile);
        } else {
            resetFrameFlag();
        }
    }

    /**
     * Rotates an NV21 frame 90 degrees clockwise: the source pixel at row y, column x goes to row
     * x, column h-1-y of the output. Width and height must both be even, and the output has them
     * swapped. Example: a 640x480 frame becomes a 480x640 frame held in 460800 bytes.
     */
    private byte[] rotateYuv(byte[] yuv, int imageWidth, int imageHeight) {
        // 数组的总大小
        int size = imageWidth * imageHeight * 3 / 2;
        // NV21 is a full-size Y plane followed by an interleaved VU plane at half resolution in
        // both directions, so it takes w*h*3/2 bytes.
        byte[] rotatedData = new byte[size];

        // y大小方阵转换
        int index = 0;
        int widthForIteration = imageWidth;

        // Each source column, read from the bottom row to the top row, becomes one output row. The
        // first output row is column 0 read from row h-1 up to row 0.
        for (int i = 0; i < widthForIteration; i++) {
            for (int j = imageHeight - 1; j >= 0; j--) {
                rotatedData[index++] = yuv[j * imageWidth + i];
            }
        }

        // uv大小方阵转换
        index = size - 1;
        widthForIteration = imageWidth - 1;
        // The chroma plane is filled from the end backwards while source column pairs are walked
        // from the right. Byte i goes to the higher index and byte i-1 just before it, so each
        // interleaved pair keeps its order.
        for (int i = widthForIteration; i > 0; i -= 2) {
            for (int j = 0; j < imageHeight / 2; j++) {
                rotatedData[index--] = yuv[imageWidth * imageHeight + j * imageWidth + i];
                rotatedData[index--] = yuv[imageWidth * imageHeight + j * imageWidth + i - 1];
            }
        }

        return rotatedData;
    }

    /**
     * Must be called before frames are processed. Besides the worker handler it loads
     * cameraResolution, which processFrame and saveYuvAsJpeg read without checking for null.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
        cameraResolution = cameraDataUtils.getCameraResolution();
    }

    /**
     * Copies the decoded fields to the SDK's front-page or transcript-page holder, chosen by the
     * side the server reports rather than by isFrontSide, then tells the activity.
     */
    private void saveVehicleLicenseResult(GetVehicleLicenseResultEn.GetVehicleLicenseResultResponseEn getVehicleLicenseInfoEn, VehicleLicenseResult decodeResult) {
        WbCloudOcrSDK.getInstance().setErrorCode(decodeResult.code);
        WbCloudOcrSDK.getInstance().setErrorMsg(decodeResult.msg);

        // The ocrId is persisted only when the reply belongs to the current order number.
        if (decodeResult.orderNo.equals(Param.getOrderNo())) {
            saveOcrId(decodeResult.ocrId);
        }
        // Any side value other than "1" is treated as the back page.
        if (decodeResult.vehicleLicenseSide.equals("1")) { // 正面
            WLogger.d(logTag, "驾驶证结果正页:" + decodeResult.toString());
            vehicleOriginalResult.orderNo = decodeResult.orderNo;
            vehicleOriginalResult.ocrId = decodeResult.ocrId;
            vehicleOriginalResult.sign = decodeResult.sign;
            vehicleOriginalResult.imageSrc = frontImageFile.getAbsolutePath();
            vehicleOriginalResult.plateNo = decodeResult.plateNo;
            vehicleOriginalResult.vehicleType = decodeResult.vehicleType;
            vehicleOriginalResult.owner = decodeResult.owner;
            vehicleOriginalResult.address = decodeResult.address;
            vehicleOriginalResult.useCharacter = decodeResult.useCharacter;
            vehicleOriginalResult.model = decodeResult.model;
            vehicleOriginalResult.vin = decodeResult.vin;
            vehicleOriginalResult.engineNo = decodeResult.engineNo;
            vehicleOriginalResult.registeDate = decodeResult.registeDate;
            vehicleOriginalResult.issueDate = decodeResult.issueDate;
            vehicleOriginalResult.licenseStamp = decodeResult.licenseStamp;
        } else {// 反面
            WLogger.d(logTag, "驾驶证结果副页:" + decodeResult.toString());
            vehicleTranscriptResult.orderNo = decodeResult.orderNo;
            vehicleTranscriptResult.ocrId = decodeResult.ocrId;
            vehicleTranscriptResult.sign = decodeResult.sign;
            vehicleTranscriptResult.imageSrc = backImageFile.getAbsolutePath();
            vehicleTranscriptResult.authorizedCarryCapacity = decodeResult.authorizedCarryCapacity;
            vehicleTranscriptResult.authorizedLoadQuality = decodeResult.authorizedLoadQuality;
            vehicleTranscriptResult.fileNumber = decodeResult.fileNumber;
            vehicleTranscriptResult.total = decodeResult.total;
            vehicleTranscriptResult.inspectionRecord = decodeResult.inspectionRecord;
            vehicleTranscriptResult.externalDimensions = decodeResult.externalDimensions;
            vehicleTranscriptResult.totalQuasiTractionMass = decodeResult.totalQuasiTractionMass;
            vehicleTranscriptResult.curbWeright = decodeResult.curbWeright;
            vehicleTranscriptResult.licensePlateNum = decodeResult.licensePlateNum;
        }

        if (activity != null) {
            activity.onRecognizeSuccess();
        }
        WLogger.d(logTag, "总共耗时:" + (System.currentTimeMillis() - activity.startTime));
    }

    /**
     * Fills the SDK's bank card holder in place, then tells the activity.
     */
    private void saveBankCardResult(ResultOfBank decodeResult) {
        bankCardResult.ocrId = decodeResult.ocrId;
        bankCardResult.bankcardNo = decodeResult.bankcardNo;
        bankCardResult.orderNo = decodeResult.orderNo;
        bankCardResult.bankcardValidDate = decodeResult.bankcardValidDate;
        bankCardResult.warningCode = decodeResult.warningCode;
        bankCardResult.warningMsg = decodeResult.warningMsg;

        // bankcardNoPhoto
        byte[] decodeBytes = Base64.decode(decodeResult.bankcardNoPhoto, Base64.DEFAULT);
        // The number-area crop arrives as Base64 and is decoded to a Bitmap. decodeByteArray
        // returns null when the bytes are not an image, which leaves bankcardNoPhoto null.
        bankCardResult.bankcardNoPhoto = BitmapFactory.decodeByteArray(decodeBytes, 0, decodeBytes.length);
        // The full photo is the JPEG saved for this capture, already rotated for bank cards by
        // saveYuvAsJpeg.
        bankCardResult.bankcardFullPhoto = frontImageFile.getAbsolutePath();
        bankCardResult.multiWarningCode = decodeResult.multiWarningCode;
        bankCardResult.multiWarningMsg = decodeResult.multiWarningMsg;
        bankCardResult.clarity = decodeResult.clarity;
        bankCardResult.sign = decodeResult.sign;

        if (activity != null) {
            activity.onRecognizeSuccess();
        }
    }

    /**
     * Unlike the other card types, the decoded object itself becomes the SDK result, with the
     * image path added first.
     */
    private void saveDriverLicenseResult(ResultOfDriverLicense decodeResult) {

        WLogger.d(logTag, "驾驶证 is " + decodeResult.toString());
        decodeResult.imageSrc = frontImageFile.getAbsolutePath();
        WbCloudOcrSDK.getInstance().setDriverLicenseResult(decodeResult);
        WbCloudOcrSDK.getInstance().setErrorCode(decodeResult.code);
        WbCloudOcrSDK.getInstance().setErrorMsg(decodeResult.msg);
        if (activity != null) {
            activity.onRecognizeSuccess();
        }
    }

    /**
     * ID card version of the upload flow. It also sends isFrontSide, turns flagged multi-warnings
     * into retries, tracks recognizedSides, and in continuous mode switches to the other side
     * instead of finishing.
     */
    private void uploadIdCard(File paramFile) {
        requestStartTime = System.currentTimeMillis();
        String appId = Param.getAppId();

        final String AESKey = AesKeyGenerator.generateKey();
        String aesKey = TextUtils.isEmpty(AESKey) ? AesKeyGenerator.generateKey() : AESKey;

        String enAESKey = null;
        try {
            enAESKey = Utils.encryptClientRandomKey(aesKey.getBytes("utf8"));
            WLogger.d(logTag, "get enAESKey:" + enAESKey);
        } catch (Exception ex) {
            ex.printStackTrace();
            WLogger.e(logTag, "enAESKey failed:" + ex.getLocalizedMessage());
        }

        GetIDCardResultEn.requestExec(WbCloudOcrSDK.getInstance().getWeOkHttp(), "api/ocrapp/uploadEn?Tag_orderNo=" + appId + Param.getOrderNo(), aesKey, enAESKey,
                isFrontSide, paramFile.getAbsolutePath(), new BaseCallback<GetIDCardResultEn.GetIDCardResultEnResponse>() {
                    @Override
                    public void onSuccess(WeReq req, GetIDCardResultEn.GetIDCardResultEnResponse getIDCardResultEn) {
                        responseTime = System.currentTimeMillis();
                        WLogger.d(logTag, "网络返回数据时刻耗时：" + (responseTime - requestStartTime));
                        if (getIDCardResultEn != null) {
                            String responseJson = getIDCardResultEn.enMsg;

                            if (TextUtils.isEmpty(responseJson)) {
                                WLogger.d(logTag, "GetIDCardResultEn.enMsg is null");
                                WbCloudOcrSDK.getInstance().setErrorCode("300101");
                                WbCloudOcrSDK.getInstance().setErrorMsg("不合法请求(" + getIDCardResultEn.code + ")");
                                ReportManager.getInstance().trackEvent(null, "RecognizeDecryptFailed", "code=" + WbCloudOcrSDK.getInstance().getErrorCode() + " msg=" + WbCloudOcrSDK.getInstance().getErrorMsg(), null);
                                onServerResult("0");
                                return;
                            }
                            try {
                                // A null decoded object is handled like a reply that cannot be
                                // decrypted and ends the page.
                                Result decodeResult = ResponseDecoder.getInstance().decode(responseJson, Result.class, aesKey);
                                if (decodeResult != null) {
                                    WLogger.d(logTag, "GetIDCardResultEn Result " + decodeResult.code + " msg=" + decodeResult.msg);
                                    if ("0".equals(decodeResult.code)) {
                                        Properties eventParam = new Properties();
                                        eventParam.put("orderNo", decodeResult.orderNo);
                                        eventParam.put("ocrId", decodeResult.ocrId);
                                        ReportManager.getInstance().trackEvent(null, "RecognizeSucceed", null, eventParam);

                                        WLogger.d(logTag, "GetIDCardResultEn Result " + decodeResult.toString());
                                        WbCloudOcrSDK.getInstance().setErrorCode(decodeResult.code);
                                        WbCloudOcrSDK.getInstance().setErrorMsg(decodeResult.msg);
                                        // The result type records the mode: 0 for both-sides or
                                        // continuous, 1 for front only, and 2 for any other mode.
                                        if (WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeNormal.equals(WbCloudOcrSDK.getInstance().getModeType())
                                                || WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeContinus.equals(WbCloudOcrSDK.getInstance().getModeType())) {//正反面or续扫
                                            idCardResult.type = 0;
                                        } else if (WbCloudOcrSDK.getInstance().getModeType().equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide)) {
                                            idCardResult.type = 1;
                                        } else {
                                            idCardResult.type = 2;
                                        }
                                        String multiWarnings = decodeResult.multiWarning;
                                        if (isFrontSide) {
                                            // When warning checks are on and the flag string is
                                            // not all zeros, a successful reply becomes a retry
                                            // whose tip is the first flagged warning. No result
                                            // fields are written in that case.
                                            if (!"00000000".equals(multiWarnings) && WbCloudOcrConfig.getInstance().isCheckWarnings()) {
                                                WLogger.d(logTag, "multiWarnings=" + multiWarnings);
                                                String multiWarningsMsg = getMultiWarnMessage(multiWarnings, 0);
                                                WLogger.d(logTag, "multiWarningsMsg=" + multiWarningsMsg);

                                                WbCloudOcrSDK.getInstance().setErrorMsg(multiWarningsMsg);
                                                onServerResult("1");
                                                return;
                                            }
                                            // Only the front half of the shared idCardResult is
                                            // filled here; a back capture fills the other half, so
                                            // continuous mode ends with both.
                                            idCardResult.frontFullImageSrc = frontImageFile.getAbsolutePath();
                                            idCardResult.name = decodeResult.name;
                                            idCardResult.sex = decodeResult.sex;
                                            idCardResult.nation = decodeResult.nation;
                                            idCardResult.birth = decodeResult.birth;
                                            idCardResult.address = decodeResult.address;
                                            idCardResult.cardNum = decodeResult.idcard;
                                            idCardResult.frontWarning = decodeResult.warning;
                                            idCardResult.frontMultiWarning = decodeResult.multiWarning;
                                            idCardResult.frontClarity = decodeResult.clarity;
                                            idCardResult.frontCrop = decodeResult.frontCrop;
                                            recognizedSides++;
                                        } else {
                                            if (!"00000000".equals(multiWarnings) && WbCloudOcrConfig.getInstance().isCheckWarnings()) {
                                                String multiWarningsMsg = getMultiWarnMessage(multiWarnings, 0);
                                                WbCloudOcrSDK.getInstance().setErrorMsg(multiWarningsMsg);
                                                onServerResult("1");
                                                return;
                                            }
                                            idCardResult.backFullImageSrc = backImageFile.getAbsolutePath();
                                            idCardResult.office = decodeResult.authority;
                                            idCardResult.validDate = decodeResult.validDate;
                                            idCardResult.backWarning = decodeResult.warning;
                                            idCardResult.backMultiWarning = decodeResult.multiWarning;
                                            idCardResult.backClarity = decodeResult.clarity;
                                            idCardResult.backCrop = decodeResult.backCrop;
                                            recognizedSides += 2;
                                        }
                                        // sign, orderNo and ocrId are overwritten by each side, so
                                        // after both sides they hold the values from the last
                                        // reply.
                                        idCardResult.sign = decodeResult.sign;
                                        idCardResult.orderNo = decodeResult.orderNo;
                                        idCardResult.ocrId = decodeResult.ocrId;
                                        if (decodeResult.orderNo.equals(Param.getOrderNo())) {
                                            saveOcrId(decodeResult.ocrId);
                                        }
                                        // In continuous mode with only one side done
                                        // (recognizedSides 1 or 2), the presenter switches sides
                                        // and returns, and capture goes on for the other side.
                                        // With 3, or in any other mode, the activity is told about
                                        // success.
                                        if (WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeContinus.equals(WbCloudOcrSDK.getInstance().getModeType()) && recognizedSides != 3) {//续扫
                                            switchCamera();
                                            return;
                                        }
                                        if (activity != null) {
                                            activity.onRecognizeSuccess();
                                        }
                                        WLogger.d(logTag, "总共耗时:" + (System.currentTimeMillis() - previewStartTime));
                                    } else {
                                        WLogger.d(logTag, "GetIDCardResultEnResult.code is " + decodeResult.code);
                                        WLogger.d(logTag, "GetIDCardResultEn result is null");
                                        String code = decodeResult.code;
                                        if (TextUtils.isEmpty(code)) {
                                            WbCloudOcrSDK.getInstance().setErrorCode("-30000");
                                            WbCloudOcrSDK.getInstance().setErrorMsg("idcard enMsg code null");
                                        } else {
                                            WbCloudOcrSDK.getInstance().setErrorCode(code);
                                            WbCloudOcrSDK.getInstance().setErrorMsg(decodeResult.msg);
                                        }
                                        ReportManager.getInstance().trackEvent(null, "RecognizeFailed", "code=" + WbCloudOcrSDK.getInstance().getErrorCode() + " msg=" + WbCloudOcrSDK.getInstance().getErrorMsg(), null);
                                        if (!TextUtils.isEmpty(decodeResult.retry)) {
                                            onServerResult(decodeResult.retry);
                                        } else {
                                            onServerResult("1");
                                        }
                                    }
                                } else {
                                    WLogger.d(logTag, "GetIDCardResultEn result is null");
                                    WbCloudOcrSDK.getInstance().setErrorCode("300101");
                                    WbCloudOcrSDK.getInstance().setErrorMsg("不合法请求(300102)");
                                    ReportManager.getInstance().trackEvent(null, "RecognizeDecryptFailed", "code=" + WbCloudOcrSDK.getInstance().getErrorCode() + " msg=" + WbCloudOcrSDK.getInstance().getErrorMsg(), null);
                                    onServerResult("0");
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                WbCloudOcrSDK.getInstance().setErrorCode("300101");
                                WbCloudOcrSDK.getInstance().setErrorMsg("不合法请求(300102)");
                                Properties properties = new Properties();
                                properties.put("excepton", e1.toString());
                                ReportManager.getInstance().trackEvent(null, "RecognizeDecryptFailed", "code=" + WbCloudOcrSDK.getInstance().getErrorCode() + " msg=" + WbCloudOcrSDK.getInstance().getErrorMsg(), properties);
                                onServerResult("0");
                            }
                        } else {
                            WbCloudOcrSDK.getInstance().setErrorCode("-30000");
                            WbCloudOcrSDK.getInstance().setErrorMsg("idcard response null");
                            WLogger.i(logTag, "baseResponse is null！");
                            ReportManager.getInstance().trackEvent(null, "RecognizeDecryptFailed", "code=" + WbCloudOcrSDK.getInstance().getErrorCode() + ",msg=" + WbCloudOcrSDK.getInstance().getErrorMsg(), null);
                            onServerResult("0");
                        }
                    }

                    @Override
                    public void onFailed(WeReq req, WeReq.ErrType errType, int errCode, String errMsg, IOException e) {
                        WLogger.d(logTag, "GetIDCardResultEn onFailed=" + errMsg);
                        ReportManager.getInstance().trackErrorEvent(null, "ocrservice_upload_network_fail",
                                "code=" + errCode + " msg=" + errMsg + " errType=" + errType, null);
                        responseTime = System.currentTimeMillis();
                        WLogger.d(logTag, "网络返回数据时刻耗时：" + (responseTime - requestStartTime));
                        WbCloudOcrSDK.getInstance().setErrorCode("100101");
                        WbCloudOcrSDK.getInstance().setErrorMsg("网络出小差啦");
                        onServerResult("0");

                    }
                });
    }

    /**
     * Stores ocrId in Param and in the private "wbocrconfig" preferences under the current order
     * number. commit writes synchronously on the calling thread.
     */
    private void saveOcrId(String ocrId) {
        WLogger.d(logTag, "Param.getOcrId() null");
        Param.setOcrId(ocrId);
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("wbocrconfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Param.getOrderNo(), ocrId);
        editor.commit();
    }

    private void recognizeBankCard(byte[] data) {
        if (saveYuvAsJpeg(data, this.frontImageFile)) {
            uploadBankCard(this.frontImageFile);
        } else {
            resetFrameFlag();
        }
    }

    /**
     * Frames processed since the last side switch or server result. It is used only in logs and in
     * the StartRecognizeRequest event.
     */
    private int frameIndex = 0;

    private double blurValue;

    private long yuvConvertStart;

    /**
     * Rejection streak counters, one per reason (no edge, blur, card too small). Each resets when
     * its own check passes, and a tip fires when one equals tipFrameCount.
     */
    private int noEdgeFrameCount = 0;

    private int blurFrameCount = 0;

    private int smallWidthFrameCount = 0;

    /**
     * Screen-to-camera scale factors, recomputed on every frame until the capture rectangle
     * exists.
     */
    private float previewScaleX;
    private float previewScaleY;

    /**
     * Frames processed since the last frame that passed every check. It is reported with
     * PreDetectSucceed and then cleared.
     */
    private volatile int preDetectCount = 0;

    /**
     * Handles one frame on the handler thread and ends by either reopening the gate or starting a
     * recognition. Checks run in this order: capture rectangle available, blur score at threshold
     * or above, four corners found, card area at least sizePercent of the rectangle. nativeYUV2RGB
     * loads the cropped image that nativeBlurDetect and the card detectors then read without
     * arguments, so these native calls must keep their order.
     */
    private void processFrame(final byte[] data, int viewWidth, int viewHeight) {
        long detectStartTime;
        // Only the first processed frame reports StartPreDetect.
        if (!preDetectStarted) {
            detectStartTime = System.currentTimeMillis();
            preDetectStarted = true;
            ReportManager.getInstance().trackEvent(null, "StartPreDetect", "time=" + detectStartTime, null);
        } else {
            detectStartTime = 0;
        }

        frameIndex++;
        preDetectCount++;
        if (previewCaptureRect == null) {
            // Example: a 1080x2340 screen with a 1920x1080 camera gives scaleX = 1080/1080 = 1.0
            // and scaleY = 2340/1920 ≈ 1.22.
            previewScaleX = displaySize.x / (float) cameraResolution.y;
            previewScaleY = displaySize.y / (float) cameraResolution.x;
            // Without the on-screen preview rectangle the crop cannot be worked out.
            // previewCaptureRect stays null, so the next frame tries again.
            if (null == WbCloudOcrSDK.getInstance().getPreviewRectOnScreen()) {
                allowNextFrame(); // 允许处理下帧
                return;
            }
            // The scale factors are passed to the rectangle builder for the card kind; after this
            // the rectangle is fixed.
            previewCaptureRect = isBankCard ? cameraDataUtils.getPreviewCaptureRectForBankCard(previewScaleX, previewScaleY) : cameraDataUtils.getPreviewCaptureRectForIdCard(previewScaleX, previewScaleY);
        }

        WLogger.d(logTag, "nativeDetect screenSize:" + displaySize.toString() + "  预览width:" + viewWidth + " height:" + viewHeight);
        WLogger.d(logTag, "nativeDetect previewCaptureRect:" + previewCaptureRect.toString());
        yuvConvertStart = System.currentTimeMillis();
        // Only the capture rectangle of the NV21 frame is converted, and the result stays in
        // native state for the calls below.
        ScanRecNative.nativeYUV2RGB(data, viewWidth, viewHeight, previewCaptureRect.left, previewCaptureRect.top, previewCaptureRect.right, previewCaptureRect.bottom);
        long yuvConvertEnd = System.currentTimeMillis();
        WLogger.d(logTag,"【第"+frameIndex+"帧】nativeYUV2RGB: " + (yuvConvertEnd - yuvConvertStart));
        // The detector fills this with four corners as x,y pairs, in order around the card. A zero
        // first value means no card edge was found.
        int[] coefficient = new int[8];

        long idCardBlurDetectStart = System.currentTimeMillis();
        blurValue = ScanRecNative.nativeBlurDetect();
        long blurDetectFinish = System.currentTimeMillis();
        WLogger.d(logTag, "第" + frameIndex + "帧,nativeBlurDetect blur=" + blurValue + ",time=" + (blurDetectFinish - idCardBlurDetectStart));
        // Higher scores pass: a frame is sharp enough when its blur value reaches blurThreshold.
        if (blurValue >= blurThreshold) {
            blurFrameCount = 0;
            long detectStart = System.currentTimeMillis();
            if (isBankCard) {
                // Both detectors receive the same 1.5 and 2.0 arguments.
                ScanRecNative.nativeBankCardDetect(coefficient, 1.5, 2.0);
            } else {
                ScanRecNative.nativeIDCardDetect(coefficient, 1.5, 2.0);
            }
            long detectEnd = System.currentTimeMillis();
            WLogger.d(logTag, "nativeIDCardDetect time=" + (detectEnd - detectStart));
            // Only coefficient[0] is tested, so a detection whose first corner has x equal to 0
            // counts as no edge.
            if (coefficient[0] != 0) {
                noEdgeFrameCount = 0;
                cardCorners = new Point[]{
                        new Point(coefficient[0], coefficient[1]), new Point(coefficient[2], coefficient[3]),
                        new Point(coefficient[4], coefficient[5]), new Point(coefficient[6], coefficient[7])};

                double a = Utils.distanceOf2Points(cardCorners[0], cardCorners[1]);
                double b = Utils.distanceOf2Points(cardCorners[1], cardCorners[2]);
                double c = Utils.distanceOf2Points(cardCorners[2], cardCorners[3]);
                double d = Utils.distanceOf2Points(cardCorners[3], cardCorners[0]);

                // Uses Brahmagupta's formula: with half-perimeter s, area =
                // sqrt((s-a)(s-b)(s-c)(s-d)), which is exact for a rectangle. Example: a 600x400
                // card gives s = 1000 and area sqrt(400*600*400*600) = 240000. Against an 800x500
                // rectangle (400000) realPercent is 0.6, so with sizePercent 0.7 the frame is
                // rejected and the come-closer tip counts up.
                double perimeter = (a + b + c + d) / 2;
                captureRectArea = previewCaptureRect.width() * previewCaptureRect.height();
                double realPercent = Math.sqrt((perimeter - a) * (perimeter - b) * (perimeter - c) * (perimeter - d))/ captureRectArea;
                WLogger.d(logTag, "   realPercent is " + realPercent+"  耗时 "+ (System.currentTimeMillis() - detectEnd));
                if (realPercent < sizePercent) {
                    WLogger.d(logTag, frameIndex + ",当前宽占比太小:" + realPercent);
                    smallWidthFrameCount++;
                    detectedFrameCount = 0;
                    // Tips are considered only while the activity reports them as updatable, and a
                    // rejected frame that sees the flag clears it. The streak counter must equal
                    // tipFrameCount on such a frame for the tip to appear.
                    if (activity.isTipUpdatable()) {
                        activity.setTipUpdatable(false);
                        if (smallWidthFrameCount == tipFrameCount) {
                            showTip("请靠近一点");
                        }
                    }
                    allowNextFrame();
                    return;
                } else {
                    if (activity.isTipUpdatable()) {
                        WLogger.d(logTag, "2秒后可以改变了");
                        activity.setTipUpdatable(true);
                    }
                }
                smallWidthFrameCount = 0;
                // The first passing frame only counts and reopens the gate, so that a second frame
                // can confirm it.
                detectedFrameCount++;
                ReportManager.getInstance().trackEvent(activity, "PreDetectSucceed", "count=" + preDetectCount + ",time=" + System.currentTimeMillis(), null);
                preDetectCount = 0;
                // On the second passing frame in a row, this same frame is saved and uploaded. The
                // gate stays closed until a retry result, a side switch or a failed save reopens
                // it.
                if (detectedFrameCount >= 2) { // 连续 2 帧
                    successCount++;
                    WbCloudOcrSDK.getInstance().setHasFinishReturn(true);
                    WLogger.d(logTag, "idcard检测连续2帧成功耗时：" + (System.currentTimeMillis() - detectStartTime));
                    Properties eventParam = new Properties();
                    long time = System.currentTimeMillis();
                    eventParam.put("time", time);
                    eventParam.put("countToNet", successCount);
                    ReportManager.getInstance().trackEvent(activity, "StartRecognizeRequest", "count=" + frameIndex, eventParam);
                    if (cardType == 0) {
                        recognizeIdCard(data);
                    } else if (cardType == 1) {
                        recognizeBankCard(data);
                    } else if (cardType == 2) {
                        recognizeDriverLicense(data);
                    } else if (cardType == 3) {
                        recognizeVehicleLicense(data);
                    }
                } else {
                    allowNextFrame();
                }
            } else {
                // A frame with no edge breaks the passing streak and counts toward the alignment
                // tip.
                WLogger.d(logTag, "未检测到边框");
                noEdgeFrameCount++;
                detectedFrameCount = 0;
                if (activity.isTipUpdatable()) {
                    activity.setTipUpdatable(false);
                    if (noEdgeFrameCount == tipFrameCount) {
                        // The tip text depends on card kind and side. Bank cards get one message.
                        // Other cards are split by front or back and then by the SDK's ID card and
                        // vehicle flags, with the driver licence message as the fallback.
                        if(!isBankCard){
                            if (isFrontSide) {
                                if (WbCloudOcrSDK.getInstance().isIDCard()) {
                                    showTip("请将身份证人像面对齐边框，避免反光");
                                } else if (WbCloudOcrSDK.getInstance().isVehicle()) {
                                    showTip("请将行驶证正页对齐边框，避免反光");
                                } else {
                                    showTip("请将驾驶证对齐边框，避免反光");
                                }
                            } else {
                                if (WbCloudOcrSDK.getInstance().isIDCard()) {
                                    showTip("请将身份证国徽面对齐边框，避免反光");
                                } else if (WbCloudOcrSDK.getInstance().isVehicle()){
                                    showTip("请将行驶证副页对齐边框，避免反光");
                                } else {
                                    showTip("请将驾驶证对齐边框，避免反光");
                                }
                            }
                        }else{
                            showTip("请将银行卡对齐边框，避免反光");
                        }
                    }
                }
                allowNextFrame();
            }
        } else {
            // A blurry frame breaks the passing streak before any edge detection runs.
            WLogger.d(logTag, frameIndex + "图片模糊,模糊度=" + blurValue);
            blurFrameCount++;
            detectedFrameCount = 0;
            if (activity.isTipUpdatable()) {
                activity.setTipUpdatable(false);
                if (blurFrameCount == tipFrameCount) {
                    showTip("请重新对准，避免模糊及反光");
                }
            }
            allowNextFrame();
        }
    }

    /**
     * Writes the whole camera frame, not the capture crop, as a JPEG at quality 40 and overwrites
     * the file. It returns false only when the file cannot be opened or flushed and closed;
     * callers then reopen the gate instead of uploading.
     */
    private boolean saveYuvAsJpeg(byte[] yuvData, File fileOrPath) {
        long fileSaveStart = System.currentTimeMillis();
        int imageWidth = cameraResolution.x;
        int imageHeight = cameraResolution.y;

        // Bank card frames are rotated 90 degrees clockwise first, so their JPEG has the swapped
        // orientation.
        if(isBankCard){
            long rotateYuvStart = System.currentTimeMillis();
            yuvData = rotateYuv(yuvData, imageWidth, imageHeight);
            WLogger.d("vvi", "rotate YUV" + (System.currentTimeMillis() - rotateYuvStart));

            // 旋转90度后交换长宽
            imageWidth = cameraResolution.y;
            imageHeight = cameraResolution.x;
        }

        Rect rect = new Rect(0, 0, imageWidth, imageHeight);
        // The data is read as NV21 with the cameraResolution dimensions. Passing null strides
        // makes YuvImage use its default row strides for that width.
        YuvImage yuvImage = new YuvImage(yuvData, ImageFormat.NV21, imageWidth, imageHeight, null);
        FileOutputStream outputFile;
        try {
            outputFile = new FileOutputStream(fileOrPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        // The rectangle covers the whole image, so nothing is cropped at this step.
        yuvImage.compressToJpeg(rect, 40, outputFile);
        try {
            outputFile.flush();
            outputFile.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        WLogger.d(logTag, " getBitMapFile[" + (fileOrPath.length() / 1024) + "KB]:" + (System.currentTimeMillis() - fileSaveStart));
        return true;
    }
}

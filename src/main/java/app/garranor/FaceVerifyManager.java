/*
 * Singleton that links the camera, the ToygerFaceService algorithm and the UI thread during face
 * verification. Camera frames enter through onPreviewFrame, which configures the service on the
 * first frame. While workState is a capture state, it also tags each frame with a rotation and
 * passes it to processImage. The service answers through onStateUpdated, onEvent, onComplete,
 * onEncodeFaceInfo and onNativeDataUpdate. UI updates leave as Message codes or runnables on
 * uiHandler, and the final result leaves through verifyCallback in exitWithResult. workState,
 * frameBusy and pendingUploads are the state these threads share.
 */
package app.garranor;

import app.camera.AntiFraudManager;
import app.camera.CameraFrame;
import app.camera.CameraController;

import app.light.LightProbe;

import app.locale.BitmapUtils;
import app.locale.IoUtils;
import app.locale.ModelDownloader;
import app.locale.StringUtils;

import app.executor.AsyncExecutor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.alipay.zoloz.toyger.blob.FaceDataFrameInfo;
import com.dtf.face.WorkState;
import com.dtf.face.config.AndroidClientConfig;
import com.dtf.face.config.DeviceSetting;
import com.dtf.face.config.OSSConfig;
import com.dtf.face.config.Upload;
import com.dtf.face.log.RecordService;
import com.dtf.face.network.APICallback;
import com.dtf.face.network.model.FaceInfo;
import com.dtf.face.utils.ClientConfigUtil;
import com.dtf.face.verify.IVerifyResultCallBack;
import com.dtf.toyger.base.ToygerAttr;
import com.dtf.toyger.base.algorithm.TGDepthFrame;
import com.dtf.toyger.base.algorithm.TGFaceAttr;
import com.dtf.toyger.base.algorithm.TGFrame;
import com.dtf.toyger.base.algorithm.ToygerCameraConfig;
import com.dtf.toyger.base.face.ToygerFaceAttr;
import com.dtf.toyger.base.face.ToygerFaceCallback;
import com.dtf.toyger.base.face.ToygerFaceInfo;
import com.dtf.toyger.base.face.ToygerFaceService;
import com.dtf.toyger.base.face.ToygerFaceState;
import com.dtf.toyger.base.face.ToygerPairFaceInfo;

import faceverify.b;
import faceverify.c;
import faceverify.d;
import faceverify.f;
import faceverify.h;
import faceverify.i;
import faceverify.k;
import faceverify.l;
import faceverify.s;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class FaceVerifyManager implements ToygerFaceCallback, AntiFraudManager {

    /**
     * Created by the static initializer; exitWithResult and startVideoVerify read state through
     * getInstance() rather than this, so they act on whatever instance currently holds.
     */
    public static FaceVerifyManager          instance;
    public         CameraController          camera;
    public         ToygerFaceService         faceService; //算法层实例
    public         IVerifyResultCallBack     verifyCallback; //结果回调函数
    public         LightProbe                lightSensor;

    /**
     * Last frame seen by onPreviewFrame; while it is still null, the incoming frame triggers
     * message 923 first. onEncodeFaceInfo reads it for preview size and rotation.
     */
    public CameraFrame                   previewFrame;       
    /**
     * Rolling buffer filled by onPreviewFrame while video collection is on and collectFrames is
     * empty.
     */
    public CopyOnWriteArrayList<CameraFrame>  previewFrames; 
    /**
     * Frames handed to the k in startVideoVerify; cleared by handleWorkMessage(1), and while it
     * has entries onPreviewFrame stops filling previewFrames.
     */
    public CopyOnWriteArrayList<CameraFrame>  collectFrames; 

    /**
     * Gates all of handleWorkMessage and the frame buffering in onPreviewFrame.
     */
    public boolean                        videoCollectEnabled = false; 

    /**
     * Created lazily in onEncodeFaceInfo; startVideoVerify builds its k only while this is still
     * null.
     */
    public h faceEncoder;

    public Handler uiHandler; //UI页面的Handler，通过该Handler与UI页面进行通信

    public WorkState workState = WorkState.INIT; 

    /**
     * Set through getAndSet when a frame starts processing, so overlapping frames are dropped
     * rather than queued; cleared after processImage returns.
     */
    public AtomicBoolean frameBusy = new AtomicBoolean(false);

    /**
     * When true, onPreviewFrame still stores previewFrame but does nothing else with the frame.
     */
    public boolean finished = false;

    /**
     * Passed to faceService.config in configureCamera, holding is_mirror as a string and the
     * ToygerCameraConfig under camera_config.
     */
    public Map<String, Object> configParams = new HashMap<>();

    /**
     * Accumulates results from the service callbacks: bitmap, encrypted content, signature and
     * onComplete blobs. Its a field is a Bundle reused for every 904 message.
     */
    public d collectInfo = new d(); 

    public int maxPreviewFrames = 30; 
    /**
     * Frames left before the countdown posts a c task; reset to 5 by handleWorkMessage codes 11,
     * 14 and 15, and decremented per frame in onPreviewFrame.
     */
    public int countdownFrames = 5;
    /**
     * Raised in onNativeDataUpdate for each FaceCollectUploadTask and lowered when that task's
     * uploadFaceCollect finishes.
     */
    public AtomicInteger pendingUploads = new AtomicInteger(0);
    public int encodeIndex = 0;

    /**
     * Colours from event -44 in arrival order; cleared on -45 and logged as a comma-separated list
     * on -48.
     */
    public List<String> photinusColors = new ArrayList<>();

    /**
     * Receives the Camera in onCameraOpened. When its h flag is true, onPreviewFrame encodes the
     * current frame to JPEG into its p list and then restores camera parameters from its f and e.
     */
    public l chameleonCapture;

    /**
     * Makes configureCamera run once, on the first frame that gets past the finished check.
     */
    public boolean started = false;
    /**
     * Last colour from event -44; written into the frame meta while currentMessageCode is 6.
     */
    public String currentColor = "";
    /**
     * Keeps the messageCode 24 handling in handleFaceState to a single run.
     */
    public boolean qualityErrorSent = false;
    public boolean countdownActive = false;
    public boolean released = false;
    public boolean canceled = false;
    /**
     * staticMessage of the latest algorithm state; onPreviewFrame compares it with 6 to decide on
     * frame meta.
     */
    public int currentMessageCode = 0;

    /**
     * 0 while FACE_CAPTURING and 1 otherwise, recomputed at every onEvent and forced to 1 by event
     * -1; passed into each TGFrame.
     */
    public int frameStatus = 0; 

    public static FaceVerifyManager getInstance() {
        //返回单例模式实例
        return instance;
    }

    static {
        instance = new FaceVerifyManager(); //类初始化时, 实例化自身
    }

    public final void clearList(List<CameraFrame> list) {
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    /**
     * Every camera error ends as a 903 message: 100, 101 and 102 get their own codes, and any
     * other code falls back to Z7001. Only 101 also records the throwable.
     */
    @Override
    public void onError(int code, Throwable throwable) {
        String errorCode;
        switch (code) {
            case 100:
                errorCode = "Z1002";
                break;
            case 101:
                if (throwable != null) {
                    RecordService.getInstance().recordException(throwable);
                }
                errorCode = "Z1020";
                break;
            case 102:
                errorCode = "Z1021";
                break;
            default:
                errorCode = "Z7001";
                break;
        }
        sendErrorMessage(errorCode);
    }

    /**
     * Sizes are truncated to int, e.g. 1080.6 becomes 1080, and travel as arg1 and arg2 of message
     * 901.
     */
    @Override
    public void onSurfaceChanged(double width, double height) {
        Message message = Message.obtain();
        message.what = 901;
        message.arg1 = (int) width;
        message.arg2 = (int) height;
        synchronized (this) {
            if (uiHandler != null) {
                uiHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void onCameraClosed() {
    }

    /**
     * Gives chameleonCapture the opened Camera, so a later capture in onPreviewFrame can reset its
     * white balance and zoom.
     */
    @Override
    public void onCameraOpened() {
        Camera camera = this.camera.getCamera();
        if (camera != null) {
            if (chameleonCapture != null) {
                chameleonCapture.a = camera;
            }
        }
    }

    /**
     * Acts only when a UI handler exists, video collection is on and collectFrames is non-null.
     * Codes 11, 14 and 15 restart the 5-frame countdown, and 902 posts a c task to the UI thread.
     * Code 1 stops the countdown, empties collectFrames and resets the static FaceDataFrameInfo
     * cache. Other codes are ignored.
     */
    public final void handleWorkMessage(int code) {
        if (uiHandler == null) {
            return;
        }

        if (videoCollectEnabled) {
            CopyOnWriteArrayList<CameraFrame> frames = collectFrames;
            if (frames == null) {
                return;
            }

            switch (code) {
                case 11:
                case 14:
                case 15:
                    countdownFrames = 5;
                    countdownActive = true;
                    break;
                case 902:
                    Runnable task = new c(this);
                    synchronized (this) {
                        if (uiHandler != null) {
                            uiHandler.post(task);
                        }
                    }
                    break;
                case 1:
                    countdownFrames = 0;
                    countdownActive = false;
                    clearList(frames);
                    FaceDataFrameInfo.info_cache_bak = "";
                    break;
            }
        }
    }

    /**
     * Builds the service configuration on the first preview frame. Mirroring comes from the Upload
     * setting when it is set. Otherwise it comes from the camera, and that value is written back
     * into Upload so later readers of the config see the same choice. Without a camera, is_mirror
     * is not put at all.
     */
    public final void configureCamera() {
        ToygerCameraConfig cameraConfig = new ToygerCameraConfig();
        AndroidClientConfig androidClientConfig = VerifyState.getInstance().getAndroidClientConfig();
        Upload upload = null;
        Boolean isMirror = null;

        if (androidClientConfig != null) {
            upload = androidClientConfig.getUpload();
            if (upload != null && upload.isMirror != null) {
                isMirror = upload.isMirror;
            }
        }

        if (camera != null) {
            if (isMirror == null) {
                isMirror = camera.isMirror();
                if (upload != null) {
                    upload.isMirror = isMirror;
                }
            }
            configParams.put("is_mirror", Boolean.toString(isMirror));
            camera.getCameraParams();
            cameraConfig.roiRect = camera.getROI();
        }

        configParams.put("camera_config", cameraConfig);

        if (faceService != null) {
            // A rejected configuration ends the flow with Z1001. An accepted one sets native
            // states 103 and 104 to false when a wish config exists, and otherwise sets 105 to
            // false.
            if (!faceService.config(configParams)) {
                RecordService.getInstance().recordEvent(4, "faceServiceConfig", "status", "false");
                sendErrorMessage("Z1001");
            } else {
                if (VerifyState.getInstance().getWishConfig() != null) {
                    if (faceService != null) {
                        // Each updateNativeState call is guarded on its own and exceptions are
                        // swallowed, so a failure on 103 does not stop 104.
                        try {
                            faceService.updateNativeState(103, String.valueOf(false));
                        } catch (Exception e2) {
                        }
                    }
                    if (faceService != null) {
                        try {
                            faceService.updateNativeState(104, String.valueOf(false));
                        } catch (Exception e3) {
                        }
                    }
                } else {
                    if (faceService != null) {
                        try {
                            faceService.updateNativeState(105, String.valueOf(false));
                        } catch (Exception e4) {
                        }
                    }
                }

            }
        }
    }

    /**
     * Errors reach the UI as message 903 with the code string in obj; nothing is sent once the
     * handler is null.
     */
    public final void sendErrorMessage(String errorCode) {
        Message message = Message.obtain();
        message.what = 903;
        message.obj = errorCode;
        synchronized (this) {
            if (uiHandler != null) {
                uiHandler.sendMessage(message);
            }
        }
    }

    /**
     * Logs the code, and flushes when file logging is off, then delivers the result. The first
     * call moves workState to RET, and a later call that finds RET returns before reaching the
     * callback.
     */
    public void exitWithResult(String code, String content) {
        RecordService.getInstance().recordEvent(2, "sendErrorCode", "errCode", code);
        if (!RecordService.NEED_FILE_LOG) {
            RecordService.getInstance().flush(true);
        }

        if (WorkState.RET == getInstance().workState) {
            return;
        }

        getInstance().swapWorkState(WorkState.RET);

        IVerifyResultCallBack callback = getInstance().verifyCallback;
        if (callback != null) {
            callback.sendResAndExit(code, content);
        }
    }

    /**
     * Handles each algorithm state. messageCode 24 is treated once as a quality error: models are
     * cleaned and Z1048 is sent, with no 904 message. Otherwise the attr gets an action label from
     * f.a, joins a bounded history and competes for best frame, and goes to the UI as message 904
     * with a Bundle.
     */
    public boolean handleFaceState(ToygerFaceState state, ToygerFaceAttr attr) {

        int status = state.messageCode;
        currentMessageCode = state.staticMessage;

        if (!qualityErrorSent && status == 24) {
            qualityErrorSent = true;
            ModelDownloader.cleanModels(VerifyState.getInstance().getAppContext());
            RecordService.getInstance().recordEvent(4, "faceServiceConfig", "msg", "QUALITY_ERROR");
            sendErrorMessage("Z1048");
            return true;
        }

        attr.setCurrentAction(f.a(currentMessageCode));

        LogUtils2 logUtils2 = LogUtils2.getInstance();
        // The limit comes from ClientConfigUtil.OooO0oo(); 0 or less disables the history.
        // Trimming removes one entry before adding, so the list tops out at limit + 1. For
        // example, with a limit of 3, size 4 drops to 3 and grows back to 4.
        if (logUtils2.attrHistory != null && ClientConfigUtil.OooO0oo() > 0) {
            try {
                if (logUtils2.attrHistory.size() > ClientConfigUtil.OooO0oo()) {
                    logUtils2.attrHistory.remove(0);
                }
                logUtils2.attrHistory.add(attr);
            } catch (Throwable th) {
                RecordService.getInstance().recordException(th);
            }
        }

        LogUtils2 logUtils22 = LogUtils2.getInstance();
        // The first attr seen becomes the best. After that, an attr replaces it only if it has a
        // face and strictly higher quality. The frame bytes kept are whatever LogUtils2.frameData
        // holds now, which onPreviewFrame sets just before processImage.
        if (logUtils22.bestFrameData == null) {
            logUtils22.bestFrameData = logUtils22.frameData;
            logUtils22.bestFaceAttr = attr;
        } else {
            TGFaceAttr logUtils2Best = logUtils22.bestFaceAttr;
            if (logUtils2Best == null || !attr.hasFace || attr.quality <= logUtils2Best.quality) {
                if (logUtils2Best == null) {
                    logUtils22.bestFaceAttr = attr;
                    logUtils22.bestFrameData = logUtils22.frameData;
                }
            } else {
                logUtils22.bestFaceAttr = attr;
                logUtils22.bestFrameData = logUtils22.frameData;
            }
        }

        if (uiHandler != null) {
            Message message = Message.obtain();
            message.what = 904;
            message.arg1 = status;
            message.arg2 = currentMessageCode;

            // The same Bundle in collectInfo.a is overwritten for every state and attached by
            // reference, so a receiver reading it late sees the newest values.
            d faceInfo = this.collectInfo;
            if (faceInfo.a == null) {
                faceInfo.a = new Bundle();
            }
            faceInfo.a.putBoolean("lipMovement", attr.lipMovement);
            faceInfo.a.putBoolean("hasFace", attr.hasFace);
            faceInfo.a.putInt("faceID", attr.faceId);
            faceInfo.a.putInt("actionCode", state.staticMessage);
            faceInfo.a.putInt("messageCode", state.messageCode);
            faceInfo.a.putFloat("targetFaceRatio", state.targetFaceRegion);
            if (this.collectInfo.a != null) {
                message.setData(this.collectInfo.a);
            }
            synchronized (this) {
                if (uiHandler != null) {
                    uiHandler.sendMessage(message);
                }
            }
        }
        return true;
    }

    public final synchronized void sendMessageCode(int code) {
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(code);
        }
    }

    /**
     * True only when the first device setting turns automatic camera choice off and pins camera ID
     * 0. A missing config or an empty settings array gives false.
     */
    public final boolean isFrontCamera() {
        AndroidClientConfig androidClientConfig = VerifyState.getInstance().getAndroidClientConfig();
        if (androidClientConfig == null) {
            return false;
        }
        DeviceSetting[] deviceSettings = androidClientConfig.getDeviceSettings();
        int length = deviceSettings != null ? deviceSettings.length : 0;
        if (length > 0) {
            DeviceSetting deviceSetting = deviceSettings[0];
            if (deviceSetting != null && !deviceSetting.isCameraAuto() && deviceSetting.getCameraID() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * With a UI handler, this first sends 902 through handleWorkMessage. It then posts a task that
     * moves the work onto AsyncExecutor. There a k is built from collectFrames when video
     * collection is on and faceEncoder is null; otherwise, or if that throws, 902 goes straight to
     * the UI.
     */
    public void startVideoVerify() {
        if (uiHandler != null) {
            handleWorkMessage(902);
            Runnable verifyTask = new Runnable() {
                @Override
                public void run() {
                    AsyncExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (FaceVerifyManager.this.uiHandler != null) {
                                if (FaceVerifyManager.getInstance().videoCollectEnabled && FaceVerifyManager.this.faceEncoder == null) {
                                    try {
                                        new k(FaceVerifyManager.this.collectFrames, "toyger_verify_video", new b(FaceVerifyManager.this)).b();
                                    } catch (Throwable theta2) {
                                        FaceVerifyManager.this.sendMessageCode(902);
                                    }
                                } else {
                                    FaceVerifyManager.this.sendMessageCode(902);
                                }
                            }
                        }
                    });
                }
            };
            synchronized (this) {
                if (uiHandler != null) {
                    uiHandler.post(verifyTask);
                }
            }
        }
        // Set even without a handler; leaving the capture states makes onPreviewFrame stop passing
        // frames to processImage.
        workState = WorkState.FACE_COMPLETED;
    }

    /**
     * Returns the state being replaced so the caller can tell what it overwrote.
     */
    public WorkState swapWorkState(WorkState newState) {
        WorkState oldState = workState;
        workState = newState;
        return oldState;
    }

    public void setVerifyCallback(IVerifyResultCallBack iVerifyResultCallBack) {
        verifyCallback = iVerifyResultCallBack;
    }

    /**
     * Maps a normalised colour-image point to a normalised depth-image point: scale up by colour
     * size, convert with colorToDepth, then scale down by depth size. E.g. (0.5, 0.5) on 640x480
     * colour is (320, 240); if that converts to (160, 120) on a 320x240 depth image, the result is
     * (0.5, 0.5). Without a camera the point comes back unchanged.
     */
    @Override
    public PointF onAlignDepthPoint(PointF src) {
        PointF dst = new PointF(src.x, src.y);
        if (camera != null) {
            int colorWidth = camera.getColorWidth();
            int colorHeight = camera.getColorHeight();
            int depthWidth = camera.getDepthWidth();
            int depthHeight = camera.getDepthHeight();
            PointF temp = new PointF();
            temp.x = (src.x * ((float) colorWidth));
            temp.y = (src.y * ((float) colorHeight));
            temp = camera.colorToDepth(temp);
            dst.x = temp.x / ((float) depthWidth);
            dst.y = temp.y / ((float) depthHeight);
        }
        return dst;
    }

    @Override
    public void onAsyncUpload(int index, byte[] json, byte[] data, boolean isHighQuality) {
    }

    /**
     * Stores both result blobs in collectInfo and sends 913. The video step then starts unless
     * chameleonCapture exists and its a(4) returns true, in which case onPreviewFrame calls
     * startVideoVerify after the capture.
     */
    @Override
    public boolean onComplete(int index, byte[] data, byte[] zipData, boolean isHighQuality) {

        collectInfo.j = data;
        collectInfo.k = zipData;

        SgomInfoManager.updateSgomInfo(-129750822, null);

        sendMessageCode(913);
        l chameleonCapture2 = chameleonCapture;
        if (chameleonCapture2 == null || !chameleonCapture2.a(4)) {
            startVideoVerify();
        }
        return true;
    }

    /**
     * Answers null at once when ClientConfigUtil.OooO0o() is false or no faces are given.
     * Otherwise it loads the shared h with the first face, encodeIndex and an empty i callback.
     * Preview width, height and rotation are copied from the latest frame only while any of c, d
     * or e is still -1.
     */
    @Override
    public void onEncodeFaceInfo(List<ToygerFaceInfo> faceInfos, APICallback<String> callback) {
        if (!ClientConfigUtil.OooO0o()) {
            callback.onSuccess(null);
            return;
        }

        if (faceInfos == null || faceInfos.size() <= 0) {
            callback.onSuccess(null);
            return;
        }

        if (faceEncoder == null) {
            faceEncoder = new h();
        }

        h encoder = faceEncoder;
        ToygerFaceInfo faceInfo = faceInfos.get(0);
        CameraFrame currentFrame = previewFrame;
        int index = encodeIndex;
        i cb = new i() {
        };

        if ((encoder.c == -1 || encoder.d == -1 || encoder.e == -1) && currentFrame != null) {
            encoder.c = currentFrame.getPreviewWidth();
            encoder.d = currentFrame.getPreviewHeight();
            encoder.e = currentFrame.getPreviewRotation();
        }

        encoder.b = index;
        encoder.a = faceInfo;
        encoder.l = cb;

        h lockedEncoder = faceEncoder;
        // The h's f field works as a start guard. Under the h's lock, a positive f makes this call
        // return without running. Otherwise f takes the current time and a() runs outside the
        // lock.
        synchronized (lockedEncoder) {
            if (lockedEncoder.f > 0) {
                return; 
            }
            lockedEncoder.f = System.currentTimeMillis();
            lockedEncoder.m = false;
        }
        lockedEncoder.a();
    }

    @Override
    public void onEncodeLoading() {
        sendMessageCode(913);
    }

    /**
     * Copies each known key into collectInfo only when present, so absent keys keep earlier
     * values. A value of an unexpected type makes its cast throw. previewTrace goes to VerifyState
     * as metaInfo text.
     */
    @Override
    public void onEncryptUploadInfo(Map<String, Object> infoMap) {
        if (infoMap != null) {
            Object obj = infoMap.get("elementContent");
            if (obj != null) {
                collectInfo.h = (byte[]) obj;
            }

            Object obj2 = infoMap.get("elementContentMd5");
            if (obj2 != null) {
                collectInfo.d = (String) obj2;
            }

            Object obj3 = infoMap.get("elementContentBitmap");
            if (obj3 != null) {
                collectInfo.c = (byte[]) obj3;
            }

            Object obj4 = infoMap.get("elementContentAttr");
            if (obj4 != null) {
                collectInfo.e = (ToygerFaceAttr) obj4;
            }

            Object obj5 = infoMap.get("elementFaceAttr");
            if (obj5 != null) {
                collectInfo.f = (FaceInfo) obj5;
            }

            Object obj6 = infoMap.get("collectInfoSig");
            if (obj6 != null) {
                collectInfo.l = (String) obj6;
            }

            Object obj7 = infoMap.get("previewTrace");
            if (obj7 != null) {
                VerifyState.getInstance().setMetaInfo(obj7.toString());
            }
        }
    }

    @Override
    public boolean onEvent(int event, Map<String, Object> data) {
        
        // Recomputed before every event, so the override from event -1 lasts only until the next
        // onEvent call.
        frameStatus = workState == WorkState.FACE_CAPTURING ? 0 : 1;
        String errorCode = "";
        switch (event) {
            // If the light sensor, camera or handler is missing, native state 111 is still
            // answered, with an empty string.
            case -48: {
                if ("PhotinusLiveness".equals((String) data.get("message"))) {
                    sendMessageCode(924);
                }

                Handler handler = uiHandler;
                if (lightSensor == null || camera == null || handler == null) {
                    if (faceService != null) {
                        try {
                            faceService.updateNativeState(111, "");
                        } catch (Exception theta) {
                        }
                    }
                    break;
                }

                // Arrays.toString gives bracketed text; stripping the brackets leaves e.g.
                // "#FF0000, #00FF00" for the log.
                String colorList = Arrays.toString(photinusColors.toArray());
                if (!TextUtils.isEmpty(colorList)) {
                    colorList = colorList.replace("[", "").replace("]", "");
                }
                RecordService.getInstance().recordEvent(2, "nativePhotinus", "usedPhotinus", colorList);
                // Measurement runs on the UI thread. Success passes the measured string to state
                // 111; a stopPreviewError failure only logs its message, and any other failure
                // sets 111 to empty.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        lightSensor.measureBrightness(camera.getCamera(), new APICallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                String stringData = data;
                                if (faceService != null) {
                                    try {
                                        faceService.updateNativeState(111, stringData);
                                    } catch (Exception theta) {
                                    }
                                }
                            }

                            @Override
                            public void onError(String code, String message, String errorMsg) {
                                if ("stopPreviewError".equals(errorMsg)) {

                                    if (!TextUtils.isEmpty(message)) {
                                        RecordService.getInstance().recordEvent(4, "photinusException", "errMsg", message);
                                    }

                                } else {

                                    if (faceService != null) {
                                        try {
                                            faceService.updateNativeState(111, "");
                                        } catch (Exception theta2) {
                                            RecordService.getInstance().recordException(theta2);
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
                break;
            }
            case -45:
                if (photinusColors != null) {
                    photinusColors.clear();
                }
                if ("PhotinusLiveness".equals((String) data.get("message"))) {
                    sendMessageCode(911);
                }
                break;
            case -44: {
                // the message carries the color to show next
                currentColor = (String) data.get("message");
                photinusColors.add(currentColor);

                // The parsed int colour reaches the UI as arg1 of message 912; the string is kept
                // in currentColor and in photinusColors.
                int color = Color.parseColor(currentColor);
                Message message = Message.obtain();
                message.what = 912;
                message.arg1 = color;
                synchronized (this) {
                    if (uiHandler != null) {
                        uiHandler.sendMessage(message);
                    }
                }
                break;
            }
            case -47:
                if ("PhotinusLiveness".equals((String) data.get("message"))) {
                    sendMessageCode(917);
                }
                break;
            case -46:
                if ("PhotinusLiveness".equals((String) data.get("message"))) {
                    sendMessageCode(924);
                }
                break;
            // Events -42 and -43 start and stop the frame countdown through handleWorkMessage
            // codes 11 and 1.
            case -42:
                handleWorkMessage(11);
                break;
            case -43:
                handleWorkMessage(1);
                break;
            case -1:
                frameStatus = 1;
                break;
            // Stores the signature and starts video verification, the same step onComplete can
            // trigger.
            case 1001:
                Object signObj = data.get("collectInfoSig");
                if (signObj != null) {
                    collectInfo.l = signObj.toString();
                }
                startVideoVerify();
                break;
            default:
                // Error events: -2 and -3 map to fixed codes. -4 uses a String errSubCode from
                // data when present; a missing or non-String value falls back to Z1001.
                switch (event) {
                    case -2:
                        errorCode = "Z1023";
                        break;
                    case -3:
                        errorCode = "Z1013";
                        break;
                    case -4:
                        if (data != null && data.get("errSubCode") != null && (data.get("errSubCode") instanceof String)) {
                            errorCode = (String) data.get("errSubCode");
                        }

                        if (TextUtils.isEmpty(errorCode)) {
                            errorCode = "Z1001";
                        }
                        break;
                }
                break;
        }

        // Only the error events fill errorCode, so every other event sends nothing here; the
        // method returns true in every case.
        if (!TextUtils.isEmpty(errorCode)) {
            sendErrorMessage(errorCode);
        }
        return true;
    }

    @Override
    public boolean onHighQualityFrame(Bitmap bitmap, ToygerAttr attr) {
        collectInfo.b = bitmap;
        return true;
    }

    /**
     * Only code 100 with at least one face pair starts an upload. The counter is raised before the
     * task is queued, so pendingUploads counts it before it runs.
     */
    @Override
    public void onNativeDataUpdate(int code, List<ToygerPairFaceInfo> faceInfos, Map<String, String> extra) {

        if (code == 100 && faceInfos != null && faceInfos.size() > 0) {
            pendingUploads.addAndGet(1);

            AsyncExecutor.execute(new FaceCollectUploadTask(this, faceInfos, extra));
        }
    }

    /**
     * Per-frame pipeline. It announces the first frame with 923, remembers the frame and
     * configures the service once. Then, only in a capture state and with no other frame in
     * progress, it sets the rotation, buffers frames for video and records the raw frame in
     * LogUtils2. It builds TGFrame and TGDepthFrame for processImage, and finally takes a pending
     * chameleon snapshot.
     */
    @Override
    public void onPreviewFrame(CameraFrame frame) {
        if (previewFrame == null) {
            Message message = Message.obtain();
            message.what = 923;
            synchronized (this) {
                if (uiHandler != null) {
                    uiHandler.sendMessage(message);
                }
            }
        }

        previewFrame = frame;

        if (finished) {
            return;
        }

        if (!started) {
            configureCamera();
            started = true;
        }

        if (workState != WorkState.FACE_CAPTURING &&
            workState != WorkState.FACE_CAPTURING_DARK &&
            workState != WorkState.PHOTINUS) {
            return;
        }

        // getAndSet returns the previous value, so a frame arriving while another is being
        // processed returns here and is dropped.
        if (frameBusy.getAndSet(true)) {
            return;
        }

        // When isFrontCamera() is false the view rotation is mirrored: 90 becomes (360 - 90) % 360
        // = 270, and the modulo keeps 0 at 0.
        int cameraRotation = 0;
        if (camera != null) {
            cameraRotation = camera.getCameraViewRotation();
            if (!isFrontCamera()) {
                cameraRotation = (360 - cameraRotation) % 360;
            }
        }

        // The first device setting overrides this: with automatic angle off its fixed algorithm
        // angle is used as is, otherwise the mirrored camera rotation is recomputed.
        AndroidClientConfig clientConfig = VerifyState.getInstance().getAndroidClientConfig();
        if (clientConfig != null && clientConfig.getDeviceSettings() != null && clientConfig.getDeviceSettings().length > 0) {
            DeviceSetting deviceSetting = clientConfig.getDeviceSettings()[0];

            if (!deviceSetting.isAlgorithmAuto()) {
                cameraRotation = deviceSetting.getAlgorithmAngle();
            } else if (camera != null) {
                cameraRotation = camera.getCameraViewRotation();
                if (!isFrontCamera()) {
                    cameraRotation = (360 - cameraRotation) % 360;
                }
            }
        }

        frame.setCameraViewRotation(cameraRotation);

        // Applies only when ClientConfigUtil.OooO0o() is false and collectFrames is empty. With an
        // active countdown of 5, frames four to zero are buffered. The sixth frame takes it to -1
        // and posts a c task, and every later frame posts again. With no countdown, frames are
        // only buffered.
        if (getInstance().videoCollectEnabled) {
            if (!ClientConfigUtil.OooO0o()) {
                CopyOnWriteArrayList<CameraFrame> list = collectFrames;

                if (list == null || list.size() <= 0) {
                    if (countdownActive && --countdownFrames < 0) {
                        Runnable countdownTask = new c(this);
                        synchronized (this) {
                            if (uiHandler != null) {
                                uiHandler.post(countdownTask);
                            }
                        }
                    } else {
                        if (previewFrames == null) {
                            previewFrames = new CopyOnWriteArrayList<>();
                        }

                        // Evicting before adding keeps the list at most maxPreviewFrames + 1 = 31
                        // entries.
                        if (previewFrames.size() > maxPreviewFrames) {
                            previewFrames.remove(0);
                        }

                        previewFrames.add(frame);
                    }
                }
            }
        }

        // Raw colour bytes, size and rotation are left in LogUtils2 for the best-frame pick in
        // handleFaceState. Any exception, such as a buffer without an accessible array, is ignored
        // so the frame still reaches the algorithm.
        byte[] nv21Data = null;
        try {
            nv21Data = frame.getColorData().array();
            LogUtils2 logUtils2 = LogUtils2.getInstance();
            int width = frame.getColorWidth();
            int height = frame.getColorHeight();
            if (nv21Data != null) {
                logUtils2.frameData = nv21Data;
                logUtils2.frameWidth = width;
                logUtils2.frameHeight = height;
                logUtils2.frameRotation = cameraRotation;
            }
        } catch (Exception e2) {
        }

        ByteBuffer yuvBuffer = frame.getColorData();
        ArrayList<TGFrame> yuvFrames = null;
        if (yuvBuffer != null) {
            yuvFrames = new ArrayList<>();
            TGFrame rgbFrame = new TGFrame(yuvBuffer, frame.getColorWidth(), frame.getColorHeight(), cameraRotation, frame.getColorFormat(), frameStatus);

            // Frame meta is attached only while currentMessageCode is 6 and a light sensor object
            // exists. It carries colour and status when a colour is known, plus reading and
            // accuracy when the device has a sensor, e.g. {"color":"#FF0000","status":"normal"}.
            if (lightSensor != null && currentMessageCode == 6) {
                JSONObject photinusMeta = new JSONObject();
                if (!StringUtils.isEmpty(currentColor)) {
                    photinusMeta.put("color", currentColor);
                    photinusMeta.put("status", "normal");
                }
                if (lightSensor.hasLightSensor()) {
                    photinusMeta.put("light-sensor", Float.valueOf(lightSensor.getLightValue()));
                    photinusMeta.put("accuracy", Integer.valueOf(lightSensor.getAccuracy()));
                }
                rgbFrame.meta = photinusMeta.toJSONString();
            }
            yuvFrames.add(rgbFrame);
        }

        // Depth is passed only when the camera supplies depth data, otherwise null; yuvFrames is
        // likewise null without colour data.
        ByteBuffer depthBuffer = frame.getDepthData();
        TGDepthFrame depthFrame = depthBuffer != null ?
                new TGDepthFrame(depthBuffer, frame.getDepthWidth(), frame.getDepthHeight(), cameraRotation) : null;

        if (faceService != null) {
            faceService.processImage(yuvFrames, depthFrame);
        }

        // Cleared right after processImage, so the chameleon capture below no longer blocks the
        // next frame.
        frameBusy.set(false);

        // Handle Chameleon capture
        l capture = chameleonCapture;
        // A pending capture uses this frame. The object name is added to q with the bucket path
        // and to r bare, and the JPEG goes into p. Then h is reset, the camera's white balance and
        // zoom are restored, and video verification starts. Without a DT OSS config only a log is
        // written and h stays true, so the next frame tries again.
        if (capture != null && capture.h) {
            HashMap<String, String> notifyInfo = new HashMap<>();
            if (capture.a != null) {
                notifyInfo.put("whiteBalance", capture.l_2);
                notifyInfo.put("zoom", capture.n);
            }
            OSSConfig ossConfig = VerifyState.getInstance().getDtOssConfig();
            if (ossConfig != null) {
                String chameleonFileName = IoUtils.buildFileName(ossConfig.chameleonFileNamePrefix, "chameleon", "jpeg");
                capture.q.add("/" + ossConfig.BucketName + "/" + chameleonFileName);
                capture.r.add(chameleonFileName);
                capture.a(notifyInfo, "");

                try {
                    Bitmap frameBitmap = BitmapUtils.frameToBitmap(frame);
                    if (frameBitmap == null) {
                        RecordService.getInstance().recordEvent(4, "Chameleon", "errMsg", "bitmap is null");
                        capture.p.add(null);
                    } else {
                        AndroidClientConfig androidClientConfig = VerifyState.getInstance().getAndroidClientConfig();
                        // 480 applies only when there is no Upload config; a desiredWidth of 0 or
                        // less disables downscaling.
                        int targetWidth = 480;
                        if (androidClientConfig != null) {
                            Upload upload = androidClientConfig.getUpload();
                            if (upload != null) {
                                targetWidth = upload.desiredWidth;
                            }
                        }
                        if (frameBitmap.getWidth() > targetWidth && targetWidth > 0) {
                            frameBitmap = f.a(frameBitmap, targetWidth);
                        }
                        float quality = capture.j;
                        int qualityInt;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Quality may be a fraction or a percentage: 0.8 becomes 80, 1.0 becomes
                        // 100 and 85 stays 85, while 0 or less falls back to 70. Values just above
                        // 1, such as 1.5, truncate to 1.
                        if (quality > 1.0f || quality <= 0.0f) {
                            if (quality <= 0.0f) {
                                qualityInt = 70;
                            } else {
                                qualityInt = (int) quality;
                            }
                        } else {
                            qualityInt = (int) (quality * 100.0f);
                        }
                        frameBitmap.compress(Bitmap.CompressFormat.JPEG, qualityInt, baos);
                        try {
                            baos.flush();
                            baos.close();
                        } catch (IOException e) {
                            RecordService.getInstance().recordException(e);
                        }
                        byte[] jpegData = baos.toByteArray();
                        // The bitmap is recycled once its bytes are copied out; if encoding
                        // throws, the catch below logs it and p gets no entry for this frame.
                        frameBitmap.recycle();
                        capture.p.add(jpegData);
                    }
                } catch (Throwable th) {
                    RecordService.getInstance().recordException(th);
                }
                capture.h = false;
                Camera cam = capture.a;
                if (cam != null) {
                    Camera.Parameters params = capture.a(cam);
                    if (params != null) {
                        // whiteBalanceFormer marks that white balance is left alone, and e of -1
                        // marks that zoom is left alone.
                        if (!"whiteBalanceFormer".equals(capture.f)) {
                            params.setWhiteBalance(capture.f);
                        }
                        if (capture.e != -1) {
                            params.setZoom(capture.e);
                        }
                        try {
                            capture.a.setParameters(params);
                        } catch (Throwable theta8) {
                            RecordService.getInstance().recordEvent(4, "cameraError", "errMsg", RecordService.getStackTraceString(theta8));
                        }
                    }
                }
                startVideoVerify();
            } else {
                RecordService.getInstance().recordEvent(4, "Chameleon", "errMsg", "ossConfig is null");
            }
        }
    }

    /**
     * Casts to the Toyger face types, so a state or attr of another type throws
     * ClassCastException; handleFaceState's answer is returned to the service.
     */
    @Override
    public boolean onStateUpdated(s state, ToygerAttr attr, Map extras) {
        return handleFaceState((ToygerFaceState) state, (ToygerFaceAttr) attr);
    }
}

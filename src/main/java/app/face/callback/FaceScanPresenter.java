/*
 * Runs one face-capture session for a host fragment: it builds the camera and flash views, starts
 * the native face service with model bytes and client config, and turns the messages arriving on
 * uiHandler into on-screen tips, voice prompts, a countdown and dialogs. startFaceScan hands
 * uiHandler to FaceVerifyManager, and onAttach calls startFaceScan to begin a session. When
 * capture completes, onFaceCompleted stops the preview and, on a background thread, queues images,
 * videos and metadata into uploader, then builds and starts a VerifyTask whose pre-action
 * assembles the request body. Failure paths post MSG_FINISH, which endWithError turns into an
 * optional error dialog and then finishWithResult. Session data is shared through the
 * FaceVerifyManager, VerifyState and FrameCache singletons, and the field state follows the
 * lifecycle: onPause sets 1, onStop sets 2, and a retry or onDetach puts it back to 0.
 */
package app.face.callback;

import app.garranor.FaceVerifyManager;
import app.garranor.FrameCache;
import facecore.LogUtils2;
import app.garranor.VerifyState;

import camera.CameraConfig;
import camera.CameraFrame;
import app.camera.CameraController;

import security.SecurityDeviceHelper;

import face.listener.VerifyResultListener;

import app.light.LightProbe;

import verify.UploadParams;
import verify.VerifyTask;

import app.locale.CountdownTimer;
import app.locale.IoUtils;
import app.locale.ModelDownloader;
import app.locale.MultiLangManager;
import app.locale.StringUtils;

import face.verify.VerifyResultCallback;

import face.params.VerifyParams2;

import executor.AsyncExecutor;

import oss.OssUploader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.dtf.face.WorkState;
import com.dtf.face.api.IDTFragment;
import com.dtf.face.api.IDTUICallBack;
import com.dtf.face.camera.CameraSurfaceView;
import com.dtf.face.config.AndroidClientConfig;
import com.dtf.face.config.OSSConfig;
import com.dtf.face.config.ProtocolContent;
import com.dtf.face.config.Upload;
import com.dtf.face.log.MemoryService;
import com.dtf.face.log.RecordService;
import com.dtf.face.network.model.BisBehavCommon;
import com.dtf.face.network.model.BisBehavLog;
import com.dtf.face.network.model.BisBehavTask;
import com.dtf.face.network.model.BisBehavToken;
import com.dtf.face.network.model.BisClientInfo;
import com.dtf.face.network.model.Blob;
import com.dtf.face.network.model.BlobElem;
import com.dtf.face.network.model.FaceInfo;
import com.dtf.face.network.model.Meta;
import com.dtf.face.network.model.OCRInfo;
import com.dtf.face.network.model.RuntimeInfo;
import com.dtf.face.network.model.ValidateContent;
import com.dtf.face.network.model.ValidateData;
import com.dtf.face.verify.DTFaceFacade;
import com.dtf.face.verify.R;
import com.dtf.toyger.base.HandlerThreadPool;
import com.dtf.toyger.base.ToygerBiometricInfo;
import com.dtf.toyger.base.algorithm.TGFaceAttr;
import com.dtf.toyger.base.face.ToygerFaceService;

import faceverify.ReleaseFaceTask;
import faceverify.VerifyData;
import faceverify.ValidateCallback;
import faceverify.FaceVerifyUtils;
import faceverify.UploadItem;
import faceverify.FaceSession;
import faceverify.ChameleonState;
import faceverify.AudioPrompt;
import faceverify.AudioDownloadTask;
import faceverify.ContentEnvelope;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Most UI work is funnelled through uiHandler, whose looper belongs to the thread that constructed
 * the presenter. Views are therefore touched on that thread even when the work starts in timer
 * callbacks or background tasks.
 */
public class FaceScanPresenter implements FragmentCallbacks {
    /**
     * Plays or prepares the prompt named by tipKey as read when the task runs, so a later
     * playVoiceTip within the 16 ms delay wins. AudioPrompt.play is called only when the key is
     * already registered in soundIds and its pool id is in loadedIds. For an unregistered key this
     * run only starts a load or a download and plays nothing.
     */
    private final Runnable voiceTask = new Runnable() {
        @Override
        public void run() {
            String soundId = tipKey;
            AudioPrompt.currentSound = soundId;

            // The sound pool is created on the first prompt request rather than up front.
            if (AudioPrompt.soundPool == null) {
                AudioPrompt.init();
            }

            if (!AudioPrompt.soundIds.containsKey(soundId)) {
                try {
                    Context context = VerifyState.getInstance().getAppContext();
                    String[] assetFiles = context.getAssets().list("dtf/audio/");

                    // A missing or empty dtf/audio/ asset folder means prompts are looked up as
                    // cache files named dtf/face-audio/<key>.mp3. Otherwise they load straight
                    // from the assets by key.
                    if (assetFiles == null || assetFiles.length <= 0) {
                        File audioFile =
                                new File(new File(context.getCacheDir(), "dtf/face-audio/")
                                                .getAbsolutePath() + File.separator + soundId + ".mp3");

                        // The cached file is loaded only when it exists and
                        // AudioPrompt.isLoaded(soundId) is true. In every other case the code
                        // falls through to a download taken from the config map.
                        if (audioFile.exists() && AudioPrompt.isLoaded(soundId)) {
                            AudioPrompt.load(
                                    new File(context.getCacheDir(), "dtf/face-audio/").getAbsolutePath(),
                                    soundId, true);
                        } else {
                            // Starting from an empty map means that a null client config and a
                            // null suitable map both end with soundUrl null and no download.
                            HashMap<String, String> suitable = new HashMap<String, String>();
                            AndroidClientConfig clientConfig = VerifyState.getInstance().getAndroidClientConfig();

                            if (clientConfig != null) {
                                if (clientConfig.suitable != null) {
                                    suitable = clientConfig.suitable;
                                }
                            }

                            String soundUrl = suitable.get(soundId);
                            // Example: tipKey "dtf_blink" with suitable mapping "dtf_blink" to a
                            // URL enqueues an AudioDownloadTask for it. If the key has no entry,
                            // nothing is fetched and no sound plays on this request.
                            if (suitable.size() > 0 && !TextUtils.isEmpty(soundUrl)) {
                                AsyncExecutor.enqueue(new AudioDownloadTask(soundId, soundUrl));
                            }
                        }
                    } else {
                        AudioPrompt.load("dtf/audio/", soundId, false);
                    }
                } catch (Throwable th) {
                    // Errors from asset listing, file checks or loading are only recorded, so a
                    // prompt failure does not interrupt the scan.
                    RecordService.getInstance().recordException(th);
                }
            } else {
                // soundIds maps a key to a pool id, and play is called only once that id appears
                // in loadedIds.
                if (AudioPrompt.loadedIds.contains(AudioPrompt.soundIds.get(soundId))) {
                    AudioPrompt.play(AudioPrompt.soundIds.get(soundId));
                }
            }
        }
    };
    /**
     * Every MSG_ code below is handled on this handler's thread. postFinishMessage, the countdown
     * callbacks, retryFaceScan and the objects given the handler in startFaceScan all post here.
     * The callback returns true for every message, unknown codes included.
     */
    public final Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Arrives after updateActionCode's 0 or 100 ms delay. The code goes to the native
                // service first and is then stored, so pendingActionCode ends up equal to the last
                // code actually delivered.
                case MSG_ACTION_CODE: {

                    FaceVerifyManager manager = FaceVerifyManager.getInstance();
                    int actionCode = msg.arg1;

                    ToygerFaceService service = manager.faceService;
                    if (service != null) {
                        try {
                            // Native errors are swallowed so that the pending code is still
                            // recorded when the service call fails.
                            service.updateNativeState(106, String.valueOf(actionCode));
                        } catch (Exception ignored) {
                        }
                    }

                    pendingActionCode = msg.arg1;

                    break;
                }
                // Capture has moved on to verification. The cost summary is recorded (once per
                // attempt), the countdown is paused rather than cancelled, and a blurred copy of
                // the last frame covers the camera before the fragment switches its UI.
                case MSG_VERIFY_BEGIN:

                    recordVerifyCost(true);
                    if (actionTimer != null) {
                        actionTimer.pause();
                    }

                    showPreviewImage(true, true);

                    // The flash UI is ended before onVerifyBegin whenever flashing is enabled for
                    // this session.
                    if (FaceVerifyManager.getInstance().photinusEnabled) {
                        fragment.onPhotinusEnd();
                    }

                    fragment.onVerifyBegin();

                    break;

                case MSG_PHOTINUS_COLOR:

                    onPhotinusColorChanged(msg.arg1);

                    break;

                case MSG_PHOTINUS_BEGIN:

                    startPhotinusPhase();

                    break;

                case MSG_START_ACTION_TIMER:

                    startActionTimer();

                    break;

                case MSG_FACE_COMPLETED:

                    onFaceCompleted();

                    break;

                case MSG_FACE_STATUS:

                    onFaceStatus(msg.arg1, msg.arg2, msg.peekData());

                    break;

                // msg.obj is the string built by postFinishMessage. endWithError calls methods on
                // it directly, so senders must supply a non-null code.
                case MSG_FINISH:

                    endWithError((String) msg.obj);

                    break;

                // Interrupt and end both reset the flash view to transparent; they differ only in
                // the fragment callback they fire.
                case MSG_PHOTINUS_INTERRUPT:

                    fragment.onPhotinusInterrupt();
                    if (photinusView != null) {
                        photinusView.setBackgroundColor(Color.TRANSPARENT);
                    }

                    break;

                case MSG_PHOTINUS_END:

                    fragment.onPhotinusEnd();

                    if (photinusView != null) {
                        photinusView.setBackgroundColor(Color.TRANSPARENT);
                    }

                    break;

                case MSG_PREVIEW_BEGIN:

                    if (fragment != null) {
                        fragment.onCameraPreviewBegin(1);
                    }

                    break;

                // Width and height arrive as int message args and are widened to double for the
                // fragment.
                case MSG_CAMERA_SIZE_CHANGED:

                    onCameraSizeChanged((double) msg.arg1, (double) msg.arg2);

                    break;

                default:
                    break;
            }

            return true;
        }
    });

    /**
     * Private message codes for uiHandler. They must stay distinct, because updateActionCode
     * removes queued messages by the MSG_ACTION_CODE value alone.
     */
    private static final int MSG_CAMERA_SIZE_CHANGED = 901;
    private static final int MSG_FACE_COMPLETED = 902;
    private static final int MSG_FINISH = 903;
    private static final int MSG_FACE_STATUS = 904;
    private static final int MSG_START_ACTION_TIMER = 910;
    private static final int MSG_PHOTINUS_BEGIN = 911;
    private static final int MSG_PHOTINUS_COLOR = 912;
    private static final int MSG_VERIFY_BEGIN = 913;
    private static final int MSG_ACTION_CODE = 914;
    private static final int MSG_PHOTINUS_INTERRUPT = 917;
    private static final int MSG_PREVIEW_BEGIN = 923;
    private static final int MSG_PHOTINUS_END = 924;
    /**
     * Created by ensureCameraView. cameraSurface stays null if the fragment has no camera
     * container, and startFaceScan then fails with Z1001.
     */
    public FrameLayout cameraContainer;
    public CameraSurfaceView cameraSurface;
    /**
     * Created by ensurePhotinusView when the flash phase begins; photinusView's background colour
     * is what flashes on screen.
     */
    public FrameLayout photinusContainer;
    public View photinusView;
    public ImageView previewImage;
    /**
     * Set in onAttach and onDetach. Most methods call it without a null check, so they assume the
     * presenter is attached.
     */
    public IDTFragment fragment;
    public IDTFragment.ICloseCallBack closeCallback;
    public Activity activity;
    /**
     * Reset by startFaceScan; onFaceCompleted reports the current time minus this value as
     * scanCost.
     */
    public long startTime = System.currentTimeMillis();
    /**
     * Not reassigned in this class. recordVerifyCost measures the total from here, and
     * onDestroyView reports the presenter's lifetime from it.
     */
    public long initTime = System.currentTimeMillis();
    /**
     * The value is 0 after onDetach or a retry, 1 after onPause stopped the camera, and 2 after
     * onStop. startFaceScan and onResume treat 2 as stopped, and retryFaceScan restarts the
     * preview only from 1.
     */
    public int state = 0;
    /**
     * Incremented by retryFaceScan and reset by a successful startFaceScan. canRetry compares it
     * with the configured limit, and buildValidateParams passes it to setErrorCode, which the
     * pre-action reports as the retry count.
     */
    public int retryCount = 0;
    /**
     * Last action code handed to the native side, or -1 before any. updateActionCode compares
     * against it to avoid resending the same code.
     */
    public int pendingActionCode = -1;
    /**
     * Action code from the latest onFaceStatus, or -1 before any and after a retry. It names the
     * cost entries and picks the face-region key.
     */
    public int currentActionCode = -1;
    /**
     * Set by getQualityTips once any action code 1, 2, 3, 6, 7 or 8 is seen, and not cleared in
     * this class. It changes the tip shown for code 0 and whether recordVerifyCost logs a code-0
     * action.
     */
    public boolean livenessActionSeen = false;
    /**
     * Countdown for the current attempt. Each startActionTimer replaces it; it is paused while
     * dialogs show and cancelled on completion, pause or destroy.
     */
    public CountdownTimer actionTimer;
    /**
     * Collects OSS files and name-to-file-id params for the verify task. It is created in
     * onDetach, so uploadEvidence, uploadImageList and buildValidateParams depend on that call
     * having run.
     */
    public UploadParams uploader;

    /**
     * Holds the faceArea object from the latest eleRegion update. The whole map is merged into the
     * face manager's config params.
     */
    private Map<String, Object> extraInfo = new HashMap<String, Object>();
    private boolean voiceEnabled = false;
    /**
     * Status code of the last prompt played. A status is not spoken again until a different
     * prompted status has played: after 11, then an unprompted 7, a new 11 stays silent because
     * this field still holds 11.
     */
    private int lastVoiceCode = -1;
    /**
     * Start time of the current action for recordActionEnd, 0 until the first call.
     */
    private long actionStartTime = 0;
    /**
     * Time the user tried to leave (back press or pause). 0 means unset, and recordVerifyCost then
     * uses the current time. startActionTimer and a cancelled exit dialog reset it.
     */
    private long lastEventTime = 0;
    /**
     * Maps action name to milliseconds for the current attempt. The "total" key marks that
     * recordVerifyCost already ran, and retryFaceScan clears the map.
     */
    private final Map<String, Long> actionCosts = new HashMap<String, Long>();
    /**
     * Key of the prompt voiceTask should play, set just before the task is posted.
     */
    private String tipKey;
    /**
     * Work state that a dialog replaced with PAUSE; it is written back when the dialog closes.
     */
    private WorkState savedWorkState = null;

    /**
     * Restarts capture after OK on the timeout dialog. It resumes the preview if onPause had
     * stopped it, advances retryCount, passes the new count to the native service and the
     * fragment, and posts a fresh countdown.
     */
    private void retryFaceScan() {
        // Only state 1 means onPause stopped the camera; in state 0 the camera is left as it is.
        if (state == 1) {
            CameraController cameraInterface = null;
            if (cameraSurface != null) {
                cameraInterface = cameraSurface.getCameraInterface();
            }
            if (cameraInterface != null && cameraInterface.getCamera() != null) {
                try {
                    cameraInterface.getCamera().startPreview();
                } catch (Throwable th) {
                    RecordService instance = RecordService.getInstance();
                    instance.recordEvent(4, "cameraException", "errMsg",
                            RecordService.getStackTraceString(th));
                }
            }
        }
        state = 0;
        SgomInfoManager.updateToken();
        RecordService recordService = RecordService.getInstance();
        recordService.recordEvent(2, "faceScan", "status", "time out, user retry:" + retryCount);

        ++retryCount;

        LogUtils2.getInstance().reset();
        FaceVerifyManager manager = FaceVerifyManager.getInstance();
        int retries = retryCount;

        ToygerFaceService service = manager.faceService;
        if (service != null) {
            try {
                // notifyPendingEvents mirrors the retry count, so after the first retry both are
                // 1. It is set only when a face service exists.
                manager.notifyPendingEvents = retries;
                service.updateNativeState(107, String.valueOf(retries));
            } catch (Exception ignored) {
            }
        }

        fragment.onRetry(retryCount);
        // Posted rather than called, so the new countdown starts after this dialog callback
        // returns, on the handler's thread.
        uiHandler.sendEmptyMessage(MSG_START_ACTION_TIMER);
        // Clearing currentActionCode and actionCosts, including the "total" key, lets
        // recordActionEnd and recordVerifyCost start afresh for the new attempt.
        currentActionCode = -1;
        actionCosts.clear();
    }

    /**
     * Runs on the background thread started by onFaceCompleted. VerifyState.isEncryptionEnabled
     * picks the encrypted or plain image. A null image fails with Z6004 and a null OSS config with
     * Z1025, both posted to uiHandler; otherwise the image goes on to uploadEvidence.
     */
    private void uploadFaceImage(OSSConfig ossConfig) {
        VerifyData info = FaceVerifyManager.getInstance().collectInfo;
        byte[] imgBytes = null;
        if (VerifyState.getInstance().isEncryptionEnabled()) {
            imgBytes = info.encryptedFaceImage;
        } else {
            imgBytes = info.faceImage;
        }
        if (imgBytes == null) {
            failWithCode("Z6004");
        } else if (ossConfig == null) {
            RecordService instance = RecordService.getInstance();
            instance.recordEvent(4, "uploadFaceImage", "status",
                    "false", "errMsg", "ossConfig is invalid");
            failWithCode("Z1025");
        } else {
            uploadEvidence(imgBytes, ossConfig);
        }
    }

    /**
     * Covers the camera with the last preview frame held by LogUtils2. A bitmap is built only when
     * the view was not already visible, so repeated shows keep the first frame until the view is
     * hidden again.
     */
    private void showPreviewImage(boolean show, boolean blur) {
        if (previewImage != null) {
            if (!show) {
                previewImage.setVisibility(View.GONE);
            } else {
                if (previewImage.getVisibility() != View.VISIBLE) {
                    previewImage.setVisibility(View.VISIBLE);
                    LogUtils2 logInstance = LogUtils2.getInstance();
                    Bitmap previewBitmap = logInstance
                            .buildPreviewBitmap(logInstance.previewData,
                                    logInstance.previewWidth,
                                    logInstance.previewHeight,
                                    logInstance.previewRotation, true);

                    // The blur step downscales to 1/6 with bitmap filtering, then passes the
                    // result to FaceVerifyUtils.processBitmap. For example, a 720x1280 frame
                    // becomes a 120x213 ARGB_4444 bitmap, since 1280/6 = 213.3 and is truncated.
                    if (blur) {
                        Bitmap processedBitmap = null;
                        if (previewBitmap != null) {
                            try {
                                // On OutOfMemoryError the view gets whatever processedBitmap holds
                                // at that point. That is null when the allocation itself failed,
                                // and then no image is set.
                                processedBitmap = Bitmap.createBitmap((int) ((float) previewBitmap.getWidth() / 6.0f),
                                        (int) ((float) previewBitmap.getHeight() / 6.0f), Bitmap.Config.ARGB_4444);
                                Canvas canvas = new Canvas(processedBitmap);
                                canvas.scale(1.0f / 6.0f, 1.0f / 6.0f);
                                Paint paint = new Paint();
                                paint.setFlags(Paint.FILTER_BITMAP_FLAG);
                                canvas.drawBitmap(previewBitmap, 0.0f, 0.0f, paint);
                                processedBitmap = FaceVerifyUtils.processBitmap(processedBitmap, 1, true);
                            } catch (OutOfMemoryError e) {
                            }
                        }
                        if (processedBitmap != null) {
                            previewImage.setImageBitmap(processedBitmap);
                        }
                    } else if (previewBitmap != null) {
                        // The unblurred path shows a copy of the built bitmap instead of the
                        // returned object itself.
                        previewImage.setImageBitmap(Bitmap.createBitmap(previewBitmap));
                    }
                }
            }
        }
    }

    /**
     * Runs on uiHandler when capture completes. It marks the stage, logs scanCost and stops the
     * preview and countdown. It then removes the camera surface in a later message and runs upload
     * and verification off the handler thread.
     */
    private void onFaceCompleted() {
        VerifyState.getInstance().markStage("faceLiveness");

        String[] scanArgs = new String[]{"status", "face completed", "scanCost",
                String.valueOf(System.currentTimeMillis() - startTime)};
        RecordService.getInstance().recordEvent(2, "faceScan", scanArgs);
        stopCameraPreview();
        if (actionTimer != null) {
            actionTimer.cancel();
        }

        RecordService.getInstance().recordEvent(2, "uploadFaceImage",
                "status", "start upload face image");
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    cameraContainer.removeView(cameraSurface);
                } catch (Throwable th) {
                    RecordService.getInstance().recordException(th);
                }

            }
        });
        // uploadFaceImage must run before startNetVerify. It fills uploader with the file ids that
        // buildValidateParams reads, such as id 0 for the face image and 5 for the video.
        AsyncExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                uploadFaceImage(VerifyState.getInstance().resolveOssConfig());
                startNetVerify();
            }
        });
    }

    /**
     * Ends the session with the code carried by MSG_FINISH. Example: "Z1005~_~timeout" gives code
     * "Z1005" and message "timeout". "Z1005~_~" gives an empty message, because split with limit
     * -1 keeps the trailing empty part. An empty code becomes Z1000.
     */
    private void endWithError(String errorCode) {
        String errorMsg = "";
        if (errorCode.contains("~_~")) {
            String[] parts = errorCode.split("~_~", -1);
            errorCode = parts[0];
            errorMsg = parts[1];
        }

        if (TextUtils.isEmpty(errorCode)) {
            errorCode = "Z1000";
        }

        // Records the cost summary as failed, unless MSG_VERIFY_BEGIN already wrote it for this
        // attempt.
        recordVerifyCost(false);
        fragment.onVerifyEnd();
        boolean isCode3003 = errorCode.equals("3003");
        // With guidance enabled, codes other than "3003" that showErrorDialog handles finish only
        // after OK, with an empty message. Codes it does not handle finish at once. Without
        // guidance the split message is passed through.
        if (VerifyState.getInstance().isGuideEnabled() && !isCode3003) {
            final String finalCode = errorCode;
            if (!showErrorDialog(errorCode, new IDTUICallBack.MessageBoxCallBack() {
                @Override
                public void onOK() {
                    finishWithResult(finalCode, "");
                }

                @Override
                public void onCancel() {
                }
            })) {
                finishWithResult(errorCode, "");
            }
        } else {
            finishWithResult(errorCode, errorMsg);
        }

    }

    /**
     * Pauses or resumes the countdown and the native work state around dialogs. A second pause
     * while already in PAUSE only pauses the timer, so savedWorkState keeps the state from before
     * the first dialog. Resume swaps savedWorkState back, which is null if no pause was ever
     * recorded.
     */
    private void pauseOrResume(boolean pause) {
        if (pause && FaceVerifyManager.getInstance().workState == WorkState.PAUSE) {
            if (actionTimer != null) {
                actionTimer.pause();
            }
        } else if (pause) {
            if (actionTimer != null) {
                actionTimer.pause();
            }
            savedWorkState = FaceVerifyManager.getInstance().swapWorkState(WorkState.PAUSE);
        } else {
            if (actionTimer != null) {
                actionTimer.resume();
            }
            FaceVerifyManager.getInstance().swapWorkState(savedWorkState);
        }
    }

    /**
     * Delivers a final result. It keeps a video snapshot in FrameCache if none was captured yet,
     * drops LogUtils2's preview data and bitmap, and logs the close code. It then hands code and
     * message to FaceVerifyManager.exitWithResult and finishes the activity.
     */
    private void finishWithResult(String errorCode, String errorMsg) {
        if (FrameCache.getInstance().videoData == null) {
            FrameCache.getInstance().videoData = LogUtils2.getInstance().captureVideoData();
        }
        LogUtils2 instance = LogUtils2.getInstance();
        instance.previewData = null;
        try {
            Bitmap bitmap = instance.previewBitmap;
            // The bitmap is recycled only if it is still live. Any error while releasing it is
            // ignored so that the result is still delivered.
            if (bitmap != null && !bitmap.isRecycled()) {
                instance.previewBitmap.recycle();
            }
            instance.previewBitmap = null;
        } catch (Throwable th) {
        }
        RecordService.getInstance().recordEvent(2, "ToygerActivityClose", "errCode",
                errorCode);
        FaceVerifyManager.getInstance().exitWithResult(errorCode, errorMsg);
        activity.finish();
    }

    /**
     * Turns a face status into the action code the native service should receive, and sends it
     * only when it differs from pendingActionCode. Statuses 0 and 12 keep the pending code and 30
     * keeps the incoming one. Statuses 25 to 29 give 8 when the incoming code is 8 and 7
     * otherwise, and unlisted statuses give 0.
     */
    private void updateActionCode(int faceStatus, int actionCode) {

        switch (faceStatus) {
            case 0:
            case 12:
                actionCode = pendingActionCode;
                break;
            case 11:
                actionCode = 1; // blink
                break;
            case 14:
                actionCode = 2; // left yaw
                break;
            case 15:
                actionCode = 3; // right yaw
                break;
            case 17:
                actionCode = 5; // lip movement
                break;
            case 18:
                actionCode = 6; // photinus
                break;
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
                actionCode = (actionCode == 8) ? 8 : 7; // equipment or near-far
                break;
            case 30:
                break;
            default:
                actionCode = 0;
        }

        // Example: status 11 arrives twice. The first call queues code 1 after 100 ms, and the
        // second finds pendingActionCode already 1 and sends nothing. If status 14 follows within
        // 100 ms, the queued 1 is removed and 2 is queued instead.
        boolean shouldSchedule = true;
        if (pendingActionCode == actionCode) {
            shouldSchedule = false;
        }

        if (shouldSchedule) {
            pendingActionCode = actionCode;
            uiHandler.removeMessages(MSG_ACTION_CODE);
            Message msg = Message.obtain(uiHandler);
            msg.what = MSG_ACTION_CODE;
            msg.arg1 = pendingActionCode;
            // Code 0 is delivered at once, while other codes wait 100 ms, so quick flips between
            // statuses collapse into one update.
            long delay = (pendingActionCode == 0) ? 0 : 100;
            uiHandler.sendMessageDelayed(msg, delay);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Tears down the session held in FaceVerifyManager. It cancels the countdown, releases the
     * native service, empties the frame lists and detaches the handler under the manager's lock.
     * It then drops the collected images and attributes, releases flash capture and the light
     * probe, closes the encoder session, and starts the release task and the OSS uploader release.
     */
    @Override
    public void onDestroyView() {
        if (actionTimer != null) {
            actionTimer.cancel();
        }

        FaceVerifyManager instance = FaceVerifyManager.getInstance();

        ToygerFaceService service = instance.faceService;
        if (service != null) {
            try {
                service.release();
            } catch (Exception ignored) {
            }
        }

        instance.clearList(instance.frameList);
        instance.clearList(instance.collectFrameList);
        // Locks the same manager object that startFaceScan holds while preparing the capture
        // lists.
        synchronized (instance) {
            Handler handler = instance.uiHandler;
            if (handler != null) {
                handler.removeCallbacks((Runnable) null);
                handler.removeMessages(0);
                instance.uiHandler = null;
            }
        }

        instance.camera = null;
        instance.faceService = null;
        instance.started = false;
        instance.released = true;
        // previewBitmap is recycled when still live and nulled either way. The remaining fields
        // are cleared, and collectInfo itself is then replaced by a fresh VerifyData below.
        VerifyData data = instance.collectInfo;
        Bitmap previewBitmap = data.previewBitmap;
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            data.previewBitmap.recycle();
            data.previewBitmap = null;
        }

        data.previewBitmap = null;
        data.videoMessageJson = "";
        data.collectingImage1 = null;
        data.collectingImage2 = null;
        data.faceAttrs = null;
        data.encryptedFaceImage = null;
        data.faceCrop = null;
        data.faceBytes = null;
        data.faceImage = null;
        data.frameList = null;
        ChameleonState capture = instance.chameleonCapture;
        if (capture != null) {
            capture.release();
            instance.chameleonCapture = null;
        }

        try {
            LightProbe lightSensor = instance.lightSensor;
            if (lightSensor != null) {
                lightSensor.release();
            }
        } catch (Throwable th) {
            RecordService.getInstance().recordException(th);
        }

        instance.collectInfo = new VerifyData();
        FaceSession session = instance.faceEncoder;
        if (session != null) {
            // The closed flag is written under the session's own monitor; the unsynchronised check
            // skips the lock when the session is already closed.
            if (!session.closed) {
                synchronized (session) {
                    session.closed = true;
                }
            }
            instance.faceEncoder = null;
        }

        instance.previewFrame = null;
        // The remaining native release work runs off this thread in ReleaseFaceTask.
        AsyncExecutor.runInBackground(new ReleaseFaceTask(instance));
        OssUploader.getInstance().release();
        String[] timeCostArgs = new String[]{"timeCost", Long.toString(System.currentTimeMillis() - initTime)};
        RecordService.getInstance().recordEvent(2, "destroyToygerActivity", timeCostArgs);
        uiHandler.removeCallbacks((Runnable) null);
        uiHandler.removeMessages(0);
    }

    /**
     * Stores the fragment and, only when it is non-null, the activity. It registers the close and
     * region callbacks, reports the UI as loaded, then starts capture synchronously. A null
     * fragment leaves the presenter idle.
     */
    @Override
    public void onAttach(IDTFragment fragment, Activity activity) {
        this.fragment = fragment;
        if (fragment != null) {
            this.activity = activity;
            closeCallback = createCloseCallBack();
            this.fragment.setCloseCallBack(closeCallback);
            this.fragment.setDTCallBack(new IDTFragment.IDTCallBack() {
                // The fragment's elder-audio switch turns voice prompts on or off for later
                // onFaceStatus calls.
                @Override
                public void onElderAudioSwitch(boolean enabled) {
                    voiceEnabled = enabled;
                }

                // Sends the capture region to the native service as JSON keyed by the current
                // liveness name. Example: currentActionCode 2 with faceRegion "[1,2,3,4]" gives
                // {"LeftYawLiveness":{"faceRegion":[1,2,3,4]}}. Codes without a name, such as -1
                // or 4, use the empty key "". Any exception is only logged as
                // updateFaceCaptureRegionError.
                @Override
                public void onFaceRegionChange(Map<String, Object> dataMap) {
                    try {
                        JSONObject regionJson = new JSONObject();
                        JSONObject faceRegionJson = new JSONObject();
                        if (dataMap.containsKey("faceRegion")) {
                            faceRegionJson.put("faceRegion", JSON.parseArray((String) dataMap.get("faceRegion")));
                            String liveness;
                            if (currentActionCode == 0) {
                                liveness = "NoLiveness";
                            } else if (currentActionCode == 1) {
                                liveness = "zfaceBlinkLiveness";
                            } else if (currentActionCode == 2) {
                                liveness = "LeftYawLiveness";
                            } else if (currentActionCode == 3) {
                                liveness = "RightYawLiveness";
                            } else if (currentActionCode == 5) {
                                liveness = "LipMovementLiveness";
                            } else if (currentActionCode == 6) {
                                liveness = "PhotinusLiveness";
                            } else if (currentActionCode == 7) {
                                liveness = "NearFarLiveness";
                            } else if (currentActionCode == 8) {
                                liveness = "EquipmentLiveness";
                            } else {
                                liveness = "";
                            }

                            regionJson.put(liveness, faceRegionJson);
                        }

                        // An eleRegion that parses to null aborts the whole update, so even an
                        // already built faceRegion is not sent. Otherwise faceArea is merged into
                        // configParams and simple mode is switched off. The same faceRegion object
                        // also goes under EquipmentLiveness, and it is empty when no faceRegion
                        // was given.
                        if (dataMap.containsKey("eleRegion")) {
                            JSONObject faceArea = JSON.parseObject((String) dataMap.get("eleRegion"));
                            if (faceArea == null) {
                                return;
                            }

                            extraInfo.put("faceArea", faceArea);
                            FaceVerifyManager configManager = FaceVerifyManager.getInstance();
                            Map<String, Object> configUpdate = extraInfo;
                            if (configUpdate != null) {
                                RecordService.getInstance().recordEvent(2, "toygerConfigUpdate", "msg",
                                        JSON.toJSONString(configUpdate));
                                configManager.configParams.putAll(configUpdate);
                                configManager.simpleMode = false;
                            }
                            regionJson.put("EquipmentLiveness", faceRegionJson);
                        }

                        FaceVerifyManager manager = FaceVerifyManager.getInstance();
                        String regionString = regionJson.toJSONString();
                        ToygerFaceService service = manager.faceService;
                        if (service != null) {
                            try {
                                service.updateNativeState(102, regionString);
                            } catch (Exception ignored) {
                            }
                        }

                        RecordService.getInstance().recordEvent(2, "updateFaceCaptureRegion",
                                "msg", regionJson.toJSONString());
                    } catch (Throwable th) {
                        RecordService.getInstance().recordEvent(3, "updateFaceCaptureRegionError",
                                "errMsg", RecordService.getStackTraceString(th));
                    }

                }
            });
            this.fragment.onUILoadSuccess();
            startFaceScan();
        }
    }

    /**
     * Resets state to 0 and creates a new uploader for the channel. uploadEvidence and
     * buildValidateParams later read the uploader set here.
     */
    @Override
    public void onDetach(IDTFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
        state = 0;
        uploader = new UploadParams("FACE", VerifyState.getInstance().getChannelName());
    }

    /**
     * Ends the timing of currentActionCode and starts timing the next action.
     * FaceVerifyUtils.actionName returns the string "null" for codes without a name. For such
     * codes, -1 (no action yet) is skipped quietly and any other is logged as costActionCodeErr.
     * Example: an action timed from 1000 to 3500 ms logs a cost of 2500 and stores it under its
     * name.
     */
    public void recordActionEnd(boolean success) {
        String name = FaceVerifyUtils.actionName(currentActionCode);
        if ("null".equals(name)) {
            if (-1 != currentActionCode) {
                RecordService.getInstance().recordEvent(3, "costActionCodeErr", "currentActionCode",
                        String.valueOf(currentActionCode));
            }
        } else {
            long cost = System.currentTimeMillis() - actionStartTime;
            RecordService.getInstance().recordEvent(2, "actionEnd", "name", name, "cost", String.valueOf(cost),
                    "type", success ? "success" : "fail");
            actionCosts.put(name, cost);
        }
        // Reset in every case, so the next action is measured from this call.
        actionStartTime = System.currentTimeMillis();
    }

    /**
     * Decides whether a timeout or pause may offer a retry. After FACE_COMPLETED it returns false
     * with no dialog. Otherwise the limit is the config's coll.retry, or 4 when the config or coll
     * is null. Once retryCount reaches the limit, frames are dropped and a too-many-retries box
     * opens whose OK fails with Z1006; for example, limit 4 and retryCount 4 return false.
     */
    public boolean canRetry() {
        WorkState workState = FaceVerifyManager.getInstance().workState;
        boolean canRetry = false;
        if (WorkState.FACE_COMPLETED == workState) {
            return canRetry;
        } else {
            AndroidClientConfig config = VerifyState.getInstance().getAndroidClientConfig();
            int retryLimit = config != null && config.getColl() != null ? config.getColl().retry : 4;
            if (retryCount >= retryLimit) {
                FaceVerifyManager instance = FaceVerifyManager.getInstance();
                instance.clearList(instance.frameList);
                final String failCode = "Z1006";
                MemoryService instance2 = MemoryService.getInstance();
                instance2.trigger(failCode);
                String title = MultiLangManager.getFaceString(activity, "dialogTooManyRetriesTitle", R.string.dtf_message_box_title_retry_face_scan_time_out);
                String message = MultiLangManager.getFaceString(activity, "dialogTooManyRetriesMsg", R.string.dtf_message_box_message_retry_face_scan_time_out);
                String confirmText = MultiLangManager.getFaceString(activity, "dialogTooManyRetriesConfirm", R.string.dtf_message_box_message_btn_retry_ok_time_out);
                showMessageBox(title, message, confirmText, null, failCode, new IDTUICallBack.MessageBoxCallBack() {
                    @Override
                    public void onOK() {
                        RecordService instance = RecordService.getInstance();
                        instance.recordEvent(2, "faceScan", "status", "time out, not success");
                        failWithCode(failCode);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else {
                canRetry = true;
            }
            return canRetry;
        }
    }

    /**
     * Queues each non-null chameleon frame with a fresh file id, named by the entry at the same
     * index in frameNames. frameNames must therefore be at least as long as frameData. A null
     * config queues nothing.
     */
    public void uploadImageList(OSSConfig ossConfig) {
        ChameleonState capture = FaceVerifyManager.getInstance().chameleonCapture;
        if (capture != null) {
            List frames = capture.frameData;
            for (int i = 0; i < frames.size(); i++) {
                byte[] bytes = (byte[]) frames.get(i);
                if (bytes != null && ossConfig != null) {
                    uploader.addOssFile(OssUploader.getInstance().nextFileId(), ossConfig.BucketName,
                            capture.frameNames.get(i), bytes, ossConfig, false);
                }
            }
        }
    }

    /**
     * Picks the upper tip text. Statuses 20 to 23 always give the quality tip. Otherwise the
     * action code decides: 1, 2, 3 and 6 give their own tips, 7 and 8 give none, and all of these
     * mark livenessActionSeen. Code 0 gives the flash tip until an action has been seen, then the
     * blink title only for a non-zero status; status 0 with code 0 after a blink gives key "" and
     * resource -1.
     */
    public String getQualityTips(int status, int code) {
        String key = "";
        int tipResId = -1;

        switch (status) {
            case 20:
            case 21:
            case 22:
            case 23:
                tipResId = R.string.dtf_static_message_quality_tips;
                key = "qualityTitle";
                break;
            default:
                key = "";
        }

        if (tipResId == -1) {
            switch (code) {
                case 0:
                    if (!livenessActionSeen) {
                        tipResId = R.string.dtf_face_photinus_comm_tips_text;
                        key = "photinusCommTips";
                    } else if (status != 0) {
                        tipResId = R.string.dtf_face_comm_tips_text;
                        key = "faceTitleBlink";
                    }
                    break;
                case 1:
                    tipResId = R.string.dtf_face_comm_tips_text;
                    key = "faceTitleBlink";
                    livenessActionSeen = true;
                    break;
                case 2:
                    tipResId = R.string.dtf_static_message_left_yaw_liveness;
                    key = "leftYawLiveness";
                    livenessActionSeen = true;
                    break;
                case 3:
                    tipResId = R.string.dtf_static_message_right_yaw_liveness;
                    key = "rightYawLiveness";
                    livenessActionSeen = true;
                    break;
                case 5:
                default:
                    break;
                case 6:
                    tipResId = R.string.dtf_face_photinus_comm_tips_text;
                    key = "photinusCommTips";
                    livenessActionSeen = true;
                    break;
                case 7:
                case 8:
                    livenessActionSeen = true;
            }
        }

        // With no match, key "" and resource -1 are passed to getFaceString unchanged.
        return MultiLangManager.getFaceString(activity, key, tipResId);
    }

    /**
     * Queues evidence files into uploader without sending them. Several ids are fixed because
     * buildValidateParams reads them by number: 0 is the main face image, 1 the flash metadata, 2
     * the flash video and 5 the verify video. Other files get ids from OssUploader.nextFileId, and
     * each params entry pairs an item name with its id.
     */
    public void uploadEvidence(byte[] imageData, OSSConfig ossConfig) {
        SecurityDeviceHelper.updateInfo(-291334075, null);
        VerifyData info = FaceVerifyManager.getInstance().collectInfo;
        // The main image is queued only when isOssAsPossible is on. Its name is the prefix plus
        // "_0.jpeg", so prefix "abc" gives "abc_0.jpeg".
        if (imageData != null && VerifyState.getInstance().isOssAsPossible()) {
            uploader.addOssFile(0, ossConfig.BucketName, ossConfig.FileNamePrefix + "_0" + ".jpeg", imageData, ossConfig, false);
        }
        FaceSession instance = FaceVerifyManager.getInstance().faceEncoder;
        List<UploadItem> imageItems = null;
        if (instance != null) {
            imageItems = instance.imageItems();
        }
        instance = FaceVerifyManager.getInstance().faceEncoder;
        // bizInfo is null without an encoder session and "" when the biometric info lacks
        // verifyMetaInfo. Either way, the verifyMetaInfo upload below is skipped.
        String bizInfo;
        if (instance != null) {
            ToygerBiometricInfo biometricInfo = instance.biometricInfo;
            if (biometricInfo != null && biometricInfo.extras != null
                    && biometricInfo.extras.containsKey("verifyMetaInfo")) {
                bizInfo = instance.biometricInfo.extras.get("verifyMetaInfo");
            } else {
                bizInfo = "";
            }
        } else {
            bizInfo = null;
        }
        // Example: an evidence item named "multipic_left" is stored with base name "evidence_left"
        // and the params entry ("multipic_left", its id).
        if (imageItems != null && imageItems.size() > 0) {
            for (UploadItem next : imageItems) {
                int fileId = OssUploader.getInstance().nextFileId();
                uploader.addOssFile(fileId, ossConfig.BucketName, IoUtils.buildFileName(ossConfig.FileNamePrefix, (next.evidence ? "evidence_" : "") + next.name.replace("multipic_", ""), "jpeg"), next.data, ossConfig, false);
                uploader.addParam(next.name, fileId);
                if (!TextUtils.isEmpty(bizInfo)) {
                    Map<String, String> itemExtras = next.extras;
                    if (itemExtras != null && itemExtras.get("uuid") != null) {
                        // replaceAll treats the uuid as a regular expression. Each match in
                        // bizInfo becomes the uploader's file message for that id, so the meta
                        // JSON queued next refers to the stored images.
                        bizInfo = bizInfo.replaceAll(next.extras.get("uuid"), uploader.getFileMessage(fileId));
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(bizInfo)) {
            int fileId = OssUploader.getInstance().nextFileId();

            uploader.addOssFile(fileId, ossConfig.BucketName, IoUtils
                    .buildFileName(ossConfig.FileNamePrefix, "verifyMetaInfo", "json"), bizInfo.getBytes(), ossConfig, false);

            uploader.addParam("verifyMetaInfo", fileId);
        }

        final String videoPath = info.videoMessageJson;

        if (!TextUtils.isEmpty(videoPath)) {
            byte[] videoBytes = IoUtils.readBytes(videoPath);
            if (videoBytes != null && videoBytes.length > 2) {
                // a leading "PK" marks a zip archive
                String videoType;
                if (videoBytes[0] == 80 && videoBytes[1] == 75) {
                    videoType = "zip";

                } else {
                    videoType = "mp4";

                }
                String videoName = "verifyvideo";
                String videoFileMessage = IoUtils.buildFileName(ossConfig.FileNamePrefix, videoName, videoType);
                // The video path from collectInfo always uses id 5, which buildValidateParams
                // reads for the video biz number. It is the only file in this method queued with
                // the last argument true.
                uploader.addOssFile(5, ossConfig.BucketName, videoFileMessage, videoBytes, ossConfig, true);
            } else {
                RecordService instance2 = RecordService.getInstance();
                instance2.recordEvent(4, "uploadFaceVideo", "status", "false", "errMsg", "evidence is invalid");
            }
        }

        FaceSession instance3 = FaceVerifyManager.getInstance().faceEncoder;
        List<UploadItem> videoItems = null;
        if (instance3 != null) {
            videoItems = instance3.videoItems;
        }
        if (videoItems != null) {
            for (UploadItem videoItem : videoItems) {
                // The item whose key equals the main video path is not uploaded again. Its alias,
                // or its name when the alias is empty, is mapped to id 5.
                if (TextUtils.equals(videoPath, videoItem.key)) {
                    if (!TextUtils.isEmpty(videoItem.alias)) {
                        uploader.addParam(videoItem.alias, 5);
                    } else {
                        uploader.addParam(videoItem.name, 5);
                    }
                } else if (videoItem.video) {
                    // Other video items are read from their key path; files of 2 bytes or less are
                    // dropped without a log.
                    byte[] videoBytes = IoUtils.readBytes(videoItem.key);
                    if (videoBytes != null && videoBytes.length > 2) {
                        String str3;
                        if (videoBytes[0] == 80 && videoBytes[1] == 75) {
                            str3 = "zip";
                        } else {
                            str3 = "mp4";
                        }
                        int nextFileId3 = OssUploader.getInstance().nextFileId();
                        String name;
                        String filename;
                        // The flash video is forced to id 2, while other videos take the next id.
                        // Both branches build the same name, so "photinusVideoFileId" becomes base
                        // name "colorvideo".
                        if ("photinusVideoFileId".equals(videoItem.name)) {
                            nextFileId3 = 2;
                            name = videoItem.name;
                            filename = IoUtils.buildFileName(ossConfig.FileNamePrefix, name.replace("multipic_", "").replace("photinusVideoFileId", "colorvideo"), str3);
                        }
                        else {
                            name = videoItem.name;
                            filename = IoUtils.buildFileName(ossConfig.FileNamePrefix, name.replace("multipic_", "").replace("photinusVideoFileId", "colorvideo"), str3);
                        }
                        String bucket2 = ossConfig.BucketName;

                        uploader.addOssFile(nextFileId3, bucket2, filename, videoBytes, ossConfig, false);
                        uploader.addParam(videoItem.name, nextFileId3);

                    }
                } else {
                    // Items that are neither the main video nor flagged as video are only logged
                    // as invalid.
                    String[] logArgs = new String[4];
                    logArgs[0] = "status";
                    logArgs[1] = "false";
                    logArgs[2] = "errMsg";
                    RecordService instance6 = RecordService.getInstance();
                    logArgs[3] = videoItem.name + " is invalid";
                    instance6.recordEvent(4, "uploadFaceVideo", logArgs);
                }
            }
        }

        FaceSession instance2 = FaceVerifyManager.getInstance().faceEncoder;
        List<UploadItem> metaItems = null;
        if (instance2 != null) {
            metaItems = instance2.metaItems();
        }
        if (metaItems != null) {
            for (UploadItem metaItem : metaItems) {
                byte[] metaBytes = IoUtils.readBytes(metaItem.key);
                // The same size rule as for videos applies. The flash metadata is forced to id 1
                // and renamed "colorinfo".
                if (metaBytes != null && metaBytes.length > 2) {
                    int nextFileId4 = OssUploader.getInstance().nextFileId();
                    if ("photinusMetadataFileId".equals(metaItem.name)) {
                        nextFileId4 = 1;
                    }
                    String metaFileName = IoUtils.buildFileName(ossConfig.FileNamePrefix,
                            metaItem.name.replace("photinusMetadataFileId", "colorinfo"), "json");
                    String str11 = ossConfig.BucketName;
                    uploader.addOssFile(nextFileId4, str11, metaFileName, metaBytes, ossConfig, false);
                    uploader.addParam(metaItem.name, nextFileId4);
                }
            }
        }
        // In local mode the chameleon frames go to the config from getDtOssConfig, not to the one
        // passed in.
        if (VerifyState.getInstance().isLocalMode()) {
            OSSConfig dtOssconfig = VerifyState.getInstance().getDtOssConfig();
            if (dtOssconfig != null) {
                uploadImageList(dtOssconfig);
            } else {
                RecordService.getInstance().recordEvent(4, "Chameleon", "errMsg", "ossConfig is null");
            }
        }
    }

    /**
     * Writes the cost summary for the current attempt once. Under the actionCosts lock, a present
     * "total" key means it already ran, and the method returns before touching FrameCache.
     * Otherwise total is lastEventTime minus initTime, with lastEventTime set to now when unset;
     * initTime 10000 and a back press at 25000 give 15000. The summary JSON ends up under
     * "verifyCost" in FrameCache.extraInfo.
     */
    public void recordVerifyCost(boolean isSuccess) {
        HashMap<String, String> extras = new HashMap<String, String>();
        synchronized (actionCosts) {
            if (actionCosts.containsKey("total")) {
                return;
            } else {
                if (0 == lastEventTime) {
                    lastEventTime = System.currentTimeMillis();
                }
                long cost = lastEventTime - initTime;
                actionCosts.put("total", cost);
                String action = FaceVerifyUtils.actionName(currentActionCode);
                // The current action is logged with total as its cost, and stored only if it has
                // no cost yet. This is skipped for code 0 after a liveness action was seen: code 0
                // before any action is logged, code 0 after a blink is not.
                if (currentActionCode != 0 || !livenessActionSeen) {
                    if (!actionCosts.containsKey(action)) {
                        actionCosts.put(action, cost);
                    }
                    RecordService.getInstance().recordEvent(2, "actionEnd", "name", action,
                            "cost", String.valueOf(cost), "type", isSuccess ? "success" : "fail");
                }
                String costJson = JSON.toJSONString(actionCosts);
                extras.put("verifyCost", costJson);
                RecordService.getInstance().recordEvent(2, "actionCost", "cost", costJson);
            }
        }

        if (FrameCache.getInstance().extraInfo == null) {
            FrameCache.getInstance().extraInfo = new HashMap<String, String>();
        }
        FrameCache.getInstance().extraInfo.putAll(extras);
    }

    /**
     * Gathers the values the verify task needs into VerifyParams2 and copies the collected images
     * to FrameCache. It reads uploader file messages, so uploadEvidence must already have queued
     * the files. The values map to setters as follows: the video's base64 to setIdName, its file
     * message to setBizNo, file 0 to setOcrToken, file 1 to setTokenKey and file 2 to
     * setSignature.
     */
    public VerifyParams2 buildValidateParams() {
        String backImage = null;
        SecurityDeviceHelper.updateInfo(-354339754, null);
        VerifyData facePackage = FaceVerifyManager.getInstance().collectInfo;
        String tokenData = VerifyState.getInstance().getChannelName();
        TGFaceAttr attrs = facePackage.faceAttrs;
        RecordService.getInstance().recordEvent(2, "startNetVerify", "status", "start net verify");
        String videoIdName = "";
        String videoBizNo = "";
        if (FaceVerifyManager.getInstance().videoCaptureEnabled) {
            if (!TextUtils.isEmpty(facePackage.videoMessageJson)) {
                String videoPath = facePackage.videoMessageJson;
                videoIdName = IoUtils.readFileAsBase64(videoPath);
                videoBizNo = uploader.getFileMessage(5);
                RecordService.getInstance().recordEvent(2, "makeVideo", "status", "true");
            } else {
                RecordService.getInstance().recordEvent(4, "makeVideo", "status", "false");
            }
        }

        OSSConfig ossConfig = VerifyState.getInstance().resolveOssConfig();

        // Paths are "/" plus the bucket plus "/" plus the file message, so bucket "b" and message
        // "x.json" give "/b/x.json". Without a config the prefix is just "/".
        String prefixString = "/";
        if (ossConfig != null) {
            prefixString = "/" + ossConfig.BucketName + "/";
        }

        String frontImageResult = uploader.getFileMessage(0);

        String tag = null;

        // The flash files keep an absolute URL as it is; relative messages get the bucket prefix.
        if (FaceVerifyManager.getInstance().photinusEnabled) {
            backImage = uploader.getFileMessage(1);
            if (!StringUtils.isAbsoluteUrl(backImage)) {
                backImage = prefixString + backImage;
            }
            tag = uploader.getFileMessage(2);
            if (!StringUtils.isAbsoluteUrl(tag)) {
                tag = prefixString + tag;
            }
        }

        OCRInfo ocrInfo = facePackage.ocrInfo;
        List<Pair<String, String>> extra = new ArrayList<Pair<String, String>>();
        List<Pair<String, Integer>> extraPairs = uploader.getParams();
        // Extra pairs are built only when a config exists. Each params entry (name, id) becomes
        // (name, "/bucket/" + file message).
        if (ossConfig != null) {
            if (extraPairs != null && extraPairs.size() > 0) {
                for (Pair<String, Integer> itemPair : extraPairs) {
                    Pair<String, String> pair = new Pair<String, String>(itemPair.first,
                            "/" + ossConfig.BucketName + "/" + uploader.getFileMessage(((Integer) itemPair.second).intValue()));
                    extra.add(pair);
                }
            }
        }

        VerifyParams2 params = new VerifyParams2();
        params.setToken(tokenData)
                .setContext(VerifyState.getInstance().getAppContext())
                .setCertName(IoUtils.readAssetText(VerifyState.getInstance().getAppContext(), "bid-log-key-public.key"))
                .setSessionId(VerifyState.getInstance().getMerchantIdStub())
                .setTag(facePackage.verifyDataTag)
                .setProtocol(VerifyState.getInstance().getProtocolContent())
                .setBizNo(videoBizNo)
                .setIdName(videoIdName)
                .setOcrToken(frontImageResult)
                .setTokenKey(backImage)
                .setSignature(tag)
                .setFaceImage(facePackage.faceImage)
                .setOcrInfo(ocrInfo)
                .setFaceBytes(facePackage.faceBytes)
                .setFrontImage(facePackage.collectingImage1)
                .setBackImage(facePackage.collectingImage2)
                .setResultMsg(facePackage.resultMsg)
                .setErrorCode(retryCount)
                .setExtraPairs(extra);

        // A missing statusJson is created empty first, so setLocale receives "{}".
        ChameleonState capture = FaceVerifyManager.getInstance().chameleonCapture;

        if (capture != null) {
            VerifyParams2 tipsParams = params.setTips(capture.tips);
            if (capture.statusJson == null) {
                capture.statusJson = new JSONObject();
            }

            tipsParams.setLocale(capture.statusJson.toJSONString());
        }

        FaceInfo faceInfo = facePackage.faceInfo;
        if (faceInfo != null) {
            Rect faceRect = faceInfo.rect;
            if (faceRect != null) {
                params.setCropRect(faceRect);
            }
        }

        if (attrs != null) {
            params.setFaceRegion(attrs.faceRegion);
            params.setScaleX(attrs.confidence);
            params.setScaleY(attrs.quality);
        }

        // FrameCache takes the session's images, frames and extra info. videoData is captured
        // again here even if it was already filled.
        FrameCache.getInstance().bizToken = facePackage.videoMessageJson;
        FrameCache.getInstance().frontImage = facePackage.faceImage;
        FrameCache.getInstance().backImage = facePackage.faceBytes;
        FrameCache.getInstance().faceImage = facePackage.faceCrop;
        FrameCache.getInstance().videoData =  LogUtils2.getInstance().captureVideoData();
        FrameCache.getInstance().frameList = facePackage.frameList;
        Map extraInfo = facePackage.extraInfo;
        if (extraInfo != null) {
            if (FrameCache.getInstance().extraInfo == null) {
                FrameCache.getInstance().extraInfo = new HashMap();
            }

            FrameCache.getInstance().extraInfo.putAll(extraInfo);
        }

        return params;
    }

    /**
     * Maps a face status to the lower hint's key and resource. Statuses 16, 17, 24, 31 and unknown
     * values give key "" with resource -1. Several statuses share a text: 5, 6 and 20 give
     * badPitch, 12 and 18 give stackTime, and 21 and 23 give faceOcclusion.
     */
    public String getFaceHint(int status, Bundle extras) {
        String text = "";
        int tipResId = -1;
        switch(status) {
            case 1:
                tipResId = R.string.dtf_no_face;
                text = "faceNotFound";
                break;
            case 2:
                tipResId = R.string.dtf_distance_too_far;
                text = "faceTooFar";
                break;
            case 3:
                tipResId = R.string.dtf_distance_too_close;
                text = "faceTooClose";
                break;
            case 4:
                tipResId = R.string.dtf_face_not_in_center;
                text = "faceNotIn";
                break;
            case 5:
            case 6:
                tipResId = R.string.dtf_bad_pitch;
                text = "badPitch";
                break;
            case 7:
                tipResId = R.string.dtf_is_moving;
                text = "faceIsMoving";
                break;
            case 8:
                tipResId = R.string.dtf_bad_brightness;
                text = "faceBrightless";
                break;
            case 9:
                tipResId = R.string.dtf_bad_quality;
                text = "faceBadQuality";
                break;
            case 10:
                tipResId = R.string.dtf_bad_eye_openness;
                text = "eyesOnScreen";
                break;
            case 11:
                tipResId = R.string.dtf_blink_openness;
                text = "blink";
                break;
            case 12:
                tipResId = R.string.dtf_stack_time;
                text = "stackTime";
                break;
            case 14:
                tipResId = R.string.dtf_left_yaw_guide;
                text = "leftYaw";
                break;
            case 15:
                tipResId = R.string.dtf_right_yaw_guide;
                text = "rightYaw";
                break;
            case 16:
            case 17:
            case 24:
            case 31:
            default:
                text = "";
                break;
            case 18:
                tipResId = R.string.dtf_stack_time;
                text = "stackTime";
                break;
            case 19:
                tipResId = R.string.dtf_face_too_more;
                text = "faceTooMore";
                break;
            case 20:
                tipResId = R.string.dtf_bad_pitch;
                text = "badPitch";
                break;
            case 21:
            case 23:
                tipResId = R.string.dtf_has_occlusion;
                text = "faceOcclusion";
                break;
            case 22:
                tipResId = R.string.dtf_has_hat;
                text = "hasHat";
                break;
            case 25:
                tipResId = R.string.dtf_target_too_far;
                text = "targetTooFar";
                break;
            case 26:
                tipResId = R.string.dtf_target_too_close;
                text = "targetTooClose";
                break;
            case 27:
                tipResId = R.string.dtf_calibrate_too_far;
                text = "calibrateTooFar";
                break;
            case 28:
                tipResId = R.string.dtf_calibrate_too_close;
                text = "calibrateTooClose";
                break;
            case 29:
                tipResId = R.string.dtf_nearfar_collect;
                text = "nearFarCollect";
                break;
            case 30:
                tipResId = R.string.dtf_face_not_in_position;
                text = "faceNotInPosition";
                break;
            case 100:
                tipResId = R.string.dtf_topText_do_photinus;
                text = "doPhotinus";
                break;
        }
        return MultiLangManager.getFaceString(activity, text, tipResId);
    }

    /**
     * Builds the exit flow used by the close button and the back key. onClose informs the native
     * service, triggers Z1008 in MemoryService and asks for confirmation. OK fails with Z1008, and
     * cancel clears lastEventTime so the cost summary falls back to the time it is written.
     */
    public IDTFragment.ICloseCallBack createCloseCallBack() {
        return new IDTFragment.ICloseCallBack() {
            @Override
            public void onClose() {
                ToygerFaceService service = FaceVerifyManager.getInstance().faceService;
                if (service != null) {
                    service.updateNativeState(109, "");
                }
                MemoryService.getInstance().trigger("Z1008");
                if (showMessageBox(MultiLangManager.getFaceString(activity, "dialogExitTitle", R.string.dtf_message_box_title_exit_tip),
                        MultiLangManager.getFaceString(activity, "dialogExitMsg", R.string.dtf_message_box_message_exit_tip),
                        MultiLangManager.getFaceString(activity, "dialogExitConfirm", R.string.dtf_message_box_btn_ok_tip),
                        MultiLangManager.getFaceString(activity, "dialogExitCancel", R.string.dtf_message_box_btn_cancel_tip),
                        "Z1008", new IDTUICallBack.MessageBoxCallBack() {
                            @Override
                            public void onOK() {
                                RecordService instance = RecordService.getInstance();
                                instance.recordEvent(2, "userBack", "type", "pressCloseButton");
                                failWithCode("Z1008");
                            }

                            @Override
                            public void onCancel() {
                                lastEventTime = 0L;
                            }
                        })) {
                    // Runs only when the box actually opened: it logs the debug info and resets
                    // LogUtils2 and the native service. If showMessageBox returns false, nothing
                    // further happens.
                    RecordService instance2 = RecordService.getInstance();
                    instance2.recordEvent(2, "faceScanFailed", "errType", "back",
                            "msg", LogUtils2.getInstance().getDebugInfo());
                    LogUtils2.getInstance().reset();
                    ToygerFaceService toygerFaceService = FaceVerifyManager.getInstance().faceService;
                    if (toygerFaceService != null) {
                        try {
                            toygerFaceService.reset();
                        } catch (Exception exception) {
                        }
                    }
                }
            }

            @Override
            public void onBack() {
            }
        };
    }

    public VerifyResultListener createVerifyCallback() {
        return new VerifyResultCallback() {
            // When any failed upload's string contains "chameleon", the chameleon tips are dropped
            // and the status JSON's "chameleon" entry is blanked. Then each extra pair whose path
            // contains a failed item's string is removed from the params. Example: a failed
            // "abc_left.jpeg" removes ("left", "/b/abc_left.jpeg").
            @Override
            public boolean onUploadFailed(VerifyTask task, List<Pair<Integer, String>> failedList) {
                boolean result = false;
                FaceVerifyManager instance = FaceVerifyManager.getInstance();
                ChameleonState capture = instance.chameleonCapture;
                if (capture != null && task != null) {
                    VerifyParams2 taskParams = (VerifyParams2) task.getParams().get("validateParams");
                    if (taskParams != null) {
                        if (failedList != null) {
                            for (Pair<Integer, String> failedItem : failedList) {
                                if (failedItem != null) {
                                    String str = (String) failedItem.second;
                                    if (str != null && str.contains("chameleon")) {
                                        taskParams.setTips(null);
                                        JSONObject jSONObject = capture.statusJson;
                                        if (jSONObject != null) {
                                            jSONObject.put("chameleon", "");
                                        }
                                        if (capture.statusJson == null) {
                                            capture.statusJson = new JSONObject();
                                        }
                                        String str2 = capture.statusJson.toJSONString();
                                        taskParams.setLocale(str2);
                                        break;
                                    }
                                }

                            }
                        }
                    }

                }

                VerifyParams2 props = (VerifyParams2) task.getParams().get("validateParams");
                List<Pair<String, String>> warnings = (List<Pair<String, String>>) props.getExtraPairs();
                for (Pair<Integer, String> errorItem : failedList) {
                    // Matches are collected first and removed afterwards, so the index loop does
                    // not run over a list it is shrinking.
                    ArrayList<Object> objectList = new ArrayList<Object>();
                    for (int i = 0; i < warnings.size(); ++i) {
                        Pair<String, String> warning = (Pair<String, String>) warnings.get(i);

                        if (((String) warning.second).contains((CharSequence) errorItem.second)) {
                            objectList.add(warnings.get(i));
                        }
                    }
                    for (Object matched : objectList) {
                        warnings.remove(matched);
                    }
                }
                props.setExtraPairs(warnings);
                // The base class handles the failure after the params have been trimmed.
                result = super.onUploadFailed(task, failedList);
                return result;
            }

            // Errors reported by the verify callback take the same MSG_FINISH path as local
            // failures, with the message appended to the code.
            @Override
            public void reportError(String errorCode, String errorMessage) {
                postFinishMessage(errorCode, errorMessage);
            }
        };
    }

    /**
     * Builds the camera views once; later calls return true at once. It returns false when the
     * fragment has no container, leaving cameraSurface null. The preview image is added after the
     * surface, so the FrameLayout draws it on top, and both fill the container (-1 is
     * MATCH_PARENT).
     */
    public boolean ensureCameraView() {
        if (cameraSurface != null) {
            return true;
        }
        cameraContainer = fragment.getCameraContainer();
        if (cameraContainer == null) {
            return false;
        }
        cameraContainer.setVisibility(View.VISIBLE);
        cameraSurface = new CameraSurfaceView(this.activity, null);
        previewImage = new ImageView(this.activity, null);
        previewImage.setVisibility(View.GONE);
        previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
        cameraContainer.addView(cameraSurface, new FrameLayout.LayoutParams(-1, -1));
        cameraContainer.addView(previewImage, new FrameLayout.LayoutParams(-1, -1));
        return true;
    }

    /**
     * Creates the verify task. With shouldPersist true no result listener is attached, and
     * startNetVerify then queues the task for a later flow. The pre-action builds the request body
     * later from the "validateParams" entry, in one of two formats chosen by isOssAsPossible.
     */
    public VerifyTask buildVerifyTask(final boolean shouldPersist) {
        VerifyParams2 params = buildValidateParams();
        VerifyResultListener listener = null;
        if (!shouldPersist) {
            listener = createVerifyCallback();
        }
        HashMap<String, Object> taskArgs = new HashMap<String, Object>();
        final Map<String, Object> finalArgs = taskArgs;
        // A non-empty sgom token is added to the session-id JSON as "zconfigId". If the session id
        // does not parse to an object, the exception is swallowed and the session id stays
        // unchanged.
        String sgomToken = SgomInfoManager.updateSgomInfo(-1910231429, null);
        if (!TextUtils.isEmpty(sgomToken)) {
            try {
                String sessionJson = params.getSessionId();
                JSONObject sessionObject = JSON.parseObject(sessionJson);
                sessionObject.put("zconfigId", sgomToken);
                params.setSessionId(sessionObject.toJSONString());
            } catch (Exception ignored) {
            }
        }

        taskArgs.put("validateParams", params);
        taskArgs.put("ossErrorRetry", Boolean.FALSE);
        if (null != listener) {
            taskArgs.put("zimValidateCallback", listener);
        }

        long now = System.currentTimeMillis();

        // The callback holds the same args map, so the "data" entry that the non-OSS pre-action
        // adds is visible to it.
        taskArgs.put("callback", new ValidateCallback(params, now, taskArgs));
        uploader.setContext(params);

        VerifyTask task = new VerifyTask();
        task.setUploadParams(uploader);
        task.attachParams(taskArgs);
        task.setPreAction(new Runnable() {
            @Override
            public void run() {
                // OSS mode builds the content from scratch: one face blob whose content is file
                // 0's message, with confidence from getScaleX, quality from getScaleY and the crop
                // rect when present. The meta is then filled by FaceVerifyUtils. Non-null
                // getWarnings and getHints become voiceAudioFileIds and screenVideoFileIds.
                if (VerifyState.getInstance().isOssAsPossible()) {
                    VerifyParams2 params2 = (VerifyParams2) finalArgs
                            .get("validateParams");
                    String ocrToken = params2.getOcrToken();
                    List<String> warnings = params2.getWarnings();
                    List<String> hints = params2.getHints();
                    FaceInfo faceInfo = new FaceInfo();
                    faceInfo.confidence = params2.getScaleX();
                    if (null != params2.getCropRect()) {
                        faceInfo.rect = params2.getCropRect();
                    }
                    faceInfo.feaVersion = "1.0";
                    BlobElem blobElem = new BlobElem();
                    blobElem.subType = "Pano";
                    blobElem.idx = 0;
                    blobElem.version = "1.0";
                    blobElem.type = "face";
                    ArrayList<FaceInfo> faceInfos = new ArrayList<FaceInfo>();
                    blobElem.faceInfos = faceInfos;
                    faceInfos.add(faceInfo);
                    blobElem.content = ocrToken;
                    Blob blob = new Blob();
                    blob.blobVersion = "";
                    blob.blobElem = new BlobElem[1];
                    blob.blobElem[0] = blobElem;
                    Meta meta = new Meta();
                    meta.serialize = 1;
                    meta.type = "zface";
                    HashMap<String, Object> scores = new HashMap<String, Object>();
                    meta.score = scores;
                    scores.put("quality", params2.getScaleY());
                    meta.collectInfo = new HashMap<String, Object>();
                    FaceVerifyUtils.fillMetaScore(meta, params2);
                    if (null != warnings) {
                        meta.collectInfo.put("voiceAudioFileIds", warnings);
                    }
                    if (null != hints) {
                        meta.collectInfo.put("screenVideoFileIds", hints);
                    }
                    if (VerifyState.getInstance().isLocalMode()) {
                        FaceVerifyUtils.fillCollectInfo(meta.collectInfo, params2);
                    }
                    FaceVerifyUtils.fillMeta(meta, params2);

                    try {
                        String hash = params2.getTag();
                        RuntimeInfo runtimeInfo = new RuntimeInfo();
                        runtimeInfo.hash = hash;
                        runtimeInfo.algVerison = "";
                        meta.collectInfo.put("runtimeInfo", runtimeInfo);
                    } catch (Exception e) {
                    }

                    ValidateData validateData = new ValidateData();
                    validateData.blob = blob;
                    validateData.meta = meta;
                    ValidateContent content = new ValidateContent();
                    content.content = JSON.toJSONString(validateData);
                    BisBehavLog behavLog = new BisBehavLog();
                    BisClientInfo bisClientInfo = new BisClientInfo();
                    bisClientInfo.setClientVer("2.3.39.8");
                    bisClientInfo.setModel(Build.MODEL);
                    bisClientInfo.setOs("android");
                    bisClientInfo.setOsVer(Build.VERSION.RELEASE);
                    ProtocolContent protocolContent = params2.getProtocol();
                    BisBehavToken bisBehavToken = new BisBehavToken();
                    if (null != protocolContent) {
                        if (protocolContent.androidClientConfig != null && !TextUtils.isEmpty(protocolContent.androidClientConfig.token)) {
                            bisBehavToken.setToken(protocolContent.androidClientConfig.token);
                        } else {
                            bisBehavToken.setToken(protocolContent.token);
                        }
                        bisBehavToken.setSampleMode(protocolContent.sampleMode);
                        bisBehavToken.setType(protocolContent.type);
                    }
                    BisBehavCommon behavCommon = new BisBehavCommon();
                    behavCommon.setInvtp("normal");
                    behavCommon.setTm("");
                    behavCommon.setRetry(String.valueOf(params2.getErrorCode()));
                    ArrayList<BisBehavTask> taskList = new ArrayList<BisBehavTask>();
                    behavLog.setBehavCommon(behavCommon);
                    behavLog.setBehavTask(taskList);
                    behavLog.setBehavToken(bisBehavToken);
                    behavLog.setClientInfo(bisClientInfo);
                    content.behavLog = IoUtils.encodeBase64Text(JSON.toJSONString(behavLog));
                    // In this mode contentSig carries getBackImage as base64 only when encryption
                    // is on, and "" otherwise.
                    content.contentSig = VerifyState.getInstance().isEncryptionEnabled()
                            ? IoUtils.encodeBase64(params2.getBackImage())
                            : "";
                    content.behavLogSig = "";
                    content.bisToken = "";
                    // The same token choice is used for behavToken and bisToken: the client-config
                    // token when non-empty, else the protocol token. Without a protocol, bisToken
                    // stays "".
                    if (null != protocolContent) {
                        if (protocolContent.androidClientConfig != null && !TextUtils.isEmpty(protocolContent.androidClientConfig.token)) {
                            content.bisToken = protocolContent.androidClientConfig.token;
                        } else {
                            content.bisToken = protocolContent.token;
                        }
                    }
                    String originalAppName = JSON.toJSONString(content);
                    String oldBucketName = VerifyState.getInstance().getBucketName();
                    String newBucketName = VerifyState.getInstance().getVerifyToken();
                    // When the bucket name differs from the verify token, every occurrence in the
                    // serialized content is replaced; "old" and "new" turn "/old/x.jpeg" into
                    // "/new/x.jpeg". If either value is null, the text is left unchanged.
                    if (oldBucketName == null || newBucketName == null
                                    || TextUtils.equals(oldBucketName, newBucketName)) {
                        params2.setAppName(originalAppName);
                    } else {
                        params2.setAppName(originalAppName.replace(oldBucketName, newBucketName));
                    }
                } else {
                    // Non-OSS mode starts from the JSON already held in getFrontImage, decoded
                    // with the platform charset. A null value is logged and yields empty content.
                    Map<String, Object> args = finalArgs;
                    VerifyParams2 taskParams2 = (VerifyParams2) args.get("validateParams");
                    ValidateContent validateContent = new ValidateContent();
                    byte[] frontImage = taskParams2.getFrontImage();
                    if (null != frontImage) {
                        validateContent.content = new String(frontImage);
                    } else {
                        validateContent.content = "";
                        RecordService.getInstance().recordEvent(4, "verifyParamsErr",
                                "errMsg", "content is null");
                    }

                    // If the content parses to an envelope with meta and collectInfo, it is
                    // refilled and re-serialized with the bucket rename. Otherwise the raw text is
                    // kept.
                    ContentEnvelope envelope = JSON.parseObject(validateContent.content, ContentEnvelope.class);

                    if (envelope != null) {
                        Meta envelopeMeta = envelope.meta;
                        if (envelopeMeta != null && envelopeMeta.collectInfo != null) {
                            // collectInfo, meta and score are refilled only in local mode or when
                            // extra file pairs exist.
                            if (VerifyState.getInstance().isLocalMode()
                                    || taskParams2.getExtraPairs() != null && taskParams2.getExtraPairs().size() > 0) {
                                FaceVerifyUtils.fillCollectInfo(envelope.meta.collectInfo,
                                        taskParams2);
                                FaceVerifyUtils.fillMeta(envelope.meta, taskParams2);
                                FaceVerifyUtils.fillMetaScore(envelope.meta, taskParams2);
                            }

                            String envelopeJson = JSON.toJSONString(envelope);
                            String oldBucketName = VerifyState.getInstance().getBucketName();
                            String newBucketName = VerifyState.getInstance().getVerifyToken();
                            if (oldBucketName == null || newBucketName == null
                                    || TextUtils.equals(oldBucketName, newBucketName)) {
                                validateContent.content = envelopeJson;
                            } else {
                                validateContent.content = envelopeJson.replace(oldBucketName, newBucketName);
                            }
                        }
                    }

                    // Unlike OSS mode, contentSig is always set from getBackImage here.
                    validateContent.contentSig = IoUtils.encodeBase64(taskParams2.getBackImage());
                    BisBehavLog behavLog = new BisBehavLog();
                    BisClientInfo clientInfo = new BisClientInfo();
                    clientInfo.setClientVer("2.3.39.8");
                    clientInfo.setModel(Build.MODEL);
                    clientInfo.setOs("android");
                    clientInfo.setOsVer(Build.VERSION.RELEASE);
                    ProtocolContent protocol = taskParams2.getProtocol();
                    BisBehavToken behavToken = new BisBehavToken();
                    if (protocol != null) {
                        if (protocol.androidClientConfig == null
                                || TextUtils.isEmpty(protocol.androidClientConfig.token)) {
                            behavToken.setToken(protocol.token);
                        } else {
                            behavToken.setToken(protocol.androidClientConfig.token);
                        }

                        behavToken.setSampleMode(protocol.sampleMode);
                        behavToken.setType(protocol.type);
                        // An empty device token from SgomInfoManager is stored as "".
                        String tokenResult = SgomInfoManager.getTokenResult(taskParams2
                                .getContext());
                        if (TextUtils.isEmpty(tokenResult)) {
                            tokenResult = "";
                        }

                        behavToken.setApdidToken(tokenResult);
                    }

                    BisBehavCommon behavCommon = new BisBehavCommon();
                    behavCommon.setInvtp("normal");
                    behavCommon.setTm("");
                    behavCommon.setRetry(String.valueOf(taskParams2.getErrorCode()));
                    ArrayList<BisBehavTask> taskList = new ArrayList<BisBehavTask>();
                    behavLog.setBehavCommon(behavCommon);
                    behavLog.setBehavTask(taskList);
                    behavLog.setBehavToken(behavToken);
                    behavLog.setClientInfo(clientInfo);

                    // The behaviour-log JSON is hashed with MD5 into lowercase hex and added to
                    // HandlerThreadPool.result_image_frame_hash; a digest byte 0x0A becomes "0A"
                    // and then "0a". If MD5 is unavailable, the hash is "". Any exception is
                    // recorded and leaves behavLog unset.
                    try {
                        StringBuilder hexBuilder = new StringBuilder();
                        MessageDigest digestEngine = null;

                        try {
                            digestEngine = MessageDigest.getInstance("MD5");
                            digestEngine.update(JSON.toJSONString(behavLog).getBytes());
                        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
                        }

                        if (digestEngine != null) {
                            byte[] digestBytes = digestEngine.digest();
                            int length = digestBytes.length;

                            for (int i = 0; i < length; ++i) {
                                hexBuilder.append(String.format("%02X", Byte.valueOf(digestBytes[i])));
                            }
                        }

                        String behavLogHash = hexBuilder.toString().toLowerCase();
                        HandlerThreadPool.result_image_frame_hash.add(behavLogHash);
                        validateContent.behavLog = IoUtils.encodeBase64(JSON.toJSONString(behavLog).getBytes());
                        validateContent.behavLogSig = "";
                    } catch (Exception e) {
                        RecordService.getInstance().recordException(e);
                    }

                    validateContent.bisToken = "";
                    if (protocol != null) {
                        if (protocol.androidClientConfig != null
                                && !TextUtils.isEmpty(protocol.androidClientConfig.token)) {
                            validateContent.bisToken = protocol.androidClientConfig.token;
                        } else {
                            validateContent.bisToken = protocol.token;
                        }
                    }

                    // The final body is {"zimId": token, "zimData": content JSON, "externParam":
                    // {...}}. It is stored as the app name and under "data" in the task args.
                    String contentJson = JSON.toJSONString(validateContent);
                    JSONObject zimJson = new JSONObject();
                    zimJson.put("zimId", taskParams2.getToken());
                    zimJson.put("zimData", contentJson);
                    JSONObject externJson = new JSONObject();
                    externJson.put("meta_info", taskParams2.getSessionId());
                    // A non-empty biz number adds the video path as "/bucket/" plus the biz
                    // number, and puts getIdName()'s value under verifyVideoMd5.
                    String videoFile = taskParams2.getBizNo();
                    if (!TextUtils.isEmpty(videoFile)) {
                        externJson.put("verifyVideo", "/" + VerifyState.getInstance().resolveOssConfig().BucketName + "/" + videoFile);
                        externJson.put("verifyVideoMd5", taskParams2.getIdName());
                    }

                    byte[] faceBytes = taskParams2.getFaceBytes();
                    // Certificate fields are added only when both the OCR info and the face bytes
                    // exist.
                    if (taskParams2.getOcrInfo() != null && faceBytes != null) {
                        externJson.put("cert_name", taskParams2.getOcrInfo().name);
                        externJson.put("cert_no", taskParams2.getOcrInfo().num);
                        externJson.put("cert_type", "IDCARD");
                        externJson.put("identity_type", "CERT");
                        externJson.put("custom_data_type", "BASE64_JPG");
                        externJson.put("custom_data", IoUtils.encodeBase64(faceBytes));
                    }

                    AndroidClientConfig clientConfig = VerifyState.getInstance().getAndroidClientConfig();
                    // With the rare-character UI enabled, cert_name and cert_no come from
                    // VerifyState and are then cleared there. A second task built afterwards would
                    // read empty values.
                    if (clientConfig != null && clientConfig.getNavi() != null
                            && clientConfig.getNavi().isNeedRareCharUi()) {
                        externJson.put("cert_name", VerifyState.getInstance().getBizNo());
                        VerifyState.getInstance().setBizNo("");
                        externJson.put("cert_no", VerifyState.getInstance().getMerchantId());
                        VerifyState.getInstance().setMerchantId("");
                    }

                    zimJson.put("externParam", externJson);
                    taskParams2.setAppName(zimJson.toJSONString());
                    args.put("data", taskParams2.getAppName());
                }
            }
        });

        return task;
    }


    /**
     * Builds the flash view once, like ensureCameraView; false means the fragment has no flash
     * container.
     */
    public boolean ensurePhotinusView() {
        if (photinusView != null) {
            return true;
        }
        photinusContainer = fragment.getPhotinusContainer();
        if (photinusContainer == null) {
            return false;
        }
        photinusContainer.setVisibility(View.VISIBLE);
        photinusView = new View(activity, null);
        photinusContainer.addView(photinusView, new FrameLayout.LayoutParams(-1, -1));
        return true;
    }

    /**
     * Starts capture unless onStop already ran (state 2). It builds the views, starts the camera,
     * resets the manager's session fields, and creates and initialises a new native service. On
     * success it applies the client config, model files and options, sets FACE_CAPTURING, resets
     * retryCount and startTime, and starts the countdown. With no camera surface, a failed init or
     * a null client config, it logs and fails with Z1001.
     */
    public void startFaceScan() {
        if (state == 2) {
            return;
        }

        RecordService instance2 = RecordService.getInstance();
        instance2.recordEvent(2, "faceScan", "status", "start preview");

        SgomInfoManager.updateSgomInfo(-11706411, null);

        FaceVerifyManager faceVerifyManager = FaceVerifyManager.getInstance();
        if (null != faceVerifyManager) {
            ensureCameraView();
            startCameraPreview();
            if (null != cameraSurface) {
                Context context = this.activity;
                Handler handler = this.uiHandler;
                CameraController cameraInterface = cameraSurface
                        .getCameraInterface();
                if (null != context) {
                    context = context.getApplicationContext();
                }

                VerifyData collectInfo = faceVerifyManager.collectInfo;
                collectInfo.previewBitmap = null;
                collectInfo.videoMessageJson = "";
                faceVerifyManager.workState = WorkState.INIT;
                faceVerifyManager.frameProcessing = new AtomicBoolean(false);
                faceVerifyManager.qualityErrorSent = false;
                // Flash defaults to on; only an upload section in the client config can turn it
                // off.
                faceVerifyManager.photinusEnabled = true;
                faceVerifyManager.notifyPendingEvents = 0;
                faceVerifyManager.clearList(faceVerifyManager.frameList);
                faceVerifyManager.clearList(faceVerifyManager.collectFrameList);
                faceVerifyManager.uiHandler = handler;
                faceVerifyManager.camera = cameraInterface;
                faceVerifyManager.released = false;
                faceVerifyManager.faceService = new ToygerFaceService();
                boolean succeed = faceVerifyManager.faceService
                        .init(context, false, faceVerifyManager);
                if (succeed) {
                    AndroidClientConfig clientConfig = VerifyState.getInstance()
                            .getAndroidClientConfig();
                    if (null != clientConfig) {
                        Upload upload = clientConfig.getUpload();
                        if (null != upload) {
                            faceVerifyManager.photinusEnabled = upload.photinusVideo;
                            VerifyState.getInstance()
                                    .setLocalMode(upload.chameleonFrameEnable);
                        }
                        if (VerifyState.getInstance().isSimpleUi()) {
                            faceVerifyManager.simpleMode = true;
                        }
                    }

                    if (faceVerifyManager.photinusEnabled) {
                        faceVerifyManager.lightSensor = new LightProbe(context);
                    }

                    if (VerifyState.getInstance().isLocalMode()) {
                        faceVerifyManager.chameleonCapture = new ChameleonState();
                    }

                    if (null != clientConfig) {
                        boolean enable = VerifyState.getInstance()
                                .isOfflineOrReady();
                        // Set under the manager's lock, the same one onDestroyView takes. With
                        // video capture on, both frame lists are created or emptied and the frame
                        // counters are reset.
                        synchronized (faceVerifyManager) {
                            faceVerifyManager.videoCaptureEnabled = enable;
                            if (enable) {
                                CopyOnWriteArrayList<CameraFrame> previewFrameList = faceVerifyManager.frameList;
                                if (previewFrameList == null) {
                                    faceVerifyManager.frameList = new CopyOnWriteArrayList<CameraFrame>();
                                } else {
                                    faceVerifyManager.clearList(previewFrameList);
                                }

                                CopyOnWriteArrayList<CameraFrame> collectFrameList = faceVerifyManager.collectFrameList;
                                if (collectFrameList == null) {
                                    faceVerifyManager.collectFrameList = new CopyOnWriteArrayList<CameraFrame>();
                                } else {
                                    faceVerifyManager.clearList(collectFrameList);
                                }

                                faceVerifyManager.frameCount = 0;
                                faceVerifyManager.collectDone = false;
                                faceVerifyManager.clearList(faceVerifyManager.collectFrameList);
                            }
                        }

                        // Each model file that exists and can be read is passed as bytes under its
                        // key; an absent file leaves the key unset.
                        faceVerifyManager.captureFrameCount = VerifyState.getInstance()
                                .getCaptureFrameCount();
                        File highModelFile = ModelDownloader
                                .getHighModelFile(VerifyState.getInstance()
                                        .getAppContext());
                        String option;
                        if (null != highModelFile) {
                            option = highModelFile.getAbsolutePath();
                            byte[] bytes = IoUtils.readBytes(option);
                            if (bytes != null) {
                                faceVerifyManager.configParams
                                        .put("toyger.face.high.dat", bytes);
                            }
                        }

                        File faceModelFile = ModelDownloader
                                .getFaceModelFile(VerifyState.getInstance()
                                        .getAppContext());
                        if (null != faceModelFile) {
                            option = faceModelFile.getAbsolutePath();
                            byte[] bytes = IoUtils.readBytes(option);
                            if (bytes != null) {
                                faceVerifyManager.configParams
                                        .put("toyger.face.dat", bytes);
                            }
                        }

                        File qualityModelFile = ModelDownloader
                                .getQualityModelFile(VerifyState.getInstance()
                                        .getAppContext());
                        if (null != qualityModelFile) {
                            option = qualityModelFile.getAbsolutePath();
                            byte[] bytes = IoUtils.readBytes(option);
                            if (bytes != null) {
                                faceVerifyManager.configParams
                                        .put("toyger.quality.dat", bytes);
                            }
                        }

                        faceVerifyManager.configParams.put("porting", "JRCloud");
                        faceVerifyManager.configParams.put("pubkey", IoUtils
                                .readAssetText(VerifyState.getInstance()
                                        .getAppContext(),
                                        "bid-log-key-public.key"));
                        faceVerifyManager.configParams.put("meta_serializer",
                                Integer.toString(1));
                        faceVerifyManager.configParams.put("photinus",
                                faceVerifyManager.photinusEnabled);
                        faceVerifyManager.configParams.put("enableVideoCapture",
                                VerifyState.getInstance().isOfflineOrReady());
                        faceVerifyManager.configParams.put("LocalMatchingCommand",
                                clientConfig.getVerifyMode());
                        // Missing algorithm or upload sections are stored as "", so these keys are
                        // always present.
                        faceVerifyManager.configParams.put("algorithm",
                                clientConfig.getAlgorithm() != null
                                        ? clientConfig.getAlgorithm()
                                        : "");
                        faceVerifyManager.configParams.put("upload",
                                clientConfig.getUpload() != null
                                        ? clientConfig.getUpload()
                                        : "");
                        faceVerifyManager.workState = WorkState.FACE_CAPTURING;
                        RecordService.getInstance().recordEvent(2, "faceScan",
                                "status", "faceScan init Success");
                        retryCount = 0;
                        startTime = System.currentTimeMillis();
                        startActionTimer();
                        // Returning here skips the Z1001 failure below, which the other paths
                        // reach.
                        return;
                    }
                    RecordService.getInstance().recordEvent(4, "ClientConfigError",
                            "status", "ClientCfg null");
                }
            }

            RecordService.getInstance().recordEvent(2, "faceScan", "status",
                    "init toyger presenter fail");
            failWithCode("Z1001");
        }
    }

    /**
     * Acts only once the camera surface exists; the surface background turns transparent after the
     * size is known.
     */
    public void onCameraSizeChanged(double width, double height) {
        if (cameraSurface != null) {
            fragment.onCameraSizeChanged(width, height);
            cameraSurface.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * The flash view is optional, but the fragment is told the colour in every case.
     */
    public void onPhotinusColorChanged(int color) {
        if (photinusView != null) {
            photinusView.setBackgroundColor(color);
        }
        fragment.onPhotinusColorUpdate(color);
    }

    /**
     * Called on the background thread from onFaceCompleted. When the protocol has a next step, the
     * task is queued instead of started, and the handler thread moves the UI to the next flow as
     * PENDING and finishes the activity. Otherwise the task starts here with the result listener
     * attached.
     */
    public void startNetVerify() {
        boolean enable = VerifyState.getInstance().getProtocolContent() != null
                ? VerifyState.getInstance().getProtocolContent().hasNextProtocol() : false;
        final VerifyTask task = buildVerifyTask(enable);
        if (enable) {
            VerifyTask.addTask(task);
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    fragment.onVerifyEnd();
                    VerifyState.getInstance().goToNextFlow(activity,
                            "PENDING", "PENDING", DTFaceFacade.S_EXTRAS);
                    activity.finish();
                }
            });
        } else {
            MemoryService instance = MemoryService.getInstance();
            instance.trigger("faceVerify");
            task.start();
        }
    }

    /**
     * Finishes with a code and no message.
     */
    public void failWithCode(String failCode) {
        postFinishMessage(failCode, null);
    }

    /**
     * Starts a new countdown of coll.time seconds, or 20 when the config, coll or a positive time
     * is missing. Its callbacks re-post themselves to uiHandler when they arrive on a thread other
     * than main, then update the fragment or handle the timeout.
     */
    public void startActionTimer() {
        // Cleared so this attempt's cost summary uses the time it is written, unless a back press
        // or pause sets it again.
        lastEventTime = 0;
        AndroidClientConfig config = VerifyState.getInstance().getAndroidClientConfig();
        int actionTimeout = 20;
        if (config != null && config.getColl() != null && config.getColl().time > 0) {
            actionTimeout = config.getColl().time;
        }
        final int seconds = actionTimeout;
        actionTimer = CountdownTimer.start(actionTimeout, new CountdownTimer.CountdownListener() {
            @Override
            public void onTick(final int remaining) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onTick(remaining);
                        }
                    });
                } else {
                    fragment.onTimeChanged(remaining, seconds);
                }
            }

            @Override
            public void onFinish() {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onFinish();
                        }
                    });
                } else {
                    // Handles the timeout: it tells the native service, closes the current action
                    // as failed and logs. If canRetry allows, it drops frames and offers a retry
                    // box, titled for an interruption when state is not 0; OK calls retryFaceScan
                    // and cancel fails with Z1005. When canRetry refuses, it has already opened
                    // its own box or capture has completed.
                    ToygerFaceService service = FaceVerifyManager.getInstance().faceService;
                    if (service != null) {
                        service.updateNativeState(108, "");
                    }

                    recordActionEnd(false);
                    RecordService instance2 = RecordService.getInstance();
                    instance2.recordEvent(2, "faceScanFailed",
                            "errType", "timeOut", "msg",
                            LogUtils2.getInstance().getDebugInfo());
                    if (canRetry()) {
                        FaceVerifyManager instance3 = FaceVerifyManager.getInstance();
                        instance3.clearList(instance3.frameList);
                        String str = MultiLangManager.getFaceString(activity, "dialogTimeOutTitle", R.string.dtf_message_box_title_retry_face_scan);
                        if (state != 0) {
                            str = MultiLangManager.getFaceString(activity, "dialogInterruptTitle",
                                    R.string.dtf_message_box_title_operation_fail);
                        }

                        final String str2 = "Z1005";
                        MemoryService instance42 = MemoryService.getInstance();
                        instance42.trigger(str2);

                        showMessageBox(str, MultiLangManager.getFaceString(activity, "dialogTimeOutMsg",
                                        R.string.dtf_message_box_message_retry_face_scan),
                                MultiLangManager.getFaceString(activity, "dialogTimeOutConfirm",
                                        R.string.dtf_message_box_btn_retry_ok),
                                null, str2, new IDTUICallBack.MessageBoxCallBack() {
                                    @Override
                                    public void onOK() {
                                        retryFaceScan();
                                    }

                                    @Override
                                    public void onCancel() {
                                        RecordService instance1 =
                                                RecordService.getInstance();
                                        instance1.recordEvent(2, "faceScan",
                                                "status", "time out, user back");
                                        failWithCode(str2);
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Sends MSG_FINISH from any thread; a null msg sends just the code.
     */
    public void postFinishMessage(String finishCode, String msg) {
        Message message = Message.obtain();
        message.what = MSG_FINISH;
        // code and message travel as one string and are split again in endWithError
        if (msg != null) {
            finishCode = finishCode + "~_~" + msg;
        }
        message.obj = finishCode;
        uiHandler.sendMessage(message);
    }

    /**
     * Maps a face status to its prompt key. Statuses without a prompt return before the current
     * sound is stopped or lastVoiceCode changes.
     */
    public void playVoiceTip(int faceStatus) {
        switch(faceStatus) {
            case 1:
                tipKey = "dtf_integrity";
                break;
            case 2:
                tipKey = "dtf_closer";
                break;
            case 3:
                tipKey = "dtf_away";
                break;
            case 5:
            case 6:
                tipKey = "dtf_angle";
                break;
            case 8:
                tipKey = "dtf_light";
                break;
            case 11:
                tipKey = "dtf_blink";
                break;
            case 12:
                tipKey = "dtf_stay";
                break;
            case 14:
                tipKey = "dtf_left_yaw";
                break;
            case 15:
                tipKey = "dtf_right_yaw";
                break;
            case 19:
                tipKey = "dtf_too_more_face";
                break;
            default:
                return;
        }

        // The current sound stops and any pending voiceTask is replaced, so rapid status changes
        // play only the last prompt, 16 ms later.
        AudioPrompt.stop();
        uiHandler.removeCallbacks(voiceTask);
        uiHandler.postDelayed(voiceTask, 16);
        lastVoiceCode = faceStatus;
    }

    /**
     * Handles each MSG_FACE_STATUS in order. A changed action closes the previous one as
     * successful and the new code is stored. Both tips are then computed and pushed to the
     * fragment, with getQualityTips possibly setting livenessActionSeen. Next the native action
     * code is scheduled, and a voice prompt plays when enabled and the status differs from the
     * last one played.
     */
    public void onFaceStatus(int faceStatus, int actionCode, Bundle bundle) {
        if (currentActionCode != actionCode) {
            recordActionEnd(true);
        }
        currentActionCode = actionCode;
        String tips = getFaceHint(faceStatus, bundle);
        String quilityTips = getQualityTips(faceStatus, actionCode);
        fragment.onFaceTipsUpdateFace(quilityTips, tips, bundle);
        updateActionCode(faceStatus, actionCode);
        if (voiceEnabled && lastVoiceCode != faceStatus) {
            playVoiceTip(faceStatus);
        }
    }

    /**
     * Picks a dialog by code group: network codes Z1025, Z1028, Z1026, Z1027, Z1011 and Z1012; SDK
     * codes Z1001, Z1013 and Z1023; camera codes Z1020 and Z1021; not-supported codes Z1004,
     * Z1003, Z1018 and Z1002. It returns true for these codes and false for all others, which
     * endWithError then finishes without a dialog.
     */
    public boolean showErrorDialog(String errorCode, IDTUICallBack.MessageBoxCallBack callBack) {
        if (!"Z1025".equals(errorCode) && !"Z1028".equals(errorCode) && !"Z1026".equals(errorCode) && !"Z1027".equals(errorCode) && !"Z1011".equals(errorCode) && !"Z1012".equals(errorCode)) {
            if (!"Z1001".equals(errorCode) && !"Z1013".equals(errorCode) && !"Z1023".equals(errorCode)) {
                if (!"Z1020".equals(errorCode) && !"Z1021".equals(errorCode)) {
                    if (!"Z1004".equals(errorCode) && !"Z1003".equals(errorCode) && !"Z1018".equals(errorCode) && !"Z1002".equals(errorCode)) {
                        return false;
                    } else {
                        showMessageBox(MultiLangManager.getFaceString(activity, "dialogArchSysFailedTitle", R.string.dtf_message_box_title_not_support), MultiLangManager.getFaceString(activity, "dialogArchSysFailedMsg", R.string.dtf_message_box_message_not_support), MultiLangManager.getFaceString(activity, "dialogArchSysFailedConfirm", R.string.dtf_message_box_btn_ok_tip), null, errorCode, callBack);
                        return true;
                    }
                } else {
                    showMessageBox(MultiLangManager.getFaceString(activity, "dialogCamOpenFailedTitle", R.string.dtf_message_box_title_camera_open_fail), MultiLangManager.getFaceString(activity, "dialogCamOpenFailedMsg", R.string.dtf_message_box_message_reopen), MultiLangManager.getFaceString(activity, "dialogCamOpenFailedConfirm", R.string.dtf_message_box_btn_ok_tip), null, errorCode, callBack);
                    return true;
                }
            } else {
                showMessageBox(MultiLangManager.getFaceString(activity, "dialogSDKErrTitle", R.string.dtf_message_box_title_sys_error), MultiLangManager.getFaceString(activity, "dialogSDKErrMsg", R.string.dtf_message_box_message_sys_error), MultiLangManager.getFaceString(activity, "dialogSDKErrConfirm", R.string.dtf_message_box_btn_ok_tip), null, errorCode, callBack);
                return true;
            }
        } else {
            showMessageBox(MultiLangManager.getFaceString(activity, "dialogNetworkFailedTitle", R.string.dtf_message_box_title_network), MultiLangManager.getFaceString(activity, "dialogNetworkFailedMsg", R.string.dtf_message_box_message_network), MultiLangManager.getFaceString(activity, "dialogNetworkFailedConfirm", R.string.dtf_message_box_btn_ok_tip), null, errorCode, callBack);
            return true;
        }
    }
    /**
     * Shows a single message box. When one is already showing or the fragment refuses, nothing is
     * paused, the callback is not invoked and false is returned. On success the countdown and work
     * state pause, and either button resumes them before the caller's callback runs.
     */
    public boolean showMessageBox(String title, String message, String confirmText, String cancelText, String failCode, final IDTUICallBack.MessageBoxCallBack callBack) {
        if (voiceEnabled) {
            AudioPrompt.stop();
        }
        if (!fragment.hasShowMessageBox()) {
            boolean succeed = fragment.onMessageBoxShow(title, message, confirmText, cancelText,
                    failCode, new IDTUICallBack.MessageBoxCallBack() {
                        @Override
                        public void onOK() {
                            pauseOrResume(false);
                            if (callBack != null) {
                                callBack.onOK();
                            }
                        }

                        @Override
                        public void onCancel() {
                            pauseOrResume(false);
                            if (callBack != null) {
                                callBack.onCancel();
                            }
                        }
                    });
            if (succeed) {
                pauseOrResume(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Makes sure the flash view exists before the fragment starts the flash UI.
     */
    public void startPhotinusPhase() {
        ensurePhotinusView();
        fragment.onPhotinusBegin();
    }

    /**
     * The fragment is told the preview ended even when no camera controller exists.
     */
    public void stopCameraPreview() {
        CameraController cameraInterface = null;
        if (cameraSurface != null) {
            cameraInterface = cameraSurface.getCameraInterface();
        }
        if (cameraInterface != null) {
            cameraInterface.stopPreview();
        }
        fragment.onCameraPreviewEnd();
    }

    /**
     * Shows the last frame unblurred over the camera only when state is 2, and hides it otherwise.
     * The static preview width is set to 640 before the camera starts, and the manager is
     * registered for camera frames. The fragment is told the preview began with 0, while
     * MSG_PREVIEW_BEGIN uses 1.
     */
    public void startCameraPreview() {
        showPreviewImage(state == 2, false);
        FaceVerifyManager faceManager = FaceVerifyManager.getInstance();
        if (faceManager != null && cameraSurface != null) {
            cameraSurface.setVisibility(View.VISIBLE);
            CameraConfig.previewWidth = 640;
            cameraSurface.initCamera(activity, true, true, null);
            cameraSurface.setCameraCallback(faceManager);
        }
        fragment.onCameraPreviewBegin(0);
    }

    /**
     * Records when the user tried to leave. The fragment, an open message box or the close flow
     * then consumes the key, and the method returns true in every case.
     */
    @Override
    public boolean onBackPressed() {
        lastEventTime = System.currentTimeMillis();
        if (fragment.onBackPressed()) {
            return true;
        }
        if (fragment.hasShowMessageBox()) {
            return true;
        }
        if (closeCallback == null) {
            closeCallback = createCloseCallBack();
        }
        closeCallback.onClose();
        return true;
    }

    @Override
    public void onStart() {
    }

    /**
     * Reacts only while capture is active: state is not 2 and the work state is not RET,
     * FACE_COMPLETED or PHOTINUS. It stops the camera, cancels the countdown, and offers a box
     * with no confirm text when canRetry allows, whose cancel fails with Z1046. state becomes 1
     * even when no box was offered.
     */
    @Override
    public void onPause() {
        lastEventTime = System.currentTimeMillis();
        WorkState workState = FaceVerifyManager.getInstance().workState;
        if (state != 2 && WorkState.RET != workState && WorkState.FACE_COMPLETED != workState
                && WorkState.PHOTINUS != workState) {
            CameraController cameraInterface = null;
            if (cameraSurface != null) {
                cameraInterface = cameraSurface.getCameraInterface();
            }
            if (cameraInterface != null && cameraInterface.getCamera() != null) {
                try {
                    cameraInterface.stopCamera();
                } catch (Throwable th) {
                    RecordService instance = RecordService.getInstance();
                    instance.recordEvent(4, "cameraException", "errMsg",
                            RecordService.getStackTraceString(th));
                }
            }
            if (actionTimer != null) {
                actionTimer.cancel();
            }
            if (canRetry()) {
                showMessageBox(MultiLangManager.getFaceString(activity, "dialogInterruptTitle",
                                R.string.dtf_message_box_title_operation_fail),
                        "", null,
                        MultiLangManager.getFaceString(activity, "dialogInterruptCancel",
                                R.string.dtf_message_box_btn_retry_exit), "Z1046",
                        new IDTUICallBack.MessageBoxCallBack() {
                            @Override
                            public void onOK() {
                            }

                            @Override
                            public void onCancel() {
                                RecordService instance = RecordService.getInstance();
                                instance.recordEvent(2, "userBack", "type",
                                        "pressCloseButton");
                                failWithCode("Z1046");
                            }
                        });
            }
            state = 1;
        }
    }

    /**
     * State 2 means onStop ran before this resume, so coming back is treated as the user leaving
     * and the session fails with Z1008.
     */
    @Override
    public void onResume() {
        if (state == 2) {
            RecordService instance = RecordService.getInstance();
            instance.recordEvent(2, "userBack", "type",
                    "pressBackClose", "msg", LogUtils2
                            .getInstance().getDebugInfo());
            failWithCode("Z1008");
        }
    }

    /**
     * Marks the session stopped, closes any box and covers the camera with the unblurred last
     * frame. The next onResume then ends the session.
     */
    @Override
    public void onStop() {
        state = 2;
        fragment.hideMessageBox();
        showPreviewImage(true, false);
    }
}

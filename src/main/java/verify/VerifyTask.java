/*
 * Runs one verification: it optionally uploads queued files through the shared uploader on a
 * background thread, then starts device verification with the attached parameter map. Results
 * reach every registered listener through one dispatcher, which attachParams also stores in the
 * map under the validate-callback key. Upload failures are turned into error codes; a listener may
 * stop the flow, otherwise verify runs after the upload completes. A static list keeps pending
 * tasks sorted by priority.
 */
package verify;

import app.garranor.VerifyState;

import network.ChainedHandler;

import face.listener.VerifyResultListener;

import upload.OssUploader;

import thread2.ThreadUtils;

import android.text.TextUtils;
import android.util.Pair;

import com.dtf.face.config.OSSConfig;
import com.dtf.face.log.RecordService;
import com.dtf.face.network.APICallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class VerifyTask {

    /**
     * Shared by every instance and sorted in descending priority order by addTask.
     */
    private static volatile List<VerifyTask> pendingTasks = new CopyOnWriteArrayList<>();


    private int priority = -1;
    public UploadParams uploadParams;
    private Map<String, Object> params;
    private List<VerifyResultListener> listeners = new CopyOnWriteArrayList<>();
    private Runnable preAction;
    /**
     * Fans each callback out to the listeners in the order they were added.
     */
    private VerifyListenerAdapter dispatcher = new VerifyListenerAdapter() {
        @Override
        public void onResult(String bizRes, String remainingTimes, String authQuality) {
            for (VerifyResultListener listener : listeners) {
                listener.onResult(bizRes, remainingTimes, authQuality);
            }
        }

        @Override
        public void onCodeError(int errorCode, String errorMsg) {
            for (VerifyResultListener listener : listeners) {
                listener.onCodeError(errorCode, errorMsg);
            }
        }

        // Only listeners that extend VerifyListenerAdapter are asked, and each answer overwrites
        // the previous one, so the last adapter decides; with adapters answering true then false,
        // the result is false.
        @Override
        public boolean onUploadFailed(VerifyTask verifyTask, List<Pair<Integer, String>> files) {
            boolean ignore = false;
            for (VerifyResultListener listener : listeners) {
                if (listener instanceof VerifyTask.VerifyListenerAdapter) {
                    ignore = ((VerifyListenerAdapter) listener).onUploadFailed(VerifyTask.this, files);
                }
            }

            return ignore;
        }

        @Override
        public void onUploadSuccess() {
            for (VerifyResultListener listener : listeners) {
                if (listener instanceof VerifyTask.VerifyListenerAdapter) {
                    ((VerifyListenerAdapter) listener).onUploadSuccess();
                }
            }
        }

        @Override
        public void onError(String errorCode, String traceId) {
            for (VerifyResultListener listener : listeners) {
                listener.onError(errorCode, traceId);
            }
        }

        @Override
        public void onServerError(String errorCode, String traceId) {
            for (VerifyResultListener listener : listeners) {
                listener.onServerError(errorCode, traceId);
            }
        }

        @Override
        public void onSuccess() {
            for (VerifyResultListener listener : listeners) {
                listener.onSuccess();
            }
        }

    };


    /**
     * Maps an upload file index to an error code; any index not listed here, such as 3, falls back
     * to Z1012.
     */
    private String toErrorCode(int file) {
        if (file == 0) {
            return "Z6004";
        } else if (file == 2) {
            return "Z5113";
        } else if (file == 1) {
            return "Z5112";
        } else if (file == 5) {
            return "Z5114";
        } else if (file == 6) {
            return "Z5116";
        }

        return "Z1012";
    }

    /**
     * Re-sorts after each insert so higher priority comes first; with priorities 1 and 5, the task
     * with 5 ends up at index 0.
     */
    public static void addTask(VerifyTask task) {
        if (task == null) {
            return;
        }
        pendingTasks.add(task);
        if (pendingTasks.size() > 1) {
            Collections.sort(pendingTasks, new Comparator<VerifyTask>() {
                @Override
                public int compare(VerifyTask o1, VerifyTask o2) {
                    return o2.getPriority() - o1.getPriority();
                }
            });
        }
    }

    /**
     * Records how many tasks were still pending before they are dropped.
     */
    public static void clearTasks() {
        if (pendingTasks.size() > 0) {
            RecordService.getInstance().recordEvent(2, "VerifyTask",
                    "leftTask", String.valueOf(pendingTasks.size()));
        }

        pendingTasks.clear();
    }

    /**
     * Without an attached map, listeners get Z1027 and no request is made; otherwise preAction
     * runs before the device request, which uses the map entry under "callback" as its callback.
     */
    private void verify() {
        if (params == null) {
            RecordService.getInstance().recordEvent(2, "VerifyTask",
                    "msg", "verifyNull");

            dispatcher.onError("Z1027", null);
            return;
        }

        if (preAction != null) {
            preAction.run();
        }

        ChainedHandler chainedHandler = ChainedHandler.getInstance();
        chainedHandler.verifyDevice(params, (APICallback) params.get("callback"));
    }

    /**
     * The shared uploader is reset before this task's files are queued, upload files first, then
     * backup files when upload is enabled.
     */
    private void uploadFiles() {
        if (uploadParams == null) {
            RecordService.getInstance().recordEvent(2, "VerifyTask",
                    "errMsg", "uploadOSSContentNull");
            return;
        }
        OssUploader.getInstance().reset();
        if (uploadParams.getOssFiles() != null && uploadParams.getOssFiles().size() > 0) {
            for (OssUploader.UploadFile file : uploadParams.getOssFiles()) {
                OssUploader.getInstance().addFile(file);
            }
        }
        if (uploadParams.isUploadEnabled()) {
            if (uploadParams.getBackupFiles() != null && uploadParams.getBackupFiles().size() > 0) {
                for (OssUploader.UploadFile file : uploadParams.getBackupFiles()) {
                    OssUploader.getInstance().addFile(file);
                }
            }
        }
        OssUploader.getInstance().startUpload(new OssUploader.UploadCallback() {
            // Keeps the code of the most recent failed file; Z6004 remains only if no file failed.
            private String errorCode = "Z6004";
            private List<Pair<Integer, String>> errorList = new ArrayList<>();
            private Set<String> errorCodes = new HashSet<>();

            @Override
            public boolean onFileResult(int index, String desc, String errFilePath, String error) {
                String errCode = toErrorCode(index);
                this.errorCode = errCode;
                errorList.add(new Pair<>(index, "/" + desc + "/" + errFilePath));

                OSSConfig ossConfig = VerifyState.getInstance().getDtOssConfig();
                // Files whose path starts with the configured chameleon prefix are reported as
                // Z6005 instead of the index-based code.
                if (errFilePath != null && ossConfig != null && !TextUtils.isEmpty(ossConfig.chameleonFileNamePrefix) && errFilePath.startsWith(ossConfig.chameleonFileNamePrefix)) {
                    this.errorCode = "Z6005";
                    errorCodes.add("Z6005");
                } else {
                    errorCodes.add(errorCode);
                }
                RecordService.getInstance()
                        .recordEvent(
                                4,
                                "ossUploadFileError",
                        "idx", "" + index,
                                "fileName", errFilePath,
                                "errMsg", error,
                                "errCode", errorCode
                        );

                // The error text is compared without regard to case; on a match the listeners get
                // Z6003 and true is returned to the uploader.
                if ("InvalidAccessKeyId".equalsIgnoreCase(error)) {
                    dispatcher.onError("Z6003", error);
                    return true;
                }

                return false;
            }

            @Override
            public boolean onFileProgress(int index, String desc, String path) {
                return false;
            }

            @Override
            public void onMessage(String[] pendingFiles) {
                if (pendingFiles != null) {
                    RecordService.getInstance().recordEvent(2, "uploadFilesError", pendingFiles);
                }
            }

            @Override
            public void onComplete(int total, int success, String detailCode, String[] pendingFiles) {
                if (pendingFiles != null) {
                    RecordService.getInstance().recordEvent(2, "uploadFilesForValidate", pendingFiles);
                }

                // An empty detail code is replaced by the bucket name before it is stored as the
                // verify token.
                if (TextUtils.isEmpty(detailCode)) {
                    detailCode = VerifyState.getInstance().getBucketName();
                }

                VerifyState.getInstance().setVerifyToken(detailCode);
                // All files uploaded: the context's OCR flag is cleared and ossErrorRetry is set
                // to false before verify runs.
                if (success == total) {
                    RecordService.getInstance().recordEvent(2, "ossUploadFileSuccess",
                            "count", "" + total);

                    dispatcher.onUploadSuccess();
                    uploadParams.getContext().setUseOcr(false);
                    if (params != null) {
                        params.put("ossErrorRetry", false);
                    }
                } else {
                    RecordService.getInstance().recordEvent(2,
                            "ossUploadFileFailed",
                            "count", "" + total,
                            "code", errorCodes.toString()
                    );

                    // If the last adapter asks to stop, listeners get the last recorded error code
                    // and verify is skipped; otherwise verification still runs after the failure.
                    if (dispatcher.onUploadFailed(VerifyTask.this, errorList)) {
                        dispatcher.onError(errorCode, null);
                        return;
                    } else {
                        // 出现默认上传错误码时标记重试
                        if (errorCodes.contains("Z6004")) {
                            uploadParams.getContext().setUseOcr(true);
                            if (params != null) {
                                params.put("ossErrorRetry", true);
                            }
                        }
                    }
                }

                // Reached after success or after a failure that no adapter stopped, so
                // verification always follows an upload that was not stopped.
                verify();
            }
        });
    }


    public VerifyTask addListener(VerifyResultListener listener) {
        listeners.add(listener);
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public VerifyTask setPreAction(Runnable action) {
        preAction = action;
        return this;
    }

    /**
     * Uploads run in the background only when there are OSS files. Backup files alone do not start
     * an upload, and verify then runs on the caller's thread.
     */
    public void start() {
        //上传oss
        if (uploadParams != null && uploadParams.getOssFiles() != null && uploadParams.getOssFiles().size() > 0) {
            ThreadUtils.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    uploadFiles();
                }
            });
        } else {
            //直接校验
            verify();
        }
    }

    public VerifyTask setUploadParams(UploadParams paramsUpload) {
        uploadParams = paramsUpload;
        return this;
    }

    /**
     * Must be called before start, or verify reports Z1027. Any listener already stored under
     * zimValidateCallback is removed and registered here; if that value is not a listener, the
     * exception is recorded. The entry is then replaced by the dispatcher, so code reading that
     * key reaches every listener.
     */
    public VerifyTask attachParams(Map<String, Object> params) {
        this.params = params;

        try {
            if (params.containsKey("zimValidateCallback")) {
                VerifyTask.this.addListener((VerifyResultListener) params.remove("zimValidateCallback"));
            }
        } catch (Throwable e) {
            RecordService.getInstance().recordException(e);
        }
        params.put("zimValidateCallback", dispatcher);

        return this;
    }

    /**
     * By default onUploadFailed returns false, so an adapter that does not override it never stops
     * verification after a failed upload.
     */
    public abstract static class VerifyListenerAdapter implements VerifyResultListener {
        public boolean onUploadFailed(VerifyTask verifyTask, List<Pair<Integer, String>> files) {
            return false;
        }

        public void onUploadSuccess() {

        }
    }
}

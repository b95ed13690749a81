/*
 * Keeps the face, quality and "_high" model files on the device. It looks for bundled assets or
 * for files in a storage model directory, and downloads whatever is missing. prepareModels checks
 * the stages in order: face first, then quality when needed, then the high model named in the
 * client config. After each non-final download it calls itself again to check the next stage.
 * Downloads go through downloadAsync to the synchronized startDownload, which groups in-flight
 * work by type in pendingCallbacks so that requests for the same type share one download.
 * notifySuccess and notifyError remove and call the callbacks queued for a type.
 */
package app.locale;

import async.AsyncExecutor;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.text.TextUtils;

import baseverify.RomVersionHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dtf.face.config.AndroidClientConfig;
import com.dtf.face.log.RecordService;
import com.dtf.face.network.APICallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.garranor.VerifyState;

public class ModelDownloader {
    /**
     * Maps each download type to the callbacks waiting on it. An entry exists only while a
     * download of that type is in flight, and it is removed when the download finishes, so the
     * next request starts a new download.
     */
    private static Map<String, CopyOnWriteArrayList<APICallback<String>>> pendingCallbacks = new ConcurrentHashMap<String, CopyOnWriteArrayList<APICallback<String>>>();

    /**
     * 清除高清模型
     */
    public static void clearHighModels(Context context) {
        // getModelDir returns null when there is no context or no storage path, and then nothing
        // is deleted.
        String modelDir = getModelDir(context);
        if (!TextUtils.isEmpty(modelDir)) {
            // Uses the "_high" suffix pattern, the same suffix that prepareModels adds to
            // high-model file names.
            FileUtils.deleteMatching(new File(modelDir), null, "_high");
        }
    }
    public static void download(Context context, String type, boolean disableDefaultSource, Map params, APICallback callback) {
        // Callers on any thread share the class lock here, because startDownload is static
        // synchronized.
        startDownload(context, type, disableDefaultSource, params, callback);
    }
    public static void notifySuccess(String type){
        // Called by each download's completion callback. It can also be called from outside to
        // finish a pending type by hand.
        notifySuccessCallbacks(type);
    }
    public static void notifyError(String type, String code,String message,String subCode){
        notifyErrorCallbacks(type, code, message, subCode);
    }
    public static void prepareModels(final Context context, final List<String> faceUrls, final List<String> qualityUrls,
                                     final boolean disableDefaultSource, final APICallback<String> callback) {
        // 当前下载阶段，只有 RAW 阶段结束后才回调调用方，其余阶段完成后重新检查
        final String[] mode = new String[1];

        final APICallback<String> checkCallback = new APICallback<String>() {

            @Override
            public void onSuccess(String s) {
                // Only the RAW stage is final. A face or quality success calls prepareModels again
                // to check the next missing stage. For example, with no face model the sequence is
                // FACE download, success, recheck, then quality, then RAW.
                if ("RAW".equals(mode[0])) {
                    if (callback != null) {
                        callback.onSuccess(s);
                    }
                } else {
                    prepareModels(context, faceUrls, qualityUrls, disableDefaultSource, callback);
                }
            }

            @Override
            public void onError(String code, String message, String subCode) {
                if (callback != null) {
                    // A failed high-model download still reports success, so the caller continues
                    // without the high model. Face and quality errors are passed on.
                    if ("RAW".equals(mode[0])) {
                        callback.onSuccess("SUCCESS");
                    } else {
                        callback.onError(code, message, subCode);
                    }
                }
            }
        };
        // The face model counts as present if it is bundled in assets or if a downloaded file
        // matches the fixed face identifier.
        if (hasFaceAsset(context) || hasFaceModel(context)) {
            AndroidClientConfig androidClientConfig = VerifyState.getInstance().getAndroidClientConfig();
            // The quality model is needed only when the client config enables it or the default
            // source is disabled. Otherwise the code goes straight to the high-model check.
            if ((androidClientConfig != null && androidClientConfig.enableQualityConfig()) || disableDefaultSource) {
                if (!hasQualityAsset(context) && !hasQualityModel(context)) {
                    // The stage is set to the quality identifier and not to "RAW", so a success
                    // here leads to a recheck and not to a final callback.
                    mode[0] = "e047462a83518c799c4082850d19c250";
                    Map<String, Object> params = new HashMap<String, Object>();
                    if (qualityUrls != null && qualityUrls.size() > 0) {
                        // startDownload reads the caller's quality URLs under this same key.
                        params.put("e047462a83518c799c4082850d19c250", qualityUrls);
                    }
                    downloadAsync(context, "QUALITY", disableDefaultSource, params, checkCallback);
                    return;
                }
            }
            // The high-model stage runs only when clientExtParams holds an LV_FACE_MODEL object.
            // Without it the check ends with success at the else branch.
            if (androidClientConfig != null && androidClientConfig.clientExtParams != null && androidClientConfig.clientExtParams.containsKey("LV_FACE_MODEL")) {
                mode[0] = "RAW";
                JSONObject modelParams = androidClientConfig.clientExtParams.getJSONObject("LV_FACE_MODEL");
                try {
                    boolean disable = modelParams.getBooleanValue("disable");
                    // When disabled, any existing high model is deleted and the check ends with
                    // success.
                    if (disable) {
                        clearHighModels(context);
                        checkCallback.onSuccess("SUCCESS");
                        return;
                    }
                    // If "urls" is missing, the loop throws, and the catch below ends the check
                    // with success.
                    JSONArray urls = modelParams.getJSONArray("urls");
                    List<String> urlList = new ArrayList<>();
                    for (Object url : urls) {
                        urlList.add(url.toString());
                    }
                    String md5 = modelParams.getString("md5");
                    Map params = new HashMap();
                    params.put("urls", urlList);
                    params.put("md5", md5);
                    // The "_high" suffix makes the saved file visible to getHighModelFile and to
                    // clearHighModels.
                    params.put("fileName", md5 + "_high");
                    File highModelFile = getHighModelFile(context);
                    // A high-model file whose MD5 matches the config is reused. A mismatched one
                    // is deleted before a new download. A null md5 throws at equals and ends in
                    // the catch.
                    if (highModelFile != null) {
                        String highModelMd5 = JsBridge.getFileMd5(highModelFile.getAbsolutePath());
                        if (md5.equals(highModelMd5)) {
                            checkCallback.onSuccess("SUCCESS");
                            return;
                        } else {
                            clearHighModels(context);
                        }
                    }
                    downloadAsync(context, "RAW", disableDefaultSource, params, checkCallback);
                    return;
                } catch (Throwable throwable) {
                    // Any failure while reading the config or checking files is logged and treated
                    // as success, so the high model never blocks the caller.
                    RecordService.getInstance().recordException(throwable);
                    checkCallback.onSuccess("SUCCESS");
                    return;
                }
            } else {
                mode[0] = "RAW";
                checkCallback.onSuccess("SUCCESS");
            }
        } else {
            // Without a face model the quality and high-model stages are not checked yet. They are
            // rechecked after the face download succeeds.
            mode[0] = "FACE";
            Map<String, Object> params = new HashMap<String, Object>();
            if (faceUrls != null && faceUrls.size() > 0) {
                params.put("fd4ddd72c85fd5fe2913be520df32ed0", faceUrls);
            }
            downloadAsync(context, "FACE", disableDefaultSource, params, checkCallback);
        }
    }
    public static File getFaceModelFile(Context context) {
        // Hashes the files in the model directory until one matches the fixed face identifier.
        return findModelFile(context, "fd4ddd72c85fd5fe2913be520df32ed0", false);
    }

    public static File getQualityModelFile(Context context) {
        return findModelFile(context, "e047462a83518c799c4082850d19c250", false);
    }
    public static File getHighModelFile(Context context){
        // Passing a null md5 with the suffix flag set returns the first "_high" file that
        // listFiles yields, without checking its hash.
        return findModelFile(context, null, true);
    }
    public static File findModelFile(Context context, String md5, boolean fileNameEndsWith_high) {
        String modelDir = getModelDir(context);
        if (!TextUtils.isEmpty(modelDir)) {
            // A null md5 without the suffix flag gives nothing to match, so the method returns
            // null at once.
            if (md5 == null && !fileNameEndsWith_high) {
                return null;
            }
            File[] files = new File(modelDir).listFiles();
            if (files != null && files.length > 0) {
                for (File file :
                        files) {
                    if (fileNameEndsWith_high && !file.getName().endsWith("_high")) {
                        continue;
                    }
                    // An empty md5 accepts the first file that passed the suffix filter. A
                    // non-empty md5 hashes each candidate file, so one lookup can read every file
                    // in the directory.
                    if (TextUtils.isEmpty(md5)) {
                        return file;
                    }
                    String localMd5 = JsBridge.getFileMd5(file.getAbsolutePath());
                    if (md5.equals(localMd5)) {
                        return file;
                    }
                }
            }
        }
        return null;
    }
    public static void cleanModels(Context context) {
        RecordService.getInstance().recordEvent(4, "modelDownload", "status", "clean");
        // Puts null under faceModelURL in AppLog2 before the files are removed.
        AppLog2.put("faceModelURL", null);
        String modelDir = getModelDir(context);
        if (!TextUtils.isEmpty(modelDir)) {
            List<String> fileNames = FileUtils.deleteAll(modelDir);
            // deleteAll returns the names of files it could not delete. Any such names are logged.
            if (fileNames.size() > 0) {
                RecordService.getInstance().recordEvent(2, "modelDownload", "deleteFailList", Arrays.toString(fileNames.toArray()));
            }
        }
    }

    public static void clearModel(Context context, String fileNameEndsWith) {
        String modelDir = getModelDir(context);
        if (!TextUtils.isEmpty(modelDir)) {
            // Deletes only the files whose names end with the given suffix.
            FileUtils.deleteMatching(new File(modelDir), fileNameEndsWith, null);
        }
    }
    private static void notifyErrorCallbacks(String type, String code,String message,String subCode){
        if (type == null) {
            RecordService.getInstance().recordEvent(2, "modelDownload", "msg", "type is null");
            return;
        }
        List<APICallback<String>> callbacks;
        // Uses the same class lock as startDownload. A concurrent request therefore either joins
        // the list being removed or sees no entry and starts a new download. The callbacks then
        // run outside the lock.
        synchronized (ModelDownloader.class) {
            callbacks = pendingCallbacks.remove(type);
        }
        if (callbacks != null) {
            for (APICallback<String> curCallback : callbacks) {
                curCallback.onError(code, message, subCode);
            }
        }
    }
    private static synchronized void startDownload(final Context context, final String type, boolean disableDefaultSource, Map<String, Object> params, final APICallback<String> callback) {
        // Any type other than FACE, RAW or QUALITY is logged and dropped, and its callback is
        // never called.
        if (type == null || (!"FACE".equals(type) && !"RAW".equals(type) && !"QUALITY".equals(type))) {
            RecordService.getInstance().recordEvent(2, "modelDownload", "type", type == null ? "NULL":type);
            return;
        }
        // If a download of this type is already running, the callback only joins its list. A null
        // callback joins nothing.
        if (pendingCallbacks.get(type) != null) {
            if (callback != null) {
                pendingCallbacks.get(type).add(callback);
            }
            return;
        }
        CopyOnWriteArrayList<APICallback<String>> callbackList = new CopyOnWriteArrayList<>();
        if (callback != null) {
            callbackList.add(callback);
        }
        // The entry is registered before the download starts, so an early completion can always
        // find its callbacks.
        pendingCallbacks.put(type, callbackList);

        switch (type) {
            case "QUALITY":
                // QUALITY has no setup of its own and falls through to the shared quality download
                // after the switch.
                break;
            case "FACE": {
                List<String> faceExtra = null;
                if (params != null) {
                    faceExtra = (List<String>) params.get("fd4ddd72c85fd5fe2913be520df32ed0");
                }
                List<String> fileList = new ArrayList<>();
                if ("FACE".equals(type)) {
                    if (faceExtra != null) {
                        // The caller's face URLs come before the three built-in ones.
                        fileList.addAll(faceExtra);
                    }
                    fileList.add("https://gw.alipayobjects.com/render/p/yuyan_npm/@alipay_dtfconfig/1.0.1/lib/toyger.face.android.wasm");
                    fileList.add("https://tianshu.alicdn.com/7504f3f0-aca8-4636-b486-e396559d3efb.png");
                    fileList.add("https://cn-shanghai-aliyun-cloudauth.oss-cn-shanghai.aliyuncs.com/model/toyger.face.dat");
                }
                RomVersionHelper romVersionHelper = new RomVersionHelper("fd4ddd72c85fd5fe2913be520df32ed0", null);
                romVersionHelper.download(context, fileList, disableDefaultSource, new APICallback<String>() {

                    @Override
                    public void onSuccess(String s) {
                        notifySuccess("FACE");
                    }

                    @Override
                    public void onError(String code, String message, String subCode) {
                        notifyError("FACE", code, message, subCode);
                    }
                });
                // Returns here so that FACE skips the quality download below.
                return;
            }
            case "RAW": {
                List<String> urls = null;
                String md5 = null;
                String fileName = null;
                if (params != null) {
                    // A null params map leaves urls, md5 and fileName as null when they are passed
                    // to RomVersionHelper.
                    urls = (List<String>) params.get("urls");
                }
                if (params != null) {
                    md5 = (String) params.get("md5");
                }
                if (params != null) {
                    fileName = (String) params.get("fileName");
                }
                RomVersionHelper romVersionHelper = new RomVersionHelper(md5, fileName);
                romVersionHelper.download(context, urls, disableDefaultSource, new APICallback<String>() {

                    @Override
                    public void onSuccess(String s) {
                        notifySuccess("RAW");
                    }

                    @Override
                    public void onError(String code, String message, String subCode) {
                        notifyError("RAW", code, message, subCode);
                    }
                });
            }
            // RAW 下载启动后也会继续执行下面的质量模型下载
            break;
            default:
                return;
        }
        List<String> qualityExtra = null;
        if (params != null) {
            qualityExtra = (List<String>) params.get("e047462a83518c799c4082850d19c250");
        }
        List<String> fileList = new ArrayList<>();
        // Only QUALITY fills the list. When the type is RAW, the quality download below starts
        // with an empty list, and its result notifies any QUALITY callbacks.
        if ("QUALITY".equals(type)) {
            if (qualityExtra != null) {
                fileList.addAll(qualityExtra);
            }
            fileList.add("https://gw.alipayobjects.com/render/p/yuyan_npm/@alipay_dtfconfig/1.0.2/lib/toyger.quality.android.wasm");
            fileList.add("https://tianshu.alicdn.com/64ce83c2-97db-4024-9af3-ef6ffee08f52.png");
            fileList.add("https://cn-shanghai-aliyun-cloudauth.oss-cn-shanghai.aliyuncs.com/model/toyger.quality.2.2.7.android.dat");
        }
        RomVersionHelper romVersionHelper = new RomVersionHelper("e047462a83518c799c4082850d19c250", null);
        romVersionHelper.download(context, fileList, disableDefaultSource, new APICallback<String>() {

            @Override
            public void onSuccess(String s) {
                // The type is passed as a fixed string, so the result goes to the QUALITY list
                // even when the download began as part of RAW.
                notifySuccess("QUALITY");
            }

            @Override
            public void onError(String code, String message, String subCode) {
                notifyError("QUALITY", code, message, subCode);
            }
        });

    }
    private static void notifySuccessCallbacks(String type){
        if (type == null) {
            // A null type is ignored without logging, unlike the error path.
            return;
        }
        List<APICallback<String>> callbacks;
        synchronized (ModelDownloader.class) {
            callbacks = pendingCallbacks.remove(type);
        }
        if (callbacks != null) {
            for (APICallback<String> curCallback : callbacks) {
                // Every waiter gets "SUCCESS", whatever string the downloader passed.
                curCallback.onSuccess("SUCCESS");
            }
        }
    }
    private static void downloadAsync(final Context context, final String type, final boolean disableDefaultSource, final Map<String, Object> params, final APICallback<String> callback) {
        // Runs on AsyncExecutor, so prepareModels returns at once and the class lock is taken on
        // the executor thread.
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download(context, type, disableDefaultSource, params, callback);
            }
        });
    }
    /**
     * 模型路径
     *
     * @param context 应用上下文
     * @return 模型目录，无法获取存储路径时返回 null
     */
    public static String getModelDir(Context context) {
        if (context == null) {
            return null;
        }
        String externalPath = FileUtils.getStoragePath(context);
        if (externalPath != null) {
            String modelDir = externalPath + File.separator + "dtf" + File.separator + "model";
            // Makes sure the directory exists on every call, so callers can list or write into it
            // directly.
            FileUtils.ensureDir(new File(modelDir));
            return modelDir;
        }
        return null;
    }
    private static boolean hasAsset(Context context, String assetName) {
        boolean found = false;
        try {
            // Opening a descriptor checks that the asset exists without reading it. The descriptor
            // is closed right away.
            AssetFileDescriptor descriptor = context.getAssets().openFd(assetName);
            if (descriptor != null) {
                found = true;
                descriptor.close();
            }
        } catch (Throwable e) {
            // 资源不存在时视为没有该模型
        }
        // Any exception from openFd, not only a missing asset, reads as false.
        return found;
    }
    public static boolean hasFaceAsset(Context context) {
        return hasAsset(context, "toyger.face.dat");
    }

    public static boolean hasQualityAsset(Context context) {
        return hasAsset(context, "toyger.quality.dat");
    }

    public static boolean hasQualityModel(Context context) {
        // Hashes the stored files on each call, so repeated checks re-read the model directory.
        return getQualityModelFile(context) != null;
    }

    public static boolean hasFaceModel(Context context) {
        return getFaceModelFile(context) != null;
    }
}

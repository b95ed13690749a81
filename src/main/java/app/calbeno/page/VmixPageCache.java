/*
 * Loads page script bundles by page id, answering from an in-memory string cache first, then from
 * a disk file whose contents must hash to a stored MD5, and refreshing them over HTTP. loadPage
 * moves work onto a worker thread and resolveAndLoad picks the source. downloadAndCache joins
 * concurrent requests for the same URL, so one HTTP call answers every waiting callback through
 * notifyCallbacks. A successful download goes into the memory cache, is written to a file named
 * after the page id, and the caller's MD5 is saved in the "weex_sp" preferences. clearPage and
 * clearAll undo that state on the worker thread.
 */
package app.calbeno.page;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.vmix.bean.VmixPageInfo;
import com.vivo.vmix.manager.VmixConfig;
import com.vivo.vmix.serve.VmixException;
import com.vivo.vmix.trace.VmixTrackerFacade;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.util3.DeviceUtils2;
import app.util3.FileUtils;
import app.util3.LruStringCache;
import app.util3.WeexLog;

import org.apache.weex.common.WXErrorCode;
import org.apache.weex.common.WXRequest;
import org.apache.weex.common.WXResponse;

import thread.ThreadHelper;

import vmix.so.HttpListenerAdapter;

public class VmixPageCache {
    /**
     * Reports each download's outcome and duration from notifyResult.
     */
    final VmixTrackerFacade tracer = new VmixTrackerFacade();
    /**
     * Callbacks waiting on a download, keyed by the request URL with its query string removed.
     * Entries are added inside the synchronized downloadAndCache and removed in the synchronized
     * notifyCallbacks, so both run under the same instance lock.
     */
    private final Map<String, List<LoadCallback>> pendingCallbacks = new ConcurrentHashMap<>();

    /**
     * Holder class: INSTANCE is built when getInstance first touches this class, and the JVM runs
     * that class initialisation only once across threads.
     */
    public static class InstanceHolder{
        private static final VmixPageCache INSTANCE = new VmixPageCache();
    }

    public static VmixPageCache getInstance(){
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns the file's text only when a stored MD5 exists and the file's bytes hash to it, and
     * null otherwise. Throws on the main thread. A missing file or a mismatched hash also
     * schedules clearPage.
     */
    private String readFromDisk(@NonNull Context context,String pageId){
        if (ThreadHelper.getInstance().isOnMainThread()){
            throw new VmixException(WXErrorCode.WX_ERR_JSBUNDLE_EMPTY,"error thread : "+Thread.currentThread().getName());
        }
        String fileResult = null;
        String filePath = getFilePath(context,pageId);
        String md5 = readPref(context,md5Key(pageId));
        // With no stored MD5 or no cache directory, null is returned and nothing is cleared.
        if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(filePath)){
            File file = new File(filePath);
            if (file.exists()) {
                byte[] bytes = readBytes(file);
                // A read failure gives null bytes and a missing MD5 algorithm gives a null hash.
                // Both fail this test, so the page is cleared.
                if (null != bytes && md5.equalsIgnoreCase(md5Hex(bytes))){
                    fileResult = new String(bytes);
                }else {
                    clearPage(context,pageId);
                }
            }else {
                clearPage(context,pageId);
            }
        }
        return fileResult;
    }

    /**
     * Reads the whole file in 8192-byte chunks and returns null on any IOException; the stream is
     * closed either way.
     */
    private static byte[] readBytes(File file){
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1){
                out.write(buffer,0,n);
            }
            return out.toByteArray();
        }catch (IOException e){
            return null;
        }
    }

    /**
     * Lower-case hex of the MD5 digest, 32 characters for its 16 bytes. Returns null if the
     * algorithm is unavailable.
     */
    private static String md5Hex(byte[] bytes){
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest){
                String hex = Integer.toHexString(b & 0xff);
                // toHexString drops leading zeros, so a byte 0x0a gives "a" and is padded to "0a"
                // to keep two digits per byte.
                if (hex.length() < 2){
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        }catch (NoSuchAlgorithmException e){
            return null;
        }
    }

    /**
     * Fetches sourceUrl and hands the result to every callback waiting on the same URL. Only the
     * first caller for a URL sends a request. If the engine has no HTTP adapter, it returns before
     * registering or calling the callback.
     */
    private synchronized void downloadAndCache(@NonNull Context context, final String pageName, final String pageId, final String md5, final String targetFilePath, final String sourceUrl, final LoadCallback callback){
        String url = sourceUrl;
        if (VmixEngineConfig.getInstance().getHttpAdapter() == null){
            WeexLog.error("VmixPageCache","downloadOrUpdateJs IWXHttpAdapter is null, checkout if engine is initialized");
            return;
        }
        if (url.contains("?")){
            url = url.substring(0,url.indexOf("?"));
        }
        if (addPendingCallback(url,callback)){
            //pending request exist;
            return;
        }
        final WXRequest request = new WXRequest();
        request.url = url;
        final long start = System.currentTimeMillis();
        VmixEngineConfig.getInstance().getHttpAdapter().sendRequest(request, new HttpListenerAdapter(){
            @Override
            public void onHttpFinish(WXResponse response) {
                try {
                    if (null == response){
                        notifyResult(false,pageName,new VmixException(WXErrorCode.WX_KEY_EXCEPTION_JS_DOWNLOAD_FAILED,"response is null"),null);
                        return;
                    }
                    byte[] bytes = null;

                    // Only a non-null body with status "200" counts as success. Any other response
                    // reports failure with the response's error message.
                    if (null != response.originalData && TextUtils.equals("200",response.statusCode)){
                        bytes = response.originalData;
                        final String data = new String(bytes);
                        // Waiting callbacks get the data before anything is written, so disk and
                        // preference writes never delay them.
                        notifyResult(true,pageName,null,data);

                        String oldCache = LruStringCache.getInstance().getCached(targetFilePath);
                        // Skips the memory, file and MD5 writes when the memory cache already
                        // holds identical text.
                        if (!TextUtils.isEmpty(oldCache) && oldCache.equalsIgnoreCase(data)){
                            //same content,no need overwrite
                            return;
                        }
                        LruStringCache.getInstance().put(targetFilePath,data);
                        FileUtils.writeBytes(bytes, targetFilePath);
                        // The MD5 saved is the one the caller supplied, not a hash computed here.
                        // readFromDisk later hashes the file and compares it with this value.
                        savePref(context,md5Key(pageId),md5);

                    }else {
                        notifyResult(false,pageName,new VmixException(WXErrorCode.WX_KEY_EXCEPTION_JS_DOWNLOAD_FAILED,response.errorMsg),null);
                    }

                }catch (Exception e){
                    notifyResult(false,pageName,new VmixException(WXErrorCode.WX_KEY_EXCEPTION_JS_DOWNLOAD_FAILED,e.getMessage()),null);
                }

            }

            // On failure callbacks receive the error code and, as data, that code's getArgs(). The
            // tracer gets 1 for failure or 0 for success, plus the milliseconds since the request
            // was sent.
            private void notifyResult(boolean pageLoad,String pageName,VmixException vmixException,String data){
                if (pageLoad){
                    notifyCallbacks(request.url,true,null,data);
                }else {
                    notifyCallbacks(request.url,false,vmixException.getCode(),vmixException.getCode().getArgs());
                }
                tracer.reportJsBundleDownload(
                        !pageLoad ? 1 : 0,
                        pageName,
                        request.url,
                        !pageLoad ? VmixTrackerFacade.describeError(vmixException.getCode()) : null,
                        System.currentTimeMillis() - start);
            }
        });
    }

    /**
     * Directory holding the cached bundles; the external cache is preferred when caching is enabled.
     */
    private String getCacheDir(Context context){
        // Falls back to the internal cache directory when caching is off or no external path is
        // returned.
        if (VmixWeexPage.enableCache){
            String cacheDir = FileUtils.getExternalCacheFilePath(context,"weex");
            if (!TextUtils.isEmpty(cacheDir)){
                return cacheDir;
            }
        }
        return FileUtils.getCacheFilePath(context,"weex");
    }

    /**
     * For cache directory "/c/weex" and id "42" this gives "/c/weex/WEEX_FILE_42". Returns "" when
     * no directory is available.
     */
    private String getFilePath(@NonNull Context context, String pageId){

        String cacheDir = getCacheDir(context);
        if (TextUtils.isEmpty(cacheDir)){
            return "";
        }

        return cacheDir + "/"+"WEEX_FILE_"+pageId;
    }

    /**
     * Returns null when Shulan support is off, which callers replace with the original URL.
     * Otherwise every occurrence of the host is swapped for its mapped host, and the original URL
     * is kept if there is no mapping or an exception occurs.
     */
    private String mapUrl(String id,String url){
        String mappedUrl = null;
        if (VmixConfig.getInstance().isShulanSupport()){
            try {
                String host = DeviceUtils2.extractHost(url);
                String shulanHost = VmixConfig.getInstance().getShulanHost(host);
                if (!TextUtils.isEmpty(shulanHost)){
                    mappedUrl = url.replace(host,shulanHost);
                }
            }catch (Exception e){

            }
            if (TextUtils.isEmpty(mappedUrl)){
                mappedUrl = url;
            }
        }
        return mappedUrl;
    }

    private String md5Key(String pageId){
        return "WEEX_MD5_"+pageId;
    }

    /**
     * Returns "" for an empty key or an absent entry, never null, so callers can test with
     * TextUtils.isEmpty.
     */
    private String readPref(@NonNull Context context, String key){
        if (TextUtils.isEmpty(key)){
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("weex_sp",Context.MODE_PRIVATE);
        if (null == sp){
            return "";
        }
        String r = sp.getString(key,"");
        return r;
    }

    /**
     * key is a page id and gets the MD5 prefix here. An empty expected value never matches, even
     * when nothing is stored.
     */
    private boolean isMd5Match(@NonNull Context context,String key,String excepedValue){
        boolean r = false;
        String value = readPref(context,md5Key(key));
        if (!TextUtils.isEmpty(excepedValue) && TextUtils.equals(value,excepedValue)){
            r = true;
        }
        return r;
    }

    private void savePref(@NonNull Context context,String key,String value){
        if (TextUtils.isEmpty(key)){
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("weex_sp",Context.MODE_PRIVATE);
        if (null == sp){
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        if (null == editor){
            return;
        }
        editor.putString(key,value);
        // apply() writes in the background, so a read right after this call sees the new value in
        // memory even before it reaches disk.
        editor.apply();
    }

    /**
     * Used where the real callback has already been answered, so the download only refreshes the
     * caches.
     */
    private LoadCallback newNoopCallback(){
        return new LoadCallback() {
            @Override
            public void onComplete(boolean status, WXErrorCode errorCode, String data) {

            }
        };
    }

    /**
     * Returns true if a request for this URL is already waiting, in which case the caller must not
     * send another. A null callback still creates the entry, so later callers join the request.
     */
    private boolean addPendingCallback(String requestUrl,LoadCallback callback){
        boolean pendingExists = true;
        List<LoadCallback> callbacks = pendingCallbacks.get(requestUrl);
        if (null == callbacks){
            callbacks = new LinkedList<>();
            pendingExists = false;
        }
        if (null != callback){
            callbacks.add(callback);
        }
        pendingCallbacks.put(requestUrl,callbacks);
        return pendingExists;
    }

    private synchronized void notifyCallbacks(String requestUrl,boolean result,WXErrorCode code,String data){
        // Removing the list before iterating means callbacks added after this point start a fresh
        // request instead of joining a finished one.
        List<LoadCallback> callbacks = pendingCallbacks.remove(requestUrl);
        if (null != callbacks && callbacks.size() > 0){
            for (LoadCallback callback : callbacks){
                if (callback instanceof RenderCallbackBase) {
                    ((RenderCallbackBase)callback).onProgress(callbacks.size()+3,data);
                }
                callback.onComplete(result,code,data);
            }

        }
    }

    /**
     * Chooses among three paths. Realtime pages always download. A memory hit answers at once and
     * then refreshes in the background. Otherwise a disk copy is used if its MD5 checks out, and
     * the download either answers the caller or only refreshes the caches.
     */
    private void resolveAndLoad(@NonNull Context context, String url, String name, String id, String md5,boolean realtime, LoadCallback callback){
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(id)){
            WeexLog.error("VmixPageCache","input data is null ");
            if (null != callback){
                callback.onComplete(false,WXErrorCode.WX_KEY_EXCEPTION_JS_DOWNLOAD," input data is null");
            }
            return;
        }
        String filePath = getFilePath(context,id);
        if (realtime){
            String shulanUrl = mapUrl(id,url);
            if (TextUtils.isEmpty(shulanUrl)){
                shulanUrl = url;
            }
            downloadAndCache(context,name,id,md5,filePath,shulanUrl,callback);
        }else {
            String fileResult = LruStringCache.getInstance().getCached(filePath);
            if (!TextUtils.isEmpty(fileResult)){
                if (callback instanceof RenderCallbackBase){
                    ((RenderCallbackBase)callback).onProgress(1,fileResult);
                }
                callback.onComplete(true,null,fileResult);
                String shulanUrl = mapUrl(id,url);
                if (TextUtils.isEmpty(shulanUrl)){
                    shulanUrl = url;
                }
                downloadAndCache(context,name,id,md5,filePath,shulanUrl,newNoopCallback());
            }else {
                // The disk is read only when the stored MD5 equals the page info's MD5, so a
                // changed expected MD5 forces a download.
                if (isMd5Match(context,id,md5)){
                    fileResult = readFromDisk(context,id);
                }
                if (!TextUtils.isEmpty(fileResult)){
                    if (callback instanceof RenderCallbackBase){
                        ((RenderCallbackBase)callback).onProgress(2,fileResult);
                    }
                    callback.onComplete(true,null,fileResult);
                    LruStringCache.getInstance().put(filePath,fileResult);
                    // The caller is already answered, so the download that follows gets a no-op
                    // callback and only updates the caches.
                    callback = newNoopCallback();
                }

                String shulanUrl = mapUrl(id,url);
                if (TextUtils.isEmpty(shulanUrl)){
                    shulanUrl = url;
                }
                downloadAndCache(context,name,id,md5,filePath,shulanUrl,callback);
            }
        }
    }

    /**
     * Does nothing, and never calls the callback, for null page info or KK mode. Runs inline on a
     * worker thread, since readFromDisk rejects the main thread.
     */
    public void loadPage(@NonNull final Context context,final VmixPageInfo cached, final LoadCallback callback){
        if (null == cached){
            return;
        }
        if (cached.isKKMode()){
            return;
        }

        if (ThreadHelper.getInstance().isOnWorkerThread()){
            resolveAndLoad(context,cached.getUrl(),cached.getName(),cached.getId(),cached.getMd5(),cached.isRealTime(),callback);
        }else {
            ThreadHelper.getInstance().postToWorker(new Runnable() {
                @Override
                public void run() {
                    resolveAndLoad(context,cached.getUrl(),cached.getName(),cached.getId(),cached.getMd5(),cached.isRealTime(),callback);
                }
            });
        }
    }

    /**
     * Runs the normal load with an empty callback so the memory cache, disk file and stored MD5
     * are filled ahead of use.
     */
    public void preload(@NonNull final Context context,final VmixPageInfo cached){
        if (null == cached){
            return;
        }
        loadPage(context,cached, new LoadCallback() {
            @Override
            public void onComplete(boolean status, WXErrorCode errorCode, String data) {
            }
        });
    }

    /**
     * Deletes the whole directory and clears the entire shared memory cache on the worker thread.
     * Stored MD5 entries remain, and readFromDisk clears each one when it later finds the file
     * missing.
     */
    public void clearAll(@NonNull final Context context){
        String cacheDir = getCacheDir(context);
        if (TextUtils.isEmpty(cacheDir)){
            return;
        }
        ThreadHelper.getInstance().postToWorker(new Runnable() {
            @Override
            public void run() {
                FileUtils.deleteFile(new File(cacheDir));
                LruStringCache.getInstance().clear();
            }
        });

    }
    /**
     * A missing file still gets its stored MD5 blanked and its memory entry removed. If deleting
     * an existing file fails, both are kept.
     */
    public void clearPage(@NonNull final Context context, final String id){
        String filePath = getFilePath(context,id);
        if (TextUtils.isEmpty(filePath)){
            return;
        }
        ThreadHelper.getInstance().postToWorker(new Runnable() {
            @Override
            public void run() {

                File file = new File(filePath);
                if (!file.exists()){
                    savePref(context,md5Key(id),"");
                    LruStringCache.getInstance().remove(filePath);
                    return;
                }
                if (FileUtils.deleteFile(file)){
                    savePref(context,md5Key(id),"");
                    LruStringCache.getInstance().remove(filePath);
                }
            }
        });

    }

}

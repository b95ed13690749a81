/*
 * Loads a cache file on a background thread through AsyncTask, hands its text to a parser and
 * delivers the parsed object to a callback. doInBackground delegates to readCache. AsyncTask then
 * passes that result to onPostExecute, which calls LoadCallback.onLoaded with the data and file
 * name unless the task was cancelled. Each method first asks PatchProxy whether a replacement is
 * installed and, if so, returns that result instead of running its own body.
 */
package wallet.cache;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

import config.RedirectableBase;

public class CacheReadTask extends AsyncTask<Void, Void, Object> {
    /**
     * When set, lets PatchProxy take over the methods below, each of which passes its arguments
     * and declared parameter types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mAppContext;
    private String fileName;
    private LoadCallback mCallback;
    private RedirectableBase mParser;
    private String mCacheFullPath;
    // when no cache content is found, the parser is still called with null
    private boolean mAllowNullCache;
    //cache path is full path
    private boolean mIsFullPath;

    public CacheReadTask(Context context, String cacheFileName, RedirectableBase parser, LoadCallback callback) {
        mIsFullPath = false;
        fileName = cacheFileName;
        // Keeps only the application context, so the task does not hold on to the caller's context
        // while it runs.
        mAppContext = context.getApplicationContext();
        mCallback = callback;
        mAllowNullCache = false;
        mParser = parser;
    }

    /**
     * Returns null when cancelled, when fileName is empty, or when the cache is empty and
     * mAllowNullCache is false; otherwise returns whatever the parser produces.
     */
    public Object readCache(Void... params) {
        String loadCach;

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 10039, new Class[]{Void[].class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        Object data = null;
        if (isCancelled()) {
            return null;
        }

        // fileName is checked before the full-path branch, so even full-path mode needs a
        // non-empty file name.
        if (TextUtils.isEmpty(this.fileName)) {
            LogUtils2.info("ReadCacheTask", "fileName is null");
            return null;
        } else if (mIsFullPath) {
            if (TextUtils.isEmpty(mCacheFullPath)) {
                LogUtils2.info("ReadCacheTask", "mCacheFullPath is null");
                return null;
            }
            loadCach = CacheUtils.loadCacheFromPath(mCacheFullPath);
            return mParser.lookup(loadCach);
        } else {
            loadCach = CacheUtils.loadCache(this.mAppContext, this.fileName);
            // Cancellation is checked again after the read and after parsing, so a task cancelled
            // partway yields null rather than data nobody is waiting for.
            if (isCancelled()) {
                return null;
            }
            if (!TextUtils.isEmpty(loadCach)) {
                data = this.mParser.lookup(loadCach);
            } else if (mAllowNullCache) {
                data = this.mParser.lookup(null);
            }
            if (isCancelled()) {
                return null;
            }
            return data;
        }
    }

    @Override
    public void onPreExecute() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10038, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(Object data) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10040, new Class[]{Object.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        super.onPostExecute(data);
        if (isCancelled()) {
            LogUtils2.info("ReadCacheTask", "task is cancel");
        } else if (this.mCallback != null) {
            // The callback gets the file name along with the data, even when the data is null.
            this.mCallback.onLoaded(data, fileName);
        }
    }

    @Override
    public Object doInBackground(Void... params) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 10041, new Class[]{Object[].class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return readCache(params);
    }

    public interface LoadCallback {
        void onLoaded(Object data, String cacheFileName);
    }
}

/*
 * Keeps one JSON copy of the red-packet recommendation data, plus a flag recording that a save has
 * succeeded. getCachedData reads and parses the stored string, saveCachedData serializes on the
 * ThreadPool2 executor and then sets the flag, and hasWelfareDataCache reads that flag. The data
 * key goes through CacheKeyUtil.buildKey with the account prefix, so a copy saved under one open
 * id is not read back under another; the flag key has no such prefix. Each method first calls
 * PatchProxy.proxy and skips its body when the result reports isSupported.
 */
package app.redpacket.presenter2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.redpacket.bean.RedPacketRecommendResult;

import thread2.ThreadPool2;

import wallet.cache.CacheUtils;

public class RecommendCacheUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "RecommendCacheUtil";

    private static final String RED_PACKET_RECOMMEND_DATA_CACHE_FILE_NAME = "red_packet_recommend_data_cache_file_name_v2";
    private static final String KEY_HAS_WELFARE_DATA_CACHE = "com.vivo.wallet.ikey.REC_PACKET_HAS_WELFARE_DATA_CACHE";

    public static RedPacketRecommendResult.Data getCachedData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9726, new Class[0], RedPacketRecommendResult.Data.class);
        if (result.isSupported) {
            return (RedPacketRecommendResult.Data) result.result;
        }
        // Returns null when nothing is stored, when the stored string is empty, or when Gson
        // cannot parse it; a parse failure is logged, not thrown.
        String cache = CacheUtils.loadCache(BaseLib.getContext(), CacheKeyUtil.buildKey(RED_PACKET_RECOMMEND_DATA_CACHE_FILE_NAME, true));
        RedPacketRecommendResult.Data data = null;
        if (!TextUtils.isEmpty(cache)) {
            try {
                data = new Gson().fromJson(cache, RedPacketRecommendResult.Data.class);
            } catch (Exception e) {
                LogUtils2.e(TAG, e.getMessage());
            }
        }
        return data;
    }

    /**
     * Returns at once because the write runs later on the executor, so a getCachedData call made
     * right after may still see the previous copy.
     */
    public static void saveCachedData(final RedPacketRecommendResult.Data response) {
        if (PatchProxy.proxy(new Object[]{response}, null, changeQuickRedirect, true, 9727, new Class[]{RedPacketRecommendResult.Data.class}, Void.TYPE).isSupported) {
            return;
        }
        // Serializes and stores the data off the calling thread.
        ThreadPool2.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9729, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    CacheUtils.saveCache(BaseLib.getContext(), CacheKeyUtil.buildKey(RecommendCacheUtil.RED_PACKET_RECOMMEND_DATA_CACHE_FILE_NAME, true), new Gson().toJson(response));
                    // The flag is set only after saveCache and toJson return without throwing, and
                    // nothing in this class clears it.
                    WalletStore.putBoolean(RecommendCacheUtil.KEY_HAS_WELFARE_DATA_CACHE, true, true);
                } catch (Exception e) {
                    LogUtils2.e(RecommendCacheUtil.TAG, e.getMessage());
                }
            }
        });
    }

    public static boolean hasWelfareDataCache() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9728, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // False until some save has succeeded.
        return WalletStore.getBoolean(KEY_HAS_WELFARE_DATA_CACHE, false, true);
    }
}

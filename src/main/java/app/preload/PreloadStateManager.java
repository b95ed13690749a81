/*
 * Process-wide store of preload progress: one common state that only rises, plus a per-package
 * state and failure code kept in a map keyed by package id. Readers fall back to the common state,
 * or to a failure code of 0, for an empty id or a package never recorded. Writers create the
 * package entry on first use and overwrite both fields each time.
 */
package app.preload;

import android.text.TextUtils;

import com.vivo.app.component.preload.entity.PackageData;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import util.log.CacheLog;

public class PreloadStateManager {

    /**
     * The holder class defers creating the instance until getInstance first touches it, and class
     * initialization makes that creation happen once.
     */
    public static class SingletonHolder {
        private static final PreloadStateManager INSTANCE = new PreloadStateManager();
    }

    public static PreloadStateManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private int mCommonState = 0;
    Map<String, PreloadState> mPkgStates = new HashMap<>();

    public int getPkgState(String packageId) {
        if (TextUtils.isEmpty(packageId)) {
            return mCommonState;
        }
        PreloadState state = mPkgStates.get(packageId);
        if (state == null) {
            return mCommonState;
        }
        return state.mPreloadState;
    }

    public int getPkgFailCode(String packageId) {
        if (TextUtils.isEmpty(packageId)) {
            return 0;
        }
        PreloadState state = mPkgStates.get(packageId);
        if (state == null) {
            return 0;
        }
        return state.mTaskFailCode;
    }

    public void updateCommonState(int newState) {
        // the common state only moves forward
        if (mCommonState > newState) {
            return;
        }
        mCommonState = newState;
        CacheLog.logDebug("PreloadUseAnalysis", "mCommonState=" + mCommonState);
    }

    public void updatePkgState(String packageId, int preloadState, int failCode) {
        if (TextUtils.isEmpty(packageId)) {
            return;
        }
        PreloadState state = mPkgStates.get(packageId);
        if (state == null) {
            state = new PreloadState();
            mPkgStates.put(packageId, state);
        }
        state.mPreloadState = preloadState;
        state.mTaskFailCode = failCode;
        CacheLog.logDebug("PreloadUseAnalysis", String.format("updatePkgState, pkgId=%s, state=%s", packageId, state));
    }

    public void setPkgState(String packageId, int newState) {
        updatePkgState(packageId, newState, 0);
    }

    /**
     * Null entries are skipped, and an entry with an empty id is dropped by updatePkgState; each
     * stored package gets failure code 0.
     */
    public void setPackagesState(Collection<PackageData> packageDatas, int newState) {
        if (packageDatas == null || packageDatas.isEmpty()) {
            return;
        }
        for (PackageData data : packageDatas) {
            if (data == null) {
                continue;
            }
            updatePkgState(data.id, newState, 0);
        }
    }

    private PreloadStateManager() {

    }

    public static class PreloadState {

        private int mPreloadState;
        private int mTaskFailCode;

        private PreloadState() {
        }

        @Override
        public String toString() {
            return "PreloadState{" +
                    "mPreloadState=" + mPreloadState +
                    ", mTaskFailCode=" + mTaskFailCode +
                    '}';
        }
    }
}

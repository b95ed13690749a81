/*
 * Sends display refresh-rate requests from this process to the system service that RmsManager
 * finds, using raw Binder transactions. acquire chooses between two wire formats. If the service
 * accepts the second transaction code, every argument goes unchanged through acquireRefreshRateV2.
 * Otherwise the arguments are folded into one packed extra-flags integer for acquireRefreshRate.
 * Both paths tag the request with this process's pid and a handle from a process-wide counter, and
 * release later sends that same pid and handle back. The service binder and the V2 answer are
 * looked up on first use and then kept in static fields.
 */
package com.torviria.core.utils;

import android.os.IBinder;
import android.os.Parcel;
import android.os.ServiceManager;
import android.os.SystemProperties;

public class RefreshRateRequester {
    /**
     * 调整器优先级的取值范围
     */
    public static final int MIN_ADJUSTER_PRIORITY = -100;
    public static final int MAX_ADJUSTER_PRIORITY = 100;

    /**
     * Power 场景的优先级
     */
    public static final int POWER_PRIORITY = 90000;
    public static final String POWER_SCENE = "Power";
    /**
     * 用于 Animation 的优先级。
     */
    public static final int ANIMATION_PRIORITY = 100000;
    public static final String ANIMATION_SCENE = "Animation";
    /**
     * AppRequest 场景的优先级。
     */
    public static final int APP_REQUEST_PRIORITY = 80000;
    public static final String APP_REQUEST_SCENE = "AppRequest";
    /**
     * EngineerMode 场景的优先级
     */
    public static final int ENGINEER_MODE_PRIORITY = 110000;
    public static final String ENGINEER_MODE_SCENE = "EngineerMode";
    /**
     * FixRate 场景的优先级
     */
    public static final int FIX_RATE_PRIORITY = 105000;
    public static final String FIX_RATE_SCENE = "FixRate";

    public static final int PRIORITY_APP_REQUEST_DEFAULT = 0;
    /**
     * 视频通话
     */
    public static final int PRIORITY_APP_REQUEST_FOR_VIDEO_CALL = 50;
    /**
     * 游戏SDK
     */
    public static final int PRIORITY_APP_REQUEST_FOR_GAME_SDK = 40;
    /**
     * 窗口首选刷新率
     */
    public static final int PRIORITY_APP_REQUEST_FOR_WINDOW_PREFERRED = 10;
    /**
     * 为 App 设置 FrameRate
     */
    public static final int PRIORITY_APP_REQUEST_FOR_APP_SET_FRAMERATE = 20;
    /**
     * 视频播放
     */
    public static final int PRIORITY_APP_REQUEST_FOR_VIDEO_PLAY = 30;
    /**
     * BenchMark
     */
    public static final int PRIORITY_APP_REQUEST_FOR_BENCH_MARK = 5;

    /**
     * 录屏
     */
    public static final int PRIORITY_FIX_RATE_FOR_SCREEN_RECORDER = 0;

    /**
     * 温控
     */
    public static final int PRIORITY_POWER_FOR_THERMAL = 50;

    /**
     * Bits of the flags argument to acquire. The V2 path passes all of them through unchanged. The
     * legacy path reads only FLAG_USE_OWN_CONFIG_BITS, FLAG_USE_PRIVATE_FPS, FLAG_USE_VSYNC_DFPS
     * and FLAG_IGNORE_BRIGHTNESS and drops the rest.
     */
    public static final int FLAG_USE_OWN_CONFIG_BITS = 1;
    public static final int FLAG_IGNORE_CLIENT_DEATH = 0x10;

    public static final int FLAG_IGNORE_BRIGHTNESS = 0x08;
    public static final int FLAG_USE_PRIVATE_FPS = 2;
    @Deprecated
    public static final int FLAG_USE_APP_DFPS = 0x20;
    // 跳过 setConfig
    public static final int FLAG_SKIP_SET_CONFIG = 0x40;
    public static final int FLAG_USE_VSYNC_DFPS = 4;
    public static final int FLAG_ADJUST_FPS_BY_CONDITION = 0x4000;
    public static final int FLAG_RESPECT_APP_REQUEST = 0x2000;
    /**
     * 表示请求的刷新率在 freeform 模式下有效
     */
    public static final int FLAG_VALID_IN_FREEFORM = 0x1000;
    /**
     * 表示请求的刷新率在主屏可忽略顶层 activity 焦点 state
     */
    public static final int FLAG_IGNORE_FOCUS_STATE_IN_MAIN_SCREEN = 0x400;
    public static final int FLAG_CP_SET_FLAGS = 0x0800;
    public static final int FLAG_FP_SET_FLAGS = 0x0200;
    public static final int FLAG_FP_SET_LIMIT_FPS = 0x0100;
    public static final int FLAG_FP_SET_APP_FPS = 0x0080;

    public static final int FLAG_RELEASE_IN_UNFOREGROUND = 0x01_0000;

    public static final int FLAG_ENABLE_INPUT_TOUCH = 0x8000;
    public static final int FLAG_APP_SET_VIVO_VSYNC_RATE = 0x02_0000;

    /**
     * Layout of the two ints built by buildFramePacingFpsArg and buildFramePacingFlagsArg. In the
     * first, app fps sits in the low 8 bits and limit fps starts at bit 8. In the second, FP flags
     * sit in the low 16 bits and the mask sits in the high 16. The legacy acquire path also uses
     * the 0xff mask to clip both appFps and limitFps.
     */
    public static final int FP_ARG1_APP_FPS_MASK = 0xff; // App request VSync fps
    public static final int FP_ARG1_LIMIT_FPS_SHIFT = 8; // FPS limit
    public static final int FP_ARG2_FLAGS_MASK = 0xffff; // FP flags;
    public static final int FP_ARG2_MASK_SHIFT = 16; // Mask

    /**
     * Single-bit FP flags that are ORed together into fpFlags; the legacy path forwards only their
     * low 16 bits.
     */
    public static final int FP_FLAGS_ENABLED = 0x0001;
    public static final int FP_FLAGS_OPT_BUFFER_JAM = 0x0002;
    public static final int FP_FLAGS_OPT_SETTINGS_LIMIT = 0x0004;
    public static final int FP_FLAGS_ONLY_SURFACE_VIEW = 0x0008;
    public static final int FP_FLAGS_ONLY_FOR_FEATURE = 0x0010;
    public static final int FP_FLAGS_LIMIT_DEQUEUE_BUFFER = 0x0020;
    public static final int FP_FLAGS_SMOOTH_FIRST = 0x0040;
    public static final int FP_FLAGS_USE_APP_VSYNC = 0x0080;
    public static final int FP_FLAGS_DEBUG = 0x0100;
    public static final int FP_FLAGS_QUAD_BUFFER = 0x0200;

    /**
     * Layout of the legacy extraFlags integer built in acquire: feature bits in the low byte
     * (EXTRA_FLAG_MASK), limit fps in bits 8 to 15 and app fps in bits 16 to 23.
     */
    @Deprecated
    public static final int EXTRA_FLAG_USE_PRIVATE_FPS = 1;
    @Deprecated
    public static final int EXTRA_FLAG_REQ_DFPS = 2;
    @Deprecated
    public static final int EXTRA_FLAG_CONFIG_BITS = 4;
    @Deprecated
    public static final int EXTRA_FLAG_MASK = 0xff;
    @Deprecated
    public static final int EXTRA_FLAG_REJECT_OTHER_BITS = 8;
    @Deprecated
    public static final int EXTRA_FLAG_IGNORE_BRIGHTNESS = 0x0010;
    @Deprecated
    public static final int EXTRA_CONFIG_BITS_SHIFT = 8;
    @Deprecated
    public static final int EXTRA_DFPS_SHIFT = 16;
    public static final int DISPLAY_MIN_FPS = -1000;
    public static final int DISPLAY_MAX_FPS = 1000;
    public static final int SETTING_MIN_FPS = -500;
    public static final int SETTING_MAX_FPS = 500;
    /**
     * Read once when the class loads. Every acquire sends it to the service, and release sends it
     * again together with the handle.
     */
    private static final int MY_PID = android.os.Process.myPid();
    // 用于记录当前 App 的前后台状态
    public static final int STATE_NONE = 0;
    /**
     * callerState bits, forwarded unchanged by both acquire paths. STATE_FOCUS sits at 0x0400, so
     * it can be ORed with the lower states.
     */
    public static final int STATE_FGACTIVITY = 1;
    public static final int STATE_VISIBLE = 8;
    public static final int STATE_FOCUS = 0x0400; //处于获焦窗口状态

    // 生成请求 handle 用
    private static final Object HANDLE_LOCK = new Object();
    /**
     * Guarded by HANDLE_LOCK and pre-incremented, so the first handle is 1. This lets release
     * treat any value of 0 or below, including the -1 failure result, as nothing to release.
     */
    private static long sNextHandle = 0;
    /**
     * Both properties default to true, so the feature counts as supported unless one of them is
     * explicitly set false. acquire itself does not check this value.
     */
    private static final boolean sSupported =
            SystemProperties.getBoolean("persist.sys.vivo.refresh_rate_adjuster", true)
                    && SystemProperties.getBoolean("persist.sys.vivo.refresh_rate_manager", true);

    /**
     * Defaults to 0 when the property is unset, which leaves FRAME_PACING_SUPPORTED false. That
     * flag is true only when the property holds a value at or above the threshold.
     */
    public static final int VERSION = SystemProperties.getInt("debug.rms.refresh_rate_adjuster_version", 0);
    public static final boolean FRAME_PACING_SUPPORTED = VERSION >= 220903;
    /**
     * Tri-state cache filled by isV2Supported, so the probe transaction runs at most once while
     * the value stays unset.
     */
    private static int sIsV2 = -1; // -1 -> not set, 0 -> false, 1 -> true

    public static boolean isFeatureSupported() {
        return sSupported;
    }

    /**
     * 请求刷新率调整，不支持第二套接口时转换为旧接口的参数
     * @param appFps App 期望帧率
     * @param limitFps 限制帧率
     * @param fpFlags FP 标志
     * @param flags FLAG_XXX
     * @param callerState 见 STATE_XXX
     * @return 请求的 handle，失败时为 -1
     */
    public static long acquire(String scene, String caller, int priority,
                               int minFps, int maxFps, int appFps, int limitFps, int fpFlags, int dispMinFps,
                               int dispMaxFps, int callerState, int flags, int displayId, int taskId) {
        // The V2 path forwards every argument unchanged. The legacy path below drops priority,
        // minFps, displayId and taskId, and passes appFps and limitFps only in packed form.
        if (isV2Supported()) {
            return RmsManager.acquireRefreshRateV2(nextHandle(), scene, caller, priority, minFps, maxFps, appFps, limitFps,
                    fpFlags, dispMinFps, dispMaxFps, MY_PID, callerState, flags, displayId, taskId);
        }
        // Both values are clipped to 8 bits so they fit the EXTRA_* fields, e.g. an appFps of 300
        // becomes 44.
        int fpr_extra_app_dfps = appFps & FP_ARG1_APP_FPS_MASK;
        final int fpr_extra_limit_fps = limitFps & FP_ARG1_APP_FPS_MASK;
        final int fpr_extra_mask = fpFlags & FP_ARG2_FLAGS_MASK; // Mask
        final boolean vsync_dfps = (flags & FLAG_USE_VSYNC_DFPS) != 0;
        int extraFlags = (flags & FLAG_USE_PRIVATE_FPS) != 0 ? EXTRA_FLAG_USE_PRIVATE_FPS : 0;
        if ((flags & FLAG_USE_OWN_CONFIG_BITS) != 0) {
            extraFlags |= EXTRA_FLAG_REJECT_OTHER_BITS;
        }
        if ((flags & FLAG_IGNORE_BRIGHTNESS) != 0) {
            extraFlags |= EXTRA_FLAG_IGNORE_BRIGHTNESS;
        }
        // The limit field and its presence bit are written only for a positive limit, so 0 means
        // no limit is sent.
        if (fpr_extra_limit_fps > 0) {
            extraFlags |= EXTRA_FLAG_CONFIG_BITS;
            extraFlags |= (fpr_extra_limit_fps << EXTRA_CONFIG_BITS_SHIFT);
        }
        // An app fps at or above maxFps is dropped. For example, appFps 120 with maxFps 120 sets
        // no EXTRA_FLAG_REQ_DFPS bit.
        if (fpr_extra_app_dfps >= maxFps) {
            fpr_extra_app_dfps = 0;
        }
        // Worked example: flags 0x0A (private fps, ignore brightness), limitFps 60, appFps 30,
        // maxFps 120 give 0x1 | 0x10 | 0x4 | 0x3C00 | 0x2 | 0x1E0000 = 0x1E3C17.
        if (fpr_extra_app_dfps > 0) {
            extraFlags |= EXTRA_FLAG_REQ_DFPS;
            extraFlags |= (fpr_extra_app_dfps << EXTRA_DFPS_SHIFT);
        }

        // maxFps goes out as the single fps value, and only the low 16 bits of fpFlags are sent.
        return RmsManager.acquireRefreshRate(nextHandle(), scene, caller, maxFps,
                dispMinFps, dispMaxFps, MY_PID, callerState, fpr_extra_mask, vsync_dfps, extraFlags);
    }

    /**
     * 组合 App 帧率与限制帧率参数
     * @param appFps App 期望帧率
     * @param limitFps 限制帧率
     */
    public static int buildFramePacingFpsArg(int appFps, int limitFps) {
        // Shift binds tighter than OR, so this is (appFps & 0xff) | (limitFps << 8). For example,
        // (30, 60) gives 0x1E | 0x3C00 = 0x3C1E. limitFps is not masked.
        return (appFps & FP_ARG1_APP_FPS_MASK)
                | limitFps << FP_ARG1_LIMIT_FPS_SHIFT;
    }

    /**
     * 组合 FP 标志与 mask 参数
     * @param flags FP 功能标志
     * @param mask addtion mask flags
     */
    public static int buildFramePacingFlagsArg(int flags, int mask) {
        // For example, flags 0x41 with mask 0x41 gives 0x00410041. Mask bits above bit 15 are
        // shifted out of the int.
        return (flags & FP_ARG2_FLAGS_MASK) | (mask << FP_ARG2_MASK_SHIFT);
    }

    /**
     * 释放刷新率请求
     */
    public static boolean release(long handle) {
        // Handles of 0 or below never came from nextHandle, so no transaction is sent and the call
        // reports success.
        if (handle <= 0) {
            return true;
        }
        return RmsManager.releaseRefreshRate(MY_PID, handle);
    }

    /**
     * 注册场景
     */
    public static boolean createScene(String scene, int priority, boolean requireDfps) {
        // Returns true only when the service replies with 1. Any transport or remote failure gives
        // false.
        return RmsManager.createRefreshRateScene(scene, priority, requireDfps);
    }

    /**
     * 获取当前刷新率
     */
    public static final float getRefreshRate() {
        // Gives 0f when the service is missing or the call fails.
        return RmsManager.getRefreshRate();
    }

    private static long nextHandle() {
        synchronized (HANDLE_LOCK) {
            return ++sNextHandle;
        }
    }

    public static boolean isV2Supported() {
        // Once cached, the answer is not re-queried. A false answer obtained while the service was
        // unavailable therefore holds for the rest of the process.
        if (sIsV2 == -1) {
            sIsV2 = RmsManager.isV2Supported() ? 1 : 0;
        }
        return sIsV2 == 1;
    }

    /**
     * Thin Parcel wrappers: each method fetches the binder, writes its arguments in a fixed order,
     * and transacts with a numeric code. The write order in each method must stay in step with the
     * order the service reads them.
     */
    public static class RmsManager {
        private static final String TAG = "RmsManager";
        private static final String SERVICE_NAME = "rms";
        private static IBinder gRMS = null;

        private static final int ACQUIRE_REFRESH_RATE = 23;
        private static final int ACQUIRE_REFRESH_RATE_V2 = 31;
        private static final int RELEASE_REFRESH_RATE = 24;
        private static final int CREATE_REFRESH_RATE_SCENE = 25;
        private static final int GET_ACTIVE_REFRESH_RATE = 26;

        private RmsManager() {
        }

        /**
         * Lazy lookup with a second check under the class lock. checkService returns null when the
         * service is not registered, and that null is not cached, so a later call tries again.
         */
        private static IBinder getDefault() {
            if (gRMS != null) {
                return gRMS;
            }
            synchronized (RmsManager.class) {
                if (gRMS != null) {
                    ;
                } else {
                    gRMS = ServiceManager.checkService(SERVICE_NAME);
                }
            }
            return gRMS;
        }

        public static boolean createRefreshRateScene(String scene, int priority, boolean requireDfps) {
            IBinder rms = getDefault();
            if (rms == null) {
                return false;
            }

            boolean ret = false;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeString(scene);
                data.writeInt(priority);
                data.writeInt(requireDfps ? 1 : 0);

                // Synchronous call. The reply is read only when transact returns true, and
                // readException rethrows a service-side exception so the catch below turns it into
                // false.
                if (gRMS.transact(CREATE_REFRESH_RATE_SCENE, data, reply, 0)) {
                    reply.readException();
                    ret = (reply.readInt() == 1);
                }
            } catch (Exception e) {
                VLogUtils.e(TAG, "createRefreshRateScene failed: " + e);
                return false;
            } finally {
                // Both parcels are recycled on every path, including the early return inside the
                // catch.
                data.recycle();
                reply.recycle();
            }
            return ret;
        }

        public static float getRefreshRate() {
            IBinder rms = getDefault();
            if (rms == null) {
                return 0f;
            }

            float ret = 0;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                if (gRMS.transact(GET_ACTIVE_REFRESH_RATE, data, reply, 0)) {
                    reply.readException();
                    // This reply carries a single float.
                    ret = reply.readFloat();
                }
            } catch (Exception e) {
                VLogUtils.e(TAG, "createRefreshRateScene failed: " + e);
                return 0f;
            } finally {
                data.recycle();
                reply.recycle();
            }
            return ret;
        }

        public static long acquireRefreshRate(long handle, String scene, String caller, int fps,
                                              int dispMinFps, int dispMaxFps, int callerPid, int callerState,
                                              int fpFlags, boolean vsyncDfps, int extraFlags) {
            IBinder rms = getDefault();
            if (rms == null) {
                return -1;
            }

            // No reply parcel is needed because the call is one-way.
            Parcel data = Parcel.obtain();
            try {
                data.writeLong(handle);
                data.writeString(scene);
                data.writeString(caller);
                data.writeInt(fps);
                data.writeInt(dispMinFps);
                data.writeInt(dispMaxFps);
                data.writeInt(callerPid);
                data.writeInt(callerState);
                data.writeInt(fpFlags);
                data.writeInt(vsyncDfps ? 1 : 0);
                data.writeInt(extraFlags);
                // FLAG_ONEWAY returns without waiting, and the boolean from transact is ignored.
                // The returned handle therefore only shows that the request was sent, not that the
                // service accepted it.
                gRMS.transact(ACQUIRE_REFRESH_RATE, data, null, IBinder.FLAG_ONEWAY);
            } catch (Exception e) {
                VLogUtils.e(TAG, "acquireRefreshRate failed: " + e);
                return -1;
            } finally {
                data.recycle();
            }
            return handle;
        }

        public static boolean releaseRefreshRate(int pid, long handle) {
            IBinder rms = getDefault();
            if (rms == null) {
                return false;
            }

            Parcel data = Parcel.obtain();
            try {
                data.writeInt(pid);
                data.writeLong(handle);
                // One-way as well, so true means the release was sent, not that the service found
                // the handle.
                gRMS.transact(RELEASE_REFRESH_RATE, data, null, IBinder.FLAG_ONEWAY);
            } catch (Exception e) {
                VLogUtils.e(TAG, "releaseRefreshRate failed: " + e);
                return false;
            } finally {
                data.recycle();
            }
            return true;
        }

        /**
         * @param handle         请求 handle
         * @param scene          场景名
         * @param caller         调用方 name
         * @param priority       请求优先级
         * @param appFps         App 期望 fps
         * @param limitFps       限制帧率
         * @param fpFlags        FP 标志
         * @param callerPid      调用方 pid
         * @param callerState    见 STATE_XXX
         * @param flags          FLAG_XXX
         * @return 请求的 handle，失败时为 -1
         */
        public static long acquireRefreshRateV2(long handle, String scene, String caller, int priority,
                                                int minFps, int maxFps, int appFps, int limitFps, int fpFlags, int dispMinFps,
                                                int dispMaxFps, int callerPid, int callerState, int flags, int displayId, int taskId) {
            IBinder rms = getDefault();
            if (rms == null) {
                return -1;
            }

            Parcel data = Parcel.obtain();
            try {
                data.writeLong(handle);
                data.writeString(scene);
                data.writeString(caller);
                data.writeInt(priority);
                data.writeInt(minFps);
                data.writeInt(maxFps);
                data.writeInt(appFps);
                data.writeInt(limitFps);
                data.writeInt(fpFlags);
                data.writeInt(dispMinFps);
                data.writeInt(dispMaxFps);
                data.writeInt(callerPid);
                data.writeInt(callerState);
                data.writeInt(flags);
                data.writeInt(displayId);
                data.writeInt(taskId);
                // One-way, with the same meaning for the returned handle as in acquireRefreshRate.
                gRMS.transact(ACQUIRE_REFRESH_RATE_V2, data, null, IBinder.FLAG_ONEWAY);
            } catch (Exception e) {
                VLogUtils.e(TAG, "acquireRefreshRateV2 failed: " + e);
                return -1;
            } finally {
                data.recycle();
            }
            return handle;
        }

        /**
         * 服务端能处理第二套接口的调用时视为支持
         */
        public static boolean isV2Supported() {
            if (getDefault() == null) {
                return false;
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // An empty parcel is sent synchronously under the V2 code. transact returns false
                // when the receiving Binder's onTransact does not handle a code, so true is read
                // as support. Any exception also yields false.
                if (gRMS.transact(ACQUIRE_REFRESH_RATE_V2, data, reply, 0)) {
                    return true;
                }
            } catch (Exception e) {
                VLogUtils.e(TAG, "createRefreshRateScene failed: " + e);
            } finally {
                data.recycle();
                reply.recycle();
            }
            return false;
        }
    }
}

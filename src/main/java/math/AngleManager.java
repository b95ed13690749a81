/*
 * A process-wide singleton that the rest of the app uses to get device attitude updates. It holds
 * the sensor settings, the AngleCalculator, the callback list and one SensorData per callback.
 * Registering the first callback with a non-null context starts the calculator. Removing the last
 * callback stops it, cancels the stable timer and unregisters the power-save observer.
 * AttitudeUpdater, created in the constructor and set as the calculator's listener, fills stateMap
 * and posts stableRunnable on the main-thread handler. That runnable asks each callback isStable
 * after two seconds without updates.
 */
package math;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import app.debug.Logger;
import sensor.SensorConfig;
import sensor.SensorData;

/**
 * <p>
 * 对外接口，单例模式
 */
public final class AngleManager {
    private static final String TAG = "SensorAngleManager";

    /**
     * 单例模式
     */
    private static volatile AngleManager instance;

    private final AttitudeListener attitudeUpdater;//角度回调接口
    private final SensorConfig settings;//角度计算参数
    /**
     * Used as a set of registered contexts. Weak keys let a context be collected without being
     * unregistered here.
     */
    private final Map<Context, Boolean> contextMap;//注册上下文

    private final AngleCalculator calculator;//角度计算
    /**
     * Copy-on-write lets onAttitude and onAngleStable iterate while callbacks are added or
     * removed.
     */
    final List<AngleCallback> callbacks = new CopyOnWriteArrayList<>();//回调数组，线程安全
    /**
     * Removing an entry makes the next update build a fresh state from the current angles.
     */
    final Map<AngleCallback, SensorData> stateMap = new ConcurrentHashMap<>();//用于生成新值状态
    final Handler handler = new Handler(Looper.getMainLooper());//主线程
    private final PowerSaveObserver powerSaveObserver;
    /**
     * Kept as one instance so that handler.removeCallbacks can match and cancel it.
     */
    final Runnable stableRunnable;

    /**
     * AttitudeUpdater checks this before doing any work for a sample.
     */
    boolean observing = true;//为 false 时不分发姿态数据

    private AngleManager() {
        settings = new SensorConfig();
        contextMap = new WeakHashMap<>();
        calculator = new AngleCalculator();
        powerSaveObserver = new PowerSaveObserver(handler);
        stableRunnable = this::onAngleStable;
        //创建AttitudeListener 默认实现
        attitudeUpdater = new AttitudeUpdater(this);
        calculator.setListener(attitudeUpdater);
        initDefaultConfig();
    }

    /**
     * 姿态数据 2 秒未更新时执行
     */
    private void onAngleStable() {
        Logger.debug(TAG, "StableRunnable onAngleStable");
        // Each callback is guarded on its own, so one that throws does not keep the rest from
        // being checked.
        for (AngleCallback callback : callbacks) {
            try {
                SensorData state = stateMap.get(callback);
                //返回false表示不移除，返回true表示移除
                if (state != null && callback.isStable(state)) {
                    this.stateMap.remove(callback);
                }
            } catch (Exception exception) {
                Logger.errorWithThrowable(TAG, "StableRunnable onAngleStable(): ", exception);
            }
        }
    }

    /**
     * 得到单例
     *
     * @return 单例
     */
    public static AngleManager getInstance() {
        if (instance == null) {
            synchronized (AngleManager.class) {
                if (instance == null) {
                    instance = new AngleManager();
                }
            }
        }
        return instance;
    }

    private void initDefaultConfig() {
        // Defaults: delay 1, sensor type 66629, mode 1 with a 3° threshold, axis 0 and fps 30.
        setSensorConfig(1, 66629, 1, 3, 0, 30);
    }

    // 日志用的回调数量描述
    private String describeCallbacks() {
        return "callbackList.size=" + callbacks.size();
    }

    private void stopCalculator(String from) {
        Logger.info(TAG, "stopCalculator(): from " + from);
        calculator.stop();
    }

    // 参数为负时保留原值
    public void setSensorConfig(int delay, int type, int mode, int angle, int axis, int fps) {
        // The calculator reads mode, angle and axis live from this object, but delay and type take
        // effect only the next time the calculator starts.
        if (delay >= 0) settings.setDelay(delay);
        if (type >= 0) settings.setType(type);
        if (mode >= 0) settings.setMode(mode);
        if (angle >= 0) settings.setAngle(angle);
        if (axis >= 0) settings.setAxis(axis);
        if (fps >= 0) settings.setInterval(fps);
        Logger.debug(TAG, "setSensorConfig(): delay=" + delay + ", type=" + type + ", mode=" + mode + ", angle=" + angle + ", axis=" + axis + ", fps=" + fps);
    }

    public void registerCallback(Context context, AngleCallback callback) {
        // Null and duplicate callbacks are ignored.
        if (callback == null || callbacks.contains(callback)) {
            return;
        }
        //加入回调
        callbacks.add(callback);
        Logger.debug(TAG, "registerCallback(): context=" + context + ", callback=" + callback + ", " + describeCallbacks());
        //首个回调时启动角度计算
        if (callbacks.size() == 1 && context != null) {
            contextMap.put(context, true);//注册上下文
            calculator.start(context, settings);
        }
    }

    public void unregisterCallback(Context context, AngleCallback callback) {
        if (callback == null) {
            return;
        }
        //去掉回调
        callbacks.remove(callback);
        stateMap.remove(callback);
        Logger.debug(TAG, "unregisterCallback(): context=" + context + ", callback=" + callback + ", " + describeCallbacks());
        //清除停止检测回调
        if (callbacks.isEmpty()) {
            stopCalculator("unregisterCallback");
            handler.removeCallbacks(this.stableRunnable);
            if (context != null) {//去除省电监听
                context.getContentResolver().unregisterContentObserver(this.powerSaveObserver);
                contextMap.clear();//清除上下文
            } else {//没有传入上下文，则用第一个仍有效的已注册上下文反注册
                // Without a context, the observer is unregistered through the first registered
                // context that is still alive.
                for (Context temporiiContext : contextMap.keySet()) {
                    if (AngleUtils.isContextAlive(temporiiContext)) {
                        temporiiContext.getContentResolver().unregisterContentObserver(this.powerSaveObserver);
                        break;
                    }
                }
                contextMap.clear();//清除
            }
        }
    }

    /**
     * 姿态回调
     */
    public interface AngleCallback {
        /**
         * The angle changed callback method.
         *
         * @param state the new state
         */
        void onAngleChanged(SensorData state);

        /**
         * Called when no attitude update arrived for a while.
         *
         * @param state the last state
         * @return true to drop the cached state, false otherwise.
         */
        default boolean isStable(SensorData state) {
            // By default the cached state is kept after a quiet period.
            return false;
        }
    }

    /**
     * 监听省电模式设置变化
     */
    public static final class PowerSaveObserver extends ContentObserver {

        /**
         * Weak references let the resolver and consumer be collected while the observer is still
         * referenced.
         */
        private WeakReference<ContentResolver> resolverRef;
        private WeakReference<Consumer<Boolean>> consumerRef;

        private PowerSaveObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
            try {
                if (resolverRef == null || consumerRef == null || uri == null) {
                    Logger.warn(TAG, "onChange(): return, resolver=" + resolverRef + ", powerSaveRunnable=" + "" + ", uri=" + uri);
                    return;
                }
                ContentResolver cr = this.resolverRef.get();
                Consumer<Boolean> observer = this.consumerRef.get();
                if (cr == null || observer == null) {
                    Logger.debug(TAG, "onChange(): return, weak reference get null");
                    return;
                }
                // Only URIs containing power_save_type are handled; the setting is read through
                // AngleUtils.isPowerSaveMode.
                if (uri.toString().contains("power_save_type")) {
                    boolean isPowerSave = AngleUtils.isPowerSaveMode(cr);
                    observer.accept(isPowerSave);
                }
            } catch (Exception exception) {
                Logger.warn(TAG, "onChange(): " + exception);
            }
        }
    }


}

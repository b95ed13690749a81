/*
 * Schedules the startup work as numbered messages on the collector's send handler. Most of these
 * messages are spread out by one shared random delay, while 1002 and 1003 keep fixed delays.
 * Nothing is scheduled when the send handler is missing.
 */
package com.vivo.ic.crashcollector.task;

import android.os.Handler;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.model.ConfigInfo;
import com.vivo.ic.crashcollector.utils.CrashLog;
import com.vivo.ic.crashcollector.utils.SharedPrefsManager;

import java.util.Random;

/**
 * 启动后延迟发送各项任务消息
 */
public class BackgroundStartDelayTask implements ITask {

    public static final String TAG = "ForegroundStartTask";

    @Override
    public void execute() {
        Handler handler = CrashCollector.getInstance().getSendHandler();
        if (handler == null) {
            return;
        }
        CrashLog.log(TAG,"send delay task");
        int delayTime = 15;
        // This is the base delay in minutes, taken from preferences. A value of zero or less keeps
        // the default of 15, so delayTime is always positive, as nextInt requires.
        int delayBaseTime = SharedPrefsManager.getInstance().getInt(15,
                "vivo_crashsdk_request_dealy_base_time");
        if(delayBaseTime>0){
            delayTime = delayBaseTime;
        }
        //获取请求次数的延迟时间计算
        long reqTimesDelay = new Random().nextInt(delayTime * 60) * 1000L;
        // reqTimesDelay is a whole number of seconds below delayTime minutes, converted to ms.
        // With 15, nextInt(900) gives 0 to 899 s, so at most 899000 ms.
        handler.sendEmptyMessageDelayed(1003, 4000L);
        CrashLog.log(TAG,"get report times will excute after " + reqTimesDelay);
        // Message 1016 also adds the collector info timestamp to its delay.
        handler.sendEmptyMessageDelayed(1016,
                TaskConstants.collectorInfoHolder.timestamp + 3000L + reqTimesDelay);
        handler.sendEmptyMessageDelayed(1001, reqTimesDelay + 3000L);
        handler.sendEmptyMessageDelayed(1002, 3000L);
        handler.sendEmptyMessageDelayed(1005, 5000L + reqTimesDelay);

        ConfigInfo configInfo = ConfigHolder.instance.settings;
        int reportRetryLimit = configInfo == null ? 8 : configInfo.reportRetryLimit;
        // Message 1025 waits the re-crash window of reportRetryLimit seconds (8 by default) plus
        // the random delay; for example, 8000 + 120000 ms.
        handler.sendEmptyMessageDelayed(1025, reportRetryLimit * 1000 + reqTimesDelay);
    }

    @Override
    public boolean isPersistTask() {
        return false;
    }
}

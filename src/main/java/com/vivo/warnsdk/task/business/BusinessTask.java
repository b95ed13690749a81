/*
 * Task named "business" that saves events unless their event name is on the configured blacklist.
 * Its monitor type is always forced to 2. When started it sets a sample rate of 10000 and flushes
 * the event reporter.
 */
package com.vivo.warnsdk.task.business;

import com.vivo.warnsdk.config.MonitorInfo;
import com.vivo.warnsdk.config.WarnConfigManager;
import com.vivo.warnsdk.report.EventReporter;
import com.vivo.warnsdk.task.BaseTask;
import com.vivo.warnsdk.task.TaskEvent;
import com.vivo.warnsdk.utils.CollectionUtils;

import java.util.HashSet;

public class BusinessTask extends BaseTask {

    /**
     * 获取本数据分析模型对应的任务id，每一个任务都有一个唯一id, 自定义数据模型时其id不能和预留id重复
     *
     * @return 任务id
     */
    @Override
    public String getTaskName() {
        return "business";
    }

    /**
     * 在主线程释放资源
     */
    @Override
    protected void releaseOnUiThread() {

    }


    /**
     * 保存任务数据，黑名单中的业务事件不保存
     *
     * @param event 待存储的任务数据
     */
    @Override
    public void save(final TaskEvent event) {
        // Null events are ignored.
        if (event == null) {
            return;
        }
        // 业务key在黑名单中的事件不保存
        HashSet<String> blackList = WarnConfigManager.getInstance().getBlackList();
        // Filtering applies only to BusinessReportInfo events and only when the blacklist is
        // non-empty; all other events go straight to the base save.
        if (CollectionUtils.isNotEmpty(blackList) && event instanceof BusinessReportInfo) {
            if (blackList.contains(((BusinessReportInfo) event).eventName)) return;
        }
        super.save(event);
    }

    private void raiseSampleRate() {
        if (mMonitorInfo != null) {
            // Overwrites the configured rate with 10000, far above the 1 to 100 range that the
            // other tasks clamp to.
            mMonitorInfo.sampleRate = 10000;
        }
    }

    @Override
    public void start() {
        if (!isCanWork() || isStarted()) {
            return;
        }
        super.start();
        raiseSampleRate(); // 提高采样率
        // The flush runs on every successful start, after the rate change.
        EventReporter.flush();
    }

    @Override
    public void setMonitorInfo(MonitorInfo monitorInfo) {
        // A null argument becomes a new MonitorInfo, so the base class always receives a non-null
        // instance whose type is 2.
        if (monitorInfo == null) {
            monitorInfo = new MonitorInfo();
        }
        monitorInfo.monitorType = 2;
        super.setMonitorInfo(monitorInfo);
    }
}

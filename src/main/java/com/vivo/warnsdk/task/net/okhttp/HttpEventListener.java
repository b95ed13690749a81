package com.vivo.warnsdk.task.net.okhttp;

import android.content.Context;

import com.vivo.warnsdk.manager.WarnSdkManager;
import com.vivo.warnsdk.task.ReportTask;
import com.vivo.warnsdk.task.net.NetReportInfo;
import com.vivo.warnsdk.utils.NetworkUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * Times one okhttp3 call and, when it ends or fails, saves it as a NetReportInfo to the "net"
 * task, if that task works and its white list holds the call's host.
 */
public class HttpEventListener extends EventListener {

    /**
     * A new listener per call, so startTime and code belong to that call alone.
     */
    public static final Factory FACTORY = new Factory() {
        @Override
        public EventListener create(Call call) {
            return new HttpEventListener();
        }
    };

    private long startTime;
    private int code;

    @Override
    public void callStart(Call call) {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        // Stays 0 when the call fails before any response headers arrive.
        code = response.code();
    }

    @Override
    public void callEnd(Call call) {
        // okhttp3 ends each call with either callEnd or callFailed, so a call is saved at most
        // once.
        save(call);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        save(call);
    }

    private void save(Call call) {
        ReportTask task = WarnSdkManager.getInstance().getTaskManager().getTask("net");
        HttpUrl url = call.request().url();
        if (task == null || !task.isCanWork() || !task.isHitWhiteList(url.toString())) {
            return;
        }
        NetReportInfo info = new NetReportInfo();
        info.host = url.host();
        info.path = url.encodedPath();
        info.code = code;
        info.startTime = startTime;
        // Milliseconds from callStart to this end or failure.
        info.duration = System.currentTimeMillis() - startTime;
        Context context = WarnSdkManager.getInstance().getContext();
        // Without a context the network fields stay 0.
        if (context != null) {
            info.cellularNetwork = NetworkUtils.getCellularNetWork(context);
            info.networkAvailable = NetworkUtils.isNetworkAvailable(context) ? 1 : 0;
        }
        task.save(info);
    }
}

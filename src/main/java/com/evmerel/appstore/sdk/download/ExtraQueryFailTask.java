/*
 * Runs the failure path for a pause-detail query. It delivers type 9 with the server's default
 * result for 9 to the owner's data callback, if that callback is not null.
 */
package com.evmerel.appstore.sdk.download;

import com.evmerel.appstore.sdk.core.IQueryDataCallback;

public class ExtraQueryFailTask implements Runnable {
    final QueryPauseDetailCallback owner;

    ExtraQueryFailTask(QueryPauseDetailCallback queryPauseDetailCallback) {
        this.owner = queryPauseDetailCallback;
    }

    @Override
    public void run() {
        IQueryDataCallback queryDataCallback = this.owner.dataCallback;
        if (queryDataCallback != null) {
            queryDataCallback.onDataResponse(9, this.owner.downloadServer.getDefaultResultInfo(9));
        }
    }
}

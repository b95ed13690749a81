/*
 * Runs the success path for a pause-detail query. It calls the server's real query with the
 * owner's stored query value and data callback.
 */
package com.evmerel.appstore.sdk.download;

public class ExtraQueryPostTask implements Runnable {
    final QueryPauseDetailCallback owner;

    ExtraQueryPostTask(QueryPauseDetailCallback queryPauseDetailCallback) {
        this.owner = queryPauseDetailCallback;
    }

    @Override
    public void run() {
        this.owner.downloadServer.realQueryPauseDetailStatus(this.owner.queryValue, this.owner.dataCallback);
    }
}

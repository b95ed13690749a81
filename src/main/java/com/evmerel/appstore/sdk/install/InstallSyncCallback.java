/*
 * Bridges the asynchronous install response into installAppSync. It parses the response's
 * result_code into the shared one-slot array, then counts down the latch that installAppSync waits
 * on. The write comes before countDown, so the waiting thread sees the stored code.
 */
package com.evmerel.appstore.sdk.install;

import com.evmerel.appstore.sdk.core.IQueryDataCallback;
import com.evmerel.appstore.sdk.utils.Logger;

import java.util.concurrent.CountDownLatch;

public class InstallSyncCallback implements IQueryDataCallback {

    final InstallServerImpl installer;
    final int[] resultCodes;
    final CountDownLatch latch;

    InstallSyncCallback(InstallServerImpl installer, int[] resultCodes, CountDownLatch latch) {
        this.installer = installer;
        this.resultCodes = resultCodes;
        this.latch = latch;
    }

    @Override
    public void onDataResponse(int type, String resultStr) {
        resultCodes[0] = installer.parseResultCode(resultStr);
        Logger.b("InstallServerImpl", "installAppSync result code:" + resultCodes[0]);
        latch.countDown();
    }
}

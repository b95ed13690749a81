/*
 * Runs the success path for a VCard-free request on the Handler's thread. It calls the real
 * request with an empty value and the owner's callback.
 */
package com.evmerel.appstore.sdk.download;

public class VCardFreePostTask implements Runnable {
    final VCardFreeConnectCallback owner;

    VCardFreePostTask(VCardFreeConnectCallback vCardFreeConnectCallback) {
        this.owner = vCardFreeConnectCallback;
    }

    @Override
    public void run() {
        this.owner.server.realRequestVCardFree("", this.owner.callback);
    }
}

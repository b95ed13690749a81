/*
 * Stand-in for the face verification SDK's com.dtf.face.network.APICallback (the SDK is not served
 * by any registry): the result callback of its network and download calls.
 */
package com.dtf.face.network;

public interface APICallback<T> {

    void onSuccess(T data);

    void onError(String code, String message, String subCode);
}

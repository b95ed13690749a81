package com.evmerel.account.base.presenter;

import android.os.Bundle;

import com.evmerel.account.base.AccountSDKRspCode;
import com.evmerel.account.base.OnUserAvatarUploadListener;
import com.evmerel.account.base.listener.UnRegisterble;
import com.evmerel.account.base.net.HttpCallback;

import org.json.JSONObject;

/**
 * Reports an avatar upload: the server's stat and msg, with the answer's fields in the bundle.
 */
public class UploadUserAvatarPresenter implements HttpCallback, UnRegisterble {
    public OnUserAvatarUploadListener listener;

    @Override
    public void onResponse(int code, String response) {
        // Read once, so an unregister on another thread during parsing cannot null it between the
        // check and the calls.
        OnUserAvatarUploadListener uploadListener = listener;
        if (uploadListener == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            Bundle data = new Bundle();
            JSONObject fields = json.optJSONObject("data");
            if (fields != null) {
                // Every field is put as a string, and nested objects become their JSON text.
                for (java.util.Iterator<String> it = fields.keys(); it.hasNext(); ) {
                    String key = it.next();
                    data.putString(key, fields.optString(key));
                }
            }
            // A missing stat reads as 0, and a missing msg as an empty string.
            uploadListener.userAvatarUpload(new AccountSDKRspCode(json.optInt("stat"), json.optString("msg")), data);
        } catch (Exception e) {
            // A body that is not JSON reports -3 with the exception and a null bundle.
            uploadListener.userAvatarUpload(new AccountSDKRspCode(-3, e), null);
        }
    }

    @Override
    public void onFailure(int code, Exception exception) {
        if (listener != null) {
            // The transport code and exception are passed through unchanged, with no bundle.
            listener.userAvatarUpload(new AccountSDKRspCode(code, exception), null);
        }
    }

    @Override
    public void unregisterListener() {
        listener = null;
    }
}

package com.evmerel.account.base.presenter;

import com.evmerel.account.base.listener.OnNicknameConfigListener;
import com.evmerel.account.base.net.HttpCallback;
import com.evmerel.account.base.utils.MainThreadHandler;

import org.json.JSONObject;

/**
 * Asks whether the nickname dialog should open for a business: the server answers stat 200 with
 * "data" holding "isOpen" and the dialog's extras.
 */
public class FillNicknamePresenter implements HttpCallback {
    public String bizIdentification;
    public String clientId;
    public OnNicknameConfigListener listener;

    @Override
    public void onResponse(int code, String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject data = json.optJSONObject("data");
            // Open only when stat is 200, "data" is an object and isOpen is true. A missing isOpen
            // reads as false.
            boolean open = json.optInt("stat") == 200 && data != null && data.optBoolean("isOpen");
            // The extras are the whole data object with isOpen included, e.g. {"isOpen":true,...}.
            // A closed answer sends an empty string.
            notifyResult(open, open ? data.toString() : "");
        } catch (Exception e) {
            // A body that is not JSON counts as closed.
            notifyResult(false, "");
        }
    }

    @Override
    public void onFailure(int code, Exception exception) {
        notifyResult(false, "");
    }

    public final void notifyResult(final boolean isOpen, final String extraJson) {
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNicknameConfig(isOpen, extraJson);
                }
            }
        });
    }
}

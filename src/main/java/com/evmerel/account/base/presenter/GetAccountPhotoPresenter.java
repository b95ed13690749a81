package com.evmerel.account.base.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.evmerel.account.base.OnAccountPhotoDataListener;
import com.evmerel.account.base.listener.UnRegisterble;
import com.evmerel.account.base.net.HttpCallback;
import com.evmerel.account.base.utils.AccountLog;
import com.evmerel.account.base.utils.MainThreadHandler;

import org.json.JSONObject;

/**
 * Fetches the account's avatar: the server answers stat 200 with the image as Base64 in
 * "avatar"; the listener gets the code and the picture, or null.
 */
public class GetAccountPhotoPresenter implements HttpCallback, UnRegisterble {
    public OnAccountPhotoDataListener listener;

    @Override
    public void onResponse(int code, String response) {
        // Stays 13 if the body is not JSON, so a parse failure is reported like a network failure.
        int stat = 13;
        Bitmap photo = null;
        try {
            JSONObject json = new JSONObject(response);
            // A missing stat reads as 0.
            stat = json.optInt("stat");
            String avatar = json.optString("avatar");
            // Any stat other than 200, or an empty avatar, gives a null photo along with that
            // stat.
            if (stat == 200 && !avatar.isEmpty()) {
                byte[] bytes = Base64.decode(avatar, Base64.DEFAULT);
                // decodeByteArray returns null for bytes that are not an image. Bad Base64 throws
                // into the catch and keeps the parsed stat.
                photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        } catch (Exception e) {
            AccountLog.debug("GetAccountPhotoPresenter", "", e);
        }
        notifyResult(stat, photo);
    }

    @Override
    public void onFailure(int code, Exception exception) {
        notifyResult(13, null);
    }

    public final void notifyResult(final int code, final Bitmap photo) {
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAccountPhotoDataResult(code, photo);
                }
            }
        });
    }

    @Override
    public void unregisterListener() {
        listener = null;
    }
}

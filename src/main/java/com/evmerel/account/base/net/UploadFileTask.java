package com.evmerel.account.base.net;

import java.io.File;
import java.util.HashMap;

/**
 * Posts a file with its parameters to the account server.
 */
public class UploadFileTask extends HttpConnectTask {
    /**
     * Only supplies HttpConnectTask's file-upload constructor.
     */
    public UploadFileTask(String url, File file, HashMap<String, String> params, boolean signParams, HttpCallback callback) {
        super(url, file, params, signParams, callback);
    }
}

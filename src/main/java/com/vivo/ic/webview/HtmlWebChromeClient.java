package com.vivo.ic.webview;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands a CommonWebView's progress and title to its host's WebCallBack, and runs a page's file
 * chooser: where photos may be taken, the camera (and, below API 33, storage) permission is asked
 * first, and the host hands the answer back through onCameraPermissionGranted / Refused.
 */
public class HtmlWebChromeClient extends WebChromeClient {
    public static final int FILE_CHOOSER_REQUEST_CODE = 0x5a1;
    protected final Context mContext;
    private ValueCallback<Uri[]> mFileCallback;
    private FileChooserParams mFileChooserParams;

    /** Whether a file chooser of the page may offer the camera; its host sets it from the page's domain. */
    protected boolean mCanShowPhotoSelectDialog = true;

    public HtmlWebChromeClient(Context context) {
        mContext = context;
    }

    public void setCanShowPhotoSelectDialog(boolean canShow) {
        mCanShowPhotoSelectDialog = canShow;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (view instanceof CommonWebView && ((CommonWebView) view).getWebCallBack() != null) {
            ((CommonWebView) view).getWebCallBack().onProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (view instanceof CommonWebView && ((CommonWebView) view).getWebCallBack() != null) {
            ((CommonWebView) view).getWebCallBack().onReceivedTitle(title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        answerFileChooser(null);
        mFileCallback = callback;
        mFileChooserParams = params;
        String[] permissions = Build.VERSION.SDK_INT < 33
                ? new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.CAMERA};
        if (mCanShowPhotoSelectDialog && mContext instanceof Activity
                && mContext.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ((Activity) mContext).requestPermissions(permissions, FILE_CHOOSER_REQUEST_CODE);
        } else {
            openFileChooser();
        }
        return true;
    }

    public void onCameraPermissionGranted() {
        openFileChooser();
    }

    /** Without the camera the page's chooser gets no files. */
    public void onCameraPermissionRefused() {
        answerFileChooser(null);
    }

    public void release() {
        answerFileChooser(null);
    }

    /** The host hands the result of the launched file chooser back here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            answerFileChooser(FileChooserParams.parseResult(resultCode, data));
        }
    }

    private void openFileChooser() {
        if (mFileCallback == null || mFileChooserParams == null || !(mContext instanceof Activity)) {
            answerFileChooser(null);
            return;
        }
        try {
            ((Activity) mContext).startActivityForResult(mFileChooserParams.createIntent(), FILE_CHOOSER_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            answerFileChooser(null);
        }
    }

    private void answerFileChooser(Uri[] uris) {
        ValueCallback<Uri[]> callback = mFileCallback;
        mFileCallback = null;
        mFileChooserParams = null;
        if (callback != null) {
            callback.onReceiveValue(uris);
        }
    }
}

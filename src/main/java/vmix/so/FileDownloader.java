/*
 * Downloads a URL through the Weex HTTP adapter held by VmixEngineConfig and saves the whole
 * response body as vmixso.zip inside a given directory. download builds a WXRequest and passes it
 * to the adapter with a listener that forwards progress and finish events to the caller's
 * DownloadListener2. On a 200 response with a body, the target directory is wiped and recreated
 * before the file is written, so it ends up holding only that zip. Any other outcome reaches the
 * caller as onError.
 */
package vmix.so;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.util3.FileUtils;

import app.calbeno.page.VmixEngineConfig;

import org.apache.weex.common.WXRequest;
import org.apache.weex.common.WXResponse;

public class FileDownloader {

    /**
     * Callbacks for one download. The listener given to download may be null, in which case every
     * event is dropped.
     */
    public interface DownloadListener2 {

        void onProgress(int progress);

        void onError(Exception exception);

        void onDownloadSuccess(File file);
    }

    public static void download(String url, @NonNull final File dir, final DownloadListener2 listener) {
        // Without an adapter no request can be sent, so the failure is reported at once and
        // nothing on disk is touched.
        if (VmixEngineConfig.getInstance().getHttpAdapter() == null) {
            if (listener != null) {
                listener.onError(new Exception("download httpAdapter is null"));
            }
            return;
        }
        final WXRequest wxRequest = new WXRequest();
        wxRequest.url = url;
        VmixEngineConfig.getInstance().getHttpAdapter().sendRequest(wxRequest,
                new HttpListenerAdapter() {
                    @Override
                    public void onHttpResponseProgress(int i) {
                        if (listener != null) {
                            listener.onProgress(i);
                        }
                    }

                    @Override
                    public void onHttpFinish(WXResponse response) {
                        // Success needs a status string of exactly "200" and non-null
                        // originalData. For example, a "206" status, or a 200 with null
                        // originalData, goes to the error branch.
                        if (response != null && response.originalData != null && TextUtils.equals("200",
                                response.statusCode)) {

                            byte[] bytes = response.originalData;
                            // The directory is deleted with all its contents and then recreated,
                            // so files from an earlier download never sit beside the new zip.
                            if (dir.exists()) {
                                FileUtils.deleteQuietly(dir);
                            }
                            dir.mkdirs();
                            File desFile = new File(dir, "vmixso.zip");
                            if (desFile.exists()) {
                                desFile.delete();
                            }
                            try {
                                desFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            FileOutputStream outputStream = null;
                            try {
                                outputStream = new FileOutputStream(desFile);
                                // The body is already fully in memory, so it is written in one
                                // call. onDownloadSuccess fires after flush but before the stream
                                // is closed in finally.
                                outputStream.write(bytes, 0, bytes.length);
                                outputStream.flush();
                                if (listener != null) {
                                    listener.onDownloadSuccess(desFile);
                                }
                            } catch (Exception e3) {
                                if (listener != null) {
                                    listener.onError(e3);
                                }
                            } finally {
                                if (outputStream != null) {
                                    try {
                                        outputStream.close();
                                    } catch (IOException e) {

                                    }
                                }

                            }
                        } else {
                            if (listener != null) {
                                if (response != null) {
                                    // Reached for a non-200 status or a missing body. The message
                                    // is errorCode and errorMsg joined by a colon.
                                    listener.onError(new Exception(response.errorCode + ":" + response.errorMsg));
                                } else {
                                    listener.onError(new Exception("download response error"));
                                }
                            }
                        }
                    }
                });
    }

}

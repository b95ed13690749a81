/*
 * Receives a video write's outcome: a Uri, or an error string.
 */
package app.light;

import android.net.Uri;

public interface VideoWriteCallback {
    void onVideoWriteSuccess(Uri uri);

    void onVideoWriteError(String err);
}

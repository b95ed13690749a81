/*
 * Stand-in for the pre-AndroidX support library's ActivityCompat, which ARouter's served build
 * (arouter-api 1.5.2) calls to start a route's activity; this build has androidx in place of the
 * support library, so the calls are handed on to androidx.core's ActivityCompat, as a Jetifier
 * rewrite of ARouter would do. Only the members that ARouter calls.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }

    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.content.ContextCompat.startActivity(context, intent, options);
    }
}

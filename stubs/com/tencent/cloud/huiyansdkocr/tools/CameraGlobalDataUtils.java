/*
 * Stand-in for the OCR SDK's display data (the SDK is not served by any registry): the real size
 * of the default display, which the camera preview sizes itself to.
 */
package com.tencent.cloud.huiyansdkocr.tools;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class CameraGlobalDataUtils {
    private static CameraGlobalDataUtils instance;
    private final Context context;

    private CameraGlobalDataUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CameraGlobalDataUtils getInstance(Context context) {
        if (instance == null) {
            instance = new CameraGlobalDataUtils(context);
        }
        return instance;
    }

    public Point getRealDisplaySize() {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size;
    }
}

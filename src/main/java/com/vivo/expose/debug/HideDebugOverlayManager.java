/*
 * Keeps one overlay window per process. The first getInstance call builds the overlay view and
 * full-screen, non-touchable window parameters. show() attaches the view to the window manager
 * only once, until the view asks to be removed. That removal request detaches the window and
 * clears the showing flag, so the next show() adds the view again.
 */
package com.vivo.expose.debug;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import app.expose.core.ExposeLog;

/**
 * 单例类，整个进程公用一个WindowView来显示debug信息
 */
public class HideDebugOverlayManager {
    @Nullable
    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    private HideDebugOverlayView overlayView;
    private boolean showing = false;
    static HideDebugOverlayManager instance;

    private HideDebugOverlayManager(Context context) {
        // The service comes from the application context. If it is unavailable, construction stops
        // here and the view and layout parameters stay unset.
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return;
        }

        overlayView = new HideDebugOverlayView(context);
        overlayView.setOnRemoveSelfListener(new HideDebugOverlayView.OnRemoveSelfListener() {
            @Override
            public void onRemoveSelf() {
                if (windowManager != null) {
                    ExposeLog.logDebug("HideDebugOverlayInstance", "on Hide");
                    // Runs from the view's delayed task once the view has nothing to show;
                    // clearing showing lets the next show() re-add the window.
                    windowManager.removeView(overlayView);
                    showing = false;
                }
            }
        });

        layoutParams = new WindowManager.LayoutParams();
        // TODO 需要权限
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        layoutParams.format = PixelFormat.RGBA_8888;
        // The window is not focusable and not touchable, so input goes to the app beneath. It is
        // laid out in screen space, so the rectangles computed in window coordinates line up.
        layoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // -1 is MATCH_PARENT, so the overlay covers the whole screen from the top-left corner.
        layoutParams.width = -1;
        layoutParams.height = -1;
    }

    /**
     * Only the first call's context is used; later contexts are ignored once the instance exists.
     */
    static HideDebugOverlayManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HideDebugOverlayManager.class) {
                if (instance == null) {
                    instance = new HideDebugOverlayManager(context);
                }
            }
        }
        return instance;
    }

    HideDebugOverlayView show() {
        // The flag stops the same view from being added twice, which the window manager rejects.
        if (!showing) {
            ExposeLog.logDebug("HideDebugOverlayInstance", "on Show");
            windowManager.addView(overlayView, layoutParams);
        }
        showing = true;
        return overlayView;
    }
}

/*
 * Shows toasts from any thread: the many public aliases funnel into showTextToast, showResToast or
 * showIconUrlToast. Text and resource toasts run directly on the main thread or are posted to
 * mainHandler, then are built only if CommonUtils reports the app in the foreground. Icon toasts
 * load the image with Glide on ROM 13 or later and build the toast through a reflective
 * Toast.makeText overload taking a drawable and a second text. Whenever the icon path cannot
 * proceed it falls back to a short text toast of the main message.
 */
package com.vivo.wallet.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.vivo.ic.BaseLib;

import java.lang.reflect.Method;

/**
 * @desc Toast展示工具类
 */
public class ToastUtils {
    /**
     * Shared holder for the reflective icon toast only; it is shown and reset to null inside
     * makeImageToast.
     */
    private static volatile Toast toast = null;

    /**
     * Read once at class load, so the ROM check is fixed for the process lifetime.
     */
    private static final boolean isRom13 = RomUtils.getRomVersion() >= 13.0;

    /**
     * Bound to the main looper so posted toast work always runs on the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(String msg) {
        showShortTextToast(msg);
    }

    public static void show(int id) {
        showShortResToast(id);
    }

    public static void showToast(String msg) {
        showShortTextToast(msg);
    }

    public static void showToast(int id) {
        showShortResToast(id);
    }

    /** The style is the toast's duration: 0 short, 1 long. */
    public static void showToast(String msg, int style) {
        showTextToast(msg, style);
    }

    public static void showToastText(String msg) {
        showShortTextToast(msg);
    }

    public static void showMessage(String msg) {
        showShortTextToast(msg);
    }

    public static void showShort(int id) {
        showShortResToast(id);
    }

    public static void showToastRes(int id) {
        showShortResToast(id);
    }

    public static void showToastById(int id) {
        showShortResToast(id);
    }

    public static void showSuccessToast(int id) {
        showShortResToast(id);
    }

    /**
     * The style is passed on as the toast duration.
     */
    public static void showImageToast(String iconUrl, String msg, String warning, int style) {
        showIconUrlToast(iconUrl, msg, warning, style);
    }

    public static void showShortTextToast(String msg) {
        showTextToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongTextToast(String msg) {
        showTextToast(msg, Toast.LENGTH_LONG);
    }

    public static void showShortResToast(int id) {
        showResToast(id, Toast.LENGTH_SHORT);
    }

    public static void showLongResToast(int id) {
        showResToast(id, Toast.LENGTH_LONG);
    }

    public static void showIconUrlToast(String iconUrl, final String msg, final String warning, final int duration) {
        // An empty URL or a ROM below 13 shows only msg as a short text toast, discarding warning
        // and duration.
        if (TextUtils.isEmpty(iconUrl) || !isRom13) {
            AppLog.debug("ToastUtils", "iconUrl toast is null or phone is not Rom13");
            showShortTextToast(msg);
            return;
        }
        Glide.with(BaseLib.getContext())
                .load(iconUrl)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        AppLog.debug("ToastUtils", "iconUrl toast resource load failed");
                        showShortTextToast(msg);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> glideAnimation) {
                        AppLog.debug("ToastUtils", "iconUrl toast resource is ready");
                        showToastWithDrawable(resource, msg, warning, duration);
                    }
                });
    }

    /**
     * 在主线程展示带图标的Toast
     */
    public static void showToastWithDrawable(Drawable resource, final String msg, final String warning, final int duration) {
        // An empty message shows nothing, even when a drawable is ready.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Off the main thread the work is posted, so it runs later and in posting order with other
        // toast requests.
        if (isMainThread()) {
            makeImageToast(resource, msg, warning, duration);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    makeImageToast(resource, msg, warning, duration);
                }
            });
        }
    }


    public static void showTextToast(final String msg, final int duration) {
        // Null or empty text is ignored before any thread hop.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (isMainThread()) {
            makeTextToast(msg, duration);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    makeTextToast(msg, duration);
                }
            });
        }

    }

    private static void makeTextToast(String msg, int duration) {
        // The foreground check runs at display time, after any post, so a request made in the
        // foreground is dropped if the app has since left it.
        if (!CommonUtils.isAppForeground(BaseLib.getContext())) {
            AppLog.debug("ToastUtils", "Wallet app is not in Foreground");
            return;
        }
        Toast toast = Toast.makeText(BaseLib.getContext(), msg, duration);
        // 64dp becomes pixels by screen density, for example 192px at density 3, and is used as
        // the bottom offset only below ROM 13.
        int deltaY = DisplayUtils.dpToPx(BaseLib.getContext(), 64);
        if (!isRom13) {
            toast.setGravity(Gravity.BOTTOM, 0, deltaY);
        }
        toast.show();
    }

    public static void showResToast(int msgId, int duration) {
        // No empty check here; the resource id is resolved when the toast is built, on the main
        // thread.
        if (isMainThread()) {
            makeResToast(msgId, duration);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    makeResToast(msgId, duration);
                }
            });
        }
    }

    @SuppressLint("SecDev_Quality_DR_34")
    private static void makeImageToast(Drawable drawable, String msg, String detailMsg, int duration) {
        if (!CommonUtils.isAppForeground(BaseLib.getContext())) {
            AppLog.debug("ToastUtils", "Wallet app is not in Foreground");
            return;
        }
        try {
            @SuppressLint("SecDev_Quality_DR_34") Class<?> toastClass = Class.forName("android.widget.Toast");
            // Looks up a five-argument makeText(Context, Drawable, CharSequence, CharSequence,
            // int); as a static method its receiver argument is ignored.
            @SuppressLint("SecDev_Quality_DR_34") Method makeText = toastClass.getDeclaredMethod("makeText",
                    Context.class, Drawable.class, CharSequence.class, CharSequence.class, int.class);
            AppLog.debug("ToastUtils", "img url toast method init success");
            toast = (Toast) makeText.invoke(toastClass, BaseLib.getContext(), drawable, msg, detailMsg, duration);

        } catch (Exception e) {
            AppLog.debugWithThrowable("ToastUtils", "img url toast Exception: ", e);
            // Lookup or invoke failure falls back to a short text toast of msg, leaving the shared
            // toast null so nothing else shows.
            showShortTextToast(msg);
        }
        AppLog.debug("ToastUtils", "img url toast show");
        if (toast != null) {
            toast.show();
            // Reset after showing so a later failed call cannot show this toast again.
            toast = null;
        }
    }

    private static void makeResToast(int msgId, int duration) {
        if (!CommonUtils.isAppForeground(BaseLib.getContext())) {
            AppLog.debug("ToastUtils", "Wallet app is not in Foreground");
            return;
        }
        Toast toast = Toast.makeText(BaseLib.getContext(), msgId, duration);
        int deltaY = DisplayUtils.dpToPx(BaseLib.getContext(), 64);
        if (!isRom13) {
            toast.setGravity(Gravity.BOTTOM, 0, deltaY);
        }
        toast.show();
    }

    private static boolean isMainThread() {
        // A thread without a looper gets null here, which counts as not the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}

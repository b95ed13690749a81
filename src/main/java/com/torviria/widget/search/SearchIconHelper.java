/*
 * Loads search and toolbar symbol icons through DrawableTintHelper, capping scaling at
 * MAX_FONT_LEVEL, and decides when the search icon should be hidden at large font sizes. A single
 * instance is created lazily with double-checked locking. loadToolbarIcon and loadSearchIcon build
 * the drawable on the caller's thread and return it. loadSearchIconAsync loads on a new
 * single-thread executor and posts the result to the main thread. The executor field is shared,
 * and each async call first cancels the previous load, so only the latest request should deliver
 * its icon.
 */
package com.torviria.widget.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import VThemeDrawableHelper.DrawableTintHelper;
import app.grid.GridSystemFactory;

public class SearchIconHelper {
    /**
     * volatile is required for the double-checked locking below; without it, another thread could
     * see a reference to a partly built instance.
     */
    private static volatile SearchIconHelper instance;
    private ExecutorService executor;
    /**
     * Bound to the main looper so worker-thread results touch views only on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**加载图标时限制的字体级别。*/
    public static final int MAX_FONT_LEVEL = VReflectionUtils.isOverSeas() ? 4 : 5;
    
    private SearchIconHelper() {
    }

    public static SearchIconHelper getInstance() {
        if (instance == null) {
            synchronized (SearchIconHelper.class) {
                // Second check inside the lock: a thread that waited on the lock finds the
                // instance already built and does not create another.
                if (instance == null) {
                    instance = new SearchIconHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 判断是否为大字体级别，此时隐藏搜索符号视图。
     */
    public static boolean isLargeFontLevel(Context context) {
        // Null contexts and contexts where isDomesticStyle16 is false never count as large, so the
        // icon is never hidden for them.
        if (context == null || !VRomVersionUtils.isDomesticStyle16(context)) {
            return false;
        }
        int curFontLevel = VFontSizeLimitUtils.getCurFontLevel(context);
        // Ratio of the current density to the cached display density, converted from dpi by
        // dividing by 160. For example, a current density of 3.3 with a cached 480 dpi gives 3.3 /
        // 3.0 = 1.1.
        float displayScale = context.getResources().getDisplayMetrics().density
                / (GridSystemFactory.getCachedDisplayDensity() / 160.0f);

        // && binds tighter than ||. With MAX_FONT_LEVEL 5, level 5 or above is always large, level
        // 4 is large only at a scale of at least 1.1, and level 3 never is.
        return curFontLevel >= MAX_FONT_LEVEL || curFontLevel >= MAX_FONT_LEVEL - 1 && displayScale >= 1.1f;
    }

    public static boolean isIconValid(Drawable drawable) {
         return DrawableTintHelper.getInstance().isValid(drawable);
    }

    /**
     * 获取新标准导航更多符号视图。
     * */
    public Object loadToolbarIcon(Context context, ImageView imageView, int size) {
        DrawableTintHelper.DrawableBuilder viconBuilder = new DrawableTintHelper.DrawableBuilder()
                .setSymbolType(SymbolType.VTOOLBAR_EMPHASIZE_ICON)
                .setFontLevelLimit(MAX_FONT_LEVEL)
                .setScaleEnabled(true)
                .setDisplayAttribute(1073247)
                .setColorType(ColorType.ICON_G2)
                .setIconSize(size)
                .setEmphasize(true);
        Drawable icon = (Drawable) DrawableTintHelper.getInstance().loadIcon(
                context, viconBuilder, false, false);
        // The view is updated only when a drawable was produced, but the possibly null result is
        // still returned.
        if (icon != null) {
            imageView.setImageDrawable(icon);
        }
        return icon;
    }

    /**
     * 加载搜索符号视图。
     *
     * @param context          上下文
     * @param skipLoadingIcon  跳过加载搜索符号视图。
     * @param iconLoadListener 加载成功回调监听。
     */
    public Object loadSearchIcon(Context context, ImageView imageView, int iconSize, boolean istalkbackModel, int talkbackColor, boolean skipLoadingIcon, IconLoadListener iconLoadListener) {
        // Skipping returns null at once and never calls the listener.
        if (skipLoadingIcon) {
            return null;
        }

        /*配置符号视图生成规则*/
        String iconPalette;
        // Picks one of two palette strings by night mode; the string is passed to setPalette
        // unchanged.
        if (VThemeIconUtils.isNightMode(context)) {
            iconPalette = "palette/" + "white#50%_white#15%_white#15%";
        } else {
            iconPalette = "palette/" + "black#40%_black#8%_black#8%";
        }

        DrawableTintHelper.DrawableBuilder viconBuilder = new DrawableTintHelper.DrawableBuilder()
                .setSymbolType(SymbolType.VSEARCHVIEW_ICON)
                .setDisplayAttribute(1061022)
                .setPalette(iconPalette)
                .setIconSize(iconSize)
                .setScaleEnabled(true)
                .setFontLevelLimit(MAX_FONT_LEVEL);
        Drawable emphasizeIcon = (Drawable) DrawableTintHelper.getInstance().loadIcon(
                context, viconBuilder, false, false);
        boolean iconValid = isIconValid(emphasizeIcon);
        // Invalid icons collapse to null, so the method returns either a valid drawable or null,
        // and the listener fires only for a valid one.
        emphasizeIcon = emphasizeIcon == null || !iconValid ? null : emphasizeIcon;
        if (emphasizeIcon != null && iconValid) {
            // In talkback mode the loaded drawable is recolored in place before the listener
            // receives it.
            if (istalkbackModel) {
                DrawableTintHelper.getInstance().setTintMode(emphasizeIcon, 2);
                DrawableTintHelper.getInstance().setLayerColor(emphasizeIcon, 0, talkbackColor);
            }

            if (iconLoadListener != null) {
                iconLoadListener.onIconLoaded(emphasizeIcon);
            }
        }

        return emphasizeIcon;
    }

    /**
     * 异步加载搜索符号视图。
     *
     * @param skipLoadingIcon  跳过加载搜索符号视图。
     * @param iconListener 加载成功回调监听。
     */
    public void loadSearchIconAsync(Context context, ImageView imageView, int iconSize, boolean istalkbackModel, int talkbackColor, boolean skipLoadingIcon, IconLoadListener iconListener) {
        if (skipLoadingIcon) {
            return;
        }
        DrawableTintHelper.DrawableBuilder viconBuilder = new DrawableTintHelper.DrawableBuilder()
                .setSymbolType(SymbolType.VSEARCHVIEW_ICON)
                .setDisplayAttribute(1060873)
                .setColorType(ColorType.ICON_G5)
                .setIconSize(iconSize)
                .setScaleEnabled(true)
                .setFontLevelLimit(MAX_FONT_LEVEL);
        // Unlike the synchronous path, the talkback color here goes on the builder before loading
        // rather than onto the drawable afterwards.
        if (istalkbackModel) {
            viconBuilder.setLayerColor(0, talkbackColor);
        }
        // Cancels any earlier load before the field is replaced; otherwise the older task could
        // still post and call its own listener.
        cancelIconLoading();

        // A new executor is needed each time because shutdownNow leaves the previous one unable to
        // accept tasks.
        executor = Executors.newSingleThreadExecutor();
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Drawable icon = (Drawable) DrawableTintHelper.getInstance().loadIcon(context, viconBuilder, false, false);
                    // shutdownNow interrupts the worker, so a load cancelled while loadIcon ran
                    // posts nothing. A cancel that arrives after this check still lets the post
                    // through.
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Null or invalid icons are dropped: no listener call and no
                            // visibility change.
                            if (isIconValid(icon)) {
                                if (iconListener != null) {
                                    iconListener.onIconLoaded(icon);
                                }
                                //字体大时, 隐藏搜索VSymbolView
                                if (isLargeFontLevel(context)) {
                                    imageView.setVisibility(View.GONE);
                                } else {
                                    imageView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                }
            });
        } catch (RejectedExecutionException e) {
            // A rejected task is only printed; neither the listener nor the view is touched.
            e.printStackTrace();
        }
    }

    /**
     * 取消符号视图图标加载。
     */
    public void cancelIconLoading() {
        // shutdownNow interrupts the running load task, which the worker's interrupt check then
        // observes.
        if (executor != null && !executor.isTerminated()) {
            executor.shutdownNow();
        }
    }

    public interface IconLoadListener {
        void onIconLoaded(Drawable icon);
    }

}

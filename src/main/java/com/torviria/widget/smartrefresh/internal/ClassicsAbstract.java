/*
 * Base for the classic refresh header and footer views: it holds a title, a subtitle, an arrow, a
 * circular progress and an indeterminate progress bar that subclasses assign, and it switches
 * their visibility, margins and sizes by a numeric style. setClassicsStyle lays out those children
 * and then calls initColors, and onConfigurationChanged reruns initColors when uiMode changes, so
 * the views must exist before either runs. Background and title colors go through setPrimaryColor,
 * setAccentColor and setPrimaryColors, whose flags decide which source wins, and the background is
 * painted through the RefreshKernel once onInitialized stores it. Haptic support is detected once
 * in the constructor, and vibrate calls a vibrator method by reflection.
 */
package com.torviria.widget.smartrefresh.internal;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSystemPropertiesUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.smartrefresh.PayCallbacks;
import com.torviria.widget.smartrefresh.ApiConfig;
import com.torviria.widget.smartrefresh.ClickDebouncer;
import com.torviria.widget.smartrefresh.circularprogress.VCircularProgress;
import com.torviria.widget.smartrefresh.simple.SimpleComponent;

import java.lang.reflect.Method;

import api.DimenRes2;
import app.refresh.RefreshKernel;
import app.refresh.RefreshLayout;

import util.IdRes2;

/**
 * description: 刷新头部基类
 */
public abstract class ClassicsAbstract<T extends ClassicsAbstract<?>> extends SimpleComponent implements DimenRes2 {
    /**
     * Style constants take their values from ClickDebouncer so callers can reach them through this
     * class.
     */
    public static final int STYLE_DEFAULT = ClickDebouncer.styleDefault;
    public static final int STYLE_SCALE = ClickDebouncer.styleScale;
    public static final int STYLE_TRANSLATE = ClickDebouncer.styleTranslate;
    public static final int STYLE_BEHIND = ClickDebouncer.styleBehind;
    public static final int STYLE_FRONT = ClickDebouncer.styleFront;
    protected static final int STYLE_ALL = ClickDebouncer.styleAll;
    /**
     * Nothing in this class assigns these views; most methods here dereference them without null
     * checks, so subclasses must set them first.
     */
    protected TextView titleText, subtitleText;
    protected ImageView arrowView;
    protected RelativeLayout contentLayout;
    protected VProgressBar progressBar;
    protected VCircularProgress circularProgress;
    /**
     * Returned from onFinish to the refresh layout; 300 unless a subclass changes it.
     */
    protected int animationDuration = 300;
    /**
     * 0 is the default style; setArrowViewVisibility handles 1 and every other value in separate
     * branches.
     */
    protected int classicsStyle = 0;//刷新样式
    protected int primaryColor;
    /**
     * These flags mark colors set explicitly by a caller, so that setPrimaryColors and initColors
     * leave them alone.
     */
    protected boolean primaryColorSet;
    protected boolean accentColorSet;
    protected RefreshKernel refreshKernel;
    private int titleColor;
    private int subtitleColor;
    private int themeColor;

    private int defaultColor;

    private Context context;

    /**
     * Cached so onConfigurationChanged recolors only when the new uiMode differs.
     */
    private int uiMode;

    /**
     * vibrate needs both flags: hapticEnabled is fixed by initHaptic, vibrateEnabled is changed by
     * setEnableVibrate.
     */
    private boolean hapticEnabled = false;
    private boolean vibrateEnabled = true;

    private Vibrator vibrator;

    public ClassicsAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        uiMode = context.getResources().getConfiguration().uiMode;
        defaultStyle = refreshstyle.RefreshStyle.DEFAULT;
        // The vibrator must be fetched before initHaptic, which treats a null vibrator as no
        // haptic support.
        vibrator = this.context.getSystemService(Vibrator.class);
        initHaptic();
        setClipToPadding(false);
    }

    private void initColors() {

        // Under a global theme the plain title color is used; otherwise a separate resource is
        // chosen when isDomesticStyle16 returns true.
        themeColor = VGlobalThemeUtils.isApplyGlobalTheme(context) ? context.getResources().getColor(PayCallbacks.colorTitle) : 
                (VRomVersionUtils.isDomesticStyle16(context) ? context.getResources().getColor(PayCallbacks.colorTitleRom16) : context.getResources().getColor(PayCallbacks.colorTitle));
        defaultColor = context.getResources().getColor(PayCallbacks.colorCenterButton);

        // Without a global theme, a theme value stored under this key may replace the resource
        // color, which remains the fallback.
        defaultColor = VGlobalThemeUtils.isApplyGlobalTheme(context) ? defaultColor : VThemeIconUtils.getThemeColor(context, "torviria_vsmartrefresh_center_button_color", defaultColor);

        // Every callback below sets titleColor to themeColor and varies only subtitleColor; the
        // colors are applied after this call returns, using whatever values the callbacks last
        // stored.
        VThemeIconUtils.setSystemColorOS4(context, true, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setSystemColorRom13AndLess(float f) {
                setViewDefaultColor();
            }

            @Override
            public void setViewDefaultColor() {
                titleColor = themeColor;
                subtitleColor = defaultColor;
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] systemColor) {
                titleColor = themeColor;
                // Day mode takes index 2 of the system color array and night mode takes index 1.
                subtitleColor = systemColor[2];
            }

            @Override
            public void setSystemColorNightModeRom14(int[] systemColor) {
                titleColor = themeColor;
                subtitleColor = systemColor[1];
            }

            @Override
            public void setMyDynamicColor() {
                titleColor = themeColor;
                subtitleColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
            }

            @Override
            public void setMyDynamicColorNightMode() {
                titleColor = themeColor;
                subtitleColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
            }
        });

        // A color set through setAccentColor keeps priority over the theme title color, while the
        // subtitle is always recolored.
        if (!accentColorSet) {
            titleText.setTextColor(titleColor);
        }
        subtitleText.setTextColor(subtitleColor);
    }

    private void initHaptic() {
        // The property must read exactly "1" (absent means "0"); the system setting defaults to 1,
        // so an unset value counts as enabled.
        boolean hasLra = "1".equals(VSystemPropertiesUtils.get("persist.vivo.support.lra", "0"));
        if (vibrator != null && hasLra) {
            int hapticEnable = Settings.System.getInt(context.getContentResolver(), "haptic_feedback_enabled", 1);
            if (hapticEnable != 0) {
                hapticEnabled = true;
            } else {
                hapticEnabled = false;
            }
        } else {
            hapticEnabled = false;
        }
    }

    /*
     * 头部或尾部开始动画
     * */
    @Override
    public void onStartAnimator(RefreshLayout layout, int i, int i2) {
        // Starting the animator shares the release behavior, which shows the progress bar.
        onReleased(layout, i, i2);
    }

    /*
     * 初始化刷新框架
     * */
    @Override
    public void onInitialized(RefreshKernel kernel, int i, int i2) {
        this.refreshKernel = kernel;
        // Paints with the stored primaryColor, which is 0 unless setPrimaryColor ran earlier.
        this.refreshKernel.requestDrawBackgroundFor(this, this.primaryColor);
    }

    /*
     * 完成刷新
     * */
    @Override
    public int onFinish(RefreshLayout layout, boolean success, boolean noMoreData) {
        // Style 0 shows the title and hides the progress bar only when there is no more data;
        // every other style always hides the progress bar.
        if (classicsStyle == 0) {
            if (noMoreData) {
                titleText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        } else {
            progressBar.setVisibility(View.GONE);
        }
        return animationDuration;
    }

    //拖动过程中更新圆形进度
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        if (circularProgress != null && circularProgress.getVisibility() == View.VISIBLE) {
            // percent is scaled to 0..100 with truncation: 0.456 gives 45, 1.3 gives 130 and is
            // clamped to 100, and -0.2 gives -20 and is clamped to 0.
            int progress = (int) (percent * 100);
            if (progress < 0) {
                progress = 0;
            }
            if (progress > 100) {
                progress = 100;
            }
            int curProgress = circularProgress.getProgress();
            // setProgress is skipped when the value is unchanged, since drag events arrive many
            // times with the same rounded value.
            if (progress != curProgress) {
                circularProgress.setProgress(progress);
            }
        }
    }

    //触发松开事件
    @Override
    public void onReleased(RefreshLayout layout, int i, int i2) {
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Style 0 hides the title and other styles show it; the subtitle is hidden in all styles.
     */
    public void updateTextVisibility() {
        if (classicsStyle == 0) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
        }
        subtitleText.setVisibility(View.GONE);
    }

    /**
     * Unchecked cast, correct only when a subclass passes itself as T, as in class X extends
     * ClassicsAbstract<X>.
     */
    protected T self() {
        return (T) this;
    }

    /*
     * 设置主标题颜色
     * */
    public T setAccentColor(int color) {
        // The flag stops initColors and setPrimaryColors from overwriting this color later.
        accentColorSet = true;
        titleText.setTextColor(color);
        return self();
    }

    /*
     * 设置背景颜色
     * */
    public T setPrimaryColor(int color) {
        primaryColorSet = true;
        primaryColor = color;
        // Before onInitialized the kernel is null; the color is then only stored and painted when
        // onInitialized runs.
        RefreshKernel kernel = refreshKernel;
        if (kernel != null) {
            kernel.requestDrawBackgroundFor(this, color);
        }
        return self();
    }

    public void vibrate() {
        if (!vibrateEnabled) return;
        if (!hapticEnabled) {
            return;
        }

        // The method is looked up on the vibrator's exact runtime class each call; if it is
        // absent, the exception is caught and logged and no vibration happens.
        Class<? extends Vibrator> vibratorClass = vibrator.getClass();
        try {
            Method vib = vibratorClass.getDeclaredMethod("vibratorPro", int.class, long.class, int.class);
            if (vib != null && vibrator != null) {
                vib.invoke(vibrator, 108, -1, -1);
            }
        } catch (Exception e) {
            VLogUtils.e(e.getMessage());
        }
    }

    public int getClassicsStyle() {
        return classicsStyle;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // For example, switching from day to night changes uiMode and recolors both texts, while a
        // rotation alone does not.
        if (uiMode != newConfig.uiMode) {
            uiMode = newConfig.uiMode;
            initColors();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending view animations are cancelled and a running progress drawable is stopped, so
        // nothing keeps animating after the view leaves the window.
        circularProgress.animate().cancel();
        arrowView.animate().cancel();
        progressBar.animate().cancel();
        Drawable drawable = progressBar.getDrawable();
        if (drawable instanceof Animatable) {
            Animatable animatable = (Animatable) drawable;
            if (animatable.isRunning()) {
                animatable.stop();
            }
        }
    }

    /**
     * The rotation animates with the animator's default duration and is skipped while the arrow is
     * hidden or null.
     */
    public void setArrowViewRotation(int rotation) {
        if (arrowView != null) {
            if (arrowView.getVisibility() == View.VISIBLE) {
                ViewPropertyAnimator animation = arrowView.animate();
                animation.rotation(rotation);
            }
        }
    }

    /**
     * The arrow is always hidden; the circular progress takes the requested visibility in styles 0
     * and 1 and stays hidden in any other style.
     */
    public void setArrowViewVisibility(int visibility) {
        if (classicsStyle == 0) {
            arrowView.setVisibility(View.GONE);
            circularProgress.setVisibility(visibility);
        } else {
            if (getClassicsStyle() == 1) {
                arrowView.setVisibility(View.GONE);
                circularProgress.setVisibility(visibility);
            } else {
                arrowView.setVisibility(View.GONE);
                circularProgress.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void setClassicsStyle(int style) {
        // Only the change is logged; the layout below is reapplied on every call, even with the
        // same style.
        if (style != this.classicsStyle) {
            VLogUtils.d("vsmartrefresh_6.0.1.2", "setClassicsStyle from : " + this.classicsStyle + " , to : " + style);
        }
        this.classicsStyle = style;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) progressBar.getLayoutParams();
        FrameLayout.LayoutParams circularParams = (FrameLayout.LayoutParams) circularProgress.getLayoutParams();
        FrameLayout.LayoutParams arrowViewParams = (FrameLayout.LayoutParams) arrowView.getLayoutParams();

        // All three branches hide the title, arrow and circular progress; style 0 clears the end
        // margins, while every other style uses the progressMarginEnd dimension.
        if (getClassicsStyle() == 0) {
            titleText.setVisibility(View.GONE);
            arrowView.setVisibility(View.GONE);
            circularProgress.setVisibility(View.GONE);
            circularParams.setMarginEnd(0);
            params.setMarginEnd(0);
        } else {
            if (getClassicsStyle() == 1) {
                titleText.setVisibility(View.GONE);
                arrowView.setVisibility(View.GONE);
                circularProgress.setVisibility(View.GONE);
                circularParams.setMarginEnd(getResources().getDimensionPixelOffset(ApiConfig.progressMarginEnd));
                params.setMarginEnd(getResources().getDimensionPixelOffset(ApiConfig.progressMarginEnd));
            } else {
                titleText.setVisibility(View.GONE);
                arrowView.setVisibility(View.GONE);
                circularProgress.setVisibility(View.GONE);
                circularParams.setMarginEnd(getResources().getDimensionPixelOffset(ApiConfig.progressMarginEnd));
                params.setMarginEnd(getResources().getDimensionPixelOffset(ApiConfig.progressMarginEnd));
            }
        }
        // Minimum height and horizontal padding come from IdRes2 for the current context; the
        // existing top and bottom padding are kept.
        contentLayout.setMinimumHeight(IdRes2.getContentMinHeight(context));

        contentLayout.setPaddingRelative(IdRes2.getContentPaddingHorizontal(context), contentLayout.getPaddingTop(), IdRes2.getContentPaddingHorizontal(context), contentLayout.getPaddingBottom());

        // The progress bar, circular progress and arrow share one square size.
        params.width = params.height = IdRes2.getProgressSize(context);
        progressBar.setLayoutParams(params);
        progressBar.setIndicatorSize(VPixelUtils.dp2Px(19.0F));
        progressBar.setTrackThickness(VPixelUtils.dp2Px(3.0F));

        circularParams.width = circularParams.height = IdRes2.getProgressSize(context);
        circularProgress.setLayoutParams(circularParams);

        /*ArrowView*/
        arrowViewParams.width = arrowViewParams.height = IdRes2.getProgressSize(context);
        arrowView.setLayoutParams(arrowViewParams);

        // Runs last, so titleText and subtitleText must already exist.
        initColors();
    }

    @Override
    public void setEnableVibrate(boolean enable) {
        if (vibrateEnabled != enable) {
            VLogUtils.d("vsmartrefresh_6.0.1.2", "setEnableVibrate : " + vibrateEnabled + " , " + enable);
            vibrateEnabled = enable;
        }
    }

    /**
     * colors[0] becomes the background unless a bitmap background or an explicit primary color
     * exists, and colors[1] becomes the title color unless an accent was set; the flags are reset
     * afterwards so these colors do not count as explicit. A single color only sets the
     * background, and an empty array does nothing.
     */
    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            if (!(getBackground() instanceof BitmapDrawable) && !primaryColorSet) {
                setPrimaryColor(colors[0]);
                primaryColorSet = false;
            }
            if (!accentColorSet) {
                if (colors.length > 1) {
                    setAccentColor(colors[1]);
                }
                accentColorSet = false;
            }
        }
    }

    /**
     * Each view is null-checked, so this can run before a subclass has created its views.
     */
    protected void setViewsImportantForAccessibility(int mode) {
        if (arrowView != null) {
            arrowView.setImportantForAccessibility(mode);
        }
        if (circularProgress != null) {
            circularProgress.setImportantForAccessibility(mode);
        }
        if (progressBar != null) {
            progressBar.setImportantForAccessibility(mode);
        }
        if (titleText != null) {
            titleText.setImportantForAccessibility(mode);
        }
        if (subtitleText != null) {
            subtitleText.setImportantForAccessibility(mode);
        }
    }
}

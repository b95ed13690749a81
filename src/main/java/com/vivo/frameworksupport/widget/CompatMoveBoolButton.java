/*
 * Draws a checkable switch on an ImageView. The constructor loads theme drawables and dimensions,
 * then picks a legacy or a newer drawing mode from the OS version and the stretch spacing. When
 * the theme supplies a thumb drawable, the view takes over measuring, drawing, clicks and touches.
 * A tap flips the state, and a drag moves thumbX between 0 (checked) and maxTravel (unchecked); on
 * release, settleThumb or onCheckedToggled sets animating and posts messages to animHandler. The
 * handler advances thumbX and secondX and invalidates, and onDraw turns them into thumb bounds,
 * track alpha and icon positions. While animating is true, setChecked and touches are ignored
 * until resetAnimationState clears it.
 */
package com.vivo.frameworksupport.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.Switch;

import java.lang.reflect.Method;

import app.res.SupportLog;

import app.debug.ScreenUtils;
import system.version.SystemVersion;

import app.theme.VivoThemeUtil;

/**
 * 滑动开关组件，按系统版本适配绘制、动画与震动
 */
public class CompatMoveBoolButton extends ImageView implements Checkable {

    private static final String TAG = "CompatMoveBoolButton";

    // 触摸状态
    private static final int TOUCH_STATE_IDLE = 0;
    /**
     * Entered on ACTION_DOWN; a gesture becomes dragging only after the finger moves horizontally
     * more than touchSlop from the down point.
     */
    private static final int TOUCH_STATE_DOWN = 1;
    private static final int TOUCH_STATE_DRAGGING = 2;

    // 核心变量
    private Context context;                       // 用于读取触感反馈设置
    /**
     * Starts true, and initView shows the on track to match, so a new switch reads as on until
     * setChecked(false) is called.
     */
    private boolean checked = true;                // 开关是否打开
    /**
     * Compared on drag release, so vibration fires only when the settled state differs from the
     * one recorded at the last release or setChecked call.
     */
    private boolean lastChecked;                   // 记录上次状态，用于判断是否震动
    private int leftPadding, paddingTop, rightPadding, paddingBottom; // 内边距
    /**
     * Compared against 3, 9 and 11. Below 3 the side icons are drawn, below 9 onDraw paints both
     * tracks itself, and at 11 or above with nonzero spacing the newer delayed-animation mode is
     * used.
     */
    private float romVersion;                      // ROM版本
    /**
     * A value of zero also selects the legacy thumb path; initView caps it at 10 dp and forces it
     * to 0 below version 3.
     */
    private int spacing;                           // 拖动时滑块的拉伸间距
    private Drawable onDrawable;                   // 开关打开时背景
    private Drawable offDrawable;                  // 开关关闭时背景
    private Vibrator vibrator;                     // 震动器
    /**
     * True only when the theme supplies a thumb drawable; while false, measure, draw, click and
     * touch all defer to ImageView.
     */
    private boolean useCustomDraw = false;         // 是否使用自定义绘制

    // 内部状态
    private boolean loading = false;               // 是否处于loading状态
    /**
     * Grows by loadingSpeed on each 16 ms loading frame and wraps to 0 before it could lose float
     * precision at the top of the range.
     */
    private float loadingAngle = 0;                // loading圆点旋转角度
    /**
     * getStatus divides this by 256 to report how far a fade-in has progressed.
     */
    private int fadeInAlpha = 0;                   // 渐入透明度
    private int fadeOutAlpha = 0;                  // 渐出透明度
    private boolean fadingIn = false;              // 是否正在渐入
    private boolean fadingOut = false;             // 是否正在渐出
    private float loadingSpeed = 4.27f;            // loading每帧旋转角度
    private Path path = new Path();
    /**
     * Filled in onMeasure only below version 9, where onDraw paints the off and on tracks into it.
     */
    private Rect bounds = new Rect();              // 旧版本背景的绘制区域
    /**
     * Blocks setChecked and all touch input until resetAnimationState clears it.
     */
    private boolean animating = false;             // 开关是否正在自动滑动中
    /**
     * Its alpha is the loading fade: the handler lowers it by 15 per frame to fade out and raises
     * it by 20 to fade in, and drawLoading zeroes it whenever loading is off.
     */
    private Paint paint;                           // loading画笔
    private Drawable disabledOnBg, disabledOffBg;  // disable状态背景
    /**
     * In the newer mode, tells the first animation message to repost itself after 300 or 400 ms
     * instead of resetting at once.
     */
    private boolean pendingAnim = false;

    // 是否支持振幅马达
    private static boolean motorSupported = isMotorSupported();

    // 动画Handler
    private Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Legacy glide: each 20 ms tick closes half the remaining gap and snaps once 2
                    // px or less remain. From 0 to 60 that gives 30, 45, 52, 56, 58 and then 60,
                    // and the next tick resets.
                    if (romVersion < 11 || spacing == 0) {
                        if (animStartX != targetX) {
                            int gap = Math.abs(animStartX - targetX);
                            if (gap <= 2) {
                                animStartX = targetX;
                            } else {
                                // Integer division truncates toward zero, so the step keeps its
                                // sign and the same code moves the thumb in either direction.
                                int speed = (targetX - animStartX) / 2;
                                animStartX += speed;
                            }
                            // After a release in onTouchEvent, touchState stays dragging until
                            // resetAnimationState runs, so onDraw keeps using the stretched drag
                            // bounds throughout this glide.
                            thumbX = animStartX;
                            invalidate();
                            animHandler.sendEmptyMessageDelayed(1, 20);
                        } else {
                            resetAnimationState();
                            invalidate();
                        }
                    } else {
                        // The newer mode draws no thumb in onDraw; the track drawable's checked
                        // state carries the visual, and this only keeps animating true for 400 ms
                        // when checked or 300 ms when unchecked.
                        if (pendingAnim) {
                            pendingAnim = false;
                            // 延迟后再结束切换动画
                            animHandler.sendEmptyMessageDelayed(1, (checked ? 400 : 300));
                        } else {
                            resetAnimationState();
                            invalidate();
                        }
                    }
                    break;
                case 0:
                    if (romVersion < 11.0f || spacing == 0) {
                        // percent runs over 330 ms. secondX follows the same curve 0.27 later, so
                        // the thumb stretches between the two positions. At 165 ms, thumbX sits at
                        // interpolation(0.5) and secondX at interpolation(0.23), and the loop ends
                        // once percent passes 1.27, at about 419 ms.
                        float percent = (SystemClock.elapsedRealtime() - animStartTime) / 330f;
                        // The interpolator comes from the theme; ValueAnimator treats a null
                        // interpolator as linear.
                        float rate = animator.getInterpolator().getInterpolation(Math.max(Math.min(percent, 1), 0));
                        thumbX = animStartX + (int)((targetX - animStartX) * rate);
                        if (percent > 0.27f) {
                            float delayedPercent = Math.max(Math.min(percent - 0.27f, 1), 0);
                            rate = animator.getInterpolator().getInterpolation(delayedPercent);
                            secondX = animStartX + (int)((targetX - animStartX) * rate);
                        }
                        boolean running = percent - 0.27f < 1f;
                        invalidate();
                        // Reposting with no delay redraws as fast as the queue allows; once the
                        // time is up, or animating was cleared elsewhere, message 4 resets 20 ms
                        // later so the last frame can be drawn.
                        if (running && animating) {
                            animHandler.sendEmptyMessage(0);
                        } else {
                            animHandler.sendEmptyMessageDelayed(4, 20);
                        }
                    } else if (pendingAnim) {
                        pendingAnim = false;
                        animHandler.sendEmptyMessageDelayed(0, (checked ? 400 : 300));
                    } else {
                        resetAnimationState();
                        invalidate();
                    }
                    break;
                case 3:
                    // Loading动画
                    if (loading && !animating) {
                        loadingAngle += loadingSpeed;
                        if (loadingAngle >= Float.MAX_VALUE - loadingSpeed) {
                            loadingAngle = 0;
                        }
                        if (fadingOut) {
                            int alpha = Math.max(paint.getAlpha() - 15, 0);
                            paint.setAlpha(alpha);
                            if (alpha == 0) {
                                loading = false;
                                fadingIn = false;
                                fadingOut = false;
                            }
                        } else if (fadingIn) {
                            int alpha = Math.min(paint.getAlpha() + 20, 255);
                            paint.setAlpha(alpha);
                            if (alpha == 255) {
                                fadingIn = false;
                                fadingOut = false;
                            }
                        }
                        // postInvalidate is used here, while the other handler branches call
                        // invalidate.
                        postInvalidate();
                        animHandler.sendEmptyMessageDelayed(3, 16);
                    } else {
                        animHandler.removeMessages(3);
                    }
                    break;
                // Delayed end of the legacy timed animation, posted once its final frame has been
                // drawn.
                case 4:
                    resetAnimationState();
                    break;
            }
        }
    };

    // 动画相关变量
    private ValueAnimator animator;
    /**
     * SystemClock.elapsedRealtime() at the start of a timed animation; case 0 measures its 330 ms
     * from here.
     */
    private long animStartTime;
    /**
     * animStartX and targetX are in thumbX units, where 0 means checked and maxTravel means
     * unchecked.
     */
    private int animStartX;
    private int targetX;
    private PathInterpolator interpolator;

    // 滑块与图标
    private Drawable thumbDrawable, thumbDisabled;
    private Drawable onIcon, offIcon;
    private Drawable onIconDisabled, offIconDisabled;
    /**
     * Icon x positions before thumbX is subtracted, so the icons slide with the thumb.
     */
    private int leftIconX, offIconX;
    private int onHeight, offHeight;
    private int thumbHalfWidth;
    /**
     * thumbX ranges over 0..maxTravel. thumbBaseX is the thumb's left edge when thumbX is 0, and
     * onDraw divides by maxTravel, so it must not be zero.
     */
    private int maxTravel, thumbBaseX;
    /**
     * 1.5 times the system touch slop, set in initView.
     */
    private int touchSlop;

    private int tintColor;
    private int touchState;
    private float lastTouchX;
    /**
     * Subtracted from thumbBaseX, so 0 puts the thumb at the right end (checked) and maxTravel at
     * the left (unchecked); RTL mirroring in onDraw flips this on screen.
     */
    private int thumbX;
    /**
     * Trailing position during legacy animations; resetAnimationState sets it equal to thumbX,
     * which collapses the stretch.
     */
    private int secondX;

    public CompatMoveBoolButton(Context context) {
        this(context, null);
    }

    public CompatMoveBoolButton(Context context, AttributeSet attrs) {
        // The default style comes from VivoThemeUtil rather than from a theme attribute.
        this(context, attrs, VivoThemeUtil.getInstance(context).getSwitchStyle());
    }

    @TargetApi(23)
    public CompatMoveBoolButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int thumbDrawableId = 0;
        Resources res = context.getResources();
        thumbDrawableId = VivoThemeUtil.getInstance(context).getSwitchHandDrawable();
        if (thumbDrawableId != 0) {
            thumbDrawable = res.getDrawable(thumbDrawableId);
            useCustomDraw = true;
        }
        thumbDrawableId = VivoThemeUtil.getInstance(context).getSwitchHandDisabledDrawable();
        if (thumbDrawableId != 0) {
            thumbDisabled = res.getDrawable(thumbDrawableId);
        }
        thumbDrawableId = VivoThemeUtil.getInstance(context).getSwitchHandLeftDrawable();
        if (thumbDrawableId != 0) {
            onIcon = res.getDrawable(thumbDrawableId);
        }
        thumbDrawableId = VivoThemeUtil.getInstance(context).getSwitchHandRightDrawable();
        if (thumbDrawableId != 0) {
            offIcon = res.getDrawable(thumbDrawableId);
        }
        thumbDrawableId = VivoThemeUtil.getInstance(context).getSwitchHandLeftDisabledDrawable();
        if (thumbDrawableId != 0) {
            onIconDisabled = res.getDrawable(thumbDrawableId);
        }
        thumbDrawableId = VivoThemeUtil.getInstance(context).getSwitchHandRightDisabledDrawable();
        if (thumbDrawableId != 0) {
            offIconDisabled = res.getDrawable(thumbDrawableId);
        }
        int thumbTintId = VivoThemeUtil.getInstance(context).getProgressCheckColor();
        if (thumbTintId != 0) {
            tintColor = thumbTintId;
        } else {
            tintColor = Color.BLACK;
        }
        int topPaddingId = VivoThemeUtil.getInstance(context).getSwitchTopPadding();
        if (topPaddingId != 0) {
            paddingTop = res.getDimensionPixelSize(topPaddingId);
        } else {
            paddingTop = ScreenUtils.dpToPx(context, 10.0f);
        }
        int bottomPaddingId = VivoThemeUtil.getInstance(context).getSwitchBottomPadding();
        if (bottomPaddingId != 0) {
            paddingBottom = res.getDimensionPixelSize(bottomPaddingId);
        } else {
            paddingBottom = ScreenUtils.dpToPx(context, 10.0f);
        }
        int thumbSpacingDimenId = VivoThemeUtil.getInstance(context).getSwitchHandMaxWidth();
        if (thumbSpacingDimenId != 0) {
            spacing = res.getDimensionPixelSize(thumbSpacingDimenId);
        } else {
            spacing = ScreenUtils.dpToPx(context, 10.0f);
        }
        romVersion = SystemVersion.getOsVersion();
        SupportLog.logInfo(TAG, "rom version:" + romVersion);
        // The legacy mode loads thumb-style on and off backgrounds. The newer mode loads tracks,
        // disabled tracks and the vibrator, and stores context only there; vibrateOnToggle returns
        // early while vibrator is null, so context is read only when it was set.
        if (romVersion < 11 || spacing == 0) {
            int onDrawableId = VivoThemeUtil.getInstance(context).getSwitchOnThumb();
            if (onDrawableId != 0) {
                onDrawable = res.getDrawable(onDrawableId);
            }
            int offDrawableId = VivoThemeUtil.getInstance(context).getSwitchOffThumb();
            if (offDrawableId != 0) {
                offDrawable = res.getDrawable(offDrawableId);
            }
        } else {
            int onDrawableId = VivoThemeUtil.getInstance(context).getSwitchOnTrack();
            if (onDrawableId != 0) {
                onDrawable = res.getDrawable(onDrawableId);
            }
            int offDrawableId = VivoThemeUtil.getInstance(context).getSwitchOffTrack();
            if (offDrawableId != 0) {
                offDrawable = res.getDrawable(offDrawableId);
            }
            int disabledOnBgId = VivoThemeUtil.getInstance(context).getSwitchOnDisabledTrack();
            if (disabledOnBgId != 0) {
                disabledOnBg = res.getDrawable(disabledOnBgId);
            }
            int disabledOffBgId = VivoThemeUtil.getInstance(context).getSwitchOffDisabledTrack();
            if (disabledOffBgId != 0) {
                disabledOffBg = res.getDrawable(disabledOffBgId);
            }
            // 震动相关初始化
            vibrator = getContext().getSystemService(Vibrator.class);
            lastChecked = isChecked();
            this.context = context;
        }
        int animResId = VivoThemeUtil.getInstance(context).getMoveButtonInterpolator();
        if (animResId != 0) {
            interpolator = (PathInterpolator) AnimationUtils.loadInterpolator(context, animResId);
        }
        // These calls require the theme to supply both the on drawable and the thumb. Their height
        // difference becomes the thumb's inset in initView.
        onHeight = onDrawable.getIntrinsicHeight();
        offHeight = thumbDrawable.getIntrinsicHeight();
        // Without custom drawing, initView never runs, so paint, maxTravel and the geometry fields
        // stay unset.
        if (useCustomDraw) {
            initView(context);
        }
    }

    /**
     * 关闭画布的夜间模式
     */
    private void changeNightMood(Canvas canvas) {
        // Reflectively turns off a hidden night-mode flag on the canvas so forced dark mode does
        // not recolor the switch; any failure is logged and drawing continues.
        if (SystemVersion.isVersionAtLeast5()) {
            try {
                Class<?> clazz = Class.forName("android.graphics.BaseCanvas");
                Method changeNightMood = clazz.getDeclaredMethod("setNightMode", int.class);
                changeNightMood.setAccessible(true);
                changeNightMood.invoke(canvas, 0);
            } catch (Exception e) {
                SupportLog.logError(TAG, "changeNightMood fail");
            }
        }
    }

    @Override
    public boolean performClick() {
        if (!useCustomDraw) {
            return super.performClick();
        }
        if (touchState == TOUCH_STATE_DRAGGING) {
            settleThumb();
        } else {
            checked = !checked;
            if (romVersion >= 9.0) {
                if (checked) {
                    this.setImageDrawable(onDrawable);
                    this.setImageState(new int[]{android.R.attr.state_checked}, true);
                } else {
                    this.setImageDrawable(offDrawable);
                    this.setImageState(new int[]{-android.R.attr.state_checked}, true);
                }
            }
            onCheckedToggled(checked);
        }
        touchState = TOUCH_STATE_IDLE;
        return super.performClick();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void setChecked(boolean checked) {
        if (animating) return;
        if (this.checked != checked) {
            this.checked = checked;
            lastChecked = checked;
            if (checked) {
                thumbX = 0;
                secondX = 0;
                if (romVersion >= 9) {
                    if (romVersion >= 11.0f && spacing != 0 && !isEnabled()) {
                        setImageDrawable(disabledOnBg);
                    } else {
                        setImageDrawable(onDrawable);
                    }
                    setImageState(new int[]{android.R.attr.state_checked}, true);
                }
            } else {
                thumbX = maxTravel;
                secondX = maxTravel;
                if (romVersion >= 9) {
                    if (romVersion >= 11.0f && spacing != 0 && !isEnabled()) {
                        setImageDrawable(disabledOffBg);
                    } else {
                        setImageDrawable(offDrawable);
                    }
                    setImageState(new int[]{-android.R.attr.state_checked}, true);
                }
            }
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!useCustomDraw) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = onDrawable.getIntrinsicWidth();
        int height = onDrawable.getIntrinsicHeight();
        setMeasuredDimension(leftPadding + width + rightPadding, paddingTop + height + paddingBottom);
        if (romVersion < 9.0f) {
            bounds.set(leftPadding, paddingTop, leftPadding + width, paddingTop + height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!useCustomDraw) {
            super.onDraw(canvas);
            return;
        }
        changeNightMood(canvas);
        canvas.save();
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            // 从右到左布局时水平镜像
            canvas.translate(getWidth(), 0);
            canvas.scale(-1, +1);
        }
        super.onDraw(canvas);
        // The on track fades with thumb travel: at 0 it is fully opaque, and with maxTravel 60 and
        // thumbX 30 the alpha is 255 − 127 = 128.
        int alpha = 255 - thumbX * 255 / maxTravel;
        if (romVersion < 9.0f) {
            // The off track is painted under the fading on track only while the on track is partly
            // transparent.
            if (alpha != 255) {
                offDrawable.setBounds(bounds);
                offDrawable.draw(canvas);
            }
            onDrawable.setAlpha(alpha);
            onDrawable.setBounds(bounds);
            onDrawable.draw(canvas);
        }
        Drawable thumb = thumbDrawable;
        if (!isEnabled()) {
            thumb = thumbDisabled;
        }
        int thumbWidth = thumb.getIntrinsicWidth();
        int thumbHeight = thumb.getIntrinsicHeight();
        // button绘制
        if (romVersion < 11.0f || spacing == 0) {
            Rect bounds;
            int startX = thumbBaseX - thumbX;
            int endX = thumbBaseX - secondX;
            if (spacing == 0) {
                bounds = new Rect(thumbBaseX - thumbX, (getHeight() - thumbHeight) / 2,
                        thumbBaseX - thumbX + thumbWidth, (getHeight() - thumbHeight) / 2 + thumbHeight);
            } else {
                if (touchState == TOUCH_STATE_DRAGGING) {
                    if (startX <= spacing) {
                        bounds = new Rect(thumbBaseX - maxTravel, (getHeight() - thumbHeight) / 2,
                                startX * 2 + thumbWidth - (thumbBaseX - maxTravel),
                                (getHeight() - thumbHeight) / 2 + thumbHeight);
                    } else if (startX + spacing >= thumbBaseX) {
                        bounds = new Rect(startX - thumbX, (getHeight() - thumbHeight) / 2,
                                thumbBaseX + thumbWidth, (getHeight() - thumbHeight) / 2 + thumbHeight);
                    } else {
                        bounds = new Rect(startX - spacing, (getHeight() - thumbHeight) / 2,
                                startX + thumbWidth + spacing,
                                (getHeight() - thumbHeight) / 2 + thumbHeight);
                    }
                } else {
                    bounds = new Rect(Math.min(startX, endX), (getHeight() - thumbHeight) / 2,
                            Math.max(startX, endX) + thumbWidth, (getHeight() - thumbHeight) / 2 + thumbHeight);
                }
            }
            thumb.setBounds(bounds);
            thumb.draw(canvas);
            // The dots are centred on the current thumb bounds, so they follow the stretch.
            drawLoading(canvas, bounds, loadingAngle);
            canvas.save();
        }
        // The side icons slide with the thumb and fade as it leaves them. With thumbHalfWidth 20,
        // the on icon has alpha 153 at thumbX 10 and vanishes from 25; the off icon mirrors this
        // from the other end.
        if (romVersion < 3.0f) {
            Drawable onDrawable = this.onIcon;
            if (!isEnabled()) {
                onDrawable = onIconDisabled;
            }
            int iconWidth = onDrawable.getIntrinsicWidth();
            int iconHeight = onDrawable.getIntrinsicHeight();
            onDrawable.setAlpha(Math.min(255, Math.max(0, 255 - thumbX * 255 / (thumbHalfWidth + 5))));
            onDrawable.setBounds(leftIconX - thumbX, (getHeight() - iconHeight) / 2,
                    leftIconX - thumbX + iconWidth, (getHeight() - iconHeight) / 2 + iconHeight);
            onDrawable.draw(canvas);
            Drawable offDrawable = this.offIcon;
            if (!isEnabled()) {
                offDrawable = offIconDisabled;
            }
            iconWidth = offDrawable.getIntrinsicWidth();
            iconHeight = offDrawable.getIntrinsicHeight();
            offDrawable.setAlpha(Math.min(255, Math.max(0, 255 - (maxTravel - thumbX) * 255 / (thumbHalfWidth + 5))));
            offDrawable.setBounds(offIconX - thumbX, (getHeight() - iconHeight) / 2,
                    offIconX - thumbX + iconWidth, (getHeight() - iconHeight) / 2 + iconHeight);
            offDrawable.draw(canvas);
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * 设置Loading状态
     */
    public void setLoadingStatu(boolean loading) {
        this.loading = loading;
        this.fadingIn = loading;
    }

    /**
     * 停止Loading动画消息
     */
    public void cancelLoading() {
        if (!useCustomDraw) {
            return;
        }
        animHandler.removeMessages(3);
    }

    /**
     * 获取当前Loading状态
     */
    public CheckStatus getStatus() {
        if (!useCustomDraw) {
            CheckStatus status = new CheckStatus();
            status.state = 3;
            return status;
        }
        CheckStatus status = new CheckStatus();
        status.progress = loadingAngle;
        if (fadingIn) {
            status.state = 0;
            status.alpha = fadeInAlpha * 1.0f / 256;
        } else if (fadingOut) {
            status.state = 2;
            status.alpha = 1 - fadeOutAlpha * 1.0f / 256;
        } else if (loading) {
            status.state = 1;
        } else {
            status.state = 3;
        }
        cancelLoading();
        return status;
    }

    public void setOnBBKCheckedChangeListener(CheckedChangeListener listener) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!useCustomDraw) {
            return super.onTouchEvent(event);
        }
        if (!isEnabled()) {
            return false;
        }

        if (animating || loading) {
            return false;
        }

        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                if (isEnabled()) {
                    touchState = TOUCH_STATE_DOWN;
                    lastTouchX = x;
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_STATE_DOWN) {
                    x = event.getX();
                    // Asking the parent not to intercept keeps scrolling containers from stealing
                    // the horizontal drag. Resetting lastTouchX stops the thumb from jumping by
                    // the slop distance.
                    if (Math.abs(x - lastTouchX) > touchSlop) {
                        touchState = TOUCH_STATE_DRAGGING;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        lastTouchX = x;
                        return true;
                    }
                } else if (touchState == TOUCH_STATE_DRAGGING) {
                    x = event.getX();
                    // A finger moving left raises thumbX toward unchecked, and the result is
                    // clamped to 0..maxTravel.
                    int diff = (int) (lastTouchX - x);
                    thumbX = Math.max(0, Math.min(thumbX + diff, maxTravel));
                    lastTouchX = x;
                    if (romVersion >= 9.0) {
                        // Only the track preview changes during a drag; checked is decided on
                        // release. With maxTravel 60, the off track appears at 40 in the newer
                        // mode and at 30 otherwise.
                        if (thumbX >= (romVersion >= 11.0f ? maxTravel * 2 / 3 : maxTravel / 2)) {
                            this.setImageDrawable(offDrawable);
                            this.setImageState(new int[]{-android.R.attr.state_checked}, true);
                        } else {
                            this.setImageDrawable(onDrawable);
                            this.setImageState(new int[]{android.R.attr.state_checked}, true);
                        }
                    }
                    invalidate();
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                // A drag release settles the thumb and vibrates only on a real change. Any other
                // release counts as a tap, which flips the state and vibrates whenever the motor
                // is supported.
                if (touchState == TOUCH_STATE_DRAGGING) {
                    settleThumb();
                    if (lastChecked != checked && motorSupported) {
                        vibrateOnToggle();
                    }
                    lastChecked = checked;
                    return true;
                } else {
                    checked = !checked;
                    if (motorSupported) {
                        vibrateOnToggle();
                    }
                    lastChecked = checked;
                    if (romVersion >= 9.0) {
                        if (checked) {
                            this.setImageDrawable(onDrawable);
                            this.setImageState(new int[]{android.R.attr.state_checked}, true);
                        } else {
                            this.setImageDrawable(offDrawable);
                            this.setImageState(new int[]{-android.R.attr.state_checked}, true);
                        }
                    }
                    onCheckedToggled(checked);
                    touchState = TOUCH_STATE_IDLE;
                    return true;
                }

            // A cancelled drag still settles to a side; a pending tap is dropped.
            case MotionEvent.ACTION_CANCEL:
                if (touchState == TOUCH_STATE_DRAGGING) {
                    settleThumb();
                    return true;
                }
                touchState = TOUCH_STATE_IDLE;
                break;
        }

        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loading frames so the handler no longer schedules redraws for a detached view.
        cancelLoading();
        super.onDetachedFromWindow();
    }

    private void onCheckedToggled(boolean checked) {
        // On the newer layout the first toggle marks pendingAnim and moves thumbX to the new side,
        // and the message handler then adds the 300/400 ms delay. The legacy path runs the
        // interpolated thumb animation.
        if (romVersion < 11.0f || spacing == 0 || pendingAnim) {
            // ensureAnimator must run before message 0, because the handler reads the animator's
            // interpolator. When pendingAnim is already set from an earlier toggle, this timed
            // branch runs even in the newer mode.
            int targetX = checked ? 0 : maxTravel;
            // 0 is SoundEffectConstants.CLICK.
            playSoundEffect(0);
            animating = true;
            ensureAnimator();
            animStartX = thumbX;
            this.targetX = targetX;
            animStartTime = SystemClock.elapsedRealtime();
            animHandler.sendEmptyMessage(0);
        } else {
            pendingAnim = true;
            thumbX = checked ? 0 : maxTravel;
            playSoundEffect(0);
            animating = true;
            animHandler.sendEmptyMessage(0);
        }
    }

    private void drawLoading(Canvas canvas, Rect bounds, float angle) {
        // Zeroing the alpha while idle makes the next fade-in count up from transparent.
        if (!loading) {
            if (paint.getAlpha() != 0) {
                paint.setAlpha(0);
            }
            return;
        }
        // Draw loading
        float centerX = (bounds.left + bounds.right) / 2;
        float centerY = (bounds.top + bounds.bottom) / 2;
        float[] center = new float[]{centerX, centerY};
        canvas.save();
        canvas.rotate(angle, centerX, centerY);
        // Draw six dots, 60 degrees apart
        int r = bounds.width() / 2;
        float[][] points = new float[6][];
        for (int i = 0; i < 6; i++) {
            points[i] = offsetPoint(r / 2, 1.0471976f * i, center);
        }
        for (int i = 0; i < 6; i++) {
            float[] point = points[i];
            canvas.drawCircle(point[0], point[1], 3, paint);
        }
        canvas.restore();
    }

    /**
     * Derives the touch slop, paddings, spacing, thumb geometry and the loading paint, then shows
     * the on track to match the initial checked state.
     */
    private void initView(Context context) {
        touchSlop = (int) (ViewConfiguration.get(context).getScaledTouchSlop() * 1.5f);
        float density = getContext().getResources().getDisplayMetrics().density;
        // The newer mode uses fixed paddings that replace the theme values read in the
        // constructor; setPadding makes ImageView inset the track by the same amounts that
        // onMeasure adds.
        if (romVersion >= 11.0f && spacing != 0) {
            leftPadding = (int) (8.0f * density);
            rightPadding = 0;
            paddingTop = (int) (10.0f * density);
            paddingBottom = (int) (10.0f * density);
            setPadding(leftPadding, paddingTop, rightPadding, paddingBottom);
        }
        if (romVersion >= 3.0f) {
            spacing = (int) Math.min(spacing, 10.0f * density);
        } else {
            spacing = 0;
        }
        thumbHalfWidth = thumbDrawable.getIntrinsicWidth() / 2;
        leftIconX = thumbHalfWidth + leftPadding + (int) (1.0f * density);
        // Example: a 100×40 track and a 36×36 thumb give an inset of 2, so maxTravel is 100 − 36 −
        // 4 = 60 and thumbBaseX is leftPadding + 62. The thumb then sits 2 px inside either end of
        // the track.
        thumbBaseX = leftPadding + onDrawable.getIntrinsicWidth() - thumbDrawable.getIntrinsicWidth() - (onHeight - offHeight) / 2;
        offIconX = thumbBaseX + onDrawable.getIntrinsicWidth() - (thumbDrawable.getIntrinsicWidth() / 2) - (offIcon != null ? offIcon.getIntrinsicHeight() / 2 : 0);
        maxTravel = onDrawable.getIntrinsicWidth() - thumbDrawable.getIntrinsicWidth() - (onHeight - offHeight);
        paint = new Paint();
        int color = VivoThemeUtil.getInstance(context).getProgressCheckColor();
        if (color != 0) {
            paint.setColor(context.getResources().getColor(color));
        } else {
            paint.setColor(10461086);
        }
        paint.setStyle(Paint.Style.FILL);
        // The paint starts transparent, so nothing shows until the loading fade raises it.
        paint.setAlpha(0);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        if (romVersion >= 9) {
            this.setImageDrawable(onDrawable);
            this.setImageState(new int[]{android.R.attr.state_checked}, true);
        }
        // A switch disabled before initView runs gets the disabled track right away.
        if (romVersion >= 11.0f && spacing != 0 && !isEnabled()) {
            setBgImage(isEnabled());
        }
    }

    private void settleThumb() {
        // Below version 9 the thumb snaps to the nearer half. From 9 on there is hysteresis: with
        // maxTravel 60, a checked switch flips off once dragged to 12, and an unchecked one flips
        // on when dragged back to 48 or less.
        if (romVersion < 9.0) {
            if (thumbX >= maxTravel / 2) {
                setCheckedAnimated(false);
            } else {
                setCheckedAnimated(true);
            }
        } else {
            if (checked && thumbX >= maxTravel * 0.2) {
                setCheckedAnimated(false);
            } else if (!checked && thumbX <= maxTravel * 0.8) {
                setCheckedAnimated(true);
            } else {
                setCheckedAnimated(checked);
            }
        }
    }

    private void setCheckedAnimated(boolean checked) {
        // Starts the message-1 glide from the current thumbX. Only the checked state is set here,
        // because the track drawable was already swapped during the drag preview; a positive
        // state_checked means checked and a negated one means unchecked.
        if (romVersion >= 11.0f && spacing != 0 && !pendingAnim) {
            pendingAnim = true;
        }
        this.checked = checked;
        if (romVersion >= 9.0) {
            setImageState(new int[]{(checked ? 1 : -1) * android.R.attr.state_checked}, true);
        }
        int targetX = checked ? 0 : maxTravel;
        playSoundEffect(0);
        animating = true;
        animStartX = thumbX;
        this.targetX = targetX;
        animHandler.sendEmptyMessage(1);
    }

    /**
     * 是否支持振幅马达
     */
    private static boolean isMotorSupported() {
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getIntMethod = systemPropertiesClass.getMethod("getInt", String.class, int.class);
            int isIsSupportAmplitudeMotor = (Integer) getIntMethod.invoke(null, "persist.vivo.support.lra", 0);
            SupportLog.logInfo(TAG, "isIsSupportAmplitudeMotor lra" + isIsSupportAmplitudeMotor);
            return isIsSupportAmplitudeMotor == 1;
        } catch (Exception e) {
            SupportLog.logError(TAG, "Platform error: " + e.toString());
            return false;
        }
    }

    /**
     * Respects the system haptic-feedback setting, which counts as on when unset. It looks up
     * vibratorPro only among the methods declared on the vibrator's runtime class, and a missing
     * method throws and is caught.
     */
    private void vibrateOnToggle() {
        if (vibrator == null) {
            return;
        }
        int isHapticFeedbackEnabled = Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
        if (isHapticFeedbackEnabled != 0) {
            Class<? extends Vibrator> clazz = vibrator.getClass();
            Class<?>[] paramClasses = new Class<?>[]{int.class, long.class, int.class};
            try {
                Method vibratorProMethod = clazz.getDeclaredMethod("vibratorPro", paramClasses);
                if (vibratorProMethod != null) {
                    ((Long) vibratorProMethod.invoke(vibrator, 113, -1, -1)).longValue();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses a disabled track only when the view is disabled and both disabled drawables exist;
     * otherwise it shows the normal track for the current state.
     */
    private void setBgImage(boolean isEnabled) {
        if (isEnabled || disabledOnBg == null || disabledOffBg == null) {
            this.setImageDrawable(checked ? onDrawable : offDrawable);
            this.setImageState(new int[]{(checked ? 1 : -1) * android.R.attr.state_checked}, true);
        } else {
            Drawable disabledDrawable;
            if (checked) {
                disabledDrawable = disabledOnBg;
            } else {
                disabledDrawable = disabledOffBg;
            }
            this.setImageDrawable(disabledDrawable);
            this.setImageState(new int[]{(checked ? 1 : -1) * android.R.attr.state_checked}, true);
        }
    }

    /**
     * Creates the animator lazily on the first timed animation.
     */
    protected void ensureAnimator() {
        if (animator == null) {
            initAnimator();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (romVersion >= 11.0f && spacing != 0) {
            setBgImage(enabled);
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setChecked(checked);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setCheckable(true);
        info.setChecked(checked);
        info.setClassName(Switch.class.getName());
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return Switch.class.getName();
    }

    /**
     * 初始化点击动画
     */
    private void initAnimator() {
        // The handler reads only this interpolator; the timing comes from animStartTime and the
        // handler's own 330 ms constant.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(interpolator);
        animator = animator.setDuration(330);
    }

    /**
     * 复位动画状态
     */
    private void resetAnimationState() {
        // Collapses the thumb stretch, returns touch handling to idle and re-enables setChecked
        // and touch input.
        animating = false;
        secondX = thumbX;
        touchState = TOUCH_STATE_IDLE;
    }

    /**
     * 偏移点
     */
    private float[] offsetPoint(float radius, float angle, float[] center) {
        // Returns the point at the given polar offset from center, with the angle in radians.
        float[] point = polarToCartesian(radius, angle);
        point[0] += center[0];
        point[1] += center[1];
        return point;
    }

    /**
     * 转换极坐标到笛卡尔坐标
     */
    private float[] polarToCartesian(float radius, float angle) {
        return new float[]{(float) (radius * Math.cos(angle)), (float) (radius * Math.sin(angle))};
    }

    /**
     * 状态信息类
     */
    public static class CheckStatus {
        float alpha;
        int state;
        float progress;
    }

    public interface CheckedChangeListener {
    }
}

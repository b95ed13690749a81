package com.torviria.widget.vcoordinatorlayout;

import animation.SpringAnimations;

import spring.BaseAnimator;
import spring.SpringAnimator;
import spring.ValueHolder;

import app.marquee.CollapseUtils;
import app.grid.ResponsiveCalculate;
import app.grid.ResponsiveResult;
import transition.TransitionAlphaFilter;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.math.MathUtils;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vcoordinatorlayout.behavior.VAppBarLayoutBehavior;
import com.torviria.widget.vcoordinatorlayout.behavior.VScrollingViewBehavior;
import com.torviria.widget.vcoordinatorlayout.info.VAppbarLayoutSavedState;
import com.torviria.widget.vcoordinatorlayout.resources.ElevationUtils;
import com.torviria.widget.vcoordinatorlayout.resources.HeaderBehavior;
import com.torviria.widget.vcoordinatorlayout.resources.OffsetRequestCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A vertical LinearLayout which implements the scrolling and "lift on scroll" behaviors of an app bar.
 * A child view may declare how it will behave for scrolling with {@link LayoutParams#setScrollFlags(int)}.
 */
public class VAppBarLayout extends VBlurLinearLayout implements CoordinatorLayout.AttachedBehavior {
    private static final String TAG = "VAppBarLayout";
    private static final int defStyleRes = R.style.VAppBarLayoutDefaultStyle;

    /**
     * Callback invoked when the vertical offset of a {@link VAppBarLayout} changes.
     */
    public interface OffsetChangedListener {
        /**
         * Called when the layout offset of the {@link VAppBarLayout} has been changed.
         * @param appBarLayout The {@link VAppBarLayout} which offset has changed.
         * @param offset  The vertical offset for the parent {@link VAppBarLayout}, in px.
         */
        void onOffsetChanged(VAppBarLayout appBarLayout, int offset);

        /**
         * Called from invokeOnOffsetChangedStart when the Behavior's onStartNestedScroll runs;
         * isFingerTouch receives that method's started result, not the scroll type.
         */
        default void onOffsetChangeStart(VAppBarLayout appBarLayout, boolean isFingerTouch){}
        default void onOffsetChangeEnd(VAppBarLayout appBarLayout){}

        /**
         * Called in place of onOffsetChanged when invokeOnOffsetChanged sees the same offset
         * again, and by setOffsetAndNotifyChange directly, so listeners can tell a repeated offset
         * from a real change.
         */
        default void onOffsetChangeDirect(VAppBarLayout appBarLayout, int offset){}
    }

    /**
     * Callback invoked when one of the cached scroll ranges of a {@link VAppBarLayout} is recalculated.
     */
    public interface OffsetUpdateListener {
        /**
         * These callbacks fire each time a cached range is recomputed after the cache was cleared,
         * not only when the value differs from the previous one.
         */
        default void onDownNestedPreScrollRangeUpdate(VAppBarLayout appBarLayout, int range) {
        }

        default void onTotalScrollRangeUpdate(VAppBarLayout appBarLayout, int range) {
        }

        default void onDownScrollRangeUpdate(VAppBarLayout appBarLayout, int range) {
        }
    }

    /**
     * Values of the layout_scrollEffect child attribute; createScrollEffect maps the collapse
     * value to a CollapseEffect and any other value to no effect.
     */
    private static final int SCROLL_EFFECT_NONE = 0;
    private static final int SCROLL_EFFECT_COLLAPSE = 1;

    /**
     * Created on the first add; the invoke methods read it through VCollectionUtils, so they must
     * also cope with the list still being null.
     */
    private List<OffsetChangedListener> offsetChangedListeners;
    /**
     * Recomputed in every onLayout; when true, setHeaderTopBottomOffset routes each offset through
     * interpolateSnapOffset.
     */
    private boolean hasChildWithInterpolator;
    private List<OffsetUpdateListener> offsetUpdateListeners;
    /**
     * View id looked up by getLiftOnScrollTargetView, first inside the scrolling child and then in
     * the parent; View.NO_ID turns the lookup off.
     */
    private int liftOnScrollTargetViewId;
    /**
     * Weak so that a detached scrolling view can be collected; cleared on detach and whenever the
     * target id changes, which forces a new lookup.
     */
    private WeakReference<View> liftOnScrollTargetRef;
    /**
     * When true, onLayout stops recomputing liftable and setLiftedStateByScroll no longer changes
     * the lifted state.
     */
    private boolean liftableOverrideEnabled;
    /**
     * Drives the state_liftable and state_collapsible drawable states; onLayout sets it from
     * liftOnScroll or from any child with collapsing scroll flags.
     */
    private boolean liftable;
    private boolean hasCustomBackground;
    private boolean liftedByScroll;//true表示AppBarLayout处于滑动后的抬起状态
    /**
     * Reused buffer of four extra drawable states, created lazily by onCreateDrawableState.
     */
    private int[] stateArray;
    /**
     * Drawn over the status-bar strip at the top of the bar; only drawn while there is a nonzero
     * top inset.
     */
    private Drawable statusBarForeground;
    private int searchViewId;//the id of VSearchView
    /**
     * Found lazily by findCollapsingToolbarLayout and kept afterwards; stays null when no matching
     * child exists, so callers must check it.
     */
    private VCollapsingToolbarLayout collapsingToolbarLayout;
    private int menuViewId;//the id of menu
    /**
     * Created once by getOffsetRequestHandler; later calls with another coordinator still get the
     * first instance.
     */
    private OffsetRequestHandler offsetRequestHandler;
    /**
     * Filled on first use by getVAppbarBehavior from the behavior set on the coordinator layout
     * params.
     */
    private VAppBarLayoutBehavior vappbarBehavior;//vapplayout的原始behavior
    private boolean liftOnScroll;
    private VCoordinatorLayout vCoordinatorLayout;
    private boolean canSwitchExpandedByStopNestScroll = true;//finger release了之后stop nest scroll后是否还允许开合
    private int mustKeepAppBarStateByDevice = -1;//<0未初始化，0表示不需要保持状态，其它表示需要保持状态
    /**
     * Integer.MIN_VALUE means no offset has been reported yet; invokeOnOffsetChanged uses it so
     * that the very first offset always reaches the full listeners.
     */
    private int currentOffset = Integer.MIN_VALUE;
    /**
     * The three cached ranges use -1 for "needs recompute"; resetCachedScrollRanges sets all three
     * back to -1 on each measure and layout.
     */
    private int totalScrollRange = -1;
    private int downNestedPreScrollRange = -1;
    private int downScrollRange = -1;//向下滚动时可滚动范围
    /**
     * Bit mask of the PENDING_ACTION_* flags written by setExpandedState and read then cleared by
     * Behavior.onLayoutChild.
     */
    private int pendingAction = PENDING_ACTION_NONE;
    private Rect statusBarInsetRect = new Rect();//保存InsetsCompat.getInsets的top,left,bottom,right的距离。
    private final List<Object> liftOnScrollListeners = new ArrayList<>();
    private int collapsingLayoutViewId = -1;//the id of VCollapsingToolbarLayout
    private boolean useLandCollapsingWhenOrientationLand = true;//Whether the landscape orientation uses CollapsingAppbar
    private boolean keepStateCollapsed = false;//设置是否保持当前的折叠或展开状态
    /**
     * Set when refreshLandCollapsing forced a collapse for the device state, so that leaving that
     * state knows it must undo the override.
     */
    private boolean liftedByScrollOverride = false; //是否因为设备状态强制设置过折叠状态
    /**
     * These three start at Integer.MAX_VALUE so the first refreshLandCollapsing call always sees a
     * change and computes the keep state.
     */
    private int deviceTypeState = Integer.MAX_VALUE; //屏幕方向
    private int deviceModeState = Integer.MAX_VALUE; //设备形态
    private int mWindowStatus = Integer.MAX_VALUE;   //标记窗口状态
    /**
     * Only the value 1 is tested, in refreshLandCollapsing, where it lets a split toolbar UI on
     * device type 8 keep the bar collapsed.
     */
    private int uiKeepCollapsed = 0;
    private float romVersion;
    /**
     * Recomputed on every configuration change before refreshLandCollapsing reads it.
     */
    private ResponsiveResult responsiveState;
    /**
     * Enables the two-step behaviour in which dragging down past the expanded state is tracked by
     * upDragByTwiceExpanded and dragExpanded in the Behavior.
     */
    private boolean scrollTwiceExpandedTitle;

    /**
     * Flags are combined into pendingAction; for example an animated forced expand with no
     * keep-state change is 0x1 | 0x4 | 0x8 | 0x40 = 0x4D.
     */
    private static final int PENDING_ACTION_NONE = 0x0;//表示没有动作
    private static final int PENDING_ACTION_EXPANDED = 1 << 0;//表示expanded
    private static final int PENDING_ACTION_COLLAPSED = 1 << 1;//表示collapsed
    private static final int PENDING_ACTION_ANIMATE_ENABLED = 1 << 2;//表示启用动画
    private static final int PENDING_ACTION_FORCE = 1 << 3;//表示强制
    private static final int PENDING_ACTION_JUST_COLLAPSED = 1 << 4;//完成后保持当前状态
    private static final int PENDING_ACTION_JUST_EXPANDED = 1 << 5;//完成后解除状态保持
    private static final int PENDING_ACTION_KEEP_STATE_UNCHANGED = 1 << 6;//完成后不修改状态保持

    public VAppBarLayout(Context context) {
        this(context, null);
    }

    public VAppBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the ROM version and responsive state first, because scrollTwiceExpandedTitle and later
     * refreshLandCollapsing depend on them; setOrientation(VERTICAL) also passes the vertical-only
     * check.
     */
    public VAppBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        VLogUtils.i(TAG, "VAppBarLayout: vtoolbar_6.0.0.13-Tue PM 2025-10-21 17:35:26.857 CST +0800");
        Context context2 = getContext();
        romVersion = VRomVersionUtils.getMergedRomVersion(context2);
        responsiveState = ResponsiveCalculate.calculate(getContext());
        scrollTwiceExpandedTitle = VCoordinatorLayoutUtils.isOverseasAboveVos5(getContext(), romVersion);
        setOrientation(VERTICAL);
        // Replaces the default background outline with a bounds outline so elevation shadows
        // follow the view bounds rather than the background drawable.
        if (getOutlineProvider() == ViewOutlineProvider.BACKGROUND) {
            ElevationUtils.setBoundsViewOutlineProvider(this);
        }
        ElevationUtils.setStateListAnimatorFromAttrs(this, attrs, defStyleAttr, defStyleRes);
        initAttributes(context2, attrs, defStyleAttr);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.1.7");
    }

    /**
     * Clears both the referent and the field, so getLiftOnScrollTargetView searches again on its
     * next call.
     */
    private void clearLiftOnScrollTargetRef() {
        if (liftOnScrollTargetRef != null) {
            liftOnScrollTargetRef.clear();
        }
        liftOnScrollTargetRef = null;
    }

    /**
     * Prefers the view with collapsingLayoutViewId and falls back to the first direct child of
     * type VCollapsingToolbarLayout; the instanceof check also rejects an id that names a view of
     * another type.
     */
    private void findCollapsingToolbarLayout() {
        if (collapsingToolbarLayout == null) {
            View tmpView = collapsingLayoutViewId != View.NO_ID ? findViewById(collapsingLayoutViewId) : null;
            if (tmpView == null) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child instanceof VCollapsingToolbarLayout) {
                        tmpView = child;
                        break;
                    }
                }
            }
            if (tmpView instanceof VCollapsingToolbarLayout) {
                collapsingToolbarLayout = (VCollapsingToolbarLayout) tmpView;
            }
        }
    }

    /**
     * Only searches when nothing is cached; once a target is found it stays cached until cleared,
     * even if directTargetChild changes, and null is returned when the id is unset or not found.
     */
    private View getLiftOnScrollTargetView(View directTargetChild) {
        if (liftOnScrollTargetRef == null && liftOnScrollTargetViewId != View.NO_ID) {
            View target = null;
            if (directTargetChild != null) {
                target = directTargetChild.findViewById(liftOnScrollTargetViewId);
            }
            if (target == null && getParent() instanceof ViewGroup) {
                target = ((ViewGroup) getParent()).findViewById(liftOnScrollTargetViewId);
            }
            if (target != null) {
                liftOnScrollTargetRef = new WeakReference<>(target);
            }
        }
        View target = null;
        if (liftOnScrollTargetRef != null) {
            target = liftOnScrollTargetRef.get();
        }
        return target;
    }

    /**
     * True when any child both scrolls and collapses (see hasScrollFlagsEnabled); used by onLayout
     * to decide whether the bar is liftable.
     */
    private boolean hasScrollableChildren() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            if (lp.hasScrollFlagsEnabled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called from onMeasure and onLayout because child heights, margins and the inset may all have
     * changed since the ranges were cached.
     */
    private void resetCachedScrollRanges() {
        totalScrollRange = -1;
        downNestedPreScrollRange = -1;
        downScrollRange = -1;
    }

    /**
     * Reads the bar's style attributes with defStyleRes as the fallback style, then installs the
     * window-insets listener that fills statusBarInsetRect.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VAppBarLayoutStyle, defStyleAttr, defStyleRes);

        final Drawable background = a.getDrawable(R.styleable.VAppBarLayoutStyle_vigour_background);
        // Whether a background was supplied is recorded before it is set, so a null background
        // also clears any previous one.
        hasCustomBackground = background != null;
        ViewCompat.setBackground(this, background);
        boolean isColorBackground = getBackground() instanceof ColorDrawable;

        // Queued without animation or force, so a saved state restored in onLayoutChild takes
        // precedence over this XML value.
        if (a.hasValue(R.styleable.VAppBarLayoutStyle_expanded)) {
            setExpandedState(a.getBoolean(R.styleable.VAppBarLayoutStyle_expanded, false), false, false, -1);
        }
        if (a.hasValue(R.styleable.VAppBarLayoutStyle_android_elevation)) {
            ElevationUtils.setStateListAnimatorElevation(this, a.getDimensionPixelSize(R.styleable.VAppBarLayoutStyle_android_elevation, 0));
        }
        if (a.hasValue(R.styleable.VAppBarLayoutStyle_android_keyboardNavigationCluster)) {
            setKeyboardNavigationCluster(a.getBoolean(R.styleable.VAppBarLayoutStyle_android_keyboardNavigationCluster, false));
        }
        if (a.hasValue(R.styleable.VAppBarLayoutStyle_android_touchscreenBlocksFocus)) {
            setTouchscreenBlocksFocus(a.getBoolean(R.styleable.VAppBarLayoutStyle_android_touchscreenBlocksFocus, false));
        }
        liftOnScroll = a.getBoolean(R.styleable.VAppBarLayoutStyle_liftOnScroll, false);
        liftOnScrollTargetViewId = a.getResourceId(R.styleable.VAppBarLayoutStyle_liftOnScrollTargetViewId, View.NO_ID);
        collapsingLayoutViewId = a.getResourceId(R.styleable.VAppBarLayoutStyle_vigour_scroll_with_collapsing_id, View.NO_ID);
        useLandCollapsingWhenOrientationLand = a.getBoolean(R.styleable.VAppBarLayoutStyle_vigour_useLandCollapsingWhenOrientationLand, true);
        searchViewId = a.getResourceId(R.styleable.VAppBarLayoutStyle_vigour_scroll_search_id, View.NO_ID);
        menuViewId = a.getResourceId(R.styleable.VAppBarLayoutStyle_vigour_scroll_menu_id, View.NO_ID);
        setStatusBarForeground(a.getDrawable(R.styleable.VAppBarLayoutStyle_android_statusBarForeground));
        a.recycle();

        // The listener decides the status-bar inset the bar itself pads for, and hands on insets
        // whose status-bar top is zero so that children do not apply it a second time.
        ViewCompat.setOnApplyWindowInsetsListener(this,
                new androidx.core.view.OnApplyWindowInsetsListener() {

            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets) {
                StringBuffer sb = new StringBuffer();
                if(VLogUtils.sIsDebugOn){
                    sb.append("v  = "+VStringUtils.getObjectSimpleToString(v)+";");
                    sb.append("getFitsSystemWindows  = "+ViewCompat.getFitsSystemWindows(VAppBarLayout.this)+";");
                }
                // Without fitsSystemWindows the bar takes no inset at all: the stored rect is
                // emptied and the insets pass through unchanged.
                if (!ViewCompat.getFitsSystemWindows(VAppBarLayout.this)) {
                    statusBarInsetRect.setEmpty();
                    VLogUtils.i(TAG, "[s0]mWindowStatusInsetRect: sb = " + sb);
                    return windowInsets;
                }
                final Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());
                //使用rect和mWindowStatusInsetRect比较：insets虽然改变但rect没改变时不做任何处理.
                Rect rect = new Rect(insets.left, insets.top, insets.right, insets.bottom);
                // The copy keeps left, right and bottom but zeroes the top of the status-bar type.
                WindowInsetsCompat curWindowInsets = new WindowInsetsCompat.Builder(windowInsets)
                        .setInsets(
                                WindowInsetsCompat.Type.statusBars(),
                                Insets.of(insets.left, 0, insets.right, insets.bottom))
                        .build();
                if(VLogUtils.sIsDebugOn){
                    VLogUtils.i(TAG, "[s1]onApplyWindowInsets: sb = " + sb.append("equal  = "+statusBarInsetRect.equals(rect)+";")
                            .append("curStatusbarRect  = "+rect+";").append("mWindowStatusInsetRect  = "+statusBarInsetRect+";"));
                }
                // An unchanged rect returns early, avoiding a relayout when insets are dispatched
                // again with the same values.
                if (statusBarInsetRect.equals(rect)) {
                    return curWindowInsets;
                }
                // The new top inset changes shouldDrawStatusBarForeground and the measured height,
                // hence the willNotDraw update and the relayout.
                statusBarInsetRect.set(rect.left, rect.top, rect.right, rect.bottom);
                updateWillNotDraw();
                requestLayout();
                return curWindowInsets;
            }
        });
    }

    /**
     * Returns whether the given child of a {@link VAppBarLayout} takes part in lift on scroll.
     */
    public static boolean isLiftOnScrollChild(View view) {
        // Children with other LayoutParams types, and a null view, count as not taking part.
        if (view != null && view.getLayoutParams() instanceof LayoutParams) {
            return ((LayoutParams) view.getLayoutParams()).liftOnScrollChild;
        }
        return false;
    }

    /**
     * Scroll effect applied to a child of a {@link VAppBarLayout} while it scrolls.
     */
    public abstract static class ScrollEffect {
        /**
         * Called from setHeaderTopBottomOffset with the new header offset (zero or negative) each
         * time the offset actually changes, and only for children with the scroll flag.
         */
        public abstract void applyScrollEffect(VAppBarLayout appBarLayout, View view, float offset);
    }

    /**
     * Moves and clips a child while it scrolls out under the top of the app bar.
     */
    public static class CollapseEffect extends ScrollEffect {
        /**
         * Reused on each call to avoid allocation during scrolling; an effect instance therefore
         * should not be shared across threads.
         */
        private final Rect drawingRect = new Rect();
        private final Rect clipRect = new Rect();

        /**
         * Maps the child's drawing rect into bar coordinates and moves it up by the status-bar
         * inset, so top is measured from below the inset.
         */
        private static void computeRectInLayout(Rect out, VAppBarLayout appbar, View child) {
            child.getDrawingRect(out);
            appbar.offsetDescendantRectToMyCoords(child, out);
            out.offset(0, -appbar.getStatusBarInsetTop());
        }

        /**
         * Once the offset passes the child's top, the child is pushed down by the overshoot minus
         * an easing term and clipped so that it appears to slide under the bar. Example: top 100,
         * height 50, offset -120 gives distToTop -20, ratio 1 - 0.4 = 0.6, translation 20 - 50 *
         * 0.3 * (1 - 0.36) = 10.4, and the clip rect is moved up by 10.
         */
        @Override
        public void applyScrollEffect(VAppBarLayout appbar, View child, float offset) {
            computeRectInLayout(drawingRect, appbar, child);

            float distToTop = drawingRect.top - Math.abs(offset);
            if (distToTop <= 0) {
                float offsetRatio = 1 - MathUtils.clamp(Math.abs(distToTop / drawingRect.height()), 0f, 1f);
                float translation = -distToTop - drawingRect.height() * 0.3f * (1 - offsetRatio * offsetRatio);
                child.setTranslationY(translation);
                child.getDrawingRect(clipRect);
                clipRect.offset(0, (int) -translation);
                ViewCompat.setClipBounds(child, clipRect);
            } else {
                // Above the threshold the clip and translation are both reset, so an effect undoes
                // itself when the bar scrolls back.
                ViewCompat.setClipBounds(child, null);
                child.setTranslationY(0);
            }
        }
    }

    /**
     * {@link LinearLayout.LayoutParams} specific subclass for children of {@link VAppBarLayout}.
     */
    public static class LayoutParams extends VBlurLinearLayout.LayoutParams {
        /**
         * Bit flags for scrollFlags; several can be combined, and hasScrollFlagsEnabled, the range
         * getters and the snap code each test different combinations.
         */
        private static final int SCROLL_FLAG_SCROLL = 0x1;
        private static final int SCROLL_FLAG_EXIT_UNTIL_COLLAPSED = 0x2;
        private static final int SCROLL_FLAG_ENTER_ALWAYS = 0x4;
        private static final int SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED = 0x8;
        private static final int SCROLL_FLAG_SNAP = 0x10;
        private static final int SCROLL_FLAG_SNAP_MARGINS = 0x20;

        private ScrollEffect scrollEffect;
        /**
         * Code-built params default to SCROLL_FLAG_SCROLL, while the XML constructor replaces this
         * with 0 when layout_scrollFlags is absent.
         */
        int scrollFlags = SCROLL_FLAG_SCROLL;
        private boolean liftOnScrollChild = true;
        /**
         * Read from XML only; nothing shown in this class reads it back.
         */
        private boolean toolbarScrollEnabled = true;//toolbar对应的位置是否需要滑动
        private Interpolator interpolator;

        /**
         * Reads the per-child attributes: scroll flags, scroll effect, an optional interpolator
         * resource, the lift-on-scroll participation flag and the toolbar scroll flag.
         */
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.VAppBarLayout_Layout);
            scrollFlags = a.getInt(R.styleable.VAppBarLayout_Layout_app_layout_scrollFlags, 0);

            int scrollEffectType = a.getInt(R.styleable.VAppBarLayout_Layout_app_layout_scrollEffect, SCROLL_EFFECT_NONE);
            setScrollEffect(createScrollEffect(scrollEffectType));

            if (a.hasValue(R.styleable.VAppBarLayout_Layout_app_layout_scrollInterpolator)) {
                int resId = a.getResourceId(R.styleable.VAppBarLayout_Layout_app_layout_scrollInterpolator, 0);
                // The interpolator is used by interpolateSnapOffset; any child having one turns on
                // hasChildWithInterpolator at the next layout.
                interpolator = AnimationUtils.loadInterpolator(c, resId);
            }
            liftOnScrollChild = a.getBoolean(R.styleable.VAppBarLayout_Layout_app_layout_liftOnScroll_child, true);
            //控制Appbarlayout中的toolbar是否需要滑动做位移操作，默认会。
            toolbarScrollEnabled = a.getBoolean(R.styleable.VAppBarLayout_Layout_app_layout_scrollable, true);
            a.recycle();
        }

        /**
         * The other constructors keep the field defaults: the scroll flag, no effect, no
         * interpolator and liftOnScrollChild true.
         */
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(LinearLayout.LayoutParams source) {
            super(source);
        }

        //该属性用于体现该VAppBarLayout子类的滑动效果，默认没有
        private ScrollEffect createScrollEffect(int type) {
            // Only SCROLL_EFFECT_COLLAPSE produces an effect; every other type, including unknown
            // values, yields null.
            ScrollEffect scrollEffect;
            switch (type) {
                case SCROLL_EFFECT_COLLAPSE:
                    scrollEffect = new CollapseEffect();
                    break;
                default:
                    scrollEffect = null;
                    break;
            }
            return scrollEffect;
        }

        public ScrollEffect getScrollEffect() {
            return scrollEffect;
        }

        /**
         * Returns the scrolling flags.
         *
         * @see #setScrollFlags(int)
         */
        public int getScrollFlags() {
            return scrollFlags;
        }

        /**
         * Returns whether this {@link VAppBarLayout.LayoutParams} scrolls and collapses.
         */
        boolean hasScrollFlagsEnabled() {
            // Requires the scroll bit and at least one of exit-until-collapsed or
            // enter-always-collapsed; for example, scroll with enter-always alone returns false.
            return (scrollFlags & SCROLL_FLAG_SCROLL) == SCROLL_FLAG_SCROLL
                    && (scrollFlags & (SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED)) != 0;
        }

        public Interpolator getInterpolator() {
            return interpolator;
        }

        public void setScrollEffect(ScrollEffect scrollEffect) {
            this.scrollEffect = scrollEffect;
        }

        /**
         * Set the scroll flags, which describe how this child will scroll.
         *
         * @see #getScrollFlags()
         */
        public void setScrollFlags(int flags) {
            scrollFlags = flags;
        }
    }

    /**
     * Add a listener that will be called when the offset of this {@link VAppBarLayout} changes.
     */
    public void addOnOffsetChangedListener(OffsetChangedListener listener) {
        // Adding null or a listener already present does nothing, so each listener is called at
        // most once per event.
        if(null == offsetChangedListeners){
            offsetChangedListeners = new ArrayList<>();
        }
        if (listener != null && !offsetChangedListeners.contains(listener)) {
            offsetChangedListeners.add(listener);
        }
    }

    /**
     * Remove the previously added {@link OffsetChangedListener}.
     */
    public void removeOnOffsetChangedListener(OffsetChangedListener listener) {
        // Removing an unknown listener or null is a no-op.
        if (offsetChangedListeners != null && listener != null) {
            offsetChangedListeners.remove(listener);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the width and wrap their height.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // LinearLayout params are tested first because they are also MarginLayoutParams; testing
        // margins first would drop gravity and weight.
        if (p instanceof LinearLayout.LayoutParams) {
            return new LayoutParams((LinearLayout.LayoutParams) p);
        }
        else if (p instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) p);
        }
        else {
            return new LayoutParams(p);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Rejects any params that are not this class's LayoutParams, which makes the framework
        // convert them through generateLayoutParams; the casts elsewhere rely on this.
        return p instanceof LayoutParams;
    }

    /**
     * Invokes the {@link OffsetChangedListener}s attached to this view.
     */
    void invokeOnOffsetChangedStart(boolean isFingerTouch) {
        // Notified from the Behavior's onStartNestedScroll before it returns.
        VLogUtils.d(TAG, "invokeOnOffsetChangedStart:");
        for (int i = 0, z = VCollectionUtils.size(offsetChangedListeners); i < z; i++) {
            OffsetChangedListener listener = VCollectionUtils.getItem(offsetChangedListeners,i);
            if(null != listener){
                listener.onOffsetChangeStart(this,isFingerTouch);
            }
        }
    }

    /**
     * Valid only after a layout pass, because onLayout computes the flag.
     */
    boolean hasChildWithInterpolator() {
        return hasChildWithInterpolator;
    }

    /**
     * The handler forwards offset requests to the Behavior's overScroll; see OffsetRequestHandler.
     */
    public OffsetRequestCallback getOffsetRequestHandler(VCoordinatorLayout vCoordinatorLayout) {
        if (null == offsetRequestHandler) {
            offsetRequestHandler = new OffsetRequestHandler(vCoordinatorLayout, this);
        }
        return offsetRequestHandler;
    }

    public int getScrollOffsetForLayout(VCoordinatorLayout vCoordinatorLayout) {
        // A zero or missing tag on the coordinator gives 0; otherwise the distance from full
        // collapse, e.g. range 300 and currentOffset -100 give -200.
        int offset = VStringUtils.safeUnboxInteger(VViewUtils.getTag(vCoordinatorLayout, R.id.tag_key_appbar_offset_state), 0);
        if(offset == 0){
            return 0;
        }
        return -(getTotalScrollRange() + currentOffset);
    }

    public int[] getVToolBarSearchIconWidthHeight(){
        // Each toolbar getter finds the collapsing layout first and falls back to zero, an empty
        // pair or null when no layout or toolbar exists.
        findCollapsingToolbarLayout();
        if(null != collapsingToolbarLayout && null != collapsingToolbarLayout.getVToolbar()){
            return collapsingToolbarLayout.getVToolbar().getVToolBarSearchIconWidthHeight();
        }
        return new int[]{0,0};
    }

    public int getVToolBarSearchIconSize(){
        findCollapsingToolbarLayout();
        if(null != collapsingToolbarLayout && null != collapsingToolbarLayout.getVToolbar()){
            return collapsingToolbarLayout.getVToolbar().getVToolBarSearchIconSize();
        }
        return 0;
    }

    public View getVToolbarMenuLayout(){
        findCollapsingToolbarLayout();
        if(null != collapsingToolbarLayout && null != collapsingToolbarLayout.getVToolbar()){
            return collapsingToolbarLayout.getVToolbar().getMenuLayout();
        }
        return null;
    }

    @Deprecated
    public int getVToolbarSearchIconStartDistance() {
        return 0;
    }

    /**
     * 直接根据menuItem的idx获取对应的menuItem的alpha.
     * @param index
     */
    public float getMenuItemAlphaByIndex(final int index) {
        // Returns 0 when there is no collapsing layout or toolbar, which cannot be told apart from
        // a fully transparent item.
        findCollapsingToolbarLayout();
        if(null != collapsingToolbarLayout && null != collapsingToolbarLayout.getVToolbar()){
            return collapsingToolbarLayout.getVToolbar().getMenuItemAlpha(index);
        }
        return 0f;
    }

    /**
     * 设置menuItem的idx获取对应的menuItem的可见性
     * @param index
     * @param visibility
     */
    public void setMenuItemVisibility(int index, int visibility) {
        findCollapsingToolbarLayout();
        if(null != collapsingToolbarLayout && null != collapsingToolbarLayout.getVToolbar()){
            collapsingToolbarLayout.getVToolbar().setMenuItemVisibility(index, visibility);
        }
    }

    /**
     * Return whether this app bar has a scroll range.
     */
    boolean hasScrollRange() {
        // Forces the range to be computed if the cache was cleared.
        return getTotalScrollRange() != 0;
    }

    /**
     * Invokes the {@link OffsetChangedListener}s attached to this view.
     *
     * @param verticalOffset
     */
    public void invokeOnOffsetChanged(int verticalOffset) {
        // A repeated offset only reaches onOffsetChangeDirect; a new offset is stored, triggers a
        // redraw for the status-bar foreground, and goes to onOffsetChanged.
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "invokeOnOffsetChanged: currentOffset = " + currentOffset + " , offset : " + verticalOffset);
        }
        if(currentOffset != Integer.MIN_VALUE && currentOffset == verticalOffset ){//offset未变化时只通知onOffsetChangeDirect
            setOffsetAndNotifyChange(verticalOffset);
            return;
        }
        currentOffset = verticalOffset;
        // willNotDraw is false only while the status-bar foreground is drawable, and draw()
        // translates that drawable by currentOffset, so it must be redrawn.
        if (!willNotDraw()) {
            // If we have something to draw we should invalidate since the offset has changed
            ViewCompat.postInvalidateOnAnimation(this);
        }
        for (int i = 0, z = VCollectionUtils.size(offsetChangedListeners); i < z; i++) {
            OffsetChangedListener listener = VCollectionUtils.getItem(offsetChangedListeners, i);
            if (listener != null) {
                listener.onOffsetChanged(this, verticalOffset);
            }
        }
    }

    /**
     * Invokes the {@link OffsetChangedListener}s attached to this view.
     */
    void invokeOnOffsetChangedEnd() {
        VLogUtils.d(TAG, "invokeOnOffsetChangedEnd:");
        for (int i = 0, z = VCollectionUtils.size(offsetChangedListeners); i < z; i++) {
            OffsetChangedListener listener = VCollectionUtils.getItem(offsetChangedListeners, i);
            if (listener != null) {
                listener.onOffsetChangeEnd(this);
            }
        }
    }

    /**
     * Invokes the {@link OffsetUpdateListener}s attached to this view.
     */
    void invokeOnTotalScrollRangeUpdate(int range) {
        // The range update methods walk offsetUpdateListeners the same null-tolerant way as the
        // offset callbacks.
        VLogUtils.d(TAG, "invokeOnOffsetChangedStart:");
        for (int i = 0, z = VCollectionUtils.size(offsetUpdateListeners); i < z; i++) {
            OffsetUpdateListener listener = VCollectionUtils.getItem(offsetUpdateListeners, i);
            if (listener != null) {
                listener.onTotalScrollRangeUpdate(this, range);
            }
        }
    }

    /**
     * Invokes the {@link OffsetUpdateListener}s attached to this view.
     */
    void invokeOnDownScrollRangeUpdate(int range) {
        VLogUtils.d(TAG, "invokeOnOffsetChangedStart:");
        for (int i = 0, z = VCollectionUtils.size(offsetUpdateListeners); i < z; i++) {
            OffsetUpdateListener listener = VCollectionUtils.getItem(offsetUpdateListeners, i);
            if (listener != null) {
                listener.onDownScrollRangeUpdate(this, range);
            }
        }
    }

    /**
     * Stores the offset without invalidating and notifies only onOffsetChangeDirect.
     */
    void setOffsetAndNotifyChange(int verticalOffset) {
        currentOffset = verticalOffset;
        for (int i = 0, z = VCollectionUtils.size(offsetChangedListeners); i < z; i++) {
            OffsetChangedListener listener = VCollectionUtils.getItem(offsetChangedListeners, i);
            if (listener != null) {
                listener.onOffsetChangeDirect(this, verticalOffset);
            }
        }
    }

    /**
     * Invokes the {@link OffsetUpdateListener}s attached to this view.
     */
    void invokeOnDownNestedPreScrollRangeUpdate(int range) {
        VLogUtils.d(TAG, "invokeOnOffsetChangedStart:");
        for (int i = 0, z = VCollectionUtils.size(offsetUpdateListeners); i < z; i++) {
            OffsetUpdateListener listener = VCollectionUtils.getItem(offsetUpdateListeners, i);
            if (listener != null) {
                listener.onDownNestedPreScrollRangeUpdate(this, range);
            }
        }
    }

    /**
     * 不在偏移动画中，且处于完全展开或完全折叠状态
     */
    public boolean isInStableState() {
        // Both extremes are judged with a tolerance, so an offset a few pixels from a limit still
        // counts as stable once no animation runs.
        boolean isCollapsed = isCollapsed();
        boolean isExpanded = isExpanded();
        return !isOffsetAnimating() && (isCollapsed || isExpanded);
    }

    public boolean isCollapsed() {
        // Compares currentOffset with -range using a tolerance of 10; before the first offset
        // (Integer.MIN_VALUE) this is false for any realistic range.
        return VCoordinatorLayoutUtils.isFloatWithinTolerance(currentOffset, -getTotalScrollRange(), 10.0F);
    }

    /** True when the layout set its own background (vigour_background). */
    public boolean hasCustomBackground() {
        return hasCustomBackground;
    }

    /** True while the bar is lifted by the content scrolled under it. */
    public boolean isLifted() {
        return liftedByScroll;
    }

    public boolean isExpanded() {
        // Expanded means within a tolerance of 10 of zero; a bar pulled past zero by more than
        // that is neither expanded nor collapsed.
        return VCoordinatorLayoutUtils.isFloatWithinTolerance(currentOffset, 0.0F, 10.0F);
    }

    /**
     * 已废弃，需要使用{@link #isKeepStateCollapsed}获取当前的值。
     */
    @Deprecated
    public boolean isNoScrollForced(){
        // Alias of isKeepStateCollapsed; the Behavior's shouldBlockNestedScroll still calls this
        // name.
        return isKeepStateCollapsed();
    }

    public boolean isKeepStateCollapsed(){
        return keepStateCollapsed;
    }

    public boolean isLiftOnScrollEnabled() {
        return liftOnScroll;
    }

    /**
     * An uninitialised value (below 0) counts as no keep state, so nothing is held before
     * refreshLandCollapsing first runs.
     */
    public boolean isMustKeepAppBarStateByDeviceState(){
        //<0表示未初始化，0表示不需要保持状态
        return mustKeepAppBarStateByDevice >= 0?mustKeepAppBarStateByDevice != 0:false;
    }

    public boolean isMustKeepAppBarState() {
        // Either source of a hold counts: the device state or a toolbar in edit mode with
        // collapsing disabled.
        return isMustKeepAppBarStateByDeviceState() || isEditModeKeepState();
    }

    public boolean isEditModeKeepState() {
        // A toolbar only comes from the collapsing layout, so that layout is not null once
        // getVToolbar returned non-null.
        if(getVToolbar() == null){
            return false;
        }
        if(getCollapsingToolbarLayout().isCollapseEnabled()){
            return false;
        }
        return getVToolbar().isEditMode();
    }

    public boolean isScrollTwiceExpandedTitle() {
        return scrollTwiceExpandedTitle;
    }

    public boolean isSwitchModeAnimating() {
        // Used by onStartNestedScroll to refuse nested scrolls while the toolbar's mode switch
        // animation runs.
        if(getVToolbar() == null){
            return false;
        }
        return getVToolbar().isSwitchModeAnimationRunning();
    }

    public boolean isOffsetAnimating(){
        // False when the layout params carry no matching behavior, for instance before the bar is
        // attached to a coordinator.
        Behavior vAppbarLayoutBehavior = getVAppbarBehavior();
        if(vAppbarLayoutBehavior == null){
            return false;
        }
        return vAppbarLayoutBehavior.isOffsetAnimationRunning();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-evaluated on attach so the keep state matches the current device state; unchanged
        // state is ignored inside refreshLandCollapsing.
        refreshLandCollapsingState();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the cached scroll target so it is looked up again after reattaching.
        clearLiftOnScrollTargetRef();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The responsive state must be recalculated before refreshLandCollapsing reads it, or the
        // comparison would see the old values.
        responsiveState = ResponsiveCalculate.calculate(getContext());
        refreshLandCollapsingState();
    }

    public void refreshLandCollapsingState(){
        refreshLandCollapsing(false);
    }

    /**
     * 横纵屏切换和窗口状态变化时的状态保持
     * @param isForceUpdate 是否强制更新
     */
    public void refreshLandCollapsing(boolean isForceUpdate){
        // Opting out with useLandCollapsingWhenOrientationLand, or having no responsive state,
        // leaves all keep flags untouched.
        VLogUtils.i(TAG, "refreshLandCollapsing: forceRefresh = "+isForceUpdate);
        if(!useLandCollapsingWhenOrientationLand){
            return;
        }
        if(getResponsiveState() == null) {
            return;
        }
        // The rotation is mapped to the orientation code compared with deviceTypeState; the value
        // 2 is tested below.
        int orientationState = ResponsiveCalculate.mapRotationOrientation(getResponsiveState().rotation);
        boolean deviceModeUnChange = deviceModeState == getResponsiveState().device;
        boolean deviceTypeUnChange = deviceTypeState == orientationState;
        boolean windowStatusUnChange = mWindowStatus == getResponsiveState().getWindow();
        // 设备形态、方向和窗口状态都未发生变化，不处理
        if (!isForceUpdate && deviceModeUnChange && deviceTypeUnChange && windowStatusUnChange) return;

        // The new state is stored before the decision, so a later call with the same state returns
        // early unless forced.
        deviceModeState = getResponsiveState().device;
        deviceTypeState = orientationState;
        mWindowStatus = getResponsiveState().getWindow();
        VLogUtils.d(TAG, "getResponsiveState.mDeviceType == " + getResponsiveState().device + "，getWindowStatus == " + getResponsiveState().getWindow());

        // A window status of 256 always releases the device hold, whatever the device type.
        if (getResponsiveState().getWindow() == 256) {
            setMustKeepAppBarStateByDeviceState(false);
        } else if (getResponsiveState().device != 8 && getResponsiveState().device != 4) {
            // For device types other than 8 and 4, the hold is on when the orientation code is 2
            // or the window status has the responsive flag.
            setMustKeepAppBarStateByDeviceState(deviceTypeState == 2
                    || ResponsiveCalculate.isResponsiveFlag(getResponsiveState().getWindow()));
        } else {
            // For device types 8 and 4, type 4 keeps the same orientation or window rule, while
            // type 8 holds for window status 8, 4 or 2, or for a split toolbar UI when
            // uiKeepCollapsed is 1.
            boolean padKeepCollapsed = getResponsiveState().device == 4
                    && (deviceTypeState == 2 || ResponsiveCalculate.isResponsiveFlag(getResponsiveState().getWindow()));
            boolean enableKeepCollapsed;
            if (uiKeepCollapsed == 1) {
                if (getResponsiveState().device == 8) {
                    enableKeepCollapsed = mWindowStatus == 8 || mWindowStatus == 4 || mWindowStatus == 2;
                    VToolbar toolbar = getVToolbar();
                    if (!enableKeepCollapsed && toolbar != null) {
                        enableKeepCollapsed = toolbar.isSpliteUI();
                    }
                } else {
                    enableKeepCollapsed = false;
                }
            } else if (getResponsiveState().device == 8) {
                enableKeepCollapsed = mWindowStatus == 8 || mWindowStatus == 4 || mWindowStatus == 2;
            } else {
                enableKeepCollapsed = false;
            }
            setMustKeepAppBarStateByDeviceState(enableKeepCollapsed || padKeepCollapsed);
        }

        // When no hold applies, only a bar that this method had collapsed earlier is touched; it
        // is then expanded if the list allowed switching and collapsed otherwise, with mode 0 so
        // the keep flag is cleared afterwards.
        if (!isMustKeepAppBarStateByDeviceState() && !isEditModeKeepState()) {
            if (!liftedByScrollOverride) {
                return;
            }
            // Clearing the keep flag first stops isNoScrollForced from blocking the movement this
            // method queues.
            setKeepStateAppbarExpandedCollapsed(false);
            setExpandedStateWithMode(isCanSwitchExpandedByStopNestScroll(), false, 0);
            liftedByScrollOverride = false;
        } else {
            // Queues a forced collapse without animation; mode 1 makes onLayoutChild turn the keep
            // flag on once it has been applied.
            setKeepStateAppbarExpandedCollapsed(false);
            setExpandedStateWithMode(false, false, 1);
            liftedByScrollOverride = true;
        }
    }

    /**
     * Stores 1 or 0, moving the tri-state out of its uninitialised value.
     */
    public void setMustKeepAppBarStateByDeviceState(boolean keepState){
        if(keepState){
            mustKeepAppBarStateByDevice = 1;
        } else {
            mustKeepAppBarStateByDevice = 0;
        }
    }

    /**
     * <p>expandState：是否展开，展开{@link #PENDING_ACTION_EXPANDED}，否则{@link #PENDING_ACTION_COLLAPSED}</p>
     * <p>animate：是否动画</p>
     * <p>force：是否强制{@link #PENDING_ACTION_FORCE}</p>
     * <p>curExpandState：0解除状态保持，1保持状态，其它不修改</p>
     */
    private void setExpandedState(boolean expandState, boolean animate, boolean force, int curExpandState) {
        // Expanding while the device holds the bar is not queued; it only sets the keep flag,
        // through a post with zero delay, so the bar stays where it is.
        if(expandState && isMustKeepAppBarStateByDeviceState()) {
            setKeepStateAppbarExpandedCollapsed(true);
        } else {
            // Otherwise exactly one of EXPANDED or COLLAPSED is set, plus the animate and force
            // bits; curExpandState 0 adds JUST_EXPANDED, 1 adds JUST_COLLAPSED and any other value
            // adds KEEP_STATE_UNCHANGED.
            pendingAction = (expandState ? PENDING_ACTION_EXPANDED : PENDING_ACTION_COLLAPSED)
                    | (animate ? PENDING_ACTION_ANIMATE_ENABLED : 0) | (force ? PENDING_ACTION_FORCE : 0);
            if(curExpandState == 0) {
                pendingAction |= PENDING_ACTION_JUST_EXPANDED;
            } else if(curExpandState == 1) {
                pendingAction |= PENDING_ACTION_JUST_COLLAPSED;
            } else {
                pendingAction |= PENDING_ACTION_KEEP_STATE_UNCHANGED;
            }
            // The request takes effect only in Behavior.onLayoutChild, which runs during the
            // layout requested here.
            requestLayout();
        }
    }

    /** @deprecated use {@link #setKeepStateAppbarExpandedCollapsed(boolean)} instead.*/
    @Deprecated
    public void setForceNoScroll(boolean noScrollForced) {
        // Applies the keep flag without extra delay, like setKeepStateAppbarExpandedCollapsed.
        setKeepStateAppbarExpandedCollapsedDelayed(noScrollForced, false);
    }

    public void setKeepStateAppbarExpandedCollapsed(boolean keepCollapsed) {
        setKeepStateAppbarExpandedCollapsedDelayed(keepCollapsed, false);
    }

    /**
     * Turning the flag off applies at once, but turning it on is always posted, with 400 ms when
     * needDelayed or 0 ms otherwise; an off call made before a pending on call runs is therefore
     * replaced by that on call.
     */
    public void setKeepStateAppbarExpandedCollapsedDelayed(final boolean keepCollapsed, boolean needDelayed) {
        if (!keepCollapsed){
            setKeepStateAppbarExpandedCollapsedInternal(keepCollapsed);
            return;
        }

        postDelayed(new Runnable() {
            @Override
            public void run() {
                setKeepStateAppbarExpandedCollapsedInternal(keepCollapsed);
            }
        },needDelayed?400L:0L);
    }

    /**
     * Logs the caller frame only when the value really changes, then stores it unconditionally.
     */
    private void setKeepStateAppbarExpandedCollapsedInternal(boolean isNoScrollForced){
        if(keepStateCollapsed != isNoScrollForced){
            // 输出调用点
            VLogUtils.i(TAG, "setKeepStateAppbarExpandedCollapsed : " + keepStateCollapsed
                    + " , to : " + isNoScrollForced + " , " + new Exception().getStackTrace()[3]);
        }
        keepStateCollapsed = isNoScrollForced;
    }

    public void setExpanded(boolean expanded) {
        // Animates only once the view has been laid out; before that, the offset is set directly
        // on the first layout.
        setExpanded(expanded, ViewCompat.isLaidOut(this));
    }

    public void setExpanded(boolean expanded, boolean animate) {
        // Uses the force bit, so this request beats any saved state restored in onLayoutChild.
        setExpandedState(expanded, animate, true, -1);
    }

    public void setExpandedStateWithMode(boolean expandState, boolean animate, int mode) {
        // mode follows curExpandState in setExpandedState: 0 clears the keep flag after the move,
        // 1 sets it, other values leave it.
        setExpandedState(expandState, animate, true, mode);
    }

    public boolean isCanSwitchExpandedByStopNestScroll() {
        return canSwitchExpandedByStopNestScroll;
    }

    /**
     * Does not request a layout; the liftable state is recomputed from this flag at the next
     * onLayout.
     */
    public void setLiftOnScroll(boolean liftOnScroll) {
        this.liftOnScroll = liftOnScroll;
    }

    public void setLiftOnScrollTargetViewId(int liftOnScrollTargetViewId) {
        // Clears the cached target so that the new id is used on the next lookup.
        this.liftOnScrollTargetViewId = liftOnScrollTargetViewId;
        clearLiftOnScrollTargetRef();
    }

    public int getLiftOnScrollTargetViewId() {
        return liftOnScrollTargetViewId;
    }

    public void setLiftableOverrideEnabled(boolean liftable) {
        // While enabled, onLayout stops recomputing liftable and scroll-driven lift changes are
        // ignored.
        liftableOverrideEnabled = liftable;
    }

    /**
     * 参数canSwitchExpandedByStopNestScroll：finger release了之后stop nest scroll后是否允许开合，false不允许，true允许，默认true
     */
    public void setCanSwitchExpandedByStopNestScroll(boolean canSwitchExpandedByStopNestScroll){
        // Written by onStopNestedScroll from whether the list can still scroll up, and read by
        // refreshLandCollapsing to choose expand or collapse.
        if(this.canSwitchExpandedByStopNestScroll == canSwitchExpandedByStopNestScroll) return;
        this.canSwitchExpandedByStopNestScroll = canSwitchExpandedByStopNestScroll;
    }

    /**
     * @deprecated use {@link #setCanSwitchExpandedByStopNestScroll(boolean)} instead
     * @param isOpenDed true:允许状态变化，false:不允许状态变化
     */
    @Deprecated
    public void setOpenDed(boolean isOpenDed){
        setCanSwitchExpandedByStopNestScroll(isOpenDed);
    }

    public VAppBarLayoutBehavior getVAppbarBehavior() {
        // The behavior is cached after the first successful lookup, so a behavior set later is not
        // picked up; without CoordinatorLayout params or a HeaderBehavior it returns null.
        if (vappbarBehavior != null){
            return vappbarBehavior;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)){
            return null;
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if(behavior instanceof HeaderBehavior){
            HeaderBehavior real = (HeaderBehavior) behavior;
            vappbarBehavior = (VAppBarLayoutBehavior) real;
            return vappbarBehavior;
        }else{
            return null;
        }
    }

    public int getLastStartedNestedScrolltype() {
        // Falls back to TYPE_NON_TOUCH when no behavior is available.
        Behavior vAppbarLayoutBehavior = getVAppbarBehavior();
        if (vAppbarLayoutBehavior == null) {
            return ViewCompat.TYPE_NON_TOUCH;
        }
        return vAppbarLayoutBehavior.getLastStartedNestedScrolltypeValue();
    }

    public int getLastTouchScrolltype() {
        Behavior vAppbarLayoutBehavior = getVAppbarBehavior();
        if (vAppbarLayoutBehavior == null) {
            return ViewCompat.TYPE_NON_TOUCH;
        }
        return vAppbarLayoutBehavior.getLastTouchScrolltypeValue();
    }

    public VToolbar getVToolbar(){
        // Null when there is no collapsing layout or that layout has no toolbar.
        VCollapsingToolbarLayout collapsingToolbarLayout = getCollapsingToolbarLayout();
        if (null == collapsingToolbarLayout) {
            return null;
        }
        return collapsingToolbarLayout.getVToolbar();
    }

    public VCollapsingToolbarLayout getCollapsingToolbarLayout() {
        findCollapsingToolbarLayout();
        return collapsingToolbarLayout;
    }

    public void setTextCollapseMode(int textCollapseMode) {
        // Invalidates even when no collapsing layout exists.
        findCollapsingToolbarLayout();
        if(collapsingToolbarLayout!=null) {
            collapsingToolbarLayout.setTextCollapseMode(textCollapseMode);
        }
        postInvalidate();
    }

    /**
     * 返回CollapsedTitle与vsearchview的间距值
     */
    public int getCollaspedDistanceForVSearchView(){
        // Bar height minus the status-bar inset and search view height, plus the current offset;
        // e.g. 400 - 24 - 60 + (-100) = 216.
        View searchView = VViewUtils.findViewById(this, searchViewId);
        int[] viewSize = VViewUtils.getViewWidthHeight(searchView);
        return getMeasuredHeight() - statusBarInsetRect.top - viewSize[1] + currentOffset;
    }

    /**
     * 对折叠布局中除搜索框和菜单之外的子view设置transition alpha
     */
    public void setContentLayoutTranslationAlpha(@FloatRange(from = 0.0, to = 1.0) float alpha) {
        // The search and menu children are skipped only when their ids are valid resource ids;
        // children the transition filter reports are skipped as well.
        findCollapsingToolbarLayout();
        for (int i = 0; i < VViewUtils.getChildCount(collapsingToolbarLayout); i++) {
            View child = VViewUtils.getChildAt(collapsingToolbarLayout, i);
            if ((!VResUtils.isAvailableResId(searchViewId) || child.getId() != searchViewId)
                    && (!VResUtils.isAvailableResId(menuViewId) || child.getId() != menuViewId)
                    && !TransitionAlphaFilter.shouldSkip(child)) {
                VViewUtils.setTransitionAlpha(child, alpha);
            }
        }
    }

    public void setUseLandCollapsingWhenOrientationLand(boolean useLandCollapsingWhenOrientationLand){
        this.useLandCollapsingWhenOrientationLand = useLandCollapsingWhenOrientationLand;
    }

    public void setScrollTwiceExpandedTitle(boolean scrollTwiceExpandedTitle) {
        this.scrollTwiceExpandedTitle = scrollTwiceExpandedTitle;
    }

    public int getUIKeepCollapsed() {
        return uiKeepCollapsed;
    }

    /**
     * Takes effect only at the next refreshLandCollapsing that is not skipped as unchanged.
     */
    public void setUIKeepCollapsed(int uiKeepCollapsed) {
        this.uiKeepCollapsed = uiKeepCollapsed;
    }

    @Override
    public void setOrientation(int orientation) {
        // Horizontal orientation is rejected because every offset and range calculation assumes
        // children stacked vertically.
        if (orientation != VERTICAL) {
            throw new IllegalArgumentException("AppBarLayout is always vertical and does not support horizontal orientation");
        }
        super.setOrientation(orientation);
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
    }

    @Deprecated
    public void setTargetElevation(float elevation) {
        // Elevation is applied through the state list animator; getTargetElevation does not read
        // it back and returns 0.
        ElevationUtils.setStateListAnimatorElevation(this, elevation);
    }

    @Deprecated
    public float getTargetElevation() {
        return 0.0F;
    }

    @Override
    public void setVisibility(int visibility) {
        // Keeps the foreground drawable's visibility in step, so animated drawables stop while the
        // bar is hidden.
        super.setVisibility(visibility);
        boolean isVisible = visibility == View.VISIBLE;
        if (statusBarForeground != null) {
            statusBarForeground.setVisible(isVisible, false);
        }
    }

    public void setStatusBarForeground(Drawable drawable) {
        // Swapping drawables detaches the old callback first, so the old drawable can no longer
        // invalidate this view.
        if (statusBarForeground != drawable) {
            if (statusBarForeground != null) {
                statusBarForeground.setCallback(null);
            }
            // mutate() lets state and bounds changes made here stay off other users of the same
            // drawable resource.
            statusBarForeground = drawable != null ? drawable.mutate() : null;
            if (statusBarForeground != null) {
                if (statusBarForeground.isStateful()) {
                    statusBarForeground.setState(getDrawableState());
                }
                DrawableCompat.setLayoutDirection(statusBarForeground, ViewCompat.getLayoutDirection(this));
                statusBarForeground.setVisible(getVisibility() == View.VISIBLE, false);
                // With this view as callback, and verifyDrawable accepting the drawable, its
                // invalidations redraw the bar.
                statusBarForeground.setCallback(this);
            }
            // The foreground may now need drawing, or may no longer need it, which changes
            // willNotDraw.
            updateWillNotDraw();
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void setStatusBarForegroundColor(int color) {
        setStatusBarForeground(new ColorDrawable(color));
    }

    public void setStatusBarForegroundResource(int resId) {
        setStatusBarForeground(VResUtils.getDrawable(getContext(), resId));
    }

    public Drawable getStatusBarForeground() {
        return statusBarForeground;
    }

    private void updateWillNotDraw() {
        // The view draws only for the status-bar foreground, so drawing is skipped when there is
        // none or no top inset.
        setWillNotDraw(!shouldDrawStatusBarForeground());
    }

    private boolean shouldDrawStatusBarForeground() {
        // Both a drawable and a positive top inset are required.
        return statusBarForeground != null && getStatusBarInsetTop() > 0;
    }

    @Override
    public void draw(Canvas canvas) {
        // The foreground is drawn over the children after the normal pass.
        super.draw(canvas);
        if (shouldDrawStatusBarForeground()) {
            int saveCount = canvas.save();
            // The offset is zero or negative as the bar moves up, so translating by its negation
            // keeps the foreground at the top of the screen.
            canvas.translate(0f, -currentOffset);
            statusBarForeground.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Sets whether the app bar is lifted by scroll, unless the liftable state is overridden.
     */
    public boolean setLiftedStateByScroll(boolean lifted) {
        // Passes forceLift = !liftableOverrideEnabled, so with the override on this never changes
        // the lifted state and returns false.
        return setBackgroundLifted(lifted, !liftableOverrideEnabled);
    }

    boolean setBackgroundLifted(boolean liftableByScroll, boolean forceLift) {
        // Returns true only when the state actually changed; callers use that to decide whether to
        // jump drawable states.
        if (forceLift && this.liftedByScroll != liftableByScroll) {
            this.liftedByScroll = liftableByScroll;
            refreshDrawableState();

            if (liftOnScroll) {
                applyBackgroundLiftState(getBackground(), this.liftedByScroll);
            }
            return true;
        }

        return false;
    }

    /**
     * Returns whether the value changed; changing it refreshes the drawable state so the liftable
     * attributes apply.
     */
    private boolean setLiftableState(boolean liftable) {
        if (this.liftable != liftable) {
            this.liftable = liftable;
            refreshDrawableState();
            return true;
        }
        return false;
    }

    // 背景不随lifted状态做额外处理
    private void applyBackgroundLiftState(Drawable background, boolean liftable) {
    }

    public boolean canChildScrollUp(View directTargetChild) {
        // The lift target, when configured and found, replaces the given child; a null child with
        // no target counts as not scrolled.
        View target = getLiftOnScrollTargetView(directTargetChild);
        if (target != null) {
            directTargetChild = target;
        }
        // getScrollY is checked too, which also catches views scrolled by offset that report no
        // upward scroll.
        return directTargetChild != null
                && (directTargetChild.canScrollVertically(-1) || directTargetChild.getScrollY() > 0);
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        // Without this the framework would ignore invalidations from statusBarForeground.
        return super.verifyDrawable(who) || who == statusBarForeground;
    }

    @Override
    protected void drawableStateChanged() {
        // The foreground follows the view's drawable state, and is invalidated only when setState
        // reports a change.
        super.drawableStateChanged();
        int[] state = getDrawableState();

        Drawable d = statusBarForeground;
        if (d != null && d.isStateful()) {
            if (d.setState(state)) {
                invalidateDrawable(d);
            }
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Adds four states: liftable and collapsible follow liftable, while lifted and collapsed
        // need both liftable and liftedByScroll; a negated attribute means the state is off.
        if (stateArray == null) {
            stateArray = new int[4];
        }
        int[] extraStates = stateArray;
        int[] states = super.onCreateDrawableState(extraSpace + extraStates.length);
        extraStates[0] = liftable ? R.attr.state_liftable : -R.attr.state_liftable;
        extraStates[1] = liftable && liftedByScroll ? R.attr.state_lifted : -R.attr.state_lifted;
        extraStates[2] = liftable ? R.attr.state_collapsible : -R.attr.state_collapsible;
        extraStates[3] = liftable && liftedByScroll ? R.attr.state_collapsed : -R.attr.state_collapsed;
        return View.mergeDrawableStates(states, extraStates);
    }

    // 第一个子view可见且不适配系统窗口时，需要将子view下移状态栏的高度
    private boolean shouldOffsetFirstChild() {
        // With no children, or a gone first child, no inset is added.
        if (getChildCount() <= 0) {
            return false;
        }
        View firstChild = getChildAt(0);
        return firstChild.getVisibility() != View.GONE && !firstChild.getFitsSystemWindows();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Adds the top inset to the wrap-content height so the first child can be pushed below the
        // status bar; EXACTLY heights are left as given.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != View.MeasureSpec.EXACTLY && getFitsSystemWindows() && shouldOffsetFirstChild()) {
            int newHeight = getMeasuredHeight();
            if (heightMode == View.MeasureSpec.AT_MOST) {
                // AT_MOST clamps to the spec size; for example, measured 200, inset 24 and limit
                // 500 give 224, while UNSPECIFIED adds the inset freely.
                newHeight = MathUtils.clamp(getMeasuredHeight() + getStatusBarInsetTop(), 0,
                        View.MeasureSpec.getSize(heightMeasureSpec));
            } else if (heightMode == View.MeasureSpec.UNSPECIFIED) {
                newHeight += getStatusBarInsetTop();
            }
            setMeasuredDimension(getMeasuredWidth(), newHeight);
        }
        // Child heights may have changed, so the cached ranges are dropped.
        resetCachedScrollRanges();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The children are moved down by the inset that onMeasure added to the height, under the
        // same conditions.
        super.onLayout(changed, l, t, r, b);
        if (getFitsSystemWindows() && shouldOffsetFirstChild()) {
            int topInset = getStatusBarInsetTop();
            for (int i = getChildCount() - 1; i >= 0; i--) {
                ViewCompat.offsetTopAndBottom(getChildAt(i), topInset);
            }
        }
        resetCachedScrollRanges();
        // The interpolator flag is recomputed from scratch and the loop stops at the first child
        // that has one.
        hasChildWithInterpolator = false;
        for (int i = 0, z = getChildCount(); i < z; i++) {
            LayoutParams childLp = (LayoutParams) getChildAt(i).getLayoutParams();
            if (childLp.getInterpolator() != null) {
                hasChildWithInterpolator = true;
                break;
            }
        }
        if (statusBarForeground != null) {
            // The foreground covers the full width and exactly the status-bar strip.
            statusBarForeground.setBounds(0, 0, getWidth(), getStatusBarInsetTop());
        }
        // Liftable follows liftOnScroll or any collapsing child unless the caller has overridden
        // it.
        if (!liftableOverrideEnabled) {
            setLiftableState(liftOnScroll || hasScrollableChildren());
        }
    }

    public int getCurrentOffset() {
        return currentOffset;
    }

    /**
     * Returns 0 when fitsSystemWindows is off or no insets have been applied yet.
     */
    final int getStatusBarInsetTop() {
        return statusBarInsetRect.top;
    }

    /**
     * Read by Behavior.onLayoutChild, which clears it after acting.
     */
    int getPendingAction() {
        return pendingAction;
    }

    void resetPendingAction() {
        pendingAction = PENDING_ACTION_NONE;
    }

    /**
     * Returns the scroll range of all children.
     */
    public final int getTotalScrollRange() {
        // Adds children from the top until one lacks the scroll flag; an exit-until-collapsed
        // child subtracts its minimum height and ends the sum. Example: a scroll child of 100 then
        // an exit child of 200 with minimum 56 gives 100 + 144 = 244.
        if (totalScrollRange != -1) {
            return totalScrollRange;
        }
        int range = 0;
        for (int i = 0, z = getChildCount(); i < z; i++) {
            final View child = getChildAt(i);
            final LayoutParams childLp = (LayoutParams) child.getLayoutParams();
            final int childHeight = child.getMeasuredHeight();
            final int flags = childLp.scrollFlags;
            if ((flags & LayoutParams.SCROLL_FLAG_SCROLL) == 0) {
                // As soon as a view doesn't have the scroll flag, we end the range calculation.
                break;
            }
            range += childHeight + childLp.topMargin + childLp.bottomMargin;
            // A first child that fits system windows already includes the inset in its height, and
            // that part cannot scroll away.
            if (i == 0 && child.getFitsSystemWindows()) {
                range -= getStatusBarInsetTop();
            }
            if ((flags & LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED) != 0) {
                range -= ViewCompat.getMinimumHeight(child);
                break;
            }
        }
        // Negative sums clamp to 0, and listeners hear of every recomputation.
        totalScrollRange = Math.max(0, range);
        invokeOnTotalScrollRangeUpdate(totalScrollRange);
        return totalScrollRange;
    }

    int getUpNestedPreScrollRange() {
        // Scrolling up may consume the whole total range.
        return getTotalScrollRange();
    }

    /**
     * Returns the scroll range used for nested pre-scrolling while scrolling down.
     */
    public int getDownNestedPreScrollRange() {
        // Walks from the bottom child upwards; only children whose flags pass the hasFlag test for
        // scroll plus enter-always contribute, and the walk ends at the first other child once
        // something was counted.
        if (downNestedPreScrollRange != -1) {
            return downNestedPreScrollRange;
        }
        int range = 0;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            final LayoutParams childLp = (LayoutParams) child.getLayoutParams();
            final int childHeight = child.getMeasuredHeight();
            final int flags = childLp.scrollFlags;
            if (VStringUtils.hasFlag(flags, LayoutParams.SCROLL_FLAG_SCROLL | LayoutParams.SCROLL_FLAG_ENTER_ALWAYS)) {
                int childRange = childLp.topMargin + childLp.bottomMargin;
                // enter-always-collapsed contributes only its minimum height, a plain entering
                // child its full height, and an exit-until-collapsed child its height minus its
                // minimum; e.g. 200 with minimum 56 gives 200, 144 or 56.
                if ((flags & LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED) != 0) {
                    childRange += ViewCompat.getMinimumHeight(child);
                } else if ((flags & LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED) == 0) {
                    childRange += childHeight;
                } else {
                    childRange += childHeight - ViewCompat.getMinimumHeight(child);
                }
                // For a first child fitting system windows, the part under the status bar is
                // excluded.
                if (i == 0 && child.getFitsSystemWindows()) {
                    childRange = Math.min(childRange, childHeight - getStatusBarInsetTop());
                }
                range += childRange;
            } else if (range > 0) {
                break;
            }
        }
        downNestedPreScrollRange = Math.max(0, range);
        invokeOnDownNestedPreScrollRangeUpdate(downNestedPreScrollRange);
        return downNestedPreScrollRange;
    }

    int getDownScrollRange(){
        // Same walk as getTotalScrollRange but without removing the status-bar part of a first
        // child; the Behavior uses it as the drag and downward nested-scroll limit.
        if (downScrollRange != -1) {
            return downScrollRange;
        }
        int range = 0;
        for (int i = 0, z = getChildCount(); i < z; i++) {
            final View child = getChildAt(i);
            final LayoutParams childLp = (LayoutParams) child.getLayoutParams();
            int childHeight = child.getMeasuredHeight() + (childLp.topMargin + childLp.bottomMargin);
            final int flags = childLp.scrollFlags;
            if ((flags & LayoutParams.SCROLL_FLAG_SCROLL) == 0) {
                break;
            }
            range += childHeight;
            if ((flags & LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED) != 0) {
                range -= ViewCompat.getMinimumHeight(child);
                break;
            }
        }
        downScrollRange = Math.max(0, range);
        invokeOnDownScrollRangeUpdate(downScrollRange);
        return downScrollRange;
    }

    public final int getMinimumHeightForVisibleOverlappingContent() {
        // Falls back to the last child's minimum height and then to a third of the bar height;
        // e.g. minimum 56 and inset 24 give 56 * 2 + 24 = 136.
        final int topInset = getStatusBarInsetTop();
        int minHeight = ViewCompat.getMinimumHeight(this);
        if (minHeight == 0) {
            final int childCount = getChildCount();
            if (childCount >= 1) {
                minHeight = ViewCompat.getMinimumHeight(getChildAt(childCount - 1));
            } else {
                minHeight = 0;
            }
            if (minHeight == 0) {
                return getHeight() / 3;
            }
        }
        return minHeight * 2 + topInset;
    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public CoordinatorLayout.Behavior<VAppBarLayout> getBehavior() {
        // A new Behavior is created each time the coordinator asks, so no state is shared between
        // instances.
        return new Behavior<>();
    }

    public View getCollapsingPinChildView(){
        // Null when no collapsing layout is present.
        VCollapsingToolbarLayout vCollapsingToolbarLayout = getCollapsingToolbarLayout();
        if(null == vCollapsingToolbarLayout){
            return null;
        }
        return vCollapsingToolbarLayout.getPinChildView();
    }

    /**
     * Behavior designed for use with {@link VAppBarLayout} instances. Its main function
     * is to move {@link VAppBarLayout} views so that any scrolling areas are accessible.
     */
    public static class Behavior<T extends VAppBarLayout> extends HeaderBehavior<T> {
        /**
         * snapState records the direction of the first touch scroll of a gesture; NONE is
         * negative, so it takes the same snap rule as DOWN.
         */
        private static final int SNAP_STATE_NONE = Integer.MIN_VALUE;
        private static final int SNAP_STATE_UP = 1;
        private static final int SNAP_STATE_DOWN = -1;

        /**
         * Keep-state modes passed through animations to onSnapFinished; they mirror curExpandState
         * 0 and 1.
         */
        private static final int KEEP_STATE_UNCHANGED = -1;//结束后不修改状态保持
        private static final int KEEP_STATE_OFF = 0;//结束后解除状态保持
        private static final int KEEP_STATE_ON = 1;//结束后保持当前状态

        /**
         * Set by onRestoreInstanceState and consumed, then cleared, by the next onLayoutChild.
         */
        private VAppbarLayoutSavedState savedState;
        private int nestedScrollOffset;//区别于offset，为插值之后多出的一部分偏移。
        /**
         * Reused for every offset animation; the animator drives its value from 0 to 1.
         */
        private ValueHolder offsetValueHolder;
        private SpringAnimator offsetAnimator;
        /**
         * Set on stop and cleared on the next start; canDragView consults it.
         */
        private WeakReference<View> nestedScrollTargetRef;
        /**
         * Type of the nested scroll that started last; a snap on stop requires it to be touch or
         * the stop itself to be non-touch.
         */
        private int nestedScrollType = ViewCompat.TYPE_NON_TOUCH;
        boolean upDragByTwiceExpanded = false;//是否欲上拉切换为折叠title的状态
        /**
         * In two-step title mode, set 60 ms after the finger lifts from a downward pull; it allows
         * later downward scrolls to move the bar.
         */
        boolean dragExpanded = false;
        private boolean isActiveFlingByTwiceExpanded = false;//是否为上拉二次状态的Fling.
        private boolean twiceExpandedStateChecked = false;
        private int snapState = SNAP_STATE_NONE;
        /**
         * These two are only reset, never read, in the shown code.
         */
        private int previousHeaderOffset = 0;
        private int lastHeaderOffset = 0;

        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Holds the extra offset lost by interpolation; see setHeaderTopBottomOffset.
         */
        public void setNestedScrollOffset(int nestedScrollOffset) {
            this.nestedScrollOffset = nestedScrollOffset;
        }

        @Override
        public int getTopBottomOffsetForScrollingSibling() {
            return getTopAndBottomOffset() + getNestedScrollOffsetValue();
        }

        @Override
        public boolean onLayoutChild(
                CoordinatorLayout parent,
                final T abl,
                int layoutDirection) {
            // Restores the offset from saved state, or applies a queued expand or collapse, after
            // the parent has placed the bar.
            boolean handled = super.onLayoutChild(parent, abl, layoutDirection);
            // Now let's handle the scroll position...
            int pendingAction = abl.getPendingAction();
            // A forced pending action, such as from setExpanded, makes the saved state be ignored.
            if (savedState != null && !VStringUtils.hasFlag(pendingAction, VAppBarLayout.PENDING_ACTION_FORCE)) {
                VAppbarLayoutSavedState state = savedState;
                if (state.fullyScrolled) {
                    setHeaderTopBottomOffset(parent, abl, -abl.getTotalScrollRange(), Integer.MIN_VALUE, Integer.MAX_VALUE);
                } else {
                    View child = abl.getChildAt(state.firstVisibleChildIndex);
                    // Rebuilds the offset from the first visible child; e.g. bottom 200 with 75%
                    // shown gives -200 + 150 = -50.
                    int offset = -child.getBottom()
                            + (savedState.firstVisibleChildAtMinimumHeight
                            ? ViewCompat.getMinimumHeight(child) + abl.getStatusBarInsetTop()
                            : Math.round(child.getHeight() * savedState.firstVisibleChildPercentageShown));
                    setHeaderTopBottomOffset(parent, abl, offset, Integer.MIN_VALUE, Integer.MAX_VALUE);
                }
                // Restores the keep flag saved with the state, or clears it.
                onSnapFinished(savedState.forceNoScroll ? KEEP_STATE_ON : KEEP_STATE_OFF, abl);
            } else if (pendingAction != VAppBarLayout.PENDING_ACTION_NONE) {
                // JUST_COLLAPSED wins over JUST_EXPANDED when both are set.
                final boolean animate = VStringUtils.hasFlag(pendingAction, VAppBarLayout.PENDING_ACTION_ANIMATE_ENABLED);
                int keepState;
                if(VStringUtils.hasFlag(pendingAction,VAppBarLayout.PENDING_ACTION_JUST_COLLAPSED)) {
                    keepState = KEEP_STATE_ON;
                } else {
                    keepState = VStringUtils.hasFlag(pendingAction, VAppBarLayout.PENDING_ACTION_JUST_EXPANDED)
                            ? KEEP_STATE_OFF : KEEP_STATE_UNCHANGED;
                }
                // Collapsing is checked first, so a mask with both direction bits collapses.
                if (VStringUtils.hasFlag(pendingAction, VAppBarLayout.PENDING_ACTION_COLLAPSED)) {
                    final int offset = -abl.getUpNestedPreScrollRange();
                    if (animate) {
                        animateOffsetTo(parent, abl, offset, 0, keepState);
                    } else {
                        setHeaderTopBottomOffset(parent, abl, offset, Integer.MIN_VALUE, Integer.MAX_VALUE);
                        onSnapFinished(keepState, abl);
                    }
                } else if (VStringUtils.hasFlag(pendingAction, VAppBarLayout.PENDING_ACTION_EXPANDED)) {
                    if (animate) {
                        animateOffsetTo(parent, abl, 0, 0, keepState);
                    } else {
                        setHeaderTopBottomOffset(parent, abl, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                        onSnapFinished(keepState, abl);
                    }
                }
            }
            // The request and any saved state are consumed even when nothing was applied.
            abl.resetPendingAction();
            savedState = null;

            // We may have changed size, so let's constrain the top and bottom offset correctly,
            // just in case we're out of the bounds
            setTopAndBottomOffset(
                    MathUtils.clamp(
                            getTopAndBottomOffset(), -abl.getTotalScrollRange(), getAppbarOverScrollOffsetDown((VCoordinatorLayout) parent)));
            // Update the lifted state for our direct child
            updateLiftedState(parent, abl, getTopAndBottomOffset(), 0, true);

            // Dispatch the updates to any listeners
            abl.invokeOnOffsetChanged(getTopAndBottomOffset());
            // Make sure we update the accessibility views
            updateAccessibilityActions(parent, abl);
            // The offset is also clamped to the current range after a size change, with the
            // over-scroll allowance as the upper bound; listeners and accessibility actions are
            // refreshed each layout.
            return handled;
        }

        @Override
        public boolean canDragView(T appBarLayout) {
            // After a nested scroll, the bar may be dragged only while that target is still shown
            // and at its top.
            if (nestedScrollTargetRef != null) {
                // If we have a nested scrolling target view, we can only drag the app bar if the
                // target view is not being scrolled
                View scrollTarget = nestedScrollTargetRef.get();
                return scrollTarget != null && scrollTarget.isShown() && !scrollTarget.canScrollVertically(-1);
            } else {
                // If we don't have a nested scrolling target view, just allow the drag
                return true;
            }
        }

        @Override
        public int getMaxDragOffset(T view) {
            return -view.getDownScrollRange();
        }

        @Override
        public int getScrollRangeForDragFling(T view) {
            return view.getTotalScrollRange();
        }

        public int getLastStartedNestedScrolltypeValue() {
            // Reduces the stored type to TOUCH or NON_TOUCH.
            if (nestedScrollType == ViewCompat.TYPE_TOUCH) {
                return ViewCompat.TYPE_TOUCH;
            }
            return ViewCompat.TYPE_NON_TOUCH;
        }

        public int getLastTouchScrolltypeValue() {
            // Returns TYPE_NON_TOUCH whatever the state.
            return ViewCompat.TYPE_NON_TOUCH;
        }

        public int getNestedScrollOffsetValue() {
            return nestedScrollOffset;
        }

        @Override
        public boolean shouldBlockNestedScroll(T abl) {
            return abl.isNoScrollForced();
        }

        @Override
        public void onFlingFinished(CoordinatorLayout coordinatorLayout, T abl) {
            if (CollapseUtils.debugEnabled) {
                VLogUtils.d(TAG,
                        "Behavior-onFlingFinished: sb-6- = " + new StringBuffer()
                                .append("child  = " + VStringUtils.getObjectSimpleName(abl) + ";")
                                .append("dragExpanded  = " + dragExpanded + ";")
                                .append("isActiveFlingByTwiceExpanded  = " + isActiveFlingByTwiceExpanded + ";")
                                .append(";【isExpanded = " + getTopAndBottomOffset() + "," + abl.getTotalScrollRange() + ";" + "currentOffset = " + abl.getCurrentOffset() + ";】"));
            }
            if (shouldBlockNestedScroll(abl)) {
                return;
            }
            snapToChildIfNeeded(coordinatorLayout, abl);
            if (abl.isLiftOnScrollEnabled()) {
                abl.setLiftedStateByScroll(abl.canChildScrollUp(findFirstScrollingChild(coordinatorLayout)));
            }
        }

        @Override
        public boolean onMeasureChild(
                CoordinatorLayout parent,
                T child,
                int parentWidthMeasureSpec,
                int widthUsed,
                int parentHeightMeasureSpec,
                int heightUsed) {
            // wrap_content bars are measured with an UNSPECIFIED height so onMeasure adds the full
            // inset without clamping.
            final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            if (lp.height == CoordinatorLayout.LayoutParams.WRAP_CONTENT) {
                // wrap_content时使用unspecified测量高度，让子view按内容确定高度
                int standardSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
                parent.onMeasureChild(
                        child, parentWidthMeasureSpec, widthUsed, standardSpec, heightUsed);
                return true;
            }
            return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
        }


        @Override
        public void onNestedPreScroll(
                CoordinatorLayout coordinatorLayout,
                T child,
                View target,
                int dx,
                int dy,
                int[] consumed,
                int type) {
            // Consumes dy before the list does: upward scrolls collapse the bar first, and
            // downward scrolls bring back only the entering part unless the list is already at its
            // top.
            if (shouldBlockNestedScroll(child)) {
                return;
            }
            VCoordinatorLayout vcoordinatorLayout = (VCoordinatorLayout)coordinatorLayout;
            View nestedScrollViewLast = vcoordinatorLayout.getTargetScrollView();
            StringBuffer sb = new StringBuffer();
            boolean debugEnabled = CollapseUtils.debugEnabled;
            if (debugEnabled) {
                sb.append("type " + type + ";");
                sb.append("child  = " + VStringUtils.getObjectSimpleName(child) + ";");
                sb.append("target  = " + VStringUtils.getObjectSimpleName(target) + ";");
                sb.append("dragExpanded  = " + dragExpanded + ";");
                sb.append(";【isExpanded-pre = "+getTopAndBottomOffset()+","+child.getTotalScrollRange()+";"+"】");
                sb.append(";【consumed-pre：dy-consumedY = （"+dy+","+consumed[1]+"）;】");
            }
            int min = 0;
            int max = 0;
            // Reset so updateNestedScrollState re-checks two-step mode once for this event.
            twiceExpandedStateChecked = false;
            updateNestedScrollState(child, dy, type);
            if (dy != 0) {
                int overScrollExtra = 0;

                // Downward with the list at its top allows the range up to zero plus over-scroll;
                // otherwise the window is [-total, -total + downNestedPre], e.g. [-300, -200] for
                // 300 and 100.
                if (dy < 0) {
                    // We're scrolling down
                    min = -child.getTotalScrollRange();
                    if (nestedScrollViewLast != null && !nestedScrollViewLast.canScrollVertically(-1)) {
                        overScrollExtra = getAppbarOverScrollOffsetDown(vcoordinatorLayout);
                    }else{
                        max = min + child.getDownNestedPreScrollRange();
                    }
                } else {
                    // We're scrolling up
                    min = -child.getUpNestedPreScrollRange();
                    int curOffset = getTopAndBottomOffset();
                    if (curOffset > 0) {
                        overScrollExtra = getAppbarOverScrollOffsetDown(vcoordinatorLayout);
                    }
                }
                // When min equals max, for instance with no entering children and a list that can
                // still scroll, nothing is consumed.
                if (min != max) {
                    consumed[1] = scroll(coordinatorLayout,child, dy, min, max, overScrollExtra);
                }
            }
            // Lift state follows the target list after each pre-scroll step.
            if (child.isLiftOnScrollEnabled()) {
                child.setLiftedStateByScroll(child.canChildScrollUp(target));
            }
            if (debugEnabled) {
                sb.append(";【consumed-aft：dy-consumedY-testy = ("+dy+","+consumed[1]+")】;");
                sb.append(";【isExpanded-aft = (" + getTopAndBottomOffset()+","+child.getTotalScrollRange() + ")】;");
                sb.append("minOffset-maxOffset  = (" + min + " , " + max + ");");
                if(consumed[1] != 0) {
                    VLogUtils.w(TAG, "Behavior-consumed-onNestedPreScroll: sb-2- = "+sb);
                } else {
                    VLogUtils.d(TAG, "Behavior-unconsumed-onNestedPreScroll: sb-2- = "+sb);
                }
            }
        }

        @Override
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, T child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
            // Records whether the leftover scroll is downward before the block check, so the flag
            // updates even while scrolling is blocked.
            if(child.isScrollTwiceExpandedTitle()) {
                if (dyUnconsumed < 0) {
                    upDragByTwiceExpanded = true;
                } else {
                    upDragByTwiceExpanded = false;
                }
            }
            if (shouldBlockNestedScroll(child)) {
                return;
            }
            updateNestedScrollState(child, dyUnconsumed, type);
            VCoordinatorLayout vcoordinatorLayout = (VCoordinatorLayout)coordinatorLayout;
            View nestedScrollViewLast = vcoordinatorLayout.getTargetScrollView();
            StringBuffer sb = new StringBuffer();
            boolean debugEnabled = CollapseUtils.debugEnabled;
            if (debugEnabled) {
                sb.append("type = " + type + ";");
                sb.append("child  = " + VStringUtils.getObjectSimpleName(child) + ";");
                sb.append("target  = " + VStringUtils.getObjectSimpleName(target) + ";");
                sb.append("dragExpanded  = " + dragExpanded + ";");
                sb.append("dyConsumed  = " + dyConsumed + ";");
                sb.append("dyUnconsumed  = " + dyUnconsumed + ";");
                sb.append("upDragByTwiceExpanded  = " + upDragByTwiceExpanded + ";");
                sb.append(";【isExpanded-pre = "+getTopAndBottomOffset()+","+child.getTotalScrollRange()+";");
                sb.append("consumed  = "+consumed[1]+";"+"】");
            }
            // Leftover downward scroll is limited by the down range and zero.
            int min = -child.getDownScrollRange();
            int max = 0;
            // In two-step mode, leftover downward scroll moves the bar only after dragExpanded was
            // set.
            if (dyUnconsumed < 0) {
                // We're scrolling down
                if (!child.isScrollTwiceExpandedTitle() || dragExpanded) {
                    consumed[1] = scroll(coordinatorLayout, child, dyUnconsumed, min, max,
                            nestedScrollViewLast != null && !nestedScrollViewLast.canScrollVertically(-1)
                                    ? getAppbarOverScrollOffsetDown(vcoordinatorLayout) : 0);
                }
            } else if(vcoordinatorLayout.isAppbarLayoutOvserScrollEnable()){
                // Upward leftovers are used only when the coordinator enables over-scroll.
                consumed[1] = scroll(coordinatorLayout, child, dyUnconsumed, min, max, getAppbarOverScrollOffsetDown(vcoordinatorLayout));
            }
            // Accessibility actions are refreshed here only when no scroll was left over.
            if (dyUnconsumed == 0) {
                updateAccessibilityActions(coordinatorLayout, child);
            }
            if (debugEnabled) {
                sb.append(";【isExpanded-aft = "+getTopAndBottomOffset()+","+child.getTotalScrollRange()+";");
                sb.append("consumed  = "+consumed[1]+";"+"】");
                sb.append("minOffset-maxOffset  = ("+min+" , "+max+";");
                if(consumed[1] != 0) {
                    VLogUtils.d(TAG, "Behavior-consumed-onNestedScroll: sb-3- = "+sb);
                } else {
                    VLogUtils.d(TAG, "Behavior-unconsumed-onNestedScroll: sb-3- = "+sb);
                }
            }
        }

        @Override
        public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull T child, @NonNull View target, float velocityX, float velocityY,
                                     boolean consumed) {
            // In two-step mode a fling is flagged so that onStopNestedScroll will skip its snap.
            if (shouldBlockNestedScroll(child)) {
                return false;
            }
            if (CollapseUtils.debugEnabled) {
                StringBuffer sb = new StringBuffer();
                sb.append("child  = "+VStringUtils.getObjectSimpleName(child) + ";");
                sb.append("target  = "+VStringUtils.getObjectSimpleName(target) + ";");
                sb.append("consumed  = "+consumed + ";");
                sb.append("dragExpanded  = "+dragExpanded + ";");
                sb.append("velocityY  = "+velocityY+";");
                sb.append(";【isExpanded = "+getTopAndBottomOffset()+","+child.getTotalScrollRange()+";"+"】");
                VLogUtils.d(TAG, "Behavior-onNestedFling: sb-5- = "+sb);
            }
            if (child.isScrollTwiceExpandedTitle()) {
                isActiveFlingByTwiceExpanded = true;
            }
            return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
        }

        @Override
        public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull T child, @NonNull View target, float velocityX, float velocityY) {
            // Pre-fling marks the fling the same way before the superclass handles it.
            if (shouldBlockNestedScroll(child)) {
                return false;
            }
            if (CollapseUtils.debugEnabled) {
                StringBuffer sb = new StringBuffer();
                sb.append("child  = "+VStringUtils.getObjectSimpleName(child) + ";");
                sb.append("target  = "+VStringUtils.getObjectSimpleName(target) + ";");
                sb.append("dragExpanded  = "+dragExpanded+";");
                sb.append("velocityY  = "+velocityY+";");
                sb.append(";【isExpanded = "+getTopAndBottomOffset()+","+child.getTotalScrollRange()+";"+"】");
                VLogUtils.d(TAG, "Behavior-onNestedPreFling: sb-4- = "+sb);
            }
            if (child.isScrollTwiceExpandedTitle()) {
                isActiveFlingByTwiceExpanded = true;
            }
            return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
        }

        @Override
        public void onNestedScrollAccepted(@NonNull CoordinatorLayout coordinatorLayout, @NonNull T abl, @NonNull View directTargetChild,
                                           @NonNull View target, int nestedScrollAxes, int type) {
            // Only the superclass logic plus debug logging.
            super.onNestedScrollAccepted(coordinatorLayout, abl, directTargetChild, target, nestedScrollAxes, type);
            if (CollapseUtils.debugEnabled) {
                VLogUtils.v(TAG,
                        "Behavior-onNestedScrollAccepted: sb-1- = " + new StringBuffer().append("type " + type + ";")
                                .append("child  = " + VStringUtils.getObjectSimpleName(abl) + ";")
                                .append("directTargetChild  = " + VStringUtils.getObjectSimpleName(directTargetChild) + ";")
                                .append("target  = " + VStringUtils.getObjectSimpleName(target) + ";")
                                .append("dragExpandedByTwiceExpanded  = " + dragExpanded + ";")
                                .append(";【isExpanded = " + getTopAndBottomOffset() + "," + abl.getTotalScrollRange() + ";" + "currentOffset = " + abl.getCurrentOffset() + ";】"));
            }
        }

        @Override
        public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, T abl, View target, int type) {
            // Ends a nested scroll: handles the two-step release, records whether the list is at
            // its top, snaps, and notifies the end.
            super.onStopNestedScroll(coordinatorLayout, abl, target, type);
            VCoordinatorLayout vcoordinatorLayout = (VCoordinatorLayout)coordinatorLayout;
            if(CollapseUtils.debugEnabled) {
                StringBuffer sb = new StringBuffer();
                sb.append("child  = "+ VStringUtils.getObjectSimpleName(abl) + ";");
                sb.append("target  = "+ VStringUtils.getObjectSimpleName(target) + ";");
                sb.append("type " + type + ";");
                sb.append("dragExpanded  = " + dragExpanded+";");
                sb.append("isActiveFlingByTwiceExpanded  = "+ isActiveFlingByTwiceExpanded + ";");
                sb.append(";【isExpanded = " + getTopAndBottomOffset() + "," + abl.getTotalScrollRange() + ";" + "currentOffset = " + abl.getCurrentOffset() + ";】");
                VLogUtils.d(TAG, "Behavior-onStopNestedScroll: sb-7- = " + sb);
            }
            // A release after a downward pull in two-step mode schedules dragExpanded; if a fling
            // was under way the flag is cleared and the method stops before snapping.
            if (abl.isScrollTwiceExpandedTitle() && upDragByTwiceExpanded) {
                //上拉后抬手，延迟60ms标识欲保持展开。
                abl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dragExpanded = true;
                    }
                }, 60L);
                if(isActiveFlingByTwiceExpanded) {//Fling时抬手不做处理
                    isActiveFlingByTwiceExpanded = false;
                    return;
                }
            }

            // The list being at its top decides whether refreshLandCollapsing may expand later.
            View nestedScrollView = vcoordinatorLayout.getTargetScrollView();
            if (null != nestedScrollView) {
                boolean isOpenDed = nestedScrollView.canScrollVertically(-1)?false:true;
                abl.setCanSwitchExpandedByStopNestScroll(isOpenDed);
            }
            // trySnapOnStop returns false only when blocked, and in that case no end notification
            // or target reference is stored.
            if (!trySnapOnStop(coordinatorLayout, abl, target, type)) {
                return;
            }
            nestedScrollTargetRef = new WeakReference<>(target);
            abl.invokeOnOffsetChangedEnd();
        }

        public boolean trySnapOnStop(@NonNull CoordinatorLayout coordinatorLayout, @NonNull T abl, View target, int type) {
            // Snaps only when no load footer is shown and the scroll started as touch or this stop
            // is non-touch; it still returns true when it skips the snap.
            if (shouldBlockNestedScroll(abl)) {
                return false;
            }
            if (!((VCoordinatorLayout)coordinatorLayout).isShowLoadFooter()
                    && ((nestedScrollType == ViewCompat.TYPE_TOUCH//开始时是触摸滑动
                    || type == ViewCompat.TYPE_NON_TOUCH)//当前是快速滑动
                    )) {
                snapToChildIfNeeded(coordinatorLayout, abl);
                if (abl.isLiftOnScrollEnabled()) {
                    abl.setLiftedStateByScroll(abl.canChildScrollUp(target));
                }
            }
            return true;
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout parent, T abl, View child, View target, int nestedScrollAxes, int type) {
            // Accepts vertical scrolls when lift on scroll is on or the bar fills the space above
            // the child, and never during a toolbar mode switch.
            super.onStartNestedScroll(parent, abl, child, target, nestedScrollAxes, type);
            boolean started = (VStringUtils.hasFlag(nestedScrollAxes, ViewCompat.SCROLL_AXIS_VERTICAL))
                            && (abl.isLiftOnScrollEnabled() || isAppBarFillingSpace(parent, abl, child))
                            && ((VAppBarLayout)abl).isSwitchModeAnimating() == false;
            if (CollapseUtils.debugEnabled) {
                StringBuffer sb = new StringBuffer();
                sb.append("nestedScrollAxes "+ nestedScrollAxes + ";");
                sb.append("type " + type + ";");
                sb.append("child  = "+ VStringUtils.getObjectSimpleName(abl) + ";");
                sb.append("directTargetChild  = "+ VStringUtils.getObjectSimpleName(child) + ";");
                sb.append("target  = "+ VStringUtils.getObjectSimpleName(target) + ";");
                sb.append("started  = "+ started + ";");
                sb.append("dragExpandedByTwiceExpanded  = "+ dragExpanded + ";");
                sb.append(";【isExpanded = " + getTopAndBottomOffset() + "," + abl.getTotalScrollRange() + ";" + "currentOffset = " + abl.getCurrentOffset() + ";】");
                VLogUtils.v(TAG, "Behavior-onStartNestedScroll: sb-0- = "+ sb);
            }
            // A started scroll cancels any offset animation so the finger takes control at the
            // current position.
            if (started && offsetValueHolder != null) {
                cancelOffsetAnimation();
            }
            nestedScrollTargetRef = null;
            nestedScrollType = type;
            if(abl.isScrollTwiceExpandedTitle()){
                twiceExpandedStateChecked = false;
            }
            // Start listeners hear about the scroll even when it was refused.
            abl.invokeOnOffsetChangedStart(started);
            return started;
        }

        private boolean isAppBarFillingSpace(CoordinatorLayout parent, T abl, View child) {
            // True when there is a range and the bar is at least as tall as the space above the
            // scrolling child; e.g. parent 2000, child 1800 and bar 300 qualify.
            boolean isChildScrollable = abl.hasScrollRange();
            int abjHeight = abl.getHeight();
            int distanceToScroll = parent.getHeight() - child.getHeight();
            return isChildScrollable && abjHeight >= distanceToScroll;
        }

        private void cancelOffsetAnimation() {
            // Releases the value holder and then cancels a running animator.
            StringBuffer sb = new StringBuffer();
            boolean debugEnabled = CollapseUtils.debugEnabled;
            if (debugEnabled) {
                sb.append("[0]mHolder.getValue  = "+(offsetValueHolder==null?"null":(Object) offsetValueHolder.getValue()) + ";");
                sb.append("[0]isRunning  = "+isOffsetAnimationRunning() + ";");
            }
            if (offsetValueHolder != null) {
                SpringAnimations.release(offsetValueHolder);
            }
            if (isOffsetAnimationRunning()) {
                offsetAnimator.cancel();
            }
            if (debugEnabled) {
                sb.append("[1]mHolder.getValue  = "+(offsetValueHolder==null?"null":(Object) offsetValueHolder.getValue()) + ";");
                sb.append("[1]isRunning  = "+isOffsetAnimationRunning() + ";");
            }
        }

        protected boolean isOffsetAnimationRunning() {
            // False before the first animation has been created.
            return offsetAnimator != null && offsetAnimator.isRunning();
        }

        private void updateNestedScrollState(T child, int dy, int type) {
            // The first touch step of a gesture fixes the snap direction: dy of 0 or more counts
            // as up, negative as down.
            if (snapState == SNAP_STATE_NONE && type == ViewCompat.TYPE_TOUCH) {
                if (dy >= 0) {
                    setSnapState(SNAP_STATE_UP);
                } else {
                    setSnapState(SNAP_STATE_DOWN);
                }
            }
            if (twiceExpandedStateChecked) {
                return;
            }
            // Runs once per step; scrolling up while fully collapsed clears dragExpanded.
            if (child.isScrollTwiceExpandedTitle()) {
                twiceExpandedStateChecked = true;
                // 已完全折叠后继续上滑，取消保持展开
                if (dragExpanded && Math.abs(getTopAndBottomOffset()) == child.getTotalScrollRange() && dy >= 0) {
                    dragExpanded = false;
                }
            }
        }

        private void snapToChildIfNeeded(CoordinatorLayout coordinatorLayout, T abl) {
            // Finds the child at the current offset and animates to its nearest edge; keep-state
            // holds, the list position and the coordinator's item-count rule can override the
            // choice.
            VCoordinatorLayout vcoordinatorLayout = (VCoordinatorLayout) coordinatorLayout;
            int offset = getTopBottomOffsetForScrollingSibling();
            int offsetChildIndex = getChildIndexOnOffset(vcoordinatorLayout, abl, offset);
            // No child at the offset: the snap ends at once and listeners are notified.
            if (offsetChildIndex < 0) {
                onSnapFinished(KEEP_STATE_UNCHANGED, abl);
                return;
            }
            View child = abl.getChildAt(offsetChildIndex);
            VAppBarLayout.LayoutParams lp = (VAppBarLayout.LayoutParams) child.getLayoutParams();
            int flags = lp.getScrollFlags();
            // A child lacking the snap flags returns without notifying the end.
            if (!VStringUtils.hasFlag(flags, LayoutParams.SCROLL_FLAG_SCROLL | LayoutParams.SCROLL_FLAG_SNAP)) {
                return;
            }
            // For views which snap to their minimum, calculate the origin offset minus the minimum
            // height, so then we can check if we are closer to the origin, or the bottom.
            int snapTop = -(child.getTop() - abl.getStatusBarInsetTop());
            int snapBottom = -(child.getBottom() - abl.getStatusBarInsetTop());
            // The last child's bottom edge is shifted by the bar's top padding.
            if(offsetChildIndex == abl.getChildCount() - 1){
                snapBottom += abl.getPaddingTop();
            }
            // exit-until-collapsed stops at the minimum height; entering children split at a seam
            // one minimum height above the bottom, and the side of the current offset decides
            // which edge moves to the seam.
            if (VStringUtils.hasFlag(flags, LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED)) {
                snapBottom += ViewCompat.getMinimumHeight(child);
            } else if (VStringUtils.hasFlag(flags, LayoutParams.SCROLL_FLAG_SCROLL | LayoutParams.SCROLL_FLAG_ENTER_ALWAYS)) {
                int seam = ViewCompat.getMinimumHeight(child) + snapBottom;
                if (offset < seam) {
                    snapTop = seam;
                } else {
                    snapBottom = seam;
                }
            }
            // With snap margins the edges are moved outward by the child's margins.
            if (VStringUtils.hasFlag(flags, LayoutParams.SCROLL_FLAG_SNAP_MARGINS)) {
                snapTop += lp.topMargin;
                snapBottom -= lp.bottomMargin;
            }

            int newOffset;
            // Example with range 300: the threshold is -100; snapping up collapses once offset <
            // -100, while snapping down or with no direction collapses only at -200 or below.
            if (offset <= 0) {
                // 上滑超过总范围的三分之一即折叠，下滑超过三分之一即展开
                int collapsedOffset = abl.getTotalScrollRange() * -1;
                int threshold = (int) (collapsedOffset * 0.33333334F);
                if (snapState != SNAP_STATE_NONE && snapState >= 0
                        ? offset < threshold
                        : offset <= collapsedOffset - threshold) {
                    newOffset = snapBottom;
                } else {
                    newOffset = snapTop;
                }
            } else {
                // A positive offset, with the bar pulled past zero, snaps to the top edge.
                newOffset = snapTop;
            }

            // The direction is cleared so the next gesture records its own.
            setSnapState(SNAP_STATE_NONE);

            // Starts at the top edge, which is used when a list that cannot scroll keeps the bar
            // expanded for short content.
            int targetOffset = snapTop;
            View nestViewOriginal = vcoordinatorLayout.getTargetScrollView();
            if (null != nestViewOriginal) {
                if (CollapseUtils.debugEnabled) {
                    VLogUtils.d(TAG,
                            "Behavior-snapToChildIfNeeded: sb = " + new StringBuffer()
                                    .append("child  = " + VStringUtils.getObjectSimpleName(nestViewOriginal) + ";")
                                    .append("offset  = "+offset + ";")
                                    .append("snapBottom  = "+snapBottom + ";")
                                    .append("snapTop  = "+snapTop + ";")
                                    .append("newOffset  = "+newOffset + ";")
                                    .append("isMustKeepAppbarStateByVToolbar  = " + abl.isEditModeKeepState() + ";")
                                    .append("isMustKeepAppBarStateByDeviceState  = "+abl.isMustKeepAppBarStateByDeviceState() + ";")
                                    .append("fingerDown-1 手指向下滑动 = "+nestViewOriginal.canScrollVertically(-1) + ";")
                                    .append("fingerUp+1 手指向上滑动 = "+nestViewOriginal.canScrollVertically(1) + ";")
                    );
                }
                // Without a hold, a list that cannot scroll either way uses newOffset unless the
                // coordinator keeps the bar expanded for few items; a list that cannot scroll up,
                // or can scroll down, uses newOffset; only a list that can scroll up but not down
                // collapses to snapBottom.
                if(!abl.isEditModeKeepState() && !abl.isMustKeepAppBarStateByDeviceState()){
                    boolean canScrollTopOnVPView = nestViewOriginal.canScrollVertically(-1);
                    boolean canScrollBottomOnVPView = nestViewOriginal.canScrollVertically(1);
                    if (!canScrollTopOnVPView && !canScrollBottomOnVPView){
                        if(!vcoordinatorLayout.isVisKeepAppbarlayoutExpandedByItemCountLess()){
                            targetOffset = newOffset;
                        }
                    }else if(!canScrollTopOnVPView && canScrollBottomOnVPView || !canScrollTopOnVPView
                            || canScrollBottomOnVPView) {
                        targetOffset = newOffset;
                    }else {
                        // 列表已滑到底部
                        targetOffset = snapBottom;
                    }
                }else{
                    // Any hold collapses to the bottom edge.
                    targetOffset = snapBottom;
                }
            } else {
                // Without a known target list, the threshold choice is used directly.
                targetOffset = newOffset;
            }

            // The target is limited to the real scroll range.
            targetOffset = MathUtils.clamp(targetOffset, -abl.getTotalScrollRange(), 0);
            // While the list is at its top and an animation already runs, that animation is left
            // to finish.
            if (nestViewOriginal != null && !nestViewOriginal.canScrollVertically(-1) && isOffsetAnimationRunning()) {
                VLogUtils.d(TAG, "scrollTopBack isRunning return");
                return;
            }
            // The keep flag is left unchanged after a snap.
            animateOffsetTo(coordinatorLayout, abl, targetOffset, 0, KEEP_STATE_UNCHANGED);
        }

        private void setSnapState(int snapState) {
            this.snapState = snapState;
        }

        private void animateOffsetTo(
                final CoordinatorLayout coordinatorLayout,
                final T child,
                final int offset,
                float velocity,
                final int stateForLowVersion) {
            // Inside the normal range the duration-based path is used with 0.4; elsewhere the
            // duration stays -1 and the spring path is used.
            float duration = -1;
            if(getTopAndBottomOffset()<=0 && getTopAndBottomOffset()>=(-child.getTotalScrollRange())){//处于折叠区域内
                duration = 0.4f;
            }
            if (CollapseUtils.debugEnabled) {
                VLogUtils.d(TAG,
                        "Behavior-animateOffsetTo：sb" + new StringBuffer()
                                .append("-animateOffsetTo-"+ new Exception().getStackTrace()[1].getMethodName()+";")
                                .append(";child  = " + VStringUtils.getObjectSimpleName(child) + ";")
                                .append("upDragByTwiceExpanded  = " + upDragByTwiceExpanded + ";")
                                .append("dragExpanded  = " + dragExpanded + ";")
                                .append("isActiveFlingByTwiceExpanded  = " + isActiveFlingByTwiceExpanded + ";")
                                .append("duration  = " + duration + ";")
                                .append("velocity  = " + velocity + ";")
                                .append(";【isExpanded = " + getTopAndBottomOffset() + "," + child.getTotalScrollRange() + ";" + "currentOffset = " + child.getCurrentOffset() + ";" + "】")
                                .append("->animateOffsetTo: offset = " + offset + ";"), null);
            }
            // While the bar is pulled below zero, any animation is cancelled and the request
            // dropped, except a collapse that sets the keep flag, which is retried after 20 ms.
            if (getTopAndBottomOffset()>0) {//处于下拉越界区域
                cancelOffsetAnimation();
                if (offset < 0 && stateForLowVersion == KEEP_STATE_ON) {
                    final float delayedDuration = duration;
                    coordinatorLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startOffsetAnimation(coordinatorLayout, child, offset, delayedDuration, stateForLowVersion);
                        }
                    },20L);
                }
                return;
            }
            // The velocity argument is not passed on.
            startOffsetAnimation(coordinatorLayout, child, offset, duration, stateForLowVersion);
        }

        private void startOffsetAnimation(final CoordinatorLayout coordinatorLayout, final T child, final int offset, float duration, final int stateForLowVersion) {
            // Cancels any previous animation first, so only one animation writes the offset at a
            // time.
            cancelOffsetAnimation();
            final int currentTop = getTopBottomOffsetForScrollingSibling();
            // Already at the target: the snap finishes without animating.
            if (currentTop == offset) {
                onSnapFinished(stateForLowVersion, child);
                return;
            }
            // The holder is reused and reset to 0, since the update maths assumes the value runs
            // from 0 to 1.
            if (offsetValueHolder == null) {
                offsetValueHolder = new ValueHolder(0f);
            }else{
                offsetValueHolder.setValue(0f);
            }
            offsetAnimator = SpringAnimations.obtain(offsetValueHolder);
            // A positive duration uses the fling-then-spring sequence; otherwise fixed spring
            // parameters are used.
            if(duration > 0) {
                offsetAnimator.flingTo(null, 1f, duration, 0f).springTo(null, 0f, false);
            } else {
                offsetAnimator.springWith(null, 1f, 176f, 26f);
            }
            offsetAnimator.setMinimumVisibleChange(null, 1e-05f).addUpdateListener(null, new BaseAnimator.UpdateListener() {
                @Override
                public void onUpdate(BaseAnimator animation, float value, float velocity) {
                    // Interpolates linearly between start and target; e.g. start -100, target 0
                    // and value 0.5 give -50.
                    int newOffset = Math.round(currentTop - (currentTop-offset)*value);
                    setHeaderTopBottomOffset(coordinatorLayout, child, newOffset, Integer.MIN_VALUE, Integer.MAX_VALUE);
                }
            }).addEndListener(null, new BaseAnimator.EndListener() {
                @Override
                public void onEnd(BaseAnimator animation, boolean canceled, float value, float velocity) {
                    // Finishes the snap whatever the canceled argument says, so keep state and end
                    // listeners run on cancel as well.
                    onSnapFinished(stateForLowVersion, child);
                }
            }).start();
        }

        private void onSnapFinished(int stateForLowVersion, T child) {
            // Applies the requested keep mode, where ON goes through the posted path, then
            // notifies the end listeners.
            setSnapState(SNAP_STATE_NONE);
            if (stateForLowVersion == KEEP_STATE_ON) {
                child.setKeepStateAppbarExpandedCollapsedDelayed(true, false);
            } else if(stateForLowVersion == KEEP_STATE_OFF) {
                child.setKeepStateAppbarExpandedCollapsedDelayed(false, false);
            }
            child.invokeOnOffsetChangedEnd();
        }

        private View findFirstScrollingChild(CoordinatorLayout parent) {
            // Only direct coordinator children count, and the first match in child order wins.
            int itemCount = parent.getChildCount();
            for (int i = 0; i < itemCount; i++) {
                View child = parent.getChildAt(i);
                if (child instanceof NestedScrollingChild || child instanceof ListView
                        || child instanceof ScrollView) {
                    return child;
                }
            }
            return null;
        }

        private static View findChildAtOffset(VAppBarLayout abl, int offset) {
            // Offsets are negative, abl childView getTop/getBottom are positive
            offset = Math.abs(offset);
            // Edges are inclusive, so an offset on a shared edge matches the upper child.
            for (int i = 0, z = abl.getChildCount(); i < z; i++) {
                View child = abl.getChildAt(i);
                if (offset >= child.getTop() && offset <= child.getBottom()) {
                    return child;
                }
            }
            return null;
        }

        private int getAppbarOverScrollOffsetDown(@NonNull VCoordinatorLayout coordinatorLayout) {
            // Allowed pull-down distance beyond zero, as reported by the coordinator.
            return coordinatorLayout.getAppbarLayoutOvserScrollOffsetDown();
        }

        private void updateAccessibilityActions(CoordinatorLayout parent, T child) {
            // Both scroll actions are removed first so stale actions do not stay when nothing is
            // re-added.
            ViewCompat.removeAccessibilityAction(parent, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD.getId());
            ViewCompat.removeAccessibilityAction(parent, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD.getId());
            View scrollingChild = findFirstScrollingChild(parent);
            // Actions are re-added only for a scrolling child using VScrollingViewBehavior and a
            // nonzero range.
            if (scrollingChild == null || child.getTotalScrollRange() == 0) {
                // No scrollable child views or there is no total scroll range so we can return early.
                return;
            }
            CoordinatorLayout.LayoutParams clp = (CoordinatorLayout.LayoutParams) scrollingChild.getLayoutParams();
            CoordinatorLayout.Behavior behavior = clp.getBehavior();
            if (!(behavior instanceof VScrollingViewBehavior)) {
                return;
            }
            updateScrollAccessibility(parent, child, scrollingChild);
        }

        private void updateScrollAccessibility(
                final CoordinatorLayout parent, final T abl, final View scrollingView) {
            // Forward, which collapses the bar, is offered while it is not fully collapsed and the
            // list can scroll down.
            if (getTopBottomOffsetForScrollingSibling() != -abl.getTotalScrollRange()
                    && scrollingView.canScrollVertically(1)) {
                // If we have some scrolling range, and we're currently able to scroll up, we advertise it.
                replaceAccessibilityScrollAction(parent, abl,
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD, false);
            }

            // We add backward scroll action only if we are able to scroll down.
            if (getTopBottomOffsetForScrollingSibling() != 0) {
                // Backward is offered only away from zero; if the list can scroll up it replays a
                // downward pre-scroll of the down range, otherwise it expands the bar.
                if (scrollingView.canScrollVertically(-1)) {
                    final int backwardScrollRange = -abl.getDownNestedPreScrollRange();
                    if (backwardScrollRange != 0) {
                        ViewCompat.replaceAccessibilityAction(
                                parent,
                                AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD,
                                null,
                                new AccessibilityViewCommand() {
                                    @Override
                                    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
                                        // A negative dy takes the downward branch of
                                        // onNestedPreScroll, bringing back the entering part.
                                        onNestedPreScroll(
                                                parent,
                                                abl,
                                                scrollingView,
                                                0,
                                                backwardScrollRange,
                                                new int[]{0, 0},
                                                ViewCompat.TYPE_NON_TOUCH);
                                        return true;
                                    }
                                });
                    }
                } else {
                    // We can not scroll down anymore, so the backward action expands the app bar.
                    replaceAccessibilityScrollAction(parent, abl,
                            AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD, true);
                }
            }
        }

        private void replaceAccessibilityScrollAction(
                CoordinatorLayout parent,
                final T abl,
                AccessibilityNodeInfoCompat.AccessibilityActionCompat action,
                final boolean expand) {
            // Each action calls setExpanded, which animates once laid out and goes through
            // onLayoutChild.
            ViewCompat.replaceAccessibilityAction(
                    parent,
                    action,
                    null,
                    new AccessibilityViewCommand() {
                        @Override
                        public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
                            abl.setExpanded(expand);
                            return true;
                        }
                    });
        }

        @Override
        public int setHeaderTopBottomOffset(CoordinatorLayout coordinatorLayout, T header, int newOffset, int minOffset, int maxOffset) {
            // Clamps the request, moves the bar, applies interpolation and child effects, notifies
            // listeners and returns the consumed amount; outside the range nothing moves and 0 is
            // returned.
            int uiOffset = getTopBottomOffsetForScrollingSibling();
            int consumed = 0;
            // A minOffset of exactly 0 skips the move; callers pass Integer.MIN_VALUE when they
            // want no lower limit.
            if (minOffset != 0 && uiOffset >= minOffset && uiOffset <= maxOffset) {
                // If we have some scrolling range, and we're currently within the min and max
                // offsets, calculate a new offset
                newOffset = MathUtils.clamp(newOffset, minOffset, maxOffset);
                if (uiOffset != newOffset) {
                    int interpolatedOffset;
                    // Interpolated children may move less than requested; the view is placed at
                    // the interpolated offset.
                    if (header.hasChildWithInterpolator()) {
                        interpolatedOffset = interpolateSnapOffset(header, newOffset);
                    } else {
                        interpolatedOffset = newOffset;
                    }
                    final boolean offsetChanged = setTopAndBottomOffset(interpolatedOffset);
                    // Update how much dy we have consumed
                    int diffY = uiOffset - newOffset;
                    // Storing newOffset - interpolated makes getTopBottomOffsetForScrollingSibling
                    // return newOffset again.
                    setNestedScrollOffset(newOffset - interpolatedOffset);
                    if (offsetChanged) {
                        // Scroll effects run only when the view really moved and only for children
                        // with the scroll flag.
                        for (int i = 0; i < header.getChildCount(); i++) {
                            final View child = header.getChildAt(i);
                            final VAppBarLayout.LayoutParams childLp = (VAppBarLayout.LayoutParams) child.getLayoutParams();
                            final ScrollEffect scrollEffect = childLp.getScrollEffect();
                            if (scrollEffect != null && ((childLp.getScrollFlags() & LayoutParams.SCROLL_FLAG_SCROLL) != 0)) {
                                scrollEffect.applyScrollEffect(header, child, getTopAndBottomOffset());
                            }
                        }
                    }

                    if (!offsetChanged && header.hasChildWithInterpolator()) {
                        // If the offset didn't change, we need to manually invalidate any
                        // interpolated child views so that the hierarchy is still redrawn.
                        coordinatorLayout.dispatchDependentViewsChanged(header);
                    }

                    // Dispatch the updates to any listeners
                    header.invokeOnOffsetChanged(getTopAndBottomOffset());

                    // Update the AppBarLayout's drawable state for any elevation changes made by setting the
                    // top and bottom offset
                    updateLiftedState(coordinatorLayout, header, newOffset, newOffset < uiOffset ? -1 : 1, false);
                    // Consumed is measured on uninterpolated offsets; e.g. from -50 to -80 it is
                    // 30.
                    consumed = diffY;
                }
            } else {
                // Out of range, the interpolation difference and the header offset records are
                // cleared.
                setNestedScrollOffset(0);
                previousHeaderOffset = 0;
                lastHeaderOffset = 0;
            }
            // Accessibility actions are refreshed on both paths.
            updateAccessibilityActions(coordinatorLayout, header);
            return consumed;
        }

        private int interpolateSnapOffset(T header, int newOffset) {
            int childTopInset = 0;
            // Finds the child covering the offset and eases within its scrollable height; e.g. top
            // 0, height 200, minimum 56 and offset -72 give fraction 72 / 144 = 0.5, so a
            // quadratic interpolator returns -36.
            final int insetOffset = Math.abs(newOffset);
            for (int i = 0, z = header.getChildCount(); i < z; i++) {
                final View child = header.getChildAt(i);
                final VAppBarLayout.LayoutParams childLp = (VAppBarLayout.LayoutParams) child.getLayoutParams();
                // Only the first child covering the offset is used; the loop ends after it.
                if (insetOffset < child.getTop() || insetOffset > child.getBottom()) {
                    // Ignore child views which are outside of the current inset offset
                    continue;
                }
                final TimeInterpolator interpolator = childLp.getInterpolator();
                if (interpolator != null) {
                    int flags = childLp.getScrollFlags();
                    if ((flags & LayoutParams.SCROLL_FLAG_SCROLL) != 0) {
                        // If the view is scrollable, apply the interpolator to match the scroll
                        // effect
                        childTopInset = child.getHeight() + childLp.topMargin + childLp.bottomMargin;
                        // The scrollable height excludes what exit-until-collapsed keeps on
                        // screen, and the status-bar part of a fitting child.
                        if ((flags & LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED) != 0) {
                            childTopInset -= ViewCompat.getMinimumHeight(child);
                        }
                    }
                    if (child.getFitsSystemWindows()) {
                        childTopInset -= header.getStatusBarInsetTop();
                    }
                    if (childTopInset > 0) {
                        int offsetForView = insetOffset - child.getTop();
                        float range = childTopInset;
                        int interpolatedDiff =
                                Math.round(range * interpolator.getInterpolation(offsetForView / range));

                        // The sign is restored because the eased value is a positive distance.
                        return Integer.signum(newOffset) * (child.getTop() + interpolatedDiff);
                    }
                }
                // We're done now
                break;
            }
            return newOffset;
        }

        private boolean hasScrollingSiblingOverlay(CoordinatorLayout parent, T appBar) {
            // Only the first dependent with VScrollingViewBehavior decides the result.
            final List<View> dependencies = parent.getDependents(appBar);
            for (int i = 0, size = dependencies.size(); i < size; i++) {
                final View view = dependencies.get(i);
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                if (behavior instanceof VScrollingViewBehavior) {
                    return ((VScrollingViewBehavior) behavior).getOverlayTop() != 0;
                }
            }
            return false;
        }

        private void updateLiftedState(CoordinatorLayout parent, T appBar, int offset, int direction, boolean forceJumpToState) {
            // A scroll child reaching its minimum height lifts the bar; e.g. bottom 300, minimum
            // 60 and no inset lift at -240 or beyond.
            View targetChildAtOffset = findChildAtOffset(appBar, offset);
            boolean lifted = false;
            if(targetChildAtOffset != null) {
                final int flags = ((VAppBarLayout.LayoutParams)targetChildAtOffset.getLayoutParams()).getScrollFlags();
                if((flags & LayoutParams.SCROLL_FLAG_SCROLL) != 0) {
                    int minHeight = ViewCompat.getMinimumHeight(targetChildAtOffset);
                    if(direction > 0 && ((flags & (LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED)) != 0)) {
                        // Entering children lift this way only when direction > 0, i.e. when the
                        // offset grows.
                        lifted = -offset >= targetChildAtOffset.getBottom() - minHeight - appBar.getStatusBarInsetTop();
                    } else if((flags & LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED) != 0) {
                        lifted = -offset >= targetChildAtOffset.getBottom() - minHeight - appBar.getStatusBarInsetTop();
                    }
                }
            }
            // With lift on scroll on, the scrolling sibling's position replaces the child-based
            // result.
            if (appBar.isLiftOnScrollEnabled()) {
                final View scrollingChild = findFirstScrollingChild(parent);
                lifted = appBar.canChildScrollUp(scrollingChild);
            }

            final boolean changed = appBar.setLiftedStateByScroll(lifted);

            // Drawable states jump instead of animating on layout, or when a changed lift state
            // meets a sibling that draws an overlay.
            if (forceJumpToState
                    || (changed && hasScrollingSiblingOverlay(parent, appBar))) {
                // If the lifted state has changed and the app bar has a scrolling sibling
                // that also draws an overlay, it should also be jumped to its final state.
                appBar.jumpDrawablesToCurrentState();
            }
        }

        /**
         * Returns the index of the AppBarLayout child view that is at the specified offset.
         * -1 if the offset did not match any of the children
         */
        private int getChildIndexOnOffset(VCoordinatorLayout coordinatorLayout, T appBarLayout, int offset) {
            for (int i = 0, count = appBarLayout.getChildCount(); i < count; i++) {
                View child = appBarLayout.getChildAt(i);
                // Child edges are measured below the status bar to match the snap edges.
                int top = child.getTop() - appBarLayout.getStatusBarInsetTop();
                int bottom = child.getBottom() - appBarLayout.getStatusBarInsetTop();
                VAppBarLayout.LayoutParams childLp = (VAppBarLayout.LayoutParams)child.getLayoutParams();
                // Snap margins widen the matching band to include the child's margins.
                if (VStringUtils.hasFlag(childLp.getScrollFlags(), LayoutParams.SCROLL_FLAG_SNAP_MARGINS)) {
                    top -= childLp.topMargin;
                    bottom += childLp.bottomMargin;
                }
                if (CollapseUtils.debugEnabled) {
                    VLogUtils.d(TAG,
                        "11112969:Behavior-getChildIndexOnOffset: sb = " + new StringBuffer()
                                .append("child  = " + VStringUtils.getObjectSimpleName(child) + ";")
                                .append("offset  = "+offset + ";")
                                .append("top  = "+top + ";")
                                .append("bottom  = "+bottom + ";")
                    );
                }
                // The lower bound is lowered by the over-scroll allowance, so a slightly
                // pulled-down bar still maps to the first child.
                if (VStringUtils.isNumInAB(-offset, top-getAppbarOverScrollOffsetDown(coordinatorLayout), bottom)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public Parcelable onSaveInstanceState(CoordinatorLayout parent, T appBarLayout) {
            // Saves the first child still partly visible; with offset -50 and a child from 0 to
            // 200 that is index 0 at 0.75 shown.
            Parcelable superState = super.onSaveInstanceState(parent, appBarLayout);
            final int offset = getTopAndBottomOffset();
            // Try and find the first visible child...
            for (int i = 0, count = appBarLayout.getChildCount(); i < count; i++) {
                View child = appBarLayout.getChildAt(i);
                int visBottom = child.getBottom() + offset;
                // Visible means the child's top is at or above zero after the offset and its
                // bottom at or below.
                if (child.getTop() + offset <= 0 && visBottom >= 0) {
                    final VAppbarLayoutSavedState ss = new VAppbarLayoutSavedState(superState);
                    ss.fullyScrolled = -getTopAndBottomOffset() >= appBarLayout.getTotalScrollRange();
                    ss.firstVisibleChildIndex = i;
                    // Records an exact match of minimum height plus inset so that restore returns
                    // to the minimum instead of a percentage.
                    ss.firstVisibleChildAtMinimumHeight =
                            visBottom == ViewCompat.getMinimumHeight(child) + appBarLayout.getStatusBarInsetTop();
                    ss.firstVisibleChildPercentageShown = visBottom / (float) child.getHeight();
                    // The keep flag travels with the state and is reapplied in onLayoutChild.
                    ss.forceNoScroll = appBarLayout.isNoScrollForced();
                    return ss;
                }
            }
            return superState;
        }

        @Override
        public void onRestoreInstanceState(CoordinatorLayout parent, T abl, Parcelable state) {
            // Only this class's state is kept for the next layout; anything else clears it.
            if (state instanceof VAppbarLayoutSavedState) {
                VAppbarLayoutSavedState ss = (VAppbarLayoutSavedState)state;
                savedState = ss;
                super.onRestoreInstanceState(parent, abl, ss.getSuperState());
            } else {
                super.onRestoreInstanceState(parent, abl, state);
                savedState = null;
            }
        }
    }

    /**
     * Bridges the coordinator's offset requests to the app bar behavior, holding strong references
     * to both views.
     */
    public static final class OffsetRequestHandler implements OffsetRequestCallback {
        private VCoordinatorLayout coordinatorLayout;
        private VAppBarLayout appBarLayout;

        private OffsetRequestHandler(VCoordinatorLayout coordinatorLayout, VAppBarLayout appBarLayout) {
            this.coordinatorLayout = coordinatorLayout;
            this.appBarLayout = appBarLayout;
        }

        @Override
        public void requestOffset(int offset) {
            // Drops the request when the bar has no behavior or the coordinator asks to skip
            // expanding.
            HeaderBehavior behavior = appBarLayout.getVAppbarBehavior();
            if(behavior == null)
                return;
            if(coordinatorLayout.shouldSkipAppbarExpand()){
                return;
            }
            behavior.overScroll(coordinatorLayout, appBarLayout, offset);
        }
    }

    public ResponsiveResult getResponsiveState(){
        return this.responsiveState;
    }

    public int getScrollFlagsByVCollaspingToolbarLayout() {
        // Returns 0 when no collapsing layout exists, which reads the same as no flags.
        findCollapsingToolbarLayout();
        if(collapsingToolbarLayout == null){
            return 0;
        }
        return collapsingToolbarLayout.getScrollFlags();
    }

    public void setScrollFlagsToVCollaspingToolbarLayout(int flags) {
        // Does nothing without a collapsing layout.
        findCollapsingToolbarLayout();
        if(collapsingToolbarLayout == null){
            return;
        }
        collapsingToolbarLayout.setScrollFlags(flags);
    }

    public VCoordinatorLayout getVCoordinatorLayout(){
        // Only a found VCoordinatorLayout is cached; otherwise null is returned and the search
        // runs again next time.
        if(vCoordinatorLayout != null){
            return vCoordinatorLayout;
        }
        ViewParent parent = getParent();
        int i = 0;
        while (parent != null) {
            // The search stops at the first CoordinatorLayout ancestor even when it is not a
            // VCoordinatorLayout.
            if (parent instanceof CoordinatorLayout) {
                if (parent instanceof VCoordinatorLayout) {
                    vCoordinatorLayout = (VCoordinatorLayout) parent;
                }
                break;
            }
            parent = parent.getParent();
            i++;
            // At most the parent, grandparent and great-grandparent are checked.
            if (i > 2) break;
        }
        return vCoordinatorLayout;
    }
}

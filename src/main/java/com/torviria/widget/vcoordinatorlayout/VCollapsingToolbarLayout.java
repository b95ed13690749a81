/*
 * Builds a collapsing header inside a VAppBarLayout. It finds a VToolbar child, copies that
 * toolbar's title and subtitle into the helper held in collapsingHelper, and hides the toolbar's
 * own text views so the helper draws the text instead. The constructor reads attributes for
 * margins, text styles, scrims and view ids. onMeasure and onLayout then size the layout and
 * derive the title bounds from a placeholder view that is kept the same size as the toolbar. An
 * AppBarOffsetListener turns each app bar offset into a fraction, and that fraction drives child
 * offsets, toolbar translation, scrim fading and the helper's expansion. The toolbar calls back
 * through VToolBarTitleCallBack whenever its text, colours or background change, and the toolbar
 * lookup is lazy, controlled by the needsToolbarLookup flag.
 */
package com.torviria.widget.vcoordinatorlayout;

import app.resources.ViewIds;
import app.marquee.CollapseItem;
import app.marquee.CollapseUtils;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.VToolBarTitleCallBack;
import androidx.appcompat.widget.view.VToolbarSubTitleView;
import androidx.appcompat.widget.view.VToolbarTitleView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.math.MathUtils;
import androidx.core.util.ObjectsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarUtils;
import com.torviria.widget.vcoordinatorlayout.resources.InterpolatorRes;

import java.util.Locale;

/**
 * The layout params used here are this class's own LayoutParams, which extend FrameLayout params.
 * The VToolBarTitleCallBack methods let the toolbar push text, colour, height and background
 * changes into this layout.
 */
public class VCollapsingToolbarLayout extends VCollapsingToolbarLayoutBase implements VToolBarTitleCallBack{
    /**
     * This is used only when text collapse mode 1 is chosen and no content scrim exists yet. It
     * then supplies the default scrim colour.
     */
    final com.torviria.widget.vcoordinatorlayout.resources.ResourcesHelper resourcesHelper;
    private static final int DEFAULT_STYLE_RES = CollapsingStyles.defaultStyle;
    /**
     * When this is false, getTitle returns null, the placeholder view is removed, no title is
     * drawn, and callSetEditMode drives the app bar state instead of copying the toolbar title.
     */
    private boolean collapseEnabled;

    /**
     * The status bar scrim is drawn in draw() over the band of the top inset. It is shifted by the
     * current offset and uses scrimAlpha.
     */
    Drawable statusBarScrim;
    /**
     * The content scrim is drawn just before the content child in drawChild. If no toolbar is
     * found, it is drawn from draw() instead.
     */
    private Drawable contentScrim;
    /**
     * When this is true and the helper allows more than one line, onMeasure adds height for each
     * extra line of the expanded title.
     */
    private boolean extraMultilineEnabled;
    /**
     * This is set once updateCollapsingItems has configured mode 2. Nothing in this class clears
     * it, so that setup runs only once.
     */
    private boolean collapsingTitleApplied;
    private View searchContentView;
    /**
     * Holds a value from 0 to 255. setScrimsShownAnimated targets only 0 or 255, and the animator
     * passes through the values in between.
     */
    private int scrimAlpha;
    private ValueAnimator scrimAnimator;
    private float romVersion;
    /**
     * Remembers the last requested scrim state, so repeated offset callbacks with the same state
     * do not restart the fade.
     */
    private boolean scrimsShown;
    private long scrimAnimationDuration;
    /**
     * Receives the title and subtitle, their styles, the bounds and the expansion fraction, and is
     * drawn from draw(). Most public getters and setters simply forward to it.
     */
    @NonNull final AccessibilityStateChecker collapsingHelper ;
    /**
     * Created lazily and then reused, so that removeOnOffsetChangedListener receives the same
     * instance that was added.
     */
    private VAppBarLayout.OffsetChangedListener offsetListener;
    /**
     * Either the direct child that contains a toolbar found by id, or the first child whose
     * collapseMode2 is 1. Its position sets the vertical shift that calculatePinOffset returns.
     */
    private @Nullable View pinChildView;
    /**
     * Recomputed by updateCollapsingBounds from whether the placeholder is attached and visible.
     * draw() paints the title only while this is true.
     */
    private boolean searchViewVisible;
    /**
     * A plain child view sized like the toolbar. Its rectangle inside this layout is the base for
     * the collapsed, expanded and subtitle bounds.
     */
    private View searchPlaceholder;
    /**
     * Found lazily by getVAppBarLayout. The offset listener also overwrites it with the app bar
     * that reports the offset.
     */
    private VAppBarLayout appBarLayout;

    /**
     * expandedTextSize is used for a title that fits on one line. updateCollapsingTitleText
     * switches the helper to collapsedTextSize when the title wraps to two or more lines at the
     * expanded size.
     */
    private int expandedTextAppearanceId;
    private float expandedTextSize;
    private float collapsedTextSize;

    /**
     * The last offset from the app bar. The math here treats it as 0 when expanded and negative
     * while collapsing: it negates it for pin offsets and takes its absolute value for the
     * expansion fraction.
     */
    private int currentVerticalOffset;
    /**
     * The offset divided by the total scroll range, rounded to five decimals. For example, an
     * offset of -150 with a range of 300 gives -0.5.
     */
    private float currentOffsetPercent;
    private boolean hasCustomBackground;
    /**
     * When this is true, onAttachedToWindow makes the view fit system windows, and onMeasure adds
     * the top inset to the height when the height mode is UNSPECIFIED.
     */
    private boolean forceApplyTopInset;

    /**
     * Read once in the constructor and used by calculateTitleRect. updateCollapsingBounds reads
     * its own local RTL value on every call.
     */
    private boolean isRtl;

    private VCoordinatorLayout coordinatorLayout;

    public VCollapsingToolbarLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * 观察VToolbar里title布局变化
     */
    private void observeTitleLayout() {
        // The listener is attached only when the toolbar has a title view and collapsing is
        // enabled, so the placeholder and app bar follow the title's layout only in that mode.
        if (vToolbar != null && vToolbar.getTitleTextView() != null) {
            if (!this.isCollapseEnabled()) {
                return;
            }
            vToolbar.getTitleTextView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // A layout change listener also fires when the bounds stay the same. Reacting
                    // only to a real move or resize keeps the layout requests below from
                    // triggering one another without end.
                    if (left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom) {
                        if(getVAppBarLayout() != null) {
                            // The steps run in this order: the app bar is relaid out, the
                            // placeholder is resized to the toolbar's new height, the app bar's
                            // landscape collapsing state is refreshed, and then this layout is
                            // relaid out.
                            getVAppBarLayout().requestLayout();
                        }
                        VCollapsingToolbarLayout.this.updateToolbarPlaceholder();
                        if(getVAppBarLayout() != null) {
                            getVAppBarLayout().refreshLandCollapsingState();
                        }
                        VCollapsingToolbarLayout.this.requestLayout();
                    }
                }
            });
        }
    }

    /**
     * Stores both the raw offset and the fraction in fields as side effects, and returns the
     * fraction.
     */
    private float calculateOffsetPercent(int verticalOffset) {
        int totalScrollRange = this.appBarLayout.getTotalScrollRange();
        currentVerticalOffset = verticalOffset;
        // A scroll range of 0 would make the division produce NaN or infinity, so the fraction is
        // pinned to 0 instead.
        if (totalScrollRange == 0) {
            currentOffsetPercent = 0.0f;
        } else {
            currentOffsetPercent = 1.0f * verticalOffset / totalScrollRange;
        }
        // The value is formatted with five decimals under Locale.ENGLISH and then parsed back,
        // which cuts it to five places. For example, 100/300 becomes 0.33333.
        this.currentOffsetPercent = VStringUtils.parseFloat(VCoordinatorLayoutUtils.formatString(Locale.ENGLISH, "%.5f", this.currentOffsetPercent));
        return currentOffsetPercent;
    }

    private void animateScrimAlpha(int alpha) {
        // The toolbar is resolved first, so that setScrimAlpha can also invalidate it on each
        // animation frame.
        findToolbar();
        if (this.scrimAnimator == null) {
            this.scrimAnimator = new ValueAnimator();
            // The interpolator is chosen only when the animator is first created, from the
            // direction of that first fade. Later fades reuse the same animator and interpolator.
            this.scrimAnimator.setInterpolator(alpha > this.scrimAlpha ? InterpolatorRes.SCRIM_SHOW_INTERPOLATOR : InterpolatorRes.SCRIM_HIDE_INTERPOLATOR);
            this.scrimAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animator) {
                    VCollapsingToolbarLayout.this.setScrimAlpha((Integer)animator.getAnimatedValue());
                }
            });
        } else if (this.scrimAnimator.isRunning()) {
            // A fade that is still running is cancelled, so the next fade starts from whatever
            // alpha was reached. For example, a fade cut off at 120 restarts as 120 to 255.
            this.scrimAnimator.cancel();
        }

        this.scrimAnimator.setDuration(this.scrimAnimationDuration);
        this.scrimAnimator.setIntValues(new int[]{this.scrimAlpha, alpha});
        this.scrimAnimator.start();
    }

    private void disableLiftOnScrollIfNeeded(VAppBarLayout appBarLayout) {
        // Only text collapse mode 1 turns off lift-on-scroll on the app bar. In other modes, and
        // when the feature is already off, the app bar is left unchanged, and nothing here turns
        // it back on.
        if (textCollapseMode != 1) {// 不是collapsing模式，就退出
            return;
        }
        if (!appBarLayout.isLiftOnScrollEnabled()) {// 原来就已经禁掉的，就退出
            return;
        }
        appBarLayout.setLiftOnScroll(false);
    }

    /**
     * Returns how far the child can move down before its bottom margin meets this layout's bottom:
     * height minus the child's layout top, minus its height, minus its bottom margin. For example,
     * 400 - 0 - 100 - 0 gives 300. This value clamps pinned children and shifts the title bounds.
     */
    private int calculatePinOffset(@NonNull View pinChild) {
        com.torviria.widget.vcoordinatorlayout.resources.ViewOffsetHelper offsetHelper = com.torviria.widget.vcoordinatorlayout.resources.ViewOffsetHelper.getViewOffsetHelper(pinChild);
        LayoutParams lp = (LayoutParams)pinChild.getLayoutParams();
        return this.getHeight() - offsetHelper.getLayoutTop() - pinChild.getHeight() - lp.bottomMargin;
    }

    /**
     * Walks up the parents until the parent is this layout, and returns the ancestor that is a
     * direct child. If the view is not inside this layout, the walk stops at null and returns the
     * highest View ancestor it reached.
     */
    @NonNull
    private View findDirectChildView(@NonNull View descendantView) {
        for(ViewParent p = descendantView.getParent(); p != this && p != null; p = p.getParent()) {
            if (p instanceof View) {
                descendantView = (View)p;
            }
        }
        return descendantView;
    }

    @Nullable
    private VToolbar vToolbar;
    @Nullable
    private View vTabLayout;
    /**
     * The ids for the toolbar, search view and tab layout come from attributes and default to
     * NO_ID.
     */
    private int toolbarId;
    private int searchViewId;
    private int tabLayoutId;
    /**
     * These two values appear only in updateCollapsingTitleAlpha, where they turn the offset
     * fraction into a title alpha.
     */
    private static int EXPANDED_VALUE = 0;
    private static int COLLAPSED_VALUE = 1;
    /**
     * This is true at first and after requestToolbarLookup. findToolbar clears it before it
     * searches, so each request causes only one search.
     */
    private boolean needsToolbarLookup = true;

    private void findToolbar() {
        if (this.needsToolbarLookup) {
            needsToolbarLookup = false;
            vToolbar = null;
            pinChildView = null;
            View toolbar = null;
            // A toolbar found by id is preferred. If it is not a VToolbar, the search falls back
            // to the first direct child that is a VToolbar. In that fallback the pin child stays
            // null.
            if(toolbarId != ViewGroup.NO_ID){
                toolbar = findViewById(toolbarId);
                // A toolbar found by id may be nested, so the pin child is its direct child here.
                if(toolbar instanceof VToolbar) {
                    pinChildView = findDirectChildView(toolbar);
                }
            }

            if (!(toolbar instanceof VToolbar)) {
                toolbar = null;
                int i = 0;

                for(int count = this.getChildCount(); i < count; ++i) {
                    View child = this.getChildAt(i);
                    if (child instanceof VToolbar) {
                        toolbar = (ViewGroup)child;
                        break;
                    }
                }
            }

            if (toolbar instanceof VToolbar) {
                vToolbar = (VToolbar)toolbar;
                ((VToolbar) toolbar).setOnClickListener(null);
            }
            if(vToolbar != null){
                vToolbar.addTitleCallBack(this,true);
                observeTitleLayout();//观察标题位置变化
            }
            // The placeholder is created or resized to the toolbar's current size whenever a
            // search runs.
            this.updateToolbarPlaceholder();
        }
    }

    /**
     * Used to make this layout's minimum height equal to the pin child's measured height plus its
     * top and bottom margins. Without margin params, the margins are left out.
     */
    private static int getHeightWithMargins(@NonNull View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)lp;
            return view.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin;
        } else {
            return view.getMeasuredHeight();
        }
    }

    /**
     * Returns an empty Rect when no VToolbar is given. Otherwise it returns the shared titleRect
     * filled with the subtitle's insets.
     */
    @NonNull
    private Rect getSubtitleBounds(ViewGroup toolbarVeiw){
        if(!(toolbarVeiw instanceof VToolbar)){
            return new Rect();
        }
        VToolbar toolbar = (VToolbar) toolbarVeiw;
        return calculateTitleRect(toolbar, toolbar.getSubtitleTextView(), false);
    }

    private static CharSequence getToolbarTitleText(View toolbarView) {
        if(!(toolbarView instanceof VToolbar)){
            return null;
        }
        return ((VToolbar) toolbarView).getTitleViewText();
    }

    /**
     * In edit mode, the centre title view gives the bounds instead of the normal title view. The
     * rectangle returned is the shared titleRect field.
     */
    @NonNull
    private Rect getTitleBounds(ViewGroup toolbarVeiw){
        if(!(toolbarVeiw instanceof VToolbar)){
            return new Rect();
        }
        VToolbar toolbar = (VToolbar) toolbarVeiw;
        View view = !toolbar.isEditMode()?toolbar.getTitleTextView():toolbar.getCenterTitleView();
        return calculateTitleRect(toolbar,view , true);
    }

    private void loadAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Attributes are read with DEFAULT_STYLE_RES as the fallback style. The TypedArray is
        // recycled at the end of this method.
        TypedArray a = context.obtainStyledAttributes(attrs, CollapsingStyleable.collapsingToolbarLayout, defStyleAttr, DEFAULT_STYLE_RES);
        minimumHeightPx = a.getDimensionPixelSize(CollapsingStyleable.minHeight, 0);
        if (a.hasValue(CollapsingStyleable.minHeight)) {
            minimumHeightPx = a.getDimensionPixelSize(CollapsingStyleable.minHeight, 0);
        }else{
            minimumHeightPx = VCoordinatorLayoutUtils.getTitleTextSizePx(context, romVersion);
        }
        // Sets the default gravities for the expanded and collapsed text. Attributes can override
        // these.
        collapsingHelper.setExpandedTextGravity(a.getInt(CollapsingStyleable.expandedTitleGravity, 8388691));
        collapsingHelper.setCollapsedTextGravity(a.getInt(CollapsingStyleable.collapsedTitleGravity, 8388627));

        // The default margins come from the ROM version. Index 0 is the start margin and index 1
        // is the end margin. Integer.MAX_VALUE remains the marker for "not set", which
        // updateExpandedBoundsWithMargins replaces with the toolbar's own title margins.
        expandedMarginTop = VCoordinatorLayoutUtils.getTitleMarginPx(romVersion, context);
        int[] mTitleMargin = VCoordinatorLayoutUtils.getCollapseWidthHeightPx(romVersion, context);
        expandedMarginStart = mTitleMargin[0];
        expandedMarginEnd = mTitleMargin[1];

        //标题左边距、右边距、上边距、下边距
        if(a.hasValue(CollapsingStyleable.expandedTitleMargin)) {
            // A single expandedTitleMargin sets all four sides at once. Each per-side attribute
            // below then overrides one side, so they must be read after it.
            expandedMarginBottom = expandedMarginEnd = expandedMarginTop = expandedMarginStart = a.getDimensionPixelSize(CollapsingStyleable.expandedTitleMargin, Integer.MAX_VALUE);
        }
        if(a.hasValue(CollapsingStyleable.expandedTitleMarginStart)) {
            expandedMarginStart = a.getDimensionPixelSize(CollapsingStyleable.expandedTitleMarginStart, Integer.MAX_VALUE);
        }
        if(a.hasValue(CollapsingStyleable.expandedTitleMarginEnd)) {
            expandedMarginEnd = a.getDimensionPixelSize(CollapsingStyleable.expandedTitleMarginEnd, Integer.MAX_VALUE);
        }
        if(a.hasValue(CollapsingStyleable.expandedTitleMarginTop)) {
            expandedMarginTop = a.getDimensionPixelSize(CollapsingStyleable.expandedTitleMarginTop, Integer.MAX_VALUE);
        }
        if(a.hasValue(CollapsingStyleable.expandedTitleMarginBottom)) {
            expandedMarginBottom = a.getDimensionPixelSize(CollapsingStyleable.expandedTitleMarginBottom, Integer.MAX_VALUE);
        }
        // The collapseEnabled attribute wins when present. Otherwise the default depends on the
        // context and the ROM version.
        collapseEnabled = a.getBoolean(CollapsingStyleable.collapseEnabled, VCoordinatorLayoutUtils.isNotDomesticStyle(mContext,romVersion));
        // expanded状态的文字样式
        expandedTextAppearanceId = a.getResourceId(CollapsingStyleable.expandedTitleTextAppearance, CollapsingStyles.expandedTitleAppearance);
        // The expanded size is read back from the helper after the appearance is applied, so the
        // default comes from that text appearance.
        collapsingHelper.setExpandedTextAppearance(expandedTextAppearanceId);
        expandedTextSize = collapsingHelper.getExpandedTextSize();
        if (a.hasValue(CollapsingStyleable.expandedTitleTextColor)) {
            expandedTextSize = a.getDimension(CollapsingStyleable.expandedTitleTextSize, expandedTextSize);
        }
        // With no collapsedTitleTextSize attribute, the collapsed size equals the expanded size,
        // so a wrapped title keeps its size.
        collapsedTextSize = a.getDimension(CollapsingStyleable.collapsedTitleTextSize,expandedTextSize);
        int collapsed = a.getResourceId(CollapsingStyleable.collapsedTitleTextAppearance, CollapsingStyles.collapsedTitleAppearance);
        collapsingHelper.setCollapsedTextAppearance(collapsed);

        if (a.hasValue(CollapsingStyleable.expandedTitleTextColor)) {
            collapsingHelper.setExpandedTextColor(VResUtils.getColorStateList(context, a.getResourceId(CollapsingStyleable.expandedTitleTextColor, 0)));
        }

        if (a.hasValue(CollapsingStyleable.collapsedTitleTextColor)) {
            collapsingHelper.setCollapsedTextColor(VResUtils.getColorStateList(context, a.getResourceId(CollapsingStyleable.collapsedTitleTextColor, 0)));
        }
        if (a.hasValue(CollapsingStyleable.maxLines)) {
            collapsingHelper.setMaxLines(a.getInt(CollapsingStyleable.maxLines, 1));
        }

        collapsingHelper.setExpandedSubtitleTextAppearance(a.getResourceId(CollapsingStyleable.expandedSubtitleTextAppearance, CollapsingStyles.expandedSubtitleAppearance));
        collapsingHelper.setCollapsedSubtitleTextAppearance(a.getResourceId(CollapsingStyleable.collapsedSubtitleTextAppearance, CollapsingStyles.collapsedSubtitleAppearance));

        if (a.hasValue(CollapsingStyleable.expandedSubtitleTextColor)) {
            collapsingHelper.setExpandedSubtitleTextColor(VResUtils.getColorStateList(context, a.getResourceId(CollapsingStyleable.expandedSubtitleTextColor, 0)));
        }

        if (a.hasValue(CollapsingStyleable.collapsedSubtitleTextColor)) {
            collapsingHelper.setCollapsedSubtitleTextColor(VResUtils.getColorStateList(context, a.getResourceId(CollapsingStyleable.collapsedSubtitleTextColor, 0)));
        }

        collapsingHelper.setCollapsedSubtitleMarginTop(a.getDimensionPixelSize(CollapsingStyleable.collapsedSubtitleMarginTop, 0));
        collapsingHelper.setExpandedSubtitleMarginTop(a.getDimensionPixelSize(CollapsingStyleable.expandedSubtitleMarginTop, 0));
        if(a.hasValue(CollapsingStyleable.titleBreakStrategy)) {
            collapsingHelper.setTitleBreakStrategy(a.getInt(CollapsingStyleable.titleBreakStrategy, 1));
        }
        // No toolbar is known at this point, so updateCollapsingTitleText returns early. These
        // calls only store the text and the content description.
        this.setTitle(a.getText(CollapsingStyleable.title));
        this.setSubtitle(a.getText(CollapsingStyleable.subtitle));

        // A value of -1 means no explicit trigger. getScrimVisibleHeightTrigger then derives one
        // from the minimum height or the layout height.
        this.scrimVisibleHeightTrigger = a.getDimensionPixelSize(CollapsingStyleable.scrimVisibleHeightTrigger, -1);
        collapsingHelper.setTextSizeInterpolator(InterpolatorRes.TEXT_SIZE_INTERPOLATOR);
        collapsingHelper.setPositionInterpolator(InterpolatorRes.POSITION_INTERPOLATOR);
        if (a.hasValue(CollapsingStyleable.titlePositionInterpolator)) {
            collapsingHelper.setPositionInterpolator(AnimationUtils.loadInterpolator(context, a.getResourceId(CollapsingStyleable.titlePositionInterpolator, 0)));
        }

        // The scrim fade lasts 600 ms unless an attribute sets another duration.
        this.scrimAnimationDuration = (long)a.getInt(CollapsingStyleable.scrimAnimationDuration, 600);
        this.setContentScrim(a.getDrawable(CollapsingStyleable.contentScrim));
        this.setStatusBarScrim(a.getDrawable(CollapsingStyleable.statusBarScrim));
        // The collapse mode is applied after the scrims. That way a content scrim given in
        // attributes is kept, and mode 1 adds its default colour only when none was set.
        this.setTextCollapseMode(a.getInt(CollapsingStyleable.titleCollapseMode, 0));
        this.toolbarId = a.getResourceId(CollapsingStyleable.toolbarId, ViewGroup.NO_ID);
        this.searchViewId = a.getResourceId(CollapsingStyleable.searchViewId, ViewGroup.NO_ID);
        this.tabLayoutId = a.getResourceId(CollapsingStyleable.tabLayoutId, ViewGroup.NO_ID);
        this.appBarLayoutId = a.getResourceId(CollapsingStyleable.appBarLayoutId, ViewGroup.NO_ID);
        // The offset listener moves the toolbar only when this gravity is BOTTOM, which is the
        // default.
        this.toolbarGravity = a.getInt(CollapsingStyleable.toolbarGravity, Gravity.BOTTOM);
        this.forceApplyTopInset = a.getBoolean(CollapsingStyleable.forceApplySystemWindowInsetTop, false);
        this.extraMultilineEnabled = a.getBoolean(CollapsingStyleable.extraMultilineHeightEnabled,false);
        this.needUpdateFromToolbar = a.getBoolean(CollapsingStyleable.needUpdateFromToolbar, true);
        // Any background attribute counts as custom. The toolbar-driven background callbacks then
        // leave the background alone.
        this.hasCustomBackground = a.hasValue(CollapsingStyleable.background);

        int[] expandWidthHeight = VCoordinatorLayoutUtils.getExpandedWidthHeightPx(mContext, romVersion);
        // The minimum and maximum offsets set the range that the toolbar's contents scroll through
        // while collapsing. Their defaults come from the ROM version.
        maxOffsetY = a.getDimensionPixelSize(CollapsingStyleable.maxOffsetY,expandWidthHeight[0]);
        minOffsetY = a.getDimensionPixelSize(CollapsingStyleable.minOffsetY, expandWidthHeight[1]);
        this.invalidateChildren = a.getBoolean(CollapsingStyleable.invalidateChildren, false);
        a.recycle();
        // ViewGroups skip their own draw by default. draw() must run to paint the scrims and the
        // helper's title.
        this.setWillNotDraw(false);
        // If the view does not fit system windows, the recorded inset is cleared and the insets
        // pass through unchanged. Otherwise a changed status bar inset is stored, its top is
        // consumed in the returned copy, and a relayout lets onLayout push children below the new
        // top.
        ViewCompat.setOnApplyWindowInsetsListener(this, new androidx.core.view.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                // This text is built only for debug logging and has no effect on the insets.
                StringBuffer sb = new StringBuffer();
                if(VLogUtils.sIsDebugOn){
                    sb.append("v  = "+VStringUtils.getObjectSimpleToString(view)+";");
                    sb.append("getFitsSystemWindows  = "+ViewCompat.getFitsSystemWindows(view)+";");
                }
                if (!ViewCompat.getFitsSystemWindows(VCollapsingToolbarLayout.this)) {
                    windowStatusInsetRect.setEmpty();
                    if(VLogUtils.sIsDebugOn) VLogUtils.i("VCollapsingToolbarLayout","[s0]mWindowStatusInsetRect: sb = "+sb);
                    return insets;
                }
                Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                Rect curStatusbarRect = new Rect(statusBarInsets.left, statusBarInsets.top, statusBarInsets.right, statusBarInsets.bottom);
                if(VLogUtils.sIsDebugOn){
                    sb.append("equal  = "+(windowStatusInsetRect.equals(curStatusbarRect))+";");
                    sb.append("curStatusbarRect  = "+curStatusbarRect+";");
                    sb.append("mWindowStatusInsetRect  = "+windowStatusInsetRect+";");
                    VLogUtils.i("VCollapsingToolbarLayout","[s1]onApplyWindowInsets: sb = "+sb);
                }
                // Insets equal to the stored ones are returned as they are, with no relayout. This
                // avoids repeated layout passes when the same insets are dispatched again.
                if (ObjectsCompat.equals(VCollapsingToolbarLayout.this.windowStatusInsetRect, curStatusbarRect)) {
                    return insets;
                }
                windowStatusInsetRect.set(curStatusbarRect.left, curStatusbarRect.top, curStatusbarRect.right, curStatusbarRect.bottom);
                WindowInsetsCompat t = (new WindowInsetsCompat.Builder(insets)).setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(statusBarInsets.left, 0, statusBarInsets.right, statusBarInsets.bottom)).build();
                VCollapsingToolbarLayout.this.requestLayout();
                return t;
            }
        });
    }

    /**
     * Runs when a scroll starts or jumps. It tunes the CollapseItem objects of the toolbar title
     * and subtitle, returning early when the setup is done, there is no title view, or the item is
     * not set to collapse.
     */
    private void updateCollapsingItems() {
        if (this.getVToolbar() == null) {
            return;
        }
        if (this.collapsingTitleApplied) {
            return;
        }
        VToolbarTitleView titleTextView = (VToolbarTitleView)this.getVToolbar().getTitleTextView();
        if (titleTextView == null) {
           return;
        }
        CollapseItem collapsingItem = titleTextView.getCollapsingItem();
        if (!collapsingItem.isCollapsed()) {
            return;
        }
        collapsingItem.setTextAlign(textCollapseMode);
        // A copy of the title paint is given the first end-step size, so the collapsed line height
        // can be measured without touching the view. When the size mode is 2, the step is treated
        // as sp.
        TextPaint textPaint = new TextPaint(titleTextView.getPaint());
        if(collapsingItem.getSizeMode() == 2) {
            textPaint.setTextSize(VPixelUtils.sp2px(titleTextView.getContext(), collapsingItem.getEndSteps()[0]));
        }else{
            textPaint.setTextSize(collapsingItem.getEndSteps()[0]);
        }
        StaticLayout staticLayout = null;
        try {
            // Builds a one-line layout, 100 px wide, only to read the height of the first line. If
            // building fails, the layout stays null and the measured height stays 0.
            staticLayout = StaticLayout
                    .Builder
                    .obtain(titleTextView.getText(), 0, titleTextView.getText().length(), textPaint, 100)
                    .setAlignment(titleTextView.getLayout().getAlignment())
                    .setLineSpacing(titleTextView.getLineSpacingExtra(), titleTextView.getLineSpacingMultiplier())
                    .setIncludePad(titleTextView.getIncludeFontPadding())
                    .setEllipsize(titleTextView.getEllipsize())
                    .setMaxLines(1)
                    .build();
        }catch (Exception e){
            
        }
        Rect bounds = new Rect();
        int textHeight = 0;
        if (staticLayout != null) {
            staticLayout.getLineBounds(0, bounds);
            textHeight = bounds.height();
        }
        VToolbarSubTitleView subtitleTextView = (VToolbarSubTitleView)getVToolbar().getSubtitleTextView();
        if (textCollapseMode == 2) {
            collapsingTitleApplied = true;
            if (staticLayout != null) {
                boolean sizeChanged = collapsingItem.getEndSteps()[0] != collapsingItem.getStartSteps()[0];
                int top = titleTextView.getTop();
                // Finds the gap that would centre the text in the toolbar. For example, with a
                // toolbar 56 px tall and text 20 px tall, the gap is (56 - 20) / 2 = 18, and 1 dp
                // more is subtracted when isOverSeas is true.
                int tofa = ( getVToolbar().getMeasuredHeight() - (sizeChanged ? textHeight : titleTextView.getHeight()) ) / 2 - (VReflectionUtils.isOverSeas() ? VPixelUtils.dp2Px(1.0f) : 0);
                // When the size changes, the value is the title top plus the scroll range minus
                // the gap. For example, 100 + 200 - 18 gives 282. When the size stays the same, it
                // is the gap minus the title top.
                int offset = sizeChanged ? (top + appBarLayout.getTotalScrollRange() - tofa) : (tofa - top);
                collapsingItem.setTextSizeMode(offset);
                collapsingItem.setAlphaEnabled(false);
            }
            if (subtitleTextView != null) {
                CollapseItem subCollapsingItem = subtitleTextView.getCollapsingItem();
                subCollapsingItem.setAlphaEnabled(true);
                subCollapsingItem.setTextSizeMode(0);
            }
        } else {
            if (subtitleTextView != null) {
                CollapseItem subCollapsingItem = subtitleTextView.getCollapsingItem();
                // Outside mode 2, the subtitle is given half the difference between the title
                // view's height and the measured text height. For example, (60 - 20) / 2 gives 20.
                subCollapsingItem.setOrientation((titleTextView.getHeight() - textHeight) / 2);
            }
        }
    }

    /**
     * Lift-on-scroll is checked every time. The shared listener is then added or removed, so
     * detaching removes the same object that attaching added.
     */
    private void updateAppBarListener(boolean show) {
        VAppBarLayout appBarLayout = this.getVAppBarLayout();
        if(appBarLayout == null){
            return;
        }
        this.disableLiftOnScrollIfNeeded(appBarLayout);
        if (show) {
            if (this.offsetListener == null) {
                this.offsetListener = new AppBarOffsetListener();
            }
            appBarLayout.addOnOffsetChangedListener(this.offsetListener);
        } else {
            appBarLayout.removeOnOffsetChangedListener(this.offsetListener);
        }
    }

    /**
     * Sets the helper's subtitle bounds. The placeholder rectangle is shrunk by the subtitle's
     * insets and moved down by the pin child's offset. In RTL, the right inset is used at the left
     * edge and the left inset at the right edge.
     */
    private void updateExpandedBounds(boolean isRtl, Rect titleRect ,Rect pinRect) {
        // When no pin child is known, the toolbar is used to compute the vertical shift.
        View anchorHelper = this.pinChildView == null ? this.vToolbar : this.pinChildView;
        int offsetY = this.calculatePinOffset(anchorHelper);
        int startX = isRtl ? titleRect.right : titleRect.left;
        int endX = isRtl ? titleRect.left : titleRect.right;
        int startY = titleRect.top;
        int endY = titleRect.bottom;
        this.collapsingHelper.setSubtitleBounds(pinRect.left + startX, pinRect.top + offsetY + startY, pinRect.right - endX, pinRect.bottom + offsetY - endY);
    }

    /**
     * Invalidates on the next animation frame. This is a static method, so the listener can call
     * it with the outer layout.
     */
    public static void postInvalidate(View view) {
        view.postInvalidateOnAnimation();
    }

    /**
     * The content child is the pin child when one is set and is not this layout. Otherwise it is
     * the toolbar. drawChild paints the content scrim just before this child.
     */
    private boolean isContentView(View child) {
        return this.pinChildView != null && pinChildView != this ?  (child == this.pinChildView) : (child == this.getVToolbar());
    }

    @Nullable
    private static Drawable toDrawableOrNull(Drawable contentScrim) {
        return contentScrim == null ?  null : contentScrim;
    }

    /**
     * Copies the toolbar title, or the centre title in edit mode, together with its typeface, size
     * and colours, into the helper. It then hides the toolbar's three text views so only the
     * helper's drawn text shows. It does nothing when collapsing is off, syncing is off, or there
     * is no toolbar.
     */
    private void updateCenterTitleFromToolbar() {
        if(!this.isCollapseEnabled()){
            return;
        }
        if(!needUpdateFromToolbar){
            return;
        }
        if(this.getVToolbar() == null) {
            return;
        }
        boolean isEditMode = vToolbar.isEditMode();
        View titleView = !isEditMode?vToolbar.getTitleTextView():vToolbar.getCenterTitleView();
        CharSequence titleStr = null;
        if(titleView !=null){
            titleStr = ((TextView)titleView).getText();
        }
        this.setTitle(titleStr);
        if(!VStringUtils.isEmpty(titleStr+"")){
            collapsingHelper.setCollapsedTypeface(((TextView)titleView).getTypeface());
            collapsingHelper.setExpandedTypeface(((TextView)titleView).getTypeface());
            collapsingHelper.setCollapsedTextSize(((TextView)titleView).getTextSize());
            collapsingHelper.setCollapsedTextColor(((TextView)titleView).getTextColors());
            collapsingHelper.setExpandedTextColor(((TextView)titleView).getTextColors());
        }

        View subTitleView = null;
        // In edit mode no subtitle is read, so the helper's subtitle is set to null.
        if(!isEditMode) {
            subTitleView = vToolbar.getSubtitleTextView();
        }
        CharSequence subtitleStr = null;
        if(subTitleView !=null){
            subtitleStr = ((TextView)subTitleView).getText();
        }
        this.setSubtitle(subtitleStr);
        if(subTitleView != null && !VStringUtils.isEmpty(subtitleStr+"")){
            collapsingHelper.setCollapsedSubtitleTypeface(((TextView)subTitleView).getTypeface());
            collapsingHelper.setCollapsedSubtitleTextSize(((TextView)subTitleView).getTextSize());
            collapsingHelper.setCollapsedSubtitleTextColor(((TextView)subTitleView).getTextColors());
            collapsingHelper.setExpandedSubtitleTextColor(((TextView)subTitleView).getTextColors());
        }
        // 大字（新标题）
        VViewUtils.setVisibility(vToolbar.getTitleTextView(), View.INVISIBLE);
        // 小字（新副标题）
        VViewUtils.setVisibility(vToolbar.getSubtitleTextView(), View.INVISIBLE);
        // 居中大字
        VViewUtils.setVisibility(vToolbar.getCenterTitleView(), View.INVISIBLE);
    }

    /**
     * Both stay at Integer.MAX_VALUE until loadAttributes fills them.
     * getVToolbarOffsetYDeltByCollapsing moves between the negatives of these two values.
     */
    private int minOffsetY = Integer.MAX_VALUE;
    private int maxOffsetY = Integer.MAX_VALUE;

    /**
     * The last title whose size was chosen. If the same text arrives again, the line count is not
     * measured a second time.
     */
    private String lastTitleText = null;

    /**
     * Chooses the expanded text size from how many lines the title takes at the normal expanded
     * size. It needs a toolbar and expanded bounds wider than 0. Before the first layout it
     * returns without recording the text, so a later call tries again.
     */
    private void updateCollapsingTitleText(CharSequence title) {
        if(vToolbar==null){
            return;
        }
        if(VStringUtils.isEmpty(title+"")){
            return;
        }
        if(lastTitleText!=null && lastTitleText.equals(title+"")){
            return;
        }
        Rect rect = collapsingHelper.getExpandedBounds();
        if(rect == null || rect.width() <= 0){
            return;
        }
        lastTitleText = title+"";
        int line = collapsingHelper.calculateLineCount(title, expandedTextSize);
        // For example, a title that wraps to two lines at the expanded size is drawn at
        // collapsedTextSize instead.
        collapsingHelper.setExpandedTextSize(line >= 2 ? collapsedTextSize : expandedTextSize);
    }

    private void updateCollapsingTitleAlpha() {
        float alpha = 1.0f;
        if(textCollapseMode == 1){
            // The formula works out to clamp(1 + fraction) with the fraction between -1 and 0. For
            // example, a fraction of -0.25 gives 0.75, which becomes 191 out of 255. Outside mode
            // 1 the title stays fully opaque.
            alpha = Math.min(Math.max(0.0f, COLLAPSED_VALUE - currentOffsetPercent * (EXPANDED_VALUE - COLLAPSED_VALUE)), 1.0f);
        }
        collapsingHelper.setTitleAlpha((int)(alpha * 255));
    }

    /**
     * Sets the collapsed bounds. The placeholder rectangle is shrunk by the title's insets and
     * shifted by the pin offset. For example, a placeholder at (0,100,1080,256) with insets
     * (48,10,200,10) and no shift gives (48,110,880,246). Unlike the subtitle bounds, the sides
     * are not swapped for RTL.
     */
    private void updateCollapsedBounds(boolean isRtl, Rect titleRect ,Rect pinRect) {

        View anchorHelper = this.pinChildView == null ? this.vToolbar : this.pinChildView;
        int offsetY = this.calculatePinOffset(anchorHelper);
        int startX = titleRect.left;
        int endX = titleRect.right;
        int startY = titleRect.top;
        int endY = titleRect.bottom;
        Rect collapsedBounds = new Rect();
        collapsedBounds.set(pinRect.left + startX, pinRect.top + offsetY + startY, pinRect.right - endX, pinRect.bottom + offsetY - endY);
        collapsingHelper.setCollapsedBounds(collapsedBounds);
    }

    /**
     * Keeps one plain child view as large as the toolbar: the toolbar's width layout param and the
     * toolbar's measured height. When collapsing is turned off, the view is removed from its
     * parent.
     */
    private void updateToolbarPlaceholder(){
        if(!this.isCollapseEnabled() && searchPlaceholder!=null){
            ViewParent pP = searchPlaceholder.getParent();
            if(pP instanceof ViewGroup){
                ((ViewGroup)pP).removeView(searchPlaceholder);
            }
            return;
        }
        if(!this.isCollapseEnabled()){
            return;
        }
        if(this.getVToolbar() == null){
            return;
        }
        if(vToolbar.getLayoutParams() == null){
            return;
        }
        // An existing view with the placeholder id is reused before a new one is created, so
        // inflated layouts do not end up with two.
        if(searchPlaceholder == null){
            searchPlaceholder = findViewById(CollapsingIds.toolbarPlaceholder);
        }
        if(searchPlaceholder == null){
            searchPlaceholder = new View(this.getContext());
            searchPlaceholder.setId(CollapsingIds.toolbarPlaceholder);
        }
        int[] widthHeight = {vToolbar.getLayoutParams().width, vToolbar.getVToolbarMeasureHeight()};
        // The view is added only when it has no parent. After that its size is always updated in
        // place.
        if(searchPlaceholder.getParent() == null){
            addView(searchPlaceholder, widthHeight[0], widthHeight[1]);
        }
        VViewUtils.setWidthHeight(searchPlaceholder, widthHeight[0], widthHeight[1]);
    }

    private void updateDrawableBounds(Drawable drawable, int width, int height){
        setDrawableBoundsForToolbar(drawable, this.getVToolbar(), width, height);
    }

    private void updateContentDescription(){
        setContentDescription(getTitle());
    }

    /**
     * In text collapse mode 1 with collapsing on, the scrim stops at the toolbar's bottom. In
     * every other case it covers the full height that was passed in.
     */
    private void setDrawableBoundsForToolbar(Drawable drawable, View toolbar, int width, int height){
        //设置根据折叠模式 去设置实际显示高度
        drawable.setBounds(0, 0, width, (this.textCollapseMode == 1 && (toolbar != null) && this.isCollapseEnabled())
                ? toolbar.getBottom()
                : height);
    }

    /**
     * Integer.MAX_VALUE means no margin was given for that side. The getters return this marker as
     * it is.
     */
    private int expandedMarginStart = Integer.MAX_VALUE;
    private int expandedMarginTop = Integer.MAX_VALUE;
    private int expandedMarginEnd = Integer.MAX_VALUE;
    private int expandedMarginBottom = Integer.MAX_VALUE;

    /**
     * Sets the expanded title bounds. The left edge is the start margin. The right edge is the
     * width of the first rectangle minus the end margin. The top comes from the third rectangle's
     * top plus a margin, and the bottom is the first rectangle's height minus a margin. A side
     * without its own margin falls back to the toolbar title margins or to the insets in the
     * second rectangle.
     */
    private void updateExpandedBoundsWithMargins(boolean isRtl, Rect titleRect ,Rect pinRect , Rect toolbarBounds){
        Rect titleSpaceBounds = new Rect();
        int[] mTitleMargin = VToolbarUtils.getTitleMarginDimenPx(vToolbar);
        int marginStart = expandedMarginStart != Integer.MAX_VALUE ?
                expandedMarginStart : mTitleMargin[0];
        int marginEnd = expandedMarginEnd != Integer.MAX_VALUE ?
                expandedMarginEnd : mTitleMargin[1];
        int marginLeft = isRtl ? marginEnd : marginStart;
        // For example, a width of 1080 with start and end margins of 48 gives a left edge of 48
        // and a right edge of 1032. In RTL, the end margin is used on the left instead.
        int marginRight = titleRect.width() - (isRtl ? marginStart : marginEnd);

        int marginTop = expandedMarginTop != Integer.MAX_VALUE ?
                toolbarBounds.top + expandedMarginTop :
                toolbarBounds.top + pinRect.top;
        int marginBottom = expandedMarginBottom != Integer.MAX_VALUE ?
                titleRect.height() - expandedMarginBottom :
                titleRect.height() - pinRect.bottom;
        titleSpaceBounds.set(marginLeft ,  marginTop , marginRight , marginBottom);
        collapsingHelper.setExpandedBounds(titleSpaceBounds);

    }

    /***
     * 用于记录高度去校准searchview的位置
     */
    private int searchContentHeight = 0;
    /**
     * Places the view with searchViewId so that its inner search content view is centred
     * vertically on the toolbar's search menu view, plus a scroll-dependent offset. If any of the
     * views is missing, it logs and skips.
     */
    private void layoutSearchView() {
        View searchView = this.findViewById(this.searchViewId);
        if(searchView == null || getVToolbar() == null|| vToolbar.getSearchMenuView() == null){
            VLogUtils.d("VCollapsingToolbarLayout", VResUtils.getIdResNameByValue(mContext, this.searchViewId) + " not found ");
            return;
        }
        Rect searchMenuRect = new Rect();
        VViewUtils.getDescendantRect(this, vToolbar.getSearchMenuView() , searchMenuRect);
        // The content view is looked up by resource name only while the stored height is 0. If the
        // stored height is still 0 after that, the lookup runs again on the next layout.
        if(searchContentHeight == 0){
            searchContentView = searchView.findViewById(VResUtils.getIdentifier(mContext,"vigour_search_content", "id"));
            if(searchContentView == null){
                VLogUtils.e("VCollapsingToolbarLayout", "updateSearchMenuActionViewTop: mSearchViewContent is null");
                return;
            }
            searchContentHeight = searchContentView.getMeasuredHeight();
        }
        Rect searchContentRect = new Rect();
        VViewUtils.getDescendantRect((ViewGroup) searchView, searchContentView , searchContentRect);
        // For example, a menu at top 100 with height 48 has its centre at 124. A content view 40
        // px tall at top 8 inside the search view then gives a top of 124 - 20 - 8 = 96, before
        // the offset is added.
        float top = searchMenuRect.top + searchMenuRect.height() / 2f - searchContentRect.height() / 2f - searchContentRect.top + getSearchMenuOffset();
        float bottom = top + searchView.getMeasuredHeight();
        searchView.layout(0 , Math.round(top) , searchView.getMeasuredWidth() , Math.round(bottom));
    }
    /**
     * Recomputes every title bounds in order: title insets and subtitle insets, then collapsed,
     * subtitle and expanded bounds, then the text size, then the helper recalculation. Both
     * callers pass force as true, so a hidden placeholder only changes the searchViewVisible flag.
     */
    private void updateCollapsingBounds(Rect bounds , boolean force) {
        if (!this.isCollapseEnabled()) {
            return;
        }
        if(searchPlaceholder == null){
            return;
        }
        this.searchViewVisible = ViewCompat.isAttachedToWindow(searchPlaceholder) && searchPlaceholder.getVisibility() == View.VISIBLE;
        if(!searchViewVisible && !force){
            return;
        }
        boolean isRtl = VDisplayUtils.isRtl(getContext());
        Rect searchViewRect = new Rect();
        VViewUtils.getDescendantRect(this, searchPlaceholder, searchViewRect);
        // The title insets are copied because getSubtitleBounds returns the same shared titleRect
        // object and would overwrite them.
        Rect titleRect = new Rect(getTitleBounds(vToolbar));
        Rect subtitleRect = getSubtitleBounds(vToolbar);
        updateCollapsedBounds(isRtl, titleRect, searchViewRect);
        updateExpandedBounds(isRtl, subtitleRect, searchViewRect);
        // The layout rectangle is passed as the first rectangle, the title insets as the second
        // and the placeholder rectangle as the third. So the top comes from the placeholder, and
        // the width and height come from the layout.
        updateExpandedBoundsWithMargins(isRtl, bounds, titleRect, searchViewRect);
        updateCollapsingTitleText(collapsingHelper.getTitle());
        collapsingHelper.recalculate(force);
    }

    /**
     * Takes the title from the toolbar only when collapsing is on and the helper has no title yet.
     * A title that is already set is left as it is.
     */
    private void updateTitleIfEmpty(){
        if(this.getVToolbar() == null){
            return;
        }
        if (this.isCollapseEnabled() && TextUtils.isEmpty(collapsingHelper.getTitle())) {
            this.setTitle(getToolbarTitleText(this.vToolbar));
        }
    }

    /**
     * The scale is a float tag on the coordinator layout and defaults to 0. Without the tag, or
     * without a toolbar or coordinator, the search view gets no extra offset.
     */
    private float getSearchMenuOffset(){
        if(vToolbar == null){
            return 0.0f;
        }
        if(getCoordinatorLayout()==null) {
            return 0.0f;
        }
        float offsetYScale = VStringUtils.safeUnboxFloat(getCoordinatorLayout().getTag(CollapsingIds.searchMenuOffsetScale), 0.0f);
        float offset = getVToolbarOffsetYDeltByCollapsing() * offsetYScale;
        return offset;
    }

    private float getVToolbarOffsetYDeltByCollapsing() {
        // For example, with a minimum of 20 and a maximum of 60, a fraction of -0.5 gives -20 +
        // (-0.5 × 40) = -40. A fraction of -1 gives -60. A positive fraction holds the value at
        // -20.
        float offsetYDelt = currentOffsetPercent > 0 ? 0 - minOffsetY: 0 - minOffsetY + currentOffsetPercent * (maxOffsetY - minOffsetY);
        return offsetYDelt;
    }

    /**
     * Every child gets this class's LayoutParams, so the casts in getPinChildView and the offset
     * listener succeed. checkLayoutParams rejects any other type.
     */
    @Override
    protected FrameLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Both sizes are -1, which is MATCH_PARENT.
        return new LayoutParams(-1, -1);
    }

    private int toolbarGravity;

    /**
     * Fills the shared titleRect with insets measured from the toolbar's edges, not with
     * coordinates: the left inset, the title top, the distance from the right edge, and the
     * distance from the bottom edge. Every call overwrites the same object. The rectangle is then
     * shifted down by a fixed size unless the toolbar is in edit mode.
     */
    public Rect calculateTitleRect(VToolbar vToolbar, View titleView, boolean isBigTitle){
        if(titleView == null || titleView.getParent() ==null){
            return new Rect();
        }
        VViewUtils.getDescendantRect(vToolbar, vToolbar, toolbarRect);
        VViewUtils.getDescendantRect(vToolbar, titleView, subtitleRect);
        if(vToolbar.isEditMode()) {
            VViewUtils.getDescendantRect(vToolbar, vToolbar.getRightButton(), menuRect);//找到编辑模式下的右按钮
        }else{
            VViewUtils.getDescendantRect(vToolbar, vToolbar.getMenuLayout(), menuRect);// 找到普通模式下的菜单
        }
        titleRect.top = subtitleRect.top;
        // For the title, the right inset reaches to the menu's left edge, or in RTL the left inset
        // starts at the menu's right edge. For example, a title at left 48, a menu at left 900 and
        // a toolbar 1080 wide give insets of 48 and 180.
        if(isBigTitle){//目前获取大字（新标题）的大小
            if(isRtl) {
                titleRect.left = menuRect.right - toolbarRect.left;
                titleRect.right = toolbarRect.right - subtitleRect.right;
            }else{
                titleRect.left = subtitleRect.left - toolbarRect.left;
                titleRect.right = toolbarRect.right - menuRect.left;
            }
        }else{ //小字（新副标题）的大小
            if(isRtl) {
                titleRect.left = subtitleRect.left - toolbarRect.left;
                titleRect.right = toolbarRect.right - subtitleRect.right;
            }else{
                titleRect.left = subtitleRect.left - toolbarRect.left;
                titleRect.right = toolbarRect.right - subtitleRect.right;
            }
        }
        titleRect.bottom = toolbarRect.height() - subtitleRect.bottom;
        int offsety =  vToolbar.isEditMode() ? 0 : VResUtils.getDimensionPixelSize(vToolbar.getContext(), R.dimen.torviria_vtoolbar_edit_center_margin_topbottom_rom13_5);
        titleRect.offset(0, offsety);
        return titleRect;
    }

    public boolean isCollapseEnabled() {
        return collapseEnabled;
    }

    /**
     * getVToolbar searches only when no toolbar is cached. If one is cached, the new search waits
     * until the next findToolbar call from onMeasure, draw or a scrim fade.
     */
    public void requestToolbarLookup() {
        needsToolbarLookup = true;
        getVToolbar();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Only a VToolbar added while none is known starts a search. The placeholder also goes
        // through this method but does not match.
        if (child instanceof VToolbar && vToolbar == null) {
            requestToolbarLookup();
        }
    }

    /**
     * When collapsing is on, the title is simply copied again from the toolbar. Otherwise,
     * entering edit mode calls setExpandedStateWithMode with false, true and 1, and leaving it
     * reapplies the app bar's current expanded state and its lifted state as 1 or 0.
     */
    @Override
    public void callSetEditMode(boolean editMode) {
        if (this.isCollapseEnabled()) {
            updateCenterTitleFromToolbar();
            return;
        }
        VAppBarLayout layout = appBarLayout;
        if (layout == null) {
            return;
        }
        if (editMode) {
            layout.setExpandedStateWithMode(false, true, 1);
            return;
        }
        boolean expanded = layout.isExpanded();
        int lifted = appBarLayout.isLifted() ? 1 : 0;
        appBarLayout.setExpandedStateWithMode(expanded, true, lifted);
    }

    /**
     * Returning true means this layout has taken over the toolbar's background. The drawable goes
     * to the parent app bar, and this layout and the app bar's lift-on-scroll children lose their
     * own backgrounds. Returning false leaves the background to the toolbar. A custom background
     * on this layout or on the app bar stops the takeover.
     */
    @Override
    public boolean callbackUpdateVToolbarBackground(@Nullable Drawable afterOsDrawable){
        if(needUpdateFromToolbar && this.getVToolbar() != null && getVToolbar().isUseVToolbarOSBackground() && !hasCustomBackground && this.getVAppBarLayout()!=null && !this.getVAppBarLayout().hasCustomBackground()) {
            View appbarlayout = this;
            if(this.getParent() instanceof VAppBarLayout){
                appbarlayout = (View) this.getParent();
            }
            if(appbarlayout instanceof VAppBarLayout){
                if(((VAppBarLayout) appbarlayout).hasCustomBackground()){
                    return true;
                }
            }
            if(appbarlayout instanceof VAppBarLayout){
                VViewUtils.setBackground(appbarlayout, toDrawableOrNull(afterOsDrawable));
                VViewUtils.setBackground(this, null);
                for (int i=0;i<((VAppBarLayout) appbarlayout).getChildCount();i++){
                    View childView = ((VAppBarLayout) appbarlayout).getChildAt(i);
                    if(VAppBarLayout.isLiftOnScrollChild(childView)){
                        VViewUtils.setBackground(childView, null);
                    }
                }
            }else{
                VViewUtils.setBackground(this, toDrawableOrNull(afterOsDrawable));
            }
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void callbackUpdateVToolbarBackgroundAlpha(float alpha){
        // Applies the toolbar's alpha to whichever view holds the background: the parent app bar
        // when there is one, otherwise this layout. A custom background stops it.
        if(needUpdateFromToolbar && this.getVToolbar() != null && getVToolbar().isUseVToolbarOSBackground() && !hasCustomBackground) {
            View appbarlayout = this;
            if(this.getParent() instanceof VAppBarLayout){
                appbarlayout = (View) this.getParent();
            }
            if(appbarlayout instanceof VAppBarLayout){
                if(((VAppBarLayout) appbarlayout).hasCustomBackground()){
                    return;
                }
            }
            Drawable drawable = appbarlayout.getBackground();
            VViewUtils.setDrawableAlpha(drawable, alpha);
            VViewUtils.setBackground(appbarlayout, drawable);
        }
    }

    @Override
    public void callbackVToolbarHeightChange(int newHeight, int oldHeight) {
        // A change in toolbar height resizes the placeholder, which moves all of the title bounds
        // on the next layout.
        updateToolbarPlaceholder();
    }

    @Override
    public void callbackUpdateTitle(CharSequence newTitle) {
        // Every text, colour, alpha and visibility callback below does the same full copy from the
        // toolbar, whichever property changed.
        updateCenterTitleFromToolbar();
    }

    @Override
    public void callbackUpdateTitleColor(ColorStateList newVal) {
        updateCenterTitleFromToolbar();
    }

    @Override
    public void callbackUpdateTitleTextViewAplha(float newVal) {
        updateCenterTitleFromToolbar();
    }

    @Override
    public void callbackUpdateSubTitle(CharSequence newTitle) {
        updateCenterTitleFromToolbar();
    }

    @Override
    public void callbackUpdateCenterTitle(CharSequence newTitle) {
        updateCenterTitleFromToolbar();
    }

    @Override
    public void callbackUpdateCenterTitleColor(ColorStateList newVal) {
        updateCenterTitleFromToolbar();
    }

    @Override
    public void callbackUpdateCenterTitleViewAplha(float newVal) {
        updateCenterTitleFromToolbar();
    }

    /**
     * Blur parent callbacks do nothing here, and the getter returns null.
     */
    @Override
    public void callbacksetBlurParentView(View blurParentView, float alpha) {

    }

    @Override
    public View callbackGetBlurParentView() {
        return null;
    }

    @Override
    public void callbackUpdateTitleTextViewVisibility(float visibility) {
        updateCenterTitleFromToolbar();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /**
     * Drawing order: children first, then the content scrim if there is no toolbar, then the
     * helper's title over the children, then the status bar scrim on top of everything.
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);
        this.findToolbar();
        if(getVToolbar() == null) {
            if (this.contentScrim != null && this.scrimAlpha > 0) {
                this.contentScrim.mutate().setAlpha(this.scrimAlpha);
                this.contentScrim.draw(canvas);
            }
        }

        if(isCollapseEnabled() && searchViewVisible){
            // The title is drawn without clipping unless mode 1 has a visible content scrim, a
            // toolbar, and a current title y below the collapsed title y. Only in that case is the
            // scrim's area cut out of the canvas.
            if(this.getVToolbar() == null || contentScrim == null || scrimAlpha <= 0 || this.textCollapseMode != 1 || collapsingHelper.getCurrentTitleY() >= collapsingHelper.getCollapsedTitleY()){
                collapsingHelper.draw(canvas);
            }else{
                int saveCount = canvas.save();//撕开一个缺口，把背景排除在外
                canvas.clipRect(contentScrim.getBounds(), Region.Op.DIFFERENCE);
                collapsingHelper.draw(canvas);
                canvas.restoreToCount(saveCount);
            }
        }

        if (this.statusBarScrim != null && this.scrimAlpha > 0) {
            int topInset = this.getTopInset();
            if (topInset > 0) {
                // The bounds run from -offset to inset - offset, so the scrim stays at the top of
                // the screen while the layout scrolls. For example, an offset of -100 with an
                // inset of 80 gives (0, 100, width, 180).
                this.statusBarScrim.setBounds(0, -this.currentVerticalOffset, this.getWidth(), topInset - this.currentVerticalOffset);
                this.statusBarScrim.mutate().setAlpha(this.scrimAlpha);
                this.statusBarScrim.draw(canvas);
            }
        }

    }

    @Override
    protected boolean drawChild(@NonNull Canvas canvas, View child, long drawingTime) {
        boolean invalidated = false;
        // The scrim is painted just before the content child, so it sits above earlier children
        // and behind the toolbar. Drawing it counts as an invalidation in the return value.
        if (this.contentScrim != null && this.scrimAlpha > 0 && this.isContentView(child)) {
            this.setDrawableBoundsForToolbar(this.contentScrim, child, this.getWidth(), this.getHeight());// 设置根据折叠模式去设置实际显示高度
            this.contentScrim.mutate().setAlpha(this.scrimAlpha);// 加入透明度
            this.contentScrim.draw(canvas);// 绘制
            invalidated = true;
        }

        boolean result = super.drawChild(canvas, child, drawingTime) || invalidated;
        // When the invalidateChildren attribute is set, every child is invalidated on each drawing
        // pass.
        if (invalidateChildren) {
            child.invalidate();
        }
        return result;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        int[] state = this.getDrawableState();

        boolean changed = false;
        Drawable d;
        d = this.statusBarScrim;
        if (d != null && d.isStateful()) {
            // The non-short-circuit `|=` makes each scrim and the helper receive the new state
            // even after an earlier one has reported a change.
            changed |= d.setState(state);
        }
        d = this.contentScrim;
        if (d != null && d.isStateful()) {
            changed |= d.setState(state);
        }
        if (this.collapsingHelper != null) {
            changed |= this.collapsingHelper.setState(state);
        }
        if (changed) {
            this.invalidate();
        }
    }

    public int getCollapsedTextGravity() {
        return this.collapsingHelper.getCollapsedTextGravity();
    }

    @NonNull
    public Typeface getCollapsedTitleTypeface() {
        return this.collapsingHelper.getCollapsedTypeface();
    }

    public Drawable getContentScrim() {
        return this.contentScrim;
    }

    public int getExpandedTextGravity() {
        return this.collapsingHelper.getExpandedTextGravity();
    }

    /**
     * Each of these four getters returns Integer.MAX_VALUE when no margin was set for its side.
     */
    public int getExpandedTitleMarginBottom() {
        return expandedMarginBottom;
    }

    public int getExpandedTitleMarginEnd() {
        return expandedMarginEnd;
    }

    public int getExpandedTitleMarginStart() {
        return expandedMarginStart;
    }

    public int getExpandedTitleMarginTop() {
        return expandedMarginTop;
    }

    @NonNull
    public Typeface getExpandedTitleTypeface() {
        return this.collapsingHelper.getExpandedTypeface();
    }

    public float getLineSpacingAdd() {
        return this.collapsingHelper.getLineSpacingAdd();
    }

    public float getLineSpacingMultiplier() {
        return this.collapsingHelper.getLineSpacingMultiplier();
    }

    /**
     * Uses the cached pin child if there is one. Otherwise it scans the direct children, skipping
     * ViewStubs, for the first child whose collapseMode2 is 1, and caches it. The cast assumes
     * this class's LayoutParams.
     */
    public View getPinChildView() {
        if (this.pinChildView != null) {
            return this.pinChildView;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof ViewStub) && ((LayoutParams) child.getLayoutParams()).collapseMode2 == 1) {
                this.pinChildView = child;
                return child;
            }
        }
        return null;
    }

    int getScrimAlpha() {
        return this.scrimAlpha;
    }

    public long getScrimAnimationDuration() {
        return this.scrimAnimationDuration;
    }

    /**
     * An explicit trigger has the top inset offset and the extra multiline height added to it.
     * Otherwise the trigger is twice the minimum height plus the top inset, capped at the layout
     * height. For example, min(2 × 156 + 80, 600) gives 392. With no minimum height, it is one
     * third of the height.
     */
    public int getScrimVisibleHeightTrigger() {
        if (this.scrimVisibleHeightTrigger >= 0) {
            return this.scrimVisibleHeightTrigger + topInsetOffset + extraMultilineHeight;
        } else {
            int minheight = ViewCompat.getMinimumHeight(this);
            if (minheight > 0) {
                return Math.min(minheight * 2 + this.getTopInset(), this.getHeight());
            } else {
                return this.getHeight() / 3;
            }
        }
    }

    public int getScrollFlags() {
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        // Returns 0 when this layout is not using VAppBarLayout params.
        return lp instanceof VAppBarLayout.LayoutParams ? ((VAppBarLayout.LayoutParams)lp).getScrollFlags() : 0;
    }

    public Drawable getStatusBarScrim() {
        return this.statusBarScrim;
    }

    public int getTextCollapseMode() {
        return this.textCollapseMode;
    }

    /**
     * Returns null whenever collapsing is off. updateContentDescription uses this value, so the
     * description is cleared as well.
     */
    public CharSequence getTitle() {
        return this.isCollapseEnabled() ? this.collapsingHelper.getTitle() : null;
    }

    public int getTitleHyphenationFrequency() {
        return this.collapsingHelper.getHyphenationFrequency();
    }

    public int getTitleLineCount() {
        return this.collapsingHelper.getLineCount();
    }

    public int getTitleMaxLines() {
        return this.collapsingHelper.getMaxLines();
    }

    final int getTopInset() {
        // Returns 0 while the recorded inset is empty, which is the case when the view does not
        // fit system windows.
        return this.windowStatusInsetRect.top;
    }

    /**
     * The direct parent is used when it is a VAppBarLayout. Otherwise appBarLayoutId is looked up
     * from the grandparent, and the result is cast to VAppBarLayout. It is cached once it is
     * found.
     */
    public VAppBarLayout getVAppBarLayout(){
        if(this.appBarLayout == null){
            ViewParent parent = this.getParent();
            if(parent instanceof VAppBarLayout){
                this.appBarLayout = (VAppBarLayout) parent;
            }else if(parent instanceof View && parent.getParent() instanceof View){
                this.appBarLayout = (VAppBarLayout) ((View)parent.getParent()).findViewById(appBarLayoutId);
            }
        }
        return this.appBarLayout;
    }

    @Nullable
    public View getVTabLayout() {
        // The lookup is repeated until it succeeds. It is never attempted when no tab layout id
        // was given.
        if(vTabLayout == null && tabLayoutId != ViewGroup.NO_ID){
            vTabLayout = findViewById(this.tabLayoutId);
        }
        return vTabLayout;
    }

    @Nullable
    public VToolbar getVToolbar() {
        if(this.vToolbar == null){
            this.findToolbar();
        }
        return this.vToolbar;
    }
    /**
     * The scrims are shown once the visible height, which is the height plus the negative offset,
     * drops below the trigger. For example, 600 - 250 = 350 is below 392, so they are shown.
     */
    final void updateScrimsShown() {
        if (contentScrim != null || statusBarScrim != null) {
            setScrimsShown(this.getHeight() + this.currentVerticalOffset < this.getScrimVisibleHeightTrigger());// 这里需要该布局的高度+偏移值，去跟scrimVisibleHeight值做对比
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.updateAppBarListener(true);
        // fitsSystemWindows is set from the attribute before insets are requested, so the insets
        // listener decides from the final setting.
        ViewCompat.setFitsSystemWindows(this, forceApplyTopInset);
        ViewCompat.requestApplyInsets(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener is removed before super detaches the view.
        this.updateAppBarListener(false);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist once inflation finishes, so the toolbar search and the listener
        // registration happen here, before the view is attached.
        this.findToolbar();
        this.updateAppBarListener(true);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int childCount = this.getChildCount();
        int i;
        // Children that do not take the insets themselves and sit above the inset are pushed down
        // by it. For example, with an 80 px inset, a child at top 0 moves to 80.
        if (!this.windowStatusInsetRect.isEmpty()) {
            int insetTop = this.getTopInset();
            for(i = 0; i < childCount; ++i) {
                View child = this.getChildAt(i);
                if (!child.getFitsSystemWindows() && child.getTop() < insetTop) {//child不消费insets
                    child.offsetTopAndBottom(insetTop);
                }
            }
        }

        for(i = 0; i < childCount; ++i) {
            // The offset helpers record each child's new layout position before the offsets are
            // reapplied below. Without this, a relayout would lose the scroll offsets.
            com.torviria.widget.vcoordinatorlayout.resources.ViewOffsetHelper.getViewOffsetHelper(this.getChildAt(i)).onViewLayout();
        }
        // The layout rectangle is passed in parent coordinates. Only its width and height are used
        // when the expanded bounds are computed.
        this.updateCollapsingBounds(new Rect(l,t,r,b), true);
        this.updateTitleIfEmpty();
        this.updateScrimsShown();

        for(i = 0; i < childCount; ++i) {
            com.torviria.widget.vcoordinatorlayout.resources.ViewOffsetHelper.getViewOffsetHelper(this.getChildAt(i)).applyOffsets();
        }
        // The search view is placed last, so it is measured against the toolbar's final position.
        layoutSearchView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The toolbar must be known before measuring, because the placeholder and the minimum
        // height depend on it.
        this.findToolbar();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int topInset = this.getTopInset();
        // Mode 0 is UNSPECIFIED. The layout is then measured again at an exact height of at least
        // minimumHeightPx, plus the inset when it is forced. For example, a measured 300 with a
        // minimum of 400 and an inset of 80 gives 480.
        if (heightMode == 0) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(forceApplyTopInset && topInset > 0 ? Math.max(this.getMeasuredHeight(), minimumHeightPx) + topInset : Math.max(this.getMeasuredHeight(), minimumHeightPx), MeasureSpec.EXACTLY));
        }
        // The bounds are computed during measuring so the helper knows the expanded line count.
        // For example, 3 rows with a line height of 52.4 add round(52.4) × 2 = 104 px.
        if(extraMultilineEnabled && this.collapsingHelper.getMaxLines() > 1){//多行
            updateTitleIfEmpty();
            updateCollapsingBounds(new Rect(0  , 0 , this.getMeasuredWidth() , this.getMeasuredHeight()), true);
            int rowCount = this.collapsingHelper.getExpandedLineCount();
            if(rowCount > 1) {
                float singleLineHeight = this.collapsingHelper.getExpandedLineHeight();
                extraMultilineHeight = Math.round(singleLineHeight) * (rowCount -1);
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(this.getMeasuredHeight(), minimumHeightPx) + extraMultilineHeight, MeasureSpec.EXACTLY));
            }
        }

        // The minimum height follows the pin child's height plus its margins. It is set only when
        // it differs, to avoid extra layout requests.
        View pin = getPinChildView();
        if (pin != null) {
            int mm = getHeightWithMargins(pin);
            if (this.getMinimumHeight() != mm) {
                this.setMinimumHeight(mm);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the content scrim follows size changes here. The status bar scrim gets its bounds
        // in draw().
        if (this.contentScrim != null) {
            this.updateDrawableBounds(this.contentScrim, w, h);
        }
    }

    /**
     * Changing the flag updates the content description, since getTitle becomes null when
     * collapsing is off. It also adds or removes the placeholder and requests a layout.
     */
    public void setCollapseEnabled(boolean enabled) {
        if (enabled == collapseEnabled) {
            return;
        }
        collapseEnabled = enabled;
        updateContentDescription();
        updateToolbarPlaceholder();
        requestLayout();
    }

    public void setCollapsedSubTitleTextColor(ColorStateList color) {
        this.collapsingHelper.setCollapsedSubtitleTextColor(color);
    }

    public void setCollapsedSubtitleTextSize(int newVal) {
        this.collapsingHelper.setCollapsedSubtitleTextSize(newVal);
    }

    public void setCollapsedTextGravity(int gravity) {
        this.collapsingHelper.setCollapsedTextGravity(gravity);
    }

    public void setCollapsedTitleTextColor(int color) {
        this.setCollapsedTitleTextColor(ColorStateList.valueOf(color));
    }

    public void setCollapsedTitleTextColor(ColorStateList textColor) {
        this.collapsingHelper.setCollapsedTextColor(textColor);
    }

    public void setCollapsedTitleTypeface(Typeface typeface) {
        this.collapsingHelper.setCollapsedTypeface(typeface);
    }

    public void setContentScrim(Drawable drawable) {
        if (this.contentScrim != drawable) {
            // The callback is removed from the old drawable so it no longer invalidates this view.
            if (this.contentScrim != null) {
                this.contentScrim.setCallback(null);
            }

            // mutate() gives this view its own drawable state, so setting the alpha does not
            // change other users of the same drawable.
            Drawable newDrawable = drawable == null ?  null : drawable.mutate();
            this.contentScrim = newDrawable;
            if (this.contentScrim != null) {
                this.updateDrawableBounds(this.contentScrim, this.getWidth(), this.getHeight());// 设置实际显示边框
                this.contentScrim.setCallback(this);
                this.contentScrim.setAlpha(this.scrimAlpha);// 加入透明度
            }

            ViewCompat.postInvalidateOnAnimation(this);
        }

    }

    public void setContentScrimColor(int color) {
        this.setContentScrim(new ColorDrawable(color));
    }

    public void setContentScrimResource(int resId) {
        this.setContentScrim(ContextCompat.getDrawable(this.getContext(), resId));
    }

    public void setExpandedSubTitleMarginTop(int expandedSubTitleMarginTop) {
        this.collapsingHelper.setExpandedSubtitleMarginTop(expandedSubTitleMarginTop);
    }

    public void setExpandedSubTitleTextColor(ColorStateList textColor) {
        this.collapsingHelper.setExpandedSubtitleTextColor(textColor);
    }

    public void setExpandedSubtitleTextSize(int textSize) {
        this.collapsingHelper.setExpandedSubtitleTextSize(textSize);
    }

    public void setExpandedTextGravity(int gravity) {
        this.collapsingHelper.setExpandedTextGravity(gravity);
    }

    public void setExpandedTitleColor(int color) {
        this.setExpandedTitleTextColor(ColorStateList.valueOf(color));
    }

    public void setExpandedTitleMarginBottom(int margin) {
        expandedMarginBottom = margin;
        requestLayout();
    }

    public void setExpandedTitleMarginEnd(int margin) {
        expandedMarginEnd = margin;
        requestLayout();
    }

    public void setExpandedTitleMarginStart(int margin) {
        expandedMarginStart = margin;
        requestLayout();
    }

    public void setExpandedTitleMarginTop(int margin) {
        expandedMarginTop = margin;
        requestLayout();
    }

    public void setExpandedTitleTextColor(ColorStateList textColor) {
        this.collapsingHelper.setExpandedTextColor(textColor);
    }

    public void setExpandedTitleTypeface(@Nullable Typeface typeface) {
        this.collapsingHelper.setExpandedTypeface(typeface);
    }

    /**
     * 是否为title多行提供额外的高度
     */
    public void setExtraMultilineHeightEnabled(boolean enable){
        this.extraMultilineEnabled = enable;
    }

    public void setForceApplySystemWindowInsetTop(boolean apply) {
        this.forceApplyTopInset = apply;
    }

    public void setLineSpacingAdd(float spacingAdd) {
         this.collapsingHelper.setLineSpacingAdd(spacingAdd);
    }

    public void setLineSpacingMultiplier(float spacingMultiplier) {
        this.collapsingHelper.setLineSpacingMultiplier(spacingMultiplier);
    }

    private boolean needUpdateFromToolbar = true;

    /**
     * true: ToolBar的title,subTitle属性有值，优先显示ToolBar的值
     * false:优先显示CollapsingToolbarLayout的属性值
     */
    public void setNeedUpdateFromToolbar(boolean update){
        this.needUpdateFromToolbar = update;
    }

    public void setPositionInterpolator(TimeInterpolator timeInterpolator) {
        this.collapsingHelper.setPositionInterpolator(timeInterpolator);
    }

    /**
     * A changed alpha also invalidates the toolbar when a content scrim exists. The new value is
     * then drawn on the next frame.
     */
    void setScrimAlpha(int newAlpha) {
        if (newAlpha != this.scrimAlpha) {
            if (this.contentScrim != null && this.vToolbar != null) {
                ViewCompat.postInvalidateOnAnimation(this.vToolbar);
            }

            this.scrimAlpha = newAlpha;
            ViewCompat.postInvalidateOnAnimation(this);
        }

    }

    public void setScrimAnimationDuration(long duration) {
        this.scrimAnimationDuration = duration;
    }

    private int scrimVisibleHeightTrigger = -1;

    /**
     * Changing the trigger re-checks right away whether the scrims should be shown at the current
     * offset.
     */
    public void setScrimVisibleHeightTrigger(int height) {
        if (this.scrimVisibleHeightTrigger != height) {
            this.scrimVisibleHeightTrigger = height;
            this.updateScrimsShown();
        }

    }

    public void setScrimsShown(boolean shown) {
        // The fade is animated only after the first layout and outside the layout editor.
        // Otherwise the alpha jumps straight to the new value.
        this.setScrimsShownAnimated(shown, ViewCompat.isLaidOut(this) && !this.isInEditMode());
    }

    public void setScrimsShownAnimated(boolean shown, boolean animate) {
        // The shown flag is updated as soon as a change is requested, even while the fade is still
        // running.
        if (this.scrimsShown != shown) {
            if (animate) {
                this.animateScrimAlpha(shown ? 255 : 0);
            } else {
                this.setScrimAlpha(shown ? 255 : 0);
            }

            this.scrimsShown = shown;
        }
    }

    public void setScrollFlags(int scrollFlags) {
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        if (!(lp instanceof VAppBarLayout.LayoutParams)) {
            return;
        }

        VAppBarLayout.LayoutParams appBarLayoutLp = (VAppBarLayout.LayoutParams)lp;
        appBarLayoutLp.setScrollFlags(scrollFlags);
        // Setting the same params object again triggers a new layout with the new flags.
        this.setLayoutParams(appBarLayoutLp);
    }

    public void setStatusBarScrim(@Nullable Drawable drawable) {
        if (this.statusBarScrim != drawable) {
            if (this.statusBarScrim != null) {
                this.statusBarScrim.setCallback(null);
            }

            // The scrim is made private with mutate(). It is then given this view's drawable
            // state, layout direction, visibility, callback and current alpha before it is first
            // drawn.
            Drawable newDrawable = drawable == null ?  null : drawable.mutate();
            this.statusBarScrim = newDrawable;
            if (this.statusBarScrim != null) {
                if (this.statusBarScrim.isStateful()) {
                    this.statusBarScrim.setState(this.getDrawableState());
                }

                DrawableCompat.setLayoutDirection(this.statusBarScrim, ViewCompat.getLayoutDirection(this));
                this.statusBarScrim.setVisible(this.getVisibility() == View.VISIBLE, false);
                this.statusBarScrim.setCallback(this);
                this.statusBarScrim.setAlpha(this.scrimAlpha);
            }

            ViewCompat.postInvalidateOnAnimation(this);
        }

    }

    public void setStatusBarScrimColor(int color) {
        this.setStatusBarScrim(new ColorDrawable(color));
    }

    public void setStatusBarScrimResource(int resId) {
        this.setStatusBarScrim(ContextCompat.getDrawable(this.getContext(), resId));
    }

    public void setSubtitle(@Nullable CharSequence subtitle) {
        this.collapsingHelper.setSubtitle(subtitle);
        this.updateContentDescription();
    }

    /**
     * Every tag set on this layout is copied to each direct child. For the clear-material tag,
     * each child whose tag then reads true has its material cleared.
     */
    @Override
    public void setTag(int tag, Object tagValue) {
        super.setTag(tag, tagValue);
        for(int i=0;i<getChildCount();i++){
            View view = getChildAt(i);
            VViewUtils.setTag(view, tag, tagValue);
            int clearMaterialTag = ViewIds.clearMaterialTag;
            if(tag == clearMaterialTag && VStringUtils.safeUnboxBoolean(VViewUtils.getTag(view, clearMaterialTag), false)) {
                VBlurUtils.clearMaterial(view);
            }
        }
    }

    /**
     * Mode 1 turns on the helper's collapsing text mode, turns off lift-on-scroll on a parent app
     * bar, and adds a default content scrim when there is none. During construction there is no
     * parent yet, so updateAppBarListener applies the lift-on-scroll change later.
     */
    public void setTextCollapseMode(int textCollapseMode) {
        this.textCollapseMode = textCollapseMode;
        boolean collapsing = textCollapseMode == 1;
        collapsingHelper.setCollapsingTextMode(collapsing);
        ViewParent parent = this.getParent();
        if(parent instanceof VAppBarLayout) {
            this.disableLiftOnScrollIfNeeded((VAppBarLayout) parent);
        }
        if (collapsing) {
            if (contentScrim == null) {
                this.setContentScrimColor(resourcesHelper.getContentScrimColor(1f));
            }
        }
    }

    public void setTitle(CharSequence title) {
        // The text size is chosen before the helper receives the text. Repeated text is ignored by
        // the cache.
        this.updateCollapsingTitleText(title);
        this.collapsingHelper.setTitle(title);
        this.updateContentDescription();
    }

    public void setTitleHyphenationFrequency(int frequency) {
        this.collapsingHelper.setHyphenationFrequency(frequency);
    }

    public void setTitleMaxLines(int maxLine) {
        this.collapsingHelper.setMaxLines(maxLine);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        boolean shown = visibility == View.VISIBLE;
        // Keeping the scrims' visibility in step with the view lets animated drawables stop while
        // the view is hidden.
        if (this.statusBarScrim != null && this.statusBarScrim.isVisible() != shown) {
            this.statusBarScrim.setVisible(shown, false);
        }

        if (this.contentScrim != null && this.contentScrim.isVisible() != shown) {
            this.contentScrim.setVisible(shown, false);
        }

    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        // The scrims are registered so that their invalidateSelf calls redraw this view.
        return super.verifyDrawable(who) || who == this.contentScrim || who == this.statusBarScrim;
    }

    /**
     * The private constructor means only this class creates the listener. It shares all offset
     * state with the outer layout.
     */
    public final class AppBarOffsetListener implements VAppBarLayout.OffsetChangedListener {

        private AppBarOffsetListener() {

        }

        @Override
        public void onOffsetChangeEnd(VAppBarLayout layout) {
            // A NaN fraction skips the phase callbacks. Otherwise the end, start and direct phases
            // pass 2, 0 and 1 to collapseLayoutChildren.
            if(Float.isNaN(currentOffsetPercent)){
                return;
            }
            VCoordinatorLayoutUtils.collapseLayoutChildren(VCollapsingToolbarLayout.this, currentOffsetPercent, 2);
        }

        @Override
        public void onOffsetChangeStart(VAppBarLayout layout, boolean startScroll) {
            if(Float.isNaN(currentOffsetPercent)){
                return;
            }
            // The start and direct jumps configure the title's collapse items before the children
            // are updated.
            updateCollapsingItems();
            VCoordinatorLayoutUtils.collapseLayoutChildren(VCollapsingToolbarLayout.this, currentOffsetPercent, 0);
        }

        @Override
        public void onOffsetChangeDirect(VAppBarLayout layout, int verticalOffset) {
            if(Float.isNaN(currentOffsetPercent)){
                return;
            }
            updateCollapsingItems();
            VCoordinatorLayoutUtils.collapseLayoutChildren(VCollapsingToolbarLayout.this, currentOffsetPercent, 1);
        }

        @Override
        public void onOffsetChanged(VAppBarLayout appBarLayout, int verticalOffset) {
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            currentVerticalOffset = verticalOffset;
            // calculateOffsetPercent has already stored the offset and the fraction. The
            // assignments here store the same values again.
            currentOffsetPercent = calculateOffsetPercent(verticalOffset);
            VCoordinatorLayoutUtils.collapseLayoutChildren(VCollapsingToolbarLayout.this, currentOffsetPercent, 1);
            VCollapsingToolbarLayout.this.appBarLayout = appBarLayout;
            int insetTop = VCollapsingToolbarLayout.this.getTopInset();
            int z = VCollapsingToolbarLayout.this.getChildCount();

            for(int i = 0; i < z; ++i) {
                View child = VCollapsingToolbarLayout.this.getChildAt(i);
                LayoutParams lp = (LayoutParams)child.getLayoutParams();
                com.torviria.widget.vcoordinatorlayout.resources.ViewOffsetHelper offsetHelper = com.torviria.widget.vcoordinatorlayout.resources.ViewOffsetHelper.getViewOffsetHelper(child);
                int collapseMode = lp.collapseMode2;
                // Mode 1 pins the child: its offset equals the scrolled distance, capped at its
                // pin offset. For example, an offset of -120 gives 120, and -350 with a cap of 300
                // gives 300. Mode 2 moves the child by the offset times the multiplier, so -200 ×
                // 0.5 gives 100. Other modes are not moved.
                if(collapseMode != 1){
                    if(collapseMode == 2){
                        offsetHelper.setTopAndBottomOffset(Math.round((float)(-verticalOffset) * lp.parallaxMultiplier));
                    }
                }else {
                    offsetHelper.setTopAndBottomOffset( MathUtils.clamp(-verticalOffset, 0, VCollapsingToolbarLayout.this.calculatePinOffset(child)));
                }
            }

            VCollapsingToolbarLayout.this.updateScrimsShown();
            if (VCollapsingToolbarLayout.this.statusBarScrim != null && insetTop > 0) {
                VCollapsingToolbarLayout.postInvalidate(VCollapsingToolbarLayout.this);
            }

            int height = VCollapsingToolbarLayout.this.getHeight();
            // The denominator is the scroll distance until fully collapsed. For example, 600 - 156
            // - 80 gives 364. With a trigger of 392, the fade starts at min(1, 208 / 364), about
            // 0.571, and an offset of -182 gives an expansion of 0.5.
            int denominator = height - VCollapsingToolbarLayout.this.getMinimumHeight() - insetTop;
            int numerator = height - VCollapsingToolbarLayout.this.getScrimVisibleHeightTrigger();
            collapsingHelper.setFadeModeStartFraction(Math.min(1.0F, (float)numerator / (float)denominator));
            collapsingHelper.setCurrentOffsetY((VCollapsingToolbarLayout.this.currentVerticalOffset + denominator));
            collapsingHelper.setExpansionFraction(Math.abs(verticalOffset) / (float)denominator);
            // The toolbar and pin child move only with BOTTOM gravity. The helper's fractions
            // above are updated for every gravity.
            if(VCollapsingToolbarLayout.this.toolbarGravity != Gravity.BOTTOM){
                return;
            }
            if (VCollapsingToolbarLayout.this.getVToolbar() != null) {
                float vtoolbarOffsetY;
                float vtoolbarOffsetYDelt = getVToolbarOffsetYDeltByCollapsing();
                // The translation is the full scroll range when the fraction is positive,
                // otherwise the range plus the offset. For example, a range of 300 and an offset
                // of -100 give 200. The toolbar's contents are also scrolled by the collapsing
                // delta.
                if(currentOffsetPercent > 0) {
                    vtoolbarOffsetY = totalScrollRange;
                }else{
                    vtoolbarOffsetY = totalScrollRange + verticalOffset;
                }
                if(CollapseUtils.debugEnabled) {
                    VLogUtils.d("VCollapsingToolbarLayout", "onOffsetChanged: sb = " + new StringBuffer()
                            .append("verticalOffset  = " + verticalOffset + ";")
                            .append("totalScrollRange  = " + totalScrollRange + ";")
                            .append("vtoolbarOffsetY  = " + vtoolbarOffsetY + ";")
                            .append("offsetYDelt  = " + vtoolbarOffsetYDelt + ";")
                            .append("currentOffsetPercent  = " + currentOffsetPercent + ";")
                    );
                }
                VCollapsingToolbarLayout.this.getVToolbar().setTranslationY(vtoolbarOffsetY);
                VCollapsingToolbarLayout.this.getVToolbar().scrollTo(0,(int) vtoolbarOffsetYDelt);
                updateCollapsingTitleAlpha();
            }else if(VCollapsingToolbarLayout.this.getPinChildView()!=null){
                int vtoolbarOffsetY;
                if(currentOffsetPercent > 0) {
                    vtoolbarOffsetY = totalScrollRange;
                }else{
                    vtoolbarOffsetY = totalScrollRange + verticalOffset;
                }

                VCollapsingToolbarLayout.this.getPinChildView().setTranslationY(vtoolbarOffsetY);
            }
            // A full redraw applies the new title position, alpha and scrims.
            VCollapsingToolbarLayout.this.invalidate();
        }
    }

    /**
     * collapseMode2 is read by the offset listener: 1 pins the child and 2 applies parallax. The
     * defaults are mode 0 and a multiplier of 0.5.
     */
    public static class LayoutParams extends VCollapsingToolbarLayoutBase.LayoutParams {
        int collapseMode2;
        float parallaxMultiplier;

        public int getCollapseMode2() {
            return this.collapseMode2;
        }

        public void setParallaxMultiplier(float multiplier) {
            this.parallaxMultiplier = multiplier;
        }

        public void setCollapseMode(int collapseMode) {
            this.collapseMode2 = collapseMode;
        }

        public LayoutParams(int width, int height) {
            super(width, height);
            this.collapseMode2 = 0;
            this.parallaxMultiplier = 0.5f;
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.collapseMode2 = 0;
            this.parallaxMultiplier = 0.5f;
            // The mode and multiplier from XML replace the defaults set just above.
            TypedArray a = context.obtainStyledAttributes(attrs, CollapsingStyleable.collapsingLayout);
            this.collapseMode2 = a.getInt(CollapsingStyleable.layoutCollapseMode, 0);
            this.setParallaxMultiplier(a.getFloat(CollapsingStyleable.layoutParallaxMultiplier, 0.5f));
            a.recycle();
        }

        /**
         * The copying constructor starts with mode 0 and a multiplier of 0.5.
         */
        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
            this.collapseMode2 = 0;
            this.parallaxMultiplier = 0.5f;
        }
    }

    /**
     * Walks up to five levels of ancestors. Because a later match overwrites an earlier one, the
     * VCoordinatorLayout kept is the outermost one found in that range. Once a result is found it
     * is cached.
     */
    public VCoordinatorLayout getCoordinatorLayout() {
        if(coordinatorLayout != null){
            return coordinatorLayout;
        }
        ViewParent tmp = null;
        for(int level=0;level<5;level++){
            if(tmp == null){
                tmp = getParent();
            }else {
                tmp = tmp.getParent();
            }
            if(tmp instanceof VCoordinatorLayout){
                coordinatorLayout = (VCoordinatorLayout) tmp;
            }
        }
        return coordinatorLayout;
    }

    /**
     * Mode 0 is the default. Mode 1 fades the title, adds a default scrim and turns off
     * lift-on-scroll. Mode 2 gets the one-time collapse item setup.
     */
    private int textCollapseMode = 0;

    /**
     * Holds the status bar insets recorded by the insets listener. Its top is the inset that
     * getTopInset returns.
     */
    private Rect windowStatusInsetRect = new Rect();
    private int topInsetOffset = 0;//实际并未生效
    /**
     * Set in onMeasure when the expanded title wraps. It raises the explicit scrim trigger.
     */
    private int extraMultilineHeight = 0;
    public VCollapsingToolbarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * romVersion, the helper and the resources helper must exist before loadAttributes, because it
     * reads the ROM version, configures the helper and may ask for a default scrim colour.
     */
    public VCollapsingToolbarLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Context themeContext = getContext();
        isRtl = VDisplayUtils.isRtl(themeContext);
        romVersion = VRomVersionUtils.getMergedRomVersion(themeContext);
        collapsingHelper = new AccessibilityStateChecker(this);
        resourcesHelper = new com.torviria.widget.vcoordinatorlayout.resources.ResourcesHelper(themeContext);
        loadAttributes(themeContext, attrs, defStyleAttr);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.1.8");
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get this class's params, which read the collapse mode and
        // parallax multiplier.
        return new LayoutParams(this.getContext(), attrs);
    }

    /**
     * Set from the invalidateChildren attribute. drawChild then invalidates every child on each
     * drawing pass.
     */
    private boolean invalidateChildren = false;

    /**
     * The lower limit for the measured height. It comes from the minHeight attribute when set,
     * otherwise from a ROM-based size.
     */
    private int minimumHeightPx = 0;

    /**
     * Shared scratch rectangles for calculateTitleRect. titleRect is the object it returns, so
     * callers must copy it before calling the method again.
     */
    public Rect titleRect = new Rect();
    public Rect toolbarRect = new Rect();
    public Rect subtitleRect = new Rect();
    public Rect menuRect = new Rect();

    /**
     * Used by getVAppBarLayout to look up the app bar from the grandparent when the direct parent
     * is not a VAppBarLayout.
     */
    private int appBarLayoutId = 0;

    /**
     * Returns the last fraction stored by calculateOffsetPercent, which is 0 before any offset
     * arrives.
     */
    public float getCurrentOffsetPercent() {
        return currentOffsetPercent;
    }

}

package com.torviria.widget.vcoordinatorlayout;

/**
 * The attributes that VCollapsingToolbarLayout and its layout params read, by name (their indexes
 * in the styleables of attrs_ui-2-coord.xml).
 */
public final class CollapsingStyleable {
    /**
     * This array goes to obtainStyledAttributes. Every int below is a position in one of these
     * arrays, not an attribute id.
     */
    public static final int[] collapsingToolbarLayout = R.styleable.VCollapsingToolbarLayout;
    /**
     * This is the layout params' array. Only layoutCollapseMode and layoutParallaxMultiplier index
     * into it; all the other ints index collapsingToolbarLayout.
     */
    public static final int[] collapsingLayout = R.styleable.VCollapsingToolbarLayout_Layout;
    public static final int layoutCollapseMode = R.styleable.VCollapsingToolbarLayout_Layout_layout_collapseMode;
    public static final int layoutParallaxMultiplier = R.styleable.VCollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier;
    /**
     * This is the framework's android:minHeight, read through this styleable like the others.
     */
    public static final int minHeight = R.styleable.VCollapsingToolbarLayout_android_minHeight;
    public static final int expandedTitleGravity = R.styleable.VCollapsingToolbarLayout_expandedTitleGravity;
    public static final int collapsedTitleGravity = R.styleable.VCollapsingToolbarLayout_collapsedTitleGravity;
    public static final int expandedTitleMargin = R.styleable.VCollapsingToolbarLayout_expandedTitleMargin;
    public static final int expandedTitleMarginStart = R.styleable.VCollapsingToolbarLayout_expandedTitleMarginStart;
    public static final int expandedTitleMarginEnd = R.styleable.VCollapsingToolbarLayout_expandedTitleMarginEnd;
    public static final int expandedTitleMarginTop = R.styleable.VCollapsingToolbarLayout_expandedTitleMarginTop;
    public static final int expandedTitleMarginBottom = R.styleable.VCollapsingToolbarLayout_expandedTitleMarginBottom;
    public static final int collapseEnabled = R.styleable.VCollapsingToolbarLayout_collapseEnabled;
    public static final int expandedTitleTextAppearance = R.styleable.VCollapsingToolbarLayout_expandedTitleTextAppearance;
    public static final int expandedTitleTextColor = R.styleable.VCollapsingToolbarLayout_expandedTitleTextColor;
    public static final int expandedTitleTextSize = R.styleable.VCollapsingToolbarLayout_expandedTitleTextSize;
    public static final int collapsedTitleTextSize = R.styleable.VCollapsingToolbarLayout_collapsedTitleTextSize;
    public static final int collapsedTitleTextAppearance = R.styleable.VCollapsingToolbarLayout_collapsedTitleTextAppearance;
    public static final int collapsedTitleTextColor = R.styleable.VCollapsingToolbarLayout_collapsedTitleTextColor;
    public static final int maxLines = R.styleable.VCollapsingToolbarLayout_maxLines;
    /**
     * Only textSize and textColor are read from the subtitle appearances.
     */
    public static final int expandedSubtitleTextAppearance = R.styleable.VCollapsingToolbarLayout_expandedSubtitleTextAppearance;
    public static final int collapsedSubtitleTextAppearance = R.styleable.VCollapsingToolbarLayout_collapsedSubtitleTextAppearance;
    public static final int expandedSubtitleTextColor = R.styleable.VCollapsingToolbarLayout_expandedSubtitleTextColor;
    public static final int collapsedSubtitleTextColor = R.styleable.VCollapsingToolbarLayout_collapsedSubtitleTextColor;
    public static final int collapsedSubtitleMarginTop = R.styleable.VCollapsingToolbarLayout_collapsedSubtitleMarginTop;
    public static final int expandedSubtitleMarginTop = R.styleable.VCollapsingToolbarLayout_expandedSubtitleMarginTop;
    /**
     * The value read here is handed to StaticLayout as a break strategy when title lines are
     * counted.
     */
    public static final int titleBreakStrategy = R.styleable.VCollapsingToolbarLayout_titleBreakStrategy;
    public static final int title = R.styleable.VCollapsingToolbarLayout_title;
    public static final int subtitle = R.styleable.VCollapsingToolbarLayout_subtitle;
    public static final int scrimVisibleHeightTrigger = R.styleable.VCollapsingToolbarLayout_scrimVisibleHeightTrigger;
    public static final int titlePositionInterpolator = R.styleable.VCollapsingToolbarLayout_titlePositionInterpolator;
    public static final int scrimAnimationDuration = R.styleable.VCollapsingToolbarLayout_scrimAnimationDuration;
    public static final int contentScrim = R.styleable.VCollapsingToolbarLayout_contentScrim;
    public static final int statusBarScrim = R.styleable.VCollapsingToolbarLayout_statusBarScrim;
    public static final int titleCollapseMode = R.styleable.VCollapsingToolbarLayout_titleCollapseMode;
    public static final int toolbarId = R.styleable.VCollapsingToolbarLayout_toolbarId;
    public static final int searchViewId = R.styleable.VCollapsingToolbarLayout_searchViewId;
    public static final int tabLayoutId = R.styleable.VCollapsingToolbarLayout_tabLayoutId;
    public static final int appBarLayoutId = R.styleable.VCollapsingToolbarLayout_appBarLayoutId;
    public static final int toolbarGravity = R.styleable.VCollapsingToolbarLayout_toolbarGravity;
    public static final int forceApplySystemWindowInsetTop = R.styleable.VCollapsingToolbarLayout_forceApplySystemWindowInsetTop;
    public static final int extraMultilineHeightEnabled = R.styleable.VCollapsingToolbarLayout_extraMultilineHeightEnabled;
    public static final int needUpdateFromToolbar = R.styleable.VCollapsingToolbarLayout_needUpdateFromToolbar;
    /**
     * This is the framework background attribute, listed with the layout's own attributes.
     */
    public static final int background = R.styleable.VCollapsingToolbarLayout_android_background;
    public static final int maxOffsetY = R.styleable.VCollapsingToolbarLayout_maxOffsetY;
    public static final int minOffsetY = R.styleable.VCollapsingToolbarLayout_minOffsetY;
    public static final int invalidateChildren = R.styleable.VCollapsingToolbarLayout_invalidateChildren;

    private CollapsingStyleable() {}
}

package com.torviria.widget.vcoordinatorlayout;

/**
 * The default style of VCollapsingToolbarLayout and the text appearances of its title and subtitle.
 */
public final class CollapsingStyles {
    /**
     * A default style resource only applies when the theme supplies no style through the default
     * style attribute.
     */
    public static final int defaultStyle = R.style.VCollapsingToolbarLayoutDefaultStyle;
    public static final int expandedTitleAppearance = R.style.VCollapsingToolbar_ExpandedTitle;
    public static final int collapsedTitleAppearance = R.style.VCollapsingToolbar_CollapsedTitle;
    /**
     * Only textSize and textColor are read from a subtitle appearance.
     */
    public static final int expandedSubtitleAppearance = R.style.VCollapsingToolbar_ExpandedSubtitle;
    public static final int collapsedSubtitleAppearance = R.style.VCollapsingToolbar_CollapsedSubtitle;

    private CollapsingStyles() {}
}

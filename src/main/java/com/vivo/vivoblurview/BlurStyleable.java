package com.vivo.vivoblurview;

import com.vivo.pay.R;

/**
 * The attributes FadingEdgeLayout reads, from the R that aapt generates.
 */
public final class BlurStyleable {
    /**
     * Each FadingEdgeLayout_ field indexes the TypedArray that obtainStyledAttributes returns for
     * this array.
     */
    public static int[] FadingEdgeLayout = R.styleable.FadingEdgeLayout;
    public static int FadingEdgeLayout_edges = R.styleable.FadingEdgeLayout_edges;
    public static int FadingEdgeLayout_topLength = R.styleable.FadingEdgeLayout_topLength;
    public static int FadingEdgeLayout_leftLength = R.styleable.FadingEdgeLayout_leftLength;
    public static int FadingEdgeLayout_bottomLength = R.styleable.FadingEdgeLayout_bottomLength;
    public static int FadingEdgeLayout_rightLength = R.styleable.FadingEdgeLayout_rightLength;
}

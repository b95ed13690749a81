package com.torviria.widget.recyclerview;

/**
 * VRecyclerView's attributes: the styleable and its indices.
 */
public final class StringRes2 {
    /**
     * The indices below are positions in this array, for use on a TypedArray obtained with it. All
     * come from the generated R class, so adding or reordering attributes needs no change here.
     */
    public static int[] VRecyclerView = com.vivo.pay.R.styleable.VRecyclerView;
    public static int VRecyclerView_v_fastScrollEnabled = com.vivo.pay.R.styleable.VRecyclerView_v_fastScrollEnabled;
    public static int VRecyclerView_v_fastScrollerMarginLeft = com.vivo.pay.R.styleable.VRecyclerView_v_fastScrollerMarginLeft;
    public static int VRecyclerView_v_fastScrollerMarginTop = com.vivo.pay.R.styleable.VRecyclerView_v_fastScrollerMarginTop;
    public static int VRecyclerView_v_fastScrollerMarginRight = com.vivo.pay.R.styleable.VRecyclerView_v_fastScrollerMarginRight;
    public static int VRecyclerView_v_fastScrollerMarginBottom = com.vivo.pay.R.styleable.VRecyclerView_v_fastScrollerMarginBottom;
    public static int VRecyclerView_v_performExClickEnabled = com.vivo.pay.R.styleable.VRecyclerView_v_performExClickEnabled;
    public static int VRecyclerView_v_fastScrollerVisibleAllowed = com.vivo.pay.R.styleable.VRecyclerView_v_fastScrollerVisibleAllowed;
}

package com.torviria.widget.smartrefresh;

import com.vivo.pay.R;

/**
 * Attributes of the classics footer.
 */
public final class StyleableRes {
    /**
     * The indices below are positions in this array, valid only on a TypedArray obtained with it.
     * Using them with another styleable array reads the wrong attribute.
     */
    public static final int[] VClassicsFooter = R.styleable.VClassicsFooter;
    public static final int VClassicsFooter_classicsStyle = R.styleable.VClassicsFooter_classicsStyle;
    public static final int VClassicsFooter_finishDuration = R.styleable.VClassicsFooter_finishDuration;
    public static final int VClassicsFooter_spinnerStyle = R.styleable.VClassicsFooter_spinnerStyle;
    public static final int VClassicsFooter_primaryColor = R.styleable.VClassicsFooter_primaryColor;
    public static final int VClassicsFooter_accentColor = R.styleable.VClassicsFooter_accentColor;
    /**
     * Each text attribute holds the footer's label for the state named by its suffix.
     */
    public static final int VClassicsFooter_textPulling = R.styleable.VClassicsFooter_textPulling;
    public static final int VClassicsFooter_textRelease = R.styleable.VClassicsFooter_textRelease;
    public static final int VClassicsFooter_textLoading = R.styleable.VClassicsFooter_textLoading;
    public static final int VClassicsFooter_textRefreshing = R.styleable.VClassicsFooter_textRefreshing;
    public static final int VClassicsFooter_textFinish = R.styleable.VClassicsFooter_textFinish;
    public static final int VClassicsFooter_textFailed = R.styleable.VClassicsFooter_textFailed;
    public static final int VClassicsFooter_textNothing = R.styleable.VClassicsFooter_textNothing;

    private StyleableRes() {
    }
}

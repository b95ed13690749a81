/*
 * Three public, non-final static ints that any code may read or reassign.
 */
package com.torviria.widget.blank;

/**
 * 颜色资源 ID。
 */
public final class BlankColorRes {

    public static int colorBlankPrimary= 2131101087;

    public static int colorBlankSecondary= 2131101090;

    public static int colorBlankTertiary= 2131101091;
}

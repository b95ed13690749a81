/*
 * Holds five view id resource values as public static ints that callers may reassign.
 */
package com.torviria.widget.bannertip;

public final class BannerTipViewRes {

    public static int viewIdA = 2131363013;

    public static int viewIdB = 2131363014;

    public static int viewIdC = 2131363015;

    public static int viewIdD = 2131363017;

    public static int viewIdE = 2131363019;

}

/*
 * Two static integer fields, named as normal and large grid spacing dimensions.
 */
package com.torviria.widget.recyclerview;

/**
 * VRecyclerView布局格尺寸索引常量类
 *
 */
public final class VRecyclerDimens {

    public static int dimenGridSpacing = 2131101298;
    public static int dimenGridSpacingLarge = 2131101299;

}

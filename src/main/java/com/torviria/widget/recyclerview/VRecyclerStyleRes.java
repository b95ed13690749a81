/*
 * A single static integer field, named as the VRecycler style resource.
 */
package com.torviria.widget.recyclerview;

/**
 * VRecycler样式索引常量类
 *
 */
public final class VRecyclerStyleRes {

    public static int recyclerStyleRes = 2131886400;

}

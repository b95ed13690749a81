/*
 * One public, non-final static int that any code may reassign.
 */
package com.torviria.widget.blank;

/**
 * 布局资源 ID。
 */
public final class BlankLayoutRes  {

    public static int layoutBlankMain= 2131558891;
}

/*
 * Holds a single layout resource id as a non-final static int literal.
 */
package com.torviria.widget.listitem;

public final class ListItemLayoutIds {

 public static int layoutRes1 = 2131558681;

}

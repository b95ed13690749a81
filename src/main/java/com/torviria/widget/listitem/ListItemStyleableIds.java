/*
 * Holds attribute id arrays and positions inside them, for reading a TypedArray from
 * obtainStyledAttributes. attrIndex0 to attrIndex11 are 0 to 11, matching the twelve entries of
 * attrSetA. attrIndex12 to attrIndex18 are 0 to 6 in a different order, matching the seven entries
 * of attrSetB.
 */
package com.torviria.widget.listitem;

public final class ListItemStyleableIds {

 public static int attrIndex0 = 0;
 public static int attrIndex1 = 1;
 public static int attrIndex2 = 2;
 public static int attrIndex3 = 3;
 public static int attrIndex4 = 4;
 public static int attrIndex5 = 5;
 public static int attrIndex6 = 6;
 public static int attrIndex7 = 7;
 public static int attrIndex8 = 8;
 public static int attrIndex9 = 9;
 public static int attrIndex10 = 10;
 public static int attrIndex11 = 11;
 /**
  * The names do not follow the positions they hold. Example: attrIndex14 is 3 while attrIndex15 is
  * 2.
  */
 public static int attrIndex12 = 0;
 public static int attrIndex13 = 1;
 public static int attrIndex14 = 3;
 public static int attrIndex15 = 2;
 public static int attrIndex16 = 4;
 public static int attrIndex17 = 6;
 public static int attrIndex18 = 5;

 public static int[] attrSetA = {
 2130969006, 2130969390, 2130969401, 2130969461, 2130970036, 2130970040, 2130970041, 2130970114, 2130970141, 2130970297, 2130970763, 2130970926};
 /**
  * Shares some ids with attrSetA at other positions. The last entry of each array is the same id,
  * at index 11 in attrSetA but at 6 here, so a TypedArray must be read with positions for the
  * array that built it.
  */
 public static int[] attrSetB = {
 2130969363, 2130969445, 2130970042, 2130970141, 2130970248, 2130970297, 2130970926};

 // The attributes VListContent reads from a layout, from the R that aapt generates.
 public static int[] listContentAttrs = com.vivo.pay.R.styleable.VListContent;
 /**
  * These named positions come from the same generated R as listContentAttrs and apply to a
  * TypedArray obtained with that array.
  */
 public static int cardStyle = com.vivo.pay.R.styleable.VListContent_cardStyle;
 public static int icon = com.vivo.pay.R.styleable.VListContent_icon;
 public static int iconSize = com.vivo.pay.R.styleable.VListContent_iconSize;
 public static int nativeId = com.vivo.pay.R.styleable.VListContent_nativeId;
 public static int selectable = com.vivo.pay.R.styleable.VListContent_selectable;
 public static int selectorColor = com.vivo.pay.R.styleable.VListContent_selectorColor;
 public static int showBadge = com.vivo.pay.R.styleable.VListContent_showBadge;
 public static int subtitle = com.vivo.pay.R.styleable.VListContent_subtitle;
 public static int summary = com.vivo.pay.R.styleable.VListContent_summary;
 public static int title = com.vivo.pay.R.styleable.VListContent_title;
 public static int widgetLayout = com.vivo.pay.R.styleable.VListContent_widgetLayout;
 public static int widgetType = com.vivo.pay.R.styleable.VListContent_widgetType;
}

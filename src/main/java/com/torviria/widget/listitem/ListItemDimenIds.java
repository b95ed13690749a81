/*
 * Holds static int ids for dimension resources: thirty-five numbered literals, then named fields
 * bound to the generated R. The fields are non-final, so any code can reassign them and none is a
 * compile-time constant. The literals stay as written when R is regenerated, while the named
 * fields take what R holds at build. The number suffixes do not follow value order; dimenRes6 is
 * larger than dimenRes7, for example, so the suffix is not a sort key.
 */
package com.torviria.widget.listitem;

public final class ListItemDimenIds {

 public static int dimenRes1 = 2131167745;
 public static int dimenRes2 = 2131167736;
 public static int dimenRes3 = 2131167737;
 public static int dimenRes4 = 2131167739;
 public static int dimenRes5 = 2131167740;
 public static int dimenRes6 = 2131167742;
 public static int dimenRes7 = 2131167741;
 public static int dimenRes8 = 2131167743;
 public static int dimenRes9 = 2131167744;
 public static int dimenRes10 = 2131167746;
 public static int dimenRes11 = 2131167747;
 public static int dimenRes12 = 2131167748;
 public static int dimenRes13 = 2131167750;
 public static int dimenRes14 = 2131167749;
 public static int dimenRes15 = 2131167753;
 public static int dimenRes16 = 2131167754;
 public static int dimenRes17 = 2131167756;
 public static int dimenRes18 = 2131167755;
 public static int dimenRes19 = 2131167757;
 public static int dimenRes20 = 2131167762;
 public static int dimenRes21 = 2131167759;
 public static int dimenRes22 = 2131167758;
 public static int dimenRes23 = 2131167760;
 public static int dimenRes24 = 2131167761;
 public static int dimenRes25 = 2131167764;
 public static int dimenRes26 = 2131167763;
 public static int dimenRes27 = 2131167765;
 public static int dimenRes28 = 2131167767;
 public static int dimenRes29 = 2131167766;
 public static int dimenRes30 = 2131167769;
 public static int dimenRes31 = 2131167770;
 public static int dimenRes32 = 2131167775;
 public static int dimenRes33 = 2131167771;
 public static int dimenRes34 = 2131167772;
 public static int dimenRes35 = 2131167774;

    // Named dimensions that VListContent reads, from the R that aapt generates.
    public static int multiLinePaddingVertical = com.vivo.pay.R.dimen.vlistitem_multi_line_padding_vertical;
    public static int singleLinePaddingVertical = com.vivo.pay.R.dimen.vlistitem_single_line_padding_vertical;
    /**
     * Each Pad variant here is a separate resource from its base, unlike the shared color entries,
     * so the two can differ.
     */
    public static int singleLinePaddingVerticalPad = com.vivo.pay.R.dimen.vlistitem_single_line_padding_vertical_pad;
    /**
     * minItemHeightLarge and minItemHeightLargePad name different resources, as do
     * minContentHeight and minContentHeightPad.
     */
    public static int minItemHeightLarge = com.vivo.pay.R.dimen.vlistitem_min_item_height_large;
    public static int minItemHeightLargePad = com.vivo.pay.R.dimen.vlistitem_min_item_height_large_pad;
    public static int minItemHeightSmall = com.vivo.pay.R.dimen.vlistitem_min_item_height_small;
    public static int minContentHeight = com.vivo.pay.R.dimen.vlistitem_min_content_height;
    public static int minContentHeightPad = com.vivo.pay.R.dimen.vlistitem_min_content_height_pad;
    public static int subtitleBottomPadding = com.vivo.pay.R.dimen.vlistitem_subtitle_bottom_padding;
    public static int cornerRadius = com.vivo.pay.R.dimen.vlistitem_corner_radius;
}

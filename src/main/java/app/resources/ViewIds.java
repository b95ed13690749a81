/*
 * Exposes resource ids as public static int fields copied from R.id, which resolves to the R class
 * of this package because none is imported. The fields are not final, so they are not compile-time
 * constants: they cannot serve as switch case labels, and any assignment changes what later
 * readers get.
 */
package app.resources;

/**
 * Bridging holder for view / layout resource IDs.
 */
public final class ViewIds {
    /**
     * The number words in these names do not follow declaration order: idSeventeen comes first and
     * idSix precedes idFive, so find a field by the resource it holds.
     */
    public static int idSeventeen = R.id.switch_blur;
    public static int idOne = R.id.blur_test_image;
    public static int idTwo = R.id.bottom_layout;
    public static int idThree = R.id.glass_effect_toggle;
    public static int idFour = R.id.speed_value;
    public static int idSix = R.id.scroll_delta;
    public static int idFive = R.id.suspend_delta;
    public static int idSeven = R.id.edge_ratio;
    public static int idEight = R.id.stop_distance_value;
    public static int idNine = R.id.open_perf_btn;
    public static int idTen = R.id.scroll_demo_screen_alone_layout;
    public static int idEleven = R.id.seekbar_speed_controller;
    public static int idTwelve = R.id.switch_glass_effect_toggle;
    public static int idThirteen = R.id.scroll_demo_background;
    public static int idFourteen = R.id.switch_open_perf_btn;
    public static int idFifteen = R.id.switch_suspend_delta;
    public static int idSixteen = R.id.switch_scroll_delta;
    public static int idEighteen = R.id.switch_edage_ratio;

    /** Tag that marks a view whose material state the collapsing layout clears. */
    public static int clearMaterialTag = R.id.clear_material_tag;

    /** Tag keys of VViewUtils and VFontSizeLimitUtils. */
    public static int view_id_one = R.id.view_id_one;
    public static int view_id_five = R.id.view_id_five;
    public static int view_id_six = R.id.view_id_six;
    public static int view_id_seven = R.id.view_id_seven;
    public static int view_id_eight = R.id.view_id_eight;
    public static int view_id_nine = R.id.view_id_nine;
    public static int view_id_ten = R.id.view_id_ten;
    public static int view_id_eleven = R.id.view_id_eleven;
    public static int view_id_seventeen = R.id.view_id_seventeen;
    public static int view_id_badge_attach_anim = R.id.view_id_badge_attach_anim;
    public static int view_id_badge_detach_anim = R.id.view_id_badge_detach_anim;
    /**
     * The three tag_cur keys are distinct ids, so values stored under them on one view do not
     * overwrite one another.
     */
    public static int tag_cur_text_size = R.id.tag_cur_text_size;
    public static int tag_cur_font_limit = R.id.tag_cur_font_limit;
    public static int tag_cur_to_text_size = R.id.tag_cur_to_text_size;
}

package app.resources;

/**
 * Bridging holder for view / layout resource IDs.
 */
public final class ViewIds {
    /**
     * Field names do not follow the ID order; look up by field name, not by number.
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
}

/*
 * Holds resource ids by name for layout and drawing code. Despite the class name, the first two
 * fields and the whole last block are dimension ids from R.dimen. The numbered drawable fields are
 * integer literals fixed in this class.
 */
package app.res3;

import com.vivo.wallet.base.R;

public final class DrawableRes2 {
    /**
     * Reads the R class named by full package path, not the imported base R used further down.
     */
    public static int listItemHeight = com.vivo.pay.R.dimen.common_list_item_height;

    // Ids of the resources that res/values/*_resources.xml and the layouts of the wallet resources module hold.
    public static int dimenPickerTextSize = com.vivo.pay.R.dimen.dimenPickerTextSize;


    /**
     * Literal ids are not tied to any R class, so they keep their values when resources are
     * regenerated; their numbering is not sorted by value.
     */
    public static int drawable0 = 2131165645;

    public static int drawable1 = 2131165537;

    public static int drawable2 = 2131165540;

    public static int drawable3 = 2131165561;

    public static int drawable4 = 2131165575;

    public static int drawable5 = 2131165598;

    public static int drawable6 = 2131165576;

    public static int drawable7 = 2131165609;

    public static int drawable8 = 2131165628;

    public static int drawable9 = 2131165656;

    public static int drawable10 = 2131165658;

    public static int drawable11 = 2131165659;

    public static int drawable12 = 2131165679;

    public static int drawable13 = 2131165673;

    public static int drawable14 = 2131165683;

    public static int drawable15 = 2131165694;

    public static int drawable16 = 2131165708;

    public static int drawable17 = 2131165703;

    public static int drawable18 = 2131165728;

    public static int drawable19 = 2131165791;

    public static int drawable20 = 2131165785;

    public static int drawable21 = 2131165757;

    public static int drawable22 = 2131165786;

    public static int drawable23 = 2131165788;

    public static int drawable24 = 2131165850;

    public static int drawable25 = 2131165792;

    public static int drawable26 = 2131165878;

    public static int drawable27 = 2131165889;

    public static int drawable28 = 2131165884;

    public static int drawable29 = 2131165891;

    public static int drawable30 = 2131166048;

    public static int drawable31 = 2131168416;

    public static int drawable32 = 2131168449;

    /**
     * This block reads the imported base R.dimen; these ids belong with dimension getters such as
     * getDimensionPixelSize, not with drawable loaders.
     */
    public static int bottomButtonTopMarginRes = R.dimen.bottomButtonTopMarginRes;
    public static int buttonTopMarginRes = R.dimen.buttonTopMarginRes;
    public static int button_compact_width = R.dimen.button_compact_width;
    public static int button_expanded_width = R.dimen.button_expanded_width;
    public static int button_medium_width = R.dimen.button_medium_width;
    public static int cornerRadius = R.dimen.cornerRadius;
    public static int descTextSizeRes = R.dimen.descTextSizeRes;
    public static int divider_height = R.dimen.divider_height;
    public static int immersiveOffsetRes = R.dimen.immersiveOffsetRes;
    public static int item_height = R.dimen.item_height;
    public static int loadingDefaultSize = R.dimen.loadingDefaultSize;
    public static int sideMarginRes = R.dimen.sideMarginRes;
    public static int textTopMarginRes = R.dimen.textTopMarginRes;
    public static int tipLineSpacingRes = R.dimen.tipLineSpacingRes;
    public static int tipTextSizeRes = R.dimen.tipTextSizeRes;
    public static int topMarginRes = R.dimen.topMarginRes;
    public static int wheel_item_height = R.dimen.wheel_item_height;
}

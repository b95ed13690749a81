package res;

/**
 * String resource ids of the loading dialog and the common list dialog.
 */
public final class Strings {
    public static int accessibility_dialog_hint = com.vivo.pay.R.string.accessibility_dialog_hint;

    public static int loading_default_description = com.vivo.pay.R.string.loading_default_description;

    /**
     * Three unit strings, separate resources from StringRes2.data_utils_month and data_utils_year.
     */
    public static int day_unit = com.vivo.pay.R.string.day_unit;
    public static int month_unit = com.vivo.pay.R.string.month_unit;
    public static int year_unit = com.vivo.pay.R.string.year_unit;
}

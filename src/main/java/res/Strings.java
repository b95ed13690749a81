package res;

/**
 * String resource ids of the loading dialog.
 */
public final class Strings {
    public static int loading_default_description = com.vivo.pay.R.string.loading_default_description;
}

package res;

/**
 * View ids of the loading dialog's layout.
 */
public final class Ids {
    public static int loading_container = com.vivo.pay.R.id.loading_container;
    public static int loading_view = com.vivo.pay.R.id.loading_view;
}

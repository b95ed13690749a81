package res;

/**
 * Layout resource ids of the wallet resources module.
 */
public final class LayoutIds {
    /**
     * Packages resids and resources each hold a different LayoutIds; check the import.
     */
    public static int commonFloatingBar = com.vivo.pay.R.layout.common_floating_bar;
    public static int activity_status_page = com.vivo.pay.R.layout.activity_status_page;
    public static int bindWithoutCardNoDialog = com.vivo.pay.R.layout.bank_card_bind_without_card_no_dialog;
}

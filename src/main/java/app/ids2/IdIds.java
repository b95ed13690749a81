package app.ids2;

/**
 * A single id resource.
 */
public final class IdIds {
    // Ids of the resources that res/values/*_resources.xml and the layouts of the wallet resources module hold.
    public static int din_med = com.vivo.pay.R.font.din_med;

    public static int idId01 = 2131296256;
}

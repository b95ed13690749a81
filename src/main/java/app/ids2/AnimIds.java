package app.ids2;

/**
 * Animation resource ids. Values skip 2130772004, so consecutive suffixes do not mean consecutive
 * ids.
 */
public final class AnimIds {
    // Ids of the resources that res/values/*_resources.xml and the layouts of the wallet resources module hold.
    public static int closeEnter = com.vivo.pay.R.anim.close_enter;
    public static int closeExit = com.vivo.pay.R.anim.close_exit;
    public static int enterAnim = com.vivo.pay.R.anim.enter_anim;
    public static int exitAnim = com.vivo.pay.R.anim.exit_anim;

    public static int animId01 = 2130772002;
    public static int animId02 = 2130772003;
    public static int animId03 = 2130772005;
    public static int animId04 = 2130772006;
}

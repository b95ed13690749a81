package com.vivo.wallet.pay;

/**
 * Animation resource ids that the pay code reads by name; plain ints, not final.
 */
public final class PayAnims {
    /**
     * Each value is an R.anim id, not a loaded animation.
     */
    public static int enterAnim = R.anim.enter_anim;
    public static int exitAnim = R.anim.exit_anim;
    public static int popEnterAnim = R.anim.pop_enter_anim;
    public static int popExitAnim = R.anim.pop_exit_anim;
}

package galvezo.res;

/**
 * Window animation style ids of the points SDK's snackbar windows.
 */
public final class AccountUtils2 {
    /**
     * These are style ids. Pass them where a window animation style is expected.
     */
    public static int snackbarPopWinAnim = com.vivo.pay.R.style.GalveZoSnackbarPopWinAnim;
    public static int snackbarAniWinAnim = com.vivo.pay.R.style.GalveZoSnackbarAniWinAnim;
}

package payment.nfc;

import android.content.pm.PackageManager;

import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.utils.WalletStore;

/**
 * Whether the device can act as a super access card (an NFC card emulated by the host), and the
 * flag that this was already checked and reported once.
 */
public class HexUtil {
    private static final String KEY_SUPER_ACCESS_CHECKED = "com.vivo.wallet.spkey.SUPER_ACCESS_CHECKED";

    public static boolean isSuperAccessChecked() {
        return WalletStore.getBoolean(KEY_SUPER_ACCESS_CHECKED, false, true);
    }

    public static void setSuperAccessChecked(boolean checked) {
        WalletStore.putBoolean(KEY_SUPER_ACCESS_CHECKED, checked, true);
    }

    public static boolean isSuperAccessCard() {
        return BaseLib.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
    }
}

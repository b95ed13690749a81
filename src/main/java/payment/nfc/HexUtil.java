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
        // False until setSuperAccessChecked(true) has been stored.
        return WalletStore.getBoolean(KEY_SUPER_ACCESS_CHECKED, false, true);
    }

    public static void setSuperAccessChecked(boolean checked) {
        WalletStore.putBoolean(KEY_SUPER_ACCESS_CHECKED, checked, true);
    }

    public static boolean isSuperAccessCard() {
        // Asked fresh on every call. It reports only that the hardware feature exists, not whether
        // NFC is switched on.
        return BaseLib.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
    }

    /** The bytes in upper-case hex, two digits each: {0x62, 0x2F} gives "622F". */
    public static String toHexString(byte[] bytes) {
        // Two characters per byte; a null array throws here.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask drops sign extension: byte -1 (0xFF) shifted right is still -1, and & 0xF
            // makes it 15, so "F". forDigit gives lower case, hence toUpperCase.
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
        }
        return sb.toString();
    }
}

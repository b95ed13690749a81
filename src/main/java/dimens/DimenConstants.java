/*
 * Fixes two sizes at class load: 56 and 74 when RomUtils.isFuntouchOs16(), otherwise 60 for both.
 */
package dimens;

import com.vivo.wallet.base.utils.RomUtils;

public class DimenConstants {
    public static final int sizeSmall = RomUtils.isFuntouchOs16() ? 56 : 60;
    public static final int sizeLarge = RomUtils.isFuntouchOs16() ? 74 : 60;
}

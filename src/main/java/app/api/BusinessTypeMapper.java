/*
 * Translates an internal code into a business type number. resolveBusinessType first uses the
 * BindCardExtraInfo stored for that code when its business type is positive. Otherwise it looks
 * the code up in a fixed table of nested switches and returns 999 for anything unmapped.
 * resolveLoanBusinessType is a separate, smaller table with no stored-info lookup and no
 * PatchProxy redirect.
 */
package app.api;

import com.vivo.wallet.resources.bean.BindCardExtraInfo;
import com.vivo.wallet.resources.utils.BindCardExtraInfoManager;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class BusinessTypeMapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int resolveBusinessType(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, null, changeQuickRedirect, true, 10917, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A stored type of zero or below is ignored. For example, if code 4 has extra info with
        // type 0, the table answer 20 is returned instead.
        BindCardExtraInfo bindCardExtraInfo = BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(i);
        if (bindCardExtraInfo != null && bindCardExtraInfo.getBusinessType() > 0) {
            return bindCardExtraInfo.getBusinessType();
        }
        // Codes 201 and 202 are tested before the switch and give 46 and 47.
        if (i != 201) {
            if (i != 202) {
                switch (i) {
                    // Codes 0 and 3 break out of the switch to the 999 below, the same result as
                    // an unknown code.
                    case 0:
                    case 3:
                        break;
                    case 1:
                    case 2:
                        return 120;
                    case 4:
                        return 20;
                    case 5:
                        return 21;
                    case 6:
                        return 22;
                    case 7:
                        return 30;
                    case 8:
                        return 31;
                    case 9:
                        return 42;
                    case 10:
                        return 40;
                    case 11:
                        return 41;
                    // Each default falls into the next range: 14–17, then 21–31, then 92–94. Codes
                    // 12, 13, 18–20 and 32–91, codes above 94 other than 201 and 202, and negative
                    // codes all reach 999.
                    default:
                        switch (i) {
                            case 14:
                                return 82;
                            case 15:
                                return 81;
                            case 16:
                                return 80;
                            case 17:
                                return 90;
                            default:
                                switch (i) {
                                    case 21:
                                        return 10;
                                    case 22:
                                        return 11;
                                    case 23:
                                        return 12;
                                    case 24:
                                        return 43;
                                    case 25:
                                        return 44;
                                    case 26:
                                        return 45;
                                    case 27:
                                        return 23;
                                    case 28:
                                        return 24;
                                    case 29:
                                        return 25;
                                    case 30:
                                        return 130;
                                    case 31:
                                        return 131;
                                    default:
                                        switch (i) {
                                            // Codes 92 to 94 map to themselves.
                                            case 92:
                                                return 92;
                                            case 93:
                                                return 93;
                                            case 94:
                                                return 94;
                                        }
                                        return 999;
                                }
                        }
                }
                return 999;
            }
            return 47;
        }
        return 46;
    }

    /**
     * Codes 15, 20–22 and 26–28 map to 21, 10–12 and 23–25, and every other code gives 999. Most
     * results match resolveBusinessType for a code one higher; 15 instead matches 5 there. Loan
     * code 20 and general code 21 both give 10, so the two code sets must not be swapped.
     */
    public static int resolveLoanBusinessType(int i) {
        if (i != 15) {
            if (i != 20) {
                if (i != 21) {
                    if (i != 22) {
                        switch (i) {
                            case 26:
                                return 23;
                            case 27:
                                return 24;
                            case 28:
                                return 25;
                            default:
                                return 999;
                        }
                    }
                    return 12;
                }
                return 11;
            }
            return 10;
        }
        return 21;
    }
}

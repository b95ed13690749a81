/*
 * Small static helpers for showing cards: cutting a card number down to its tail and picking the
 * card-type label from a card-bin type code.
 */
package com.vivo.wallet.bankcard.utils;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.wallet.base.utils.LogUtils2;
import app.bankcard.resources.StringResourceIds;

import java.util.ArrayList;
import java.util.Arrays;

public class CommonHelpers {

    private static ArrayList<String> bankNameList = new ArrayList<>();

    static {
        bankNameList.addAll(Arrays.asList(BankConstants.bankNames));
    }

    /**
     * Returns the last four characters when the text is longer than four, otherwise the whole
     * text; null or empty gives "".
     */
    public static String getCardNoLast2(String cardNo) {
        if (TextUtils.isEmpty(cardNo)) {
            LogUtils2.warn("CommonHelpers", "getCardNoLast() text is empty");
            return "";
        }

        int length = cardNo.length();
        return (length > 4) ? cardNo.substring(length - 4, length) : cardNo;
    }

    public static String getCardTypeName(Context context, String cardbinCardType) {
        // Only "5" gives the savings label; any other value, including null, gives the credit
        // label.
        if ("5".equals(cardbinCardType)) {
            return context.getString(StringResourceIds.savingsCardTypeName);
        } else {
            return context.getString(StringResourceIds.creditCardTypeName);
        }
    }
}

/*
 * Gson-filled counts of bound cards plus a binding control type; only the current count and a
 * check for type 1 are exposed.
 */
package com.vivo.wallet.resources.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;

public class BankNumInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("historyBankNum")
    private int historyBankNum;//历史绑卡数量
    @SerializedName("currentBankNum")
    private int currentBankNum;//当前绑卡数量
    @SerializedName("cardBindingType")
    private int cardBindingType;//绑卡控制类型

    public int getCurrentBankNum() {
        return currentBankNum;
    }

    /**
     * True only for cardBindingType 1; 0, which a missing JSON key leaves in place, gives false.
     */
    public boolean isSingleCardBinding() {
        return cardBindingType == 1;
    }
}

/*
 * Gson maps a network response's "data" object into Data, which pairs the list of supported bank
 * cards with a support card type string.
 */
package com.vivo.wallet.bankcard.bean

import com.google.gson.annotations.SerializedName
import com.vivo.wallet.base.network.model.NetworkResult

/**
 * @Description:支持的开卡卡种列表
 */
data class SupportBankCardListResult(
    @SerializedName("data")
    var mData: Data? = null
) : NetworkResult() {
    data class Data(
        @SerializedName("bankList")
        var mBankList: List<SupportBankCard>,
        @SerializedName("supportCardType")
        var mSupportCardType: String
    )
}

/*
 * Models a network response whose optional payload describes one bank card, with Gson mapping each
 * JSON key onto a property of the nested Data class.
 */
package com.vivo.wallet.bankcard.bean

import com.google.gson.annotations.SerializedName
import com.vivo.robust.ChangeQuickRedirect
import com.vivo.wallet.base.network.model.NetworkResult

/**
 * Because data defaults to null, a response whose JSON has no data object leaves it null, so
 * callers must check it before reading card fields.
 */
data class SignInfoResult(var data: Data? = null) : NetworkResult() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    data class Data(
        @SerializedName(value = "bankLogoUrl")
        val bankLogoUrl: String,
        @SerializedName(value = "cardNo")
        val cardNo: String,
        @SerializedName(value = "cardColor")
        val cardColor: String,
        @SerializedName(value = "cardType")
        val cardType: String,
        @SerializedName(value = "displayBankName")
        val displayBankName: String,
        @SerializedName(value = "signPhone")
        val signPhone: String,
        @SerializedName(value = "userName")
        val userName: String,
        @SerializedName(value = "cardAccNo")
        val cardAccNo: String,
        @SerializedName(value = "cardId")
        val cardId: String
    ) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}

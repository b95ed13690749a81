/*
 * Wraps a response with a code, a message and optional ItemDetailData, mapped to the JSON keys
 * code, msg and data and passed through an Android Parcel. writeToParcel and Creator share one
 * layout: the two strings, then a presence int, then the nested data written by ItemDetailData
 * itself.
 */
package com.vivo.pay.external.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ItemDetailInfoResult(

    @Json(name = "code")
    var mCode: String = "",

    @Json(name = "msg")
    var mMsg: String = "",

    @Json(name = "data")
    var mData: ItemDetailData? = null

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mCode)
        parcel.writeString(mMsg)
        val data = mData
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "ItemDetailInfoResult(mCode=$mCode, mMsg='$mMsg', mData=$mData)"
    }

    class Creator : Parcelable.Creator<ItemDetailInfoResult> {
        override fun createFromParcel(parcel: Parcel): ItemDetailInfoResult {
            // Arguments are evaluated left to right, so the reads follow the write order. A
            // presence int of 0 yields null data without reading further.
            return ItemDetailInfoResult(
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else ItemDetailData.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ItemDetailInfoResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemDetailInfoResult> = Creator()
    }

}

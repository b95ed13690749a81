/*
 * Holds one asset as a type code and an amount, both strings defaulting to empty, read from JSON
 * with the keys typeCode and amount and passed through an Android Parcel.
 */
package com.vivo.pay.external.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Asset(

    @Json(name = "typeCode")
    var mTypeCode: String = "",

    @Json(name = "amount")
    var mAmount: String = ""

) : Parcelable {

    /**
     * Writes type code then amount, and Creator reads them back in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mTypeCode)
        parcel.writeString(mAmount)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Asset(typeCode=$mTypeCode, amount='$mAmount')"
    }

    class Creator : Parcelable.Creator<Asset> {
        override fun createFromParcel(parcel: Parcel): Asset {
            return Asset(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Asset?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Asset> = Creator()
    }

}

/*
 * Result holding a code and a message, read by Moshi through a generated adapter and passable in a
 * Parcel. Constructor defaults fill in absent fields.
 */
package com.vivo.wallet.resources.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class NetworkResultData(
    var code: String = "10000",
    var msg: String = "网络请求异常"
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(msg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NetworkResultData> {
        override fun createFromParcel(parcel: Parcel): NetworkResultData {
            // Reads the two strings in the order writeToParcel wrote them; a null string in the
            // parcel throws NullPointerException.
            return NetworkResultData(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<NetworkResultData?> {
            return arrayOfNulls(size)
        }
    }
}

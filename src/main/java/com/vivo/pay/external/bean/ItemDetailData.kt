/*
 * Carries a nullable list of Asset entries and a query error flag, mapped to the JSON keys assets
 * and hasQueryError and passed through an Android Parcel. writeToParcel and Creator share one
 * Parcel layout in the same order, and each Asset is nested inline through its own writeToParcel
 * and CREATOR.
 */
package com.vivo.pay.external.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ItemDetailData(

    @Json(name = "assets")
    var mAssetList: List<Asset>? = null,

    @Json(name = "hasQueryError")
    var mHaseQueryError: Boolean = false

) : Parcelable {

    /**
     * The layout is a presence int (0 for null, 1 for present), then the size and each asset in
     * turn, then the flag as 0 or 1. Two assets give the ints 1 and 2, four strings, then the
     * flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val assetList = mAssetList
        if (assetList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(assetList.size)
            for (asset in assetList) {
                asset.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(if (mHaseQueryError) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "ItemDetailData(assets='$mAssetList', hasQueryError=$mHaseQueryError)"
    }

    class Creator : Parcelable.Creator<ItemDetailData> {
        override fun createFromParcel(parcel: Parcel): ItemDetailData {
            // A leading 0 marks a null asset list
            val assets: ArrayList<Asset>?
            if (parcel.readInt() == 0) {
                assets = null
            } else {
                val size = parcel.readInt()
                assets = ArrayList(size)
                for (i in 0 until size) {
                    assets.add(Asset.CREATOR.createFromParcel(parcel))
                }
            }
            return ItemDetailData(assets, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ItemDetailData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemDetailData> = Creator()
    }

}

/*
 * Describes one bank a card can belong to: Gson fills it from JSON through the SerializedName
 * keys, Room stores it as a row of support_bank_card, and Android passes it between components as
 * a Parcelable. Only mBankName is the primary key, and the four @Ignore fields hold list display
 * state that Room does not persist. equals, hashCode and writeToParcel, and the creator's
 * readCard, createFromParcel and newArray, each first call PatchProxy.proxy and return its result
 * whenever isSupported is true. Otherwise they run their own body. writeToParcel and
 * ParcelCreator.readCard must keep the same field order so that a card survives a trip through a
 * Parcel.
 */
package com.vivo.wallet.bankcard.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.vivo.robust.ChangeQuickRedirect
import com.vivo.robust.PatchProxy
import com.vivo.robust.PatchProxyResult

/**
 * 银行卡所属卡组织bean
 */
@Entity(tableName = "support_bank_card")
data class SupportBankCard(
    /**
     * 银行的logo
     */
    @SerializedName("bankLogoUrl")
    var mBankLogoUrl: String = "",

    /**
     * 银行名
     */
    @SerializedName("bankName")
    @PrimaryKey
    @ColumnInfo(name = "bank_name")
    var mBankName: String = "",

    /**
     * 银行的code
     */
    @SerializedName("bankCodeVivo")
    @ColumnInfo(name = "bank_code_vivo")
    var mBankCodeVivo: String = "",

    /**
     * 日限额
     */
    @SerializedName("dayLimit")
    @ColumnInfo(name = "day_limit")
    var mDayLimit: Long = -1L,

    /**
     * 是否显示
     */
    @SerializedName("isDisplay")
    @ColumnInfo(name = "is_display")
    var mIsDisplay: Int = 1,

    /**
     * 列表中显示的Logo
     */
    @SerializedName("listLogoUrl")
    @ColumnInfo(name = "list_logo_url")
    var mListLogoUrl: String = "",

    /**
     * 卡logo
     */
    @SerializedName("logoUrl")
    var mLogoUrl: String = "",

    /**
     * 单笔限额
     */
    @SerializedName("onceLimit")
    var mOnceLimit: Long = -1L,

    /**
     * 支持的卡的类型
     */
    @SerializedName("supportCardType")
    @ColumnInfo(name = "support_card_type")
    var mSupportCardType: String = "",

    /**
     * 列表view类型
     */
    @Ignore
    var mViewType: Int = 0,

    /**
     * 是否显示箭头
     */
    @Ignore
    var mShowArrow: Boolean = false,

    /**
     * 卡号内的文字标识
     */
    @Ignore
    var mContentLabel: String = "",

    /**
     * 实际位置
     */
    @Ignore
    var mRealPosition: Int = 0
) : Parcelable {
    companion object {
        /**
         * Passed as the redirect argument to PatchProxy.proxy by equals, hashCode and
         * writeToParcel; ParcelCreator keeps its own separate field.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val CREATOR: Parcelable.Creator<SupportBankCard> = ParcelCreator()
    }

    /**
     * Zero declares that the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        val patchProxyResult: PatchProxyResult =
            PatchProxy.proxy(
                arrayOf<Any?>(other), this, changeQuickRedirect, false,
                125, arrayOf<Class<*>?>(Any::class.java),
                Boolean::class.javaPrimitiveType
            )
        // When the proxy reports that it handled the call, its result is cast to Boolean and
        // returned, and the comparison below does not run.
        if (patchProxyResult.isSupported) {
            return (patchProxyResult.result as Boolean)
        }
        // Same instance is equal at once; the next line makes any other type, including null,
        // unequal.
        if (this === other) return true
        if (other !is SupportBankCard) return false
        if (mBankLogoUrl != other.mBankLogoUrl) return false
        if (mBankName != other.mBankName) return false
        if (mBankCodeVivo != other.mBankCodeVivo) return false
        if (mDayLimit != other.mDayLimit) return false
        if (mIsDisplay != other.mIsDisplay) return false
        if (mListLogoUrl != other.mListLogoUrl) return false
        if (mLogoUrl != other.mLogoUrl) return false
        if (mOnceLimit != other.mOnceLimit) return false
        if (mSupportCardType != other.mSupportCardType) return false
        if (mViewType != other.mViewType) return false
        if (mShowArrow != other.mShowArrow) return false
        if (mContentLabel != other.mContentLabel) return false
        if (mRealPosition != other.mRealPosition) return false
        return true
    }

    /**
     * Folds the same thirteen properties in the same order that equals checks them, so equal cards
     * hash alike; a change to the fields equals compares needs the same change here.
     */
    override fun hashCode(): Int {
        val patchProxyResult: PatchProxyResult =
            PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                124,
                arrayOf<Class<*>?>(),
                Int::class.javaPrimitiveType
            )
        if (patchProxyResult.isSupported) {
            return (patchProxyResult.result as Int)
        }
        // Example: if mBankLogoUrl is "" its hash is 0, so result becomes 31*0 +
        // mBankName.hashCode() on the next step; Int overflow in later steps simply wraps around.
        var result = mBankLogoUrl.hashCode()
        result = 31 * result + mBankName.hashCode()
        result = 31 * result + mBankCodeVivo.hashCode()
        result = 31 * result + mDayLimit.hashCode()
        result = 31 * result + mIsDisplay.hashCode()
        result = 31 * result + mListLogoUrl.hashCode()
        result = 31 * result + mLogoUrl.hashCode()
        result = 31 * result + mOnceLimit.hashCode()
        result = 31 * result + mSupportCardType.hashCode()
        result = 31 * result + mViewType.hashCode()
        result = 31 * result + mShowArrow.hashCode()
        result = 31 * result + mContentLabel.hashCode()
        result = 31 * result + mRealPosition.hashCode()
        return result
    }

    /**
     * Prints every field, including the ignored display state, so a logged card shows URLs and
     * limits as plain text.
     */
    override fun toString(): String =
        "SupportBankCard(mBankLogoUrl=$mBankLogoUrl, mBankName=$mBankName, mBankCodeVivo=$mBankCodeVivo, mDayLimit=$mDayLimit," +
            " mIsDisplay=$mIsDisplay, mListLogoUrl=$mListLogoUrl, mLogoUrl=$mLogoUrl, mOnceLimit=$mOnceLimit, mSupportCardType=$mSupportCardType," +
            " mViewType=$mViewType, mShowArrow=$mShowArrow, mContentLabel=$mContentLabel, mRealPosition=$mRealPosition)"

    /**
     * The order of writes here is the parcel layout. readCard reads in exactly this order, so
     * adding or moving a field needs the same change in both places, or later values land in the
     * wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // If the proxy handles the call, nothing is written to the parcel.
        if (PatchProxy.proxy(
                arrayOf<Any?>(parcel, flags), this, changeQuickRedirect,
                false, 126,
                arrayOf<Class<*>?>(Parcel::class.java, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        parcel.writeString(mBankLogoUrl)
        parcel.writeString(mBankName)
        parcel.writeString(mBankCodeVivo)
        parcel.writeLong(mDayLimit)
        parcel.writeInt(mIsDisplay)
        parcel.writeString(mListLogoUrl)
        parcel.writeString(mLogoUrl)
        parcel.writeLong(mOnceLimit)
        parcel.writeString(mSupportCardType)
        parcel.writeInt(mViewType)
        // The flag travels as an Int: true is written as 1 and false as 0, and readCard maps any
        // non-zero value back to true.
        parcel.writeInt(if (mShowArrow) 1 else 0)
        parcel.writeString(mContentLabel)
        parcel.writeInt(mRealPosition)
    }

    /**
     * Builds cards and card arrays for the CREATOR field; createFromParcel and newArray delegate
     * to readCard and newCardArray after their own proxy checks.
     */
    class ParcelCreator : Parcelable.Creator<SupportBankCard> {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * 反解银行卡对象
         *
         * @param parcel 反解对象容器
         * @return bankCard 银行卡对象
         */
        fun readCard(parcel: Parcel): SupportBankCard {
            // If the proxy handles the call, its card is returned and the parcel is not read here.
            val patchProxyResult: PatchProxyResult =
                PatchProxy.proxy(
                    arrayOf<Any?>(parcel), this, changeQuickRedirect,
                    false, 127, arrayOf<Class<*>?>(Parcel::class.java),
                    SupportBankCard::class.java
                )
            if (patchProxyResult.isSupported) {
                return (patchProxyResult.result as SupportBankCard)
            }

            // Reads mirror writeToParcel's order. Each string is asserted non-null with !!, so a
            // string slot that reads back null throws NullPointerException; writeToParcel writes
            // the non-null property values.
            val supportBankCard = SupportBankCard(
                mBankLogoUrl = parcel.readString()!!,
                mBankName = parcel.readString()!!,
                mBankCodeVivo = parcel.readString()!!,
                mDayLimit = parcel.readLong(),
                mIsDisplay = parcel.readInt(),
                mListLogoUrl = parcel.readString()!!,
                mLogoUrl = parcel.readString()!!,
                mOnceLimit = parcel.readLong(),
                mSupportCardType = parcel.readString()!!,
                mViewType = parcel.readInt(),
                mShowArrow = parcel.readInt() != 0,
                mContentLabel = parcel.readString()!!,
                mRealPosition = parcel.readInt()
            )

            return supportBankCard
        }

        /**
         * 反解银行卡对象数组
         *
         * @param size 反解对象大小
         * @return obj 银行卡对象数组
         */
        fun newCardArray(size: Int): Array<SupportBankCard?> {
            // Every slot is null until the caller fills it; a size of 0 gives an empty array.
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): SupportBankCard {
            val patchProxyResult: PatchProxyResult =
                PatchProxy.proxy(
                    arrayOf<Any?>(parcel), this, changeQuickRedirect,
                    false, 129, arrayOf<Class<*>?>(Parcel::class.java),
                    Any::class.java
                )
            if (patchProxyResult.isSupported) {
                return (patchProxyResult.result as SupportBankCard)
            }
            // Without a proxy result, reading is delegated to readCard, so the read order is kept
            // in one place.
            return readCard(parcel)
        }

        /**
         * The suppression covers the cast of the proxy's untyped result to Array<SupportBankCard?>
         * below.
         */
        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int): Array<SupportBankCard?> {
            val patchProxyResult: PatchProxyResult =
                PatchProxy.proxy(
                    arrayOf<Any?>(size), this, changeQuickRedirect,
                    false, 128, arrayOf<Class<*>?>(Int::class.javaPrimitiveType),
                    Array<Any>::class.java
                )
            if (patchProxyResult.isSupported) {
                return (patchProxyResult.result as Array<SupportBankCard?>)
            }
            // Without a proxy result, the array comes from newCardArray.
            return newCardArray(size)
        }
    }
}

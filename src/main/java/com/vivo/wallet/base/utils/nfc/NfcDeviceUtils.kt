/*
 * Reports which NFC payment hardware the device has by reading two capability flags from
 * PropertyUtil and reducing them to a type code: "1" for eSE, "3" for SIM or cloud, "0" for
 * neither. The flags and the code are lazy, so each is worked out at most once. The init block
 * runs on first use of the object and forces all three by logging them, then stores the combined
 * flags.
 */
package com.vivo.wallet.base.utils.nfc

import com.vivo.wallet.base.utils.LogUtils2

object NfcDeviceUtils {
    val nfcStatus: String
        get() = mNfcStatus

    private fun isEseSupported(): Boolean {
        return mSupportEse
    }

    private fun isLowCostSupported(): Boolean {
        return mSupportLowCost
    }

    // NOTE: 默认NFC只支持一种
    private fun computeNfcType(): String {
        // eSE takes priority, so a device reporting both eSE and low-cost support gets "1", never
        // "3".
        return if (isEseSupported()) {
            TYPE_ESE
        } else if (isLowCostSupported()) {
            TYPE_SIM_OR_CLOUD
        } else TYPE_NONE
    }

    fun getNfcType(): String {
        return nfcStatus
    }

    fun hasEse(): Boolean {
        return isEseSupported()
    }

    val isNfcSupported: Boolean
        get() = supportEseOrLowCost

    private const val TYPE_NONE = "0"
    private const val TYPE_ESE = "1"
    private const val TYPE_SIM_OR_CLOUD = "3"

    /**
     * Declared before the init block, so these delegates already exist when init reads them.
     */
    private val mSupportEse: Boolean by lazy { PropertyUtil.isEseSupported() }
    private val mSupportLowCost: Boolean by lazy { PropertyUtil.isLowcostSupported() }
    private val mNfcStatus: String by lazy { computeNfcType() }
    private val supportEseOrLowCost: Boolean
    private val supportAnyNfc: Boolean
    private val eseSupportFlag: Boolean
    private val eseSupportFlagCopy: Boolean
    private val eseSupportFlagLast: Boolean

    init {
        LogUtils2.d(
            "NfcDeviceUtils2",
            "supportEse: " + isEseSupported() + ", supportLow: " + isLowCostSupported() + ", nfcStatus: " + nfcStatus
        )
        // True if either capability is present. isNfcSupported returns this stored value.
        supportEseOrLowCost = isEseSupported() || isLowCostSupported()
        supportAnyNfc = isEseSupported() || isLowCostSupported()
        eseSupportFlag = isEseSupported()
        eseSupportFlagCopy = isEseSupported()
        eseSupportFlagLast = isEseSupported()
    }
}

/*
 * Open base class with one nullable BankExtendParams under the JSON key extendParams, so
 * Gson-mapped subclasses inherit that nested object and its accessors.
 */
package app.bean

import com.google.gson.annotations.SerializedName

open class ExtendParamsHolder {
    @SerializedName("extendParams") private var extendParams: BankExtendParams? = null

    fun getExtendParams(): BankExtendParams? {
        return extendParams
    }

    fun setExtendParams(extendParams: BankExtendParams?) {
        this.extendParams = extendParams
    }
}

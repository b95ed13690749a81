/*
 * Gson-mapped data class holding two nullable strings under the JSON keys moveType and
 * personalizedFlag; its generated equals and hashCode compare both.
 */
package app.bean

import com.google.gson.annotations.SerializedName

data class BankExtendParams(@SerializedName("moveType") private var moveType: String?, @SerializedName("personalizedFlag") private var personalizedFlag: String?, ) {
    fun getPersonalizedFlag(): String? {
        return personalizedFlag
    }

    fun setPersonalizedFlag(personalizedFlag: String?) {
        this.personalizedFlag = personalizedFlag
    }
}

/*
 * Holds the display text and selection state of one pay entry. Each string property's getter turns
 * a stored null into an empty string, so readers never get null even after null is assigned.
 */
package app.pay.item

/**
 * 支付项数据类。
 */
class PayItem {
    var title: String? = ""
        get() = field ?: ""
    var detail: String? = ""
        get() = field ?: ""
    var tag: String? = ""
        get() = field ?: ""
    /**
     * Both null and empty stored values read back as "0"; for example, assigning "" makes price
     * return "0".
     */
    var price: String? = "0"
        get() = if (!field.isNullOrEmpty()) field else "0"
    var link: String? = ""
        get() = field ?: ""
    var code: String? = ""
        get() = field ?: ""
    var label: String? = ""
        get() = field ?: ""
    var status: String? = ""
        get() = field ?: ""
    var icon: String? = ""
        get() = field ?: ""
    var reference: String? = ""
        get() = field ?: ""
    val label2: String? = ""
        get() = field ?: ""
    val footer: String? = ""
        get() = field ?: ""
    var remark: String? = ""
        get() = field ?: ""
    var subtitle: String? = ""
        get() = field ?: ""

    var button: String? = ""
        get() = field ?: ""
    var message: String? = ""
        get() = field ?: ""
    var summary: String? = ""
        get() = field ?: ""
    var hint: String? = ""
        get() = field ?: ""

    var isSelected: Boolean = false
}

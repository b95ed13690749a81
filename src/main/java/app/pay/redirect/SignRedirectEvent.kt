package app.pay.redirect

/**
 * 签约跳转事件。
 */
data class SignRedirectEvent(
    private var message: String?
)

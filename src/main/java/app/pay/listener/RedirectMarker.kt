package app.pay.listener

/**
 * 标记接口。
 */
interface RedirectMarker

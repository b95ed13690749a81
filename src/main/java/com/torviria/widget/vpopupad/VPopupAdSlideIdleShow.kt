/*
 * Wraps the view's private idle-show step as a no-argument function.
 */
package com.torviria.widget.vpopupad

internal class VPopupAdSlideIdleShow(
    private val view: VPopupAdView
) : () -> Unit {
    override fun invoke() = VPopupAdView.slideIdleShow(view)
}

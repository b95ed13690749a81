/*
 * Wraps the view's private hide step as a no-argument function.
 */
package com.torviria.widget.vpopupad

internal class VPopupAdSlideHide(
    private val view: VPopupAdView
) : () -> Unit {
    override fun invoke() = VPopupAdView.slideHide(view)
}

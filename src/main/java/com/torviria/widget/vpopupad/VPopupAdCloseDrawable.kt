/*
 * Applies the close button's look when invoked: the view's close image gets 7 dp of padding on
 * every side, then the view's close drawable.
 */
package com.torviria.widget.vpopupad

import com.torviria.core.utils.VPixelUtils

internal class VPopupAdCloseDrawable(
    private val view: VPopupAdView
) : () -> Unit {
    override fun invoke() {
        val padding = VPixelUtils.dp2Px(VPopupAdView.getContainer(view).context, 7F)
        VPopupAdView.getCloseImage(view).setPadding(padding, padding, padding, padding)
        VPopupAdView.getCloseImage(view).setImageResource(VPopupAdView.getCloseDrawableRes(view))
    }
}

/*
 * Holds a popup's container view, close image and close drawable resource. The close-drawable and
 * slide wrapper classes reach these only through the companion below.
 */
package com.torviria.widget.vpopupad

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes

class VPopupAdView (
    private var container: View,
    private var closeImageView: ImageView,
    @DrawableRes private var closeDrawableRes: Int
) {
    private fun hide() {
    }

    private fun showIdle() {
    }

    /**
     * These internal accessors give classes in the same module the private fields and steps
     * without making them public members.
     */
    companion object {
        internal fun getContainer(view: VPopupAdView) = view.container
        internal fun getCloseImage(view: VPopupAdView) = view.closeImageView
        internal fun getCloseDrawableRes(view: VPopupAdView) = view.closeDrawableRes
        internal fun slideHide(view: VPopupAdView) = view.hide()
        internal fun slideIdleShow(view: VPopupAdView) = view.showIdle()
    }
}

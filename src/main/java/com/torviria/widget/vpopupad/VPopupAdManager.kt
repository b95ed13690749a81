/*
 * Defines five popup states; run does nothing when called.
 */
package com.torviria.widget.vpopupad

class VPopupAdManager : Runnable {
   enum class State {
       INIT,
       SHOW,
       CLOSE,
       SLIDE_IDLE_SHOW,
       SLIDE_HIDE
   }

   override fun run() {
   }

}

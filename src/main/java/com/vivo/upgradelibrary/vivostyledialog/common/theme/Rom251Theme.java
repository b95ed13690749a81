/*
 * Uses the same style as Rom30Theme and inherits its final getStyleId unchanged.
 */
package com.vivo.upgradelibrary.vivostyledialog.common.theme;

import android.content.Context;

public final class Rom251Theme extends Rom30Theme {
  public Rom251Theme(Context context) {
    super(context);
  }
}

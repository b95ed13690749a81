/*
 * Resolves Theme.Vigour.Light.Dialog.Alert from the vivo package by fully qualified name.
 * getStyleId is final, so Rom251Theme shares it unchanged.
 */
package com.vivo.upgradelibrary.vivostyledialog.common.theme;

import android.content.Context;

public class Rom30Theme extends ThemeResolver {
  public Rom30Theme(Context context) {
    super(context);
  }

  @Override
  public final int getStyleId() {
    return context.getResources()
        .getIdentifier("vivo:style/Theme.Vigour.Light.Dialog.Alert", null, null);
  }
}

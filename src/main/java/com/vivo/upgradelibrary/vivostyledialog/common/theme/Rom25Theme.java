/*
 * Resolves Theme.bbk.AlertDialog from the vivo package. The fully qualified name already carries
 * the package and type, so both extra arguments are null.
 */
package com.vivo.upgradelibrary.vivostyledialog.common.theme;

import android.content.Context;

public final class Rom25Theme extends ThemeResolver {
  public Rom25Theme(Context context) {
    super(context);
  }

  @Override
  public int getStyleId() {
    return context.getResources()
        .getIdentifier("vivo:style/Theme.bbk.AlertDialog", null, null);
  }
}

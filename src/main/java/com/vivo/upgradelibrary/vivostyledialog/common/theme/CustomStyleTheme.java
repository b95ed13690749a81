/*
 * Resolves the style named by UpgradeModleBuilder.getsCustomDialogStyle as a style resource in the
 * app's own package. Resources.getIdentifier returns 0 when no such style exists.
 */
package com.vivo.upgradelibrary.vivostyledialog.common.theme;

import android.content.Context;

import com.vivo.upgradelibrary.UpgradeModleBuilder;

public final class CustomStyleTheme extends ThemeResolver {
  public CustomStyleTheme(Context context) {
    super(context);
  }

  @Override
  public int getStyleId() {
    return context.getResources()
        .getIdentifier(UpgradeModleBuilder.getsCustomDialogStyle(), "style", context.getPackageName());
  }
}

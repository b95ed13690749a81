/*
 * Base for the dialog style choices. Each subclass returns a style resource id from getStyleId,
 * resolved against the stored context.
 */
package com.vivo.upgradelibrary.vivostyledialog.common.theme;

import android.content.Context;

public abstract class ThemeResolver {
  public final Context context;

  public ThemeResolver(Context context) {
    // Keeps the application context, so a resolver that VivoThemeUtil caches statically does not
    // hold on to the caller's context.
    this.context = context.getApplicationContext();
  }

  public abstract int getStyleId();
}

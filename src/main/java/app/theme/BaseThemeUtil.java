/*
 * Base for theme providers, storing the application context of whatever context is passed in.
 */
package app.theme;

import android.content.Context;

public abstract class BaseThemeUtil
  implements ThemeResources
{
  protected Context appContext;
  
  BaseThemeUtil(Context paramContext)
  {
    this.appContext = paramContext.getApplicationContext();
  }
}

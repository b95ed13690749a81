/*
 * Theme provider for ROM 2.5.1 that inherits every ThemeUtilForRom30Above lookup unchanged.
 */
package app.theme;

import android.content.Context;

public class ThemeUtilForRom251 extends ThemeUtilForRom30Above
{
  ThemeUtilForRom251(Context context)
  {
    super(context);
  }
}

/*
 * Reports whether a Context's configuration is in night mode and turns dark rendering on or off in
 * WebView settings.
 */
package app.util2;

import android.content.Context;
import android.content.res.Configuration;
import android.webkit.WebSettings;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

public class DarkModeUtils {

  /** 判定当前是否处于深色模式 */
  public static boolean isDarkMode(Context context) {
    if (context == null) { return false; }
    // The mask keeps only the night bits of uiMode, so other UI mode flags do not affect the
    // comparison; a null context was already answered false.
    int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    return currentNightMode == Configuration.UI_MODE_NIGHT_YES;
  }

  /** 根据布尔值更新WebView的深色模式 */
  public static void applyWebDarkMode(WebSettings settings, boolean enabled) {
    if (settings == null) { return; }

      // Algorithmic darkening is preferred and force-dark is the fallback; with neither supported
      // the settings stay unchanged.
      if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
        WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, enabled);
      } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
        WebSettingsCompat.setForceDark(settings, enabled
            ? WebSettingsCompat.FORCE_DARK_ON
            : WebSettingsCompat.FORCE_DARK_OFF);
      }
  }
}

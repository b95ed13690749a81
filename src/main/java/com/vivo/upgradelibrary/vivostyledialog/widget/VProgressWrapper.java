/*
 * Colors a VProgressBar from the dialog theme and the requested progress color, and passes the
 * follow-system-color flag on to the bar.
 */
package com.vivo.upgradelibrary.vivostyledialog.widget;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.widget.ProgressBar;

import com.torviria.widget.components.progress.VProgressBar;
import com.vivo.upgradelibrary.R;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;

public final class VProgressWrapper implements ProgressViewWrapper {
  public final VProgressBar progressBar;

  public VProgressWrapper(VProgressBar progressBar) {
    this.progressBar = progressBar;
  }

  @Override
  public void setProgressColor(VivoUpgradeActivityDialog dialog, int progressColor) {
    // Reads the upgrade_color attributes from the dialog's current theme. The array is recycled
    // right after the single read, because TypedArray instances are pooled.
    final TypedArray typedArray =
        dialog.getTheme().obtainStyledAttributes(R.styleable.upgrade_color);

    // Falls back to the vivo_upgrade_white color resource when the theme does not set the download
    // progress background attribute.
    final int brandColor =
        typedArray.getColor(R.styleable.upgrade_color_vivo_upgrade_os20_download_progress_bg_color,
            dialog.getResources().getColor(R.color.vivo_upgrade_white));
    typedArray.recycle();
    // Passes the theme color, plain white and the requested progress color, in that order.
    progressBar.setProgressColors(brandColor, Color.WHITE, progressColor);
  }

  @Override
  public ProgressBar getView() {
    return progressBar;
  }

  @Override
  public void setFollowSystemColor(boolean followSystemColor) {
    progressBar.setFollowSystemColor(followSystemColor);
  }
}

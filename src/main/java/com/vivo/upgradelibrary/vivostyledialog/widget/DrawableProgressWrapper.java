/*
 * Recolors a plain ProgressBar. It takes the dialog's layered progress drawable, replaces the
 * layer with id android.R.id.progress by a solid color clipped from the left, and sets the result
 * on the bar. setFollowSystemColor has no effect here.
 */
package com.vivo.upgradelibrary.vivostyledialog.widget;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.vivo.upgradelibrary.R;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;

public final class DrawableProgressWrapper implements ProgressViewWrapper {
  public final ProgressBar progressBar;

  public DrawableProgressWrapper(ProgressBar progressBar) {
    this.progressBar = progressBar;
  }

  @Override
  public void setProgressColor(VivoUpgradeActivityDialog dialog, int progressColor) {
    // The resource must be a layer-list, or this cast throws.
    final LayerDrawable drawable =
        (LayerDrawable) dialog.getDrawable(R.drawable.vivo_upgrade_progress_horizontal_os20);
    // A ClipDrawable shows a share of its width set by its level, which ProgressBar ties to
    // progress, so the color fills from left to right as progress grows.
    drawable.setDrawable(drawable.findIndexByLayerId(android.R.id.progress),
        new ClipDrawable(new ColorDrawable(progressColor),
            Gravity.LEFT,
            ClipDrawable.HORIZONTAL));

    progressBar.setProgressDrawable(drawable);
  }

  @Override
  public ProgressBar getView() {
    return progressBar;
  }

  @Override
  public void setFollowSystemColor(boolean followSystemColor) {

  }
}

/*
 * Shared calls for progress bars, implemented here by DrawableProgressWrapper over a plain
 * ProgressBar and by VProgressWrapper over a VProgressBar, so callers can color and show either
 * kind.
 */
package com.vivo.upgradelibrary.vivostyledialog.widget;

import android.widget.ProgressBar;

import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;

public interface ProgressViewWrapper {
  ProgressBar getView();

  void setFollowSystemColor(boolean followSystemColor);

  /**
   * dialog supplies the resources and theme from which the colors are built.
   */
  void setProgressColor(VivoUpgradeActivityDialog dialog, int progressColor);
}

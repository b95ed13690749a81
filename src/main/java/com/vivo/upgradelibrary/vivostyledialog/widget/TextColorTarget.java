/*
 * Adapts a plain TextView to ColorTarget. The text color is set directly and the fill color
 * becomes the view's background, while stroke, draw type and follow-system-color calls have no
 * effect.
 */
package com.vivo.upgradelibrary.vivostyledialog.widget;

import android.view.View;
import android.widget.TextView;

public final class TextColorTarget implements ColorTarget {
  public final TextView textView;

  public TextColorTarget(TextView textView) {
    this.textView = textView;
  }

  @Override
  public View getView() {
    return textView;
  }

  @Override
  public void setFollowSystemColor(boolean followSystemColor) {

  }

  @Override
  public void setTextColor(int textColor) {
    textView.setTextColor(textColor);
  }

  @Override
  public void setFillColor(int color) {
    textView.setBackgroundColor(color);
  }

  @Override
  public void setStrokeColor(int color) {

  }

  @Override
  public void setDrawType(int drawType) {

  }

  @Override
  public TextView getTextView() {
    // Returns the view itself, since it is already the text view.
    return textView;
  }
}

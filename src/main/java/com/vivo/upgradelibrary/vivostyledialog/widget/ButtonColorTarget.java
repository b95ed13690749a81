/*
 * Adapts a VButton to ColorTarget by forwarding each color, the draw type and the
 * follow-system-color flag to the button.
 */
package com.vivo.upgradelibrary.vivostyledialog.widget;

import android.view.View;
import android.widget.TextView;

import com.torviria.widget.button.VButton;

public final class ButtonColorTarget implements ColorTarget {
  public final VButton button;

  public ButtonColorTarget(VButton button) {
    this.button = button;
  }

  @Override
  public View getView() {
    return button;
  }

  @Override
  public void setFollowSystemColor(boolean followSystemColor) {
    button.setFollowColor(followSystemColor);
  }

  @Override
  public void setTextColor(int textColor) {
    // The text color also becomes the stroke color, so a different outline needs a setStrokeColor
    // call afterward.
    button.setTextColor(textColor);
    button.setStrokeColor(textColor);
  }

  @Override
  public void setFillColor(int color) {
    button.setFillColor(color);
  }

  @Override
  public void setStrokeColor(int color) {
    button.setStrokeColor(color);
  }

  @Override
  public void setDrawType(int drawType) {
    button.setDrawType(drawType);
  }

  @Override
  public TextView getTextView() {
    // Returns the button's inner text view, not the button itself.
    return button.getButtonTextView();
  }
}

/*
 * Mutable holder for one sheet row's views, text, icons and tokens, with no behavior.
 */
package com.torviria.widget.sheet;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;

public class SheetItemHolder {
   public View customView;
   public View headerView;
   public View contentView;
   public View footerView;
   public String tag;
   public Drawable icon;
   public Drawable secondaryIcon;
   public Drawable endIcon;
   public ColorType colorType;
   public ColorType secondaryColorType;
   public SymbolType symbolType;
   public SymbolType secondarySymbolType;
   public int colorLevel;
   public CharSequence title;
   public CharSequence summary;
   public ViewGroup.LayoutParams layoutParams;
   public boolean checkable = false;
   public int maxLines = 1;
   /**
    * Starts at -1, which matches no 0-based position.
    */
   public int selectedIndex = -1;
   /**
    * Offsets and gravity start at 0, the same defaults SheetItem uses.
    */
   public int leftOffset = 0;
   public int topOffset = 0;
   public int rightOffset = 0;
   public int bottomOffset = 0;
   public int gravity = 0;
   public int type;
   public int mode;
}

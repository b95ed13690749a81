/*
 * Plain data record for one sheet entry, with public mutable fields and no behavior. Offsets and
 * gravity start at 0; every other field keeps the language default of null or 0 until a caller
 * sets it.
 */
package com.torviria.widget.sheet;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;

public class SheetItem {
   public int type;
   public int mode;
   public int leftOffset = 0;
   public int topOffset = 0;
   public int rightOffset = 0;
   public int bottomOffset = 0;
   public int gravity = 0;
   public Drawable icon;
   public CharSequence title;
   public CharSequence summary;
   public Drawable badgeIcon;
   public Drawable endIcon;
   public View divider;
   public View contentView;
   public View footerView;
   public View customView;
   public ColorType colorType;
   public ColorType secondaryColorType;
   public SymbolType symbolType;
   public SymbolType secondarySymbolType;
   public int colorLevel;
   public View.OnClickListener clickListener;
   public View.OnClickListener secondaryClickListener;
   public ViewGroup.LayoutParams layoutParams;
   public String tag;
   public View titleView;
   public View subTitleView;
   /**
    * Main and secondary icons can each be given as a drawable, a resource id, a code and a
    * fallback id; this class does not choose between them.
    */
   public int imageResId;
   public Drawable mainIcon;
   public int mainIconResId;
   public int mainIconCode;
   public int mainFallbackResId;
   public SymbolType mainSymbolType;
   public ColorType mainColorType;
   public Drawable secondaryIcon;
   public int secondaryIconResId;
   public int secondaryIconCode;
   public int secondaryFallbackResId;
}

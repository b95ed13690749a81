/*
 * Turns a pointer style and a text flag into a drawable resource id, draws that drawable into a
 * bitmap, and installs the bitmap as a view's pointer icon. The resource lookup and rasterising
 * stay private, and setPointerIcon is the single entry point that chains them.
 */
package app.hover.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.PointerIcon;
import android.view.View;

import cyvovan.HoverLog;

import com.vivo.widget.hover.PointerIconIds;

/**
 * Pointer icon set.
 */
public class HoverPointerIcons {
    /**
     * Styles 1 to 9 each select one pair of ids, and showText picks which id of the pair is used.
     * Any other style, such as 0 or 12, falls back to the style 1 pair. Returns null when the
     * drawable is missing or rendering throws.
     */
    private static Bitmap createIconBitmap(Context context, int style, boolean showText) {
        int pointerIconId;
        switch (style) {
            case 1:
                pointerIconId = showText ? PointerIconIds.pointerIcon1 : PointerIconIds.pointerIcon10;
                break;
            case 2:
                pointerIconId = showText ? PointerIconIds.pointerIcon2 : PointerIconIds.pointerIcon11;
                break;
            case 3:
                pointerIconId = showText ? PointerIconIds.pointerIcon3 : PointerIconIds.pointerIcon12;
                break;
            case 4:
                pointerIconId = showText ? PointerIconIds.pointerIcon4 : PointerIconIds.pointerIcon13;
                break;
            case 5:
                pointerIconId = showText ? PointerIconIds.pointerIcon5 : PointerIconIds.pointerIcon14;
                break;
            case 6:
                pointerIconId = showText ? PointerIconIds.pointerIcon6 : PointerIconIds.pointerIcon15;
                break;
            case 7:
                pointerIconId = showText ? PointerIconIds.pointerIcon7 : PointerIconIds.pointerIcon16;
                break;
            case 8:
                pointerIconId = showText ? PointerIconIds.pointerIcon8 : PointerIconIds.pointerIcon17;
                break;
            case 9:
                pointerIconId = showText ? PointerIconIds.pointerIcon9 : PointerIconIds.pointerIcon18;
                break;
            default:
                pointerIconId = showText ? PointerIconIds.pointerIcon1 : PointerIconIds.pointerIcon10;
        }

        // Stays null if the drawable cannot be loaded or bitmap creation fails; the failure is
        // only logged.
        Bitmap bitmap = null;
        Drawable drawable = context.getDrawable(pointerIconId);
        if (null != drawable) {
            try {
                // createBitmap throws for a zero or negative size, which drawables without an
                // intrinsic size report; the catch below absorbs that.
                bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // A drawable starts with empty bounds and would paint nothing, so its bounds are
                // set to the full canvas before drawing.
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            } catch (Exception e) {
                HoverLog.logError(e.toString());
            }
        }
        return bitmap;
    }

    /**
     * Sets the pointer icon according to selected target icon mapping.
     *
     * @param context Context
     * @param target   View you want to change the mouse icon style.
     * @param style    The pointer icon style.
     * @param showText The pointer icon's text show.
     */
    public static void setPointerIcon(Context context, View target, int style, boolean showText) {
        Bitmap bitmap = createIconBitmap(context, style, showText);
        // The hotspot at (0, 0) makes the bitmap's top-left corner the point that clicks land on.
        target.setPointerIcon(PointerIcon.create(bitmap, 0, 0));
    }
}

/*
 * Deprecated subclass that only forwards a context and a color to ClickHighlightDrawable's
 * constructor and adds no behavior of its own.
 */
package beldedex;

import android.content.Context;

import com.torviria.widget.vclickdrawable.ClickHighlightDrawable;

/**
 * @deprecated 废弃类
 */
@Deprecated
public class LegacyBeldeDex extends ClickHighlightDrawable {
    public LegacyBeldeDex(Context context, int color) {
        super(context, color);
    }
}

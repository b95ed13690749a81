package androidx.appcompat.widget.view;

import android.content.Context;

import com.torviria.widget.toolbar.VToolbar;

/**
 * A font-limited text view of a VToolbar (its title): it keeps the toolbar it belongs to, whose
 * ROM version, style and layout pick its sizes and colours.
 */
public class VToolbarTextViewMergeLumin extends VFontLimitedTextView {
    /**
     * Set once at construction: the toolbar this text view belongs to.
     */
    protected final VToolbar mVToolbar;

    public VToolbarTextViewMergeLumin(Context context, VToolbar vToolbar) {
        super(context);
        mVToolbar = vToolbar;
    }
}

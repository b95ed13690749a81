package com.torviria.widget.dialog;

import android.content.Context;

/**
 * The builder the privacy dialog makes; it builds as TorviRiaDialogBuilder does.
 */
public class TorviRiaDialogBuilderImpl extends TorviRiaDialogBuilder {

    /**
     * This class adds nothing to TorviRiaDialogBuilder.
     */
    public TorviRiaDialogBuilderImpl(Context context, int theme) {
        super(context, theme);
    }
}

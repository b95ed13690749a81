package com.torviria.widget.vbadgedrawable.resources;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.google.android.material.resources.TextAppearance;

/**
 * A text appearance style read into size, colours and font, as Material's TextAppearance, which it is.
 */
public class VTextAppearance extends TextAppearance {

    public VTextAppearance(@NonNull Context context, @StyleRes int id) {
        super(context, id);
    }
}

package com.vivo.ic.crashcollector.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * The content uri that the recrash install provider hands out for a file.
 */
public abstract class FileProvider {
    public static Uri a(Context context, String authority, File file) {
        // The authority must match a provider declared in the manifest, or getUriForFile throws.
        return androidx.core.content.FileProvider.getUriForFile(context, authority, file);
    }
}

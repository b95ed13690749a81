/*
 * Holds a single string constant produced by Base64-decoding an embedded literal at class
 * initialization.
 */
package com.vivo.ic.crashcollector.upload;

import android.util.Base64;

public abstract class UploadConstants {
    public static final String decodedValue = new String(Base64.decode("aHR0cHM6Ly9jbHNhcGkudml2by5jb20uY24vY3Jhc2gvZmlsZS91cGxvYWQ=", 0));
}

/*
 * Contract for a device identifier provider: call init with a Context, then query support and
 * identifiers.
 */
package com.vivo.analytics.core.params.identifier;

import android.content.Context;

public interface IdentifierSource {
    String getAAID();

    String getGUID();

    String getOAID();

    String getUDID();

    String getVAID();

    boolean init(Context context);

    boolean isSupported();
}

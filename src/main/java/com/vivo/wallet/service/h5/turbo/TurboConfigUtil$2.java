/*
 * Gson type token that captures the generic type List<TurboTemplateConfig>, so a JSON array can be
 * deserialized into that list type.
 */
package com.vivo.wallet.service.h5.turbo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TurboConfigUtil$2 extends TypeToken<List<TurboTemplateConfig>> {
    TurboConfigUtil$2() {
    }
}

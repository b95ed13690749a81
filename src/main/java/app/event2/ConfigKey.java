/*
 * Pairs a SignInfo with a string key; the fields are package-private, so code in app.event2 reads
 * them directly.
 */
package app.event2;

import com.vivo.wallet.resources.bean.SignInfo;

public class ConfigKey {
    SignInfo config;
    String key;

    public ConfigKey(SignInfo signInfo, String str) {
        this.config = signInfo;
        this.key = str;
    }
}

package app.crypto.entry;

import java.nio.charset.StandardCharsets;

/**
 * A key token goes into an entry header behind a one-byte size: it must be present and at most 255
 * UTF-8 bytes long.
 */
public final class KeyTokenChecker {

    private KeyTokenChecker() {
    }

    public static boolean isValid(String keyToken) {
        // The limit counts UTF-8 bytes, not chars: 128 two-byte characters make 256 bytes and
        // fail.
        return keyToken != null && !keyToken.isEmpty()
                && keyToken.getBytes(StandardCharsets.UTF_8).length < 256;
    }
}

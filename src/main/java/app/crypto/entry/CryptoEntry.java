package app.crypto.entry;

/**
 * One crypto entry of the security key protocol: a header naming the key (token and version) and
 * the cipher type, followed by the encrypted body.
 */
public interface CryptoEntry {

    int getEncryptType();

    String getKeyToken();

    int getKeyVersion();

    /**
     * Bytes after the header; CryptoEntryBase leaves it null when there are none.
     */
    byte[] getBody();
}

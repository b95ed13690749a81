package app.crypto.entry;

/**
 * The header fields of a crypto entry.
 */
public interface CryptoHeader {

    int getEncryptType();

    String getKeyToken();

    /**
     * Read-only: the header fields, without body or setters.
     */
    int getKeyVersion();
}

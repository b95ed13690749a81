/*
 * Exposes a CryptoEntry through the CryptoHeader interface by forwarding the encrypt type, key
 * token and key version reads to the wrapped entry, which must not be null.
 */
package app.crypto.entry;

public class CryptoEntryAdapter implements CryptoHeader {
    private CryptoEntry entry;

    public CryptoEntryAdapter(CryptoEntry entry) {
        if (entry == null) {
            throw new NullPointerException("CryptoEntry must not be null");
        } else {
            this.entry = entry;
        }
    }

    @Override
    public int getEncryptType() {
        return this.entry.getEncryptType();
    }

    @Override
    public String getKeyToken() {
        return this.entry.getKeyToken();
    }

    @Override
    public int getKeyVersion() {
        return this.entry.getKeyVersion();
    }
}

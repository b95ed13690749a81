/*
 * Wraps an Android NFC Tag given at construction and exposes it through a getter.
 */
package app.pay.redirect;

import android.nfc.Tag;

public class NfcTagHolder {

    private Tag tag;

    public NfcTagHolder(Tag tag) {
        this.tag = tag;
    }

    public Tag getTag() {
        return tag;
    }
}

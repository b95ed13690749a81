package payment.nfc;

/**
 * EMV data object tags that the card reader looks for.
 */
public enum TlvTag {
    /** Application identifier, in the entries of a payment directory. */
    AID((short) 0x4F);

    private final short value;

    TlvTag(short value) {
        this.value = value;
    }

    /**
     * The tag id, in the form Field.hasId and matches take.
     */
    public short getValue() {
        return value;
    }
}

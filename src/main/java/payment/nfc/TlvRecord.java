package payment.nfc;

import java.util.Arrays;
import java.util.List;

/**
 * One primitive BER-TLV data object of a card's answer: its tag and its value. parse walks an
 * answer (status word last), steps into constructed objects and collects the primitive ones.
 */
public class TlvRecord {
    public final Field tag;
    public final Field value;

    /**
     * Both fields wrap the arrays as given; parse passes its own copies, so a record never shares
     * the answer's array.
     */
    TlvRecord(byte[] tag, byte[] value) {
        this.tag = new Field(tag);
        this.value = new Field(value);
    }

    /** Bytes of a tag or a value; toString gives them in upper-case hex. */
    public static final class Field {
        private final byte[] bytes;

        /**
         * Keeps the array without copying it; getBytes hands out a clone, so the stored bytes
         * cannot be changed through it.
         */
        Field(byte[] bytes) {
            this.bytes = bytes;
        }

        public byte[] getBytes() {
            return bytes.clone();
        }

        /** True when these bytes, read as one big-endian number, are the tag id (0x5F24...). */
        public boolean hasId(short id) {
            // More than two bytes can never equal a short id.
            if (bytes.length > 2) {
                return false;
            }
            int number = 0;
            for (byte b : bytes) {
                number = (number << 8) | (b & 0xFF);
            }
            // Masking makes ids with the top bit set match: bytes 9F 38 give 0x9F38, and (short)
            // 0x9F38 & 0xFFFF is 0x9F38 too.
            return number == (id & 0xFFFF);
        }

        /**
         * The same test as hasId.
         */
        public boolean matches(short id) {
            return hasId(id);
        }

        @Override
        public String toString() {
            return HexUtil.toHexString(bytes);
        }
    }

    /**
     * A null record gives null; otherwise a copy of the value bytes.
     */
    public static byte[] getValueBytes(TlvRecord record) {
        return record == null ? null : record.value.getBytes();
    }

    /**
     * Adds the primitive objects of an answer to records and returns how many it added; an answer
     * shorter than its status word adds none. A length running past the end stops the walk there.
     */
    public static int parse(List<TlvRecord> records, byte[] answer) {
        // The last two bytes are the status word and are never parsed as objects.
        if (answer == null || answer.length <= 2) {
            return 0;
        }
        return parse(records, answer, 0, answer.length - 2);
    }

    /**
     * Walks data from "from" up to, not including, "to"; the objects already added stay in records
     * when the walk stops early.
     */
    private static int parse(List<TlvRecord> records, byte[] data, int from, int to) {
        int added = 0;
        int i = from;
        while (i < to) {
            int first = data[i] & 0xFF;
            // 00 and FF are padding between objects.
            if (first == 0x00 || first == 0xFF) {
                i++;
                continue;
            }
            int tagEnd = i + 1;
            // Low five bits all set: the tag goes on while bytes have bit 0x80, and the first byte
            // without it ends the tag (9F 38 is a two-byte tag).
            if ((first & 0x1F) == 0x1F) {
                while (tagEnd < to && (data[tagEnd] & 0x80) != 0) {
                    tagEnd++;
                }
                // Steps past the last tag byte; a tag that runs to the end leaves tagEnd past
                // "to", and the next check stops there.
                tagEnd++;
            }
            if (tagEnd >= to) {
                break;
            }
            int lengthByte = data[tagEnd] & 0xFF;
            int valueStart = tagEnd + 1;
            int length = lengthByte;
            // Long form: the low seven bits count the big-endian length bytes that follow, so 81
            // C8 gives 200 and 82 01 00 gives 256.
            if (lengthByte >= 0x80) {
                int count = lengthByte & 0x7F;
                length = 0;
                for (int k = 0; k < count && valueStart < to; k++) {
                    length = (length << 8) | (data[valueStart++] & 0xFF);
                }
            }
            int valueEnd = valueStart + length;
            // Four length bytes with the top bit set give a negative length.
            if (length < 0 || valueEnd > to) {
                break;
            }
            // Bit 0x20 of the first tag byte marks a constructed object: only the objects inside
            // it are added, not the object itself.
            if ((first & 0x20) != 0) {
                added += parse(records, data, valueStart, valueEnd);
            } else {
                records.add(new TlvRecord(Arrays.copyOfRange(data, i, tagEnd), Arrays.copyOfRange(data, valueStart, valueEnd)));
                added++;
            }
            i = valueEnd;
        }
        return added;
    }
}

package payment.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TlvRecordTest {

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    @Test
    public void aPaymentDirectoryAndACardRecordYieldTheAidPanAndExpiry() {
        List<TlvRecord> records = new ArrayList<>();
        // 6F { 84 name, A5 { BF0C { 61 { 4F aid, 87 priority } } } } 90 00
        byte[] directory = bytes(0x6F, 0x19, 0x84, 0x02, 0x32, 0x50, 0xA5, 0x13, 0xBF, 0x0C, 0x10, 0x61, 0x0E,
                0x4F, 0x08, 0xA0, 0x00, 0x00, 0x03, 0x33, 0x01, 0x01, 0x01, 0x87, 0x01, 0x01, 0x00, 0x00, 0x00,
                0x90, 0x00);
        assertEquals(3, TlvRecord.parse(records, directory));
        TlvRecord aid = records.get(1);
        assertTrue(aid.tag.matches(TlvTag.AID.getValue()));
        assertEquals("A000000333010101", aid.value.toString());

        records.clear();
        // 70 { 5A pan (odd digit count, padded with F), 5F24 expiry } 90 00
        byte[] record = bytes(0x70, 0x10, 0x5A, 0x08, 0x62, 0x22, 0x60, 0x00, 0x12, 0x34, 0x56, 0x7F,
                0x5F, 0x24, 0x03, 0x29, 0x12, 0x31, 0x90, 0x00);
        assertEquals(2, TlvRecord.parse(records, record));
        assertTrue(records.get(0).tag.hasId((short) 0x5A));
        assertEquals("622260001234567F", HexUtil.toHexString(TlvRecord.getValueBytes(records.get(0))));
        assertTrue(records.get(1).tag.hasId((short) 0x5F24));
        assertEquals("291231", records.get(1).value.toString());
    }

    @Test
    public void aLengthPastTheEndStopsTheWalkAndAStatusOnlyAnswerAddsNothing() {
        List<TlvRecord> records = new ArrayList<>();
        assertEquals(1, TlvRecord.parse(records, bytes(0x5A, 0x01, 0x62, 0x5F, 0x24, 0x09, 0x29, 0x90, 0x00)));
        assertEquals(0, TlvRecord.parse(records, bytes(0x6A, 0x82)));
        assertEquals(1, records.size());
    }
}

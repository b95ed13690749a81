/*
 * Reads a contactless EMV bank card over IsoDep and pulls out the card number and expiry date.
 * readCard selects the payment directory by name, takes AIDs from the parsed TLV records or three
 * built-in ones, then selects each AID and reads record 1 of SFIs 2 and 3. Every exchange goes
 * through transceiveAll, which follows ISO 7816 status words. Each successful response is parsed
 * into the shared records list, which readCard clears at the start and reads only while it holds
 * the class lock.
 */
package payment.nfc;

import android.annotation.SuppressLint;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import androidx.annotation.NonNull;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class EmvCardReader {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds every TLV record from all selects and reads of one readCard call, so the singleton
     * keeps only the last card's data.
     */
    private List<TlvRecord> records = new ArrayList<>();

    /**
     * Used when a response is null or shorter than two bytes, so isSuccess sees status 6F00, which
     * is not success, and does not fail on the index.
     */
    public static final byte[] DEFAULT_STATUS = { 0x6f, 0x00 };
    public static final byte[] ZERO_BYTE = { 0 };
    /**
     * GET RESPONSE with Le 00, sent after a 61xx status to fetch the remaining bytes.
     */
    private static final byte[] GET_RESPONSE_APDU = { 0x00, (byte) 0xC0, 0x00, 0x00, 0x00 };

    private static final byte[] UNIONPAY_AID_1 = { (byte) 0xA0, 0x00, 0x00, 0x03, 0x33, 0x01, 0x01, 0x01 };
    private static final byte[] UNIONPAY_AID_2 = { (byte) 0xA0, 0x00, 0x00, 0x03, 0x33, 0x01, 0x01, 0x02 };
    private static final byte[] UNIONPAY_AID_3 = { (byte) 0xA0, 0x00, 0x00, 0x03, 0x33, 0x01, 0x01, 0x03 };

    /**
     * Builds the status word from the last two bytes; the 0xFF00 mask drops sign extension, so 90
     * 00 gives 0x9000 and true, while 6A 82 gives false.
     */
    private boolean isSuccess(byte[] receiveBuffer) {

        int sw = 0;

        if (receiveBuffer == null || receiveBuffer.length < 2) {
            receiveBuffer = DEFAULT_STATUS;
        }

        int len = receiveBuffer.length;

        sw = receiveBuffer[len - 2] << 8 & 0xFF00;
        sw |= receiveBuffer[len - 1] & 0xFF;
        if ((short) sw == (short) 0x9000) {
            return true;
        }
        return false;
    }

    /**
     * Keeps every record whose tag matches the AID tag, in record order and without removing
     * duplicates.
     */
    private List<byte[]> getAids() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11589,
                new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<byte[]>) proxyResult.result;
        }
        List<byte[]> list = new ArrayList<>();
        for (TlvRecord r : records) {
            if (r.tag.matches(TlvTag.AID.getValue())) {
                list.add(r.value.getBytes());
            }
        }
        if (list.isEmpty()) {
            list.add(UNIONPAY_AID_1);
            list.add(UNIONPAY_AID_2);
            list.add(UNIONPAY_AID_3);
        }
        return list;
    }


    private static volatile EmvCardReader instance;
    public static EmvCardReader getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11584,
                new Class[0], EmvCardReader.class);
        if (proxyResult.isSupported) {
            return (EmvCardReader) proxyResult.result;
        }
        // Double-checked locking; because the field is volatile, other threads see only a fully
        // built instance.
        if (instance == null) {
            synchronized (EmvCardReader.class) {
                if (instance == null) {
                    instance = new EmvCardReader();
                }
            }
        }
        return instance;
    }

    private int selectByName2(@NonNull IsoDep isodep, byte[] name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{isodep, name}, this, changeQuickRedirect, false, 11586,
                new Class[]{IsoDep.class, byte[].class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        // SELECT by name: CLA 00, INS A4, P1 04, P2 00, Lc, the name, then Le 00, so a 14-byte
        // name gives a 20-byte command.
        ByteBuffer buf = ByteBuffer.allocate( 1+1+1+1+ 1 + name.length+1);
        buf.put((byte)0x00).put((byte)0xA4).put((byte)0x04).put((byte) 0x00).put( (byte) name.length).put(name).put((byte) 0x00);

        byte[] data = transceiveAll(isodep, buf.array());
        // Returns 0 on transport failure or a non-9000 status; otherwise it returns the parse
        // result, which readCard treats as success when it is nonzero.
        if (data == null || !isSuccess(data)) {
            return 0;
        }

        return TlvRecord.parse(records, data);
    }

    private int readRecord2(@NonNull IsoDep isodep, int sfi) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{isodep, new Integer(sfi)}, this, changeQuickRedirect, false, 11587,
                new Class[]{IsoDep.class, int.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        // READ RECORD for record 1; P2 carries the SFI in its upper five bits plus 04, so sfi 2
        // gives 0x14 and sfi 3 gives 0x1C.
        byte[] apduReadRecords = { 0x00, (byte) 0xB2, 0x01, (byte) ((sfi << 3) | 0x04), 0x00 };

        LogUtils2.d("ReadManager","sfi = "+sfi);

        byte[] data = transceiveAll(isodep, apduReadRecords);
        if (data == null || !isSuccess(data)) {
            return 0;
        }

        return TlvRecord.parse(records, data);
    }

    private byte[] transceiveAll(@NonNull IsoDep isodep, byte[] data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{isodep, data}, this, changeQuickRedirect, false, 11588,
                new Class[]{IsoDep.class, byte[].class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // result accumulates the data received so far, followed by the latest status word.
        byte[] result = null;
        try {
            while (true) {
                byte[] subResult = isodep.transceive(data);
                if (subResult == null) {
                    break;
                }
                // N indexes SW1; a reply shorter than two bytes is returned as it is, and
                // isSuccess then rejects it.
                int N = subResult.length - 2;
                if (N < 0) {
                    result = subResult;
                    break;
                }
                // 6C XX means wrong Le, so the command's last byte is set to XX and the command is
                // resent; this also changes the caller's array.
                if (subResult[N] == 0x6c) {
                    data[data.length - 1] = subResult[N + 1];
                    continue;
                }
                if (result == null) {
                    result = subResult;
                } else {
                    // Appends by overwriting the previous status word; with result 61 10 (M = 0)
                    // and an 18-byte reply, tmp is 18 bytes and equals the reply.
                    int M = result.length - 2;
                    byte[] tmp = Arrays.copyOf(result, N + result.length);
                    for (int i = 0; i < subResult.length; ++i) {
                        tmp[M + i] = subResult[i];
                    }
                    result = tmp;
                }
                // Any SW1 other than 61 ends the loop, and that status stays as the last two
                // bytes.
                if (subResult[N] != 0x61) {
                    break;
                }
                // With 61 00 no further length is given, so the merged status is rewritten to 90
                // 00 and the loop stops.
                if (subResult[N + 1] == 0x00) {
                    result[result.length - 2] = (byte) 0x90;
                    break;
                }
                // Cloned so that a later 6C retry changes a copy and not the shared constant.
                data = GET_RESPONSE_APDU.clone();
            }
        } catch (Exception ignore) {
            // Any transceive exception, such as losing the tag, makes the whole exchange return
            // null.
            return null;
        }
        return result;
    }

    @SuppressLint("SecDev_Quality_DR_48")
    public HashMap<Short, String> readCard(Tag tag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 11585,
                new Class[]{Tag.class}, HashMap.class);
        if (proxyResult.isSupported) {
            return (HashMap<Short, String>) proxyResult.result;
        }

        // Whole card reads run one at a time, because the singleton shares records between them.
        synchronized (EmvCardReader.class) {
            records.clear();
            IsoDep isoDep = IsoDep.get(tag);
            if (isoDep == null) {
                return null;
            }
            try {
                isoDep.connect();

                // 应用选择
                if (selectByName2(isoDep, "2PAY.SYS.DDF01".getBytes())!=0) {
                    List<byte[]> aids = getAids();
                    if (aids.size()==0) return null;
                    for (byte[] aid : aids) {
                        LogUtils2.i("ReadManager","aid: "+HexUtil.toHexString(aid));
                        // A failed AID select is skipped, while a failed record read is only
                        // logged, so later AIDs and SFIs are still tried.
                        if (selectByName2(isoDep, aid) == 0) {
                            LogUtils2.e("ReadManager", "选择卡片AID selectByName() failed");
                            continue;
                        }
                        for (int sfi = 2; sfi < 4; ++sfi) {
                            if (readRecord2(isoDep, sfi) == 0) {
                                LogUtils2.e("ReadManager", "readRecord(3,1) failed");
                            }
                        }
                    }
                    HashMap<Short, String> map = new HashMap<>();
                    // Scans all records, including those from the directory select; a later
                    // matching tag overwrites an earlier map entry.
                    for (TlvRecord r: records) {
                        LogUtils2.i("ReadManager", "tlv: t = " + r.tag);
                        // tag 0x5A: primary account number
                        if (r.tag.hasId((short) 90)) {
                            byte[] value = TlvRecord.getValueBytes(r);
                            String number = null;
                            if (value != null) {
                                number = HexUtil.toHexString(value);
                            }
                            // Keeps only the first 19 hex characters of the number.
                            if (number!=null && number.length() > 19) {
                                number = number.substring(0, 19);
                            }

                            map.put((short) 90, number);
                        // tag 0x5F24: application expiration date
                        } else if (r.tag.hasId((short) 24356)) {
                            map.put((short) 24356, r.value.toString());
                        }
                    }
                    // The map may be empty if no matching tags were read; null means the directory
                    // select failed, there was no IsoDep, or an exception was caught.
                    return map;
                }  else {
                    LogUtils2.d("ReadManager", "应用选择selectByName(\"2PAY.SYS.DDF01\") failed");
                }
            } catch (Exception e) {
                LogUtils2.i("ReadManager", "readBankCard: " + e.getMessage());
            } finally {
                // 成功或异常要断开设备
                try {
                    // Runs after success, failure and exceptions, including the returns inside the
                    // try block.
                    isoDep.close();
                } catch (Exception e2) {
                    LogUtils2.i("ReadManager", "isodep.close = " + e2.getMessage());
                }
            }
            return null;
        }
    }

}

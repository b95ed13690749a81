/*
 * Parses a raw byte reply into a result code and a map of tagged values, then offers typed reads
 * of that map. build accepts two shapes. One is a bare 4-byte big-endian result code, where zero
 * means success and anything else is thrown as a BioAuthException. The other is a header of total
 * length, version and command, followed by tag-length-value entries. Only the entries nested
 * inside the PARAM entry are kept as the instance parameters. getBioStatus and getDeviceId read
 * from those and throw ERR_PARAM_NOT_CONTAINED when their tag is absent or empty.
 */
package com.vivo.bio.auth;

import com.vivo.bio.auth.BioConstantDef.BioTypeDef;
import com.vivo.bio.auth.BioConstantDef.ParamTagDef;
import com.vivo.bio.auth.BioConstantDef.RequestCmdDef;
import com.vivo.bio.auth.BioConstantDef.ResultCodeDef;
import com.vivo.bio.auth.util.BioHelper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResponseSpec {
    /**
     * Each entry header is a 2-byte tag followed by a 2-byte length, so every parsing loop needs
     * at least 4 bytes left before it starts another entry.
     */
    private static final int RESP_PARAM_LENGTH_SIZE = 2;
    private static final int RESP_PARAM_TAG_SIZE = RESP_PARAM_LENGTH_SIZE;
    /**
     * 8 header bytes (two shorts and an int) plus one 4-byte entry header; any reply shorter than
     * this, other than exactly 4 bytes, fails with ERR_UNKNOWN.
     */
    private static final int RESP_WITH_PARAM_LENGTH_MIN = 12;
    private BioConstantDef.RequestCmdDef mCmd;
    /**
     * Holds only the entries decoded from inside the PARAM entry; stays null when the reply was a
     * bare result code or carried no PARAM entry.
     */
    private Map<BioConstantDef.ParamTagDef, byte[]> mParameters;
    private ResultCodeDef mResult;
    private int mTotalLength;
    private int mVersion;

    private ResponseSpec() {
    }

    /**
     * Example: a 12-byte reply uses 2+2+4 header bytes and leaves 4 for one entry header, so that
     * entry must declare length 0 or the length check throws ERR_BAD_PARAM.
     */
    public static ResponseSpec build(byte[] response) throws BioAuthException {
        if (response == null) {
            throw new BioAuthException(ResultCodeDef.ERR_NO_RESPONSE);
        }
        ResponseSpec responseSpec = new ResponseSpec();
        int i;
        // A 4-byte reply carries only a result code, so no command or parameters are set on
        // success.
        if (response.length == 4) {
            i = BioHelper.bytesToInt(response);
            if (i != 0) {
                throw new BioAuthException(ResultCodeDef.get(BioHelper.bytesToInt(response)));
            }
            responseSpec.mResult = ResultCodeDef.SUCCESS;
        } else if (response.length < RESP_WITH_PARAM_LENGTH_MIN) {
            throw new BioAuthException(ResultCodeDef.ERR_UNKNOWN);
        } else {
            responseSpec.mResult = ResultCodeDef.SUCCESS;
            ByteBuffer buffer = ByteBuffer.wrap(response);
            // ByteBuffer.wrap reads big-endian, so the first two bytes form the total length and
            // the next two the version.
            responseSpec.mTotalLength = buffer.getShort();
            responseSpec.mVersion = buffer.getShort();
            responseSpec.mCmd = RequestCmdDef.get(buffer.getInt());
            Map<ParamTagDef, byte[]> parameters = new HashMap();
            // Fewer than 4 trailing bytes are left unread without error, and a repeated tag
            // overwrites the earlier value in the map.
            while (buffer.limit() - buffer.position() >= RESP_PARAM_TAG_SIZE + RESP_PARAM_LENGTH_SIZE) {
                ParamTagDef tag = ParamTagDef.get(buffer.getShort());
                short length = buffer.getShort();
                // The declared length must fit in what remains, otherwise the entry would run past
                // the end of the reply.
                if (buffer.limit() - buffer.position() < length) {
                    throw new BioAuthException(ResultCodeDef.ERR_BAD_PARAM);
                }
                byte[] data = new byte[length];
                buffer.get(data);
                parameters.put(tag, data);
            }
            // The PARAM value is itself a sequence of entries in the same tag-length-value layout,
            // parsed with the same loop and the same length rule.
            if (parameters.containsKey(ParamTagDef.PARAM)) {
                Map<ParamTagDef, byte[]> subParameters = new HashMap();
                ByteBuffer subBuffer = ByteBuffer.wrap(parameters.get(ParamTagDef.PARAM));
                while (subBuffer.limit() - subBuffer.position() >= RESP_PARAM_TAG_SIZE + RESP_PARAM_LENGTH_SIZE) {
                    ParamTagDef subTag = ParamTagDef.get(subBuffer.getShort());
                    short subLength = subBuffer.getShort();
                    if (subBuffer.limit() - subBuffer.position() < subLength) {
                        throw new BioAuthException(ResultCodeDef.ERR_BAD_PARAM);
                    }
                    byte[] subData = new byte[subLength];
                    subBuffer.get(subData);
                    subParameters.put(subTag, subData);
                }
                responseSpec.mParameters = subParameters;
            }
            // SIGNINFO entries are checked with the same length rule, so a malformed one still
            // fails the whole build with ERR_BAD_PARAM.
            if (parameters.containsKey(ParamTagDef.SIGNINFO)) {
                Map<ParamTagDef, byte[]> signParam = new HashMap();
                ByteBuffer signBuffer = ByteBuffer.wrap(parameters.get(ParamTagDef.SIGNINFO));
                while (signBuffer.limit() - signBuffer.position() >= RESP_PARAM_TAG_SIZE + RESP_PARAM_LENGTH_SIZE) {
                    ParamTagDef signTag = ParamTagDef.get(signBuffer.getShort());
                    short signLength = signBuffer.getShort();
                    if (signBuffer.limit() - signBuffer.position() < signLength) {
                        throw new BioAuthException(ResultCodeDef.ERR_BAD_PARAM);
                    }
                    byte[] signData = new byte[signLength];
                    signBuffer.get(signData);
                    signParam.put(signTag, signData);
                }
            }
        }
        return responseSpec;
    }

    /**
     * Returns the biometric types whose bit is set in the first STATUS byte, FP before FACE; a
     * zero byte gives null, and a non-zero byte with neither bit gives an empty list.
     */
    public List<BioTypeDef> getBioStatus() throws BioAuthException {
        if (this.mParameters != null && !this.mParameters.isEmpty()) {
            if (this.mParameters.containsKey(ParamTagDef.STATUS)) {
                byte[] value = this.mParameters.get(ParamTagDef.STATUS);
                if (value == null || value.length == 0) {
                    throw new BioAuthException(ResultCodeDef.ERR_PARAM_NOT_CONTAINED);
                } else if (value[0] == (byte) 0) {
                    return null;
                } else {
                    List<BioTypeDef> statues = new ArrayList();
                    if ((BioTypeDef.FP.value() & value[0]) != 0) {
                        statues.add(BioTypeDef.FP);
                    }
                    if ((BioTypeDef.FACE.value() & value[0]) != 0) {
                        statues.add(BioTypeDef.FACE);
                    }
                    return statues;
                }
            }
        }
        throw new BioAuthException(ResultCodeDef.ERR_PARAM_NOT_CONTAINED);
    }

    /**
     * Returns the DEVID bytes as lowercase hex with two characters per byte, e.g. bytes 0x0A 0xFF
     * give "0aff".
     */
    public String getDeviceId() throws BioAuthException {
        if (this.mParameters != null && !this.mParameters.isEmpty()) {
            if (this.mParameters.containsKey(ParamTagDef.DEVID)) {
                byte[] deviceIdBytes = this.mParameters.get(ParamTagDef.DEVID);
                if (deviceIdBytes == null || deviceIdBytes.length == 0) {
                    throw new BioAuthException(ResultCodeDef.ERR_PARAM_NOT_CONTAINED);
                }
                return BioHelper.bytesToHex(deviceIdBytes);
            }
        }
        throw new BioAuthException(ResultCodeDef.ERR_PARAM_NOT_CONTAINED);
    }

    public ResultCodeDef getResult() {
        return this.mResult;
    }

    @Override
    public String toString() {
        // Shows the command, followed by its numeric value in parentheses only when the command is
        // non-null.
        String header = "Request Commnad:" + this.mCmd + (this.mCmd != null ? "(" + this.mCmd.value() + ")" : "") + "\n";
        return "RequestSpec:\n" + header;
    }
}

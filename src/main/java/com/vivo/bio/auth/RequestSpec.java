/*
 * Describes one biometric command whose fields are set only at construction through Builder.
 * getBytes serialises it into the byte frame that bioRequest sends. Builder.build checks that the
 * fields the command needs are set, and getBytes repeats those checks. It then writes a big-endian
 * frame: a 2-byte total length, the 4-byte command value, then tag-length-value parameters chosen
 * by the command. toString prints the same fields that getBytes would encode.
 */
package com.vivo.bio.auth;

import static com.vivo.bio.auth.BioConstantDef.TAG;

import android.util.Log;

import com.vivo.bio.auth.BioConstantDef.BioTypeDef;
import com.vivo.bio.auth.BioConstantDef.ParamTagDef;
import com.vivo.bio.auth.BioConstantDef.RequestCmdDef;
import com.vivo.bio.auth.BioConstantDef.ResultCodeDef;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class RequestSpec {
	private static final int REQ_TOTAL_LEN_LENGTH = 2;
    private static final int REQ_CMD_LENGTH = 4;
    private static final int REQ_CHALLENGE_LENGTH = 8;
    private static final int REQ_TOKEN_LENGTH = 16;
    private static final int REQ_SESSION_ID_LENGTH = 8;
    private static final int REQ_BIOTYPE_LENGTH = 1;

    /**
     * Scratch capacity for the parameter section; the largest shown case, register or authenticate
     * with a 16-character token, writes 49 bytes.
     */
    private static final int REQ_PARAM_LENGTH_MAX = 256;


    /**
     * Defaults to NONE, which getBytes rejects with ERR_BAD_PARAM.
     */
    private RequestCmdDef cmd = RequestCmdDef.NONE;

    private String token;
    private BioTypeDef bioType;
    private long challenge;
    private long sessionId;

    public BioTypeDef getBioType() {
		return bioType;
	}

    public byte[] getBytes() throws BioAuthException {
    	if (cmd == RequestCmdDef.NONE) throw new BioAuthException(ResultCodeDef.ERR_BAD_PARAM);

    	ByteBuffer param = ByteBuffer.allocate(REQ_PARAM_LENGTH_MAX);

    	// Each TLV is a 2-byte tag, a 2-byte length and the value; a zero challenge or session id
    	// and a null token count as missing. SUPPORTED and GET_ATTK reach the default branch and
    	// send no parameters.
    	switch (cmd) {
    	case GET_DEVICE_ID:

    		// GET_DEVICE_ID writes 12 parameter bytes (a 4-byte header plus an 8-byte long), so
    		// the frame is 2 + 4 + 12 = 18 bytes.
    		if (challenge == 0) throw new BioAuthException(ResultCodeDef.ERR_BAD_PARAM);

    		//tlv
    		param.putShort((short)ParamTagDef.CHALLENGE.value());
    		param.putShort((short)REQ_CHALLENGE_LENGTH);
    		param.putLong(challenge);

    		break;
    	case GET_STATUS:
    		if (token == null) throw new BioAuthException(ResultCodeDef.ERR_BAD_PARAM);

    		param.putShort((short)ParamTagDef.TOKEN.value());
    		// The length is written as token.length(); Builder.setToken accepts only 16-character
    		// tokens.
    		param.putShort((short)token.length());
    		param.put(token.getBytes());

    		break;
    	case REGISTER:
        case REGISTER_PRESS_TEST:
    		// REGISTER and its press-test variant need all four fields and write them in the order
    		// bio type, token, challenge, session id.
    		if (token == null || bioType == BioTypeDef.NONE || challenge == 0 || sessionId == 0) throw new BioAuthException(ResultCodeDef.ERR_BAD_PARAM);

    		//tlv
    		//bio type, must be 1 byte
    		param.putShort((short)ParamTagDef.BIOTYPE.value());
    		param.putShort((short)REQ_BIOTYPE_LENGTH);
    		param.put((byte)bioType.value());

    		param.putShort((short)ParamTagDef.TOKEN.value());
    		param.putShort((short)token.length());
    		param.put(token.getBytes());

    		//tlv
    		param.putShort((short)ParamTagDef.CHALLENGE.value());
    		param.putShort((short)REQ_CHALLENGE_LENGTH);
    		param.putLong(challenge);

    		param.putShort((short)ParamTagDef.SESSION_ID.value());
    		param.putShort((short)REQ_SESSION_ID_LENGTH);
    		param.putLong(sessionId);
    		break;
    	case AUTHENTICATE:
        case AUTHENTICATE_PRESS_TEST:
    		// Same layout and requirements as the register commands; only the command value in the
    		// header differs.
    		if (token == null || bioType == BioTypeDef.NONE || challenge == 0 || sessionId == 0) throw new BioAuthException(ResultCodeDef.ERR_BAD_PARAM);

    		//tlv
    		//bio type, must be 1 byte
    		param.putShort((short)ParamTagDef.BIOTYPE.value());
    		param.putShort((short)REQ_BIOTYPE_LENGTH);
    		param.put((byte)bioType.value());

    		param.putShort((short)ParamTagDef.TOKEN.value());
    		param.putShort((short)token.length());
    		param.put(token.getBytes());

    		//tlv
    		param.putShort((short)ParamTagDef.CHALLENGE.value());
    		param.putShort((short)REQ_CHALLENGE_LENGTH);
    		param.putLong(challenge);

    		param.putShort((short)ParamTagDef.SESSION_ID.value());
    		param.putShort((short)REQ_SESSION_ID_LENGTH);
    		param.putLong(sessionId);
    		break;
    	case DEREGISTER:
    		// DEREGISTER needs only the bio type and the token: 5 + 20 = 25 parameter bytes with a
    		// 16-character token.
    		if (token == null || bioType == BioTypeDef.NONE) throw new BioAuthException(ResultCodeDef.ERR_BAD_PARAM);


    		param.putShort((short)ParamTagDef.BIOTYPE.value());
    		param.putShort((short)REQ_BIOTYPE_LENGTH);
    		param.put((byte)bioType.value());

    		param.putShort((short)ParamTagDef.TOKEN.value());
    		param.putShort((short)token.length());
    		param.put(token.getBytes());

    		break;
    	default:
    		break;
    	}

    	((Buffer) param).flip();

    	// flip sets the limit to the bytes written and the position to 0, so limit() is the
    	// parameter length and get() below reads from the start.
    	int paramLen = param.limit();

    	// The total length counts its own 2 bytes and the command. For example, a SUPPORTED
    	// request has paramLen 0, is 6 bytes long and holds 6 in its first two bytes.
    	int reqBufLen = REQ_TOTAL_LEN_LENGTH + REQ_CMD_LENGTH + paramLen;
    	ByteBuffer buffer = ByteBuffer.allocate(reqBufLen);

    	buffer.putShort((short)(reqBufLen));
    	buffer.putInt(cmd.value());
    	if (paramLen != 0) {
    		byte[] temp = new byte[param.limit()];
    		param.get(temp);

    		buffer.put(temp);
    	}

    	// buffer was allocated at exactly reqBufLen, so the backing array is the full frame with
    	// no slack.
    	return buffer.array();
    }

    public long getChallenge() {
        return challenge;
    }


    public RequestCmdDef getCmd() {
        return cmd;
    }

   public long getSessionId() {
		return sessionId;
	}

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("RequestSpec:\n");
      sb.append("Cmd:"+cmd+"("+cmd.value()+")\n");

      // Prints only the fields the command uses, following the switch in getBytes.
      switch(cmd) {
      case GET_DEVICE_ID:
        sb.append("Challege:"+challenge+"\n");
        break;
      case GET_STATUS:
        sb.append("Token:"+token+"\n");
        break;
      case REGISTER:
      case REGISTER_PRESS_TEST:
        sb.append("BioType:"+bioType+"("+bioType.value()+")\n");
        sb.append("Token:"+token+"\n");
        sb.append("Challege:"+challenge+"\n");
        sb.append("sessionId:"+sessionId+"\n");
        break;
      case AUTHENTICATE:
      case AUTHENTICATE_PRESS_TEST:
        sb.append("BioType:"+bioType+"("+bioType.value()+")\n");
        sb.append("Token:"+token+"\n");
        sb.append("Challege:"+challenge+"\n");
        sb.append("sessionId:"+sessionId+"\n");
        break;
      case DEREGISTER:
        sb.append("BioType:"+bioType+"("+bioType.value()+")\n");
        sb.append("Token:"+token+"\n");
        break;
       default:
         break;
      }

      return sb.toString();
    }

    /**
     * Private, so instances come only from Builder.build, after its per-command checks.
     */
    private RequestSpec(RequestCmdDef cmd, BioTypeDef biodef, String token, long challenge, long sessionId) {
        this.cmd = cmd;
        this.token = token;
        this.bioType  = biodef;
        this.challenge = challenge;
        this.sessionId = sessionId;
    }

    /**
     * Collects the fields with defaults of NONE, null and 0, which build and getBytes treat as
     * unset; setters return the builder for chaining.
     */
    public static final class Builder {
        private BioTypeDef mBioType = BioTypeDef.NONE;
        private RequestCmdDef mCmd = RequestCmdDef.NONE;
        private String mToken = null;
        private long mChallenge = 0;
        private long mSessionId = 0;

        public Builder(RequestCmdDef cmd) {
            mCmd = cmd;

            Log.d(TAG, "req cmd=" + mCmd);
        }

        public RequestSpec build() throws BioAuthException {

            // Missing required fields raise ERR_BAD_PARAM, and SUPPORTED and GET_ATTK pass with no
            // requirements. NONE, the only command left to the default branch, raises
            // ERR_UNKNOWN_CMD.
            switch (mCmd) {
            case GET_DEVICE_ID:
                if (mChallenge == 0) throw new BioAuthException(ResultCodeDef.ERR_BAD_PARAM);
                break;
            case GET_STATUS:
                if (mToken == null) throw new BioAuthException(ResultCodeDef.ERR_BAD_PARAM);

                break;
            case REGISTER:
            case REGISTER_PRESS_TEST:
                if (mChallenge == 0 || mToken == null || mBioType == BioTypeDef.NONE || mSessionId == 0) throw new BioAuthException(ResultCodeDef.ERR_BAD_PARAM);
                break;
            case AUTHENTICATE:
            case AUTHENTICATE_PRESS_TEST:
                if (mChallenge == 0 || mToken == null || mBioType == BioTypeDef.NONE || mSessionId == 0) throw new BioAuthException(ResultCodeDef.ERR_BAD_PARAM);
                break;
            case DEREGISTER:
                if (mToken == null || mBioType == BioTypeDef.NONE) throw new BioAuthException(ResultCodeDef.ERR_BAD_PARAM);
                break;
            case SUPPORTED:
            case GET_ATTK:
            	break;
            default:
            	throw new BioAuthException(ResultCodeDef.ERR_UNKNOWN_CMD);
            }

            return new RequestSpec(mCmd, mBioType, mToken, mChallenge, mSessionId);
        }

        public Builder setBioType(BioTypeDef bioType) throws BioAuthException {
            // NONE is refused here, so the only way to leave the bio type unset is not to call
            // this setter.
            if (bioType == BioTypeDef.NONE) throw new BioAuthException(ResultCodeDef.ERR_BAD_PARAM);
            mBioType = bioType;

            return this;
        }

        public Builder setChallenge(long challenge) {
            mChallenge = challenge;

            return this;
        }

        /**
         * Replaces the command given to the constructor; build checks the required fields against
         * the final command.
         */
        public Builder setCmd(RequestCmdDef cmd) {
            mCmd = cmd;

            return this;
        }

        public Builder setSessionId(long sessionId) {
        	mSessionId = sessionId;

        	return this;
        }

        public Builder setToken(String token) throws BioAuthException {
            // Tokens must be exactly 16 characters; a null token throws NullPointerException from
            // length() rather than BioAuthException.
            if (token.length() != 16) {
            	Log.e(TAG, "Token invalid,lenth:" + token.length());
            	throw new BioAuthException(ResultCodeDef.ERR_BAD_PARAM);
            }
            mToken = token;

            return this;
        }

    }

}

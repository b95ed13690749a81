package com.vivo.bio.auth;

public class BioConstantDef {
    public static final String TAG = "BioAuth";

    public enum RequestCmdDef {
        NONE(0x00000000),
        GET_DEVICE_ID(0x08050001), // get the device ID
        GET_STATUS(0x08050002), //get BIO status
        REGISTER(0x08050003), //enroll BIO template
        AUTHENTICATE(0x08050004), //verify BIO template
        DEREGISTER(0x08050005), //delete BIO template
        SUPPORTED(0x08050006), //Check if BioAuth is supported
        GET_ATTK(0x08050007), //Get attestation key
        REGISTER_PRESS_TEST(0x08050008), //enroll BIO template, press test
        AUTHENTICATE_PRESS_TEST(0x08050009), //verify BIO template, press test
        ;
        int mValue;
        private RequestCmdDef(int value) {
            mValue =value;
        }

        /**
         * Maps a wire value back to a command; any unlisted value yields NONE, which
         * RequestSpec.getBytes rejects as a bad parameter.
         */
        public static RequestCmdDef get(int value) {
            for (RequestCmdDef code : RequestCmdDef.values()) {
                if (code.value() == value) return code;
            }

            return NONE;
        }

        public int value() {
            return mValue;
        }
    }

    /**
     * Result codes returned in a response; SUCCESS is 0 and every error shares the 0x050A0000
     * prefix with a running index.
     */
    public enum ResultCodeDef{
        SUCCESS(0x00000000, "Success"),
        ERR_UNKNOWN(0x050A0001, "Unkown error"), //unkown error
        ERR_BAD_PARAM(0x050A0002, "Invalid parameter"), //invalid parameter
        ERR_UNKNOWN_CMD(0x050A0003, "Command undefined"), // undefined command
        ERR_BUF_TOO_SHORT(0x050A0004, "Shared memory not enough"), // shared memory buffer too short
        ERR_OUT_OF_MEM(0x050A0005, "Allocated memory in tee failed"), // allocate memory in TEE FAILED
        ERR_HASH(0x050A0006, "Calculate hash256 failed"), // calculate hash256 failed
        ERR_SIGN(0x050A0007, "Sign data failed"), // sign digest message failed
        ERR_KEY_GEN(0x050A0008, "Generate asymmetric key failed"), // generate asymmetric key failed
        ERR_READ(0x050A0009, "Read storaged data failed"), // read the data from storaged file failed
        ERR_WRITE(0x050A000A, "Write storaged data failed"), // write the data to storaged file failed
        ERR_ERASE(0x050A000B, "Erase storaged data failed"), // erase the storaged data failed
        ERR_GEN_RESPONSE(0x050A000C, "Generate response data failed"), // generate response data failed
        ERR_GET_DEVICEID(0x050A000D, "Get device id failed"), // get the device id failed
        ERR_BIO_AUTH(0x050A000E, "Get authentication result failed"), // get bio auth result failed
        ERR_LOAD_ATTK(0x050A000F, "Load attestation key failed"), // load attestation key failed
        ERR_LOAD_UNIQUE_ID(0x050A0010, "Load unique id failed"), // load unique id failed
        ERR_STR_DAMAGE(0x050A0011, "Storage data damage"), // storage data damage
        ERR_PARAM_NOT_CONTAINED(0x050A0012, "Parameter is not contained in response"), // parameter is not contained in Response
        ERR_NO_RESPONSE(0x050A0013, "No response"), //No response
        ERR_BIO_TYPE_SUPPORTED(0x050A0014, "Bio type not supported"), //the bio type is not supported
        ERR_BIO_SESSION_ID(0x050A0015, "Session Id invalid"), //the session id is invalid
        ERR_GEN_KDF(0x050A0016, "Generate key failed"), //generate key failed
        ERR_CIPHER(0x050A0017, "Setting Cipher failed"), //Setting cipher failed
        ERR_ENCRYPT(0x050A0018, "Encrypt data failed"), //Encrypt data failed
        ERR_DECRYPT(0x050A0019, "Decrypt data failed"), // Decrypt data failed
        ERR_NO_FILE(0x050A001A, "No file found"),
        ERR_SESSION_NOT_MATCH(0x050A001B, "Session id not match"), //session id not match
        ERR_AUTH_TIMEOUT(0x050A001C, "Session time out"), // session out of date
        ;

        int mValue;

        String mDisc;

        ResultCodeDef(int code, String desc) {
            mValue = code;
            mDisc = desc;
        }

        /**
         * An unknown result code maps to ERR_PARAM_NOT_CONTAINED rather than ERR_UNKNOWN, so
         * callers cannot tell an unlisted code from a missing result field.
         */
        public static ResultCodeDef get(int code) {
            for (ResultCodeDef tag : ResultCodeDef.values()) {
                if (tag.value() == code) return tag;
            }

            return ERR_PARAM_NOT_CONTAINED;
        }

        public String disc() {
            return mDisc;
        }

        public int value() {
            return mValue;
        }
    }

    /**
     * Two-byte tags used in the tag-length-value request parameters; RequestSpec writes each tag
     * as a short.
     */
    public enum ParamTagDef{
        NONE(0x0000),
        CHALLENGE(0x0A01), // challenge
        DEVID(0x0A02), // device ID
        MODEL(0x0A03), // device model
        DRESV(0x0A04), // the dynamic reserve information
        UNIQUE_ID(0x0A05), // unique ID
        SIGN_ALG_TYPE(0x0A06), // signature algorithm type
        SIGNATURE(0x0A07), // signature
        TOKEN(0x0A08), // pairing token
        STATUS(0x0A09), // the register status of all BIO types
        BIOTYPE(0x0A0A), // BIO type
        AK_ALG_ENCODE_TYPE(0x0A0B), // algorithm for encoding attestation public key
        AK(0x0A0C), // attestation public key
        BIO_ID(0x0A0D), // BIO ID
        SESSION_ID(0x0A0E), // session ID
        ATTK(0x0A11), //attestation key
        PARAM(0x0A12), // param
        SIGNINFO(0x0A13), //sign info

        ;

        int mValue;

        ParamTagDef(int tag) {
            mValue = tag;
        }

        /**
         * Unlisted tags map to NONE, so a lookup never returns null.
         */
        public static ParamTagDef get(int t) {
            for (ParamTagDef tag : ParamTagDef.values()) {
                if (tag.value() == t) return tag;
            }

            return NONE;
        }

        public int value() {
            return mValue;
        }
    }

    public enum SignAlgDef{
        NONE(0x00),
        SECP256K1_ECDSA_SHA256_DER(0x01),
        SECP256R1_ECDSA_SHA256_DER(0x02),
        RSASSA_PSS_SHA256_DER(0x03),
        ;

        int mValue;

        private SignAlgDef(int value) {
            mValue = value;
        }

        /**
         * Unlisted algorithm values map to NONE.
         */
        public static SignAlgDef get(int v){
            for (SignAlgDef value : SignAlgDef.values()) {
                if (value.value() == v) return value;
            }

            return NONE;
        }
        public int value() {
            return mValue;
        }
    }
    /**
     * Has no lookup method, unlike the other enums; values are compared through value() only.
     */
    public enum PubkeyAlgEncodeDef {
        NONE(0x00),
        SECP256K1_ECDSA_DER(0x01),
        SECP256R1_ECDSA_DER(0x02),
        RSA_2048_DER(0x04),
        ;
        int mValue;

        PubkeyAlgEncodeDef(int value) {
            mValue = value;
        }

        public int value() {
            return mValue;
        }
    }

    /**
     * Single-valued type sent in requests; RequestSpec writes it as one byte, so values must stay
     * below 256.
     */
    public enum BioTypeDef {
        NONE(0x00, "None"),
        FP(0x01, "Fingerprint"),
        FACE(0x02, "Face"),
        ;

        int mValue;
        String mDisc;

        private BioTypeDef(int value, String disc) {
            mValue = value;
            mDisc = disc;
        }

        public static BioTypeDef get(int value) {
            for (BioTypeDef type : BioTypeDef.values()) {
                if (type.value() == value) return type;
            }

            return NONE;
        }

        public String disc() {
            return mDisc;
        }

        public int value() {
            return mValue;
        }
    }

    /**
     * Bit flags, not sequential values: FP is 0x01, UDFP 0x02 and FACE 0x04, so a mask of 0x05
     * means FP and FACE together.
     */
    public enum BioSupportedTypeDef {
        NONE(0x00, "None"),
        FP(0x01, "Fingerprint"),
        UDFP(0x02, "UDFP"),
        FACE(0x04, "FACE"),
        ;

        int mValue;
        String mDisc;

        private BioSupportedTypeDef(int value, String disc) {
            mValue = value;
            mDisc = disc;
        }

        public String disc() {
            return mDisc;
        }

        public int value() {
            return mValue;
        }
    }
}

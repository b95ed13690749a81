/*
 * Parses and checks a binary protection header that arrives as unpadded Base64. The builders
 * decode the text, the private constructor rejects an empty body, and initialize reads the stated
 * header length, checks a CRC32 over everything from byte 12 on, then parses the fields in order.
 * Parsing requires version 1, a tag equal to the kind the builder passed, and a package name that
 * either equals the app's own package or is a prefix of an expected name. Entry name, type,
 * attributes and extra data follow as fields each preceded by a one-byte length, and the last
 * three are optional. resolveCipherMode caches parsed method headers by their Base64 text so
 * repeat lookups skip decoding and checking.
 */
package com.vivo.seckeysdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.seckeysdk.SecurityKeyCipher;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

import app.crypto.entry.CryptoBytes;

import app.seckey.util.SecLog;

public class SecurityLevelProtocolPackage {
    /**
     * Decodes the tag, package name, entry name and entry type strings.
     */
    String charsetName = "UTF-8";
    private boolean verifyCrc = true;
    private byte[] entryBody = null;
    private String tag = "";
    private String packageName = "";
    private String entryName = "";
    private String mEntryType = "";
    /**
     * These are the tag strings a header must carry to pass parseHeader through buildForMethod and
     * buildForConstructor respectively.
     */
    public static String methodKind = "forMethod";
    public static String constructorKind = "forConstructor";
    /**
     * Both stay empty arrays when the header ends before their fields.
     */
    private byte[] attributes = new byte[0];
    private byte[] extraData = new byte[0];
    private Context context;
    private int cipherMode;
    private int headerVersion;
    private String expectedPackageName;
    /**
     * Keyed by the Base64 text; filled only by resolveCipherMode and only with headers that parsed
     * successfully; nothing in this class removes entries.
     */
    private static HashMap<String, SecurityLevelProtocolPackage> methodPackageCache = new HashMap<>();

    /**
     * Ordinals 0 to 2 match the names that protectionModeName returns for those numbers.
     */
    public enum ProtectionThreadMode {
        NONE,
        SDK_PROTECTION,
        APP_PROTECTION,
        END
    }

    /**
     * Parsing runs inside the constructor, so a header that fails any check throws and never
     * yields an instance. The empty-body check comes first so that later index reads have bytes to
     * work on.
     */
    private SecurityLevelProtocolPackage(Context cxt, String expectedPackageName, byte[] entryBody, boolean verifyCrc, String tag) throws SecurityKeyException {
        if (entryBody == null || entryBody.length == 0) {
            throw new SecurityKeyException("Entry body must not be empty", 1000);
        }

        this.context = cxt;
        this.expectedPackageName = expectedPackageName;
        this.entryBody = entryBody;
        this.verifyCrc = verifyCrc;
        initialize(tag);
    }


    public static SecurityLevelProtocolPackage buildForMethod(Context context, String expectedPackageName, String base64) throws SecurityKeyException {
        SecurityLevelProtocolPackage pk;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input; that is logged and
            // rethrown as SecurityKeyException with code -1000.
            pk = SecurityLevelProtocolPackage.create(context, expectedPackageName, Base64.decode(base64, Base64.NO_PADDING | Base64.NO_WRAP), true, methodKind);
        } catch (IllegalArgumentException e) {
            SecLog.error("SecurityKey", "Error: " + e.getMessage(), e);
            throw new SecurityKeyException(e.getMessage(), -1000);
        }
        return pk;
    }

    /**
     * Returns the header's cipher mode, or 4 when decoding or any header check fails. Failed
     * parses are not cached, so bad input is parsed again on every call. A cached entry was
     * checked against the context of the first call. The null expected name means the header's
     * package must equal that context's package name exactly.
     */
    public static int resolveCipherMode(Context context, String base64) {
        try {
            SecurityLevelProtocolPackage pkg = methodPackageCache.get(base64);
            if (pkg == null) {
                pkg = buildForMethod(context, null, base64);
                methodPackageCache.put(base64, pkg);
            }
            int pkg_cipherMode = pkg.getCipherMode();
            SecLog.info("SecurityKey", "resetVivoCipher buildProtocolPackageForMethod cipherMode=" + pkg_cipherMode + ",mode=" + SecurityKeyCipher.modeToString(pkg_cipherMode));
            return pkg_cipherMode;
        } catch (SecurityKeyException e) {
            SecLog.error("SecurityKey", "Error: " + e.getMessage(), e);
            return 4;
        }

    }

    /**
     * Same as buildForMethod, except the header's tag must equal constructorKind.
     */
    public static SecurityLevelProtocolPackage buildForConstructor(Context context, String expectedPackageName, String base64) throws SecurityKeyException {
        SecurityLevelProtocolPackage pk;
        try {
            pk = SecurityLevelProtocolPackage.create(context, expectedPackageName, Base64.decode(base64, Base64.NO_PADDING | Base64.NO_WRAP), true, constructorKind);
        } catch (IllegalArgumentException e) {
            SecLog.error("SecurityKey", "Error: " + e.getMessage(), e);
            throw new SecurityKeyException(e.getMessage(), -1000);
        }
        return pk;
    }

    private static SecurityLevelProtocolPackage create(Context context, String expectedPackageName, byte[] entryBody, boolean verifyCrc, String tag) throws SecurityKeyException {
        return new SecurityLevelProtocolPackage(context, expectedPackageName, entryBody, verifyCrc, tag);
    }

    /**
     * With no expected name, parseHeader requires the header's package to equal the app's own
     * package exactly.
     */
    public static SecurityLevelProtocolPackage buildForConstructorNoPackage(Context context, String base64) throws SecurityKeyException {
        return buildForConstructor(context, null, base64);
    }

    /**
     * For example, 2 gives "APP_PROTECTION", while 3 (the ordinal of END) or any negative value
     * gives "UNKNOWN".
     */
    public static String protectionModeName(int protectionMode) {
        switch (protectionMode) {
            case 0:
                return "NONE";
            case 1:
                return "SDK_PROTECTION";
            case 2:
                return "APP_PROTECTION";
            default:
                return "UNKNOWN";
        }
    }


    public void setCipherMode(int cipherMode) {
        this.cipherMode = cipherMode;
    }

    public void setAttributes(byte[] attributes) {
        this.attributes = attributes;
    }

    /**
     * Order matters. readHeaderLength guarantees at least 14 bytes, which verifyHeaderCrc needs to
     * size its length-minus-12 array and readVersion needs for bytes 12 and 13. The CRC runs
     * before parsing, so every parsed field comes from checked bytes. An
     * UnsupportedEncodingException is only logged, but every Java platform must support UTF-8.
     */
    protected void initialize(String tag) throws SecurityKeyException {
        readHeaderLength();
        verifyHeaderCrc();
        try {
            parseHeader(tag);
        } catch (UnsupportedEncodingException e) {
            SecLog.error("SecurityKey", "Error: " + e.getMessage(), e);
        }
    }


    public byte[] getEntryBody() {
        return this.entryBody;
    }

    public void setHeaderVersion(int headerVersion) {
        this.headerVersion = headerVersion;
    }

    /**
     * Bytes 0 to 3 hold the header length, 4 to 11 the CRC, 12 to 13 the version and 14 to 17 the
     * cipher mode. Byte 18 begins the variable-length fields.
     */
    protected void parseHeader(String tag) throws SecurityKeyException, UnsupportedEncodingException {
        int version = readVersion();
        if (version != 1) {
            throw new SecurityKeyException("Unsupported version of:" + version + " for this Header + " + this.getClass(), 181);
        } else {
            setHeaderVersion(version);
            byte[] entryBodyData = getEntryBody();
            // Nineteen bytes are needed so that byte 18, the tag length, can be read.
            if (entryBodyData.length < 19) {
                throw new SecurityKeyException("crypto header problem", 150);
            }
            //cipher mode占4个字节，从第14个字节开始
            byte[] cipherbytes = new byte[4];
            System.arraycopy(entryBodyData, 14, cipherbytes, 0, cipherbytes.length);
            this.setCipherMode(CryptoBytes.bytesToInt(cipherbytes));

            //之后每一项都是1个字节的长度加上内容
            //tag
            int ss = CryptoBytes.bytesToInt(new byte[]{entryBodyData[18]});
            byte[] tagByteArray = new byte[ss];
            // For example, the tag "forMethod" gives ss = 9: the tag fills bytes 19 to 27 and the
            // package-name length sits at byte 28. The body therefore needs at least 29 bytes,
            // which is 20 + ss.
            if (entryBodyData.length < 20 + ss) {
                throw new SecurityKeyException("crypto header problem", 150);
            }
            System.arraycopy(entryBodyData, 19, tagByteArray, 0, ss);
            String tagStr = new String(tagByteArray, this.charsetName);
            if (!tag.equals(tagStr)) {
                throw new SecurityKeyException("Unsupported tag=" + tagStr + " for this Header + " + this.getClass(), 181);
            }
            this.setTag(tagStr);

            //包名
            int headerPkName = CryptoBytes.bytesToInt(new byte[]{entryBodyData[ss + 19]});
            byte[] bs3 = new byte[headerPkName];
            // Requiring one byte past the name guarantees that the entry-name length byte exists.
            if (entryBodyData.length < 21 + ss + headerPkName) {
                throw new SecurityKeyException("crypto header problem", 150);
            }
            int pkNameOffset = ss + 20;
            System.arraycopy(entryBodyData, pkNameOffset, bs3, 0, headerPkName);
            String pkname = new String(bs3, this.charsetName);

            // A null context throws NullPointerException here, and the builders do not catch it.
            Context context = this.context;
            String packageName = context.getPackageName();
            // Without an expected name the match is exact. With one, the header name only needs to
            // be a prefix: expected "com.example.app" accepts a header naming "com.example".
            if (TextUtils.isEmpty(expectedPackageName)) {
                if (!packageName.equals(pkname)) {
                    throw new SecurityKeyException("Unsupported protocol_packageName of:" + pkname + " for this Header + " + this.getClass() + ",expected to be app_packageName=" + packageName + ", but " + pkname, 181);
                }
            } else {
                if (!expectedPackageName.startsWith(pkname)) {
                    throw new SecurityKeyException("Unsupported protocol_packageName of:" + pkname + " for this Header + " + this.getClass() + ",expected to be " + expectedPackageName + ", but " + pkname, 181);
                }
            }
            this.setPackageName(pkname);

            //entry name
            int enName = CryptoBytes.bytesToInt(new byte[]{entryBodyData[pkNameOffset + headerPkName]});
            byte[] bs5 = new byte[enName];
            int entryBodyLength = entryBodyData.length;
            int entryNameOffset = ss + 21 + headerPkName;
            final int offsetA6 = entryNameOffset + enName;
            // offsetA6 is one past the entry name. Unlike the earlier checks, no following byte is
            // required here, because the remaining fields are optional.
            if (entryBodyLength < offsetA6) {
                throw new SecurityKeyException("crypto header problem", 150);
            }
            System.arraycopy(entryBodyData, entryNameOffset, bs5, 0, enName);
            String etryName = new String(bs5, this.charsetName);
            this.setEntryName(etryName);
            //后面的项是可选的，到达末尾就return
            if (offsetA6 >= entryBodyData.length) {
                return;
            }

            //entry type
            int type = CryptoBytes.bytesToInt(new byte[]{entryBodyData[offsetA6]});
            byte[] bs7 = new byte[type];
            if (entryBodyData.length < offsetA6 + 1 + type) {
                throw new SecurityKeyException("crypto header problem", 150);
            }
            // This offset equals offsetA6 + 1, the first byte after the type-length byte.
            int entryTypeOffset = ss + 22 + headerPkName + enName;
            System.arraycopy(entryBodyData, entryTypeOffset, bs7, 0, type);
            String type2 = new String(bs7, this.charsetName);
            this.setEntryType(type2);
            final int offsetA7 = entryTypeOffset + type;
            if (offsetA7 >= entryBodyData.length) {
                return;
            }

            //属性项
            int attrLength = CryptoBytes.bytesToInt(new byte[]{entryBodyData[offsetA7]});
            byte[] attrbutesByteArray = new byte[attrLength];
            if (entryBodyData.length < offsetA7 + 1 + attrLength) {
                throw new SecurityKeyException("crypto header problem", 150);
            }
            // This offset equals offsetA7 + 1; the attribute bytes follow their length byte in the
            // same way as the earlier fields.
            int attrOffset = ss + 23 + headerPkName + enName + type;
            System.arraycopy(entryBodyData, attrOffset, attrbutesByteArray, 0, attrLength);
            this.setAttributes(attrbutesByteArray);
            final int offsetA12 = attrOffset + attrLength;
            if (offsetA12 >= entryBodyData.length) {
                return;
            }

            //extraData
            final int length = CryptoBytes.bytesToInt(new byte[]{entryBodyData[offsetA12]});
            byte[] bs11 = new byte[length];
            if (entryBodyData.length < offsetA12 + 1 + length) {
                throw new SecurityKeyException("crypto header problem", 150);
            }
            // The copy starts at offsetA12 + 1. Any bytes after the extra data are ignored.
            System.arraycopy(entryBodyData, ss + 24 + headerPkName + enName + type + attrLength, bs11, 0, length);
            this.setExtraData(bs11);
        }
    }


    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    /**
     * Checks that the body holds the fixed fields up to the version, and that the stated header
     * length is positive and fits in the body; the value isn't used by initialize.
     */
    protected int readHeaderLength() throws SecurityKeyException {
        if (entryBody.length < 14) {
            throw new SecurityKeyException("Illegal entry length:" + entryBody.length, 181);
        }
        byte[] headIntBs = new byte[4];//header长度占4个字节长度
        //从entryBody头部开始复制4个字节到headIntBs
        System.arraycopy(entryBody, 0, headIntBs, 0, 4);
        // The value must be positive and no larger than the body. For example, a 60-byte body that
        // states 80 fails with code 181.
        int headerLenght = CryptoBytes.bytesToInt(headIntBs);
        if (headerLenght <= 0) {
            throw new SecurityKeyException("Illegal header length:" + headerLenght, 181);
        } else if (entryBody.length < headerLenght) {
            throw new SecurityKeyException("Header length great than entry length,entry length:" + entryBody.length + ",header length:" + headerLenght, 181);
        } else {
            return headerLenght;
        }
    }

    //秘密区块头校验合法性
    public boolean verifyHeaderCrc() throws SecurityKeyException {
        // Both builders pass true, so bodies that come through them are always CRC-checked.
        if (!verifyCrc) {
            return true;
        }
        if (entryBody == null) {
            throw new SecurityKeyException("The haeder bytes must not be empty", 181);
        }
        byte[] crc32 = new byte[8];//crc32固定长度为8个字节
        byte[] contentBs = new byte[entryBody.length - 12];//-12，减去长度和crc32的12
        //复制entryBody的4->12 8个字节存入crc32
        System.arraycopy(entryBody, 4, crc32, 0, 8);
        //复制entryBody第12个字节之后的内容
        System.arraycopy(entryBody, 12, contentBs, 0, entryBody.length - (4 + 4 + 4));

        //将8个字节转换为整数
        long headerCRC32Value = CryptoBytes.bytesToLong(crc32);

        //计算内容的CRC32
        Checksum checksum = new CRC32();
        checksum.update(contentBs);
        long crc32Value = checksum.getValue();
        if (headerCRC32Value != crc32Value) {
            throw new SecurityKeyException("header data verify failed，expect the CRC for " + headerCRC32Value + " but get" + crc32Value, 1000);
        }

        return true;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    protected int readVersion() throws SecurityKeyException {
        byte[] version = new byte[2];
        //从第12个字节开始复制2个字节
        System.arraycopy(entryBody, 4 + 4 + 4, version, 0, 2);
        // parseHeader accepts only the value 1 from these two bytes.
        int minSignInt = CryptoBytes.bytesToInt(version);
        return minSignInt;
    }

    /**
     * Holds the four bytes at offsets 14 to 17 as read during parseHeader; it stays 0 unless
     * parsing reached that step or setCipherMode was called.
     */
    public int getCipherMode() {
        return cipherMode;
    }

    public String getEntryType() {
        return mEntryType;
    }

    public void setEntryName(String entryName) {
        this.entryName = entryName;
    }

    public void setEntryType(String entryType) {
        this.mEntryType = entryType;
    }

    public byte[] getAttributes() {
        return attributes;
    }
}

/*
 * Holds the outcome of a key operation: code, output bytes, key version, unique id, public key
 * hash and update flag, all final. Every constructor ends by calling alias(), which fills the
 * mirror fields a through e from those values. The class is Parcelable: writeToParcel and the
 * Parcel constructor use the same six fields in the same order, and the mirrors are rebuilt on
 * read rather than parceled.
 */
package com.vivo.seckeysdk.platform.utils;

import android.os.Parcel;
import android.os.Parcelable;

import app.seckey.util.KeyCodec;

public class VivoSecurityKeyResult implements Parcelable {
    public final int resultCode;
    public final byte[] operateData;
    public final int keyVersion;
    public final String uniqueId;
    public final byte[] publicKeyHash;
    public final int needUpdateKey;
    /**
     * The names PlatformCipher reads the result under: code, data, key version, unique id, and
     * the public key hash in Base64 (a() is the unique id again).
     */
    public int a;
    public byte[] b;
    public int c;
    public String d;
    public String e;

    /**
     * Error-only form, e.g. new VivoSecurityKeyResult(-201): no data, and keyVersion and
     * needUpdateKey both -1.
     */
    public VivoSecurityKeyResult(int _resultCode) {
        resultCode = _resultCode;
        operateData = null;
        keyVersion = -1;
        uniqueId = null;
        publicKeyHash = null;
        needUpdateKey = -1;
        alias();
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String a() {
        return uniqueId;
    }

    /**
     * Must run after the final fields are assigned, since it copies them; e stays null when there
     * is no hash.
     */
    private void alias() {
        a = resultCode;
        b = operateData;
        c = keyVersion;
        d = uniqueId;
        e = publicKeyHash == null ? null : KeyCodec.encode(publicKeyHash);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A null parcel writes nothing; the field order here must match the Parcel constructor.
        if (out != null) {
            out.writeInt(resultCode);
            out.writeByteArray(operateData);
            out.writeInt(keyVersion);
            out.writeString(uniqueId);
            out.writeByteArray(publicKeyHash);
            out.writeInt(needUpdateKey);

        }
    }

    public static final Parcelable.Creator<VivoSecurityKeyResult> CREATOR =
            new Parcelable.Creator<VivoSecurityKeyResult>() {
                @Override
                public VivoSecurityKeyResult createFromParcel(Parcel in) {
                    return parseFromParcel(in);
                }
                @Override
                public VivoSecurityKeyResult[] newArray(int size) {
                    return newResultArray(size);
                }

                private VivoSecurityKeyResult parseFromParcel(Parcel in) {
                    return new VivoSecurityKeyResult(in);
                }

                private VivoSecurityKeyResult[] newResultArray(int size) {
                    return new VivoSecurityKeyResult[size];
                }
            };


    public VivoSecurityKeyResult(int _resultCode, byte[] _operateData,
                                 int _keyVersion, String _uniqueId, byte[] _publicKeyHash,
                                 int _needUpdateKey) {
        resultCode = _resultCode;
        operateData = _operateData;
        keyVersion = _keyVersion;
        uniqueId = _uniqueId;
        publicKeyHash = _publicKeyHash;
        needUpdateKey = _needUpdateKey;
        alias();
    }

    /**
     * Reads back in write order; a null array written by writeByteArray comes back as null.
     */
    protected VivoSecurityKeyResult(Parcel in) {
        resultCode = in.readInt();
        operateData = in.createByteArray();
        keyVersion = in.readInt();
        uniqueId = in.readString();
        publicKeyHash = in.createByteArray();
        needUpdateKey = in.readInt();
        alias();
    }
}

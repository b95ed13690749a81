/*
 * Holds the reply of one platform command in final fields: a result code, an operation payload, a
 * key version, an identifier string, a key hash and an update flag. The same fields travel two
 * ways. One is an Android Parcel, through CREATOR and writeToParcel. The other is a flat
 * big-endian byte layout, read by createFromByteArray and written by toByteArray. In that layout
 * each array or string comes after its int length, and a length of zero stands for null. So empty
 * and null values both come back as null after a round trip.
 */
package com.vivo.dfpsdk.platform;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class PlatformResult implements Parcelable {
    public static final Creator<PlatformResult> CREATOR = new Creator<PlatformResult>() {
        @Override
        public PlatformResult createFromParcel(Parcel parcel) {
            return new PlatformResult(parcel);
        }

        @Override
        public PlatformResult[] newArray(int i) {
            return new PlatformResult[i];
        }
    };
    public final int resultCode;
    public final byte[] operateData;
    public final int keyVersion;
    public final String uniqueId;
    public final byte[] publicKeyHash;
    public final int needUpdateKey;

    /**
     * Used for failures that carry no reply payload; -1 fills the two int fields that have no
     * value here.
     */
    public PlatformResult(int resultCode) {
        this.resultCode = resultCode;
        this.operateData = null;
        this.keyVersion = -1;
        this.uniqueId = null;
        this.publicKeyHash = null;
        this.needUpdateKey = -1;
    }

    public PlatformResult(int resultCode, byte[] operateData, int keyVersion, String uniqueId, byte[] publicKeyHash, int needUpdateKey) {
        this.resultCode = resultCode;
        this.operateData = operateData;
        this.keyVersion = keyVersion;
        this.uniqueId = uniqueId;
        this.publicKeyHash = publicKeyHash;
        this.needUpdateKey = needUpdateKey;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other shifts every later field.
     */
    protected PlatformResult(Parcel in) {
        resultCode = in.readInt();
        operateData = in.createByteArray();
        keyVersion = in.readInt();
        uniqueId = in.readString();
        publicKeyHash = in.createByteArray();
        needUpdateKey = in.readInt();
    }

    /**
     * Parses the layout written by toByteArray in the same order: code, payload length and bytes,
     * key version, identifier length and bytes, hash length and bytes, then the update flag.
     */
    public static PlatformResult createFromByteArray(byte[] buffer) {
        // Six ints (24 bytes) are the smallest valid record, with all three lengths zero; shorter
        // input yields null rather than an exception.
        if (buffer == null || buffer.length < 6 * 4) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
        int resultCode = byteBuffer.getInt();
        byte[] operateData;
        int operateLen = byteBuffer.getInt();
        // A zero length leaves the field null. A negative length makes the allocation throw
        // NegativeArraySizeException, and a length past the remaining bytes makes get throw
        // BufferUnderflowException.
        operateData = operateLen != 0 ? new byte[operateLen] : null;
        if (operateData != null) {
            byteBuffer.get(operateData, 0, operateData.length);
        }

        int keyVersion = byteBuffer.getInt();
        byte[] processorIDBuffer;
        int processorIDLen = byteBuffer.getInt();
        processorIDBuffer = processorIDLen != 0 ? new byte[processorIDLen] : null;
        if (processorIDBuffer != null) {
            byteBuffer.get(processorIDBuffer, 0, processorIDBuffer.length);
        }
        String processorID;
        if (processorIDBuffer != null) {
            // Decoded with the platform default charset, the same one getBytes uses in
            // toByteArray.
            processorID = new String(processorIDBuffer);
        } else {
            processorID = null;
        }

        byte[] oemRootKeyHashBuffer;
        int oemRootKeyHashLen = byteBuffer.getInt();
        oemRootKeyHashBuffer = oemRootKeyHashLen != 0 ? new byte[oemRootKeyHashLen] : null;
        if (oemRootKeyHashBuffer != null) {
            byteBuffer.get(oemRootKeyHashBuffer, 0, oemRootKeyHashBuffer.length);
        }
        int needUpdateKey = byteBuffer.getInt();

        return new PlatformResult(resultCode, operateData, keyVersion, processorID, oemRootKeyHashBuffer, needUpdateKey);
    }

    public int getKeyVersion() {
        return keyVersion;
    }

    public byte[] getOperateData() {
        return operateData;
    }

    public String getUniqueID() {
        return uniqueId;
    }

    public byte[] toByteArray() {
        // Worked size: 3 payload bytes, a 5-character identifier and a 2-byte hash give 24 + 3 + 5
        // + 2 = 34 bytes.
        int bufferSize = 6 * 4;     // 6 × sizeof(int)
        if (operateData != null) bufferSize += operateData.length;
        if (uniqueId != null) bufferSize += uniqueId.length();
        if (publicKeyHash != null) bufferSize += publicKeyHash.length;
        ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
        buffer.putInt(resultCode);
        if (operateData == null) {
            buffer.putInt(0);
        } else {
            buffer.putInt(operateData.length);
            buffer.put(operateData);
        }
        buffer.putInt(keyVersion);
        if (uniqueId == null) {
            buffer.putInt(0);
        } else {
            buffer.putInt(uniqueId.length());
            buffer.put(uniqueId.getBytes());
        }
        if (publicKeyHash == null) {
            buffer.putInt(0);
        } else {
            buffer.putInt(publicKeyHash.length);
            buffer.put(publicKeyHash);
        }
        buffer.putInt(needUpdateKey);
        return buffer.array();
    }

    @Override
    public String toString() {
        return "{resultCode:" + resultCode + ", keyVersion:" + keyVersion + ", needUpdateKey:" + needUpdateKey +
                ",\nuniqueId:" + uniqueId + ",\noperateData:" + Arrays.toString(operateData) +
                ",\npublicKeyHash:" + Arrays.toString(publicKeyHash) + "\n}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null parcel writes nothing instead of throwing.
        if (parcel == null) {
            return;
        }
        parcel.writeInt(resultCode);
        parcel.writeByteArray(operateData);
        parcel.writeInt(keyVersion);
        parcel.writeString(uniqueId);
        parcel.writeByteArray(publicKeyHash);
        parcel.writeInt(needUpdateKey);
    }

    @Override
    public boolean equals(Object obj) {
        // Also rejects null, since instanceof is false for null.
        if (!(obj instanceof PlatformResult)) {
            return false;
        }

        PlatformResult other = (PlatformResult) obj;
        // Identifiers are compared with null-safe equality and both byte arrays by content, so two
        // results decoded from the same bytes are equal.
        return this.resultCode == other.resultCode &&
                this.keyVersion == other.keyVersion &&
                this.needUpdateKey == other.needUpdateKey &&
                (this.uniqueId == other.uniqueId ||
                        (this.uniqueId != null && this.uniqueId.equals(other.uniqueId))
                        || (other.uniqueId != null && other.uniqueId.equals(this.uniqueId)))
                && Arrays.equals(this.operateData, other.operateData)
                && Arrays.equals(this.publicKeyHash, other.publicKeyHash);
    }
}

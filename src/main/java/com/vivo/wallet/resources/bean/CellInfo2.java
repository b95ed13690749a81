/*
 * Value object for four cell identifiers (mcc, mnc, lac, cid) kept as strings. Equality and
 * hashing cover all four fields, so instances behave consistently as map keys or set members.
 * Fields are set once in the constructor and exposed through getters only. equals, hashCode and
 * toString each call PatchProxy first and return its result when it reports isSupported.
 */
package com.vivo.wallet.resources.bean;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.Objects;

public class CellInfo2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("mccNumber")
    private String mccNumber;
    @SerializedName("mncNumber")
    private String mncNumber;
    @SerializedName("lacNumber")
    private String lacNumber;
    @SerializedName("cidNumber")
    private String cidNumber;

    /**
     * No checks are made: null or empty strings are stored as given, and equals later treats two
     * nulls as matching.
     */
    public CellInfo2(String mcc, String mnc, String lac, String cid) {
        mccNumber = mcc;
        mncNumber = mnc;
        lacNumber = lac;
        cidNumber = cid;
    }

    public String getCidNumber() {
        return cidNumber;
    }

    public String getLacNumber() {
        return lacNumber;
    }

    public String getMccNumber() {
        return mccNumber;
    }

    public String getMncNumber() {
        return mncNumber;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 10075, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (this == o) {
            return true;
        } else if (o instanceof CellInfo2) {
            CellInfo2 cellInfo2 = (CellInfo2) o;
            if (!Objects.equals(cellInfo2.getMccNumber(), mccNumber) || !Objects.equals(cellInfo2.getMncNumber(), mncNumber) || !Objects.equals(cellInfo2.getCidNumber(), cidNumber) || !Objects.equals(cellInfo2.getLacNumber(), lacNumber)) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10076, new Class[]{}, Integer.TYPE);
        // Hashes the same four fields that equals compares, in a fixed order, so equal cells give
        // equal hashes.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : Objects.hash(new Object[]{mccNumber, mncNumber, cidNumber, lacNumber});
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10077, new Class[]{}, String.class);
        // Output has the form mMccNumber=A, mMncNumber=B, mLacNumber=C, mCidNumber=D, with null
        // fields shown as null.
        return proxy.isSupported ? (String) proxy.result : "mMccNumber=" + mccNumber + ", mMncNumber=" + mncNumber + ", mLacNumber=" + lacNumber + ", mCidNumber=" + cidNumber;
    }
}

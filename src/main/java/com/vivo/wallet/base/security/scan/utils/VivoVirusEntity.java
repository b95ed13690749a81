/*
 * Holds one scan result for an installed package or a file path, and carries it across process or
 * component boundaries as a Parcel or through Java serialization. Both public constructors stamp
 * time with the current clock, while a copy rebuilt from a Parcel keeps the sender's time.
 * writeToParcel and the private Parcel constructor must stay in step field by field, because a
 * Parcel stores values by position only. CREATOR routes unparceling through parseFromParcel and
 * array creation through newEntityArray.
 */
package com.vivo.wallet.base.security.scan.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.io.Serializable;

public class VivoVirusEntity implements Serializable, Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The framework calls createFromParcel and newArray. Each first offers the call to PatchProxy
     * and runs its own body only when proxy.isSupported is false, in which case it returns the
     * result of the matching helper.
     */
    public static final Creator<VivoVirusEntity> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public VivoVirusEntity[] newEntityArray(int size) {
            return new VivoVirusEntity[size];
        }

        public VivoVirusEntity parseFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 5135, new Class[]{Parcel.class}, VivoVirusEntity.class);
            if (proxy.isSupported) {
                return (VivoVirusEntity) proxy.result;
            }
            return new VivoVirusEntity(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 5136, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : newEntityArray(size);
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 5137, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : parseFromParcel(parcel);
        }
    };
    public int apkType;
    public String certMD5;
    public int cloud;
    public String description;
    public int engType;
    public boolean isCache;
    public String name;
    public String packageName;
    public String path;
    public int safeLevel;
    public String shortDesc;
    public String softName;
    public long time;
    public String verName;

    /**
     * Fields not assigned here, such as name, path and packageName, start as null. time is first
     * set to 0 and then replaced with the current clock.
     */
    public VivoVirusEntity() {
        this.safeLevel = 0;
        this.certMD5 = "";
        this.verName = "";
        this.cloud = 0;
        this.time = 0L;
        this.isCache = false;
        this.time = System.currentTimeMillis();
    }

    /**
     * Returning 0 declares that the parceled form contains no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5133, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // certMD5, shortDesc, time and isCache are left out of this text.
        return "Virus:[packageName=" + this.packageName + ", softName=" + this.softName + ", VirusName=" + this.name + ", engType=" + this.engType + ", level=" + this.safeLevel + ", apkType=" + this.apkType + ", verName=" + this.verName + ", path=" + this.path + ", cloud=" + this.cloud + "] description=" + this.description;
    }

    public VivoVirusEntity(int engType, String name, String path, String packageName, String softName, int safeLevel, int apkType, String description, String shortDesc, int cloud) {
        this.certMD5 = "";
        this.verName = "";
        this.time = 0L;
        this.isCache = false;
        this.engType = engType;
        this.name = name;
        this.path = path;
        this.packageName = packageName;
        this.softName = softName;
        this.safeLevel = safeLevel;
        this.apkType = apkType;
        this.description = description;
        this.shortDesc = shortDesc;
        this.cloud = cloud;
        this.time = System.currentTimeMillis();
    }

    /**
     * The write order is int engType, four strings, two ints, four strings, int cloud, then long
     * time. The private constructor reads exactly this sequence, so adding or reordering a field
     * means changing both places together; otherwise every later value is read from the wrong
     * position. isCache is not written, so an unparceled copy always has it false.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 5134, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        parcel.writeInt(this.engType);
        parcel.writeString(this.name);
        parcel.writeString(this.path);
        parcel.writeString(this.packageName);
        parcel.writeString(this.softName);
        parcel.writeInt(this.safeLevel);
        parcel.writeInt(this.apkType);
        parcel.writeString(this.description);
        parcel.writeString(this.shortDesc);
        parcel.writeString(this.certMD5);
        parcel.writeString(this.verName);
        parcel.writeInt(this.cloud);
        parcel.writeLong(this.time);
    }

    /**
     * The defaults set before the reads only matter for isCache, since every other assigned field
     * is then overwritten from the parcel. That includes time, which keeps the writer's value
     * rather than the current clock.
     */
    private VivoVirusEntity(Parcel parcel) {
        this.safeLevel = 0;
        this.certMD5 = "";
        this.verName = "";
        this.cloud = 0;
        this.time = 0L;
        this.isCache = false;
        this.engType = parcel.readInt();
        this.name = parcel.readString();
        this.path = parcel.readString();
        this.packageName = parcel.readString();
        this.softName = parcel.readString();
        this.safeLevel = parcel.readInt();
        this.apkType = parcel.readInt();
        this.description = parcel.readString();
        this.shortDesc = parcel.readString();
        this.certMD5 = parcel.readString();
        this.verName = parcel.readString();
        this.cloud = parcel.readInt();
        this.time = parcel.readLong();
    }
}

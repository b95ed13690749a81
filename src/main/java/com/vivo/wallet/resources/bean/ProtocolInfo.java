/*
 * Describes one protocol template, with its id, name and page URL taken from the templateId,
 * templateName and h5url keys, and copies these three strings to and from a Parcel.
 */
package com.vivo.wallet.resources.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProtocolInfo implements Parcelable {

    @SerializedName("templateId")
    private String mTemplateId;
    /**
     * The JSON key is h5url, while the field and its accessors use the name url.
     */
    @SerializedName("h5url")
    private String mUrl;
    @SerializedName("templateName")
    private String mTemplateName;

    public String getTemplateId() {
        return mTemplateId;
    }

    public String getTemplateName() {
        return mTemplateName;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setTemplateId(String templateId) {
        mTemplateId = templateId;
    }

    public void setTemplateName(String templateName) {
        mTemplateName = templateName;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public String toString() {
        return "ProtocolInfo{" +
                "mTemplateId='" + mTemplateId + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", mTemplateName='" + mTemplateName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the id, then the URL, then the name; the Parcel constructor must read in the same
     * order, or the URL would land in the name field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTemplateId);
        dest.writeString(this.mUrl);
        dest.writeString(this.mTemplateName);
    }

    public ProtocolInfo() {
    }

    /**
     * Reads the strings back in the write order; a null string that was written is read back as
     * null.
     */
    public ProtocolInfo(Parcel in) {
        this.mTemplateId = in.readString();
        this.mUrl = in.readString();
        this.mTemplateName = in.readString();
    }

    /**
     * Parcel readers such as ProtocolData's readList use this to create each element.
     */
    public static final Creator<ProtocolInfo> CREATOR = new Creator<ProtocolInfo>() {
        @Override
        public ProtocolInfo createFromParcel(Parcel source) {
            return new ProtocolInfo(source);
        }

        @Override
        public ProtocolInfo[] newArray(int size) {
            return new ProtocolInfo[size];
        }
    };
}

package com.vivo.wallet.base.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * RequestTagConfigData
 */
public class RequestTagConfigData implements Serializable {
    @SerializedName("tagKey")
    private String mTagKey;
    @SerializedName("tagValue")
    private String mTagValue;
    /**
     * Gson fills this from the "isSetH5Resource" key; the setter for it is named setSetH5Resource.
     */
    @SerializedName("isSetH5Resource")
    private boolean mIsSetH5Resource;

    /**
     * getTagKey
     *
     * @return return tag key from server
     */
    public String getTagKey() {
        return mTagKey;
    }

    /**
     * getTagValue
     *
     * @return return tag value from server
     */
    public String getTagValue() {
        return mTagValue;
    }

    /**
     * isSetH5Resource
     *
     * @return return true : set h5 resource
     */
    public boolean isSetH5Resource() {
        return mIsSetH5Resource;
    }

    /**
     * setSetH5Resource
     *
     * @param setH5Resource set h5 resource
     */
    public void setSetH5Resource(boolean setH5Resource) {
        mIsSetH5Resource = setH5Resource;
    }

    /**
     * setTagKey
     *
     * @param tagKey set tagkey
     */
    public void setTagKey(String tagKey) {
        mTagKey = tagKey;
    }

    /**
     * setTagValue
     *
     * @param tagValue set tagvalue
     */
    public void setTagValue(String tagValue) {
        mTagValue = tagValue;
    }

    @Override
    public String toString() {
        // The label "isSetH5Resource" is the JSON key, not the field name mIsSetH5Resource.
        return "RequestTagConfigData{"
                + "mTagKey='" + mTagKey + '\''
                + ", mTagValue='" + mTagValue + '\''
                + ", isSetH5Resource=" + mIsSetH5Resource
                + '}';
    }
}

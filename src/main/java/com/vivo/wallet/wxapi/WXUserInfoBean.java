/*
 * Holds one user's profile as a Serializable value: city, country, avatar URL, nickname, openId,
 * privilege, province, sex and unionId. Gson fills its fields from the JSON keys given in the
 * @SerializedName annotations. The getters and setters only read and write the matching field.
 * toString is the only method with further logic, and PatchProxy can supply its result instead of
 * the built text.
 */
package com.vivo.wallet.wxapi;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.io.Serializable;

public class WXUserInfoBean implements Serializable {
    /**
     * Static hook passed to PatchProxy by toString; when the proxy reports the call as supported,
     * its result is returned instead of the string built from the fields.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Java serialization rejects a stored instance whose serialVersionUID differs from this value,
     * so changing it makes earlier serialized data unreadable.
     */
    private static final long serialVersionUID = -4538322370261644862L;
    /**
     * 普通用户个人资料填写的城市
     */
    @SerializedName("city")
    private String mCity;

    /**
     * 国家
     */
    @SerializedName("country")
    private String mCountry;

    /**
     * 用户头像
     */
    @SerializedName("headImgUrl")
    private String mHeadImgUrl;

    /**
     * 普通用户昵称
     */
    @SerializedName("nickname")
    private String mNickname;

    /**
     * 普通用户的标识
     */
    @SerializedName("openId")
    private String mOpenId;

    /**
     * 用户特权信息
     */
    @SerializedName("privilege")
    private String mPrivilege;

    /**
     * 普通用户个人资料填写的省份
     */
    @SerializedName("province")
    private String mProvince;

    /**
     * 普通用户性别
     */
    @SerializedName("sex")
    private int mSex;

    /**
     * 用户统一标识
     */
    @SerializedName("unionId")
    private String mUnionId;

    public String getCity() {
        return mCity;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getHeadImgUrl() {
        return mHeadImgUrl;
    }

    public String getNickname() {
        return mNickname;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public String getPrivilege() {
        return mPrivilege;
    }

    public String getProvince() {
        return mProvince;
    }

    /**
     * Returns 0 when the JSON had no sex key, because Gson leaves a missing int field at its
     * default.
     */
    public int getSex() {
        return mSex;
    }

    public String getUnionId() {
        return mUnionId;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public void setHeadImgUrl(String headImgUrl) {
        mHeadImgUrl = headImgUrl;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public void setPrivilege(String privilege) {
        mPrivilege = privilege;
    }

    public void setProvince(String province) {
        mProvince = province;
    }

    public void setSex(int sex) {
        mSex = sex;
    }

    public void setUnionId(String unionId) {
        mUnionId = unionId;
    }

    @Override
    public String toString() {
        // PatchProxy gets 15179 plus empty argument and type arrays to identify this call; only a
        // result with isSupported set is returned.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15179,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prints all nine fields; privilege is the one string written without quotes, so a missing
        // value reads privilege=null while others read as 'null'.
        return "WXUserInfoBean{" +
                "city='" + mCity + '\'' +
                ", country='" + mCountry + '\'' +
                ", headImgUrl='" + mHeadImgUrl + '\'' +
                ", nickname='" + mNickname + '\'' +
                ", openId='" + mOpenId + '\'' +
                ", privilege=" + mPrivilege +
                ", province='" + mProvince + '\'' +
                ", sex=" + mSex +
                ", unionId='" + mUnionId + '\'' +
                '}';
    }
}

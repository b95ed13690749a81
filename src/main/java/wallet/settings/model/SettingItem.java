/*
 * Gson-mapped item of the setting config response, where each field binds to the JSON key named in
 * its SerializedName. WalletPaySingleInstance matches typeCode and returns url; fitWallet and
 * remark have setters but no getters, and only toString reads them.
 */
package wallet.settings.model;

import com.google.gson.annotations.SerializedName;

/*
 * @Description: 网络请求返回的数据类
 */
public class SettingItem {
    @SerializedName("category")
    private int category;
    @SerializedName("typeName")
    private String typeName;
    @SerializedName("typeCode")
    private String typeCode;
    @SerializedName("fitWallet")
    private int fitWallet;
    @SerializedName("url")
    private String url;
    @SerializedName("remark")
    private String remark;
    @SerializedName("needShow")
    private int needShow;

    /**
     * Gson can use this no-arg constructor; keys absent from the JSON leave int fields at 0 and
     * String fields null.
     */
    public SettingItem() {
    }

    public int getCategory() {
        return category;
    }

    public int getNeedShow() {
        return needShow;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getUrl() {
        return url;
    }

    public void setFitWallet(int fitWallet) {
        this.fitWallet = fitWallet;
    }

    public void setNeedShow(int needShow) {
        this.needShow = needShow;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Only typeName and typeCode are wrapped in quotes; a null url or remark prints as null.
     */
    @Override
    public String toString() {
        return "Item{" +
                "mCategory=" + category +
                ", mTypeName='" + typeName + '\'' +
                ", mTypeCode='" + typeCode + '\'' +
                ", mFitWallet=" + fitWallet +
                ", mUrl=" + url +
                ", mRemark=" + remark +
                ", mNeedShow=" + needShow +
                '}';
    }
}

/*
 * Holds a network response whose "data" object carries a list of user protocol entries, each with
 * a name, a url and a pay-card-agreement marker. The @SerializedName annotations map the JSON keys
 * "data", "list", "isPayCardAgreement", "name" and "url" onto the private fields, so the JSON
 * parser fills them through reflection. getDataSize gives a count that tolerates a missing data
 * object or list.
 */
package com.vivo.wallet.bankcard.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;

import java.io.Serializable;
import java.util.List;

public class UserProtocolResult extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -5111085956510049542L;

    /**
     * Stays null when the response has no "data" key; getData returns it as is, while getDataSize
     * checks for it.
     */
    @SerializedName("data")
    private Data mData;

    public Data getData() {
        return mData;
    }

    /**
     * Gives 0 when mData or its list is null, otherwise the list size: a list of three protocols
     * gives 3, an absent "data" gives 0, and an empty list also gives 0.
     */
    public int getDataSize() {
        // If PatchProxy reports the call as supported, its boxed Integer result is unboxed and
        // returned in place of the count below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 156, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : (this.mData == null || this.mData.getList() == null) ? 0 : this.mData.getList().size();
    }

    public void setData(Data data) {
        this.mData = data;
    }

    /**
     * Static nested class, so instances hold no reference to an enclosing
     * UserProtocolResult.
     */
    public static class Data implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 276993557893773001L;

        /**
         * Null when the response omits "list"; entries keep the response's order and duplicates
         * are not removed.
         */
        @SerializedName("list")
        private List<UserProtocol> mList;

        public Data() {
        }

        public List<UserProtocol> getList() {
            return this.mList;
        }

        public void setList(List<UserProtocol> list) {
            this.mList = list;
        }
    }

    /**
     * Static nested class like Data; every field is a string and may be null when the
     * response omits it.
     */
    public static class UserProtocol implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Kept as the raw string from the response; nothing here turns it into a boolean, so
         * callers compare the text themselves.
         */
        @SerializedName("isPayCardAgreement")
        private String mIsPayCardAgreement;

        @SerializedName("name")
        private String mName;

        @SerializedName("url")
        private String mUrl;

        public UserProtocol() {
        }

        public String getIsPayCardAgreement() {
            return this.mIsPayCardAgreement;
        }

        public String getName() {
            return this.mName;
        }

        public String getUrl() {
            return this.mUrl;
        }

        public void setIsPayCardAgreement(String str) {
            this.mIsPayCardAgreement = str;
        }

        public void setName(String str) {
            this.mName = str;
        }

        public void setUrl(String str) {
            this.mUrl = str;
        }
    }
}

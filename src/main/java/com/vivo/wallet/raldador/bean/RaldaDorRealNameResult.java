package com.vivo.wallet.raldador.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;

/**
 * Wraps the "data" object of a network reply with the real-name flag and identify type, read
 * through Gson.
 */
public class RaldaDorRealNameResult extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    private RealNameData mData;

    /**
     * Null when the reply has no "data" object.
     */
    public RealNameData getData() {
        return this.mData;
    }

    public static class RealNameData {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("hasRealName")
        private boolean hasRealName;
        @SerializedName("identifyType")
        private int identifyType;

        /**
         * False when the JSON lacks hasRealName, since the field then keeps its default.
         */
        public boolean isHasRealName() {
            return this.hasRealName;
        }
    }
}

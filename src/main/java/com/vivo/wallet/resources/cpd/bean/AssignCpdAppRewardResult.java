/*
 * Gson model for a reward-assignment response: the NetworkResult envelope plus a data object with
 * a result flag, order number, task status and reason.
 */
package com.vivo.wallet.resources.cpd.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.wallet.base.network.model.NetworkResult;

public class AssignCpdAppRewardResult extends NetworkResult {

  @SerializedName("data") private RewardResultData mData;

  public RewardResultData getData() {
    return mData;
  }

  public void setData(RewardResultData data) {
    mData = data;
  }

  public class RewardResultData {
    @SerializedName("result")private boolean result;

    //订单号
    @SerializedName("orderNo")private String orderNo;

    @SerializedName("taskStatus")private int taskStatus;

    @SerializedName("reason") private String reason;
  }
}

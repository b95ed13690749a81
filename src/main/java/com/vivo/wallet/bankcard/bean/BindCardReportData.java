package com.vivo.wallet.bankcard.bean;

/**
 * What the bind-card submit report sends: the result of the request, the user's input counts and
 * times, and the flow the card is bound in.
 */
public class BindCardReportData {
    public String result;
    public String errorCode;
    public String errorMsg;
    public String keepTime;
    public String editCounts;
    public String writeTime;
    public String bankcardType;
    /**
     * The two times are numbers, while keepTime, writeTime and the counts go as strings.
     */
    public long startTime;
    public long submitTime;
    public int businessType;
    public int busiType;
    public String isAccountOpen;
    public String pageType;
    public boolean isNoInput;
}

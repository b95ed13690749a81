package com.vivo.galvezo.bean;

/**
 * 弹窗页面回调的用户操作：actionType 0 为关闭，jumpUrl 与 urlType 为跳转目标。
 */
public class PopWinActionBean extends BaseBean {
    /**
     * Filled only by parsing; an absent actionType reads as 0, the close action.
     */
    private int actionType;
    private String jumpUrl;
    private int urlType;

    public int getActionType() {
        return actionType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getUrlType() {
        return urlType;
    }
}

/*
 * Holds the state that the rest of the SDK reads: login credentials (token, openId, userId,
 * source) and the latest action and notify config beans. Credential fields are volatile strings
 * that start out empty, while the two config fields are plain references that their setters
 * replace whole. isConfigValid checks, in order, the context, the credentials, the action list,
 * the notify SDK section and the SDK switch, and logs only the first check that fails.
 * isSnackbarMuteEnabled reads mute counts from the notify config's business section.
 */
package galvezo.account;

import android.text.TextUtils;

import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.bean.ActionConfigBean;
import com.vivo.galvezo.bean.NotifyConfigBean;

import galvezo.util.LogUtils2;

/**
 * 对外状态的封装
 */

public class PointState {

    // 通信信息
    private volatile String token = "";
    /**
     * Neither setCredentials nor clearCredentials changes source; only setSource does.
     */
    private volatile String source = "";

    // 成员
    private volatile String openId = "";
    private volatile String userId = "";

    // 配置信息
    private ActionConfigBean actionConfig;
    private NotifyConfigBean notifyConfig;

    /**
     * 克制提示功能是否启用。
     * 判定规则：snackbarMuteCountByClose 或 snackbarMuteCountByTimeout
     * 任一在 (0, 50] 区间内，即视为启用。
     *
     * @return true 表示启用，false 表示关闭（包括 >50 或 <=0 的情况）
     */
    public boolean isSnackbarMuteEnabled() {
        boolean enabled = false;
        if (getNotifyConfig() != null && getNotifyConfig().getData() != null
                && getNotifyConfig().getData().getBusiness() != null) {
            NotifyConfigBean.Business business = getNotifyConfig().getData().getBusiness();
            int snackbarMuteCountByClose = business.getSnackbarMuteCountByClose();
            int snackbarMuteCountByTimeout = business.getSnackbarMuteCountByTimeout();
            // For example, a close count of 0 and a timeout count of 30 gives true, while 60 and 0
            // gives false because 60 is above 50.
            enabled = (snackbarMuteCountByClose > 0 && snackbarMuteCountByClose <= 50)
                    || (snackbarMuteCountByTimeout > 0 && snackbarMuteCountByTimeout <= 50);
        }
        return enabled;
    }

    public String getToken() {
        return token;
    }

    public ActionConfigBean getActionConfig() {
        return actionConfig;
    }

    public NotifyConfigBean getNotifyConfig() {
        return notifyConfig;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUserId() {
        return userId;
    }

    public String getSource() {
        return source;
    }

    public boolean isConfigValid() {
        String msg = null;
        if (GalveZo.getInstance().getContext() == null) {
            msg = "context is null, no init";
        } else if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(token)) {
            // This branch is taken when either openId or token is empty.
            msg = "openId is empty";
        } else if (actionConfig == null || actionConfig.getData() == null || actionConfig.getData().getActions() == null) {
            msg = "actionConfig is empty";
        } else if (notifyConfig == null || notifyConfig.getData() == null || notifyConfig.getData().getSdk() == null) {
            msg = "notifyConfig is empty";
        } else if (notifyConfig.getData().getSdk().getSdkSwitch() == 0) {
            msg = "sdk switch is off";
        } else {
            return true;
        }
        LogUtils2.debug("PointState", msg);
        return false;
    }

    public boolean hasCredentials() {
        // This is the same token and openId check as in isConfigValid, but without the context or
        // config checks.
        return !TextUtils.isEmpty(token) && !TextUtils.isEmpty(openId);
    }

    public void setCredentials(String newOpenId, String newToken, String newUserId) {
        openId = newOpenId;
        token = newToken;
        userId = newUserId;
    }

    public void clearCredentials() {
        // Resets the fields to empty strings rather than null, so hasCredentials returns false
        // afterwards.
        openId = "";
        token = "";
        userId = "";
    }

    public void setToken(String token) {
        this.token = token;
    }


    public void setNotifyConfig(NotifyConfigBean notifyConfig) {
        this.notifyConfig = notifyConfig;
    }

    public void setActionConfig(ActionConfigBean actionConfig) {
        this.actionConfig = actionConfig;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setSource(String source) {
        this.source = source;
    }

}

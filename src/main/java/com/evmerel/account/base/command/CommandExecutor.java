/*
 * Static entry points that build one Command per request, start it, and return it as an
 * UnRegisterble handle. The caller can use that handle to drop its listener before the reply
 * arrives. Two paths differ. accountLogin answers from locally stored account data when the AIDL
 * command path is off, and returns null. submitSecurityEvent filters events on the calling thread,
 * then starts the command on a single-worker queue and returns nothing.
 */
package com.evmerel.account.base.command;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.OnAccountInfoRemouteResultListener;
import com.evmerel.account.base.OnAccountsLoginListener;
import com.evmerel.account.base.OnChildAutoLoginListener;
import com.evmerel.account.base.OnFamilyGroupRealTimeListener;
import com.evmerel.account.base.OnGetChildAccountInfoListener;
import com.evmerel.account.base.OnNickNameRealTimeListener;
import com.evmerel.account.base.OnPasswordInfoVerifyListener;
import com.evmerel.account.base.OnUserInfoReceiveListener;
import com.evmerel.account.base.OnUserInfoUpdateListener;
import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.data.AccountDataStore;
import com.evmerel.account.base.listener.UnRegisterble;
import com.evmerel.account.base.presenter.AccountInfoNonSysAppImpl;
import com.evmerel.account.base.presenter.ReporterPresenter;
import com.evmerel.account.base.securityevent.BaseSecurityEvent;
import com.evmerel.account.base.utils.AccountExecutors;
import com.evmerel.account.base.utils.AccountLog;
import com.evmerel.account.base.utils.AccountUtils;
import com.evmerel.account.base.utils.MainThreadHandler;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 命令调度者，负责创建并启动各类Command。
 */
public class CommandExecutor {

    /**
     * 记录命令日志的TAG
     */
    private static final String DEBUG_TAG = "CommandExecutor";

    /**
     * With no core threads, a cap of one thread and a 20-slot queue, tasks run one at a time in
     * submission order. The worker exits after 10 seconds idle. When 20 tasks are already waiting,
     * the oldest queued one is discarded to admit the new one.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(20),
            new ThreadPoolExecutor.DiscardOldestPolicy());

    /**
     * 检查账户登陆状态
     *
     * @param loginListener 登陆状态监听器。
     */
    public static UnRegisterble accountLogin(final OnAccountsLoginListener loginListener) {
        // Reporting SDK info is best effort: any exception is logged and the login check
        // continues.
        try {
            ReporterPresenter reporterPresenter = new ReporterPresenter(AccountBaseLib.getContext());
            reporterPresenter.reportSdkInfo();
        } catch (Exception e) {
            AccountLog.e(DEBUG_TAG, e.getMessage());
        }
        // On the command path the answer comes from the account service and the command can be
        // unregistered. Otherwise the answer is read locally and null is returned, so there is
        // nothing to unregister.
        if (AccountUtils.isAccountAppCommandAIDL()) {
            IsAccountLoginCommand command = new IsAccountLoginCommand(loginListener);
            command.start();
            return command;
        } else {
            AccountExecutors.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (loginListener != null) {
                        // 初始化账号信息单例
                        AccountInfoNonSysAppImpl.getInstance();
                        // Logged in here means the stored "BBKOnLineService" account info contains
                        // an "openid" key.
                        final boolean containsKey = new AccountDataStore(AccountBaseLib.getContext()).loadAccountInfo(
                                "BBKOnLineService").containsKey("openid");
                        // The result is posted to the main thread, where command replies are also
                        // handled. Code 200 is sent in both cases; the boolean and the message
                        // tell logged in from not logged in.
                        MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (loginListener != null) {
                                    loginListener.onAccountLogin(
                                            200,
                                            containsKey,
                                            containsKey ? "success" : "account is null");
                                }
                            }
                        });

                    }
                }
            });
            return null;
        }
    }

    /**
     * Starts a child auto-login command; its reply reaches the listener through handleResult on
     * the main thread, as for every command.
     */
    public static UnRegisterble childAutoLogin(final OnChildAutoLoginListener childAutoLoginListener) {
        AccountLog.d(DEBUG_TAG, "childAutoLogin");
        Command command = new ChildAutoLoginCommand(childAutoLoginListener);
        command.start();
        return command;
    }

    /**
     * 获取家庭组信息
     * */
    public static UnRegisterble getFamilyGroupRealTime(final OnFamilyGroupRealTimeListener familyGroupRealTimeListener, Context context) {
        AccountLog.d(DEBUG_TAG, "getFamilyGroupRealTime");
        // The command uses the caller's context only to send its package name as "cpPkgName".
        Command command = new FamilyGroupRealTimeCommand(familyGroupRealTimeListener, context);
        command.start();
        return command;
    }

    /**
     * 获取儿童账号信息
     * */
    public static UnRegisterble getChildAccountInfo(final OnGetChildAccountInfoListener listener) {
        AccountLog.d(DEBUG_TAG, "getChildAccountInfo");
        // Construction fixes the command type, and start() does the binding and sending. The
        // returned command doubles as the cancel handle.
        Command command = new ChildAccountInfoCommand(listener);
        command.start();
        return command;
    }

    /**
     * 获取昵称及头像信息
     * */
    public static UnRegisterble getNickNameRealTime(final OnNickNameRealTimeListener nickNameRealTimeListener, Context context) {
        AccountLog.d(DEBUG_TAG, "getNickNameRealTime");
        // The context is used the same way as in getFamilyGroupRealTime: only its package name is
        // sent.
        Command command = new NickNameRealTimeCommand(nickNameRealTimeListener, context);
        command.start();
        return command;
    }

    /**
     * 获取用户信息.
     * @param clientID 调用方申请的id。
     * @param scene 区分调用来源渠道的参数。
     * @param type 用户信息类型。
     * @param level 返回的个人资料信息的显示程度。
     * @param needLogin 用户未登录时是否进行登录。
     * @param param 附加参数。
     * @param back 是否需要检验BBKToken。
     * @param listener 用户信息领取监听器。
     * @return 用于注销监听器，用于在获取到信息之前取消监听器。
     */
    public static UnRegisterble getUserInfo(String clientID, String scene, int type, int level,
                                            int needLogin, String[] param, boolean back,
                                            OnUserInfoReceiveListener listener) {
        // All eight arguments go straight to the command; none are checked here.
        Command command = new GetUserInfoCommand(clientID, scene, type, level, needLogin, param, back, listener);
        command.start();
        return command;
    }

    /**
     * 校验Token并获取相关用户信息。
     *
     * @param clientID 调用方申请的id。
     * @param scene 区分调用来源渠道的参数。
     * @param activity 界面，用于控制弹窗所属界面。
     * @param listener 用户信息监听器。
     * @return 用于注销监听器，用于在获取到信息之前取消监听器。
     */
    public static UnRegisterble getUserInfoWithActivity(String clientID, String scene, Activity activity,
                                                        OnUserInfoReceiveListener listener) {
        Command command = new ValidateTokenCommand(clientID, scene, activity, listener);
        command.start();
        return command;
    }

    /**
     * 日志汇报接口。
     * @param event 需要统计的事件key。
     * @param startTime 事件起始时间
     * @param endTime 事件结束时间
     * @param params 统计事件中需要包含的信息。
     */
    public static UnRegisterble reportEvents(String event, String startTime, String endTime, Bundle params) {
        AccountLog.d(DEBUG_TAG, "reporterEvents");
        // Even a report is returned as a handle; unregistering it only stops a reply from being
        // dispatched to it.
        Command command = new ReporterCommand(event, startTime, endTime, params);
        command.start();
        return command;
    }

    /**
     * 修改用户资料
     *
     * @param clientID 调用方申请的id。
     * @param userParam 需要修改的用户资料。
     * @param listener 修改结果监听器。
     */
    public static UnRegisterble updateUserInfo(String clientID, HashMap<String, String> userParam, OnUserInfoUpdateListener listener) {
        Command command = new UpdateUserInfoCommand(clientID, userParam, listener);
        command.start();
        return command;
    }

    /**
     * 申请当前登录用户的账号密码验证结果。
     * @param clientID 调用方申请的client_id。
     * @param needSingleTaskThread 传递给密码验证命令的标志。
     * @param listener 登录用户的账号密码验证结果，通过这个接口将结果回调给用户.
     */
    public static UnRegisterble verifyPassword(String clientID, boolean needSingleTaskThread, OnPasswordInfoVerifyListener listener) {
        Command command = new PasswordVerifyCommand(clientID, needSingleTaskThread, listener);
        command.start();
        return command;
    }

    /**
     * 获取openid和openToken
     * */
    public static UnRegisterble getOpenToken(boolean needVerify, Activity context, OnAccountInfoRemouteResultListener listener) {
        AccountLog.d(DEBUG_TAG, "getOpenToken");
        // The command holds the activity only weakly, and keeps needVerify only when the activity
        // is non-null. Password verification on a 20002 reply therefore needs a live activity.
        Command command = new OpenTokenCommand(needVerify, context, listener);
        command.start();
        return command;
    }

    /**
     * 海外版获取openToken
     * */
    public static UnRegisterble getOpenTokenOversea(boolean needVerify, String appid, Activity context, OnAccountInfoRemouteResultListener listener) {
        AccountLog.d(DEBUG_TAG, "getOpenToken");
        // This logs the same "getOpenToken" text as getOpenToken. The appid is sent to the service
        // under "appId".
        Command command = new OpenTokenOverseaCommand(needVerify, appid, context, listener);
        command.start();
        return command;
    }

    /**
     * 上报安全事件。
     * */
    public static void submitSecurityEvent(final BaseSecurityEvent securityEvent) {
        Context context = AccountBaseLib.getContext();
        // Three checks on the calling thread drop the event silently: when
        // isApkSupportSecurityEvent says no, when no user is logged in, or when eventId or
        // eventType is empty.
        if (!AccountUtils.isApkSupportSecurityEvent(context)) {
            return;
        }
        // 用户未登录-不上报
        if (!BBKAccountManager.getInstance().isLogin()) {
            return;
        }
        if (TextUtils.isEmpty(securityEvent.eventId) || TextUtils.isEmpty(securityEvent.eventType)) {
            return;
        }
        // The rest runs on the single-worker executor, so events are submitted one after another.
        // Under a backlog of more than 20, the oldest waiting events are dropped.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // shouldSkip is checked on the worker, then onSubmit runs before the command
                // starts. The command is not returned, so it cannot be unregistered.
                if (securityEvent.shouldSkip()) {
                    return;
                }
                AccountLog.d("security_event_client_CommandExecutor", "securityEvent " + securityEvent.getLogInfo());
                securityEvent.onSubmit();
                new SecurityEventCommand(securityEvent).start();
            }
        });
    }
}

/*
 * Base type for requests sent to a separate account service. start() records the caller's
 * package-and-PID identity and hands the command to CommandServiceManager, which calls
 * createCommand() to assign an ID and fill the parameter Bundle, then doCommand() to send it.
 * Replies come back through CommandManager, which calls handleResult on the subclass. Because the
 * ID prefix comes from packageName, start() must run before createCommand().
 */
package com.evmerel.account.base.command;

import android.os.Bundle;

import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.listener.UnRegisterble;
import com.evmerel.account.base.utils.AccountLog;
import com.evmerel.account.base.utils.AccountUtils;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 命令基类，不具备操作，必须派生后方可调用。
 * @see UnRegisterble
 *
 */
public abstract class Command implements UnRegisterble {

    /**
     * 用于生成commandID的原子长整型。
     */
    public static AtomicLong commandIdSequence = new AtomicLong(1);

    /**
     * 当前Command的唯一ID。
     */
    public String commandId;

    /**
     * 当前Command类型。
     */
    public String commandType;

    /**
     * 需要跨进程传递的参数集合，子类可根据不同需要实现prepareParams方法。
     */
    public Bundle commandParams;

    /**
     * 调用方包名。
     */
    public String packageName;

    /**
     * 当前类名，方便打印日志时使用。
     */
    public final String tag = getClass().getSimpleName();

    /**
     * 获取当前Commnad类型，子类必须实现该方法，该方法在构造函数中被调用。
     * @return 具体的CommandType
     */
    public abstract String getCommandType();

    /**
     * 各个command子类，如无跨进程调用需要，不需要实现这个函数。
     * @param params 各个Command子类在这个函数中填充自己的命令参数
     */
    public void prepareParams(Bundle params) {}

    /**
     * 处理跨进程调用返回的结果，子类必须实现该方法，该方法由CommandManager在主线程中调用。
     * @param commandId 返回结果中包含的命令ID，由CommandManager处理。
     * @param result 跨进程调用返回的结果。
     */
    public abstract void handleResult(String commandId, Bundle result);

    /**
     * 构造Command
     */
    public Command(){
        // This runs in the base constructor before any subclass field is assigned, so
        // getCommandType implementations must return a constant and must not read subclass state.
        this.commandType = getCommandType();
    }

    /**
     * Command创建好后需要调用该方法初始化CommandID和CommandType
     */
    public void createCommand() {
        AccountLog.d(tag, "Command createCommand");
        // With packageName "p" and a sequence value of 5, this gives "p_command_5". The counter is
        // static and shared by every command in the process, so the next command gets 6.
        commandId = packageName + "_" + "command_" + commandIdSequence.get();
        commandIdSequence.getAndIncrement();
        if (this.commandParams == null) {
            this.commandParams = new Bundle();
        }
        // The ID and type travel with the params so that CommandManager.callBackResult can route
        // the reply. prepareParams runs after these keys are written.
        this.commandParams.putString("commandID", commandId);
        this.commandParams.putString("commandType", commandType);
        AccountLog.d(tag, "createCommand commandID :" + commandId + ", commandType :" + commandType);
        prepareParams(commandParams);
    }

    /**
     * 执行跨进程调用
     * */
    public void doCommand() {
        CommandServiceManager.getInstance().doCommand(packageName, commandParams);
    }

    /**
     * Command被启动后，初始化调用方包名并发起跨进程调用。
     * @see CommandServiceManager
     */
    public void start() {
        AccountLog.d(tag, "Command start");
        packageName = AccountUtils.getPkgNameAndPID(AccountBaseLib.getContext());
        CommandServiceManager.getInstance().bindCommandService(this);
    }

    /**
     * Command被停止后,需要根据需求将CommandID从CommandManager中移除。
     */
    public void cancel() {
        AccountLog.d(tag, "Command cancel CommandID : " + commandId + ", CommandType : " + commandType);
        CommandManager.getInstance().removeCommand(this);
    }

    @Override
    public void unregisterListener() {
        // Unregistering only cancels, which drops the command from CommandManager so that later
        // replies are no longer dispatched to it.
        cancel();
    }
}

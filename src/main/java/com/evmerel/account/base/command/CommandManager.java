/*
 * Keeps every command that is waiting for a reply, and routes replies and disconnects to those
 * commands. The list is copy-on-write, so each loop walks a snapshot and removing a command inside
 * the loop does not disturb it. A command leaves the list once it has handled a result or been
 * cancelled. When the list becomes empty, the service binding is released through
 * CommandServiceManager.
 */
package com.evmerel.account.base.command;

import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.utils.AccountLog;
import com.evmerel.account.base.utils.AccountUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class CommandManager {

    /**
     * CommandManager的单例对象。
     */
    public static volatile CommandManager instance;

    /**
     * 保存用户所有的Command,用户可以同时调用多个请求。
     */
    public CopyOnWriteArrayList<Command> commands;

    //CommandManager构造函数。
    public CommandManager() {
        commands = new CopyOnWriteArrayList<Command>();
    }

    //获取CommandManager单例对象。
    public static CommandManager getInstance() {
        // Double-checked locking on a volatile field creates one shared manager on first use.
        if (instance == null) {
            synchronized(CommandManager.class) {
                if (instance == null) {
                    instance = new CommandManager();
                }
            }
        }
        return instance;
    }

    /**
     * Command的跨进程操作返回结果后需要根据指定的CommandType传递回调用者。
     * @param packageName 结果参数中包含调用方包名。
     * @param resultParams 支持多个Command，返回结果中包含具体参数commandType和commandID,CommandManager将根据选项分发结果。
     */
    protected void callBackResult(String packageName, Bundle resultParams) {
        AccountLog.d("CommandManager", "callBackResult packageName : " + packageName);
        // The routing keys are removed before dispatch, so handlers see only the payload. A
        // missing "commandNotifyAll" counts as false.
        String commandID = resultParams.getString("commandID");
        resultParams.remove("commandID");
        String commandType = resultParams.getString("commandType");
        resultParams.remove("commandType");
        boolean commandNotifyAll = resultParams.getBoolean("commandNotifyAll", false);
        resultParams.remove("commandNotifyAll");

        // When the reply's package identity differs from this process's package-and-PID string,
        // every command of the matching type receives the reply, whatever its ID.
        if (!AccountUtils.getPkgNameAndPID(AccountBaseLib.getContext()).equals(packageName)) {
            for(Command command : commands) {
                if (command != null && !TextUtils.isEmpty(command.commandType) && command.commandType.equals(commandType)) {
                    command.handleResult(commandID, resultParams);
                    CommandManager.getInstance().removeCommand(command);
                }
            }
        } else {
            // For this process, "commandNotifyAll" widens delivery to every command of that type.
            // Otherwise type and ID must both match: with p_command_1 and p_command_2 pending, a
            // reply for p_command_2 reaches only the second.
            if (commandNotifyAll) {
                for(Command command : commands) {
                    if (command != null && !TextUtils.isEmpty(command.commandType) && command.commandType.equals(commandType)) {
                        command.handleResult(commandID, resultParams);
                        CommandManager.getInstance().removeCommand(command);
                    }
                }
            } else {
                for(Command command : commands) {
                    if (command != null && !TextUtils.isEmpty(command.commandType)&& command.commandType.equals(commandType) &&
                            !TextUtils.isEmpty(command.commandId) && command.commandId.equals(commandID)) {
                        command.handleResult(commandID, resultParams);
                        CommandManager.getInstance().removeCommand(command);
                    }
                }
            }

        }
    }

    /**
     * 当服务绑定断开时，需要将所有命令的返回结果返回。
     */
    protected void callBackDisconnected() {
        AccountLog.d("CommandManager", "callBackDisconnected");
        Bundle resultBundle = new Bundle();
        resultBundle.putInt("stat", -2);
        resultBundle.putString("msg", "service_disconnected");
        for(Command command : commands) {
            // All commands get the same Bundle with stat -2 and msg "service_disconnected", so a
            // handler that changes it alters what later handlers see.
            command.handleResult(command.commandId, resultBundle);
            CommandManager.getInstance().removeCommand(command);
        }
    }

    /**
     * 从CommandManager中移除无用的Command。
     * @param command Command 无用的Command将被从CommandManager中移除
     */
    public void removeCommand(Command command) {
        AccountLog.d("CommandManager", "removeCommand commandID : " + command.commandId);
        commands.remove(command);
        // The service is unbound whenever the list is empty after the removal, even when the
        // command was not in the list.
        if (commands.size() == 0) {
            //Command Service不再需要时解除绑定。
            CommandServiceManager.getInstance().unBindCommandService();
        }
    }

    /**
     * 往CommandManager中添加Command。
     * @param command Command 新构造的Command对象
     */
    public void addCommand(Command command) {
        AccountLog.d("CommandManager", "addCommand commandID : " + command.commandId);
        // Duplicates are not checked, so adding the same command twice keeps two entries.
        commands.add(command);
    }
}

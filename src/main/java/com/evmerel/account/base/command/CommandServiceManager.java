/*
 * Owns the single binding to the command service in the "com.evmerel.account" package. Commands
 * started before the binding is up wait in pendingCommands and are sent from onServiceConnected.
 * Later commands go to CommandManager and are sent at once. Replies arrive on a binder callback
 * and are posted to the main thread for CommandManager to route, and a lost connection fails every
 * registered command with stat -2. The bound flag and the service field together decide which path
 * bindCommandService takes.
 */
package com.evmerel.account.base.command;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.evmerel.account.aidl.CommandCallBack;
import com.evmerel.account.aidl.CommandServiceAIDL;
import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.utils.AccountLog;
import com.evmerel.account.base.utils.AccountUtils;
import com.evmerel.account.base.utils.MainThreadHandler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 管理与账号应用中CommandService的绑定，转发Command的跨进程调用，
 * 并通过回调接口异步返回执行结果。
 * */
public class CommandServiceManager {

    /**
     * CommandServiceManager的单例对象。
     */
    public static volatile CommandServiceManager instance;

    /**
     * 是否绑定服务的标志位。
     */
    public boolean bound;

    /**
     * CommandService的AIDL接口。
     */
    public CommandServiceAIDL service;

    /**
     * 服务绑定成功后需执行的Command集合。
     */
    public CopyOnWriteArrayList<Command> pendingCommands;

    /**
     * 最近一次启动的Command。
     */
    public Command pendingCommand;

    /**
     * CommandServiceManager构造函数。
     */
    public CommandServiceManager() {
        bound = false;
        pendingCommands = new CopyOnWriteArrayList<Command>();
        // One connection object and one callback object are made here and reused for every bind,
        // unbind and callback registration.
        serviceConnection = new ServiceConnectionImpl();
        callBack = new CallBackImpl();
    }

    /**
     * 获取CommandServiceManager单例对象。
     * @return CommandServiceManager单例对象。
     */
    public static CommandServiceManager getInstance() {
        if (instance == null) {
            synchronized (CommandServiceManager.class) {
                if (instance == null) {
                    instance = new CommandServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * 用于和CommandService中的通信。
     */
    public ServiceConnectionImpl serviceConnection;

    /**
     * 需要传递给CommandService的回调类，用于传递CommandService对当前Command的返回结果。
     */
    public CallBackImpl callBack;

    /**
     * The service calls this stub on a binder thread. The post moves dispatch to the main thread,
     * where Command documents handleResult to run.
     */
    public class CallBackImpl extends CommandCallBack.Stub {
        @Override
        public void onResult(final String packageName, final Bundle result) {
            AccountLog.d("CommandServiceManager", "CommandCallBackImp onResult packageName : " + packageName);
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    CommandManager.getInstance().callBackResult(packageName, result);
                }
            });
        }
    }

    /**
     * 生成用于绑定服务的intent对象。
     * @return intent对象。
     */
    private Intent bindServiceIntent(){
        // Setting the package makes the intent explicit, which Android requires for bindService,
        // and limits resolution to that package.
        Intent intent = new Intent("com.evmerel.account.commandService");
        intent.setPackage("com.evmerel.account");
        return intent;
    }

    public class ServiceConnectionImpl implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AccountLog.d("CommandServiceManager", "onServiceConnected");
            // The callback is registered under this process's package-and-PID string before any
            // pending command is sent, so replies to the flushed commands have a receiver.
            CommandServiceManager.this.service = CommandServiceAIDL.Stub.asInterface(service);
            try {
                CommandServiceManager.this.service.registerCommandCallBack(AccountUtils.getPkgNameAndPID(AccountBaseLib.getContext()), callBack);
                // Pending commands already have IDs from createCommand. Each one moves into
                // CommandManager before it is sent, so its reply can be matched.
                for(Command command : pendingCommands) {
                    if (command != null) {
                        CommandManager.getInstance().addCommand(command);
                        AccountLog.d(command.tag, "Command operation");
                        command.doCommand();
                    }
                }
                pendingCommands.clear();
                // bound is set only after the flush. If an exception escapes, it is just logged:
                // bound stays false and the pending list keeps its commands.
                bound = true;
            } catch (Exception e) {
                AccountLog.d("CommandServiceManager", "", e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            AccountLog.d("CommandServiceManager", "onServiceDisconnected");
            // Android calls this when the service process is lost, not on unbindService. Every
            // waiting command is then failed with stat -2.
            service = null;
            bound = false;
            CommandManager.getInstance().callBackDisconnected();
        }

    }

    /**
     * Command启动时调用：服务已连接则直接执行，否则加入待执行集合并绑定服务。
     * @param command Command 具体需要执行命令的对象
     */
    protected void bindCommandService(Command command) {
        AccountLog.i("CommandServiceManager", "bindCommandService  -- isBound:" + bound + " -- aidl is null:" + (service == null));
        pendingCommand = command;
        // A null service is treated as not bound, which sends the command down the bind path.
        if (!bound || service == null) {
            AccountLog.d("CommandServiceManager", "Service is not Connected");
            // The ID is assigned before binding, and bindService is called again for each command
            // that arrives while unbound. The command itself is sent from onServiceConnected.
            command.createCommand();
            pendingCommands.add(command);
            Context context = AccountBaseLib.getContext();
            boolean bindServiceEnd = context.bindService(bindServiceIntent(), serviceConnection, Context.BIND_AUTO_CREATE);
            AccountLog.d("CommandServiceManager", "bindServiceEnd = " + bindServiceEnd);
        } else {
            AccountLog.d("CommandServiceManager", "Service is Connected");
            command.createCommand();
            CommandManager.getInstance().addCommand(command);
            AccountLog.d(command.tag, "Command operation");
            command.doCommand();
        }
    }

    /**
     * 当需要执行命令时根据packageName和commandParams进行相应的处理。
     * @param packageName 调用方包名加进程号
     * @param commandParams 命令对象的数据集合
     */
    protected void doCommand(String packageName, Bundle commandParams) {
        AccountLog.d("CommandServiceManager", "doCommand packageName : " + packageName);
        try {
            // If the service field is null or the remote call throws, control lands in the catch
            // below.
            service.doCommand(packageName, commandParams);
        } catch (Exception e) {
            //调用失败时将Command重新加入待执行集合并重新绑定服务。
            AccountLog.e("CommandServiceManager", "do command error");
            // The failed command is the live one that holds these params.
            for (Command command : CommandManager.getInstance().commands) {
                // Matching is by reference: only the Bundle object built in createCommand for that
                // command matches, not one with equal contents. The matched command is queued to
                // be resent after the rebind.
                if (command.commandParams == commandParams) {
                    pendingCommands.add(command);
                    break;
                }
            }
            pendingCommand = null;
            Context context = AccountBaseLib.getContext();
            boolean bindServiceEnd = context.bindService(bindServiceIntent(), serviceConnection, Context.BIND_AUTO_CREATE);
            AccountLog.d("CommandServiceManager", "bindServiceEnd = " + bindServiceEnd);
        }
    }

    /**
     * 当CommandManager中不再有Command时，解除绑定CommandService。
     */
    protected void unBindCommandService() {
        AccountLog.d("CommandServiceManager", "unBindCommandService");
        try {
            Context context = AccountBaseLib.getContext();
            // unbindService throws when the connection is not bound. That case is logged, and the
            // fields are reset anyway because onServiceDisconnected is not called for a deliberate
            // unbind.
            context.unbindService(serviceConnection);
        } catch (Exception e) {
            AccountLog.d("CommandServiceManager", "service has been unbinded!!!");
        }
        service = null;
        bound = false;
    }
}

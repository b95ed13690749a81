/*
 * Creates web report commands from short names using reflection and runs them right away. The name
 * is capitalised, suffixed with "Command" and checked against a table of known classes, then
 * loaded from this class's package. A name with no class gets a FallbackCommand, which is executed
 * and returned. If a class exists but cannot be constructed, null is returned and nothing runs.
 * Exceptions thrown while a command executes are logged, never rethrown.
 */
package com.vivo.analytics.web;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.analytics.logging.Logger;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class CommandFactory {
    /**
     * Keys and values are the same simple names, so a lookup only confirms a known command;
     * unknown names pass through mapClassName unchanged.
     */
    private final Map<String, String> commandNames = new HashMap<>();
    private static final String TAG = "CommandFactory";
    private static final String COMMAND_SUFFIX = "Command";

    /**
     * 创建并执行命令
     *
     * @param className   统一传短的类名
     */
    public BaseReportCommand createAndExecute(Context context, String className, String commandMessage, BaseReportCommand.OnCommandExcuteCallback callback) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        BaseReportCommand baseReportCommand = null;
        // Example: "reportTrace" has its first "r" replaced by "R", giving "ReportTrace", and then
        // "ReportTraceCommand".
        className = className.replaceFirst(className.substring(0, 1), className.substring(0, 1).toUpperCase()).trim() + COMMAND_SUFFIX;

        String commandClassName = CommandFactory.class.getPackage().getName() + "." + mapClassName(className);
        Class<?> clazz = null;
        try {
            clazz = Class.forName(commandClassName);
        } catch (ClassNotFoundException e) {
            Logger.error(TAG, "createCommandAndExcute--ClassNotFoundException, CommandClassName = " + commandClassName);
            baseReportCommand = new FallbackCommand(context, callback);
            executeCommand(baseReportCommand, commandMessage);
            return baseReportCommand;
        }
        try {
            if (Logger.DEBUG) {
                Logger.debug(TAG, "current clazz is " + clazz.getName());
            }
            //创建刚刚找到的类
            Constructor<?> clazzConstructor = clazz.getDeclaredConstructor(Context.class, BaseReportCommand.OnCommandExcuteCallback.class);
            // 保存原来得状态
            boolean clazzAccessible = clazzConstructor.isAccessible();
            //强制设置为可以访问的状态
            clazzConstructor.setAccessible(true);
            baseReportCommand = (BaseReportCommand) clazzConstructor.newInstance(context, callback);
            clazzConstructor.setAccessible(clazzAccessible);
        } catch (Exception e) {
            if (Logger.DEBUG) {
                Logger.error(TAG, "createCommandAndExcute reflection exception: ", e);
            } else {
                Logger.error(TAG, "createCommandAndExcute reflection exception: " + e.getMessage());
            }
        }
        executeCommand(baseReportCommand, commandMessage);
        return baseReportCommand;
    }

    private CommandFactory() {
        commandNames.put("ReportImmediateTraceCommand", ReportImmediateTraceCommand.class.getSimpleName());
        commandNames.put("ReportSingleDelayCommand", ReportSingleDelayCommand.class.getSimpleName());
        commandNames.put("ReportSingleImmeCommand", ReportSingleImmeCommand.class.getSimpleName());
        commandNames.put("ReportTraceCommand", ReportTraceCommand.class.getSimpleName());
        commandNames.put("WebFunCommand", WebFunCommand.class.getSimpleName());
    }

    public static final class SingletonHolder {
        private static final CommandFactory INSTANCE = new CommandFactory();

        private SingletonHolder() {
        }
    }

    public static CommandFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * A null command is skipped; errors from execute are logged and swallowed, so callers never
     * see them.
     */
    private void executeCommand(BaseReportCommand baseReportCommand, String commandMessage) {
        try {
            if (baseReportCommand == null) {
                if (Logger.DEBUG) {
                    Logger.error(TAG, "command is null......");
                }
                return;
            }

            baseReportCommand.execute(commandMessage);
        } catch (Exception e) {
            if (Logger.DEBUG) {
                Logger.error(TAG, "createCommandAndExcute parse exception: ", e);
            } else {
                Logger.error(TAG, "createCommandAndExcute parse exception: " + e.getMessage());
            }
        }
    }

    private String mapClassName(String className) {
        // Example: "FooCommand" is not in the table, so "FooCommand" is returned as-is.
        String commandName = (!TextUtils.isEmpty(className)) ? commandNames.get(className) : "";
        return (!TextUtils.isEmpty(commandName)) ? commandName : className;
    }
}

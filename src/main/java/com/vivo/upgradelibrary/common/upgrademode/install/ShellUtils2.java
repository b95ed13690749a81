/*
 * Installs an APK by running the pm command in a child process and gathering its exit code and
 * output into a CommandResult. The user id is read from the context by reflection so that the
 * command can target the current user; without it, the --user option is left out. Output streams
 * are read after the process ends, and the readers and the process are released in the finally
 * block.
 */
package com.vivo.upgradelibrary.common.upgrademode.install;

import android.content.Context;

import com.vivo.upgradelibrary.LogHelper;
import com.vivo.upgradelibrary.common.log.UpgradeLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

/**
 * 通过pm命令安装APK
 *
 */
public abstract class ShellUtils2 {

    public static CommandResult runPmInstall(Context context, String apkPath) {
        BufferedReader bufferedReader = null;
        Process process = null;
        BufferedReader bufferedReader2 = null;
        // Stays -1 when the process cannot be started or the wait fails, and callers see that
        // value in the result.
        int cmdExitCode = -1;
        int userId = -1;
        String[] command;
        try {
            // getUserId is called by reflection; any failure is logged and leaves userId at -1.
            userId = ((Integer) Context.class.getDeclaredMethod("getUserId", new Class[0]).invoke(context, new Object[0])).intValue();
        } catch (Exception e) {
            LogHelper.logWithException("getUserId for context failed:Exception:", e, "ShellUtils", e);
        }
        UpgradeLog.debug("ShellUtils", "getUserId for context:" + userId);
        // For example, user 10 gives pm install --user 10 -r -i <host package> <apk path>, where
        // -r replaces an existing install and -i names the host as the installer.
        if (userId >= 0) {
            command=new String[]{"pm", "install", "--user", String.valueOf(userId), "-r","-i",context.getPackageName(), apkPath};
        } else {
            command=new String[]{"pm", "install", "-r", "-i", context.getPackageName(), apkPath};
        }
        ProcessBuilder processBuilder = new ProcessBuilder(command);
        UpgradeLog.debug("ShellUtils", Arrays.toString(command));
        StringBuilder successMsg = new StringBuilder();
        StringBuilder errorMsg = new StringBuilder();
        try {
            process = processBuilder.start();
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            bufferedReader2 = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            // Blocks until pm exits; only after that are stdout and stderr drained.
            cmdExitCode = process.waitFor();
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // Lines are joined without separators, so multi-line output runs together.
                successMsg.append(line);
            }
            while (true) {
                String line = bufferedReader2.readLine();
                if (line == null) {
                    break;
                }
                errorMsg.append(line);
            }
        } catch (IOException e3) {
            UpgradeLog.errorWithThrowable("ShellUtils", "Exception:" + e3, e3);
        } catch (Exception e4) {
            UpgradeLog.errorWithThrowable("ShellUtils", "Exception:" + e4, e4);
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (bufferedReader2 != null) {
                    bufferedReader2.close();
                }
            } catch (IOException e2) {
                UpgradeLog.errorWithThrowable("ShellUtils", "Exception:" + e2, e2);
            }
            // destroy is called even after a normal exit, to release the process handle.
            if (process != null) {
                process.destroy();
            }
        }
        return new CommandResult(cmdExitCode, successMsg.toString(), errorMsg.toString());
    }
}

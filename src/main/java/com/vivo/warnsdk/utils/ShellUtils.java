package com.vivo.warnsdk.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** Runs a shell command and collects what it prints. */
public class ShellUtils {

    public static class CommandResult {
        /**
         * Stays -1 when the command cannot be run or the wait is interrupted; the messages may
         * then stay null.
         */
        public int result = -1;
        public String successMsg;
        public String errorMsg;
    }

    /** Runs cmd with sh, or with su when isRoot is true. */
    public static CommandResult execCommand(String cmd, boolean isRoot) {
        CommandResult commandResult = new CommandResult();
        try {
            Process process = Runtime.getRuntime().exec(new String[] {isRoot ? "su" : "sh", "-c", cmd});
            // All standard output is read before standard error.
            commandResult.successMsg = read(new BufferedReader(new InputStreamReader(process.getInputStream())));
            commandResult.errorMsg = read(new BufferedReader(new InputStreamReader(process.getErrorStream())));
            commandResult.result = process.waitFor();
        } catch (Exception e) {
            LogX.e("ShellUtils", e);
        }
        return commandResult;
    }

    private static String read(BufferedReader reader) throws java.io.IOException {
        StringBuilder sb = new StringBuilder();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with "\n", with none after the last line.
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line);
            }
        } finally {
            reader.close();
        }
        return sb.toString();
    }
}

package com.vivo.upgradelibrary.common.upgrademode.install;

/**
 * What a shell command gave: its exit code and what it wrote to standard output and error.
 */
public final class CommandResult {
    /**
     * The exit code. By shell convention 0 means the command succeeded, and any other value means
     * it failed.
     */
    public final int result;
    public final String successMsg;
    public final String errorMsg;

    public CommandResult(int result, String successMsg, String errorMsg) {
        this.result = result;
        this.successMsg = successMsg;
        this.errorMsg = errorMsg;
    }
}

package com.vivo.app.component.patch;

/**
 * having methods for do diff and patch
 */
public class BsdiffUtils {
    static {
        // Native methods below need this library; loading fails on first use of the class if it is
        // missing.
        System.loadLibrary("bsdiff");
    }

    /**
     * Create patch bewteen two files
     *
     * @param old Old file
     * @param material New file
     * @param output Patch file to be created
     * @return Result of the execution command
     */
    public native static int diff(String old, String material, String output);

    /**
     * Patch the old file wth the patch file
     *
     * @param old Old file
     * @param patch Patch file
     * @param nft New file create after patch
     * @return Result of the execution command
     */

    public native static int patch(String old, String patch, String nft);

    /**
     * Execute a bz2 command
     *
     * @param command the command to be executed
     * @return Result of the execution command
     */
    public native static int executeBZ2Command(String command);

}

/*
 * Holds one file part for a request: a field name, a file name, the File itself and a flag for
 * whether its contents are encrypted, with a Gson key set on each field.
 */
package com.vivo.wallet.base.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;

/**
 * 文件格式request输入数据封装
 */
public class FileInputBean implements Serializable {
    @SerializedName("name")
    public String mName;
    @SerializedName("fileName")
    public String mFilename;
    @SerializedName("file")
    public File mFile;
    @SerializedName("isEncrypted")
    public boolean mIsFileEncrypted;

    /**
     * FileInputBean
     *
     * @param name            name
     * @param filename        filename
     * @param file            file
     * @param isFileEncrypted isFileEncrypted
     */
    public FileInputBean(String name, String filename, File file, boolean isFileEncrypted) {
        // Values are stored as given with no null or existence checks, so a missing file only
        // shows up where mFile is later used.
        mName = name;
        mFilename = filename;
        mFile = file;
        mIsFileEncrypted = isFileEncrypted;
    }

    @Override
    public String toString() {
        return "FileInputBean{"
                + "mName='" + mName + '\''
                + ", mFilename='" + mFilename + '\''
                + ", mFile=" + mFile
                + ", mIsFileEncrypted=" + mIsFileEncrypted
                + '}';
    }
}

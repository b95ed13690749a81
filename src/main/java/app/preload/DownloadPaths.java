package app.preload;

import java.io.File;

/**
 * 存储路径
 */
public class DownloadPaths {
    /**
     * 下载文件目录
     */
    public static final String downloadDir = File.separator + "download" + File.separator;
}

package media.extend;

import java.io.IOException;

/**
 * 解析文件类
 * 用于解析扩展信息的文件类。
 **/
public abstract class MediaReader {
    /**
     * 关闭解析
     **/
    protected abstract void close() throws IOException;

    /**
     * 从当前位置读取指定长度的字节
     *
     * @param length
     * @return byte[]
     */
    protected abstract byte[] read(int length) throws IOException;

    /**
     * 定位解析文件位置
     *
     * @param seekTo
     */
    protected abstract void seek(long seekTo) throws IOException;

    /**
     * 获得输入文件大小
     *
     * @return long
     */
    protected abstract long length() throws IOException;
}

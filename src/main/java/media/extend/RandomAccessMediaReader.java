/*
 * Implements MediaReader over a RandomAccessFile, so the parser can seek to absolute offsets near
 * the end of a file and read fixed-size blocks.
 */
package media.extend;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 实现一个用“随机访问文件”做的解析器类
 */
public class RandomAccessMediaReader extends MediaReader {

    private RandomAccessFile file;

    protected RandomAccessMediaReader(String sPath, String mode)
            throws FileNotFoundException {
        File file = new File(sPath);
        if (!file.exists()) {
            Log.i("_V_MediaExtend_ReaderRAFile", "<MEReaderRAFile> file not exists!");
            // A missing path only logs and returns, leaving the field null instead of throwing.
            return;
        }
        this.file = new RandomAccessFile(file, mode);
    }

    @Override
    protected void close() throws IOException {
        this.file.close();
    }

    @Override
    protected byte[] read(int length) throws IOException {
        // The returned array always has the requested length, filled from the current file
        // position.
        byte[] buff = new byte[length];
        this.file.read(buff);
        return buff;
    }


    @Override
    protected void seek(long seekTo) throws IOException {
        this.file.seek(seekTo);
    }

    @Override
    protected long length() throws IOException {
        return this.file.length();
    }
}

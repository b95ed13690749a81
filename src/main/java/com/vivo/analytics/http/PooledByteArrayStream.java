package com.vivo.analytics.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * http 临时存储缓存区的池化实现，用作http请求的临时内存刷写区
 */
public class PooledByteArrayStream extends ByteArrayOutputStream {

    /**
     * Smallest buffer ever taken from the pool; the constructor raises smaller requested sizes to
     * 256.
     */
    private static final int DEFAULT_BUFFER_SIZE = 256;

    private final BufferPool pool;

    public PooledByteArrayStream(BufferPool pool) {
        this(pool, DEFAULT_BUFFER_SIZE);
    }

    private void ensureCapacity(int minCapacity) {
        // minCapacity is the number of bytes about to be written, so newCount is the size needed
        // after the write.
        final int newCount = count + minCapacity;
        if (newCount > buf.length) {
            // Grows to twice the needed size to cut down on regrowth; for example 250 bytes held
            // plus a 10-byte write needs 260, so a buffer of at least 520 is requested. The old
            // buffer goes back to the pool only after its bytes are copied.
            byte[] newBuf = pool.getBuffer(newCount * 2);
            System.arraycopy(buf, 0, newBuf, 0, count);
            pool.returnBuffer(buf);
            buf = newBuf;
        }
    }


    @Override
    public void close() throws IOException {
        // The buffer returns to the pool and is set to null, so writing after close fails instead
        // of touching a buffer another stream may now own.
        pool.returnBuffer(buf);
        buf = null;
        super.close();
    }

    @Override
    protected void finalize() {
        // Covers streams that were never closed; after close buf is null and returnBuffer ignores
        // it.
        pool.returnBuffer(buf);
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        ensureCapacity(len);
        super.write(buffer, offset, len);
    }

    public PooledByteArrayStream(BufferPool pool, int size) {
        this.pool = pool;
        buf = pool.getBuffer(Math.max(size, DEFAULT_BUFFER_SIZE));
    }

    @Override
    public synchronized void write(int oneByte) {
        ensureCapacity(1);
        super.write(oneByte);
    }


    /**
     * Pool of reusable byte arrays capped at maxSize total bytes. allBuffers keeps return order
     * for evicting the oldest first; sortedBuffers keeps ascending length for best-fit lookup.
     * Both lists always hold the same arrays.
     */
    public static class BufferPool {
        private final List<byte[]> allBuffers;
        private final List<byte[]> sortedBuffers;
        private int currentSize;
        private final int maxSize;

        /**
         * Constructs a new <code>BufferPool</code> of the given maximum
         * size.
         *
         * @param maxSizeInBytes the maximum size of the pool, in bytes.
         */
        public BufferPool(int maxSizeInBytes) {
            allBuffers = new ArrayList<byte[]>();
            sortedBuffers = new ArrayList<byte[]>(32);
            currentSize = 0;
            maxSize = maxSizeInBytes;
        }


        /**
         * Retrieves a buffer from this <code>BufferPool</code>.
         *
         * @param minBufferSize the minimum size, in bytes, the buffer should have.
         * @return a <code>byte</code> array object with the given minimum length.
         */

        public synchronized byte[] getBuffer(int minBufferSize) {
            // Scanning in ascending length gives the smallest pooled buffer that fits. The
            // returned array may be longer than asked and may still hold old bytes.
            for (int i = 0; i < sortedBuffers.size(); i++) {
                byte[] buffer = sortedBuffers.get(i);
                if (buffer.length >= minBufferSize) {
                    currentSize -= buffer.length;
                    sortedBuffers.remove(i);
                    allBuffers.remove(buffer);
                    return buffer;
                }
            }
            // could not find a matching buffer
            return new byte[minBufferSize];
        }

        /**
         * Returns the given buffer to this <code>BufferPool</code>.
         *
         * @param buffer the buffer to be returned.
         */
        public synchronized void returnBuffer(byte[] buffer) {
            // A single buffer larger than the whole pool cap is dropped rather than stored.
            if (buffer == null || buffer.length > maxSize) {
                // ignore null and too large buffers
                return;
            }
            allBuffers.add(buffer);
            int pos = Collections.binarySearch(sortedBuffers, buffer, SIZE_COMPARATOR);
            // Ensure an insertion if the index is negative
            if (pos < 0) {
                // A negative binarySearch result encodes the insertion point as -(pos) - 1;
                // converting it keeps sortedBuffers in length order. Equal lengths insert at the
                // found index.
                pos = -pos - 1;
            }
            sortedBuffers.add(pos, buffer);
            currentSize += buffer.length;
            trim();
        }

        /**
         * Removes buffers from this <code>BufferPool</code> until its size no longer
         * exceeds the maximum size.
         */
        private synchronized void trim() {
            // Evicts the oldest-returned buffers first until the total fits under maxSize.
            while (currentSize > maxSize) {
                byte[] buffer = allBuffers.remove(0);
                sortedBuffers.remove(buffer);
                currentSize -= buffer.length;
            }
        }

        /**
         * Compares buffers by their length.
         */
        protected static final Comparator<byte[]> SIZE_COMPARATOR = new Comparator<byte[]>() {
            @Override
            public int compare(byte[] lhs, byte[] rhs) {
                // Subtracting lengths cannot overflow because array lengths are never negative.
                return lhs.length - rhs.length;
            }
        };
    }


}

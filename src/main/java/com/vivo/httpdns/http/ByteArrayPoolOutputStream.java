/*
 * A ByteArrayOutputStream whose backing array is borrowed from a BufferPool and handed back when
 * it grows or closes. Growth takes a buffer twice the needed size, copies the written bytes and
 * recycles the old array. The pool keeps free arrays in two lists, one in return order for
 * eviction and one sorted by length for lookup. Their total length stays within maxSize by
 * dropping the oldest first.
 */
package com.vivo.httpdns.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ByteArrayPoolOutputStream extends ByteArrayOutputStream {
	private final BufferPool pool;
	private static final int DEFAULT_SIZE = 256;

	public ByteArrayPoolOutputStream(BufferPool pool) {
		this(pool, DEFAULT_SIZE);
	}

	public ByteArrayPoolOutputStream(BufferPool pool, int size) {
		this.pool = pool;
		// A requested size below 256, including a negative one, still gets at least a 256-byte
		// buffer.
		buf = this.pool.obtainBuffer(Math.max(size, DEFAULT_SIZE));
	}

	private void ensureCapacity(int len) {
		if (count + len <= buf.length) {
			return;
		}
		// Example: count 250, len 20, buffer 256 needs 270, so it asks for 540; the pool may
		// return any free array of length 540 or more.
		byte newbuf[] = pool.obtainBuffer((count + len) * 2);
		System.arraycopy(buf, 0, newbuf, 0, count);
		pool.recycleBuffer(buf);
		buf = newbuf;
	}

	@Override
	public void close() throws IOException {
		pool.recycleBuffer(buf);
		// Nulling buf keeps the stream from using an array that now belongs to the pool; a later
		// finalize then passes null, which recycleBuffer ignores.
		buf = null;
		super.close();
	}

	@Override
	protected void finalize() {
		pool.recycleBuffer(buf);
	}

	@Override
	public synchronized void write(byte[] buffer, int offset, int len) {
		// Capacity is ensured first so the superclass never has to grow the array itself, outside
		// the pool.
		ensureCapacity(len);
		super.write(buffer, offset, len);
	}

	@Override
	public synchronized void write(int oneByte) {
		ensureCapacity(1);
		super.write(oneByte);
	}

	/**
	 * Thread-safe free list of byte arrays shared by streams; obtainBuffer and recycleBuffer are
	 * synchronized on the pool.
	 */
	public static class BufferPool {
		/**
		 * Compare buffers based on their capacity
		 */
		protected static final Comparator<byte[]> SIZE_COMPARATOR =
				new Comparator<byte[]>() {
					@Override
					public int compare(byte[] left, byte[] right) {
						return (left.length - right.length);
					}
				};

		/**
		 * Free buffers in the order they were returned to the pool
		 */
		private final List<byte[]> allBuffers = new ArrayList<byte[]>();

		/**
		 * List of free buffers, sorted from smallest to largest
		 */
		private final List<byte[]> sortedBuffers = new ArrayList<byte[]>(32);

		/**
		 * Total size of buffers in pool
		 */
		private int currentSize = 0;

		/**
		 * Max size of buffers in pool
		 */
		private final int maxSize;

		/**
		 * maxSize caps both the total pooled bytes and the length of any single array accepted
		 * back.
		 */
		public BufferPool(int maxSize) {
			this.maxSize = maxSize;
		}

		public synchronized byte[] obtainBuffer(int size) {
			int sortedSize = sortedBuffers.size();
			// The list is ascending, so the first match is the smallest free array that fits. If
			// none fits, a new array of exactly size is made and is not counted until recycled.
			for (int i = 0; i < sortedSize; i++) {
				byte[] buffer = sortedBuffers.get(i);
				if (buffer.length >= size) {
					currentSize -= buffer.length;
					sortedBuffers.remove(i);
					allBuffers.remove(buffer);
					return buffer;
				}
			}

			return new byte[size];
		}

		public synchronized void recycleBuffer(byte[] buffer) {
			// Null and arrays longer than maxSize are dropped rather than pooled.
			if (buffer == null || buffer.length > maxSize) {
				return;
			}
			allBuffers.add(buffer);
			// For no equal length, binarySearch returns -(insertion point)-1; lengths [256,1024]
			// and a 512 array give -2, so it is inserted at 1.
			int pos = Collections.binarySearch(sortedBuffers, buffer, SIZE_COMPARATOR);
			if (pos < 0) {
				pos = -pos - 1;
			}
			sortedBuffers.add(pos, buffer);
			currentSize += buffer.length;
			trimToLimit();
		}

		private synchronized void trimToLimit() {
			// Evicts in return order. Example: maxSize 8192 holding 4096 then 2048; recycling
			// another 4096 makes 10240, so the first 4096 goes and 6144 remains.
			while (currentSize > maxSize) {
				byte[] buffer = allBuffers.remove(0);
				sortedBuffers.remove(buffer);
				currentSize -= buffer.length;
			}
		}
	}
}

/*
 * Holds items in memory as a queue of chunks, each capped at 20 items and at maxMemory of
 * caller-declared size, while keeping running totals of count and size. EventCache is a thin front
 * over one AppQueue. add and addAll append to the last chunk or open a new one, pop removes the
 * oldest chunk, and drain merges all chunks into one list and resets the totals. Sizes are
 * whatever the caller passes; nothing here measures the objects.
 */
package com.vivo.analytics.database;

import com.vivo.analytics.logging.Logger;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * 缓存事件类, 便于统一管理事件缓存
 *
 * 事件按块（chunk）存放在队列中，每个块默认最多20条事件，并限制单块的内存占用；
 * 当前块写满时，新事件写入新建的块。
 **/
public class EventCache<T> {
    //每个块默认20个事件
    private static final int DEFAULT_CHUNK_SIZE = 20;
    //内存默认最大500K
    private static final int DEFAULT_MAX_MEMORY = 500 * 1000;
    private String appId;
    private String logTag;
    private static final String TAG_PREFIX = "EventCache-";

    /**
     * Read only by EventChunk.tryAdd, where it caps the size of a single chunk. The queue's total
     * memory is not limited by it.
     */
    private int maxMemory = DEFAULT_MAX_MEMORY; //全局最大限制
    /**
     * Created by the public constructor; every public method delegates to it.
     */
    private AppQueue queue = null;

    /**
     * 向队列中加入一个对象，该对象内存大小为size
     */
    public void add(T object, int size) {
        queue.add(object, size);
    }

    /**
     * 取出全部缓存数据
     */
    public List<T> drain() {
        return queue.drain();
    }


    /**
     * 取出队首的一个数据块（chunk）
     */
    public List<T> pop() {
        return queue.pop();
    }


    /**
     * 向队列中添加一连串对象，每个大小都为size
     */

    public void addAll(List<T> objects, int size) {
        queue.addAll(objects, size);
    }


    /**
     * 返回该app下的缓存占用的内存
     */
    public int memoryUsage() {
        return queue.getMemory();
    }

    /**
     * 返回该app下的缓存的整体数量
     */
    public int count() {
        return queue.getCount();
    }


    public EventCache(String appId, String logTag) {
        this.appId=appId;
        this.logTag=logTag;
        queue = new AppQueue();
    }

    private EventCache() {
        logTag = TAG_PREFIX;
        appId = "";
    }

    /**
     * 块数据结构，包含数量上限和该块的内存占用
     */
    public class EventChunk {
        final private List<T> items;
        private int memory = 0;
        final private int maxCount;
        final private boolean bounded;

        /**
         * The initial list capacity is maxCount capped at 32, so a default chunk allocates room
         * for exactly 20 items.
         */
        protected EventChunk(boolean bounded, int maxCount) {
            this.bounded = bounded;
            this.maxCount = maxCount;
            int size;
            if (maxCount >= 32) {
                size = 32;
            } else {
                size = maxCount;
            }
            this.items = new ArrayList<T>(size);
        }

        /**
         * 判定该数据结构是否当前能加入下一个对象
         * 要求满足两个条件，
         * a.当前事件条目小于最大的上限
         * b.若受内存限制且内存占用大于0，且内存占用与现在要加入对象内存占用之和大于最大内存上限，则返回false
         */
        public boolean tryAdd(T object, int memory) {
            // insufficient for another item
            if (items.size() >= maxCount) {
                return false;
            }

            // insufficient for item with the memory
            if (bounded && this.memory != 0
                    && (this.memory + memory) > maxMemory) {
                return false;
            }

            // insertion
            items.add(object);
            // Example: a chunk already at 400000 rejects an item of 150000, because 550000 exceeds
            // 500000, but an empty chunk accepts it. A first item is taken whatever its size, so
            // one item can push a chunk past maxMemory.
            this.memory += memory;
            return true;
        }
    }

    /**
     * 队列数据结构，由多个块（chunk）组成
     */

    public class AppQueue {
        /**
         * Oldest chunk at the head and newest at the tail; only the tail receives new items.
         */
        private ArrayDeque<EventChunk> chunks;
        /**
         * Sum of the sizes and item counts of all chunks. add, addAll, pop and drain keep these
         * current, so memoryUsage and count need no scan.
         */
        private int memory = 0;
        private int count = 0;

        private AppQueue() {
            chunks = new ArrayDeque<EventChunk>();
        }

        protected int getCount() {
            return count;
        }

        protected int getMemory() {
            return memory;
        }

        /**
         * 获取所有数据块，将所有事件合并为一个新的集合返回，并清空队列
         */
        protected List<T> drain() {
            // An empty queue yields a new empty list. Otherwise items come out oldest first, and
            // the queue is left empty with both totals at zero.
            List<T> items = new ArrayList<>(DEFAULT_CHUNK_SIZE);

            if (chunks.isEmpty()) {
                return items;
            }
            for (EventChunk chunk : chunks) {
                //合并所有块中的数据
                items.addAll(chunk.items);
            }
            if (Logger.DEBUG) {
                Logger.debug(logTag, "pop " + count + " cache from app:" +
                        getAppId() + " release mem:" + memory);
            }
            chunks.clear();
            count = 0;  //清零操作
            memory = 0;
            return items;
        }

        /**
         * 返回队首的一个数据块（chunk）
         */
        protected List<T> pop() {
            // Tests count rather than chunks. So a queue holding only an empty chunk, left by
            // addAll with an empty list on an empty queue, also gets a new empty list and keeps
            // that chunk.
            if (count == 0) {
                return new ArrayList<>(0);
            }
            EventChunk chunk = chunks.pop();
            count -= chunk.items.size();
            memory -= chunk.memory;
            // Returns the chunk's own list. The chunk has left the queue, so the caller is the
            // list's only holder.
            return chunk.items;
        }

        protected String getAppId() {
            return appId;
        }

        /**
         * 若chunk中能继续加item，则在chunk末尾加入该item，并在该数据结构的memory中更新内存占用
         * 若不能，则重新创建一个chunk，并将该对象加入这个新chunk中，同时更新总数和
         * 内存占用
         */

        public void add(T object, int memory) {
            // A new chunk always accepts its first item, because it is empty with zero size, so
            // the object is never dropped here.
            if (chunks.isEmpty() || !chunks.getLast().tryAdd(object, memory)) {
                EventChunk chunk = new EventChunk(true, DEFAULT_CHUNK_SIZE);
                chunk.tryAdd(object, memory);
                chunks.addLast(chunk);
            }
            count += 1;
            this.memory += memory;
            if (Logger.DEBUG) {
                Logger.debug(logTag, "add event in app : " + getAppId() +
                        ", current count:" + count + " , current mem:" + this.memory);
            }
        }

        /**
         * 若列表为空，则创建新的chunk，之后向list中添加对象时，加入chunk尾，若超过容量上限，则创建新的chunk，在添加list之后，
         * 同步更新内存占用
         */
        public void addAll(List<T> objects, int memory) {
            // Every object gets the same size, and a chunk is opened first so that getLast is
            // valid in the loop. Example: 45 objects whose sizes never reach the memory cap, added
            // to an empty queue, fill chunks of 20, 20 and 5.
            if (chunks.isEmpty()) {
                EventChunk chunk = new EventChunk(true, DEFAULT_CHUNK_SIZE);
                chunks.addLast(chunk);
            }
            for (T object : objects) {
                if (!chunks.getLast().tryAdd(object, memory)) {
                    EventChunk chunk = new EventChunk(true, DEFAULT_CHUNK_SIZE);
                    chunk.tryAdd(object, memory);
                    chunks.addLast(chunk);
                    if (Logger.DEBUG) {
                        Logger.debug(logTag, appId +" , insert new list, " +
                                "current has  " + chunks.size() + " list ");
                    }
                }
                this.count += 1;
                this.memory += memory;
            }
            if (Logger.DEBUG) {
                Logger.debug(logTag, "add events in app : " + getAppId() +
                        " , current count : " + count + " , current mem : " + this.memory);
            }
        }
    }
}

/*
 * Stores queue items in two separate min-max heaps. Each heap keeps every element in both a
 * natural-order PriorityQueue and a reverse-order one, so either end can be read. offer and
 * pollMin work on the descending heap, while push, peekMax and remove work on the ascending heap.
 * contains is true only when an event packet equals the v field of some item in both heaps.
 * QueueItem must be Comparable to itself, because the heaps order items by compareTo.
 */
package com.vivo.analytics.database;

import java.util.Comparator;
import java.util.Iterator;
import java.util.PriorityQueue;

/**
 * <p>双向优先级队列
 * <p>采用两个优先级队列，小顶堆和大顶堆
 */
public final class DualEndedPriorityQueue {

    private final MinMaxHeap<QueueItem> ascending;
    private final MinMaxHeap<QueueItem> descending;
    public DualEndedPriorityQueue() {
        this.ascending = new MinMaxHeap<QueueItem>();
        this.descending = new MinMaxHeap<QueueItem>();
    }

    public boolean offer(QueueItem item) {
        return this.descending.offer(item);
    }

    public QueueItem pollMin() {
        QueueItem result  = null;
        // The size check returns null for an empty heap without touching the underlying queues.
        if (descending.size() > 0) {
           result = this.descending.pollMin();
        }
        return result;
    }

    public boolean remove(QueueItem item) {
        return item != null ? this.ascending.remove(item) : false;
    }

    /**
     * 窥视最大值
     */
    public QueueItem peekMax() {
        QueueItem result  = null;
        if (ascending != null && ascending.size() > 0) {
            result = this.ascending.peekMax();
        }
        return result;
    }

    /**
     * 入队
     */
    public boolean push(QueueItem item) {
        return this.ascending.offer(item);
    }

    /**检测对象是否同时存在于两个缓存队列*/
    public boolean contains(EventPacket newEventPacket) {
        return containsIn(descending, newEventPacket) && 
                containsIn(ascending, newEventPacket);
    }
    
    /**
     * A linear scan over the min queue's iteration order, comparing msg.equals(item.v). A null
     * msg, a null heap or an empty heap gives false.
     */
    private boolean containsIn(MinMaxHeap<QueueItem> heap, EventPacket msg) {
        boolean contains = false;
        if(msg != null && heap != null && heap.size() > 0) {
            Iterator<QueueItem> iterator = heap.iterator();
            while (iterator.hasNext()) {
                if(msg.equals(iterator.next().v)) {
                    contains = true;
                    break;
                }
            }
        }
        return contains;
    }

    /**
     * Both queues always receive the same elements, so size and iteration are taken from the min
     * queue alone.
     */
    public static class MinMaxHeap<T extends Comparable<T>> {
        private final PriorityQueue<T> minQueue;
        private final PriorityQueue<T> maxQueue;

        private MinMaxHeap() {
            this.minQueue = new PriorityQueue<T>();
            // 11 is PriorityQueue's default initial capacity. The comparator reverses natural
            // order: for o1=3 and o2=5, 5.compareTo(3) is positive, so 5 sorts first and the head
            // is the largest. A null o2 gives -1.
            this.maxQueue = new PriorityQueue<T>(11, new Comparator<T>() {

                @Override
                public int compare(T o1, T o2) {
                    int ret = -1;
                    if (o2 != null) {
                        ret = o2.compareTo(o1);
                    }
                    return ret;
                }
            });
        }
        public boolean offer(T v) {
            // Short-circuits, so the max queue is only offered the element if the min queue
            // accepted it.
            return this.minQueue.offer(v) && this.maxQueue.offer(v);
        }
        public T peekMax() {
            return this.maxQueue.peek();
        }
        public T peekMin() {
            return this.minQueue.peek();
        }
        public T pollMax() {
            // The max-queue head is removed, then one equal element is removed from the min queue
            // by a linear equals search, keeping both queues the same size.
            T v = this.maxQueue.poll();
            if (v != null) {
                this.minQueue.remove(v);
            }
            return v;
        }
        public T pollMin() {
            T v = this.minQueue.poll();
            if (v != null) {
                this.maxQueue.remove(v);
            }
            return v;
        }

        public int size() {
            return this.minQueue.size();
        }
        public Iterator<T> iterator() {
            return this.minQueue.iterator();
        }
        public boolean remove(T item) {
            // Removal from the max queue happens only if the item was found in the min queue.
            return this.minQueue.remove(item) && this.maxQueue.remove(item);
        }
    }
}

/*
 * FIFO wrapper over a raw LinkedList: enqueue appends at the tail, and dequeue and peek read the
 * head.
 */
package com.om.sdtl.account;

import java.util.LinkedList;

public class MessageQueue {
    private LinkedList queue = new LinkedList();

    public void clear() {
        queue.clear();
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    /**
     * On an empty queue this returns a fixed String instead of an element, while peek throws
     * NoSuchElementException in that case.
     */
    public Object dequeue() {
        if (!queue.isEmpty()) {
            return queue.removeFirst();
        } else {
            return "\u961F\u5217\u4E3A\u7A7A";
        }
    }

    public void enqueue(Object item) {
        queue.addLast(item);
    }

    public Object peek() {
        return queue.getFirst();
    }

    public int size() {
        return queue.size();
    }
}

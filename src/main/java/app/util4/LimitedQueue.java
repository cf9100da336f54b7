/*
 * Keeps the latest distinct elements, up to limit, with the oldest at the head: with limit 3,
 * [a,b,c] offered b becomes [a,c,b], then offered d becomes [c,b,d].
 */
package app.util4;

import java.util.LinkedList;

public class LimitedQueue<E> {
    private LinkedList<E> queue = new LinkedList<>();
    private int limit;

    public LimitedQueue(int limit) {
        this.limit = limit;
    }

    public void clear() {
        while (queue.size() > 0) {
            queue.poll();
        }
    }

    // 已存在则移到队尾，满了就移除最旧的
    public boolean offer(E element) {
        if (queue.contains(element)) {
            queue.remove(element);
        }
        if (queue.size() >= limit) {
            queue.poll();
        }
        return queue.offer(element);
    }

    /**
     * Returns the live list, so direct changes bypass the limit.
     */
    public LinkedList<E> getQueue() {
        return queue;
    }
}

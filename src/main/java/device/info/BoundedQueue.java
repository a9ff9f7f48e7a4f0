package device.info;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The first [capacity] values added (later ones are dropped once it is full).
 */
public class BoundedQueue<T> implements Iterable<T> {
    private final int capacity;
    private final List<T> items;

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
        // A negative capacity makes ArrayList throw here. Zero gives a queue that accepts nothing.
        this.items = new ArrayList<>(capacity);
    }

    /** Adds [item]; false when full. */
    public synchronized boolean add(T item) {
        if (items.size() >= capacity) {
            return false;
        }
        return items.add(item);
    }

    public synchronized int size() {
        return items.size();
    }

    public synchronized boolean isFull() {
        return items.size() >= capacity;
    }

    public synchronized void clear() {
        items.clear();
    }

    @Override
    public synchronized Iterator<T> iterator() {
        // Iterates over a copy. Callers can add or clear meanwhile without
        // ConcurrentModificationException and without holding the lock.
        return new ArrayList<>(items).iterator();
    }
}

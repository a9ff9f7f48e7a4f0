package org.velreren.android.corejar.debug;

/**
 * A log kept in memory: the last entries, at most the size given; a new entry beyond that takes
 * the place of the oldest. toString gives the kept entries, oldest first, one a line.
 */
public class CircularLogBuffer {
    private final String[] entries;
    private int next;
    private int count;

    public CircularLogBuffer(int size) {
        // At least one slot, so the modulo by entries.length never divides by zero.
        entries = new String[Math.max(size, 1)];
    }

    public synchronized void log(String tag, String level, String msg) {
        entries[next] = System.currentTimeMillis() + " " + level + "/" + tag + ": " + msg;
        next = (next + 1) % entries.length;
        if (count < entries.length) {
            count++;
        }
    }

    @Override
    public synchronized String toString() {
        StringBuilder sb = new StringBuilder();
        // Adding entries.length keeps this non-negative; with 4 slots, next 1 and count 4, the
        // oldest entry is at 1.
        int start = (next - count + entries.length) % entries.length;
        for (int i = 0; i < count; i++) {
            sb.append(entries[(start + i) % entries.length]).append('\n');
        }
        return sb.toString();
    }
}

/*
 * Holds one mutable int count of concurrent streams, set at construction and replaceable later,
 * with no range check.
 */
package qiyi.extension;

public class ConcurrentStreamEntity {
    private int concurrentStream;

    public ConcurrentStreamEntity(int concurrentStream) {
        this.concurrentStream = concurrentStream;
    }

    public int getConcurrentStream() {
        return concurrentStream;
    }

    public void setConcurrentStream(int concurrentStream) {
        this.concurrentStream = concurrentStream;
    }
}

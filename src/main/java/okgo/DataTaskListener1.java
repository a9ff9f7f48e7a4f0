package okgo;

/**
 * Answer of a request whose result is bytes.
 */
public interface DataTaskListener1 {
    /**
     * Same contract as DataTaskListener, with the result as raw bytes.
     */
    void success(byte[] data);

    void fail(TaskError error);
}

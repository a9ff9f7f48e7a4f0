package okgo;

/**
 * Answer of a request whose result is text.
 */
public interface DataTaskListener {
    void success(String data);

    /**
     * The error carries the user message and the technical content separately.
     */
    void fail(TaskError error);
}

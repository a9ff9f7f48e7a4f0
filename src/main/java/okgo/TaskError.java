package okgo;

/**
 * Failure of an AI ball request: a message for the user and the technical content.
 */
public class TaskError extends Exception {
    /**
     * Kept in its own field rather than Exception's, so getMessage and getMsg return what
     * setMessage set, null until then.
     */
    private String message;
    private String content;

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return message;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

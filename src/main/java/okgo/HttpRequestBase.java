package okgo;

import android.content.Context;

/**
 * Base of the AI ball requests.
 */
public class HttpRequestBase {
    protected Context context;
    protected boolean showLoadingProgress;

    public HttpRequestBase(Context context) {
        // Stored as given, so an activity passed here lives as long as the request.
        this.context = context;
    }

    /** Whether a request asked for a loading indicator; the requests here show none. */
    public void setShowLoadingProgress(boolean show) {
        this.showLoadingProgress = show;
    }
}

package okhttp3;

import java.net.InetAddress;
import java.util.List;

/**
 * Stand-in for the connection pre-creator of a forked OkHttp, an outside class that no registry
 * serves (okhttp 3.12.13 has none): it opens no connection ahead of time, so calls connect when
 * they run.
 */
public class ConnectionPreCreator {
    public void createAndConnectConnectionAsync(List<InetAddress> addresses) {
    }

    public void createAndConnectConnectionAsync(InetAddress address, Boolean https) {
    }

    public void preCreateConnection() {
    }
}

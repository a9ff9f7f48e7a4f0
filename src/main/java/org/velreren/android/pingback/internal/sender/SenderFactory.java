/*
 * Turns a list of pingbacks into senders and runs them one after another. Each GET pingback gets
 * its own GetSender, and each POST pingback without batch support gets its own PostSender.
 * Batchable POST pingbacks are grouped by host, default-parameter flag and compression flag, and
 * each group shares one PostSender or CompressPostSender. Senders appear in the result in the
 * order of their first pingback.
 */
package org.velreren.android.pingback.internal.sender;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.internal.logger.PingbackLog;

public class SenderFactory {

    private static final String TAG = "PingbackManager.PingbackRequestFactory";

    private SenderFactory() {
    }

    public static void send(List<Pingback> pingbacks, SenderCallback callback) {
        final List<AbstractSender> requests = build(pingbacks);

        for (AbstractSender request : requests) {
            request.send(callback);
        }
    }

    /**
     * classify a pingback as {@link GetSender} or {@link PostSender}
     */
    public static List<AbstractSender> build(List<Pingback> pingbackList) {

        List<AbstractSender> result = new LinkedList<>();
        Map<Key, PostSender> post = null;

        for (Pingback p : pingbackList) {

            // A GET pingback marked for batching is still sent alone, and the warning appears only
            // when debug logging is on.
            if (!p.isPost()) {
                if (PingbackLog.isDebug() && p.isSupportBatch()) {
                    PingbackLog.w(TAG, "Invalid pingback: BATCH and GET, ", p);
                }

                result.add(new GetSender(p));
                continue;
            }

            if (!p.isSupportBatch()) {
                result.add(new PostSender(p));
                continue;
            }

            // Created lazily, so a list with no batchable POST pingbacks allocates no map.
            if (post == null) {
                post = new HashMap<>(2);
            }

            Key key = new Key(p);
            PostSender sender = post.get(key);
            // The first pingback of a group creates the sender, which fixes the group's host and
            // security flag, and later pingbacks are only appended.
            if (sender == null) {
                // 参数为 compress 就用新的sender
                if (key.compress) {
                    sender = new CompressPostSender(p);
                    PingbackLog.d(TAG, "compress sender");
                } else {
                    sender = new PostSender(p);
                }
                post.put(key, sender);
                result.add(sender);
            } else {
                sender.append(p);
            }
        }
        return result;
    }

    /**
     * url and add default parameter or not, key for store pingback
     */
    private static class Key {
        private final String url;
        private final boolean isAddDefaultParam;
        private final boolean compress;
        private final String realKey;

        Key(Pingback pingback) {
            this.url = pingback.getHost();
            this.isAddDefaultParam = pingback.isAddDefaultParams();
            this.compress = pingback.supportCompress();
            // For example, host h with default params and no compression gives "h-true_false".
            // Equality and hashing use only this string.
            this.realKey = url + "-" + isAddDefaultParam + "_" + compress;
        }

        @Override
        public int hashCode() {
            return realKey.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Key)) {
                return  false;
            }
            Key other = (Key) obj;
            return other.realKey.equals(realKey);
        }
    }
}

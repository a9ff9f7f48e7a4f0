package fingerprint.blacklist;

import java.util.ArrayList;
import java.util.List;

/**
 * The packages whose install time the fingerprint records (the white list; filled from the
 * cloud config).
 */
public final class MonitoredPackages {
    /**
     * Final fixes the list object only. Its contents change in place, without locking.
     */
    public static final List<String> packageNames = new ArrayList<>();

    private MonitoredPackages() {
    }
}

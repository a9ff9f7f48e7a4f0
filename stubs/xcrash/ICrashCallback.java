package xcrash;

/**
 * Stand-in for xCrash's crash callback, an outside SDK that no registry serves here: called with
 * the tombstone path (and the log text when the file could not be written).
 */
public interface ICrashCallback {
    void onCrash(String logPath, String emergency) throws Exception;
}

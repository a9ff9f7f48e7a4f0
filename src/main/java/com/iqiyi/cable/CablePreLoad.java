package com.iqiyi.cable;

import com.iqiyi.cable.util.ProcessUtils;

/**
 * Processes known to be alive without asking the system: the calling process itself.
 */
public class CablePreLoad {

    /**
     * True only when processName is the calling process; no other process is looked up.
     */
    public static boolean isProcessAlive(String processName) {
        return ProcessUtils.isCurrentProcess(Cable.getAppContext(), processName);
    }
}

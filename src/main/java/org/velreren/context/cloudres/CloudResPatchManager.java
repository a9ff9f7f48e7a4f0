package org.velreren.context.cloudres;

import android.content.Context;

import java.io.File;

import org.velreren.context.QyContext;

/**
 * Resource files the app received from its cloud, kept under files/cloud_res.
 */
public final class CloudResPatchManager {
    private static final CloudResPatchManager INSTANCE = new CloudResPatchManager();

    private CloudResPatchManager() {
    }

    public static CloudResPatchManager getInstance() {
        return INSTANCE;
    }

    /**
     * Path of the named resource file, or "" when it has not been received.
     */
    public String getResFilePath(String name) {
        Context context = QyContext.getAppContext();
        // Before the app context is set, or for a null name, the answer is "" rather than null, so
        // callers test for empty.
        if (context == null || name == null) {
            return "";
        }
        File file = new File(new File(context.getFilesDir(), "cloud_res"), name);
        // Existence is checked at call time only.
        return file.exists() ? file.getAbsolutePath() : "";
    }
}

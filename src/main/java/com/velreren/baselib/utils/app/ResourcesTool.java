package com.velreren.baselib.utils.app;

import android.content.Context;

import org.velreren.context.QyContext;

/**
 * Resource ids of the app looked up by name; 0 where there is none.
 */
public final class ResourcesTool {

    private ResourcesTool() {
    }

    private static int get(String name, String type) {
        Context context = QyContext.getAppContext();
        // Before the app context is set, every lookup gives 0.
        if (context == null || name == null) {
            return 0;
        }
        // Looks only in the app's own package; 0 means no resource of that name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResourceIdForStyle(String name) {
        return get(name, "style");
    }

    public static int getResourceIdForDrawable(String name) {
        return get(name, "drawable");
    }

    public static int getResourceIdForString(String name) {
        return get(name, "string");
    }

    public static int getResourceIdForID(String name) {
        return get(name, "id");
    }
}

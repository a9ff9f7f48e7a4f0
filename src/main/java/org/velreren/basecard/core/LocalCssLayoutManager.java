package org.velreren.basecard.core;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The CSS layouts shipped with the app, the offline fallback of the card themes: JSON by name,
 * put here by the host or read from the assets ("local_css/dark/&lt;name&gt;.json").
 */
public final class LocalCssLayoutManager {
    public static final LocalCssLayoutManager INSTANCE = new LocalCssLayoutManager();

    private static final String ASSET_DIR = "local_css/dark/";

    private final Map<String, String> darkStyles = new ConcurrentHashMap<>();
    private volatile Context context;

    private LocalCssLayoutManager() {
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void putDarkStyle(String name, String json) {
        if (name != null && json != null) {
            darkStyles.put(name, json);
        }
    }

    /** The shipped JSON of [name], or null. */
    public String getDarkStyle(String name) {
        if (name == null) {
            return null;
        }
        String json = darkStyles.get(name);
        if (json != null) {
            return json;
        }
        Context c = context;
        if (c == null) {
            return null;
        }
        try (InputStream in = c.getAssets().open(ASSET_DIR + name + ".json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            json = new String(out.toByteArray(), StandardCharsets.UTF_8);
            darkStyles.put(name, json);
            return json;
        } catch (IOException e) {
            return null;
        }
    }
}

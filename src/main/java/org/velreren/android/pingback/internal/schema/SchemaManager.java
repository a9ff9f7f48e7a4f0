/*
 * Loads an event schema once per instance and keeps it current. It reads a cached copy from
 * app-private storage and falls back to a bundled asset when the cache is missing or stale. It
 * publishes the result through a volatile field, then asks a remote endpoint for updates. The
 * reply code chooses between replacing the schema, merging a diff into a copy of the current one,
 * or storing an ignore marker. Accepted results are stamped with business version, test flag and
 * schema API version and written back to the cache file, which the next load checks. Test and
 * enabled flags are static, so all instances share them.
 */
package org.velreren.android.pingback.internal.schema;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.net.adapter.HttpRequest;
import com.velreren.net.adapter.INetworkCallback;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.pingback.context.ParameterDelegate;
import org.velreren.android.pingback.exception.PingbackRuntimeException;
import org.velreren.android.pingback.internal.logger.PingbackLog;
import org.velreren.android.pingback.internal.utils.ExceptionUtil;
import org.velreren.android.pingback.utils.FileUtils;

public class SchemaManager {
    static final String TAG = "SchemaManager";

    private static final String URL = "http://schema.example/openapi/v2/frontend/listEvent";
    private static final String TEST_URL = "http://schema.example/test/openapi/v2/frontend/listEvent";

    /**
     * Written into every saved schema; a cached schema carrying a different value is thrown away
     * on load.
     */
    private static final String SCHEMA_API_VERSION = "2";

    /**
     * Matched against the "code" field of the server JSON: merge a diff, replace fully, or ignore.
     */
    static final String CODE_DIFF = "E0000";
    static final String CODE_FULL = "E0001";
    static final String CODE_IGNORE = "E9999";

    /**
     * Chooses the test endpoint and is stored in saved schemas, so switching mode invalidates the
     * cache.
     */
    private static boolean sTest;
    /**
     * While false, getSchema returns null and loadSchema and updateSchema return at once.
     */
    private static boolean sEnabled;

    /**
     * Set before any I/O, so a second call returns even if the first found nothing; it is not
     * synchronized.
     */
    private boolean mLoaded = false;
    /**
     * Volatile because the network callback replaces it on a worker thread while callers read it
     * through getSchema.
     */
    private volatile Schema mSchema = null;

    private ParameterDelegate mParameterDelegate;

    public SchemaManager(ParameterDelegate parameterDelegate) {
        mParameterDelegate = parameterDelegate;
    }

    public static void setTestMode(boolean test) {
        sTest = test;
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    /**
     * The file name includes p1, so each p1 value keeps its own cache; a null context gives null,
     * which ends loadSchema early.
     */
    private static File getLocalFile(Context context, String p1) {
        if (context == null) {
            return null;
        }
        return new File(context.getFilesDir(), LOCAL_FILE_NAME + "_" + p1);
    }

    /**
     * True when the cache must be replaced: no schema, a stored bizVersion that differs from the
     * app's (an empty one is accepted), an API version mismatch, or a test flag unlike the current
     * mode. Example: stored "1.0" with versionName "1.1" gives true.
     */
    private static boolean needReloadAssets(Schema localSchema, String versionName) {
        if (localSchema == null) {
            return true;
        }
        if (!TextUtils.isEmpty(localSchema.bizVersion)) {
            if (!localSchema.bizVersion.equals(versionName)) {
                return true;
            }
        }
        if (!SCHEMA_API_VERSION.equals(localSchema.schemaVersion)) {
            return true;
        }
        return localSchema.isTest != sTest;
    }

    public Schema getSchema() {
        if (!sEnabled) {
            return null;
        }

        return mSchema;
    }

    /**
     * Reads the cache file, then assets, then requests a remote update. If called while disabled,
     * mLoaded stays false, so a later call after setEnabled(true) still loads.
     */
    public void loadSchema() {
        if (!sEnabled) {
            return;
        }
        if (mLoaded) {
            return;
        }
        mLoaded = true;

        Context context = mParameterDelegate.getContext();
        String versionName = mParameterDelegate.v();
        String p1 = mParameterDelegate.p1();
        final File file = getLocalFile(context, p1);
        if (file == null) {
            return;
        }
        String json = null;
        // Passed on as flushCache so that a schema taken from assets is written to the cache even
        // when the server's reply code is unrecognized.
        boolean needFlash = false;
        if (file.exists()) {
            PingbackLog.i(TAG, "Loading cache from file...");
            json = FileUtils.readFile(file);
        }
        Schema localSchema = null;
        if (!TextUtils.isEmpty(json)) {
            Schema s = parseSchema(json);
            // The assignment inside the call keeps the parsed schema so it is not parsed again
            // below. A parse failure gives null, which counts as stale; a stale schema is dropped
            // with its JSON so the asset branch runs.
            if (needReloadAssets(localSchema = s, versionName)) {
                localSchema = null;
                json = null;
                needFlash = true;
            }
        }

        // Reached when there is no cache file, it is empty, or it was stale; asset content is not
        // passed through needReloadAssets.
        if (TextUtils.isEmpty(json)) {
            PingbackLog.i(TAG, "Loading cache from assets...");
            json = readFromAssets(context);
            needFlash = true;
        }

        if (!TextUtils.isEmpty(json)) {
            PingbackLog.i(TAG, "Building local cache");
            // localSchema is non-null only for a valid cache; otherwise the asset JSON is parsed
            // here, and a failed parse leaves mSchema null.
            if (localSchema == null) {
                localSchema = parseSchema(json);
            }
            mSchema = localSchema;
        }

        // The current schema version is sent as pv so the server can reply with a diff; with no
        // schema the pv parameter is left out.
        updateSchema(context, p1, versionName, mSchema != null ? mSchema.version() : "", needFlash);
    }

    private static final String LOCAL_FILE_NAME = "pb_schema";
    private static final String LOCAL_FILE_NAME_JSON = "pb_schema.json";

    /**
     * Prefers the plain JSON asset and falls back to the gzip asset with the base name; returns
     * null when neither yields text.
     */
    private static String readFromAssets(Context context) {
        String s = FileUtils.readFromAssets(context, LOCAL_FILE_NAME_JSON);
        if (!TextUtils.isEmpty(s)) {
            PingbackLog.i(TAG, "JSON file located!");
            return s;
        }
        s = FileUtils.readGzipFromAssets(context, LOCAL_FILE_NAME);
        if (!TextUtils.isEmpty(s)) {
            PingbackLog.i(TAG, "GZIP file located!");
            return s;
        }
        return null;
    }

    /**
     * Returns null for empty input or malformed JSON, logging the error instead of throwing.
     */
    private static Schema parseSchema(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return Schema.fromJsonObject(new JSONObject(json));
        } catch (JSONException e) {
            PingbackLog.e(TAG, e);
        }
        return null;
    }

    /**
     * The query carries p1, bv and, when known, pv; the callback runs on a worker thread. A
     * missing p1 is reported through ExceptionUtil and no request is sent.
     */
    private void updateSchema(final Context context, final String p1, final String versionName, String version, final boolean flushCache) {
        if (!sEnabled) {
            return;
        }
        if (TextUtils.isEmpty(p1)) {
            ExceptionUtil.handle(TAG, new PingbackRuntimeException("Missing p1 parameter!"));
            return;
        }
        String url = sTest ? TEST_URL : URL;
        StringBuilder urlBuilder = new StringBuilder(url);
        urlBuilder.append("?p1=").append(p1);
        urlBuilder.append("&bv=").append(versionName);
        if (!TextUtils.isEmpty(version)) {
            urlBuilder.append("&pv=").append(version);
        }
        new HttpRequest.Builder<String>()
                .url(urlBuilder.toString())
                .method(HttpRequest.Method.GET)
                .autoAddCommonParams(false)
                .genericType(String.class)
                .callBackOnWorkThread()
                .build().
                sendRequest(new INetworkCallback<String>() {

                    // Empty content is written as an empty JSON object so the file is never left
                    // blank.
                    private void dumpToFile(String content) {
                        if (TextUtils.isEmpty(content)) {
                            content = "{}";
                        }
                        FileUtils.writeFile(content, getLocalFile(context, p1));
                    }

                    // Stamps the API version so the parsed result matches what needReloadAssets
                    // expects.
                    private Schema parseFromResponse(JSONObject data) {
                        Schema s = Schema.fromJsonObject(data);
                        if (s != null) {
                            s.schemaVersion = SCHEMA_API_VERSION;
                        }
                        return s;
                    }

                    @Override
                    public void onResponse(String response) {
                        long timeStart = System.nanoTime();
                        JSONObject data = null;
                        try {
                            data = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // An unparseable response is dropped and mSchema stays as it was.
                        if (data == null) {
                            return;
                        }
                        String code = data.optString("code");
                        if (code == null) {
                            return;
                        }
                        boolean flag = flushCache;
                        // Snapshot of mSchema when the response arrives; each branch decides what
                        // replaces it.
                        Schema current = mSchema;
                        switch (code) {
                            case CODE_FULL:
                                PingbackLog.i(TAG, "Full data.");
                                current = parseFromResponse(data);
                                flag = true;
                                break;
                            case CODE_DIFF:
                                PingbackLog.i(TAG, "Diff data.");
                                Schema diff = parseFromResponse(data);
                                if (current != null) {
                                    // Round-tripping through dump and parse gives a separate
                                    // object, so merge never changes a schema that getSchema
                                    // callers may still hold. If that parse fails, current keeps
                                    // the unmerged schema but is still rewritten because flag is
                                    // true.
                                    Schema copy = parseSchema(current.dump());
                                    if (copy != null) {
                                        copy.merge(diff);
                                        current = copy;
                                    }
                                } else {
                                    ExceptionUtil.handle(TAG, new PingbackRuntimeException("Trying to merge DIFF to a Null sSchema."));
                                }
                                flag = true;
                                break;
                            case CODE_IGNORE:
                                PingbackLog.i(TAG, "Ignored");
                                // current becomes null, so mSchema is cleared below and getSchema
                                // returns null until a later load.
                                flag = false;
                                current = null;
                                // Dump ignored code to file
                                dumpToFile(Schema.dumpCode(code, versionName, sTest));
                                break;
                            // An unknown code keeps the current schema; it is rewritten only when
                            // flushCache was true, for example after an asset fallback.
                            default:
                                PingbackLog.i(TAG, "Unknown code: ", code);
                                break;
                        }
                        if (PingbackLog.isEnableDetailLog()) {
                            long parseTime = System.nanoTime();
                            PingbackLog.i(TAG, "Data parsing cost " + ((parseTime - timeStart) / 1000000f), " ms");
                        }

                        // Stamping the current business version, test flag and API version makes
                        // needReloadAssets accept this file on the next load.
                        if (current != null && flag) {
                            current.bizVersion = versionName;
                            current.isTest = sTest;
                            current.schemaVersion = SCHEMA_API_VERSION;
                            long time1 = System.nanoTime();
                            dumpToFile(current.dump());
                            if (PingbackLog.isEnableDetailLog()) {
                                long time2 = System.nanoTime();
                                PingbackLog.i(TAG, "Dump to file cost " + ((time2 - time1) / 1000000f), " ms");
                            }
                        }
                        // Assigned even when current is null, so an ignore reply or a full reply
                        // that fails to parse clears the schema.
                        mSchema = current;
                    }

                    @Override
                    public void onErrorResponse(Exception e) {
                        PingbackLog.e(TAG, e);
                    }
                });
    }

}

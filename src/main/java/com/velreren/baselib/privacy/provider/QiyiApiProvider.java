/*
 * Serves values from PrivacyInternal to callers through content URIs under the app's own package
 * name plus ".qyapi". Short string values come back through query as a one-row cursor, while
 * clipboard and package data come back as parcelables through call. The static obtain builds the
 * URI and matches it against the shared static UriMatcher. For codes 2 to 6 it first tries
 * resolver.call, and if that yields nothing it calls PrivacyInternal directly in the caller's
 * process. registerURI must run before any matching, so both obtain and onCreate call it, and a
 * semaphore caps concurrent obtain calls at ten.
 */
package com.velreren.baselib.privacy.provider;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.velreren.baselib.privacy.PrivacyInternal;

import java.net.SocketException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ExceptionUtils;

/**
 * 自定义的ContentProvider，通过query/call对外提供隐私相关接口的调用结果。
 */
public class QiyiApiProvider extends ContentProvider {
    private static final String TAG = "PrivacyApi_" + "QiyiApiProvider";

    /**
     * Bundle key under which call stores its result and obtain reads it back, so both sides must
     * use the same constant.
     */
    private static final String RESULT_KEY = "result";
    /**
     * Query parameter read by the indexed string keys; it is parsed as an int, and 0 is used when
     * it is absent or not numeric.
     */
    public static final String INDEX = "index";
    /**
     * Query parameter that holds an integer for the inspkg and insali keys and a "name,type" pair
     * for the pkginfo key.
     */
    public static final String FLAG = "flag";
    public static final String INTERFACE_NAME = "interfaceName";
    public static final String TYPE = "type";
    public static final String Q = "?";
    public static final String EQ = "=";

    /**
     * Shared by the client side (obtain) and the provider side (query), and filled once by
     * registerURI; codes 1 to 6 follow the first path segment of the URI.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Method names sent by obtain through resolver.call and compared with equals in call; a name
     * that matches none reaches super.call.
     */
    private static final String METHOD_PM_CLIP = "getPhPmClip";
    private static final String METHOD_PM_DES = "getPhPmDes";
    private static final String METHOD_INS_PKG = "getPhInsPkg";
    private static final String METHOD_INS_ALI = "getPhInsAli";
    private static final String METHOD_PKG_INFO = "getPhPkgInfo";

    /**
     * Ten permits, so an eleventh concurrent obtain blocks in acquire until another call releases
     * its permit in its finally block.
     */
    private static final Semaphore sSemaphore = new Semaphore(10);


    /**
     * Each key is a relative path "prefix/name": the prefix picks the match code, the whole path
     * picks the getter in getCommonStringCursor, and the last segment becomes the cursor column
     * name, e.g. "getPhDevId" for KEY_GET_PH_DEVID.
     */
    public static final String KEY_GET_SCENE_STATE = "string/getSceneState";
    public static final String KEY_GET_PH_AND_ID = "string/getPhAndId";
    public static final String KEY_GET_PH_BSSID = "string/getBSSID";
    public static final String KEY_GET_PH_SSID = "string/getSSID";
    public static final String KEY_GET_PH_WIFI_MAC = "string/getPhWifiMac";
    public static final String KEY_GET_PH_WHITE_MAC = "string/getPhWhiteMac";
    public static final String KEY_GET_PH_BD_GPS = "string/getPhBdGps";
    public static final String KEY_GET_PH_GPS = "string/getPhGps";
    public static final String KEY_GET_PH_NET_TYPE = "string/getPhNetType";
    public static final String KEY_GET_PH_MAC = "string/getPhMac";
    public static final String KEY_GET_PH_VOICE_MAIL_NUM = "string/getPhVoiceMailNum";
    public static final String KEY_GET_PH_SUB_ID_INDEX = "string/getPhSubIdIndex";
    public static final String KEY_GET_PH_SUB_ID = "string/getPhSubId";
    public static final String KEY_GET_PH_SIM_SERIAL_NUM = "string/getPhSimSerialNum";
    public static final String KEY_GET_PH_MEI_INDEX = "string/getPhMeiIndex";
    public static final String KEY_GET_PH_MEI = "string/getPhMei";
    public static final String KEY_GET_PH_LINE_NUM = "string/getPhLineNum";
    public static final String KEY_GET_PH_IME_INDEX = "string/getPhImeIndex";
    public static final String KEY_GET_PH_IME = "string/getPhIme";
    public static final String KEY_GET_PH_DEVSOFTWAREVERSION = "string/getPhDevSoftwareVersion";
    public static final String KEY_GET_PH_DEVID_INDEX = "string/getDeviceIdIndex";
    public static final String KEY_GET_PH_DEVID = "string/getPhDevId";
    /**
     * These five keys use their own prefixes, so they match codes 6, 5, 4, 3 and 2 and are
     * answered by call in obtain rather than by query.
     */
    public static final String KEY_GET_PH_PKG_INFO = "pkginfo/getPhPkgInfo";
    public static final String KEY_GET_PH_INS_ALI = "insali/getPhInsAli";
    public static final String KEY_GET_PH_INS_PKG = "inspkg/getPhInsPkg";
    public static final String KEY_GET_PH_PM_DES = "pmdes/getPhPmDes";
    public static final String KEY_GET_PH_PM_CLIP = "pmclip/getPhPmClip";


    /**
     * Set only after every pattern has been added, so later calls return at once without adding
     * the patterns a second time.
     */
    private static volatile boolean sIsRegistered = false;

    /**
     * Synchronized so that two first callers cannot both add the patterns; the authority comes
     * from the first context seen, and a fixed package name is used when ctx is null.
     */
    private synchronized static void registerURI(Context ctx) {
        if (sIsRegistered) return;

        String contentAuthority = (ctx != null ? ctx.getPackageName(): "com.velreren.video") + ".qyapi";
        // "*" matches exactly one segment, so "string/getPhMei" gives code 1 but "string/a/b"
        // gives NO_MATCH; query parameters play no part in matching.
        sUriMatcher.addURI(contentAuthority,"string/*",1);
        sUriMatcher.addURI(contentAuthority,"pmclip/*",2);
        sUriMatcher.addURI(contentAuthority,"pmdes/*",3);
        sUriMatcher.addURI(contentAuthority,"inspkg/*",4);
        sUriMatcher.addURI(contentAuthority,"insali/*",5);
        sUriMatcher.addURI(contentAuthority,"pkginfo/*",6);


        sIsRegistered = true;
    }

    /**
     * Uri.parse reads the whole string, so a key such as "string/getPhMeiIndex?index=1" gives path
     * "/string/getPhMeiIndex" and a query parameter that getQueryParameter can read later.
     */
    public static Uri buildUri(Context context, String key) {
        return Uri.parse("content://" + context.getPackageName() + ".qyapi" + "/" + key);
    }

    /**
     * T is an unchecked cast, so the caller must expect the type that fits the key: String for
     * code 1, ClipData, ClipDescription, List<PackageInfo>, List<ApplicationInfo> or PackageInfo
     * for codes 2 to 6; null comes back for a null context, a URI with no match, or a failure.
     */
    public static <T> T obtain(Context context, String key) {
        Object result = null;
        if (context == null) return null;
        registerURI(context);

        final Uri uri = buildUri(context, key);
        DebugLog.i(TAG, "obtain:", key, " uri:", uri);
        Cursor cursor = null;
        try {
            // The permit is taken before any resolver work and handed back in the finally block
            // below.
            sSemaphore.acquire();

            ContentResolver resolver = context.getContentResolver();
            // Works only because registerURI above used the same package name that buildUri used,
            // so the authorities agree.
            int match = sUriMatcher.match(uri);

            DebugLog.i(TAG, "match:", match, " uri:", uri);
            Bundle bundle;
            List<ApplicationInfo> applicationInfoList;
            List<PackageInfo> packageInfoList;
            // 非字符串类型先通过call获取，失败时直接调用PrivacyInternal
            switch (match) {
                case 1:
                    // The cursor is held in the outer variable so the finally block closes it
                    // whatever happens next.
                    cursor = querySafe(resolver, uri);
                    if (moveToFirst(cursor)) {
                        // Reads the column named by the last path segment, the same name
                        // getCommonStringCursor gave the column.
                        String columnName = uri.getLastPathSegment();
                        DebugLog.v(TAG, "columnName=", columnName);
                        if (!TextUtils.isEmpty(columnName)) {
                            result = cursor.getString(cursor.getColumnIndex(columnName));
                            DebugLog.v(TAG, "obtain ret=", result);
                        }
                    }
                    break;
                case 2:{
                    try {
                        DebugLog.i(TAG, "get clip data");
                        bundle = resolver.call(uri, METHOD_PM_CLIP, "", new Bundle());
                        if (bundle != null) {
                            // The class loader is set before getParcelable so the returned bundle
                            // can rebuild the parcelable class.
                            bundle.setClassLoader(ClipData.class.getClassLoader());
                            result = bundle.getParcelable(RESULT_KEY);
                        }
                    } catch (Exception e) {
                        ExceptionUtils.printStackTrace(e);
                    }
                    // Reached when call threw, returned a null bundle, or the bundle had no value
                    // under RESULT_KEY.
                    if (result == null) {
                        ClipData clipData = PrivacyInternal.getPhPmClip(context);
                        result = clipData;
                    }

                }break;
                case 3:{
                    try {
                        DebugLog.i(TAG, "get clip description");
                        bundle = resolver.call(uri, METHOD_PM_DES, "", new Bundle());
                        if (bundle != null) {
                            bundle.setClassLoader(ClipDescription.class.getClassLoader());
                            result = bundle.getParcelable(RESULT_KEY);
                        }
                    } catch (Exception e) {
                        ExceptionUtils.printStackTrace(e);
                    }
                    if (result == null) {
                        ClipDescription clipDescription = PrivacyInternal.getPhPmDes(context);
                        result = clipDescription;
                    }

                }break;
                case 4:{
                    try {
                        DebugLog.i(TAG, "get install pkgs");
                        // The raw flag string is passed as the call argument; the provider side
                        // parses it with Integer.parseInt.
                        String flag = uri.getQueryParameter(FLAG);
                        bundle = resolver.call(uri, METHOD_INS_PKG, flag, new Bundle());
                        if (bundle != null) {
                            bundle.setClassLoader(PackageInfo.class.getClassLoader());
                            // Any exception in this block, such as a missing array, is caught
                            // below and leaves result null, which sends control to the direct
                            // call.
                            PackageInfo[] packageInfos = (PackageInfo[])bundle.getParcelableArray(RESULT_KEY);
                            packageInfoList = Arrays.asList(packageInfos);
                            result = packageInfoList;
                        }
                    } catch (Exception e) {
                        ExceptionUtils.printStackTrace(e);
                    }

                    if (result == null) {
                        try {
                            // A missing or non-numeric flag makes parseInt throw; the exception is
                            // caught and result stays null.
                            packageInfoList = PrivacyInternal.getPhInsPkg(context, Integer.parseInt(uri.getQueryParameter(FLAG)));
                            result = packageInfoList;
                        } catch (Exception e) {
                            ExceptionUtils.printStackTrace(e);
                        }
                    }
                }break;
                case 5:{
                    try {
                        DebugLog.i(TAG, "get install applications");
                        String flag = uri.getQueryParameter(FLAG);
                        bundle = resolver.call(uri, METHOD_INS_ALI, flag, new Bundle());
                        if (bundle != null) {
                            bundle.setClassLoader(ApplicationInfo.class.getClassLoader());
                            ApplicationInfo[] applicationInfos = (ApplicationInfo[])bundle.getParcelableArray(RESULT_KEY);
                            applicationInfoList = Arrays.asList(applicationInfos);
                            result = applicationInfoList;
                        }
                    } catch (Exception e) {
                        ExceptionUtils.printStackTrace(e);
                    }
                    if (result == null) {
                        try {
                            applicationInfoList = PrivacyInternal.getPhInsAli(context, Integer.parseInt(uri.getQueryParameter(FLAG)));
                            result = applicationInfoList;
                        } catch (Exception e) {
                            ExceptionUtils.printStackTrace(e);
                        }
                    }
                }break;

                case 6:{
                    // Case 6 keeps its value in a local, and only the final line of the case
                    // copies it into result.
                    Parcelable packageInfo = null;
                    try {
                        DebugLog.i(TAG, "get pkginfo");
                        String flag = uri.getQueryParameter(FLAG);
                        // The flag must be "name,type", e.g. "com.example.app,0" gives name
                        // "com.example.app" and type 0; without a comma, flags[1] throws and the
                        // catch runs.
                        String[] flags = flag.split(",");

                        String name = flags[0];
                        int type = Integer.parseInt(flags[1]);
                        // Rebuilds the argument after checking that type parses as an int, so
                        // extra fields are dropped: "a,1,x" is sent as "a,1".
                        String arg = name + "," + type;
                        bundle = resolver.call(uri, METHOD_PKG_INFO, arg, new Bundle());
                        if (bundle != null) {
                            bundle.setClassLoader(PackageInfo.class.getClassLoader());
                            packageInfo = bundle.getParcelable(RESULT_KEY);
                        }
                    } catch (Exception e) {
                        ExceptionUtils.printStackTrace(e);
                    }
                    if (packageInfo == null) {
                        try {
                            String[] flags = uri.getQueryParameter(FLAG).split(",");
                            packageInfo = PrivacyInternal.getPhPkgInfo(context, flags[0], Integer.parseInt(flags[1]));
                        } catch (Exception e) {
                            ExceptionUtils.printStackTrace(e);
                        }
                    }
                    result = packageInfo;
                }break;

            }
        } catch (Exception e) {
            Thread.currentThread().interrupt();
            ExceptionUtils.printStackTrace(e);
            DebugLog.e(TAG, "obtain error:", key);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    ExceptionUtils.printStackTrace(e);
                }
            }
            sSemaphore.release();
        }
        if (result == null) {
            DebugLog.e(TAG, key + ": ret is null");
        } else {
            DebugLog.i(TAG, key + ": ret is ", result);
        }
        // A wrong T shows up as a ClassCastException where the caller assigns the value, not here.
        return (T) result;
    }

    /**
     * Returns null instead of throwing when query fails; NullPointerException and
     * SecurityException get their own branches, but all three branches only log.
     */
    private static Cursor querySafe(ContentResolver resolver, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, null, null, null);
        } catch (NullPointerException e) {
            ExceptionUtils.printStackTrace(e);
        } catch (SecurityException e) {
            ExceptionUtils.printStackTrace(e);
        } catch (RuntimeException e) {
            ExceptionUtils.printStackTrace(e);
        }

        return cursor;
    }

    /**
     * Returns false for a null cursor, an empty cursor, or a RuntimeException from moveToFirst, so
     * the caller reads a column only when a first row exists.
     */
    private static boolean moveToFirst(Cursor cursor) {
        if (cursor == null) return false;
        boolean ret = false;
        try {
            ret = cursor.moveToFirst();
        } catch (RuntimeException e) {
        }
        return ret;
    }

    @Override
    public boolean onCreate() {
        // Registers with the provider's own context so that query can match incoming URIs even
        // when obtain has never run in this process.
        registerURI(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // projection, selection and sortOrder are ignored; an unmatched code returns a null
        // cursor.
        int code = sUriMatcher.match(uri);
        Cursor cursor = null;

        switch (code) {
            case 1:
                DebugLog.v(TAG, "query get string info, uri=", uri);
                cursor = getCommonStringCursor(getContext(), uri);
                break;
            case 2:
                DebugLog.v(TAG, "query get pmclip info, uri=", uri);
                cursor = getPrimaryClipData(getContext(), uri);
                break;
            case 3:
                DebugLog.v(TAG, "query get pmdes info, uri=",uri);
                cursor = getPrimaryClipDescription(getContext(), uri);
                break;
            case 4:
                DebugLog.v(TAG, "query get inspkg info, uri=", uri);
                cursor = getInstalledPackages(getContext(), uri);
                break;
            case 5:
                DebugLog.v(TAG, "query get insali info, uri=", uri);
                cursor = getInstalledApplications(getContext(), uri);
                break;
            case 6:
                DebugLog.v(TAG, "query get pkginfo, uri=", uri);
                cursor = getPkgInfo(getContext(), uri);
                break;
        }
        return cursor;
    }


    /**
     * Builds a one-column, one-row MatrixCursor whose column is the last path segment and whose
     * value comes from the PrivacyInternal getter chosen by the full path; an unknown path yields
     * null.
     */
    private Cursor getCommonStringCursor(Context context, Uri uri) {
        String path = uri.getPath();
        // getPath starts with "/", which is stripped so "/string/getPhMei" compares equal to
        // KEY_GET_PH_MEI; the query part is not in the path.
        if (path.length() > 0 && path.charAt(0) == '/') {
            path = path.substring(1);
        }
        DebugLog.v(TAG, "uri=", uri, ", path=", path);

        String columnName = uri.getLastPathSegment();

        Cursor cursor = new MatrixCursor(new String[]{columnName});
        // The row is created before the path is checked; for an unknown path the cursor is dropped
        // at the end of the chain.
        MatrixCursor.RowBuilder rowBuilder = ((MatrixCursor) cursor).newRow();

        if (KEY_GET_PH_DEVID.equals(path)) {
            rowBuilder.add(PrivacyInternal.getPhDevId(context));
        } else if (KEY_GET_PH_DEVID_INDEX.equals(path)) {
            int index;
            // With "?index=1" the index is 1; with no parameter parseInt(null) throws, the catch
            // logs, and index stays 0.
            String flag = uri.getQueryParameter(INDEX);
            index = 0;
            try {
                index = Integer.parseInt(flag);
            } catch (Exception e) {
                ExceptionUtils.printStackTrace(e);
            }
            rowBuilder.add(PrivacyInternal.getPhDevId(context, index));
        } else if (KEY_GET_PH_DEVSOFTWAREVERSION.equals(path)) {
            rowBuilder.add(PrivacyInternal.getPhDevSoftwareVersion(context));
        } else if (KEY_GET_PH_IME.equals(path)) {
            rowBuilder.add(PrivacyInternal.getPhIme(context));
        } else if (KEY_GET_PH_IME_INDEX.equals(path)) {
            int index;
            String flag = uri.getQueryParameter(INDEX);
            index = 0;
            try {
                index = Integer.parseInt(flag);
            } catch (Exception e) {
                ExceptionUtils.printStackTrace(e);
            }
            rowBuilder.add(PrivacyInternal.getPhIme(context, index));
        } else if (KEY_GET_PH_LINE_NUM.equals(path)) {
            rowBuilder.add(PrivacyInternal.getPhLineNum(context));
        } else if (KEY_GET_PH_MEI.equals(path)) {
            rowBuilder.add(PrivacyInternal.getPhMei(context));
        } else if (KEY_GET_PH_MEI_INDEX.equals(path)) {
            int index;
            String flag = uri.getQueryParameter(INDEX);
            index = 0;
            try {
                index = Integer.parseInt(flag);
            } catch (Exception e) {
                ExceptionUtils.printStackTrace(e);
            }
            rowBuilder.add(PrivacyInternal.getPhMei(context, index));
        } else if (KEY_GET_PH_SIM_SERIAL_NUM.equals(path)) {
            rowBuilder.add(PrivacyInternal.getPhSimSerialNum(context));
        } else if (KEY_GET_PH_SUB_ID.equals(path)) {
            rowBuilder.add(PrivacyInternal.getPhSubId(context));
        } else if (KEY_GET_PH_SUB_ID_INDEX.equals(path)) {
            int index;
            String flag = uri.getQueryParameter(INDEX);
            index = 0;
            try {
                index = Integer.parseInt(flag);
            } catch (Exception e) {
                ExceptionUtils.printStackTrace(e);
            }
            rowBuilder.add(PrivacyInternal.getPhSubId(context, index));
        } else if (KEY_GET_PH_VOICE_MAIL_NUM.equals(path)) {
            rowBuilder.add(PrivacyInternal.getPhVoiceMailNum(context));
        } else if (KEY_GET_PH_WIFI_MAC.equals(path)) {
            rowBuilder.add(PrivacyInternal.getPhWifiMac(context));
        } else if (KEY_GET_PH_AND_ID.equals(path)) {
            rowBuilder.add(PrivacyInternal.getPhAndId(context));
        } else if (KEY_GET_PH_MAC.equals(path)) {
            // The interface name is passed on as given, including null when the parameter is
            // absent.
            String flag = uri.getQueryParameter(INTERFACE_NAME);
            // Starts as an empty string, so a SocketException still leaves one row with an empty
            // value.
            String str = "";
            try {
                str = PrivacyInternal.getPhMac(flag);
            } catch (SocketException e) {
                ExceptionUtils.printStackTrace(e);
            }
            rowBuilder.add(str);
        } else if (KEY_GET_PH_WHITE_MAC.equals(path)) {
            String flag = uri.getQueryParameter(INTERFACE_NAME);
            String str = "";
            try {
                str = PrivacyInternal.getPhWhiteMac(context, flag);
            } catch (SocketException e) {
                ExceptionUtils.printStackTrace(e);
            }
            rowBuilder.add(str);
        } else if (KEY_GET_PH_NET_TYPE.equals(path)) {
            // The int result is joined to "" so the column holds text, e.g. 1 becomes "1".
            rowBuilder.add(PrivacyInternal.getPhNetType(context) + "");
        } else if (KEY_GET_PH_GPS.equals(path)) {
            rowBuilder.add(PrivacyInternal.getPhGps(context));
        } else if (KEY_GET_PH_BD_GPS.equals(path)) {
            rowBuilder.add(PrivacyInternal.getPhBdGps(context));
        } else if(KEY_GET_PH_SSID.equals(path)){
            rowBuilder.add(PrivacyInternal.getPhSSID(context));
        }else if(KEY_GET_PH_BSSID.equals(path)){
            rowBuilder.add(PrivacyInternal.getPhBSSID(context));
        }else if(KEY_GET_SCENE_STATE.equals(path)){
            // The type parameter is passed on unparsed and may be null.
            String flag = uri.getQueryParameter(TYPE);
            rowBuilder.add(PrivacyInternal.getSceneState(context,flag));
        } else {
            cursor = null;
        }
        return cursor;
    }

    /**
     * Puts the ClipData object itself into the row; obtain asks for code 2 through call, so this
     * path serves callers that query the URI directly.
     */
    private Cursor getPrimaryClipData(Context context, Uri uri) {

        String path = uri.getPath();
        if (path.length() > 0 && path.charAt(0) == '/') {
            path = path.substring(1);
        }
        DebugLog.v(TAG, "uri=", uri, ", path=", path);
        String columnName = uri.getLastPathSegment();
        Cursor cursor = new MatrixCursor(new String[]{columnName});
        MatrixCursor.RowBuilder rowBuilder = ((MatrixCursor) cursor).newRow();

        if (KEY_GET_PH_PM_CLIP.equals(path)) {
            rowBuilder.add(PrivacyInternal.getPhPmClip(context));
        }
        else {
            cursor = null;
        }
        return cursor;
    }

    /**
     * Same pattern as getPrimaryClipData, keyed on KEY_GET_PH_PM_DES and holding a
     * ClipDescription.
     */
    private Cursor getPrimaryClipDescription(Context context, Uri uri) {
        String path = uri.getPath();
        if (path.length() > 0 && path.charAt(0) == '/') {
            path = path.substring(1);
        }
        DebugLog.v(TAG, "uri=", uri, ", path=", path);
        String columnName = uri.getLastPathSegment();
        Cursor cursor = new MatrixCursor(new String[]{columnName});
        MatrixCursor.RowBuilder rowBuilder = ((MatrixCursor) cursor).newRow();

        if (KEY_GET_PH_PM_DES.equals(path)) {
            rowBuilder.add(PrivacyInternal.getPhPmDes(context));
        } else {
            cursor = null;
        }
        return cursor;
    }

    /**
     * A missing or non-numeric flag returns null rather than a cursor with an empty row.
     */
    private Cursor getInstalledPackages(Context context, Uri uri) {

        String path = uri.getPath();
        if (path.length() > 0 && path.charAt(0) == '/') {
            path = path.substring(1);
        }
        DebugLog.v(TAG, "uri=", uri, ", path=", path);
        String columnName = uri.getLastPathSegment();
        Cursor cursor = new MatrixCursor(new String[]{columnName});
        MatrixCursor.RowBuilder rowBuilder = ((MatrixCursor) cursor).newRow();

        if (KEY_GET_PH_INS_PKG.equals(path)) {
            try {
                rowBuilder.add(PrivacyInternal.getPhInsPkg(context, Integer.parseInt(uri.getQueryParameter(FLAG))));
            } catch (Exception e) {
                ExceptionUtils.printStackTrace(e);
                return null;
            }
        }
        else {
            cursor =  null;
        }
        return cursor;
    }

    /**
     * Same pattern as getInstalledPackages, keyed on KEY_GET_PH_INS_ALI and filled from
     * getPhInsAli.
     */
    private Cursor getInstalledApplications(Context context, Uri uri) {

        String path = uri.getPath();
        if (path.length() > 0 && path.charAt(0) == '/') {
            path = path.substring(1);
        }
        DebugLog.v(TAG, "uri=", uri, ", path=", path);
        String columnName = uri.getLastPathSegment();
        Cursor cursor = new MatrixCursor(new String[]{columnName});
        MatrixCursor.RowBuilder rowBuilder = ((MatrixCursor) cursor).newRow();

        if (KEY_GET_PH_INS_ALI.equals(path)) {
            try {
                rowBuilder.add(PrivacyInternal.getPhInsAli(context, Integer.parseInt(uri.getQueryParameter(FLAG))));
            } catch (Exception e) {
                ExceptionUtils.printStackTrace(e);
                return null;
            }
        }
        else {
            cursor =  null;
        }
        return cursor;
    }

    private Cursor getPkgInfo(Context context, Uri uri) {
        String path = uri.getPath();
        if (path.length() > 0 && path.charAt(0) == '/') {
            path = path.substring(1);
        }
        DebugLog.v(TAG, "uri=", uri, ", path=", path);
        String columnName = uri.getLastPathSegment();
        Cursor cursor = new MatrixCursor(new String[]{columnName});
        MatrixCursor.RowBuilder rowBuilder = ((MatrixCursor) cursor).newRow();

        if (KEY_GET_PH_PKG_INFO.equals(path)) {
            try {
                String flag = uri.getQueryParameter(FLAG);
                // Uses the same "name,type" format that call expects for METHOD_PKG_INFO; a
                // missing part or a bad number returns null.
                String[] flags = flag.split(",");
                rowBuilder.add(PrivacyInternal.getPhPkgInfo(context, flags[0], Integer.parseInt(flags[1])));
            } catch (Exception e) {
                ExceptionUtils.printStackTrace(e);
                return null;
            }
        }
        else {
            cursor =  null;
        }
        return cursor;
    }


    @Override
    public String getType(Uri uri) {
        // No MIME type is given for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Throws only when DebugLog.isDebug() is true; otherwise the insert is silently ignored
        // and null is returned.
        if (DebugLog.isDebug()) {
            throw  new UnsupportedOperationException("QiyiApiProvider not support insert operation");
        }
        return  null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Same rule as insert: throws in debug mode, otherwise reports 0 rows deleted.
        if (DebugLog.isDebug()) {
            throw  new UnsupportedOperationException("QiyiApiProvider not support delete operation");
        }
        return  0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Same rule again: throws in debug mode, otherwise reports 0 rows updated.
        if (DebugLog.isDebug()) {
            throw  new UnsupportedOperationException("QiyiApiProvider: not supported uri " + uri + " for update operation");
        }
        return  0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Context context = getContext();
        DebugLog.i(TAG, "context= ", context, " method= ", method, " arg=", arg, " extras=", extras);
        if (context != null) {
            if (METHOD_PM_CLIP.equals(method)) {
                ClipData clipData = PrivacyInternal.getPhPmClip(context);
                Bundle bundle = new Bundle();
                bundle.putParcelable(RESULT_KEY, clipData);
                return bundle;

            } else if (METHOD_PM_DES.equals(method)) {
                ClipDescription clipDescription = PrivacyInternal.getPhPmDes(context);
                Bundle bundle = new Bundle();
                bundle.putParcelable(RESULT_KEY, clipDescription);
                return bundle;
            } else if (METHOD_INS_PKG.equals(method)) {
                try {
                    // arg must be numeric; null or text makes parseInt throw, and the catch drops
                    // through to super.call.
                    List<PackageInfo> packages = PrivacyInternal.getPhInsPkg(context, Integer.parseInt(arg));
                    // The list is copied into an array for putParcelableArray; an empty list gives
                    // a zero-length array, which obtain turns into an empty, non-null list.
                    PackageInfo[] packageInfos = new PackageInfo[packages.size()];
                    for (int i = 0; i < packages.size(); i++) {
                        packageInfos[i] = packages.get(i);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArray(RESULT_KEY, packageInfos);
                    return bundle;
                } catch (Exception e) {
                    ExceptionUtils.printStackTrace(e);
                }
            } else if (METHOD_INS_ALI.equals(method)) {
                try {
                    List<ApplicationInfo> applicationInfos = PrivacyInternal.getPhInsAli(context, Integer.parseInt(arg));
                    ApplicationInfo[] applicationInfoArray = new ApplicationInfo[applicationInfos.size()];
                    for (int i = 0; i < applicationInfos.size(); i++) {
                        applicationInfoArray[i] = applicationInfos.get(i);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArray(RESULT_KEY, applicationInfoArray);
                    return bundle;
                } catch (Exception e) {
                    ExceptionUtils.printStackTrace(e);
                }
            } else if (METHOD_PKG_INFO.equals(method)) {
                try {
                    // arg has the "name,type" form that obtain rebuilds, e.g. "com.example.app,0";
                    // a missing second part throws and is caught.
                    String[] args = arg.split(",");
                    PackageInfo packageInfo = PrivacyInternal.getPhPkgInfo(context, args[0], Integer.parseInt(args[1]));
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(RESULT_KEY, packageInfo);
                    return bundle;
                } catch (Exception e) {
                    ExceptionUtils.printStackTrace(e);
                }
            }
        }
        return super.call(method, arg, extras);
    }
}

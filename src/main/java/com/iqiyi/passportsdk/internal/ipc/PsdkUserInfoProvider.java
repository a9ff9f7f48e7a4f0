/*
 * Serves the current user's phone number and user id as a content provider, answering every query
 * with a one-row cursor. The URI matcher registers only the userInfo path, but query never checks
 * it. getType and insert return null, and delete and update return zero.
 */
package com.iqiyi.passportsdk.internal.ipc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.psdk.base.PBUtil;

public class PsdkUserInfoProvider extends ContentProvider {
    public final static int CODE_USER_INFO = 1;
    private static final String AUTHORITY = "com.iqiyi.video.passportsdk.userInfo";//authorities,在androidManifext.xml中会用到
    private static final String PATH = "userInfo";


    /**
     * Maps the authority plus the "userInfo" path to CODE_USER_INFO. Any other URI resolves to
     * UriMatcher.NO_MATCH.
     */
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(AUTHORITY, PATH, CODE_USER_INFO);
    }

    @Override
    public boolean onCreate() {
        // Returning true reports a successful start. Nothing is cached here because both values
        // are read on each query.
        return true;
    }


    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Values are fetched at query time, so the row reflects the login state of that moment.
        // The projection, selection, arguments and sort order are all ignored.
        String phoneNum = PBUtil.getUserPhone();
        String uname = PBUtil.getUserId();

        // Column order must match the row below: phoneNum first, then userId, which the uname
        // variable holds.
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"phoneNum","userId"});
        matrixCursor.addRow(new Object[]{phoneNum,uname});
        return matrixCursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }


    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }


}

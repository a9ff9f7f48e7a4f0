package com.iqiyi.passportsdk.internal.ipc;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.base.PB;

/**
 * Reads the current user from the main process, where PsdkUserInfoProvider answers with its
 * phone number and id.
 */
public final class PsdkContentProvider {
    private static final Uri URI = Uri.parse("content://com.iqiyi.video.passportsdk.userInfo/userInfo");

    private PsdkContentProvider() {
    }

    /**
     * A logged-in user with the id and phone number, or a logged-out one when there is none.
     */
    public static UserInfo getUserInfo() {
        UserInfo user = new UserInfo();
        // Set before the query, so callers can use getLoginResponse() without a null check even
        // for a logged-out user.
        user.setLoginResponse(new UserInfo.LoginResponse());
        Context context = PB.app();
        if (context == null) {
            return user;
        }
        // Try-with-resources closes the cursor and also accepts a null cursor.
        try (Cursor cursor = context.getContentResolver().query(URI, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // A missing column throws IllegalArgumentException, and the catch below answers a
                // logged-out user.
                String phone = cursor.getString(cursor.getColumnIndexOrThrow("phoneNum"));
                String userId = cursor.getString(cursor.getColumnIndexOrThrow("userId"));
                // Without a user id the user stays logged out, even when a phone number came back.
                if (userId != null && !userId.isEmpty()) {
                    user.setUserStatus(UserInfo.USER_STATUS.LOGIN);
                    user.getLoginResponse().setUserId(userId);
                    user.getLoginResponse().phone = phone;
                    user.setUserPhoneNum(phone);
                }
            }
        } catch (RuntimeException ignored) {
            // the main process's provider is not there
        }
        return user;
    }
}

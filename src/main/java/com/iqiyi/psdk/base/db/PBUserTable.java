/*
 * Stores one logged-in account as a row in an SQLite table reached through a content provider, and
 * rebuilds a UserInfo from that row or from a cached JSON object. On a save, userInfoToMap
 * flattens the user into column-name to string pairs, user2ContentValues copies them into
 * ContentValues, and saveOrUpdate inserts them. On a read, getLatestActiveUser tries the JSON
 * object first through cursor2UserFromJson, then the newest row by update_time through
 * cursor2User. Both read paths split the packed status,surplus columns. Both decrypt account,
 * phone and email only when the stored data version equals the encrypted-data constant. onCreate
 * and onUpgrade give new and upgraded databases the same set of columns.
 */
package com.iqiyi.psdk.base.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.iqiyi.passportsdk.http.EntryptByAES;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.db.QiyiContentProvider;

/**
 * Implements the provider's table interface: the constructor registers the instance, and the
 * overridden methods at the end are its side of that interface. Every other method is static, so
 * the read and write helpers need no instance.
 */
public class PBUserTable implements QiyiContentProvider.ITable {

    /**
     * Used for registration and for the insert URI. CREATE_TABLE_SQL and the query in
     * getLatestActiveUser spell the same name as a literal, so renaming the table means changing
     * all three places.
     */
    private static final String TABLE_NAME = "user_tbl";
    /**
     * 数据版本为980时，account、phone、email使用aes加密存储
     */
    private static final int DB_DATA_VERSION_980 = 980;
    /**
     * These column names are part of the stored schema, and cursor2UserFromJson uses the same
     * strings as JSON keys. Renaming one leaves values already stored under the old name unread.
     * The numeric suffix is only the constant's place in TABLE_COLUMNS. Go by what is written, not
     * by the name: userPwd, tennisPwd, funPwd and sportPwd receive status,surplus pairs from the
     * set...StatusAndSurplus helpers.
     */
    private static final String TABLE_COLUMN_0 = "id";
    private static final String TABLE_COLUMN_1 = "userAccount";
    private static final String TABLE_COLUMN_2 = "userPwd";
    private static final String TABLE_COLUMN_3 = "currentDayDownloadCount";
    private static final String TABLE_COLUMN_4 = "uid";
    private static final String TABLE_COLUMN_5 = "uname";
    private static final String TABLE_COLUMN_6 = "cookie_qencry";
    private static final String TABLE_COLUMN_7 = "deadline";
    /**
     * Holds the ordinal of the user's USER_STATUS as text. Both readers index USER_STATUS.values()
     * with it. Reordering or removing enum constants therefore changes what stored rows mean, and
     * a stored number at or beyond the enum's size cannot be read back.
     */
    private static final String TABLE_COLUMN_8 = "is_login";
    /**
     * Written on every save as local time text in the form yyyy-MM-dd HH:mm:ss. Because the year
     * comes first and every field is zero-padded, sorting the text descending puts the newest save
     * first. getLatestActiveUser relies on this ordering.
     */
    private static final String TABLE_COLUMN_9 = "update_time";
    private static final String TABLE_COLUMN_10 = "icon";
    private static final String TABLE_COLUMN_11 = "vip_code";
    private static final String TABLE_COLUMN_12 = "vip_type";
    private static final String TABLE_COLUMN_13 = "type";
    private static final String TABLE_COLUMN_14 = "vipstatus";
    private static final String TABLE_COLUMN_15 = "surplus";
    private static final String TABLE_COLUMN_16 = "etc1";
    private static final String TABLE_COLUMN_17 = "etc2";
    private static final String TABLE_COLUMN_18 = "phone";
    private static final String TABLE_COLUMN_19 = "area_code";
    private static final String TABLE_COLUMN_20 = "vip_level";
    private static final String TABLE_COLUMN_21 = "email";
    private static final String TABLE_COLUMN_22 = "autoRenew";
    private static final String TABLE_COLUMN_23 = "tennis_vip_type";
    private static final String TABLE_COLUMN_24 = "tennis_type";
    private static final String TABLE_COLUMN_25 = "tennis_vip_status";
    private static final String TABLE_COLUMN_26 = "tennis_surplus";
    private static final String TABLE_COLUMN_27 = "tennis_vip_level";
    private static final String TABLE_COLUMN_28 = "tennis_vip_autoRenew";
    private static final String TABLE_COLUMN_29 = "tennis_vip_deadline";
    private static final String TABLE_COLUMN_30 = "tennis_vip_code";
    private static final String TABLE_COLUMN_31 = "tennisPwd";
    private static final String TABLE_COLUMN_32 = "gender";
    private static final String TABLE_COLUMN_33 = "fun_vip_type";
    private static final String TABLE_COLUMN_34 = "fun_type";
    private static final String TABLE_COLUMN_35 = "fun_vip_status";
    private static final String TABLE_COLUMN_36 = "fun_surplus";
    private static final String TABLE_COLUMN_37 = "fun_vip_level";
    private static final String TABLE_COLUMN_38 = "fun_vip_autoRenew";
    private static final String TABLE_COLUMN_39 = "fun_vip_deadline";
    private static final String TABLE_COLUMN_40 = "fun_vip_code";
    private static final String TABLE_COLUMN_41 = "funPwd";
    private static final String TABLE_COLUMN_42 = "sport_vip_type";
    private static final String TABLE_COLUMN_43 = "sport_type";
    private static final String TABLE_COLUMN_44 = "sport_vip_status";
    private static final String TABLE_COLUMN_45 = "sport_surplus";
    private static final String TABLE_COLUMN_46 = "sport_vip_level";
    private static final String TABLE_COLUMN_47 = "sport_vip_autoRenew";
    private static final String TABLE_COLUMN_48 = "sport_vip_deadline";
    private static final String TABLE_COLUMN_49 = "sport_vip_code";
    private static final String TABLE_COLUMN_50 = "sportPwd";
    /**
     * Every save sets this to the encrypted-data constant. Readers decrypt the three sensitive
     * columns only when it matches, so a row with a null here is read as plain text (getInt on a
     * null cell yields 0).
     */
    private static final String TABLE_COLUMN_51 = "dbDataVersion";
    /**
     * Holds the JSON array text produced by getVipListString and read back by parseVipList. An
     * empty value comes back as an empty list.
     */
    private static final String TABLE_COLUMN_52 = "new_vip_data_list";
    private static final String TABLE_COLUMN_53 = "user_pitd";
    private static final String TABLE_COLUMN_54 = "user_agenttype";
    private static final String TABLE_COLUMN_55 = "province";
    private static final String TABLE_COLUMN_56 = "city";
    private static final String TABLE_COLUMN_57 = "pendant_info";
    private static final String TABLE_COLUMN_58 = "bind_type";
    /**
     * A JSON object that holds fields with no column of their own, under the KEY_EXTEND_ keys.
     * Adding another such field only needs a new key and matching read and write code, not a
     * schema change.
     */
    private static final String TABLE_COLUMN_59 = "extend_user_info";

    /**
     * 扩展的字段，json格式数据，key-value形式
     */
    private static final String KEY_EXTEND_ENCRYPT_UID = "key_enc_uid";
    /**
     * Keys inside the extend_user_info JSON. readBoolean and readString are given false and an
     * empty string as defaults. Rows written before a key existed therefore load those values for
     * it.
     */
    private static final String KEY_EXTEND_DEGRADE = "key_degrade";
    private static final String KEY_EXTEND_JOIN_TIME = "key_jointime";
    private static final String KEY_EXTEND_TAODOU_UID = "taodou";
    // new vip data list json
    private static final String KEY_CODE = "key_code";
    /**
     * Keys of each object in the new_vip_data_list array. getVipListString and parseVipList must
     * use the same set. A renamed key leaves that field unread in rows already stored.
     */
    private static final String KEY_MSG = "key_msg";
    private static final String KEY_AUTORENEW = "key_autorenew";
    private static final String KEY_LEVEL = "key_level";
    private static final String KEY_PAID_SIGN = "key_paid_sign";
    private static final String KEY_VIP_TYPE = "key_vip_type";
    private static final String KEY_PAY_TYPE = "key_pay_type";
    private static final String KEY_STATUS = "key_status";
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_SURPLUS = "key_surplus";
    private static final String KEY_YEAR_EXPIRE = "key_year_expire";
    private static final String KEY_DEADLINE = "key_deadline";
    private static final String KEY_SUPERSCRIPT = "key_superscript";
    private static final String KEY_LONGEST_DEADLINE = "key_longest_deadline";

    /**
     * Projection for the query in getLatestActiveUser. cursor2User finds each column by name
     * through getColumnIndex, so the order here does not matter. Any column it reads must still
     * appear here, since getColumnIndex returns -1 for a column the cursor lacks.
     */
    private static final String[] TABLE_COLUMNS = new String[]{
        /*TABLE_COLUMN_0 */            TABLE_COLUMN_0,
        /*TABLE_COLUMN_1*/             TABLE_COLUMN_1,
        /*TABLE_COLUMN_2 */            TABLE_COLUMN_2,
        /*TABLE_COLUMN_3 */            TABLE_COLUMN_3,
        /*TABLE_COLUMN_4 */            TABLE_COLUMN_4,
        /*TABLE_COLUMN_5 */            TABLE_COLUMN_5,
        /*TABLE_COLUMN_6 */            TABLE_COLUMN_6,
        /*TABLE_COLUMN_7 */            TABLE_COLUMN_7,
        /*TABLE_COLUMN_8 */            TABLE_COLUMN_8,
        /*TABLE_COLUMN_9 */            TABLE_COLUMN_9,
        /*TABLE_COLUMN_10*/            TABLE_COLUMN_10,
        /*TABLE_COLUMN_11*/            TABLE_COLUMN_11,
        /*TABLE_COLUMN_12*/            TABLE_COLUMN_12,
        /*TABLE_COLUMN_13*/            TABLE_COLUMN_13,
        /*TABLE_COLUMN_14*/            TABLE_COLUMN_14,
        /*TABLE_COLUMN_15*/            TABLE_COLUMN_15,
        /*TABLE_COLUMN_16*/            TABLE_COLUMN_16,
        /*TABLE_COLUMN_17*/            TABLE_COLUMN_17,
        /*TABLE_COLUMN_18*/            TABLE_COLUMN_18,
        /*TABLE_COLUMN_19*/            TABLE_COLUMN_19,
        /*TABLE_COLUMN_20*/            TABLE_COLUMN_20,
        /*TABLE_COLUMN_21*/            TABLE_COLUMN_21,
        /*TABLE_COLUMN_22*/            TABLE_COLUMN_22,
        /*TABLE_COLUMN_23*/            TABLE_COLUMN_23,
        /*TABLE_COLUMN_24*/            TABLE_COLUMN_24,
        /*TABLE_COLUMN_25*/            TABLE_COLUMN_25,
        /*TABLE_COLUMN_26*/            TABLE_COLUMN_26,
        /*TABLE_COLUMN_27*/            TABLE_COLUMN_27,
        /*TABLE_COLUMN_28*/            TABLE_COLUMN_28,
        /*TABLE_COLUMN_29*/            TABLE_COLUMN_29,
        /*TABLE_COLUMN_30*/            TABLE_COLUMN_30,
        /*TABLE_COLUMN_31*/            TABLE_COLUMN_31,
        /*TABLE_COLUMN_32*/            TABLE_COLUMN_32,
        /*TABLE_COLUMN_33*/            TABLE_COLUMN_33,
        /*TABLE_COLUMN_34*/            TABLE_COLUMN_34,
        /*TABLE_COLUMN_35*/            TABLE_COLUMN_35,
        /*TABLE_COLUMN_36*/            TABLE_COLUMN_36,
        /*TABLE_COLUMN_37*/            TABLE_COLUMN_37,
        /*TABLE_COLUMN_38*/            TABLE_COLUMN_38,
        /*TABLE_COLUMN_39*/            TABLE_COLUMN_39,
        /*TABLE_COLUMN_40*/            TABLE_COLUMN_40,
        /*TABLE_COLUMN_41*/            TABLE_COLUMN_41,
        /*TABLE_COLUMN_42*/            TABLE_COLUMN_42,
        /*TABLE_COLUMN_43*/            TABLE_COLUMN_43,
        /*TABLE_COLUMN_44*/            TABLE_COLUMN_44,
        /*TABLE_COLUMN_45*/            TABLE_COLUMN_45,
        /*TABLE_COLUMN_46*/            TABLE_COLUMN_46,
        /*TABLE_COLUMN_47*/            TABLE_COLUMN_47,
        /*TABLE_COLUMN_48*/            TABLE_COLUMN_48,
        /*TABLE_COLUMN_49*/            TABLE_COLUMN_49,
        /*TABLE_COLUMN_50*/            TABLE_COLUMN_50,
        /*TABLE_COLUMN_51*/            TABLE_COLUMN_51,
        /*TABLE_COLUMN_52*/            TABLE_COLUMN_52,
        /*TABLE_COLUMN_53*/            TABLE_COLUMN_53,
        /*TABLE_COLUMN_54*/            TABLE_COLUMN_54,
        /*TABLE_COLUMN_55*/            TABLE_COLUMN_55,
        /*TABLE_COLUMN_56*/            TABLE_COLUMN_56,
        /*TABLE_COLUMN_57*/            TABLE_COLUMN_57,
        /*TABLE_COLUMN_58*/            TABLE_COLUMN_58,
        /*TABLE_COLUMN_59*/            TABLE_COLUMN_59,
    };

    protected static final String TAG = "PBUserTable--->";
    /**
     * Builds the full schema for a new database. It must list the same columns that onUpgrade adds
     * one step at a time, so new and upgraded databases end with identical tables. id is the
     * integer primary key; currentDayDownloadCount, is_login and dbDataVersion are integer;
     * update_time is datetime. Every other column is text, even where it holds numbers.
     */
    private static final String CREATE_TABLE_SQL = "create table " + "user_tbl"
                                                   + "("
                                                   + TABLE_COLUMN_0 + " integer primary key" + ", "
                                                   + TABLE_COLUMN_1 + " text" + ","
                                                   + TABLE_COLUMN_2 + " text" + ","
                                                   + TABLE_COLUMN_3 + " integer" + ","
                                                   + TABLE_COLUMN_4 + " text" + ","
                                                   + TABLE_COLUMN_5 + " text" + ","
                                                   + TABLE_COLUMN_6 + " text" + ","
                                                   + TABLE_COLUMN_7 + " text" + ","
                                                   + TABLE_COLUMN_8 + " integer" + ","
                                                   + TABLE_COLUMN_9 + " datetime" + ","
                                                   + TABLE_COLUMN_10 + " text" + ","
                                                   + TABLE_COLUMN_11 + " text" + ","
                                                   + TABLE_COLUMN_12 + " text" + ","
                                                   + TABLE_COLUMN_13 + " text" + ","
                                                   + TABLE_COLUMN_14 + " text" + ","
                                                   + TABLE_COLUMN_15 + " text" + ","
                                                   + TABLE_COLUMN_16 + " text" + ","
                                                   + TABLE_COLUMN_17 + " text" + ","
                                                   + TABLE_COLUMN_18 + " text" + ","
                                                   + TABLE_COLUMN_19 + " text" + ","
                                                   + TABLE_COLUMN_20 + " text" + ","
                                                   + TABLE_COLUMN_21 + " text" + ","
                                                   + TABLE_COLUMN_22 + " text" + ","
                                                   + TABLE_COLUMN_23 + " text" + ","
                                                   + TABLE_COLUMN_24 + " text" + ","
                                                   + TABLE_COLUMN_25 + " text" + ","
                                                   + TABLE_COLUMN_26 + " text" + ","
                                                   + TABLE_COLUMN_27 + " text" + ","
                                                   + TABLE_COLUMN_28 + " text" + ","
                                                   + TABLE_COLUMN_29 + " text" + ","
                                                   + TABLE_COLUMN_30 + " text" + ","
                                                   + TABLE_COLUMN_31 + " text" + ","
                                                   + TABLE_COLUMN_32 + " text" + ","
                                                   + TABLE_COLUMN_33 + " text" + ","
                                                   + TABLE_COLUMN_34 + " text" + ","
                                                   + TABLE_COLUMN_35 + " text" + ","
                                                   + TABLE_COLUMN_36 + " text" + ","
                                                   + TABLE_COLUMN_37 + " text" + ","
                                                   + TABLE_COLUMN_38 + " text" + ","
                                                   + TABLE_COLUMN_39 + " text" + ","
                                                   + TABLE_COLUMN_40 + " text" + ","
                                                   + TABLE_COLUMN_41 + " text" + ","
                                                   + TABLE_COLUMN_42 + " text" + ","
                                                   + TABLE_COLUMN_43 + " text" + ","
                                                   + TABLE_COLUMN_44 + " text" + ","
                                                   + TABLE_COLUMN_45 + " text" + ","
                                                   + TABLE_COLUMN_46 + " text" + ","
                                                   + TABLE_COLUMN_47 + " text" + ","
                                                   + TABLE_COLUMN_48 + " text" + ","
                                                   + TABLE_COLUMN_49 + " text" + ","
                                                   + TABLE_COLUMN_50 + " text" + ","
                                                   + TABLE_COLUMN_51 + " integer" + ","
                                                   + TABLE_COLUMN_52 + " text" + ","
                                                   + TABLE_COLUMN_53 + " text" + ","
                                                   + TABLE_COLUMN_54 + " text" + ","
                                                   + TABLE_COLUMN_55 + " text" + ","
                                                   + TABLE_COLUMN_56 + " text" + ","
                                                   + TABLE_COLUMN_57 + " text" + ","
                                                   + TABLE_COLUMN_58 + " text" + ","
                                                   + TABLE_COLUMN_59 + " text"
                                                   + ");";

    /**
     * String pieces that onUpgrade joins into statements. For example, ALTER_TABLE + TABLE_NAME +
     * ADD_COLUMN + TABLE_COLUMN_18 + TEXT_END gives alter table user_tbl add column phone text.
     */
    private static final String ALTER_TABLE = "alter table ";
    /**
     * Passed as the last argument of the upgrade failure logs, after the statement prefix and the
     * table name.
     */
    private static final String ERROR_END = " error!";
    private static final String ADD_COLUMN = " add column ";
    private static final String TEXT = " text,";
    private static final String TEXT_END = " text";
    private static final String INTEGER_INNER = " integer,";

    /**
     * Registers this instance under user_tbl, so the provider can reach its create, upgrade and
     * update-selection methods for the URI that the static helpers query and insert into.
     */
    public PBUserTable(Context context) {
        QiyiContentProvider.register(context, TABLE_NAME, this);
        PBLog.d(TAG, "PBUserTable register user_tbl");
    }

    /**
     * Returns the account to restore, and never returns null. The cached JSON object is tried
     * first, then the newest table row. The table is skipped when notGetLastAccountFromDb is true,
     * when the app was launched for the player, or when jumpLoadFromDataBase returns true. If no
     * query runs, the result is a new UserInfo with an empty LoginResponse. If a row is found,
     * cursor2User builds the result from it.
     */
    static UserInfo getLatestActiveUser(boolean notGetLastAccountFromDb) {
        // A non-empty cached object wins outright. cursor2UserFromJson returns null for a null or
        // empty object, which sends control on to the table path.
        JSONObject json = PBUserSpStore.getCacheUserInfo();
        UserInfo result = cursor2UserFromJson(json);
        if (result != null) {
            // 如果从sp中拿数据成功，就不再从数据库中读取数据了。
            PBLog.d(TAG, "getLatestActiveUser from sp success");
            return result;
        }
        //查找当前最新的账号；
        Cursor cursor = null;
        // Default result for when the query returns no row or mapping the row fails. Only the
        // null-cursor branch below gives it an empty LoginResponse.
        result = new UserInfo();
        boolean isLaunchForPlayer = PackageUtils.isAppLaunchForPlayer();
        PBLog.d(TAG, "isLaunchForPlayer : " + isLaunchForPlayer);
        try {
            if (!notGetLastAccountFromDb
                && !isLaunchForPlayer
                && !jumpLoadFromDataBase()) {
                    // Orders by update_time descending and appends limit 1 to the sort clause, so
                    // at most the newest saved row comes back.
                    cursor = PB.app().getContentResolver().query(QiyiContentProvider.createUri("user_tbl"), TABLE_COLUMNS, null, null, TABLE_COLUMN_9 + " desc limit 1");
                }
            // This is logged whether or not a query actually ran, because the skip conditions
            // above leave the cursor null without an error.
            PBLog.d(TAG, "getLatestActiveUser  cursor success");
        } catch (RuntimeException e) {
            PBExceptionUtils.printStackTrace(e);
            PBLog.d(TAG, "getLatestActiveUser : " + e.getMessage());
        }

        if (cursor != null) {
            try {
                // Reads only the first row. The moveToNext call is needed because a new cursor
                // sits before its first row, and on an empty result it returns false, leaving the
                // default.
                if (cursor.moveToNext()) {
                    PBLog.d(TAG, "cursor.moveToNext()");
                    result = cursor2User(cursor);
                }
            } catch (Throwable throwable) {
                PBExceptionUtils.printStackTrace(throwable);
                PBLog.d(TAG, throwable.getMessage());
            } finally {
                cursor.close();
            }
        } else {
            // Gives callers a non-null LoginResponse when the table was skipped or the query
            // failed.
            result.setLoginResponse(new UserInfo.LoginResponse());
        }

        PBLog.d(TAG, "getLatestActiveUser is : " + result);
        return result;
    }


    /**
     * Decides whether to skip the table read. A non-empty last login way always forces the normal
     * read. Otherwise the boolean stored under account_only_sp_v1485 in launch_sharePreference
     * decides, with false as its default. For example, an empty last login way and a stored true
     * give true, and getLatestActiveUser runs no query.
     */
    static boolean jumpLoadFromDataBase() {
        if (!PBUtils.isEmpty(PBUserBehavior.getLastLoginWay())) {
            return false; //上一次登录方式不为空，则走正常流程读取db
        } else if (PBSP.getValue("account_only_sp_v1485", false, "launch_sharePreference")) {
            return true;
        }
        return false;
    }

    /**
     * Inserts the user as a row and returns the row id parsed from the URI the insert returns, or
     * -1. The result is -1 without any insert when userInfo is null or useOtherCachePlace is true.
     * The id argument is only logged. userInfoToMap sets the passed user's data version before the
     * insert is attempted.
     */
    static long saveOrUpdate(UserInfo userInfo, boolean useOtherCachePlace, long id) {
        long result = -1;
        if (userInfo == null) {
            PBLog.d(TAG, "saveOrUpdate mUserInfo is null");
            return result;
        }
        PBLog.d(TAG, "saveOrUpdate, hasAnotherCache is : " + useOtherCachePlace + " , time is " + id);
        // Built before the try, so the encryption and JSON work in userInfoToMap runs even when
        // useOtherCachePlace skips the insert.
        ContentValues values = user2ContentValues(userInfo);
        try {
            if (!useOtherCachePlace) {
                // insert, 不会update
                result = ContentUris.parseId(PB.app().getContentResolver().insert(QiyiContentProvider.createUri(TABLE_NAME), values));
            }
            PBLog.d(TAG, "saveOrUpdate result is : " + result);
        } catch (NullPointerException | IllegalArgumentException | SecurityException e) {
            PBExceptionUtils.printStackTrace(TAG, e);
            PBLog.d(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Copies every map entry into ContentValues as strings. SQLite integer affinity turns numeric
     * text, such as the id 1, into integers in the integer columns. A null user gives an empty map
     * and so empty values.
     */
    private static ContentValues user2ContentValues(UserInfo userInfo) {
        HashMap<String, String> map = userInfoToMap(userInfo);
        ContentValues contentValues = new ContentValues();
        if (map.size() > 0) {
            for (String string : map.keySet()) {
                contentValues.put(string, map.get(string));
            }
        }

        return contentValues;
    }

    /**
     * Flattens a user into column-name to string pairs and returns an empty map for null. Account,
     * phone and email are AES-encrypted when non-empty; if encryption returns empty, the plain
     * value is kept. Columns under a null LoginResponse or a null VIP block are left out of the
     * map rather than written as empty. The extend JSON, status, timestamp and version are always
     * present.
     */
    static HashMap<String, String> userInfoToMap(UserInfo userInfo) {
        HashMap<String, String> map = new HashMap<>();
        String tempDataStr;
        if (userInfo != null) {
            /** 要放进数据库的数据 */
            userInfo.setDbDataVersion(DB_DATA_VERSION_980);
            // setDbDataVersion above also changes the caller's UserInfo, so after a save that
            // object reports the encrypted version.
            map.put(TABLE_COLUMN_51, String.valueOf(userInfo.getDbDataVersion()));
            // Every save uses primary key 1, so every insert from this class targets the same row
            // key.
            map.put(TABLE_COLUMN_0, String.valueOf(1));
            tempDataStr = userInfo.getUserAccount();
            if (!PBUtils.isEmpty(tempDataStr)) {
                String encryptTempDataStr = EntryptByAES.encrypt(tempDataStr);
                if (!PBUtils.isEmpty(encryptTempDataStr)) {
                    tempDataStr = encryptTempDataStr;
                }
            }
            map.put(TABLE_COLUMN_1, tempDataStr);
            map.put(TABLE_COLUMN_10, userInfo.getLastIcon());
            map.put(TABLE_COLUMN_19, userInfo.getAreaCode());
            // These four columns receive status,surplus pairs built by the helpers further down,
            // not passwords. Each helper returns an empty string when its VIP block is missing.
            map.put(TABLE_COLUMN_2, setStatusAndSurplus(userInfo));
            map.put(TABLE_COLUMN_31, setTennisStatusAndSurplus(userInfo));
            map.put(TABLE_COLUMN_41, setFunStatusAndSurplus(userInfo));
            map.put(TABLE_COLUMN_50, setSportStatusAndSurplus(userInfo));
            // The download count is stored as decimal text and read back with getInt or readInt.
            map.put(TABLE_COLUMN_3, String.valueOf(userInfo.getCurrentDayDownloadCount()));

            // Defaults written into the extend JSON when there is no LoginResponse: join time 0,
            // not degraded, and empty strings for the encrypted uid and avatar info.
            long joinTime = 0;
            boolean isDegrade = false;
            String encUid = "", taodouUid = "";
            if (userInfo.getLoginResponse() != null) {
                map.put(TABLE_COLUMN_4, userInfo.getLoginResponse().getUserId());
                map.put(TABLE_COLUMN_5, userInfo.getLoginResponse().uname);
                map.put(TABLE_COLUMN_6, userInfo.getLoginResponse().cookie_qencry);
                map.put(TABLE_COLUMN_32, userInfo.getLoginResponse().gender);
                map.put(TABLE_COLUMN_55, userInfo.getLoginResponse().province);
                map.put(TABLE_COLUMN_56, userInfo.getLoginResponse().city);

                // Phone and email from the LoginResponse are written first. The top-level phone
                // and email of UserInfo, handled further down, replace them when non-empty and
                // encryptable.
                tempDataStr = userInfo.getLoginResponse().phone;
                if (!PBUtils.isEmpty(tempDataStr)) {
                    String encryptTempDataStr = EntryptByAES.encrypt(tempDataStr);
                    if (!PBUtils.isEmpty(encryptTempDataStr)) {
                        tempDataStr = encryptTempDataStr;
                    }
                }
                map.put(TABLE_COLUMN_18, tempDataStr);

                tempDataStr = userInfo.getLoginResponse().email;
                if (!PBUtils.isEmpty(tempDataStr)) {
                    String encryptTempDataStr = EntryptByAES.encrypt(tempDataStr);
                    if (!PBUtils.isEmpty(encryptTempDataStr)) {
                        tempDataStr = encryptTempDataStr;
                    }
                }
                map.put(TABLE_COLUMN_21, tempDataStr);

                // Each VIP block is copied only when present. Its status and surplus were already
                // packed into the password-named columns above.
                if (userInfo.getLoginResponse().vip != null) {
                    map.put(TABLE_COLUMN_7, userInfo.getLoginResponse().vip.deadline);
                    map.put(TABLE_COLUMN_11, userInfo.getLoginResponse().vip.code);
                    map.put(TABLE_COLUMN_12, userInfo.getLoginResponse().vip.v_type);
                    map.put(TABLE_COLUMN_13, userInfo.getLoginResponse().vip.type);
                    map.put(TABLE_COLUMN_20, userInfo.getLoginResponse().vip.level);
                    map.put(TABLE_COLUMN_22, userInfo.getLoginResponse().vip.autoRenew);
                }
                if (userInfo.getLoginResponse().tennisVip != null) {
                    map.put(TABLE_COLUMN_23, userInfo.getLoginResponse().tennisVip.v_type);
                    map.put(TABLE_COLUMN_24, userInfo.getLoginResponse().tennisVip.type);
                    map.put(TABLE_COLUMN_27, userInfo.getLoginResponse().tennisVip.level);
                    map.put(TABLE_COLUMN_28, userInfo.getLoginResponse().tennisVip.autoRenew);
                    map.put(TABLE_COLUMN_29, userInfo.getLoginResponse().tennisVip.deadline);
                    map.put(TABLE_COLUMN_30, userInfo.getLoginResponse().tennisVip.code);
                }
                if (userInfo.getLoginResponse().funVip != null) {
                    map.put(TABLE_COLUMN_33, userInfo.getLoginResponse().funVip.v_type);
                    map.put(TABLE_COLUMN_34, userInfo.getLoginResponse().funVip.type);
                    map.put(TABLE_COLUMN_37, userInfo.getLoginResponse().funVip.level);
                    map.put(TABLE_COLUMN_38, userInfo.getLoginResponse().funVip.autoRenew);
                    map.put(TABLE_COLUMN_39, userInfo.getLoginResponse().funVip.deadline);
                    map.put(TABLE_COLUMN_40, userInfo.getLoginResponse().funVip.code);
                }
                if (userInfo.getLoginResponse().sportVip != null) {
                    map.put(TABLE_COLUMN_42, userInfo.getLoginResponse().sportVip.v_type);
                    map.put(TABLE_COLUMN_43, userInfo.getLoginResponse().sportVip.type);
                    map.put(TABLE_COLUMN_46, userInfo.getLoginResponse().sportVip.level);
                    map.put(TABLE_COLUMN_47, userInfo.getLoginResponse().sportVip.autoRenew);
                    map.put(TABLE_COLUMN_48, userInfo.getLoginResponse().sportVip.deadline);
                    map.put(TABLE_COLUMN_49, userInfo.getLoginResponse().sportVip.code);
                }
                // new vip data list
                map.put(TABLE_COLUMN_52, getVipListString(userInfo.getLoginResponse().mVipList));
                map.put(TABLE_COLUMN_53, userInfo.getLoginResponse().ptid);
                map.put(TABLE_COLUMN_54, userInfo.getLoginResponse().agenttype);

                map.put(TABLE_COLUMN_57, userInfo.getLoginResponse().pendantInfo);
                map.put(TABLE_COLUMN_58, userInfo.getLoginResponse().bind_type);

                // These values and avatarInfoJson have no columns of their own; they go into the
                // extend_user_info JSON below.
                joinTime = userInfo.getLoginResponse().jointime;
                isDegrade = userInfo.getLoginResponse().isDegrade;
                encUid = userInfo.getLoginResponse().getEncUid();

                taodouUid = userInfo.getLoginResponse().avatarInfoJson;

            }

            // The extend JSON is written even for a user with no LoginResponse, and then carries
            // the defaults set above.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(KEY_EXTEND_JOIN_TIME, joinTime);
                jsonObject.put(KEY_EXTEND_DEGRADE, isDegrade);
                jsonObject.put(KEY_EXTEND_ENCRYPT_UID, encUid);
                // A null or empty avatarInfoJson is stored as an empty string. Putting a null
                // would drop the key from the object.
                jsonObject.put(KEY_EXTEND_TAODOU_UID, PBUtils.isEmpty(taodouUid) ? "" : taodouUid);
                // String.valueOf of a JSONObject gives its compact JSON text, which
                // parseExtendUserInfo reads back.
                map.put(TABLE_COLUMN_59, String.valueOf(jsonObject));

            } catch (JSONException e) {
                PBExceptionUtils.printStackTrace(e);
            }

            /** 补充数据 */
            map.put(TABLE_COLUMN_8, String.valueOf(userInfo.getUserStatus().ordinal()));
            // Timestamp of this save in the device's default time zone. getLatestActiveUser sorts
            // on this text to find the newest row.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String timestamp = simpleDateFormat.format(new Date());
            map.put(TABLE_COLUMN_9, timestamp);
            // Runs after the LoginResponse copies, so a non-empty top-level phone number replaces
            // the phone column. Unlike the earlier step, nothing is written when encryption
            // returns empty, so the value from the LoginResponse stays. The email step below
            // follows the same rule.
            tempDataStr = userInfo.getUserPhoneNum();
            if (!PBUtils.isEmpty(tempDataStr)) {
                String encryptTempDataStr = EntryptByAES.encrypt(tempDataStr);
                if (!PBUtils.isEmpty(encryptTempDataStr)) {
                    map.put(TABLE_COLUMN_18, encryptTempDataStr);
                }
            }
            tempDataStr = userInfo.getUserEmail();
            if (!PBUtils.isEmpty(tempDataStr)) {
                String encryptTempDataStr = EntryptByAES.encrypt(tempDataStr);
                if (!PBUtils.isEmpty(encryptTempDataStr)) {
                    map.put(TABLE_COLUMN_21, encryptTempDataStr);
                }
            }
        }
        return map;
    }

    /**
     * Returns the parsed extend object, or null for empty or malformed text. Callers then pass the
     * null on to the PsdkJsonUtils readers with their default values.
     */
    private static JSONObject parseExtendUserInfo(String userInfoStr) {
        if (PBUtils.isEmpty(userInfoStr)) {
            return null;
        }
        JSONObject resultJson = null;
        try {
            resultJson = new JSONObject(userInfoStr);
        } catch (JSONException e) {
            PBExceptionUtils.printStackTrace(e);
        }
        return resultJson;
    }

    /**
     * Serialises the VIP list to a JSON array string, one object per entry under the KEY_ names,
     * and returns an empty string for a null or empty list. An entry whose put throws is logged
     * and left out, so the array can be shorter than the list. For example, two entries that
     * serialise without error give a two-element array.
     */
    public static String getVipListString(List<UserInfo.VipListBean> mVipList) {
        if (mVipList != null && mVipList.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < mVipList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                UserInfo.VipListBean vipListBean = mVipList.get(i);
                try {
                    jsonObject.put(KEY_CODE, vipListBean.code);
                    jsonObject.put(KEY_MSG, vipListBean.msg);
                    jsonObject.put(KEY_AUTORENEW, vipListBean.autoRenew);
                    jsonObject.put(KEY_LEVEL, vipListBean.level);
                    jsonObject.put(KEY_PAID_SIGN, vipListBean.paidSign);
                    jsonObject.put(KEY_VIP_TYPE, vipListBean.v_type);
                    jsonObject.put(KEY_PAY_TYPE, vipListBean.pay_type);
                    jsonObject.put(KEY_STATUS, vipListBean.status);
                    jsonObject.put(KEY_TYPE, vipListBean.type);
                    jsonObject.put(KEY_SURPLUS, vipListBean.surplus);
                    jsonObject.put(KEY_YEAR_EXPIRE, vipListBean.yearExpire);
                    jsonObject.put(KEY_DEADLINE, vipListBean.deadline);
                    jsonObject.put(KEY_SUPERSCRIPT, vipListBean.superScript);
                    jsonObject.put(KEY_LONGEST_DEADLINE, vipListBean.longestDeadline);
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    PBLog.d("PASSPORT", TAG, e);
                }
            }
            return String.valueOf(jsonArray);
        } else {
            return "";
        }
    }

    /**
     * Reverses getVipListString. Empty input, or text that does not parse as an array, gives a new
     * empty list, never null. An exception partway through discards any entries already read.
     * longestDeadline is read with readLong and every other field with readString. The result is a
     * CopyOnWriteArrayList, whose iterators work on a snapshot.
     */
    public static List<UserInfo.VipListBean> parseVipList(String jsonString) {
        if (PBUtils.isEmpty(jsonString)) {
            return new CopyOnWriteArrayList<>();
        }
        try {
            JSONArray array = new JSONArray(jsonString);
            List<UserInfo.VipListBean> mVipList = new CopyOnWriteArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                UserInfo.VipListBean vipListBean = new UserInfo.VipListBean();
                // optJSONObject returns null for an element that is not an object. Such an element
                // still adds a VipListBean, filled with whatever the readers return for a null
                // object.
                JSONObject object = array.optJSONObject(i);
                vipListBean.code = PsdkJsonUtils.readString(object, KEY_CODE);
                vipListBean.msg = PsdkJsonUtils.readString(object, KEY_MSG);
                vipListBean.autoRenew = PsdkJsonUtils.readString(object, KEY_AUTORENEW);
                vipListBean.level = PsdkJsonUtils.readString(object, KEY_LEVEL);
                vipListBean.paidSign = PsdkJsonUtils.readString(object, KEY_PAID_SIGN);
                vipListBean.v_type = PsdkJsonUtils.readString(object, KEY_VIP_TYPE);
                vipListBean.pay_type = PsdkJsonUtils.readString(object, KEY_PAY_TYPE);
                vipListBean.status = PsdkJsonUtils.readString(object, KEY_STATUS);
                vipListBean.type = PsdkJsonUtils.readString(object, KEY_TYPE);
                vipListBean.surplus = PsdkJsonUtils.readString(object, KEY_SURPLUS);
                vipListBean.yearExpire = PsdkJsonUtils.readString(object, KEY_YEAR_EXPIRE);
                vipListBean.deadline = PsdkJsonUtils.readString(object, KEY_DEADLINE);
                vipListBean.longestDeadline = PsdkJsonUtils.readLong(object, KEY_LONGEST_DEADLINE);
                vipListBean.superScript = PsdkJsonUtils.readString(object, KEY_SUPERSCRIPT);
                mVipList.add(vipListBean);
            }
            return mVipList;
        } catch (JSONException e) {
            PBLog.d("PASSPORT", TAG, e);
            return new CopyOnWriteArrayList<>();
        }
    }

    /**
     * Builds a UserInfo from the cursor's current row, so the caller must have moved the cursor
     * onto a row first. The result always has a LoginResponse and all four VIP blocks, even when
     * the columns are null. A column missing from the projection makes getColumnIndex return -1
     * and the get call fail; getLatestActiveUser catches that failure.
     */
    protected static UserInfo cursor2User(Cursor cursor) {
        UserInfo userInfo = new UserInfo();
        userInfo.setLoginResponse(new UserInfo.LoginResponse());

        String tempDataStr;

        // A null cursor yields the empty user built above, including its empty LoginResponse.
        if (cursor == null) {
            return userInfo;
        }

        // Read first, because it decides whether account, phone and email are decrypted. A null
        // cell reads as 0 through getInt, so such rows are treated as plain text.
        int dbDataVersion = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_51));
        userInfo.setDbDataVersion(dbDataVersion);
        PBLog.d(TAG, "dbDataVersion: " + dbDataVersion);

        tempDataStr = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_1));
        // Decrypts only when the row carries the encrypted version and the text is non-empty. An
        // empty decrypt result keeps the stored text unchanged.
        if (dbDataVersion == DB_DATA_VERSION_980 && !PBUtils.isEmpty(tempDataStr)) {
            String decryptTempDataStr = EntryptByAES.decrypt(tempDataStr);
            if (!PBUtils.isEmpty(decryptTempDataStr)) {
                tempDataStr = decryptTempDataStr;
            }
        }
        userInfo.setUserAccount(tempDataStr);

        // icon and area_code each fill two fields, the UserInfo copy and the LoginResponse copy.
        userInfo.setLastIcon(cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_10)));
        userInfo.setAreaCode(cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_19)));
        userInfo.setCurrentDayDownloadCount(cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_3)));
        // The stored ordinal indexes USER_STATUS.values(), so it must lie within the enum's size.
        userInfo.setUserStatus(UserInfo.USER_STATUS.values()[cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_8))]);
        userInfo.getLoginResponse().setUserId(cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_4)));
        userInfo.getLoginResponse().uname = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_5));
        userInfo.getLoginResponse().cookie_qencry = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_6));
        userInfo.getLoginResponse().icon = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_10));
        userInfo.getLoginResponse().gender = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_32));
        userInfo.getLoginResponse().area_code = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_19));
        userInfo.getLoginResponse().province = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_55));
        userInfo.getLoginResponse().city = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_56));
        // Phone and email are set on both the LoginResponse and the top-level UserInfo, matching
        // how userInfoToMap lets either source fill the column.
        tempDataStr = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_18));
        if (dbDataVersion == DB_DATA_VERSION_980 && !PBUtils.isEmpty(tempDataStr)) {
            String decryptTempDataStr = EntryptByAES.decrypt(tempDataStr);
            if (!PBUtils.isEmpty(decryptTempDataStr)) {
                tempDataStr = decryptTempDataStr;
            }
        }
        userInfo.getLoginResponse().phone = tempDataStr;
        userInfo.setUserPhoneNum(tempDataStr);
        tempDataStr = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_21));
        if (dbDataVersion == DB_DATA_VERSION_980 && !PBUtils.isEmpty(tempDataStr)) {
            String decryptTempDataStr = EntryptByAES.decrypt(tempDataStr);
            if (!PBUtils.isEmpty(decryptTempDataStr)) {
                tempDataStr = decryptTempDataStr;
            }
        }
        userInfo.getLoginResponse().email = tempDataStr;
        userInfo.setUserEmail(tempDataStr);

        // The VIP blocks are always created, so callers get non-null blocks whose fields may be
        // null.
        userInfo.getLoginResponse().vip = new UserInfo.Vip();
        userInfo.getLoginResponse().vip.deadline = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_7));
        userInfo.getLoginResponse().vip.code = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_11));
        userInfo.getLoginResponse().vip.v_type = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_12));
        userInfo.getLoginResponse().vip.type = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_13));
        userInfo.getLoginResponse().vip.level = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_20));
        userInfo.getLoginResponse().vip.autoRenew = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_22));
        // Status and surplus come from one packed column. getVipStatus takes the part before the
        // first comma and getVipSurplus the part after it; for example, 1,30 gives status 1 and
        // surplus 30.
        userInfo.getLoginResponse().vip.status = getVipStatus(cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_2)));
        userInfo.getLoginResponse().vip.surplus = getVipSurplus(cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_2)));

        // The tennis, fun and sport blocks follow the same pattern, each with its own packed
        // column: tennisPwd, funPwd and sportPwd.
        userInfo.getLoginResponse().tennisVip = new UserInfo.TennisVip();
        userInfo.getLoginResponse().tennisVip.v_type = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_23));
        userInfo.getLoginResponse().tennisVip.type = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_24));
        userInfo.getLoginResponse().tennisVip.status = getVipStatus(cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_31)));
        userInfo.getLoginResponse().tennisVip.surplus = getVipSurplus(cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_31)));
        userInfo.getLoginResponse().tennisVip.level = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_27));
        userInfo.getLoginResponse().tennisVip.autoRenew = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_28));
        userInfo.getLoginResponse().tennisVip.deadline = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_29));
        userInfo.getLoginResponse().tennisVip.code = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_30));

        userInfo.getLoginResponse().funVip = new UserInfo.FunVip();
        userInfo.getLoginResponse().funVip.v_type = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_33));
        userInfo.getLoginResponse().funVip.type = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_34));
        userInfo.getLoginResponse().funVip.status = getVipStatus(cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_41)));
        userInfo.getLoginResponse().funVip.surplus = getVipSurplus(cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_41)));
        userInfo.getLoginResponse().funVip.level = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_37));
        userInfo.getLoginResponse().funVip.autoRenew = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_38));
        userInfo.getLoginResponse().funVip.deadline = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_39));
        userInfo.getLoginResponse().funVip.code = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_40));

        userInfo.getLoginResponse().sportVip = new UserInfo.SportVip();
        userInfo.getLoginResponse().sportVip.v_type = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_42));
        userInfo.getLoginResponse().sportVip.type = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_43));
        userInfo.getLoginResponse().sportVip.status = getVipStatus(cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_50)));
        userInfo.getLoginResponse().sportVip.surplus = getVipSurplus(cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_50)));
        userInfo.getLoginResponse().sportVip.level = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_46));
        userInfo.getLoginResponse().sportVip.autoRenew = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_47));
        userInfo.getLoginResponse().sportVip.deadline = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_48));
        userInfo.getLoginResponse().sportVip.code = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_49));
        // new vip data list
        userInfo.getLoginResponse().mVipList = parseVipList(cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_52)));
        userInfo.getLoginResponse().ptid = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_53));
        userInfo.getLoginResponse().agenttype = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_54));
        userInfo.getLoginResponse().pendantInfo = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_57));
        userInfo.getLoginResponse().bind_type = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_58));

        // Join time, the degrade flag, the encrypted uid and avatarInfoJson come from the extend
        // JSON. A null or malformed column leaves them at the defaults passed to the readers.
        String extendUserInfoStr = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_59));
        JSONObject extendUserInfoJson = parseExtendUserInfo(extendUserInfoStr);
        userInfo.getLoginResponse().jointime = PsdkJsonUtils.readLong(extendUserInfoJson, KEY_EXTEND_JOIN_TIME);
        userInfo.getLoginResponse().isDegrade = PsdkJsonUtils.readBoolean(extendUserInfoJson, KEY_EXTEND_DEGRADE, false);
        userInfo.getLoginResponse().setEncUid(PsdkJsonUtils.readString(extendUserInfoJson, KEY_EXTEND_ENCRYPT_UID, ""));

        userInfo.getLoginResponse().avatarInfoJson = PsdkJsonUtils.readString(extendUserInfoJson, KEY_EXTEND_TAODOU_UID, "");
        PBLog.d(TAG, "cursor2User success");
        return userInfo;
    }

    /**
     * Does the same mapping as cursor2User, but reads from a JSON object keyed by the column
     * names. It returns null for a null or empty object, which getLatestActiveUser treats as a
     * cache miss. Unlike cursor2User, the LoginResponse here is created only after the top-level
     * fields are set.
     */
    static UserInfo cursor2UserFromJson(JSONObject json) {
        if (json == null || json.length() == 0) {
            PBLog.d(TAG, "cursor2UserFromJson failed, as json is null or length == 0");
            return null;
        }
        UserInfo userInfo = new UserInfo();
        String tempDataStr;

        // Uses the same version check as the table path, so a cached object and a row holding the
        // same values decode alike.
        int dbDataVersion = PsdkJsonUtils.readInt(json, TABLE_COLUMN_51);
        userInfo.setDbDataVersion(dbDataVersion);
        PBLog.d(TAG, "dbDataVersion: " + dbDataVersion);

        tempDataStr = PsdkJsonUtils.readString(json, TABLE_COLUMN_1);
        if (dbDataVersion == DB_DATA_VERSION_980 && !PBUtils.isEmpty(tempDataStr)) {
            String decryptTempDataStr = EntryptByAES.decrypt(tempDataStr);
            if (!PBUtils.isEmpty(decryptTempDataStr)) {
                tempDataStr = decryptTempDataStr;
            }
        }
        userInfo.setUserAccount(tempDataStr);
        userInfo.setLastIcon(PsdkJsonUtils.readString(json, TABLE_COLUMN_10));
        userInfo.setAreaCode(PsdkJsonUtils.readString(json, TABLE_COLUMN_19));
        userInfo.setCurrentDayDownloadCount(PsdkJsonUtils.readInt(json, TABLE_COLUMN_3));
        // Same ordinal rule as in cursor2User: the stored number must index a USER_STATUS
        // constant.
        userInfo.setUserStatus(UserInfo.USER_STATUS.values()[PsdkJsonUtils.readInt(json, TABLE_COLUMN_8)]);
        userInfo.setLoginResponse(new UserInfo.LoginResponse());
        userInfo.getLoginResponse().setUserId(PsdkJsonUtils.readString(json, TABLE_COLUMN_4));
        userInfo.getLoginResponse().uname = PsdkJsonUtils.readString(json, TABLE_COLUMN_5);
        userInfo.getLoginResponse().cookie_qencry = PsdkJsonUtils.readString(json, TABLE_COLUMN_6);
        userInfo.getLoginResponse().icon = PsdkJsonUtils.readString(json, TABLE_COLUMN_10);
        userInfo.getLoginResponse().gender = PsdkJsonUtils.readString(json, TABLE_COLUMN_32);
        userInfo.getLoginResponse().area_code = PsdkJsonUtils.readString(json, TABLE_COLUMN_19);
        userInfo.getLoginResponse().province = PsdkJsonUtils.readString(json, TABLE_COLUMN_55);
        userInfo.getLoginResponse().city = PsdkJsonUtils.readString(json, TABLE_COLUMN_56);
        tempDataStr = PsdkJsonUtils.readString(json, TABLE_COLUMN_18);
        if (dbDataVersion == DB_DATA_VERSION_980 && !PBUtils.isEmpty(tempDataStr)) {
            String decryptTempDataStr = EntryptByAES.decrypt(tempDataStr);
            if (!PBUtils.isEmpty(decryptTempDataStr)) {
                tempDataStr = decryptTempDataStr;
            }
        }
        userInfo.getLoginResponse().phone = tempDataStr;
        userInfo.setUserPhoneNum(tempDataStr);
        tempDataStr = PsdkJsonUtils.readString(json, TABLE_COLUMN_21);
        if (dbDataVersion == DB_DATA_VERSION_980 && !PBUtils.isEmpty(tempDataStr)) {
            String decryptTempDataStr = EntryptByAES.decrypt(tempDataStr);
            if (!PBUtils.isEmpty(decryptTempDataStr)) {
                tempDataStr = decryptTempDataStr;
            }
        }
        userInfo.getLoginResponse().email = tempDataStr;
        userInfo.setUserEmail(tempDataStr);

        // From here on, the VIP blocks, the list and the extend info follow the same order and
        // sources as cursor2User. A change to one mapping needs the same change in the other.
        userInfo.getLoginResponse().vip = new UserInfo.Vip();
        userInfo.getLoginResponse().vip.deadline = PsdkJsonUtils.readString(json, TABLE_COLUMN_7);
        userInfo.getLoginResponse().vip.code = PsdkJsonUtils.readString(json, TABLE_COLUMN_11);
        userInfo.getLoginResponse().vip.v_type = PsdkJsonUtils.readString(json, TABLE_COLUMN_12);
        userInfo.getLoginResponse().vip.type = PsdkJsonUtils.readString(json, TABLE_COLUMN_13);
        userInfo.getLoginResponse().vip.level = PsdkJsonUtils.readString(json, TABLE_COLUMN_20);
        userInfo.getLoginResponse().vip.autoRenew = PsdkJsonUtils.readString(json, TABLE_COLUMN_22);
        userInfo.getLoginResponse().vip.status = getVipStatus(PsdkJsonUtils.readString(json, TABLE_COLUMN_2));
        userInfo.getLoginResponse().vip.surplus = getVipSurplus(PsdkJsonUtils.readString(json, TABLE_COLUMN_2));

        userInfo.getLoginResponse().tennisVip = new UserInfo.TennisVip();
        userInfo.getLoginResponse().tennisVip.v_type = PsdkJsonUtils.readString(json, TABLE_COLUMN_23);
        userInfo.getLoginResponse().tennisVip.type = PsdkJsonUtils.readString(json, TABLE_COLUMN_24);
        userInfo.getLoginResponse().tennisVip.status = getVipStatus(PsdkJsonUtils.readString(json, TABLE_COLUMN_31));
        userInfo.getLoginResponse().tennisVip.surplus = getVipSurplus(PsdkJsonUtils.readString(json, TABLE_COLUMN_31));
        userInfo.getLoginResponse().tennisVip.level = PsdkJsonUtils.readString(json, TABLE_COLUMN_27);
        userInfo.getLoginResponse().tennisVip.autoRenew = PsdkJsonUtils.readString(json, TABLE_COLUMN_28);
        userInfo.getLoginResponse().tennisVip.deadline = PsdkJsonUtils.readString(json, TABLE_COLUMN_29);
        userInfo.getLoginResponse().tennisVip.code = PsdkJsonUtils.readString(json, TABLE_COLUMN_30);

        userInfo.getLoginResponse().funVip = new UserInfo.FunVip();
        userInfo.getLoginResponse().funVip.v_type = PsdkJsonUtils.readString(json, TABLE_COLUMN_33);
        userInfo.getLoginResponse().funVip.type = PsdkJsonUtils.readString(json, TABLE_COLUMN_34);
        userInfo.getLoginResponse().funVip.status = getVipStatus(PsdkJsonUtils.readString(json, TABLE_COLUMN_41));
        userInfo.getLoginResponse().funVip.surplus = getVipSurplus(PsdkJsonUtils.readString(json, TABLE_COLUMN_41));
        userInfo.getLoginResponse().funVip.level = PsdkJsonUtils.readString(json, TABLE_COLUMN_37);
        userInfo.getLoginResponse().funVip.autoRenew = PsdkJsonUtils.readString(json, TABLE_COLUMN_38);
        userInfo.getLoginResponse().funVip.deadline = PsdkJsonUtils.readString(json, TABLE_COLUMN_39);
        userInfo.getLoginResponse().funVip.code = PsdkJsonUtils.readString(json, TABLE_COLUMN_40);

        userInfo.getLoginResponse().sportVip = new UserInfo.SportVip();
        userInfo.getLoginResponse().sportVip.v_type = PsdkJsonUtils.readString(json, TABLE_COLUMN_42);
        userInfo.getLoginResponse().sportVip.type = PsdkJsonUtils.readString(json, TABLE_COLUMN_43);
        userInfo.getLoginResponse().sportVip.status = getVipStatus(PsdkJsonUtils.readString(json, TABLE_COLUMN_50));
        userInfo.getLoginResponse().sportVip.surplus = getVipSurplus(PsdkJsonUtils.readString(json, TABLE_COLUMN_50));
        userInfo.getLoginResponse().sportVip.level = PsdkJsonUtils.readString(json, TABLE_COLUMN_46);
        userInfo.getLoginResponse().sportVip.autoRenew = PsdkJsonUtils.readString(json, TABLE_COLUMN_47);
        userInfo.getLoginResponse().sportVip.deadline = PsdkJsonUtils.readString(json, TABLE_COLUMN_48);
        userInfo.getLoginResponse().sportVip.code = PsdkJsonUtils.readString(json, TABLE_COLUMN_49);
        // new vip data list
        userInfo.getLoginResponse().mVipList = parseVipList(PsdkJsonUtils.readString(json, TABLE_COLUMN_52));
        userInfo.getLoginResponse().ptid = PsdkJsonUtils.readString(json, TABLE_COLUMN_53);
        userInfo.getLoginResponse().agenttype = PsdkJsonUtils.readString(json, TABLE_COLUMN_54);
        userInfo.getLoginResponse().pendantInfo = PsdkJsonUtils.readString(json, TABLE_COLUMN_57);
        userInfo.getLoginResponse().bind_type = PsdkJsonUtils.readString(json, TABLE_COLUMN_58);

        // The extend column arrives as a string inside the JSON object, so it is parsed a second
        // time into its own object.
        String extendUserInfoStr = PsdkJsonUtils.readString(json, TABLE_COLUMN_59);
        JSONObject extendUserInfoJson = parseExtendUserInfo(extendUserInfoStr);
        userInfo.getLoginResponse().jointime = PsdkJsonUtils.readLong(extendUserInfoJson, KEY_EXTEND_JOIN_TIME);
        userInfo.getLoginResponse().isDegrade = PsdkJsonUtils.readBoolean(extendUserInfoJson, KEY_EXTEND_DEGRADE, false);
        userInfo.getLoginResponse().setEncUid(PsdkJsonUtils.readString(extendUserInfoJson, KEY_EXTEND_ENCRYPT_UID, ""));

        userInfo.getLoginResponse().avatarInfoJson = PsdkJsonUtils.readString(extendUserInfoJson, KEY_EXTEND_TAODOU_UID, "");
        PBLog.d(TAG, "cursor2UserFromJson success");
        return userInfo;
    }

    /**
     * userinfo--->vipStatus
     */
    public static String getVipStatus(String vipStatus) {
        // Returns the text before the first comma of a packed status,surplus value. It returns an
        // empty string when the input is empty or has no comma. For example, 1,30 gives 1, while 1
        // alone gives an empty string.
        String status = "";
        if (PBUtils.isEmpty(vipStatus)) {
            return status;
        }
        if (vipStatus.contains(",")) {
            status = vipStatus.substring(0, vipStatus.indexOf(","));
        }
        return status;
    }

    /**
     * userinfo--->vipSurplus
     */
    public static String getVipSurplus(String vipSurplus) {
        // Returns the text after the first comma, or an empty string when the input is empty or
        // has no comma. For example, 1,30 gives 30 and 1,2,3 gives 2,3. A status that contained a
        // comma would therefore push its tail into the surplus.
        String surplus = "";
        if (PBUtils.isEmpty(vipSurplus)) {
            return surplus;
        }
        if (vipSurplus.contains(",")) {
            surplus = vipSurplus.substring(vipSurplus.indexOf(",") + 1);
        }
        return surplus;
    }

    /**
     * Packs the main VIP status and surplus as status,surplus for the userPwd column; for example,
     * status 1 and surplus 30 give 1,30. It returns an empty string when the LoginResponse or the
     * vip block is missing, or when both parts are empty. userInfo itself must not be null.
     */
    public static String setStatusAndSurplus(UserInfo userInfo) {
        String vipStatus = "";
        if (userInfo.getLoginResponse() != null && userInfo.getLoginResponse().vip != null) {
            String vipStatusStr = userInfo.getLoginResponse().vip.status;
            String vipSurplusStr = userInfo.getLoginResponse().vip.surplus;
            if (PBUtils.isEmpty(vipStatusStr) && PBUtils.isEmpty(vipSurplusStr)) {
                vipStatus = "";
            } else {
                vipStatus = vipStatusStr + "," + vipSurplusStr;
            }
        }
        return vipStatus;
    }

    /**
     * Packs tennisVip status and surplus the same way, for the tennisPwd column.
     */
    public static String setTennisStatusAndSurplus(UserInfo userInfo) {
        String vipStatus = "";
        if (userInfo.getLoginResponse() != null && userInfo.getLoginResponse().tennisVip != null) {
            String vipStatusStr = userInfo.getLoginResponse().tennisVip.status;
            String vipSurplusStr = userInfo.getLoginResponse().tennisVip.surplus;
            if (PBUtils.isEmpty(vipStatusStr) && PBUtils.isEmpty(vipSurplusStr)) {
                vipStatus = "";
            } else {
                vipStatus = vipStatusStr + "," + vipSurplusStr;
            }
        }
        return vipStatus;
    }

    /**
     * Packs funVip status and surplus the same way, for the funPwd column.
     */
    public static String setFunStatusAndSurplus(UserInfo userInfo) {
        String vipStatus = "";
        if (userInfo.getLoginResponse() != null && userInfo.getLoginResponse().funVip != null) {
            String vipStatusStr = userInfo.getLoginResponse().funVip.status;
            String vipSurplusStr = userInfo.getLoginResponse().funVip.surplus;
            if (PBUtils.isEmpty(vipStatusStr) && PBUtils.isEmpty(vipSurplusStr)) {
                vipStatus = "";
            } else {
                vipStatus = vipStatusStr + "," + vipSurplusStr;
            }
        }
        return vipStatus;
    }

    /**
     * Packs sportVip status and surplus the same way, for the sportPwd column.
     */
    public static String setSportStatusAndSurplus(UserInfo userInfo) {
        String vipStatus = "";
        if (userInfo.getLoginResponse() != null && userInfo.getLoginResponse().sportVip != null) {
            String vipStatusStr = userInfo.getLoginResponse().sportVip.status;
            String vipSurplusStr = userInfo.getLoginResponse().sportVip.surplus;
            if (PBUtils.isEmpty(vipStatusStr) && PBUtils.isEmpty(vipSurplusStr)) {
                vipStatus = "";
            } else {
                vipStatus = vipStatusStr + "," + vipSurplusStr;
            }
        }
        return vipStatus;
    }

    /**
     * Updates match rows by userAccount. userInfoToMap stores the account encrypted, so the values
     * passed in must hold that stored form for the match to find the row.
     */
    @Override
    public String getSelectionForUpdate(ContentValues contentValues) {
        return TABLE_COLUMN_1 + " = ?";
    }

    /**
     * Supplies the single argument for the selection above: the userAccount value from the same
     * ContentValues, converted with String.valueOf.
     */
    @Override
    public String[] getSelectionArgsForUpdate(ContentValues contentValues) {
        return new String[]{String.valueOf(contentValues.get(TABLE_COLUMN_1))};
    }

    /**
     * Adds columns in steps keyed by the old database version. The checks are cumulative, so an
     * old database runs every later block in order. Each block has its own try: a failure, such as
     * a column that already exists, is logged and later blocks still run, but the rest of the
     * failing block is skipped. A new column needs a new block with a higher threshold, plus
     * entries in CREATE_TABLE_SQL and TABLE_COLUMNS.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db,
                          int oldVersion,
                          int newVersion,
                          QiyiContentProvider.AppAdapter.BaseDBHelper helper) {
        PBLog.d(TAG, "oldVersion is : " + oldVersion);
        if (oldVersion <= 50) {
            try {
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_18 + TEXT_END);
            } catch (SQLException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PBLog.d("PASSPORT", TAG, ALTER_TABLE, TABLE_NAME, ERROR_END);
            }
        }
        if (oldVersion <= 51) {
            try {
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_19 + TEXT_END);
            } catch (SQLException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PBLog.d("PASSPORT", TAG, ALTER_TABLE, TABLE_NAME, ERROR_END);
            }
        }
        if (oldVersion <= 64) {
            try {
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_20 + TEXT_END);
            } catch (SQLException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PBLog.d("PASSPORT", TAG, ALTER_TABLE, TABLE_NAME, ERROR_END);
            }
        }
        if (oldVersion <= 71) {
            try {
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_21 + TEXT_END);
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_22 + TEXT_END);
            } catch (SQLException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PBLog.d("PASSPORT", TAG, ALTER_TABLE, TABLE_NAME, ERROR_END);
            }
        }

        if (oldVersion <= 73) {
            try {
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_23 + TEXT_END);
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_24 + TEXT_END);
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_25 + TEXT_END);
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_26 + TEXT_END);
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_27 + TEXT_END);
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_28 + TEXT_END);
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_29 + TEXT_END);
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_30 + TEXT_END);
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_31 + TEXT_END);
            } catch (SQLException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PBLog.d("PASSPORT", TAG, ALTER_TABLE, TABLE_NAME, ERROR_END);
            }
        }

        if (oldVersion <= 77) {
            try {
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_32 + TEXT_END);
            } catch (SQLException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PBLog.d("PASSPORT", TAG, ALTER_TABLE, TABLE_NAME, ERROR_END);
            }
        }
        if (oldVersion <= 79) {
            try {
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_33 + TEXT_END);
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_34 + TEXT_END);
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_35 + TEXT_END);
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_36 + TEXT_END);
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_37 + TEXT_END);
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_38 + TEXT_END);
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_39 + TEXT_END);
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_40 + TEXT_END);
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_41 + TEXT_END);
            } catch (SQLException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PBLog.d("PASSPORT", TAG, "alter table for fun", TABLE_NAME, ERROR_END);
            }
        }
        // Example: with oldVersion 80, every earlier block has been skipped, so this block is the
        // first to run, and each block after it runs as well.
        if (oldVersion <= 83) {
            try {
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_42 + TEXT_END);
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_43 + TEXT_END);
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_44 + TEXT_END);
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_45 + TEXT_END);
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_46 + TEXT_END);
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_47 + TEXT_END);
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_48 + TEXT_END);
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_49 + TEXT_END);
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_50 + TEXT_END);
            } catch (SQLException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PBLog.d("PASSPORT", TAG, "alter table for sport", TABLE_NAME, ERROR_END);
            }
        }
        if (oldVersion <= 86) {
            try {
                // dbDataVersion is the one column added here as integer, matching its type in
                // CREATE_TABLE_SQL.
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_51 + " integer");
            } catch (SQLException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PBLog.d("PASSPORT", TAG, "alter table for dbDataVersion", TABLE_NAME, ERROR_END);
            }
        }

        if (oldVersion <= 99) {
            try {
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_52 + TEXT_END);
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_53 + TEXT_END);
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_54 + TEXT_END);
            } catch (SQLException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PBLog.d("PASSPORT", TAG, "alter table for dbDataVersion", TABLE_NAME, ERROR_END);
            }
        }

        if (oldVersion <= 100) {
            try {
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_55 + TEXT_END);
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_56 + TEXT_END);
            } catch (SQLException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PBLog.d("PASSPORT", TAG, "alter table for TABLE_COLUMN_55", TABLE_NAME, ERROR_END);
            }
        }

        // From here the checks use < instead of <=, so this block covers versions up to 107.
        if (oldVersion < 108) {//添加挂件信息
            try {
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_57 + TEXT_END);
            } catch (SQLException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PBLog.d("PASSPORT", TAG, "alter table for TABLE_COLUMN_57", TABLE_NAME, ERROR_END);
            }
        }

        if (oldVersion < 110) {
            try {
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_58 + TEXT_END);
            } catch (SQLException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PBLog.d("PASSPORT", TAG, "alter table for TABLE_COLUMN_58", TABLE_NAME, ERROR_END);
            }
        }

        if (oldVersion < 111) {
            try {
                helper.execSQL(db, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_59 + TEXT_END);
            } catch (SQLException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PBLog.d("PASSPORT", TAG, "alter table for TABLE_COLUMN_59", TABLE_NAME, ERROR_END);
            }
        }
    }


    /**
     * Creates the full current schema in one statement, run through the helper passed in.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, QiyiContentProvider.AppAdapter.BaseDBHelper baseDBHelper) {
        PBLog.d(TAG, "PBUserTable onCreate");
        baseDBHelper.execSQL(sqLiteDatabase, CREATE_TABLE_SQL);
    }

    /**
     * Always returns false; the shown code has no other case.
     */
    @Override
    public boolean endRegister() {
        PBLog.d(TAG, "PBUserTable endRegister false");
        return false;
    }
}

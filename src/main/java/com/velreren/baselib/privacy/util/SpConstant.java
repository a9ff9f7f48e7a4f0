/*
 * Names the SharedPreferences file used for the privacy value cache and the keys kept in it. Keys
 * ending in "_" and the PREFIX keys are bases that get a suffix appended, in the same key+ext way
 * PrivCacheUtil joins names. For example, KEY_PH_IME_INDEX with "1" becomes
 * "key_ph_n_ime_index_1".
 */
package com.velreren.baselib.privacy.util;

public class SpConstant {

    /**
     * PrivCacheUtil writes every value and cache flag to this file, so renaming it leaves earlier
     * stored values unreachable.
     */
    public static final String SP_PRIVATE_POLICY_FILE_NAME = "qy_private_policy";
    public static final String KEY_PH_AND_ID = "key_ph_n_and_id";
    public static final String KEY_PH_DEV_ID = "key_ph_n_dev_id";
    /**
     * Ends in "_" so an appended suffix forms the full key.
     */
    public static final String KEY_PH_DEV_ID_INDEX = "key_ph_n_dev_id_index_";
    public static final String KEY_PH_SUB_ID = "key_ph_n_sub_id";
    public static final String KEY_PH_SUB_ID_INDEX = "key_ph_n_sub_id_index_";
    public static final String KEY_PH_IME = "key_ph_n_ime";
    public static final String KEY_PH_IME_INDEX = "key_ph_n_ime_index_";
    public static final String KEY_PH_MEI = "key_ph_n_mei";
    public static final String KEY_PH_MEI_INDEX = "key_ph_n_mei_index_";
    public static final String KEY_PH_WHITE_MAC = "key_ph_n_white_mc";
    public static final String KEY_PH_DEV_SOFTWARE_VERSION = "key_ph_n_dev_software_version";
    public static final String KEY_PRIVACY_CACHE_SET = "key_privacy_c_set";
    public static final String KEY_PRIVACY_CACHE_GET = "key_privacy_c_get";

    /**
     * Prefix key; the full key is this text followed by a suffix.
     */
    public static final String KEY_SCENE_CONTENT_PREFIX = "scene_content_";
    public static final String KEY_SCENE_TYPE_STATE_PREFIX = "scene_type_state_";
    public static final String KEY_PERMISSION_REQTIME_PREFIX = "key_permission_rqt_";
    public static final String KEY_PERMISSION_DENYTIME_PREFIX = "key_permission_dnt_";

    public static final String KEY_APP_MINI_MODE = "key_app_mini_mode";

    /**
     * Four separate keys hold the parts of one stored location, so each is read and written on its
     * own.
     */
    public static final String KEY_PRIVACY_SYSTEM_LOCATION_LATITUDE = "key_privacy_system_location_latitude";
    public static final String KEY_PRIVACY_SYSTEM_LOCATION_LONGITUDE = "key_privacy_system_location_longitude";
    public static final String KEY_PRIVACY_SYSTEM_LOCATION_ACCURACY = "key_privacy_system_location_accuracy";
    public static final String KEY_PRIVACY_SYSTEM_LOCATION_PROVIDER = "key_privacy_system_location_provider";
}

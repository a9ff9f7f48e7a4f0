/*
 * Defines the scene type strings and, for each of six permission groups, the scenes allowed to ask
 * for it. The static block fills SCENE_TYPE_LIST with 19 scenes and fills the six permission
 * lists. Each isXxxSceneType method tests whether a scene is in one list by exact, case-sensitive
 * string match.
 */
package com.velreren.baselib.privacy.permission;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限的场景类型
 */
public final class SceneType {

    /**
     * 视频创作中心
     */
    public static final String CREATE_CENTER = "create_center";
    /**
     * 视频预约
     */
    public static final String RESERVE = "reserve";
    /**
     * 摇一摇
     */
    public static final String SHAKE = "shake";
    /**
     * 评论
     */
    public static final String COMMENT = "comment";
    /**
     * 扫一扫
     */
    public static final String SCAN = "scan";
    /**
     * 搜索
     */
    public static final String SEARCH = "search";
    /**
     * 二维码
     */
    public static final String CODE = "code";
    /**
     * 人脸识别
     */
    public static final String AUTH = "auth";
    /**
     * 上传头像
     */
    public static final String AVATAR = "avatar";
    /**
     * 个人信息
     */
    public static final String PERSON_INFO = "person_info";
    /**
     * Not added to any list below, so every check in this class returns false for it.
     */
    public static final String VIP = "vip";
    /**
     * im
     */
    public static final String IM = "im";
    /**
     * 个人空间
     */
    public static final String PERSON_SPACE = "person_space";
    /**
     * 一起看
     */
    public static final String TOGETHER = "together";
    /**
     * 保存图片
     */
    public static final String STORE_PIC = "store_pic";
    /**
     * 播放器
     */
    public static final String PLAYER = "player";
    /**
     * Both appear only in the location list.
     */
    public static final String RECOMMEND = "recommend";
    public static final String WEATHER = "weather";
    /**
     * 小程序
     */
    public static final String MINI_APP = "mini_app";
    /**
     * 钱包
     */
    public static final String WALLET = "wallet";

    /**
     * Package-private so other classes here can read the lists directly; the static block fills
     * them once when the class loads.
     */
    static List<String> SCENE_TYPE_LIST = new ArrayList<>();
    static List<String> CAMERA_SCENES = new ArrayList<>();
    static List<String> LOCATION_SCENES = new ArrayList<>();
    static List<String> RECORD_AUDIO_SCENES = new ArrayList<>();
    static List<String> CONTACTS_SCENES = new ArrayList<>();
    static List<String> STORAGE_SCENES = new ArrayList<>();
    static List<String> CALENDAR_SCENES = new ArrayList<>();

    static {
        // Holds every scene used in the six permission lists below plus CODE, which is in no
        // permission list: 19 in all.
        SCENE_TYPE_LIST.add(SCAN);
        SCENE_TYPE_LIST.add(COMMENT);
        SCENE_TYPE_LIST.add(PERSON_SPACE);
        SCENE_TYPE_LIST.add(CREATE_CENTER);
        SCENE_TYPE_LIST.add(AVATAR);
        SCENE_TYPE_LIST.add(TOGETHER);
        SCENE_TYPE_LIST.add(IM);
        SCENE_TYPE_LIST.add(PERSON_INFO);
        SCENE_TYPE_LIST.add(AUTH);
        SCENE_TYPE_LIST.add(WALLET);
        SCENE_TYPE_LIST.add(RECOMMEND);
        SCENE_TYPE_LIST.add(WEATHER);
        SCENE_TYPE_LIST.add(MINI_APP);
        SCENE_TYPE_LIST.add(SEARCH);
        SCENE_TYPE_LIST.add(PLAYER);
        SCENE_TYPE_LIST.add(RESERVE);
        SCENE_TYPE_LIST.add(SHAKE);
        SCENE_TYPE_LIST.add(CODE);
        SCENE_TYPE_LIST.add(STORE_PIC);

        // Ten camera scenes; CREATE_CENTER also appears in the location, audio, contacts and
        // storage lists, every group except calendar.
        CAMERA_SCENES.add(SCAN);
        CAMERA_SCENES.add(COMMENT);
        CAMERA_SCENES.add(PERSON_SPACE);
        CAMERA_SCENES.add(CREATE_CENTER);
        CAMERA_SCENES.add(AVATAR);
        CAMERA_SCENES.add(TOGETHER);
        CAMERA_SCENES.add(IM);
        CAMERA_SCENES.add(PERSON_INFO);
        CAMERA_SCENES.add(AUTH);
        CAMERA_SCENES.add(WALLET);

        LOCATION_SCENES.add(RECOMMEND);
        LOCATION_SCENES.add(WEATHER);
        LOCATION_SCENES.add(CREATE_CENTER);
        LOCATION_SCENES.add(MINI_APP);
        LOCATION_SCENES.add(WALLET);

        RECORD_AUDIO_SCENES.add(SEARCH);
        RECORD_AUDIO_SCENES.add(PLAYER);
        RECORD_AUDIO_SCENES.add(CREATE_CENTER);
        RECORD_AUDIO_SCENES.add(TOGETHER);
        RECORD_AUDIO_SCENES.add(IM);

        // CREATE_CENTER is the only contacts scene.
        CONTACTS_SCENES.add(CREATE_CENTER);

        STORAGE_SCENES.add(CREATE_CENTER);
        STORAGE_SCENES.add(COMMENT);
        STORAGE_SCENES.add(PERSON_SPACE);
        STORAGE_SCENES.add(IM);
        STORAGE_SCENES.add(TOGETHER);
        STORAGE_SCENES.add(STORE_PIC);

        // RESERVE and SHAKE are the only calendar scenes, and neither appears in any other
        // permission list.
        CALENDAR_SCENES.add(RESERVE);
        CALENDAR_SCENES.add(SHAKE);
    }

    /**
     * 是否在相机场景范围内
     */
    public static boolean isCameraSceneType(String sceneType) {
        // Uses equals on each entry, so a null or different-case value such as "SCAN" returns
        // false; the other five checks work the same way.
        return CAMERA_SCENES.contains(sceneType);
    }

    /**
     * 是否在定位场景范围内
     */
    public static boolean isLocationSceneType(String sceneType) {
        return LOCATION_SCENES.contains(sceneType);
    }

    /**
     * 是否在麦克风场景范围内
     */
    public static boolean isRecordAudioSceneType(String sceneType) {
        return RECORD_AUDIO_SCENES.contains(sceneType);
    }

    /**
     * 是否在通讯录场景范围内
     */
    public static boolean isContactsSceneType(String sceneType) {
        return CONTACTS_SCENES.contains(sceneType);
    }

    /**
     * 是否在存储场景范围内
     */
    public static boolean isStorageSceneType(String sceneType) {
        return STORAGE_SCENES.contains(sceneType);
    }

    /**
     * 是否在日历场景范围内
     */
    public static boolean isCalendarSceneType(String sceneType) {
        return CALENDAR_SCENES.contains(sceneType);
    }
}

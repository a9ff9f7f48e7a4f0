/*
 * Turns the navigation parameters carried by an Intent into a Params object of plain strings.
 * resolveParams reads one JSON text from the "params" extra. It copies the value under each key
 * constant into the Params field of the same name, so the constants serve as the JSON keys. When
 * that extra is absent or empty, only S2 and S3 are taken as separate string extras, and every
 * other field keeps its empty-string default. Several of the keys, such as page_key, article_id,
 * album_id, seek and comment_focus, are also query names in the RouterConfig templates.
 */
package com.ixsatro.mobile.video.config;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.utils.StringUtils;

public class ParamUtils {

    /**
     * Second spelling of the album key; resolveParams reads it only when album_id yields an empty
     * value.
     */
    public static final String ALBUMID = "albumId";
    public static final String ALBUM_ID = "album_id";
    public static final String AUTOSKIP = "autoSkip";
    public static final String COMMENT_FOCUS = "comment_focus";
    public static final String CONT_ID = "cont_id";
    public static final String FOCUS_ID = "focus_id";
    public static final String FUNC_NAME = "func_name";
    public static final String LEAGUE_ID = "league_id";
    public static final String LEAGUE_TYPE = "league_type";
    public static final String MATCH_ID = "match_id";
    public static final String PAGE_KEY = "page_key";
    public static final String POSITION = "position";
    public static final String PRICE = "price";
    public static final String PRODUCT_ID = "product_id";
    public static final String PRODUCT_NAME = "product_name";
    public static final String ROOM = "room";
    public static final String SEEK = "seek";
    public static final String SERIES_ID = "series_id";
    public static final String SPECIAL_ID = "special_id";
    public static final String SPORTNO = "sportNo";
    public static final String TAB = "tag";
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String VIDEO_ID = "video_id";
    public static final String VIDEO_TITLE = "video_title";
    public static final String article_id = "article_id";
    public static final String timestamp = "timestamp";
    public static final String CHID = "chid";
    public static final String REC_TYPE = "recType";
    public static final String TASK_SOURCE = "source";
    public static final String TASK_TYPE = "type";

    /**
     * Read from the JSON like the other keys; S2 and S3 are also the names of the plain extras
     * read when no JSON is given.
     */
    public static final String S1 = "s1";
    public static final String S2 = "s2";
    public static final String S3 = "s3";
    public static final String S4 = "s4";

    /**
     * Each call builds a fresh Params, so callers never share one instance through this method.
     */
    public static Params resolveParams(Intent intent) {
        String params = intent.getStringExtra("params");
        Logcat.d("----------参数",params);
        Params p = new Params();
        // getStringExtra gives null when the extra is missing, and TextUtils.isEmpty treats null
        // and "" alike, so both cases go to the else branch.
        if (!TextUtils.isEmpty(params)) {
            // With fastjson, malformed text makes parseObject throw, and this method lets that
            // exception reach the caller. getString returns null for a key that is not present, so
            // in this branch absent keys replace the "" default with null.
            JSONObject object = JSONObject.parseObject(params);
            p.PAGE_KEY = object.getString(PAGE_KEY);
            p.TAB = object.getString(TAB);
            p.SERIES_ID = object.getString(SERIES_ID);
            p.article_id = object.getString(article_id);
            p.ALBUM_ID = object.getString(ALBUM_ID);
            // If album_id is missing or empty, the value under albumId is used instead, and that
            // value may itself be null.
            if (StringUtils.isEmpty(p.ALBUM_ID)){
                p.ALBUM_ID = object.getString(ALBUMID);
            }
            p.SEEK = object.getString(SEEK);
            p.COMMENT_FOCUS = object.getString(COMMENT_FOCUS);
            p.MATCH_ID = object.getString(MATCH_ID);
            p.VIDEO_ID = object.getString(VIDEO_ID);
            p.LEAGUE_TYPE = object.getString(LEAGUE_TYPE);
            p.LEAGUE_ID = object.getString(LEAGUE_ID);
            p.ROOM = object.getString(ROOM);
            p.TITLE = object.getString(TITLE);
            p.URL = object.getString(URL);
            p.SPECIAL_ID = object.getString(SPECIAL_ID);
            p.POSITION = object.getString(POSITION);
            p.MATCH_ID = object.getString(MATCH_ID);
            p.VIDEO_TITLE = object.getString(VIDEO_TITLE);
            p.SPORTNO = object.getString(SPORTNO);
            p.FUNC_NAME = object.getString(FUNC_NAME);
            p.timestamp = object.getString(timestamp);
            p.PRODUCT_ID = object.getString(PRODUCT_ID);
            p.PRICE = object.getString(PRICE);
            p.PRODUCT_NAME = object.getString(PRODUCT_NAME);
            p.CONT_ID = object.getString(CONT_ID);
            p.S1 = object.getString(S1);
            p.S2 = object.getString(S2);
            p.S3 = object.getString(S3);
            p.S4 = object.getString(S4);
            p.CHID = object.getString(CHID);
            p.AUTOSKIP = object.getString(AUTOSKIP);
            p.FOCUS_ID = object.getString(FOCUS_ID);
            p.TASK_TYPE = object.getString(TASK_TYPE);
            p.REC_TYPE = object.getString(REC_TYPE);
            p.TASK_SOURCE = object.getString(TASK_SOURCE);
            // A missing or empty seek becomes "0", so in the JSON branch SEEK is never null; for
            // example, {"page_key":"dbvideo"} gives SEEK "0" while VIDEO_ID stays null.
            if (TextUtils.isEmpty(p.SEEK)) {
                p.SEEK = "0";
            }
        }else {
            // Without JSON only these two fields are filled, and each is null when its extra is
            // absent; SEEK stays "" rather than "0".
            p.S2 = intent.getStringExtra(S2);
            p.S3 = intent.getStringExtra(S3);
        }
        return p;
    }


    /**
     * Mutable holder filled by resolveParams; every field is a public String that starts as ""
     * until resolveParams assigns it.
     */
    public static class Params{
        /**
         *  页面标识
         */
        public String PAGE_KEY = "";
        /**
         * 视频页tab
         */
        public String TAB = "";
        /**
         * 系列ID
         */
        public String SERIES_ID = "";
        /**
         * 文章列表ID
         */
        public String article_id = "";
        /**
         * 专辑ID
         */
        public String ALBUM_ID = "";
        /**
         * 起播位置
         */
        public String SEEK = "";
        /**
         * 是否激活评论
         */
        public String COMMENT_FOCUS = "";
        /**
         * 赛事ID
         */
        public String MATCH_ID = "";
        /**
         * 视频ID
         */
        public String VIDEO_ID = "";
        /**
         * 赛事类型
         */
        public String LEAGUE_TYPE = "";
        /**
         * 赛事id
         */
        public String LEAGUE_ID = "";
        /**
         * 房间号
         */
        public String ROOM = "";
        /**
         * H5的 标题
         */
        public String TITLE = "";
        /**
         * H5的 URL
         */
        public String URL = "";
        /**
         * 专题Id
         */
        public String SPECIAL_ID = "";
        /**
         * 位置
         */
        public String POSITION = "";
        /**
         * 视频标题
         */
        public String VIDEO_TITLE = "";
        /**
         * 个人页id
         */
        public String SPORTNO = "";
        /**
         * 方法名
         */
        public String FUNC_NAME = "";
        /**
         * 时间戳
         */
        public String timestamp = "";
        /**
         * 商品id
         */
        public String PRODUCT_ID = "";
        /**
         * 价格
         */
        public String PRICE = "";
        /**
         * 商品名称
         */
        public String PRODUCT_NAME = "";
        /**
         * 视频集合id
         */
        public String CONT_ID = "";
        /**
         * 关注id
         */
        public String FOCUS_ID = "";
        /**
         * 任务类型
         */
        public String TASK_TYPE = "";
        /**
         * 推荐类型
         */
        public String REC_TYPE = "";
        /**
         * 任务来源
         */
        public String TASK_SOURCE = "";
        /**
         * These take the values under the s1 to s4 keys unchanged; resolveParams applies no
         * fallback to them.
         */
        public String S1 = "";
        public String S2 = "";
        public String S3 = "";
        public String S4 = "";
        /**
         * Filled from the chid key, with no fallback beyond the initial empty string.
         */
        public String CHID = "";
        /**
         * 自动跳过
         */
        public String AUTOSKIP = "";
    }
}

/*
 * Builds URL-encoded JSON strings that carry a Base64-encoded router URI under "jump_uri" as extra
 * data for modules. objectToString fills a router template chosen by module type and copies
 * selected fields from the given JSON. appendExtraForCommentFocus builds a comment-focus router
 * URI from its arguments instead. Both fall back to an empty string when they cannot encode a
 * result.
 */
package com.ixsatro.business.lib.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.ixsatro.business.lib.api.PEBusinessLib;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONObject;

public class PEUniversalUtils {

    public static final String ROUTER_SCHEME = "xytynew" + "://event";

    public static final String ROUTER_TOPIC_DETAIL = ROUTER_SCHEME + "?page_key=topic&article_id={id}";

    public static final String ROUTER_VOTE_DETAIL = ROUTER_SCHEME + "?page_key=vote&article_id={id}";

    /**
     * The three braced placeholders are filled by objectToString for moduleType 1.
     */
    public static final String ROUTER_VARIETY_SHOW = ROUTER_SCHEME + "?page_key=dbvideo&article_id={article_id}&qipu_id={qipu_id}&vote_article_id={vote_article_id}";

    public static String appendExtra(int moduleType, final JSONObject extra) {
        return objectToString(moduleType, extra);
    }

    /**
     * 构建评论多专题关注的模块配置
     *
     * @param pageKey     模块，例如topic：专题，dbvideo：综艺
     * @param articleId   文章id
     * @param qipuId      qipuId
     * @return URL编码后的JSON字符串
     */
    public static String appendExtraForCommentFocus(String pageKey, String articleId, String qipuId) {
        // Returns "" whenever the host's isAiqiyi() is true, before any argument is checked.
        if(PEBusinessLib.INSTANCE.getHostApi().isAiqiyi()){			//爱奇艺平台不做多专题关注的功能
            return "";
        }

        if (TextUtils.isEmpty(pageKey)) {
            return "";
        }
        // Null ids become "", and nothing is built only when both are empty. For example, pageKey
        // "topic", articleId "12" and qipuId null give
        // "...?page_key=topic&article_id=12&qipu_id=&comment_focus=1", with the values inserted
        // without URL encoding.
        if (articleId == null) {
            articleId = "";
        }
        if (qipuId == null) {
            qipuId = "";
        }
        if (articleId.isEmpty() && qipuId.isEmpty()) {
            return "";
        }
        String routerActivityId = String.format(Locale.US, "%s?page_key=%s&article_id=%s&qipu_id=%s&comment_focus=1",
                ROUTER_SCHEME, pageKey, articleId, qipuId);
        JSONObject resultJson = new JSONObject();
        try {
            // Base64.DEFAULT breaks lines every 76 characters, and replaceAll strips those breaks
            // so the value stays on one line; the whole JSON is then URL-encoded so it can sit
            // inside a query string.
            resultJson.put("jump_uri", Base64.encodeToString(routerActivityId.getBytes(), Base64.DEFAULT).replaceAll("\n|\r", ""));
            return URLEncoder.encode(resultJson.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Only moduleType 1 has a case; any other type leaves routerActivityId empty, which yields
     * JSON holding only "jump_uri" set to the Base64 of an empty string.
     */
    public static String objectToString(int moduleType, JSONObject extra) {
        JSONObject resultJson = new JSONObject();
        try {
            String routerActivityId = "";
            switch (moduleType) {
                case 1:    //综艺
                    // getString throws JSONException when a key is missing, so article_id,
                    // qipu_id, vote_article_id, topicTitle and topicId must all be present;
                    // voteName and voteStyle are checked with has() and default to "".
                    routerActivityId = ROUTER_VARIETY_SHOW.replace("{article_id}", extra == null ? "" : extra.getString("article_id"))
                            .replace("{qipu_id}", extra == null ? "" : extra.getString("qipu_id"))
                            .replace("{vote_article_id}", extra == null ? "" : extra.getString("vote_article_id"));
                    resultJson.put("moduleType", "1");   //标记模块类型
                    resultJson.put("topicTitle", extra == null ? "" : extra.getString("topicTitle"));
                    resultJson.put("topicId", extra == null ? "" : extra.getString("topicId"));
                    resultJson.put("voteName", (extra == null || !extra.has("voteName")) ? "" : extra.getString("voteName"));
                    resultJson.put("voteStyle", (extra == null || !extra.has("voteStyle")) ? "" : extra.getString("voteStyle"));
                    break;
            }
            resultJson.put("jump_uri", Base64.encodeToString(routerActivityId.getBytes(), Base64.DEFAULT).replaceAll("\n|\r", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // UTF-8 is always supported by the platform, so the final return "" is reached only if
            // encoding throws.
            return URLEncoder.encode(resultJson.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }
}

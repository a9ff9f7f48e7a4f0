package com.ixsatro.mobile.video.activity.comment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.video.exclusive.view.TopicDetailsActivity;
import com.ixsatro.mobile.video.exclusive.view.VoteDetailsActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayNoFootballVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.variety.view.VarietyShowVideoActivity;
import com.ixsatro.mobile.video.newsdetailmodule.view.NewsInfoActivity;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videalbummodule.view.activity.NewAlbumPlayActivity;
import com.ixsatro.mobile.video.videomodule.view.activity.NewContinuousPlayActivity;

public class ConfigEntity {
    /**
     * Shared current-item state read by objectToString2, where mNumarticleid fills every {id},
     * {mid} and {vid} placeholder it replaces.
     */
    public static String mNumarticleid = "";
    public static String mVc2title = "";
    /**
     * Unlike the other fields this one starts as null, and it becomes an empty string only once
     * clearState or setState runs.
     */
    public static String mNew_version_type;
    public static String mLeague_type = "";
    public static String mLeague_id = "";


    public static void setState(String Numarticleid, String Vc2title, String new_version_type, String league_type, String league_id) {
        // Every field is reset to an empty string and then overwritten, so any argument passed as
        // null stays null rather than empty.
        clearState();
        mNumarticleid = Numarticleid;
        mVc2title = Vc2title;
        mNew_version_type = new_version_type;
        mLeague_type = league_type;
        mLeague_id = league_id;
    }

    public static void clearState() {
        mNumarticleid = "";
        mVc2title = "";
        mNew_version_type = "";
        mLeague_type = "";
        mLeague_id = "";
    }

    /**
     * Passes an empty source, so the NewsMoreReplyActivity, TopicDetailsActivity and
     * VoteDetailsActivity branches, which need source "A" or "a", produce an empty link.
     */
    public static String objectToString(Context context) {
        return objectToString2(context,"");
    }

    public static String objectToString(Context context, String source, JSONObject object) {
        JSONObject jsonObject = new JSONObject();
        try {
            String jump_uri = "";
            Activity cxt = Utils.scanForActivity(context);
            if (cxt != null) {
                if (cxt instanceof TopicDetailsActivity) {
                    jump_uri = "xytynew://event?page_key=topic&article_id={id}";
                    // If object has no "id" key, getString returns null and replace throws; the
                    // catch then leaves jsonObject empty, so the method returns {}.
                    jump_uri = jump_uri.replace("{id}", object == null ? "" : object.getString("id"));
                } else if (cxt instanceof VoteDetailsActivity) {
                    jump_uri = "xytynew://event?page_key=vote&article_id={id}";
                    jump_uri = jump_uri.replace("{id}", object == null ? "" : object.getString("id"));
                }else if (cxt instanceof VarietyShowVideoActivity) {
                    jump_uri = "xytynew://event?page_key=dbvideo&article_id={id}&series_id={seriesId}";
                    jump_uri = jump_uri.replace("{id}", object == null ? "" : object.getString("id"));
                    jump_uri = jump_uri.replace("{seriesId}", object == null ? "" : object.getString("seriesId"));
                }
            }
            // Base64.DEFAULT breaks its output into lines of 76 characters, and replaceAll strips
            // those breaks so the value stays on one line; an empty link encodes to an empty
            // string.
            jsonObject.put("jump_uri", Base64.encodeToString(jump_uri.getBytes(),Base64.DEFAULT).replaceAll("\n|\r",""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return JSON.toJSONString(jsonObject);
    }

    /**
     * Fills the template from the static fields, so setState must run first or the ids come out as
     * empty strings. The source argument only matters for the last three screen classes, where it
     * must equal "A" or "a".
     */
    public static String objectToString2(Context context, String source) {
        JSONObject jsonObject = new JSONObject();
        try {
            String jump_uri = "";
            Activity cxt = Utils.scanForActivity(context);
            if (cxt != null) {
                if (cxt instanceof NewsInfoActivity) {
                    jump_uri = "xytynew://event?page_key=article&article_id={id}";
                    jump_uri = jump_uri.replace("{id}", ConfigEntity.mNumarticleid);
                } else if (cxt instanceof NewContinuousPlayActivity) {
                    jump_uri = "xytynew://event?page_key=dbvideo&article_id={id}&album_id={albumid}&seek={seek}&comment_focus={focus}";
                    jump_uri = jump_uri.replace("{id}", ConfigEntity.mNumarticleid);
                    // seek and comment_focus are always 0 in this link.
                    jump_uri = jump_uri.replace("{seek}", "0");
                    jump_uri = jump_uri.replace("{focus}", "0");
                } else if (cxt instanceof NewAlbumPlayActivity) {
                    jump_uri = "xytynew://event?page_key=video_collection&cont_id={id}&comment_focus={focus}";
                    jump_uri = jump_uri.replace("{id}", ConfigEntity.mNumarticleid);
                    jump_uri = jump_uri.replace("{focus}", "0");
                } else if (cxt instanceof BackPlayVideoActivity) {
                    // With mNumarticleid 7 and mLeague_type 1, this becomes
                    // ...match_id=7&video_id=7&league_type=1&seek=0&comment_focus=0.
                    jump_uri = "xytynew://event?page_key=lived0&match_id={mid}&video_id={vid}&league_type={lt}&seek=0&comment_focus=0";
                    jump_uri = jump_uri.replace("{mid}", ConfigEntity.mNumarticleid);
                    jump_uri = jump_uri.replace("{vid}", ConfigEntity.mNumarticleid);
                    jump_uri = jump_uri.replace("{lt}", ConfigEntity.mLeague_type);
                } else if (cxt instanceof BackPlayNoFootballVideoActivity) {
                    jump_uri = "xytynew://event?page_key=lived1&match_id={mid}&video_id={vid}&league_type={lt}&seek=0&comment_focus=0";
                    jump_uri = jump_uri.replace("{mid}", ConfigEntity.mNumarticleid);
                    jump_uri = jump_uri.replace("{vid}", ConfigEntity.mNumarticleid);
                    jump_uri = jump_uri.replace("{lt}", ConfigEntity.mLeague_type);
                } else if (cxt instanceof NewsMoreReplyActivity) {
                    // TextUtils.equals accepts a null source, which matches neither case and
                    // leaves the link empty.
                    if (TextUtils.equals(source,"A")){
                        jump_uri = "xytynew://event?page_key=article&article_id={id}";
                        jump_uri = jump_uri.replace("{id}", ConfigEntity.mNumarticleid);
                    } else if (TextUtils.equals(source,"a")){
                        jump_uri = "xytynew://event?page_key=article&article_id={id}";
                        jump_uri = jump_uri.replace("{id}", ConfigEntity.mNumarticleid);
                    }
                } else if (cxt instanceof TopicDetailsActivity) {
                    if (TextUtils.equals(source,"A")){
                        jump_uri = "xytynew://event?page_key=topic&article_id={id}";
                        jump_uri = jump_uri.replace("{id}", ConfigEntity.mNumarticleid);
                    } else if (TextUtils.equals(source,"a")){
                        jump_uri = "xytynew://event?page_key=topic&article_id={id}";
                        jump_uri = jump_uri.replace("{id}", ConfigEntity.mNumarticleid);
                    }
                } else if (cxt instanceof VoteDetailsActivity) {
                    if (TextUtils.equals(source,"A")){
                        jump_uri = "xytynew://event?page_key=vote&article_id={id}";
                        jump_uri = jump_uri.replace("{id}", ConfigEntity.mNumarticleid);
                    } else if (TextUtils.equals(source,"a")){
                        jump_uri = "xytynew://event?page_key=vote&article_id={id}";
                        jump_uri = jump_uri.replace("{id}", ConfigEntity.mNumarticleid);
                    }
                }
            }
            jsonObject.put("jump_uri", Base64.encodeToString(jump_uri.getBytes(),Base64.DEFAULT).replaceAll("\n|\r",""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return JSON.toJSONString(jsonObject);
    }
}

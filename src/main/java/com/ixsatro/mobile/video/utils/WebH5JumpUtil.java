package com.ixsatro.mobile.video.utils;

import android.content.Context;
import android.net.Uri;

import com.ixsatro.mobile.common.entity.Content;

import java.util.List;

public class WebH5JumpUtil {

    public static final String WEBH5_JUMP_TYPE_V = "V";
    public static final String WEBH5_JUMP_TYPE_A = "A";
    public static final String WEBH5_JUMP_TYPE_I = "I";
    public static final String WEBH5_JUMP_TYPE_LIVING = "living";
    public static final String WEBH5_JUMP_TYPE_SUPER_LIVING = "super_living";
    public static final String WEBH5_JUMP_TYPE_LIVED = "lived";
    public static final String WEBH5_JUMP_TYPE_BUY_MEMBER = "buy_member";
    public static final String WEBH5_JUMP_TYPE_BUY_TICKET = "buy_ticket";


    // 处理webh5跳转规则
    public static boolean jumpIntent(Context cxt, Uri uri) {

        if (uri == null){
            return false;
        }
        if ("launchapp".equals(uri.getScheme())) {
            List<String> paths = uri.getPathSegments();
            if (paths.size() == 0){
                return false;
            }
            String ss = paths.get(0);
            String[] datas=ss.split("\\|\\|");
            if (datas.length == 2) {
                return process(cxt, datas[0], datas[1]);
            } else if (datas.length == 3) {
                return process(cxt, datas[0], datas[1],datas[2]);
            }
        }

        return false;
    }

    private static boolean process(Context cxt, String id, String new_version_type) {
        return process(cxt, id, new_version_type, "");
    }
    private static boolean process(Context cxt, String id, String new_version_type,String league_type) {


        // The same id fills both the article id and the match id; a two-field link passes an empty
        // league type. The method returns true whatever open does.
        Content ct = new Content();
        ct.setNumarticleid(id);
        ct.setMatchId(id);
        ct.setVc2title("");
        ct.setNew_version_type(new_version_type);
        ct.setLeague_type(league_type);

        SSOpen.OpenContent.open(cxt, ct,true);

        return true;
    }
}

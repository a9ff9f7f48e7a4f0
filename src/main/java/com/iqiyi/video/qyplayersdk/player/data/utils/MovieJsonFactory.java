/*
 * Reads a movie JSON response into a MovieJsonEntity. It always returns a new entity, even when
 * the input is null or has no "data" object. The data object is routed by whether it has a
 * "liveType" key. Live data yields only the program's cloud ticket type. Other data yields lock,
 * cloud ticket, boss status, uvt, interactive, art, the selected video source and clip flags.
 * Values whose keys are missing fall back to defaults such as -1.
 */
package com.iqiyi.video.qyplayersdk.player.data.utils;

import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.player.data.model.MovieJsonEntity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;

/**
 * 视频的基本信息：如是否是加锁，加锁类型等
 */
public final class MovieJsonFactory {

    private static String TAG = "MovieJsonFactory";

    private MovieJsonFactory() {
        ;
    }

    public static MovieJsonEntity createMovieJsonEntity(JSONObject jsonData) {
        // The entity is created before parsing, so callers never receive null and get default
        // values for anything the JSON lacks.
        MovieJsonEntity entityMoive = new MovieJsonEntity();
        parseMovieJson(entityMoive, jsonData);
        return entityMoive;
    }

    private static void parseMovieJson(MovieJsonEntity entity, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        JSONObject objData = jsonObject.optJSONObject("data");
        if (objData == null) {
            return;
        }

        // has() only checks that the key exists, so "liveType" with any value, even null, takes
        // the live branch.
        if (objData.has("liveType")) {
            parseLiveMovieJson(entity, objData);
        } else {
            parseUnliveMovieJson(entity, objData);
        }
    }

    private static void parseLiveMovieJson(MovieJsonEntity entity, JSONObject jsonObject) {
        JSONObject programObj = jsonObject.optJSONObject("program");
        if (programObj == null) {
            return;
        }

        if (DebugLog.isDebug()) {
            PlayerSdkLog.d(TAG, "parseLiveMovieJson, program = ", programObj.toString());
        }
        // A missing cloudTicketType leaves the cloud ticket at -1.
        entity.setCloudTicket(programObj.optInt("cloudTicketType", -1));
    }

    private static void parseUnliveMovieJson(MovieJsonEntity entity, JSONObject jsonObject) {
        JSONObject minObj = jsonObject.optJSONObject("content");
        if (minObj != null) {
            // Lock, cloud ticket and uvt default to -1 when absent, while bossStatus defaults to
            // 0.
            entity.setLockedContent(minObj.optInt("nu", -1));
            entity.setCloudTicket(minObj.optInt("ctt", -1)); //初始化云台信息
            entity.setBossStatus(minObj.optInt("bossStatus", 0));
            entity.setUvt(minObj.optInt("uvt", -1));// 受限
        }

        //互动视频
        JSONObject pInfoObj = jsonObject.optJSONObject("p");
        if (pInfoObj != null) {
            JSONObject oviObj = pInfoObj.optJSONObject("ovi");
            if (oviObj != null) {
                // A missing enable value reads as 0.
                int enable = oviObj.optInt("enable");
                entity.setInterActUrl(oviObj.optString("url"));
                entity.setInterActEnable(enable);
            }
            // Art is true only when the value is exactly 0; a missing key gives -1 and therefore
            // false.
            entity.setArt(pInfoObj.optInt("art", -1) == 0 ? true : false);
        }
        //杜比
        JSONObject programObj = jsonObject.optJSONObject("program");
        if (programObj != null) {
            JSONArray videoArray = programObj.optJSONArray("video");
            if (videoArray != null && videoArray.length() > 0) {
                // Only the first entry flagged _selected sets the source type, and the break stops
                // the scan there; that source is stored even when it is empty.
                for (int i = 0; i < videoArray.length(); i++) {
                    JSONObject videoObj = videoArray.optJSONObject(i);
                    if (videoObj != null) {
                        boolean selected = videoObj.optBoolean("_selected", false);
                        if (selected) {
                            String source = videoObj.optString("source", "");
                            if (source != null) {
                                entity.setPrType(source);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // ctl is read last, so returning early here skips only the clip flags.
        JSONObject ctlObj = jsonObject.optJSONObject("ctl");
        if (ctlObj == null) {
            return;
        }

        JSONArray clipRArray = ctlObj.optJSONArray("clipR");
        // Clip flags go into the entity's own map, and the loop runs only when that map exists.
        if (clipRArray != null && clipRArray.length() > 0 && entity.getCutDurationMap() != null) {
            for (int i = 0; i < clipRArray.length(); i++) {
                JSONObject clipObj = clipRArray.optJSONObject(i);
                if (clipObj == null) {
                    continue;
                }
                int t = clipObj.optInt("t");
                int s = clipObj.optInt("s");
                // Maps each t to true when s is 0; for example {t:3, s:0} stores 3 → true. A
                // repeated t overwrites the earlier entry.
                entity.getCutDurationMap().put(t, s == 0 ? true : false);
            }
        }
    }
}

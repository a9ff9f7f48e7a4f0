/*
 * Wraps one subtitle either as a bare int type from the deprecated constructor or as a
 * SubTitleChangeInfo parsed from JSON with Gson. Each constructor fills only its own field.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Subtitle
 */
public final class Subtitle {
    private int mType;
    private SubTitleChangeInfo mSubTitleChangeInfo;

    /**
     * Subtitle
     * @param type int
     * @deprecated  use {@link #Subtitle(String)}
     */
    @Deprecated
    public Subtitle(int type){
        mType = type;
    }

    /**
     * Null or empty input leaves mSubTitleChangeInfo null and mType 0. Malformed JSON makes Gson
     * throw JsonSyntaxException.
     */
    public Subtitle(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            mSubTitleChangeInfo = new Gson().fromJson(jsonString, SubTitleChangeInfo.class);
        }
    }

    public int getType(){
        return mType;
    }

    public SubTitleChangeInfo getSubTitleChangeInfo(){
        return  mSubTitleChangeInfo;
    }
}

/*
 * Lists the subtitle language ids available in each of five roles: primary, secondary,
 * description, lyrics translation and accessibility. There is one Integer list per role.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * 多语言GSON
 */
public class SubTitleGson implements Serializable {

    /**
     * 主语言列表
     */
    public List<Integer> primary_lang;

    /**
     * 次语言列表
     */
    public List<Integer> secondary_lang;

    /**
     * 描述语言列表
     */
    public List<Integer> description_lang;

    /**
     * 歌词翻译语言列表
     */
    public List<Integer> lyrics_lang;

    /**
     * 无障碍语言列表
     */
    public List<Integer> accessible_lang;



    /**
     * No list is initialized, so a role never filled prints as null rather than [].
     */
    @Override
    public String toString() {
        return "SubTitleGson{" +
                "primary_lang=" + primary_lang +
                ", secondary_lang=" + secondary_lang +
                ", description_lang=" + description_lang +
                ", lyrics_lang=" + lyrics_lang +
                ", accessible_lang=" + accessible_lang +
                '}';
    }
}

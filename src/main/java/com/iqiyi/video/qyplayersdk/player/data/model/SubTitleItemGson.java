package com.iqiyi.video.qyplayersdk.player.data.model;

import java.io.Serializable;

/**
 * 多语言GSON记录更新使用
 */
public class SubTitleItemGson implements Serializable {

    /**
     * 主语言
     */
    public int primary_lang;

    /**
     * 次语言
     */
    public int secondary_lang;

    /**
     * 描述语言
     */
    public int description_lang;

    /**
     * 歌词翻译语言
     */
    public int lyrics_lang;

    /**
     * 无障碍语言
     */
    public int accessible_lang;
}

package com.iqiyi.video.qyplayersdk.player.data.model;

import java.io.Serializable;

/**
 * 当前字幕语言切换信息
 */
public class SubTitleChangeInfo implements Serializable {
    /**
     * Filled by Gson from the JSON field of the same name; fields absent from the JSON stay 0.
     */
    public int state;

    /**
     * 主语言： 此处存了主语言Id(如英文，西班牙文)
     */
    public int primary_lang;

    /**
     * 次语言： 此处存了次语言Id(如英文，西班牙文)
     */
    public int secondary_lang;

    /**
     * 描述语言： 此处存了描述语言Id(如英文，西班牙文)
     */
    public int description_lang;

    /**
     * 歌词翻译语言： 此处存了歌词翻译语言Id(如英文，西班牙文)
     */
    public int lyrics_lang;

    /**
     * 无障碍语言： 此处存了无障碍语言Id(如英文，西班牙文)
     */
    public int accessible_lang;

}

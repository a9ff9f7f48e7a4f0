/*
 * Holds the entry icon URLs for portrait and landscape plus a flag, and implements Serializable so
 * an instance can be written out as a whole.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity;

import java.io.Serializable;

/**
 * 表情入口
 */
public class EmoticonEntranceEntity implements Serializable {

    private String entranceEmoticonVPic;//表情入口图标地址（竖屏）
    private String entranceEmoticonHPic;//表情入口图标地址（横屏）
    private boolean hasAllNew;

    /**
     * The getter uses the is prefix, so bean-style tools see the property as hasAllNew.
     */
    public boolean isHasAllNew() {
        return hasAllNew;
    }

    public void setHasAllNew(boolean hasAllNew) {
        this.hasAllNew = hasAllNew;
    }

    public String getEntranceEmoticonVPic() {
        return entranceEmoticonVPic;
    }

    public void setEntranceEmoticonVPic(String entranceEmoticonVPic) {
        this.entranceEmoticonVPic = entranceEmoticonVPic;
    }

    public String getEntranceEmoticonHPic() {
        return entranceEmoticonHPic;
    }

    public void setEntranceEmoticonHPic(String entranceEmoticonHPic) {
        this.entranceEmoticonHPic = entranceEmoticonHPic;
    }
}

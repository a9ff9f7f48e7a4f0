/*
 * Combines a package's descriptive fields with its emoticons already grouped into lists. It is
 * Serializable so a whole package can be written out. Serializing succeeds only when the list
 * implementations stored in emoticonEntityList are themselves serializable, as Emoticon already
 * is.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * 表情包（包括跟表情包相关数据和表情数据）
 */
public class EmoticonPackageWrapper implements Serializable{
    private String emoticonId;//表情id
    private String emoticonName;//表情名字
    private String emoticonCoverPic;//表情封面
    private String emoticonType;
    private long version;//版本号
    private int sizeType;//显示的大小

    /**
     * Two levels: the outer list holds groups and each inner list holds the emoticons of one
     * group; it stays null until set.
     */
    private List<List<EmoticonEntity.Emoticon>> emoticonEntityList;//表情集合

    public String getEmoticonId() {
        return emoticonId;
    }

    public void setEmoticonId(String emoticonId) {
        this.emoticonId = emoticonId;
    }

    public List<List<EmoticonEntity.Emoticon>> getEmoticonEntityList() {
        return emoticonEntityList;
    }

    public void setEmoticonEntityList(List<List<EmoticonEntity.Emoticon>> emoticonEntityList) {
        this.emoticonEntityList = emoticonEntityList;
    }

    public String getEmoticonName() {
        return emoticonName;
    }

    public void setEmoticonName(String emoticonName) {
        this.emoticonName = emoticonName;
    }

    public String getEmoticonCoverPic() {
        return emoticonCoverPic;
    }

    public void setEmoticonCoverPic(String emoticonCoverPic) {
        this.emoticonCoverPic = emoticonCoverPic;
    }

    public String getEmoticonType() {
        return emoticonType;
    }

    public void setEmoticonType(String emoticonType) {
        this.emoticonType = emoticonType;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public int getSizeType() {
        return sizeType;
    }

    public void setSizeType(int sizeType) {
        this.sizeType = sizeType;
    }

    @Override
    public String toString() {
        // fastjson walks the nested lists through getEmoticonEntityList, so each emoticon appears
        // in the output with its own fields.
        return JSON.toJSONString(this);
    }
}

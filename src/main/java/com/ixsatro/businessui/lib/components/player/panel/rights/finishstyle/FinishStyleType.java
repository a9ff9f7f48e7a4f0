/*
 * Names the three finish layouts, each carrying a lowercase string value returned by getValue.
 */
package com.ixsatro.businessui.lib.components.player.panel.rights.finishstyle;

public enum  FinishStyleType {

    SINGLE_VIDEO("single_video"),   // 单个视频播放完成样式

    RECOMMEND_LIST("recommend_list"), // 推荐列表播放完成样式

    EMPTY("empty");                  // 空样式

    private final String value;

    FinishStyleType(String value){
        this.value = value;
    }

    public String getValue(){
        return value;
    }

}

/*
 * Public-field model of an activity module. It holds type and name strings, header and background
 * image addresses, one jump target for the whole module, and a list of activity images that each
 * carry their own jump target.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.entity;

import com.ixsatro.mobile.common.entity.SearchResultTopEntity;

import java.util.List;

/**
 * <h3>赛事活动台启动页</h3>
 */
public class TopicActivityEntity {

    /**
     * moduleType : 110
     * moduleName : 广受国民欢迎的赛事活动台
     */

    public String moduleType;
    public String moduleName;
    public String headImgUrl;
    public String backImgUrl;
    public JumpObjectDTO jumpObject;
    public List<ListDTO> list;

    public static class JumpObjectDTO {
        public SearchResultTopEntity.JumpInfo jumpInfo;
        public SearchResultTopEntity.CommonBaseInfo commonBaseInfo;
        public SearchResultTopEntity.SpecialBaseInfo specialBaseInfo;
        public SearchResultTopEntity.PicInfo picInfo;
    }

    public static class ListDTO {
        /**
         * A per-item target, separate from the module-level jumpObject above.
         */
        public JumpObjectDTO jumpObject;
        public String activityPic;
    }
}

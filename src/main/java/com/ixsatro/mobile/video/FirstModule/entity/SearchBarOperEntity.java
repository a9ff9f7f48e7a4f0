/*
 * Response entity whose payload, reached through getResData, carries the search bar's operational
 * content. That payload holds interval values kept as strings, an optional icon entry with a color
 * range, and a list of items, each pairing icon, text and color with a target uri or article id.
 */
package com.ixsatro.mobile.video.FirstModule.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

public class SearchBarOperEntity extends SSBaseEntity implements Serializable {
    private SearchBarOper resData;

    public SearchBarOper getResData() {
        return resData;
    }

    public void setResData(SearchBarOper resData) {
        this.resData = resData;
    }

    public static class SearchBarOper {
        public String ref_interval;
        public String anim_interval;
        public AISearchIconEntity aiSearchIconV2;
        public List<SearchBarOperBean> list;
        public static class SearchBarOperBean{
            public String icon;
            public String text;
            public String uri;
            public String articleId;
            public String color;

        }
    }

    public static class AISearchIconEntity{
        public String icon;
        public String colorRange;
    }
}

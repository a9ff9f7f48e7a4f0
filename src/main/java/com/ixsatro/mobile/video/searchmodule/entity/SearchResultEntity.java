/*
 * Holds the parsed search response. The base entity carries resData, whose SearchResult groups the
 * result feed, the top list, the blocks and title shown when there are no results, and an optional
 * banner described by OperateBean. EmptyEntity is a separate flat holder of text and link fields.
 */
package com.ixsatro.mobile.video.searchmodule.entity;

import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.SearchResultTopEntity;

import java.io.Serializable;
import java.util.List;

public class SearchResultEntity extends SSBaseEntity implements Serializable {
    private SearchResult resData;

    public SearchResult getResData() {
        return resData;
    }

    public void setResData(SearchResult resData) {
        this.resData = resData;
    }

    /**
     * None of these public fields is initialised here, so each stays null until it is set; a
     * reader must allow for a missing feed, top or empty list.
     */
    public class SearchResult {
        public List<MainContentNewEntity.Block> feed_list;  //搜索结果列表
        public List<SearchResultTopEntity> top_list;    //顶部列表
        public List<MainContentNewEntity.Block>  empty_list;    //空数据详情
        public OperateBean result_banner;
        public String empty_title;//空数据title
    }

    public static class EmptyEntity {
        public String title;
        public String icon;
        public String likeNum;
        public String commentNum;
        public String uriAndroid;
        public String artId;
    }

    /**
     * Banner fields are kept as raw strings; color and uri are not parsed or checked here.
     */
    public static class OperateBean{
        public String icon;
        public String text;
        public String id;
        public String color;
        public String uri;
    }
}

/*
 * Carries recommended items for a video detail view as a list of RelatedArticleListBean in
 * retData.list; both retData and list are null until assigned.
 */
package com.ixsatro.mobile.common.entity;

import com.ixsatro.mobile.common.entity.cms.RelatedArticleListBean;

import java.io.Serializable;
import java.util.List;

//获取视频详情推荐视频
public class VideoRecommendEntity extends SSBaseEntity implements Serializable {

    public Data retData;

    public static class Data{

        public List<RelatedArticleListBean> list;
    }
}

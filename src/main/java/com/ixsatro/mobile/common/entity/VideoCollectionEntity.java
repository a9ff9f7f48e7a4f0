/*
 * Holds related content for a detail page: a type String, a list of articles, a list of videos,
 * share data and a detail object. The type comment gives "1" for article and "2" for video, but
 * nothing here checks that the filled lists match the type; each list is independent and may be
 * null. The accessors only read and write the private fields. RetData is a non-static inner class
 * tied to an enclosing instance.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class VideoCollectionEntity extends SSBaseEntity implements Serializable {

    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public class RetData{

        private String type;                                        //类型（1-文章 2-视频)
        private List<ArticleEntity.Article> article_list;           //相关文章
        private List<ContentDetailEntity.Media> video_list;         //相关视频
        private ShareEntity share;
        /**
         * Uses the same Media type as the video_list elements, so an article detail and a video
         * share one shape.
         */
        private ContentDetailEntity.Media article_detail;

        public List<ArticleEntity.Article> getArticle_list() {
            return article_list;
        }

        public void setArticle_list(List<ArticleEntity.Article> article_list) {
            this.article_list = article_list;
        }

        public ShareEntity getShare() {
            return share;
        }

        public void setShare(ShareEntity share) {
            this.share = share;
        }

        public ContentDetailEntity.Media getArticle_detail() {
            return article_detail;
        }

        public void setArticle_detail(ContentDetailEntity.Media article_detail) {
            this.article_detail = article_detail;
        }

        public List<ContentDetailEntity.Media> getVideo_list() {
            return video_list;
        }

        public void setVideo_list(List<ContentDetailEntity.Media> video_list) {
            this.video_list = video_list;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}

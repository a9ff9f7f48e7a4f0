/*
 * Holds three identifiers for a series article as strings, matching the JSON keys in the sample
 * below. Numeric-looking ids are kept as text, so leading zeros or non-digit characters pass
 * through unchanged.
 */
package com.ixsatro.business.entity.video;

import com.ixsatro.business.entity.ITYEntity;

public class TYSeriesArticleBean implements ITYEntity{

    /**
     *                 "seriesId": "2550",
     *                 "articleId": "47989",
     *                 "qipuid": "321580801"
     */

    private String qipuid;
    private String articleId;

    private String seriesId;

    public String getQipuid() {
        return qipuid;
    }

    public void setQipuid(String qipuid) {
        this.qipuid = qipuid;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }
}

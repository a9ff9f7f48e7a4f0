/*
 * Holds one series' video list together with its title, subtitle, series id and the related gags
 * and play-list info beans, each reached through a plain setter and getter pair. It extends the
 * generic series list base typed on TYSeriesVideoInfoBean. Nothing here checks or fills values, so
 * every field stays null until its setter runs.
 */
package com.ixsatro.business.entity;

import com.ixsatro.business.entity.video.TYSeriesVideoListBaseBean;

import java.util.List;

public class TYSeriesVideoListInfoBean extends TYSeriesVideoListBaseBean<TYSeriesVideoInfoBean> {

    /**
     * Declared in this class, so setList and getList read and write this field directly, and it is
     * null until set.
     */
    private List<TYSeriesVideoInfoBean> list;
    private TYSeriesGagsVideoListInfoBean seriesGagsInfo;
    private String seriesId;
    private TYSeriesPlayListInfoBean seriesPlayInfo;
    private String subTitle;
    private String title;


    public void setList(List<TYSeriesVideoInfoBean> list) {
        this.list = list;
    }

    public List<TYSeriesVideoInfoBean> getList() {
        return list;
    }

    public void setSeriesGagsInfo(TYSeriesGagsVideoListInfoBean seriesGagsInfo) {
        this.seriesGagsInfo = seriesGagsInfo;
    }

    public TYSeriesGagsVideoListInfoBean getSeriesGagsInfo() {
        return seriesGagsInfo;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesPlayInfo(TYSeriesPlayListInfoBean seriesPlayInfo) {
        this.seriesPlayInfo = seriesPlayInfo;
    }

    public TYSeriesPlayListInfoBean getSeriesPlayInfo() {
        return seriesPlayInfo;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

}

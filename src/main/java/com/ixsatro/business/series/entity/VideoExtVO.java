/*
 * Carries extra data about one video in a list: its position, ids, type code and parent collection
 * ids. toString appends these fields to the default Object text but leaves out firstLoad.
 */
package com.ixsatro.business.series.entity;

/**
 * 视频扩展数据
 */
public class VideoExtVO {

    /** 列表索引位置 */
    public int dataIndex;

    public String seriesId;
    public String vid;
    /**
     * Defaults to 2, the same value as TYTypeDataVO.TYPE_SERIES_VIDEOS.
     */
    public int dataType = 2;


    /** 父合集的Qpid */
    public String parentQpid;
    public String parentAid;
    /** 是否首次加载 */
    public boolean firstLoad;

    @Override
    public String toString() {
        // super.toString() keeps the default class name and hash, so two instances with equal
        // fields still print differently.
        return super.toString() + "{" +
                "seriesId:"+seriesId +
                ", vid:"+vid +
                ", dataType:"+dataType +
                ", dataIndex:"+dataIndex +
                ", parentQpid:"+parentQpid +
                ", parentAid:"+parentAid +
                "}";
    }
}

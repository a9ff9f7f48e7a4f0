package com.ixsatro.business.entity.video;

import com.ixsatro.business.entity.ITYEntity;

import java.util.List;

/**
 * A list of series items of type T.
 */
public class TYSeriesVideoListBaseBean<T> implements ITYEntity {
    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}

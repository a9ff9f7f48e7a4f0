package com.ixsatro.business.entity.video;

import com.ixsatro.business.entity.ITYEntity;

import java.util.List;

/**
 * A list of series items of type T.
 */
public class TYSeriesVideoListBaseBean<T> implements ITYEntity {
    private List<T> list;
    /**
     * The list's name, as its tab shows it.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Keeps the given list itself, not a copy; later changes to it show here.
     */
    public void setList(List<T> list) {
        this.list = list;
    }
}

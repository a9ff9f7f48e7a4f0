/*
 * Wraps the list of anchor match entries; the list is null until setList runs and is returned
 * without copying.
 */
package com.ixsatro.business.entity.anchor;

import com.ixsatro.business.entity.ITYEntity;

import java.util.List;

public class TYAnchorMatchListBean implements ITYEntity {

    private List<TYAnchorMatchListInfoBean> list;

    public List<TYAnchorMatchListInfoBean> getList() {
        return list;
    }

    public void setList(List<TYAnchorMatchListInfoBean> list) {
        this.list = list;
    }
}

/*
 * Callbacks a view implements for loading a list of AllBean items, for a vote, for the dz action,
 * and for a network error.
 */
package com.ixsatro.mobile.video.exclusive.view.iview;

import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsAllEntity;

import java.util.List;

public interface IExclusiveAllView {

    void getExclusiveAllDataSuccess(List<ExclusiveDetailsAllEntity.AllBean> list);
    void getExclusiveAllDataError();
    void voteDataSuccess();
    void voteDataError();
    void dzSuccess();
    void dzError();
    void showNetError();
}

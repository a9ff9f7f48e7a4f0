/*
 * Callbacks for a vote screen; its methods match IExclusiveAllView one for one, with only the load
 * pair renamed for vote data.
 */
package com.ixsatro.mobile.video.exclusive.view.iview;

import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsAllEntity;

import java.util.List;

public interface IExclusiveVoteView {
    void getExclusiveVoteDataSuccess(List<ExclusiveDetailsAllEntity.AllBean> list);
    void getExclusiveVoteDataError();
    void voteDataSuccess();
    void voteDataError();
    void dzSuccess();
    void dzError();
    void showNetError();
}

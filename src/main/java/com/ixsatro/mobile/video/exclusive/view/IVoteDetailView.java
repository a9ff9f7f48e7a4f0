/*
 * Callbacks that a vote-detail view implements: my-level results, vote-detail success and failure,
 * and separate success and error pairs for vote data and dz.
 */
package com.ixsatro.mobile.video.exclusive.view;

import com.ixsatro.mobile.video.exclusive.entity.ExclusiveVoteDetailEntity;

public interface IVoteDetailView {
    void onRequestMyLevel(String myLevel);

    void onRequestVoteSucceed(ExclusiveVoteDetailEntity exclusiveVoteDetailEntity);

    void voteDataSuccess();

    void voteDataError();

    void dzSuccess();

    void dzError();

    void onRequestVoteFailed(String errorMsg);
}

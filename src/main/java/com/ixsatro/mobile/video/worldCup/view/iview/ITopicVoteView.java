/*
 * Callbacks a topic-and-vote view implements for loaded data, load failure and network errors.
 */
package com.ixsatro.mobile.video.worldCup.view.iview;

import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsEntity;

public interface ITopicVoteView {

    void getTopicVoteDataSuccess(ExclusiveDetailsEntity exclusiveDetailsEntity);

    void getTopicVoteDataError();

    void showNetError();
}

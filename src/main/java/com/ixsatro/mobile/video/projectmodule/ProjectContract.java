/*
 * Pairs the project page's view and presenter: the presenter loads data by key and reports visible
 * items, and answers through the view's success, error and finish callbacks.
 */
package com.ixsatro.mobile.video.projectmodule;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.MatchEntity;

import java.util.List;

public interface ProjectContract {
    interface IProjectView {
        void setPresenter(IProjectPresenter iProjectPresenter);

        void getDataSuccess(ProjectInfoBean result);

        void getDataError(String msg);

        void finishSelf();
    }

    /**
     * The upload methods take the RecyclerView so the presenter can read its visible range itself.
     */
    interface IProjectPresenter {

        void getProjectData(String key);

        void uploadMatchData(String pageCode, RecyclerView recyclerView, List<MatchEntity.Match> mList, String sourceParams);

        void uploadImportantData(String pageCode, RecyclerView recyclerView, List<ProjectInfoBean.RetDataEntity.Important_infoEntity.InfoEntity.ListEntity> mList, String sourceParams);

    }
}

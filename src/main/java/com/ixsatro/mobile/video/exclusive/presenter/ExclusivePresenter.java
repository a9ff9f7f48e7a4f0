/*
 * Hands the exclusive-list requests and updates to an ExclusiveViewModel, and attaches view
 * observers to its LiveData under the view's lifecycle owner. requestTaskConfig fetches the task
 * configuration and installs it on the application object. On success it also caches the
 * configuration as JSON in preferences. On failure it uses that cache, or a default when the cache
 * is missing or unreadable.
 */
package com.ixsatro.mobile.video.exclusive.presenter;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveRecommendEntity;
import com.ixsatro.mobile.video.exclusive.entity.MyExclusiveListEntity;
import com.ixsatro.mobile.video.exclusive.entity.TaskConfigEntity;
import com.ixsatro.mobile.video.exclusive.view.iview.IExclusiveView;
import com.ixsatro.mobile.video.exclusive.viewmodel.ExclusiveViewModel;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.List;

public class ExclusivePresenter extends BasePresenter<IExclusiveView> {

    private ExclusiveViewModel mExclusiveViewModel;

    public ExclusivePresenter(IExclusiveView mvpView) {
        super(mvpView);
        // The provider returns the same ExclusiveViewModel for the same store owner, so other
        // users of that owner share its state.
        ViewModelProvider provider = new ViewModelProvider(mvpView.getViewModelStoreOwner());
        mExclusiveViewModel = provider.get(ExclusiveViewModel.class);
    }

    public void observeExclusiveViewModel(Observer<ExclusiveRecommendEntity> observer) {
        // LiveData drops the observer by itself once the lifecycle owner is destroyed.
        mExclusiveViewModel.getExclusiveRecommendEntity().observe(mvpView.getLifecycleOwner(), observer);
    }

    public void observeMyExclusiveViewModel(Observer<MyExclusiveListEntity> observer) {
        mExclusiveViewModel.getMyExclusiveListLiveData().observe(mvpView.getLifecycleOwner(), observer);
    }

    public void requestMyExclusive(HttpUtils.RequestCallBack<MyExclusiveListEntity> requestCallBack) {
        mExclusiveViewModel.requestMyExclusiveList(requestCallBack);
    }

    public void requestExclusiveRecommend() {
        mExclusiveViewModel.requestExclusiveRecommend();
    }

    public void updateMySelectedExclusive(List<ExclusiveItemEntity> newSelectedExclusiveList) {
        mExclusiveViewModel.updateMySelectedExclusive(newSelectedExclusiveList);
    }

    public void updateMyExclusive(List<ExclusiveItemEntity> newSelectedExclusiveList) {
        mExclusiveViewModel.updateMyExclusive(newSelectedExclusiveList);
    }
    /**
     * 拉去任务开关配置
     */
    public void requestTaskConfig(){
        HttpUtils.httpGet("https://json.media-app.example/json/recommend/focus/task_type.json", null, new HttpUtils.RequestCallBack<TaskConfigEntity>() {
            @Override
            public void onSuccess(TaskConfigEntity taskConfigEntity) {
                // A response counts as usable only when it is non-null, reports OK and carries
                // retData; anything else takes the failure path.
                if (taskConfigEntity != null && taskConfigEntity.isOK() && taskConfigEntity.getRetData() != null) {
                    try {
                        // A failed cache write is only logged; the fetched configuration is still
                        // applied.
                        SSPreference.getInstance().putString(SSPreference.PrefID.TASK_REPORT_CONFIGURATION, JSON.toJSONString(taskConfigEntity));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SSApplication.getInstance().setTaskConfig(taskConfigEntity.getRetData());
                } else {
                    // The error text is never read, so an empty string is enough.
                    onFailure("");
                }

            }

            @Override
            public void onFailure(String error) {
                // Fallback order: parse the cached JSON and use its retData. If parsing returns
                // null or throws, or nothing is cached, the default configuration is used instead.
                String taskConfigString = SSPreference.getInstance().getString(SSPreference.PrefID.TASK_REPORT_CONFIGURATION);
                if (!StringUtils.isEmpty(taskConfigString)) {
                    try {
                        TaskConfigEntity temp = JSON.parseObject(taskConfigString, TaskConfigEntity.class);
                        if (temp != null) {
                            SSApplication.getInstance().setTaskConfig(temp.getRetData());
                        } else {
                            SSApplication.getInstance().setTaskConfig(TaskConfigEntity.TaskConfig.createDefault());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        SSApplication.getInstance().setTaskConfig(TaskConfigEntity.TaskConfig.createDefault());
                    }

                } else {
                    SSApplication.getInstance().setTaskConfig(TaskConfigEntity.TaskConfig.createDefault());
                }
            }

            @Override
            public Class getClassType() {
                // Tells HttpUtils which type to parse the response into.
                return TaskConfigEntity.class;
            }
        });
    }
}

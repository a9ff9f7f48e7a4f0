/*
 * Loads the integral center config and splits its groups into a menu, taken from the first "func"
 * group, and a display list of task groups plus shop groups with at least three items. Task groups
 * are also queued. checkTask polls one of them and loadTaskData fetches its dynamic items, and
 * every completion path calls checkTask again until the queue is empty. Fetched items replace the
 * group's items in dataList, and groups left without items are removed. The view reads menuList
 * and dataList through the getters after refreshMenu and refreshData.
 */
package com.ixsatro.mobile.video.taskmodule.presenter;

import android.text.TextUtils;

import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.IntegralCenterEntity;
import com.ixsatro.mobile.common.entity.TaskBeanEntity;
import com.ixsatro.mobile.common.entity.TaskCenterEntity;
import com.ixsatro.mobile.common.entity.TaskItemEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.login.UserInfoUtils;
import com.ixsatro.mobile.video.taskmodule.listener.IntegralCenterView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class IntegralCenterPresenter  extends BasePresenter<IntegralCenterView> {
    private List<TaskItemEntity> menuList = new ArrayList<>();
    private List<TaskBeanEntity> dataList = new ArrayList<>();
    /**
     * Created on the first load and cleared on later loads; holds the task groups still waiting
     * for their dynamic fetch.
     */
    private Queue<TaskBeanEntity> taskBeanEntityQueue;


    public IntegralCenterPresenter(IntegralCenterView mvpView) {
        super(mvpView);
    }

    public void loadData() {
        try {
            SSDas.getInstance().get(SSDasReq.INTEGRAL_CONFIG, null, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    if (mvpView != null) {
                        // hide runs before the entity is checked, so the loading state ends
                        // whether the response turns out empty or not.
                        mvpView.hide();
                    }

                    IntegralCenterEntity entity = (IntegralCenterEntity) sresp.getEntity();
                    // On an empty or bad config the menu and data lists keep their previous
                    // contents; only the empty state is shown.
                    if (entity == null || !entity.isOK() || entity.retData == null || entity.retData.isEmpty()) {
                        if (mvpView != null) {
                            mvpView.showEmpty();
                        }
                        return ;
                    }

                    // Both steps clear their lists first. The task step starts the queued fetch
                    // chain, so it runs after the menu is built.
                    loadMenuList(entity.retData);
                    loadTaskAndGoodList(entity.retData);
                }

                @Override
                public void onFailed(EResp eresp) {
                    if (mvpView != null) {
                        mvpView.showError(null);
                    }
                }
            });
        } catch (Exception e){
            if (mvpView != null) {
                mvpView.showError(null);
            }
        }
    }

    /**
     * Only the first "func" group feeds the menu. Null items leave the menu empty.
     */
    private void loadMenuList(List<TaskBeanEntity> List) {
        menuList.clear();

        for (TaskBeanEntity taskBeanEntity : List) {
            if ("func".equals(taskBeanEntity.type)) {
                if (taskBeanEntity.items != null) {
                    menuList.addAll(taskBeanEntity.items);
                }
                break;
            }
        }

        if (mvpView != null) {
            mvpView.refreshMenu();
        }
    }

    private void loadTaskAndGoodList(List<TaskBeanEntity> List) {
        dataList.clear();
        if (taskBeanEntityQueue == null) {
            taskBeanEntityQueue = new LinkedList<>();
        } else {
            taskBeanEntityQueue.clear();
        }

        for (TaskBeanEntity taskBeanEntity : List) {
            // Example: groups [func, task A, shopItem with 2 items, shopItem with 3 items] give
            // queue [A] and dataList [A, 3-item shop]. The 2-item shop group is dropped. Groups
            // with a null type count as task groups.
            if (!"func".equals(taskBeanEntity.type) && !"shopItem".equals(taskBeanEntity.type)) {
                taskBeanEntityQueue.add(taskBeanEntity);
                dataList.add(taskBeanEntity);
            } else {
                if ("shopItem".equals(taskBeanEntity.type)) {
                    if (taskBeanEntity.items != null && taskBeanEntity.items.size() >= 3) {
                        dataList.add(taskBeanEntity);
                    }
                }

            }
        }

        if (mvpView != null) {
            mvpView.refreshData();
        }

        // The view first shows the groups with their configured items; dynamic results then update
        // them one by one.
        checkTask();
    }

    /**
     * Takes one queued group per call, so the fetches run in sequence. Each completion calls this
     * again. A group with no dynamicUrl is dropped from the queue and the next group is taken at
     * once.
     */
    private void checkTask() {
        if (mvpView == null) {
            return ;
        }
        if (taskBeanEntityQueue != null && taskBeanEntityQueue.size() > 0) {
            TaskBeanEntity taskBeanEntity = taskBeanEntityQueue.poll();
            if (taskBeanEntity != null) {
                if (!TextUtils.isEmpty(taskBeanEntity.dynamicUrl)) {
                    String url = taskBeanEntity.dynamicUrl;
                    // The "{userId}" placeholder in the group's URL is replaced with the stored
                    // user id before the fetch.
                    url = url.replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
                    loadTaskData(url, taskBeanEntity.type);
                } else {
                    checkTask();
                }
            }
        }

    }

    private void loadTaskData(String url, final String type) {
        try {
            SSDas.getInstance().get(url, TaskCenterEntity.class, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    // The group is found by type, not by identity. If two groups share a type, the
                    // first one in dataList receives these items. If a reload rebuilt dataList
                    // meanwhile, the search runs on the new list.
                    TaskBeanEntity taskBeanEntity = getTaskBeanEntity(type);
                    if (taskBeanEntity == null) {
                        checkTask();
                        return ;
                    }

                    TaskCenterEntity entity = (TaskCenterEntity) sresp.getEntity();
                    if (entity != null && entity.isOK() && entity.retData != null && !entity.retData.isEmpty()) {
                        // Only the first returned entry's items are used; a bad or empty response
                        // leaves the configured items in place.
                        taskBeanEntity.items = entity.retData.get(0).items;
                    }

                    // A group is removed only after a successful callback. On onFailed it stays
                    // with whatever items it had.
                    if (taskBeanEntity.items == null || taskBeanEntity.items.isEmpty()) {
                        dataList.remove(taskBeanEntity);
                    }

                    if (mvpView != null) {
                        mvpView.refreshData();
                    }
                    checkTask();
                }

                @Override
                public void onFailed(EResp eresp) {
                    // A failed fetch still continues the chain, so later groups are not blocked.
                    checkTask();
                }
            });
        } catch (Exception e) {
            checkTask();
        }
    }

    private TaskBeanEntity getTaskBeanEntity(String type) {
        if (dataList != null && !TextUtils.isEmpty(type)) {
            for (TaskBeanEntity taskBeanEntity : dataList) {
                if (type.equals(taskBeanEntity.type)) {
                    return taskBeanEntity;
                }
            }
        }
        return null;
    }

    /**
     * Fetches the user by the stored id. On an OK response it saves the user and passes retData to
     * the view; failures and exceptions are ignored silently.
     */
    public void getUserInfo() {
        try {
            HaHttpParams httpParams = HaHttpParams.newParams()
                    .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));

            SSDas.getInstance().get(SSDasReq.USER_GET, httpParams, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    UserEntity mUserEntity = (UserEntity) sresp.getEntity();
                    if (mUserEntity.isOK()) {
                        UserInfoUtils.saveUserInfo(mUserEntity, false);
                        UserEntity.RetData retData = mUserEntity.getRetData();
                        if (retData != null) {
                            if (mvpView != null) {
                                mvpView.setUserInfo(retData);
                            }
                        }
                    }
                }

                @Override
                public void onFailed(EResp eresp) {
                }
            }, true);
        } catch (Exception e) {

        }
    }

    /**
     * Returns the live list rather than a copy, so the view sees later rebuilds once refreshMenu
     * is called.
     */
    public List<TaskItemEntity> getMenuList() {
        return menuList;
    }

    public List<TaskBeanEntity> getDataList() {
        return dataList;
    }
}

/*
 * Loads a user's favorites page by page and flattens the grouped reply into rows: a date header
 * (list type 1) followed by its item rows (list type 0). It also deletes one or many favorites
 * through a network helper whose callbacks come back to this presenter. The delete methods store
 * the list and the index before sending, and the callbacks read them, so a callback only works
 * after `delCollect` or `doDeleteAllCollect` has run. On success the stored list is edited in
 * place, which also changes the caller's list object. Rows of list type 2 are only removed here,
 * never created.
 */
package com.ixsatro.mobile.video.pcmodule.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.CollectListEntity;
import com.ixsatro.mobile.common.entity.CollectionEntity;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.pcmodule.view.activity.ICollectionView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class CollectionPresenter extends BasePresenter<ICollectionView> implements GoodCollectAttentionNetUtils.BaseCallBack {

    /**
     * The constructor registers this presenter as its callback, so the results of every delete
     * call arrive in the `onSuccess` and `onFailure` methods below.
     */
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;
    private Context mContext;

    /**
     * This is the list last passed to a delete method. `filterRemovedEntity` removes rows from it
     * in place.
     */
    private List<CollectionEntity> mCollectionEntities;
    /**
     * This is the index of the row in a single delete, and it stays -1 until `delCollect` runs.
     * `onFailure` uses it to clear that row's checked flag.
     */
    private int position = -1;

    public CollectionPresenter(Context context, ICollectionView iCollectionView) {
        super(iCollectionView);
        mContext = context;
        goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
        goodCollectAttentionNetUtils.setmCallBack(this);
    }

    /**
     * Maps "A" to "2", "V" to "1" and "series" to "4". Any other value, including null, is
     * returned unchanged.
     */
    public String buildCollectType(String type) {
        if (TextUtils.equals(type, "A")) {
            type = "2";
        } else if (TextUtils.equals(type, "V")) {
            type = "1";
        } else if (TextUtils.equals(type, "series")) {
            type = "4";
        }
        return type;
    }

    /**
     * For example, groups "x" with two favorites and "y" with none become four rows: header x,
     * item, item, header y. An empty group still yields its header.
     */
    public List<CollectionEntity> filterCollectEntity(List<CollectListEntity.RetDataBean.FavoritesBean> favoritesEntities) {
        List<CollectionEntity> collectionEntities = new ArrayList<>();
        for (CollectListEntity.RetDataBean.FavoritesBean bean : favoritesEntities) {
            String timeFrame = bean.getTimeFrame();
            CollectionEntity dateEntity = new CollectionEntity();
            dateEntity.setListType(1);
            dateEntity.setTimeFrame(timeFrame);
            collectionEntities.add(dateEntity);

            for (RetDataBean retDataBean : bean.getFavoritesArr()) {
                CollectionEntity entity = new CollectionEntity();
                // Each item also carries its group's timeFrame, so `filterRemovedEntity` can tell
                // whether a header is still followed by a row of its own group.
                entity.setTimeFrame(timeFrame);
                entity.setListType(0);
                entity.setOtherInfo(retDataBean.getOtherInfo());
                entity.setPicInfo(retDataBean.getPicInfo());
                entity.setType(buildCollectType(retDataBean.getCommonBaseInfo().getType()));

                entity.setSpecialBaseInfo(retDataBean.getSpecialBaseInfo());
                entity.setSportNumberInfo(retDataBean.getSportNumberInfo());
                entity.setCommonBaseInfo(retDataBean.getCommonBaseInfo());
                entity.setJumpInfo(retDataBean.getJumpInfo());
                collectionEntities.add(entity);
            }
        }
        return collectionEntities;
    }

    public void onLoadData(String userId, String start, String size) {
        String url = "https://comment.media-host.example/comment_api/favorites/query?pageNum={start}&pageSize={size}&userId={userId}";
        // The placeholders are replaced as literal text, with no URL encoding.
        url = url.replace("{start}", start).replace("{size}", size).replace("{userId}", userId);
        // When there is no network, the method returns before any request, and the view gets both
        // the error state and a toast.
        if (!RSNetUtils.isNetworkConnected(mContext)) {
            if (mvpView != null) {
                mvpView.noNetError();
                mvpView.showNoNetToast();
            }
            return;
        }
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<CollectListEntity>() {
            @Override
            public Class getClassType() {
                return CollectListEntity.class;
            }

            @Override
            public void onSuccess(CollectListEntity collectListEntity) {
                if (mvpView != null) {
                    mvpView.clearHeaderAndFooterz();
                    mvpView.hideLoading();
                    // Only a reply with an OK status is read. Otherwise the server's message is
                    // shown, or a default message when the reply is null.
                    if (collectListEntity != null && collectListEntity.isOK()) {
                        if ((collectListEntity.getRetData() != null && collectListEntity.getRetData().getFavorites() != null)){
                            if(collectListEntity.getRetData().getFavorites().size() > 0 ) {
                                mvpView.onLoadCollectListSuccess(filterCollectEntity(collectListEntity.getRetData().getFavorites()));
                            }else {
                                // 第一页没有数据
                                if (!TextUtils.equals(start, "1")) {
                                    mvpView.noMoreData();
                                } else {
                                    mvpView.showEmpty();
                                }
                            }
                        } else {
                            // An OK reply whose data or favorites list is null is treated as a
                            // failure.
                            mvpView.loadCollectListFailure("获取数据失败");
                        }
                    } else {
                        mvpView.loadCollectListFailure(collectListEntity != null ? collectListEntity.getResMessage() : "获取数据失败");
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (mvpView != null) {
                    mvpView.hideLoading();
                    mvpView.clearHeaderAndFooterz();
                    mvpView.loadCollectListFailure(msg);
                }
            }
        });
    }


    public void doDeleteAllCollect(List<CollectionEntity> collectionEntities) {

        String ip = "https://comment.media-host.example/comment_api/favorites/del";
        // The list is stored so the success callback can report and remove every row that is
        // checked.
        mCollectionEntities = collectionEntities;
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        goodCollectAttentionNetUtils.uncollect_many_api(ip, userId, collectionEntities, GoodCollectAttentionNetUtils.STATE.UN_MANY_COLLECT);
    }

    public void delCollect(List<CollectionEntity> data, int delPos) {
        String ip = "https://comment.media-host.example/comment_api/favorites/del";
        mCollectionEntities = data;
        position = delPos;

        CollectionEntity collectionEntity = data.get(delPos);
        // The checked flag is what `filterRemovedEntity` removes on success. `onFailure` clears it
        // again.
        collectionEntity.setChecked(true);// 表示需要删除
        String uuid = collectionEntity.getCommonBaseInfo().getValue();
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String type = collectionEntity.getCommonBaseInfo().getType();
        goodCollectAttentionNetUtils.collect_api(ip, userId, uuid, buildCollectType(type), GoodCollectAttentionNetUtils.STATE.UN_COLLECT);
    }


    private List<CollectionEntity> filterRemovedEntity(List<CollectionEntity> collectionEntities) {
        List<Integer> removeItems = new ArrayList<>();
        try {
            // An iterator is used because removing rows from the list during a for-each loop would
            // throw `ConcurrentModificationException`.
            Iterator<CollectionEntity> iterator = mCollectionEntities.iterator();
            while (iterator.hasNext()) {
                CollectionEntity collectionEntity1 = iterator.next();
                if (collectionEntity1.getListType() == 0) {

                    // 通知首页关注列表更新关注
                    RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.Recommend.component", collectionEntity1.getCommonBaseInfo().getValue());

                    // 上报取消收藏点击事件
                    if (collectionEntity1.isChecked()) {
                        String cont = "&page=my.member.collection&act=3030&block=list&rseat=delete&cont=" + collectionEntity1.getCommonBaseInfo().getValue();
                        RSDataPost.shared().addEvent(cont + BaseActivity.getSourceParams(mContext));

                        // 移除列表
                        iterator.remove();
                    }
                }
            }

            // 过滤掉没有数据的日期栏  如果当前组没有数据或者到底，移除日期
            for (int i = 0; i < mCollectionEntities.size(); i++) {
                CollectionEntity entity = mCollectionEntities.get(i);
                // A header is dropped when the next row has another timeFrame or has type 2. For
                // example, in [header a, header b, item b], index 0 goes. A header in the last
                // position is not checked here; the size checks below clear the list when only
                // such a header remains.
                if (entity.getListType() == 1) {
                    int nextPos = i + 1;
                    if (nextPos < mCollectionEntities.size()) {
                        CollectionEntity nextCollectionEntity = mCollectionEntities.get(nextPos);
                        if (!TextUtils.equals(entity.getTimeFrame(), nextCollectionEntity.getTimeFrame()) || nextCollectionEntity.getListType() == 2) {
                            removeItems.add(i);
                        }
                    }
                }
            }
            // 从后往前按下标移除，避免下标错位
            for (int j = removeItems.size() - 1; j >= 0; j--) {
                // `intValue()` makes this call `remove(int)`, by position. Without it,
                // `remove(Object)` would look for an Integer element.
                mCollectionEntities.remove(removeItems.get(j).intValue());
            }

            // A lone header left after the deletes means nothing remains, so the list is emptied.
            if (mCollectionEntities.size() == 1 && mCollectionEntities.get(0).getListType() == 1) {
                mCollectionEntities.clear();
            }

            // A header followed only by a type 2 row also counts as empty.
            if (mCollectionEntities.size() == 2) {
                CollectionEntity item0 = mCollectionEntities.get(0);
                CollectionEntity item1 = mCollectionEntities.get(1);
                if (item0.getListType() == 1 && item1.getListType() == 2) {
                    mCollectionEntities.clear();
                }
            }
        } catch (Exception e) {
        }
        return mCollectionEntities;
    }

    @Override
    public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
        onSuccess("", state);
    }

    @Override
    public void onSuccess(Object response, GoodCollectAttentionNetUtils.STATE state) {
        // After a single delete, the stored list is cleaned first, and then the view is told which
        // position was deleted.
        if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {// 删除单条收藏
            filterRemovedEntity(mCollectionEntities);
            mvpView.onDelCollectionSuccess(position);
        } else if (state == GoodCollectAttentionNetUtils.STATE.UN_MANY_COLLECT) {// 删除多条收藏
            // The report must run before filtering, because `filterRemovedEntity` removes the
            // checked rows it reads.
            filterUploadData(mCollectionEntities);
            filterRemovedEntity(mCollectionEntities);
            mvpView.onDelManayCollectSuccess();
        }
    }

    // 上报删除的数据列表
    private void filterUploadData(List<CollectionEntity> collectionEntities) {
        // 批量上报删除数据
        JSONArray contArr = new JSONArray();
        // Only checked item rows are reported; headers are skipped even though they carry no
        // checked state.
        for (int i = 0; i < collectionEntities.size(); i++) {
            CollectionEntity collectionEntity = collectionEntities.get(i);
            if (collectionEntity.getListType() == 0 && collectionEntity.isChecked()) {
                String cont = "&page=my.member.collection&act=3030&block=edit&rseat=delete&cont=" + collectionEntity.getCommonBaseInfo().getValue();
                contArr.put(cont);
            }
        }
        // No batch report is sent when nothing was checked.
        if (contArr.length() != 0)
            RSDataPost.shared().addEventMulti(contArr);
    }

    @Override
    public void onFailure(GoodCollectAttentionNetUtils.STATE state, String errorMsg) {
        if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {// 删除单条收藏
            // 恢复选项
            mCollectionEntities.get(position).setChecked(false);
            mvpView.onDelCollectionFailure(errorMsg);
        } else if (state == GoodCollectAttentionNetUtils.STATE.UN_MANY_COLLECT) {// 删除多条收藏
            mvpView.onDelManayCollectFailure(errorMsg);
        }
    }


    public List<CollectionEntity> insertLoadMoreData(List<CollectionEntity> data, List<CollectionEntity> collectionEntities) {
        // 如果上一组最后一组数据与下一页第一组数据是同一组的话，就去除下一页第一组数据日期 防止产生重复数据
        for (int i = data.size() - 1; i >= 0; i--) {
            CollectionEntity entity = data.get(i);
            if (entity.getListType() == 1 && TextUtils.equals(entity.getTimeFrame(), collectionEntities.get(0).getTimeFrame())) {
                collectionEntities.remove(0);
            }
        }
        return addLoaingView(data, collectionEntities);
    }

    // 添加刷新布局
    private List<CollectionEntity> addLoaingView(List<CollectionEntity> data, List<CollectionEntity> collectionEntities) {
        // Iterating backward lets `remove(i)` run without skipping the row that moves into index
        // i.
        for (int i = data.size() - 1; i >= 0; i--) {
            // 移除上一页刷新布局
            if (data.get(i).getListType() == 2) {
                data.remove(i);
            }
        }
        // The caller's list is changed in place and returned as well.
        data.addAll(collectionEntities);
        return data;
    }
}

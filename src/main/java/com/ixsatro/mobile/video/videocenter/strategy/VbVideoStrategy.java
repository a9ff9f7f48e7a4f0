/*
 * Keeps the ordered list of feed video items and changes it in place as pages arrive and as a
 * video plays, telling the callback which index ranges changed. The list object is the one
 * returned by the callback's getVideoList. The first page is laid out as the first "similar" item,
 * then explore, then relation, then the rest of "similar". Later pages insert explore, relation
 * and similar right after the play position. Once the completion rate passes the first page's
 * threshold, checkStrategyReached pulls the next item whose base-info value matches a chosen
 * "similar" item up to just after the current video, at most once per video.
 * canLoadDataOrStrategyOnPaged gates paging by a high-water position, and knockedOutData trims the
 * tail.
 */
package com.ixsatro.mobile.video.videocenter.strategy;

import android.text.TextUtils;

import com.ixsatro.mobile.common.entity.cms.VbVideoEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.videocenter.entity.IVbVideoStrategyCallBack;

import java.util.ArrayList;
import java.util.List;

public class VbVideoStrategy implements IVVideoStrategy {

    /**
     * Number of items knockedOutData keeps after the play position; anything further back is cut.
     */
    private final int MAX_LIMIT_COUNTS = 10;

    //当前视频顺位索引
    private int mCurrentPosition;

    //当前视频VID
    private String mCurVid;

    //上次接口返回的分页数据
    private VbVideoEntity.RetDataBean mCurRetDataBean;

    //视频列表
    private List<VbVideoEntity.RetDataBean.ListBean> mList = new ArrayList<>();

    //当前数据是否为首次请求返回的数据
    private boolean mDataFirst;

    //摊牌策略是否执行完成
    private boolean mHasExecutedStrategy;

    //摊牌临界值
    private float mCompetitonRateMin;

    //当前请求分页数据最大索引
    private int mMaxValidRequestPosition = 0;

    private IVbVideoStrategyCallBack<VbVideoEntity.RetDataBean.ListBean> mIVbVideoStrategyCallBack;

    /**
     * With a null callback, mList stays this class's own empty list and every notification below
     * is skipped.
     */
    public VbVideoStrategy(IVbVideoStrategyCallBack<VbVideoEntity.RetDataBean.ListBean> callBack) {
        this.mIVbVideoStrategyCallBack = callBack;
        if (callBack != null) {
            mList = callBack.getVideoList();
        }
    }

    @Override
    public void reset() {
        this.mCurRetDataBean = null;
        this.mCompetitonRateMin = 0;
        this.mHasExecutedStrategy = false;
        this.mMaxValidRequestPosition = 0;
        this.mCurrentPosition = 0;
        this.mCurVid = "";
    }

    @Override
    public void adapterDataFirst(VbVideoEntity.RetDataBean mCurRetDataBean) {
        this.mDataFirst = true;
        this.mCurRetDataBean = mCurRetDataBean;
        if (mCurRetDataBean != null) {
            this.mCompetitonRateMin = mCurRetDataBean.getCompletionRate();
        }
        adapterDataFirstInner(mCurRetDataBean);
    }

    private void adapterDataFirstInner(VbVideoEntity.RetDataBean retDataBean) {
        // Because the list is emptied first, each insert at startIndex lands at the end. Example:
        // similar [S0,S1,S2], explore [E0,E1], relation [R0] gives S0,E0,E1,R0,S1,S2 with
        // startIndex 6.
        this.mList.clear();
        int startIndex = 0;
        if(retDataBean != null) {

            //插入相同球队第一条
            if(!CommonUtils.isListEmpty(retDataBean.getSimilar())) {
                mList.add(0, retDataBean.getSimilar().get(0));
                startIndex = 1;
            }

            //探索区 全量加
            if (!CommonUtils.isListEmpty(retDataBean.getExplore())) {
                mList.addAll(startIndex, retDataBean.getExplore());
                startIndex += retDataBean.getExplore().size();
            }

            //猜你喜欢
            if(!CommonUtils.isListEmpty(retDataBean.getRelation())) {
                mList.addAll(startIndex, retDataBean.getRelation());
                startIndex += retDataBean.getRelation().size();
            }

            //相同球队剩余加
            if(!CommonUtils.isListEmpty(retDataBean.getSimilar()) && retDataBean.getSimilar().size() > 1) {
                mList.addAll(startIndex, retDataBean.getSimilar().subList(1, retDataBean.getSimilar().size()));
                startIndex += retDataBean.getSimilar().size() - 1;
            }
            Logcat.e("VideoHomeFragment", "adapterDataFirstInner: 新增数据 " + startIndex + "条" );
        }

        if (mIVbVideoStrategyCallBack != null) {
            mIVbVideoStrategyCallBack.onAppendNewData();
        }
    }

    //设置当前正在播放信息
    @Override
    public void setCurVidAndPosition(String vid, int index) {
        // The flag is cleared on every call, so each newly set video can run the strategy once.
        this.mCurVid = vid;
        this.mCurrentPosition = index;

        //状态归零
        mHasExecutedStrategy = false;
    }

    //检测策略是否达到 决策： 有没有相同球队的视频
    @Override
    public void checkStrategyReached(String vid, float competitonRate) {

        //前5%不检查
        if (competitonRate < 0.05 || this.mCompetitonRateMin < 0.05) return;

        //同一视频并且策略已执行则false
        boolean b1 = !TextUtils.equals(mCurVid, vid) || !mHasExecutedStrategy;

        //当前下标不小于分页请求的最大下标
        boolean b2 = mCurrentPosition >= mMaxValidRequestPosition;

        //条件1 是否发生视频切换
        if (!b1) {
            return;
        }

        //条件2 分页数据也必须前移
        if(!b2) return;

        //条件3 是否大于摊牌率
        if(competitonRate <= this.mCompetitonRateMin) return;

        //有效视频数据必须不为空
        if (mCurRetDataBean != null && !CommonUtils.isListEmpty(mCurRetDataBean.getSimilar())) {

            // Example: position 3 gives changeStartIndex 4. If the match is at index 7, j is 3 and
            // the item moves from 7 to 4, while items 4 to 6 shift to 5 to 7.
            int changeStartIndex = mCurrentPosition + 1;

            VbVideoEntity.RetDataBean.ListBean dataBean = null;
            // The first page already put similar[0] at the head, so the candidate is similar[1],
            // and with only one similar item there is no candidate. A paged batch inserts its
            // whole similar list, so its first item is used.
            if (mDataFirst) {//首次数据 第一条已插入，取第二条
                if(mCurRetDataBean.getSimilar().size() > 1) {
                    dataBean = mCurRetDataBean.getSimilar().get(1);
                }

            } else {//分页数据 取第一条
                dataBean = mCurRetDataBean.getSimilar().get(0);
            }

            int j = 0;
            boolean find = false;
            int tarIndex = -1;

            if(!CommonUtils.isListEmpty(mList) && dataBean != null && dataBean.getCommonBaseInfo() != null) {
                // Only items after the current video are searched, and the first one whose
                // base-info value equals the candidate's wins; j counts the items passed over.
                for (int i = changeStartIndex; i < mList.size(); i++) {
                    VbVideoEntity.RetDataBean.ListBean listBean = mList.get(i);
                    if (listBean.getCommonBaseInfo() != null && TextUtils.equals(dataBean.getCommonBaseInfo().getValue(), listBean.getCommonBaseInfo().getValue())) {
                        find = true;
                        tarIndex = i;
                        break;
                    }
                    j++;
                }
            }

            /**
             *  如果找到同队视频  且当前下标 tarIndex > 0 且 tarIndex < mList.size()
             */
            if(find && tarIndex > 0 && tarIndex < mList.size()) {
                //1.mList内部移动
                VbVideoEntity.RetDataBean.ListBean removeListBean = mList.get(tarIndex);
                // tarIndex is never below changeStartIndex, so removing first does not shift the
                // insert index. If they are equal the move changes nothing, but the callback still
                // fires with a count of 1.
                mList.remove(tarIndex);
                mList.add(changeStartIndex, removeListBean);
                if (mIVbVideoStrategyCallBack != null) {
                    //通知刷新列表 后移节点上的子节数据
                    Logcat.w("VideoHomeFragment", "checkStrategyReached: 完播率 " + competitonRate + " changeStartIndex " + changeStartIndex + " tarIndex " + tarIndex + " counts " + j + "条");
                    // The count covers the moved item plus those it jumped over, capped by the
                    // list length. In the example above with 12 items, min(4, 9) is 4, covering
                    // indices 4 to 7.
                    mIVbVideoStrategyCallBack.onStrategyReached(0, changeStartIndex, Math.min(j + 1, (mList.size() + 1 - changeStartIndex)));
                }
            }

            //2.标记策略已执行
            mHasExecutedStrategy = true;
        }
    }

    /**
     * Keeps at most MAX_LIMIT_COUNTS items after curPos by cutting from curPos + 1 + MAX_LIMIT_COUNTS.
     * Example: 30 items, curPos 5 gives allCounts 24, keeps 16 and reports 14 removed.
     */
    @Override
    public void knockedOutData(int curPos) {
        Logcat.e("VideoHomeFragment", "knockedOutData:");
        //1.判断后续节点数 如果大于 限定节点，切割节点
        int allCounts = mList.size() - (curPos + 1);
        if(allCounts > MAX_LIMIT_COUNTS) {
            // Clearing the tail view removes those items from the callback's own list in place.
            mList.subList(curPos + 1 + MAX_LIMIT_COUNTS, mList.size()).clear();

            if(mIVbVideoStrategyCallBack != null) {
                mIVbVideoStrategyCallBack.onDataKnockedOut(curPos + 1 + MAX_LIMIT_COUNTS, allCounts - MAX_LIMIT_COUNTS);

                Logcat.e("VideoHomeFragment", "knockedOutData: 移除 角标 " + (curPos + 1 + MAX_LIMIT_COUNTS) + " 删除 " + (allCounts - MAX_LIMIT_COUNTS) + "条");
            }
        }
    }

    @Override
    public void adapterDataMore(int curPos, VbVideoEntity.RetDataBean retDataBean) {
        // Replaces the page data, so the next strategy check takes its candidate from this batch's
        // similar list.
        mCurRetDataBean = retDataBean;
        adapterDataMoreInner(curPos, retDataBean);
    }


    //分页数据有效性校验
    @Override
    public boolean canLoadDataOrStrategyOnPaged(int curPos) {
        //1.位置超过已请求的最大位置才有效
        if (curPos <= mMaxValidRequestPosition) {
            Logcat.e("VideoHomeFragment", "canLoadDataOrStrategyOnPaged: false " + " curPos " + curPos + " maxPos: " + mMaxValidRequestPosition);
            return false;
        }
        Logcat.e("VideoHomeFragment", "canLoadDataOrStrategyOnPaged: true " + " curPos " + curPos + " maxPos: " + mMaxValidRequestPosition);
        mMaxValidRequestPosition = Math.max(mMaxValidRequestPosition, curPos);
        mCurRetDataBean = null;
        return true;
    }

    /**
     *  分页数据 角标从 curPos + 1 开始插入
     *
     * @param curPos 当前播放下标
     * @param retDataBean 分页返回的数据
     */
    private void adapterDataMoreInner(int curPos, VbVideoEntity.RetDataBean retDataBean) {
        if(retDataBean != null) {

            //1.分页数据角标起点
            int startIndex = Math.min(mList.size(), curPos + 1);
            int originStartIndex = mList.size();

            //2.探索区
            if (!CommonUtils.isListEmpty(retDataBean.getExplore())) {
                mList.addAll(startIndex, retDataBean.getExplore());
                startIndex += retDataBean.getExplore().size();
            }

            //3.猜你喜欢
            if (!CommonUtils.isListEmpty(retDataBean.getRelation())) {
                mList.addAll(startIndex, retDataBean.getRelation());
                startIndex += retDataBean.getRelation().size();
            }

            //4.直系区
            if (!CommonUtils.isListEmpty(retDataBean.getSimilar())) {
                mList.addAll(startIndex, retDataBean.getSimilar());
                startIndex += retDataBean.getSimilar().size();
            }

            Logcat.e("VideoHomeFragment", "adapterDataMoreInner: startIndex " + (curPos + 1) + " 新增 " + startIndex + "条" + " 原长度： " + originStartIndex);

            //5.通知刷新
            if (curPos >= 0 && mIVbVideoStrategyCallBack != null) {
                mDataFirst = false;
                try {
                    // The second argument is the index just past the last inserted item, not a
                    // count. Example: size 10, curPos 4, with 2 explore, 3 relation and 1 similar,
                    // gives (5, 11).
                    mIVbVideoStrategyCallBack.onAppendMoreData(curPos + 1, startIndex);
                } catch (Exception e) {
                    // The list has already changed by this point; a throwing listener is only
                    // logged, so the caller never sees the exception.
                    e.printStackTrace();
                }

                Logcat.e("VideoHomeFragment", "adapterDataMoreInner: startIndex " + (curPos + 1) + " 新增 " + startIndex + "条"  + " 新长度：" + mList.size());
            }
        }
    }
}

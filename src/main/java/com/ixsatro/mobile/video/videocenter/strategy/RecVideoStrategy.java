/*
 * Recommendation feed strategy that builds the playlist from four response groups and moves videos
 * forward as viewing progresses. adapterDataFirst rebuilds the list and records the min and max
 * competition rates, while adapterDataMore inserts later pages right after the current position
 * and then trims the tail. While a video plays, checkStrategyReached compares its progress rate
 * with those thresholds and moves the first relation or similar video to just after the current
 * one. setCurVidAndPosition must be called for each new video because it resets the per-video
 * flags, and canLoadDataOrStrategyOnPaged gates both paging and reordering.
 */
package com.ixsatro.mobile.video.videocenter.strategy;

import android.text.TextUtils;

import com.ixsatro.mobile.common.entity.cms.VbVideoEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.videocenter.entity.IVbVideoStrategyCallBack;

import java.util.ArrayList;
import java.util.List;

public class RecVideoStrategy implements IVVideoStrategy {

    private VbVideoEntity.RetDataBean mCurRetDataBean;

    private IVbVideoStrategyCallBack<VbVideoEntity.RetDataBean.ListBean> mIVbVideoStrategyCallBack;

    /**
     * Taken from the first page only. A value at or below 0.05 switches its own rule off, and a
     * min below 0.05 also disables the max rule.
     */
    private float mCompetitonRateMin, mCompetitonRateMax;

    /**
     * Each rule fires at most once per video; setCurVidAndPosition clears both flags.
     */
    private boolean mMaxStrategyHasExecuted, mMinStrategyHasExecuted;

    private final int MAX_LIMIT_COUNTS = 10; //List<VbVideoEntity.RetDataBean.ListBean>集合的最大上限数量

    /**
     * Replaced by the list from the callback's getVideoList, so every edit below is made on that
     * list object.
     */
    private List<VbVideoEntity.RetDataBean.ListBean> mList = new ArrayList<>();

    /**
     * Highest position at which more data was requested. Only positions beyond it may page, and
     * checkStrategyReached skips while playback is behind it.
     */
    private int mMaxValidRequestPosition = 0;

    private String mCurVid;

    private int mCurrentPosition;

    public RecVideoStrategy(IVbVideoStrategyCallBack<VbVideoEntity.RetDataBean.ListBean> iVbVideoStrategyCallBack) {
        this.mIVbVideoStrategyCallBack = iVbVideoStrategyCallBack;
        if (null != mIVbVideoStrategyCallBack) {
            this.mList = iVbVideoStrategyCallBack.getVideoList();
        }
    }

    @Override
    public void reset() {
        mCurRetDataBean = null;
        mCompetitonRateMin = 0;
        mCompetitonRateMax = 0;
        mMinStrategyHasExecuted = false;
        mMaxStrategyHasExecuted = false;
        mMaxValidRequestPosition = 0;
        mCurrentPosition = 0;
        mCurVid = "";
    }

    @Override
    public void adapterDataFirst(VbVideoEntity.RetDataBean data) {
        mCurRetDataBean = data;
        if (mCurRetDataBean != null) {
            // Rates are only read here; adapterDataMore keeps the first page's thresholds.
            mCompetitonRateMin = mCurRetDataBean.getCompetitonMinRate();
            mCompetitonRateMax = mCurRetDataBean.getCompetitonMaxRate();
        }
        adapterDataFirstInner(data);
    }

    /**
     * Builds the list as at most one interest item, then all explore, relation and similar items.
     * For example, interest [I1, I2], explore [E1], relation [R1, R2] and no similar give [I1, E1,
     * R1, R2] with addCount 4. A null page leaves the list empty, but the callback is still told.
     */
    private void adapterDataFirstInner(VbVideoEntity.RetDataBean data) {
        mList.clear();
        int addCount = 0;
        if (null != data) {
            if (!CommonUtils.isListEmpty(data.getInterest())) {
                mList.add(0, data.getInterest().get(0));
                ++addCount;
            }

            if (!CommonUtils.isListEmpty(data.getExplore())) {
                mList.addAll(addCount, data.getExplore());
                addCount += data.getExplore().size();
            }

            if (!CommonUtils.isListEmpty(data.getRelation())) {
                mList.addAll(addCount, data.getRelation());
                addCount += data.getRelation().size();
            }

            if (!CommonUtils.isListEmpty(data.getSimilar())) {
                mList.addAll(addCount, data.getSimilar());
                addCount += data.getSimilar().size();
            }
            Logcat.d("VideoHomeFragment", "adapterDataFirstInner: MaxRate:" + mCompetitonRateMax
                    + " MinRate: " + mCompetitonRateMin + " 新增数据 " + addCount + "条");

        }

        if (null != mIVbVideoStrategyCallBack) {
            mIVbVideoStrategyCallBack.onAppendNewData();
        }
    }


    @Override
    public void setCurVidAndPosition(String curVid, int position) {
        this.mCurVid = curVid;
        this.mCurrentPosition = position;
        // Clearing both flags lets each threshold fire once for the new video.
        this.mMinStrategyHasExecuted = false;
        this.mMaxStrategyHasExecuted = false;
    }

    @Override
    public void checkStrategyReached(String mVid, float competitonRate) {
        // Nothing is reordered for a rate below 0.05, an unset min rate, or while the current
        // position is behind the last position at which a page was requested.
        if (competitonRate < 0.05 || mCompetitonRateMin < 0.05 || mCurrentPosition < mMaxValidRequestPosition) {
            Logcat.i("VideoHomeFragment", "checkStrategyReached : cur vid " + mCurVid + " tarRate " + mCompetitonRateMin + " curRate " + competitonRate + " hasExe :" + mMinStrategyHasExecuted);
        } else {
            // This is null right after canLoadDataOrStrategyOnPaged allowed a request, so no
            // reordering happens until the next page is stored.
            if (null == mCurRetDataBean) {
                return;
            }
            // The min rule is tried first, and the else-if lets one call run only one rule. For
            // example, with min 0.3, max 0.7 and rate 0.8, the first call moves the head of
            // relation; the next call, with the min flag now set, moves the head of similar. mVid
            // must match the vid set for the current position.
            if (competitonRate > mCompetitonRateMin && mCompetitonRateMin > 0.05 && TextUtils.equals(mCurVid, mVid) && !mMinStrategyHasExecuted) {
                if (!CommonUtils.isListEmpty(mCurRetDataBean.getRelation())) {
                    onCompetitionRateReached(mCurRetDataBean.getRelation().get(0));
                    Logcat.w("VideoHomeFragment", "checkStrategyReached Min : cur vid " + mCurVid + " tarRate " + mCompetitonRateMin + " curRate " + competitonRate + " hasExe :" + mMinStrategyHasExecuted);
                }
                Logcat.i("VideoHomeFragment", "checkStrategyReached Min : cur vid " + mCurVid + " tarRate " + mCompetitonRateMin + " curRate " + competitonRate + " hasExe :" + mMinStrategyHasExecuted + " min no valid ");
                //有可能最小的策略数据为空，所以这里不管为不为空，都置为已经执行过，放在这里设置是为了防止上层调用多次此方法
                mMinStrategyHasExecuted = true;

            } else if (competitonRate > mCompetitonRateMax && mCompetitonRateMax > 0.05 && TextUtils.equals(mCurVid, mVid) && !mMaxStrategyHasExecuted) {
                //不为空数据插入相似节点数据
                if (!CommonUtils.isListEmpty(mCurRetDataBean.getSimilar())) {
                    onCompetitionRateReached(mCurRetDataBean.getSimilar().get(0));
                    Logcat.w("VideoHomeFragment", "checkStrategyReached Max : cur vid " + mCurVid + " tarRateMax " + mCompetitonRateMax + " curRate " + competitonRate + " hasExe :" + mMinStrategyHasExecuted);
                }
                Logcat.i("VideoHomeFragment", "checkStrategyReached Max : cur vid " + mCurVid + " tarRateMax " + mCompetitonRateMax + " curRate " + competitonRate + " hasExe :" + mMinStrategyHasExecuted + " max no valid ");

                //有可能最大的策略数据为空，所以这里不管为不为空，都置为已经执行过，放在这里设置是为了防止上层调用多次此方法
                mMaxStrategyHasExecuted = true;
            }
        }
    }

    /**
     * Looks for the target after the current position by matching getCommonBaseInfo().getValue(),
     * moves the first match to just after the current position and reports the shifted range. For
     * example, with current 3 and a match at 6, items 4 and 5 are passed so removeCounts is 2. The
     * item moves from 6 to 4, and the callback gets start 4 with count 3.
     */
    private void onCompetitionRateReached(VbVideoEntity.RetDataBean.ListBean targetVideo) {
        if (null == targetVideo || null == targetVideo.getCommonBaseInfo() || CommonUtils.isListEmpty(mList)) {
            return;
        }

        int lastPlayIndex = mCurrentPosition;
        //播放位置插在下一个VID视频中的相对位置
        int changeStartIndex = (lastPlayIndex + 1);
        int requestIndex = -1;
        int removeCounts = 0;
        boolean changeSuc = false;

        for (int i = changeStartIndex; i < mList.size(); ++i) {
            VbVideoEntity.RetDataBean.ListBean videoStrategy = mList.get(i);
            if (TextUtils.equals(targetVideo.getCommonBaseInfo().getValue(), videoStrategy.getCommonBaseInfo().getValue())) {
                requestIndex = i;
                changeSuc = true;
                break;
            }
            ++removeCounts;
        }

        // A match at changeStartIndex is removed and reinserted at the same index, which leaves
        // the order unchanged but still reports count 1.
        if (changeSuc && requestIndex > 0 && requestIndex < mList.size()) {
            VbVideoEntity.RetDataBean.ListBean tarVideoInList = mList.get(requestIndex);
            //先删除原始下标的数据
            mList.remove(requestIndex);
            //然后在当前播放位置下一个插入此数据
            mList.add(changeStartIndex, tarVideoInList);
            if (null != mIVbVideoStrategyCallBack) {
                Logcat.e("VideoHomeFragment", "checkStrategyReached: changeStartIndex " + changeStartIndex + " tarIndex " + requestIndex + " counts " + removeCounts + "条");
                mIVbVideoStrategyCallBack.onStrategyReached(removeCounts == 0 ? 0 : 0, changeStartIndex, removeCounts + 1);
            }
        }
    }


    /**
     * 从当前位置开始算，如果后面的数量超过 MAX_LIMIT_COUNTS 就删除后面的数据
     */
    @Override
    public void knockedOutData(int curPos) {
        //看下当前位置到list的长度还有多少个
        int afterCount = mList.size() - (curPos + 1);
        if (afterCount > MAX_LIMIT_COUNTS) {
            // Keeps indices 0 to curPos + 10; e.g. curPos 5, size 30 keeps 16 items and reports 14
            // removed from 16 onward. The tail is cleared in place, so the callback's own list is
            // trimmed.
            mList.subList(curPos + 1 + MAX_LIMIT_COUNTS, mList.size()).clear();
            if (null != mIVbVideoStrategyCallBack) {
                afterCount = afterCount - MAX_LIMIT_COUNTS;
                mIVbVideoStrategyCallBack.onDataKnockedOut(curPos + 1 + MAX_LIMIT_COUNTS, afterCount);
                Logcat.e("VideoHomeFragment", "knockedOutData: 移除 角标 " + (curPos + 1 + MAX_LIMIT_COUNTS) + " 删除 " + afterCount + "条");
            }
        }

    }

    @Override
    public void adapterDataMore(int curPos, VbVideoEntity.RetDataBean data) {
        // Stores the page for later strategy checks, inserts it after curPos, then trims so that
        // at most MAX_LIMIT_COUNTS items follow curPos.
        mCurRetDataBean = data;
        adapterDataMoreInner(curPos, data);
        knockedOutData(curPos);
    }


    @Override
    public boolean canLoadDataOrStrategyOnPaged(int curPos) {
        //已经在该位置或更后的位置请求过更多数据，mMaxValidRequestPosition 有记录
        if (curPos <= mMaxValidRequestPosition) {
            Logcat.e("VideoHomeFragment", "canLoadDataOrStrategyOnPaged: false  curPos " + curPos + " maxPos: " + mMaxValidRequestPosition);
            return false;
        } else {
            Logcat.e("VideoHomeFragment", "canLoadDataOrStrategyOnPaged: true  curPos " + curPos + " maxPos: " + mMaxValidRequestPosition);
            // From here on, checkStrategyReached stays quiet until playback reaches curPos.
            mMaxValidRequestPosition = Math.max(mMaxValidRequestPosition, curPos);
            mCurRetDataBean = null;
            return true;
        }
    }

    /**
     * Interest items are not used for later pages; explore, relation and similar go in, in that
     * order, right after curPos, clamped to the list end. For example, with size 8, curPos 3, two
     * explore, one relation and two similar, the new items fill 4 to 8 and addCount is 5. The old
     * items 4 to 7 move to 9 to 12.
     */
    private void adapterDataMoreInner(int curPos, VbVideoEntity.RetDataBean data) {

        if (null != data) {
            int startIndex = Math.min(mList.size(), curPos + 1);
            int insertIndex = startIndex;

            if (null != data.getExplore() && !data.getExplore().isEmpty()) {
                mList.addAll(insertIndex, data.getExplore());
                insertIndex += data.getExplore().size();
            }

            if (null != data.getRelation() && !data.getRelation().isEmpty()) {
                mList.addAll(insertIndex, data.getRelation());
                insertIndex += data.getRelation().size();
            }

            if (null != data.getSimilar() && !data.getSimilar().isEmpty()) {
                mList.addAll(insertIndex, data.getSimilar());
                insertIndex += data.getSimilar().size();
            }
            int addCount = insertIndex - startIndex;

            // With curPos 0 the items are inserted, but onAppendMoreData is not called.
            if (curPos > 0) {
                if (null != mIVbVideoStrategyCallBack) {
                    mIVbVideoStrategyCallBack.onAppendMoreData(curPos + 1, addCount);
                }
            }
            Logcat.e("VideoHomeFragment", "adapterDataMoreInner: startIndex " + startIndex + " 新增 " + addCount + "条");
        }
    }


}

/*
 * Tag feed strategy that only uses the similar group of each response. adapterDataFirst clears the
 * list and fills it with the first page, and adapterDataMore appends later pages to the end.
 * Competition-rate checks and trimming do nothing here. A new page is allowed when zero to two
 * items follow the current position: with 10 items, curPos 7, 8 or 9 pass, while 6 or 10 do not.
 */
package com.ixsatro.mobile.video.videocenter.strategy;

import com.ixsatro.mobile.common.entity.cms.VbVideoEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.videocenter.entity.IVbVideoStrategyCallBack;

import java.util.ArrayList;
import java.util.List;

public class TagVideoStrategy implements IVVideoStrategy {

    private VbVideoEntity.RetDataBean mCurRetDataBean;

    private IVbVideoStrategyCallBack<VbVideoEntity.RetDataBean.ListBean> mIVbVideoStrategyCallBack;

    /**
     * Replaced by the list from the callback's getVideoList, so edits are made on that list
     * object.
     */
    private List<VbVideoEntity.RetDataBean.ListBean> mList = new ArrayList<>();

    private String mCurVid;
    private boolean isDataFirst;
    private int mCurrentPosition;

    public TagVideoStrategy(IVbVideoStrategyCallBack<VbVideoEntity.RetDataBean.ListBean> iVbVideoStrategyCallBack) {
        this.mIVbVideoStrategyCallBack = iVbVideoStrategyCallBack;
        if (null != mIVbVideoStrategyCallBack) {
            this.mList = iVbVideoStrategyCallBack.getVideoList();
        }
    }

    @Override
    public void reset() {
        mCurRetDataBean = null;
        mCurrentPosition = 0;
        mCurVid = "";
        isDataFirst = false;
    }

    @Override
    public void adapterDataFirst(VbVideoEntity.RetDataBean data) {
        mCurRetDataBean = data;
        adapterDataFirstInner(data);
    }

    private void adapterDataFirstInner(VbVideoEntity.RetDataBean data) {
        mList.clear();
        isDataFirst = true;
        // A null page or a null similar group leaves the list empty, yet onAppendNewData is still
        // called.
        if (null != data && null != data.getSimilar()) {
            mList.addAll(data.getSimilar());
        }

        if (null != mIVbVideoStrategyCallBack) {
            mIVbVideoStrategyCallBack.onAppendNewData();
        }
    }


    @Override
    public void setCurVidAndPosition(String curVid, int position) {
        this.mCurVid = curVid;
        this.mCurrentPosition = position;
    }

    @Override
    public void checkStrategyReached(String mVid, float competitonRate) {

    }


    @Override
    public void knockedOutData(int curPos) {

    }

    @Override
    public void adapterDataMore(int curPos, VbVideoEntity.RetDataBean data) {
        adapterDataMoreInner(curPos, data);
    }


    @Override
    public boolean canLoadDataOrStrategyOnPaged(int curPos) {
        int offset = curPos + 1;
        return mList.size() - offset >= 0 && mList.size() - offset <= 2;
    }

    private void adapterDataMoreInner(int curPos, VbVideoEntity.RetDataBean data) {
        isDataFirst = false;
        if (null != data && null != data.getSimilar()) {
            // Always appended at the end, so the reported start is the size before appending.
            int startIndex = mList.size();
            mList.addAll(data.getSimilar());
            // With curPos 0 the items are appended, but onAppendMoreData is not called. Otherwise,
            // for example, size 6 and four new items report start 6 with count 4.
            if (curPos > 0) {
                if (null != mIVbVideoStrategyCallBack) {
                    mIVbVideoStrategyCallBack.onAppendMoreData(startIndex, data.getSimilar().size());
                }
            }
            Logcat.e("VideoHomeFragment", "adapterDataMoreInner: startIndex " + curPos + " 新增 " + data.getSimilar().size() + "条");
        }
    }


}

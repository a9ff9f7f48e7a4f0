/*
 * Contract for strategies that fill, reorder and trim a video feed list held by a callback, plus a
 * Factory that picks one by channel id. "vb_video" gives VbVideoStrategy, "2" gives
 * RecVideoStrategy, and "21" or any other id, null included, gives TagVideoStrategy.
 */
package com.ixsatro.mobile.video.videocenter.strategy;

import android.text.TextUtils;

import com.ixsatro.mobile.common.entity.cms.VbVideoEntity;
import com.ixsatro.mobile.video.videocenter.entity.IVbVideoStrategyCallBack;

public interface IVVideoStrategy {

    //设置当前VID和当前视频position
    void setCurVidAndPosition(String curVid, int position);

    boolean canLoadDataOrStrategyOnPaged(int position);

    void adapterDataFirst(VbVideoEntity.RetDataBean data);

    void adapterDataMore(int curPos, VbVideoEntity.RetDataBean data);

    void knockedOutData(int curPos);

    void checkStrategyReached(String mVid, float competitonRate);

    void reset();

    class Factory {

        /**
         * The callback is passed unchanged to whichever strategy is chosen.
         */
        public static IVVideoStrategy create(String channelId, IVbVideoStrategyCallBack<VbVideoEntity.RetDataBean.ListBean> iVbVideoStrategyCallBack) {


            if (TextUtils.equals(channelId, "vb_video")) { //VB视频流
                return new VbVideoStrategy(iVbVideoStrategyCallBack);
            }

            if (TextUtils.equals(channelId, "2")) { //推荐视频流
                return new RecVideoStrategy(iVbVideoStrategyCallBack);
            }

            if (TextUtils.equals(channelId, "21")) { //标签视频流
                return new TagVideoStrategy(iVbVideoStrategyCallBack);
            }

            return new TagVideoStrategy(iVbVideoStrategyCallBack);//默认也是按标签走
        }
    }

}

/*
 * Renders the header of an interactive live room: the narrator's avatar and name, a strip of rank
 * avatars, a like counter and a slot for a lucky-bag view. Data arrives through setChatRoomInfo
 * and setRankListInfo. setRankListInfo rebuilds the rank strip, stores the jump URI and passes the
 * like count to updateLikeNums. Clicks on the user-info area and on the rank strip go to a single
 * IOnItemClickListener as string event keys. The rank click carries the jump URI stored most
 * recently.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.ixsatro.mobile.common.entity.cms.MatchChatRoomInfo;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRRankListEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.RoundImageView;

import java.util.Collections;
import java.util.List;

/**
 * 交互式直播间标题区域
 */
public class ILRTitleComponent extends RelativeLayout implements View.OnClickListener {
    private IOnItemClickListener mIOnItemClickListener;
    private FrameLayout mLlRankList;

    private RoundImageView mIvAvatar;
    private TextView mTvUserName;

    private FrameLayout mFlLuckBagRootAnchorRoom;
    private TextView mTvUserPopularity;
    private View mVgUserInfoRoot;
    /**
     * Set only by the two-argument setRankList and null until then; onClick passes it on
     * unchanged.
     */
    private String mJumpUri;
    /**
     * Highest like count shown so far, starting at 0; updateLikeNums only lets it grow.
     */
    private long mLikeNums;

    public ILRTitleComponent(Context context) {
        super(context);
        init(context, null);
    }

    public ILRTitleComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ILRTitleComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * All three constructors route here, and the attrs argument is not read. Click handlers are
     * attached only to the user-info root and the rank list, so onClick only ever receives those
     * two views.
     */
    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.layout_ilr_title, this);
        mVgUserInfoRoot = findViewById(R.id.ll_user_info);
        mLlRankList = findViewById(R.id.id_irl_rank_list);
        mIvAvatar = findViewById(R.id.iv_user_avatar);
        mTvUserName = findViewById(R.id.tv_user_name);
        mTvUserPopularity = findViewById(R.id.tv_user_popularity);
        mFlLuckBagRootAnchorRoom = findViewById(R.id.fl_fudai_root_anchor_room);

        mVgUserInfoRoot.setOnClickListener(this);
        mLlRankList.setOnClickListener(this);
    }

    public void setIOnItemClickListener(IOnItemClickListener iOnItemClickListener) {
        mIOnItemClickListener = iOnItemClickListener;
    }

    public void setRankList(List<ILRRankListEntity.TopList> topLists, String jumpUri) {
        mJumpUri = jumpUri;
        setRankList(topLists);
    }

    public void setRankList(List<ILRRankListEntity.TopList> topLists) {

        try {

            // If the context is an Activity that CommonUtils reports as invalid, the method
            // returns before touching any view or starting an image load; other context types skip
            // this check.
            if(getContext() instanceof Activity){
                if(!CommonUtils.isActivityValid((Activity)getContext())) return;
            }


            // Old avatars are cleared first so repeated calls never stack duplicates; a null or
            // empty list then hides the strip and stops.
            mLlRankList.removeAllViews();
            if (CommonUtils.isListEmpty(topLists)) {
                mLlRankList.setVisibility(GONE);
                return;
            }

            //翻转

            Collections.reverse(topLists);

            // The reversal above changes the caller's list itself, so passing the same list again
            // flips it back to its first order.
            mLlRankList.setVisibility(VISIBLE);
            int imgSize = ScreenUtils.dip2px(getContext(), 22);
            int padding = ScreenUtils.dip2px(getContext(), 2);

            int index = 0;
            for (ILRRankListEntity.TopList topList : topLists) {
                RoundImageView imageView = new RoundImageView(getContext());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imgSize, imgSize);
                // Each avatar's end margin is index times (size minus padding): with 22dp and 2dp,
                // index 0 gets 0, index 1 gets 20dp and index 2 gets 40dp. Each one therefore sits
                // 20dp further left and overlaps its right neighbour by 2dp, and later children
                // draw on top.
                layoutParams.setMarginEnd(index * imgSize - index * padding);
                layoutParams.gravity = Gravity.END;
                imageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_circle_white));

                imageView.setLayoutParams(layoutParams);

                mLlRankList.addView(imageView);

                // After the reversal, index 0 is the list's original last entry and sits
                // rightmost. Indexes 0 and 1 get their own border colours, and every later index
                // shares a third colour.
                if (index == 0) {
                    imageView.setBorderColor(ContextCompat.getColor(getContext(), R.color.color_ffaa53));
                } else if (index == 1) {
                    imageView.setBorderColor(ContextCompat.getColor(getContext(), R.color.color_e1fcff));
                } else {
                    imageView.setBorderColor(ContextCompat.getColor(getContext(), R.color.color_ff9c9c));
                }
                imageView.setType(0);
                imageView.setBorderWidth(ScreenUtils.dip2px(getContext(), 0.3f));
                // If GlideImageUtils rejects the context, the avatar keeps only its white circle
                // background; the default header drawable is shown while loading and on error.
                if (GlideImageUtils.isContextValid(getContext())) {
                    Glide.with(getContext())
                            .load(topList.getAvator())
                            .error(R.drawable.my_default_header)
                            .placeholder(R.drawable.my_default_header)
                            .into(imageView);
                }
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {

        // Without a listener, clicks on either area do nothing.
        if (mIOnItemClickListener == null) return;

        if (view.getId() == R.id.ll_user_info) {
            mIOnItemClickListener.onItemClickListener("click_end_irl_top_anchor_info", 0, "");
        } else if (view.getId() == R.id.id_irl_rank_list) {
            mIOnItemClickListener.onItemClickListener("click_end_irl_top_rank", 0, mJumpUri);
        }
    }

    /**
     * Replaces whatever the lucky-bag container holds with the given view, which must not already
     * have a parent because ViewGroup.addView rejects such a child.
     */
    public void setFuDai(LuckyBagComponent luckyBagComponent) {
        if (mFlLuckBagRootAnchorRoom != null) {
            mFlLuckBagRootAnchorRoom.removeAllViews();
            mFlLuckBagRootAnchorRoom.addView(luckyBagComponent);
        }
    }


    public void removeFuDai() {
        if (mFlLuckBagRootAnchorRoom != null) {
            mFlLuckBagRootAnchorRoom.removeAllViews();
        }

    }

    public void setChatRoomInfo(MatchChatRoomInfo chatRoomInfo) {
        if(chatRoomInfo != null) {
            if (GlideImageUtils.isContextValid(getContext())) {
                Glide.with(getContext()).load(chatRoomInfo.getNarrator1Pic()).into(mIvAvatar);
            }
            mTvUserName.setText(chatRoomInfo.getNarrator1Name());
        }
    }

    /**
     * Null data is ignored; otherwise the rank strip and jump URI are replaced together and the
     * like count goes through the grow-only check.
     */
    public void setRankListInfo(ILRRankListEntity.RetData retData) {
        if(retData != null) {
            setRankList(retData.getTopList(), retData.getIxsatroUri());

            updateLikeNums(retData.getLikeNums());
        }
    }

    public void updateLikeNums(long likeNums) {
        // A count that is not greater than the stored one is dropped, so a stale or lower value
        // never replaces the shown text; a first count of 0 therefore leaves the text as the
        // layout set it.
        if(likeNums <= mLikeNums) return;
        mLikeNums = likeNums;
        mTvUserPopularity.setText(TYFMCountStrUtil.getCountForGoalString(likeNums, getContext().getString(R.string.love_nums), 1000));
    }
}

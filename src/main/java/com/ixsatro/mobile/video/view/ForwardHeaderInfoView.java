/*
 * Builds the header bar of a live-video room: a reservation button, a close icon, a scrolling
 * title and a match-status row, with clicks passed to an ILiveHeaderInfoListener. The host sets
 * the listener and card theme, then calls setData. setData stores the match so that showYuYue,
 * updateReservationStatus and getReservationStatus can later look up the reservation button's
 * state by that match's matchId. The status row is filled from the room-entry response, and its
 * icon is loaded through GlideUtils as a GIF or a still image depending on the URL suffix.
 */
package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.common.entity.cms.MatchChatRoomInfo;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveHeaderInfoListener;
import com.ixsatro.mobile.video.utils.GlideUtils;

public class ForwardHeaderInfoView extends FrameLayout {
    private static final String TAG = "ForwardHeaderInfoView";
    private LiveReservationButtonView mLiveReservationView;
    private ImageView iv_header_info_close;
    private CustomMarqueeTextView tv_live_title;
    private Context context;
    /**
     * Stays null until setClickHeaderInfoListener is called, so the close click checks for null
     * and does nothing before then.
     */
    ILiveHeaderInfoListener liveHeaderInfoListener;
    public String s23Str = "";
    public String needAdBadge = "";
    public long lastClickTs = 0;
    private TextView tv_match_status_info;
    private ImageView iv_status;
    private LinearLayout ll_match_status;
    private MatchChatRoomInfo matchChatRoomInfo;
    /**
     * Last match description and icon URL taken from setData; both start empty so they are never
     * null before the first response.
     */
    private String statusInfo = "";
    private String statusIcon = "";
    /**
     * When true, setData still records statusInfo and statusIcon but skips loading the icon and
     * setting the status text.
     */
    private boolean isDelayedNarratorRoom = false;
    NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO;
    MatchBaseInfoBean matchBaseInfo;

    public ForwardHeaderInfoView(Context context) {
        this(context, null);
    }

    public ForwardHeaderInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout's children directly to this
        // FrameLayout, so the lookups below find them.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_forward_header_info_view, this);
        mLiveReservationView = (LiveReservationButtonView) view.findViewById(R.id.mLiveReservationView);
        iv_header_info_close = (ImageView) view.findViewById(R.id.iv_header_info_close);
        tv_live_title = (CustomMarqueeTextView) view.findViewById(R.id.tv_live_title);
        tv_live_title.setMarqueeSpeed(-1);
        // Deferred with post so the marquee starts in a later UI-thread message, after
        // construction and inflation have finished.
        tv_live_title.post(new Runnable() {
            @Override
            public void run() {
                tv_live_title.startMarquee(2);
            }
        });
        tv_match_status_info=(TextView) view.findViewById(R.id.tv_match_status_info);
        iv_status=(ImageView) view.findViewById(R.id.iv_status);
        ll_match_status=(LinearLayout) view.findViewById(R.id.ll_match_status);
        iv_header_info_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveHeaderInfoListener != null) {
                    liveHeaderInfoListener.closeLive();
                }
            }
        });

    }


    /**
     * The reservation button gets the same listener, so header and button events reach one
     * receiver.
     */
    public void setClickHeaderInfoListener(ILiveHeaderInfoListener liveHeaderInfoListener) {
        this.liveHeaderInfoListener = liveHeaderInfoListener;
        if (mLiveReservationView != null) {
            mLiveReservationView.setClickHeaderInfoListener(liveHeaderInfoListener);
        }
    }

    /**
     * Keeps the chatroom config and restyles the reservation button with it; a later call replaces
     * both.
     */
    public void updateCardBg(NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO) {
        this.chatroomInfoItemDTO = chatroomInfoItemDTO;
        if (mLiveReservationView != null) {
            mLiveReservationView.updateReservationTheme(chatroomInfoItemDTO);
        }
    }

    /**
     * Either argument may be null. A null matchBaseInfo leaves the title and reservation button as
     * they were. A null returndata leaves the status row untouched. A returndata without match
     * info hides the row.
     */
    public void setData(MatchBaseInfoBean matchBaseInfo, EnterRoomEntity.ResDataDTO returndata) {
        if (matchBaseInfo != null) {
            this.matchBaseInfo = matchBaseInfo;
            // The field is assigned before showYuYue runs because showYuYue reads
            // this.matchBaseInfo, not the argument.
            mLiveReservationView.setData(matchBaseInfo, false);
            showYuYue(true);
            boolean isteam = false;
            //头部赛程
            if ("1".equals(matchBaseInfo.leagueType) || "8".equals(matchBaseInfo.leagueType)) {
                isteam = true;
            }
            tv_live_title.setVisibility(VISIBLE);
            String titleText = "";
            // For leagueType "1" or "8" the title is built from the parts, e.g. league "L", home
            // "A", guest "B" gives "L A VS B"; any other type uses the plain title.
            if (isteam) {
                titleText = matchBaseInfo.leagueTitle + " " + matchBaseInfo.homeTeamName + " VS " + matchBaseInfo.guestTeamName;
            } else {
                titleText = matchBaseInfo.title;
            }
            tv_live_title.setText(titleText);
            // Restarted after the text changes so the new title scrolls too.
            tv_live_title.post(new Runnable() {
                @Override
                public void run() {
                    tv_live_title.startMarquee(2);

                }
            });
        }
        if(returndata!=null){
           if(returndata.getMatchInfo()!=null){
               ll_match_status.setVisibility(View.VISIBLE);
               EnterRoomEntity.ResDataDTO.MatchInfoDTO matchInfo=returndata.getMatchInfo();
               statusInfo=matchInfo.getMatchDesc();
               statusIcon=matchInfo.getIcon();
               if(!isDelayedNarratorRoom){
                   // The check is a case-sensitive suffix test: ".../live.gif" goes to loadGif,
                   // while ".../live.GIF", ".../live.png" or an empty icon go to loadImage.
                   if(!TextUtils.isEmpty(statusIcon)&&statusIcon.endsWith("gif")){
                       GlideUtils.loadGif(context, statusIcon, iv_status);
                   }else{
                       GlideUtils.loadImage(context, statusIcon, iv_status);
                   }
                   // If the layout gives this TextView marquee ellipsizing, the selected state is
                   // what lets the text scroll.
                   tv_match_status_info.setSelected(true);
                   tv_match_status_info.setText(statusInfo);
               }
           }else{
               ll_match_status.setVisibility(View.GONE);
           }
        }
    }


    /**
     * Refreshes the button's booked state for the stored match; does nothing until setData has
     * stored one.
     */
    public void updateReservationStatus() {
        if (mLiveReservationView != null) {
            if (matchBaseInfo != null) {
                mLiveReservationView.setBookState(matchBaseInfo.matchId);
            }
        }
    }

    /**
     * Returns false when no match has been stored yet, which looks the same as "not booked".
     */
    public boolean getReservationStatus() {
        if (mLiveReservationView != null) {
            if (matchBaseInfo != null) {
                return mLiveReservationView.getBookState(matchBaseInfo.matchId);
            }
        }
        return false;
    }

    /**
     * The argument only matters when the stored match has a non-empty matchId and startTimeStamp.
     * For example, showYuYue(true) with an empty startTimeStamp still hides the button.
     */
    public void showYuYue(boolean showYuYue) {
        if (matchBaseInfo != null && !TextUtils.isEmpty(matchBaseInfo.matchId) && !TextUtils.isEmpty(matchBaseInfo.startTimeStamp)) {
            if (showYuYue) {
                mLiveReservationView.setVisibility(View.VISIBLE);
            } else {
                mLiveReservationView.setVisibility(View.GONE);
            }
        } else {
            mLiveReservationView.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows the match header scoreboard: team names, logos and scores, plus a background that reflects
 * which team, if any, the viewer has selected. setData fills names and logos from
 * MatchBaseInfoBean and the starting scores from the room entry data. updateData later overwrites
 * only the scores from live messages. updateBg picks a home, guest or neutral background, loaded
 * through Glide from the skin config when one is given and from bundled resources otherwise.
 * clearImage clears Glide work on the score area and drops the reference, which is why updateBg
 * and the load callbacks null-check fl_match_info.
 */
package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;

public class LiveScoreInfoView extends FrameLayout {
    private static final String TAG = "LiveScoreInfoView";

    private FrameLayout fl_match_info;
    private TextView tv_home_score;
    private TextView tv_home_name;
    private ImageView iv_home_logo;
    private TextView tv_guest_score;
    private TextView tv_guest_name;
    private ImageView iv_guest_logo;


    /**
     * Kept for the Glide logo loads in setData.
     */
    private Context context;

    public LiveScoreInfoView(@NonNull Context context) {
        this(context, null);
    }

    public LiveScoreInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_live_score_info_view, this);
        fl_match_info = view.findViewById(R.id.fl_match_info);
        tv_home_score = view.findViewById(R.id.tv_live_home_score);
        tv_home_name = view.findViewById(R.id.tv_live_home_name);
        iv_home_logo = view.findViewById(R.id.iv_live_home_logo);
        tv_guest_score = view.findViewById(R.id.tv_live_guest_score);
        tv_guest_name = view.findViewById(R.id.tv_live_guest_name);
        iv_guest_logo = view.findViewById(R.id.iv_live_guest_logo);
    }

    public void setData(MatchBaseInfoBean matchBaseInfo, EnterRoomEntity.ResDataDTO resData) {
        // Each argument is handled on its own: a null matchBaseInfo leaves names, logos and
        // visibility unchanged, and a null resData leaves the scores unchanged.
        if (matchBaseInfo != null) {
            // The score area is visible only for leagueType "1" or "8". Other types hide it, but
            // their names and logos are still set.
            boolean showScoreRoot = TextUtils.equals("1", matchBaseInfo.leagueType) || TextUtils.equals("8", matchBaseInfo.leagueType);
            fl_match_info.setVisibility(showScoreRoot ? VISIBLE : GONE);
            tv_home_name.setText(matchBaseInfo.homeTeamName);
            tv_guest_name.setText(matchBaseInfo.guestTeamName);
            // team_icon serves as both the placeholder and the error image for each logo.
            GlideUtils.loadImage(context, matchBaseInfo.homeTeamIcon, iv_home_logo, R.drawable.team_icon, R.drawable.team_icon);
            GlideUtils.loadImage(context, matchBaseInfo.guestTeamIcon, iv_guest_logo, R.drawable.team_icon, R.drawable.team_icon);
        }
        if (resData != null) {
            if (resData.getMatchInfo() != null) {
                EnterRoomEntity.ResDataDTO.MatchInfoDTO matchInfo = resData.getMatchInfo();
                // Status "0" or "3" shows a dash on both sides instead of a number, as does
                // missing match info below.
                if ("0".equals(matchInfo.getStatus()) || "3".equals(matchInfo.getStatus())) {
                    // 此处默认显示 -
                    tv_home_score.setText("-");
                    tv_guest_score.setText("-");
                } else {
                    if (matchBaseInfo != null) {
                        // Score text is 40 for leagueType "1" and 30 otherwise, in pixels. On
                        // screens that are not large, the value is passed through SCREEN_VALUE
                        // first. Without matchBaseInfo, the text size stays as it was.
                        boolean isLeagueTypeOne = TextUtils.equals("1", matchBaseInfo.leagueType);
                        if (!RSScreenUtils.isLargeScreen) {
                            tv_home_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(isLeagueTypeOne ? 40 : 30));
                            tv_guest_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(isLeagueTypeOne ? 40 : 30));
                        } else {
                            tv_home_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, isLeagueTypeOne ? 40 : 30);
                            tv_guest_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, isLeagueTypeOne ? 40 : 30);
                        }
                    }

                    // The + chain runs left to right, so if both getters return numbers they are
                    // summed before "" turns the total into text, e.g. 2 and 1 give "3".
                    tv_home_score.setText(matchInfo.getHomeTeamScore() + matchInfo.getHomeTeamPsScore() + "");
                    tv_guest_score.setText(matchInfo.getGuestTeamScore() + matchInfo.getGuestTeamPsScore() + "");
                }
            } else {
                tv_home_score.setText("-");
                tv_guest_score.setText("-");
            }
        }
    }

    /**
     * 更新顶部左侧比分区域显示背景
     */
    public void updateBg(MatchBaseInfoBean matchBaseInfo, SelectTeamEntity mSelectTeamEntity, NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO) {
        // There are three cases: the selected team's id equals homeTeamId (home background), a
        // selection that is not the home team (guest background), or no selection (neutral
        // background, applied only when matchBaseInfo is present).
        if (fl_match_info != null) {
            if (mSelectTeamEntity != null && matchBaseInfo != null) {
                String leagueType = matchBaseInfo.leagueType;
                // Any selected id that does not equal homeTeamId falls into the guest branch,
                // including one that matches neither team.
                if (matchBaseInfo.homeTeamId.equals(mSelectTeamEntity.getTeamTeamId())) {
                    int defRes = R.mipmap.ic_header_info_match_home;
                    // With a skin config, the skin's home picture is loaded, and the bundled home
                    // image is shown while it loads and if it fails.
                    if (chatroomInfoItemDTO != null && getContext() != null) {
                        Glide.with(getContext()).load(chatroomInfoItemDTO.getSelectHomeScoreboardLogoBgPic()).placeholder(R.mipmap.ic_header_info_match_home)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        // Glide delivers the drawable asynchronously, and
                                        // clearImage may have nulled the field by then.
                                        if (fl_match_info != null) fl_match_info.setBackground(resource);
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        if (fl_match_info != null) fl_match_info.setBackgroundResource(R.mipmap.ic_header_info_match_home);
                                    }
                                });
                    } else {
                        // Without a skin, leagueType "1" uses the plain home image and any other
                        // type uses its _basket variant.
                        fl_match_info.setBackgroundResource("1".equals(leagueType) ? defRes : R.mipmap.ic_header_info_match_home_basket);
                    }
                } else {
                    int defRes = R.mipmap.ic_header_info_match_guest;
                    // Same pattern as the home branch, using the guest skin picture and the guest
                    // images.
                    if (chatroomInfoItemDTO != null && getContext() != null) {
                        Glide.with(getContext()).load(chatroomInfoItemDTO.getSelectGuestScoreboardLogoBgPic()).placeholder(R.mipmap.ic_header_info_match_guest)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        if (fl_match_info != null) fl_match_info.setBackground(resource);
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        if (fl_match_info != null) fl_match_info.setBackgroundResource(R.mipmap.ic_header_info_match_guest);
                                    }
                                });
                    } else {
                        fl_match_info.setBackgroundResource("1".equals(leagueType) ? defRes : R.mipmap.ic_header_info_match_guest_basket);
                    }
                }
            } else {
                // With no selection and no match, nothing is changed.
                if (matchBaseInfo != null) {
                    String leagueType = matchBaseInfo.leagueType;
                    int defRes = R.mipmap.ic_header_info_match;
                    if (chatroomInfoItemDTO != null && getContext() != null) {
                        // Loads the skin's default scoreboard picture, keeping the neutral image
                        // as the placeholder and the failure fallback.
                        Glide.with(getContext()).load(chatroomInfoItemDTO.getDefaultScoreboardLogoBgPic()).placeholder(R.mipmap.ic_header_info_match)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        if (fl_match_info != null) fl_match_info.setBackground(resource);
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        if (fl_match_info != null) fl_match_info.setBackgroundResource(R.mipmap.ic_header_info_match);
                                    }
                                });
                    } else {
                        fl_match_info.setBackgroundResource("1".equals(leagueType) ? defRes : R.mipmap.ic_header_info_match_basket);
                    }
                }
            }
        }
    }

    /**
     * Only the scores change here; names, logos, visibility and text size keep what setData set.
     * Scores are combined the same way as in setData.
     */
    public void updateData(LiveMessageEntity liveMessageEntity) {
        if (liveMessageEntity != null) {
            if (tv_home_score != null)
                tv_home_score.setText(liveMessageEntity.getHomeTeamScore() + liveMessageEntity.getHomeTeamPsScore() + "");
            if (tv_guest_score != null)
                tv_guest_score.setText(liveMessageEntity.getGuestTeamScore() + liveMessageEntity.getGuestTeamPsScore() + "");
        }
    }

    /**
     * After this call fl_match_info is null, so updateBg does nothing and pending Glide callbacks
     * skip their update. Glide is called only while GlideImageUtils reports the context as valid.
     */
    public void clearImage() {
        if (fl_match_info != null) {
            if (GlideImageUtils.isContextValid(getContext())) {
                Glide.with(fl_match_info).clear(fl_match_info);
            }
            fl_match_info = null;
        }
    }
}

/*
 * Shows a centred, non-cancelable dialog for one knockout match-up: team logos and names, a score
 * or a VS icon, and a list of the individual matches. It also handles taps that route to team or
 * match pages and posts RSDataPost tracking events. againstPlanDialog builds the view and wires
 * the listeners; logo taps go to jumpToDetail and list taps go to jumpForSingle, and both dismiss
 * the dialog first. The dialog and the latest Context are held in static fields, so only one
 * dialog shows at a time, and jumpToDetail routes through whichever context was stored last.
 */
package com.ixsatro.mobile.video.data.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.ListKnockoutTableEntity;
import com.ixsatro.mobile.common.entity.cms.DataMatchInfoBean;
import com.ixsatro.mobile.common.entity.cms.JumpInfoBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.data.adapter.AgainstPlanDialogAdapter;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

/**
 * description ：  淘汰赛弹框使用
 */
public class KnockoutAgainstDialogUtil {

    /**
     * Single shared dialog instance. againstPlanDialog will not open a second one while this one
     * is showing, and every listener dismisses it before acting.
     */
    public static Dialog dialog;
    /**
     * Context from the most recent againstPlanDialog call, which jumpToDetail uses for routing. It
     * is stored before the already-showing check, so it is updated even when the call then returns
     * early.
     */
    public static Context mContext;

    /**
     * Returns without doing anything for a null context, a null entity or a dialog that is already
     * visible. type is only passed through to AgainstPlanDialogAdapter.
     */
    public static void againstPlanDialog(Context context, ListKnockoutTableEntity.MatchUpEntity matchUpEntity, int type) {
        if (context == null) return;
        mContext = context;
        if (dialog != null && dialog.isShowing()) return;
        if (matchUpEntity == null) return;
        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER; //设置居中
        View viewInflate = LayoutInflater.from(context).inflate(R.layout.app_dialog_against_plan, null, false);
        window.setContentView(viewInflate);

        View view_shadow = viewInflate.findViewById(R.id.view_shadow);
        View.OnClickListener colseListener = v -> dialog.dismiss();

        View.OnClickListener homeJumpListener = v -> {
            dialog.dismiss();
            jumpToDetail(matchUpEntity, 1);
        };
        View.OnClickListener guestJumpListener = v -> {
            dialog.dismiss();
            jumpToDetail(matchUpEntity, 2);
        };


        List<ListKnockoutTableEntity.MatchEntity> finalMatchEntityList = matchUpEntity.getMatchList();
        int dialogHeight = 0;
        view_shadow.setVisibility(View.GONE);


        // More than two matches selects the taller 610 height and shows the shadow view. Two or
        // fewer matches, or an empty list, use 452 with the shadow hidden. The height and a width
        // of 600 go to RSEngine.getFrame to size the content view.
        if (!CommonUtils.isListEmpty(finalMatchEntityList)) {
            if (finalMatchEntityList.size() > 2) {
                dialogHeight = 610;
            } else {
                dialogHeight = 452;
            }
            view_shadow.setVisibility(finalMatchEntityList.size() > 2 ? View.VISIBLE : View.GONE);
        } else {
            dialogHeight = 452;
        }
        FrameLayout.LayoutParams dialogParams = RSEngine.getFrame(0, 0, 600, dialogHeight, true);
        dialogParams.gravity = Gravity.CENTER;
        viewInflate.setLayoutParams(dialogParams);
        FrameLayout fl_header_info = viewInflate.findViewById(R.id.fl_header_info);
        LinearLayout ll_home_team = viewInflate.findViewById(R.id.ll_home_team);
        ImageView iv_home_logo = viewInflate.findViewById(R.id.iv_home_logo);
        iv_home_logo.setOnClickListener(homeJumpListener);
        TextView tv_home_name = viewInflate.findViewById(R.id.tv_home_name);
        LinearLayout ll_guest_team = viewInflate.findViewById(R.id.ll_guest_team);
        ImageView iv_guest_logo = viewInflate.findViewById(R.id.iv_guest_logo);
        iv_guest_logo.setOnClickListener(guestJumpListener);
        TextView tv_guest_name = viewInflate.findViewById(R.id.tv_guest_name);
        TextView tv_score = viewInflate.findViewById(R.id.tv_score);
        ImageView iv_vs = viewInflate.findViewById(R.id.iv_vs);
        FrameLayout.LayoutParams headerInfoParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(536),
                RSScreenUtils.SCREEN_VALUE(216));
        headerInfoParams.gravity = Gravity.CENTER_HORIZONTAL;
        headerInfoParams.topMargin = RSScreenUtils.SCREEN_VALUE(70);
        fl_header_info.setLayoutParams(headerInfoParams);
        FrameLayout.LayoutParams homeTeamParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(216),
                RSScreenUtils.SCREEN_VALUE(152));
        ll_home_team.setLayoutParams(homeTeamParams);
        FrameLayout.LayoutParams guestTeamParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(216),
                RSScreenUtils.SCREEN_VALUE(152));
        guestTeamParams.gravity = Gravity.END;
        ll_guest_team.setLayoutParams(guestTeamParams);
        tv_home_name.setText(matchUpEntity.getHomeTeamName());
        tv_guest_name.setText(matchUpEntity.getGuestTeamName());
        GlideUtils.loadImage(context, matchUpEntity.getHomeTeamLogoUrl(), iv_home_logo, R.mipmap.ic_data_team_default_logo, R.mipmap.ic_data_team_default_logo);
        GlideUtils.loadImage(context, matchUpEntity.getGuestTeamLogoUrl(), iv_guest_logo, R.mipmap.ic_data_team_default_logo, R.mipmap.ic_data_team_default_logo);
        String homeScore = matchUpEntity.getHomeScore();
        String guestScore = matchUpEntity.getGuestScore();
        String homeId = matchUpEntity.getHomeTeamId();
        String guestId = matchUpEntity.getGuestTeamId();
        String winnerId = matchUpEntity.getWinnerTeamId();
        // Both scores empty, or both "0", is treated as no score, so the VS icon is shown in place
        // of the score text.
        boolean isScoreEmpty = TextUtils.isEmpty(homeScore) && TextUtils.isEmpty(guestScore);
        if (isScoreEmpty || ("0".equals(homeScore) && "0".equals(guestScore))) {
            iv_vs.setVisibility(View.VISIBLE);
            tv_score.setVisibility(View.GONE);
        } else {
            iv_vs.setVisibility(View.GONE);
            tv_score.setVisibility(View.VISIBLE);
            // The losing score is dimmed through showScore only when the winner id matches one of
            // the two teams. Otherwise the score is shown plain as "home - guest".
            if (!TextUtils.isEmpty(winnerId) && (winnerId.equals(homeId) || winnerId.equals(guestId))) {
                showScore(tv_score, homeScore, guestScore);
            } else {
                tv_score.setText(homeScore + " - " + guestScore);
            }
        }

        RecyclerView rv_match_list = viewInflate.findViewById(R.id.rv_match_list);
        ImageView iv_close = viewInflate.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(colseListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_match_list.setLayoutManager(layoutManager);
        AgainstPlanDialogAdapter matchInfoAdapter = new AgainstPlanDialogAdapter(context, homeId, guestId, matchUpEntity.getMatchList(), type);
        rv_match_list.setAdapter(matchInfoAdapter);

        String uploadClickStr = matchUpEntity.specialClickUploadStr;
        // A list tap dismisses the dialog, then takes the match at the adapter position from the
        // list read at the top of this method. It passes that match to jumpForSingle together with
        // the match-up's special click string.
        matchInfoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                dialog.dismiss();
                jumpForSingle(context, finalMatchEntityList.get(position), position, uploadClickStr);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // A show event for the first match's id is posted only when the match-up has no special
        // click string. This matches the default-tracking fallback used by jumpForSingle and
        // jumpToDetail.
        if (!CommonUtils.isListEmpty(finalMatchEntityList)) {
            if (TextUtils.isEmpty(uploadClickStr)) {
                uploadShowData(finalMatchEntityList.get(0).getNUMMATCHID());
            }
        }

        dialog.show();
    }

    /**
     * Parses both scores as longs and dims the lower one. For example, "2" and "1" give "2 - 1"
     * with the "1" dimmed (type 2), while "0" and "3" dim the "0" (type 1); equal scores stay
     * plain. A score that does not parse is caught, and the TextView keeps its previous text.
     */
    public static void showScore(TextView tv_score, String homeScore, String guestScore) {
        try {
            long homegoals = Long.parseLong(homeScore);
            long guestgoals = Long.parseLong(guestScore);
            if (homegoals > guestgoals) {
                tv_score.setText(DataScoreUtils.handleScore(homeScore, guestScore, " - ", 2));
            } else if (homegoals < guestgoals) {
                tv_score.setText(DataScoreUtils.handleScore(homeScore, guestScore, " - ", 1));
            } else {
                tv_score.setText(homeScore + " - " + guestScore);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true at the first non-null match whose status is "R". Null entries are skipped and
     * an empty list gives false. Unlike the other members, this is an instance method.
     */
    public boolean hasLive(List<ListKnockoutTableEntity.MatchEntity> matchInfoList2) {
        boolean isLive = false;
        for (int i = 0; i < matchInfoList2.size(); i++) {
            ListKnockoutTableEntity.MatchEntity matchEntity = matchInfoList2.get(i);
            if (matchEntity == null) continue;
            if ("R".equals(matchEntity.getVC2STATUS())) {
                isLive = true;
                break;
            }
        }
        return isLive;
    }

    /**
     * Posts a click event whose seat is the 1-based position; for example, position 0 gives
     * rseat=1. liveUpUtilUpdateStr is used as the event prefix when it is set. A null anywhere in
     * the matchInfo chain throws into the catch, after the event has already been posted.
     */
    public static void jumpForSingle(Context context, ListKnockoutTableEntity.MatchEntity matchEntity, int position, String liveUpUtilUpdateStr) {
        try {
            if (TextUtils.isEmpty(liveUpUtilUpdateStr)) {
                uploadClickData(position + 1 + "", matchEntity.getNUMMATCHID());
            } else {
                RSDataPost.shared().addEvent(liveUpUtilUpdateStr + "&rseat=" + (position + 1) + "&cont=" + matchEntity.getNUMMATCHID());

            }

            DataMatchInfoBean matchInfo = matchEntity.getMatchInfo();
            String isCanBuy = matchInfo.getMatchBaseInfo().getIsCanBuy();
            JumpInfoBean jumpInfo = matchInfo.getJumpInfo();
            String ixsatroAndroidPreUri = jumpInfo.getIxsatroAndroidPreUri();
            String ixsatroAndroidUri = jumpInfo.getIxsatroAndroidUri();
            // Status "P" opens the preview URI, or shows a postponed-match toast when there is
            // none. Other statuses open the main URI unless it is empty or "-2". In that case, a
            // match with isCanBuy "0" falls back to the preview URI, and anything else shows a
            // not-started toast. Each jump adds the data.chid and rec_match parameters.
            if ("P".equals(matchEntity.getVC2STATUS())) {
                if (!TextUtils.isEmpty(ixsatroAndroidPreUri)) {
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), IxsaTroReportParamUtils.addJumpUriParams(ixsatroAndroidPreUri, "data.chid", "rec_match"));
                } else {
                    ToastUtil.showShortToast("本场比赛已延期");
                }
            } else {
                if (!TextUtils.isEmpty(ixsatroAndroidUri) && !ixsatroAndroidUri.equals("-2")) {
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), IxsaTroReportParamUtils.addJumpUriParams(ixsatroAndroidUri, "data.chid", "rec_match"));
                } else {
                    if ("0".equals(isCanBuy) && !TextUtils.isEmpty(ixsatroAndroidPreUri)) { //未开售的场次，跳转预告地址
                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), IxsaTroReportParamUtils.addJumpUriParams(ixsatroAndroidPreUri, "data.chid", "rec_match"));
                    } else {
                        ToastUtil.showShortToast("比赛未开始");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * homeOrGust 1 picks the home team id and any other value picks the guest team id. The team
     * click is tracked only when no special click string is set. The jump happens only if the
     * match list is non-empty, the first match's league has a landing page and a team URI exists;
     * the refer code comes out as "data.chid--1".
     */
    private static void jumpToDetail(ListKnockoutTableEntity.MatchUpEntity matchUpEntity, int homeOrGust) {
        if (matchUpEntity == null) return;
        String hostId;
        if (homeOrGust == 1) {
            hostId = matchUpEntity.getHomeTeamId();
        } else {
            hostId = matchUpEntity.getGuestTeamId();
        }

        String liveUpUtilUpdateStr2 = matchUpEntity.specialClickUploadStr;
        if (TextUtils.isEmpty(liveUpUtilUpdateStr2)) {
            uploadClickData("team", "teamid_" + hostId);
        }
        List<ListKnockoutTableEntity.MatchEntity> finalMatchEntityList = matchUpEntity.getMatchList();
        if (CommonUtils.isListEmpty(finalMatchEntityList)) return;
        String leagueid = finalMatchEntityList.get(0).getVC2LEAGUEID();
        if (!SSApplication.hasLandingPage(leagueid)) return;
        String teamUri = AppUtils.getTeamUri(hostId);
        if (TextUtils.isEmpty(teamUri)) return;
        String referCode = "data.chid" + "-" + "" + "-" + 1;
        String finalUri = AppUtils.replaceReferCode(teamUri, referCode);
        RSRouter.shared().jumpToWithUri(mContext, finalUri);
    }

    /**
     * Show event with act 2011 and an empty seat. Any exception while posting is caught and
     * printed.
     */
    public static void uploadShowData(String matchId) {
        try {
            String param = "&page=data.chid&block=lists&rseat=&act=2011&cont=" + matchId;
            RSDataPost.shared().addEvent(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Click event with act 3030. data fills the seat, such as a 1-based position or "team", and
     * contStr fills the content, such as a match id or "teamid_" followed by a team id.
     */
    public static void uploadClickData(String data, String contStr) {
        try {
            String param = "&page=data.chid&block=lists&rseat=" + data + "&act=3030&cont=" + contStr;
            RSDataPost.shared().addEvent(param);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

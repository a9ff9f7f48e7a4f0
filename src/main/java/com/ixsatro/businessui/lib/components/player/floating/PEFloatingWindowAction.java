/*
 * Holds the parameters needed to open the on-demand video page from a floating window. Either
 * static factory fills the ids and page context, sets isSportsPage to "1" and sets biz to the
 * demand-video page code. jump() refuses to proceed without a biz value and otherwise hands this
 * action to jumpToDemandActivity.
 */
package com.ixsatro.businessui.lib.components.player.floating;

import android.content.Context;
import android.text.TextUtils;

import com.ixsatro.base.lib.report.context.PageContext;
import com.ixsatro.business.lib.match.entity.PECommonBaseInfoEntity;
import com.ixsatro.businessui.lib.components.player.floating.report.PEReportConfig;

public final class PEFloatingWindowAction {
    public static final String IS_SPORTS_PAGE = "1";
    // 视频id
    public String seriesId;
    public String qpid;
    // 文章id
    public String aId;
    public String albumId;
    public String isSportsPage;

    // 页面入参
    public PageContext page;

    // 业务标识,标记当前页面
    public String biz;

    // 比赛id
    public String matchId;

    // 联赛类型
    public String leagueType;

    /**
     * floating stays false unless a caller sets it; neither factory touches it or locateComment.
     */
    public String locateComment;

    // 是否可以浮窗
    public boolean floating;


    @Override
    public String toString() {
        return "DemandVideoPageAction{" +
                "seriesId='" + seriesId + '\'' +
                ", qpid='" + qpid + '\'' +
                ", albumId='" + albumId + '\'' +
                ", isSportsPage='" + isSportsPage + '\'' +
                ", page=" + page +
                ", biz='" + biz + '\'' +
                ", matchId='" + matchId + '\'' +
                ", leagueType='" + leagueType + '\'' +
                ", locateComment='" + locateComment + '\'' +
                ", floating=" + floating +
                '}';
    }

    /**
     * Use this overload when the ids are known directly; matchId, leagueType and aId stay null.
     */
    public static PEFloatingWindowAction generateAction(String seriesId, String qpid, String albumId, PageContext page) {
        PEFloatingWindowAction action = new PEFloatingWindowAction();
        action.seriesId = seriesId;
        action.qpid = qpid;
        action.albumId = albumId;
        action.isSportsPage = IS_SPORTS_PAGE;
        action.page = page;
        action.biz = PEReportConfig.PAGE_CODE_DEMAND_VIDEO;
        return action;
    }

    /**
     * A null info returns a bare action whose biz is null, so a later jump() on it returns at
     * once.
     */
    public static PEFloatingWindowAction generateAction(PECommonBaseInfoEntity info, PageContext page) {
        PEFloatingWindowAction action = new PEFloatingWindowAction();
        if(info == null) return action;
        action.seriesId = info.getSeriesId();
        // This overload leaves albumId null, unlike the overload that takes ids directly.
        action.qpid = info.getQipuid();

        action.page = page;
        action.isSportsPage = IS_SPORTS_PAGE;
        action.biz = PEReportConfig.PAGE_CODE_DEMAND_VIDEO;
        return action;
    }

    public static void jumpToDemandActivity(Context context, PEFloatingWindowAction action) {
    }

    public void jump(Context context) {
        // Empty or null biz means no destination page, so nothing is launched; both factories set
        // biz on every non-null path.
        if(TextUtils.isEmpty(biz)) return;

        jumpToDemandActivity(context, this);
    }
}

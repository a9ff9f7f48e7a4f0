/*
 * Fills a recycled list row with one card picked by the block's display model string, building
 * child views in code and stacking them in the container found in bindView. bindData empties that
 * container and drops the cached video layout, then calls one builder. The card builders pass each
 * new view the block, the position, and the channel and title held by the base class. Match
 * results instead get a header, up to two match rows with dividers, and a footer. Only the V_Big
 * path leaves a video area for callers through getmVideoLayout.
 */
package com.ixsatro.mobile.video.cardgroups.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.cardgroups.utils.Utils;
import com.ixsatro.mobile.video.cardgroups.view.VZhiIBigView;
import com.ixsatro.mobile.video.cardgroups.view.VZhiSmallView;
import com.ixsatro.mobile.video.cardgroups.view.VZhiVBigView;
import com.ixsatro.mobile.video.cardgroups.view.VZhimageView;
import com.ixsatro.mobile.video.searchmodule.view.GamesSubView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ArticleViewHolder extends BaseViewHolder<MainContentNewEntity.Block> {
    /**
     * Container every card is appended to; it is looked up in bindView, so bindView must have run
     * before bindData touches it.
     */
    private ViewGroup mViewParent;
    /**
     * Video area of the current V_Big card, or null for every other display model.
     */
    private ViewGroup mVideoLayout;

    public ViewGroup getmVideoLayout() {
        return mVideoLayout;
    }

    public ArticleViewHolder(View view) {
        super(view);
    }

    @Override
    public void bindView(View itemview) {
        mViewParent = itemview.findViewById(R.id.ll_container);
    }

    /**
     * Rows are recycled, so old children and the old video area are cleared first. Example: a row
     * bound to V_Big and then rebound to I_Small ends with only the image card and a null video
     * layout. A null display model throws NullPointerException in the string switch, and unknown
     * values fall back to the small card.
     */
    @Override
    public void bindData(MainContentNewEntity.Block data, int postion) {
        super.bindData(data);
        this.position = postion;
        mVideoLayout = null;
        mViewParent.removeAllViews();
        String displayModel = data.getDisplay_model();
        switch (displayModel) {
            case "A_Small":
                checkWhichStyle(data, postion);
                break;

            case "I_Small":
                addZhiImageView(data, postion);
                break;

            case "I_Big":
                addZhiIBigView(data, postion);
                break;

            case "V_Big":
                addZhiVBigView(data, postion);
                break;

            case "match_search"://比赛结果
                addMatchView(data, postion);
                break;

            default:
                addZhiAVSmallView(data, postion);
                break;
        }
    }

    /**
     * addView runs before the layout params are read because the view was inflated without a
     * parent; addView gives it default params, so reading them first would return null.
     */
    private void addViewLine() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.include_more_view_line, null);
        mViewParent.addView(view);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = 1;
        //设置完成后，把参数设置给 VIEW
        view.setLayoutParams(lp);
        view.setAlpha(0.5f);
    }

    /**
     * A null match list adds nothing, not even the footer, and an empty list adds only the footer.
     * Example: five matches give the header, two rows, two dividers and the footer.
     */
    private void addMatchView(MainContentNewEntity.Block data, int postion) {
        List<MatchEntity.Match> matches = data.getMatch();
        if (matches == null) {
            return;
        }
        addRelativeMatchView(matches);
        matches = checkMatchShowTitle(matches);
        int size = matches.size() > 2 ? 2 : matches.size();
        for (int i = 0; i < size; i++) {
            MatchEntity.Match m = matches.get(i);
            GamesSubView subView = new GamesSubView(mContext);
            subView.setPostion(postion);
            subView.setmChannel(mChannel);
            subView.bindData(m);
            mViewParent.addView(subView);
            addViewLine();
        }
        addMoreView();
    }

    /**
     * Compares the calendar days of the first two matches, formatted as yyyy-MM-dd in the default
     * time zone from second timestamps times 1000. On the same day only the first shows its title;
     * on different days both do. Lists shorter than two are untouched, the elements are changed in
     * place and the same list is returned, and a non-numeric timestamp throws
     * NumberFormatException.
     */
    private List<MatchEntity.Match> checkMatchShowTitle(List<MatchEntity.Match> m) {
        List<MatchEntity.Match> time = new ArrayList<>();
        if (m.size() > 1) {
            MatchEntity.Match m0 = m.get(0);
            Date date = new Date();
            date.setTime(Long.valueOf(m0.getTime_stamp()) * 1000);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String dataStr0 = formatter.format(date);
            time.add(m0);
            date.setTime(Long.valueOf(m.get(1).getTime_stamp()) * 1000);
            String dataStr1 = formatter.format(date);
            if (TextUtils.equals(dataStr0, dataStr1)) {
                m.get(0).setShowTitle(true);
                m.get(1).setShowTitle(false);
            } else {
                m.get(0).setShowTitle(true);
                m.get(1).setShowTitle(true);
            }
        }

        return m;
    }

    private void addRelativeMatchView(List<MatchEntity.Match> matches) {
        if (matches.size() > 0) {
            View relativeMatchView = LayoutInflater.from(mContext).inflate(R.layout.layout_search_relative_match_item, null);
            mViewParent.addView(relativeMatchView);
        }
    }

    private void addMoreView() {
        View moreView = LayoutInflater.from(mContext).inflate(R.layout.layout_search_item_more, null);
        mViewParent.addView(moreView);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * An inum of 3 or more gives the image card and a smaller one gives the small card: "3" picks
     * the image card and "2" the small card. An empty or null inum adds nothing, and a non-numeric
     * one throws NumberFormatException.
     */
    private void checkWhichStyle(MainContentNewEntity.Block data, int postion) {
        String inum = data.getInum();
        if (!TextUtils.isEmpty(inum)) {
            if (Integer.valueOf(inum) >= 3) {
                addZhiImageView(data, postion);
            } else {
                addZhiAVSmallView(data, postion);
            }
        }
    }

    private void addZhiAVSmallView(MainContentNewEntity.Block data, int postion) {
        VZhiSmallView zhiSmallView = new VZhiSmallView(mContext);
        zhiSmallView.setBlock(data);
        zhiSmallView.setPostion(postion);
        zhiSmallView.setmChannel(mChannel);
        zhiSmallView.setTitle(mTitle);
        zhiSmallView.bindData(data, postion);

        mViewParent.addView(zhiSmallView);
    }

    private void addZhiImageView(MainContentNewEntity.Block data, int postion) {
        VZhimageView zhimageView = new VZhimageView(mContext);
        zhimageView.setBlock(data);
        zhimageView.setPostion(postion);
        zhimageView.setmChannel(mChannel);
        zhimageView.setTitle(mTitle);
        zhimageView.bindData(data, postion);
        mViewParent.addView(zhimageView);
    }

    private void addZhiIBigView(MainContentNewEntity.Block data, int postion) {
        VZhiIBigView zhiIBigView = new VZhiIBigView(mContext);
        zhiIBigView.setBlock(data);
        zhiIBigView.setPostion(postion);
        zhiIBigView.setmChannel(mChannel);
        zhiIBigView.setTitle(mTitle);
        zhiIBigView.bindData(data, postion);
        mViewParent.addView(zhiIBigView);
    }

    /**
     * Only builder that sets mVideoLayout; the area is tagged with
     * Utils.convertBlock2Content(data) so whoever holds the view can read that value back.
     */
    private void addZhiVBigView(MainContentNewEntity.Block data, int postion) {
        VZhiVBigView zhiVBigView = new VZhiVBigView(mContext);
        zhiVBigView.setBlock(data);
        zhiVBigView.setPostion(postion);
        zhiVBigView.setmChannel(mChannel);
        zhiVBigView.setTitle(mTitle);
        zhiVBigView.bindData(data, postion);
        zhiVBigView.setVideoListener(videoListener);
        mVideoLayout = zhiVBigView.getmVideoLl();
        mVideoLayout.setTag(Utils.convertBlock2Content(data));
        mViewParent.addView(zhiVBigView);
    }

}

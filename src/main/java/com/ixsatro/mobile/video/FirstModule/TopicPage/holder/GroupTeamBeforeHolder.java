/*
 * Binds one grouping entry into a list row made of an optional news line above a two-column grid
 * of teams. bindData decides whether the news line is removed, kept as blank space or shown. When
 * shown, it has the title, an optional tinted icon and, if a jump link exists, a suffix in a
 * different color and size. The team list then goes to an adapter that the holder keeps across
 * binds. Clicks from the adapter and from the news line go to listeners set through the setters,
 * which are read at click time, so they may be set before or after bindData.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.holder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.GroupingTeamDetailAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnPointDetailClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnTeamItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnTeamSubscribeClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.GroupMatchData;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.MatchTeamData;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;

import java.util.List;

public class GroupTeamBeforeHolder extends RecyclerView.ViewHolder {

    private final LinearLayout mMatchNewsLayoutView;
    private final ImageView mMatchNewsLabelView;
    private final TextView mMatchNewsDetailView;

    private final RecyclerView mRecyclerView;

    /**
     * Created on the first bind and reused after that, so getGroupingTeamDetailAdapter returns
     * null until bindData has run once.
     */
    private GroupingTeamDetailAdapter mGroupingTeamDetailAdapter;

    private boolean mIsOtherHasTitle;
    private OnPointDetailClickListener mOnPointDetailClickListener;
    private OnTeamItemClickListener mOnTeamItemClickListener;
    private OnTeamSubscribeClickListener mOnTeamSubscribeClickListener;


    public GroupTeamBeforeHolder(View itemView) {
        super(itemView);

        mMatchNewsLayoutView = itemView.findViewById(R.id.ll_group_match_before_news_layout);
        mMatchNewsLabelView = itemView.findViewById(R.id.iv_group_match_before_news_label);
        mMatchNewsDetailView = itemView.findViewById(R.id.tv_group_match_before_news_desc);
        mRecyclerView = itemView.findViewById(R.id.rv_group_match_before_team_detail);

    }


    /**
     * 绑定数据
     */
    public void bindData(int position,int itemCount,GroupMatchData groupMatchData,boolean isOtherHasTitle){
        // groupMatchData must be non-null because its getters are called directly; position is
        // captured below for the news click callback.
        mIsOtherHasTitle = isOtherHasTitle;
        Context context = itemView.getContext();
        groupMatchData.getChannelId();
        String title = groupMatchData.getPointInfoTitle();
        String jumpUrl = groupMatchData.getPointInfoJumpUrl();
        List<MatchTeamData> matchTeamDataList = groupMatchData.getContentMatchTeamDataList();

        if(matchTeamDataList != null){
            matchTeamDataList.size();
        }

        if(!mIsOtherHasTitle){
            //数据源List中没有其他数据有新闻标题，所以这里不用占位
            mMatchNewsLayoutView.setVisibility(View.GONE);
        }else{
            //需要占位，判断是否有新闻标题内容，没有标题，即占位
            if(TextUtils.isEmpty(title)){
                // INVISIBLE still takes up layout space, unlike GONE. The icon and text views keep
                // whatever an earlier bind set, but they stay hidden with their parent.
                mMatchNewsLayoutView.setVisibility(View.INVISIBLE);
            }else{
                //显示新闻标题
                try{

                    // Any exception during styling is caught and printed, and the bind goes on to
                    // the team grid; by then the news line is already VISIBLE.
                    mMatchNewsLayoutView.setVisibility(View.VISIBLE);
                    int whiteColor = ContextCompat.getColor(context, R.color.color_ffffff);
                    // The main head color is used for the title, and the cd background color for
                    // the icon tint and the suffix; each theme string is parsed by
                    // ColorUtils.parseRgba with white passed alongside it.
                    int alphaMainColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), whiteColor);
                    int alphaCdColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getCdBgColor(), whiteColor);

                    //设置图标样式
                    String iconUrl = groupMatchData.getPointInfoIcon();

                    if(TextUtils.isEmpty(title)){
                        mMatchNewsLabelView.setVisibility(View.GONE);
                    }else{
                        // The icon shows only when a URL is present; it is loaded through
                        // GlideUtils and tinted with the cd background color.
                        if(TextUtils.isEmpty(iconUrl)){
                            mMatchNewsLabelView.setVisibility(View.GONE);
                        }else{
                            mMatchNewsLabelView.setVisibility(View.VISIBLE);
                            GlideUtils.loadImage(context, iconUrl, mMatchNewsLabelView);
                            mMatchNewsLabelView.setColorFilter(alphaCdColor);
                        }
                    }

                    //设置文字样式
                    mMatchNewsDetailView.setVisibility(View.VISIBLE);
                    // Without a jump link, the title is plain text in the main color; with one, a
                    // suffix is appended and styled separately.
                    if(TextUtils.isEmpty(jumpUrl)){
                        mMatchNewsDetailView.setText(title);
                        mMatchNewsDetailView.setTextColor(alphaMainColor);
                    }else{

                        String textStr = title + " \u8be6\u60c5>";
                        int textLength = textStr.length();
                        // The suffix is a space, two characters written as Unicode escapes, and
                        // '>', which makes 4 characters. Example: the title "Group A" (7 chars)
                        // gives textLength 11, so the main color covers [0,7) and the accent color
                        // plus 12sp size cover [7,11).
                        int suffixLength = 1 + 2 + 1;
                        SpannableStringBuilder titleSsb = new SpannableStringBuilder(textStr);
                        ForegroundColorSpan foregroundColorSpan01 = new ForegroundColorSpan(alphaMainColor);
                        //这里多一个空格后的2个字符和箭头，使用主题背景色字体颜色
                        titleSsb.setSpan(foregroundColorSpan01, 0, textLength - suffixLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        ForegroundColorSpan foregroundColorSpan02 = new ForegroundColorSpan(alphaCdColor);
                        titleSsb.setSpan(foregroundColorSpan02, (textLength - suffixLength), textLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(ScreenUtils.sp2px(context, 12));
                        titleSsb.setSpan(absoluteSizeSpan, (textLength - suffixLength), textLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        mMatchNewsDetailView.setText(titleSsb);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }

        //开始配置球队列表展示
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));

        // Each bind sets the adapter on the RecyclerView again and replaces its data with this
        // entry's teams.
        if(mGroupingTeamDetailAdapter == null){
            mGroupingTeamDetailAdapter = new GroupingTeamDetailAdapter();
        }
        mRecyclerView.setAdapter(mGroupingTeamDetailAdapter);
        mGroupingTeamDetailAdapter.setDataList(matchTeamDataList);

        // Adapter callbacks are registered again on every bind and forward to the holder's current
        // listener, so a listener set after binding still gets clicks; with none set, the click is
        // dropped.
        mGroupingTeamDetailAdapter.setOnTeamItemClickListener(new OnTeamItemClickListener() {
            @Override
            public void onTeamItemClickListener(View view, int itemPosition, String jumpUrl, String teamID, String leagueId) {
                if(mOnTeamItemClickListener != null){
                    mOnTeamItemClickListener.onTeamItemClickListener(view,itemPosition,jumpUrl,teamID,leagueId);
                }
            }
        });

        mGroupingTeamDetailAdapter.setOnTeamSubscribeClickListener((view, itemPosition,teamId,scheduleId, subscribeStatus) -> {
            if(mOnTeamSubscribeClickListener != null){
                mOnTeamSubscribeClickListener.onTeamSubscribeClickListener(view,itemPosition,teamId,scheduleId,subscribeStatus);
            }
        });

        // This listener captures this bind's position and jumpUrl, and passes jumpUrl even when it
        // is empty; ViewClickDebounce.isFastClick drops quick repeat taps.
        mMatchNewsLayoutView.setOnClickListener(v -> {
            if (!ViewClickDebounce.isFastClick(v)){
                if(mOnPointDetailClickListener != null){
                    mOnPointDetailClickListener.onPointDetailClickListener(v,position,jumpUrl);
                }
            }
        });
    }


    /**
     * The setters only store the listener; the forwarding lambdas read the field when a click
     * happens, so no rebind is needed.
     */
    public void setOnPointDetailClickListener(OnPointDetailClickListener listener){
        mOnPointDetailClickListener = listener;
    }

    public void setOnTeamSubscribeClickListener(OnTeamSubscribeClickListener listener){
        mOnTeamSubscribeClickListener = listener;
    }

    public void setOnTeamItemClickListener(OnTeamItemClickListener listener){
        mOnTeamItemClickListener = listener;
    }

    public RecyclerView getRecyclerView(){
        return mRecyclerView;
    }

    public GroupingTeamDetailAdapter getGroupingTeamDetailAdapter(){
        return mGroupingTeamDetailAdapter;
    }

}

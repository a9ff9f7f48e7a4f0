/*
 * Binds one grouping entry into a list row made of an optional news line above a vertical list of
 * match scores. The constructor tints the score list's background once from the topic theme, but
 * only if theme data is ready at that moment. bindData picks removed, blank-space or shown for the
 * news line, and styles the title with a differently colored, smaller suffix when a jump link
 * exists. It then hands the scores to an adapter kept across binds. Score and news clicks go to
 * listeners set through the setters, which are read at click time.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.holder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.GroupingTeamScoreAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnMatchScoreItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnPointDetailClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.GroupMatchData;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.MatchScoreData;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.DrawableUtil;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;

import java.util.List;

public class GroupTeamGroupHolder extends RecyclerView.ViewHolder {

    private final LinearLayout mMatchNewsLayoutView;
    private final ImageView mMatchNewsLabelView;
    private final TextView mMatchNewsDetailView;

    private final RecyclerView mRecyclerView;
    /**
     * Created on the first bind and reused by later binds of this holder.
     */
    private GroupingTeamScoreAdapter mGroupingTeamScoreAdapter;


    private boolean mIsOtherHasTitle;
    private OnPointDetailClickListener mOnPointDetailClickListener;
    private OnMatchScoreItemClickListener mOnMatchScoreItemClickListener;


    public GroupTeamGroupHolder(View itemView) {
        super(itemView);

        mMatchNewsLayoutView = itemView.findViewById(R.id.ll_team_group_match_news_layout);
        mMatchNewsLabelView = itemView.findViewById(R.id.iv_team_group_match_news_label);
        mMatchNewsDetailView = itemView.findViewById(R.id.tv_team_group_match_news_desc);

        mRecyclerView = itemView.findViewById(R.id.rv_team_group_match_score);

        // Runs once per holder, so the background reflects the theme as it stood when the holder
        // was created; later theme data is not applied here.
        setThemeColors();
    }

    private void setThemeColors(){
        // If the theme data is not initialised, nothing is set and the RecyclerView keeps whatever
        // background it already has.
        if(TYTopicThemeUtils.getInstance().isDataInited()){
            try{
                //主题色
                String mainHeadColor = TYTopicThemeUtils.getInstance().getMainHeadColor();
                //白色
                int whiteColor = ContextCompat.getColor(itemView.getContext(), R.color.white);
                int alphaMainColor = ColorUtils.parseRgba(mainHeadColor,whiteColor);

                //获取有透明度的主题背景色
                float alphaValue = 0.1f;
                // The 0.1f factor goes to ColorUtils.getColorWithAlpha together with the parsed
                // main head color, giving the fill used for the background.
                int alphaThemeColor = ColorUtils.getColorWithAlpha(alphaValue, alphaMainColor);

                //设置圆角
                int radius = ScreenUtils.dip2px(itemView.getContext(), 6);
                //背景形状
                int backgroundStyle = 3;
                //边框宽度
                int groundWidth = ScreenUtils.dip2px(itemView.getContext(), 1);

                // The radius array holds the same 6dp value in all eight slots; backgroundStyle
                // and the 1dp width are passed to DrawableUtil unchanged.
                GradientDrawable roundRectDrawable = DrawableUtil.getRoundRectDrawable(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, alphaThemeColor, backgroundStyle, groundWidth);
                mRecyclerView.setBackground(roundRectDrawable);
            }catch (Exception e){
                // A failure only skips the background; construction still completes.
                e.printStackTrace();
            }
        }
    }


    /**
     * 绑定数据
     */
    public void bindData(int position,int itemCount,GroupMatchData groupMatchData,boolean isOtherHasTitle){
        // groupMatchData must be non-null because its getters are called directly; position is
        // captured for the news click callback.
        mIsOtherHasTitle = isOtherHasTitle;
        Context context = itemView.getContext();
        groupMatchData.getChannelId();
        String title = groupMatchData.getPointInfoTitle();
        String jumpUrl = groupMatchData.getPointInfoJumpUrl();
        List<MatchScoreData> matchScoreDataList = groupMatchData.getMatchScoreDataList();

        if(matchScoreDataList != null){
            matchScoreDataList.size();
        }

        if(!mIsOtherHasTitle){
            //数据源List中没有其他数据有新闻标题，所以这里不用占位
            mMatchNewsLayoutView.setVisibility(View.GONE);
        }else{
            //需要占位，判断是否有新闻标题内容，没有标题，即占位
            if(TextUtils.isEmpty(title)){
                // Unlike GONE, INVISIBLE keeps the news line's space. The child views keep any
                // state from an earlier bind but stay hidden with their parent.
                mMatchNewsLayoutView.setVisibility(View.INVISIBLE);
            }else{
                //显示新闻标题
                try{

                    // Styling errors are caught and printed, and the bind still continues to the
                    // score list, with the news line already VISIBLE.
                    mMatchNewsLayoutView.setVisibility(View.VISIBLE);
                    int whiteColor = ContextCompat.getColor(context, R.color.color_ffffff);
                    // The title uses the main head color; the icon tint and the suffix use the cd
                    // background color, each parsed with white passed alongside.
                    int alphaMainColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), whiteColor);
                    int alphaCdColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getCdBgColor(), whiteColor);

                    //设置图标样式
                    String iconUrl = groupMatchData.getPointInfoIcon();

                    if(TextUtils.isEmpty(title)){
                        mMatchNewsLabelView.setVisibility(View.GONE);
                    }else{
                        // The icon is loaded through GlideUtils and tinted only when an icon URL
                        // is present; otherwise it is removed.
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
                    if(TextUtils.isEmpty(jumpUrl)){
                        mMatchNewsDetailView.setText(title);
                        mMatchNewsDetailView.setTextColor(alphaMainColor);
                    }else{

                        String textStr = title + " \u8be6\u60c5>";
                        int textLength = textStr.length();
                        // The suffix is a space, two Unicode-escaped characters and '>', 4 in
                        // total. Example: a 5-char title gives textLength 9, so the main color
                        // covers [0,5) and the accent color and 12sp size cover [5,9).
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

        //开始配置竟球展示
        groupMatchData.getGroupMatchStatus();
        // A new vertical LinearLayoutManager is created and set on every bind.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);

        mRecyclerView.setLayoutManager(manager);

        // Each bind sets the adapter on the RecyclerView again and replaces its data with this
        // entry's score list.
        if(mGroupingTeamScoreAdapter == null){
            mGroupingTeamScoreAdapter = new GroupingTeamScoreAdapter();
        }
        mRecyclerView.setAdapter(mGroupingTeamScoreAdapter);
        mGroupingTeamScoreAdapter.setDataList(matchScoreDataList);

        // The forwarder is registered again each bind and reads the holder's current listener on
        // every click; with none set, the click is dropped.
        mGroupingTeamScoreAdapter.setOnMatchScoreItemClickListener(new OnMatchScoreItemClickListener() {
            @Override
            public void onMatchScoreItemClickListener(View view, int itemPosition, String matchID, String teamID, String leagueId,MatchScoreData matchScoreData) {
                if(mOnMatchScoreItemClickListener != null){
                    mOnMatchScoreItemClickListener.onMatchScoreItemClickListener(view,itemPosition,matchID,teamID,leagueId,matchScoreData);
                }
            }
        });

        // The click captures this bind's position and jumpUrl, and ViewClickDebounce.isFastClick
        // filters out quick repeat taps.
        mMatchNewsLayoutView.setOnClickListener(v -> {
            if (!ViewClickDebounce.isFastClick(v)){
                if(mOnPointDetailClickListener != null){
                    mOnPointDetailClickListener.onPointDetailClickListener(v,position,jumpUrl);
                }
            }
        });
    }


    /**
     * The setters only store the listener, so they work whether they are called before or after
     * bindData.
     */
    public void setOnPointDetailClickListener(OnPointDetailClickListener listener){
        mOnPointDetailClickListener = listener;
    }

    public void setOnMatchScoreItemClickListener(OnMatchScoreItemClickListener listener){
        mOnMatchScoreItemClickListener = listener;
    }

}

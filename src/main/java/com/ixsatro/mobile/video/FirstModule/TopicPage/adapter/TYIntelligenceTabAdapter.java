/*
 * Builds a row of team tabs for match intelligence, one Button per ListDTO, each styled as
 * selected or unselected from the entry's own isSelected flag. The adapter holds the tab list, the
 * width settings, a background colour string and the click listener, and pushes them into each
 * holder on every bind. Theme colours come from TYTopicThemeUtils and fall back to white tones
 * when theme data is not initialised or cannot be parsed. Clicks send the holder's last bound
 * position and entry to the listener; the adapter never changes selection itself.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.entity.TopicIntelligenceEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.aiBiTask.view.IOnItemClickListener;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事情报标签适配器
 */
public class TYIntelligenceTabAdapter extends RecyclerView.Adapter<TYIntelligenceTabAdapter.TabViewHolder> {

    /**
     * The adapter owns this list: setData copies into it, so later changes to the caller's list
     * are not seen. getData returns this same instance.
     */
    private List<TopicIntelligenceEntity.ListDTO> mData = new ArrayList<>();
    private int mTabWidth;
    private int mTabMaxWidth;

    public void setIndividutabgcolor(String individutabgcolor) {
        this.individutabgcolor = individutabgcolor;
    }

    private String individutabgcolor;

    private IOnItemClickListener mIOnItemClickListener;

    public void setIOnItemClickListener(IOnItemClickListener IOnItemClickListener) {
        mIOnItemClickListener = IOnItemClickListener;
    }

    /**
     * Clears first and then adds, so a null or empty input leaves zero tabs rather than keeping
     * the previous ones.
     */
    public void setData(List<TopicIntelligenceEntity.ListDTO> data){
        mData.clear();
        if(!CommonUtils.isListEmpty(data)){
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_intelligence_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        // The colour and width settings must reach the holder before setData, because setData
        // applies the selected style and that reads individutabgcolor.
        holder.setIndividutabgcolor(individutabgcolor);
        holder.setWidthInfo(mTabWidth,mTabMaxWidth);
        holder.setData(mData.get(position),position);
        holder.setIOnItemClickListener(mIOnItemClickListener);
    }

    public List<TopicIntelligenceEntity.ListDTO> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Stored only; it is applied when rows are next bound, so call it before setData or rebind the
     * rows afterwards.
     */
    public void setWidthInfo(int width,int maxWidth){
        mTabWidth = width;
        mTabMaxWidth = maxWidth;
    }


    public static class TabViewHolder extends RecyclerView.ViewHolder{

        private Button mBtnTab;
        private int pos;
        private TopicIntelligenceEntity.ListDTO mData;
        private IOnItemClickListener mIOnItemClickListener;

        private int unSelectedColor;//未选中颜色
        private int mainHeaderColor;//主要的请求设置的颜色

        public void setIndividutabgcolor(String individutabgcolor) {
            this.individutabgcolor = individutabgcolor;
        }

        private String individutabgcolor;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);

            mBtnTab = itemView.findViewById(R.id.btn_topic_intelligence_tab);
            // The lambda reads pos and mData when the click happens, so a recycled holder reports
            // the entry it was last bound to. The first argument is always -1.
            mBtnTab.setOnClickListener(view -> {
                if(mIOnItemClickListener != null){
                    mIOnItemClickListener.onItemClickListener(-1,pos,mData);
                }
            });

            setThemeColors();
        }

        /**
         * Runs once from the constructor, so holders created before the theme data is initialised
         * keep the white defaults. The unselected colour is the parsed main head colour passed
         * through getColorWithAlpha with 0.75. If parsing throws, both colours fall back to white
         * and white_a75.
         */
        private void setThemeColors() {
            if(TYTopicThemeUtils.getInstance().isDataInited()){
                try {
                    mainHeaderColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(itemView.getContext(), R.color.white));
                    unSelectedColor = ColorUtils.getColorWithAlpha(0.75f,ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(itemView.getContext(), R.color.white)));
                }catch (Exception e){
                    e.printStackTrace();
                    mainHeaderColor = ContextCompat.getColor(itemView.getContext(), R.color.white);
                    unSelectedColor = ContextCompat.getColor(itemView.getContext(), R.color.white_a75);
                }
            }else{
                mainHeaderColor = ContextCompat.getColor(itemView.getContext(), R.color.white);
                unSelectedColor = ContextCompat.getColor(itemView.getContext(), R.color.white_a75);
            }
        }


        public void setIOnItemClickListener(IOnItemClickListener IOnItemClickListener) {
            mIOnItemClickListener = IOnItemClickListener;
        }

        public void setData(TopicIntelligenceEntity.ListDTO data,int pos){
            this.mData = data;
            this.pos = pos;
            if(mData != null){
                mBtnTab.setText(mData.getTeamName());
                // Nothing is styled when the entry is null, so the button keeps the text and style
                // of its previous binding.
                setSelectedStyle(mData.isSelected());
            }
        }

        public void setSelectedStyle(boolean isSelect){
            if(isSelect){
                // The plain white colour is the default; it is replaced by mainHeaderColor when
                // theme data is available.
                mBtnTab.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.white));

                if(TYTopicThemeUtils.getInstance().isDataInited()) {
                    AppUtils.setTopicTransBtnBackground(mBtnTab,individutabgcolor,R.color.color_1AFFFFFF,R.drawable.shape_top_match_schedule_status_label_bg
                            ,ScreenUtils.dip2px(itemView.getContext(), 4));
                    mBtnTab.setTextColor(mainHeaderColor);
                }

                mBtnTab.getPaint().setFakeBoldText(true);
            }else{
                mBtnTab.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.color_bfffffff));

                if(TYTopicThemeUtils.getInstance().isDataInited()) {
                    // The themed background goes on itemView here, while the selected branch puts
                    // it on the button. The button background is then reset to shape_cor4_1afff
                    // either way.
                    AppUtils.setTopicTransBtnBackground(itemView,TYTopicThemeUtils.getInstance().getMainHeadColor(),R.color.color_1AFFFFFF,R.drawable.shape_top_match_schedule_status_label_bg
                            ,ScreenUtils.dip2px(itemView.getContext(), 4),0.1f,0.06f);
                    mBtnTab.setTextColor(unSelectedColor);
                }

                mBtnTab.setBackground(ContextCompat.getDrawable(itemView.getContext(),R.drawable.shape_cor4_1afff));
                mBtnTab.getPaint().setFakeBoldText(false);
            }
        }

        public void setWidthInfo(int width,int maxWidth){
            // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT constants. Any other width value
            // sets the layout width to maxWidth, not to width.
            if(width == -1){
                mBtnTab.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }else if(width == -2){
                mBtnTab.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }else{
                mBtnTab.getLayoutParams().width = maxWidth;
            }

            if(maxWidth == -1){
                mBtnTab.setMaxWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            }else{
                mBtnTab.setMaxWidth(maxWidth);
            }
        }

    }
}

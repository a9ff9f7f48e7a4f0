/*
 * Shows a single tappable row with an analysis entry title and a right arrow, coloured from the
 * topic theme. The constructor looks up the two views and applies the theme colour once. bindData
 * then fills the title and installs a debounced click handler that forwards the row to the
 * listener set through setOnMatchScoreItemClickListener. The handler reads that field when the tap
 * happens, so a listener set after binding still receives taps.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnMatchScoreItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.MatchScoreData;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;

public class GroupingTeamScoreAnalysisEnterHolder extends RecyclerView.ViewHolder  {

    private final TextView tvAnalysisEnterName;
    private OnMatchScoreItemClickListener mOnMatchScoreItemClickListener;
    private ImageView ivRight;

    public GroupingTeamScoreAnalysisEnterHolder(@NonNull View itemView) {
        super(itemView);
        tvAnalysisEnterName = itemView.findViewById(R.id.tv_analysis_enter_name);
        ivRight = itemView.findViewById(R.id.iv_right);
        setThemeColors();
    }

    private int mainHeaderColor;

    /**
     * 专题页-设置主题色
     */
    private void setThemeColors() {
        // The title colour only changes when theme data is ready. Otherwise the layout's own
        // colour stays, and only the field is set to white.
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                mainHeaderColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(itemView.getContext(), R.color.white));
                tvAnalysisEnterName.setTextColor(mainHeaderColor);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mainHeaderColor = ContextCompat.getColor(itemView.getContext(), R.color.white);
        }
    }

    public void bindData(final int position, int itemCount, MatchScoreData data){
        tvAnalysisEnterName.setText(data.getTitle());
        // The arrow follows the title: a null or empty title hides it with GONE, and any other
        // title shows it. Both branches run so a recycled row never keeps the previous state.
        ivRight.setVisibility(TextUtils.isEmpty(data.getTitle())?View.GONE:View.VISIBLE);
        itemView.setOnClickListener(v -> {
            if (!ViewClickDebounce.isFastClick(v)) {
                // This row carries no match, team or league, so those three arguments are empty
                // strings and only position and data carry information.
                if(mOnMatchScoreItemClickListener!=null) mOnMatchScoreItemClickListener.onMatchScoreItemClickListener(v,position,"","","",data);
            }
        });
    }

    public void setOnMatchScoreItemClickListener(OnMatchScoreItemClickListener onMatchScoreItemClickListener){
        mOnMatchScoreItemClickListener=onMatchScoreItemClickListener;
    }

}

/*
 * Renders match-guide entries as a vertical stack of inflated rows and rebuilds them all on every
 * update instead of recycling. setDatas stores the list and calls notifyDataSetChanged, which
 * clears the children and asks getView for one row per entry. Each row shows an icon, title and
 * content on alternating backgrounds. Tapping a row sends the entry's keyword, with two
 * placeholder keywords replaced by team names read from preferences.
 */
package com.braravex.deepcube.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braravex.commonlib.util.GlideImageUtil;
import com.braravex.deepcube.live.bean.MatchGuideBean;
import com.braravex.deepcube.util.AppJumpUtil;
import com.braravex.deepcube.util.PersonSharePreference;
import com.braravex.xiaoning.R;

import java.util.ArrayList;
import java.util.List;

public class MatchGuideListView extends LinearLayout {
    private List<MatchGuideBean> mDatas;
    private LayoutInflater mLayoutInflater;

    public MatchGuideListView(Context context) {
        this(context, null);
    }

    public MatchGuideListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchGuideListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setDatas(List<MatchGuideBean> datas) {
        // Null becomes an empty list, which leaves no rows. The caller's list is kept by
        // reference, so later changes to it appear only after another notifyDataSetChanged.
        this.mDatas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged(){
        // Children are removed before the empty check, so a null or empty list still clears the
        // old rows.
        removeAllViews();
        if(mDatas == null || mDatas.size() == 0){
            return;
        }

        LayoutParams lParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setOrientation(LinearLayout.VERTICAL);
        View view;
        for(int i = 0; i < mDatas.size(); i++){
            view = getView(i);
            if(view == null){
                throw new NullPointerException("listview item layout is null, please check getView()...");
            }else{
                addView(view, i, lParams);
            }
        }
    }



    private View getView(final int position){
        if(mLayoutInflater == null){
            mLayoutInflater = LayoutInflater.from(getContext());
        }
        View itemView = mLayoutInflater.inflate(R.layout.cubee_aiball_guide_item, null, false);
        // Even positions get gray_ededed and odd positions get gray_f4f4f4, so rows 0 and 2 share
        // one colour and row 1 gets the other.
        itemView.setBackgroundResource(position%2 == 0 ? R.color.gray_ededed  : R.color.gray_f4f4f4);
        TextView tvTitle = itemView.findViewById(R.id.tv_title);
        TextView tvContent = itemView.findViewById(R.id.tv_content);
        ImageView ivIcon = itemView.findViewById(R.id.iv_icon);
        MatchGuideBean matchGuideBean = mDatas.get(position);
        GlideImageUtil.getInstance().glideCircleLoadImageNoStyle(getContext(), matchGuideBean.img, ivIcon, 0);
        tvTitle.setText(matchGuideBean.title);
        tvContent.setText(matchGuideBean.content);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String homeName = PersonSharePreference.getStringMes(MatchGuideListView.this.getContext(), PersonSharePreference.CUBEE_SDK_PS_MATCH_HOME_NAME);
                String awayName = PersonSharePreference.getStringMes(MatchGuideListView.this.getContext(),PersonSharePreference.CUBEE_SDK_PS_MATCH_AWAY_NAME);
                // Team names are read at click time. The keyword 主队新闻 becomes the stored home name
                // followed by 新闻, and 客队新闻 becomes the away name followed by 新闻. Any other keyword
                // is sent unchanged.
                String keyword = mDatas.get(position).keyword;
                if("主队新闻".equals(keyword)){
                    keyword = homeName+"新闻";
                }else if("客队新闻".equals(keyword)){
                    keyword = awayName+"新闻";
                }
                AppJumpUtil.sendPlainText(keyword, false);

            }
        });
        return itemView;
    }
}

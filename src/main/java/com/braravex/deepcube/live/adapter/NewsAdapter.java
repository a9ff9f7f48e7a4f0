/*
 * Lists the content of MutualListItemBean entries with alternating row backgrounds and hands the
 * tapped bean to a listener. Unlike the other adapters it keeps its own list and inflater instead
 * of using the base adapter. setDatas replaces the list and redraws every row.
 */
package com.braravex.deepcube.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braravex.deepcube.live.bean.MutualListItemBean;
import com.braravex.deepcube.util.Tools;
import com.braravex.xiaoning.R;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private List<MutualListItemBean> mDatas;
    private  OnMutualListClickListener onMutualListClickListener;

    public void setOnMutualListClickListener(OnMutualListClickListener onMutualListClickListener) {
        this.onMutualListClickListener = onMutualListClickListener;
    }

    public NewsAdapter(Context context, List<MutualListItemBean> datas){
        mLayoutInflater = LayoutInflater.from(context);
        this.mDatas = datas;
    }

    /**
     * 设置数据
     * @param datas
     */
    public void setDatas(List<MutualListItemBean> datas){
        // Stores the given list reference itself and refreshes all rows.
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new NewsItemViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_news,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof  NewsItemViewHolder){
            ((NewsItemViewHolder)holder).bindData(mDatas.get(position),position);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDatas == null?0:mDatas.size();
    }

    private class NewsItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvContent;
        NewsItemViewHolder(View itemView) {
            super(itemView);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);

        }

        /**
         * 绑定数据
         * @param mutualBean
         * @param position
         */
        void bindData(final MutualListItemBean mutualBean,int position) {

            // Stripes alternate by position: even positions (0, 2, …) get bg2 and odd ones get
            // bg1. Both branches set the background, so a recycled row never keeps the wrong
            // stripe.
            if(position % 2 == 0){
                ((ViewGroup)mTvContent.getParent()).setBackgroundResource(R.drawable.cubee_aiball_home_pop_match_list_bg2);
            }else{
                ((ViewGroup)mTvContent.getParent()).setBackgroundResource(R.drawable.cubee_aiball_home_pop_match_list_bg1);
            }


            mTvContent.setText(mutualBean.content);
            // A new listener is attached on every bind and captures this bean, so a recycled view
            // reports the bean it currently shows.
            mTvContent.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The tap reaches the listener only when Tools.isFastDoubleClick() returns
                    // true and a listener has been set; otherwise it is dropped.
                    if(Tools.isFastDoubleClick()){
                        if(onMutualListClickListener !=null){
                            onMutualListClickListener.onMutualListItemClick(mutualBean);
                        }
                    }
                }
            });
        }
    }

    /**
     * 相关联词条点击事件
     */
    public interface OnMutualListClickListener{

        /**
         * 列表项点击
         * @param mutualBean
         */
        void onMutualListItemClick(MutualListItemBean mutualBean);
    }
}

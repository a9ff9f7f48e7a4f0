/*
 * Displays MutualWordBean entries as tappable text rows with an optional icon and passes the
 * tapped bean to a listener. setDatas replaces the whole list and redraws every row. The holders
 * read their bean from mBeans when they bind and again when they are tapped, so a tap reports the
 * bean at the holder's current position.
 */
package com.braravex.deepcube.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braravex.commonlib.util.GlideImageUtil;
import com.braravex.deepcube.baseadpater.BaseRecyclerAdapter;
import com.braravex.deepcube.live.bean.MutualWordBean;
import com.braravex.xiaoning.R;

import java.util.List;

public class MutualNewsAdapter extends BaseRecyclerAdapter<MutualWordBean> {
    private OnMutualWordClickListener onMutualWordClickListener;

    public void setOnMutualWordClickListener(OnMutualWordClickListener onMutualWordClickListener) {
        this.onMutualWordClickListener = onMutualWordClickListener;
    }

    public MutualNewsAdapter(Context context, List<MutualWordBean> datas) {
        super(context, datas);
    }

    /**
     * 设置数据
     * @param datas
     */
    public void setDatas(List<MutualWordBean> datas) {
        // Keeps the caller's list reference rather than a copy, then redraws every row.
        mBeans = datas;
        notifyDataSetChanged();
    }

    /**
     * A null list shows no rows instead of throwing.
     */
    @Override
    public int getItemCount() {
        return mBeans == null?0:mBeans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        return new MutualNewsItemHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_mutual_news_word,parent,false));
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder viewHolder, int position, int type) {
        ((MutualNewsItemHolder)viewHolder).onBindData(position);
    }

    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for the same
     * position, and onBindData's type argument equals the position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MutualNewsItemHolder extends RecyclerView.ViewHolder {

        private final TextView mTvContent;
        private ImageView ivWordTag;

        public MutualNewsItemHolder(View view) {
            super(view);
            mTvContent = (TextView) view.findViewById(R.id.tv_content);
            ivWordTag = (ImageView) view.findViewById(R.id.ivWordTag);

            //点击事件
            view.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if(onMutualWordClickListener != null){
                        int adapterPosition = getAdapterPosition();
                        // -1 is RecyclerView's no-position value for a holder that is being
                        // removed or has not been laid out yet; returning here prevents
                        // mBeans.get(-1).
                        if(adapterPosition == -1) return;

                        onMutualWordClickListener.onMutualWordClick(mBeans.get(adapterPosition));
                    }
                }
            });
        }

        /**
         * 绑定数据
         * @param position
         */
        public void onBindData(int position) {
            MutualWordBean mutualWordBean = mBeans.get(position);

            // button_type 0, 1, 2 or 5 shows button_content; any other value, e.g. 3, shows
            // word_content.
            if (0 == mutualWordBean.button_type || 1 == mutualWordBean.button_type || 2 == mutualWordBean.button_type || 5 == mutualWordBean.button_type){
                mTvContent.setText(mutualWordBean.button_content);
            }else {
                mTvContent.setText(mutualWordBean.word_content);
            }

            // A null or empty button_pic hides the icon. Visibility is set in both branches, so a
            // rebound holder never keeps the icon state of an earlier bind.
            if (TextUtils.isEmpty(mutualWordBean.button_pic)){
                ivWordTag.setVisibility(View.GONE);
            }else {
                ivWordTag.setVisibility(View.VISIBLE);
                GlideImageUtil.getInstance().glideLoadImage(mContext,mutualWordBean.button_pic,ivWordTag);
            }
        }


    }

    /**
     * 词条点击监听器
     */
    public interface OnMutualWordClickListener{
        /**
         * 点击回调
         * @param mutualWordBean
         */
        void onMutualWordClick(MutualWordBean mutualWordBean);
    }
}

/*
 * Shows a list of lottery question rows in a RecyclerView, each with the question text, an
 * optional icon and a dashed divider. The adapter starts with an empty list. On each bind it hands
 * the entity, its position and the adapter's click listener to an inner view holder. The holder
 * keeps the last bound entity and position, so a row click can report them to the listener.
 */
package com.ixsatro.mobile.video.FirstModule.LuckyLottery.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.listener.OnQuestionItemClickListener;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.model.LotteryQuestionEntity;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.view.TYDividerView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.ArrayList;

public class QuestionAdapter extends SSBaseAdapter<LotteryQuestionEntity> {

    /**
     * Copied into each holder on bind, so a listener set after rows are bound reaches them only
     * when they are rebound.
     */
    private OnQuestionItemClickListener mItemClickListener;

    public void setItemClickListener(OnQuestionItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public QuestionAdapter(Context context) {
        super(new ArrayList<LotteryQuestionEntity>(), context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row root layout params, which
        // the holder constructor needs when it sets the row height.
        return new InnerTopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof InnerTopicViewHolder) {
            InnerTopicViewHolder holder = (InnerTopicViewHolder) viewHolder;
            holder.setData(mList.get(position), position);
            holder.setItemClickListener(mItemClickListener);

        }

    }


    private class InnerTopicViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_question_title;

        private ImageView iv_question;

        private TYDividerView mTYDividerView;

        private LotteryQuestionEntity mEntity;

        private OnQuestionItemClickListener mItemClickListener;

        private int mPos;

        public InnerTopicViewHolder(View itemView) {
            super(itemView);

            // Fixes every row at 87 units, scaled through RSScreenUtils, whatever height the
            // inflated layout declares.
            itemView.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(87);

            tv_question_title = itemView.findViewById(R.id.tv_question_title);
            iv_question = itemView.findViewById(R.id.iv_question);
            mTYDividerView = itemView.findViewById(R.id.mTYDividerView);

            setDivider();

            // Registered once per holder, it reads mPos and mEntity at click time, so it reports
            // whatever was bound last. It does nothing while no listener is set.
            itemView.setOnClickListener(view -> {
                if (mItemClickListener != null){
                    mItemClickListener.onExclusiveItemClicked(mPos,mEntity.getArticleId());
                }
            });

        }

        /**
         * Dashes use the dimen_1 length and the dimen_2 gap, and the divider is pinned full width
         * along the row's bottom edge.
         */
        private void setDivider() {
            mTYDividerView.setDividerType(1);
            mTYDividerView.setDashLength((int) mContext.getResources().getDimension(R.dimen.dimen_1));
            mTYDividerView.setDashGap((int) mContext.getResources().getDimension(R.dimen.dimen_2));
            mTYDividerView.setDividerColor(ContextCompat.getColor(mContext, R.color.color_ff000000));
            FrameLayout.LayoutParams params = new
                    FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            mTYDividerView.setLayoutParams(params);
        }

        public void setItemClickListener(OnQuestionItemClickListener itemClickListener) {
            this.mItemClickListener = itemClickListener;
        }

        public void setData(LotteryQuestionEntity lotteryQuestionEntity, int position) {
            mEntity = lotteryQuestionEntity;
            mPos = position;

            if (lotteryQuestionEntity != null) {
                tv_question_title.setText(lotteryQuestionEntity.getQuestion());

                // TextUtils.isEmpty is true for both null and empty URLs, and then the icon is
                // removed from layout with GONE.
                if (!TextUtils.isEmpty(lotteryQuestionEntity.getQuestionIcon())) {
                    iv_question.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(mContext, lotteryQuestionEntity.getQuestionIcon(), iv_question);
                } else {
                    iv_question.setVisibility(View.GONE);
                }

            }
            // The last row hides its divider: with five questions, position 4 hides it and
            // positions 0 to 3 show it. This check runs even when the entity is null.
            if (mPos == getData().size() - 1) {
                mTYDividerView.setVisibility(View.GONE);
            } else {
                mTYDividerView.setVisibility(View.VISIBLE);
            }
        }

    }

}

/*
 * Shows one news entry of a block in a single cell, and picks the cell by the entry's second
 * recommended picture. If that picture is empty, the single-image cell is used; otherwise the
 * three-image cell is used. The container is cleared on every bind, so it holds only the cell for
 * the current block.
 */
package com.ixsatro.mobile.video.exclusive.viewHolder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.cardgroups.interfaces.Interfaces;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsAllEntity;
import com.ixsatro.mobile.video.exclusive.widges.ExclusiveNewsImageCell;
import com.ixsatro.mobile.video.exclusive.widges.ExclusiveThreeImageCell;

public class ExclusiveNewsViewHolder extends BaseViewHolder<ExclusiveDetailsAllEntity.AllBean> {
    private ExclusiveDetailsAllEntity.AllBean mBlock;
    private ViewGroup mViewParent;

    public ExclusiveNewsViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(View itemview) {
        mViewParent = (ViewGroup) itemview.findViewById(R.id.ll_container);
    }

    @Override
    public void bindData(ExclusiveDetailsAllEntity.AllBean block, int position) {
        super.bindData(block);
        mBlock = block;
        this.position = position;
        mViewParent.removeAllViews();
        // TextUtils.isEmpty is true for both null and "". A null innerTopItemEntity or picInfo
        // throws here, because nothing catches it.
        if (TextUtils.isEmpty(block.innerTopItemEntity.picInfo.recommendPic2)) {
            addSmallImageView(block, position);
        } else {
            addThreeImageView(block, position);
        }
    }


    private void addThreeImageView(ExclusiveDetailsAllEntity.AllBean block, int position) {
        ExclusiveThreeImageCell mImageView = new ExclusiveThreeImageCell(mContext);
        mImageView.setData(block, position);
        mViewParent.addView(mImageView);
    }

    private void addSmallImageView(ExclusiveDetailsAllEntity.AllBean block, int position) {
        ExclusiveNewsImageCell mNewsImageView = new ExclusiveNewsImageCell(mContext);
        mNewsImageView.setData(block, position);
        mViewParent.addView(mNewsImageView);
    }

    /**
     * Video click listeners are ignored by this holder.
     */
    @Override
    public void setVideoListener(Interfaces.OnClickVideoListener videoListener) {

    }
}

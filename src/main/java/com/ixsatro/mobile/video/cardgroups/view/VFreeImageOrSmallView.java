/*
 * Wraps a single item in a card and adds it to this view as a child, choosing either an image card
 * or a small card. bindData copies the item into a new one-item Block that carries the source
 * block's list_type. It adds a VFreeImageView when the article's inum is 3 or more, and a
 * VFreeSmallView in every other case, including a missing article or an empty inum.
 */
package com.ixsatro.mobile.video.cardgroups.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class VFreeImageOrSmallView extends BaseFrameLayout {
    private Context mContext;

    public VFreeImageOrSmallView(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.cardgroups_vfree_two_view_item, this);
    }

    public void bindData(MainContentNewEntity.Block block, Content mContent) {
        Content article = mContent.getArticle();

        // The child views read their data from a block, so this wrapper lets them see only this
        // item.
        MainContentNewEntity.Block block1 = new MainContentNewEntity.Block();
        List<Content> list = new ArrayList<>();
        list.add(mContent);
        block1.setList(list);
        block1.setList_type(block.getList_type());
        if (article != null) {
            String inum = article.getInum();
            if (!TextUtils.isEmpty(inum)) {
                // inum must be a decimal integer here, since Integer.valueOf throws
                // NumberFormatException otherwise; "3" picks the image card and "2" the small
                // card.
                if(Integer.valueOf(inum) >= 3)
                {
                    addImageView(block1);
                }else{
                    addSmallView(block1);
                }
            }else{
                addSmallView(block1);
            }
        }else {
            addSmallView(block1);
        }

    }

    /**
     * postion comes from the base class and is passed on before bindData, so the child has it
     * while binding; each call appends another child without removing earlier ones.
     */
    private void addSmallView(MainContentNewEntity.Block block){
        VFreeSmallView vFreeSmallView = new VFreeSmallView(mContext);
        vFreeSmallView.setBlock(block);
        vFreeSmallView.setPostion(postion);
        vFreeSmallView.bindData(block.getList().get(0));
        addView(vFreeSmallView);
    }

    private void addImageView(MainContentNewEntity.Block block){
        VFreeImageView vFreeImageView = new VFreeImageView(mContext);
        vFreeImageView.setBlock(block);
        vFreeImageView.setPostion(postion);
        vFreeImageView.bindData(block);
        addView(vFreeImageView);
    }
}

/*
 * Stacks two list items of a block vertically, with a 1 px divider between them. Each item is
 * wrapped in its own single-item block that keeps the original list type. It is rendered as a
 * VFreeImageView when its article's inum parses to 3 or more, and as a VFreeSmallView otherwise.
 * The OnClickVideoListener is stored but not passed to the child views.
 */
package com.ixsatro.mobile.video.cardgroups.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.video.cardgroups.interfaces.Interfaces;

import java.util.ArrayList;
import java.util.List;

public class VFreeTwoSmallView extends BaseFrameLayout {


    private LinearLayout mLLRoot;
    private Interfaces.OnClickVideoListener videoListener;
    private Context mContext;

    public void setVideoListener(Interfaces.OnClickVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public VFreeTwoSmallView(Context context) {
        this(context, null);
    }

    public VFreeTwoSmallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFreeTwoSmallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflateView();
    }

    private void inflateView() {
        LayoutInflater.from(mContext).inflate(R.layout.item_news_two_small_layout, this);
        mLLRoot = (LinearLayout) findViewById(R.id.ll_root);

    }

    public void bindData(MainContentNewEntity.Block block) {
        // Clearing first keeps a rebind from appending to earlier rows. The list needs at least
        // two items, because get(1) throws otherwise.
        mLLRoot.removeAllViews();
        addOwnView(block, block.getList().get(0));
        addViewLine();
        addOwnView(block, block.getList().get(1));
    }

    /**
     * 添加分割线
     */
    private void addViewLine() {
        // The line is inflated without a parent and then added. addView supplies default layout
        // params, so getLayoutParams is non-null when its height is forced to 1 px.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.include_more_view_line, null);
        mLLRoot.addView(inflate);
        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        layoutParams.height = 1;
        inflate.setLayoutParams(layoutParams);
    }

    /**
     * 动态添加view
     */
    private void addOwnView(MainContentNewEntity.Block block, Content mContent) {
        Content article = mContent.getArticle();
        // Wrapping the single item lets each child view bind a block whose list holds only this
        // item.
        MainContentNewEntity.Block newEnuity = new MainContentNewEntity.Block();

        List<Content> newList = new ArrayList<>();
        newList.add(mContent);
        newEnuity.setList(newList);
        newEnuity.setList_type(block.getList_type());

        if (article != null) {
            String inum = article.getInum();

            if (TextUtils.isEmpty(inum)) {
                addSmallView(newEnuity, mContent);
            } else {
                // inum must be numeric, since Integer.valueOf throws on other text. For example,
                // "3" selects the image view and "2" the small view.
                if (Integer.valueOf(inum) >= 3) {
                    addImageView(newEnuity);
                } else {
                    addSmallView(newEnuity, mContent);
                }
            }
        } else {
            // With no article, the original two-item block is passed instead of a single-item
            // wrapper.
            addSmallView(block, mContent);
        }

    }

    private void addImageView(MainContentNewEntity.Block newEnuity) {
        VFreeImageView vFreeImageView = new VFreeImageView(mContext);
        vFreeImageView.setBlock(newEnuity);
        // The row receives this view's inherited position; the small-view path sets no position.
        vFreeImageView.setPostion(postion);
        vFreeImageView.bindData(newEnuity);
        mLLRoot.addView(vFreeImageView);

    }

    private void addSmallView(MainContentNewEntity.Block block, Content mSmallContent) {
        VFreeSmallView mSmallView = new VFreeSmallView(mContext, true);
        mSmallView.setBlock(block);
        mSmallView.bindData(mSmallContent);
        mLLRoot.addView(mSmallView);
    }
}

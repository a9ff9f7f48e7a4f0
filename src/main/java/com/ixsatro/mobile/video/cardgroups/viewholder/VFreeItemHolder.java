/*
 * Builds a row for a block whose res_style, from 1 to 5, picks a layout, appending card views in
 * code to the container found in bindView. bindData clears the container and the cached video
 * area, stores the position handed to every card, then dispatches. Inside each style, the content
 * style of the first one or two items, and for big cards the jump type, choose the card class.
 * Styles 2 to 5 put a MoreView header first when the list is not empty. Video-capable cards store
 * their video area in mVideoLayout, tagged with the matching Content.
 */
package com.ixsatro.mobile.video.cardgroups.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.cardgroups.view.MoreView;
import com.ixsatro.mobile.video.cardgroups.view.VFreeIBigView;
import com.ixsatro.mobile.video.cardgroups.view.VFreeImageView;
import com.ixsatro.mobile.video.cardgroups.view.VFreeShuScroolView;
import com.ixsatro.mobile.video.cardgroups.view.VFreeSmallScroolView;
import com.ixsatro.mobile.video.cardgroups.view.VFreeSmallView;
import com.ixsatro.mobile.video.cardgroups.view.VFreeThreeView;
import com.ixsatro.mobile.video.cardgroups.view.VFreeTwoSmallAndBigView;
import com.ixsatro.mobile.video.cardgroups.view.VFreeTwoSmallView;
import com.ixsatro.mobile.video.cardgroups.view.VFreeTwoView;
import com.ixsatro.mobile.video.cardgroups.view.VFreevBigView;

import java.util.ArrayList;
import java.util.List;

public class VFreeItemHolder extends BaseViewHolder<MainContentNewEntity.Block> {
    private ViewGroup mViewParent;
    /**
     * Public video area of the last video-capable card built in this bind, or null; it is reset on
     * every bind so a recycled row drops the previous card's area.
     */
    public ViewGroup mVideoLayout;
    /**
     * Position from bindData, kept so each add helper can pass it to the card it creates.
     */
    private int position;

    public VFreeItemHolder(final View view) {
        super(view);
    }

    @Override
    public void bindView(View itemview) {
        mViewParent = itemview.findViewById(R.id.ll_container);
        mViewParent.removeAllViews();
    }

    /**
     * A res_style outside 1 to 5, such as 0 or 6, leaves the row empty because the container was
     * already cleared.
     */
    @Override
    public void bindData(final MainContentNewEntity.Block data, int position) {
        super.bindData(data);
        mViewParent.removeAllViews();
        mVideoLayout = null;
        this.position = position;
        int resStyle = data.getRes_style();
        switch (resStyle) {
            case 1:
                addOneLayout(data);
                break;
            case 2:
                addTwoLayout(data);
                break;
            case 3:
                addThreeLayout(data);
                break;
            case 4:
                addFoureLayout(data);
                break;
            case 5:
                addFiveLayout(data);
                break;

            default:
                break;
        }
    }

    /**
     * A first-item style of 1 gives a big card that rebuilds the container and adds a header only
     * for lists longer than one. Style 2 goes through the image-count check, style 4 adds the
     * image card, and any other value leaves the row empty.
     */
    private void addOneLayout(MainContentNewEntity.Block data) {
        mViewParent.removeAllViews();
        List<Content> contents = data.getList();
        if (contents == null || contents.size() <= 0) {
            mViewParent.removeAllViews();
            return;
        }
        // the first item's content style picks the layout
        int resContentStyle = contents.get(0).getRes_content_style();
        if (resContentStyle == 1) {
            addBigView(data, 0, true);
        } else if (resContentStyle == 2) {
            checkWhichStyle(data);
        } else if (resContentStyle == 4) {
            addImageView(data);
        }

    }

    /**
     * Example: content styles (1, any) give big plus small, (2, 1) give small plus big, and (2, 2)
     * give two small cards. A single item whose style is not 1, or a first style other than 1 or
     * 2, leaves only the header.
     */
    private void addTwoLayout(MainContentNewEntity.Block data) {
        mViewParent.removeAllViews();
        List<Content> contents = data.getList();
        if (contents == null || contents.size() <= 0) {
            return;
        }
        addMoreView(data);
        int resContentStyle = data.getList().get(0).getRes_content_style();
        if (resContentStyle == 1) {
            addBigAndSmallLayout(data);
        } else {
            if (contents.size() > 1) {
                int resContentStyle1 = data.getList().get(1).getRes_content_style();
                if (resContentStyle == 2) {
                    if (resContentStyle1 == 1) {
                        addSmallAndBigLayout(data);
                    } else {
                        addTwoSmallLayout(data);
                    }
                }
            }
        }
    }

    /**
     * Adds one row per item with a divider between rows, so three items give three rows and two
     * dividers. Style 1 items become big cards without clearing, so earlier rows stay. Other items
     * become image cards when their article's inum is 3 or more, and three-view rows otherwise,
     * including when the article or inum is missing.
     */
    private void addThreeLayout(MainContentNewEntity.Block data) {
        mViewParent.removeAllViews();
        List<Content> contents = data.getList();
        if (contents == null || contents.size() <= 0) {
            return;
        }
        addMoreView(data);
        for (int i = 0; i < contents.size(); i++) {
            Content content = contents.get(i);

            Content item = content.getArticle();
            if (content.getRes_content_style() == 1) {
                addBigView(data, i, false);
            } else {
                if (item != null) {
                    String inum = item.getInum();
                    if (!TextUtils.isEmpty(inum)) {
                        // A non-numeric inum throws NumberFormatException here.
                        if (Integer.valueOf(inum) >= 3) {
                            // wrap the single item in its own block for the image view
                            MainContentNewEntity.Block block = new MainContentNewEntity.Block();
                            List<Content> listC = new ArrayList<>();
                            listC.add(content);
                            block.setList(listC);
                            block.setList_type(data.getList_type());
                            addImageView(block);
                        } else {
                            addThreeView(data, content);
                        }
                    } else {
                        addThreeView(data, content);
                    }
                } else {
                    addThreeView(data, content);
                }
            }
            if (i + 1 < contents.size()) {
                addViewLine();
            }
        }
    }

    public void addThreeView(MainContentNewEntity.Block data, Content content) {
        VFreeThreeView vFreeThreeView = new VFreeThreeView(mContext);
        vFreeThreeView.setBlock(data);
        vFreeThreeView.setPostion(position);
        vFreeThreeView.bindData(content);
        mViewParent.addView(vFreeThreeView);
    }

    /**
     * addView must come first so the parentless inflated view receives default layout params
     * before its height is set to 1 pixel.
     */
    private void addViewLine() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.include_more_view_line, null);
        mViewParent.addView(view);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = 1;
        //设置完成后，把参数设置给 VIEW
        view.setLayoutParams(lp);
    }

    /**
     * showBack is set before the empty check, so it is applied even when nothing is drawn. A
     * first-item style of 2 gives the small scroll card and 3 the Shu scroll card; any other style
     * shows only the header.
     */
    private void addFoureLayout(MainContentNewEntity.Block data) {
        mViewParent.removeAllViews();
        data.setShowBack(false);
        List<Content> contents = data.getList();
        if (contents == null || contents.size() <= 0) {
            return;
        }
        addMoreView(data);
        int resContentStyle = data.getList().get(0).getRes_content_style();
        if (resContentStyle == 2) {
            addSmallScroolView(data);
        } else if (resContentStyle == 3) {
            addShuScroolView(data);
        }
    }

    /**
     * Same steps as addFoureLayout except that showBack is set to true.
     */
    private void addFiveLayout(MainContentNewEntity.Block data) {
        mViewParent.removeAllViews();
        data.setShowBack(true);
        List<Content> contents = data.getList();
        if (contents == null || contents.size() <= 0) {
            return;
        }
        addMoreView(data);
        int resContentStyle = data.getList().get(0).getRes_content_style();
        if (resContentStyle == 2) {
            addSmallScroolView(data);
        } else if (resContentStyle == 3) {
            addShuScroolView(data);
        }
    }

    /**
     * new_v and v are matched case-insensitively, while new_living and new_lived must match
     * exactly, and a null jump type throws NullPointerException. Example: "V" picks the video card
     * and "New_Living" the image card.
     */
    private void addBigView(MainContentNewEntity.Block data, int pos, boolean isClearView) {
        Content content = data.getList().get(pos);
        if ("new_v".equals(content.getJump_type().toLowerCase()) || "v".equals(content.getJump_type().toLowerCase()) ||
                "new_living".equals(content.getJump_type()) || "new_lived".equals(content.getJump_type())) {
            addVBigView(data, pos, isClearView);
        } else {
            addIBigView(data, pos, isClearView);
        }
    }

    /**
     * The first item's article decides: an inum of 3 or more picks the image card, while a missing
     * article, an empty inum or a smaller count picks the small card, which shows only the first
     * item.
     */
    private void checkWhichStyle(MainContentNewEntity.Block data) {
        List<Content> contents = data.getList();
        if (contents == null || contents.size() <= 0) {
            return;
        }
        Content item = contents.get(0).getArticle();
        if (item != null) {
            String inum = item.getInum();
            if (!TextUtils.isEmpty(inum)) {
                if (Integer.valueOf(inum) >= 3) {
                    addImageView(data);
                } else {
                    addSmallView(data);
                }
            } else {
                addSmallView(data);
            }
        } else {
            addSmallView(data);
        }
    }

    private void addSmallView(MainContentNewEntity.Block data) {
        VFreeSmallView vFreeSmallView = new VFreeSmallView(mContext);
        vFreeSmallView.setBlock(data);
        vFreeSmallView.setPostion(position);
        vFreeSmallView.bindData(data.getList().get(0));
        mViewParent.addView(vFreeSmallView);
    }

    private void addImageView(MainContentNewEntity.Block data) {
        VFreeImageView vFreeImageView = new VFreeImageView(mContext);
        vFreeImageView.setBlock(data);
        vFreeImageView.setPostion(position);
        vFreeImageView.bindData(data);
        mViewParent.addView(vFreeImageView);
    }

    /**
     * Each call overwrites mVideoLayout, so when the three-item style adds several video cards the
     * last one wins. The tag holds the Content at pos.
     */
    private void addVBigView(MainContentNewEntity.Block data, int pos, boolean isClearView) {
        List<Content> contents = data.getList();
        if (contents == null || contents.size() <= 0) {
            return;
        }
        if (isClearView) {
            mViewParent.removeAllViews();
            if (contents.size() > 1) {
                addMoreView(data);
            }
        }
        VFreevBigView vFreeBigView = new VFreevBigView(mContext);
        vFreeBigView.setBlock(data);
        vFreeBigView.setPostion(position);
        vFreeBigView.bindData(data, pos);
        vFreeBigView.setVideoListener(videoListener);
        mVideoLayout = vFreeBigView.getmVideoLl();
        mVideoLayout.setTag(data.getList().get(pos));
        mViewParent.addView(vFreeBigView);
    }

    private void addIBigView(MainContentNewEntity.Block data, int pos, boolean isClearView) {
        List<Content> contents = data.getList();
        if (contents == null || contents.size() <= 0) {
            return;
        }
        if (isClearView) {
            mViewParent.removeAllViews();
            if (contents.size() > 1) {
                addMoreView(data);
            }
        }
        VFreeIBigView vFreeIBigView = new VFreeIBigView(mContext);
        vFreeIBigView.setBlock(data);
        vFreeIBigView.setPostion(position);
        vFreeIBigView.bindData(data, pos);
        mViewParent.addView(vFreeIBigView);
    }

    /**
     * The video area is tagged with the first item, the style-1 item that selected this layout.
     */
    private void addBigAndSmallLayout(MainContentNewEntity.Block data) {
        VFreeTwoView vFreeTwoView = new VFreeTwoView(mContext);
        vFreeTwoView.setVideoListener(videoListener);
        vFreeTwoView.setBlock(data);
        vFreeTwoView.setPostion(position);
        vFreeTwoView.bindData(data);
        mViewParent.addView(vFreeTwoView);
        mVideoLayout = vFreeTwoView.getmVideoLl();
        mVideoLayout.setTag(data.getList().get(0));

    }

    /**
     * The video area is tagged with the second item, the style-1 item that selected this layout.
     */
    private void addSmallAndBigLayout(MainContentNewEntity.Block data) {
        VFreeTwoSmallAndBigView vFreeTwoSmallAndBigView = new VFreeTwoSmallAndBigView(mContext);
        vFreeTwoSmallAndBigView.setVideoListener(videoListener);
        vFreeTwoSmallAndBigView.setBlock(data);
        vFreeTwoSmallAndBigView.setPostion(position);
        vFreeTwoSmallAndBigView.bindData(data);
        mViewParent.addView(vFreeTwoSmallAndBigView);
        mVideoLayout = vFreeTwoSmallAndBigView.getmVideoLl();
        mVideoLayout.setTag(data.getList().get(1));
    }

    private void addTwoSmallLayout(MainContentNewEntity.Block data) {
        VFreeTwoSmallView vFreeTwoSmallView = new VFreeTwoSmallView(mContext);
        vFreeTwoSmallView.setBlock(data);
        vFreeTwoSmallView.setPostion(position);
        vFreeTwoSmallView.bindData(data);
        mViewParent.addView(vFreeTwoSmallView);
    }

    private void addShuScroolView(MainContentNewEntity.Block data) {
        VFreeShuScroolView vFreeShuScroolView = new VFreeShuScroolView(mContext);
        vFreeShuScroolView.setBlock(data);
        vFreeShuScroolView.setPostion(position);
        vFreeShuScroolView.bindData(data);
        mViewParent.addView(vFreeShuScroolView);
    }

    private void addSmallScroolView(MainContentNewEntity.Block data) {
        VFreeSmallScroolView vFreeSmallScroolView = new VFreeSmallScroolView(mContext);
        vFreeSmallScroolView.setBlock(data);
        vFreeSmallScroolView.setPostion(position);
        vFreeSmallScroolView.bindData(data);
        mViewParent.addView(vFreeSmallScroolView);
    }

    /**
     * Header card bound to the whole block; every caller adds it before any content card, so it
     * sits at the top.
     */
    private void addMoreView(MainContentNewEntity.Block data) {
        MoreView moreView = new MoreView(mContext);
        moreView.bindData(data);
        mViewParent.addView(moreView);
    }

}

/*
 * Shows a block's Content items as small-image cards, each with a title, optional tag badge, rank
 * badge and play icon. The adapter takes the item list, background colour and rank flag from the
 * Block when it is built. Each ScroolViewHolder fills its views on bind and sets a click handler.
 * A tap marks the item visited in CacheUtils and rebinds the row so its title turns grey. It then
 * reports the click through the owning VFreeSmallScroolView and always opens the target through
 * SSOpen.
 */
package com.ixsatro.mobile.video.cardgroups.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseAdapter;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.video.cardgroups.view.VFreeSmallScroolView;
import com.ixsatro.mobile.video.cardgroups.widget.TriangleView;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.FrescoParamUtils;
import com.ixsatro.mobile.video.utils.NewsUtils;
import com.ixsatro.mobile.video.utils.SSOpen;

public class ScroolSmallImageAdapter extends BaseAdapter<Content> {


    private VFreeSmallScroolView vFreeSmallScroolView;
    private String mColor;
    /**
     * Turns on rank badges for the first nine items; it is set only in the constructor.
     */
    private boolean isRank;

    public ScroolSmallImageAdapter(VFreeSmallScroolView vFreeSmallScroolView, MainContentNewEntity.Block block, Context context) {
        super(block.getList(), context);
        mColor = block.getBackground_color();
        this.vFreeSmallScroolView = vFreeSmallScroolView;
        isRank = block.isShowBack();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses the same layout and holder, inflated with no parent.
        return new ScroolViewHolder(mColor, LayoutInflater.from(mContext).inflate(R.layout.item_v_free_scrool_small_img_item, null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Content content = mList.get(position);
        // The check guards the cast; onCreateViewHolder only creates ScroolViewHolder instances.
        if (holder instanceof ScroolViewHolder) {
            ((ScroolViewHolder) holder).bindData(content, position);
        }

    }

    class ScroolViewHolder extends BaseViewHolder<Content> {

        ImageView mImgScrool;
        TextView mTxtTitle;
        SimpleDraweeView mSimpleScroolView;
        TextView mTxtRank;
        TriangleView mTriggleView;
        LinearLayout mIcPlay;
        /**
         * Copy of the adapter colour, shadowing the outer field of the same name.
         */
        String mColor;

        public ScroolViewHolder(String color, View itemView) {
            super(itemView);
            mColor = color;
        }

        @Override
        public void bindView(View itemview) {
            mImgScrool = itemview.findViewById(R.id.img_scrool);
            mTxtTitle = itemview.findViewById(R.id.txt_title);
            mSimpleScroolView = itemview.findViewById(R.id.simple_scrool_view);
            mTxtRank = itemview.findViewById(R.id.txt_rank);
            mTriggleView = itemview.findViewById(R.id.triggle_view);
            mIcPlay = itemview.findViewById(R.id.ic_play);
        }

        @Override
        public void bindData(final Content content, final int position) {
            super.bindData(content);
            // Image loading is skipped when CommonUtils reports the activity as not valid. The URL
            // goes through convertPicUrl with 3, where ScroolShuAdapter passes 4.
            if (CommonUtils.isActivityValid(mContext)) {
                String pic_url = content.getPic_url();
                Glide.with(mContext).load(NewsUtils.convertPicUrl(3, pic_url)).placeholder(R.drawable.default_small_img).error(R.drawable.default_small_img).into(mImgScrool);
            }
            // The title is set even when it is empty, and the view stays visible.
            mTxtTitle.setText(content.getTitle());


            Content article = content.getArticle();

            if (article != null) {
                mSimpleScroolView.setVisibility(View.VISIBLE);
                FrescoParamUtils.getInstance().loadFrescoPic(itemView.getContext(), mSimpleScroolView, article.getTag_bg_ixsatro(), article.getTag_ixsatro());
            } else {
                mSimpleScroolView.setVisibility(View.GONE);
            }
            // Positions 0 to 8 show "1" to "9", the first on #F46C56 and the others on #FFA54D,
            // and the triangle needs a non-empty colour. Position 8 shows "9"; position 9 hides
            // both views.
            if (isRank) {
                if (position <= 8) {
                    mTxtRank.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(mColor)) {
                        mTriggleView.setVisibility(View.GONE);
                    } else {
                        mTriggleView.setVisibility(View.VISIBLE);
                    }
                    if (position == 0) {
                        mTriggleView.setColor(Color.parseColor("#F46C56"));
                    } else {
                        mTriggleView.setColor(Color.parseColor("#FFA54D"));
                    }
                    mTxtRank.setText((position + 1) + "");
                } else {
                    mTriggleView.setVisibility(View.GONE);
                    mTxtRank.setVisibility(View.GONE);
                }
            } else {
                mTriggleView.setVisibility(View.GONE);
                mTxtRank.setVisibility(View.GONE);
            }
            // Visited ids get grey text. Both branches set a colour, so a recycled row does not
            // keep the previous item's colour.
            if (CacheUtils.get(content.getId() + "")) {
                mTxtTitle.setTextColor(mContext.getResources().getColor(R.color.color_999));

            } else {
                mTxtTitle.setTextColor(mContext.getResources().getColor(R.color.color_34343));

            }

            // The jump type is lowercased directly here and in onClick, so each item needs a
            // non-null jump type.
            BaseViewUtils.showPlayIcon(content.getJump_type().toLowerCase(), mIcPlay);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CacheUtils.put(content.getId() + "", true);
                    // Routing-only copy of the item; jump_url fills numarticleid,
                    // new_version_action, jump_url and vc2clickgourl.
                    Content mJumpContent = new Content();
                    mJumpContent.setNumarticleid(content.getJump_url());
                    mJumpContent.setNew_version_type(content.getJump_type().toLowerCase());
                    mJumpContent.setNew_version_action(content.getJump_url());
                    mJumpContent.setJump_url(content.getJump_url());
                    mJumpContent.setJump_type(content.getJump_type());
                    mJumpContent.setJump_uri(content.getJump_uri());
                    // Lowercasing first makes this match ignore case. Only live and finished-live
                    // jumps with a match copy the league type.
                    if ("new_living".equals(content.getJump_type().toLowerCase()) || "new_lived".equals(content.getJump_type().toLowerCase())) {
                        Content match = content.getMatch();
                        if (match != null) {
                            mJumpContent.setLeague_type(match.getLeague_type());
                        }
                    }
                    mJumpContent.setVc2clickgourl(content.getJump_url());
                    mJumpContent.setVc2title(content.getTitle());

                    // Rebinds this row so the visited mark just stored turns the title grey.
                    ScroolSmallImageAdapter.this.notifyItemChanged(position);
                    vFreeSmallScroolView.dataUpLoad(content);
                    // There is no jump-URI check here: every tap opens through SSOpen after the
                    // report.
                    SSOpen.OpenContent.open(mContext, mJumpContent);
                }
            });
        }
    }
}

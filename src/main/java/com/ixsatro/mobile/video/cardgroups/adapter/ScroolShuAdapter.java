/*
 * Shows a block's Content items as picture-and-title cards that open their jump target when
 * tapped. The adapter takes the item list, background colour and rank flag from the Block at
 * construction. Each ScroolShuViewHolder loads the picture, optional tag badge, title, rank badge
 * and play icon, and greys titles that CacheUtils already marks as visited. A tap marks the item
 * visited and rebinds the row. It then reports the click, through UploadUtil for the
 * member-benefits block or otherwise through the owning VFreeShuScroolView, and opens the target
 * by its jump URI or through SSOpen.
 */
package com.ixsatro.mobile.video.cardgroups.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.cardgroups.base.BaseAdapter;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.video.cardgroups.view.VFreeShuScroolView;
import com.ixsatro.mobile.video.cardgroups.widget.TriangleView;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.FrescoParamUtils;
import com.ixsatro.mobile.video.utils.NewsUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.UploadUtil;

public class ScroolShuAdapter extends BaseAdapter<Content> {


    /**
     * When true, the first nine cards carry a numbered rank badge. The flag is read at each bind,
     * so changing it affects rows bound afterwards.
     */
    public boolean iRank;
    private VFreeShuScroolView vFreeShuScroolView;
    /**
     * Block background colour; an empty value hides the rank triangle even when ranks are shown.
     */
    private String mColor;

    public ScroolShuAdapter(VFreeShuScroolView vFreeShuScroolView, Context mContext, MainContentNewEntity.Block block) {
        super(block.getList(), mContext);
        mColor = block.getBackground_color();
        iRank = block.isShowBack();
        this.vFreeShuScroolView = vFreeShuScroolView;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so the cast in onBindViewHolder always receives a
        // ScroolShuViewHolder.
        return new ScroolShuViewHolder(mColor, LayoutInflater.from(mContext).inflate(R.layout.item_v_free_shu_view, null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Content content = mList.get(position);
        ((ScroolShuViewHolder) holder).bindData(content, position);


    }

    public class ScroolShuViewHolder extends BaseViewHolder<Content> {

        ImageView mImgStar;
        RelativeLayout mFrameLayout;
        TextView mTxtShuTitle;
        TriangleView mTriggleView;
        TextView mTxtRank;
        ImageView mImgPlay;
        RelativeLayout mRlContainner;
        /**
         * Copy of the adapter's colour passed in at creation; it shadows the outer field of the
         * same name.
         */
        String mColor;
        SimpleDraweeView mSimpleVBenifitViewBig;

        public ScroolShuViewHolder(String color, View itemView) {
            super(itemView);
            mColor = color;
        }

        @Override
        public void bindView(View itemview) {
            mImgStar = itemview.findViewById(R.id.img_star);
            mSimpleVBenifitViewBig = itemview.findViewById(R.id.simpleVBenifitViewBig);
            mImgPlay = itemview.findViewById(R.id.img_play);
            mFrameLayout = itemview.findViewById(R.id.frame_layout);
            mTxtShuTitle = itemview.findViewById(R.id.txt_shu_title);
            mTriggleView = itemview.findViewById(R.id.triggle_view);
            mTxtRank = itemview.findViewById(R.id.txt_rank);
            mRlContainner = itemview.findViewById(R.id.rl_containner);

        }

        @Override
        public void bindData(final Content content, final int position) {
            super.bindData(content);
            String pic_url = content.getPic_url();
            // Glide loading is skipped when CommonUtils reports the activity as not valid.
            if (CommonUtils.isActivityValid(mContext)) {
                Glide.with(mContext).load(NewsUtils.convertPicUrl(4, pic_url)).placeholder(R.drawable.icon_default_img).error(R.drawable.icon_default_img).into(mImgStar);
            }

            Content article = content.getArticle();
            // The tag badge shows only when the item carries an article, whose tag background and
            // tag values feed the Fresco loader.
            if (article != null) {
                mSimpleVBenifitViewBig.setVisibility(View.VISIBLE);
                FrescoParamUtils.getInstance().loadFrescoPic(itemView.getContext(), mSimpleVBenifitViewBig, article.getTag_bg_ixsatro(), article.getTag_ixsatro());
            } else {
                mSimpleVBenifitViewBig.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(content.getTitle())) {
                mTxtShuTitle.setVisibility(View.GONE);
            } else {
                mTxtShuTitle.setVisibility(View.VISIBLE);
                mTxtShuTitle.setText(content.getTitle());
            }

            // Positions 0 to 8 show rank labels "1" to "9", with a #F46C56 triangle at position 0
            // and #FFA54D for the rest. For example, position 3 shows "4" on #FFA54D. Position 9
            // and beyond, or any position when iRank is false, hides both views.
            if (iRank) {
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


            // Ids already tapped (see onClick) get the grey title colour. The other branch resets
            // the normal colour, which a recycled row needs.
            if (CacheUtils.get(content.getId() + "")) {
                mTxtShuTitle.setTextColor(mContext.getResources().getColor(R.color.color_999));
            } else {
                mTxtShuTitle.setTextColor(mContext.getResources().getColor(R.color.color_34343));
            }
            BaseViewUtils.showPlayIcon(content.getJump_type(), mImgPlay);
            // In the member-benefits block every bind reports the item, so a row that scrolls back
            // into view is reported again.
            if (isMemberActivity()) {
                UploadUtil.getInstance().ReportMemberMineBenefit(content.getRes_id() + "", content.getId()+"");
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The item is marked before notifyItemChanged below, so the rebind reads the
                    // visited flag and greys the title.
                    CacheUtils.put(content.getId() + "", true);
                    // The jump target is a fresh Content that carries only routing fields.
                    // jump_url fills numarticleid, vc2clickgourl and new_version_action as well as
                    // jump_url itself.
                    final Content mJumpContent = new Content();
                    mJumpContent.setNumarticleid(content.getJump_url());
                    // A missing jump type stays null; the checks below ignore case.
                    mJumpContent.setNew_version_type(content.getJump_type() == null ? null : content.getJump_type().toLowerCase());
                    mJumpContent.setJump_url(content.getJump_url());
                    mJumpContent.setJump_type(content.getJump_type());
                    // Only live and finished-live jumps copy the league type, and only when the
                    // item has a match.
                    if ("new_living".equalsIgnoreCase(content.getJump_type()) || "new_lived".equalsIgnoreCase(content.getJump_type())) {
                        Content match = content.getMatch();
                        if (match != null) {
                            mJumpContent.setLeague_type(match.getLeague_type());
                        }
                    }
                    mJumpContent.setVc2clickgourl(content.getJump_url());
                    mJumpContent.setVc2title(content.getTitle());
                    mJumpContent.setNew_version_action(content.getJump_url());
                    mJumpContent.setJump_uri(content.getJump_uri());
                    ScroolShuAdapter.this.notifyItemChanged(position);
                    if (isMemberActivity()) {
                        // For these web and membership jump types, a track id is created before
                        // the click is reported.
                        if ("h5".equalsIgnoreCase(content.getJump_type()) ||
                                ("h5_out").equalsIgnoreCase(content.getJump_type()) ||
                                ("buy_member").equalsIgnoreCase(content.getJump_type()) ||
                                ("vip_pro").equalsIgnoreCase(content.getJump_type()) ||
                                ("h5_auto").equalsIgnoreCase(content.getJump_type())) {
                            UploadUtil.getInstance().createTrackId("404", "406");
                        }

                        UploadUtil.getInstance().ReportClickMemberMineBenefit(content.getRes_id() + "", content.getId() + "");
                    } else {
                        vFreeShuScroolView.dataUpLoad(content);
                    }
                    // SSOpen handles the jump only when intentToJumpUri returns false.
                    if (!BaseViewUtils.intentToJumpUri(mContext, mJumpContent)) {
                        SSOpen.OpenContent.open(mContext, mJumpContent);
                    }
                }
            });
        }

        /**
         * True only when the context is MainActivity and the owning view's block has a show title
         * equal to the fixed member-benefits title. The check is redone at each call.
         */
        public boolean isMemberActivity (){
            if (mContext instanceof MainActivity) {
                if ("我的福利".equals(vFreeShuScroolView.block.getShow_title())) {
                    return true;
                }
            }

            return false;
        }
    }
}

/*
 * Binds a list of recommended news videos into item views, sizing each item by orientation and
 * fold state. setFoldExpand stores the fold flag and computes the usable width that portrait image
 * heights are derived from, and setLandScreen switches to fixed landscape sizes. onBindViewHolder
 * first lets the holder fill text, cover, marker and click handling, then applies those sizes. A
 * click opens the item's jump URI through the router and notifies the listener set by
 * setNewsVideoRecommendListener.
 */
package com.ixsatro.appbusinessui.lib.pages.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.pages.news.components.PENewsVideoRecommend;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.match.entity.PECommonBaseInfoEntity;
import com.ixsatro.business.lib.match.entity.PEPicInfoEntity;
import com.ixsatro.business.lib.match.entity.PEPicInfoV2Entity;
import com.ixsatro.business.lib.match.entity.PESpecialBaseInfoEntity;
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity;
import com.ixsatro.business.lib.utils.PEBizUtils;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.util.PEFrescoUtils;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

import java.util.ArrayList;
import java.util.List;

public class NewsVideoRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PERelatedRecMatchEntity> list = new ArrayList<PERelatedRecMatchEntity>();
    private PENewsVideoRecommend.NewsVideoRecommendListener newsVideoRecommendListener;
    /**
     * Selects a four-column image-height formula in portrait instead of three columns.
     */
    private boolean isFoldExpand=false;
    /**
     * Screen width minus 24dp; only setFoldExpand assigns it, and portrait image heights are
     * derived from it.
     */
    private int width;
    private boolean isLandScreen = false;

    public NewsVideoRecommendAdapter(Context context, List<PERelatedRecMatchEntity> list) {
        this.context = context;
        // Keeps the caller's list reference, replacing the empty default list.
        this.list = list;
    }

    public void setNewsVideoRecommendListener(PENewsVideoRecommend.NewsVideoRecommendListener listener) {
        this.newsVideoRecommendListener = listener;
    }

    public void setFoldExpand(boolean isFoldExpand){
        this.isFoldExpand=isFoldExpand;
        // Width is recalculated on every call, so later changes in screen width are picked up only
        // when this is called again.
        width = PEScreenUtils.INSTANCE.getScreenWidth(context)- PEScreenUtils.INSTANCE.dip2px(context, 24);

    }

    public void setLandScreen(boolean landScreen) {
        isLandScreen = landScreen;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pe_item_news_video_r_list, parent, false);
        return new ProspectVideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProspectVideoHolder videoHolder = (ProspectVideoHolder) holder;
        videoHolder.bind(position,list.get(position));
        int itemWidth = -1;
        // Portrait default with three columns: the integer division runs before the float scale,
        // e.g. width 1056px and 44dp = 132px at 3x density give (924 / 3) = 308, then 308 * 9 / 16
        // = 173.25, rounded to 173px, a 16:9 cover.
        int itemImgMarginHeight = Math.round((width - PEScreenUtils.INSTANCE.dip2px(context,44)) / 3 * 9f /16f);
        int itemRightMargin = PEScreenUtils.INSTANCE.dip2px(context,10);
        int tvTitleTopMargin = PEScreenUtils.INSTANCE.dip2px(context,6);
        int itemShadowMarginHeight = PEScreenUtils.INSTANCE.dip2px(context,30);
        // Text sizes are applied in dip units: 11 by default and 12 in landscape or the unfolded
        // layout.
        int tvTimeTextSize = 11;
        if(isLandScreen){
           // Landscape ignores width and uses a fixed 159dp by 90dp item.
           itemWidth = PEScreenUtils.INSTANCE.dip2px(context,159);
           itemImgMarginHeight = PEScreenUtils.INSTANCE.dip2px(context,90);
           itemRightMargin = PEScreenUtils.INSTANCE.dip2px(context,16);
           tvTitleTopMargin = PEScreenUtils.INSTANCE.dip2px(context,8);
           itemShadowMarginHeight = PEScreenUtils.INSTANCE.dip2px(context,36);
           tvTimeTextSize = 12;
        }else {
            if(isFoldExpand){
                // Unfolded portrait uses four columns and subtracts 54dp instead of 44dp, e.g.
                // width 1056px and 54dp = 162px give 894 / 4 = 223, then 223 * 9 / 16 = 125.4,
                // rounded to 125px.
                itemImgMarginHeight = Math.round((width - PEScreenUtils.INSTANCE.dip2px(context,54)) / 4 * 9f /16f);
                itemRightMargin = PEScreenUtils.INSTANCE.dip2px(context,10);
                tvTitleTopMargin = PEScreenUtils.INSTANCE.dip2px(context,8);
                itemShadowMarginHeight = PEScreenUtils.INSTANCE.dip2px(context,36);
                tvTimeTextSize = 12;
            }
        }
        videoHolder.iv_news_v_bg.getLayoutParams().height = itemImgMarginHeight;
        videoHolder.tv_news_v_time.setTextSize(TypedValue.COMPLEX_UNIT_DIP,tvTimeTextSize);
        LinearLayout.LayoutParams tvTitlelayoutParams = (LinearLayout.LayoutParams) videoHolder.tv_news_v_title.getLayoutParams();
        tvTitlelayoutParams.topMargin = tvTitleTopMargin;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) videoHolder.ll_news_v_item.getLayoutParams();
        // In portrait itemWidth stays -1, the value of MATCH_PARENT.
        layoutParams.width = itemWidth;
        layoutParams.rightMargin = itemRightMargin;
        // Only the first landscape item gets a 36dp leading margin; other items are reset to 0
        // because recycled holders keep their earlier params.
        if(position == 0 && isLandScreen){
            layoutParams.leftMargin = PEScreenUtils.INSTANCE.dip2px(context,36);
        }else {
            layoutParams.leftMargin = 0;
        }
        // Setting the params again makes the margin and width changes take effect; the image and
        // shadow heights are changed in place on their existing params.
        videoHolder.ll_news_v_item.setLayoutParams(layoutParams);
        videoHolder.v_news_shadow_bg.getLayoutParams().height = itemShadowMarginHeight;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public void setData(List<PERelatedRecMatchEntity> list) {
        this.list = list;
        // The whole list is refreshed because the new list can differ in any way from the old one.
        notifyDataSetChanged();
    }

    public class ProspectVideoHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_news_v_item;
        private PESimpleDraweeView iv_news_v_bg;
        private PETextView tv_news_v_title;
        private View v_news_shadow_bg;
        private TextView tv_news_v_time;
        private PESimpleDraweeView iv_news_v_tag;
        private PEIconFontView iv_news_v_play;

        public ProspectVideoHolder(@NonNull View itemView) {
            super(itemView);
            ll_news_v_item=(LinearLayout) itemView.findViewById(R.id.ll_news_v_item);
            iv_news_v_bg = (PESimpleDraweeView) itemView.findViewById(R.id.iv_news_v_bg);
            tv_news_v_title = (PETextView) itemView.findViewById(R.id.tv_news_v_title);
            v_news_shadow_bg = itemView.findViewById(R.id.v_news_shadow_bg);
            tv_news_v_time = (TextView) itemView.findViewById(R.id.tv_news_v_time);
            iv_news_v_tag = (PESimpleDraweeView)itemView.findViewById(R.id.iv_news_v_tag);
            iv_news_v_play = (PEIconFontView) itemView.findViewById(R.id.iv_news_v_play);
        }

        /**
         * A null entry returns at once and leaves the recycled views showing their previous
         * content.
         */
        public void bind(int position, PERelatedRecMatchEntity entity){
            if (null == entity)
                return;
            PESpecialBaseInfoEntity specialBaseInfo = entity.getSpecialBaseInfo();
            if (null != specialBaseInfo){
                tv_news_v_title.setText(PEStringUtils.INSTANCE.parseNull(specialBaseInfo.getTitle()));
                tv_news_v_time.setText(PEStringUtils.INSTANCE.parseNull(specialBaseInfo.getPlayTime()));
            }else{
                // Texts are cleared so that a recycled holder does not show another item's title
                // or time.
                tv_news_v_title.setText("");
                tv_news_v_time.setText("");
            }
            final PECommonBaseInfoEntity baseInfoEntity = entity.getCommonBaseInfo();
            itemView.setOnClickListener(v ->{
                // Clicks do nothing unless the item has common base info; with it, the router jump
                // happens only when jump info is present, while the listener is still told.
                if(baseInfoEntity != null){
                    if (null != entity.getJumpInfo())
                        PEBusinessLib.INSTANCE.getRouterApi().jumpToWithUri(itemView.getContext(), PEBizUtils.replaceUri( entity.getJumpInfo().getIxsatroAndroidUri(),""));
                    if (newsVideoRecommendListener != null){
                        newsVideoRecommendListener.onRecommendItemClick(entity);
                    }
                }
            });
            // Hidden first on each bind so that a recycled holder shows a marker only when this
            // item has one.
            iv_news_v_tag.setVisibility(View.GONE);
            String marker = PEPicInfoV2Entity.getPayOrCustomTypeMarker(entity.getPicInfoV2(),entity.getPicInfo());
            PEPicInfoEntity picInfo = entity.getPicInfo();
            // When picInfo is null the cover is left as it was; an empty recommend picture clears
            // it with an empty URI.
            if (null != picInfo){
                if (!TextUtils.isEmpty(picInfo.getRecommendPic1())){
                    iv_news_v_bg.setImageURI(picInfo.getRecommendPic1());
                }else{
                    iv_news_v_bg.setImageURI("");
                }
            }
            if(!TextUtils.isEmpty(marker)){
                iv_news_v_tag.setVisibility(View.VISIBLE);
                // The marker image is loaded through the controller listener, passing 16dp in
                // pixels as a size argument.
                PEFrescoUtils.INSTANCE.setControllerListener(iv_news_v_tag,marker,0, PEScreenUtils.INSTANCE.dip2px(context,16),null);
            }
        }
    }

}

/*
 * Builds a search-result row by hand inside the ll_container group, choosing what to draw from the
 * block's merge type: 17 gives a tappable entry with icon, title, subtitle and arrow, and 18 gives
 * a two-line "no results" card. bindData clears the container first, so each bind starts from an
 * empty group. For type 17 the block's isInterval value decides whether a grey spacer strip is
 * added, where a divider line sits, how far the card is offset from the top and which corners get
 * a rounded white background. A tap routes through RSRouter to the entry's uri with search-result
 * report params, then posts a click event to RSDataPost.
 */
package com.ixsatro.mobile.video.searchmodule.viewHolder;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.entity.SearchResultTopItemEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class CommonHolder extends BaseViewHolder<MainContentNewEntity.Block> {
    private ViewGroup mViewParent;
    private String mChannelId;

    public void setmChannelId(String channelId) {
        this.mChannelId = channelId;
    }

    public CommonHolder(final View itemView) {
        super(itemView);
    }


    @Override
    public void bindView(View itemview) {
        // bindData dereferences mViewParent without a check, so bindView must have run on this
        // holder before any bind.
        mViewParent = itemview.findViewById(R.id.ll_container);


    }


    @Override
    public void bindData(MainContentNewEntity.Block data, int position) {
        super.bindData(data);
        // Without clearing, a recycled holder would stack the new views under the ones from its
        // previous row.
        mViewParent.removeAllViews();
        // Merge types other than 17 and 18 leave the container empty after the clear above.
        if (data.getMergeType() == 17) {
            addFuncView(data);
        }else if(data.getMergeType() == 18){
            addEmptyView(data);
        }
    }

    private void addEmptyView(MainContentNewEntity.Block dataBlock) {
        View emptyView = new View(mContext);
        // A strip 18 high in color_f2f6f7 spanning the full 726 width, drawn above the no-result
        // card.
        RSRect emptyRect = new RSRect(0,0,726,18);
        emptyView.setLayoutParams(RSEngine.getFrame(emptyRect));
        emptyView.setBackgroundColor(mContext.getResources().getColor(R.color.color_f2f6f7));
        mViewParent.addView(emptyView);

        FrameLayout noResultView = new FrameLayout(mContext);
        RSRect noResultRect = new RSRect(0,14,726,130);
        noResultView.setLayoutParams(RSEngine.getFrame(noResultRect));
        mViewParent.addView(noResultView);

        // The upper line is the larger, darker text (28, #666666) and the lower one (24, #999999)
        // sits below it at y 72, both centred horizontally and kept to one line.
        TextView topTV = RSUIFactory.textView(mContext, null, "没有找到你想要的结果", TYFont.shared().regular, 28, Color.parseColor("#666666"));
        topTV.setLayoutParams(RSEngine.getFrame(new RSRect(0,24,726,40)));
        topTV.setSingleLine();
        topTV.setGravity(Gravity.CENTER_HORIZONTAL);
        noResultView.addView(topTV);

        TextView bottomTV = RSUIFactory.textView(mContext, null, "换个词再试试吧", TYFont.shared().regular, 24, Color.parseColor("#999999"));
        bottomTV.setLayoutParams(RSEngine.getFrame(new RSRect(0,72,726,34)));
        bottomTV.setSingleLine();
        bottomTV.setGravity(Gravity.CENTER_HORIZONTAL);
        // Passes 8 for all eight radius entries, the same array used for the isInterval 3 case in
        // addFuncView.
        noResultView.setBackground(RSDrawableFactory.getTagColorGradient("#ffffff",new float[]{8F,8F,8F,8F,8F,8F,8F,8F}));
        noResultView.addView(bottomTV);
    }

    private void addFuncView(MainContentNewEntity.Block dataBlock) {
        int topMargin = 0;
        // The top item entity supplies the logo, title, subtitle and uri used below.
        SearchResultTopItemEntity searchResultTopItemEntity = dataBlock.getSearchResultTopItemEntity();
        // isInterval 0 and 3 add the spacer and push the card down by 14; the divider then sits at
        // 126, which is 14 + 112, just under the card's bottom edge.
        if(dataBlock.isInterval == 0 || dataBlock.isInterval == 3){
            topMargin = 14;
            View emptyView = new View(mContext);
            RSRect emptyRect = new RSRect(0,0,726,18);
            emptyView.setLayoutParams(RSEngine.getFrame(emptyRect));
            emptyView.setBackgroundColor(mContext.getResources().getColor(R.color.color_f2f6f7));
            mViewParent.addView(emptyView);
            View lineView = new View(mContext);
            RSRect lineRect = new RSRect(0,126,726,2);
            lineView.setLayoutParams(RSEngine.getFrame(lineRect));
            lineView.setBackgroundColor(mContext.getResources().getColor(R.color.color_f2f6f7));
            mViewParent.addView(lineView);
        } else if(dataBlock.isInterval == 1){
            View lineView = new View(mContext);
            RSRect lineRect = new RSRect(0,112,726,2);
            lineView.setLayoutParams(RSEngine.getFrame(lineRect));
            lineView.setBackgroundColor(mContext.getResources().getColor(R.color.color_f2f6f7));
            mViewParent.addView(lineView);
        } else if(dataBlock.isInterval == 2){
            View lineView = new View(mContext);
            RSRect lineRect = new RSRect(0,112,726,2);
            lineView.setLayoutParams(RSEngine.getFrame(lineRect));
            lineView.setBackgroundColor(mContext.getResources().getColor(R.color.color_f2f6f7));
            mViewParent.addView(lineView);
        }
        FrameLayout frameLayout = new FrameLayout(mContext);
        RSRect frameRect = new RSRect(0,topMargin,726,112);
        frameLayout.setLayoutParams(RSEngine.getFrame(frameRect));
        mViewParent.addView(frameLayout);

        RSImage rSImage = RSUIFactory.image(mContext, null, "", R.mipmap.ic_search_default);
        RSRect iconRect = new RSRect(12,16,80,80);
        rSImage.setLayoutParams(RSEngine.getFrame(iconRect));
        frameLayout.addView(rSImage);


        // This 300-wide title frame is replaced by a 400-wide one once the subtitle is known.
        TextView titleTextView = RSUIFactory.textView(mContext, null, "", TYFont.shared().regular, 32, Color.parseColor("#282828"));
        RSRect titleRect = new RSRect(124,24,300,44);
        titleTextView.setLayoutParams(RSEngine.getFrame(titleRect));
        titleTextView.setSingleLine();
        frameLayout.addView(titleTextView);

        TextView subTitleTextView = RSUIFactory.textView(mContext, null, "", TYFont.shared().regular, 22, Color.parseColor("#A6A7A9"));
        RSRect subTitleRect = new RSRect(124,72,300,32);
        subTitleTextView.setLayoutParams(RSEngine.getFrame(subTitleRect));
        subTitleTextView.setSingleLine();
        frameLayout.addView(subTitleTextView);

        RSImage arrow = RSUIFactory.image(mContext, null, "", R.mipmap.ic_right_search);
        RSRect arrowRect = new RSRect(674,40,32,32);
        arrow.setLayoutParams(RSEngine.getFrame(arrowRect));
        frameLayout.addView(arrow);

        // With no subtitle the title drops to y 34 so it sits lower in the empty space; otherwise
        // it stays at y 24 above the subtitle at y 72.
        if(StringUtils.isEmpty(searchResultTopItemEntity.sub_title)){
            titleTextView.setLayoutParams(RSEngine.getFrame(new RSRect(124,34,400,44)));
        } else {
            titleTextView.setLayoutParams(RSEngine.getFrame(new RSRect(124,24,400,44)));
        }
        GlideUtils.loadImage(mContext, searchResultTopItemEntity.logo, rSImage, R.mipmap.ic_search_default);
        titleTextView.setText(searchResultTopItemEntity.title);
        subTitleTextView.setText(searchResultTopItemEntity.sub_title);


        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uri = searchResultTopItemEntity.uri;
                // For a logged-in user every "need_login=1" in the uri is rewritten to
                // "need_login=0" before routing; otherwise the uri is routed unchanged. Both paths
                // add the "search_result" page and the block's blockStr through addJumpUriParams.
                if (LoginUtils.isLogin()) {
                    String replace = uri.replace("need_login=1", "need_login=0");
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext), IxsaTroReportParamUtils.addJumpUriParams(replace,"search_result", dataBlock.blockStr));
                }else{
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext), IxsaTroReportParamUtils.addJumpUriParams(uri,"search_result", dataBlock.blockStr));
                }
                // The event string is built from the block's dataReportBlock and s23Str and posted
                // after the jump call on every tap, whichever branch ran.
                RSDataPost.shared().addEvent("&page=search_result&block=" + dataBlock.dataReportBlock + "&act=3030" + dataBlock.s23Str);
            }
        });


        // Corner rounding follows isInterval: 0 gets 8 in the first four radius entries, 1 in the
        // last four, and 3 in all eight. For 2 or any other value no background is set on the
        // card.
        if(dataBlock.isInterval == 0){
            frameLayout.setBackground(RSDrawableFactory.getTagColorGradient("#ffffff",new float[]{8F,8F,8F,8F,0,0,0,0}));
        } else if(dataBlock.isInterval== 1){
            frameLayout.setBackground(RSDrawableFactory.getTagColorGradient("#ffffff",new float[]{0,0,0,0,8F,8F,8F,8F}));
        } else if(dataBlock.isInterval== 3){
            frameLayout.setBackground(RSDrawableFactory.getTagColorGradient("#ffffff",new float[]{8F,8F,8F,8F,8F,8F,8F,8F}));
        }
    }
}

/*
 * Binds the title row of a search-result block: the title text, an optional "more" link, and a
 * layout that depends on the block's isInterval flag. With isInterval 0 the row gets larger top
 * margins, a white rounded background and a visible divider view; otherwise it gets smaller
 * margins and the divider is hidden. The more link is shown only when more_uri is set, and tapping
 * it opens that URI and posts a click event.
 */
package com.ixsatro.mobile.video.searchmodule.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.entity.SearchResultTopItemEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class TitleViewHolder extends BaseViewHolder<MainContentNewEntity.Block> {
    private TextView tv_title;
    private TextView tv_more;
    private String title;
    private String mChannelId;
    private View view;
    private RelativeLayout rl_title;

    public TitleViewHolder(View itemView) {
        super(itemView);
    }

    public void setmChannelId(String mChannelId) {
        this.mChannelId = mChannelId;
    }

    /**
     * Views are looked up on itemView, not on the view argument, so the argument does not affect
     * the binding.
     */
    public void bindView(View view) {
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_more = itemView.findViewById(R.id.tv_more);
        this.view = itemView.findViewById(R.id.view);
        rl_title = itemView.findViewById(R.id.rl_title);
    }


    /**
     * Unlike the other holders, this bindData takes no position; block and ste are final because
     * the click listener captures them.
     */
    public void bindData(final MainContentNewEntity.Block block) {
        super.bindData(block);
        final SearchResultTopItemEntity ste = block.getSearchResultTopItemEntity();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // With isInterval 0 the row gets a 14 top margin, and the title gets 24 top and 12 left
        // margins.
        if (block.isInterval == 0) {
            params.topMargin = RSScreenUtils.SCREEN_VALUE(14);
            rl_title.setLayoutParams(params);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params1.topMargin = RSScreenUtils.SCREEN_VALUE(24);
            params1.leftMargin = RSScreenUtils.SCREEN_VALUE(12);
            tv_title.setLayoutParams(params1);
            rl_title.setBackground(RSDrawableFactory.getTagColorGradient("#ffffff", new float[]{8, 8, 8, 8, 0, 0, 0, 0}));
        } else {
            // For any other isInterval value, the row gets an 8 top margin and the title gets no
            // top margin; the background is left unchanged in this branch.
            params.topMargin = RSScreenUtils.SCREEN_VALUE(8);
            rl_title.setLayoutParams(params);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params1.leftMargin = RSScreenUtils.SCREEN_VALUE(12);
            tv_title.setLayoutParams(params1);
        }

        view.setVisibility(block.isInterval == 0 ? View.VISIBLE : View.GONE);
        tv_title.setText(ste.title);
        // The link is hidden when more_uri is empty, but its text and click listener are still set
        // on every bind.
        tv_more.setVisibility(!StringUtils.isEmpty(ste.more_uri) ? View.VISIBLE : View.GONE);
        tv_more.setText(ste.more_text);
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens more_uri after passing it to addJumpUriParams together with search_result
                // and the block's blockStr, then logs act=3030 for the block.
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext), IxsaTroReportParamUtils.addJumpUriParams(ste.more_uri,"search_result",block.blockStr));
                RSDataPost.shared().addEvent("&page=search_result" +
                        "&block=" + block.dataReportBlock + "" +
                        "&act=3030" + block.s23Str);
            }
        });
    }
}

/*
 * Renders a block's section header, which is a title, an optional subtitle and an optional "more"
 * button, inflated once by the constructor and filled by bindData. bindData picks the title style
 * from the block's background color, sets each view's visibility from its text, and attaches a
 * click listener to the more button. That listener builds a navigation Content from the block's
 * more-button fields. It may send a member-benefit click report, and then tries
 * BaseViewUtils.intentToJumpUri before falling back to SSOpen.OpenContent.open.
 */
package com.ixsatro.mobile.video.cardgroups.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.UploadUtil;

public class MoreView extends BaseFrameLayout {
    private Context mContext;
    private TextView mTvTitle, mTvMore, mTxtSubTitle;
    private RelativeLayout mRlContainner;
    private View mViewTag;

    public MoreView(Context context) {
        this(context, null);
    }

    public MoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        inflateView();
    }

    /**
     * The layout is inflated with this view as its root, so findViewById here finds its children;
     * bindData dereferences these fields and so relies on the constructor having run this first.
     */
    private void inflateView() {
        LayoutInflater.from(mContext).inflate(R.layout.cardgroup_more, this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTxtSubTitle = (TextView)  findViewById(R.id.txt_sub_title);
        mTvMore = (TextView) findViewById(R.id.tv_more);
        mRlContainner = (RelativeLayout) findViewById(R.id.rl_container);
        mViewTag = findViewById(R.id.view_tag);
    }

    /**
     * Visibility of the title, subtitle and more button is set in both branches, so rebinding the
     * same view with other data overrides what an earlier call showed.
     */
    public void bindData(final MainContentNewEntity.Block block) {

        if (TextUtils.isEmpty(block.getShow_title())){
            mTvTitle.setVisibility(GONE);
        }else {
            mTvTitle.setVisibility(VISIBLE);
            // An empty or "0" background color selects the plain style, 17sp text in #282828; any
            // other value is parsed with Integer.valueOf and passed to
            // ColorUtils.createShapeDrawable as the title background, with 16sp white text on it.
            if (TextUtils.isEmpty(block.getBackground_color()) || block.getBackground_color().equals("0")){
                mTvTitle.setTextSize(17);
                mTvTitle.setTextColor(Color.parseColor("#282828"));
            }else {
                mTvTitle.setBackgroundDrawable(ColorUtils.createShapeDrawable(mContext, Integer.valueOf(block.getBackground_color())));
                mTvTitle.setTextSize(16);
                mTvTitle.setTextColor(Color.parseColor("#ffffff"));
            }

            mTvTitle.setText(block.getShow_title());
        }

        if (TextUtils.isEmpty(block.getSub_title())){
            mTxtSubTitle.setVisibility(GONE);
        }else {
            mTxtSubTitle.setVisibility(VISIBLE);
            mTxtSubTitle.setText(block.getSub_title());
        }

        if (!TextUtils.isEmpty(block.getMore_button_text())){
            mTvMore.setVisibility(VISIBLE);
            mTvMore.setText(block.getMore_button_text());
        }else{
            mTvMore.setVisibility(GONE);
        }
        // The listener is attached even when the button is GONE, and it reads the captured block's
        // fields at click time rather than at bind time.
        mTvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (block != null) {
                    block.setReaded(true);
                    Content content = new Content();
                    if ("special".equals(block.getMore_jump_type())) {
                        content.setNumarticleid(block.getMore_button_url());
                    } else {
                        content.setNumarticleid(block.getMore_button_url());
                    }

                    // The more-button URL fills the article id, click URL and action alike, so
                    // this one value decides where the click leads.
                    content.setVc2clickgourl(block.getMore_button_url());
                    // getMore_jump_type() may be null, so it is lower-cased only when present.
                    content.setNew_version_type(block.getMore_jump_type() == null ? null : block.getMore_jump_type().toLowerCase());
                    content.setNew_version_action(block.getMore_button_url());

                    // Jump types "new_living" and "new_lived" match in any case, e.g. "NEW_LIVED"
                    // lowercases to "new_lived"; for them the first list item's match supplies the
                    // league type and the more-button URL also becomes the match id.
                    if (block.getMore_jump_type() != null && ("new_living".equals(block.getMore_jump_type().toLowerCase()) || "new_lived".equals(block.getMore_jump_type().toLowerCase()))){
                        Content blockContent = block.getList().get(0);
                        if (blockContent != null){
                            Content match = blockContent.getMatch();
                            if (match!= null){
                                content.setLeague_type(match.getLeague_type());
                            }
                        }
                        content.setMatchId(block.getMore_button_url());
                    }
                    //首页我的福利更多模块点击
                    if(mContext instanceof MainActivity && ((MainActivity)mContext).isMemberShow() && "我的福利".equals(block.getShow_title())){
                        // The track id is created only for jump types h5, h5_out, buy_member or
                        // vip_pro in any case, while the benefit report below is sent for every
                        // click that passes the outer MainActivity, member-visible and title
                        // check.
                        if(!TextUtils.isEmpty(block.getMore_jump_type()) && (("h5").equals(block.getMore_jump_type().toLowerCase())||"h5_out".equals(block.getMore_jump_type().toLowerCase())||"buy_member".equals(block.getMore_jump_type().toLowerCase())||"vip_pro".equals(block.getMore_jump_type().toLowerCase()))){
                            UploadUtil.getInstance().createTrackId( "404", "406");
                        }

                        // Prefixing with "" turns res_id and the URL into strings, so a null URL
                        // is reported as "null".
                        UploadUtil.getInstance().ReportClickMoreMemberMineBenefit("" + block.getRes_id(), "" + block.getMore_button_url());
                    }
                    // SSOpen.OpenContent.open runs only when intentToJumpUri returns false.
                    if (!BaseViewUtils.intentToJumpUri(mContext, content)) {
                        SSOpen.OpenContent.open(mContext, content);
                    }
                }
            }
        });
    }
}

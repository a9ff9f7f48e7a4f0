/*
 * Binds one feed block to a three-thumbnail card. Construction inflates item_v_free_small_img into
 * this layout, looks up its child views and sizes the three image views to equal thirds of the
 * usable width. bindData then fills the title, the thumbnails (loaded through GlideUtils), the
 * picture count, the first keyword, the comment count, the separator dot and the create time,
 * toggling each view's visibility. Inside MainActivity the title color follows the read flag that
 * CacheUtils keeps under the article id concatenated with the create-time value. Tapping the card
 * sets that flag, opens the content through SSOpen and posts a tracking event.
 */
package com.ixsatro.mobile.video.cardgroups.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.video.searchmodule.utils.Utils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;

public class VZhimageView extends BaseFrameLayout {
    private Context mContext;
    private View itemView;
    private ImageView image1, image2, image3;
    private int iSmallImgWidth = 0;
    private int iSmallImgHeight = 0;

    private TextView title;
    private TextView num;
    private View rl_play_time;
    private TextView mTvAvSmallType;
    private View mVerticleDivider;
    private TextView mTvAvSmallStatus;
    private TextView mTvAvSmallCommentCount;
    private TextView mTxtCreateTime;
    private View mTxtDian;
    private int smallImgWidth;
    private int smallImgHeight;

    /**
     * The one- and two-argument constructors chain here, so every instance is inflated and its
     * thumbnails are sized before bindData runs.
     */
    public VZhimageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        inflateView();
    }

    public VZhimageView(Context context) {
        this(context, null);
    }

    public VZhimageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void inflateView() {
        // With this view as root and attachment on, inflate returns this view itself, so itemView,
        // and the click listener later set on it, cover the whole card.
        itemView = LayoutInflater.from(mContext).inflate(R.layout.item_v_free_small_img, this);
        mTxtCreateTime = findViewById(R.id.txt_create_time);
        image1 = findViewById(R.id.sdv_i_small_thumb1);
        image2 = findViewById(R.id.sdv_i_small_thumb2);
        image3 = findViewById(R.id.sdv_i_small_thumb3);
        title = findViewById(R.id.txt_title);
        num = findViewById(R.id.dtv_i_small_num);
        rl_play_time = findViewById(R.id.rl_play_time);
        mTvAvSmallType = findViewById(R.id.tv_av_small_type);
        mVerticleDivider = findViewById(R.id.verticle_divider);
        mTvAvSmallStatus = findViewById(R.id.tv_av_small_status);
        mTvAvSmallCommentCount = findViewById(R.id.tv_av_small_comment_count);
        // The width is the screen width minus a 16dp margin on each side and two 4dp gaps, split
        // three ways, and the height is two thirds of the width. If dip2px gives 48px and 12px on
        // a 1080px screen, the width is (1080 − 96 − 24) / 3 = 320 and the height is 320 × 2 / 3 =
        // 213 after integer division.
        smallImgWidth = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 16) * 2 - ScreenUtils.dip2px(mContext, 4) * 2) / 3;
        smallImgHeight = smallImgWidth * 2 / 3;
        // The layout params are changed in place during construction, before the card is first
        // laid out, so the three thumbnails share one size.
        ViewGroup.LayoutParams p = image1.getLayoutParams();
        p.width = smallImgWidth;
        p.height = smallImgHeight;
        ViewGroup.LayoutParams p2 = image2.getLayoutParams();
        p2.width = smallImgWidth;
        p2.height = smallImgHeight;
        ViewGroup.LayoutParams p3 = image3.getLayoutParams();
        p3.width = smallImgWidth;
        p3.height = smallImgHeight;
        mTxtDian = findViewById(R.id.tv_dian);
    }

    public void bindData(final MainContentNewEntity.Block data, int position) {
        title.setTextColor(mContext.getResources().getColor(R.color.mine_item_text_color));
        // An empty title clears the previous text, so a recycled view does not show an older
        // item's title.
        if (!TextUtils.isEmpty(data.getVc2title())) {
            title.setText(data.getVc2title());
        } else {
            title.setText("");
        }

        mTvAvSmallType.setVisibility(View.GONE);

        String uri1 = data.getVc2thumbpicurl();
        String uri2 = data.getVc2thumbpicurl2();
        String uri3 = data.getVc2thumbpicurl3();


        // Each thumbnail is loaded from its own URL field, and all three loads are requested on
        // every bind.
        GlideUtils.loadImage(getContext(), uri1, image1);

        GlideUtils.loadImage(getContext(), uri2, image2);

        GlideUtils.loadImage(getContext(), uri3, image3);

        // The count badge shows only for a non-empty count when the display model is not A_Small;
        // "5" becomes 5图.
        if (!TextUtils.isEmpty(data.getInum()) && !"A_Small".equals(data.getDisplay_model())) {
            num.setVisibility(View.VISIBLE);
            num.setText(data.getInum() + "图");
        } else {
            num.setVisibility(View.GONE);
        }

        //设置单独话题栏目标
        if (TextUtils.isEmpty(data.getVc2keyword())) {
            mTvAvSmallStatus.setVisibility(View.GONE);
        } else {
            mTvAvSmallStatus.setVisibility(View.VISIBLE);
            // Only the first comma-separated keyword is shown. It goes through
            // Utils.getHighLightText when the whole keyword string contains <em>.
            String splitStr = data.getVc2keyword().split(",")[0];
            if (data.getVc2keyword().contains("<em>")) {
                mTvAvSmallStatus.setText(Utils.getHighLightText(mContext, splitStr));
            } else {
                mTvAvSmallStatus.setText(splitStr);
            }
        }
        if (TextUtils.isEmpty(data.getComment_number()) || "0".equals(data.getComment_number())) {
            mTvAvSmallCommentCount.setVisibility(GONE);
        } else {
            mTvAvSmallCommentCount.setVisibility(VISIBLE);
            mTvAvSmallCommentCount.setText(data.getComment_number() + "评");

        }
        //设置分割圆点
        mVerticleDivider.setVisibility(GONE);
        // The dot is visible only when the keyword and a nonzero comment count are both shown.
        if (!TextUtils.isEmpty(data.getVc2keyword()) && !TextUtils.isEmpty(data.getComment_number()) && !"0".equals(data.getComment_number())) {
            mTxtDian.setVisibility(View.VISIBLE);
        } else {
            mTxtDian.setVisibility(GONE);
        }

        String textCreateTime = data.getDatcreate();
        if (!TextUtils.isEmpty(textCreateTime)) {
            mTxtCreateTime.setVisibility(View.VISIBLE);
            mTxtCreateTime.setText(textCreateTime);
        } else {
            mTxtCreateTime.setVisibility(View.GONE);
        }
        // Only MainActivity switches the title between color_999 and color_34343; other hosts keep
        // the default set at the start of this method.
        if (mContext instanceof MainActivity) {
            if (CacheUtils.get(data.getNumarticleid() + data.getDatcreate())) {
                title.setTextColor(mContext.getResources().getColor(R.color.color_999));

            } else {
                title.setTextColor(mContext.getResources().getColor(R.color.color_34343));

            }
        }
        // The read flag is stored before opening, under the same key checked above, so the next
        // bind in MainActivity shows the title in color_999. The event string is mDataTag with
        // each "2011" replaced by "3030", followed by BaseActivity's source parameters.
        itemView.setOnClickListener(view -> {
            CacheUtils.put(data.getNumarticleid() + data.getDatcreate(), true);
            Content content = new Content();
            content.setNew_version_type(data.getNew_version_type());
            content.setNumarticleid(data.getNumarticleid());
            content.setNew_version_action(data.getNew_version_action());
            content.setVc2title(data.getVc2title());
            SSOpen.OpenContent.open(mContext, content);
            content.setJump_type(data.getNew_version_type());
            RSDataPost.shared().addEvent(data.mDataTag.replace("2011", "3030") + BaseActivity.getSourceParams(mContext));
        });
    }
}

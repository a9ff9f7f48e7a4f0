/*
 * Large-image news cell that inflates the shared video-cell layout and places a TYImageCard over
 * it. setData fills the card and the operation bar, lets NewsBaseItem choose the match card and
 * header view, and then moves the image down to clear whichever header is showing. Tapping the
 * cell posts the model's click event and opens its jump URI with a seek of 0. The RSClickInterface
 * callbacks instead send an itemclick JSON object to the table's item listener.
 */
package com.ixsatro.mobile.video.FirstModule.News.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.Common.TYImageCard;
import com.ixsatro.mobile.video.FirstModule.News.model.TYNewsModel;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.utils.Utils;

import org.json.JSONObject;

public class TYBigImgCell extends NewsBaseItem implements RSClickInterface {

    /**
     * Distinct from the viewType values of the sibling cells (90004 and 90006).
     */
    public static final int viewType = 90007;

    public TYNewsModel mModel;

    public TYImageCard imgCard = null;

    private TYNewOperBar operBar = null;

    private TYTopView tyTopView;
    private TYNewView tyNewView;
    private TYTimeView tyTimeView;

    public TYBigImgCell(Context context) {
        super(context);
        init(context);
    }

    public TYBigImgCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        // Inflated without a parent and added by hand, so the root's layout attributes from the
        // XML are not applied.
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_news_video_cell, null);
        addView(inflate);
        FrameLayout flNewsVideo = inflate.findViewById(R.id.fl_news_video);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flNewsVideo.getLayoutParams();
        // Frame sized 728 by 334 units; the image card below uses the same 334 height.
        layoutParams.width = RSScreenUtils.SCREEN_VALUE(728);
        layoutParams.height = RSScreenUtils.SCREEN_VALUE(334);
        flNewsVideo.setLayoutParams(layoutParams);
        //图片
        imgCard = new TYImageCard(context,new RSRect(42,62,666,334));
        addView(imgCard);

        operBar = inflate.findViewById(R.id.ty_oper_bar);


        tyTopView = inflate.findViewById(R.id.tv_new_top);
        tyNewView = inflate.findViewById(R.id.ty_new_view);
        tyTimeView = inflate.findViewById(R.id.tv_new_time);

        // Starts visible, but the first bind resets it through showWhitchView.
        tyTopView.setVisibility(VISIBLE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mModel != null) {
                    RSDataPost.shared().addEvent(mModel.clickDataPostString);
                    // The appended "&seek=0" expects jumpUri to already contain a query part.
                    BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), mModel.jumpUri+"&seek=" + "0");
                }
            }
        });
        // Runs after the layout is added, because initBase finds its views by id.
        initBase();
    }


    private int mInd;

    @Override
    public void setData(Object obj, boolean actionInProgress, int ind) {
        super.setData(obj, actionInProgress, ind);
         // Null data returns before showLine, so the previous row's content and divider stay as
         // they were.
         if (obj == null) {
            return;
        }
        if (obj instanceof TYNewsModel) {
            this.mModel = (TYNewsModel) obj;
            if (mModel != null) {
                mInd = ind;
                imgCard.setCardInfo(mModel.title, mModel.canPlay, false, "", mModel.typeTagUrl, mModel.tagUrl, mModel.videoDur,mModel.iconUrl);
                imgCard.hideBottomBg();

                // The bar is hidden only for isYYW items whose contentType is neither "A" nor "V"
                // (case-insensitive). Every other item shows the bar with its counts and contId.
                if (mModel.isYYW && !"A".equalsIgnoreCase(mModel.contentType) && !"V".equalsIgnoreCase(mModel.contentType)) {
                    operBar.setVisibility(GONE);
                } else {
                    operBar.setOperInfo(mModel, mModel.dzStr, mModel.plStr, ind);
                    operBar.contId = mModel.contId;
                    operBar.setVisibility(VISIBLE);
                }
                setMatchInfo(mModel);
                showWhitchView(mModel, tyTopView, tyNewView, tyTimeView);
                setVideoTop();
            }
        }
        showLine(ind);
    }

    /**
     * The top margin is the header offset plus 20, following the same priority as showWhitchView.
     * Top items get 70, new items get 64, and all others get 62, whether or not a time is shown.
     */
    private void setVideoTop() {
        int marginTop = 0;
        if (mModel.mIsTop) {
            marginTop = 50;
        } else if (TextUtils.equals(mModel.newTag, "1") && !mModel.isTopViewShow) {
            marginTop = 44;
        } else {
            marginTop = 42;
        }
        if (imgCard != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imgCard.getLayoutParams();
            layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(marginTop + 20);
        }
    }

    @Override
    protected void onItemDetached() {

    }

    private String mVid = "";

    @Override
    public void onPlayBtnClick(View view) {
        if (itemClickListener != null) {
            try {
                JSONObject objClick = new JSONObject();
                objClick.put("action", "itemclick");
                objClick.put("vid", mVid);
                objClick.put("ind", mInd);
                itemClickListener.onTableItemClick(objClick);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onImageClick() {
        if (itemClickListener != null) {
            try {

                JSONObject objClick = new JSONObject();
                objClick.put("action", "itemclick");
                objClick.put("vid", mVid);
                objClick.put("ind", mInd);

                itemClickListener.onTableItemClick(objClick);
            } catch (Exception e) {
            }
        }
    }
}

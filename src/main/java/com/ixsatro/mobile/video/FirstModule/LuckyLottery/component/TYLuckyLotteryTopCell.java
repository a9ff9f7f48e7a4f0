/*
 * Builds the top cell of a lottery page: a purple background area with a header picture, and a
 * video container, image card and loading overlay all placed in the same rectangle below it.
 * setData binds a TYLotteryModel. It stretches the header picture to the screen width while
 * keeping the picture's aspect ratio, loads it with Glide, and passes the lottery start date,
 * cover and countdown picture to the image card. Countdown ticks reach the card through
 * updateItem. startLoadingState shows or hides the loading overlay and its animation. Both click
 * callbacks are empty.
 */
package com.ixsatro.mobile.video.FirstModule.LuckyLottery.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Common.TYPStartPlayLoadingView;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.model.TYLotteryModel;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.utils.GlideUtils;

public class TYLuckyLotteryTopCell extends RefTableBaseItem  implements RSClickInterface {
    public static final int viewType = 99680;

    public TYLutteryImageCard imgCard = null;
    public TYLotteryModel mModel = null;
    /**
     * Row index from the last setData that carried a TYLotteryModel; -1 before that.
     */
    private int mInd = -1;
    private String mVid = "";
    public RSImage topBgIcon = null;//top背景图
    private FrameLayout viewRoot = null;//背景背景

    /**
     * Occupies the same rectangle as imgCard and the loading view. A FrameLayout draws later
     * children on top, so the stack is video container, then card, then overlay.
     */
    public FrameLayout videoRoot;
    public FrameLayout bottomRoot;
    public TYPStartPlayLoadingView startPlayLoadingView;
    public TYLuckyLotteryTopCell(Context context) {
        super(context);
        init(context);
    }

    public TYLuckyLotteryTopCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYLuckyLotteryTopCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.setClickable(true);
        addView();
    }


    public void addView() {
        // 750 units wide with wrap-content height, so the cell's height follows viewRoot.
        this.setLayoutParams(new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), FrameLayout.LayoutParams.WRAP_CONTENT));

        viewRoot = new FrameLayout(getContext());
        viewRoot.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750 , 614)));
        this.addView(viewRoot);

        topBgIcon = RSUIFactory.image(getContext(), new RSRect(0, 0, 750, 614), "", -1);
        // The purple fill shows wherever no picture has been drawn.
        topBgIcon.setBackgroundColor(Color.parseColor("#8028B2"));
        viewRoot.addView(topBgIcon);

        videoRoot = new FrameLayout(getContext());
        videoRoot.setLayoutParams(RSEngine.getFrame(new RSRect(20, 218, 750 - 40, 399)));
        viewRoot.addView(videoRoot);

        imgCard = new TYLutteryImageCard(getContext(), new RSRect(20, 218 , 750 - 40, 399));
        imgCard.setVisibility(View.GONE);
        viewRoot.addView(imgCard);

        // Hand-built params for the overlay: 710 by 399 units, offset 20 from the left and 218
        // from the top, the same rectangle as the video container.
        FrameLayout.LayoutParams frame_params = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750 - 40), RSScreenUtils.SCREEN_VALUE(399));
        frame_params.topMargin = RSScreenUtils.SCREEN_VALUE(218);
        frame_params.leftMargin = RSScreenUtils.SCREEN_VALUE(20);

        startPlayLoadingView = new TYPStartPlayLoadingView(getContext());
        startPlayLoadingView.setLayoutParams(RSEngine.getParentSize());
        startPlayLoadingView.setVisibility(View.GONE);
        // Replaces the getParentSize params set two lines up, so the overlay matches the video
        // rectangle.
        startPlayLoadingView.setLayoutParams(frame_params);
        viewRoot.addView(startPlayLoadingView);

    }

    /**
     * Reapplies addView's geometry with freshly computed pixel sizes; setData calls it only on
     * large screens, before resizing the background.
     */
    public void resetViewLayout() {
        this.setLayoutParams(new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), FrameLayout.LayoutParams.WRAP_CONTENT));
        viewRoot.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750 , 614)));
        topBgIcon.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 614)));
        imgCard.setLayoutParams(RSEngine.getFrame(new RSRect(20, 218 , 750 - 40, 399)));
        videoRoot.setLayoutParams(RSEngine.getFrame(new RSRect(20, 218 , 750 - 40, 399)));

        FrameLayout.LayoutParams frame_params = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750 - 40), RSScreenUtils.SCREEN_VALUE(399));
        frame_params.topMargin = RSScreenUtils.SCREEN_VALUE(218);
        frame_params.leftMargin = RSScreenUtils.SCREEN_VALUE(20);
        startPlayLoadingView.setLayoutParams(frame_params);

    }

    @Override
    public void onItemDetached() {
    }

    @Override
    public void setData(Object objects, boolean isScrolling, int ind) {
        super.setData(objects, isScrolling, ind);
        if(objects != null && objects instanceof TYLotteryModel) {
            mModel = (TYLotteryModel) objects;
            mInd = ind;

            if(RSScreenUtils.isLargeScreen) {
                resetViewLayout();
            }

            // Runs after resetViewLayout, so a picture's aspect ratio overrides the 614-unit
            // height. Example: a 750x614 picture has a ratio of about 1.2215; on a 1080-pixel-wide
            // screen, height = (int)(1080 / 1.2215) = 884. A picture height of 0 makes the ratio
            // infinite or NaN, and either way the height becomes 0.
            ViewGroup.LayoutParams tempParams = topBgIcon.getLayoutParams();
            if(tempParams != null && mModel.topPicUrlAppV2 != null){
                float ratio = mModel.topPicUrlAppV2.getWidth() / (float)mModel.topPicUrlAppV2.getHeight();

                tempParams.width = RSScreenUtils.SCREEN_WIDTH();
                tempParams.height = (int) (RSScreenUtils.SCREEN_WIDTH()/ratio);
            }

            if(mModel.topPicUrlAppV2 != null) {
                GlideUtils.loadImage(getContext(), mModel.topPicUrlAppV2.getUrl(), topBgIcon);
            }
            // The card receives the lottery start date, cover picture and countdown picture;
            // without lotteryInfoBean the card keeps its previous content.
            if(mModel.lotteryInfoBean != null) {
                imgCard.setCardInfo(mModel.lotteryInfoBean.getLotteryStartDate(), mModel.lotteryInfoBean.getCoverPic(), mModel.countDownPicAppV2);
            }
        }
    }

    @Override
    public void onImageClick() {

    }

    @Override
    public void onPlayBtnClick(View v) {

    }

    /**
     * Called every second with the milliseconds left until the lottery starts (the page's jgTime),
     * which the image card shows as the countdown.
     */
    public void updateItem(long currentTime) {
        // Forwards the value unchanged to the card, which renders the countdown.
        if(imgCard != null){
            Logcat.e("倒计时来了=", "updateItem=" + currentTime);
            imgCard.updateCardInfo(currentTime);
        }
    }
    /**
     * Last state requested through startLoadingState.
     */
    boolean isLoading = false;
    public void startLoadingState(boolean isStart) {
        // The flag is updated even when the overlay view is null.
        isLoading = isStart;
        Logcat.e("创建播放器","startLoadingState=11111,"+isStart);
        if(startPlayLoadingView != null) {
            // True makes the overlay visible before starting its animation; false hides it and
            // stops the animation.
            if(isStart == true){
                Logcat.e("创建播放器","startLoadingState=22222,");
                startPlayLoadingView.setVisibility(View.VISIBLE);
                startPlayLoadingView.startLoadingAnim();
            } else if(isStart == false){
                Logcat.e("创建播放器","startLoadingState=33333,");
                startPlayLoadingView.setVisibility(View.GONE);
                startPlayLoadingView.stopLoadingAnim();
            }
        }
    }
}

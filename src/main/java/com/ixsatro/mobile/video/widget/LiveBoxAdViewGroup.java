/*
 * Lays out a boxed ad around an empty video slot, with a background image, a side image, a bottom
 * strip and a close-or-badge button. setViewData picks the button icon and fills the three image
 * views from a creative's image keys and a map of drawables. setLiveAdLayoutParams sizes the slot
 * and the images from the video size and the root's current size. getLocationAfterLayout reports
 * the slot's screen position, either at once or after the next layout pass. Taps on the button go
 * to clickClose, and taps elsewhere on the group go to clickAd.
 */
package com.ixsatro.mobile.video.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.Map;

public class LiveBoxAdViewGroup extends FrameLayout {

    /**
     * inflate with a non-null root attaches the layout and returns that root, so this is the group
     * itself and the lookups below search its inflated children.
     */
    private View rootView;
    //最外层的FrameLayout
    private FrameLayout fl_live_box_ad_root;
    /**
     * Empty container the video is placed over. setLiveAdLayoutParams sizes it, and
     * getLocationAfterLayout reports where it sits on screen.
     */
    private FrameLayout fl_live_box_video_root;
    private ImageView iv_live_box_image_bg;

    private LinearLayout ll_live_box_right;
    private ImageView iv_live_box_image_left;
    private ImageView iv_live_box_image_bottom;
    private ImageView iv_live_box_closeBtn;

    /**
     * Stays null until setILiveBoxAdClickListener is called; both click handlers check for null,
     * so earlier taps are ignored.
     */
    private ILiveBoxAdClickListener liveBoxAdClickListener;
    private SportAdEntity.RetDataBean.AdmBean.CreativeBean creative;

    public LiveBoxAdViewGroup(Context context) {
        super(context);
        initView(context);
    }

    public LiveBoxAdViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_live_box_ad_new,this);
        fl_live_box_ad_root = rootView.findViewById(R.id.fl_live_box_ad_root);
        fl_live_box_video_root = rootView.findViewById(R.id.fl_live_box_video_root);
        ll_live_box_right = rootView.findViewById(R.id.ll_live_box_right);
        iv_live_box_image_bg = rootView.findViewById(R.id.iv_live_box_image_bg);
        iv_live_box_image_left = rootView.findViewById(R.id.iv_live_box_image_left);
        iv_live_box_image_bottom = rootView.findViewById(R.id.iv_live_box_image_bottom);
        iv_live_box_closeBtn = rootView.findViewById(R.id.iv_live_box_closeBtn);

        // These params require the close button's parent to be a LinearLayout; gravity END puts
        // the button at that parent's trailing edge, sized 134 by 40 units scaled through
        // SCREEN_VALUE.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(134), RSScreenUtils.SCREEN_VALUE(40));
        layoutParams.gravity = Gravity.END;
        iv_live_box_closeBtn.setLayoutParams(layoutParams);

        iv_live_box_closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveBoxAdClickListener != null) {
                    liveBoxAdClickListener.clickClose();
                }
            }
        });

        // The close button has its own click listener and consumes its taps, so a close tap
        // reaches only clickClose and never also fires clickAd.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveBoxAdClickListener != null) {
                    liveBoxAdClickListener.clickAd();
                }
            }
        });

    }

    /**
     * newResourceMap is keyed by the strings in creative.getImg() and must be non-null whenever
     * the creative has images. With a null creative or an empty list, the icon falls back to the
     * close image and the three image views keep whatever they showed before.
     */
    public void setViewData(SportAdEntity.RetDataBean.AdmBean.CreativeBean creative, Map<String, Drawable> newResourceMap) {
        this.creative = creative;
        int closeId = R.mipmap.ic_live_box_close_new;
        // Only the exact string "1" swaps in the ad badge icon; any other value, including null,
        // keeps the close icon.
        if (creative != null && TextUtils.equals(creative.getNeedAdBadge(), "1")) {
            closeId = R.mipmap.ic_live_box_ad_new;
        }
        iv_live_box_closeBtn.setImageResource(closeId);

        // A creative with fewer than three images leaves the missing slots cleared.
        if (creative != null && !CommonUtils.isListEmpty(creative.getImg())) {
            // Positions map to slots: index 0 is the background, 1 the left image and 2 the bottom
            // strip. A key with no drawable in the map clears its slot, just as a missing index
            // does.
            Drawable imgBg = newResourceMap.get(creative.getImg().get(0));
            if (imgBg != null) {
                iv_live_box_image_bg.setImageDrawable(imgBg);
            } else {
                iv_live_box_image_bg.setImageResource(0);
            }
            Drawable imgLeft = creative.getImg().size() > 1 ? newResourceMap.get(creative.getImg().get(1)) : null;
            if (imgLeft != null) {
                iv_live_box_image_left.setImageDrawable(imgLeft);
            } else {
                iv_live_box_image_left.setImageResource(0);
            }
            Drawable imgBottom = creative.getImg().size() > 2 ? newResourceMap.get(creative.getImg().get(2)) : null;
            if (imgBottom != null) {
                iv_live_box_image_bottom.setImageDrawable(imgBottom);
            } else {
                iv_live_box_image_bottom.setImageResource(0);
            }
        }

    }

    /**
     * Pads the root by 20 scaled units in portrait or 110 in landscape, then sizes the video slot
     * to the given pixels. The bottom strip gets the video width at a 113:910 ratio, and the left
     * image gets the root's leftover width. It reads the root's current width and height, so the
     * root must already have been laid out.
     */
    public void setLiveAdLayoutParams(boolean portrait, int videoHeight, int videoWidth){
        if(portrait){
            fl_live_box_ad_root.setPadding(RSScreenUtils.SCREEN_VALUE(20), 0,RSScreenUtils.SCREEN_VALUE(20), 0);
        }else{
            fl_live_box_ad_root.setPadding(RSScreenUtils.SCREEN_VALUE(110), 0,RSScreenUtils.SCREEN_VALUE(110), 0);
        }
        LinearLayout.LayoutParams videoLayoutParams;
        if(fl_live_box_video_root.getLayoutParams()!=null){
            // The cast requires the slot's parent to be a LinearLayout; reusing the existing
            // params keeps their other fields, such as margins, and changes only the size.
            videoLayoutParams = (LinearLayout.LayoutParams) fl_live_box_video_root.getLayoutParams();
            videoLayoutParams.width = videoWidth;
            videoLayoutParams.height = videoHeight;
        }else{
            videoLayoutParams = new LinearLayout.LayoutParams(videoWidth, videoHeight);
        }

        fl_live_box_video_root.setLayoutParams(videoLayoutParams);

        LinearLayout.LayoutParams bottomLayoutParams;
        if(iv_live_box_image_bottom.getLayoutParams()!=null){
            bottomLayoutParams = (LinearLayout.LayoutParams) iv_live_box_image_bottom.getLayoutParams();
            // Integer division truncates: a 910 px video gives a 113 px strip, and a 1280 px video
            // gives 144640 / 910 = 158 px.
            int height = videoWidth*113/910;
            bottomLayoutParams.width = videoWidth;
            bottomLayoutParams.height = height;
        }else{
            int height = videoWidth*113/910;
            bottomLayoutParams = new LinearLayout.LayoutParams(videoWidth, height);
        }
        iv_live_box_image_bottom.setLayoutParams(bottomLayoutParams);
        iv_live_box_image_bottom.setScaleType(ImageView.ScaleType.CENTER_CROP);

        FrameLayout.LayoutParams leftLayoutParams;
        if(iv_live_box_image_left.getLayoutParams()!=null){
            leftLayoutParams = (FrameLayout.LayoutParams) iv_live_box_image_left.getLayoutParams();
        }else{
            // These starting sizes are overwritten just below, so only the width and height
            // computed there take effect.
            leftLayoutParams = new FrameLayout.LayoutParams(fl_live_box_ad_root.getWidth(), fl_live_box_ad_root.getHeight());
        }
        int marginVal = portrait ? 54 : 234;
        // With a 1000 px root, a 600 px video and a margin that scales to 60 px, the left image
        // gets 1000 − 600 − 60 = 340 px.
        int width = fl_live_box_ad_root.getWidth() - videoWidth - RSScreenUtils.SCREEN_VALUE(marginVal);
        int height = fl_live_box_ad_root.getHeight();
        leftLayoutParams.width = width;
        leftLayoutParams.height = height;
        iv_live_box_image_left.setLayoutParams(leftLayoutParams);
        iv_live_box_image_left.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv_live_box_closeBtn.setVisibility(View.VISIBLE);
    }

    /**
     * When the slot already has a non-zero size, the listener is called synchronously before this
     * method returns. Otherwise it runs once after the next global layout, without checking the
     * size again. The listener must be non-null.
     */
    public void getLocationAfterLayout(final OnViewLocatedListener listener) {
        if (fl_live_box_video_root.getWidth()>0 && fl_live_box_video_root.getHeight()>0) {
            int[] location = ScreenUtils.getScreenLocation(fl_live_box_video_root);
            listener.onViewLocated(location[0], location[1]);
            Logcat.d("LiveBoxAdUtils","fl_live_box_video_root width="+fl_live_box_video_root.getWidth()+",fl_live_box_video_root height="+fl_live_box_video_root.getHeight());
        }else{
            fl_live_box_video_root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 删除监听器，避免重复调用
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        // Removing the listener on its first call keeps it one-shot;
                        // removeGlobalOnLayoutListener is the older name of the same call for API
                        // levels below 16.
                        fl_live_box_video_root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        fl_live_box_video_root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    // 获取控件的位置
                    int[] location = ScreenUtils.getScreenLocation(fl_live_box_video_root);
                    // 调用回调接口，传递位置信息
                    listener.onViewLocated(location[0], location[1]);
                }
            });
        }
    }

    /**
     * Returns the video slot's current width in pixels, which is 0 before that slot has been laid
     * out.
     */
    public int ss(){
        if(fl_live_box_video_root!=null){
            return fl_live_box_video_root.getWidth();
        }
        return 0;
    }


    /**
     * setImageResource(0) clears each image; any exception is caught and printed, so this never
     * throws to its caller.
     */
    public void clearImageBg() {
        try {
            if(iv_live_box_image_bg!=null){
                iv_live_box_image_bg.setImageResource(0);
            }

            if(iv_live_box_image_left!=null){
                iv_live_box_image_left.setImageResource(0);
            }

            if(iv_live_box_image_bottom!=null){
                iv_live_box_image_bottom.setImageResource(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives the first and second values of the array that ScreenUtils.getScreenLocation returns
     * for the video slot.
     */
    public interface OnViewLocatedListener {
        void onViewLocated(int x, int y);
    }


    public void setILiveBoxAdClickListener(ILiveBoxAdClickListener liveBoxAdClickListener){
        this.liveBoxAdClickListener = liveBoxAdClickListener;
    }

    /**
     * clickClose fires for the close button, and clickAd fires for a tap anywhere else on the
     * group.
     */
    public interface ILiveBoxAdClickListener{
        void clickClose();

        void clickAd();
    }


}

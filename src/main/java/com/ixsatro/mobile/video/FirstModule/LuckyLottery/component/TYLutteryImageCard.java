/*
 * Builds a card that stacks a cover image, a hidden loading overlay, a hidden
 * day/hour/minute/second countdown row and a caption inside one FrameLayout. Both constructors
 * store the rect and run init, which creates each child view once, so the later methods can assume
 * those views exist. setCardInfo fills the caption, the cover and the picture that leads the
 * countdown. updateCardInfo takes a remaining time in milliseconds and redraws the digits, showing
 * the row only for values of zero or more. startLoadingState toggles the overlay, and the click
 * methods walk up the view tree to an ancestor implementing RSClickInterface.
 */
package com.ixsatro.mobile.video.FirstModule.LuckyLottery.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Common.TYPStartPlayLoadingView;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.model.PicInfoEntity;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;

/**
 * 视频播放卡片
 */
public class TYLutteryImageCard extends FrameLayout {
    /**
     * Rect passed at construction; init sizes the cover image from its width and height, so both
     * constructors assign it before calling init.
     */
    public RSRect frame;
    public RSImage imgView=null;
    public RSImage imgStartTimeView=null;
    public TextView td;
    public TextView t2;
    public TextView ts;
    public TextView tm;
    public TextView tf;
    private TYPStartPlayLoadingView startPlayLoadingView;
    public RSImage typeIcon=null;
    public LinearLayout liner;
    public TextView timeLab=null;
    public int mleft = 0;
    boolean isLoading=false;
    /**
     * Applies the rect as this card's layout params through RSEngine.getFrame, then builds the
     * child views.
     */
    public TYLutteryImageCard(Context context, RSRect rect) {
        super(context);
        frame=rect;
        setLayoutParams(RSEngine.getFrame(rect));
        init(context);
    }

    /**
     * Lets the caller skip setting layout params; isSetLayout must be non-null, because the if
     * unboxes it and a null would throw NullPointerException.
     */
    public TYLutteryImageCard(Context context, RSRect rect,Boolean isSetLayout) {
        super(context);
        frame=rect;
        if(isSetLayout) {
            setLayoutParams(RSEngine.getFrame(rect));
        }
        init(context);
    }

    /**
     * Children stack in the order they are added: cover image at the back, then the loading
     * overlay, an empty horizontal row, the countdown row, and the caption on top. Calling init a
     * second time would add a second full set of children.
     */
    public void init(Context context) {
        setBackgroundColor(Color.WHITE);
        imgView = RSUIFactory.image(context, new RSRect(0, 0, frame.width, frame.height, false), "",Color.WHITE);
        imgView.setBackgroundColor(Color.parseColor("#1D0E78"));
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imgView);
        startPlayLoadingView = new TYPStartPlayLoadingView(context);
        startPlayLoadingView.setLayoutParams(RSEngine.getParentSize());
        startPlayLoadingView.setVisibility(GONE);
        addView(startPlayLoadingView);
        LinearLayout layout=new LinearLayout(getContext());
        layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        addView(layout);
        int dimes3 = RSScreenUtils.SCREEN_VALUE(16);
        int dimesTime = RSScreenUtils.SCREEN_VALUE(6);
        int width=RSScreenUtils.SCREEN_VALUE(52);
        //倒计时布局
        this.liner=new LinearLayout(context);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.topMargin=RSScreenUtils.SCREEN_VALUE(265);
        llp.gravity=Gravity.CENTER;
        this.liner.setLayoutParams(llp);
        this.liner.setOrientation(LinearLayout.HORIZONTAL);
        this.liner.setGravity(Gravity.CENTER_HORIZONTAL);
        // Stays hidden until updateCardInfo receives a diff of zero or more.
        this.liner.setVisibility(GONE);
        addView(liner);
        // Starts with zero width; setCardInfo later gives it a width derived from the picture's
        // aspect ratio.
        imgStartTimeView = RSUIFactory.image(context, new RSRect(0, 0, 0, 44, false), "",Color.WHITE);
        imgStartTimeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.liner.addView(imgStartTimeView);
        // One params object is shared by all four digit cells, so changing it resizes every cell
        // alike.
        LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(50), RSScreenUtils.SCREEN_VALUE(50));
        llp3.leftMargin=RSScreenUtils.SCREEN_VALUE(10);
        llp3.rightMargin=RSScreenUtils.SCREEN_VALUE(10);
        // Digit cells and unit labels alternate as td/天, ts/时, tf/分, tm/秒, and updateCardInfo
        // writes days, hours, minutes and seconds into them in that order.
        td=RSUIFactory.textView(context,null, "", TYFont.shared().regular,40,Color.parseColor("#ffffff"));
        td.setGravity(Gravity.CENTER);
        td.setLayoutParams(llp3);
        liner.addView(td);
        t2=RSUIFactory.textView(context,null, "天", TYFont.shared().regular,32,Color.parseColor("#ffffff"));
        t2.setGravity(Gravity.CENTER_VERTICAL);
        liner.addView(t2);
        ts=RSUIFactory.textView(context,null, "", TYFont.shared().regular,40,Color.parseColor("#ffffff"));
        ts.setGravity(Gravity.CENTER);
        ts.setLayoutParams(llp3);
        liner.addView(ts);
        TextView hourLabel=RSUIFactory.textView(context,null, "时", TYFont.shared().regular,32,Color.parseColor("#ffffff"));
        hourLabel.setGravity(Gravity.CENTER_VERTICAL);
        liner.addView(hourLabel);
        tf=RSUIFactory.textView(context,null, "", TYFont.shared().regular,40,Color.parseColor("#ffffff"));
        tf.setGravity(Gravity.CENTER);
        tf.setLayoutParams(llp3);
        liner.addView(tf);
        TextView minuteLabel=RSUIFactory.textView(context,null, "分", TYFont.shared().regular,32,Color.parseColor("#ffffff"));
        minuteLabel.setGravity(Gravity.CENTER_VERTICAL);
        liner.addView(minuteLabel);
        tm=RSUIFactory.textView(context,null, "", TYFont.shared().regular,40,Color.parseColor("#ffffff"));
        tm.setGravity(Gravity.CENTER);
        tm.setLayoutParams(llp3);
        liner.addView(tm);
        TextView secondLabel=RSUIFactory.textView(context,null, "秒", TYFont.shared().regular,32,Color.parseColor("#ffffff"));
        secondLabel.setGravity(Gravity.CENTER_VERTICAL);
        liner.addView(secondLabel);
        // Caption text comes from the des argument of setCardInfo.
        timeLab = RSUIFactory.textView(context, null, "", Typeface.DEFAULT, 24,Color.WHITE);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp3.topMargin = RSScreenUtils.SCREEN_VALUE(322);
        lp3.gravity = Gravity.CENTER_HORIZONTAL;
        timeLab.setLayoutParams(lp3);
        timeLab.setGravity(Gravity.CENTER);
        addView(timeLab);
    }

    /**
     * When appV2 is non-null, the countdown's leading picture is made 44 scaled units high and
     * keeps the picture's aspect ratio. For example, a width of 200 and a height of 100 give twice
     * SCREEN_VALUE(44). Any exception is printed and swallowed, so the steps after it are skipped.
     */
    public void setCardInfo(String des, String imgUrl, PicInfoEntity appV2) {
        try {
            timeLab.setText(des);
            imgView.setImageUrl(imgUrl);
            if(appV2!=null){
                // The cast holds because imgStartTimeView was added to the LinearLayout liner,
                // which gives its children LinearLayout params.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgStartTimeView.getLayoutParams();
                layoutParams.width=(int)(RSScreenUtils.SCREEN_VALUE(44)*((float)appV2.getWidth()/appV2.getHeight()));
                layoutParams.height = RSScreenUtils.SCREEN_VALUE(44);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                imgStartTimeView.setLayoutParams(layoutParams);
                imgStartTimeView.setImageUrl(appV2.getUrl());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Integer division splits diff into whole days, hours, minutes and seconds, and the leftover
     * milliseconds are dropped. A negative diff hides the row but the cells are still written.
     */
    public void updateCardInfo(long diff) {
        try {
            if (diff < 0) {
                liner.setVisibility(GONE);
            } else {
                liner.setVisibility(VISIBLE);
            }
            Logcat.e("倒计时来了=","updateCardInfo="+diff);
            // Each unit first subtracts the larger units already taken. For example, 90061000
            // gives 1 day, 1 hour, 1 minute and 1 second, which display as 01天01时01分01秒.
            long day = diff/(60*60*1000*24);
            long hour = (diff-day*(60*60*1000*24))/(60*60*1000);
            long minute = (diff-day*(60*60*1000*24)-hour*(60*60*1000))/(60*1000);
            long second = (diff-day*(60*60*1000*24)-hour*(60*60*1000)-minute*(60*1000))/1000;
            // The day cell and its 天 label disappear when no full day remains, and the row then
            // starts at hours.
            if(day>0){
                td.setText( day<10?("0"+day):(day+""));
                td.setVisibility(VISIBLE);
                t2.setVisibility(VISIBLE);
            }else{
                td.setVisibility(GONE);
                t2.setVisibility(GONE);
            }
            // For a diff of zero or more, hours stay within 0–23 and minutes and seconds within
            // 0–59, so the padding always yields two digits; only days can grow longer.
            if(hour>0){
                ts.setText( hour<10?("0"+hour):(hour+""));
            }else{
                ts.setText("00");
            }
            if(minute>0){
                tf.setText( minute<10?("0"+minute):(minute+""));
            }else{
                tf.setText("00");
            }
            if(second>0){
                tm.setText( second<10?("0"+second):(second+""));
            }else{
                tm.setText("00");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Forwards a play tap by searching v's ancestors through getRSClickInterface.
     */
    public void onPlayBtnClick(View v) {
        RSClickInterface rsClicktInterface = getRSClickInterface(v);
        if (rsClicktInterface != null)
            rsClicktInterface.onPlayBtnClick(v);
    }

    /**
     * True only when v's direct parent implements RSClickInterface; a null view or one without a
     * parent gives false.
     */
    public boolean isClickInterface(View v) {
        if (v == null)
            return false;

        if (v.getParent() == null)
            return false;

        if (v.getParent() instanceof RSClickInterface)
            return true;

        return false;
    }

    /**
     * Recurses one parent level per call until isClickInterface matches, then calls that parent's
     * onPlayBtnClick with this card rather than with v. A parent that is not a View, such as the
     * view root, ends the walk with null.
     */
    public RSClickInterface getRSClickInterface(View v) {
        if (!isClickInterface(v)) {
            if (!(v.getParent() instanceof View))
                return null;
            View viewParent = (View) v.getParent();
            if (viewParent == null)
                return null;
            return getRSClickInterface(viewParent);
        } else {
            ((RSClickInterface) v.getParent()).onPlayBtnClick((View) this);
            return null;
        }
    }

    /**
     * Uses the same ancestor walk as onPlayBtnClick.
     */
    public void onImageClick(View v) {
        RSClickInterface rsClicktInterface = getRSClickInterface(v);
        if (rsClicktInterface != null)
            rsClicktInterface.onImageClick();
    }
    /**
     * true shows the overlay and starts its animation; false hides it and stops the animation.
     */
    public void startLoadingState(boolean isLoadingState){
        this.isLoading=isLoadingState;
        if(isLoading){
            startPlayLoadingView.setVisibility(VISIBLE);
            startPlayLoadingView.startLoadingAnim();
        }else{
            startPlayLoadingView.setVisibility(GONE);
            startPlayLoadingView.stopLoadingAnim();
        }

    }
}

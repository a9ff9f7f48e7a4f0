/*
 * Shows caller-supplied content inside a BubbleRelativeLayout in a full-screen, focusable popup,
 * placing the bubble beside an anchor view. show stores the anchor and runs calculatePopWindowPos
 * to choose a side and margins. It then passes that side to the bubble through setBubbleParams and
 * dims the host window to 0.8 alpha; any dismissal restores 1.0. Tapping the transparent root
 * outside the bubble dismisses the popup. The orientation field links calculatePopWindowPos, show
 * and refresh.
 */
package com.ixsatro.mobile.video.FirstModule.CustomWidget.bubble;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class BubblePopupWindow extends PopupWindow {
    private BubbleRelativeLayout bubbleView;
    private View clickView;
    private View customView;

    private Context context;

    /**
     * Extra offsets added to half the anchor's size when working out where the bubble sits; they
     * are set through setBubbleOffset.
     */
    private int bubbleOffset_top = 0;
    private int bubbleOffset_left = 0;
    private int bubbleOffset_bottom = 0;
    private int bubbleOffset_right = 0;

    private FrameLayout rootView;
    /**
     * Last side chosen by calculatePopWindowPos. It is NoNe until the first placement and keeps
     * its previous value when no side fits.
     */
    private BubbleRelativeLayout.BubbleOrientation orientation = BubbleRelativeLayout.BubbleOrientation.NoNe;

    /**
     * Changes the alpha of the whole hosting Activity window, which Utils.scanForActivity finds
     * from context, not the popup's own alpha.
     */
    public void setAlpha(float alpha) {
        WindowManager.LayoutParams lp = Utils.scanForActivity(context).getWindow().getAttributes();
        lp.alpha = alpha;
        Utils.scanForActivity(context).getWindow().setAttributes(lp);
    }

    public BubblePopupWindow(Context context) {
        this.context = context;

        // The popup covers the screen, so the bubble is placed by margins inside rootView, and
        // taps beside it land on rootView.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setFocusable(true);
        // Outside touches are off because nothing lies outside a full-screen popup; dismiss-on-tap
        // comes from the rootView click listener below.
        setOutsideTouchable(false);
        setClippingEnabled(true);

        rootView = new FrameLayout(context);
        rootView.setLayoutParams(RSEngine.getParentSize());
        setContentView(rootView);
        
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BubblePopupWindow.this.dismiss();
            }
        });

        bubbleView = new BubbleRelativeLayout(context);
        bubbleView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // swallows clicks so tapping the bubble does not dismiss the popup
            }
        });
        rootView.addView(bubbleView);

        // Puts the window alpha back however the popup closes, undoing the 0.8 set in show.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                BubblePopupWindow.this.setAlpha(1.0f);
            }
        });
    }
    
    /**
     * Removes the bubble's earlier children first, so only one custom view is shown at a time.
     */
    public void setCustomContentView(View customview)
    {
        bubbleView.removeAllViews();
        customView = customview;
        bubbleView.addView(customview);
    }

    /**
     * The new colour reaches the bubble's paint only at its next setBubbleParams call, which show
     * and refresh make.
     */
    public void setBubbleBGColor(int bubbleBGColor) {
        if (bubbleView != null) {
            bubbleView.bubbleBGColor = bubbleBGColor;
        }
    }
    
    public void reset()
    {
        if (bubbleView != null) {
            bubbleView.reset();
        }
    }


    public void setBubbleRadius(float bubbleRadius){
        if(bubbleView!=null){
            bubbleView.bubbleRadius = bubbleRadius;
        }
    }

    public void setBubbleLegHeight(int bubbleLegHeight){
        if(bubbleView!=null){
            bubbleView.legHeight = bubbleLegHeight;
        }
    }

    public void setBubbleLogWidth(int bubbleLogWidth){
        if(bubbleView!=null){
            bubbleView.logWidth = bubbleLogWidth;
        }
    }

    /**
     * Uses this class's own BubbleOrientation, not the bubble layout's enum.
     */
    public void setBubbleOffset(BubbleOrientation bubbleOrientation,int offset){
        if(bubbleOrientation==null) return;
        switch (bubbleOrientation){
            case TOP :
                bubbleOffset_top = offset;
            case LEFT :
                bubbleOffset_left = offset;
            case BOTTOM :
                bubbleOffset_bottom = offset;
            case RIGHT :
                bubbleOffset_right = offset;
        }

    }


    /**
     * Works as a toggle: a second call while showing dismisses. The cast below needs the
     * constructor's context to be an Activity.
     */
    public void show(View anchorView) {

        if(context==null ) return;

        if(((Activity)context).isFinishing()) return;

        clickView = anchorView;
        if (!isShowing()) {
            // Clears the padding left by the previous side before measuring, so the old leg
            // padding does not inflate the size; setBubbleParams adds padding for the new side
            // afterwards.
            bubbleView.setPadding(0,0,0,0);

            int pos[] = calculatePopWindowPos(anchorView,bubbleView);
            Log.e("czg", "orientation =" + orientation.name());

            bubbleView.setBubbleParams(orientation);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = pos[0];
            params.topMargin = pos[1];
            bubbleView.setLayoutParams(params);

            // The drop-down anchor only attaches the full-screen window; the bubble's real
            // position comes from the margins set above.
            showAsDropDown(anchorView);
            setAlpha(0.8f);
        } else {
            dismiss();
        }
    }

    /**
     * Re-places the bubble, for example after its content changes while it is open. It uses the
     * anchor saved by show, so show must run first.
     */
    public void refresh(){
        bubbleView.setPadding(0,0,0,0);

        int pos[] = calculatePopWindowPos(clickView,bubbleView);
        Log.e("czg", "orientation =" + orientation.name());

        bubbleView.setBubbleParams(orientation);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = pos[0];
        params.topMargin = pos[1];
        bubbleView.setLayoutParams(params);
    }


    /**
     * Tries five placements in fixed order: TOP, LEFT, BOTTOM, RIGHT, TOPRIGHT. It takes the first
     * whose content fits on screen and returns its left and top margins. Example: the anchor is at
     * x=400, y=800 on screen, 200 wide and 100 high, with legHeight 26, no navigation-bar
     * adjustment, no extra offsets and content 300×150. The adjusted y is 800-100-26-5=669 and
     * offset_top is 100. TOP fits (400+100-300=200>0, 669-150-26=493>0), giving margins (200,
     * 493).
     */
    private int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        int navigationBarHeight=0;
        // The navigation bar height is subtracted only when ScreenUtils.getHeightOfNavigationBar
        // reports 0.
        if(ScreenUtils.getHeightOfNavigationBar(context)==0){
            navigationBarHeight=ScreenUtils.getNavigationBarHeight(context);
        }
        Logcat.d("BubblePopupWindow", "全面屏BarHeight=" + navigationBarHeight);
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        // Lifts the anchor's y by its own height, the leg height, 5 px and any navigation-bar
        // height before the fit tests.
        anchorLoc[1] = anchorLoc[1]- anchorView.getHeight()-bubbleView.legHeight-5-navigationBarHeight;
        Logcat.d("BubblePopupWindow", "图片高度=" + anchorView.getHeight());
        Logcat.d("BubblePopupWindow", "图片位置=" + anchorLoc[1]);
        final int anchorHeight = anchorView.getHeight();
        final int anchorWidth = anchorView.getWidth();

        // 获取屏幕的高宽
        final int screenHeight = getScreenHeight();
        Logcat.d("BubblePopupWindow", "屏幕高度=" + screenHeight);
        final int screenWidth = getScreenWidth();
        // 测量contentView
        contentView.measure(0, 0);
        final int contentHeight = contentView.getMeasuredHeight();
        final int contentWidth = contentView.getMeasuredWidth();
        Logcat.d("BubblePopupWindow", "内容布局高度=" + contentView.getHeight());

        // Sides placed above or below use half the anchor's width, and sides placed left or right
        // use half its height, plus the matching extra offset.
        final int offset_top = anchorWidth/2+bubbleOffset_top;
        final int offset_left = anchorHeight/2+bubbleOffset_left;
        final int offset_bottom = anchorWidth/2+bubbleOffset_bottom;
        final int offset_right = anchorHeight/2+bubbleOffset_right;

        if (anchorLoc[0] + offset_top- contentWidth > 0 && anchorLoc[1] - contentHeight - bubbleView.legHeight > 0) {
            windowPos[0] = anchorLoc[0] + offset_top - contentWidth;
            windowPos[1] = anchorLoc[1] - contentHeight - bubbleView.legHeight;
            orientation = BubbleRelativeLayout.BubbleOrientation.TOP;
        }else if(anchorLoc[0] - contentWidth>0 && screenHeight-anchorLoc[1] -offset_left-contentHeight>0){
            windowPos[0] = anchorLoc[0] -contentWidth - bubbleView.legHeight;
            windowPos[1] = anchorLoc[1] +offset_left;
            orientation = BubbleRelativeLayout.BubbleOrientation.LEFT;
        }
        else if (anchorLoc[0] + offset_bottom  - contentWidth > 0 && screenHeight - anchorLoc[1] -anchorHeight-contentHeight >0){
            windowPos[0] = anchorLoc[0] + offset_bottom - contentWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
            orientation = BubbleRelativeLayout.BubbleOrientation.BOTTOM;
        }
        else if(screenWidth - anchorLoc[0] -anchorWidth-contentWidth > 0 && screenHeight-anchorLoc[1] -offset_right-contentHeight>0){
            windowPos[0] = anchorLoc[0] +anchorWidth;
            windowPos[1] = anchorLoc[1] +offset_right;
            orientation = BubbleRelativeLayout.BubbleOrientation.RIGHT;
        }
        else if(screenWidth - anchorLoc[0] -offset_top -contentWidth > 0 && anchorLoc[1] -contentHeight>0){
            windowPos[0] = anchorLoc[0] +offset_top;
            windowPos[1] = anchorLoc[1] -contentHeight-bubbleView.legHeight;
            orientation = BubbleRelativeLayout.BubbleOrientation.TOPRIGHT;
        }
        return windowPos;
    }

    public int getScreenHeight() {
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public int getScreenWidth() {
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }


    /**
     * Measures with unspecified specs to get the content's natural size without laying it out.
     */
    public int getMeasuredHeight() {
        getContentView().measure(0, 0);
        return getContentView().getMeasuredHeight();
    }

    public int getMeasuredWidth() {
        getContentView().measure(0, 0);
        return getContentView().getMeasuredWidth();
    }

    /**
     * Looks up the system "status_bar_height" dimension by name in the android package and returns
     * it in pixels.
     */
    public int getStatusBarHeight(Context result) {
        Resources resources = result.getResources();
        int resourceId = resources
                .getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(
                resourceId);
    }



    /**
     * Keys for setBubbleOffset only; the side actually drawn uses
     * BubbleRelativeLayout.BubbleOrientation.
     */
    public enum BubbleOrientation{
        TOP,LEFT,RIGHT,BOTTOM
    }



}

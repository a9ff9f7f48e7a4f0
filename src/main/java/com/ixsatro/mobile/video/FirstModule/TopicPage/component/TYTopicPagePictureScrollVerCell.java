/*
 * Shows a horizontally paging picture row in which the ViewPager draws its neighbouring pages
 * outside its own bounds, with a gradient mask over the left and right edges. Each constructor
 * builds the parent and then calls init, which sends touches on the pager's container on to the
 * pager and adds the two edge mask views. setData then writes the mask widths again and tints the
 * masks from the model's background colour. A page transformer makes only the page near the centre
 * clickable, and the index label is brought to the front after init and after each setData so the
 * masks added later do not cover it.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.ixsatro.ui.widget.PEShapeDrawable;

public class TYTopicPagePictureScrollVerCell extends TYTopicPagePictureScrollCell {
    public static final int viewType = 80001;

    /**
     * The mask views created in init keep these drawables as their backgrounds, so setData
     * recolours the drawables and never replaces the views.
     */
    private PEShapeDrawable maskBkLeft = new PEShapeDrawable();
    private PEShapeDrawable maskBkRight = new PEShapeDrawable();
    /**
     * Kept as fields so setData can write mItemMaskWidth into the layout params of the mask views
     * already added in init.
     */
    FrameLayout.LayoutParams lpLeft;
    FrameLayout.LayoutParams lpRight;

    public TYTopicPagePictureScrollVerCell(@NonNull Context context) {
        super(context);
        Log.d("yzjPictureScrollCell", "TYTopicPagePictureScrollVerCell  c1");
        init(context);
    }

    public TYTopicPagePictureScrollVerCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Log.d("yzjPictureScrollCell", "TYTopicPagePictureScrollVerCell  c2");
        init(context);
    }

    public TYTopicPagePictureScrollVerCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.d("yzjPictureScrollCell", "TYTopicPagePictureScrollVerCell  c3");
        init(context);
    }

    public void init(Context context){
        Log.d("yzjPictureScrollCell", "TYTopicPagePictureScrollVerCell  init");
        // Turning off clipping lets the pages on either side of the pager stay visible inside the
        // wider container.
        mViewPagerLayout.setClipChildren(false);
        mViewPagerLayout.setOnTouchListener(new OnTouchListener() {
            private float startX;
            private float startY;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("yzjPictureScrollCell", "mViewPagerLayout onTouch: " + event.getAction());

                // Raw screen coordinates are turned into coordinates local to the pager, so a
                // touch anywhere on the container, including over the side pages, reaches the
                // pager. For example, a raw x of 500 with the pager's left edge at 120 on screen
                // gives a local x of 380.
                int[] loc = new int[2];
                mViewPager.getLocationOnScreen(loc);
                int[] loc2 = new int[2];
                mViewPagerLayout.getLocationOnScreen(loc2);
                float dx = event.getRawX()-loc[0];
                float dy = event.getRawY()-loc[1];
                MotionEvent ev2 = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(),
                        dx, dy, event.getPressure(), event.getSize(), event.getMetaState(),
                        event.getXPrecision(), event.getYPrecision(), event.getDeviceId(), event.getEdgeFlags());

                // The start point is stored in the container's coordinates, and only the
                // difference from it is used later, so the pager's offset does not matter here.
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        // The gesture is claimed on down so the parent cannot take it before its
                        // direction is known.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx1 = Math.abs(event.getX() - startX);
                        float dy1 = Math.abs(event.getY() - startY);
                        // Whichever axis moved further wins: a drag of 30 across and 10 down keeps
                        // the gesture here, while 10 across and 30 down gives it back to the
                        // parent for scrolling.
                        if (dx1 > dy1) {
                            // 水平方向滑动，TView拦截 Touch 事件
                            getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            // 垂直方向滑动，父View拦截 Touch 事件
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // On up or cancel the parent may intercept again for the next gesture.
                        getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // The copy made by obtain is handed to the pager and then recycled, and the
                // pager's answer tells the caller whether the touch was used.
                boolean ret = mViewPager.dispatchTouchEvent(ev2);
                ev2.recycle();
                return ret;
            }
        });
        mViewPager.setClipChildren(false);
        mViewPager.setClipToPadding(false);
        // Pages go through the clickability transformer below each time the scroll position
        // changes.
        mViewPager.setPageTransformer(true, new TYTopicPagePictureScrollViewTransformer());

        View vvL = new View(context);
        vvL.setBackground(maskBkLeft);
        View vvR = new View(context);
        vvR.setBackground(maskBkRight);

        // Each mask is as wide as mItemMaskWidth and as tall as the container, with one pinned to
        // each side. setData writes the width again once data is bound.
        lpLeft = new FrameLayout.LayoutParams(mItemMaskWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        lpLeft.gravity = Gravity.LEFT;
        lpRight = new FrameLayout.LayoutParams(mItemMaskWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        lpRight.gravity = Gravity.RIGHT;
        mViewPagerLayout.addView(vvL, lpLeft);
        mViewPagerLayout.addView(vvR, lpRight);

        // The index label was added before the masks, so it is raised to keep it above them.
        if(mCurIndexTextView != null){
            mCurIndexTextView.bringToFront();
        }
    }

    @Override
    public void setData(Object modelData, boolean isShow, int row){
        super.setData(modelData, isShow, row);

        lpLeft.width = mItemMaskWidth;
        lpRight.width = mItemMaskWidth;

        // When bgColor is 0, the masks keep their earlier gradient. Otherwise the first stop is
        // the same colour with its alpha cleared: 0xff202020 gives 0x00202020, so each mask fades
        // from clear to the full colour. The two rectangles mirror each other, one running from 1
        // to 0 and the other from 0 to 1.
        int colorB = mModel.bgColor;
        if(colorB != 0){
            int[] gardColors = new int[]{(colorB & 0x00ffffff), (colorB & 0xffffffff)};
            maskBkLeft.setLinearGradient(new RectF(1,0,0,0), gardColors).setAlpha(1f).submit();
            maskBkRight.setLinearGradient(new RectF(0,0,1,0), gardColors).setAlpha(1f).submit();
        }

        if(mCurIndexTextView != null){
            mCurIndexTextView.bringToFront();
        }
    }

    @Override
    protected boolean shouldUseFourCornerRadius(){
        return true;
    }


    public class TYTopicPagePictureScrollViewTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            if(page instanceof TYTopicPagePictureScrollItemView){
                TYTopicPagePictureScrollItemView itemView = (TYTopicPagePictureScrollItemView)page;
                // Only pages within half a page of the current position are clickable. At -0.7 the
                // image ignores taps, while at 0.3 it takes them, so a tap on a visible side page
                // goes to the pager instead of opening that image.
                if (position < -0.5){
                    itemView.imgView.setClickable(false);
                }else if (position > 0.5){
                    itemView.imgView.setClickable(false);
                }else{
                    itemView.imgView.setClickable(true);
                }
            }
        }
    }
}

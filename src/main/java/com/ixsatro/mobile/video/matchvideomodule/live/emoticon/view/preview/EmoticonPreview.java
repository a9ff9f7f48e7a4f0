/*
 * Shows an enlarged emoticon in a floating window above an item the user long-presses, and removes
 * it when the gesture ends. onLongClick finds the enclosing SSportRecyclerview, picks a left,
 * right or centred background from the item's horizontal position, then places the window above
 * the item and adds it through WindowManager. The same object acts as a touch listener on that
 * list: during a long press each move turns list scrolling off, and up, cancel or outside removes
 * the window and turns scrolling back on. mCurrentEdgeState and mChildWidth, written during the
 * long press, steer the window's x position.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.view.preview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.EmotionLongClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.view.SSportRecyclerview;
import com.ixsatro.mobile.video.utils.DimenUtil;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class EmoticonPreview implements View.OnTouchListener, EmotionLongClickListener {

    private final String TAG = "EmotionPreview";
    /**
     * These sizes are computed once, from the application context, when the class loads.
     */
    private final static int VIEW_SIZE = DimenUtil.dp2px(SSApplication.getInstance(), 120);//EmoticonPreviewLayout的大小
    private final static int DEFAULT_STATUS_BAR_HEIGHT = DimenUtil.dp2px(SSApplication.getInstance(), 24);
    private final static int OFF_SET = DimenUtil.dp2px(SSApplication.getInstance(), 4);
    public final static String EDGE_LEFT = "edge_left";
    public final static String EDGE_RIGHT = "edge_right";
    public final static String EDGE_CENTER = "edge_center";
    private final WindowManager wm;
    private final WindowManager.LayoutParams layoutParams;
    private final Context context;
    private SSportRecyclerview mParentView;
    private EmoticonPreviewLayout mEmoticonPreviewLayout;
    private int mChildWidth;//所在位置宽度
    /**
     * Only while this is true does a move event lock list scrolling; it is cleared when the
     * gesture ends.
     */
    private boolean mIsOnLongClick = false;//是否是长按事件
    /**
     * Written by changeBackGround and read by getLocationX, so it must be set before the window
     * position is computed.
     */
    private String mCurrentEdgeState = EDGE_CENTER;
    /**
     * Comes from setOrientationType, while getOffset reads the device configuration directly, so
     * the two can disagree.
     */
    private boolean mIsPortrait = true;//是否是竖屏
    /**
     * Static, so it is shared by every instance: true from a long press until the end of that
     * gesture.
     */
    public static boolean isPreviewNow = false;

    public EmoticonPreview(Context context) {
        this.context = context;
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Not being touchable lets touches pass through the floating window, so the list still
        // gets the up or cancel that ends the preview.
        layoutParams = new WindowManager.LayoutParams();
        //不获取焦点、不接收触摸
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        //设置背景透明
        layoutParams.format = PixelFormat.TRANSLUCENT;
        //设置大小
        layoutParams.width = VIEW_SIZE;
        layoutParams.height = VIEW_SIZE;
        // Top-start gravity makes x and y offsets from the top-left corner, which is how
        // updateLayoutParams computes them.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
    }

    public void setOrientationType(boolean isPortrait) {
        this.mIsPortrait = isPortrait;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Before the first long press the layout does not exist, so nothing can be shown and the
        // event is ignored; this also keeps hideEmoticon away from a null layout.
        if (mEmoticonPreviewLayout == null) {
            return false;
        }
        if (v instanceof SSportRecyclerview) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    if (mIsOnLongClick) {
                        if (mParentView != null)
                            mParentView.setCanScrollable(false);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE: {
                    hideEmoticon();
                    if (mParentView != null)
                        mParentView.setCanScrollable(true);
                    mIsOnLongClick = false;
                    isPreviewNow = false;
                    break;
                }
            }
        }
        // Always false, though SSportRecyclerview ignores this value anyway.
        return false;
    }

    @Override
    public boolean onLongClick(View view, EmoticonEntity.Emoticon emoticon) {
        mIsOnLongClick = true;
        isPreviewNow = true;
        int[] loc = new int[2];
        int[] windowLoc = new int[2];
        view.getLocationOnScreen(loc);
        view.getLocationInWindow(windowLoc);
        // Only x is swapped for the in-window value; y stays as the on-screen position.
        loc[0] = windowLoc[0];

        mChildWidth = view.getMeasuredWidth();
        // Order matters: the parent list must be known before move events arrive, changeBackGround
        // creates the layout and sets mCurrentEdgeState, and showEmoticon relies on both.
        findEmoticonParent(view);
        changeBackGround(loc[0]);
        showEmoticon(emoticon, loc);
        // Returning true consumes the long click.
        return true;
    }

    private void changeBackGround(int loc) {
        // In landscape the edge checks are skipped and the preview is always centred with the
        // horizontal background.
        if (!mIsPortrait) {
            mCurrentEdgeState = EDGE_CENTER;
            getEmoticonPreviewLayout().setPreviewBackgroundResource(R.drawable.bg_emoticon_preivew_h);
            return;
        }
        mCurrentEdgeState = calculateEdgeState(loc);
        if (EDGE_LEFT.equals(mCurrentEdgeState)) {
            getEmoticonPreviewLayout().setPreviewBackgroundResource(R.drawable.bg_emoticon_preview_left);
        } else if (EDGE_RIGHT.equals(mCurrentEdgeState)) {
            getEmoticonPreviewLayout().setPreviewBackgroundResource(R.drawable.bg_emoticon_preview_right);
        } else {
            getEmoticonPreviewLayout().setPreviewBackgroundResource(R.drawable.bg_emoticon_preview);
        }
    }

    private String calculateEdgeState(int loc) {
        //左边越界
        if ((loc) - (VIEW_SIZE - mChildWidth) / 2 <= 0) {
            return EDGE_LEFT;
        }
        //右边越界
        Point screenSizePoint = new Point();
        ScreenUtils.getScreenSize(context, screenSizePoint);
        // On a 360 px wide screen, a 40 px item at x 300 gives 300 + 40 + 40 = 380 >= 360, so it
        // is the right edge.
        if (loc + mChildWidth + (VIEW_SIZE - mChildWidth) / 2 >= screenSizePoint.x) {
            return EDGE_RIGHT;
        }
        return EDGE_CENTER;
    }

    /**
     * Walks up the parent chain to the first SSportRecyclerview; if none is found, mParentView
     * keeps its earlier value.
     */
    private void findEmoticonParent(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof SSportRecyclerview) {
            mParentView = (SSportRecyclerview) parent;
            return;
        }

        if (parent instanceof View) {
            findEmoticonParent((View) parent);
            return;
        }
    }

    private void showEmoticon(EmoticonEntity.Emoticon emoticon, int[] loc) {
        if (emoticon == null) {
            return;
        }
        // Removes any window still shown, since WindowManager rejects adding a view that is
        // already attached.
        hideEmoticon();
        updateLayoutParams(loc);
        wm.addView(getEmoticonPreviewLayout(), layoutParams);
        mEmoticonPreviewLayout.startEmoticon(emoticon.getExpressionPreviewPic(), emoticon.getExpressionGifUrl());
    }

    private EmoticonPreviewLayout getEmoticonPreviewLayout() {
        if (mEmoticonPreviewLayout == null) {
            mEmoticonPreviewLayout = new EmoticonPreviewLayout(context);
        }
        return mEmoticonPreviewLayout;
    }

    private void hideEmoticon() {
        if (null != mEmoticonPreviewLayout.getParent()) {
            wm.removeView(mEmoticonPreviewLayout);
        }
        mEmoticonPreviewLayout.stopEmoticon();
    }

    private void updateLayoutParams(int[] loc) {
        layoutParams.x = getLocationX(loc[0]);
        // Puts the window's bottom edge offset pixels above the item's top.
        layoutParams.y = loc[1] - VIEW_SIZE - getOffset();
        // Clamped so an item near the top of the screen still shows the whole preview inside the
        // window area.
        if (layoutParams.y < 0) {
            layoutParams.y = 0;
        }
        if (layoutParams.x < 0) {
            layoutParams.x = 0;
        }
    }

    private int getLocationX(int x) {
        // Centred case: a 40 px item at x 100 with VIEW_SIZE 120 gives 100 - 40 = 60, so the
        // preview spans 60 to 180 around the item.
        int offset = (VIEW_SIZE - mChildWidth) / 2;
        if (mIsPortrait) {
            if (EDGE_LEFT.equals(mCurrentEdgeState)) {
                // At the left edge the preview's left side lines up with the item's left side.
                return 0 + x;
            }
            if (EDGE_RIGHT.equals(mCurrentEdgeState)) {
                // At the right edge the right sides line up: an item at 300, 40 px wide, gives 300
                // - 120 + 40 = 220, so the preview spans 220 to 340.
                return x - VIEW_SIZE + mChildWidth;
            }
        }
        return x - offset;
    }

    private int getOffset() {
        int offset;
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the status-bar height is added to the gap, falling back to 24 dp when
            // the lookup returns zero or less.
            int statusBarHeight = ScreenUtils.getStatusBarHeight(Utils.scanForActivity(context));
            if (statusBarHeight <= 0) {
                statusBarHeight = DEFAULT_STATUS_BAR_HEIGHT;
            }
            offset = statusBarHeight + OFF_SET;
        } else {
            offset = OFF_SET;
        }
        return offset;
    }
}

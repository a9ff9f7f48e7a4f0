/*
 * A popup that lists cameras as tappable rows separated by one-dip divider lines. It highlights
 * the default camera first, then whichever row is tapped. The constructor sets the width,
 * background and focus, inflates the container and fills it once from the camera list. show
 * measures that container and places the popup centred on the anchor view, directly above it.
 * Selection lives only in row background colors, with each row tagged by its Camera, and taps go
 * to the listener passed to setOnClickListener.
 */
package com.ixsatro.mobile.video.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveRoomEntity;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.List;

/**
 * 选择镜头pop
 */
public class CaramePopupWindow extends PopupWindow {
    private final Activity mContext;
    /**
     * Read only by inflateData during construction, so later changes to the list do not change the
     * rows.
     */
    private final List<LiveRoomEntity.Camera> mCameras;
    private LinearLayout rootView;
    private OnClickListener mListener;

    public CaramePopupWindow(Activity context, int width, List<LiveRoomEntity.Camera> cameras) {
        super(context);

        mContext = context;
        mCameras = cameras;

        // The height wraps the rows; the width comes from the caller, and show uses it to centre
        // the popup.
        setWidth(width);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lines_change_bg));

        initView();
    }

    private void initView() {
        setViewDimens();

        rootView = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.layout_carema_popwindow, null);
        inflateData();
        setContentView(rootView);
    }

    private void inflateData() {
        // A null or empty camera list leaves the inflated container without rows.
        if (mCameras == null || mCameras.size() == 0) {
            return;
        }
        if (rootView == null) {
            return;
        }

        rootView.removeAllViews();
        for (int i = 0; i < mCameras.size(); i++) {
            LiveRoomEntity.Camera curCamera = mCameras.get(i);
            LinearLayout tempView = (LinearLayout) LayoutInflater.from(mContext)
                    .inflate(R.layout.item_carema_popwindow, null);
            TextView tv = (TextView) tempView.findViewById(R.id.tv_carema);
            tv.setText(curCamera.getCameraName());
            // The Camera tag lets changeSelectBgColor compare rows by camera id.
            tempView.setTag(curCamera);
            // The default camera is marked by the string "1"; any other value, including null,
            // gives a transparent row.
            if ("1".equals(curCamera.getDefault_camera())) {
                tempView.setBackgroundColor(mContext.getResources().getColor(R.color.app_color));
            } else {
                tempView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            }
            tempView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The highlight moves before the listener runs, and the popup stays open after
                    // the tap.
                    changeSelectBgColor(v);
                    mListener.onViewClick(v);
                }
            });
            rootView.addView(tempView);
            // Dividers go only between rows, so n cameras give n - 1 dividers; e.g. 3 cameras make
            // 5 children.
            if (i < mCameras.size() - 1) {
                //添加一条细的分割线
                View diverView = new View(mContext);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                linearParams.height = ScreenUtils.dip2px(mContext, 1);
                diverView.setLayoutParams(linearParams);
                diverView.setBackgroundColor(mContext.getResources().getColor(R.color.live_lines_diver));
                rootView.addView(diverView);
            }
        }
    }

    private void changeSelectBgColor(View v) {
        int childCount = rootView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = rootView.getChildAt(i);
            // Dividers are plain Views, so this check skips them and only camera rows are
            // recolored. Every row whose id matches the tapped row's id gets the highlight.
            if (childView instanceof LinearLayout) {
                LiveRoomEntity.Camera curCamera = (LiveRoomEntity.Camera) childView.getTag();
                LiveRoomEntity.Camera selectCamera = (LiveRoomEntity.Camera) v.getTag();
                if (curCamera.getCameraId() == selectCamera.getCameraId()) {
                    childView.setBackgroundColor(mContext.getResources().getColor(R.color.app_color));
                } else {
                    childView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                }
            }
        }
    }

    private void setViewDimens() {
        // Focusable plus outside-touchable lets a touch outside the popup dismiss it, since a
        // background drawable is set.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void show(View parent) {
        int[] locations = new int[2];
        parent.getLocationOnScreen(locations);

        // measure(0, 0) passes UNSPECIFIED specs, giving the natural content height before the
        // popup is shown.
        rootView.measure(0, 0);
        int viewHeight = rootView.getMeasuredHeight();
        int width = getWidth();
        // Example: an anchor at x=100, 200 wide, with a popup 120 wide gives x = 100 + 100 - 60 =
        // 140. y is the anchor's top minus the content height, so the popup sits just above the
        // anchor.
        showAtLocation(parent, Gravity.NO_GRAVITY, locations[0] + parent.getWidth() / 2 -
                width / 2, locations[1] - viewHeight);
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    public interface OnClickListener {
        void onViewClick(View v);
    }
}

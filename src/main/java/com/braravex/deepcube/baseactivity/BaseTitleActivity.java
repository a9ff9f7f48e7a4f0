/*
 * Adds a common title bar to each screen as part of setContentView, unless a subclass overrides
 * isAddTitle to return false. By default the bar's back button finishes the activity, and its
 * right-side button reports clicks to this activity through OnAppTitleRightClick. The remaining
 * methods forward title text, right-side text or image, and background settings to the bar.
 */
package com.braravex.deepcube.baseactivity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.braravex.deepcube.views.CommonTopView;
import com.braravex.xiaoning.R;

/**
 * 具有标题栏的父类
 * 加入toptitle
 */
public abstract class BaseTitleActivity extends BaseDeepCubeActivity implements CommonTopView.OnAppTitleRightClick {
    /**
     * Null until setContentView runs, and it stays null when isAddTitle() is false; every setter
     * below dereferences it.
     */
    private CommonTopView mTopView;

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        if (isAddTitle()) {
            mTopView = (CommonTopView) LayoutInflater.from(this).inflate(R.layout.cubee_aiball_layout_app_title, null);
            if (mTopView != null) {
                mTopView.attachToActivity(this);
                mTopView.setAppTitleRightClick(this);
                mTopView.getTvBack().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            // Gives the bar its default background colour; subclasses can change it afterwards
            // with the background setters.
            setLayoutBackgroundColor(ContextCompat.getColor(this, R.color.black_6beeff));
        }

    }

    protected void setLayoutBackground(int layoutResId) {
        mTopView.setBackgroundResource(layoutResId);
    }

    protected void setLayoutBackgroundColor(int color) {
        mTopView.setBackgroundColor(color);
    }


    protected void setAppTitle(String title) {
        mTopView.setAppTitle(title);
    }

    protected void setAppTitle(int titleResId) {
        mTopView.setAppTitle(titleResId);
    }

    public void seTitleRight(String title) {
        mTopView.seTitleRight(title);
    }

    public void seTitleRight(int titleResId) {
        mTopView.seTitleRight(titleResId);
    }

    public void setTitleRight(int txtResId, int imgResId) {
        mTopView.setTitleRight(txtResId, imgResId);
    }

    public void setTitleRight(String txt, int imgResId) {
        mTopView.setTitleRight(txt, imgResId);
    }

    /**
     * 设置右侧按钮为图片
     */
    public void setTitleRightImg(int imgResId) {
        // An empty text leaves only the image on the right-side button.
        mTopView.setTitleRight("", imgResId);
    }

    /**
     * 是否隐藏右侧，true隐藏
     */
    public void isShowRightImg(boolean show) {
        mTopView.hideTitleRight(show);
    }

    /**
     * 设置返回按钮的点击事件
     */
    public void setBackOnClickListener(View.OnClickListener clickListener) {
        // Replaces the default listener that finishes the activity.
        mTopView.getTvBack().setOnClickListener(clickListener);
    }

    /**
     * -1全部透明
     */
    public void setTitleBackgroundResource(int resId) {
        if (resId != -1) {
            mTopView.setBackgroundResource(resId);
        } else {
            // -1 is not a resource id, so it is mapped to the transparent colour resource; any
            // other value is passed on as a resource id unchanged.
            mTopView.setBackgroundResource(R.color.transparent);
        }

    }

    protected boolean isAddTitle() {
        return true;
    }


}

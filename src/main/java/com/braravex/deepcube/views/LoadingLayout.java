/*
 * An overlay that shows exactly one of its loading, error and no-data panels, or hides all of them
 * and shows the wrapped content. The attach methods take an existing view out of its parent, put
 * this layout in its place, and add that view as child 0, so the overlay panels draw above it.
 * Clicks on the error and no-data panels are passed to the registered listeners.
 */
package com.braravex.deepcube.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braravex.xiaoning.R;

/**
 * 数据加载提示布局 用于无数据\数据加载失败\数据加载中
 */
public class LoadingLayout extends FrameLayout implements View.OnClickListener {
    private View mView;
    private ProgressBar progressBar;
    private LinearLayout errorLayout;
    private LinearLayout noDataLayout;
    private TextView tvError;
    private TextView tvNoData;
    private ImageView imgNoData;
    private FrameLayout loadingLayout;
    private LoadingErrorLinstener mLoadingErrorLinstener;
    private LoadingNoDataClickLinstener mLoadingNoDataClickLinstener;
    private View mViewContent;

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mView = findViewById(R.id.layout_loading);
        loadingLayout = (FrameLayout) findViewById(R.id.loading_loading);
        errorLayout = (LinearLayout) findViewById(R.id.loading_error);
        noDataLayout = (LinearLayout) findViewById(R.id.loading_no_data);
        tvError = (TextView) findViewById(R.id.loading_error_text);
        tvNoData = (TextView) findViewById(R.id.tv_nodata_1);
        imgNoData = (ImageView) findViewById(R.id.img_nodata);
        errorLayout.setOnClickListener(this);
        noDataLayout.setOnClickListener(this);
    }

    /**
     * Hides all three panels and shows the content; the show methods call this first so that only
     * one panel is visible.
     */
    public void hideLayout() {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        showContentLayout();
    }

    /**
     * The content is hidden after hideLayout has shown it, so only the spinner panel stays
     * visible.
     */
    public void showLoadingLayout() {
        hideLayout();
        hideContentLayout();
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void showNoDataLayout() {
        hideLayout();
        hideContentLayout();
        noDataLayout.setVisibility(View.VISIBLE);
    }

    public void showErrorLayout() {
        hideLayout();
        hideContentLayout();
        errorLayout.setVisibility(View.VISIBLE);
    }

    public void hideContentLayout(){
        if(mViewContent!=null)
        mViewContent.setVisibility(View.GONE);
    }

    public void showContentLayout(){
        if(mViewContent!=null)
        mViewContent.setVisibility(View.VISIBLE);
    }

    public void setNoDataText(String text){
        tvNoData.setText(text);
    }

    public void setNoDataImageResource(int resId){
        // A value of -1 keeps the current image.
        if(resId!=-1){
            imgNoData.setImageResource(resId);
        }
    }
    
    public void setErrorText(String text){
    	tvError.setText(text);
    }

    public void setNoDataText(String tvtext,int imgResId){
        tvNoData.setText(tvtext);
        imgNoData.setImageResource(imgResId);
    }


    public interface LoadingNoDataClickLinstener{
        public void noDataClick(int code);

    }

    public interface LoadingErrorLinstener{
        public void onErrorClick();
    }

    public void setLoadingNoDataClickLinstener(LoadingNoDataClickLinstener mLoadingNoDataClickLinstener) {
        this.mLoadingNoDataClickLinstener = mLoadingNoDataClickLinstener;
    }

    public void setLoadingErrorLinstener(LoadingErrorLinstener mLoadingErrorLinstener) {
        this.mLoadingErrorLinstener = mLoadingErrorLinstener;
    }

    /**
     * Moves the first child of the activity's content frame into this layout at index 0, then adds
     * this layout to that frame.
     */
    public void attachToActivity(Activity activity) {

        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        View orgView = parent.getChildAt(0);
        parent.removeView(orgView);
        this.addView(orgView,0);
        parent.addView(this);
    }
    public void attachView(View parent,int id){
        try {
            // Any exception, including a failed id lookup, is printed and the view tree is left as
            // far as it got.
            mViewContent=parent.findViewById(id);
            ViewGroup parentView=(ViewGroup)mViewContent.getParent();
            if(parentView==null)throw  new Exception("the view must has a parent");
            int count=parentView.getChildCount();
            for(int i=0;i<count;i++){
                // Finds the content's index among its siblings by id, so this layout takes the
                // same position and the same layout params.
                if(parentView.getChildAt(i).getId()==id){
                    parentView.removeView(mViewContent);
                    parentView.addView(this,i,mViewContent.getLayoutParams());
                    break;
                }
            }

            // Index 0 puts the content beneath the overlay panels.
            this.addView(mViewContent,0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void attachViewForFragment(View parent,int id){
        try {
            mViewContent=parent.findViewById(id);
            ViewGroup parentView=(ViewGroup)mViewContent.getParent();
            // With no parent, as for a view not yet attached, the content is only wrapped and
            // nothing is replaced.
            if(parentView==null){
                this.addView(mViewContent,0);
                return;
            }
            int count=parentView.getChildCount();
            for(int i=0;i<count;i++){
                if(parentView.getChildAt(i).getId()==id){
                    parentView.removeView(mViewContent);
                    parentView.addView(this,i,mViewContent.getLayoutParams());
                    break;
                }
            }

            this.addView(mViewContent,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        //错误点击事件
        if(R.id.loading_error==v.getId()){
            if(mLoadingErrorLinstener!=null){
                mLoadingErrorLinstener.onErrorClick();
            }
        }else if(R.id.loading_no_data==v.getId()){
            if(mLoadingNoDataClickLinstener!=null){
                // The no-data click always reports code 3.
                mLoadingNoDataClickLinstener.noDataClick(3);
            }
        }

    }

    public void setViewMargin(int topMargin, int bottomMargin){
        // Changes the loading view's existing params in place; the margins take effect at the next
        // layout pass.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mView.getLayoutParams();
        params.bottomMargin = bottomMargin;
        params.topMargin = topMargin;
    }
}

/*
 * Shows a full-width popup listing feedback reasons as rows, each with an icon and text, anchored
 * above or below a view. Builder.build() creates the window once per builder and rebuilds the
 * rows. show(anchor) measures the content, picks a side, points one of two arrow images at the
 * anchor and dims the host activity window to alpha 0.5. Clicking a row shades it, uploads that
 * reason through BaseFrameLayout, and 500 ms later posts remove_item with the builder's position
 * and calls dismis(). The dismiss listener restores full window alpha on any dismissal.
 */
package com.ixsatro.mobile.video.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.entity.news.NegativeReplyEntity.RetDataBean.NewListBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.video.cardgroups.entity.UploadNewsEntity;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.video.event.MessageEvent;
import com.ixsatro.mobile.video.utils.NewsUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：泡泡弹窗
 */

public class NewsPopupWindow extends PopupWindow {
    private View mPopView;
    private int mScreenHeight = 0;
    private ImageView mTopTriggleView;
    private ImageView mBottomTriggleView;
    private boolean mIsShowAtUp;
    private Context mContext;
    private RelativeLayout mRlPopRoot;
    private LayoutInflater mInflator;
    private LinearLayout mLLContainner;
    public NewsPopupWindow(Context context) {
        super(context);
        mContext = context;

        baseFrameLayout = new BaseFrameLayout(context);
        // initView() must run before setPopupWindow(), which passes mPopView to setContentView.
        initView();
        initParams();
        setPopupWindow();
    }

    private BaseFrameLayout baseFrameLayout;
    private void initParams() {

        mScreenHeight = ScreenUtils.getScreenHeight(mContext);
    }

    private void initView() {
        mInflator = LayoutInflater.from(mContext);
        // The view is inflated with no parent, so the root's layout params are dropped and
        // setPopupWindow() sets the size.
        mPopView = mInflator.inflate(R.layout.nagative_pop_news_item_replay_item, null);
        mRlPopRoot = (RelativeLayout) mPopView.findViewById(R.id.rl_pop_root);
        mTopTriggleView = (ImageView) mPopView.findViewById(R.id.triggle_view_top);
        mBottomTriggleView = (ImageView) mPopView.findViewById(R.id.triggle_view_bottom);
        mLLContainner = (LinearLayout) mPopView.findViewById(R.id.ll_containner);

    }

    private void setPopupWindow() {

        this.setContentView(mPopView);// 设置View
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的宽
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的高
        this.setFocusable(true);// 设置弹出窗口可获得焦点
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));// 设置背景透明
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // Restores alpha on every dismissal path, outside touches and the back key included, not
        // only on dismis().
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        Activity activity = NewsUtils.getActivity(mContext);
        if (activity == null){
            return;
        }
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Exactly 1 clears FLAG_DIM_BEHIND, and any other value, like show()'s 0.5, sets it. If no
        // Activity can be resolved, nothing changes.
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);

    }

    public void show(View mTxtShowChartContainner){

        int[] location = new int[2] ;
        mTxtShowChartContainner.getLocationOnScreen(location);
        int y = location[1];
        // measure(0, 0) uses UNSPECIFIED specs, so the content reports its natural height before
        // the window is shown.
        getContentView().measure(0, 0);
        int popMenuHeight= mRlPopRoot.getMeasuredHeight();

        // Unlike the tag popup, y is shifted before the side test. An anchor top of 900, with 44
        // dp = 132 px and a 72 px status bar, gives 696, so a 500 px popup then goes above.
        y = y - ScreenUtils.dip2px(mContext,44) - ScreenUtils.getStatusBarHeight(mContext);
        if (y>popMenuHeight){
            mIsShowAtUp = true;
        }else {
            mIsShowAtUp = false;
        }
        setShowLocation(mTxtShowChartContainner,mIsShowAtUp);


        setBackgroundAlpha(0.5f);
         if (mIsShowAtUp){
            // The popup's top is placed 250 px above the shifted y, which is 446 in the example
            // above.
            showAtLocation(mTxtShowChartContainner, Gravity.TOP|Gravity.START,
                        0, y - 250);
        }else {
             // Otherwise the popup hangs below the anchor with no offset.
             showAsDropDown(mTxtShowChartContainner, 0, 0);

        }
    }

    private void setShowLocation(View mTxtShowChartContainner, boolean mIsShowAtUp) {
        int[] rect = new int[2] ;
        mTxtShowChartContainner.getLocationOnScreen(rect);
        int leftX = rect[0];
        // The arrow's x is the anchor's screen center less 8 px, so left 100 and width 200 give
        // 192.
        int startIndex = mTxtShowChartContainner.getWidth()/2 + leftX -8;

        // Above the anchor the bottom arrow shows, and below it the top arrow shows; the two are
        // never visible together.
        if (mIsShowAtUp){
            mTopTriggleView.setVisibility(View.GONE);
            mBottomTriggleView.setVisibility(View.VISIBLE);
            mBottomTriggleView.setTranslationX(startIndex);
        }else {
            mTopTriggleView.setVisibility(View.VISIBLE);
            mBottomTriggleView.setVisibility(View.GONE);
            mTopTriggleView.setTranslationX(startIndex);
        }
    }

    public void dismis() {
        // dismiss() already triggers the alpha reset through the listener; then hide_view_alpha
        // with value 0 goes to the default EventBus.
        this.dismiss();
        setBackgroundAlpha(1.0f);
        EventBus.getDefault().post(new MessageEvent("hide_view_alpha",0));
    }

    /**
     * Holds the reason list, position and upload entity, and repeat build() calls on one builder
     * reuse the same window.
     */
    public static class Builder{


        private NewsPopupWindow newsReplayPopupWindow;

        private MainContentNewEntity.Block mBlock;
        private Context mContext;
        private List<NewListBean> mDatas;
        private int mPosition;
        private UploadNewsEntity mUploadNewsEntity;
        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setmDatas(List<NewListBean> mDatas) {
            this.mDatas = mDatas;
            return this;
        }

        public Builder setPosition(int postion){
            this.mPosition = postion;
            return this;
        }

        public Builder setBlock(MainContentNewEntity.Block block){
            this.mBlock = block;
            return this;
        }

        public Builder setUpLoadEntity(UploadNewsEntity mNewsReplayEntity){
            this.mUploadNewsEntity = mNewsReplayEntity;
            return this;
        }

        public NewsPopupWindow build() {
            if (newsReplayPopupWindow == null) {
                newsReplayPopupWindow = new NewsPopupWindow(mContext);
            }
            if (mDatas != null && mDatas.size() > 0){
                View mViewLine = null;
                // Clearing first keeps a rebuild on the same window from stacking duplicate rows.
                // With null or empty data this step is skipped and the old rows stay.
                newsReplayPopupWindow.mLLContainner.removeAllViews();
                for(final NewListBean newListBean : mDatas){
                    final View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_negative_item, null);
                    TextView mTxtTitle = (TextView) inflate.findViewById(R.id.txt_title);
                    // This is overwritten on each row, so after the loop it holds only the last
                    // row's divider.
                    mViewLine = inflate.findViewById(R.id.view_line);
                    ImageView mImgTitle = (ImageView) inflate.findViewById(R.id.img_title);

                    String key = newListBean.getKey();
                    // Each key must map to an icon, since a null Integer here would throw when
                    // unboxed for setImageResource.
                    Integer iconFromMap = CacheUtils.getIconFromMap(key);
                    mImgTitle.setImageResource(iconFromMap);
                    mTxtTitle.setText(newListBean.getValue());
                    mTxtTitle.setCompoundDrawables(mContext.getResources().getDrawable(iconFromMap),null,null,null);
                    newsReplayPopupWindow.mLLContainner.addView(inflate);

                    inflate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row is shaded at once, so the choice shows during the 500 ms
                            // before removal.
                            inflate.setBackgroundColor(Color.parseColor("#F1F1F1"));
                            // mUploadNewsEntity must have been set through setUpLoadEntity, or
                            // this throws; the row's key becomes the reported reason.
                            mUploadNewsEntity.setReason(newListBean.getKey());
                            newsReplayPopupWindow.baseFrameLayout.uploadNewsClickEvent(mUploadNewsEntity);
                            // The Handler binds to the UI thread's looper, since clicks arrive
                            // there, and each click schedules its own removal and dismissal.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new MessageEvent("remove_item",mPosition));
                                    newsReplayPopupWindow.dismis();
                                }
                            },500);
                        }
                    });
                }
                // 最后一项不显示分割线
                if (mViewLine != null){
                    mViewLine.setVisibility(View.GONE);
                }
            }
            return newsReplayPopupWindow;
        }
    }
}

/*
 * Shows a full-width popup of selectable reason tags anchored above or below a view, and turns a
 * tag choice into a report and an item removal. Builder.build() creates the window once per
 * builder and fills its TagFlowLayout. show(anchor) then measures the content, picks a side,
 * points one of two arrow images at the anchor and dims the host activity window to alpha 0.5.
 * Choosing a tag uploads the reason through BaseFrameLayout, then 500 ms later posts remove_item
 * with the builder's position and calls dismis(). The dismiss listener restores full alpha on any
 * dismissal.
 */
package com.ixsatro.mobile.video.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.entity.news.NegativeReplyEntity.RetDataBean.NewListBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.video.cardgroups.entity.UploadNewsEntity;
import com.ixsatro.mobile.video.event.MessageEvent;
import com.ixsatro.mobile.video.utils.NewsUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.flowlayout.FlowLayout;
import com.ixsatro.mobile.video.view.flowlayout.TagAdapter;
import com.ixsatro.mobile.video.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：负反馈标签弹窗
 */

public class NegativeNewsPopupWindow extends PopupWindow {
    private View mPopView;
    private int mScreenHeight = 0;
    private ImageView mTopTriggleView;
    private ImageView mBottomTriggleView;
    private boolean mIsShowAtUp;
    private Context mContext;
    private RelativeLayout mRlPopRoot;
    private LayoutInflater mInflator;
    private TagFlowLayout mTagFlowLayout;
    public NegativeNewsPopupWindow(Context context) {
        super(context);
        mContext = context;

        baseFrameLayout = new BaseFrameLayout(context);
        // initView() must run before setPopupWindow(), which hands the inflated mPopView to
        // setContentView.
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
        // The view is inflated without a parent, so the root's own layout params are not applied,
        // and setPopupWindow() sets the window size instead.
        mPopView = mInflator.inflate(R.layout.pop_news_item_replay_item, null);
        mTagFlowLayout = (TagFlowLayout) mPopView.findViewById(R.id.flow_layout);
        mRlPopRoot = (RelativeLayout) mPopView.findViewById(R.id.rl_pop_root);
        mTopTriggleView = (ImageView) mPopView.findViewById(R.id.triggle_view_top);
        mBottomTriggleView = (ImageView) mPopView.findViewById(R.id.triggle_view_bottom);

    }

    private void setPopupWindow() {

        this.setContentView(mPopView);// 设置View
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的宽
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的高
        this.setFocusable(true);// 设置弹出窗口可获得焦点
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));// 设置背景透明
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // Restores alpha on every dismissal path, including outside touches and the back key, not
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
        // Does nothing when no Activity can be resolved from the context.
        Activity activity = NewsUtils.getActivity(mContext);
        if (activity == null){
            return;
        }
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Only exactly 1 clears the dim flag; any other value, such as the 0.5 used by show(),
        // sets FLAG_DIM_BEHIND.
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
        // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural height before
        // the window is shown.
        getContentView().measure(0, 0);
        int popMenuHeight= mRlPopRoot.getMeasuredHeight();

        // For example, an anchor whose top sits at y=600 with a popup measured at 400 goes above,
        // while one at y=300 drops below.
        if (y>popMenuHeight){
            mIsShowAtUp = true;
        }else {
            mIsShowAtUp = false;
        }

        setShowLocation(mTxtShowChartContainner,mIsShowAtUp);
        setBackgroundAlpha(0.5f);
        if (mIsShowAtUp){
            // The placement y is the anchor's screen top less 44 dp and less the status bar
            // height.
            showAtLocation(mTxtShowChartContainner, Gravity.TOP|Gravity.START,
                    0, y - ScreenUtils.dip2px(mContext,44) - ScreenUtils.getStatusBarHeight(mContext));
        }else {
            // Below the anchor, the popup hangs from the anchor's bottom edge with no offset.
            showAsDropDown(mTxtShowChartContainner, 0, 0);

        }
    }

    private void setShowLocation(View mTxtShowChartContainner, boolean mIsShowAtUp) {
        int[] rect = new int[2] ;
        mTxtShowChartContainner.getLocationOnScreen(rect);
        int leftX = rect[0];
        // The arrow's x is the anchor's center on screen less 8 px, so an anchor at x=100 that is
        // 200 wide gives 192.
        int startIndex = mTxtShowChartContainner.getWidth()/2 + leftX -8;

        // Above the anchor the arrow is drawn on the popup's bottom edge, and below it on the top
        // edge; only one arrow is visible at a time.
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
        // dismiss() already fires the listener that restores alpha; after it, the default EventBus
        // receives hide_view_alpha with value 0.
        this.dismiss();
        setBackgroundAlpha(1.0f);
        EventBus.getDefault().post(new MessageEvent("hide_view_alpha",0));
    }

    /**
     * Collects the tag data, position and upload entity for one popup, and repeat build() calls on
     * one builder reuse the same window.
     */
    public static class Builder{

        private NegativeNewsPopupWindow newsReplayPopupWindow;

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

        public NegativeNewsPopupWindow build() {
            // The window is created once per builder; later build() calls reuse it and only
            // replace the tag adapter.
            if (newsReplayPopupWindow == null) {
                newsReplayPopupWindow = new NegativeNewsPopupWindow(mContext);
            }
            // With null or empty data no adapter is set, so the window keeps its previous tags, or
            // has none on the first build.
            if (mDatas != null && mDatas.size() > 0){
                newsReplayPopupWindow.mTagFlowLayout.setAdapter(new TagAdapter<NewListBean>(mDatas) {
                    @Override
                    public View getView(FlowLayout parent, int position, NewListBean newListBean) {
                        TextView tv = (TextView) newsReplayPopupWindow.mInflator.inflate(R.layout.layout_flow_item_tv,
                                newsReplayPopupWindow.mTagFlowLayout, false);
                        tv.setText(newListBean.getValue());
                        return tv;
                    }

                    @Override
                    public void onSelected(int position, View view) {
                        super.onSelected(position, view);
                        // Selecting and unselecting run the same check, but it acts only while at
                        // least one tag stays selected.
                        updateDescStatus();
                    }

                    @Override
                    public void unSelected(int position, View view) {
                        super.unSelected(position, view);
                        updateDescStatus();
                    }

                    // 选中标签后上报原因，延时移除条目并关闭弹窗
                    public void updateDescStatus() {
                        int size = newsReplayPopupWindow.mTagFlowLayout.getSelectedList().size();
                        if (size > 0) {
                            final Set<Integer> selectedList = newsReplayPopupWindow.mTagFlowLayout.getSelectedList();
                            if (selectedList.size() > 0) {
                                Map<Integer, NewListBean> paramsMap = new HashMap<>();
                                // setReason overwrites on each pass, so with several tags selected
                                // the reason sent is the key of the last one the set yields.
                                // mUploadNewsEntity must have been set through setUpLoadEntity, or
                                // this throws.
                                for (Integer position : selectedList) {
                                    NewListBean newListBean = mDatas.get(position);
                                    paramsMap.put(position, newListBean);
                                    mUploadNewsEntity.setReason(newListBean.getKey());
                                }
                                newsReplayPopupWindow.baseFrameLayout.uploadNewsClickEvent(mUploadNewsEntity);
                            }
                            // The Handler binds to the looper of the thread running this callback,
                            // which is the UI thread for tag clicks. The removal and dismissal run
                            // 500 ms after the upload.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (selectedList.size() > 0) {
                                        // The event carries the position given to setPosition().
                                        EventBus.getDefault().post(new MessageEvent("remove_item",mPosition));
                                    }
                                    newsReplayPopupWindow.dismis();
                                }
                            },500);
                        }
                    }
                });
            }
            return newsReplayPopupWindow;
        }
    }
}

/*
 * Shows a topic page banner: one background image with up to four invisible click areas laid over
 * it in a FrameLayout. init fixes the banner size from the screen width. setData loads the image
 * and, by the number of list entries, places each click area as a full block, a half or a quarter
 * of that size. Each area routes to its entry's URI and sends a click event with its 1-based slot.
 * getShowRepString gives callers the model's show event string.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.entity.TopicActivityEntity;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageActivityModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.List;

/*话题页顶部背景图
 * */
public class TYTopicPageActivityCell extends TopicBaseItem {

    private View mRootView;
    /**
     * The banner container whose width and height init sets directly.
     */
    private ViewGroup mCgRootView;
    /**
     * Holds only the click areas. It is emptied on each bind so that rebinding does not stack
     * areas.
     */
    private FrameLayout mFlClickContainer;
    private ImageView mIvActivityBg;

    private TYTopicPageActivityModel mTYTopicPageActivityModel;

    /**
     * Banner width: the screen width minus 24dp, shared with setData to size the click areas.
     */
    private int mRootViewWidth;
    /**
     * Banner height, kept at the ratio 382:702 of the width.
     */
    private int mRootViewHeight;

    public TYTopicPageActivityCell(Context context) {
        super(context);
        init(context);
    }

    public TYTopicPageActivityCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYTopicPageActivityCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRootView = LayoutInflater.from(context).inflate(R.layout.item_topic_activity, this);
        mCgRootView = findViewById(R.id.ll_topic_activity_root);
        mFlClickContainer = findViewById(R.id.ll_topic_activity_click_container);
        mIvActivityBg = findViewById(R.id.iv_activity_bg);
        final ViewGroup.LayoutParams layoutParams = mCgRootView.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int dp_24 = ScreenUtils.dip2px(getContext(), 24);
        mRootViewWidth = screenWidth - dp_24;
        // For example, a 1080px screen at density 3 gives 1080 - 72 = 1008 px wide, and 382 * 1008
        // / 702f = 548.5, truncated to 548 px high.
        mRootViewHeight = (int) (382 * mRootViewWidth / 702f);
        layoutParams.width = mRootViewWidth;
        layoutParams.height = mRootViewHeight;
        // A bottom margin of 20, passed to TopicBaseItem's helper, sits below the banner.
        setBottomMargin(mCgRootView, 20);
    }

    @Override
    public void setData(Object o, boolean b, int i) {
        super.setData(o, b, i);
        if (o instanceof TYTopicPageActivityModel) {
            mTYTopicPageActivityModel = (TYTopicPageActivityModel) o;
            // Without an entity nothing changes: the old image and click areas stay.
            if (mTYTopicPageActivityModel.mTopicActivityEntity != null) {
                mFlClickContainer.removeAllViews();
                //背景图
                createSingleImage(mIvActivityBg, mTYTopicPageActivityModel.mTopicActivityEntity.backImgUrl);
                List<TopicActivityEntity.ListDTO> list = mTYTopicPageActivityModel.mTopicActivityEntity.list;
                // Layouts by count: 1 fills the banner; 2 are left and right halves; 3 are a
                // full-height left half plus top-right and bottom-right quarters; 4 are quadrants.
                // Five or more entries get no click areas.
                if (!CommonUtils.isListEmpty(list)) {
                    if (list.size() == 1) {
                        TopicActivityEntity.ListDTO listDTO = list.get(0);
                        createSingleClick(listDTO, mRootViewWidth, mRootViewHeight, Gravity.START, 1);
                    } else if (list.size() == 2) {
                        TopicActivityEntity.ListDTO listDTO = list.get(0);
                        // With a 1008 x 548 banner, each half here is 504 x 548.
                        createSingleClick(listDTO, mRootViewWidth / 2, mRootViewHeight, Gravity.START, 1);
                        TopicActivityEntity.ListDTO listDTO1 = list.get(1);
                        createSingleClick(listDTO1, mRootViewWidth / 2, mRootViewHeight, Gravity.END, 2);
                    } else if (list.size() == 3) {
                        TopicActivityEntity.ListDTO listDTO = list.get(0);
                        createSingleClick(listDTO, mRootViewWidth / 2, mRootViewHeight, Gravity.START, 1);
                        TopicActivityEntity.ListDTO listDTO1 = list.get(1);
                        createSingleClick(listDTO1, mRootViewWidth / 2, mRootViewHeight / 2, Gravity.END, 2);
                        TopicActivityEntity.ListDTO listDTO2 = list.get(2);
                        createSingleClick(listDTO2, mRootViewWidth / 2, mRootViewHeight / 2, Gravity.BOTTOM | Gravity.END, 3);
                    } else if (list.size() == 4) {
                        TopicActivityEntity.ListDTO listDTO = list.get(0);
                        createSingleClick(listDTO, mRootViewWidth / 2, mRootViewHeight / 2, Gravity.START, 1);
                        TopicActivityEntity.ListDTO listDTO1 = list.get(1);
                        createSingleClick(listDTO1, mRootViewWidth / 2, mRootViewHeight / 2, Gravity.END, 2);
                        TopicActivityEntity.ListDTO listDTO2 = list.get(2);
                        createSingleClick(listDTO2, mRootViewWidth / 2, mRootViewHeight / 2, Gravity.BOTTOM | Gravity.START, 3);
                        TopicActivityEntity.ListDTO listDTO3 = list.get(3);
                        createSingleClick(listDTO3, mRootViewWidth / 2, mRootViewHeight / 2, Gravity.BOTTOM | Gravity.END, 4);
                    }
                }
            }
        }
    }

    /*绘制背景图*/
    private void createSingleImage(ImageView iv, String backImgUrl) {
        // An empty URL leaves the image from the previous bind in the view.
        if (!StringUtils.isEmpty(backImgUrl)) {
            // Glide is called only when the context is still usable for loading.
            if (GlideImageUtils.isContextValid(getContext())) {
                Glide.with(getContext()).asBitmap().load(backImgUrl).into(iv);
            }
        }
    }

    /*绘制点击区域*/
    private void createSingleClick(TopicActivityEntity.ListDTO listDTO, int width, int height, int gravity, int pos) {
        // An entry without an Android URI gets no view, so its slot on the banner is not
        // clickable.
        if (listDTO != null && listDTO.jumpObject != null && listDTO.jumpObject.jumpInfo != null && !StringUtils.isEmpty(listDTO.jumpObject.jumpInfo.ixsatroAndroidUri)) {
            View view = new View(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            view.setLayoutParams(layoutParams);
            // The gravity is set on the same params object already attached to the view, so it
            // applies when the view is added to the container.
            layoutParams.gravity = gravity;
            mFlClickContainer.addView(view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RSRouter.shared().jumpToWithUri(getContext(), listDTO.jumpObject.jumpInfo.ixsatroAndroidUri);
                    // mTYTopicPageActivityModel is read at click time, so the event uses the most
                    // recently bound model. pos is 1 to 4 and fills both rseat and cont.
                    RSDataPost.shared().sendEvent(mTYTopicPageActivityModel.clickDataPostString + "&" + "rseat=" + pos + "&" + "cont=" + pos);
                }
            });

        }
    }

    /**
     * Returns an empty string before the first bind with an activity model, otherwise the model's
     * show string.
     */
    public String getShowRepString() {
        if (mTYTopicPageActivityModel == null) {
            return "";
        }
        return mTYTopicPageActivityModel.showDataPostString;
    }

    @Override
    protected void onItemDetached() {

    }
}

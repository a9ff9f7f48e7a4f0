/*
 * A topic-page header cell that shows a banner image sized to the screen width, a countdown strip
 * and a medal strip. setData copies the model's image, countdown text and jump link into the views
 * and then decides what is visible: when medal info exists the countdown is hidden, otherwise the
 * countdown shows only while more than a minute remains. A tap on the banner opens the stored
 * link. A tap on a medal opens that medal's link and posts a click event, and upload posts an
 * exposure event while the medal strip is visible.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.entity.MedalInfoEx;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicHeadPicModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;

public class TYTopicHeadPicCell extends TopicBaseItem implements View.OnClickListener, IOnItemClickListener
{
    public static final String TAG = "TYTopicHeadPicCell";

    public static final int viewType = 99704;

    public ImageView mHeadBgView = null;
    public LinearLayout mCountDownLayoutView = null;
    public TextView mCountDownDescView = null;
    public TextView mCountDownTimeView = null;
    private TYTopMedalInfoComponent mTYTopMedalInfoComponent;
    private TYTopicHeadPicModel mModel;

    /**
     * Link taken from the model on each setData and opened on a banner tap; a null or empty value
     * makes the tap do nothing.
     */
    private String jumpUrl;


    private Context mContext;
    private View mRootView;

    private CountDownTimer mCountDownTimer;
    private long mMillisInFuture;
    /**
     * Wall-clock time in milliseconds at which cancelTimer last stopped a running timer; zero
     * until then.
     */
    private long mGoneMillisInFuture;

    public TYTopicHeadPicCell(Context context)
    {
        super(context);
        init(context);
    }

    public TYTopicHeadPicCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public TYTopicHeadPicCell(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context)
    {
        mContext = context;
        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflates into this view itself, so the layout's views become children of the cell and
        // can be found from either mRootView or this.
        mRootView = LayoutInflater.from(context).inflate(R.layout.item_head_cell_layout,this);
        View headCellLayoutView = findViewById(R.id.fl_head_cell_layout);
        mHeadBgView = mRootView.findViewById(R.id.iv_head_cell_bg_img);
        mCountDownLayoutView = mRootView.findViewById(R.id.ll_head_cell_count_down_layout);
        mCountDownDescView = mRootView.findViewById(R.id.tv_head_count_down_des);
        mCountDownTimeView = mRootView.findViewById(R.id.tv_head_count_down_time);
        mHeadBgView.setOnClickListener(this);
        setBottomMargin(mRootView);
        // Both heights scale with screen width against a 375-wide design, and the casts truncate;
        // on a 1080-pixel screen the container gets 259 and the banner 299 pixels, so the banner
        // is taller than its container.
        int headCellLayoutHeight = (int) (ScreenUtils.getScreenWidth(mContext) * 90f / 375f);
        headCellLayoutView.getLayoutParams().height = headCellLayoutHeight;
        int headBgHeight = (int) (ScreenUtils.getScreenWidth(mContext) * 104f / 375f);
        mHeadBgView.getLayoutParams().height = headBgHeight;
        // The medal strip reports its taps back through onItemClickListener on this cell.
        mTYTopMedalInfoComponent = (TYTopMedalInfoComponent) findViewById(R.id.ll_medal_root_view);
        mTYTopMedalInfoComponent.setIOnItemClickListener(this);
    }



    @Override
    public void setData(Object data, boolean isSetWidth,int ind)
    {
        super.setData(data, isSetWidth,ind);

        // Data of any other type leaves the views and mModel as they were.
        if(data instanceof TYTopicHeadPicModel)
        {
            mModel = (TYTopicHeadPicModel)data;

            // One colour, from the theme's countdown text setting with white as fallback, is used
            // for both countdown texts so they always match.
            int textColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getCdTextColor(),ContextCompat.getColor(getContext(), R.color.color_ffffff));
            mCountDownDescView.setTextColor(textColor);
            mCountDownTimeView.setTextColor(textColor);

            GlideUtils.loadAllImage(mContext,mModel.headImgUrl,mHeadBgView);
            mCountDownDescView.setText(mModel.cdText);
            jumpUrl = mModel.jumpUrl;

            // The medal component receives the medal info even when it is null; the countdown
            // decision below depends on the same field.
            mTYTopMedalInfoComponent.setData(mModel.mMedalInfoEx);

            if (!isCanShowMedal()){
                // Remaining time is the model's target timestamp minus the device clock; a target
                // 90,000 ms ahead gives 90,000, which passes the one-minute threshold and shows
                // the strip, while 45,000 or any past target hides it.
                long time = mModel.cdTimestamp - System.currentTimeMillis();
                if(time > 60_000L)
                {
                    Logcat.e(TAG,"<----setData--setCountDownTimer-----time-->"+time);
                    setHeaderCountdown(time);
                }
                else
                {
                    Logcat.e(TAG,"<----setData--setCountDownTimer--不倒计时---time-->"+time);
                    showOrHideCountDownView(false);
                }
            } else {
                // Medal info and countdown exclude each other: with a medal the countdown strip
                // stays hidden.
                mCountDownLayoutView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onItemDetached() {

    }

    public void setCountDownTimer(long millisInFuture)
    {
    }

    @Override
    public void onClick(View v)
    {
        // Repeated taps inside the debounce window are dropped before any navigation.
        if(ViewClickDebounce.isFastClick(v)) return;
        int itemId = v.getId();
        if(itemId == R.id.iv_head_cell_bg_img) {
            if(!TextUtils.isEmpty(jumpUrl)){
                BaseViewUtils.intentToJumpUri(mContext,jumpUrl);
            }
        }
    }

    @Override
    protected void setThemeBackgroundColor(Object obj)
    {

    }

    /**
     * Shows the remaining time, converted by TimeUtils.timeConvertToMinute, when more than one
     * minute remains and hides the strip otherwise; the medal check in showOrHideCountDownView
     * still applies.
     */
    public void setHeaderCountdown(long millis)
    {
        if(millis > 60_000L)
        {
            showOrHideCountDownView(true);
            if(mCountDownTimeView != null)
            {
                mCountDownTimeView.setText(TimeUtils.timeConvertToMinute(millis));
            }
        }
        else
        {
            showOrHideCountDownView(false);
        }
    }

    /**
     * A request to show is overridden when the current model carries medal info, so the strip
     * becomes visible only without a medal.
     */
    public void showOrHideCountDownView(boolean isShowCountDownView)
    {
        if(mCountDownLayoutView != null) {
            mCountDownLayoutView.setVisibility(isShowCountDownView && !isCanShowMedal() ? VISIBLE : GONE);
        }
    }

    /**
     * True only when a model is set and it carries medal info; before the first setData it is
     * false.
     */
    private boolean isCanShowMedal() {
        return mModel != null && mModel.mMedalInfoEx != null;
    }

    public long getGoneMillisInFuture() {
        return mGoneMillisInFuture;
    }

    public void setGoneMillisInFuture() {
        this.mGoneMillisInFuture = System.currentTimeMillis();
    }

    public long getMillisInFuture() {
        return mMillisInFuture;
    }

    /**
     * Does nothing unless a timer is held; when one is, it is stopped and released, and the stop
     * time is recorded for getGoneMillisInFuture.
     */
    public void cancelTimer() {
        if(mCountDownTimer != null){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
            setGoneMillisInFuture();
        }
    }

    /**
     * Posts the medal exposure event (act 2011) only while the medal component is visible; it
     * reads mModel, so it relies on setData having run with a model.
     */
    public void upload(){
        if (mTYTopMedalInfoComponent != null && mTYTopMedalInfoComponent.getVisibility() == View.VISIBLE){
            RSDataPost.shared().addEvent("&chid=" + mModel.getChannelId() +
                    "&page=home&act=2011" +
                    "&block=ztmb034&rseat=&cont=");
        }
    }

    /**
     * Acts only on events tagged by the medal component with a MedalInfoEx payload; it navigates
     * when the medal has a jump URI and posts the click event (act 3030) whenever a model is set,
     * even without a URI.
     */
    @Override
    public void onItemClickListener(String itemTag, int position, Object object) {
        if (TextUtils.equals(itemTag,"TYTopMedalInfoComponent")
        && object instanceof MedalInfoEx) {
            MedalInfoEx medalInfoEx = (MedalInfoEx) object;
            if (StringUtils.isNotEmpty(medalInfoEx.getJumpUri())){
                RSRouter.shared().jumpToWithUri(getContext(), medalInfoEx.getJumpUri());
            }
            if (mModel != null) {
                RSDataPost.shared().addEvent("&chid=" + mModel.getChannelId() +
                        "&page=home&act=3030" +
                        "&block=ztmb034&rseat=&cont=");
            }
        }
    }
}

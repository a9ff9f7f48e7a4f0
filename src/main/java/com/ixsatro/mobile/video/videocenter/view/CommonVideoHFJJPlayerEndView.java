/*
 * Builds the overlay shown when a video finishes. It is a translucent panel with a share prompt, a
 * row of share buttons, replay buttons, an optional creator header with a follow toggle, and a
 * separate ad layer that can replace them. init creates every child once. After that,
 * setEndViewInfo, setHeaderInfo and setShareStatus show, hide or rebuild them, and setShareInfo
 * stores the video id and index that every click callback reports. User actions go to mListener or
 * mDspListener. Follow changes go to the server through GoodCollectAttentionNetUtils and are
 * broadcast on a notification channel this view also observes, so any instance showing the same
 * sportNo updates its follow button.
 */
package com.ixsatro.mobile.video.videocenter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.phmodule.view.activity.BloggerHomePagerActivity;
import com.ixsatro.mobile.video.utils.GlideCircleTransformGroup;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.SportNoLevelUtil;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class CommonVideoHFJJPlayerEndView extends FrameLayout implements RSNotificationCenter.RSNotificationListener {
    /**
     * Stored as this view's tag in init; the share buttons use tags 10001 to 10004, so they never
     * equal it.
     */
    public static final int viewTag = 66882;
    /**
     * Default frame size used in init; the two-size constructor overwrites both before init runs,
     * and every child frame takes endViewWidth as its width.
     */
    private int endViewWidth = 706;
    private int endViewHeight = 422;
    private View headerInfoLayout;
    private LinearLayout sharePannel;
    private ImageView mCircleHeaderView, tagUserIcon;
    private TextView mTxtName, mTxtWork, mTxtGz;
    /**
     * Decides both the follow button's look and whether a tap follows or unfollows; updated by the
     * network callbacks and by incoming notifications.
     */
    private boolean mIsFollowed;
    /**
     * Key compared with incoming notification keys in onReceiveNotification; set on every
     * setHeaderInfo call.
     */
    private String userSportNo;
    private View dspEndView;
    private TextView tv_title,tv_dsp_button,txt;
    private LinearLayout ll_replay;

    /**
     * Two alternative replay rows sharing the same frame. The first holds replay plus an
     * enter-live button, the second holds replay only. Either is null until built, which is why
     * callers null-check them.
     */
    private LinearLayout replayBtnfirst,replayBtnsecond;

    public interface OnEndViewEventListener {
        void onEndViewClick(String vid, int ind);

        void onEndViewReplayClick(String vid, int ind);

        void onEndViewShareClick(int platform, int ind);
    }

    public interface OnDspEndViewEventListener {
        void onDspButtonClick(int ind);
    }

    /**
     * Receives view, replay and share clicks; null before assignment and after destroy, and in
     * that case taps are ignored.
     */
    public OnEndViewEventListener mListener = null;
    public OnDspEndViewEventListener mDspListener = null;

    public CommonVideoHFJJPlayerEndView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The sizes must be stored before init because init sizes every child from endViewWidth and
     * endViewHeight.
     */
    public CommonVideoHFJJPlayerEndView(Context context, int width, int height) {
        super(context);
        this.endViewWidth = width;
        this.endViewHeight = height;
        init(context);
    }

    public CommonVideoHFJJPlayerEndView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CommonVideoHFJJPlayerEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Drops both listeners so later taps do nothing; the notification observer is only removed in
     * onDetachedFromWindow.
     */
    public void destroy() {
        mListener = null;
        mDspListener = null;
    }

    public void init(Context context) {
        // Registered here and removed in onDetachedFromWindow; follow changes posted on this
        // channel arrive in onReceiveNotification.
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
        setTag(CommonVideoHFJJPlayerEndView.viewTag);
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, endViewWidth, endViewHeight)));
        setBackgroundColor(Color.parseColor("#80000000"));

        // The prompt is created and hidden before setVisibleState, which needs txt to exist and
        // may show it again depending on the hosting activity.
        txt = RSUIFactory.textView(getContext(), new RSRect(0, 90, endViewWidth, 42), "分享到", Typeface.DEFAULT, 24, Color.parseColor("#ffffff"));
        txt.setGravity(Gravity.CENTER);
        addView(txt);
        txt.setVisibility(GONE);

        setVisibleState();

        // The header is inflated without a parent and added before initView, because initView
        // finds its children through this view's own findViewById.
        headerInfoLayout = LayoutInflater.from(context).inflate(R.layout.end_view_blogger_header_layout, null);
        headerInfoLayout.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, endViewWidth, 196)));
        addView(headerInfoLayout);
        headerInfoLayout.setVisibility(GONE);
        initView();


        //init share ui
        sharePannel = new LinearLayout(context);
        FrameLayout.LayoutParams shareParam = RSEngine.getFrame(new RSRect(0, 170, endViewWidth, 96));
        sharePannel.setLayoutParams(shareParam);
        sharePannel.setOrientation(LinearLayout.HORIZONTAL);
        sharePannel.setGravity(Gravity.CENTER);
        addView(sharePannel);


        // addShareUI fills the panel with all four buttons, and setShareStatus later returns early
        // if the panel has no children. Passing false builds replayBtnsecond as the initial replay
        // row.
        addShareUI(context);
        addReplayParamsUi(context, false);

        //init dsp endview
        dspEndView = LayoutInflater.from(context).inflate(R.layout.end_view_dsp_video_layout, null);
        dspEndView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, endViewWidth, endViewHeight)));
        dspEndView.setVisibility(GONE);
        addView(dspEndView);
        tv_title = dspEndView.findViewById(R.id.tv_title);
        tv_dsp_button = dspEndView.findViewById(R.id.tv_dsp_button);
        ll_replay = dspEndView.findViewById(R.id.ll_replay);
        // Taps not consumed by a child go to onEndViewClick with the stored vid and index.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onEndViewClick();
            }
        });

        tv_dsp_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports curInd, which stays -1 until setShareInfo runs and returns to -1 after
                // removeFromParent.
                if (null != mDspListener) mDspListener.onDspButtonClick(curInd);
            }
        });
        ll_replay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onReplayClick();
            }
        });
    }
    /**
     * 根据是否为DSP广告切换结束页的显示内容
     *
     * @param isDspAd
     */
   public void setEndViewInfo(String videoTitle, String buttonMsg, boolean isDspAd) {
        // In ad mode every regular element is hidden, including both replay rows when built.
        // Otherwise the prompt, the share panel and replayBtnsecond are shown, the header stays
        // hidden, and replayBtnfirst keeps whatever state it had.
        if (isDspAd) {
            dspEndView.setVisibility(VISIBLE);
            tv_title.setText(videoTitle);
            tv_dsp_button.setText(buttonMsg);
            txt.setVisibility(GONE);
            headerInfoLayout.setVisibility(GONE);
            sharePannel.setVisibility(GONE);
            if(replayBtnfirst != null){
                replayBtnfirst.setVisibility(GONE);
            }
            if(replayBtnsecond != null ){
                replayBtnsecond.setVisibility(GONE);
            }
        }else{
            dspEndView.setVisibility(GONE);
            txt.setVisibility(VISIBLE);
            headerInfoLayout.setVisibility(GONE);
            sharePannel.setVisibility(VISIBLE);
            if(replayBtnsecond != null ){
                replayBtnsecond.setVisibility(VISIBLE);
            }
        }
    }


    /**
     * 添加分享菜单
     */
    private void addShareUI(Context context) {
        // Builds the default buttons in a fixed order: tags 10002, 10003, 10004, 10001. Each tag
        // is later passed unchanged to onShareClick as the platform.
        try {
            final JSONArray items = new JSONArray();
            JSONObject objWeibo = new JSONObject();
            objWeibo.put("icon", R.drawable.hfjj_share_wx);
            objWeibo.put("tag", 10002);
            items.put(objWeibo);

            JSONObject objWeixin = new JSONObject();
            objWeixin.put("icon", R.drawable.hfjj_share_pyq);
            objWeixin.put("tag", 10003);
            items.put(objWeixin);

            JSONObject objFriends = new JSONObject();
            objFriends.put("icon", R.drawable.hfjj_share_qq);
            objFriends.put("tag", 10004);
            items.put(objFriends);

            JSONObject objQQ = new JSONObject();
            objQQ.put("icon", R.drawable.hfjj_share_wb);
            objQQ.put("tag", 10001);
            items.put(objQQ);


            // Each button is 88 by 88 units with a 40 unit gap before every button after the
            // first, so four buttons span 4*88+3*40 = 472 units, centered by the panel's gravity.
            for (int i = 0; i < items.length(); i++) {
                JSONObject obj = items.getJSONObject(i);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(88), RSScreenUtils.SCREEN_VALUE(88));
                if (i > 0) layoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(40);

                FrameLayout item = new FrameLayout(context);
                item.setLayoutParams(layoutParams);
                // The int tag is boxed to Integer; the click handler unboxes it and
                // setVisiableSharePlatform looks it up with findViewWithTag.
                item.setTag(RSEngine.getInt(obj, "tag"));
                sharePannel.addView(item);
                item.setClickable(true);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onShareClick((Integer) v.getTag());
                    }
                });

                ImageView imgView = new ImageView(context);
                imgView.setImageResource(RSEngine.getInt(obj, "icon"));
                imgView.setLayoutParams(RSEngine.getParentSize());
                item.addView(imgView);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 根据isShortBandLength添加对应的回放UI
     * @param context
     */
    private void addReplayParamsUi(Context context,boolean isShortBandLength){
        // Each branch first removes its own earlier row so repeated setHeaderInfo calls don't
        // stack rows; the other branch's row stays attached and is only hidden by the caller.
        if(isShortBandLength){
            if(replayBtnfirst != null){
                removeView(replayBtnfirst);
            }
            replayBtnfirst = new LinearLayout(context);
            FrameLayout.LayoutParams replayParam = RSEngine.getFrame(new RSRect(0,300,endViewWidth,50));
            replayBtnfirst.setOrientation(LinearLayout.HORIZONTAL);
            replayBtnfirst.setGravity(Gravity.CENTER);
            replayBtnfirst.setLayoutParams(replayParam);
            addView(replayBtnfirst);

            // Two 144 by 48 buttons with a 40 unit gap, 328 units wide in total, centered in the
            // row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(144), RSScreenUtils.SCREEN_VALUE(48));

            ImageView item = new ImageView(context);
            item.setImageResource(R.drawable.hfjj_p_btn_replay);
            item.setLayoutParams(layoutParams);
            replayBtnfirst.addView(item);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onReplayClick();
                }
            });

            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(144), RSScreenUtils.SCREEN_VALUE(48));
            layoutParams1.leftMargin = RSScreenUtils.SCREEN_VALUE(40);

            ImageView item1 = new ImageView(context);
            item1.setImageResource(R.drawable.get_into_live);
            item1.setLayoutParams(layoutParams1);
            replayBtnfirst.addView(item1);
            // This button reuses the whole-view click path, so it reports onEndViewClick rather
            // than a replay.
            item1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEndViewClick();
                }
            });
        }else{
            if(replayBtnsecond != null){
                removeView(replayBtnsecond);
            }
            replayBtnsecond = new LinearLayout(context);
            FrameLayout.LayoutParams replayParam = RSEngine.getFrame(new RSRect(0,300,endViewWidth,50));
            replayBtnsecond.setOrientation(LinearLayout.HORIZONTAL);
            replayBtnsecond.setGravity(Gravity.CENTER);
            replayBtnsecond.setLayoutParams(replayParam);
            addView(replayBtnsecond);

            ImageView item = new ImageView(context);
            item.setImageResource(R.drawable.hfjj_p_btn_replay);
            item.setLayoutParams(RSEngine.getParentSize());
            replayBtnsecond.addView(item);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onReplayClick();
                }
            });
        }
    }

    /**
     * Must run after headerInfoLayout has been added, since the ids are looked up through this
     * view's hierarchy; setFollowState and setHeaderInfo depend on these fields.
     */
    private void initView() {
        mCircleHeaderView = (ImageView) findViewById(R.id.circle_header_view);
        tagUserIcon = (ImageView) findViewById(R.id.tag_user_icon);
        mTxtName = (TextView) findViewById(R.id.txt_name);
        mTxtWork = (TextView) findViewById(R.id.txt_work);
        mTxtGz = (TextView) findViewById(R.id.txt_gz);
    }

    /**
     * Identity of the current video reported by every listener callback; both are reset by
     * removeFromParent.
     */
    private String curVid = "";
    private int curInd = -1;

    /**
     * 在首页或博主主页中显示“分享到”
     */
    public void setVisibleState() {
        // Shows the prompt only when the context resolves to MainActivity or
        // BloggerHomePagerActivity; in any other host the visibility is left unchanged.
        if (Utils.scanForActivity(getContext()) instanceof MainActivity || Utils.scanForActivity(getContext()) instanceof BloggerHomePagerActivity)
            txt.setVisibility(VISIBLE);
    }


    /**
     * Only stores the values; nothing on screen is refreshed, so call it before the user can tap.
     */
    public void setShareInfo(String vid, int ind) {
        this.curVid = vid;
        this.curInd = ind;
    }

    /**
     * Needs mTxtGz from initView; background and text are chosen from mIsFollowed alone.
     */
    private void setFollowState() {
        if (mIsFollowed) {
            mTxtGz.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_no_gz_bac_shap));
            mTxtGz.setText("已关注");
        } else {
            mTxtGz.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_gz_bac_shap));
            mTxtGz.setText("关注");
        }
    }

    public void setHeaderInfo(String sportNo, String headerPic, String name, String workDesc, boolean isFollowed, JSONObject videoObj, String vid,boolean hfjj_lv,String sportNoLevel) {
        // When hfjj_lv is true, the single-button row is hidden and the two-button row is rebuilt.
        // When false, the reverse happens. Rebuilding adds a fresh visible row.
        if(hfjj_lv){
            if(replayBtnsecond != null){
                replayBtnsecond.setVisibility(GONE);
            }
        }else{
            if(replayBtnfirst != null){
                replayBtnfirst.setVisibility(GONE);
            }
        }
        //添加回放UI
        addReplayParamsUi(getContext(),hfjj_lv);
        this.userSportNo = sportNo;
        // With all four fields empty there is no creator to show, so the prompt replaces the
        // header, no follow handler is attached, and only the share buttons are refreshed.
        if (TextUtils.isEmpty(sportNo) && TextUtils.isEmpty(headerPic)
                && TextUtils.isEmpty(name) && TextUtils.isEmpty(workDesc)) {
            headerInfoLayout.setVisibility(GONE);
            txt.setVisibility(VISIBLE);
            setShareStatus(videoObj);
            return;
        } else {
            txt.setVisibility(GONE);
            headerInfoLayout.setVisibility(VISIBLE);
        }
        mIsFollowed = isFollowed;
        setFollowState();
        mTxtName.setText(StringUtils.defaultIfEmpty(name, ""));

        if (!TextUtils.isEmpty(workDesc)) {
            mTxtWork.setText(StringUtils.defaultIfEmpty(workDesc, ""));
            mTxtWork.setVisibility(View.VISIBLE);
        } else {
            mTxtWork.setVisibility(View.GONE);
        }

        // Loading is skipped when the context is not valid for Glide; both placeholder and error
        // fall back to the default avatar, cropped to a circle.
        if (GlideImageUtils.isContextValid(getContext())) {
            Glide.with(getContext())
                    .load(Utils.parseNull(headerPic))
                    .placeholder(R.drawable.my_default_header)
                    .transform(new GlideCircleTransformGroup.GlideCircleTransform(getContext()))
                    .error(R.drawable.my_default_header)
                    .into(mCircleHeaderView);
        }
        SportNoLevelUtil.isSportNoLevel(sportNoLevel, tagUserIcon, null, null, null, null);

        // A new handler replaces the old one on each call and captures this call's sportNo and
        // vid.
        mTxtGz.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is logged first, whether or not the user is logged in.
                RSDataPost.shared().addEvent("&page=home&block=finish_interactive&rseat=concern&act=3030&cont=" + vid + "&atype=3&suba=1");
                GoodCollectAttentionNetUtils netUtils = new GoodCollectAttentionNetUtils();
                netUtils.setmCallBack(new GoodCollectAttentionNetUtils.BaseCallBack() {
                    @Override
                    public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
                        onSuccess("", state);
                    }

                    @Override
                    public void onSuccess(Object object, GoodCollectAttentionNetUtils.STATE state) {
                        // FOLLOW marks the user followed and broadcasts 1 for this sportNo.
                        // UNFOLLOW marks them unfollowed and broadcasts 2. Other states and
                        // failures leave everything unchanged.
                        if (state == GoodCollectAttentionNetUtils.STATE.FOLLOW) {
                            mIsFollowed = true;
                            setFollowState();
                            RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.Recommend.component", buildParamsObject(sportNo + "", "1"));
                        } else if (state == GoodCollectAttentionNetUtils.STATE.UNFOLLOW) {
                            mIsFollowed = false;
                            setFollowState();
                            RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.Recommend.component", buildParamsObject(sportNo + "", "2"));
                        }

                    }

                    @Override
                    public void onFailure(GoodCollectAttentionNetUtils.STATE state, String url) {
                    }
                });
                // The direction comes from mIsFollowed at tap time. Not followed sends a follow to
                // APP_ATTENTION with userId and sportNo substituted, and followed sends an
                // unfollow. Without login the login screen opens and no request is sent.
                if (LoginUtils.isLogin()) {
                    String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                    if (!mIsFollowed) {
                        netUtils.follow_or_unfollow_api(AppUrl.APP_ATTENTION.replace("{userId}", userId).replace("{sportNo}", sportNo), sportNo, GoodCollectAttentionNetUtils.STATE.FOLLOW);
                    } else {
                        netUtils.follow_or_unfollow_api(AppUrl.APP_ATTENTION_DEL(userId, sportNo), sportNo, GoodCollectAttentionNetUtils.STATE.UNFOLLOW);
                    }
                } else {
                    IntentUtils.startLoginActivity(getContext(), "normal");
                }
            }
        });
        setShareStatus(videoObj);
    }


    /**
     * Rebuilds the share panel so that only the platforms flagged in videoObj keep a button.
     */
    private void setShareStatus(JSONObject videoObj) {
        try {
            // Returns early when there is nothing to parse or the panel has no buttons; once a
            // call has left the panel empty, later calls also stop here.
            if (null == videoObj || null == sharePannel || sharePannel.getChildCount() <= 0) {
                return;
            }
            // The org.json object is serialized and reparsed with fastjson into ShareInfoBean. A
            // parse error is caught below before removeAllViews, so the panel is left unchanged.
            ShareInfoBean mShareInfoBean = JSON.parseObject(videoObj.toString(), ShareInfoBean.class);
            if(mShareInfoBean == null){
                return;
            }
            String isWeixinFirend = mShareInfoBean.getIsWeixinFriend();
            String isWeixinCipple = mShareInfoBean.getIsWeixinCircle();
            String isQQFriend = mShareInfoBean.getIsQQFriend();
            String isWeibo = mShareInfoBean.getIsWeibo();
            JSONArray items = new JSONArray();
            // The panel is cleared before rebuilding; only flags equal to the string 1 add a
            // button, in the same order as addShareUI.
            sharePannel.removeAllViews();

            if (TextUtils.equals(isWeixinFirend, "1")) {
                JSONObject objWeibo = new JSONObject();
                objWeibo.put("icon", R.drawable.hfjj_share_wx);
                objWeibo.put("tag", 10002);
                items.put(objWeibo);
            }

            // This entry additionally needs isWXAppInstalled on the object from AppPayManager's
            // getIwxapi.
            if (TextUtils.equals(isWeixinCipple, "1") && AppPayManager.getInstance().getIwxapi().isWXAppInstalled()) {
                JSONObject objWeixin = new JSONObject();
                objWeixin.put("icon", R.drawable.hfjj_share_pyq);
                objWeixin.put("tag", 10003);
                items.put(objWeixin);
            }

            if (TextUtils.equals(isQQFriend, "1")) {
                JSONObject objFriends = new JSONObject();
                objFriends.put("icon", R.drawable.hfjj_share_qq);
                objFriends.put("tag", 10004);
                items.put(objFriends);
            }

            if (TextUtils.equals(isWeibo, "1")) {
                JSONObject objQQ = new JSONObject();
                objQQ.put("icon", R.drawable.hfjj_share_wb);
                objQQ.put("tag", 10001);
                items.put(objQQ);
            }


            // Same layout as addShareUI but with 96 unit buttons. For example, with only the first
            // and last flags set, tags 10002 and 10001 are built, and the second gets the 40 unit
            // margin, 232 units in all.
            for (int i = 0; i < items.length(); i++) {
                JSONObject obj = items.getJSONObject(i);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(96), RSScreenUtils.SCREEN_VALUE(96));
                if (i > 0) layoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(40);

                FrameLayout item = new FrameLayout(getContext());
                item.setLayoutParams(layoutParams);
                item.setTag(RSEngine.getInt(obj, "tag"));
                sharePannel.addView(item);
                item.setClickable(true);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onShareClick((Integer) v.getTag());
                    }
                });

                ImageView imgView = new ImageView(getContext());
                imgView.setImageResource(RSEngine.getInt(obj, "icon"));
                imgView.setLayoutParams(RSEngine.getParentSize());
                item.addView(imgView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * platform is the tapped button's tag, one of 10001 to 10004.
     */
    public void onShareClick(int platform) {
        if (null != mListener) mListener.onEndViewShareClick(platform, curInd);
    }

    public void onReplayClick() {
        if (null != mListener) mListener.onEndViewReplayClick(curVid, curInd);
    }

    private void onEndViewClick() {
        if (null != mListener) mListener.onEndViewClick(curVid, curInd);
    }


    /**
     * 从父控件中移除本身。
     */
    public void removeFromParent() {
        try {
            // Clearing the stored video first means any later click reports index -1 and an empty
            // vid.
            curInd = -1;
            curVid = "";
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
        } catch (Exception e) {
        }
    }


    /**
     * 显示某些分享平台的按钮
     *
     * @param shareList
     */
    public void setVisiableSharePlatform(ArrayList<Integer> shareList) {
        // A null or empty list leaves every button as it is. Otherwise tags 10001 to 10004 are
        // shown when listed and hidden when not, and tags absent from the panel are skipped.
        if (shareList != null && shareList.size() > 0) {
            for (int i = 1; i <= 4; i++) {
                FrameLayout mView = sharePannel.findViewWithTag(10000 + i);
                if (mView != null) {
                    if (shareList.contains(10000 + i)) {
                        mView.setVisibility(View.VISIBLE);
                    } else {
                        mView.setVisibility(View.GONE);
                    }
                }
            }
        }

    }


    /**
     * The payload is a single entry mapping the sportNo to 1 for followed or 2 for unfollowed; it
     * returns null if put throws.
     */
    private JSONObject buildParamsObject(String sportNo, String isFollow) {
        try {
            JSONObject params = new JSONObject();
            params.put(sportNo, isFollow);
            return params;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onReceiveNotification(Object object) {
        // Ignores anything that is not a JSONObject; the instanceof test alone already rejects
        // null.
        if (object == null || !(object instanceof JSONObject)) {
            return;
        }
        try {
            JSONObject params = (JSONObject) object;
            Iterator<String> iterator = params.keys();
            while (iterator.hasNext()) {

                String key = iterator.next();
                String value = params.getString(key);
                // Only entries whose key equals userSportNo change the state: value 1 means
                // followed, and any other value means unfollowed.
                if (TextUtils.equals(userSportNo, key)) {
                    if (TextUtils.equals(value, "1")) {
                        mIsFollowed = true;
                        setFollowState();
                    } else {
                        mIsFollowed = false;
                        setFollowState();

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the addObserver call in init so the shared center stops delivering to this
        // view once it leaves the window.
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
    }


    /**
     * Does nothing when logged out. Otherwise it asks the server whether the current user follows
     * sportNo, and sets the button from FOLLOW_STATE or UNFOLLOW_STATE. Other states and failures
     * are ignored.
     */
    public void checkFollow(String sportNo) {
        if (!LoginUtils.isLogin()) {
            return;
        }
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        GoodCollectAttentionNetUtils mGoodAttentionNetUtils = new GoodCollectAttentionNetUtils();
        mGoodAttentionNetUtils.check_follow_api(userId, sportNo);
        mGoodAttentionNetUtils.setmCallBack(new GoodCollectAttentionNetUtils.BaseCallBack() {
            @Override
            public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
                // Forwards to the two-argument form with an empty object so both success paths
                // share one handler.
                onSuccess("", state);
            }

            @Override
            public void onSuccess(Object object, GoodCollectAttentionNetUtils.STATE state) {
                try {
                    if (state == GoodCollectAttentionNetUtils.STATE.FOLLOW_STATE) {
                        mIsFollowed = true;
                        setFollowState();
                    } else if (state == GoodCollectAttentionNetUtils.STATE.UNFOLLOW_STATE) {
                        mIsFollowed = false;
                        setFollowState();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(GoodCollectAttentionNetUtils.STATE state, String url) {

            }
        });
    }
}

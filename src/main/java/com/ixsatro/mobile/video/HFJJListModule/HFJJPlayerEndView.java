/*
 * Builds the overlay shown over a player when playback ends. It is a half-transparent frame
 * holding an optional user header (avatar, name, description and follow button), a "分享到" caption,
 * a row of share icons and a replay row. Taps are forwarded to an OnEndViewEventListener together
 * with the video id and index stored by setShareInfo. The follow flag mIsFollowed changes on three
 * paths: the follow button's request result, checkFollow, and notifications on a shared channel,
 * which keep views showing the same user in step. init registers this view on that channel and
 * onDetachedFromWindow unregisters it.
 */
package com.ixsatro.mobile.video.HFJJListModule;

import android.app.Activity;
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

/**
 * 播放结束时view
 */
public class HFJJPlayerEndView extends FrameLayout implements RSNotificationCenter.RSNotificationListener {

    /**
     * init sets this value as the view's tag, so findViewWithTag on an ancestor with this number
     * returns the overlay.
     */
    public static final int viewTag = 66882;

    /**
     * The video id and list index reported in listener callbacks. setShareInfo sets them;
     * removeFromParent resets them to "" and -1, so -1 means no item is bound.
     */
    private String curVid = "";
    private int curInd = -1;
    private LinearLayout sharePannel = null;
    /**
     * These are design-unit sizes fed into every RSRect frame. Field initializers run before the
     * constructor body, so the (w, h) constructor overrides them before init reads them. The other
     * constructors keep 706 by 422.
     */
    private int endViewWidth = 706;
    private int endViewHeight = 422;
    private View headerInfoLayout;
    /**
     * The user id shown in the header, matched against notification keys in onReceiveNotification.
     * Every setHeaderInfo call overwrites it, even when the header stays hidden.
     */
    private String userSportNo;
    private ImageView mCircleHeaderView;
    private TextView mTxtGz;
    private TextView mTxtName;
    private TextView mTxtWork;
    /**
     * setFollowState renders this flag. The follow button reads it to choose between the follow
     * request and the unfollow request.
     */
    private boolean mIsFollowed;
    /**
     * destroy sets this to null, and every dispatch method checks it for null first, so taps after
     * destroy do nothing.
     */
    public OnEndViewEventListener mListener = null;
    /**
     * Each row is created lazily by addReplayParamsUi. The first row, used when isShortBandlength
     * is true, holds a replay button and a second button. The second row holds only a replay
     * button.
     */
    private LinearLayout replayBtnfirst, replayBtnsecond;
    private TextView txt;
    private ImageView tagUserIcon;

    public HFJJPlayerEndView(Context context) {
        super(context);

        init(context);
    }

    /**
     * Use this constructor when the overlay must match a player size other than the 706 by 422
     * default.
     */
    public HFJJPlayerEndView(Context context, int w,int h) {
        super(context);
        endViewWidth = w;
        endViewHeight = h;
        init(context);
    }

    public HFJJPlayerEndView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public HFJJPlayerEndView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * onEndViewShareClick receives one of the share tags 10001 to 10004 plus the index. The other
     * two callbacks receive the stored vid and index.
     */
    public interface OnEndViewEventListener {
        void onEndViewShareClick(int tag, int index);
        void onEndViewClick(String vid,int ind);
        void onEndViewReplayClick(String vid, int ind);
    }

    /**
     * Only drops the listener. The notification observer stays registered until the view is
     * detached from its window.
     */
    public void destroy() {
        mListener = null;
    }

    public void init(Context context) {
        // Registration happens only here, and init runs only from the constructors. A view that is
        // detached, which unregisters it, and then attached again no longer receives follow-state
        // notifications.
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
        setTag(viewTag);

        // main layout
        setLayoutParams(RSEngine.getFrame(new RSRect(0,0,endViewWidth,endViewHeight)));

        // bg color
        setBackgroundColor(Color.parseColor("#80000000"));

        // text
        txt = RSUIFactory.textView(getContext(), new RSRect(0,90,endViewWidth,42), "分享到", Typeface.DEFAULT, 24, Color.parseColor("#ffffff"));
        txt.setGravity(Gravity.CENTER);
        addView(txt);
        txt.setVisibility(GONE);

        // Must run after txt is created, because it may make the caption visible. Called earlier,
        // txt would be null.
        setVisibleState();

        // With a null root, LayoutInflater ignores the layout_* attributes of the XML root. The
        // next line supplies the frame explicitly instead.
        headerInfoLayout = LayoutInflater.from(context).inflate(R.layout.end_view_blogger_header_layout, null);
        headerInfoLayout.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, endViewWidth, 196)));
        addView(headerInfoLayout);
        headerInfoLayout.setVisibility(GONE);

        // Must follow addView(headerInfoLayout). findViewById searches only this view's
        // descendants, so called earlier, every header field would be null.
        initView();
        // share pannel
        sharePannel = new LinearLayout(context);
        FrameLayout.LayoutParams par = RSEngine.getFrame(new RSRect(0,170,endViewWidth,96));
        sharePannel.setLayoutParams(par);
        sharePannel.setOrientation(LinearLayout.HORIZONTAL);
        sharePannel.setGravity(Gravity.CENTER);
        addView(sharePannel);

        // Builds the default set of four icons. A later setShareStatus call clears them and
        // rebuilds the row from the share flags.
        addShareUI(context);

        // 点击事件
        setClickable(true);
        // A FrameLayout draws later children on top. Any tap that no child consumes lands here and
        // reports the same event as the second replay-row button. Being clickable also keeps
        // touches from reaching views beneath the overlay.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onEndViewClick();
            }
        });
    }

    /**
     * First builds a JSONArray of icon/tag descriptors, then one clickable 88-unit square per
     * entry. An exception from JSONObject.put is swallowed, which leaves the panel with only the
     * items built before it.
     */
    private void addShareUI(Context context) {
        try {
            JSONArray pannel = new JSONArray();

            // wechat 10002
            JSONObject wechat = new JSONObject();
            wechat.put("icon", R.drawable.hfjj_share_wx);
            wechat.put("tag", 10002);
            pannel.put(wechat);

            // wechat moments 10003
            JSONObject wx = new JSONObject();
            wx.put("icon", R.drawable.hfjj_share_pyq);
            wx.put("tag", 10003);
            pannel.put(wx);

            // qq 10004
            JSONObject qq = new JSONObject();
            qq.put("icon", R.drawable.hfjj_share_qq);
            qq.put("tag", 10004);
            pannel.put(qq);

            JSONObject wb = new JSONObject();
            wb.put("icon", R.drawable.hfjj_share_wb);
            wb.put("tag", 10001);
            pannel.put(wb);


            for (int ix = 0; ix< pannel.length(); ix++) {
                JSONObject v = pannel.getJSONObject(ix);

                LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(88), RSScreenUtils.SCREEN_VALUE(88));
                // The margin goes only between icons. Four icons span 4×88 + 3×40 = 472 design
                // units before SCREEN_VALUE scaling.
                if (ix > 0) {
                    par.leftMargin = RSScreenUtils.SCREEN_VALUE(40);
                }
                FrameLayout itemV = new FrameLayout(context);
                itemV.setLayoutParams(par);
                // The tag is stored as a boxed Integer. The click handler casts it back, and
                // setVisiableSharePlatform finds the item with findViewWithTag, which compares
                // tags with equals.
                itemV.setTag(RSEngine.getInt(v,"tag"));
                sharePannel.addView(itemV);

                itemV.setClickable(true);
                itemV.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here v is the clicked view, which shadows the JSONObject v of the loop.
                        onShareClick((Integer)v.getTag());
                    }
                });

                ImageView icon = new ImageView(context);
                icon.setImageResource(RSEngine.getInt(v,"icon"));
                icon.setLayoutParams(RSEngine.getParentSize());
                itemV.addView(icon);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Both kinds of row share the same frame. The existing row of the requested kind is removed
     * before the rebuild, so repeated calls replace it instead of stacking copies.
     */
    private void addReplayParamsUi(Context context,boolean isShortBandlength){
        if (isShortBandlength) {
            if (replayBtnfirst != null) {
                removeView(replayBtnfirst);
            }
            replayBtnfirst = new LinearLayout(context);
            LayoutParams par = RSEngine.getFrame(new RSRect(0, 300, endViewWidth, 50));
            replayBtnfirst.setOrientation(LinearLayout.HORIZONTAL);
            replayBtnfirst.setGravity(Gravity.CENTER);
            replayBtnfirst.setLayoutParams(par);
            addView(replayBtnfirst);

            // Two 144×48 buttons with a 40-unit gap, centred in the row.
            LinearLayout.LayoutParams par1 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(144), RSScreenUtils.SCREEN_VALUE(48));
            ImageView replayicon = new ImageView(context);
            replayicon.setImageResource(R.drawable.hfjj_p_btn_replay);
            replayicon.setLayoutParams(par1);
            replayBtnfirst.addView(replayicon);
            replayicon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReplayClick();
                }
            });

            LinearLayout.LayoutParams par2 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(144), RSScreenUtils.SCREEN_VALUE(48));
            par2.leftMargin = RSScreenUtils.SCREEN_VALUE(40);
            ImageView ziliao = new ImageView(context);
            ziliao.setImageResource(R.drawable.get_into_live);
            ziliao.setLayoutParams(par2);
            replayBtnfirst.addView(ziliao);
            // The second button reports onEndViewClick, the same event as tapping the overlay
            // background.
            ziliao.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEndViewClick();
                }
            });
        }else {
            if (replayBtnsecond != null) {
                removeView(replayBtnsecond);
            }
            replayBtnsecond = new LinearLayout(context);
            LayoutParams par = RSEngine.getFrame(new RSRect(0, 300, endViewWidth, 50));
            replayBtnsecond.setOrientation(LinearLayout.HORIZONTAL);
            replayBtnsecond.setGravity(Gravity.CENTER);
            replayBtnsecond.setLayoutParams(par);
            addView(replayBtnsecond);

            ImageView replayicon = new ImageView(context);
            replayicon.setImageResource(R.drawable.hfjj_p_btn_replay);
            replayicon.setLayoutParams(RSEngine.getParentSize());
            replayBtnsecond.addView(replayicon);
            replayicon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReplayClick();
                }
            });
        }
    }

    /**
     * These lookups resolve views inside headerInfoLayout. tagUserIcon is later handed to
     * SportNoLevelUtil in setHeaderInfo.
     */
    private void initView() {
        mCircleHeaderView = findViewById(R.id.circle_header_view);
        tagUserIcon = findViewById(R.id.tag_user_icon);
        mTxtName = findViewById(R.id.txt_name);
        mTxtWork = findViewById(R.id.txt_work);
        mTxtGz = findViewById(R.id.txt_gz);
    }

    /**
     * Only ever turns the caption on. In other host activities it stays hidden until setHeaderInfo
     * chooses between caption and header.
     */
    public void setVisibleState() {
        Activity activity = Utils.scanForActivity(getContext());
        if (activity instanceof MainActivity || activity instanceof BloggerHomePagerActivity) {
            txt.setVisibility(VISIBLE);
        }
    }

    /**
     * Only stores values. Call it before the overlay can be tapped, or callbacks report "" and -1.
     */
    public void setShareInfo(String vid, int ind) {
        curVid = vid;
        curInd = ind;
    }

    /**
     * Called after every change to mIsFollowed, so the label and background always match the flag:
     * "已关注" when followed, "关注" otherwise.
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

    /**
     * sportNo keys the follow requests and the notifications, while sportNumber goes only to
     * SportNoLevelUtil for the tag icon. The replay row is rebuilt on each call, before the header
     * or caption is chosen.
     */
    public void setHeaderInfo(final String sportNo, String headerPic, String name, String workDesc, boolean isFollowed, JSONObject shareObj ,final String videoId,boolean isShortBandlength,String sportNumber) {
        // Hides the row of the other kind from an earlier call. addReplayParamsUi touches only the
        // row of the requested kind.
        if (isShortBandlength){
            if (replayBtnsecond != null){
                replayBtnsecond.setVisibility(GONE);
            }
        }else{
            if (replayBtnfirst != null){
                replayBtnfirst.setVisibility(GONE);
            }
        }
        // Each call adds a new replay row at y=300. The row of the other kind is only hidden; an
        // earlier row of the same kind is removed by addReplayParamsUi before the new one is added.
        addReplayParamsUi(getContext(), isShortBandlength);
        userSportNo = sportNo;
        // When all four header fields are empty, the header stays hidden and the "分享到" caption
        // shows instead. The follow state, avatar and click handler are then left as they were;
        // the share flags are still applied.
        if (TextUtils.isEmpty(sportNo) && TextUtils.isEmpty(headerPic) && TextUtils.isEmpty(name)
                && TextUtils.isEmpty(workDesc)) {
            headerInfoLayout.setVisibility(GONE);
            txt.setVisibility(VISIBLE);
            setShareStatus(shareObj);
            return;
        } else {
            txt.setVisibility(GONE);
            headerInfoLayout.setVisibility(VISIBLE);
        }
        // The caller's flag is shown at once. checkFollow or a notification may later replace it.
        mIsFollowed = isFollowed;
        setFollowState();
        // A null name becomes "", so the TextView shows empty text.
        mTxtName.setText(StringUtils.defaultIfEmpty(name, ""));
        // An empty description hides the line with GONE, so it takes no space in the header.
        if (!TextUtils.isEmpty(workDesc)) {
            mTxtWork.setText(StringUtils.defaultIfEmpty(workDesc, ""));
            mTxtWork.setVisibility(View.VISIBLE);
        } else {
            mTxtWork.setVisibility(View.GONE);
        }

        // When GlideImageUtils rejects the context, the load is skipped and the previous avatar
        // stays. Otherwise the default header image shows while loading and on error.
        if (GlideImageUtils.isContextValid(getContext())) {
            Glide.with(getContext()).load(Utils.parseNull(headerPic)).placeholder(R.drawable.my_default_header).transform(new GlideCircleTransformGroup.GlideCircleTransform(getContext())).error(R.drawable.my_default_header).into(mCircleHeaderView);
        }

        SportNoLevelUtil.isSportNoLevel(sportNumber,tagUserIcon,null,null,null,null);


        // setOnClickListener replaces the handler from any earlier call. This handler captures
        // sportNo and videoId from the current call.
        mTxtGz.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The event is recorded before the login check, so taps count even when the user
                // is sent to log in instead.
                RSDataPost.shared().addEvent("&page=home&block=finish_interactive&rseat=concern&act=2020&cont="+videoId+"&atype=3&suba=1");

                // A fresh instance per tap. The callback is attached before the request is issued
                // below.
                final GoodCollectAttentionNetUtils netUtils = new GoodCollectAttentionNetUtils();
                netUtils.setmCallBack(new GoodCollectAttentionNetUtils.BaseCallBack() {
                    @Override
                    public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
                        // Delegates to the two-argument form with an empty object, so both success
                        // paths share one state handler.
                        onSuccess("",state);
                    }

                    @Override
                    public void onSuccess(Object object, GoodCollectAttentionNetUtils.STATE state) {

                        // The broadcast payload maps the user id to "1" for follow or "2" for
                        // unfollow. onReceiveNotification treats "1" as followed and any other
                        // value as unfollowed.
                        if (state == GoodCollectAttentionNetUtils.STATE.FOLLOW) {
                            mIsFollowed = true;
                            setFollowState();
                            // The "" + prefix makes a null sportNo the key "null" instead of a
                            // null key, which JSONObject.put would reject.
                            RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.Recommend.component",buildParamsObject("" + sportNo, "1"));
                        } else if (state == GoodCollectAttentionNetUtils.STATE.UNFOLLOW) {
                            mIsFollowed = false;
                            setFollowState();
                            RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.Recommend.component",buildParamsObject("" + sportNo, "2"));
                        }
                    }
                    // On failure mIsFollowed is untouched, so the button keeps its previous label.
                    @Override
                    public void onFailure(GoodCollectAttentionNetUtils.STATE state, String errrmsg) {
                    }
                });
                // When not logged in, only the login screen opens. No request is sent and the flag
                // stays as it was.
                if (LoginUtils.isLogin()) {
                    String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                    // The APP_ATTENTION template is filled by replacing {userId} and {sportNo}.
                    // For example, user "u1" and id "42" give the template with those two tokens
                    // swapped in.
                    if (!mIsFollowed) {
                        //关注 接口
                        netUtils.follow_or_unfollow_api(AppUrl.APP_ATTENTION.replace("{userId}", userId).replace("{sportNo}", sportNo), sportNo, GoodCollectAttentionNetUtils.STATE.FOLLOW);
                    } else {
                        //取消关注接口
                        netUtils.follow_or_unfollow_api(AppUrl.APP_ATTENTION_DEL(userId, sportNo), sportNo, GoodCollectAttentionNetUtils.STATE.UNFOLLOW);
                    }
                } else {
                    IntentUtils.startLoginActivity(getContext(), "normal");
                }
            }
        });
        // The share flags are applied last, on both the header path and the empty-header path.
        setShareStatus(shareObj);
    }

    /**
     * Rebuilds the icon row from flags that must equal the string "1" exactly; null or any other
     * value leaves the entry out. Entry 10003 also needs isWXAppInstalled to be true. Entries keep
     * the order 10002, 10003, 10004, 10001, and if none qualify the row is left empty.
     */
    private void setShareStatus(JSONObject shareObj) {
        try {
            if (shareObj == null) return;
            if (sharePannel == null || sharePannel.getChildCount() <= 0) return;
            // The org.json object is serialised to text and parsed by fastjson into a
            // ShareInfoBean. A field that is absent becomes null and so fails the "1" test.
            ShareInfoBean shareInfoBean = JSON.parseObject(shareObj.toString(), ShareInfoBean.class);
            if(shareInfoBean == null)return;
            String isWeixinFriend = shareInfoBean.getIsWeixinFriend();
            String isWeixinCircle = shareInfoBean.getIsWeixinCircle();
            String isQQFriend = shareInfoBean.getIsQQFriend();
            String isWeibo = shareInfoBean.getIsWeibo();
            JSONArray pannel = new JSONArray();
            // The row is cleared before any entry is checked, so even an all-off response replaces
            // the default icons.
            sharePannel.removeAllViews();
            if(TextUtils.equals(isWeixinFriend,"1")) {
                // wechat 10002
                JSONObject wechat = new JSONObject();
                wechat.put("icon", R.drawable.hfjj_share_wx);
                wechat.put("tag", 10002);
                pannel.put(wechat);
            }

            if(TextUtils.equals(isWeixinCircle,"1") && AppPayManager.getInstance().getIwxapi().isWXAppInstalled()) {
                // wechat moments 10003
                JSONObject wx = new JSONObject();
                wx.put("icon", R.drawable.hfjj_share_pyq);
                wx.put("tag", 10003);
                pannel.put(wx);
            }

            if(TextUtils.equals(isQQFriend,"1")) {
                // qq 10004
                JSONObject qq = new JSONObject();
                qq.put("icon", R.drawable.hfjj_share_qq);
                qq.put("tag", 10004);
                pannel.put(qq);
            }


            if(TextUtils.equals(isWeibo,"1")) {
                JSONObject wb = new JSONObject();
                wb.put("icon", R.drawable.hfjj_share_wb);
                wb.put("tag", 10001);
                pannel.put(wb);
            }



            for (int ix = 0; ix< pannel.length(); ix++) {
                JSONObject v = pannel.getJSONObject(ix);

                // Items are 96 units here against 88 in addShareUI, so icons grow after the first
                // update. Four icons span 4×96 + 3×40 = 504 units.
                LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(96), RSScreenUtils.SCREEN_VALUE(96));
                if (ix > 0) {
                    par.leftMargin = RSScreenUtils.SCREEN_VALUE(40);
                }
                FrameLayout itemV = new FrameLayout(getContext());
                itemV.setLayoutParams(par);
                itemV.setTag(RSEngine.getInt(v,"tag"));
                sharePannel.addView(itemV);

                itemV.setClickable(true);
                itemV.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onShareClick((Integer) v.getTag());
                    }
                });

                ImageView icon = new ImageView(getContext());
                icon.setImageResource(RSEngine.getInt(v,"icon"));
                icon.setLayoutParams(RSEngine.getParentSize());
                itemV.addView(icon);
            }
        }catch (Exception e){
            // removeAllViews has already run, so an exception can leave only part of the row
            // rebuilt.
            e.printStackTrace();
        }
    }

    /**
     * Forwards the tag and curInd only. The vid is not passed to the share callback.
     */
    public void onShareClick(int tag) {
        if (mListener != null) {
            mListener.onEndViewShareClick(tag,curInd);
        }
    }

    public void onReplayClick(){
        if (mListener != null){
            mListener.onEndViewReplayClick(curVid,curInd);
        }
    }

    private void onEndViewClick(){
        if (mListener != null){
            mListener.onEndViewClick(curVid,curInd);
        }
    }

    /**
     * The binding is reset before removal, so any later tap reports "" and -1. Removing an
     * attached view triggers onDetachedFromWindow, which unregisters the observer.
     */
    public void removeFromParent() {
        try {
            curInd = -1;
            curVid = "";

            ViewGroup parent = (ViewGroup) getParent();
            if(parent != null) {
                parent.removeView(this);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Checks tags 10001 to 10004 in turn. For example, [10002, 10004] shows those two items and
     * hides 10001 and 10003. A null or empty list changes nothing, and tags missing from the row
     * are skipped.
     */
    public void setVisiableSharePlatform(ArrayList<Integer> array) {
        if (array != null && array.size() > 0) {
            for (int i = 1; i <= 4; i++) {
                int val = i + 10000;
                FrameLayout tagB = sharePannel.findViewWithTag(val);
                if (tagB != null) {
                    if (array.contains(val)) {
                        tagB.setVisibility(VISIBLE);
                    } else {
                        tagB.setVisibility(GONE);
                    }
                }
            }
        }
    }

    /** 构造通知参数方法  **/
    private JSONObject buildParamsObject(String key ,String value)  {
        // Returns null only if put throws. Both callers build the key by string concatenation, so
        // it is never null.
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put(key, value);
            return paramObj;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /** 监听同个用户多处更新关注状态  **/
    @Override
    public void onReceiveNotification(Object val) {
        // Payloads that are not JSONObjects are ignored. For each key equal to userSportNo, "1"
        // sets followed and any other value sets unfollowed. For example, {"42":"1"} marks user 42
        // as followed. A null userSportNo matches no key.
        if (val == null)return;
        if (val instanceof JSONObject){
            try {
                JSONObject obj = (JSONObject)val;
                Iterator<String> it = obj.keys();
                while (it.hasNext()) {
                    String userSportNumber = it.next();
                    String isFollowed = obj.getString(userSportNumber);
                    if (TextUtils.equals(userSportNo,userSportNumber)){
                        if (TextUtils.equals(isFollowed,"1")){
                            mIsFollowed = true;
                            setFollowState();
                        }else {
                            mIsFollowed = false;
                            setFollowState();
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the registration in init, so a detached view no longer changes on
        // notifications.
        super.onDetachedFromWindow();
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component",this);
    }

    /**
     * Does nothing when the user is logged out. A FOLLOW_STATE or UNFOLLOW_STATE result updates
     * the flag and button; other states and failures leave both unchanged.
     */
    public void checkFollow(String userSportNumber){
        if(!LoginUtils.isLogin()){
            return ;
        }
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        GoodCollectAttentionNetUtils netUtils = new GoodCollectAttentionNetUtils();
        netUtils.check_follow_api(userId,userSportNumber);
        netUtils.setmCallBack(new GoodCollectAttentionNetUtils.BaseCallBack() {
            @Override
            public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
                onSuccess("",state);
            }

            @Override
            public void onSuccess(Object object, GoodCollectAttentionNetUtils.STATE state) {
                try {
                    if (state == GoodCollectAttentionNetUtils.STATE.FOLLOW_STATE) {
                        mIsFollowed = true;
                        setFollowState();
                    } else if (state == GoodCollectAttentionNetUtils.STATE.UNFOLLOW_STATE){
                        mIsFollowed = false;
                        setFollowState();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(GoodCollectAttentionNetUtils.STATE state, String errrmsg) {
            }
        });
    }
}

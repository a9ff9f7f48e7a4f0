/*
 * Builds the end-of-playback overlay for a video item. It has a translucent backdrop, a "分享到"
 * label, an optional blogger header with a follow button, a row of share icons, a replay row and a
 * separate full-size overlay with a title and an action button. Callers store the current video id
 * and index with setShareInfo, then configure the view with setHeaderInfo or setEndViewInfo. Taps
 * are forwarded to mListener or mDspListener together with that id and index. Follow state lives
 * in mIsFollowed; follow requests, checkFollow and a notification channel keyed by sport number
 * update it.
 */
package com.ixsatro.mobile.video.FirstModule.video.component;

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
 * A FrameLayout whose children are positioned by absolute frames inside endViewWidth by
 * endViewHeight. It also observes follow changes posted by other views under the same notification
 * name.
 */
public class HomeVideoHFJJPlayerEndView extends FrameLayout implements RSNotificationCenter.RSNotificationListener {

    /**
     * Inflated header holding the avatar, level badge, name, job line and follow button. It starts
     * GONE and only setHeaderInfo shows it.
     */
    private View headerInfoLayout;
    private ImageView mCircleHeaderView;
    private ImageView tagUserIcon;
    private TextView mTxtName;
    private TextView mTxtWork;
    private TextView mTxtGz;
    private TextView txt;
    /**
     * Current follow state of the blogger in the header. It picks the follow button's look and
     * whether a tap sends a follow or an unfollow request.
     */
    private boolean mIsFollowed;
    /**
     * Default overlay size used by the three standard constructors; the sized constructor replaces
     * it before init reads it for every child frame.
     */
    private int endViewWidth = 706 ;
    private int endViewHeight = 422 ;
    /**
     * Replay row with two buttons, built when setHeaderInfo gets isLength true; null until then.
     */
    private LinearLayout replayBtnfirst;
    /**
     * Single-button replay row; init builds the first one with isLength false, so it is non-null
     * after construction.
     */
    private LinearLayout replayBtnsecond;

    /**
     * Receives taps on the main overlay; vIndex is always the value last stored in curInd, or -1
     * before setShareInfo or after removeFromParent.
     */
    public interface OnEndViewEventListener {
        /**
         * shareTag is the tag of the tapped share item, one of 10001 to 10004 as assigned in
         * addShareUI and setShareStatus.
         */
        public void onEndViewShareClick(int shareTag , final int vIndex) ;
        public void onEndViewReplayClick(String vid, final int vIndex) ;
        public void onEndViewClick(String vid, final int vIndex) ;
    }

    /**
     * Receives taps on the action button of the dsp overlay shown by setEndViewInfo with dsp true.
     */
    public interface OnDspEndViewEventListener {
        public void onDspButtonClick( final int vIndex) ;
    }

    /**
     * Full-size overlay added last in init, so FrameLayout draws it above the other children when
     * visible.
     */
    private View dspEndView;
    private TextView tv_title;
    private TextView tv_dsp_button;
    private LinearLayout ll_replay;

    public OnEndViewEventListener mListener = null ;
    public OnDspEndViewEventListener mDspListener = null ;
    /**
     * Video id and index reported with every listener callback; set by setShareInfo and reset to
     * "" and -1 by removeFromParent.
     */
    private String curVid = "" ;
    private int curInd = -1 ;

    /**
     * Only drops the listeners, so later taps become no-ops; the notification observer is removed
     * separately in onDetachedFromWindow.
     */
    public void destroy(){
        mListener = null ;
        mDspListener = null ;
    }

    public HomeVideoHFJJPlayerEndView(Context context) {
        super(context);
        init(context);
    }

    public HomeVideoHFJJPlayerEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeVideoHFJJPlayerEndView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * init sets this value as the view's tag, so a container can find the overlay with
     * findViewWithTag(viewTag).
     */
    public static final int viewTag = 66882 ;
    /**
     * Java runs field initializers before this body, so the 706 by 422 defaults exist first and
     * are then overwritten; the size must be stored before init because every frame in init reads
     * it.
     */
    public HomeVideoHFJJPlayerEndView(Context context, int vWidth, int vHeight){
        super(context);
        endViewWidth = vWidth ;
        endViewHeight = vHeight ;
        init(context);
    }

    /**
     * Horizontal row of share icons at y 170 with height 96; addShareUI fills it and
     * setShareStatus rebuilds it.
     */
    private LinearLayout sharePannel = null ;

    /**
     * Builds all children in a fixed order. The label must exist before setVisibleState touches
     * it, and the header must be added before initView, since initView finds its ids through this
     * view.
     */
    public void init(Context context){

        // Registers for follow-change broadcasts; onReceiveNotification applies those whose key
        // matches the header's userSportNo.
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);

        setTag(viewTag);

        // Semi-transparent black backdrop over the whole overlay; the frame takes its size from
        // the current endViewWidth and endViewHeight.
        setLayoutParams(RSEngine.getFrame(new RSRect(  0 , 0 , endViewWidth , endViewHeight ) )) ;
        setBackgroundColor(Color.parseColor("#80000000")) ;

        txt = RSUIFactory.textView(getContext() ,
                new RSRect( 0 ,90, endViewWidth ,42) ,
                "分享到" , Typeface.DEFAULT,  24 ,
                Color.parseColor("#ffffff")) ;
        txt.setGravity(Gravity.CENTER);
        addView(txt);
        txt.setVisibility(GONE);

        // May switch the just-hidden label back on, depending on the hosting activity.
        setVisibleState();

        headerInfoLayout = LayoutInflater.from(context).inflate(R.layout.end_view_blogger_header_layout, null);
        headerInfoLayout.setLayoutParams(RSEngine.getFrame(new RSRect( 0,0,endViewWidth,196)));
        addView(headerInfoLayout);
        headerInfoLayout.setVisibility(GONE);
        // findViewById searches this view's children, which now include the inflated header;
        // calling it before addView(headerInfoLayout) would leave every header field null.
        initView();

        sharePannel = new LinearLayout(context) ;
        FrameLayout.LayoutParams mparam = RSEngine.getFrame(new RSRect( 0 , 170 , endViewWidth , 96)) ;
        sharePannel.setLayoutParams(mparam);
        sharePannel.setOrientation(LinearLayout.HORIZONTAL);
        sharePannel.setGravity(Gravity.CENTER);
        addView(sharePannel) ;

        // The default row shows all four share icons; setShareStatus later replaces them according
        // to the item's share flags.
        addShareUI(context) ;
        // Creates the single-button replay row, so replayBtnsecond is non-null once construction
        // ends.
        addReplayParamsUi(context,false);

        dspEndView = LayoutInflater.from(context).inflate(R.layout.end_view_dsp_video_layout, null) ;
        dspEndView.setLayoutParams(RSEngine.getFrame(new RSRect( 0, 0, endViewWidth, endViewHeight))) ;
        dspEndView.setVisibility(GONE) ;
        addView(dspEndView) ;

        tv_title = dspEndView.findViewById(R.id.tv_title) ;
        tv_dsp_button = dspEndView.findViewById(R.id.tv_dsp_button) ;
        ll_replay = dspEndView.findViewById(R.id.ll_replay) ;

        // Tapping any empty part of the overlay reports onEndViewClick with the current vid and
        // index.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               onEndViewClick() ;
            }
        });

        // The dsp button reports only the index, not the video id.
        tv_dsp_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDspListener != null) {
                    mDspListener.onDspButtonClick(curInd) ;
                }
            }
        });

        ll_replay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onReplayClick() ;
            }
        });
    }

    /**
     * With dsp true the dsp overlay replaces every other child; with dsp false the label, share
     * panel and single replay row are shown. The header stays hidden either way, and
     * replayBtnfirst is not re-shown here.
     */
    public void setEndViewInfo(String title , String buttonMsg , boolean dsp){

        if ( dsp ){
            dspEndView.setVisibility(VISIBLE) ;

            tv_title.setText(title) ;
            tv_dsp_button.setText(buttonMsg) ;

            txt.setVisibility(GONE);
            headerInfoLayout.setVisibility(GONE);
            sharePannel.setVisibility(GONE);
            if (replayBtnfirst != null){
                replayBtnfirst.setVisibility(GONE);
            }
            if (replayBtnsecond != null){
                replayBtnsecond.setVisibility(GONE);
            }
        } else {
            dspEndView.setVisibility(GONE) ;
            txt.setVisibility(VISIBLE);
            headerInfoLayout.setVisibility(GONE);
            sharePannel.setVisibility(VISIBLE);
            if (replayBtnsecond != null) {
                replayBtnsecond.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Fills sharePannel with four fixed entries, each holding a drawable id and a numeric tag. The
     * tag set on each item is what a tap reports and what setVisiableSharePlatform looks up. Any
     * JSON error is swallowed and leaves the panel partly built.
     */
    private void addShareUI(Context context){

        try {

            JSONArray shareArrs = new JSONArray() ;
            JSONObject obj = null ;

            obj = new JSONObject() ;
            obj.put("icon" , R.drawable.hfjj_share_wx) ;
            obj.put("tag" ,  10002) ;
            shareArrs.put(obj) ;

            obj = new JSONObject() ;
            obj.put("icon" , R.drawable.hfjj_share_pyq) ;
            obj.put("tag" ,  10003) ;
            shareArrs.put(obj) ;

            obj = new JSONObject() ;
            obj.put("icon" , R.drawable.hfjj_share_qq) ;
            obj.put("tag" ,  10004) ;
            shareArrs.put(obj) ;

            obj = new JSONObject() ;
            obj.put("icon" , R.drawable.hfjj_share_wb) ;
            obj.put("tag" ,  10001) ;
            shareArrs.put(obj) ;


            for (int i = 0; i < shareArrs.length(); i++) {

                JSONObject shareObj = shareArrs.getJSONObject(i) ;

                // Each icon is 88 square with a 40 gap before every icon except the first, so four
                // icons span 4 × 88 + 3 × 40 = 472 in SCREEN_VALUE units.
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(88), RSScreenUtils.SCREEN_VALUE(88)) ;
                if (i > 0 ) {
                    lparams.leftMargin = RSScreenUtils.SCREEN_VALUE(40) ;
                }

                FrameLayout shareItem  = new FrameLayout(context);
                shareItem.setLayoutParams(lparams);
                // The tag is stored as a boxed Integer, which the click handler unboxes with the
                // (int) cast.
                shareItem.setTag(RSEngine.getInt(shareObj , "tag"));
                sharePannel.addView(shareItem);
                shareItem.setClickable(true);

                shareItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int tag = (int) v.getTag() ;
                        onShareClick(tag) ;
                    }
                });

                ImageView postImg = new ImageView(context) ;
                postImg.setImageResource(RSEngine.getInt(shareObj , "icon"));
                postImg.setLayoutParams(RSEngine.getParentSize()) ;
                shareItem.addView(postImg);
            }

        } catch (Exception e) {
        }
    }

    /**
     * isLength picks between two replay rows at y 300, height 50. True builds a replay button plus
     * a second button that fires onEndViewClick; false builds one replay button filling the row.
     * The old row of the same kind is removed first, so repeated calls do not stack rows.
     */
    private void addReplayParamsUi(Context context ,boolean isLength){

        if (isLength){
            if (replayBtnfirst != null) {
                removeView(replayBtnfirst);
            }
            replayBtnfirst  = new LinearLayout(context) ;
            FrameLayout.LayoutParams bparams = RSEngine.getFrame(new RSRect( 0 , 300 , endViewWidth , 50)) ;
            replayBtnfirst.setOrientation(LinearLayout.HORIZONTAL);
            replayBtnfirst.setGravity(Gravity.CENTER);
            replayBtnfirst.setLayoutParams(bparams);
            addView(replayBtnfirst) ;

            LinearLayout.LayoutParams lparams ;
            lparams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(144), RSScreenUtils.SCREEN_VALUE(48)) ;
            ImageView postImg_1 = new ImageView(context) ;
            postImg_1.setImageResource(R.drawable.hfjj_p_btn_replay);
            postImg_1.setLayoutParams(lparams) ;
            replayBtnfirst.addView(postImg_1);
            postImg_1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReplayClick() ;
                }
            });

            LinearLayout.LayoutParams lparams1 ;
            lparams1 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(144), RSScreenUtils.SCREEN_VALUE(48)) ;
            lparams1.leftMargin =  RSScreenUtils.SCREEN_VALUE(40);
            ImageView postImg_2 = new ImageView(context) ;
            postImg_2.setImageResource(R.drawable.get_into_live);
            postImg_2.setLayoutParams(lparams1) ;
            replayBtnfirst.addView(postImg_2);
            // This second button reports the same event as tapping the overlay background.
            postImg_2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEndViewClick() ;
                }
            });
        }else {
            if (replayBtnsecond != null) {
                removeView(replayBtnsecond);
            }
            replayBtnsecond  = new LinearLayout(context) ;
            FrameLayout.LayoutParams bparams = RSEngine.getFrame(new RSRect( 0 , 300 , endViewWidth , 50)) ;
            replayBtnsecond.setOrientation(LinearLayout.HORIZONTAL);
            replayBtnsecond.setGravity(Gravity.CENTER);
            replayBtnsecond.setLayoutParams(bparams);
            addView(replayBtnsecond) ;

            // getParentSize is also used for the share icons inside their item frames.
            ImageView postImg_3 = new ImageView(context) ;
            postImg_3.setImageResource(R.drawable.hfjj_p_btn_replay);
            postImg_3.setLayoutParams(RSEngine.getParentSize()) ;
            replayBtnsecond.addView(postImg_3);
            postImg_3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReplayClick() ;
                }
            });
        }

    }

    private void initView() {
        //头视图
        mCircleHeaderView = findViewById(R.id.circle_header_view);
        tagUserIcon = findViewById(R.id.tag_user_icon);
        //昵称
        mTxtName = findViewById(R.id.txt_name);
        //职务
        mTxtWork = findViewById(R.id.txt_work);
        //关注
        mTxtGz = findViewById(R.id.txt_gz);

    }

    /**
     * Only ever shows the label, never hides it. The hosting activity found by
     * Utils.scanForActivity decides it: MainActivity or BloggerHomePagerActivity turns it on, any
     * other activity leaves it as it was.
     */
    public void setVisibleState(){

        if ( Utils.scanForActivity(getContext()) instanceof MainActivity ||
                Utils.scanForActivity(getContext()) instanceof BloggerHomePagerActivity) {
            txt.setVisibility( VISIBLE);
        }

    }

    /**
     * Must be called before the user can tap; otherwise callbacks report the defaults "" and -1.
     */
    public void setShareInfo(String vid , final int index){
        curVid = vid ;
        curInd = index ;
    }

    //用户id
    private String userSportNo;

    /**
     * Switches the follow button's background and label between the followed and not-followed
     * looks based on mIsFollowed alone.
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
     * If every identity field is empty, the header is hidden and the "分享到" label is shown instead.
     * Otherwise the header shows the name, an optional job line, the avatar, the level badge and a
     * follow button. Either way the share panel is rebuilt from shareObj. Whichever replay row does not
     * match isLength is hidden before a new row is added.
     */
    public void setHeaderInfo( String userSportNo ,String headerImg , String nickName, String job,boolean follow,JSONObject shareObj, String vid, boolean isLength,String userLevel){
        // Hides the row of the other kind; addReplayParamsUi then replaces the row of the
        // requested kind, so only the matching row stays visible.
        if (isLength){
            if (replayBtnsecond != null){
                replayBtnsecond.setVisibility(GONE);
            }
        }else {
            if (replayBtnfirst != null){
                replayBtnfirst.setVisibility(GONE);
            }
        }
        addReplayParamsUi(getContext(),isLength);
        // Stored in the field so onReceiveNotification can compare it with broadcast keys even
        // after this call returns.
        this.userSportNo = userSportNo;
        if (TextUtils.isEmpty( userSportNo ) && TextUtils.isEmpty( headerImg ) && TextUtils.isEmpty( nickName ) && TextUtils.isEmpty( job )){
            headerInfoLayout.setVisibility(GONE);
            txt.setVisibility(VISIBLE);
            setShareStatus(shareObj);
        }else {
            txt.setVisibility(GONE);
            headerInfoLayout.setVisibility(VISIBLE);
            mIsFollowed = follow ;
            setFollowState();
            mTxtName.setText(StringUtils.defaultIfEmpty(nickName, ""));
            if (!TextUtils.isEmpty(job)) {
                mTxtWork.setText(StringUtils.defaultIfEmpty(job, ""));
                mTxtWork.setVisibility(View.VISIBLE);
            } else {
                mTxtWork.setVisibility(View.GONE);
            }
            // The avatar loads only while the context passes GlideImageUtils.isContextValid. A
            // failed or empty load falls back to the default header drawable, cropped to a circle.
            if (GlideImageUtils.isContextValid(getContext())){
                Glide.with(getContext()).load(Utils.parseNull(headerImg)).placeholder(R.drawable.my_default_header)
                        .transform(new GlideCircleTransformGroup.GlideCircleTransform(getContext()))
                        .error(R.drawable.my_default_header)
                        .into(mCircleHeaderView);
            }
            // Passes userLevel and the badge view to SportNoLevelUtil.isSportNoLevel, along with
            // four null arguments.
            SportNoLevelUtil.isSportNoLevel(userLevel,tagUserIcon,null,null,null,null);
            // A new listener is set on every call, so a tap always acts on the vid and userSportNo
            // of the latest setHeaderInfo call.
            mTxtGz.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The analytics event is sent on every tap, before the login check, so it is
                    // also recorded when the user is sent to log in.
                    RSDataPost.shared().addEvent( "&page=home&block=finish_interactive&rseat=concern&act=3030" +
                            "&cont=" + vid +"&atype=3&suba=1") ;

                    final GoodCollectAttentionNetUtils netUtils = new GoodCollectAttentionNetUtils();
                    // The callback is attached before either request is issued. The one-argument
                    // onSuccess delegates to the two-argument one with empty data, so all handling
                    // sits in one place.
                    netUtils.setmCallBack(new GoodCollectAttentionNetUtils.BaseCallBack() {
                        @Override

                        public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
                            onSuccess("", state);
                        }


                        public void onSuccess(Object data, GoodCollectAttentionNetUtils.STATE state) {
                            if (state == GoodCollectAttentionNetUtils.STATE.FOLLOW) {
                                mIsFollowed = true;
                                setFollowState();
                                // Broadcasts {userSportNo: "1"} for a follow or {userSportNo: "2"}
                                // for an unfollow. Observers of this name then update any header
                                // showing the same blogger.
                                RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.Recommend.component", buildParamsObject(userSportNo + "","1")) ;
                            } else if (state == GoodCollectAttentionNetUtils.STATE.UNFOLLOW) {
                                mIsFollowed = false;
                                setFollowState();
                                RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.Recommend.component", buildParamsObject(userSportNo + "","2")) ;
                            }
                        }


                        public void onFailure(GoodCollectAttentionNetUtils.STATE state, String msg) {

                        }
                    });

                    // A request goes out only when logged in; otherwise the login screen opens and
                    // the follow state stays unchanged.
                    if (LoginUtils.isLogin()) {

                        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                        // The current local state picks the request: not followed sends a follow
                        // to the APP_ATTENTION template with userId and sportNo filled in,
                        // followed sends an unfollow to APP_ATTENTION_DEL.
                        if (!mIsFollowed) {
                            String url = AppUrl.APP_ATTENTION
                                    .replace("{userId}", userId)
                                    .replace("{sportNo}", userSportNo);
                            netUtils.follow_or_unfollow_api(url, userSportNo, GoodCollectAttentionNetUtils.STATE.FOLLOW);
                        } else {
                            String url = AppUrl.APP_ATTENTION_DEL(userId, userSportNo);
                            netUtils.follow_or_unfollow_api(url, userSportNo, GoodCollectAttentionNetUtils.STATE.UNFOLLOW);
                        }
                    } else {
                        IntentUtils.startLoginActivity(getContext(), "normal");
                    }

                }
            });
            setShareStatus(shareObj);
        }

    }

    /**
     * Rebuilds the share row from the item's flags. A null shareObj, an empty panel or a bean that
     * fails to parse leaves the current icons untouched.
     */
    private void setShareStatus(JSONObject shareObj) {
        if (shareObj != null) {
            try {
                if (sharePannel != null && sharePannel.getChildCount() > 0) {
                    // fastjson maps the org.json text onto ShareInfoBean, whose flag getters
                    // return strings.
                    ShareInfoBean shareInfo = JSON.parseObject(shareObj.toString(), ShareInfoBean.class);
                    if(shareInfo == null) {
                        return;
                    }
                    String isWeixinFriend = shareInfo.getIsWeixinFriend();
                    String isWeixinCircle = shareInfo.getIsWeixinCircle();
                    String isQQFriend = shareInfo.getIsQQFriend();
                    String isWeibo = shareInfo.getIsWeibo();

                    JSONArray shareArrs = new JSONArray();
                    JSONObject obj;
                    // The panel is cleared before any entry is built, so when no flag equals "1"
                    // the row ends up empty.
                    sharePannel.removeAllViews();

                    if (TextUtils.equals("1", isWeixinFriend)) {
                        obj = new JSONObject();
                        obj.put("icon", R.drawable.hfjj_share_wx);
                        obj.put("tag", 10002);
                        shareArrs.put(obj);
                    }
                    // The second entry also needs AppPayManager's API object to report its app
                    // installed; the other three check only their flag.
                    if (TextUtils.equals("1", isWeixinCircle) && AppPayManager.getInstance().getIwxapi().isWXAppInstalled()) {
                        obj = new JSONObject();
                        obj.put("icon", R.drawable.hfjj_share_pyq);
                        obj.put("tag", 10003);
                        shareArrs.put(obj);
                    }
                    if (TextUtils.equals("1", isQQFriend)) {
                        obj = new JSONObject();
                        obj.put("icon", R.drawable.hfjj_share_qq);
                        obj.put("tag", 10004);
                        shareArrs.put(obj);
                    }
                    if (TextUtils.equals("1", isWeibo)) {
                        obj = new JSONObject();
                        obj.put("icon", R.drawable.hfjj_share_wb);
                        obj.put("tag", 10001);
                        shareArrs.put(obj);
                    }

                    for (int i = 0; i < shareArrs.length(); i++) {

                        JSONObject shareObj2 = shareArrs.getJSONObject(i);

                        // Icons here are 96 square, larger than the 88 used by addShareUI. Four of
                        // them with three 40 gaps span 4 × 96 + 3 × 40 = 504.
                        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(96), RSScreenUtils.SCREEN_VALUE(96));
                        if (i > 0) {
                            lparams.leftMargin = RSScreenUtils.SCREEN_VALUE(40);
                        }

                        FrameLayout shareItem = new FrameLayout(getContext());
                        shareItem.setLayoutParams(lparams);
                        shareItem.setTag(RSEngine.getInt(shareObj2, "tag"));
                        sharePannel.addView(shareItem);
                        shareItem.setClickable(true);

                        shareItem.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int tag = (int) v.getTag();
                                onShareClick(tag);
                            }
                        });

                        ImageView postImg = new ImageView(getContext());
                        postImg.setImageResource(RSEngine.getInt(shareObj2, "icon"));
                        postImg.setLayoutParams(RSEngine.getParentSize());
                        shareItem.addView(postImg);
                    }
                }
            } catch (Exception e) {
                // An exception part-way through leaves the entries added so far in the panel.
                e.printStackTrace();
            }
        }
    }

    public void onShareClick(int shareTag){
        if (mListener != null) {
            mListener.onEndViewShareClick(shareTag , curInd) ;
        }
    }

    public void onReplayClick(){
        if (mListener != null) {
            mListener.onEndViewReplayClick( curVid , curInd) ;
        }
    }

    private void onEndViewClick(){
        if (mListener != null) {
            mListener.onEndViewClick( curVid , curInd) ;
        }
    }

    /**
     * Resets vid and index before detaching, so any callback that arrives afterwards reports ""
     * and -1. Detaching also triggers onDetachedFromWindow, which unregisters the observer.
     */
    public void removeFromParent() {

        try {
            curInd = -1;
            curVid = "";
            ViewGroup group = (ViewGroup) getParent();
            if (group != null) {
                group.removeView(HomeVideoHFJJPlayerEndView.this);
            }
        } catch ( Exception e ){
        }
    }


    /**
     * Shows only the share items whose tags appear in visi and hides the rest. A null or empty
     * list changes nothing.
     */
    public void setVisiableSharePlatform( ArrayList<Integer> visi ){

        if (visi != null && visi.size() > 0) {
            // kv 1 to 4 gives tags 10001 to 10004, covering all four tags used for share items; a
            // tag missing from the current panel is skipped.
            for (int kv = 1; kv <= 4 ; kv++) {
                int shareTag = 10000 + kv ;
                FrameLayout shareItem = (FrameLayout)sharePannel.findViewWithTag(shareTag) ;
                if (shareItem != null) {
                    if (visi.contains(shareTag)) {
                        shareItem.setVisibility(VISIBLE);
                    } else {
                        shareItem.setVisibility(GONE);
                    }
                }
            }
        }
    }

    /**
     * Builds the follow-change payload, a single entry mapping the sport number to "1" for
     * followed or "2" for unfollowed; it returns null if the put fails.
     */
    private JSONObject buildParamsObject(String sportNo,String param) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(sportNo,param);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Applies follow-change broadcasts. Each key is a sport number, and only a key equal to
     * userSportNo changes state; "1" means followed and any other value means not followed.
     */
    @Override
    public void onReceiveNotification(Object data) {
        if (data != null && data instanceof JSONObject) {
            try {
                JSONObject jsonObject = (JSONObject) data;
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()){
                    String userId = iterator.next();
                    String follow = jsonObject.getString(userId);
                    // TextUtils.equals treats two nulls as equal and a null against a non-null as
                    // different, so no header set means no broadcast can match.
                    if (TextUtils.equals(userSportNo,userId)) {
                        if (TextUtils.equals("1", follow)) {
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
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops receiving follow broadcasts once the view leaves the window; init is the only
        // place that registers.
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
    }

    /**
     * Asks the server for the follow state of userId as seen by the logged-in user. When not
     * logged in it returns at once and mIsFollowed keeps its value.
     */
    public void checkFollow(String userId){
        if (!LoginUtils.isLogin()) {
            return ;
        }
        String cur_userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        GoodCollectAttentionNetUtils netUtils = new GoodCollectAttentionNetUtils();
        netUtils.check_follow_api(cur_userId, userId);
        // Only FOLLOW_STATE and UNFOLLOW_STATE change the state; other states and failures leave
        // the button as it is.
        netUtils.setmCallBack(new GoodCollectAttentionNetUtils.BaseCallBack() {
            @Override
            public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
                onSuccess("", state);
            }

            @Override
            public void onSuccess(Object data, GoodCollectAttentionNetUtils.STATE state) {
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
            public void onFailure(GoodCollectAttentionNetUtils.STATE state, String msg) {

            }
        });
    }

}

/*
 * Profile header view that stays hidden until loadHeaderData gets usable data. The load fills in
 * the name, the works and fans line, the avatar and the level tag, then shows the view. It also
 * asks goodCollectAttentionNetUtils for the follow state, and that answer comes back through the
 * BaseCallBack methods this class implements. Tapping the avatar or name opens the personal
 * homepage from the loaded mRetData. Tapping the follow button sends a follow or unfollow request
 * and a report event; on success the cached fan count, the shared follow state, a notification and
 * a local broadcast are all updated.
 */
package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.entity.HomePagerInfoEntity;
import com.ixsatro.mobile.video.FirstModule.RSUtils;
import com.ixsatro.mobile.video.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.SportNoLevelUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * 显示个人主页头部信息：头像、名称、作品数与粉丝数以及关注按钮
 * 使用方式：loadHeaderData 传入 sportNo 及上报参数，加载成功后显示
 */
public class HeaderInfoLayout extends FrameLayout implements View.OnClickListener, GoodCollectAttentionNetUtils.BaseCallBack {

    private  Context mContext;
    private SimpleDraweeView mSdvUserIcon;
    private TextView mTxtName;
    private TextView mTxtDesc;
    private TextView mTxtAttention;

    /**
     * Carries the follow check and the follow and unfollow requests; bindListener registers this
     * view as its callback, so all its results land in onSuccess and onFailure below.
     */
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;

    /**
     * Follow state as last reported by the callbacks, false at start; doFollowAction reads it to
     * choose between follow and unfollow.
     */
    private boolean isFllow;
    /**
     * Profile id from the last loadHeaderData call, reused by doFollowAction for the request URL
     * and the cont field of the report event.
     */
    private String sportNo = "";

    /**
     * Profile data from the last successful load, null until then; it gates the homepage jump in
     * onClick and is changed in place by resetHeaderCount.
     */
    private HomePagerInfoEntity.RetDataBean mRetData;
    /**
     * page, block and sourceParams are kept only to build the follow report event in
     * doFollowAction.
     */
    private String page;
    private String block;
    private String sourceParams;

    /**
     * Level tag views filled by SportNoLevelUtil, and tagTxtName can then be overwritten by the
     * verify text.
     */
    private ImageView userTagIcon;
    private TextView tagTxtName;

    public HeaderInfoLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Created before bindListener runs, because bindListener registers this view as its
        // callback.
        goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
        mContext = context;
        /**
         * 默认是非显示的
         */
        setVisibility(View.GONE);
        // init must come first, since bindListener sets listeners on the views that init looks up.
        init();
        bindListener();
    }

    /**
     * 加载头部数据并查询关注状态
     * @param sportNo  体育号，为空时隐藏
     * @param page  页面上报参数
     * @param block  区块上报参数
     * @param sourceParams  追加到关注上报事件末尾的来源参数
     */
    public void loadHeaderData(String sportNo, String page, String block, String sourceParams) {

        // The report parameters are stored even when sportNo is empty and the method returns
        // early.
        this.page = page;
        this.block = block;
        this.sourceParams = sourceParams;
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        this.sportNo = sportNo;
        // An empty sportNo hides the view and skips both the profile request and the follow check.
        if (TextUtils.isEmpty(sportNo)) {
            setVisibility(View.GONE);
            return;
        }

        /**
         * retData == null 隐藏
         * 请求失败 隐藏
         */
        String url = "https://user.video-app.example/api/follow/getSportNumber?sportNo={sportNo}&userId={userId}"
                .replace("{sportNo}", sportNo).replace("{userId}", userId);
        // The placeholders in the template are filled by plain string replacement with sportNo and
        // userId.
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<HomePagerInfoEntity>() {
            @Override
            public void onSuccess(HomePagerInfoEntity data) {
                // A null or not-OK response leaves the visibility as it was; the view is hidden
                // here only when an OK response has no retData.
                if (data != null && data.isOK()) {
                    /**
                     * retData != null 正常显示
                     * retData == null 隐藏
                     */
                    HomePagerInfoEntity.RetDataBean retData = data.getRetData();
                    if (retData != null) {
                        mRetData = retData;
                        mTxtName.setText(StringUtils.defaultIfEmpty(retData.getSportName(), ""));
                        String desc = "";
                        // The first branch needs both counts and a nonzero fan count; for example,
                        // works 12 and fans 0 falls to the second branch and shows only the works
                        // part, and if neither count is usable the line stays empty.
                        if (!Utils.isEmptyInteger(retData.getFansNum())
                                && !Utils.isEmptyInteger(retData.getWorksNum()) && retData.getFansNum() != 0) {
                            desc = Utils.getWhitchCount("" + retData.getWorksNum(), "个作品 ") + StringUtils.defaultIfEmpty(Utils.getWhichCount("" + retData.getFansNum()), "0") + "个粉丝";
                        } else if (!Utils.isEmptyInteger(retData.getWorksNum())) {
                            desc = Utils.getWhitchCount("" + retData.getWorksNum(), "个作品 ");
                        } else if (!Utils.isEmptyInteger(retData.getFansNum())) {
                            desc = StringUtils.defaultIfEmpty(Utils.getWhichCount("" + retData.getFansNum()), "0") + "个粉丝";
                        }
                        mTxtDesc.setText(desc);
                        mSdvUserIcon.setImageURI(Utils.parseNull(retData.getUserHeadPic()));

                        //加载用户身份标识 and getSportNoLevel
                        SportNoLevelUtil.isSportNoLevel(StringUtils.defaultIfEmpty(retData.getSportNoLevel(), ""),
                                userTagIcon,
                                null,
                                tagTxtName,
                                null,
                                null);
                        // Non-empty verify info replaces the tag text and forces it visible;
                        // otherwise the tag text stays as SportNoLevelUtil left it.
                        if (!TextUtils.isEmpty(retData.getVerifyInfo1())) {
                            tagTxtName.setVisibility(View.VISIBLE);
                            tagTxtName.setText(retData.getVerifyInfo1());
                        }
                        // The only place that shows the view.
                        setVisibility(View.VISIBLE);
                    } else {
                        setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(String data) {
                /**
                 * 请求失败 隐藏
                 */
                setVisibility(View.GONE);
            }

            @Override
            public Class getClassType() {
                return HomePagerInfoEntity.class;
            }
        });
        // Sent right after the profile request is started, not after it finishes; the answer is
        // handled in the BaseCallBack methods.
        goodCollectAttentionNetUtils.check_follow_api(userId, sportNo);
    }

    private void init() {
        // Inflates the header layout straight into this FrameLayout, so the ids below are found
        // among its children.
        LayoutInflater.from(getContext()).inflate(R.layout.include_layout_up_header, this);
        mSdvUserIcon = (SimpleDraweeView) findViewById(R.id.sdv_user_icon);
        mTxtName = (TextView) findViewById(R.id.txt_name);
        mTxtDesc = (TextView) findViewById(R.id.txt_desc);
        mTxtAttention = (TextView) findViewById(R.id.txt_attention);
        userTagIcon = (ImageView) findViewById(R.id.user_tag_icon);
        tagTxtName = (TextView) findViewById(R.id.tag_txt_name);
    }

    private void bindListener() {
        mTxtAttention.setOnClickListener(this);
        goodCollectAttentionNetUtils.setmCallBack(this);
        mSdvUserIcon.setOnClickListener(this);
        mTxtName.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The avatar and the name share one action, and before a successful load (mRetData
            // null) a tap does nothing.
            case R.id.sdv_user_icon:
            case R.id.txt_name:
                if (mRetData != null) {
                    String schema = "xytynew://event?page_key=personal_homepage&sportNo={sportNo}";
                    // Uses the sportNo from the loaded data, not the field that loadHeaderData
                    // received.
                    schema = schema.replace("{sportNo}", mRetData.getSportNo() + "");
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), schema);
                }

                break;
            case R.id.txt_attention:
                doFollowAction();
                break;
        }
    }

    private void doFollowAction() {
        // When logged out, the login screen opens and no request or report event is sent.
        if (!LoginUtils.isLogin()) {
            IntentUtils.startLoginActivity(getContext(), "normal");
        } else {
            // When offline, a toast is shown and nothing is sent.
            if (!RSNetUtils.isNetworkConnected(getContext())) {
                ToastUtil.showOriginToast(getResources().getString(R.string.app_no_network));
                return;
            }

            //关注
            String userId = SSPreference.getInstance().getString(
                    SSPreference.PrefID.PREF_USER_ID);


            // With page "home", block "b1" and sportNo "42", a follow builds
            // "&page=home&act=2020&cont=42&block=b1&rseat=concern&atype=3&suba=1", and then
            // sourceParams is appended.
            String eventInfo = "&page=" + page + "&act=2020&cont=" + sportNo + "&block=" + block + "&rseat=concern&atype=3&suba=";

            // isFllow changes only when a success callback arrives, so the button's action follows
            // the last confirmed state.
            if (!isFllow) {
                String url = AppUrl.APP_ATTENTION
                        .replace("{userId}", userId)
                        .replace("{sportNo}", sportNo);
                goodCollectAttentionNetUtils.follow_or_unfollow_api(url, sportNo, GoodCollectAttentionNetUtils.STATE.FOLLOW);
                eventInfo += "1";
            } else {
                String url = AppUrl.APP_ATTENTION_DEL(userId, sportNo);
                goodCollectAttentionNetUtils.follow_or_unfollow_api(url, sportNo, GoodCollectAttentionNetUtils.STATE.UNFOLLOW);
                eventInfo += "2";
            }

            // The event is posted when the request is sent, before its result is known.
            RSDataPost.shared().addEvent(eventInfo + sourceParams);
        }

    }


    @Override
    public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
        // The single-argument success delegates to the two-argument form with null data.
        onSuccess(null, state);
    }

    /**
     * 关注或取消关注后更新粉丝数显示
     * @param addAttention true 为关注，粉丝数加一；false 为取消关注，粉丝数减一
     */
    private void resetHeaderCount(boolean addAttention) {
        // Changes the cached fan count by one; for example, 9 fans becomes 10 after a follow.
        if (addAttention) {
            Integer fansNum = mRetData.getFansNum();
            mRetData.setFansNum(fansNum + 1);
        } else {
            Integer fansNum = mRetData.getFansNum();
            mRetData.setFansNum(fansNum - 1);
        }

        // Always rebuilds the line in the works plus fans form, whichever branch the load used.
        String desc = Utils.getWhitchCount("" + mRetData.getWorksNum(), "个作品 ")
                + StringUtils.defaultIfEmpty(Utils.getWhichCount("" + mRetData.getFansNum()), "0") + "个粉丝";
        mTxtDesc.setText(desc);
    }

    @Override
    public void onSuccess(Object data, GoodCollectAttentionNetUtils.STATE state) {
        // FOLLOW and UNFOLLOW come from user actions and update the button, toast, counts, shared
        // state and broadcast; FOLLOW_STATE and UNFOLLOW_STATE only set the button and the flag.
        if (state == GoodCollectAttentionNetUtils.STATE.FOLLOW) {
            mTxtAttention.setText("已关注");
            isFllow = true;
            mTxtAttention.setSelected(true);
            // The animation plays only on a successful follow.
            RSUtils.startAnim(mTxtAttention);
            ToastUtil.showCommonToast(0, "关注成功");

            resetHeaderCount(true);

            setFollowState(true);

            //关注成功，发送广播
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("guanzhu_success_unregist"));

        } else if (state == GoodCollectAttentionNetUtils.STATE.UNFOLLOW) {
            mTxtAttention.setText("关注");
            mTxtAttention.setSelected(false);
            isFllow = false;
            ToastUtil.showCommonToast(0, "取消关注成功");

            resetHeaderCount(false);

            setFollowState(false);

            //取消关注成功，发送广播
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("guanzhu_success_unregist"));

        } else if (state == GoodCollectAttentionNetUtils.STATE.FOLLOW_STATE) {
            mTxtAttention.setSelected(true);
            mTxtAttention.setText("已关注");
            isFllow = true;

        } else if (state == GoodCollectAttentionNetUtils.STATE.UNFOLLOW_STATE) {
            mTxtAttention.setSelected(false);
            mTxtAttention.setText("关注");
            isFllow = false;
        }
    }

    private void setFollowState(boolean isFollow) {
        // Does nothing before a successful load, because the key comes from mRetData.
        if (null != mRetData && !TextUtils.isEmpty(String.valueOf(mRetData.getSportNo()))) {
            if (isFollow) {
                // Follow stores "1" for this sportNo in TYRFactory and notifies with {sportNo:
                // "1"}; unfollow deletes the entry and notifies with {sportNo: "2"}.
                TYRFactory.setGZState(mRetData.getSportNo() + "", "1");
                RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.Recommend.component",
                        buildParamsObject(mRetData.getSportNo() + "", "1"));
            } else {
                TYRFactory.delGZState(mRetData.getSportNo() + "");
                RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.Recommend.component",
                        buildParamsObject(mRetData.getSportNo() + "", "2"));
            }
        }
    }

    /**
     * Returns a one-entry JSON object, or null only if put throws.
     */
    private JSONObject buildParamsObject(String key, String value) {
        try {
            JSONObject object = new JSONObject();
            object.put(key, value);
            return object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onFailure(GoodCollectAttentionNetUtils.STATE state, String error_message) {
        // Errors from the follow-state check are ignored; only failed follow or unfollow taps show
        // the message.
        if (state == GoodCollectAttentionNetUtils.STATE.FOLLOW || state == GoodCollectAttentionNetUtils.STATE.UNFOLLOW) {
            ToastUtil.showShortToast(error_message);
        }
    }
}

/*
 * Renders an action bar for one piece of content with like, collect, share-to-circle and comment
 * buttons, and keeps their labels and icons in step with server state. Content arrives through
 * setPressData, whose RetDataBean takes precedence for ids and like counts, or through setData
 * with a CommonBaseInfoBean and OtherInfoBean. Clicks go through one listener to doPress,
 * doCollect, doShare2Circle or the host's comment callback, and each builds an analytics query
 * string with page, act=3030, cont, block and rseat that is posted through RSDataPost. Network
 * work runs through GoodCollectAttentionNetUtils, which calls back into onSuccess and onFailure
 * with a STATE naming the request that finished. setType and setmArticleType should run before the
 * data setters, since block names, content types and the collect-state query read them.
 */
package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.CollectStateEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.video.FirstModule.RSUtils;
import com.ixsatro.mobile.video.GDSAnim.GDSAnimUtil;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.video.newsdetailmodule.view.NewsInfoActivity;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.share.ShareResultApi;
import com.ixsatro.mobile.video.taskmodule.TaskScoreUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

public class PressCollectShareLayout extends FrameLayout implements GoodCollectAttentionNetUtils.BaseCallBack {

    /**
     * Whether the content is in the user's favorites; set only in onSuccess from the state query
     * or a save or delete reply, and it picks save or delete on the next collect click.
     */
    private boolean isCollect;
    private String page;
    /**
     * Page type from setType: it is sent as the favorites type on save and delete and chooses the
     * share label in buildShareType.
     */
    private String type = "";

    private ImageView mImgZhan;
    private TextView mTxtZhan;
    private RelativeLayout mRlZhan;

    private ImageView mImgCollect;
    private TextView mTxtCollect;
    private RelativeLayout mRlCollect;

    private ImageView mImgCircle;
    private TextView mTxtCircle;
    private RelativeLayout mRlCircle;

    private ImageView mImgComment;
    private TextView mTxtComment;
    private RelativeLayout mRlComment;

    private View.OnClickListener onCommentDirectListener;
    private Context mContext;
    private String mArticleType = "";

    /**
     * Set by setPressData; when non-null its CommonBaseInfo value is the content id and its
     * OtherInfo holds the like count, ahead of mCommonBaseInfoBean and mOtherInfoBean, and events
     * use the page prefix "assemble.".
     */
    private RetDataBean mSearious;
    /**
     * The constructor registers this layout as its callback, so replies arrive in onSuccess and
     * onFailure.
     */
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
    /**
     * Set by onPlusZhan and cleared by setPressData and setData; while true, doPress sends
     * nothing.
     */
    public boolean isGood;
    private OtherInfoBean mOtherInfoBean;
    private CommonBaseInfoBean mCommonBaseInfoBean;
    /**
     * Block name used in every analytics event; stays empty until setType sees "1", "2" or "4".
     */
    private String mBlock = "";

    public PressCollectShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflation must come before initView, which looks up the child views inside the inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.include_article_zhan_collect_circle_layout, this);
        goodCollectAttentionNetUtils.setmCallBack(this);
        initView();
        bindListener();
    }

    public void setType(String page, String type) {
        this.page = page;
        this.type = type;
        // Types "1" and "4" give block "player", "2" gives "main_body"; any other type leaves
        // mBlock as it was, and a null type throws because a String switch calls hashCode.
        switch (type) {
            case "1":
            case "4":
                mBlock = "player";
                break;
            case "2":
                mBlock = "main_body";
                break;
        }
    }

    public void setmArticleType(String articleType) {
        mArticleType = articleType;
    }

    public void setOnCommentDirectListener(View.OnClickListener onCommentDirectListener) {
        this.onCommentDirectListener = onCommentDirectListener;
    }

    /**
     * The circle button is shown only when this entity's isWeixinCircle flag is "1", and a share
     * tap reports no data while it is null.
     */
    private ShareEntity mShareEntity;

    public void setmShareEntity(ShareEntity mShareEntity) {
        this.mShareEntity = mShareEntity;
        checkSupportWxCircle();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The comment button hands the click to the host's listener first, then logs the
            // comment event.
            switch (v.getId()) {
                case R.id.rl_circle:
                    doShare2Circle();
                    break;
                case R.id.rl_collect:
                    doCollect();
                    break;
                case R.id.rl_zhan:
                    doPress();
                    break;
                case R.id.rl_comment:
                    if (onCommentDirectListener != null) {
                        onCommentDirectListener.onClick(mRlComment);
                    }
                    uploadData();
                    break;
            }
        }
    };

    private void bindListener() {
        mRlCircle.setOnClickListener(onClickListener);
        mRlCollect.setOnClickListener(onClickListener);
        mRlZhan.setOnClickListener(onClickListener);
        mRlComment.setOnClickListener(onClickListener);
    }

    private void initView() {
        mImgZhan = findViewById(R.id.img_zhan);
        mTxtZhan = findViewById(R.id.txt_zhan);
        mRlZhan = findViewById(R.id.rl_zhan);
        mImgCollect = findViewById(R.id.img_collect);
        mTxtCollect = findViewById(R.id.txt_collect);
        mRlCollect = findViewById(R.id.rl_collect);
        mImgCircle = findViewById(R.id.img_circle);
        mTxtCircle = findViewById(R.id.txt_circle);
        mRlCircle = findViewById(R.id.rl_circle);
        mImgComment = findViewById(R.id.img_comment);
        mTxtComment = findViewById(R.id.txt_comment_count);
        mRlComment = findViewById(R.id.rl_comment);
    }

    /**
     * A null entity leaves the button's visibility unchanged.
     */
    private void checkSupportWxCircle() {
        if (mShareEntity != null) {
            if (TextUtils.equals(mShareEntity.getIsWeixinCircle(), "1")) {
                mRlCircle.setVisibility(View.VISIBLE);
            } else {
                mRlCircle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 点赞
     */
    private void doPress() {
        // When logged out the login flow starts and the tap is dropped, so the user must tap again
        // afterwards.
        if (!LoginUtils.isLogin()) {
            LoginUtils.login(mContext);
            return;
        } else {
            // Needs a content id from one of the two beans; with neither set the tap does nothing.
            if (mCommonBaseInfoBean != null || (mSearious != null && mSearious.getCommonBaseInfo() != null)) {
                String value = mSearious != null && mSearious.getCommonBaseInfo() != null ? mSearious.getCommonBaseInfo().getValue() : mCommonBaseInfoBean.getValue();
                // The request goes out and onPlusZhan raises the count right away; onSuccess has
                // no branch for GOOD, so the view never waits on the reply.
                if (!isGood) {
                    mRlZhan.setClickable(false);
                    // The content type is "S" when a RetDataBean is set, otherwise the article
                    // type from setmArticleType.
                    goodCollectAttentionNetUtils.good_api(
                            SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID),
                            value, "app",
                            mSearious != null ? "S" : mArticleType,
                            GoodCollectAttentionNetUtils.STATE.GOOD);
                    onPlusZhan();
                    String contid = "";
                    if (mSearious != null && mSearious.getCommonBaseInfo() != null) {
                        contid = mSearious.getCommonBaseInfo().getValue();
                    } else if (mCommonBaseInfoBean != null) {
                        contid = mCommonBaseInfoBean.getValue();
                    }
                    //点赞埋点
                    String dzEvent = "";

                    if (mSearious != null) {
                        dzEvent = "&page=assemble." + contid;
                    } else {
                        if (TextUtils.equals(mArticleType, "A")) {
                            // For article type "A" the page id comes from the host activity, which
                            // must be a NewsInfoActivity or the cast throws.
                            dzEvent = "&page=text." + ((NewsInfoActivity) Utils.scanForActivity(mContext)).articleid;
                        } else {
                            dzEvent = "&page=video." + contid;
                        }
                    }
                    // Example: video content with id 123 and block player gives
                    // "&page=video.123&act=3030&cont=123&block=player&rseat=like&atype=1&suba=1",
                    // then the source params are appended.
                    dzEvent += "&act=3030&cont=" + contid + "&block=" + mBlock + "&rseat=like&atype=1&suba=1";
                    RSDataPost.shared().addEvent(dzEvent + BaseActivity.getSourceParams(mContext));
                    GDSAnimUtil.showGoodAnim(mContext, GDSAnimUtil.getRSRect(mImgZhan), GDSAnimUtil.getViewGroup(mContext));
                }
            }
        }
    }

    /**
     * 查询当前文章是否已经收藏
     */
    private void doCollectState() {
        // Offline or logged-out calls return without touching the collect label, which keeps its
        // previous state.
        if (!RSNetUtils.isNetworkConnected(getContext())) {
            return;
        }
        if (LoginUtils.isLogin()) {
            String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            String fid;
            if (mSearious != null) {
                fid = mSearious.getCommonBaseInfo().getValue();
            } else if (mCommonBaseInfoBean != null) {
                fid = mCommonBaseInfoBean.getValue();
            } else {
                fid = "";
            }
            // The favorites type here is mapped from mArticleType by buildCollectType, while save
            // and delete send the page type.
            String url = "https://comment.example/comment_api/favorites/exists?userId={userId}&favoritesId={fid}&type={type}".replace("{userId}", userId).replace("{fid}", fid).replace("{type}", GoodCollectAttentionNetUtils.buildCollectType(mArticleType));
            // The answer comes back in onSuccess under COLLECT_STSTE, which sets isCollect and the
            // label.
            goodCollectAttentionNetUtils.collect_state_api(url, GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE);
        }
    }

    private void doCollect() {
        if (LoginUtils.isLogin()) {
            if (RSNetUtils.isNetworkConnected(getContext())) {
                String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                String fid;
                if (mSearious != null && mSearious.getCommonBaseInfo() != null) {
                    fid = mSearious.getCommonBaseInfo().getValue();
                } else if (mCommonBaseInfoBean != null) {
                    fid = mCommonBaseInfoBean.getValue();
                } else {
                    fid = "";
                }
                //收藏埋点
                String shoucang = "";
                if (mSearious != null) {
                    shoucang = "&page=assemble." + fid;
                } else {
                    if (TextUtils.equals(mArticleType, "A")) {
                        shoucang = "&page=text." + fid;
                    } else {
                        shoucang = "&page=video." + fid;
                    }
                }
                // rseat and suba both follow isCollect: "collect" with suba 1 when not yet saved,
                // "uncollect" with suba 2 when saved.
                shoucang += "&act=3030&cont=" + fid + "&block=" + mBlock + "&rseat=" + (isCollect ? "uncollect" : "collect") + "&atype=2&suba=";
                // isCollect changes only in onSuccess, so until a reply arrives each tap sends the
                // same request.
                if (!isCollect) {
                    shoucang += "1";
                    goodCollectAttentionNetUtils.collect_api("https://comment.example/comment_api/favorites/save", userId, fid, type, GoodCollectAttentionNetUtils.STATE.COLLECT);
                } else {
                    shoucang += "2";
                    goodCollectAttentionNetUtils.collect_api("https://comment.example/comment_api/favorites/del", userId, fid, type, GoodCollectAttentionNetUtils.STATE.UN_COLLECT);
                }
                RSDataPost.shared().addEvent(shoucang + BaseActivity.getSourceParams(mContext));
            } else {
                ToastUtil.showOriginToast("网络错误，请检查是否可用");
            }
        } else {
            // Unlike doPress, a logged-out collect tap opens the login screen directly with the
            // "normal" source.
            IntentUtils.startLoginActivity(mContext, "normal");
        }
    }

    private void doShare2Circle() {
        // init runs on every share tap, before the install check.
        SNSManager.getInstance().init(mContext);
        if (!SNSManager.getInstance().isWXInstalled(mContext)) {
            ToastUtil.showShortToast("您的设备未安装微信");
            return;
        }

        if (mShareEntity != null) {
            // Stat type 3 and the content id go to ShareResultApi with the entity; share type "2"
            // is kept, any other is derived from the content's type through RSUtils, which needs
            // one of the two beans to be set.
            mShareEntity.setShare_stat_type(3);
            if (!TextUtils.equals("2", mShareEntity.getShare_type())) {
                mShareEntity.setShare_type(RSUtils.getShareType((mSearious != null ? mSearious.getCommonBaseInfo() : mCommonBaseInfoBean).getType()));
            }
            mShareEntity.setShare_type_sc("图文");
            if (mSearious != null) {
                String contid = mSearious.getCommonBaseInfo().getValue();
                mShareEntity.setContent_id(contid);
            } else if ((mCommonBaseInfoBean != null)) {
                String contid = mCommonBaseInfoBean.getValue();
                mShareEntity.setContent_id(contid);
            }
            // The final label comes from the page type through buildShareType.
            mShareEntity.setShare_type_sc(buildShareType(type));
            //增加积分
            TaskScoreUtils.addTaskScore(4);
            SNSManager.getInstance().share2Weixin(mShareEntity, true);
            // Only the report and the result call are guarded, and any exception there is dropped
            // after the share has gone out; cont here reads only mCommonBaseInfoBean, so it is
            // empty for content set only through setPressData.
            try {
                String sharedParam = "&page=" + IxsaTroReportUtils.getPage((BaseActivity) Utils.scanForActivity(mContext)) + "&block=" + mBlock + "&rseat=shareto&act=3030&cont=" + (mCommonBaseInfoBean == null ? "" : mCommonBaseInfoBean.getValue()) + "&hu=" + IxsaTroReportParamUtils.getVIPStatus() + "&atype=6&suba=2";
                RSDataPost.shared().addEvent(sharedParam + BaseActivity.getSourceParams(mContext));
                ShareResultApi.shareResult(mShareEntity);
            } catch (Exception e) {
                // reporting failures are ignored
            }
        } else {
            ToastUtil.showShortToast(getResources().getString(R.string.share_no_data));
        }
    }

    /**
     * Maps the page type to a share label: "1" on-demand video, "2" image and text, "4"
     * collection; null, empty or other types give an empty string.
     */
    private String buildShareType(String type) {
        String shareType = "";
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "1":
                    shareType = "点播";
                    break;
                case "2":
                    shareType = "图文";
                    break;
                case "4":
                    shareType = "合集";
                    break;
            }
        }
        return shareType;
    }

    /**
     * bean must be non-null. The like label shows the formatted count, or the like caption when
     * the count is empty, "0" or "null"; then the like state is reset and the collect state is
     * queried again.
     */
    public void setPressData(RetDataBean bean) {
        this.mSearious = bean;
        OtherInfoBean otherBean = bean.getOtherInfo();
        if (otherBean == null) {
            mTxtZhan.setText("点赞");
            mTxtComment.setText("评论");
        } else {
            String likeNum = otherBean.getLikeNum();
            if (!TextUtils.isEmpty(likeNum) && !TextUtils.equals(likeNum, "0") && !TextUtils.equals(likeNum, "null")) {
                likeNum = Utils.getWhichCount(likeNum);
                mTxtZhan.setText(likeNum);
            } else {
                mTxtZhan.setText("点赞");
            }
        }
        mImgZhan.setImageResource(R.drawable.ty_first_dz_icon);
        isGood = false;
        doCollectState();
    }

    /**
     * The comment label shows the formatted count unless it is empty or "0". Like count and
     * collect state come from these beans only while setPressData has not run, and series content
     * skips the collect-state query.
     */
    public void setData(CommonBaseInfoBean commonBaseInfoBean, OtherInfoBean bean) {
        this.mCommonBaseInfoBean = commonBaseInfoBean;
        this.mOtherInfoBean = bean;
        if (bean == null) {
            mTxtComment.setText("评论");
        } else {
            String commentNum = bean.getCommentNum();
            if (!TextUtils.isEmpty(commentNum) && !TextUtils.equals(commentNum, "0")) {
                commentNum = Utils.getWhichCount(commentNum);
                mTxtComment.setText(commentNum);
            } else {
                mTxtComment.setText("评论");
            }
        }
        isGood = false;
        if (mSearious == null) {
            OtherInfoBean otherBean = mOtherInfoBean;
            if (otherBean == null) {
                mTxtZhan.setText("点赞");
                mTxtComment.setText("评论");
            } else {
                String likeNum = otherBean.getLikeNum();
                if (!TextUtils.isEmpty(likeNum) && !TextUtils.equals(likeNum, "0") && !TextUtils.equals(likeNum, "null")) {
                    likeNum = Utils.getWhichCount(likeNum);
                    mTxtZhan.setText(likeNum);
                } else {
                    mTxtZhan.setText("点赞");
                }
            }
            mImgZhan.setImageResource(R.drawable.ty_first_dz_icon);
            isGood = false;
            if (!TextUtils.equals(mArticleType, "series")) {
                doCollectState();
            }
        }

    }

    //设置评论数量
    public void setCommentCount(String commentNum) {
        // The text is shown as given, without the count formatting the data setters apply.
        if (TextUtils.isEmpty(commentNum)) {
            mTxtComment.setText("评论");
        } else {
            mTxtComment.setText(commentNum);
        }
    }

    @Override
    public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
        // Replies without a payload go through the two-argument form with null, which changes
        // nothing for COLLECT_STSTE.
        onSuccess(null, state);
    }

    @Override
    public void onSuccess(Object o, GoodCollectAttentionNetUtils.STATE state) {
        if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
            isCollect = true;
            mTxtCollect.setText("已收藏");
            mImgCollect.setImageResource(R.mipmap.icon_collect_select_new);
            ToastUtil.showCommonToast(0, "收藏成功");
        } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
            isCollect = false;
            mTxtCollect.setText("收藏");
            mImgCollect.setImageResource(R.drawable.icon_collect_normal);
            ToastUtil.showCommonToast(0, "取消成功");
        } else if (state == GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE) {
            // Only a CollectStateEntity is read, so any other payload leaves the label as it is; a
            // missing retData counts as not saved.
            if (o != null && o instanceof CollectStateEntity) {
                CollectStateEntity entity = (CollectStateEntity) o;
                if (entity.getRetData() != null && String.valueOf(entity.getRetData().isExists()).equals("true")) {
                    mImgCollect.setImageResource(R.mipmap.icon_collect_select_new);
                    mTxtCollect.setText("已收藏");
                    isCollect = true;
                } else {
                    mTxtCollect.setText("收藏");
                    mImgCollect.setImageResource(R.drawable.icon_collect_normal);
                    isCollect = false;
                }
            }
        }

    }

    /**
     * Raises the cached like count by one, for example "41" becomes "42", and an empty or "null"
     * count becomes "1". Integer.valueOf throws on other text that is not a number. Without an
     * OtherInfo bean only the label is updated.
     */
    private void onPlusZhan() {
        // isGood blocks further presses until a data setter resets it, and the button made
        // unclickable in doPress is enabled again here.
        isGood = true;
        mRlZhan.setClickable(true);

        mImgZhan.setImageResource(R.mipmap.ic_hj_zan_select);
        if (mSearious != null) {
            OtherInfoBean otherInfoBean = mSearious.getOtherInfo();
            String likeNum = otherInfoBean == null ? null : otherInfoBean.getLikeNum();
            if (TextUtils.isEmpty(likeNum) || TextUtils.equals(likeNum, "null")) {
                likeNum = "1";
            } else {
                Integer integer = Integer.valueOf(likeNum);
                integer++;
                likeNum = integer + "";
            }
            // Writing the count back into the bean means a later render from the same bean shows
            // the raised count.
            if (otherInfoBean != null) {
                otherInfoBean.setLikeNum(likeNum);
            }
            mTxtZhan.setText(Utils.getWhichCount(likeNum));
        } else {
            String likeNum = mOtherInfoBean == null ? null : mOtherInfoBean.getLikeNum();
            if (TextUtils.isEmpty(likeNum) || TextUtils.equals(likeNum, "null")) {
                likeNum = "1";
            } else {
                Integer integer = Integer.valueOf(likeNum);
                integer++;
                likeNum = integer + "";
            }
            if (mOtherInfoBean != null) {
                mOtherInfoBean.setLikeNum(likeNum);
            }
            mTxtZhan.setText(Utils.getWhichCount(likeNum));
        }
    }

    @Override
    public void onFailure(GoodCollectAttentionNetUtils.STATE state, String message) {
        // Only save and delete failures are handled; other states, including a failed like, leave
        // the view unchanged.
        if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
            mRlCollect.setClickable(true);
            ToastUtil.showCommonToast(0, "收藏失败");
        } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
            mRlCollect.setClickable(true);
            ToastUtil.showCommonToast(0, "取消失败");
        }
    }

    /**
     * Builds the comment event with the same id and page rules as the like and collect events,
     * with rseat=comment and no atype or suba.
     */
    private void uploadData() {
        String comment = "";
        String contid = "";
        if (mSearious != null && mSearious.getCommonBaseInfo() != null) {
            contid = mSearious.getCommonBaseInfo().getValue();
        } else if (mCommonBaseInfoBean != null) {
            contid = mCommonBaseInfoBean.getValue();
        }
        if (mSearious != null) {
            comment = "&page=assemble." + contid;
        } else {
            if (TextUtils.equals(mArticleType, "A")) {
                comment = "&page=text." + contid;
            } else {
                comment = "&page=video." + contid;
            }
        }
        comment += "&act=3030&cont=" + contid + "&block=" + mBlock + "&rseat=comment";
        RSDataPost.shared().addEvent(comment + BaseActivity.getSourceParams(mContext));
    }
}

/*
 * Renders the author row of a recommended feed card. It shows an avatar with an optional level
 * badge, a name line with an optional second line, a follow button, like and comment counters, and
 * a more button that opens a share, collect and feedback popup. setUpInfo binds a TYRecModel and
 * starts a favorite-state query; the click handlers read that model afterwards. Follow, like and
 * collect requests all go through one GoodCollectAttentionNetUtils, whose results come back to
 * this view as onSuccess or onFailure keyed by STATE. The isCollect flag is shared by the query
 * result, the popup and those callbacks.
 */
package com.ixsatro.mobile.video.FirstModule.Recommend.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.button.RSButton;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.entity.CollectStateEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Common.TYIconButton;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.reason.ReasonPopupWindow;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.share.SharePopupWindow;
import com.ixsatro.mobile.video.FirstModule.RSUtils;
import com.ixsatro.mobile.video.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecModel;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.GDSAnim.GDSAnimUtil;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

/**
 * Acts as its own network callback: the helper created in init is bound to this instance, so the
 * outcome of every request it sends lands in onSuccess or onFailure below.
 */
public class TYUpInfoBar extends FrameLayout implements GoodCollectAttentionNetUtils.BaseCallBack {

    private RSButton gzBtn = null;
    private RSImage acHead = null;
    private RSImage acHeadTag = null;
    private TextView acName = null;
    private TextView acVerifyinfo = null;
    private TYIconButton dzBtn = null;
    private TYIconButton plBtn = null;
    private RSImage fkBtn = null;
    private int mInd;
    /**
     * Model from the most recent setUpInfo call. It is null until the first bind, which is why the
     * avatar, comment and more handlers check it before use.
     */
    private TYRecModel mTyRectModel;
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;
    /**
     * Favorite flag for the bound content. It is reset to false on each bind, set from the
     * existence query, flipped at once when the collect item is tapped, and flipped back by
     * onFailure.
     */
    private boolean isCollect = false;

    private SharePopupWindow sharePopupWindow;
    private ReasonPopupWindow reasonPopupWindow;

    /**
     * Popup entry captured when the collect item is tapped. The COLLECT and UN_COLLECT success
     * branches update its label and icon, so those callbacks depend on a tap having set it.
     */
    private SharePopupWindow.MenuItemVIew menuItemVIew;

    public TYUpInfoBar(Context context) {
        super(context);
        init(context);
    }

    public TYUpInfoBar(Context context, AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }

    public TYUpInfoBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        init(context);
    }

    /**
     * Builds the whole child tree once per instance; each of the three constructors calls it.
     * Children are added in drawing order: avatar, badge, name row, then the action row.
     */
    public void init(final Context context){
        goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
        goodCollectAttentionNetUtils.setmCallBack(this);
        acHead = RSUIFactory.image(context, new RSRect(22, 12, 60, 60), "", R.drawable.my_default_header);
        acHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The corner value is half of the 60-unit size given to the avatar rect; the badge below
        // uses the same ratio, 13 for 26.
        acHead.radio = RSScreenUtils.SCREEN_VALUE(30);
        addView(acHead);
        acHead.setOnClickListener(view -> {
            if (null != mTyRectModel) {
                String uri = "xytynew://event?page_key=personal_homepage&sportNo={sportNo}";
                // The profile uri gets the bound account id in place of its placeholder, then
                // home/feed report parameters are added before routing.
                uri = uri.replace("{sportNo}",mTyRectModel.accountId);
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()),  IxsaTroReportParamUtils.addJumpUriParams(uri, "home", "feed"));
            }
        });

        // The badge overlaps the lower right of the avatar (62,46 against an avatar ending at
        // 82,72). It starts transparent, and setUpInfo chooses its image and visibility.
        acHeadTag = RSUIFactory.image(context, new RSRect(62, 46, 26, 26), "", R.color.transparent);
        acHeadTag.setScaleType(ImageView.ScaleType.CENTER_CROP);
        acHeadTag.radio = RSScreenUtils.SCREEN_VALUE(13);
        addView(acHeadTag);

        LinearLayout llName = new LinearLayout(context);
        llName.setLayoutParams(RSEngine.getContentSize(0,92,true));
        llName.setOrientation(LinearLayout.HORIZONTAL);
        llName.setGravity(Gravity.CENTER_VERTICAL);
        addView(llName);

        acName = RSUIFactory.textView(context,null,"", TYFont.shared().regular,24, Color.parseColor("#999999"));
        LinearLayout.LayoutParams lpName = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,RSScreenUtils.SCREEN_VALUE(80));
        acName.setLayoutParams(lpName);
        acName.setGravity(Gravity.CENTER_VERTICAL);
        llName.addView(acName);
        // Tapping the name forwards to the avatar, so both open the same profile page and share
        // its null check.
        acName.setOnClickListener(view -> {
            acHead.performClick();
        });

        gzBtn = new RSButton(context);
        // The normal and focus drawables are the two looks that setGZState switches between
        // through setFocusStyle.
        gzBtn.setNorDrawable(RSDrawableFactory.getColorGradient(Color.parseColor("#2100B90F"), 20));
        gzBtn.setFocusDrawable(RSDrawableFactory.getColorGradient(Color.parseColor("#E7E7E7"), 20));
        gzBtn.setLayoutParams(RSEngine.getLinearFrame( 8,0, 100, 40));

        llName.addView(gzBtn);

        // Follow only; the handler never unfollows, and the button look changes only when the
        // FOLLOW_STATE success callback arrives.
        gzBtn.setOnClickListener(view -> {
            doGZApi();
        });

        LinearLayout llAction = new LinearLayout(context);
        llAction.setLayoutParams(RSEngine.getFrame(new RSRect(355, 0, 390, 86)));
        llAction.setOrientation(LinearLayout.HORIZONTAL);
        llAction.setGravity(Gravity.CENTER_VERTICAL|Gravity.END);
        addView(llAction);

        dzBtn = new TYIconButton(context,28,28, TYFont.shared().regular,24, Color.parseColor("#999999"));
        LinearLayout.LayoutParams lp = RSEngine.getLinearContentSize();
        // Only the like button gets a right margin, which spaces it from the comment button that
        // follows it in the row.
        lp.rightMargin = RSScreenUtils.SCREEN_VALUE(20);
        dzBtn.setLayoutParams(lp);
        dzBtn.setIconResource(R.drawable.ty_first_dz_icon);
        dzBtn.setOnClickListener(view -> {
            doGoodAPi();
        });

        llAction.addView(dzBtn);

        plBtn = new TYIconButton(context,28,28, TYFont.shared().regular,24, Color.parseColor("#999999"));
        plBtn.setIconResource(R.drawable.ty_first_pl_icon);
        LinearLayout.LayoutParams lp1 = RSEngine.getLinearContentSize();

        plBtn.setLayoutParams(lp1);
        plBtn.setOnClickListener(view -> {
            if (null != mTyRectModel) {
                try {
                    // The analytics call sits in its own try/catch, so a failure while posting the
                    // event cannot stop the navigation that follows.
                    RSDataPost.shared().addEvent("&page=home&block=feed&rseat=c_button&act=3030&cont=" +
                            mTyRectModel.contId);
                } catch (Exception e) {

                }
                // Both branches open the card's jumpUri with comment_focus=1 appended and wrapped
                // with home/feed report parameters.
                if (mTyRectModel.canPlay) {
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()),IxsaTroReportParamUtils.addJumpUriParams(mTyRectModel.jumpUri + "&comment_focus=1", "home", "feed"));
                } else {
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()),IxsaTroReportParamUtils.addJumpUriParams(mTyRectModel.jumpUri + "&comment_focus=1", "home", "feed"));
                }
            }
        });

        llAction.addView(plBtn);

        LinearLayout llmore = new LinearLayout(context);
        llmore.setLayoutParams(RSEngine.getContentSize(0,0,true));
        fkBtn = RSUIFactory.image(context, new RSRect(0, 0, 24, 24), "", R.drawable.ic_more);
        fkBtn.setVisibility(VISIBLE);
        llmore.addView(fkBtn);
        // The padding makes the tap area larger than the 24-unit icon; the click listener is on
        // this wrapper rather than on the icon.
        llmore.setPadding(25,20,25,20);
        llAction.addView(llmore);
        llmore.setOnClickListener(view -> {
            // The wrapper is passed as the popup anchor.
            doShareAction(llmore);
        });
    }

    /**
     * Posts to the UI thread of the activity found from the context, so it can be called from the
     * network callbacks as well as from setUpInfo. It relies on scanForActivity returning an
     * activity.
     */
    public void setGZState(boolean isActivite){
        Utils.scanForActivity(getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gzBtn.setFocusStyle(isActivite);
                if (isActivite) {
                    gzBtn.setButtonTitle("已关注", 22, TYFont.shared().regular, Color.parseColor("#969696"), true);
                } else {
                    gzBtn.setButtonTitle("关注", 22, TYFont.shared().regular, Color.parseColor("#00B90F"), true);
                }
            }
        });
    }

    /**
     * The like label is built from tyRecModel.dzCount, while the comment label takes pllCount as
     * given.
     */
    public void setUpInfo(TYRecModel tyRecModel, String imageUrl, String title, String desc,String dzCount,String pllCount,int ind,boolean isGZ,String sportNoLevel) {
        mTyRectModel = tyRecModel;
        mInd = ind;
        acHead.setImageUrl(imageUrl);

        plBtn.setText(pllCount);

        setGZState(isGZ);

        dzBtn.setText(TYFMCountStrUtil.getCountString(tyRecModel.dzCount));

        // Must follow the assignment of mTyRectModel above, because the query reads contId and
        // contentType from it.
        doCollectState();
        // Levels 1, 2 and 4 show a badge and a second line with verifyinfo1. Level 3 hides the
        // badge and shows a fan count. Any other value shows the title alone and hides the badge.
        switch (sportNoLevel) {
            case "1":
                if (!TextUtils.isEmpty(tyRecModel.verifyinfo1)) acName.setText(title+"\n"+tyRecModel.verifyinfo1);
                else acName.setText(title);
                acHeadTag.setVisibility(VISIBLE);
                acHeadTag.setImageResource(R.drawable.is_sports_number_icon);
                break;
            case "2":
                acHeadTag.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(tyRecModel.verifyinfo1)) acName.setText(title+"\n"+tyRecModel.verifyinfo1);
                else acName.setText(title);
                acHeadTag.setImageResource(R.drawable.is_sports_numbersecond_icon);
                break;
            case "3":
                String vlaue = "";
                // Strictly greater than 1000: a fansNum of 1000 shows the title alone. For 1500
                // the second line is Utils.getWhichCount("1500") plus the fan suffix, and an empty
                // result falls back to "0" with the suffix.
                if (tyRecModel.fansNum > 1000) {
                    String s  = Utils.getWhichCount(tyRecModel.fansNum+"");
                    if (TextUtils.isEmpty(s)) {
                        acName.setText(title+"\n"+vlaue + "0粉丝");
                    } else {
                        acName.setText(title+"\n"+vlaue + Utils.getWhichCount(tyRecModel.fansNum+"") + "粉丝");
                    }
                } else {
                    acName.setText(title);
                }
                acHeadTag.setVisibility(GONE);
                break;
            case "4":
                if (!TextUtils.isEmpty(tyRecModel.verifyinfo1)) acName.setText(title+"\n"+tyRecModel.verifyinfo1);
                else acName.setText(title);
                acHeadTag.setVisibility(VISIBLE);
                acHeadTag.setImageResource(R.drawable.is_sports_numberthree_icon);
                break;
            default:
                acName.setText(title);
                acHeadTag.setVisibility(GONE);
                break;
        }

        // The like icon follows isZan on its own, apart from the level switch, so a rebound bar
        // always shows the model's like state.
        if (tyRecModel.isZan) {
            dzBtn.setIconResource(R.drawable.ty_first_dz_icon_sel);
        } else {
            dzBtn.setIconResource(R.drawable.ty_first_dz_icon);
        }
    }

    /**
     * Checks run in order. jumpLogin returning true ends the call. With no network a toast is
     * shown. An account that TYRFactory already marks as followed gets no request. Only then is
     * the follow request sent and the event logged.
     */
    private void doGZApi() {
        if(Utils.jumpLogin(getContext())){
            return;
        }
        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())) {
            ToastUtil.showToast(SSApplication.getInstance().getString(R.string.common_no_net));
            return;
        }
        if (null != mTyRectModel) {
            String accountid = mTyRectModel.accountId;
            boolean isgz = TYRFactory.isGZState(accountid);
            String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            if (isgz) {
                return;
            } else {
                // The user id from preferences and the account id fill the AppUrl template.
                String url = AppUrl.APP_ATTENTION.replace("{userId}",userId).replace("{sportNo}",accountid);
                goodCollectAttentionNetUtils.follow_or_unfollow_api(url,accountid, GoodCollectAttentionNetUtils.STATE.FOLLOW_STATE);
                try {
                    RSDataPost.shared().addEvent("&page=home&block=feed&rseat=concern&act=2020&cont=" +
                            mTyRectModel.accountId+"&atype=3&suba=1");
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Likes are one-way. The local count and icon update at once, before the request, and isZan is
     * set first so a second tap does nothing. Nothing is rolled back, because onFailure ignores it.
     * mTyRectModel is read before the null check below, so the bar must be bound before a tap.
     */
    private void doGoodAPi() {
        if (!mTyRectModel.isZan) {
            mTyRectModel.isZan = true;
            String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
            String commentId = "";
            String type = "";
            if (null != mTyRectModel) {
                commentId = mTyRectModel.contId;
                type = mTyRectModel.contentType;
            }
            // The label is computed from count+1 before the field is incremented, so both match.
            // For example, 41 shows the string for 42 and then stores 42.
            dzBtn.setText(TYFMCountStrUtil.getCountString(mTyRectModel.dzCount+1));
            mTyRectModel.dzCount +=1;
            dzBtn.setIconResource(R.drawable.ty_first_dz_icon_sel);
            // The request result comes back as STATE.UNKHONE, which no branch of onSuccess or
            // onFailure handles.
            goodCollectAttentionNetUtils.good_api(userId,commentId,"app",type, GoodCollectAttentionNetUtils.STATE.UNKHONE);
            // The like animation is placed at the button's on-screen rect inside the view group
            // obtained from the context.
            GDSAnimUtil.showGoodAnim(getContext(), GDSAnimUtil.getRSRect(dzBtn),GDSAnimUtil.getViewGroup(getContext()));
            try {
                RSDataPost.shared().addEvent("&page=home&block=feed&rseat=likes&act=2020&cont=" +
                        mTyRectModel.contId+"&atype=1&suba=1");
            } catch (Exception e) {

            }
        }
    }

    /**
     * Clears isCollect before querying, so a bar reused for another card does not keep the earlier
     * card's state while the answer is pending. Logged-out users get no query and the flag stays
     * false.
     */
    private void doCollectState() {
        isCollect = false;
        Logcat.d("收藏", "调用收藏接口中contId="+mTyRectModel.contId);
        if (LoginUtils.isLogin()) {
            String url = "https://comment.app-backend.example/comment_api/favorites/exists?userId={userId}&favoritesId={fid}&type={type}";
            url = url.replace("{userId}",SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                    .replace("{fid}",mTyRectModel.contId)
                    .replace("{type}", GoodCollectAttentionNetUtils.buildCollectType(mTyRectModel.contentType.toUpperCase()));
            goodCollectAttentionNetUtils.collect_state_api(url, GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE);
        }
    }

    private void doShareAction(View anchorView) {
        // The popup needs shareInfo. Without it the more button does nothing.
        if (null != mTyRectModel && null != mTyRectModel.shareInfo) {
            List<SharePopupWindow.MenuItem> dataListShare = ShareUtils.buildDataListShare(mTyRectModel.shareInfo);
            // The other-actions list is built with the current isCollect, so the collect entry
            // reflects the last query or toggle.
            List<SharePopupWindow.MenuItem> dataList = ShareUtils.buildDataListOther(isCollect,true);
            sharePopupWindow = new SharePopupWindow(getContext(), dataListShare, dataList);
            sharePopupWindow.showWindow(anchorView);
            sharePopupWindow.setOnItemClickListener(new SharePopupWindow.OnItemClickListener() {
                @Override
                public void onShareItemClick(int position) {
                    SNSManager.getInstance().init(getContext());
                    SharePopupWindow.MenuItem shareMenuItem = dataListShare.get(position);
                    // The shareInfo object is turned into text with toString and parsed back with
                    // fastjson into a ShareInfoBean, which then feeds the share entity.
                    ShareInfoBean shareInfoBean = JSON.parseObject(mTyRectModel.shareInfo.toString(),ShareInfoBean.class);
                    ShareEntity shareEntity = ShareUtils.buildShareEntity(shareInfoBean);
                    shareEntity.setContent_id(mTyRectModel.contId);
                    // A contentType of "a" or "A" gets the article label; every other type gets
                    // the video-on-demand label.
                    shareEntity.setShare_type_sc(TextUtils.equals(mTyRectModel.contentType, "a") || TextUtils.equals(mTyRectModel.contentType, "A") ? "图文" : "点播");
                    // A share type of "2" is kept as given; any other value is replaced by the
                    // type derived from contentType.
                    if (!TextUtils.equals("2", shareEntity.getShare_type())) {
                        shareEntity.setShare_type(RSUtils.getShareType(mTyRectModel.contentType));
                    }
                    // The four platform names map to codes 1 to 4 for both the share call and the
                    // suba field. An unmatched name shares nothing but still records suba=1.
                    int shareIndex = 4;
                    if (shareMenuItem.name.equals("微信")) {
                        ShareUtils.shareToPlatForm(getContext(), 1, shareEntity);
                        shareIndex = 1;
                    } else if (shareMenuItem.name.equals("朋友圈")) {
                        ShareUtils.shareToPlatForm(getContext(), 2, shareEntity);
                        shareIndex = 2;
                    } else if (shareMenuItem.name.equals("QQ")) {
                        ShareUtils.shareToPlatForm(getContext(), 3, shareEntity);
                        shareIndex = 3;
                    } else if (shareMenuItem.name.equals("微博")) {
                        ShareUtils.shareToPlatForm(getContext(), 4, shareEntity);
                        shareIndex = 4;
                    } else {
                        shareIndex = 1;
                    }
                    sharePopupWindow.dismiss();
                    try {
                        RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=share&act=2021&cont=" +
                                mTyRectModel.contId+"&atype=6&suba="+shareIndex);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onOtherItemClick(View view, int position) {
                    // Position 0 is the collect toggle and position 1 is feedback. The network
                    // check runs first for both, and the popup stays open if it fails.
                    if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())) {
                        ToastUtil.showToast(SSApplication.getInstance().getString(R.string.common_no_net));
                        return;
                    }
                    String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                    String commentId = mTyRectModel.contId;
                    // A contentType of "v" or "V" gives type "1"; anything else gives "2".
                    String type = TextUtils.equals(mTyRectModel.contentType.toUpperCase(), "V") ? "1" : "2";
                    if (position == 0) {
                        if(Utils.jumpLogin(getContext())){
                            sharePopupWindow.dismiss();
                            return;
                        }
                        if (view instanceof SharePopupWindow.MenuItemVIew) {
                            menuItemVIew = (SharePopupWindow.MenuItemVIew) view;
                            // The flag is flipped before the request is sent. onFailure flips it
                            // back, and the matching success branch updates the captured menu
                            // entry.
                            if (isCollect) {//取消收藏
                                isCollect = false;
                                String url = "https://comment.app-backend.example/comment_api/favorites/del";
                                goodCollectAttentionNetUtils.collect_api(url, userId, commentId, type, GoodCollectAttentionNetUtils.STATE.UN_COLLECT);
                                RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=collection&act=2020&cont=" +
                                        commentId+"&atype=2&suba=2");
                            } else {//执行收藏
                                isCollect = true;
                                String url = "https://comment.app-backend.example/comment_api/favorites/save";
                                goodCollectAttentionNetUtils.collect_api(url, userId, commentId, type, GoodCollectAttentionNetUtils.STATE.COLLECT);
                                RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=collection&act=2020&cont=" +
                                        commentId+"&atype=2&suba=1");
                            }
                        }
                    } else if (position == 1) {//反馈
                        // Feedback closes the share popup before opening the reason popup.
                        sharePopupWindow.dismiss();
                        dealWithNegativeAction(view);
                    }
                    // Every path that gets past the network check ends here with the popup closed.
                    sharePopupWindow.dismiss();
                }

                @Override
                public void onCancelClick(View view) {
                }
            });
            // Sets the collect icon from isCollect before the popup is shown.
            if (isCollect) {
                sharePopupWindow.refreshOtherVIew(R.drawable.icon_state_collect);
            } else {
                sharePopupWindow.refreshOtherVIew(R.drawable.icon_state_uncollect);
            }
            sharePopupWindow.showWindow(anchorView);
        }
    }

    /**
     * Opens the reason list anchored to this bar, not to the tapped menu view.
     */
    private void dealWithNegativeAction(View view) {
        reasonPopupWindow = new ReasonPopupWindow(view.getContext(), ShareUtils.buildNegativeDatas(), "不感兴趣");
        reasonPopupWindow.setOnItemClickListener(new ReasonPopupWindow.OnItemClickListener() {
            @Override
            public void onReasonListItemClick(int position) {
                reasonPopupWindow.dismiss();
                // Posts under the Recommend package name with this bar's parent as the payload, so
                // a listener can tell which card was rejected.
                RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.Recommend", getParent());
                String commentId = mTyRectModel.contId;
                // Positions are zero-based and reported one-based: the first reason sends resid=1
                // and reason=1.
                RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=negative&act=3031&bty=4&cont=" +
                        commentId+"&resid="+(position+1)+"&reason="+(position+1));
            }

            @Override
            public void onBottomButtonClick() {
                reasonPopupWindow.dismiss();
            }
        });
        reasonPopupWindow.showWindow(this);
    }

    @Override
    public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
        // Forwards with an empty string as the result. The COLLECT_STSTE branch then leaves
        // isCollect unchanged because the result is not a CollectStateEntity; the other states
        // behave as with a real result.
        onSuccess("",state);
    }

    @Override
    public void onSuccess(Object result,  GoodCollectAttentionNetUtils.STATE state) {
        if (state == GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE) {// 查询收藏状态
            if (null != result && result instanceof CollectStateEntity) {
                CollectStateEntity collectrsp = (CollectStateEntity) result;
                // The flag becomes true only when retData is present and isExists() is true. A
                // null retData gives false.
                if (null != collectrsp.getRetData() && String.valueOf(collectrsp.getRetData().isExists()).equals("true")) {
                    isCollect = true;
                } else {
                    isCollect = false;
                }
            }
        } else if (state == GoodCollectAttentionNetUtils.STATE.UNFOLLOW_STATE) {
            // 取消关注
             setGZState(false);
        } else if (state == GoodCollectAttentionNetUtils.STATE.FOLLOW_STATE) {
            // 点击关注
            RSUtils.startAnim(gzBtn);
            // The animation starts before the title change is posted, and setGZState runs the
            // title change on the UI thread.
            setGZState(true);
        } else if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
            ToastUtil.showSuccessToast("收藏成功");
            // Uses the menu entry captured by the collect tap; the toast and the entry now match
            // the flipped isCollect.
            menuItemVIew.setText("已收藏");
            menuItemVIew.setImageResouce(R.drawable.icon_state_collect);
        } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
            menuItemVIew.setImageResouce(R.drawable.icon_state_uncollect);
            menuItemVIew.setText("收藏");
            ToastUtil.showSuccessToast("取消收藏成功");
        }
        // Logs the final flag for every state, reading contId from the bound model.
        Logcat.d("收藏", "收藏接口返回contId="+mTyRectModel.contId+"，isCollect="+isCollect);
    }

    @Override
    public void onFailure(GoodCollectAttentionNetUtils.STATE state, String error) {
        if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
            isCollect = false;
        } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
            isCollect = true;
        }

    }

}

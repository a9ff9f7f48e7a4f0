/*
 * Builds the header row of a home-feed card. The row has an author avatar with an optional badge
 * over it, a name line that can show a second line, and a follow button, and it handles the
 * follow, favorite, share and "not interested" actions. setUpInfo must run before any click does
 * something, because every handler reads the model it stores; it also starts a favorite-state
 * query and sets the follow button. All network results come back through the single
 * GoodCollectAttentionNetUtils helper into onSuccess/onFailure, keyed by STATE, and they update
 * isCollect, the follow button or the share menu's favorite item. The share and feedback popups
 * are created when they open and record analytics events through RSDataPost.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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
import com.ixsatro.mobile.video.FirstModule.CustomWidget.reason.ReasonPopupWindow;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.share.SharePopupWindow;
import com.ixsatro.mobile.video.FirstModule.RSUtils;
import com.ixsatro.mobile.video.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeFeedModel;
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

import org.apache.commons.lang3.StringUtils;

public class TYNewHomeVideoTopInfoBar extends FrameLayout implements GoodCollectAttentionNetUtils.BaseCallBack{

    private RSButton gzBtn = null;
    private RSImage acHead = null;
    private RSImage acHeadTag = null;
    private TextView acName = null;
    private TextView acVerifyinfo = null;
    private ReasonPopupWindow reasonPopupWindow;     // 弹框
    private TYNewHomeFeedModel mTyRectModel;
    /**
     * Stored by setUpInfo but not read anywhere in this class.
     */
    private int mInd;
    private SharePopupWindow sharePopupWindow;
    /**
     * Favorite flag for the bound content. doCollectState resets it to false and the state query
     * sets it. A favorite tap flips it before the request is sent, and onFailure flips it back.
     */
    private boolean isCollect = false;
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;
    /**
     * The favorite menu item most recently tapped in the share popup. The COLLECT and UN_COLLECT
     * success branches of onSuccess change its text and icon, so it has to be set before those
     * results arrive.
     */
    private SharePopupWindow.MenuItemVIew menuItemVIew;

    public TYNewHomeVideoTopInfoBar(Context context) {
        super(context);
        init(context);
    }

    public TYNewHomeVideoTopInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNewHomeVideoTopInfoBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(final Context ctx) {

        // One helper per view. Registering this view as its callback is how every follow and
        // favorite result reaches onSuccess or onFailure.
        goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
        goodCollectAttentionNetUtils.setmCallBack(this);
        //头像
        acHead = RSUIFactory.image(ctx, new RSRect(24,20,48, 48), "", R.drawable.my_default_header);
        acHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A radius of 24 scaled units is half of the 48-unit size given above, so the avatar is
        // drawn round.
        acHead.radio = RSScreenUtils.SCREEN_VALUE(24);
        addView(acHead);

        acHead.setOnClickListener((view) -> {
            if (mTyRectModel != null) {
                // The {sportNo} placeholder is filled with accountId. A null accountId would make
                // String.replace throw NullPointerException.
                String userUri = "xytynew://event?page_key=personal_homepage&sportNo={sportNo}".replace("{sportNo}", mTyRectModel.accountId);
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(userUri, "home", "feed"));
            }
        });

        //头像tag
        acHeadTag = RSUIFactory.image(ctx, new RSRect(56,46,26,26), "", R.color.transparent);
        acHeadTag.setScaleType(ImageView.ScaleType.CENTER_CROP);
        acHeadTag.radio = RSScreenUtils.SCREEN_VALUE(13);
        addView(acHeadTag);

        //name
        acName = RSUIFactory.textView(ctx, null, "", TYFont.shared().regular, 24, Color.parseColor("#666666"));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                RSScreenUtils.SCREEN_VALUE(88));
        // The 85-unit left margin starts the text just past the badge's right edge at 82. With an
        // 88-unit height and vertical centering, a one-line or two-line name sits centered in the
        // row.
        layoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(85);
        acName.setLayoutParams(layoutParams);
        acName.setGravity(Gravity.CENTER_VERTICAL);
        addView(acName);
        acName.setOnClickListener((view) -> {
            // Tapping the name reuses the avatar's handler, so both open the same profile route.
            acHead.performClick();
        });

        gzBtn = new RSButton(ctx);
        // The normal drawable shows the not-followed look and the focus drawable the followed
        // look. setGZState switches between them through setFocusStyle.
        gzBtn.setNorDrawable(getResources().getDrawable(R.drawable.shap_04b910));
        gzBtn.setFocusDrawable(getResources().getDrawable(R.drawable.shap_969696));
        FrameLayout.LayoutParams layoutParams1 = RSEngine.getFrame(new RSRect(0,24, 100, 40));
        layoutParams1.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
        // Gravity END with a 24-unit right margin pins the button to the trailing edge of the row.
        layoutParams1.gravity = Gravity.END;
        gzBtn.setLayoutParams(layoutParams1);
        addView(gzBtn);
        gzBtn.setOnClickListener((view) -> {
            // 关注按钮
            doGZApi();
        });

    }

    public void setGZState(boolean hasGz) {
        // Runs on the host activity's UI thread so that network callbacks can call it. If it is
        // already on the UI thread, the runnable runs at once.
        Utils.scanForActivity(getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gzBtn.setFocusStyle(hasGz);
                if (hasGz) {
                    gzBtn.setButtonTitle("已关注", 22, TYFont.shared().regular, Color.parseColor("#969696"), true);
                } else {
                    gzBtn.setButtonTitle("+关注", 22, TYFont.shared().regular, Color.parseColor("#04B910"), true);
                }
            }
        });
    }

    /**
     * Binds one feed item. It stores the model and index, loads the avatar, starts the favorite
     * query and sets the follow button from hasGZ, and sportNoLevel then chooses the name text and
     * badge. zan, com and acVerifyinfoUrl are not used.
     */
    public void setUpInfo(TYNewHomeFeedModel tyRecModel, String acHeadUrl, String acNameUrl, String acVerifyinfoUrl, String zan, String com, int ind, boolean hasGZ, String sportNoLevel) {
        this.mTyRectModel = tyRecModel;
        this.mInd = ind;
        acHead.setImageUrl(acHeadUrl);

        // Must come after the model is stored, because doCollectState reads contId and contentType
        // from it.
        doCollectState();

        setGZState(hasGZ);

        //名字和头衔
        switch (sportNoLevel) {
            // Levels "1", "2" and "4" show verifyinfo1 under the name when it is present, plus a
            // badge for that level. Any value not listed leaves the name and badge from the
            // previous bind. A null sportNoLevel throws NullPointerException in the string switch.
            case "1":
                if(!TextUtils.isEmpty(tyRecModel.verifyinfo1)) {
                    acName.setText(acNameUrl + "\n" + tyRecModel.verifyinfo1);
                }else {
                    acName.setText(acNameUrl);
                }
                acHeadTag.setVisibility(View.VISIBLE);
                acHeadTag.setImageResource(R.drawable.is_sports_number_icon);
                break;
            case "2":
                acHeadTag.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(tyRecModel.verifyinfo1)) {
                    acName.setText(acNameUrl + "\n" + tyRecModel.verifyinfo1);
                }else {
                    acName.setText(acNameUrl);
                }
                acHeadTag.setImageResource(R.drawable.is_sports_numbersecond_icon);
                break;
            case "3":
                // The fan count appears only above 1000. With fansNum 1000 only the name shows;
                // with 1001 the count is formatted by getWhichCount, and "0" is used if the result
                // is empty or null.
                if(tyRecModel.fansNum > 1000) {
                    String whichCount = Utils.getWhichCount(tyRecModel.fansNum + "");
                    acName.setText(acNameUrl + "\n" + StringUtils.defaultIfEmpty(whichCount, "0") + "粉丝");
                }else{
                    acName.setText(acNameUrl);
                }
                acHeadTag.setVisibility(View.GONE);
                break;
            case "4":
                if(!TextUtils.isEmpty(tyRecModel.verifyinfo1)) {
                    acName.setText(acNameUrl + "\n" + tyRecModel.verifyinfo1);
                }else {
                    acName.setText(acNameUrl);
                }
                acHeadTag.setVisibility(View.VISIBLE);
                acHeadTag.setImageResource(R.drawable.is_sports_numberthree_icon);
                break;
        }
    }

    /**
     * Only ever follows. When jumpLogin returns true it has already dealt with a logged-out user,
     * so nothing else runs.
     */
    private void doGZApi() {
        //判断是否登录
        if (Utils.jumpLogin(getContext())) {
            return;
        }

        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())) {
            ToastUtil.showToast(SSApplication.getInstance().getString(R.string.common_no_net));
            return;
        }

        if (null != mTyRectModel ) {
            String sportNo = mTyRectModel.accountId;
            boolean isCurrentSportno = TYRFactory.isGZState(sportNo);
            String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            // If TYRFactory already reports this account as followed, the tap does nothing, so
            // this path sends FOLLOW_STATE only.
            if(isCurrentSportno){
                return;
            }else {
                // 关注
                String urlUrl = AppUrl.APP_ATTENTION.replace("{userId}", userId).replace("{sportNo}", sportNo);
                // The button does not change here. It switches only when the FOLLOW_STATE success
                // reaches onSuccess.
                goodCollectAttentionNetUtils.follow_or_unfollow_api(urlUrl, sportNo, GoodCollectAttentionNetUtils.STATE.FOLLOW_STATE);

                // Any exception from the analytics call is swallowed so it cannot interrupt the
                // follow flow.
                try {
                    RSDataPost.shared().addEvent("&page=home&block=feed&rseat=concern&act=2020&cont=" + mTyRectModel.accountId + "&atype=3&suba=1");
                } catch (Exception e) {

                }
            }
        }
    }

    private void doCollectState() {
        // Reset first, so a value left from the previous item does not stay while the query is
        // pending or when the user is logged out. The code needs a non-null model, and a non-null
        // contentType because toUpperCase is called on it.
        isCollect = false;
        Logcat.d("收藏", "调用收藏接口中contId=" + mTyRectModel.contId);
        if(LoginUtils.isLogin()){
            //只有是已登录情况下，去进行收藏状态查询
            String url = "https://comment.videohub.example/comment_api/favorites/exists?userId={userId}&favoritesId={fid}&type={type}".replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)).replace("{fid}", mTyRectModel.contId).replace("{type}", GoodCollectAttentionNetUtils.buildCollectType(mTyRectModel.contentType.toUpperCase()));

            // The answer arrives in onSuccess as COLLECT_STSTE, which sets isCollect.
            goodCollectAttentionNetUtils.collect_state_api(url, GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE);
        }

    }

    /**
     * Opens the share popup. Its share targets come from shareInfo and its other items from
     * isCollect. It returns without a popup when there is no model or no shareInfo.
     */
    private void doShareAction(View view) {
        if (mTyRectModel != null) {

            if (mTyRectModel.shareInfo == null) {
                return;
            }

            final List<SharePopupWindow.MenuItem> dataListShare = ShareUtils.buildDataListShare(mTyRectModel.shareInfo);
            List<SharePopupWindow.MenuItem> dataListOther = ShareUtils.buildDataListOther(isCollect, true);

            sharePopupWindow = new SharePopupWindow(getContext(), dataListShare, dataListOther);

            sharePopupWindow.showWindow(view);
            sharePopupWindow.setOnItemClickListener(new SharePopupWindow.OnItemClickListener() {

                @Override
                public void onShareItemClick(int position) {


                    SNSManager.getInstance().init(getContext());

                    SharePopupWindow.MenuItem menuItem = dataListShare.get(position);
                    int SHARE_TYPE = 1;

                    // shareInfo is turned back into text and parsed into a ShareInfoBean, which
                    // the share entity is built from.
                    ShareInfoBean infoBean = JSON.parseObject(mTyRectModel.shareInfo.toString(), ShareInfoBean.class);

                    // 收集内容
                    ShareEntity shareEntity = ShareUtils.buildShareEntity(infoBean);
                    shareEntity.setContent_id(mTyRectModel.contId);

                    // Content type "a" or "A" gets the first label; any other type gets the
                    // second.
                    shareEntity.setShare_type_sc(TextUtils.equals(mTyRectModel.contentType, "a") || TextUtils.equals(mTyRectModel.contentType, "A") ? "图文" : "点播");

                    // A share type of "2" from the bean is kept. Any other value is replaced by
                    // the type derived from contentType.
                    if (!TextUtils.equals("2", shareEntity.getShare_type())) {
                        shareEntity.setShare_type(RSUtils.getShareType(mTyRectModel.contentType));
                    }

                    // Each menu label sets both the platform code and SHARE_TYPE to the same
                    // number from 1 to 4. A label that matches none shares nothing and still
                    // reports suba=1.
                    if (menuItem.name.equals("微信")) {
                        SHARE_TYPE = 1;
                        ShareUtils.shareToPlatForm(getContext(), 1, shareEntity);
                    } else if (menuItem.name.equals("朋友圈")) {
                        SHARE_TYPE = 2;
                        ShareUtils.shareToPlatForm(getContext(), 2, shareEntity);
                    } else if (menuItem.name.equals("QQ")) {
                        SHARE_TYPE = 3;
                        ShareUtils.shareToPlatForm(getContext(), 3, shareEntity);
                    } else if (menuItem.name.equals("微博")) {
                        ShareUtils.shareToPlatForm(getContext(), 4, shareEntity);
                        SHARE_TYPE = 4;

                    }

                    sharePopupWindow.dismiss();

                    try {
                        RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=share&act=2021&cont=" + mTyRectModel.contId + "&atype=6&suba=" + SHARE_TYPE);

                    } catch (Exception e) {

                    }
                }

                @Override
                public void onOtherItemClick(View view, int position) {

                    // The network check comes before both items, so "not interested" is blocked
                    // offline as well.
                    if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())) {
                        ToastUtil.showToast(SSApplication.getInstance().getString(R.string.common_no_net));
                        return;
                    }


                    String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                    String contId = mTyRectModel.contId;
                    // Content type "V", in either case, maps to collect type "1"; every other type
                    // maps to "2".
                    String collect_type = TextUtils.equals(mTyRectModel.contentType.toUpperCase(), "V") ? "1" : "2";
                    int SUBA = 1;

                    // Position 0 is the favorite toggle and position 1 is "not interested".
                    if (position == 0) {
                        if (Utils.jumpLogin(getContext())) {
                            // 跳转到登录界面
                            sharePopupWindow.dismiss();
                            return;
                        }

                        if (view instanceof SharePopupWindow.MenuItemVIew) {
                            menuItemVIew = (SharePopupWindow.MenuItemVIew) view;
                            // 收藏
                            if (isCollect) {
                                // 已经收藏过了，需要执行取消操作
                                isCollect = false;
                                // The request uses the flag value read before the flip. When it
                                // was already a favorite, the delete call goes out with suba=2;
                                // otherwise the save call goes out with suba=1.
                                goodCollectAttentionNetUtils.collect_api("https://comment.videohub.example/comment_api/favorites/del", userId, contId, collect_type, GoodCollectAttentionNetUtils.STATE.UN_COLLECT);
                                SUBA = 2;
                                RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=collection&act=2020&cont=" + contId + "&atype=2&suba=" + SUBA);
                            } else {
                                isCollect = true;
                                goodCollectAttentionNetUtils.collect_api("https://comment.videohub.example/comment_api/favorites/save", userId, contId, collect_type, GoodCollectAttentionNetUtils.STATE.COLLECT);
                                SUBA = 1;
                                RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=collection&act=2020&cont=" + contId + "&atype=2&suba=" + SUBA);
                            }
                        }

                    } else if (position == 1) {

                        sharePopupWindow.dismiss();
                        // 负反馈数据
                        dealWithNegativeAction(view);

                    }

                    // Dismisses the popup after every branch. Position 1 also dismisses it
                    // earlier, before the feedback popup opens.
                    sharePopupWindow.dismiss();

                }

                @Override
                public void onCancelClick(View view) {

                }
            });


            if (isCollect) {
                sharePopupWindow.refreshOtherVIew(R.drawable.icon_state_collect);
            } else {
                sharePopupWindow.refreshOtherVIew(R.drawable.icon_state_uncollect);
            }

            sharePopupWindow.showWindow(view);
        }
    }

    private void dealWithNegativeAction(View view) {

        // Lists the reasons from buildNegativeDatas, titled "不感兴趣", and anchors the popup on this
        // view.
        reasonPopupWindow = new ReasonPopupWindow(view.getContext(), ShareUtils.buildNegativeDatas(), "不感兴趣");
        reasonPopupWindow.setOnItemClickListener(new ReasonPopupWindow.OnItemClickListener() {
            @Override
            public void onReasonListItemClick(int position) {
                reasonPopupWindow.dismiss();
                //put数据说明页面删除一条item
                RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.newhome", getParent());
                String cont = mTyRectModel.contId;
                // 用户提交的反馈信息
                RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=negative&act=3031&bty=4&cont=" + cont + "&resid=" + (position+1) +"&reason=" + (position+1));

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
        // Passes an empty string as the object. In the COLLECT_STSTE branch that is not a
        // CollectStateEntity, so isCollect stays unchanged.
        onSuccess("", state);
    }

    @Override
    public void onSuccess(Object object, GoodCollectAttentionNetUtils.STATE state) {
        if(state == GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE){
            if (object != null && object instanceof CollectStateEntity) {
                CollectStateEntity collectStateEntity = (CollectStateEntity) object;
                // A null retData, or any isExists value whose string form is not "true", sets
                // isCollect to false.
                if(collectStateEntity.getRetData() != null && (String.valueOf(collectStateEntity.getRetData().isExists()).equals("true"))){
                    isCollect = true;
                }else {
                    isCollect = false;
                }
            }
        }else if(state == GoodCollectAttentionNetUtils.STATE.UNFOLLOW_STATE){
            setGZState(false);
        }else if(state == GoodCollectAttentionNetUtils.STATE.FOLLOW_STATE){
            // A successful follow plays the button animation and then shows the followed title.
            RSUtils.startAnim(gzBtn);
            setGZState(true);
        }else if(state == GoodCollectAttentionNetUtils.STATE.COLLECT){
            // Both favorite branches change the item stored in menuItemVIew when it was tapped,
            // not the whole popup.
            ToastUtil.showSuccessToast("收藏成功");
            menuItemVIew.setText("已收藏");
            menuItemVIew.setImageResouce(R.drawable.icon_state_collect);
        }else if(state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT){
            menuItemVIew.setImageResouce(R.drawable.icon_state_uncollect);
            menuItemVIew.setText("收藏");
            ToastUtil.showSuccessToast("取消收藏成功");
        }

        // Logged for every state, and it reads mTyRectModel, so a result needs a bound model.
        Logcat.d("收藏", "收藏接口返回contId=" + mTyRectModel.contId + "，isCollect=" + isCollect);

    }

    /**
     * A failed collect or uncollect flips isCollect back; other failures are not handled, so the
     * button state stays as it is.
     */
    @Override
    public void onFailure(GoodCollectAttentionNetUtils.STATE state, String msg) {
        if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
            isCollect = false;
        } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
            isCollect = true;
        }
    }
}

/*
 * Shows one followed user's avatar, level badge, name and description, plus a more button that
 * opens a two-item bubble menu for watching later (favorites) and following or unfollowing.
 * setUpInfo binds the user, creates a fresh network helper with this view as callback, and asks
 * whether the content is already favorited; the reply arrives through onSuccess and sets
 * isCollect. Menu taps update icons, text and the fans description at once, send the request
 * through the shared helper, and post an analytics event. setUpInfo has to run before any click,
 * since every action reads the sportNo, contId and jumpUri it stores.
 */
package com.ixsatro.mobile.video.FirstModule.Follow.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.entity.CollectStateEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.bubble.BubblePopupWindow;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.bubble.CustomBubbleContentView;
import com.ixsatro.mobile.video.FirstModule.Follow.model.TYFollowModel;
import com.ixsatro.mobile.video.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 关注->关注的部分的顶部显示用户的头像等基本信息
 */
public class TYFollowedUpInfoBar extends FrameLayout implements GoodCollectAttentionNetUtils.BaseCallBack {

    /**
     * Replaced on each bind; when bubbleShow has to create it instead, no callback is set, so
     * replies to that instance go nowhere in this view.
     */
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;

    private RSImage acHead = null;
    private RSImage acHeadTag = null;//头像标签
    private TextView acNameLab = null;
    private TextView descLab = null;
    private RSImage fkBtn = null;

    private TYFollowModel mod;
    private BubblePopupWindow bubblePopupWindow;
    /**
     * Cleared on every bind, set from the exists reply, and flipped at once by each favorite tap,
     * so the bubble icon follows the latest local choice.
     */
    private boolean isCollect;//是否收藏过
    private String sportNo;
    private String contId;
    /**
     * Stays null until setUpInfo runs; the avatar and name clicks read it at click time, so they
     * always use the most recent bind.
     */
    private String jumpUri;
    private String contentType;

    public TYFollowedUpInfoBar(Context context) {
        super(context);
        this.bubblePopupWindow = null;
        this.init(context);
    }

    public TYFollowedUpInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.bubblePopupWindow = null;
        this.init(context);
    }

    public TYFollowedUpInfoBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.bubblePopupWindow = null;
        this.init(context);
    }

    /**
     * Called from every constructor after the popup reference is cleared. It adds the avatar, the
     * badge overlapping its lower right, two text rows and the more button.
     */
    public void init(Context context) {
        this.acHead = RSUIFactory.image(context, new RSRect(22,20,72,72), "", R.drawable.my_default_header);
        this.acHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The radio value is half of the 72 side of the avatar, and the badge below uses half of
        // its 28 side in the same way.
        this.acHead.radio = RSScreenUtils.SCREEN_VALUE(36);
        this.addView(this.acHead);
        acHead.setOnClickListener(view -> {
            BaseViewUtils.intentToJumpUri(context, IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", ""));
        });
        this.acHeadTag = RSUIFactory.image(context, new RSRect(74,68,28,28), "", R.color.transparent);
        this.acHeadTag.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.acHeadTag.radio = RSScreenUtils.SCREEN_VALUE(14);
        this.addView(this.acHeadTag);

        this.acNameLab = RSUIFactory.textView(context, null, "", TYFont.shared().medium, 24, Color.parseColor("#303030"));
        this.acNameLab.setLayoutParams(RSEngine.getContentSize(24,114,true));
        this.addView(this.acNameLab);

        acNameLab.setOnClickListener(view -> {
            BaseViewUtils.intentToJumpUri(context, IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", ""));
        });

        this.descLab = RSUIFactory.textView(context, null, "", TYFont.shared().medium, 24, Color.parseColor("#999999"));
        this.descLab.setLayoutParams(RSEngine.getContentSize(56,114,true));
        this.addView(this.descLab);

        LinearLayout btnLin = new LinearLayout(context);
        btnLin.setLayoutParams(RSEngine.getFrame(new RSRect(683,36,-2,-2)));
        btnLin.setPadding(20,10,36,20);
        this.fkBtn = RSUIFactory.image(context, new RSRect(0,0,36,36), "", R.drawable.ic_gz_more);
        this.fkBtn.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.fkBtn.setVisibility(View.VISIBLE);
        btnLin.addView(fkBtn);
        this.addView(btnLin);

        // Each tap rebuilds the bubble, so the menu reflects isCollect and the follow state at the
        // moment of the click.
        this.fkBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bubbleShow(v, context);
            }
        });
    }

    /**
     * Binds one followed user. It replaces the collect helper and resets isCollect on each call,
     * and detaches the previous helper so a reply from an earlier bind is not delivered here.
     * sportNo is spliced into jumpUri as given, so a null sportNo throws in String.replace.
     */
    public void setUpInfo(TYFollowModel _mod, String contId, String contentType, String sportNo, String _name, String _img, String _desc, boolean hasGZ){
        mod = _mod;
        acHead.setImageUrl(_img);
        acNameLab.setText(_name);
        descLab.setText(_desc);
        this.sportNo = sportNo;
        this.contentType = contentType;
        this.contId = contId;
        String uri = "xytynew://event?page_key=personal_homepage&sportNo={sportNo}";
        jumpUri = uri.replace("{sportNo}", sportNo);

        if (goodCollectAttentionNetUtils != null) {
            goodCollectAttentionNetUtils.setmCallBack(null);
        }
        goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
        goodCollectAttentionNetUtils.setmCallBack(this);
        // Must come after contId, contentType and the new helper are set, because the exists URL
        // is built from them and the reply goes to the helper registered just above.
        doCollectState();

        // A null mod or null sportNoLevel throws here. Any value other than 1 to 4 leaves the
        // badge's visibility and image as the previous bind left them.
        switch (mod.sportNoLevel) {
            case "1":
                acHeadTag.setVisibility(VISIBLE);
                acHeadTag.setImageResource(R.drawable.is_sports_number_icon);
                break;

            case "2":
                acHeadTag.setVisibility(VISIBLE);
                acHeadTag.setImageResource(R.drawable.is_sports_numbersecond_icon);
                break;

            case "3":
                acHeadTag.setVisibility(GONE);
                break;

            case "4":
                acHeadTag.setVisibility(VISIBLE);
                acHeadTag.setImageResource(R.drawable.is_sports_numberthree_icon);
                break;
        }
    }

    /**
     * Item order fixes the dispatch below: the first added item has index 0 (favorite) and the
     * second has index 1 (follow).
     */
    private void bubbleShow(View v, Context context) {
        if (goodCollectAttentionNetUtils == null) {
            goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
        }
        // Read once per menu opening; follow() checks it again at tap time to pick between follow
        // and the confirm-to-cancel path.
        boolean gzState = TYRFactory.isGZState(sportNo);
        //创建自定义的气泡内容视图
        CustomBubbleContentView customContentView = new CustomBubbleContentView(context);
        //设置数据
        List<CustomBubbleContentView.BubbleContentItem> dataList = new ArrayList();
        int resId = isCollect ? R.drawable.ty_first_favorite_icon_sel : R.drawable.ty_first_favorite_icon;
        int resCare = gzState ? R.drawable.ty_first_qxgz : R.drawable.ty_first_tjgz;
        CustomBubbleContentView.BubbleContentItem item1 = new CustomBubbleContentView.BubbleContentItem("稍后看", resId);
        dataList.add(item1);
        String submitText = gzState ? "取消关注" : "关注";
        CustomBubbleContentView.BubbleContentItem item2 = new CustomBubbleContentView.BubbleContentItem(submitText, resCare);
        dataList.add(item2);
        customContentView.setData(dataList);

        // A new popup is made on every tap and replaces the reference, so dismissPop closes only
        // the most recent one.
        bubblePopupWindow = new BubblePopupWindow(context);
        //设置内容视图
        bubblePopupWindow.setCustomContentView(customContentView);
        //添加箭头的偏移
        bubblePopupWindow.setBubbleOffset(BubblePopupWindow.BubbleOrientation.TOP, 0);
        bubblePopupWindow.setBubbleOffset(BubblePopupWindow.BubbleOrientation.BOTTOM, 0);
        customContentView.setOnItemClickListener((view, textView, item) -> {
            // The login check runs before the network check. If either fails, the tap does nothing
            // else and the popup stays open.
            if (Utils.jumpLogin(context))return;
            if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())) {
                ToastUtil.showToast(SSApplication.getInstance().getString(R.string.common_no_net));
                return;
            }
            if (item.index == 0) {
                favorite(view);
            }
            if (item.index == 1) {
                follow(view, textView);
            }
        });
        bubblePopupWindow.show(v);
    }

    /**
     * Updates the tapped icon and isCollect before the request is sent. Save posts suba=1 and
     * delete posts suba=2, so the event records which way the toggle went.
     */
    private void favorite(RSImage view) {
        // The user id is read from preferences on each tap rather than cached, so it follows the
        // current login.
        String PARAM_USER_ID = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        if (!isCollect) {
            view.setImageResource(R.drawable.ty_first_favorite_icon_sel);
            ToastUtil.showSuccessToast(SSApplication.getInstance().getString(R.string.favorite_cancel));
            isCollect = true;
            String url = "https://comment.sportsapp.example/comment_api/favorites/save";
            goodCollectAttentionNetUtils.collect_api(url, PARAM_USER_ID,
                            contId,
                            goodCollectAttentionNetUtils.buildCollectType(contentType),
                            GoodCollectAttentionNetUtils.STATE.COLLECT);

            RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=collection&act=2020&cont=" + contId + "&atype=2&suba=1");
        } else {
            view.setImageResource(R.drawable.ty_first_favorite_icon);
            ToastUtil.showSuccessToast(SSApplication.getInstance().getString(R.string.favorite_cancel2));
            isCollect = false;
            String url = "https://comment.sportsapp.example/comment_api/favorites/del";
            goodCollectAttentionNetUtils.collect_api(url, PARAM_USER_ID,
                            contId,
                            goodCollectAttentionNetUtils.buildCollectType(contentType),
                            GoodCollectAttentionNetUtils.STATE.COLLECT);

            RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=collection&act=2020&cont=" + contId + "&atype=2&suba=2");
        }
        // Runs on both branches, so the popup closes after every favorite tap.
        dismissPop();
    }

    private void dismissPop() {
        if (bubblePopupWindow != null) {
            bubblePopupWindow.dismiss();
        }
    }

    /**
     * Checks the network again even though the menu listener already did. An unfollowed user is
     * followed at once, while an already followed user goes through a confirm dialog instead.
     */
    private void follow(RSImage view, TextView tv) {
        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())) {
            ToastUtil.showToast(SSApplication.getInstance().getString(R.string.common_no_net));
            return;
        }

        if (TYRFactory.isGZState(sportNo)) {
            followCancel(view, tv);
        } else {
            String PARAM_USER_ID = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            String url = AppUrl.APP_ATTENTION.replace("{userId}", PARAM_USER_ID).replace("{sportNo}", Utils.parseNull(sportNo));
            goodCollectAttentionNetUtils.follow_or_unfollow_api(url,
                    sportNo, GoodCollectAttentionNetUtils.STATE.FOLLOW);
            // mod is null only if setUpInfo never ran; with a bound model, the fans count and the
            // description shown from it change together.
            if (mod != null) {
                mod.addFansCount();
                descLab.setText(mod.descStr);
            }
            ToastUtil.showSuccessToast(SSApplication.getInstance().getString(R.string.follow_success));
            view.setImageResource(R.drawable.ty_first_qxgz);
            // The popup closes here, but the item icon and text are still updated afterwards on
            // the same views.
            dismissPop();
            tv.setText("取消关注");
            RSDataPost.shared().addEvent("&page=home&block=feed&rseat=concern&act=2020&cont=" + sportNo + "&atype=3&suba=1");
        }
    }

    /**
     * Nothing changes until the user confirms. Both dialog buttons close the popup, but only the
     * confirm path sends UNFOLLOW, lowers the fans count and resets the item to its follow look.
     */
    private void followCancel(final RSImage view, final TextView tv) {
        DialogUtil.confirmNew(getContext(), SSApplication.getInstance().getString(R.string.follow_hint), SSApplication.getInstance().getString(R.string.follow_yes), () -> {
            dismissPop();
            String PARAM_USER_ID = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            String url = AppUrl.APP_ATTENTION_DEL(PARAM_USER_ID, sportNo);
            goodCollectAttentionNetUtils.follow_or_unfollow_api(url,
                    sportNo, GoodCollectAttentionNetUtils.STATE.UNFOLLOW);
            if (mod != null) {
                mod.subtractFansCount();
                descLab.setText(mod.descStr);
            }
            ToastUtil.showSuccessToast(SSApplication.getInstance().getString(R.string.follow_cancel));
            view.setImageResource(R.drawable.ty_first_tjgz);
            tv.setText("关注");

            RSDataPost.shared().addEvent("&page=home&block=hot_user&rseat=feed&act=2020&cont=" + sportNo + "&atype=3&suba=2");
        }, SSApplication.getInstance().getString(R.string.follow_no), () -> {
            dismissPop();
        });
    }


    /**
     * Replies that carry only a state are ignored.
     */
    @Override
    public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {

    }

    /**
     * Resetting first keeps a reused view from showing the previous user's favorite state while
     * the reply is pending. When logged out, no request is made and isCollect stays false.
     */
    private void doCollectState() {
        //重置状态
        isCollect = false;
        Logcat.d("收藏", "调用收藏接口中contId=" + contId);
        if (LoginUtils.isLogin()) {
            String url = "https://comment.sportsapp.example/comment_api/favorites/exists?userId={userId}&favoritesId={fid}&type={type}";
            // For example, contId "88" fills favoritesId=88, and type comes from buildCollectType
            // for the stored contentType.
            url = url.replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                    .replace("{fid}", Utils.parseNull(contId))
                    .replace("{type}", goodCollectAttentionNetUtils.buildCollectType(contentType));

            goodCollectAttentionNetUtils.collect_state_api(url, GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE);
        }
    }

    /**
     * Only COLLECT_STSTE replies change isCollect. A null reply or one of another type leaves the
     * value unchanged, and the log line runs for every state.
     */
    @Override
    public void onSuccess(Object obj, GoodCollectAttentionNetUtils.STATE state) {
        if (state == GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE) {
            if (obj != null && obj instanceof CollectStateEntity) {
                CollectStateEntity entity = (CollectStateEntity) obj;
                // Sets isCollect to true only when retData exists and isExists() gives true. A
                // missing retData counts as not favorited.
                if (entity.getRetData() != null && String.valueOf(entity.getRetData().isExists()).equals("true")) {
                    isCollect = true;
                } else {
                    isCollect = false;
                }
            }
        }
        Logcat.d("收藏", "收藏接口返回contId=" + contId + "，isCollect=" + isCollect);
    }

    /**
     * Failures are not handled, so a favorite or follow change made before a failed request stays
     * on screen and in isCollect.
     */
    @Override
    public void onFailure(GoodCollectAttentionNetUtils.STATE state, String data) {

    }
}

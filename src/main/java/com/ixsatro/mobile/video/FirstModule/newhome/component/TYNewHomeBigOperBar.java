/*
 * Horizontal action bar shown under a big-image home feed item, with a comment count, a like
 * count, a row of tag chips and a share button. setOperInfo binds a model, refreshes the labels
 * and tags, and starts a favourite-state query whose answer arrives in onSuccess and sets
 * isCollect. The share button opens a popup with share targets, a favourite toggle and a "not
 * interested" entry. Favourite save/delete requests go through goodCollectAttentionNetUtils, which
 * reports back through onSuccess/onFailure on this same view. isCollect is shared by the query,
 * the popup icon, the toggle and both callbacks. Tag taps log an event and route to the search
 * results page.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.CollectStateEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.reason.ReasonPopupWindow;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.share.SharePopupWindow;
import com.ixsatro.mobile.video.FirstModule.RSUtils;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.FirstModule.newhome.adapter.FeedTagAdapter;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.searchmodule.view.SearchHistoryFoldLayout;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// 大图操作条
public class TYNewHomeBigOperBar extends LinearLayout implements GoodCollectAttentionNetUtils.BaseCallBack, FeedTagAdapter.IOnTagItemClick {

    /**
     * Set by setOperInfo and read by the share, favourite and negative-feedback handlers and by
     * the callback log, so binding must happen before those paths touch it.
     */
    private TYNewHomeModel mTyHotModole; //当前的model对象
    private int mInd; //当前item的下标

    private TextView dzText = null;
    private TextView plText = null;

    private LinearLayout ffkLayout;

    private SearchHistoryFoldLayout tagFoldLayout;
    private FeedTagAdapter feedTagAdapter;

    private ReasonPopupWindow reasonPopupWindow;
    private SharePopupWindow sharePopupWindow;
    /**
     * Captured when the favourite entry is tapped so that onSuccess can update that entry's text
     * and icon after the save or delete request returns.
     */
    private SharePopupWindow.MenuItemVIew menuItemVIew;

    public String contId = "";

    /**
     * Reset to false on every bind, then set from the state query, flipped on each favourite tap
     * and reverted by onFailure; it picks both the popup icon and whether the save or the delete
     * endpoint is called.
     */
    private boolean isCollect = false;
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;

    public TYNewHomeBigOperBar(Context context) {
        super(context);

        init(context);
    }

    public TYNewHomeBigOperBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public TYNewHomeBigOperBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * The inflated view is not attached to the root (false), so it can be added to this bar and
     * given a fixed design-unit frame. setLayoutParams after addView replaces the default params.
     * The adapter starts with an empty list so it exists before setOperInfo fills it.
     */
    private void initTagFoldLayout(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_feed_tag_list, (ViewGroup)getRootView(), false);

        addView(view);
        view.setLayoutParams(RSEngine.getFrame(new RSRect(130, 16, 450, 32)));

        tagFoldLayout = view.findViewById(R.id.feed_tags);
        feedTagAdapter = new FeedTagAdapter();
        feedTagAdapter.setIOnTagItemClick(this);

        List<String> tags = new ArrayList<>();

        feedTagAdapter.setNewData(tags);
        tagFoldLayout.setAdapter(feedTagAdapter);
    }

    /**
     * Children are added in display order for the horizontal bar: comment text, like text, tag
     * row, then the share container.
     */
    public void init(Context context) {

        goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
        this.setOrientation(LinearLayout.HORIZONTAL);

        plText = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 22, Color.parseColor("#A6A7A9"));
        plText.setLayoutParams(RSEngine.getLinearContentSize(0,0, true));

        this.addView(plText);

        dzText = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 22, Color.parseColor("#A6A7A9"));
        dzText.setLayoutParams(RSEngine.getLinearContentSize(0,0, true));

        this.addView(dzText);

        initTagFoldLayout(context);

        ffkLayout = new LinearLayout(context);
        // The share container uses MATCH_PARENT to take the remaining width, and END gravity
        // pushes its single icon to the right edge, 22 design units in from it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.rightMargin = RSScreenUtils.SCREEN_VALUE(22);

        ffkLayout.setLayoutParams(layoutParams);
        ffkLayout.setOrientation(HORIZONTAL);
        ffkLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        ffkLayout.setBackgroundColor(Color.TRANSPARENT);

        this.addView(ffkLayout);

        RSImage image = RSUIFactory.image(context, new RSRect(0, 0, 24,24), "", R.mipmap.ic_new_main_fx);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        ffkLayout.addView(image);

        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                //分享进入

                doShareAction(ffkLayout);
            }
        });

        // Stays hidden until setOperInfo decides, from the model, whether sharing applies.
        ffkLayout.setVisibility(GONE);
    }

    /**
     * The like label comes from the model's dzCount and not from the dzText argument. Inside this
     * method the argument shadows the field, so the field is reached through this.dzText. The
     * comment label is the argument with a suffix, so "12" becomes "12评  ".
     */
    public void setOperInfo(TYNewHomeModel info, String dzText, String plText, int ind) {

        mTyHotModole = info;
        mInd = ind;

        Logcat.d("点赞", "内容=" + mTyHotModole.isZan);

        this.dzText.setText(TYFMCountStrUtil.getCountString(mTyHotModole.dzCount) + "赞");
        this.plText.setText(plText + "评  ");

        // A zero like count hides its label, and an empty comment string hides the comment label,
        // so each label shows only when it has a value.
        this.dzText.setVisibility(mTyHotModole.dzCount == 0 ? View.GONE : View.VISIBLE);
        this.plText.setVisibility(plText.equals("") ? View.GONE : View.VISIBLE);

        //判断收藏状态
        doCollectState();

        // Items flagged isYYW get no share button, and all other items show it.
        if (!info.isYYW) {

            ffkLayout.setVisibility(VISIBLE);
        }
        else {

            ffkLayout.setVisibility(GONE);
        }

        String tag = info.smartTag;

        if (!TextUtils.isEmpty(tag)) {

            // "a,b" splits into ["a","b"]. The array is wrapped in an ArrayList so the adapter
            // receives a resizable list.
            String[] arrays = tag.split(",");

            List<String> list = new ArrayList<>(Arrays.asList(arrays));

            feedTagAdapter.setNewData(list);
        }
        else {

            // An empty or null tag string clears the chips, so a reused bar does not keep the
            // previous item's tags.
            List<String> tags = new ArrayList<>();
            feedTagAdapter.setNewData(tags);
        }
    }


    /**
     * 获取收藏状态
     */
    private void doCollectState() {

        // Cleared before the asynchronous query, so a logged-out user, or a query that has not
        // answered yet, sees the item as not favourited.
        isCollect = false;

        Logcat.d("收藏", "调用收藏接口中contId=" + mTyHotModole.contId);

        if (LoginUtils.isLogin()) {
            // The three placeholders are filled with the stored user id, the content id and a type
            // code built from the upper-cased content type.
            String urlCollectState = "https://comment.example/comment_api/favorites/exists?userId={userId}&favoritesId={fid}&type={type}".replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            urlCollectState = urlCollectState.replace("{fid}", mTyHotModole.contId);
            urlCollectState = urlCollectState.replace("{type}", GoodCollectAttentionNetUtils.buildCollectType(mTyHotModole.contentType.toUpperCase()));


            // The answer comes back through onSuccess with the COLLECT_STSTE state.
            goodCollectAttentionNetUtils.collect_state_api(urlCollectState, GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE);
        }
    }


    /**
     * Returns silently when no model is bound or the model has no share info. The favourite entry
     * in otherList is built from the current value of isCollect.
     */
    private void doShareAction(View anchorView) {

        if (mTyHotModole == null || mTyHotModole.shareInfo == null) return;

        // 设置分享的数据
        final List<SharePopupWindow.MenuItem> shareDataList = ShareUtils.buildDataListShare(mTyHotModole.shareInfo);
        final List<SharePopupWindow.MenuItem> otherList = ShareUtils.buildDataListOther(isCollect, true);

        sharePopupWindow = new SharePopupWindow(getContext(), shareDataList, otherList);

        sharePopupWindow.showWindow(anchorView);


        sharePopupWindow.setOnItemClickListener(new SharePopupWindow.OnItemClickListener() {
            @Override
            public void onShareItemClick(int position) {

                SNSManager.getInstance().init(getContext());
                // position indexes shareDataList, the same list that was handed to the popup.
                final SharePopupWindow.MenuItem iteModel = shareDataList.get(position);

                // The share info is turned back into text with toString and parsed as JSON into a
                // ShareInfoBean to build the share payload.
                ShareInfoBean shareInfoBean = JSON.parseObject(mTyHotModole.shareInfo.toString(), ShareInfoBean.class);
                ShareEntity shareData = ShareUtils.buildShareEntity(shareInfoBean);
                shareData.setContent_id(mTyHotModole.contId);
                // A content type of "a" or "A" is labelled 图文, and any other type, including null,
                // is labelled 点播.
                shareData.setShare_type_sc((!TextUtils.equals(mTyHotModole.contentType, "a") && !TextUtils.equals(mTyHotModole.contentType, "A")) ? "点播" : "图文");
                // A share type already equal to "2" is kept, and any other value is replaced by
                // one derived from the content type.
                if (!TextUtils.equals("2", shareData.getShare_type()))
                    shareData.setShare_type(RSUtils.getShareType(mTyHotModole.contentType));

                // Platform names map to codes 1 to 4. An unmatched name shares nothing but still
                // logs suba=1.
                int suba = 1;
                if (iteModel.name.equals("微信")) {
                    ShareUtils.shareToPlatForm(getContext(), 1, shareData);
                    suba = 1;
                } else if (iteModel.name.equals("朋友圈")) {
                    ShareUtils.shareToPlatForm(getContext(), 2, shareData);
                    suba = 2;
                } else if (iteModel.name.equals("QQ")) {
                    ShareUtils.shareToPlatForm(getContext(), 3, shareData);
                    suba = 3;
                } else if (iteModel.name.equals("微博")) {
                    ShareUtils.shareToPlatForm(getContext(), 4, shareData);
                    suba = 4;
                }

                sharePopupWindow.dismiss();

                // Any exception from event logging is swallowed, so the popup is already dismissed
                // and the share has gone out either way.
                try {
                    RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=share&act=2021&cont="
                            + mTyHotModole.contId + "&atype=6&suba=" + suba);
                } catch (Exception e) {

                }

            }

            @Override
            public void onOtherItemClick(View view, int position) {

                // 网络未连接提示重连
                if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())) {

                    ToastUtil.showToast(SSApplication.getInstance().getString(R.string.common_no_net));

                    return;
                }

                String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                String fid = mTyHotModole.contId;

                String upCaseType = mTyHotModole.contentType.toUpperCase();
                // "v" or "V" maps to "1", and every other content type maps to "2".
                upCaseType = TextUtils.equals(upCaseType, "V") ? "1" : "2";

                // Position 0 is the favourite toggle and position 1 is "not interested".
                if (position == 0) {

                    // A true result means the user was sent to log in, so the popup closes and
                    // nothing is toggled.
                    if (Utils.jumpLogin(getContext())) {

                        sharePopupWindow.dismiss();
                        return;
                    }

                    // Only taps on a MenuItemVIew toggle the favourite, because that view is
                    // needed later to show the result.
                    if (view instanceof SharePopupWindow.MenuItemVIew) {

                        menuItemVIew = (SharePopupWindow.MenuItemVIew) view;

                        // isCollect is flipped before the request returns, so a second tap sends
                        // the opposite request even if the first is still pending; onFailure
                        // restores it.
                        if (isCollect) {

                            isCollect = false;

                            goodCollectAttentionNetUtils.collect_api("https://comment.example/comment_api/favorites/del", userId, fid, upCaseType, GoodCollectAttentionNetUtils.STATE.UN_COLLECT);
                            RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=collection&act=2020&cont="
                                    + fid + "&atype=2&suba=2");
                        } else {

                            isCollect = true;

                            goodCollectAttentionNetUtils.collect_api("https://comment.example/comment_api/favorites/save", userId, fid, upCaseType, GoodCollectAttentionNetUtils.STATE.COLLECT);
                            RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=collection&act=2020&cont="
                                    + fid + "&atype=2&suba=1");
                        }
                    }
                } else if (position == 1) {

                    // The share popup is closed before the reason popup opens over the bar.
                    sharePopupWindow.dismiss();

                    dealWithNegativeAction(view);

                }

                // Runs after every branch, so the popup also closes after a favourite tap. On the
                // negative path this is a second dismiss.
                sharePopupWindow.dismiss();
            }

            @Override
            public void onCancelClick(View view) {

            }

        });

        // The favourite icon is set from isCollect after the listener is attached, so it matches
        // the state the toggle will act on.
        if (isCollect) {

            sharePopupWindow.refreshOtherVIew(R.drawable.icon_state_collect);
        } else {

            sharePopupWindow.refreshOtherVIew(R.drawable.icon_state_uncollect);
        }

        sharePopupWindow.showWindow(anchorView);

    }

    /**
     * anchorView only supplies the context; the reason popup is shown against this bar.
     */
    private void dealWithNegativeAction(View anchorView) {

        reasonPopupWindow = new ReasonPopupWindow(anchorView.getContext(), ShareUtils.buildNegativeDatas(), "不感兴趣");
        reasonPopupWindow.setOnItemClickListener(new ReasonPopupWindow.OnItemClickListener() {
            @Override
            public void onReasonListItemClick(int position) {

                reasonPopupWindow.dismiss();

                // 通知移除当前条目
                RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.newhome", TYNewHomeBigOperBar.this.getParent());

                String cont = mTyHotModole.contId;
                // Both resid and reason are the 1-based position, so the first reason logs
                // resid=1&reason=1.
                RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=negative&act=3031&bty=4&cont=" + cont + "&resid=" + (position + 1) + "&reason=" + (position + 1));
            }

            @Override
            public void onBottomButtonClick() {
                reasonPopupWindow.dismiss();
            }
        });

        reasonPopupWindow.showWindow(TYNewHomeBigOperBar.this);
    }


    /**
     * Delegates with an empty string as the object, so a COLLECT_STSTE result arriving here fails
     * the CollectStateEntity check and leaves isCollect unchanged.
     */
    @Override
    public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {

        onSuccess("", state);
    }

    @Override
    public void onSuccess(Object obj, GoodCollectAttentionNetUtils.STATE state) {
        //判断是否收藏

        if (state == GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE) {

            if (obj != null && obj instanceof CollectStateEntity) {

                CollectStateEntity entity = (CollectStateEntity) obj;

                // The flag is compared as text, so a missing retData or a "false" value both leave
                // the item unfavourited.
                if (entity.getRetData() != null && (String.valueOf(entity.getRetData().isExists()).equals("true"))) {
                    isCollect = true;
                } else {

                    isCollect = false;
                }
            }
        } else if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {

            ToastUtil.showSuccessToast("收藏成功");
            menuItemVIew.setText("已收藏");
            menuItemVIew.setImageResouce(R.drawable.icon_state_collect);
        } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {

            menuItemVIew.setImageResouce(R.drawable.icon_state_uncollect);
            menuItemVIew.setText("收藏");
            ToastUtil.showSuccessToast("取消收藏成功");

        }

        Logcat.d("收藏", "收藏接口返回contId=" + mTyHotModole.contId + "，isCollect=" + isCollect);
    }

    /**
     * Reverses the flip done at tap time: a failed save returns isCollect to false and a failed
     * delete returns it to true. A failed state query leaves the false set by doCollectState, and
     * no failure shows a toast.
     */
    @Override
    public void onFailure(GoodCollectAttentionNetUtils.STATE state, String reason) {
        if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
            isCollect = false;
        } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
            isCollect = true;
        }

    }

    @Override
    public void onTagItemClick(int position, String obj) {

        // rseat is the 1-based tag position, and cont carries the tapped tag text.
        String eventStr = "&act=3030&s2=&s3=&page=home&rseat=" + (position + 1) + "&block=feeds&bkid=&bty=2&cttp=&cont=" + obj;

        RSDataPost.shared().addEvent(eventStr);

        //跳转到搜索结果页

        String stringSA = "xytynew://event?page_key=searchResult&text=" + obj + "&text_uri=&show_result=0";
        // Adds jump-tracking parameters with "home" as the source page before routing.
        stringSA = IxsaTroReportParamUtils.addJumpUriParams(stringSA, "home", "");


        // The router is given the Activity unwrapped from the view's context rather than the raw
        // context.
        Context activity = Utils.scanForActivity(getContext());
        RSRouter.shared().jumpToWithUri(activity, stringSA);
    }
}

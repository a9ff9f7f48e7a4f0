/*
 * Shows a home-feed item's comment and like counts, its tags and a share button, and handles
 * favoriting, sharing and "not interested" for that item. init builds two rows inside this
 * FrameLayout: a left row with the count text and the tag list, and a right-aligned row with the
 * share icon. setUpInfo binds a TYNewHomeFeedModel and, for a logged-in user, asks the network
 * helper whether the item is a favorite. The helper reports back through onSuccess and onFailure,
 * which keep isCollect and the popup's favorite item up to date. The share icon opens
 * SharePopupWindow, whose handlers share to a platform, toggle the favorite or open
 * ReasonPopupWindow.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeFeedModel;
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

/**
 * Acts as its own network callback and tag-click listener, so every result from
 * goodCollectAttentionNetUtils and every tag tap comes back to the methods below.
 */
public class TYNewHomeVideoUpInfoBar extends FrameLayout implements GoodCollectAttentionNetUtils.BaseCallBack, FeedTagAdapter.IOnTagItemClick {

    /**
     * Holds the comment and like counts as one string, for example "12评  3赞".
     */
    private TextView plAndDzText = null;

    /**
     * Left-hand row: the count text first, then the inflated tag row added by initTagFoldLayout.
     */
    private LinearLayout fLayout;
    /**
     * Right-hand row, full size with END gravity, holding only the share icon; it is added after
     * fLayout, so it is drawn on top of it.
     */
    private LinearLayout ffkLayout;
    private SearchHistoryFoldLayout tagFoldLayout;
    private FeedTagAdapter feedTagAdapter;

    /**
     * The favorite menu view that was last tapped; it is null until the first tap, and the COLLECT
     * and UN_COLLECT branches of onSuccess write to it.
     */
    private SharePopupWindow.MenuItemVIew menuItemVIew;
    /**
     * Null until setUpInfo runs; doShareAction checks for null, but the popup handlers and
     * callbacks read contId and contentType without checking.
     */
    private TYNewHomeFeedModel mTyRectModel;
    private int mInd;
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;
    /**
     * Favorite state shown in the share popup; doCollectState resets it, the state query sets it,
     * a tap flips it and onFailure reverts the flip.
     */
    private boolean isCollect = false;
    private SharePopupWindow sharePopupWindow;
    private ReasonPopupWindow reasonPopupWindow;

    public TYNewHomeVideoUpInfoBar(Context context) {
        super(context);
        init(context);
    }

    public TYNewHomeVideoUpInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNewHomeVideoUpInfoBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflates the tag layout using the root view only for layout params (attachToRoot is false),
     * then adds it to fLayout at a fixed scaled size of 450x32. The adapter starts with an empty
     * list, so no tags show until setUpInfo supplies them.
     */
    private void initTagFoldLayout(Context context){
        View view =LayoutInflater.from(context).inflate(R.layout.item_feed_tag_list,(ViewGroup)this.getRootView() ,false);
        fLayout.addView(view);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(450), RSScreenUtils.SCREEN_VALUE(32));
        layoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(12);
        layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(16);
        view.setLayoutParams(layoutParams);
        tagFoldLayout=view.findViewById(R.id.feed_tags);
        feedTagAdapter=new FeedTagAdapter();
        feedTagAdapter.setIOnTagItemClick(this);
        ArrayList<String> list=new ArrayList<>();
        feedTagAdapter.setNewData(list);
        tagFoldLayout.setAdapter(feedTagAdapter);
    }


    /**
     * Creates the network helper and registers this view as its callback before any request can be
     * sent, then builds the left and right rows in drawing order.
     */
    public void init(final Context context) {
        goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
        goodCollectAttentionNetUtils.setmCallBack(this);
        fLayout = new LinearLayout(context);
        fLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(fLayout);

        plAndDzText = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 22, Color.parseColor("#A6A7A9"));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(32));
        layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(16);
        plAndDzText.setLayoutParams(layoutParams);
        plAndDzText.setGravity(Gravity.CENTER_VERTICAL);
        fLayout.addView(plAndDzText);
        // Called after plAndDzText is added, so the tags sit to the right of the count text in the
        // same row.
        initTagFoldLayout(context);
        ffkLayout = new LinearLayout(context);
        LinearLayout.LayoutParams flayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        flayoutParams.rightMargin = RSScreenUtils.SCREEN_VALUE(22);
        ffkLayout.setLayoutParams(flayoutParams);
        ffkLayout.setOrientation(LinearLayout.HORIZONTAL);
        ffkLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        addView(ffkLayout);

        RSImage image = RSUIFactory.image(context, new RSRect(0, 0, 48, 48), "", R.mipmap.ic_new_main_fx);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setPadding(12, 12, 12, 12);

        ffkLayout.addView(image);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ffkLayout is passed as the anchor the share popup is shown against.
                doShareAction(ffkLayout);
            }
        });
    }

    /**
     * Only tyRecModel, plStr and ind feed the display here; the like text is rebuilt from
     * tyRecModel.dzCount, so the dzStr argument is replaced. tyRecModel must be non-null, because
     * doCollectState and the like-count line read from it.
     */
    public void setUpInfo(TYNewHomeFeedModel tyRecModel, String headUrl, String upName, String upDesc, String dzStr, String plStr, int ind, boolean isGZ, String sportNoLevel) {
        this.mTyRectModel = tyRecModel;
        this.mInd = ind;
        doCollectState();
        // A non-empty count gets the 评 suffix and two spaces to separate it from the like text,
        // for example "35" becomes "35评  "; an empty string stays empty.
        plStr = "".equals(plStr) ? "" : plStr + "评  ";
        // With dzCount 0 or less the like part is empty, so a plStr of "35" shows just "35评  ".
        dzStr = tyRecModel.dzCount > 0 ? TYFMCountStrUtil.getCountString(tyRecModel.dzCount) + "赞" : "";

        plAndDzText.setText(plStr + dzStr);
        String tagStr=tyRecModel.smartTag;
        // Splits smartTag on commas, for example "a,b" gives two tags. An empty or null value
        // loads an empty list, which clears tags left over from a previously bound item.
        if(!TextUtils.isEmpty(tagStr)){
            String[] tags=tagStr.split(",");
            ArrayList<String> list=new ArrayList<String>(Arrays.asList(tags));
            feedTagAdapter.setNewData(list);
        }else{
            ArrayList<String> list=new ArrayList<>();
            feedTagAdapter.setNewData(list);
        }
    }

    /**
     * Resets isCollect before querying, so a reused bar never shows the previous item's state
     * while the query is pending. A logged-out user gets no query and stays not collected. The
     * answer arrives in onSuccess with COLLECT_STSTE, and contentType must be non-null for
     * toUpperCase.
     */
    private void doCollectState() {
        isCollect = false;
        Logcat.d("收藏","调用收藏接口中contId="+mTyRectModel.contId);

        if (LoginUtils.isLogin()) {
            String collectStateUrl = "https://comment.videoapp.example/comment_api/favorites/exists?userId={userId}&favoritesId={fid}&type={type}";
            // Fills the three placeholders with the stored user id, the item's contId and the
            // collect type built from the upper-cased contentType.
            String tempUrl = collectStateUrl.replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                    .replace("{fid}", mTyRectModel.contId)
                    .replace("{type}", GoodCollectAttentionNetUtils.buildCollectType(mTyRectModel.contentType.toUpperCase()));
            goodCollectAttentionNetUtils.collect_state_api(tempUrl, GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE);
        }
    }

    private void doShareAction(View view) {
        // Without a bound model or share info, no popup is created.
        if (mTyRectModel == null || mTyRectModel.shareInfo == null) {
            return;
        }
        List<SharePopupWindow.MenuItem> dataListShare = ShareUtils.buildDataListShare(mTyRectModel.shareInfo);
        // The other list is built from isCollect as it stands now, so it reflects the last state
        // query or toggle.
        List<SharePopupWindow.MenuItem> dataListOther = ShareUtils.buildDataListOther(isCollect, true);
        sharePopupWindow = new SharePopupWindow(getContext(), dataListShare, dataListOther);
        sharePopupWindow.showWindow(view);
        sharePopupWindow.setOnItemClickListener(new SharePopupWindow.OnItemClickListener() {
            @Override
            public void onShareItemClick(final int ind) {
                SNSManager.getInstance().init(getContext());

                final SharePopupWindow.MenuItem menuItem = dataListShare.get(ind);
                // Round-trips shareInfo through its string form and fastjson to get a typed
                // ShareInfoBean.
                ShareInfoBean shareInfoBean = JSON.parseObject(mTyRectModel.shareInfo.toString(), ShareInfoBean.class);
                ShareEntity shareEntity = ShareUtils.buildShareEntity(shareInfoBean);
                shareEntity.setContent_id(mTyRectModel.contId);
                // A content type of "a" or "A" is labelled 图文; any other type is labelled 点播.
                shareEntity.setShare_type_sc(TextUtils.equals(mTyRectModel.contentType, "a") || TextUtils.equals(mTyRectModel.contentType, "A") ? "图文" : "点播");

                // A share type of "2" from the bean is kept; any other value is replaced by one
                // derived from contentType.
                if (!TextUtils.equals("2", shareEntity.getShare_type())){
                    shareEntity.setShare_type(RSUtils.getShareType(mTyRectModel.contentType));
                }
                // suba matches the platform id passed to shareToPlatForm (1 WeChat, 2 Moments, 3
                // QQ, 4 Weibo). A name matching none of these shares nothing but is still logged
                // with suba 1.
                int suba=1;
                if (menuItem.name.equals("微信")) {
                    suba=1;
                    ShareUtils.shareToPlatForm(getContext(), 1, shareEntity);
                } else if (menuItem.name.equals("朋友圈")) {
                    suba=2;
                    ShareUtils.shareToPlatForm(getContext(), 2, shareEntity);
                } else if (menuItem.name.equals("QQ")) {
                    suba=3;
                    ShareUtils.shareToPlatForm(getContext(), 3, shareEntity);
                } else if (menuItem.name.equals("微博")) {
                    suba=4;
                    ShareUtils.shareToPlatForm(getContext(), 4, shareEntity);
                }
                sharePopupWindow.dismiss();
                // Errors while posting the event are swallowed, so logging cannot break the share
                // tap after the popup is dismissed.
                try {
                    RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=share&act=2021&cont=" + mTyRectModel.contId + "&atype=6&suba=" + suba);
                } catch (Exception ex) {

                }
            }

            @Override
            public void onOtherItemClick(View view, int ind) {
                // Without a network connection, both favoriting and "not interested" stop here
                // with a toast.
                if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())) {
                    ToastUtil.showToast(SSApplication.getInstance().getString(R.string.common_no_net));
                    return;
                }
                String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                String compId = mTyRectModel.contId;
                // A content type of "V" in either case maps to "1"; anything else maps to "2".
                String type = TextUtils.equals(mTyRectModel.contentType.toUpperCase(), "V") ? "1" : "2";
                if (ind == 0) {
                    //收藏或取消收藏
                    if (Utils.jumpLogin(getContext())) {
                        sharePopupWindow.dismiss();
                        return;
                    }
                    // Only a MenuItemVIew tap is stored and acted on; any other view type sends
                    // nothing.
                    if (view instanceof SharePopupWindow.MenuItemVIew) {
                        menuItemVIew = (SharePopupWindow.MenuItemVIew) view;
                        // isCollect is flipped before the request returns. onFailure flips it
                        // back, so after a failed request the next popup shows the old state.
                        if (isCollect) {
                            isCollect = false;
                            goodCollectAttentionNetUtils.collect_api("https://comment.videoapp.example/comment_api/favorites/del", userId, compId, type, GoodCollectAttentionNetUtils.STATE.UN_COLLECT);
                            // The event's suba is 2 for removing a favorite and 1 for saving one.
                            RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=collection&act=2020&cont=" + compId + "&atype=2&suba=2");
                        } else {
                            isCollect = true;
                            goodCollectAttentionNetUtils.collect_api("https://comment.videoapp.example/comment_api/favorites/save", userId, compId, type, GoodCollectAttentionNetUtils.STATE.COLLECT);
                            RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=collection&act=2020&cont=" + compId + "&atype=2&suba=1");
                        }
                    }
                } else if (ind == 1) {
                    // Closes the share popup before the reason popup opens; the dismiss after the
                    // branch runs for every index.
                    sharePopupWindow.dismiss();
                    dealWithNegativeAction(view);
                }
                sharePopupWindow.dismiss();
            }

            @Override
            public void onCancelClick(View cancelView) {
            }
        });
        // Sets the favorite icon from isCollect as it is when the popup opens.
        if (isCollect) {
            sharePopupWindow.refreshOtherVIew(R.drawable.icon_state_collect);
        } else {
            sharePopupWindow.refreshOtherVIew(R.drawable.icon_state_uncollect);
        }
        sharePopupWindow.showWindow(view);
    }

    /**
     * Shows a reason list anchored on this bar. Picking a reason posts a notification whose
     * payload is this bar's parent view, so a listener can tell which feed item to act on. The
     * reason index is 0-based, so it is logged plus one: the first reason gives resid=1&reason=1.
     */
    private void dealWithNegativeAction(View view) {
        reasonPopupWindow = new ReasonPopupWindow(view.getContext(), ShareUtils.buildNegativeDatas(), "不感兴趣");
        reasonPopupWindow.setOnItemClickListener(new ReasonPopupWindow.OnItemClickListener() {
            @Override
            public void onReasonListItemClick(int ind) {
                reasonPopupWindow.dismiss();
                RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.newhome", TYNewHomeVideoUpInfoBar.this.getParent());
                String contID = mTyRectModel.contId;
                RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=negative&act=3031&bty=4&cont=" + contID + "&resid=" + (ind+1) + "&reason=" + (ind+1));
            }

            @Override
            public void onBottomButtonClick() {
                reasonPopupWindow.dismiss();
            }
        });
        reasonPopupWindow.showWindow(this);
    }

    /**
     * Forwards with "" as the object; that is not a CollectStateEntity, so a COLLECT_STSTE result
     * through this path leaves isCollect unchanged.
     */
    @Override
    public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
        onSuccess("", state);
    }

    @Override
    public void onSuccess(Object object, GoodCollectAttentionNetUtils.STATE state) {

        if (state == GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE) {
            if (object != null && object instanceof CollectStateEntity) {
                CollectStateEntity hasRes = (CollectStateEntity) object;
                // A missing retData, or an exists value whose string form is not "true", counts as
                // not collected.
                if (hasRes.getRetData() != null && String.valueOf(hasRes.getRetData().isExists()).equals("true")) {
                    isCollect = true;
                } else {
                    isCollect = false;
                }
            }

        } else if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
            // menuItemVIew was set by the tap that sent this request, so its label and icon change
            // to the collected state.
            ToastUtil.showSuccessToast("收藏成功");
            menuItemVIew.setText("已收藏");
            menuItemVIew.setImageResouce(R.drawable.icon_state_collect);
        } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
            menuItemVIew.setImageResouce(R.drawable.icon_state_uncollect);
            menuItemVIew.setText("收藏");
            ToastUtil.showSuccessToast("取消收藏成功");
        }
        Logcat.d("收藏","收藏接口返回contId="+mTyRectModel.contId+"，isCollect="+isCollect);

    }

    @Override
    public void onFailure(GoodCollectAttentionNetUtils.STATE state, String msg) {
        // Reverts the flip made in onOtherItemClick; a failed state query leaves the false set by
        // doCollectState.
        if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
            isCollect = false;
        } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
            isCollect = true;
        }

    }

    @Override
    public void onTagItemClick(int pos, String text) {
        // Opens search results for the tapped tag with show_result=0, and adds jump parameters for
        // the "home" source.
        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams("xytynew://event?page_key=searchResult&text="+ text + "&text_uri=&show_result=0","home",""));
    }
}

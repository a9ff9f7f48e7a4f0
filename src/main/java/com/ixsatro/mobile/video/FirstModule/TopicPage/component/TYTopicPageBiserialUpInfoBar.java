/*
 * Footer bar for a feed card. It shows comment and like counts on the left and, when the bound
 * item carries share info, a "more" button on the right that opens a share sheet with favourite
 * and not-interested actions. setUpInfo binds the model and, for a logged-in user, asks the
 * favourites service whether the item is already saved. The answer arrives through the
 * BaseCallBack methods and sets isCollect, which the share sheet later reads to draw its favourite
 * entry. A favourite toggle flips isCollect at once and sends a save or delete request; the
 * callbacks then update the menu entry captured at click time, and onFailure flips the flag back.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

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

import androidx.core.content.ContextCompat;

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
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.newhome.adapter.FeedTagAdapter;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeFeedModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.searchmodule.view.SearchHistoryFoldLayout;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives favourite network results as GoodCollectAttentionNetUtils.BaseCallBack and tag taps as
 * FeedTagAdapter.IOnTagItemClick. One instance serves one bound model at a time.
 */
public class TYTopicPageBiserialUpInfoBar extends FrameLayout implements GoodCollectAttentionNetUtils.BaseCallBack, FeedTagAdapter.IOnTagItemClick {

    /**
     * Horizontal row holding the count text and, when initTagFoldLayout runs, the tag strip. It is
     * added to the frame before ffkLayout, so the share row is drawn on top of it.
     */
    private LinearLayout fLayout;
    /**
     * Fills the whole bar and right-aligns its children, vertically centred, so the share button
     * sits at the right edge over fLayout.
     */
    private LinearLayout ffkLayout;

    private TextView plAndDzText = null;//赞 评 文字

    private RSImage shareButton = null;//分享按钮
    /**
     * Model bound by setUpInfo. Null hides the bar. The click handlers read contId, blockStr,
     * contentType and shareInfo from it.
     */
    private TYNewHomeFeedModel mTyRectModel;
    private int mInd;

    private ReasonPopupWindow reasonPopupWindow;
    private SharePopupWindow sharePopupWindow;
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;
    /**
     * Favourite entry view captured on the click that sent a save or delete request. onSuccess
     * changes its text and icon for COLLECT and UN_COLLECT.
     */
    private SharePopupWindow.MenuItemVIew menuItemVIew;
    /**
     * Whether the bound item is believed saved. doCollectState resets it, the exists response sets
     * it, a toggle flips it before the request, and onFailure reverts it.
     */
    private boolean isCollect = false;
    private SearchHistoryFoldLayout tagFoldLayout;
    private FeedTagAdapter feedTagAdapter;

    /**
     * Every constructor calls init, so the view tree is built the same way whether the bar is
     * created in code or inflated.
     */
    public TYTopicPageBiserialUpInfoBar(Context context) {
        super(context);
        init(context);
    }


    public TYTopicPageBiserialUpInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public TYTopicPageBiserialUpInfoBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void initTagFoldLayout(Context context) {
        // attachToRoot is false, so the inflated strip is not attached to the root view; it is
        // added to fLayout by hand on the next line.
        View view = LayoutInflater.from(context).inflate(R.layout.item_feed_tag_list, (ViewGroup) this.getRootView(), false);
        fLayout.addView(view);

        // Replaces the inflated params with a 450 by 32 size, scaled by SCREEN_VALUE, plus left
        // and top margins inside the horizontal row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(450), RSScreenUtils.SCREEN_VALUE(32));
        layoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(12);
        layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(16);
        view.setLayoutParams(layoutParams);
        tagFoldLayout = (SearchHistoryFoldLayout) view.findViewById(R.id.feed_tags);
        feedTagAdapter = new FeedTagAdapter();
        feedTagAdapter.setIOnTagItemClick(this);
        // The adapter starts with an empty list, so the strip shows no tags at first.
        ArrayList<String> hotWordDataList = new ArrayList<>();
        feedTagAdapter.setNewData(hotWordDataList);

        tagFoldLayout.setAdapter(feedTagAdapter);
    }

    /**
     * Builds the bar in a fixed order: first the counts row, then the share row on top, then the
     * theme colour. setThemeColors must run last because it writes to plAndDzText.
     */
    public void init(final Context context) {
        goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
        goodCollectAttentionNetUtils.setmCallBack(this);

        fLayout = new LinearLayout(context);

        fLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(fLayout);

        //初始化赞和评数据
        plAndDzText = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 24, Color.parseColor("#54FFFFFF"));
        FrameLayout.LayoutParams dianzan = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(40));
        plAndDzText.setLayoutParams(dianzan);
        plAndDzText.setGravity(Gravity.CENTER_VERTICAL);
        // Overwrites the colour given to the factory with the resource colour; setThemeColors may
        // replace it again.
        plAndDzText.setTextColor(ContextCompat.getColor(context, R.color.color_54FFFFFF));
        fLayout.addView(plAndDzText);
        //初始化分享跟非喜欢布局
        ffkLayout = new LinearLayout(context);
        LinearLayout.LayoutParams fLayParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ffkLayout.setLayoutParams(fLayParams);
        ffkLayout.setOrientation(LinearLayout.HORIZONTAL);
        ffkLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        this.addView(ffkLayout);

        shareButton = RSUIFactory.image(context, new RSRect(0, 0, 40, 40), "", R.mipmap.ic_topic_page_news_more);
        shareButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ffkLayout.addView(shareButton);

        //分享按钮点击事件
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the click with the model's blockStr and contId, then opens the sheet
                // anchored on the share row. setUpInfo must have bound a model before this runs.
                RSDataPost.shared().addEvent(mTyRectModel.blockStr + "&page=home&rseat=more&act=3030&cont=" + mTyRectModel.contId);
                doShareAction(ffkLayout);
            }
        });

        setThemeColors();
    }

    /**
     * Applies only once theme data is loaded. The theme head colour is parsed with white as the
     * fallback and given alpha 0.33. Any parse exception is caught and the text keeps its current
     * colour.
     */
    private void setThemeColors() {
        //设置主题颜色
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                int mainHeadShape = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(getContext(), R.color.white));
                mainHeadShape = ColorUtils.getColorWithAlpha(0.33f, mainHeadShape);
                plAndDzText.setTextColor(mainHeadShape);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置数据
     *
     * @param tyRecModel
     * @param headUrl
     * @param upName
     * @param upDesc
     * @param dzStr
     * @param plStr
     * @param ind
     */
    public void setUpInfo(TYNewHomeFeedModel tyRecModel, String headUrl, String upName, String upDesc, String dzStr, String plStr, int ind, boolean hasGZ, String sportNoLevel) {
        // The like part comes from mTyRectModel.dzCount, while the comment part comes from plStr.
        mTyRectModel = tyRecModel;
        mInd = ind;
        if (mTyRectModel != null) {
            this.setVisibility(View.VISIBLE);
            //评论数写死成评
            String plTemsStr = "";

            // An empty plStr drops the comment part. For example, plStr "12" gives "12评  ", and
            // the two trailing spaces separate it from the like part.
            if (!"".equals(plStr)) {
                plTemsStr = plStr + "评  ";
            }

            //点赞数转成多少万
            String dzStrsTemp = "";
            // A zero or negative count leaves out the like part. With plStr "12" and a positive
            // count, the text is "12评  " followed by the getCountString result and "赞".
            if (mTyRectModel.dzCount > 0) {
                dzStrsTemp = TYFMCountStrUtil.getCountString(mTyRectModel.dzCount);
                dzStrsTemp += "赞";
            }

            plAndDzText.setText(plTemsStr + dzStrsTemp);

            //分享按钮如果没有分享信息，不显示分享按钮
            if (mTyRectModel.shareInfo != null) {
                shareButton.setVisibility(View.VISIBLE);
                // Favourite state is queried only when the share button shows, because only the
                // share sheet uses it.
                doCollectState();
            } else {
                shareButton.setVisibility(View.GONE);
            }
        } else {
            // A null model hides the whole bar; the earlier text and state stay as they were.
            this.setVisibility(View.GONE);
        }
    }

    /**
     * 获取用户的收藏状态
     */
    private void doCollectState() {
        // Cleared before the asynchronous query, so a logged-out user, or a query that never
        // succeeds, sees the item as not saved.
        isCollect = false;
        Logcat.d("收藏", "调用收藏接口中contId=" + mTyRectModel.contId);
        if (LoginUtils.isLogin()) {
            // Fills the user id, the content id and a type built from the upper-cased contentType
            // into the query template. contentType must be non-null here.
            String collectAddress = "https://comment.videoapp.example/comment_api/favorites/exists?userId={userId}&favoritesId={fid}&type={type}".replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)).replace("{fid}", mTyRectModel.contId).replace("{type}", GoodCollectAttentionNetUtils.buildCollectType(mTyRectModel.contentType.toUpperCase()));
            // The reply comes back through onSuccess or onFailure with state COLLECT_STSTE.
            goodCollectAttentionNetUtils.collect_state_api(collectAddress, GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE);
        }
    }

    /**
     * 点击了分享后的处理
     */
    private void doShareAction(View anchor) {
        // Does nothing unless a model with share info is bound.
        if (mTyRectModel != null && mTyRectModel.shareInfo != null) {
            //获取已收藏还是未收藏
            final List<SharePopupWindow.MenuItem> dataListShare = ShareUtils.buildDataListShare(mTyRectModel.shareInfo);
            List<SharePopupWindow.MenuItem> dataListOther = ShareUtils.buildDataListOther(isCollect);
            sharePopupWindow = new SharePopupWindow(getContext(), dataListShare, dataListOther);
            sharePopupWindow.showWindow(anchor);
            sharePopupWindow.setOnItemClickListener(new SharePopupWindow.OnItemClickListener() {
                @Override
                public void onShareItemClick(int position) {
                    // Default channel code for the analytics event. A label matching none of the
                    // four names keeps 1 and shares nothing.
                    int shareType = 1;
                    SNSManager.getInstance().init(getContext());
                    SharePopupWindow.MenuItem shareChannelEnum = dataListShare.get(position);
                    // Turns shareInfo into its string form and parses that with fastjson into a
                    // ShareInfoBean before building the share entity.
                    ShareEntity entity = ShareUtils.buildShareEntity(JSON.parseObject(mTyRectModel.shareInfo.toString(), ShareInfoBean.class));
                    entity.setContent_id(mTyRectModel.contId);
                    // Content type "a" or "A" is labelled "图文" and every other type "点播".
                    entity.setShare_type_sc(("a".equals(mTyRectModel.contentType) || "A".equals(mTyRectModel.contentType)) ? "图文" : "点播");
                    // A share type of "2" from the share info is kept; any other value is replaced
                    // by one derived from contentType.
                    if (!TextUtils.equals("2", entity.getShare_type()))
                        entity.setShare_type(RSUtils.getShareType(mTyRectModel.contentType));
                    // The channel is picked by matching the menu item's label, and the platform
                    // code passed equals the shareType later logged (1 to 4).
                    if (shareChannelEnum.name.equals("微信")) {
                        ShareUtils.shareToPlatForm(getContext(), 1, entity);
                        shareType = 1;
                    } else if (shareChannelEnum.name.equals("朋友圈")) {
                        ShareUtils.shareToPlatForm(getContext(), 2, entity);
                        shareType = 2;
                    } else if (shareChannelEnum.name.equals("QQ")) {
                        ShareUtils.shareToPlatForm(getContext(), 3, entity);
                        shareType = 3;
                    } else if (shareChannelEnum.name.equals("微博")) {
                        ShareUtils.shareToPlatForm(getContext(), 4, entity);
                        shareType = 4;
                    }
                    sharePopupWindow.dismiss();
                    // The logging call is wrapped in a try block that swallows any exception.
                    try {
                        RSDataPost.shared().addEvent(mTyRectModel.blockStr + "&page=home&rseat=share&act=3030&cont=" + mTyRectModel.contId + "&atype=6&suba=" + shareType);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onOtherItemClick(View v, int position) {
                    // Without a network connection it shows a toast and returns, leaving the sheet
                    // open.
                    if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())) {
                        ToastUtil.showToast(SSApplication.getInstance().getString(R.string.common_no_net));
                        return;
                    }

                    String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                    String fid = mTyRectModel.contId;
                    // Content type "V" in either case maps to "1" and every other type to "2"; for
                    // example "v" gives "1" and "a" gives "2".
                    String type = "1";
                    if (!TextUtils.equals(mTyRectModel.contentType.toUpperCase(), "V")) {
                        type = "2";
                    }
                    // Position 0 is the favourite entry and position 1 is not interested.
                    if (position == 0) {
                        // When jumpLogin returns true, the click is logged as a favourite and the
                        // sheet closes without sending a request.
                        if (Utils.jumpLogin(getContext())) {
                            //添加收藏埋点
                            RSDataPost.shared().addEvent(mTyRectModel.blockStr + "&page=home&rseat=collect&act=3030&cont=" + fid + "&atype=2&suba=1");
                            sharePopupWindow.dismiss();
                            return;
                        }
                        //收藏或取消收藏
                        if (v instanceof SharePopupWindow.MenuItemVIew) {
                            menuItemVIew = (SharePopupWindow.MenuItemVIew) v;
                            if (isCollect) {
                                //取消收藏
                                isCollect = false;
                                goodCollectAttentionNetUtils.collect_api("https://comment.videoapp.example/comment_api/favorites/del", userId, fid, type, GoodCollectAttentionNetUtils.STATE.UN_COLLECT);
                                RSDataPost.shared().addEvent(mTyRectModel.blockStr + "&page=home&rseat=uncollect&act=3030&cont=" + fid + "&atype=2&suba=2");

                            } else {
                                //收藏
                                isCollect = true;
                                goodCollectAttentionNetUtils.collect_api("https://comment.videoapp.example/comment_api/favorites/save", userId, fid, type, GoodCollectAttentionNetUtils.STATE.COLLECT);
                                RSDataPost.shared().addEvent(mTyRectModel.blockStr + "&page=home&rseat=collect&act=3030&cont=" + fid + "&atype=2&suba=1");
                            }
                        }
                    } else if (position == 1) {
                        sharePopupWindow.dismiss();
                        //处理反馈
                        dealWithNegativeAction(v);
                    }
                    // Runs after every other-item click that gets past the network check,
                    // including a position 0 toggle.
                    sharePopupWindow.dismiss();
                }

                @Override
                public void onCancelClick(View v) {

                }
            });
            // Sets the favourite icon from isCollect before the sheet is shown.
            if (isCollect) {
                sharePopupWindow.refreshOtherVIew(R.drawable.icon_state_collect);
            } else {
                sharePopupWindow.refreshOtherVIew(R.drawable.icon_state_uncollect);
            }
            sharePopupWindow.showWindow(anchor);
        }
    }

    private void dealWithNegativeAction(View anchor) {
        List<String> datas = ShareUtils.buildNegativeDatas();
        // Uses the clicked view's context for the popup, with "不感兴趣" as its title.
        reasonPopupWindow = new ReasonPopupWindow(anchor.getContext(), datas, "不感兴趣");
        reasonPopupWindow.setOnItemClickListener(new ReasonPopupWindow.OnItemClickListener() {
            @Override
            public void onReasonListItemClick(int position) {
                reasonPopupWindow.dismiss();
                // Posts a notification named after the home package, with this bar's parent view
                // as the object.
                RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.newhome", getParent());
                String contentId = mTyRectModel.contId;
                // The reason index is logged 1-based; the first reason (position 0) sends resid=1
                // and reason=1.
                RSDataPost.shared().addEvent(mTyRectModel.blockStr + "&page=home&rseat=negative&act=3031&bty=4&cont=" + contentId + "&resid=" + (position + 1) + "&reason=" + (position + 1));
            }

            @Override
            public void onBottomButtonClick() {
                reasonPopupWindow.dismiss();
            }
        });
        // The reason popup is anchored to this bar, not to the clicked menu item.
        reasonPopupWindow.showWindow(TYTopicPageBiserialUpInfoBar.this);
    }

    @Override
    public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
        // Passes an empty string as data. For COLLECT_STSTE this fails the CollectStateEntity
        // check, so isCollect stays unchanged.
        onSuccess("", state);
    }

    @Override
    public void onSuccess(Object data, GoodCollectAttentionNetUtils.STATE state) {
        // The exists reply sets the flag by comparing String.valueOf(isExists()) with "true".
        // Missing retData counts as not saved, and data of any other type leaves the flag alone.
        if (state == GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE) {
            if (data != null && data instanceof CollectStateEntity) {
                CollectStateEntity mCollectStateEntity = (CollectStateEntity) data;
                if (mCollectStateEntity.getRetData() != null) {
                    if (String.valueOf(mCollectStateEntity.getRetData().isExists()).equals("true")) {
                        isCollect = true;
                    } else {
                        isCollect = false;
                    }
                } else {
                    isCollect = false;
                }
            }
        } else if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
            // COLLECT and UN_COLLECT come only from collect_api calls sent in onOtherItemClick,
            // which sets menuItemVIew first.
            ToastUtil.showSuccessToast("收藏成功");
            menuItemVIew.setText("已收藏");
            menuItemVIew.setImageResouce(R.drawable.icon_state_collect);

        } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
            menuItemVIew.setImageResouce(R.drawable.icon_state_uncollect);
            menuItemVIew.setText("收藏");
            ToastUtil.showSuccessToast("取消收藏成功");

        }
        // This reads mTyRectModel.contId when a model is currently bound, and logs null
        // otherwise.
        Logcat.d("收藏", "收藏接口返回contId=" + (mTyRectModel != null ? mTyRectModel.contId : null) + "，isCollect=" + isCollect);
    }

    @Override
    public void onFailure(GoodCollectAttentionNetUtils.STATE state, String message) {
        if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
            isCollect = false;
        } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
            isCollect = true;
        }

    }

    @Override
    public void onTagItemClick(int position, String hotWord) {
        // Appends hotWord unchanged to a search-result event URI, adds report parameters for
        // "home", and routes from the activity found for this view's context.
        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams("xytynew://event?page_key=searchResult&text=" + hotWord + "&text_uri=&show_result=0", "home", ""));
    }
}

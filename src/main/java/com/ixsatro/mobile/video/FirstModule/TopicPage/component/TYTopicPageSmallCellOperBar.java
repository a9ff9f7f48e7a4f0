/*
 * Builds the horizontal action bar under a topic-page feed cell: a comment count, a like count, a
 * row of tags and a more/share button, created in that order by init. setOperInfo binds a
 * TYNewHomeModel to the bar. When the model has share info, it also asks the server whether a
 * logged-in user has already favorited the content, and the answer arrives in onSuccess and sets
 * isCollect. Tapping the button opens a SharePopupWindow. Its share items send the content to one
 * of four platforms, and its first other item saves or deletes the favorite, with the network
 * callbacks updating that item's text and icon. Tapping a tag posts an analytics event and routes
 * to search results. setInfoColors switches the bar to an alternate style that also posts a click
 * event on each button tap.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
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
import com.ixsatro.mobile.video.FirstModule.CustomWidget.share.SharePopupWindow;
import com.ixsatro.mobile.video.FirstModule.RSUtils;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.newhome.adapter.FeedTagAdapter;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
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
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own callback for the favorite requests and for tag taps, so the results of those
 * actions come back into the fields below.
 */
public class TYTopicPageSmallCellOperBar extends LinearLayout implements GoodCollectAttentionNetUtils.BaseCallBack, FeedTagAdapter.IOnTagItemClick {
    /**
     * The popup's favorite item as it was when tapped; onSuccess later changes its text and icon
     * after a save or delete succeeds.
     */
    private SharePopupWindow.MenuItemVIew menuItemVIew;
    /**
     * Shows the formatted like count with a "赞" suffix; plText below shows the comment count.
     */
    private TextView dzText = null;
    private TextView plText = null;
    public String contId = "";

    /**
     * Favorite state for the bound content. doCollectState resets it to false, the state query
     * sets it, and a tap on the favorite item flips it before the request returns. The popup reads
     * it to choose the favorite icon.
     */
    private boolean isCollect = false;
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;
    private SharePopupWindow sharePopupWindow;
    /**
     * Model bound by setOperInfo. It stays null until then, and the share, favorite and tag
     * handlers all read fields from it.
     */
    private TYNewHomeModel mTyHotModole;
    private RSImage ffkBtn;
    private LinearLayout ffkLayout;
    private SearchHistoryFoldLayout tagFoldLayout;
    private FeedTagAdapter feedTagAdapter;

    /**
     * Set to true only by setInfoColors; it makes every button tap post clickDataPostString.
     */
    private boolean infoSource = false;
    private String clickDataPostString = "";

    /**
     * Every constructor ends in init, so the children exist however the view is created.
     */
    public TYTopicPageSmallCellOperBar(Context context) {
        super(context);
        init(context);
    }

    public TYTopicPageSmallCellOperBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYTopicPageSmallCellOperBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private int mInd;

    /**
     * Inflates the tag strip against the root view's parent type without attaching it, then adds
     * it itself. It sets weight 1 so the strip takes the width left between the counts and the
     * share button. The adapter starts with an empty list so it already has data before
     * setOperInfo runs.
     */
    private void initTagFoldLayout(Context context) {
        int layoutId = R.layout.item_feed_tag_list;
        View view = LayoutInflater.from(context).inflate(layoutId, ((ViewGroup) getRootView()), false);
        addView(view);
        LinearLayout.LayoutParams tagFoldLayoutLps = RSEngine.getLinearContentSize(0, 24, true);
        tagFoldLayoutLps.weight = 1;
        view.setLayoutParams(tagFoldLayoutLps);
        tagFoldLayout = view.findViewById(R.id.feed_tags);
        feedTagAdapter = new FeedTagAdapter();
        feedTagAdapter.setIOnTagItemClick(this);
        List<String> tags = new ArrayList<>();
        feedTagAdapter.setNewData(tags);
        tagFoldLayout.setAdapter(feedTagAdapter);
    }

    private View mParentView;

    public void setParentView(View view) {
        this.mParentView = view;
    }

    /**
     * Creates the request helper first and registers this view as its callback. It then adds the
     * children left to right: comment text, like text, tag strip and the button container.
     * setThemeColors runs last because it recolors the two text views made here.
     */
    public void init(Context context) {
        goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
        goodCollectAttentionNetUtils.setmCallBack(this);

        setOrientation(LinearLayout.HORIZONTAL);

        // The later setTextColor with the resource color replaces the color passed to the factory.
        plText = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 22, Color.parseColor("#54FFFFFF"));
        plText.setLayoutParams(RSEngine.getLinearContentSize(0, 0, true));
        plText.setTextColor(ContextCompat.getColor(context, R.color.color_54FFFFFF));
        addView(plText);

        dzText = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 22, Color.parseColor("#54FFFFFF"));
        dzText.setLayoutParams(RSEngine.getLinearContentSize(0, 0, true));
        dzText.setTextColor(ContextCompat.getColor(context, R.color.color_54FFFFFF));
        addView(dzText);

        initTagFoldLayout(context);


        // Fixed-width container, 30 scaled units wide at full height with a 22-unit right margin.
        // Its end gravity keeps the icon at the right edge and vertically centered.
        ffkLayout = new LinearLayout(context);
        LinearLayout.LayoutParams ffkLayoutLps = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(30), ViewGroup.LayoutParams.MATCH_PARENT);
        ffkLayoutLps.rightMargin = RSScreenUtils.SCREEN_VALUE(22);
        ffkLayout.setLayoutParams(ffkLayoutLps);
        ffkLayout.setOrientation(LinearLayout.HORIZONTAL);
        ffkLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(ffkLayout);


        ffkBtn = RSUIFactory.image(context, new RSRect(0, 0, 24, 24), "", R.mipmap.ic_topic_page_news_more);
        ffkBtn.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ffkLayout.addView(ffkBtn);
        // Passes the container rather than the icon, so the popup opens anchored to the container.
        ffkBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doShareAction(ffkLayout);
            }
        });

        setThemeColors();
    }

    /**
     * Recolors the counts only once theme data has loaded. The main head color is parsed with
     * white as the fallback and given 0.33 alpha. Any exception is caught, which leaves the
     * resource color from init in place.
     */
    private void setThemeColors() {
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                int alphaColor = ColorUtils.getColorWithAlpha(0.33f, ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(getContext(), R.color.white)));
                plText.setTextColor(alphaColor);
                dzText.setTextColor(alphaColor);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Meant to be called after init, since it edits children that init created. It uses dark text,
     * widens the container to 36 units with no right margin, and swaps in a 36×36 share icon. It
     * sets the tags to INVISIBLE rather than GONE so they still hold their width.
     */
    public void setInfoColors(String clickDataPostString) {
        infoSource = true;
        this.clickDataPostString = clickDataPostString;
        plText.setTextColor(Color.parseColor("#99000000"));
        dzText.setTextColor(Color.parseColor("#99000000"));

        // The container's params are changed in place, and only when they are LinearLayout params.
        ViewGroup.LayoutParams param = ffkLayout.getLayoutParams();
        if (param instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lipa = (LinearLayout.LayoutParams) param;
            lipa.width = RSScreenUtils.SCREEN_VALUE(36);
            lipa.rightMargin = RSScreenUtils.SCREEN_VALUE(0);
        }

        ffkBtn.setDefResource(R.mipmap.ic_new_main_fx);
        ViewGroup.LayoutParams param1 = ffkBtn.getLayoutParams();
        param1.height = RSScreenUtils.SCREEN_VALUE(36);
        param1.width = RSScreenUtils.SCREEN_VALUE(36);
        ffkBtn.setLayoutParams(param1);
        tagFoldLayout.setVisibility(INVISIBLE);
    }

    /**
     * A null model hides the whole bar, and a non-null one shows it again, which matters when the
     * view is reused. The like label comes from the model's dzCount, while the comment label uses
     * the pl string. tagTxtColor is handed to the adapter before the new tags are set.
     */
    public void setOperInfo(final TYNewHomeModel tyNewHomeModel, String dz, String pl, String tagTxtColor, int ind) {
        mTyHotModole = tyNewHomeModel;
        mInd = ind;
        if (tyNewHomeModel != null) {

            setVisibility(View.VISIBLE); // 显示

            Logcat.d("点赞", "内容=" + mTyHotModole.isZan);

            dzText.setText(TYFMCountStrUtil.getCountString(mTyHotModole.dzCount) + "赞");
            plText.setText(pl + "评  ");

            // Zero likes hides the like text, and an empty pl hides the comment text. Hidden views
            // take no space, so the tags move left.
            dzText.setVisibility(mTyHotModole.dzCount == 0 ? GONE : VISIBLE);
            plText.setVisibility(pl.equals("") ? GONE : VISIBLE);

            ffkLayout.setVisibility(VISIBLE);
            // The favorite lookup runs only when there is share info, because without it the
            // button that opens the popup is hidden.
            if (tyNewHomeModel.shareInfo != null) {
                ffkBtn.setVisibility(VISIBLE);

                doCollectState();
            } else {
                ffkBtn.setVisibility(GONE);
            }

            String smartTag = tyNewHomeModel.smartTag;

            // Splits on commas: "a,b" gives two tags, and "a,,b" gives three with an empty middle
            // one, while String.split drops trailing empty strings. The split is copied into an
            // ArrayList because Arrays.asList returns a fixed-size list.
            if (!TextUtils.isEmpty(smartTag)) {
                String[] split = smartTag.split(",");
                List<String> splitList = new ArrayList<>(Arrays.asList(split));
                feedTagAdapter.setThemeColors(tagTxtColor); // 设置标签颜色
                feedTagAdapter.setNewData(splitList);
            } else {
                List<String> tags = new ArrayList<>();
                feedTagAdapter.setThemeColors(tagTxtColor);
                feedTagAdapter.setNewData(tags);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Resets isCollect first, so a logged-out user, or a query that has not yet returned, sees the
     * not-favorited state. The template placeholders are filled with the stored user id, contId
     * and a type built from the uppercased contentType. The answer comes back through onSuccess
     * with COLLECT_STSTE.
     */
    private void doCollectState() {
        isCollect = false;
        Logcat.d("收藏", "调用收藏接口中contId=" + mTyHotModole.contId);
        if (LoginUtils.isLogin()) {
            String collectUrl = "https://comment.videoapp.example/comment_api/favorites/exists?userId={userId}&favoritesId={fid}&type={type}";
            collectUrl = collectUrl.replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            collectUrl = collectUrl.replace("{fid}", mTyHotModole.contId);
            collectUrl = collectUrl.replace("{type}", GoodCollectAttentionNetUtils.buildCollectType(mTyHotModole.contentType.toUpperCase()));

            goodCollectAttentionNetUtils.collect_state_api(collectUrl, GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE);

        }
    }


    /**
     * A new popup is built on every tap. Its other items come from the current isCollect, so a
     * state query that has not yet returned shows the item as not favorited.
     */
    private void doShareAction(View shareView) {
        if (infoSource && !TextUtils.isEmpty(clickDataPostString))
            RSDataPost.shared().addEvent(clickDataPostString);

        if (mTyHotModole != null && mTyHotModole.shareInfo != null) {
            final List<SharePopupWindow.MenuItem> dataListShare = ShareUtils.buildDataListShare(mTyHotModole.shareInfo);
            List<SharePopupWindow.MenuItem> dataListOther = ShareUtils.buildDataListOther(isCollect);

            sharePopupWindow = new SharePopupWindow(getContext(), dataListShare, dataListOther);
            sharePopupWindow.showWindow(shareView);
            sharePopupWindow.setOnItemClickListener(new SharePopupWindow.OnItemClickListener() {
                @Override
                public void onShareItemClick(int p) {
                    SNSManager.getInstance().init(getContext());
                    // Stays 1 when the item name matches none of the four platforms; in that case
                    // nothing is shared, but the popup still closes and the event is posted.
                    int suba = 1; // 平台序号
                    SharePopupWindow.MenuItem menuItem = dataListShare.get(p);
                    // Turns shareInfo into a ShareInfoBean by parsing its toString output as JSON.
                    ShareEntity shareEntity = ShareUtils.buildShareEntity(JSON.parseObject(mTyHotModole.shareInfo.toString(), ShareInfoBean.class));
                    shareEntity.setContent_id(mTyHotModole.contId);
                    // Content type "a" or "A" is labelled 图文; any other type is labelled 点播.
                    shareEntity.setShare_type_sc((TextUtils.equals(mTyHotModole.contentType, "a") || TextUtils.equals(mTyHotModole.contentType, "A")) ? "图文" : "点播");
                    // A share type of "2" from the share info is kept; any other value is replaced
                    // by one derived from contentType.
                    if (!TextUtils.equals("2", shareEntity.getShare_type()))
                        shareEntity.setShare_type(RSUtils.getShareType(mTyHotModole.contentType));

                    if (menuItem.name.equals("微信")) {
                        suba = 1;
                        ShareUtils.shareToPlatForm(getContext(), 1, shareEntity);
                    } else if (menuItem.name.equals("朋友圈")) {
                        suba = 2;
                        ShareUtils.shareToPlatForm(getContext(), 2, shareEntity);
                    } else if (menuItem.name.equals("QQ")) {
                        suba = 3;
                        ShareUtils.shareToPlatForm(getContext(), 3, shareEntity);

                    } else if (menuItem.name.equals("微博")) {
                        suba = 4;
                        ShareUtils.shareToPlatForm(getContext(), 4, shareEntity);
                    }
                    sharePopupWindow.dismiss();

                    try {
                        // For example, a WeChat Moments share of content 42 ends with
                        // "&cont=42&atype=6&suba=2". The try block keeps a failure here from
                        // escaping the click handler.
                        RSDataPost.shared().addEvent(mTyHotModole.blockStr + "&page=home&rseat=share&act=2021&cont=" + mTyHotModole.contId + "&atype=6&suba=" + suba);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onOtherItemClick(View view, int p) {
                    // Returns before closing the popup, so the user sees the no-network toast with
                    // the popup still open.
                    if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())) {
                        ToastUtil.showToast(SSApplication.getInstance().getString(R.string.common_no_net));
                        return;
                    }
                    String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                    String contentId = mTyHotModole.contId;
                    // Video ("V" in any case) maps to "1"; everything else maps to "2".
                    String contentType = TextUtils.equals(mTyHotModole.contentType.toUpperCase(), "V") ? "1" : "2";
                    // Only position 0, the favorite item, is handled; any other position just
                    // closes the popup.
                    switch (p) {
                        case 0:
                            // A true result means the login flow was started, so the popup closes
                            // and no favorite request is sent.
                            if (Utils.jumpLogin(getContext())) {
                                sharePopupWindow.dismiss();
                                return;
                            }
                            if (view instanceof SharePopupWindow.MenuItemVIew) {
                                menuItemVIew = ((SharePopupWindow.MenuItemVIew) view);
                                // isCollect is flipped before the request returns, and onFailure
                                // flips it back, so a failed save or delete leaves the flag as it
                                // was.
                                if (isCollect) { // 已经收藏,取消收藏
                                    isCollect = false;
                                    goodCollectAttentionNetUtils.collect_api("https://comment.videoapp.example/comment_api/favorites/del", userId, contentId, contentType, GoodCollectAttentionNetUtils.STATE.UN_COLLECT);
                                    RSDataPost.shared().addEvent(mTyHotModole.blockStr + "&page=home&rseat=collection&act=2020&cont=" + contentId + "&atype=2&suba=2");
                                } else { // 收藏
                                    isCollect = true;
                                    goodCollectAttentionNetUtils.collect_api("https://comment.videoapp.example/comment_api/favorites/save", userId, contentId, contentType, GoodCollectAttentionNetUtils.STATE.COLLECT);
                                    RSDataPost.shared().addEvent(mTyHotModole.blockStr + "&page=home&rseat=collection&act=2020&cont=" + contentId + "&atype=2&suba=1");
                                }
                            }
                            break;

                    }

                    sharePopupWindow.dismiss();
                }

                @Override
                public void onCancelClick(View view) {
                }
            });

            // Sets the favorite icon from isCollect as it was when the popup opened.
            if (isCollect) { // 已被收藏
                sharePopupWindow.refreshOtherVIew(R.drawable.icon_state_collect);
            } else
                sharePopupWindow.refreshOtherVIew(R.drawable.icon_state_uncollect);

            sharePopupWindow.showWindow(shareView);
        }
    }


    @Override
    public void onTagItemClick(int pos, String tag) {
        // rseat is the 1-based tag position: tapping the first tag (pos 0) sends rseat=1 with
        // bty=2 and the tag text as cont.
        String params = "&act=3030&s2=&s3=&page=home&rseat={TAG_IND}&bkid=&bty={TAG_TYPE}&cttp=&cont={TAG_VALUE}";
        params = mTyHotModole.blockStr + params.replace("{TAG_IND}", pos + 1 + "").replace("{TAG_TYPE}", "2").replace("{TAG_VALUE}", tag);
        RSDataPost.shared().addEvent(params);
        // The tag text replaces the keyword placeholder as is. The URI gets the "home" jump
        // parameters and is opened from the Activity found behind this view's context.
        String scheme = "xytynew://event?page_key=searchResult&text={KEY_WORD}&text_uri=&show_result=0";

        scheme = scheme.replace("{KEY_WORD}", tag);
        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(this.getContext()), IxsaTroReportParamUtils.addJumpUriParams(scheme, "home", ""));
    }


    /**
     * Passes an empty string as the result. For a state query the instanceof check below then
     * fails, so isCollect keeps its value.
     */
    @Override
    public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
        onSuccess("", state);
    }

    @Override
    public void onSuccess(Object result, GoodCollectAttentionNetUtils.STATE state) {
        // Only a CollectStateEntity result changes the flag. A null retData, or an isExists that
        // does not read as "true", sets it to false.
        if (state == GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE) {
            if (result != null && result instanceof CollectStateEntity) {
                CollectStateEntity entity = (CollectStateEntity) result;
                if (entity.getRetData() != null && String.valueOf(entity.getRetData().isExists()).equals("true")) {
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

    @Override
    public void onFailure(GoodCollectAttentionNetUtils.STATE state, String msg) {
        if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
            isCollect = false;
        } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
            isCollect = true;
        }
    }
}

/*
 * Shows a content item's info row: comment and like counts, tag chips and a "more" button that
 * opens a share popup. init builds the views once, and setUpInfo binds a model and, when the model
 * has share info and the user is logged in, asks the server whether the item is a favourite. The
 * isCollect flag is shared by the network callbacks, which set or revert it, and by the popup,
 * which reads it to draw the favourite row and flips it on click. The popup's other actions share
 * to a platform, toggle the favourite, or open a reason list for negative feedback; clicking a tag
 * routes to search.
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
import java.util.Arrays;
import java.util.List;

public class TYTopicPageVideoUpInfoBar extends FrameLayout implements GoodCollectAttentionNetUtils.BaseCallBack, FeedTagAdapter.IOnTagItemClick {
    /**
     * Right-aligned container for the "more" button; it fills the whole frame and is added after
     * fLayout, so it draws on top of the counts and tags.
     */
    private LinearLayout ffkLayout;
    private TextView plAndDzText = null;
    /**
     * Model bound by setUpInfo; the popup and callbacks read contId, contentType, blockStr and
     * shareInfo from it.
     */
    private TYNewHomeFeedModel mTyRectModel;
    private int mInd;
    private RSImage ffkBtn;
    /**
     * Favourite row of the open popup, kept at click time so the COLLECT and UN_COLLECT success
     * callbacks can relabel it; it is only assigned after a favourite click, which is what starts
     * those requests.
     */
    private SharePopupWindow.MenuItemVIew menuItemVIew;
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;
    /**
     * Whether the item is a favourite: reset to false and set from the state query in
     * doCollectState, flipped when the favourite row is clicked, reverted in onFailure.
     */
    private boolean isCollect = false;
    private SharePopupWindow sharePopupWindow;
    private ReasonPopupWindow reasonPopupWindow;
    /**
     * Horizontal row holding the count text and, after it, the tag list.
     */
    private LinearLayout fLayout;
    private SearchHistoryFoldLayout tagFoldLayout;
    private FeedTagAdapter feedTagAdapter;

    public TYTopicPageVideoUpInfoBar(Context context) {
        super(context);
        init(context);
    }

    public TYTopicPageVideoUpInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYTopicPageVideoUpInfoBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void initTagFoldLayout(Context context) {
        // Inflated without attaching so its layout params can be replaced below with a scaled 450
        // by 32 box before it sits in fLayout.
        View tagListView = LayoutInflater.from(context).inflate(R.layout.item_feed_tag_list, (ViewGroup) getRootView(), false);
        fLayout.addView(tagListView);
        LinearLayout.LayoutParams tagListLayoutParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(450), RSScreenUtils.SCREEN_VALUE(32));
        tagListLayoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(12);
        tagListLayoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(16);
        tagListView.setLayoutParams(tagListLayoutParams);
        tagFoldLayout = tagListView.findViewById(R.id.feed_tags);
        feedTagAdapter = new FeedTagAdapter();
        feedTagAdapter.setIOnTagItemClick(this);
        // An empty list gives the adapter data before the fold layout binds to it; setUpInfo later
        // swaps in the model's tags.
        List<String> datas = new ArrayList<>();
        feedTagAdapter.setNewData(datas);
        tagFoldLayout.setAdapter(feedTagAdapter);
    }

    /**
     * Must run before setUpInfo, since the adapter that setUpInfo fills is created here through
     * initTagFoldLayout.
     */
    public void init(final Context context) {
        goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
        goodCollectAttentionNetUtils.setmCallBack(TYTopicPageVideoUpInfoBar.this);
        fLayout = new LinearLayout(context);
        fLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(fLayout);


        plAndDzText = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 22, Color.parseColor("#54FFFFFF"));
        LayoutParams plAndDzParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(32));
        plAndDzParams.topMargin = RSScreenUtils.SCREEN_VALUE(16);
        plAndDzText.setLayoutParams(plAndDzParams);
        plAndDzText.setGravity(Gravity.CENTER_VERTICAL);
        plAndDzText.setTextColor(ContextCompat.getColor(context, R.color.color_54FFFFFF));
        fLayout.addView(plAndDzText);
        // Called only after fLayout exists, because the tag list is added into it.
        initTagFoldLayout(context);
        ffkLayout = new LinearLayout(context);
        LinearLayout.LayoutParams ffkLayoutParams =  new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ffkLayoutParams.rightMargin = RSScreenUtils.SCREEN_VALUE(22);
        ffkLayout.setLayoutParams(ffkLayoutParams);
        ffkLayout.setOrientation(LinearLayout.HORIZONTAL);
        ffkLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        addView(ffkLayout);

        ffkBtn = RSUIFactory.image(context, new RSRect(0, 0,48, 48), "", R.mipmap.ic_topic_page_news_more);
        ffkBtn.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Padding of 12 on each side of the 48 by 48 box leaves the icon drawn in the centre.
        ffkBtn.setPadding(12, 12, 12, 12);
        ffkLayout.addView(ffkBtn);
        ffkBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the container, not the button itself.
                doShareAction(ffkLayout);
            }
        });
        setThemeColors();
    }

    /**
     * Overrides the count text colour with the theme's head colour at 0.33 alpha once theme data
     * is loaded; white is passed as the fallback colour, and any exception leaves the colour set
     * in init.
     */
    private void setThemeColors() {
        //更新皮肤色值
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                String mMainHeadColor = TYTopicThemeUtils.getInstance().getMainHeadColor();
                int defaultColor = ContextCompat.getColor(getContext(), R.color.white);
                int mainColor = ColorUtils.parseRgba(mMainHeadColor, defaultColor);
                int mTextColor = ColorUtils.getColorWithAlpha(0.33f, mainColor);
                plAndDzText.setTextColor(mTextColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the model, followStr and ind are used here; a null model hides the whole bar.
     */
    public void setUpInfo(TYNewHomeFeedModel tyRectModel, String headUrl, String upName, String upDesc, String headTagImgUrl, String followStr, int ind, boolean isFollowed, String headTagLevelStr) {
        mTyRectModel = tyRectModel;
        mInd = ind;
        if (mTyRectModel != null) {
            setVisibility(VISIBLE);
            String plCount = "";
            // followStr becomes the comment part with its label and two spaces; an empty string
            // drops it, e.g. followStr "12" and dzCount 0 give just "12评  ".
            if (!"".equals(followStr)) {
                plCount =  followStr + "评  ";
            }
            String dzCount = "";
            // A like count of zero or less shows no like part, so both empty gives empty text.
            if (mTyRectModel.dzCount > 0) dzCount = TYFMCountStrUtil.getCountString(mTyRectModel.dzCount) + "赞";
            plAndDzText.setText(plCount + dzCount);
            // Without share info the popup could not be built, so the button is hidden and no
            // favourite query is made.
            if (mTyRectModel.shareInfo != null) {
                ffkBtn.setVisibility(VISIBLE);
                doCollectState();
            } else {
                ffkBtn.setVisibility(GONE);
            }
            String smatTagStr = mTyRectModel.smartTag;
            if (!TextUtils.isEmpty(smatTagStr)) {
                // A comma list such as "a,b" gives two tags; copying into an ArrayList hands the
                // adapter a growable list rather than the fixed-size array view.
                String[] seachHistoryArray = smatTagStr.split(",");
                List<String> seachHistorys= new ArrayList<String>(Arrays.asList(seachHistoryArray));
                feedTagAdapter.setThemeColors(mTyRectModel.mTagTxtColor);
                feedTagAdapter.setNewData(seachHistorys);
            } else {
                // An empty or null smartTag still resets the adapter, clearing tags left from a
                // previously bound model.
                List<String> seachHistorys= new ArrayList<String>();
                feedTagAdapter.setThemeColors(mTyRectModel.mTagTxtColor);
                feedTagAdapter.setNewData(seachHistorys);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Clears isCollect first, so a logged-out user, or a query that does not answer with a state
     * entity, shows the item as not a favourite.
     */
    private void doCollectState() {
        isCollect = false;
        Logcat.d("收藏", "调用收藏接口中contId=" + mTyRectModel.contId);
        if (LoginUtils.isLogin()) {
            // The user id, content id and a type built from the upper-cased contentType fill the
            // query's placeholders; contentType must be non-null here.
            String collect_url_state = "https://comment.sports-portal.example/comment_api/favorites/exists?userId={userId}&favoritesId={fid}&type={type}".replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)).
                    replace("{fid}", mTyRectModel.contId).
                    replace("{type}", GoodCollectAttentionNetUtils.buildCollectType(mTyRectModel.contentType.toUpperCase()));

            goodCollectAttentionNetUtils.collect_state_api(collect_url_state, GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE);
        }
    }

    private void doShareAction(View v) {
        if (mTyRectModel != null && mTyRectModel.shareInfo != null) {
            final List<SharePopupWindow.MenuItem> dataListShare = ShareUtils.buildDataListShare(mTyRectModel.shareInfo);
            // The favourite row's initial look comes from isCollect at the moment the popup opens.
            final List<SharePopupWindow.MenuItem> dataListOther = ShareUtils.buildDataListOther(isCollect);
            sharePopupWindow = new SharePopupWindow(getContext(), dataListShare, dataListOther);
            sharePopupWindow.showWindow(v);
            sharePopupWindow.setOnItemClickListener(new SharePopupWindow.OnItemClickListener() {
                @Override
                public void onShareItemClick(int position) {
                    SNSManager.getInstance().init(getContext());
                    SharePopupWindow.MenuItem menuItem = dataListShare.get(position);
                    int suba = 1;
                    // Built fresh from the model's shareInfo on each click, then tagged with this
                    // item's content id and kind.
                    final ShareEntity entity = ShareUtils.buildShareEntity(JSON.parseObject(mTyRectModel.shareInfo.toString(),
                            ShareInfoBean.class));
                    entity.setContent_id(mTyRectModel.contId);
                    // Content type "a" or "A" is labelled as picture-text, anything else as
                    // on-demand video.
                    entity.setShare_type_sc(!TextUtils.equals(mTyRectModel.contentType, "a") && !TextUtils.equals(mTyRectModel.contentType, "A") ? "点播" : "图文");
                    // A share type of "2" from shareInfo is kept; any other value is replaced by
                    // one derived from contentType.
                    if (!TextUtils.equals("2", entity.getShare_type())) {
                        entity.setShare_type(RSUtils.getShareType(mTyRectModel.contentType));
                    }
                    // Each of the four recognised menu names maps to platform code 1 to 4, and
                    // suba records the same code; an unrecognised name shares nothing but still
                    // logs suba 1.
                    if (menuItem.name.equals("微信")) {
                        suba = 1;
                        ShareUtils.shareToPlatForm(getContext(), 1, entity);
                    } else if (menuItem.name.equals("朋友圈")) {
                        suba = 2;
                        ShareUtils.shareToPlatForm(getContext(), 2, entity);
                    } else if (menuItem.name.equals("QQ")) {
                        suba = 3;
                        ShareUtils.shareToPlatForm(getContext(), 3, entity);
                    } else if (menuItem.name.equals("微博")) {
                        suba = 4;
                        ShareUtils.shareToPlatForm(getContext(), 4, entity);
                    }
                    sharePopupWindow.dismiss();

                    // The analytics call is wrapped so a failure while logging cannot affect the
                    // share that already happened.
                    try {
                        RSDataPost.shared().addEvent(mTyRectModel.blockStr + "&page=home&rseat=share&act=3030&cont="
                                + mTyRectModel.contId + "&atype=6&suba=" + suba);
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onOtherItemClick(View menuItemVIew0, int position) {
                    // Without a network connection neither the favourite toggle nor the feedback
                    // list starts; only a toast is shown.
                    if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())) {
                        ToastUtil.showToast(SSApplication.getInstance().getString(R.string.common_no_net));
                        return;
                    }

                    String uid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                    final String contId = mTyRectModel.contId;
                    String type = "";
                    // Type "1" is sent for video content ("V" after upper-casing), "2" for
                    // everything else.
                    if (TextUtils.equals(mTyRectModel.contentType.toUpperCase(), "V")) {
                        type = "1";
                    } else {
                        type = "2";
                    }

                    // Other-row position 0 is the favourite toggle, position 1 is negative
                    // feedback.
                    if (position == 0) {
                        // When jumpLogin returns true the toggle is skipped: the click is logged
                        // as a favourite attempt and the popup closes.
                        if(Utils.jumpLogin(getContext())){
                            RSDataPost.shared().addEvent(mTyRectModel.blockStr + "&page=home&rseat=collection&act=3030&cont="
                                    + contId + "&atype=2&suba=1");
                            sharePopupWindow.dismiss();
                            return;
                        }
                        // The row is only recorded and toggled when the clicked view is the
                        // popup's menu row type.
                        if (menuItemVIew0 instanceof SharePopupWindow.MenuItemVIew) {
                            menuItemVIew = (SharePopupWindow.MenuItemVIew) menuItemVIew0;
                            // The flag is flipped at click time, before the server answers.
                            // onFailure flips it back, so a failed request leaves the flag and
                            // the menu row's icon and text as they were.
                            if (isCollect) {
                                //点击是做取消收藏
                                isCollect = false;
                                // Removing a favourite: the flag is already false, so the popup
                                // reflects the expected result at once.
                                String url_del = "https://comment.sports-portal.example/comment_api/favorites/del";
                                goodCollectAttentionNetUtils.collect_api(url_del, uid, contId, type, GoodCollectAttentionNetUtils.STATE.UN_COLLECT);
                                RSDataPost.shared().addEvent(mTyRectModel.blockStr + "&page=home&rseat=collection&act=3030&cont="
                                        + contId + "&atype=2&suba=2");
                            } else {
                                isCollect = true;
                                //点击是做收藏
                                String url_save = "https://comment.sports-portal.example/comment_api/favorites/save";
                                goodCollectAttentionNetUtils.collect_api(url_save, uid, contId, type, GoodCollectAttentionNetUtils.STATE.COLLECT);
                                RSDataPost.shared().addEvent(mTyRectModel.blockStr + "&page=home&rseat=collection&act=3030&cont="
                                        + contId + "&atype=2&suba=1");
                            }

                        }
                    } else if (position == 1) {
                        // The share popup is closed before the reason list opens on the same
                        // clicked view.
                        sharePopupWindow.dismiss();
                        dealWithNegativeAction(menuItemVIew0);
                    }

                    // Every path that reaches here closes the popup, including a favourite toggle
                    // whose result arrives later.
                    sharePopupWindow.dismiss();
                }

                @Override
                public void onCancelClick(View cancelView) {
                }
            });

            // Sets the favourite row's icon to match the current state before the window is shown.
            if (isCollect) {
                sharePopupWindow.refreshOtherVIew(R.drawable.icon_state_collect);
            } else {
                sharePopupWindow.refreshOtherVIew(R.drawable.icon_state_uncollect);
            }
            sharePopupWindow.showWindow(v);
        }
    }

    /**
     * Opens a reason list titled with the not-interested label, anchored to this bar.
     */
    private void dealWithNegativeAction(final View view) {
        List<String> reasons = ShareUtils.buildNegativeDatas();
        reasonPopupWindow = new ReasonPopupWindow(view.getContext(), reasons, "不感兴趣");
        reasonPopupWindow.setOnItemClickListener(new ReasonPopupWindow.OnItemClickListener() {
            @Override
            public void onReasonListItemClick(int position) {
                reasonPopupWindow.dismiss();
                // The parent view is posted as the notification's object so a listener can tell
                // which item to act on.
                RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.newhome", getParent());
                String contId = mTyRectModel.contId;
                // Reasons are numbered from one in the event, e.g. the third reason (position 2)
                // logs resid=3 and reason=3.
                RSDataPost.shared().addEvent(mTyRectModel.blockStr + "&page=home&rseat=negative&act=3031&bty=4&cont="
                        + contId + "&resid=" + (position + 1) + "&reason=" + (position+1));
            }

            @Override
            public void onBottomButtonClick() {
                reasonPopupWindow.dismiss();
            }
        });
        reasonPopupWindow.showWindow(this);
    }

    @Override
    public void onFailure(GoodCollectAttentionNetUtils.STATE state, String errMsg) {
        if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
            isCollect = false;
        } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
            isCollect = true;
        }

    }

    @Override
    public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
        // The empty string is not a state entity, so a state-query success through this overload
        // leaves isCollect unchanged, while the toggle states still update the row.
        onSuccess("", state);
    }

    @Override
    public void onSuccess(Object extObj, GoodCollectAttentionNetUtils.STATE state) {
        // The query result sets isCollect only when a state entity arrives; a missing retData
        // counts as not a favourite.
        if (state == GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE) {
            if (extObj != null && extObj instanceof CollectStateEntity) {
                CollectStateEntity item = (CollectStateEntity) extObj;
                // Comparing the string form against "true" works the same whether isExists returns
                // a primitive or a boxed value.
                if (item.getRetData() != null && String.valueOf(item.getRetData().isExists()).equals("true")) {
                    isCollect = true;
                } else {
                    isCollect = false;
                }
            }
        } else if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
            // The flag was set at click time, so only the toast and the recorded row's label and
            // icon change here.
            ToastUtil.showSuccessToast("收藏成功");
            menuItemVIew.setText("已收藏");
            menuItemVIew.setImageResouce(R.drawable.icon_state_collect);
        } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
            menuItemVIew.setImageResouce(R.drawable.icon_state_uncollect);
            menuItemVIew.setText("收藏");
            ToastUtil.showSuccessToast("取消收藏成功");
        }
        // Logs the content id, or null when no model is bound, with the flag after each callback.
        Logcat.d("收藏", "收藏接口返回contId=" + (mTyRectModel != null ? mTyRectModel.contId : null) + "，isCollect=" + isCollect);
    }

    @Override
    public void onTagItemClick(int position, String tagName) {
        // The tag text becomes the search text in the scheme, with an empty text_uri and
        // show_result=0, before report parameters for the home page are added.
        String searchScheme = "xytynew://event?page_key=searchResult&text=" + tagName + "&text_uri=&show_result=0";
        searchScheme = IxsaTroReportParamUtils.addJumpUriParams(searchScheme, "home", "");
        // Routing starts from the activity found by walking the view's context.
        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), searchScheme);
    }
}

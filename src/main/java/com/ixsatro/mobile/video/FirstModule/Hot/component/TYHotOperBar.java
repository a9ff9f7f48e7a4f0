/*
 * A horizontal bar under a feed item that shows comment and like counts, a row of tag chips and a
 * share icon. setOperInfo binds a TYHotModel: it fills the counts, resets and queries the favorite
 * state through GoodCollectAttentionNetUtils, shows or hides the share icon, and loads the tags.
 * Tapping the share icon opens a SharePopupWindow, whose items share to a platform, toggle the
 * favorite or open a "not interested" reason popup, each logging an event through RSDataPost. The
 * BaseCallBack methods take request results by state and update isCollect and the captured menu
 * view. Tapping a tag logs it and routes to a search result page.
 */
package com.ixsatro.mobile.video.FirstModule.Hot.component;

import android.app.Activity;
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
import com.ixsatro.mobile.video.FirstModule.Hot.model.TYHotModel;
import com.ixsatro.mobile.video.FirstModule.RSUtils;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.FirstModule.newhome.adapter.FeedTagAdapter;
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

public class TYHotOperBar extends LinearLayout implements GoodCollectAttentionNetUtils.BaseCallBack, FeedTagAdapter.IOnTagItemClick {

    /**
     * Like-count label; init adds it after plText, so it sits to the right of the comment label.
     */
    private TextView dzText = null;
    private TextView plText = null;
    public String contId = "";

    /**
     * Model bound by setOperInfo; the favorite query, share, negative-feedback and logging paths
     * all read it, so they assume a bind has happened.
     */
    private TYHotModel mTyHotModole;
    private SearchHistoryFoldLayout tagFoldLayout;
    private FeedTagAdapter feedTagAdapter;
    /**
     * Holds the share icon; starts GONE and is shown by setOperInfo unless the model is isYYW.
     */
    private LinearLayout ffkLayout;

    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;
    /**
     * The favorite entry captured on a favorite click; onSuccess for COLLECT or UN_COLLECT writes
     * its text and icon, so it is non-null only after such a click.
     */
    private SharePopupWindow.MenuItemVIew menuItemVIew;
    private ReasonPopupWindow reasonPopupWindow;

    /**
     * Reset to false on every bind, set from the state query result, flipped on toggle before the
     * request ends, and restored by onFailure.
     */
    private boolean isCollect = false;//是否已收藏
    private int mInd;
    /**
     * A new popup is built on each share tap; the listener callbacks reach it through this field
     * to dismiss it.
     */
    private SharePopupWindow sharePopupWindow;

    /**
     * Each constructor runs the same init, so inflated and code-built bars get identical children.
     */
    public TYHotOperBar(Context context) {
        super(context);
        init(context);
    }

    public TYHotOperBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYHotOperBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The tag layout is inflated without attaching (the root view only supplies layout params) and
     * then added by hand, so it lands after the two labels.
     */
    private void initTagFoldLayout(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_feed_tag_list, (ViewGroup) getRootView(), false);
        addView(view);
        tagFoldLayout = view.findViewById(R.id.feed_tags);
        feedTagAdapter = new FeedTagAdapter();
        feedTagAdapter.setIOnTagItemClick(this);

        // The adapter starts with an empty list so the fold layout has data before any model is
        // bound; setOperInfo replaces it.
        ArrayList<String> tagsList = new ArrayList<>();
        feedTagAdapter.setNewData(tagsList);

        tagFoldLayout.setAdapter(feedTagAdapter);
    }

    /**
     * Children are added in display order, left to right: comment label, like label, tag row,
     * share area.
     */
    public void init(Context context) {

        // One net helper per bar, reused by the state query and both toggle requests.
        goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();

        setOrientation(HORIZONTAL);

        plText = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 22, Color.parseColor("#A6A7A9"));
        plText.setLayoutParams(RSEngine.getLinearContentSize(0, 0, true));
        addView(plText);

        dzText = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 22, Color.parseColor("#A6A7A9"));
        dzText.setLayoutParams(RSEngine.getLinearContentSize(0, 0, true));
        addView(dzText);

        initTagFoldLayout(context);
        ffkLayout = new LinearLayout(context);
        // As the last child with MATCH_PARENT width and END gravity, this area fills the rest of
        // the row and pushes the icon to the right edge, inset by SCREEN_VALUE(22).
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.rightMargin = RSScreenUtils.SCREEN_VALUE(22);
        ffkLayout.setLayoutParams(layoutParams);
        ffkLayout.setOrientation(HORIZONTAL);
        ffkLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

        // Hidden until a model is bound, so the icon cannot be tapped before setOperInfo.
        ffkLayout.setVisibility(View.GONE);

        addView(ffkLayout);

        RSImage ffkImage = RSUIFactory.image(context, new RSRect(0, 0, 24, 24), "", R.mipmap.ic_new_main_fx);
        ffkImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        ffkLayout.addView(ffkImage);

        ffkImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole share area, not the icon, is passed as the popup anchor.
                doShareAction(ffkLayout);
            }
        });
    }

    /**
     * The like text comes from tyHotModel.dzCount, while pl is shown verbatim; pl must be non-null
     * because equals is called on it.
     */
    public void setOperInfo(final TYHotModel tyHotModel, String dz, final String pl, int ind) {

        this.mTyHotModole = tyHotModel;
        mInd = ind;

        Logcat.d("点赞", "内容=" + mTyHotModole.isZan);

        dzText.setText(TYFMCountStrUtil.getCountString(tyHotModel.dzCount) + "赞");
        // The trailing spaces separate the comment label from the like label next to it.
        plText.setText(pl + "评  ");
        // A zero like count or an empty comment string hides that label instead of showing "0".
        dzText.setVisibility(tyHotModel.dzCount == 0 ? GONE : VISIBLE);
        plText.setVisibility(pl.equals("") ? GONE : VISIBLE);

        // 查询是否收藏
        doCollectState();

        // Items flagged isYYW get no share icon; every other item shows it again, which matters
        // when a bar is rebound.
        if (tyHotModel.isYYW) {
            ffkLayout.setVisibility(GONE);
        } else {
            ffkLayout.setVisibility(VISIBLE);
        }

        String signStr = tyHotModel.smartTag;

        // smartTag is comma-separated, e.g. "news,sport" gives two chips; String.split drops
        // trailing empties, so "a,b," also gives two. An empty or null value loads an empty list,
        // which clears the previous item's chips.
        if (!TextUtils.isEmpty(signStr)) {
            String[] split = signStr.split(",");
            ArrayList<String> tagsList = new ArrayList<>(Arrays.asList(split));
            feedTagAdapter.setNewData(tagsList);
        } else {
            ArrayList<String> tagsList = new ArrayList<>();
            feedTagAdapter.setNewData(tagsList);
        }
    }

    /**
     * 查询收藏状态
     **/
    private void doCollectState() {
        // Reset first so a rebound bar never keeps the previous item's state; when logged out no
        // query is sent and it stays false.
        isCollect = false;
        Logcat.d("收藏", "调用收藏接口中contId=" + mTyHotModole.contId);

        if (LoginUtils.isLogin()) {
            String collectUrl = "https://comment.videoapp.example/comment_api/favorites/exists?userId={userId}&favoritesId={fid}&type={type}";
            // Fills the three placeholders with the stored user id, the content id and a type
            // built from the upper-cased contentType, which therefore must be non-null.
            String newUrl = collectUrl
                    .replace("{userId}",
                            SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                    .replace("{fid}", mTyHotModole.contId)
                    .replace("{type}",
                            GoodCollectAttentionNetUtils.buildCollectType(mTyHotModole.contentType.toUpperCase()));
            // The result is delivered by state COLLECT_STSTE, which onSuccess uses to set
            // isCollect.
            goodCollectAttentionNetUtils.collect_state_api(newUrl,
                    GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE);
        }
    }


    /***
     * 分享
     */
    private void doShareAction(View clickView) {
        // Without a bound model or its shareInfo there is nothing to share, so the tap does
        // nothing.
        if (mTyHotModole == null || mTyHotModole.shareInfo == null) {
            return;
        }

        List<SharePopupWindow.MenuItem> dataListShare;
        dataListShare = ShareUtils.buildDataListShare(mTyHotModole.shareInfo);
        // The second menu row is built from isCollect as it stands when the popup opens.
        List<SharePopupWindow.MenuItem> dataListOther = ShareUtils.buildDataListOther(isCollect, true);

        sharePopupWindow = new SharePopupWindow(getContext(), dataListShare, dataListOther);
        sharePopupWindow.showWindow(clickView);
        sharePopupWindow.setOnItemClickListener(new SharePopupWindow.OnItemClickListener() {
            @Override
            public void onShareItemClick(int position) {
                SNSManager.getInstance().init(getContext());

                int subAction = 0;

                // position indexes dataListShare, the same list the popup was built from.
                SharePopupWindow.MenuItem item = dataListShare.get(position);
                // shareInfo is turned into text and parsed back as a ShareInfoBean with fastjson
                // to build the entity.
                ShareEntity shareEntity = ShareUtils.buildShareEntity(JSON.parseObject(mTyHotModole.shareInfo.toString(), ShareInfoBean.class));
                shareEntity.setContent_id(mTyHotModole.contId);
                // Content type "a" or "A" is labelled 图文 (image and text); any other type,
                // including null, is labelled 点播 (video on demand).
                shareEntity.setShare_type_sc(TextUtils.equals(mTyHotModole.contentType, "a") || TextUtils.equals(mTyHotModole.contentType, "A") ? "图文" : "点播");
                // A share type of "2" from shareInfo is kept; any other value is replaced by one
                // derived from contentType.
                if (!TextUtils.equals("2", shareEntity.getShare_type())) {
                    shareEntity.setShare_type(RSUtils.getShareType(mTyHotModole.contentType));
                }
                // Menu names map to platform codes 1 to 4, and the same code is logged as suba. An
                // unmatched name shares nothing but still logs suba=1.
                if (item.name.equals("微信")) {
                    ShareUtils.shareToPlatForm(getContext(), 1, shareEntity);
                    subAction = 1;
                } else if (item.name.equals("朋友圈")) {
                    ShareUtils.shareToPlatForm(getContext(), 2, shareEntity);
                    subAction = 2;
                } else if (item.name.equals("QQ")) {
                    ShareUtils.shareToPlatForm(getContext(), 3, shareEntity);
                    subAction = 3;
                } else if (item.name.equals("微博")) {
                    ShareUtils.shareToPlatForm(getContext(), 4, shareEntity);
                    subAction = 4;
                } else {
                    subAction = 1;
                }
                sharePopupWindow.dismiss();

                // The event is posted after the popup closes; any exception while building or
                // posting it is swallowed so a share tap cannot crash here.
                try {
                    String stringBuilder = "&page=home&block=feed_in_more&rseat=" + "share" +
                            "&act=" + "2021" +
                            "&cont=" + mTyHotModole.contId +
                            "&atype=" + "6" +
                            "&suba=" + subAction;

                    RSDataPost.shared().addEvent(stringBuilder);
                } catch (Exception e) {
                }
            }

            @Override
            public void onOtherItemClick(View view, int position) {
                // With no network a toast is shown and the method returns before any dismiss,
                // leaving the popup open.
                if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())) {
                    ToastUtil.showToast(SSApplication.getInstance().getString(R.string.common_no_net));
                    return;
                }

                // 请求参数
                String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                String fid = mTyHotModole.contId;
                // The favorite type is "1" for video, "2" otherwise; e.g. contentType "v"
                // upper-cases to "V" and gives "1".
                String type = "2";
                if (TextUtils.equals(mTyHotModole.contentType.toUpperCase(), "V")) {
                    type = "1";
                }

                // Position 0 is the favorite toggle, position 1 the "not interested" entry; other
                // positions only dismiss.
                if (position == 0) {
                    // When jumpLogin returns true the popup closes and no request or event is
                    // sent.
                    boolean isNotLogin = Utils.jumpLogin(getContext());
                    if (isNotLogin) {
                        sharePopupWindow.dismiss();
                        return;
                    }

                    // Only a MenuItemVIew is captured and acted on; any other view sends nothing.
                    if (view instanceof SharePopupWindow.MenuItemVIew) {
                        menuItemVIew = (SharePopupWindow.MenuItemVIew) view;
                        if (isCollect) {
                            // The local flag flips before the request completes. onFailure flips
                            // it back, so a failed request leaves the flag as it was.
                            isCollect = false;
                            //删除
                            String url = "https://comment.videoapp.example/comment_api/favorites/del";
                            goodCollectAttentionNetUtils.collect_api(url, userId, fid, type, GoodCollectAttentionNetUtils.STATE.UN_COLLECT);

                            // The unfavorite event uses suba=2; the favorite event below uses
                            // suba=1, both with act 2020.
                            String stringBuilder = "&page=home&block=feed_in_more&rseat=" + "collection" +
                                    "&act=" + "2020" +
                                    "&cont=" + fid +
                                    "&atype=" + "2" +
                                    "&suba=" + "2";

                            RSDataPost.shared().addEvent(stringBuilder);

                        } else {
                            isCollect = true;
                            //收藏
                            String url = "https://comment.videoapp.example/comment_api/favorites/save";
                            goodCollectAttentionNetUtils.collect_api(url, userId, fid, type, GoodCollectAttentionNetUtils.STATE.COLLECT);

                            String stringBuilder = "&page=home&block=feed_in_more&rseat=" + "collection" +
                                    "&act=" + "2020" +
                                    "&cont=" + fid +
                                    "&atype=" + "2" +
                                    "&suba=" + "1";

                            RSDataPost.shared().addEvent(stringBuilder);
                        }
                    }
                } else if (position == 1) {
                    sharePopupWindow.dismiss();
                    dealWithNegativeAction(view);
                }
                sharePopupWindow.dismiss();
            }

            @Override
            public void onCancelClick(View view) {
            }
        });

        // The favorite icon is set from isCollect just before showing, so it reflects the latest
        // state query result.
        if (isCollect) {
            sharePopupWindow.refreshOtherVIew(R.drawable.icon_state_collect);
        } else {
            sharePopupWindow.refreshOtherVIew(R.drawable.icon_state_uncollect);
        }
        sharePopupWindow.showWindow(clickView);
    }

    /**
     * 不感兴趣
     **/
    private void dealWithNegativeAction(View view) {
        // The reason list comes from ShareUtils and the popup is titled 不感兴趣 ("not interested").
        reasonPopupWindow = new ReasonPopupWindow(view.getContext(), ShareUtils.buildNegativeDatas(), "不感兴趣");
        reasonPopupWindow.setOnItemClickListener(new ReasonPopupWindow.OnItemClickListener() {
            @Override
            public void onReasonListItemClick(int position) {
                reasonPopupWindow.dismiss();
                // The parent view is sent as the notification payload, so a listener can tell
                // which feed item to handle.
                RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.newhome", getParent());
                String contcode = mTyHotModole.contId;
                //统计
                RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=negative&act=3031&bty=" + 4 + "&cont=" + contcode + "&resid=" + (position + 1) + "&reason=" + (position + 1));
            }

            @Override
            public void onBottomButtonClick() {
                reasonPopupWindow.dismiss();
            }
        });
        // The reason popup is anchored to this bar, not to the menu view that opened it.
        reasonPopupWindow.showWindow(this);
    }

    /**
     * The empty string passed on is not a CollectStateEntity, so for a state query isCollect stays
     * unchanged; toggle states still update the menu view.
     */
    @Override
    public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
        onSuccess("", state);
    }

    @Override
    public void onSuccess(Object retObj, GoodCollectAttentionNetUtils.STATE state) {
        if (state == GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE) {
            if (retObj != null && retObj instanceof CollectStateEntity) {
                CollectStateEntity entity = (CollectStateEntity) retObj;
                // Favorited only when retData is present and isExists() is true; a missing retData
                // counts as not favorited.
                if (entity.getRetData() != null && String.valueOf(entity.getRetData().isExists()).equals("true")) {
                    isCollect = true;
                } else {
                    isCollect = false;
                }
            }
        } else if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
            ToastUtil.showSuccessToast("收藏成功");
            // Relies on menuItemVIew set by the favorite click that sent this request.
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
    public void onFailure(GoodCollectAttentionNetUtils.STATE state, String message) {
        // A failed state query changes nothing here, so isCollect keeps the false value set by
        // doCollectState.
        if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
            isCollect = false;
        } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
            isCollect = true;
        }
    }

    @Override
    public void onTagItemClick(int position, String text) {
        // The tag event logs a 1-based seat and the tag text as cont; e.g. the third chip "sport"
        // gives rseat=3&cont=sport.
        String stringBuilder = "&act=" + "3030"
                + "&s2=" + ""
                + "&s3=" + ""
                + "&page=" + "home"
                + "&rseat=" + (position + 1)
                + "&block=" + "feeds"
                + "&bkid=" + ""
                + "&bty=" + 2
                + "&cttp=" + ""
                + "&cont=" + text;

        RSDataPost.shared().addEvent(stringBuilder);


        // Deep link to the search result page with the tag as the query text and show_result set
        // to 0.
        String searchResultUri = "xytynew://event?page_key=" + "searchResult"
                + "&text=" + text
                + "&text_uri=" + ""
                + "&show_result=" + "0";

        // The Activity is found from the view's context for the router, and addJumpUriParams adds
        // "home" to the link first.
        Activity activity = Utils.scanForActivity(getContext());
        RSRouter.shared().jumpToWithUri(activity, IxsaTroReportParamUtils.addJumpUriParams(searchResultUri, "home", ""));
    }
}

/*
 * A horizontal bar under a topic-page item that shows a comment count, a like count, a folding row
 * of tags and a "more" button that opens a share popup with share targets and a collect toggle.
 * setOperInfo binds a TYNewHomeModel, fills the texts and tags, and queries the collect state
 * through GoodCollectAttentionNetUtils when the model has share info. The network callbacks
 * onSuccess and onFailure update the shared isCollect flag and the menu item view saved in
 * menuItemVIew. doShareAction reads isCollect to pick the collect icon, so the state query should
 * finish before the popup is opened. Tag clicks post a tracking event and route to a search result
 * page.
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

public class TYTopicPageBigOperBar extends LinearLayout implements GoodCollectAttentionNetUtils.BaseCallBack,FeedTagAdapter.IOnTagItemClick {

    private TextView dzText = null;                 //独立出来的点赞图标文本
    private TextView plText = null;                 //独立出来的评论图标文本
    public String contId = "";

    /**
     * Bound by setOperInfo and null until then; every handler below reads content id, content
     * type, share info and the tracking prefix blockStr from it.
     */
    private TYNewHomeModel mTyHotModole;
    private LinearLayout ffkLayout;
    private RSImage ffkBtn;

    /**
     * One request helper per bar, with this bar as its callback, so every collect-state, save and
     * delete result comes back through onSuccess or onFailure here.
     */
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;
    /**
     * Also cleared by doCollectState on each bind, set by a COLLECT_STSTE result, flipped at tap
     * time and restored by onFailure.
     */
    private boolean isCollect = false;//是否已经收藏，根据收藏接口请求来设置
    private int mInd;

    /**
     * Set only in the collect tap handler; the COLLECT and UN_COLLECT branches of onSuccess update
     * its text and icon.
     */
    private SharePopupWindow.MenuItemVIew menuItemVIew;

    /**
     * A new popup is built on each tap of the more button, and the listener callbacks use this
     * field to dismiss it.
     */
    private SharePopupWindow sharePopupWindow;

    private SearchHistoryFoldLayout tagFoldLayout;
    private FeedTagAdapter feedTagAdapter;

    public TYTopicPageBigOperBar(Context context) {
        super(context);
        init(context);
    }

    public TYTopicPageBigOperBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYTopicPageBigOperBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void initTagFoldLayout(Context context) {
        // The root is passed only so the inflated layout gets parameters; attachToRoot is false
        // because the view is added to this bar on the next line.
        View flowView = LayoutInflater.from(context).inflate(R.layout.item_feed_tag_list,(ViewGroup) getRootView(),false);
        addView(flowView);
        flowView.setLayoutParams(RSEngine.getLinearFrame(130,16,450,32));
        tagFoldLayout = flowView.findViewById(R.id.feed_tags);

        feedTagAdapter = new FeedTagAdapter();
        feedTagAdapter.setIOnTagItemClick(this);
        // The adapter gets an empty list up front so the fold layout has data before the first
        // bind.
        List<String> data = new ArrayList<>();
        feedTagAdapter.setNewData(data);
        tagFoldLayout.setAdapter(feedTagAdapter);
    }

    /**
     * Children are added in display order for this horizontal layout: comments, likes, tags, then
     * the more area at the right.
     */
    public void init(Context context){
        goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
        goodCollectAttentionNetUtils.setmCallBack(this);
        this.setOrientation(HORIZONTAL);
        plText = RSUIFactory.textView(context,null,"", TYFont.shared().regular,22, Color.parseColor("#54FFFFFF"));
        plText.setLayoutParams(RSEngine.getLinearContentSize(0,0,true));
        // The resource color replaces the color that was passed to the factory.
        plText.setTextColor(ContextCompat.getColor(context,R.color.color_54FFFFFF));
        addView(plText);

        //显示点赞
        dzText = RSUIFactory.textView(context,null,"",TYFont.shared().regular,22,Color.parseColor("#54FFFFFF"));
        dzText.setLayoutParams(RSEngine.getLinearContentSize(0,0,true));
        dzText.setTextColor(ContextCompat.getColor(context,R.color.color_54FFFFFF));
        addView(dzText);

        //标签
        initTagFoldLayout(context);

        ffkLayout = new LinearLayout(context);
        // MATCH_PARENT in a horizontal LinearLayout takes the width left after the earlier
        // children, and END gravity pushes the button to its right edge.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        params.rightMargin = RSScreenUtils.SCREEN_VALUE(22);
        ffkLayout.setLayoutParams(params);
        ffkLayout.setOrientation(HORIZONTAL);
        ffkLayout.setGravity(Gravity.CENTER_VERTICAL|Gravity.END);
        addView(ffkLayout);

        ffkBtn = RSUIFactory.image(context,new RSRect(0,0,24,24),"",R.mipmap.ic_topic_page_news_more);
        ffkBtn.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ffkLayout.addView(ffkBtn);

        //更多按钮点击，弹出分享
        ffkBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole more area is passed as the popup anchor, not the button itself.
                doShareAction(ffkLayout);
            }
        });

    }

    /**
     * 设置点赞 评论 标签
     */
    public void setOperInfo(TYNewHomeModel tyNewHomeModel, String dc, String pc, int index){
        // A null model hides the whole bar and skips the rest of the binding; index is only
        // stored.
        mTyHotModole = tyNewHomeModel;
        mInd = index;
        if(mTyHotModole==null){
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        //点赞
        Logcat.d("点赞","内容="+mTyHotModole.isZan);
        dzText.setText(TYFMCountStrUtil.getCountString(mTyHotModole.dzCount) + "赞");

        //评论
        plText.setText(pc+"评  ");

        //是否显示点赞或评论
        dzText.setVisibility(mTyHotModole.dzCount == 0?View.GONE:View.VISIBLE);
        // The comment text is the caller's pc string used as is, hidden only when it is the empty
        // string.
        plText.setVisibility(pc.equals("")?View.GONE:View.VISIBLE);

        //收藏相关数据处理
        if(mTyHotModole.shareInfo!=null){
            // The more button and the collect-state query both depend on share info, because the
            // popup has nothing to share without it.
            ffkBtn.setVisibility(VISIBLE);

            doCollectState();
        }else{
            ffkBtn.setVisibility(GONE);
        }

        //是否显示更多
        ffkLayout.setVisibility(View.VISIBLE);

        //标签数据处理
        String smartTag = tyNewHomeModel.smartTag;

        if (!TextUtils.isEmpty(smartTag)){
            // String.split drops trailing empty pieces but keeps leading ones: "a,b," gives [a, b]
            // while ",a" gives ["", a]. The ArrayList copy is needed because Arrays.asList returns
            // a fixed-size list.
            String[] arrayTag = smartTag.split(",");
            List<String> result = new ArrayList<>(Arrays.asList(arrayTag));
            feedTagAdapter.setNewData(result);
        } else {
            // An empty list clears the tags from a previous binding when the bar is reused.
            List<String> data = new ArrayList<>();
            feedTagAdapter.setNewData(data);
        }

    }

    /**
     * 当前内容是否收藏
     */
    private void doCollectState() {
        // The flag is reset before the login check, so logged-out users and a freshly bound item
        // start as not collected.
        isCollect = false;
        Logcat.d("收藏","调用收藏接口中contId="+mTyHotModole.contId);
        if(!LoginUtils.isLogin())
            return;

        // Fills the endpoint template with the stored user id, the content id and a collect type
        // built from the upper-cased content type.
        String url = "https://comment.example/comment_api/favorites/exists?userId={userId}&favoritesId={fid}&type={type}".replace(
                "{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .replace("{fid}", mTyHotModole.contId)
                .replace("{type}", GoodCollectAttentionNetUtils.buildCollectType(mTyHotModole.contentType.toUpperCase()));
        // The answer arrives in onSuccess with STATE.COLLECT_STSTE.
        goodCollectAttentionNetUtils.collect_state_api(url,GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE);
    }

    /**
     * 分享
     * @param v
     */
    private void doShareAction(View v) {
        if (mTyHotModole == null || mTyHotModole.shareInfo == null) {
            return;
        }
        List<SharePopupWindow.MenuItem> dataListShare = ShareUtils.buildDataListShare(mTyHotModole.shareInfo);
        // The second row is built from isCollect at tap time, so it shows the state known right
        // now.
        List<SharePopupWindow.MenuItem> dataListOther = ShareUtils.buildDataListOther(isCollect);

        sharePopupWindow = new SharePopupWindow(getContext(), dataListShare, dataListOther);
        sharePopupWindow.showWindow(v);
        sharePopupWindow.setOnItemClickListener(new SharePopupWindow.OnItemClickListener() {
            @Override
            public void onShareItemClick(int position) {
                // The SNS manager is initialized before each share, then shareInfo is read again
                // from its string form as a ShareInfoBean.
                SNSManager.getInstance().init(getContext());
                SharePopupWindow.MenuItem item = dataListShare.get(position);
                ShareInfoBean shareInfoBean =
                        JSON.parseObject(mTyHotModole.shareInfo.toString(),
                                ShareInfoBean.class);
                ShareEntity shareEntity = ShareUtils.buildShareEntity(shareInfoBean);
                shareEntity.setContent_id(mTyHotModole.contId);
                // Content type "a" or "A" is labelled as image-text; every other type is labelled
                // as on-demand video.
                shareEntity.setShare_type_sc((TextUtils.equals(mTyHotModole.contentType, "a") || TextUtils.equals(mTyHotModole.contentType, "A"))?"图文":"点播");

                // A share type of "2" from the share info is kept; any other value is replaced by
                // the type derived from the content type.
                if (!TextUtils.equals("2", shareEntity.getShare_type()))
                    shareEntity.setShare_type(RSUtils.getShareType(mTyHotModole.contentType));

                // The menu label picks the platform code used for both the share call and the suba
                // report, for example "QQ" gives 3. An unknown label shares nothing but still
                // dismisses and reports suba=1.
                int subA = 1;
                if (item.name.equals("微信")){
                    ShareUtils.shareToPlatForm(getContext(), 1, shareEntity);
                    subA = 1;
                }else if (item.name.equals("朋友圈")){
                    ShareUtils.shareToPlatForm(getContext(), 2, shareEntity);
                    subA = 2;
                }else if (item.name.equals("QQ")){
                    ShareUtils.shareToPlatForm(getContext(), 3, shareEntity);
                    subA = 3;
                }else if (item.name.equals("微博")){
                    ShareUtils.shareToPlatForm(getContext(), 4, shareEntity);
                    subA = 4;
                }
                sharePopupWindow.dismiss();
                // A failure while reporting is caught so it cannot break the share that already
                // ran.
                try {
                    RSDataPost.shared().addEvent(mTyHotModole.blockStr+"&page=home&rseat=share&act=2021&cont="+mTyHotModole.contId+"&atype=6&suba="+subA);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherItemClick(View view, int position) {
                // Without a network connection a toast is shown and the popup stays open.
                if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())) {
                    ToastUtil.showToast(SSApplication.getInstance().getString(R.string.common_no_net));
                    return;
                }

                String user_id = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                String favoritesId = mTyHotModole.contId;
                // The save and delete type is "1" for content type V or v and "2" otherwise, which
                // differs from the buildCollectType value used in doCollectState.
                String typeStr = TextUtils.equals(mTyHotModole.contentType.toUpperCase(), "V") ? "1" : "2";

                // Only position 0 acts as the collect toggle; any other position in the second row
                // just dismisses the popup.
                if (position == 0) {
                    // When Utils.jumpLogin returns true, the popup closes and no request is sent.
                    if (Utils.jumpLogin(getContext())) {
                        sharePopupWindow.dismiss();
                        return;
                    }

                    if (view instanceof SharePopupWindow.MenuItemVIew) {
                        menuItemVIew = ((SharePopupWindow.MenuItemVIew) view);
                        // isCollect is flipped before the request returns, so a second tap sends
                        // the opposite request. onFailure flips the value back.
                        if (isCollect) {
                            isCollect = false;
                            goodCollectAttentionNetUtils.collect_api("https://comment.example/comment_api/favorites/del", user_id, favoritesId, typeStr, GoodCollectAttentionNetUtils.STATE.UN_COLLECT);

                            RSDataPost.shared().addEvent(mTyHotModole.blockStr+"&page=home&rseat=collection&act=2020&cont="+favoritesId+"&atype=2&suba=2");
                        } else {
                            isCollect = true;
                            goodCollectAttentionNetUtils.collect_api("https://comment.example/comment_api/favorites/save", user_id, favoritesId,typeStr, GoodCollectAttentionNetUtils.STATE.COLLECT);

                            RSDataPost.shared().addEvent(mTyHotModole.blockStr+"&page=home&rseat=collection&act=2020&cont="+favoritesId+"&atype=2&suba=1");
                        }
                    }
                }
                sharePopupWindow.dismiss();
            }

            @Override
            public void onCancelClick(View view) {

            }
        });

        // The collect icon reflects isCollect when the popup opens, so it is set after the
        // listener and before the popup is shown again.
        if (isCollect)
            sharePopupWindow.refreshOtherVIew(R.drawable.icon_state_collect);
        else
            sharePopupWindow.refreshOtherVIew(R.drawable.icon_state_uncollect);
        sharePopupWindow.showWindow(v);
    }

    @Override
    public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
        // Forwards with empty data: for COLLECT_STSTE the instanceof check then fails and
        // isCollect stays unchanged.
        onSuccess("", state);
    }

    @Override
    public void onSuccess(Object data, GoodCollectAttentionNetUtils.STATE state) {
        if (state == GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE) {
            if (data != null && data instanceof CollectStateEntity) {
                CollectStateEntity collectStateEntity = (CollectStateEntity) data;
                // String.valueOf turns a boolean or Boolean into "true" or "false" before the
                // compare; a null retData counts as not collected.
                if (collectStateEntity.getRetData() != null && String.valueOf(collectStateEntity.getRetData().isExists()).equals("true")) {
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
        // Undoes the flip made at tap time: a failed save returns to false and a failed delete to
        // true. A failed state query leaves the flag as doCollectState set it.
        if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
            isCollect = false;
        } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
            isCollect = true;
        }

    }

    @Override
    public void onTagItemClick(int i, String s) {
        //必选埋点
        String postEventString = mTyHotModole.blockStr+"&act=3030"+
                "&s2="+""+"&s3="+
                ""+"&page=home&rseat="+(i+1)+
                "&bkid="+
                ""+"&bty=2&cttp="+
                ""+"&cont="+s;
        RSDataPost.shared().addEvent(postEventString);
        //进入搜索详情
        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams("xytynew://event?page_key=searchResult&text=" + s + "&text_uri=&show_result=0", "home", ""));
    }
}
